/*
 * A full-screen dialog with a text field, a send button and a swipeable panel of face images,
 * whose text goes back through a TextSubmitListener. showFor() opens it with the keyboard up and,
 * while no face pages are loaded, starts LoadFacesTask to fill faceGroups and the pager. The
 * helper listeners share the package-visible fields below: ClickListener swaps between keyboard
 * and face panel, FaceSelectListener inserts image spans at the cursor, and ScrollStateListener
 * closes the dialog when the keyboard shrinks while the panel is hidden.
 */
package com.iflytek.dapian.app.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.adapter.FacePagerAdapter;
import com.iflytek.dapian.app.adapter.holder.FaceGridView;
import com.iflytek.dapian.app.task.TaskExecutorHolder;
import com.iflytek.dapian.app.utils.DisplayHelper;

import java.util.ArrayList;
import java.util.List;

public final class FaceInputDialog extends Dialog {
    FacePagerAdapter adapter;
    EditText inputEdit;
    GalleryScroll gallery;
    List<FaceGridView> faceGroups;
    /**
     * Value given to showFor() and handed back with each submitted text; it is null after show().
     */
    Object target;
    View panel;
    View toggleButton;
    ViewPager viewPager;
    TextSubmitListener listener;
    private View.OnClickListener clickListener;
    private View sendButton;
    com.iflytek.dapian.app.adapter.holder.FaceSelectListener faceSelectListener;
    private ResizeLayout resizeLayout;
    /**
     * Set to 1 on each show. ScrollStateListener sets it to 2 once the keyboard height grows, and
     * on a later shrink it dismisses the dialog if the face panel is hidden.
     */
    int state;

    public FaceInputDialog(Context context, TextSubmitListener textSubmitListener) {
        super(context, R.style.FaceInputDialogTheme);
        this.state = 1;
        this.clickListener = new ClickListener(this);
        this.faceSelectListener = new FaceSelectListener(this);
        setContentView(R.layout.input_dialog);
        this.faceGroups = new ArrayList();
        this.panel = findViewById(R.id.panel);
        this.viewPager = (ViewPager) findViewById(R.id.viewpager);
        this.gallery = (GalleryScroll) findViewById(R.id.face_gallery);
        this.viewPager.setOnPageChangeListener(new PageChangeListener(this));
        this.toggleButton = findViewById(R.id.face_toggle);
        this.resizeLayout = (ResizeLayout) findViewById(R.id.resize_layout);
        // Size changes of this layout drive ScrollStateListener, which closes the dialog when the
        // keyboard goes away.
        this.resizeLayout.setOnResizeListener(new ScrollStateListener(this));
        this.gallery.setSpacing(DisplayHelper.dipToPx(context, 5.0f));
        this.gallery.loadBitmaps();
        this.inputEdit = (EditText) findViewById(R.id.chat_edit_text);
        this.sendButton = findViewById(R.id.chat_btn_send);
        this.listener = textSubmitListener;
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // -1 is MATCH_PARENT, so the dialog window fills the screen in both directions.
        attributes.width = -1;
        attributes.height = -1;
        window.setAttributes(attributes);
        window.setSoftInputMode(37);
        window.setWindowAnimations(0);
        this.inputEdit.setOnEditorActionListener(new EditorActionListener(this));
        // The field, the send button and the toggle share one ClickListener, which tells them
        // apart by view identity.
        this.inputEdit.setOnClickListener(this.clickListener);
        this.sendButton.setOnClickListener(this.clickListener);
        this.toggleButton.setOnClickListener(this.clickListener);
    }

    // Builds the "[code]" text that is displayed as the face image.
    final SpannableString createFaceSpan(String code, Drawable drawable) {
        String text = "[" + code + "]";
        SpannableString spannableString = new SpannableString(text);
        Drawable faceDrawable = FaceTextView.asDrawable(drawable);
        // The span covers the whole bracketed text, e.g. code "ab" gives "[ab]", span 0..4. Being
        // exclusive at both ends, text typed at either edge stays outside the image.
        spannableString.setSpan(new ImageSpan(faceDrawable), 0, code.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    final void setKeyboardVisible(boolean visible) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (visible) {
            imm.showSoftInput(this.inputEdit, 0);
        } else {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
        }
    }

    public final void showFor(Object target, String hint) {
        this.state = 1;
        this.toggleButton.setBackgroundResource(R.drawable.ic_face_toggle_face);
        this.target = target;
        this.inputEdit.setHint(hint);
        super.show();
        setKeyboardVisible(true);
        // Faces load only while the list is empty, so a load that yields null is tried again on
        // the next show.
        if (this.faceGroups.size() == 0) {
            TaskExecutorHolder.instance.execute(new LoadFacesTask(this));
        }
    }

    public final void dismiss() {
        // Hiding the panel here makes the next show start in keyboard mode, which matches the face
        // icon that showFor() sets.
        super.dismiss();
        this.panel.setVisibility(View.GONE);
    }

    public final void show() {
        // Opens with no target and no hint.
        showFor(null, null);
    }
}
