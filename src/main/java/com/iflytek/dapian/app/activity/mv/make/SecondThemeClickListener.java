/*
 * Click handler that opens TemplateListActivity for the name of entry 1 in the activity's themes
 * list, so that list must hold at least two themes.
 */
package com.iflytek.dapian.app.activity.mv.make;

import android.view.View;

final class SecondThemeClickListener implements View.OnClickListener
{
    final TemplateClassifyListActivity activity;

    SecondThemeClickListener(final TemplateClassifyListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v)
    {
        TemplateListActivity.start(
            activity.themes.get(1).getName(), activity);
    }

}
