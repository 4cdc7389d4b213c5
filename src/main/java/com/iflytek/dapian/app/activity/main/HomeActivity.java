/*
 * Main screen: a sliding-menu activity that shows one fragment at a time in R.id.main, switching
 * between PreviewMainFragment and MyMvsFragment through showFragment. onCreate sets up the menu,
 * the make button and its tip, registers a guestbook listener and starts AppService; onDestroy
 * undoes these and ends the process. onResume and onNewIntent choose the fragment from a saved
 * flag, the static needPreviewRefresh or an intent tag. They then sync the menu selection through
 * SlidingMenuConfig.
 */
package com.iflytek.dapian.app.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.SlidingFragmentActivity;
import com.iflytek.dapian.app.activity.mv.make.TemplateClassifyListActivity;
import com.iflytek.dapian.app.domain.im.MsgGuestbook;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.fragment.MyMvsFragment;
import com.iflytek.dapian.app.fragment.PreviewMainFragment;
import com.iflytek.dapian.app.im.event.EventDispatcher;
import com.iflytek.dapian.app.im.event.EventListener;
import com.iflytek.dapian.app.utils.FaceCropper;
import com.iflytek.dapian.app.utils.SharedPrefsHelper;
import com.iflytek.dapian.app.utils.ToastUtils;
import com.iflytek.dapian.app.utils.VersionChecker;
import com.iflytek.dapian.app.view.slidingmenu.SlidingMenu;
import com.iflytek.dapian.app.view.slidingmenu.SlidingMenuConfig;
import com.iflytek.dapian.app.view.slidingmenu.SlidingMenuLifecycle;

import java.util.List;

public class HomeActivity extends SlidingFragmentActivity implements OnClickListener {
	
	/**
	 * Fragment last passed to showFragment; onActivityResult forwards results to it.
	 */
	private Fragment currentFragment;
	
	private Button homeButton;
	private Button menuButton;
	private Button makeButton;
	/**
	 * Package-visible tip next to the make button, shown until the make_mv_tip_flag preference is
	 * true.
	 */
	TextView tipView;
	
	private SlidingMenuConfig menuConfig;
	private SlidingMenuLifecycle menuLifecycle;
	
	private EventListener guestbookListener;
	
	/**
	 * Read and cleared in onResume: when set, the next resume switches back to the preview
	 * fragment unless the mv_succeed branch runs first.
	 */
	public static boolean needPreviewRefresh = false;
	
	// 退出客户端的时间
	private long exitClickTime = 0L;
	
