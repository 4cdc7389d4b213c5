/*
 * Displays another user's profile details from intent extras. startActivity copies nickname,
 * gender, birthday and city from a UserInfo into extras under the EXTRA_ keys. loadData reads them
 * back, fills in defaults and writes them to the views bound in initView. Clicks are not handled,
 * since onClick and setListeners are empty.
 */
package com.iflytek.dapian.app.activity.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.TitleBaseActivity;
import com.iflytek.dapian.app.domain.user.UserInfo;
import com.iflytek.dapian.app.utils.DisplayHelper;
import com.iflytek.dapian.app.utils.StringChecks;

public class OtherPersonalInfomationActivity extends TitleBaseActivity implements View.OnClickListener {

	public static final String TAG = OtherPersonalInfomationActivity.class.getSimpleName();
	public static String EXTRA_NICKNAME = "nickname";
	public static String EXTRA_GENDER = "gender";
	public static String EXTRA_BIRTHDAY = "birthday";
	public static String EXTRA_LOCATION = "location";

	private String nickname;
	private String gender;
	private String birthday;
	private String location;
	private TextView genderView;
	private TextView birthdayView;
	private TextView ageView;
	private TextView constellationView;
	private TextView cityView;

	@Override
	public void onClick(View v) {
	}

	/**
	 * A null userInfo still starts the screen, just with no extras, so loadData falls back to its
	 * defaults for gender and city.
	 */
	public static void startActivity(final Context context, final UserInfo userInfo) {
		Intent intent = new Intent(context, OtherPersonalInfomationActivity.class);
		if (userInfo != null) {
			intent.putExtra(EXTRA_NICKNAME, userInfo.getNickName());
			intent.putExtra(EXTRA_GENDER, userInfo.getGender());
			intent.putExtra(EXTRA_BIRTHDAY, userInfo.getBirthday());
			intent.putExtra(EXTRA_LOCATION, userInfo.getCity());
		}
		context.startActivity(intent);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_userinfomation;
	}

	@Override
	protected final void setListeners() {
	}

	@Override
	protected final void initView() {
		genderView = (TextView) findViewById(R.id.user_gender);
		birthdayView = (TextView) findViewById(R.id.user_birthday);
		ageView = (TextView) findViewById(R.id.user_age);
		constellationView = (TextView) findViewById(R.id.user_constellation);
		cityView = (TextView) findViewById(R.id.user_city);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected final void loadData() {
		Intent intent = getIntent();
		if (intent != null) {
			nickname = intent.getStringExtra(EXTRA_NICKNAME);
			gender = intent.getStringExtra(EXTRA_GENDER);
			birthday = intent.getStringExtra(EXTRA_BIRTHDAY);
			location = intent.getStringExtra(EXTRA_LOCATION);

			// A blank gender maps to the label paired with the male icon, "male" to that same
			// label, and any other non-blank value to the female label.
			gender = StringChecks.isNotBlank(gender) ? "male".equals(gender) ? "男" : "女" : "男";
			// A blank city is replaced by a fixed default city string.
			location = StringChecks.isNotBlank(location) ? location : "成都";

			this.setTitleText(nickname);
			genderView.setText(gender);

			// The icon follows the mapped label, so an unknown gender gets the female icon. Its
			// bounds are set to its minimum size because setCompoundDrawables draws at the
			// drawable's own bounds.
			Drawable drawable = getResources().getDrawable(
					gender.equals("男") ? R.drawable.user_ic_male : R.drawable.user_ic_female);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			genderView.setCompoundDrawables(null, null, drawable, null);

			// Age and zodiac sign are derived from the birthday string by DisplayHelper; with no
			// birthday, the age and zodiac views are cleared.
			if (StringChecks.isNotBlank(birthday)) {
				birthdayView.setText(birthday);
				ageView.setText(DisplayHelper.getAge(birthday));
				constellationView.setText(DisplayHelper.getZodiac(birthday));
			} else {
				birthdayView.setText(DisplayHelper.getAge(birthday));
				ageView.setText("");
				constellationView.setText("");
			}

			cityView.setText(location);
		}
	}
}
