/*
 * Caches, in one shared instance, the recommended tags, each tag's MV list, each tag's set of
 * users who liked MVs, and the next page to request for each. Load methods build an ApiRequest
 * plus a Bundle that echoes its type, tag and page, and send both through RequestDispatcher with
 * this instance as the result handler. result() reads the Bundle back from result.tag, stores the
 * parsed page and advances the counter. Storing MVs triggers checkRelation and checkFollowMV
 * requests for the tag and callback last given to loadMvs, and their responses patch friendStatus
 * and isPraised on the cached MVs.
 */
package com.iflytek.dapian.app.mvcache;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.domain.FollowMvStatus;
import com.iflytek.dapian.app.domain.FriendRelation;
import com.iflytek.dapian.app.domain.mv.RecommendInfo;
import com.iflytek.dapian.app.domain.mv.RecommendTag;
import com.iflytek.dapian.app.domain.user.UserInfo;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;
import com.iflytek.dapian.app.request.ApiRequest;
import com.iflytek.dapian.app.request.RequestDispatcher;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultCallback;
import com.iflytek.dapian.app.request.ResultHandlerCache;
import com.iflytek.dapian.app.request.ResultUiCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * MV列表的cache，tag下的MV列表、tag下喜欢MV的用户列表
 */
public class MvListCache implements ResultCallback {

    private static final String TAG = MvListCache.class.getSimpleName();

    /**
     * Created by getInstance() on first use; register() hands this same instance to every request
     * as its result handler.
     */
    private static MvListCache instance = null;

    /** ui回调 */
    private ResultUiCallback lastCallback;
    /**
     * Tag last passed to loadMvs; paired with lastCallback, it decides which tag's MVs the friend
     * and praise checks cover whenever any MV list is stored.
     */
    private String lastTag;
    private Handler handler = new Handler(MiguMvApplication.getInstance().getMainLooper());

    /** 标签最后一页 */
    private int recommendPage;
    /** 推荐标签MV列表最后一页 */
    private Map<String, Integer> mvPageByTag;
    /** 推荐标签MV点赞用户列表最后一页 */
    private Map<String, Integer> mvUserPageByTag;
    /** 推荐标签列表 */
    private List<RecommendTag> recommendTags;
    /**
     * {tag name: MV list}; page 1 replaces the list, later pages append to it in place, and the
     * check responses rewrite fields on the MV objects inside it.
     */
    private Map<String, List<UserMvDetailInfo>> mvsByTag;
    /** {标签名：喜欢MV的用户列表}，每个标签名下的用户列表保证uid没有重复 */
    private Map<String, Set<UserInfo>> mvUsersByTag;

    /**
     * Replaces the tag's list, then runs both checks. These use lastTag and lastCallback, so they
     * cover the tag last passed to loadMvs, which can differ from tag here, e.g. while first-page
     * recommend tags are being stored.
     */
    private void setMvsForTag(List<UserMvDetailInfo> mvs, String tag) {
        mvsByTag.put(tag, mvs);
        checkFriendStatusOfCurrent();
        checkFollowOfCurrent();
    }

    /**
     * Returns the cached list itself, or null when the cache is empty, tag is empty or the tag is
     * unknown. With no user logged in, every MV in it is first reset to isPraised "false" and
     * friendStatus "none", so per-user state from an earlier login is not returned.
     */
    public final List<UserMvDetailInfo> getMvs(String tag) {
        List<UserMvDetailInfo> result = null;
        if (null != mvsByTag && !mvsByTag.isEmpty() && !TextUtils.isEmpty(tag)) {
            result = mvsByTag.get(tag);
            // filter
            if (!UserManager.getInstance().isLogin()) {
                if (null != result && !result.isEmpty()) {
                    for (UserMvDetailInfo m : result) {
                        m.isPraised = "false";
                        m.friendStatus = "none";
                    }
                }
            }
        }
        return result;
    }

    /**
     * Creates the instance on the first call; later calls return the same one.
     */
    public static MvListCache getInstance() {
        if (null == instance) {
            instance = new MvListCache();
        }
        return instance;
    }

    private MvListCache() {
        resetState();
    }