	public static void startHome(Context context){
		Intent intent = new Intent(context, HomeActivity.class);
		// CLEAR_TOP removes any activities above an existing HomeActivity in the task; NEW_TASK
		// allows a non-activity context to call this.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}
	
	public static void startHomeWithTag(Context context, int tag){
		Intent intent = new Intent(context, HomeActivity.class);
		// onNewIntent reads the tag and acts only on R.id.my_mv or R.id.first_page; any other
		// value does nothing.
		intent.putExtra("EXTRA_FRAGMENT_TAG", tag);
		context.startActivity(intent);
	}
	
	public static void startHomeWithLocation(Context context, boolean needLocate) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("needLocation", needLocate);
		Intent intent = new Intent(context, HomeActivity.class);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	public final void refreshMenu() {
		menuConfig.refresh();
	}
	
	@Override
	protected final int getLayoutId() {
		return R.layout.home_layout;
	}
	
	public final void showFragment(Class<? extends Fragment> cls) {
		// 生成tag
		String tag = cls.getSimpleName();
		// 如果本地已经有实例，则使用
		FragmentManager fragmentManager = getSupportFragmentManager();
		// The simple class name is the tag, so each fragment class has at most one instance here;
		// detached fragments stay in the manager and are found again by tag.
		Fragment mf = fragmentManager.findFragmentByTag(tag);
		if(mf == null) {
			try {
				// 如果本地没有，则生成新实例
				mf = cls.newInstance();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			}
			// If reflection fails, the error is printed and the screen stays as it was.
			if(mf == null) {
				return;
			}
			fragmentManager.beginTransaction().add(R.id.main, mf, tag).commitAllowingStateLoss();
		}
		
		// 显示目标Fragment，隐藏其余Fragment
		// The target is shown by its own reference: getFragments lists only added fragments, so
		// one detached earlier, or one whose add is still pending, is not in the list. It is
		// attached before it is shown: BaseFragment hands back its cached view, which the hide
		// left gone, and only a show after the view is back makes it visible.
		currentFragment = mf;
		fragmentManager.beginTransaction().attach(mf).commitAllowingStateLoss();
		fragmentManager.beginTransaction().show(mf).commitAllowingStateLoss();
		List<Fragment> fragmentList = fragmentManager.getFragments();
		if(fragmentList!=null){
			// Every other added fragment is hidden and detached, each in its own transaction;
			// detaching drops its view but keeps the instance for reuse.
			for(Fragment fragment : fragmentList) {
				if(fragment != mf) {
					fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
					fragmentManager.beginTransaction().detach(fragment).commitAllowingStateLoss();
				}
			}
		}
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Results go to the current fragment first, then to the base class.
    	currentFragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
	
	@Override
	public void onClick(View v) {
		// The menu button opens the secondary menu, the home button opens the main menu, and make
		// opens the template list.
		switch(v.getId()) {
		case R.id.btn_menu:
			getSlidingMenu().showSecondaryMenu(true);
			break;
		case R.id.btn_home:
			com.umeng.a.a_2.a(MiguMvApplication.getInstance(), "G-0-00");
			getSlidingMenu().showMenu(true);
			break;
		case R.id.btn_make:
			com.umeng.a.a_2.a(MiguMvApplication.getInstance(), "G-0-01");
			TemplateClassifyListActivity.start(this);
			break;
		}
	}
	
	// ========================================Activity生命周期=========================================
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		menuConfig = new SlidingMenuConfig(HomeActivity.this);
		menuLifecycle = new SlidingMenuLifecycle(HomeActivity.this);
		
		SlidingMenu menu = getSlidingMenu();
		menu.setTouchMode(0);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setupShadowWidth();
		menu.setupBehindOffset();
		menu.setupMode();
		menu.setFadeDegree(0.35f);
		setBehindContentView(SlidingMenuConfig.createMenuView()); //设置菜单的布局
		
		// Uses the menu view installed by setBehindContentView on the line above, so this call
		// must stay after it.
		menuConfig.setMenu(getSlidingMenu().getMenu());
		
		menuButton = (Button) findView(R.id.btn_menu);
		homeButton = (Button) findView(R.id.btn_home);
		menuButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);
		
		makeButton = (Button) findViewById(R.id.btn_make);
		tipView = (TextView) findViewById(R.id.make_tip_img);
		// The tip defaults to visible when the preference is missing.
		if (!SharedPrefsHelper.getInstance(MiguMvApplication.getInstance()).getBoolean("make_mv_tip_flag", false)) {
			tipView.setVisibility(View.VISIBLE);
		} else {
			tipView.setVisibility(View.GONE);
		}
		
		makeButton.setOnClickListener(new HomeMakeTipClickListener(this));
		
		// 显示预览界面
		showFragment(PreviewMainFragment.class);
		// Brings the content, now holding the preview fragment, to the front over any open menu.
		getSlidingMenu().showContent();
		
		UserManager.getInstance().sendCheckLoginBroadcast(getApplicationContext());
		
		// 注册消息
		guestbookListener = new HomeImListener(this);
		// Unregistered in onDestroy with the same reference, so the field must keep this listener.
		EventDispatcher.getInstance().register(MsgGuestbook.MSG_GUESTBOOK_CHANGE, guestbookListener);
		
		// AppService runs while this screen exists; onDestroy stops it.
		AppService.start(context);
		
		VersionChecker.checkVersion(context, false);
		
		FaceCropper.initFaceDetector(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (getSlidingMenu().isContentShowing()) {
				// With the content showing, exiting takes two back presses within 1200 ms.
				// exitClickTime starts at 0, so the first press always shows the toast.
				// With a menu open, back closes it. The key is always consumed.
				if ( (System.currentTimeMillis()-exitClickTime) > 1200L) {
					exitClickTime = System.currentTimeMillis();
					ToastUtils.showToast(this, "再按一次退出客户端!", Toast.LENGTH_SHORT);
				} else {
					finish();
				}
			} else {
				getSlidingMenu().toggle();
			}
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	
	// 搭配 Back Key 使用
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Swallows the Back key-up whenever the content is showing, matching onKeyDown; with a
		// menu open, super handles it.
		if (keyCode == KeyEvent.KEYCODE_BACK && 
				getSlidingMenu().isContentShowing()) {
			return true;
		}else{
			return super.onKeyUp(keyCode, event);
		}
	}
	
	@Override
	protected void onStart() {
		menuConfig.start();
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		menuConfig.refresh();
		menuLifecycle.resume();
		
		// The flag is reset before switching, so each save triggers one switch; this branch wins
		// over needPreviewRefresh, which then stays set for a later resume.
		if (SharedPrefsHelper.getInstance(context).getBoolean("mv_succeed", false)) {
			SharedPrefsHelper.getInstance(context).putBoolean("mv_succeed",false);
			showFragment(MyMvsFragment.class);
			// Index 1 with only the my-MV item selected; the same five calls appear in
			// onNewIntent, and index 0 with recommend selected means the preview.
			menuConfig.setSelectedIndex(1);
			menuConfig.setFirstItemSelected(false);
			menuConfig.setRecommendSelected(false);
			menuConfig.setMyMvSelected(true);
			menuConfig.setLastItemSelected(false);
			getSlidingMenu().showContent();
		} else if (needPreviewRefresh) {
			needPreviewRefresh = false;
			showFragment(PreviewMainFragment.class);
			menuConfig.setSelectedIndex(0);
			menuConfig.setFirstItemSelected(false);
			menuConfig.setRecommendSelected(true);
			menuConfig.setMyMvSelected(false);
			menuConfig.setLastItemSelected(false);
			getSlidingMenu().showContent();
			
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		menuLifecycle.pause();
	}
	
	@Override
	protected void onDestroy() {
		// Teardown mirrors onCreate. System.exit(0) after super.onDestroy ends the whole process,
		// so nothing else in the app outlives this screen.
		AppService.stop(context);
		EventDispatcher.getInstance().unregister(MsgGuestbook.MSG_GUESTBOOK_CHANGE, guestbookListener);
		FaceCropper.releaseFaceDetector(this);
		
		super.onDestroy();
		System.exit(0);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// 0, the default, means no tag was passed.
		int tag = intent.getIntExtra("EXTRA_FRAGMENT_TAG", 0);
		if(tag != 0) {
			switch(tag) {
			// 我的MV菜单项
			case R.id.my_mv:
				// My MV requires login; otherwise login is started and the current fragment stays
				// shown.
				if(UserManager.getInstance().isLogin()){
					showFragment(MyMvsFragment.class);
					menuConfig.setSelectedIndex(1);
					menuConfig.setFirstItemSelected(false);
					menuConfig.setRecommendSelected(false);
					menuConfig.setMyMvSelected(true);
					menuConfig.setLastItemSelected(false);
					getSlidingMenu().showContent();
				}else{
					UserManager.getInstance().login(false);
				}

				break;
			// 推荐菜单项
			case R.id.first_page:
				showFragment(PreviewMainFragment.class);
				menuConfig.setSelectedIndex(0);
				menuConfig.setFirstItemSelected(false);
				menuConfig.setRecommendSelected(true);
				menuConfig.setMyMvSelected(false);
				menuConfig.setLastItemSelected(false);
				getSlidingMenu().showContent();
				break;
			}
		}
	}
}
