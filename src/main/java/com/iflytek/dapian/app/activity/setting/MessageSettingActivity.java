/*
 * Six on/off message preferences, each shown as a TextView whose right-hand compound drawable is
 * an on or off switch icon. initView reads every flag from SharedPrefsHelper, defaulting to
 * enabled, and draws the matching icon. Each tap on a row flips its boolean field, redraws the
 * icon and writes the new value back under the same key. The fields mirror the stored values while
 * the screen is open, so the preferences are read only once, in initView.
 */
package com.iflytek.dapian.app.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.activity.TitleBaseActivity;
import com.iflytek.dapian.app.utils.SharedPrefsHelper;

public class MessageSettingActivity extends TitleBaseActivity
  implements View.OnClickListener
{
  /**
   * Each flag pairs with one switch view and one preference key; it is the in-memory copy that
   * onClick toggles.
   */
  private boolean collectionEnabled;
  private TextView collectionSwitchView;
  private boolean commentEnabled;
  private TextView commentSwitchView;
  private boolean dialogEnabled;
  private TextView dialogSwitchView;
  private boolean fansEnabled;
  private TextView fansSwitchView;
  /**
   * One on and one off Drawable are shared by all six views, so setting their bounds once sizes
   * the icon in every row.
   */
  private Drawable offDrawable;
  private Drawable onDrawable;
  private boolean privateEnabled;
  private TextView privateSwitchView;
  private boolean voiceEnabled;
  private TextView voiceSwitchView;

  public static void start(Context paramContext)
  {
    paramContext.startActivity(new Intent(paramContext, MessageSettingActivity.class));
  }

  @Override
  protected final int getLayoutId()
  {
    return R.layout.activity_message_setting;
  }

  @Override
  protected final void initView()
  {
    this.voiceSwitchView = ((TextView)findViewById(R.id.tv_message_ring));
    this.dialogSwitchView = ((TextView)findViewById(R.id.tv_message_tip_dialog));
    this.privateSwitchView = ((TextView)findViewById(R.id.tv_message_private));
    this.commentSwitchView = ((TextView)findViewById(R.id.tv_message_comment_or_reply));
    this.collectionSwitchView = ((TextView)findViewById(R.id.tv_message_collection));
    this.fansSwitchView = ((TextView)findViewById(R.id.tv_message_fans));
    this.offDrawable = getResources().getDrawable(R.drawable.ic_switch_off);
    this.onDrawable = getResources().getDrawable(R.drawable.ic_switch_on);
    // getDimension returns a float that the cast truncates, e.g. 24.75 becomes 24; the result is
    // the icon's square edge in pixels.
    int i = (int)getResources().getDimension(R.dimen.list_checkbox_size);
    // setCompoundDrawables draws with the drawable's own bounds, which start empty, so without
    // setBounds the icons would not appear.
    this.offDrawable.setBounds(0, 0, i, i);
    this.onDrawable.setBounds(0, 0, i, i);
    // With no stored value the default true applies, so a key never written reads as enabled and
    // that switch starts on.
    this.voiceEnabled = SharedPrefsHelper.getInstance(MiguMvApplication.getInstance()).getBoolean("msg_voice_authority", true);
    this.dialogEnabled = SharedPrefsHelper.getInstance(MiguMvApplication.getInstance()).getBoolean("msg_dialog_authority", true);
    this.privateEnabled = SharedPrefsHelper.getInstance(MiguMvApplication.getInstance()).getBoolean("msg_private_authority", true);
    this.commentEnabled = SharedPrefsHelper.getInstance(MiguMvApplication.getInstance()).getBoolean("comment_authority", true);
    this.collectionEnabled = SharedPrefsHelper.getInstance(MiguMvApplication.getInstance()).getBoolean("collection_authority", true);
    this.fansEnabled = SharedPrefsHelper.getInstance(MiguMvApplication.getInstance()).getBoolean("fans_authority", true);
    // The third argument is the right-hand slot, which holds the switch icon; the left, top and
    // bottom slots stay empty.
    this.voiceSwitchView.setCompoundDrawables(null, null, this.voiceEnabled ? this.onDrawable : this.offDrawable, null);
    this.dialogSwitchView.setCompoundDrawables(null, null, this.dialogEnabled ? this.onDrawable : this.offDrawable, null);
    this.privateSwitchView.setCompoundDrawables(null, null, this.privateEnabled ? this.onDrawable : this.offDrawable, null);
    this.commentSwitchView.setCompoundDrawables(null, null, this.commentEnabled ? this.onDrawable : this.offDrawable, null);
    this.collectionSwitchView.setCompoundDrawables(null, null, this.collectionEnabled ? this.onDrawable : this.offDrawable, null);
    this.fansSwitchView.setCompoundDrawables(null, null, this.fansEnabled ? this.onDrawable : this.offDrawable, null);
  }

  @Override
  protected final void loadData()
  {
    setTitle(R.string.title_message_setting);
  }

  @Override
  protected final void setListeners()
  {
    this.voiceSwitchView.setOnClickListener(this);
    this.dialogSwitchView.setOnClickListener(this);
    this.privateSwitchView.setOnClickListener(this);
    this.commentSwitchView.setOnClickListener(this);
    this.collectionSwitchView.setOnClickListener(this);
    this.fansSwitchView.setOnClickListener(this);
  }

  @Override
  public void onClick(View paramView)
  {
    // Each case flips the flag, redraws from the new value, then persists it, so the icon and the
    // stored key match the field after every tap. E.g. a voice flag of true becomes false, shows
    // the off icon and writes false to msg_voice_authority.
    switch (paramView.getId())
    {
    case R.id.tv_message_ring:
      this.voiceEnabled = !this.voiceEnabled;
      this.voiceSwitchView.setCompoundDrawables(null, null, this.voiceEnabled ? this.onDrawable : this.offDrawable, null);
      SharedPrefsHelper.getInstance(MiguMvApplication.getInstance()).putBoolean("msg_voice_authority", this.voiceEnabled);
      return;
    case R.id.tv_message_tip_dialog:
      this.dialogEnabled = !this.dialogEnabled;
      this.dialogSwitchView.setCompoundDrawables(null, null, this.dialogEnabled ? this.onDrawable : this.offDrawable, null);
      SharedPrefsHelper.getInstance(MiguMvApplication.getInstance()).putBoolean("msg_dialog_authority", this.dialogEnabled);
      return;
    case R.id.tv_message_private:
      this.privateEnabled = !this.privateEnabled;
      this.privateSwitchView.setCompoundDrawables(null, null, this.privateEnabled ? this.onDrawable : this.offDrawable, null);
      SharedPrefsHelper.getInstance(MiguMvApplication.getInstance()).putBoolean("msg_private_authority", this.privateEnabled);
      return;
    case R.id.tv_message_comment_or_reply:
      this.commentEnabled = !this.commentEnabled;
      this.commentSwitchView.setCompoundDrawables(null, null, this.commentEnabled ? this.onDrawable : this.offDrawable, null);
      SharedPrefsHelper.getInstance(MiguMvApplication.getInstance()).putBoolean("comment_authority", this.commentEnabled);
      return;
    case R.id.tv_message_collection:
      this.collectionEnabled = !this.collectionEnabled;
      this.collectionSwitchView.setCompoundDrawables(null, null, this.collectionEnabled ? this.onDrawable : this.offDrawable, null);
      SharedPrefsHelper.getInstance(MiguMvApplication.getInstance()).putBoolean("collection_authority", this.collectionEnabled);
      return;
    case R.id.tv_message_fans:
      this.fansEnabled = !this.fansEnabled;
      this.fansSwitchView.setCompoundDrawables(null, null, this.fansEnabled ? this.onDrawable : this.offDrawable, null);
      SharedPrefsHelper.getInstance(MiguMvApplication.getInstance()).putBoolean("fans_authority", this.fansEnabled);
      return;
    // Any other id is ignored; setListeners attaches this listener only to the six switch rows.
    default:
      return;
    }
  }
}