    /** 清空缓存 */
    private void resetState() {
        // Page counters restart at 1 in fresh maps, while the tag list and both data maps are
        // emptied in place. MV lists already returned by getMvs keep their contents because only
        // the map entries are dropped.
        recommendPage = 1;
        mvPageByTag = new HashMap<String, Integer>();
        mvUserPageByTag = new HashMap<String, Integer>();
        if (null != recommendTags) {
            recommendTags.clear();
        } else {
            recommendTags = new ArrayList<RecommendTag>();
        }
        if (null != mvsByTag) {
            mvsByTag.clear();
        } else {
            mvsByTag = new HashMap<String, List<UserMvDetailInfo>>();
        }
        if (null != mvUsersByTag) {
            mvUsersByTag.clear();
        } else {
            mvUsersByTag = new HashMap<String, Set<UserInfo>>();
        }
    }

    /**
     * Appends into the existing list object, so a list handed out earlier grows as well. If the
     * tag has no list or an empty one, mvs itself becomes the stored list. Shares the lock on this
     * with getMvPage and setMvPage.
     */
    private synchronized void appendMvsForTag(List<UserMvDetailInfo> mvs, String tag) {
        List<UserMvDetailInfo> dataList = mvsByTag.get(tag);
        if (dataList != null && !dataList.isEmpty()) {
            dataList.addAll(mvs);
            mvsByTag.put(tag, dataList);
        } else {
            mvsByTag.put(tag, mvs);
        }
        checkFriendStatusOfCurrent();
        checkFollowOfCurrent();
    }

    private void checkFriendStatusOfCurrent() {
        checkFriendStatus(this.lastTag, this.lastCallback);
    }

    /**
     * 获取对应标签的下一页MV，并记住该标签和回调供之后的朋友关系、点赞检查使用
     */
    public final void loadMvs(final String tag, ResultUiCallback callback) {
        // Next page stored for tag, or 1 for a tag seen for the first time; e.g. after pages 1 and
        // 2 have arrived from the network it is 3.
        final int page = getMvPage(tag);
        // figure out the request
        ApiRequest request = new ApiRequest("listMV");
        request.put("limit", 10);
        request.put("page", page);
        request.put("tag", tag);
        // Only the first page asks for response caching; later pages are sent with caching off.
        if (1 == page) {
            // refresh
            request.setShouldCache(true);
        } else {
            request.setShouldCache(false);
        }
        // req params
        Bundle reqeustTag = new Bundle();
        reqeustTag.putString("requestType", "listMV");
        reqeustTag.putString("relateTag", tag);
        reqeustTag.putInt("curPageOfMvOfTag", page);
        reqeustTag.putInt("limit", 10);
        // dispatcher
        Context app = MiguMvApplication.getInstance().getApplicationContext();
        // Set before sending so the checks triggered when this page is stored use this tag and
        // callback. A later loadMvs call overwrites them, and a null callback stored here makes
        // checkFriendStatus and checkPraised send nothing.
        this.lastCallback = callback;
        this.lastTag = tag;
        RequestDispatcher.send(app, request, //
                reqeustTag, //
                register(request), (callback != null) ? callback : defaultCallback());
    }

    /** 加载下一页推荐标签 */
    public final void loadRecommendTags(final ResultUiCallback callback) {
        // result() decides first page versus later page from recommendPage at response time, not
        // from the curPageOfMvOfTag in this Bundle.
        final int page = recommendPage;
        ApiRequest request = new ApiRequest("listRecommendTag");
        // Three tags per page; each tag carries its own MVs, which result() stores under the tag
        // name.
        request.put("limit", 3);
        request.put("page", page);
        if (page == 1) {
            request.setShouldCache(true);
        } else {
            request.setShouldCache(false);
        }
        // keep parameter
        Bundle reqTag = new Bundle();
        reqTag.putString("requestType", "listRecommendTag");
        reqTag.putInt("limit", 3);
        reqTag.putInt("curPageOfMvOfTag", page);
        Context app = MiguMvApplication.getInstance().getApplicationContext();
        RequestDispatcher.send(app, request, //
                reqTag, //
                register(request), //
                (callback != null) ? callback : defaultCallback());
    }

    private ResultUiCallback defaultCallback() {
        return new NoOpCallback(this);
    }

    /** 加载某个标签下喜欢MV的用户列表的下一页 */
    public final void loadMvUsers(String tag, ResultUiCallback callback) {
        // Next page from mvUserPageByTag, or 1 for a tag not yet loaded.
        final int page = getMvUserPage(tag);
        requestMvUsers(tag, page, callback);
    }

    /** 加载某个标签下喜欢MV的用户列表的第一页 */
    public static void loadFirstPageMvUsers(String tag, ResultUiCallback callback) {
        // Requests page 1 without touching mvUserPageByTag. When the response arrives, result()
        // still replaces the tag's user set and stores the next page, e.g. 2 for a network
        // response.
        requestMvUsers(tag, 1, callback);
    }

