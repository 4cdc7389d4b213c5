/*
 * Inserts a tapped face into the chat input: UserChatActivity.buildFaceSpan turns the face's code
 * and drawable into a span, which is inserted into inputEdit's text at the current cursor.
 */
package com.iflytek.dapian.app.activity.user;

import android.graphics.drawable.Drawable;

import com.iflytek.dapian.app.domain.FaceDetailInfo;

final class ChatFaceSelectListener
        implements com.iflytek.dapian.app.adapter.holder.FaceSelectListener
{
    final UserChatActivity activity;

    ChatFaceSelectListener(UserChatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onFaceSelected(FaceDetailInfo sinaface, Drawable d)
    {
        int index = this.activity.inputEdit.getSelectionStart();
        CharSequence faceStr = UserChatActivity.buildFaceSpan(this.activity, sinaface.code, d);
        this.activity.inputEdit.getText().insert(index, faceStr);
    }
}
