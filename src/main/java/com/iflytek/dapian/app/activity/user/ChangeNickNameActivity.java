/*
 * Edits either a nickname or a signature, chosen by change_type in the user_info bundle of the
 * starting intent. The watcher and save logic use 1 for nickname and 2 for signature, while
 * loadData treats any value other than 1 as signature. loadData fills the field and the
 * remaining-count label. afterTextChanged trims the input to 20 or 40 units, where characters
 * above 0xFF count double, and stores the remaining field that onClick validates against. A
 * changed nickname is checked for uniqueness through UserManager with a NickNameCallback. A
 * changed signature is handed back to the caller with RESULT_OK.
 */
package com.iflytek.dapian.app.activity.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.TitleBaseActivity;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.utils.StringChecks;
import com.iflytek.dapian.app.utils.ToastUtils;
import com.iflytek.dapian.app.views.ClearEditText;

/**
 * 修改昵称、签名界面
 */
public class ChangeNickNameActivity extends TitleBaseActivity implements TextWatcher, View.OnClickListener {
	private ClearEditText inputEdit;
	private TextView countView;

	// 昵称、签名最大长度
	private int maxLength, remaining, selectionStart, selectionEnd;
	/**
	 * These are static, so they are shared by every instance of the activity. onClick compares the
	 * trimmed input against them to decide whether anything changed.
	 */
	private static String nickName, signature;

	/**
	 * Counts length units: each char from 0x00 to 0xFF adds 1 and every other char adds 2. For
	 * example, "ab中" gives 4, and a character outside the BMP is two chars and gives 4.
	 */
	private static long getByteLength(final CharSequence charSequence) {
		long valueLength = 0;
		for (int i = 0; i < charSequence.length(); i++) {
			final char temp = charSequence.charAt(i);
			if (temp >= 0x00 && temp < 0x100)
				valueLength += 1;
			else
				valueLength += 2;
		}
		return valueLength;
	}

	/**
	 * 是否被修改过
	 */
	private static boolean isChanged(final String old, final String now) {
		// Returns true only when old is non-null and differs from now. With old null the result is
		// false whatever now is.
		if (old == null && now == null)
			return false;
		else if (old != null) {
			return !old.equals(now);
		} else
			return false;
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.change_nick_name;
	}

	@Override
	public void afterTextChanged(final Editable arg0) {
		selectionStart = inputEdit.getSelectionStart();
		selectionEnd = this.inputEdit.getSelectionEnd();
		// Reset to maxLength first, so a change_type other than 1 or 2 leaves the full allowance.
		remaining = maxLength;
		final Bundle bundle = getIntent().getBundleExtra("user_info");
		// 修改昵称
		if (1 == bundle.getInt("change_type")) {
			// The activity detaches itself as watcher so the deletes below do not re-enter this
			// method. Example: ten Chinese chars make 20 units; typing an eleventh at the end
			// makes 22 units with the cursor at 11, and one delete of index 10 brings it back to
			// 20 with the cursor at 10.
			inputEdit.removeTextChangedListener(this);
			// 一个字母长度为1，一个汉字长度为2
			while (getByteLength(arg0.toString()) > 20L) {
				// 删除多余字符
				arg0.delete(--selectionStart, selectionEnd--);
			}

			// Puts the cursor where trimming stopped, then reattaches the watcher for later edits.
			inputEdit.setSelection(selectionStart);
			inputEdit.addTextChangedListener(this);
			// 将所有非ASCII字符替换，然后计算长度
			final String tempStr = inputEdit.getEditableText().toString().trim()
					.replaceAll("[^\\x00-\\xff]", "**");
			// The replace turns every char above 0xFF into two asterisks, which getByteLength
			// counts as 2, the same weight it already gives. The label's second value halves the
			// allowance, so 20 minus 6 shows 14 and 7.
			remaining = (int) (maxLength - getByteLength(tempStr));
			countView.setText(String.format(getString(R.string.capacity_remaining), remaining, remaining / 2));

		} else if (2 == bundle.getInt("change_type")) {
			// 修改签名
			inputEdit.removeTextChangedListener(this);
			// 一个字母长度为1，一个汉字长度为2
			while (getByteLength(arg0.toString()) > 40L) {
				// 删除多余字符
				arg0.delete(--selectionStart, selectionEnd--);
			}

			inputEdit.setSelection(selectionStart);
			inputEdit.addTextChangedListener(this);
			// The signature is trimmed before counting, so leading and trailing spaces do not
			// reduce the remaining count.
			remaining = (int) (maxLength - getByteLength(inputEdit.getEditableText().toString().trim()));
			countView.setText(String.format(getString(R.string.capacity_remaining), remaining, remaining / 2));
		}
	}

