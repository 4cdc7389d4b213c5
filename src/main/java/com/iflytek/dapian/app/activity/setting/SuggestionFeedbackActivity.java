/*
 * Collects feedback text, shows how much of a 140-unit weighted budget remains, and submits the
 * text through UserManager with a FeedbackSubmitCallback. loadData draws the count, and a
 * LengthLimitWatcher is attached as the text-change listener. The action button rejects invalid or
 * blank text before anything is sent.
 */
package com.iflytek.dapian.app.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.TitleBaseActivity;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.utils.DisplayHelper;
import com.iflytek.dapian.app.utils.StringChecks;
import com.iflytek.dapian.app.utils.ToastUtils;

/**
 * 功能反馈
 */
public class SuggestionFeedbackActivity extends TitleBaseActivity implements View.OnClickListener {
    public static void start(Context context) {
        Intent intent = new Intent(context, SuggestionFeedbackActivity.class);
        context.startActivity(intent);
    }

    EditText contentInput;
    private TextView wordCountView;
    /**
     * The budget is in weighted units as returned by countWeightedLength, not raw chars.
     */
    private final int maxLength = 140;

    @Override
    protected final int getLayoutId() {
        return R.layout.layout_suggestion_feedback;
    }

    @Override
    protected final void initView() {
        contentInput = (EditText) this.findViewById(R.id.content_input);
        wordCountView = (TextView) this.findViewById(R.id.word_count_view);
    }

    @Override
    protected final void loadData() {
        setTitle(R.string.setting_feedback);
        actionButton.setText("提交");

        updateWordCount();
    }

    // ASCII characters count as half a character
    static long countWeightedLength(CharSequence content) {
        // Sums in a double so halves survive until the single rounding at the end. Codes 1 through
        // 126 add 0.5, while NUL, DEL and every other char add 1. Example: "abc" gives 1.5, which
        // rounds to 2.
        double len = 0f;
        for (int i = 0; i < content.length(); ++i) {
            char c = content.charAt(i);
            if (c > (char) 0x0 && c < 0x007f) {
                len += 0.5;
            } else {
                len += 1.0;
            }
        }

        // Math.round rounds halves up, so a lone leftover half unit costs a whole one.
        return Math.round(len);
    }

    private long getCurrentLength() {
        CharSequence cs = contentInput.getText().toString();
        return countWeightedLength(cs);
    }

    final void updateWordCount() {
        // Remaining budget goes before the slash and the limit after it: 3 ASCII chars give
        // 138/140.
        String s = String.valueOf(maxLength - getCurrentLength()) + "/" + String.valueOf(maxLength);
        wordCountView.setText(s);
    }

    TextWatcher textWatcher = new LengthLimitWatcher(this);

    @Override
    protected final void setListeners() {
        actionButton.setOnClickListener(this);
        contentInput.addTextChangedListener(textWatcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.activity_action_button:
            // Starts empty so that a null getText still reaches the checks below.
            String content = "";
            if (contentInput.getText() != null) {
                content = contentInput.getText().toString();
            }
            
            // Invalid text toasts and leaves the switch, and blank text toasts and returns; both
            // skip submission.
            if (!StringChecks.isValidText(content)) {
                ToastUtils.showToast(MiguMvApplication.getInstance(), R.string.text_invalid);
                break;
            }

            if (StringChecks.isEmptyOrBlank(content)) {
                ToastUtils.showToast("您还没有填写内容哦");
                return;
            }

            // Trimmed text equal to this phrase shows the channel name from DisplayHelper in a
            // dialog instead of submitting feedback.
            if ("showmethemoney".equals(content.trim())) {
                showDialog("channel", DisplayHelper.getUmengChannel(), new String[] { "确定" }, true, null);
            } else {
                UserManager.getInstance().submitFeedback(content, new FeedbackSubmitCallback(this));
            }
            break;
        default:
            break;
        }
    }
}
