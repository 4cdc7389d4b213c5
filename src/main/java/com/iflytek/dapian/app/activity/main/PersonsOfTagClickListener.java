/*
 * Click handler for the persons-of-tag screen that calls its showLoading on any click, without
 * looking at which view was clicked.
 */
package com.iflytek.dapian.app.activity.main;

import android.view.View;

final class PersonsOfTagClickListener
    implements android.view.View.OnClickListener
{

    PersonsOfTagClickListener(PersonsOfTagActivity personsoftagactivity)
    {
        activity = personsoftagactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.showLoading();
    }

    final PersonsOfTagActivity activity;
}
