/*
 * Click handler that opens TemplateListActivity for the name of entry 0 in the activity's themes
 * list, so that list must be non-null with at least one theme.
 */
package com.iflytek.dapian.app.activity.mv.make;

import android.view.View;

final class FirstThemeClickListener implements View.OnClickListener
{
    final TemplateClassifyListActivity activity;

    FirstThemeClickListener(final TemplateClassifyListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v)
    {
        TemplateListActivity
            .start(activity.themes.get(0).getName(), activity);

    }

}
