/*
 * Lists third-party platforms the user can bind. initView builds a ThirdPlatformAdapter over Sina,
 * Tencent and Qzone platform objects, in that order, and routes row taps to
 * ThirdPlatformItemClickListener. Activity results are forwarded to ShareManager so outcomes of
 * activities started from here reach the share library's handler.
 */
package com.iflytek.dapian.app.activity.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.TitleBaseActivity;
import com.iflytek.dapian.app.activity.user.bind.BindListener;
import com.iflytek.dapian.app.activity.user.bind.BindCallback;
import com.iflytek.dapian.app.activity.user.bind.QzoneBindPlatform;
import com.iflytek.dapian.app.activity.user.bind.SinaBindPlatform;
import com.iflytek.dapian.app.activity.user.bind.TencentBindPlatform;
import com.iflytek.social.ShareManager;

public class BindThirdPlatformActivity extends TitleBaseActivity
  implements DialogInterface.OnClickListener
{
  private ListView platformList;
  /**
   * Package-private so other classes in this package can reach the adapter.
   */
  ThirdPlatformAdapter platformAdapter;

  public static void start(Context paramContext)
  {
    paramContext.startActivity(new Intent(paramContext, BindThirdPlatformActivity.class));
  }

  @Override
  protected final int getLayoutId()
  {
    return R.layout.activity_bind_third_account;
  }

  @Override
  protected final void initView()
  {
    setTitleText(getString(R.string.title_bind_third_account));
    this.platformList = ((ListView)findViewById(R.id.third_account_lv));
    this.platformAdapter = new ThirdPlatformAdapter(this, this, new SinaBindPlatform(this), new TencentBindPlatform(this), new QzoneBindPlatform(this));
    this.platformList.setAdapter(this.platformAdapter);
    this.platformList.setOnItemClickListener(new ThirdPlatformItemClickListener(this));
  }

  @Override
  protected final void loadData()
  {
  }

  /**
   * Each call returns a new ThirdPlatformAuthCallback bound to this activity.
   */
  protected final BindCallback getAuthCallback()
  {
    return new ThirdPlatformAuthCallback(this);
  }

  /**
   * Returns a new ThirdPlatformRefreshListener, typed as BindListener, bound to this activity.
   */
  protected final BindListener getUnbindCallback()
  {
    return new ThirdPlatformRefreshListener(this);
  }

  @Override
  protected final void setListeners()
  {
  }

  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    // Forwarded after the superclass call, with the request code, result code and data unchanged.
    ShareManager.handleActivityResult(paramInt1, paramInt2, paramIntent);
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
