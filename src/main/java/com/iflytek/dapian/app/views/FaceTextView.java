/*
 * A text view that converts full-width characters to half-width and then replaces each bracketed
 * token that names a known face with an inline image. setFaceText converts the text, asks
 * FaceUtils for the bracketed tokens and looks each one up in the default face map. addFaceSpans
 * then places an ImageSpan over every occurrence of each matching token. The face size is held in
 * a static field shared by every instance.
 */
package com.iflytek.dapian.app.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.iflytek.dapian.app.domain.FaceDetailInfo;
import com.iflytek.dapian.app.utils.DisplayHelper;
import com.iflytek.dapian.app.utils.FaceDrawableLoader;
import com.iflytek.dapian.app.utils.FaceUtils;

import java.util.Map;
import java.util.TreeSet;

public class FaceTextView extends TextView {
    /**
     * The top offset of each face image, 5dp converted to pixels.
     */
    private final int verticalOffset = DisplayHelper.dipToPx(getContext(), 5.0F);
    /**
     * -1 means not yet computed; the first constructed instance stores 25dp in pixels and later
     * instances keep that value.
     */
    private static int faceSize = -1;

    public FaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (faceSize == -1) {
            faceSize = DisplayHelper.dipToPx(context, 25.0F);
        }
        setIncludeFontPadding(false);
    }

    public static Drawable asDrawable(Drawable drawable) {
        return drawable;
    }

    private synchronized void addFaceSpans(Context context,
            SpannableString spannable, String faceName,
            FaceDetailInfo faceDetailInfo) {

        Drawable faceDrawable = FaceDrawableLoader.loadFaceDrawable(context, faceDetailInfo);
        // Scales the drawable to three quarters of its intrinsic size, shifted 2px right and
        // verticalOffset down. The integer division runs first, so a 50px-wide drawable ends up
        // 50/4*3 = 36 pixels wide, not 37.5.
        faceDrawable.setBounds(2, verticalOffset , faceDrawable.getIntrinsicWidth() / 4 * 3 + 2, faceDrawable.getIntrinsicHeight() / 4 *3 + verticalOffset);
        if (faceDrawable != null) {
            
            String text = spannable.toString();
            String key = "[".concat(faceName).concat("]");
            // Searches the plain string, not the spannable, and resumes after each match so
            // matches never overlap. Every occurrence gets its own ImageSpan, and all of them
            // share the one drawable.
            int index = text.indexOf(key);

            int keyLength = key.length();
            while (index != -1) {
                spannable.setSpan(new ImageSpan(faceDrawable,
                        ImageSpan.ALIGN_BASELINE), index, index + keyLength,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                index = text.indexOf(key, index + keyLength);
            }
        }
    }

    public final void setFaceText(String text) {

        // 全角转半角
        if (text == null) {
            super.setText("");
            return;
        }
        // ASCII brackets are skipped. U+3000 becomes a space, and characters from 0xFF01 to 0xFF5E
        // shift down by 0xFEE0, so 'Ａ' (0xFF21) becomes 'A' (0x41). Full-width brackets (0xFF3B,
        // 0xFF3D) also become '[' and ']', so they can form face tokens.
        char[] faces = text.toCharArray();
        for (int i = 0; i < faces.length; i++) {
            if (faces[i] == '['
                    || faces[i] == ']') {
                continue;
            } else if (faces[i] == 12288) {
                faces[i] = ' '; // 针对全角到半角
            } else if (faces[i] > 0xff00 && faces[i] < 0xff5f) {
                faces[i] -= 0xfee0;
            }
        }
        text = new String(faces);

        TreeSet<String> emotionSet = FaceUtils.extractBracketTokens(text);
        // No tokens means the text is shown plainly. A null face map returns without calling
        // setText, so the previous text stays on screen.
        if (emotionSet == null) {
            super.setText(text);
            return;
        }

        Map<String, FaceDetailInfo> faceMap = FaceUtils.getDefaultFaceMap();
        if (faceMap == null) {
            return;
        }

        SpannableString spannable = new SpannableString(text);
        for (String key : emotionSet) {
            FaceDetailInfo faceDetailInfo = faceMap.get(key);
            if (faceDetailInfo != null) {
                addFaceSpans(this.getContext(), spannable, key, faceDetailInfo);
            }
        }

        super.setText(spannable);

    }

}