    /** 请求某个标签下喜欢MV的用户列表的指定页 */
    private static void requestMvUsers(String tag, int page, ResultUiCallback callback) {
        // Static so that loadFirstPageMvUsers can use it; the response still reaches the singleton
        // through register().
        ApiRequest request = new ApiRequest("listMVUser");
        request.put("tag", tag);
        request.put("page", page);
        request.put("limit", 10);
        Context app = MiguMvApplication.getInstance().getApplicationContext();
        Bundle reqTag = new Bundle();
        reqTag.putString("requestType", "listMVUser");
        reqTag.putInt("curPageOfMvOfTag", page);
        reqTag.putString("relateTag", tag);
        reqTag.putInt("limit", 10);
        RequestDispatcher.send(app, request, reqTag, //
                register(request), callback);
    }

    /**
     * 
     * 
     * <li>重新加载某个tag的mvs<br>
     * <br>
     * <br>
     */
    public final void reloadMvs(String tag, ResultUiCallback callback) {
        // Resetting the counter to 1 makes loadMvs send a cacheable first-page request whose
        // response replaces the tag's list instead of extending it.
        mvPageByTag.put(tag, 1);
        loadMvs(tag, callback);
    }

    /**
     * Registers the singleton under the request's cache key in ResultHandlerCache and returns it
     * as the ResultCallback, so responses to requests from this class reach result().
     */
    private static ResultCallback register(ApiRequest request) {
        ResultHandlerCache.getInstance().register(request.getCacheKey(), //
                MvListCache.getInstance());
        return MvListCache.getInstance();
    }

    /**
     * 获取推荐标签<br>
     * <br>
     * 
     */
    public final List<RecommendInfo> getRecommendInfos() {
        // One RecommendInfo per tag, in recommendTags order, each paired with the MV list stored
        // under the tag name (null if none). Returns null rather than an empty list when no tags
        // are cached.
        List<RecommendInfo> recommends = null;
        if (null != recommendTags && !recommendTags.isEmpty()) {
            recommends = new ArrayList<RecommendInfo>();
            for (RecommendTag tag : recommendTags) {
                RecommendInfo recommend = new RecommendInfo();
                recommend.setTag(tag);
                List<UserMvDetailInfo> mvs = null;
                if (null != mvsByTag && !mvsByTag.isEmpty()) {
                    mvs = mvsByTag.get(tag.getName());
                }
                recommend.setMvs(mvs);
                recommends.add(recommend);
            }
        }

        return recommends;
    }

    /**
     * 刷新推荐tag 1页
     */
    public final void refresh(ResultUiCallback callback) {
        // Clears all tags, MVs, users and page counters first, so the tag request goes out as page
        // 1 and its response rebuilds the tag list.
        resetState();
        loadRecommendTags(callback);
    }

    /**
     * Stores 1 for an unseen tag, so the counter exists before setMvPage overwrites it when the
     * response comes.
     */
    private int getMvPage(String tag) {
        int result;
        synchronized (this) {
            Integer page = mvPageByTag.get(tag);
            if (null != page) {
                result = page;
            } else {
                result = 1;
                mvPageByTag.put(tag, result);
            }
        }
        return result;
    }

    private void addRecommendTag(RecommendTag recommend) {
        if (null == recommendTags) {
            recommendTags = new ArrayList<RecommendTag>();
        }
        recommendTags.add(recommend);
    }

    /**
     * Used for tag pages after the first. Each tag is appended, its MVs are appended to any list
     * already stored under that name, and both checks run once per tag.
     */
    private void addRecommendTags(List<RecommendTag> newRecommendTags) {
        for (RecommendTag tag : newRecommendTags) {
            addRecommendTag(tag);
            appendMvsForTag(tag.getMvs(), tag.getName());
        }
    }

    /**
     * null for a non-200 status; otherwise whatever getListBody yields.
     */
    public static List<RecommendTag> parseRecommendTags(ResponseResult result) {
        List<RecommendTag> recommendTags = null;
        if (200 == result.resultJson.status) {
            recommendTags = result.resultJson.getListBody(RecommendTag.class);
        }
        return recommendTags;
    }

    private void checkFollowOfCurrent() {
        checkPraised(this.lastTag, this.lastCallback);
    }

