/*
 * Shows a user's profile header, with avatar, blurred background, nickname, signature and counts,
 * above three tabs held in a NoSlideViewPager. initData reads the arguments to choose between the
 * user's own profile and someone else's. It then rebuilds the three child list fragments, resets
 * the tabs and requests showUserDetail. onResume re-runs initData when the logged-in account has
 * changed. dismiss is called by the telescopic group on pull refresh, and it reloads both the
 * details and the current tab's list. userId, userType and currentTab are the state that these
 * paths share.
 */
package com.iflytek.dapian.app.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.BaseFragmentActivity;
import com.iflytek.dapian.app.activity.user.FollowOrRelationActivity;
import com.iflytek.dapian.app.activity.user.ShowLargeHeadImageActivity;
import com.iflytek.dapian.app.activity.user.UserChatActivity;
import com.iflytek.dapian.app.activity.user.UserInfomationActivity;
import com.iflytek.dapian.app.adapter.CustomFragmentPagerAdapter;
import com.iflytek.dapian.app.domain.im.ImUserInfo;
import com.iflytek.dapian.app.domain.user.UserInfo;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.request.ApiRequest;
import com.iflytek.dapian.app.request.RequestDispatcher;
import com.iflytek.dapian.app.statistics.StatisticsAgent;
import com.iflytek.dapian.app.utils.DisplayHelper;
import com.iflytek.dapian.app.utils.LogUtils;
import com.iflytek.dapian.app.utils.StringChecks;
import com.iflytek.dapian.app.utils.ToastUtils;
import com.iflytek.dapian.app.views.Dismissable;
import com.iflytek.dapian.app.views.NoSlideViewPager;
import com.iflytek.dapian.app.views.TelescopicViewGroup;

import java.util.List;

