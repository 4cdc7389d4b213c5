/*
 * Build a dialog by calling prepare first, because setDefaults, setDate and setButtons all write
 * to the views it creates; build returns null until prepare has run. The wheels hold only indexes:
 * year index i is MIN_YEAR + i, month index m is Calendar month m (0 for January), and day index d
 * is day d + 1. The year and month wheels share one listener that rebuilds the day list, and
 * confirm turns the three indexes back into a Calendar.
 */
package com.iflytek.dapian.app.datepick;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.dapian.app.datepick.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Builds a dialog for picking a date with three wheels: year, month and day. The day wheel always
 * holds the days of the chosen month. Confirming hands the date to the DateCallback and closes the
 * dialog; cancelling only closes it.
 */
public class DatePickerBuilder {
	/**
	 * First year on the wheel and the base of every year index, so a selected 1990 sits at index
	 * 50.
	 */
	private static final int MIN_YEAR = 1940;

	private final Activity activity;
	private Dialog dialog;
	private TextView titleView;
	private TextView positiveButton;
	private TextView negativeButton;
	private WheelView yearWheel;
	private WheelView monthWheel;
	private WheelView dayWheel;
	private ArrayAdapter<String> dayAdapter;
	private DateCallback callback;

	public DatePickerBuilder(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Creates the dialog and its views: a title, the three wheels side by side, then cancel and
	 * confirm.
	 */
	public DatePickerBuilder prepare() {
		// Sizes below are dp times density: at density 2.0 the 12 dp title padding is 24 px and
		// the 48 dp button row is 96 px.
		float density = this.activity.getResources().getDisplayMetrics().density;
		this.dialog = new Dialog(this.activity);
		this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LinearLayout root = new LinearLayout(this.activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		this.titleView = new TextView(this.activity);
		this.titleView.setGravity(Gravity.CENTER);
		this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		this.titleView.setTextColor(Color.parseColor("#333333"));
		int pad = (int) (12 * density);
		this.titleView.setPadding(pad, pad, pad, pad);
		root.addView(this.titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout wheels = new LinearLayout(this.activity);
		wheels.setOrientation(LinearLayout.HORIZONTAL);
		this.yearWheel = new WheelView(this.activity);
		this.monthWheel = new WheelView(this.activity);
		this.dayWheel = new WheelView(this.activity);
		wheels.addView(this.yearWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
		wheels.addView(this.monthWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
		wheels.addView(this.dayWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
		root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout buttons = new LinearLayout(this.activity);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		this.negativeButton = createButton();
		this.positiveButton = createButton();
		buttons.addView(this.negativeButton, new LinearLayout.LayoutParams(0, (int) (48 * density), 1.0f));
		buttons.addView(this.positiveButton, new LinearLayout.LayoutParams(0, (int) (48 * density), 1.0f));
		root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		this.dialog.setContentView(root);
		return this;
	}

	private TextView createButton() {
		TextView button = new TextView(this.activity);
		button.setGravity(Gravity.CENTER);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		button.setTextColor(Color.parseColor("#FF6600"));
		return button;
	}

	/**
	 * Years 1940 to this year, months 1 to 12, today's date selected, and the title.
	 */
	public DatePickerBuilder setDefaults() {
		this.titleView.setText("选择日期");
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
		List<String> years = new ArrayList<String>();
		for (int year = MIN_YEAR; year <= thisYear; year++) {
			years.add(year + "年");
		}
		List<String> months = new ArrayList<String>();
		for (int month = 1; month <= 12; month++) {
			months.add(String.format("%02d月", month));
		}
		this.yearWheel.setAdapter(new ArrayAdapter<String>(this.activity, android.R.layout.simple_list_item_1, years));
		this.monthWheel.setAdapter(new ArrayAdapter<String>(this.activity, android.R.layout.simple_list_item_1, months));
		this.dayAdapter = new ArrayAdapter<String>(this.activity, android.R.layout.simple_list_item_1, new ArrayList<String>());
		// Stops each add in updateDays from notifying the day wheel on its own, one item at a
		// time.
		this.dayAdapter.setNotifyOnChange(false);
		this.dayWheel.setAdapter(this.dayAdapter);
		// Only the year and month wheels get this listener, since they are the two that change a
		// month's length; it fires when a wheel comes to rest, not while it moves.
		WheelView.OnItemSelectedListener daysFollow = new WheelView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(WheelView wheel, int index) {
				updateDays();
			}
		};
		this.yearWheel.setOnItemSelectedListener(daysFollow);
		this.monthWheel.setOnItemSelectedListener(daysFollow);
		return setDate(Calendar.getInstance());
	}

	/**
	 * Selects the date; a year outside the wheel's range selects the nearest year it has.
	 */
	public DatePickerBuilder setDate(Calendar date) {
		// A year before 1940 gives a negative index and a later one too large an index;
		// WheelView.setCurrentItem clamps both to the first or last year.
		this.yearWheel.setCurrentItem(date.get(Calendar.YEAR) - MIN_YEAR);
		this.monthWheel.setCurrentItem(date.get(Calendar.MONTH));
		// This must run after the year and month are set and before the day, or the day would be
		// clamped against the previous month's length.
		updateDays();
		// Day 31 is index 30; in a 30-day month it is clamped to index 29, which is day 30.
		this.dayWheel.setCurrentItem(date.get(Calendar.DAY_OF_MONTH) - 1);
		return this;
	}

	/**
	 * Cancel closes the dialog; confirm reports the selected date, then closes it.
	 */
	public DatePickerBuilder setButtons() {
		this.negativeButton.setText("取消");
		this.negativeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		this.positiveButton.setText("确定");
		this.positiveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.onDateSelected(getSelectedDate());
				}
				dialog.dismiss();
			}
		});
		return this;
	}

	public DatePickerBuilder setOnDateSelectedListener(DateCallback callback) {
		this.callback = callback;
		return this;
	}

	public Dialog build() {
		return this.dialog;
	}

	private Calendar getSelectedDate() {
		Calendar date = Calendar.getInstance();
		// clear() drops the time fields that getInstance filled from the current time, so the
		// result is the start of the chosen day.
		date.clear();
		// Month index 3 and day index 4 give Calendar month 3 (April) and day 5, in year 1940 plus
		// the year index.
		date.set(MIN_YEAR + this.yearWheel.getCurrentItem(), this.monthWheel.getCurrentItem(), this.dayWheel.getCurrentItem() + 1);
		return date;
	}

	/**
	 * Refills the day wheel with the days of the selected month, keeping the selected day where the
	 * month still has it (31 becomes 30 in April).
	 */
	private void updateDays() {
		Calendar month = Calendar.getInstance();
		month.clear();
		// Day 1 is set so the month cannot roll over, which is what a day 31 would do to April,
		// turning it into May.
		month.set(MIN_YEAR + this.yearWheel.getCurrentItem(), this.monthWheel.getCurrentItem(), 1);
		// Month index 1 gives 29 in a leap year such as 1940 and 28 in 1941, so the wheel gets 29
		// or 28 items.
		int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
		this.dayAdapter.clear();
		for (int day = 1; day <= days; day++) {
			this.dayAdapter.add(String.format("%02d日", day));
		}
		this.dayAdapter.notifyDataSetChanged();
		// ArrayAdapter.notifyDataSetChanged turns automatic notifying back on, so it is switched
		// off again before the next refill.
		this.dayAdapter.setNotifyOnChange(false);
	}
}