    @Override
    public void result(VolleyError error, //
            ResponseResult result) {
        // 获取请求类型
        Bundle reqTag = (Bundle) result.tag;
        // Each list branch stores data and advances its page counter only when the status is 200
        // and the parsed list is non-empty. An empty page leaves the counter unchanged, so the
        // next load asks for the same page again.
        final String requestType = reqTag.getString("requestType");
        if ("listRecommendTag".equals(requestType)) {
            if (200 == result.resultJson.status) {
                // A keepAlive response keeps the current page, so the next load requests it again;
                // otherwise page 1 becomes 2.
                int newPage = recommendPage;
                if (!result.keepAlive) {
                    // 不是从缓存中拿到的数据
                    newPage++;
                }
                List<RecommendTag> local = parseRecommendTags(result);
                if ((null != local) && !local.isEmpty()) {
                    // First page: rebuild the tag list from scratch and replace each tag's MVs.
                    // recommendPage still holds the old value here because the commit below runs
                    // after storing.
                    if (1 == recommendPage) {
                        // first page
                        if (null == recommendTags) {
                            recommendTags = new ArrayList<RecommendTag>();
                        } else {
                            recommendTags.clear();
                        }
                        // generate mvs
                        for (RecommendTag tag : local) {
                            addRecommendTag(tag);
                            setMvsForTag(tag.getMvs(), tag.getName());
                        }
                    } else {
                        // other page
                        addRecommendTags(local);
                    }
                    // commit
                    recommendPage = newPage;
                }
            }
        } else if ("listMV".equals(requestType)) {
            if (200 == result.resultJson.status) {
                Bundle reqParams = (Bundle) result.tag;
                final String tag = reqParams.getString("relateTag");
                // The page comes from the Bundle, not from mvPageByTag, so the data is filed under
                // the page it was requested for.
                final int page = reqParams.getInt("curPageOfMvOfTag");
                int nextPage = page;
                if (!result.keepAlive) {
                    // 不是从缓存中拿到的数据
                    nextPage++;
                }
                List<UserMvDetailInfo> data = parseMvList(result);
                if ((null != data) && (!data.isEmpty())) {
                    // Page 1 replaces the tag's list, e.g. after reloadMvs; page 2 and later
                    // append to it.
                    if (1 == page) {
                        setMvsForTag(data, tag);
                    } else {
                        appendMvsForTag(data, tag);
                    }
                    // commit
                    setMvPage(tag, nextPage);
                }
            }
        } else if ("listMVUser".equals(requestType)) {
            if (200 == result.resultJson.status) {
                Bundle reqParams = (Bundle) result.tag;
                final String tag = reqParams.getString("relateTag");
                final int page = reqParams.getInt("curPageOfMvOfTag");
                int nextPage = page;
                if (!result.keepAlive) {
                    // 不是从缓存中拿到的数据
                    nextPage++;
                }
                // parseUserList has already merged duplicates within this page. The sets below
                // also drop users repeated across pages, going by UserInfo's equals and hashCode.
                List<UserInfo> data = parseUserList(result);
                if (null != data && !data.isEmpty()) {
                    // Page 1 starts a new set for the tag. Later pages merge into the existing
                    // set, creating it if page 1 never arrived.
                    if (1 == page) {
                        // user list of mv list
                        if (null == mvUsersByTag) {
                            mvUsersByTag = new HashMap<String, Set<UserInfo>>();
                        }
                        Set<UserInfo> users = new HashSet<UserInfo>();
                        users.addAll(data);
                        mvUsersByTag.put(tag, users);
                    } else {
                        if (null == mvUsersByTag) {
                            mvUsersByTag = new HashMap<String, Set<UserInfo>>();
                        }
                        Set<UserInfo> users = mvUsersByTag.get(tag);
                        if (users == null) {
                            users = new HashSet<UserInfo>();
                        }
                        users.addAll(data);
                        mvUsersByTag.put(tag, users);
                    }
                    // Next page for loadMvUsers, e.g. page 3 from the network stores 4.
                    mvUserPageByTag.put(tag, nextPage);
                }
            }
        } else if ("checkRelation".equals(requestType)) {
            applyFriendRelations(result);
        } else if ("checkFollowMV".equals(requestType)) {
            applyFollowStatus(result);
        }
    }