public class UserCenterFragment extends BaseFragment implements View.OnClickListener,
        ImageLoadingListener, Dismissable {
    /**
     * Holds one fragment per tab, indexed the same way as currentTab: 0 and 1 are MvListFragment,
     * and 2 is TagMvListFragment.
     */
    Fragment[] fragments = new Fragment[3];
    UserInfo userInfo;
    ImUserInfo chatUser = new ImUserInfo();
    // 当前展示的用户 id / 可能是自己，可能不是自己
    private int userId;
    private String currentTabTag;

    TelescopicViewGroup telescopicGroup;
    private NoSlideViewPager viewPager;
    private CustomFragmentPagerAdapter pagerAdapter;

    int currentTab;

    // 用户基本信息
    private ImageView backgroundImage;
    private RelativeLayout infoLayout;
    private ImageView avatarImage;
    private ImageView editButton;
    private TextView nicknameText;
    private TextView signatureText;
    // 账户关注/粉丝信息
    private LinearLayout countsLayout;
    private LinearLayout followersLayout;
    private LinearLayout followingLayout;
    TextView followersCountText;
    TextView followingCountText;
    // Tab 相关
    private TextView tabMvCount;
    private View tabMvIndicator;
    private TextView tabLikeCount;
    private View tabLikeIndicator;
    private TextView tabTagCount;
    private View tabTagIndicator;
    private LinearLayout tabMvLayout;
    private LinearLayout tabLikeLayout;
    private LinearLayout tabTagLayout;
    TextView tabMvTitle;
    TextView tabLikeTitle;
    TextView tabTagTitle;

    UserInfoCallback listener;

    /**
     * Stays 0 until initData runs, and resetTabs and onPause do nothing for a value of 0.
     */
    int userType = 0;// 用户类型，本人为1，他人为2

    /**
     * Uses the default avatar for an empty uri, while loading and on failure; images are cached in
     * memory and on disk and decoded as RGB_565.
     */
    private DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.user_icon_default_main)
            .showImageOnLoading(R.drawable.user_icon_default_main)
            .showImageOnFail(R.drawable.user_icon_default_main)
            .cacheOnDisc(true).cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
    /**
     * Set in onResume and read in onPause to log how long the page was visible.
     */
    private long pageStartTime;

    /**
     * A dialog is shown only when withLoading is true, and the cache is used only for the
     * logged-in user's own profile on that same path. When the viewer is logged in and viewing
     * someone else, oid carries the viewer's id. For example, a logged-in user 42 viewing user 7
     * sends uid 7 and oid 42 with no cache. The reply goes to UserCenterUserInfoHandler, which is
     * bound to this userId.
     */
    private void loadUserDetail(int userId, boolean withLoading) {
        if (withLoading) {
            BaseFragmentActivity fragmentActivity = (BaseFragmentActivity) getFragmentActivity();
            fragmentActivity.createDialog("\u6b63\u5728\u52a0\u8f7d\u4fe1\u606f\uff0c\u8bf7\u7b49\u5f85\uff01", false,
                    null);
        }
        ApiRequest userDetailRequest = new ApiRequest(
                "showUserDetail");
        userDetailRequest.put("uid", userId);

        if (UserManager.getInstance().isLogin()
                && UserManager.getInstance().getCurrentUser().getId() == userId
                && withLoading) {
            userDetailRequest.setShouldCache(true);
        } else {
            userDetailRequest.setShouldCache(false);
        }

        if (UserManager.getInstance().isLogin()
                && UserManager.getInstance().getCurrentUser().getId() != userId) {
            userDetailRequest.put("oid", UserManager.getInstance()
                    .getCurrentUser().getId());
        }

        RequestDispatcher.send(getFragmentActivity(), userDetailRequest,
                null, new UserCenterUserInfoHandler(this, userId));
    }

    void showUserInfo(UserInfo userInfo) {
        // Passing this as the listener makes onLoadingComplete build the blurred background from
        // the avatar.
        ImageLoader.getInstance().displayImage(userInfo.getAvatar(),
                avatarImage, avatarOptions, this);
        // On the user's own profile, the fresh avatar is copied into the cached current user.
        if (userType == 1) {
            UserManager.getInstance().getCurrentUser()
                    .setAvatar(userInfo.getAvatar());
        }

        nicknameText.setText(userInfo.getNickName());
        // Only the exact value male gets the male icon; any other gender value takes the other
        // icon.
        nicknameText.setCompoundDrawables(null, null, DisplayHelper
                .getGenderIcon("male".equals(userInfo.getGender())), null);
        // A blank signature falls back to the hint; the text is emptied in that branch.
        if (StringChecks.isNotBlank(userInfo.getSignature())) {
            signatureText.setText(userInfo.getSignature());
        } else {
            signatureText.setText("");
            signatureText.setHint(getString(R.string.signature_hint));
        }
    }

    /**
     * Highlights the title and count and shows the indicator for index 0, 1 or 2; any other index
     * greys all three and hides every indicator.
     */
    private void updateTabColors(int currentTab) {
        tabMvTitle
                .setTextColor(resolveColor(currentTab == 0 ? R.color.actionbar_selected_title_color
                        : R.color.actionbar_title_color));
        tabMvCount
                .setTextColor(resolveColor(currentTab == 0 ? R.color.actionbar_selected_title_color
                        : R.color.actionbar_title_color));
        tabMvIndicator.setVisibility(currentTab == 0 ? View.VISIBLE
                : View.INVISIBLE);

        tabLikeTitle.setTextColor(resolveColor(currentTab == 1 ? R.color.actionbar_selected_title_color
                : R.color.actionbar_title_color));
        tabLikeCount.setTextColor(resolveColor(currentTab == 1 ? R.color.actionbar_selected_title_color
                : R.color.actionbar_title_color));
        tabLikeIndicator.setVisibility(currentTab == 1 ? View.VISIBLE
                : View.INVISIBLE);

        tabTagTitle.setTextColor(resolveColor(currentTab == 2 ? R.color.actionbar_selected_title_color
                : R.color.actionbar_title_color));
        tabTagCount.setTextColor(resolveColor(currentTab == 2 ? R.color.actionbar_selected_title_color
                : R.color.actionbar_title_color));
        tabTagIndicator.setVisibility(currentTab == 2 ? View.VISIBLE
                : View.INVISIBLE);
    }

    /**
     * Needs the fragment to be attached, because the colour comes from the activity's resources.
     */
    private int resolveColor(int color) {
        return getFragmentActivity().getResources().getColor(color);
    }

    /**
     * False whenever no one is logged in, whatever the id.
     */
    static boolean isCurrentUser(int userId) {
        return UserManager.getInstance().isLogin()
                && UserManager.getInstance().getCurrentUser().getId() == userId;
    }

    /**
     * Shows the pager, which initData hid, on the first tab without animation, and shows the edit
     * button only on the user's own profile.
     */
    private void resetTabs() {
        viewPager.setVisibility(View.VISIBLE);
        viewPager.setCurrentItem(0, false);
        updateTabColors(0);
        if (userType == 1) {
            editButton.setVisibility(View.VISIBLE);
        } else if (userType == 2) {
            editButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.user_center_fragment;
    }

    public final void setListener(UserInfoCallback listener) {
        this.listener = listener;
    }

    /**
     * No-op before initViews has set telescopicGroup. target must not be null.
     */
    public final void refreshTab(String target) {
        // currentTabTag is set only by dismiss, so no reset happens until the first pull refresh
        // has chosen a tab.
        if (telescopicGroup != null && target.equals(currentTabTag)) {
            telescopicGroup.resetScrollState();
        }
    }

    @Override
    protected final void initViews() {
        // 主界面基本容器
        telescopicGroup = (TelescopicViewGroup) findView(R.id.ucf_telescopic_group);
        // The same info group view is watched for layout here and then searched below for the
        // header widgets.
        telescopicGroup.observeLayout(findView(R.id.ucf_info_group));
        telescopicGroup.setTargetView(findView(R.id.ucf_background_image));
        telescopicGroup.setRefreshView(findView(R.id.ucf_myvideo_layout));
        telescopicGroup.setHeaderView(findView(R.id.ucf_viewpager));
        telescopicGroup.setFooterView(findView(R.id.ucf_footer_layout));
        telescopicGroup.setBottomView(findView(R.id.ucf_telescopic_group));
        // The extra offset equals the refresh header height, read from dimension resources and cut
        // to whole pixels.
        telescopicGroup.setExtraOffset((int) getResources().getDimension(R.dimen.refresh_header_height));
        telescopicGroup.setScrollInterceptor(new UserCenterCanScrollChecker(this));
        // 放中间列表的 ViewPager
        viewPager = (NoSlideViewPager) findView(R.id.ucf_viewpager);
        backgroundImage = (ImageView) findView(R.id.ucf_background_image);
        // 用户基本信息
        View infoLayout = findView(R.id.ucf_info_group);
        this.infoLayout = (RelativeLayout) infoLayout
                .findViewById(R.id.ucf_info_layout);
        avatarImage = (ImageView) infoLayout
                .findViewById(R.id.iv_action_img);

        editButton = (ImageView) infoLayout.findViewById(R.id.ucf_settings_btn);
        nicknameText = (TextView) infoLayout
                .findViewById(R.id.ucf_nickname_text);
        signatureText = (TextView) infoLayout
                .findViewById(R.id.ucf_signature_text);
        // 关注 / 粉丝 信息
        countsLayout = (LinearLayout) infoLayout
                .findViewById(R.id.ucf_counts_group);
        followersLayout = (LinearLayout) infoLayout
                .findViewById(R.id.ucf_followers_group);
        followingLayout = (LinearLayout) infoLayout
                .findViewById(R.id.ucf_following_group);
        followersCountText = (TextView) infoLayout
                .findViewById(R.id.ucf_followers_count_text);
        followingCountText = (TextView) infoLayout
                .findViewById(R.id.ucf_following_count_text);
        // Tab列表
        tabMvLayout = (LinearLayout) findView(R.id.ucf_tab_mv_layout);
        tabLikeLayout = (LinearLayout) findView(R.id.ucf_tab_like_layout);
        tabTagLayout = (LinearLayout) findView(R.id.ucf_tab_tag_layout);

        tabMvTitle = (TextView) findView(R.id.ucf_tab_mv_title);
        tabLikeTitle = (TextView) findView(R.id.ucf_tab_like_title);
        tabTagTitle = (TextView) findView(R.id.ucf_tab_tag_title);

        tabMvCount = (TextView) findView(R.id.ucf_tab_mv_count);
        tabMvIndicator = findView(R.id.ucf_tab_mv_indicator);
        tabLikeCount = (TextView) findView(R.id.ucf_tab_like_count);
        tabLikeIndicator = findView(R.id.ucf_tab_like_indicator);
        tabTagCount = (TextView) findView(R.id.ucf_tab_tag_count);
        tabTagIndicator = findView(R.id.ucf_tab_tag_indicator);
    }

    /**
     * Sends the logged-in user's id as uid and the target as fid, behind a dialog the user can
     * cancel; UserCenterFollowHandler handles the reply.
     */
    public final void followUser(int userId) {
        com.umeng.a.a_2.a(MiguMvApplication.getInstance(), "T-0-07");
        BaseFragmentActivity fragmentActivity = (BaseFragmentActivity) getFragmentActivity();
        fragmentActivity.createDialog("\u5173\u6ce8\u4e2d\uff0c\u8bf7\u7a0d\u540e...", true, null);
        ApiRequest followRequest = new ApiRequest("followUser");
        followRequest.put("uid", UserManager.getInstance().getCurrentUser().getId());
        followRequest.put("fid", userId);

        RequestDispatcher.send(getFragmentActivity(), followRequest, null,
                new UserCenterFollowHandler(this));
    }

    @Override
    protected final void initData() {
        Bundle argument = getArguments();
        // No arguments means the user's own profile; otherwise the userid argument chooses whose
        // profile is shown.
        if (argument == null) {
            // 展示自己的主界面
            userId = UserManager.getInstance().getCurrentUser().getId();
            userType = 1;// 表示本人
        } else {
            // 展示他人的主界面
            userId = argument.getInt("userid");
            userType = 2;// 表示他人
        }

        // The pager stays hidden until resetTabs makes it visible once the new fragments are in
        // place.
        viewPager.setVisibility(View.INVISIBLE);
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        // initData can run again from onResume, so child fragments left from an earlier run are
        // removed before new ones are created. commitAllowingStateLoss lets this go ahead even
        // after the state has been saved.
        List<Fragment> fragmentList = fragmentManager.getFragments();
        if (fragmentList != null) {
            for (Fragment fragment : fragmentList) {
                fragmentTransaction.remove(fragment);
            }
        }
        fragmentTransaction.commitAllowingStateLoss();
        Bundle mvBundle = new Bundle();
        mvBundle.putInt("userid", userId);
        // The type argument tells the two MvListFragment tabs apart: 0 for the MV list and 1 for
        // the like list.
        mvBundle.putInt("type", 0);
        mvBundle.putInt("usertype", userType);
        fragments[0] = new MvListFragment(this);
        fragments[0].setArguments(mvBundle);

        fragments[1] = new MvListFragment(this);
        Bundle likeBundle = new Bundle();
        likeBundle.putInt("userid", userId);
        likeBundle.putInt("type", 1);
        likeBundle.putInt("usertype", userType);
        fragments[1].setArguments(likeBundle);

        fragments[2] = new TagMvListFragment(this);
        Bundle tagBundle = new Bundle();
        tagBundle.putInt("userid", userId);
        tagBundle.putInt("usertype", userType);
        fragments[2].setArguments(tagBundle);

        pagerAdapter = new CustomFragmentPagerAdapter(
                getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new UserCenterPageChangeListener(this));
        resetTabs();
        // The first load shows a dialog, so for the user's own profile the request may be served
        // from cache.
        loadUserDetail(userId, true);
    }

    /**
     * Mirrors followUser, sending the unFollowUser request with the same uid and fid pair and a
     * cancelable dialog; UserCenterUnfollowHandler handles the reply.
     */
    public final void unfollowUser(int userId) {
        BaseFragmentActivity fragmentActivity = (BaseFragmentActivity) getFragmentActivity();
        fragmentActivity.createDialog("\u53d6\u6d88\u5173\u6ce8\u4e2d\uff0c\u8bf7\u7a0d\u540e...", true, null);
        ApiRequest unfollowRequest = new ApiRequest(
                "unFollowUser");
        unfollowRequest.put("uid", UserManager.getInstance().getCurrentUser()
                .getId());
        unfollowRequest.put("fid", userId);

        RequestDispatcher.send(getFragmentActivity(), unfollowRequest, null,
                new UserCenterUnfollowHandler(this));
    }

    @Override
    protected final void initListeners() {
        // This fragment is the telescopic group's refresh listener, which is how a pull gesture
        // reaches dismiss.
        telescopicGroup.setRefreshListener(this);
        avatarImage.setOnClickListener(this);
        editButton.setOnClickListener(this);
        followersLayout.setOnClickListener(this);
        followingLayout.setOnClickListener(this);
        tabMvLayout.setOnClickListener(this);
        tabLikeLayout.setOnClickListener(this);
        tabTagLayout.setOnClickListener(this);
    }

    @Override
    public final void dismiss() {
        LogUtils.logInfo();
        // Guards the array index below, so a currentTab of 3 or more does nothing.
        if (fragments == null || fragments.length <= currentTab) {
            return;
        }

        switch (currentTab) {
            case 0:
                // Each tab reloads the details with withLoading false, so there is no dialog and
                // no cache, then reloads its own list. It also records its tag for refreshTab: MV,
                // ZAN or TAG.
                loadUserDetail(userId, false);
                MvListFragment mvFragment = (MvListFragment) fragments[currentTab];
                currentTabTag = "MV";
                mvFragment.loadUserMvs(userId, true);
                break;

            case 1:
                loadUserDetail(userId, false);
                MvListFragment zanFragment = (MvListFragment) fragments[currentTab];
                currentTabTag = "ZAN";
                zanFragment.loadFollowMvs(userId, true);
                break;

            case 2:
                loadUserDetail(userId, false);
                TagMvListFragment tagFragment = (TagMvListFragment) fragments[currentTab];
                currentTabTag = "TAG";
                tagFragment.loadTagList(userId, true);
                break;

            default:
                break;
        }
    }

    public final void openChat() {
        UserChatActivity.startActivity(getFragmentActivity(), chatUser);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The large avatar uses the viewer's own stored info when the profile is theirs; without
        // loaded userInfo only a toast is shown. Either way, an event id is then sent that depends
        // on whether the profile is the viewer's own.
        if (viewId == R.id.iv_action_img) {
            if (userInfo != null) {
                if (!isCurrentUser(userId)) {
                    ShowLargeHeadImageActivity.startActivity(getActivity(),
                            userInfo.getAvatar(), userInfo.getNickName());
                } else {
                    ShowLargeHeadImageActivity.startActivity(getActivity(),
                            UserManager.getMyUserInfo().getAvatar(),
                            UserManager.getMyUserInfo().getNickName());
                }

            } else {
                ToastUtils.showToast("\u67e5\u770b\u5927\u56fe\u5931\u8d25\uff01");
            }
            if (isCurrentUser(userId)) {
                com.umeng.a.a_2.a(MiguMvApplication.getInstance(), "R-0-07");
            } else {
                com.umeng.a.a_2.a(MiguMvApplication.getInstance(), "RT-0-03");
            }
        } else if (viewId == R.id.ucf_settings_btn) {
            // 点击进入用户资料展示界面
            UserInfomationActivity.start(getFragmentActivity());
        } else if (viewId == R.id.ucf_followers_group) {
            FollowOrRelationActivity.startFollows(getFragmentActivity(), userId);
        } else if (viewId == R.id.ucf_following_group) {
            FollowOrRelationActivity.start(getFragmentActivity(), userId);
        } else if (viewId == R.id.ucf_tab_mv_layout) {
            // Each tab click switches the page without animation and updates the tab highlight to
            // match.
            viewPager.setCurrentItem(0, false);
            updateTabColors(0);
        } else if (viewId == R.id.ucf_tab_like_layout) {
            viewPager.setCurrentItem(1, false);
            updateTabColors(1);
        } else if (viewId == R.id.ucf_tab_tag_layout) {
            viewPager.setCurrentItem(2, false);
            updateTabColors(2);
        }
    }

    @Override
    public void onDestroy() {
        // Requires initViews to have run, because telescopicGroup is used without a null check.
        telescopicGroup.removeLayoutListener();
        super.onDestroy();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Blurs the avatar and shows it as the background at alpha 70 out of 255. Any exception is
        // swallowed, so the old background stays.
        if (loadedImage != null) {
            try {
                Bitmap bitmap = com.netease.ld.helper.BlurHelper.getInstance().blur(loadedImage, 6f);
                Drawable drawable = new BitmapDrawable(bitmap);
                drawable.setAlpha(70);
                backgroundImage.setImageDrawable(drawable);
            } catch (Exception e) {
            }
        }

    }

    @Override
    public void onLoadingFailed(String imageUri, View view,
                                FailReason failReason) {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onPause() {
        // The duration is logged under a different page id for the user's own profile and for
        // another user's, and nothing is logged while userType is 0.
        if (userType == 1) {
            // 用户主页
            StatisticsAgent.logPageDuration("R-0-00",
                    (System.currentTimeMillis() - pageStartTime));
        } else if (userType == 2) {
            // 他人主页
            StatisticsAgent.logPageDuration("RT-0-00",
                    (System.currentTimeMillis() - pageStartTime));
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        pageStartTime = System.currentTimeMillis();
        // 只有展示自己的用户界面时才去刷新Tab列表，展示别人的时候不需要
        Bundle bundle = getArguments();
        // Only the user's own profile, which has no arguments, follows account changes. If the
        // logged-in id no longer matches userId, the page is rebuilt for the new account.
        if (bundle == null
                && UserManager.getInstance().isLogin() // 已经登录
                && UserManager.getInstance().getCurrentUser().getId() != userId) {
            // userId与已登录用户Id不一致，即切换了登录账号
            userId = UserManager.getInstance().getCurrentUser().getId();// 切换成登录的用户
            initData();
        }
        // The header is refreshed from the cached current user on every resume, so edits made
        // elsewhere show up without a request.
        if (isCurrentUser(userId)) {
            this.showUserInfo(UserManager.getInstance().getCurrentUser());
        }
        super.onResume();
    }

}