	@Override
	protected final void initView() {
		inputEdit = (ClearEditText) findViewById(R.id.et_change_nickname);
		countView = (TextView) findViewById(R.id.tv_change_nickname_count);
	}

	@Override
	public void beforeTextChanged(final CharSequence arg0, final int arg1, final int arg2, final int arg3) {
	}

	@Override
	protected final void loadData() {
		// 设置右上按钮名称为保存
		actionButton.setText("保存");
		// The intent must carry the user_info bundle, since it is read without a null check here
		// and in the other handlers.
		final Bundle bundle = getIntent().getBundleExtra("user_info");
		// 修改昵称
		if (1 == bundle.getInt("change_type")) {
			setTitleText("修改昵称");
			// The nick_name extra must be present: its length places the cursor and it feeds the
			// initial count below.
			nickName = bundle.getString("nick_name");
			//设置昵称最大长度为20
			maxLength = 20;
			// 设置只有一行
			inputEdit.setLines(1);
			inputEdit.requestLayout();
			inputEdit.setMaxLines(1);
			inputEdit.setText(nickName);
			inputEdit.setSelection(nickName.length());

			final String tempStr = nickName.replaceAll("[^\\x00-\\xff]", "**");
			int remaining = (int) (maxLength - getByteLength(tempStr));
			countView.setText(String.format(getString(R.string.capacity_remaining), remaining, remaining / 2));

		} else {
			// 修改签名
			setTitleText("修改签名");

			// 设置签名为3行
			inputEdit.setMaxLines(3);
			// For signatures, a whitespace-only value becomes "". The hint then shows, the cursor
			// goes to 0 and the label starts at 40 and 20.
			signature = bundle.getString("signature");
			
			if (StringChecks.isWhitespaceOnly(signature)) {
				// 如果为空，显示提示信息
				signature = "";
				inputEdit.setHint(getString(R.string.signature_prompt));
			} else {
				// 设置签名
				inputEdit.setText(signature);
			}
			maxLength = 40;
			inputEdit.setSelection(signature.length());
			int remaining = (int) (maxLength - getByteLength(signature));
			// 剩余字数显示
			countView.setText(String.format(getString(R.string.capacity_remaining), remaining, remaining / 2));
		}
		inputEdit.setOnEditorActionListener(new ChangeNickNameEnterListener(this));
	}

	@Override
	protected final void setListeners() {
		// 设置保存按钮监听器
		actionButton.setOnClickListener(this);
		// 设置文本改变监听器
		inputEdit.addTextChangedListener(this);
	}

	@Override
	@SuppressLint("DefaultLocale")
	public void onClick(final View v) {
		final Bundle extras = getIntent().getBundleExtra("user_info");

		// Nickname checks run in order: isValidText, then the remaining field (which only
		// afterTextChanged assigns), then isValidNickname. The last is reported as a length under
		// 3. An unchanged nickname just finishes.
		if (R.id.activity_action_button == v.getId()) {
			// 获取输入框文字
			final String changeValue = inputEdit.getEditableText().toString().trim();
			//修改昵称
			if (1 == extras.getInt("change_type")) {
				//是否是有效的文本
				if (!StringChecks.isValidText(changeValue)) {
					ToastUtils.showToast(MiguMvApplication.getInstance(), R.string.nickname_illegal);
				} else if (remaining < 0) {
					ToastUtils.showToast(String.format("输入%s的长度超出%d字", "昵称", 20));
				} else if (StringChecks.isValidNickname(changeValue)) {
					if (isChanged(nickName, changeValue)) {
						// The server check for whether the name is taken runs asynchronously, and
						// NickNameCallback receives the trimmed value.
						UserManager.getInstance().checkIfNicknameUsed(changeValue,
								new NickNameCallback(this, changeValue));
					} else {
						finish();
					}
				} else {
					ToastUtils.showToast("昵称长度至少为3个字符");
				}
			} else if (2 == extras.getInt("change_type")) {
				// 修改签名
				if (remaining < 0) {
					ToastUtils.showToast(String.format("输入%s的长度超出%d字", "签名", 40));
				} else if (isChanged(signature, changeValue)) {
					// No request is sent for a signature. The trimmed value only returns to the
					// caller as the signature extra.
					final Intent data = new Intent();
					data.putExtra("signature", changeValue);
					setResult(RESULT_OK, data);
					finish();
				} else
					finish();
			}
		}
	}

	@Override
	public void onTextChanged(final CharSequence arg0, final int arg1, final int arg2, final int arg3) {
	}
}