    /**
     * Applies only if the uid saved in the Bundle is still the logged-in user, so a response from
     * an earlier session is dropped. Each cached MV of the tag whose uuid equals a status's mid
     * takes that status's follow value as isPraised; when several statuses match, the last one
     * wins.
     */
    private void applyFollowStatus(ResponseResult result) {
        if (200 == result.resultJson.status) {
            Bundle reqParams = (Bundle) result.tag;
            int uid = reqParams.getInt("uid");
            final String tag = reqParams.getString("tag");
            if (UserManager.getInstance().isLogin() //
                    && //
                    (uid == UserManager.getInstance().getCurrentUser().getId())) {
                // still in the same session
                List<UserMvDetailInfo> mvs = mvsByTag.get(tag);
                if (null != mvs && !mvs.isEmpty()) {
                    List<FollowMvStatus> statusList = result.resultJson.getListBody(FollowMvStatus.class);
                    if (null != statusList && !statusList.isEmpty()) {
                        for (UserMvDetailInfo mv : mvs) {
                            for (FollowMvStatus status : statusList) {
                                if (mv.uuid.equals(status.mid)) {
                                    mv.isPraised = status.follow;
                                }
                            }
                        }
                        mvsByTag.put(tag, mvs);
                    }
                }
            }
        }
    }

