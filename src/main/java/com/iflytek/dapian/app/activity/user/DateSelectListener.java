/*
 * Formats the date chosen in the picker as year-month-day text, shows it in the birthday view, and
 * passes the same text to DisplayHelper to fill the two derived fields.
 */
package com.iflytek.dapian.app.activity.user;

import com.iflytek.dapian.app.datepick.DateCallback;
import com.iflytek.dapian.app.utils.DisplayHelper;

import java.util.Calendar;

final class DateSelectListener
        implements DateCallback
{
    final UserInfomationActivity activity;

    DateSelectListener(UserInfomationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(Calendar calendar)
    {
        StringBuilder buf = new StringBuilder();
        buf.append(calendar.get(Calendar.YEAR));
        buf.append('-');
        // Calendar.MONTH is zero-based, hence the +1, and %02d pads to two digits, so 5 March 2001
        // becomes 2001-03-05.
        buf.append(String.format("%02d", Integer.valueOf(calendar
                .get(Calendar.MONTH) + 1)));
        buf.append('-');
        buf.append(String.format("%02d",
                Integer.valueOf(calendar.get(Calendar.DAY_OF_MONTH))));

        this.activity.birthdayView.setText(buf.toString());

        this.activity.zodiacView.setText(DisplayHelper.getAge(buf.toString()));
        this.activity.ageView.setText(DisplayHelper.getZodiac(buf.toString()));

    }

}