    /**
     * Uses the same session check as applyFollowStatus. Each returned relation is written to
     * matching MVs under every tag, not only the tag that triggered the check. A null body leaves
     * everything unchanged.
     */
    private void applyFriendRelations(ResponseResult result) {
        if (200 == result.resultJson.status) {
            Bundle reqParams = (Bundle) result.tag;
            int uid = reqParams.getInt("uid");
            if (UserManager.getInstance().isLogin() //
                    && //
                    (uid == UserManager.getInstance().getCurrentUser().getId())) {
                // still in the same session

                List<FriendRelation> relations = result.resultJson.getListBody(FriendRelation.class);
                if (null == relations) {
                    return;
                }
                for (FriendRelation relation : relations) {
                    for (List<UserMvDetailInfo> list : mvsByTag.values()) {
                        for (UserMvDetailInfo mv : list) {
                            if (relation.oid == mv.uid) {
                                mv.friendStatus = relation.friendStatus;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Merges duplicates through a HashSet using UserInfo's equals and hashCode. The returned list
     * is the one from getListBody, refilled in HashSet iteration order, so server order is lost.
     * Returns null for a non-200 status or a missing body.
     */
    public static List<UserInfo> parseUserList(ResponseResult result) {
        List<UserInfo> dataList = null;
        if (200 == result.resultJson.status) {
            dataList = result.resultJson.getListBody(UserInfo.class);
        }
        if (null == dataList) {
            return null;
        }
        Set<UserInfo> set = new HashSet<UserInfo>();
        set.addAll(dataList);
        dataList.clear();
        dataList.addAll(set);
        return dataList;
    }

    /**
     * Same lazy default as getMvPage, for the user-list counter.
     */
    private int getMvUserPage(String tag) {
        int result;
        synchronized (this) {
            Integer page = mvUserPageByTag.get(tag);
            if (null != page) {
                result = page;
            } else {
                result = 1;
                mvUserPageByTag.put(tag, result);
            }
        }
        return result;
    }

    public static List<UserMvDetailInfo> parseMvList(ResponseResult result) {
        List<UserMvDetailInfo> mvs = null;
        if (200 == result.resultJson.status) {
            mvs = result.resultJson.getListBody(UserMvDetailInfo.class);
        }
        return mvs;
    }

    private synchronized void setMvPage(String tag, int nextPage) {
        mvPageByTag.put(tag, nextPage);
    }

    /**
     * Copies the uid set into an int array for oids. uid is saved in the Bundle so
     * applyFriendRelations can compare it with the user logged in when the response arrives.
     */
    private static void checkRelations(final Set<Integer> uids, int uid, ResultUiCallback callback) {
        if (null != uids) {
            // numbers
            int[] numbers = new int[uids.size()];
            Iterator<Integer> iterator = uids.iterator();
            int idx = 0;
            while (iterator.hasNext()) {
                numbers[idx] = iterator.next();
                idx++;
            }
            // the request
            ApiRequest request = new ApiRequest("checkRelation");
            request.put("uid", uid);
            request.put("oids", numbers);
            // meta info
            Bundle reqTag = new Bundle();
            reqTag.putInt("uid", uid);
            reqTag.putString("requestType", "checkRelation");
            Context appCtx = MiguMvApplication.getInstance().getApplicationContext();
            RequestDispatcher.send(appCtx, request, reqTag, //
                    register(request), callback);
        }
    }

    /**
     * Sends nothing for a null or empty id set. The Bundle keeps the tag, so applyFollowStatus
     * finds the list to update, and the uid, so it can drop responses from an earlier session.
     */
    private static void checkFollowMvs(final Set<String> mvIds, int uid, String tag, //
            ResultUiCallback callback) {
        if (null != mvIds && !mvIds.isEmpty()) {
            String[] strings = new String[mvIds.size()];
            Iterator<String> iterator = mvIds.iterator();
            int idx = 0;
            while (iterator.hasNext()) {
                strings[idx] = iterator.next();
                idx++;
            }
            // the request
            ApiRequest request = new ApiRequest("checkFollowMV");
            request.put("uid", uid);
            request.put("mids", strings);
            // meta info
            Bundle reqTag = new Bundle();
            reqTag.putInt("uid", uid);
            reqTag.putString("tag", tag);
            reqTag.putString("requestType", "checkFollowMV");
            Context appCtx = MiguMvApplication.getInstance().getApplicationContext();
            RequestDispatcher.send(appCtx, request, reqTag, //
                    register(request), callback);
        }
    }

    /**
     * 
     * <li>检查 标签 下的Mv的朋友关系 <br>
     * <br>
     * <br>
     */
    public final void checkFriendStatus(String tag, ResultUiCallback callback) {
        // Needs a logged-in user, a non-null callback and a non-empty tag. Only MVs by other users
        // whose friendStatus is empty or "none" are asked about. E.g. of three MVs, one with a
        // known status, one "none" by another user and one by the current user, only the second's
        // uid is sent.
        if (UserManager.getInstance().isLogin()) {
            if (null != callback && !TextUtils.isEmpty(tag)) {
                int uid = UserManager.getInstance().getCurrentUser().getId();

                final Set<Integer> uids = new HashSet<Integer>();
                int currentUid = UserManager.getInstance().getCurrentUser().getId();
                final List<UserMvDetailInfo> mvs = mvsByTag.get(tag);
                if (null != mvs && !mvs.isEmpty()) {
                    for (UserMvDetailInfo mv : mvs) {
                        if (!TextUtils.isEmpty(mv.friendStatus) && !"none".equals(mv.friendStatus)) {
                            // 已经有缓存
                            continue;
                        }
                        if (mv.uid == currentUid) {
                            continue;
                        }
                        uids.add(mv.uid);
                    }
                }
                checkRelations(uids, uid, callback);
            }
        } else {
            // Logged out: no request is sent; the tag's friend statuses go back to "none".
            if (!TextUtils.isEmpty(tag)) {
                clearFriendStatus(tag);
            }
        }
    }

    private void clearFriendStatus(String tag) {
        final List<UserMvDetailInfo> mvs = mvsByTag.get(tag);
        if (null != mvs && !mvs.isEmpty()) {
            for (UserMvDetailInfo mv : mvs) {
                mv.friendStatus = "none";
            }
        }
    }

    /**
     * 
     * <li>检查 标签 下的Mv的点赞情况 <br>
     * <br>
     * <br>
     */
    public final void checkPraised(String tag, ResultUiCallback callback) {
        // Same conditions as checkFriendStatus. An MV is skipped only when isPraised holds a
        // non-empty value other than "false". E.g. for isPraised null, "false" and any other
        // value, the first two uuids are sent.
        if (UserManager.getInstance().isLogin()) {
            if (null != callback && !TextUtils.isEmpty(tag)) {
                int uid = UserManager.getInstance().getCurrentUser().getId();

                final Set<String> mvIds = new HashSet<String>();
                final List<UserMvDetailInfo> mvs = mvsByTag.get(tag);
                if (null != mvs && !mvs.isEmpty()) {
                    for (UserMvDetailInfo mv : mvs) {
                        if (!TextUtils.isEmpty(mv.isPraised)//
                                && //
                                !"false".equals(mv.isPraised)) {
                            // 已经有缓存
                            continue;
                        }
                        mvIds.add(mv.uuid);
                    }
                }
                // 只有自己未赞的才需要check
                checkFollowMvs(mvIds, uid, tag, callback);
            }
        } else {
            // Logged out: praise flags go back to "false" locally and no request is sent.
            if (!TextUtils.isEmpty(tag)) {
                clearPraised(tag);
            }
        }
    }

    private void clearPraised(String tag) {
        final List<UserMvDetailInfo> mvs = mvsByTag.get(tag);
        if (null != mvs && !mvs.isEmpty()) {
            for (UserMvDetailInfo mv : mvs) {
                mv.isPraised = "false";
            }
        }
    }

}
