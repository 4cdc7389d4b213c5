/*
 * Keeps one shared instance that caches the current user's videos, fetched page by page from the
 * server, and reads their local upload rows from the database. Each request goes through
 * RequestDispatcher with a Bundle holding its "type" and key ids, and result() reads that Bundle
 * back to choose a handler. A successful first page replaces the cached list for that uid, and
 * later pages are appended, with the stored next page number moving forward. Each stored page then
 * sends friend-relation and follow-status checks, whose replies change the cached entries in
 * place; these checks go out only while a user is logged in and a non-null UI callback was passed
 * to the last list request. Static helpers update, delete, check and upload LocalMv rows by their
 * _id.
 */
package com.iflytek.dapian.app.mvcache;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.domain.FollowMvStatus;
import com.iflytek.dapian.app.domain.FriendRelation;
import com.iflytek.dapian.app.domain.mv.LocalMv;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;
import com.iflytek.dapian.app.request.ApiRequest;
import com.iflytek.dapian.app.request.RequestDispatcher;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultCallback;
import com.iflytek.dapian.app.request.ResultHandlerCache;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.upload.UploadManager;
import com.iflytek.dapian.app.upload.UploadTask;
import com.iflytek.dapian.app.utils.DbHelper;
import com.iflytek.dapian.app.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UserMvManager implements ResultCallback {

    private final static String TAG = UserMvManager.class.getSimpleName();

    /**
     * Created on the first getInstance call; the constructor is private, so all callers share this
     * one object and its caches.
     */
    private static UserMvManager instance;

    /**
     * UI callback from the latest requestUserMvs call; the friend and follow checks reuse it for
     * their own requests, and while it is null those checks are skipped.
     */
    private ResultUiCallback callback;

    /**
     * Next page to request for each uid: 2 after a first page arrives, page+1 after any later
     * non-empty page.
     */
    Map<Integer, Integer> pageByUid;

    /**
     * Server video lists for each uid, built up across pages; the friend and follow handlers
     * change their entries in place.
     */
    Map<Integer, List<UserMvDetailInfo>> userMvsByUid;

    /**
     * Rows last read for the current user; getUnfinishedMvs and getFinishedMvs reload it on every
     * call.
     */
    List<LocalMv> localMvs;

    /**
     * Upload task key, e.g. uuid "abc" gives "abc_mv", used to look up a running UploadTask.
     */
    private final String mvKeyFormat = "%s_mv";

    /**
     * On a new instance both maps are still null, so each branch creates an empty HashMap; local
     * rows are read at once and are null if no one is logged in.
     */
    private UserMvManager() {
        localMvs = loadLocalMvs();

        if (userMvsByUid == null) {
            userMvsByUid = new HashMap<Integer, List<UserMvDetailInfo>>();
        } else {
            userMvsByUid.clear();
        }

        if (pageByUid == null) {
            pageByUid = new HashMap<Integer, Integer>();
        } else {
            pageByUid.clear();
        }
    }

    public static UserMvManager getInstance() {
        if (null == instance) {
            instance = new UserMvManager();
        }
        return instance;
    }

    /**
     * Registers the singleton under the request's cache key and returns it, so every request sent
     * here passes result() as its data callback.
     */
    private static ResultCallback listenerFor(ApiRequest request) {
        ResultHandlerCache.getInstance().register(request.getCacheKey(), getInstance());
        return getInstance();
    }

    /**
     * Returns null when the reply status is not 200 or its list is null or empty; otherwise
     * returns the parsed entries as plain Objects, logging each one.
     */
    public static List<Object> getUserMvList(ResponseResult result) {

        List<UserMvDetailInfo> mvs = parseUserMvList(result);
        if (null == mvs || mvs.isEmpty()) {
            return null;
        }
        List<Object> descriptions = new ArrayList<Object>();
        for (UserMvDetailInfo mv : mvs) {
            String tag = TAG;
            String.format("name:%s uuid:%s status:%s poster:%s", mv.description,
                    mv.uuid, mv.status, mv.poster);
            LogUtils.logDebug();
            descriptions.add(mv);
        }
        return descriptions;
    }

    /**
     * Collects the uuids of cached entries for ouid whose isPraised is still empty and asks about
     * only those; with no cached list, mids stays null and nothing is sent.
     */
    private void checkFollowedMvs(int ouid) {
        if (!UserManager.getInstance().isLogin() || null == callback) {
            return;
        }
        int uid = UserManager.getInstance().getCurrentUser().getId();

        Set<String> mids = null;
        List<UserMvDetailInfo> list = userMvsByUid.get(ouid);
        if (null != list && !list.isEmpty()) {
            mids = new HashSet<String>();
            for (UserMvDetailInfo mv : list) {
                if (TextUtils.isEmpty(mv.isPraised)) {
                    mids.add(mv.uuid);
                }
            }
        }
        checkFollowStatus(mids, uid, ouid);
    }

    /**
     * The Bundle copies uid, page, type and limit, so result() can tell which page for which user
     * a reply belongs to; storing resultCallback in callback also switches the follow-up checks
     * on, or off when it is null.
     */
    private void requestUserMvs(int uid, int page, ResultUiCallback resultCallback) {
        ApiRequest request = new ApiRequest("listUserMV");
        request.put("uid", String.valueOf(uid));
        request.put("limit", 10);
        request.put("tag", (String) null);
        request.put("page", page);
        request.put("status", (String[])null);
        int limit = 10;
        Context context = MiguMvApplication.getInstance().getApplicationContext();
        Bundle extra = new Bundle();
        extra.putInt("uid", uid);
        extra.putInt("page", page);
        extra.putString("type", "listUserMV");
        extra.putInt("limit", limit);
        callback = resultCallback;
        // The singleton gets the parsed data, and the caller's callback, or a no-op one when it is
        // null, gets the UI result.
        RequestDispatcher.send(context, request, extra, (ResultCallback) listenerFor(request),
                resultCallback == null ? new EmptyResultCallback(this) : resultCallback);
        String tag = TAG;
        String.format("listMvs: UID:%d Page:%d", uid, page);
        LogUtils.logDebug();
    }


    /**
     * Writes only the status column of the row with mv's _id; other columns stay as they are.
     */
    public static void updateLocalMvStatus(LocalMv mv) {
        ContentValues values = new ContentValues();
        values.put("status", mv.getStatus());
        DbHelper.db.update(LocalMv.class, values, " _id=? ",
                new String[] { String.valueOf(mv.get_id()) });
    }

    /**
     * Does nothing when no user is logged in; otherwise asks for page 1, whose reply replaces the
     * cached list and sets the next page to 2.
     */
    public final void loadFirstPage(ResultUiCallback resultCallback) {
        if (UserManager.getInstance().isLogin()) {
            int uid = UserManager.getInstance().getCurrentUser().getId();
            requestUserMvs(uid, 1, resultCallback);
        }
    }

    /**
     * result() changes no cached state for delMV, so the deleted entry stays in userMvsByUid until
     * page 1 is loaded again.
     */
    public static void deleteMv(UserMvDetailInfo mv, ResultUiCallback callback) {
        ApiRequest request = new ApiRequest("delMV");
        request.put("uuid", mv.uuid);
        request.put("uid", mv.uid);

        Context context = MiguMvApplication.getInstance().getApplicationContext();
        Bundle extra = new Bundle();
        extra.putString("type", "delMV");
        extra.putString("uuid", mv.uuid);
        RequestDispatcher.send(context, request, extra, (ResultCallback) listenerFor(request),
                callback);
    }

    /**
     * Reads the rows again and returns every row not finished (status 2), in reverse query order;
     * returns null when no one is logged in, there are no rows, or all are finished.
     */
    public final List<Object> getUnfinishedMvs() {
        localMvs = loadLocalMvs();
        if (null == localMvs || localMvs.isEmpty()) {
            return null;
        }
        List<Object> unfinishedMvs = new ArrayList<Object>();
        List<LocalMv> list = new ArrayList<LocalMv>();
        for (LocalMv mv : localMvs) {
            String tag = TAG;
            String.format("name:%s uuid:%s status:%d", mv.getDescription(), mv.getUuid(), mv.getStatus());
            LogUtils.logDebug();
            // status 2: finished
            if (2 == mv.getStatus()) {
                continue;
            }
            // status 1: uploading; without a running task it is marked as failed (3)
            if (1 == mv.getStatus()) {
                String key = String.format(mvKeyFormat, mv.getUuid());
                UploadTask task = UploadManager.getInstance().getTask(key);
                if (null == task) {
                    // Only the in-memory object changes; this method writes nothing to the
                    // database.
                    mv.setStatus(3);
                } else {
                    mv.setUploadProgress(task.getUploadProgress());
                }
            }
            list.add(mv);
        }
        if (list.isEmpty()) {
            return null;
        }
        // Reverses the order, e.g. query order A, B, C becomes C, B, A.
        for (int i = list.size() - 1; i >= 0; i--) {
            unfinishedMvs.add(list.get(i));
        }
        return unfinishedMvs;
    }

    /**
     * Uses the stored page for this uid, or 1 when none is stored. An empty reply does not move
     * the page forward, so after the last page each call asks for that same page again. Example:
     * after pages 1 and 2 succeed the map holds 3, so the next call asks for page 3.
     */
    public final void loadNextPage(ResultUiCallback resultCallback) {
        if (!UserManager.getInstance().isLogin()) {
            return;
        }
        int uid = UserManager.getInstance().getCurrentUser().getId();
        int page = 1;
        if (pageByUid == null) {
            pageByUid = new HashMap<Integer, Integer>();
            pageByUid.put(uid, 1);
        } else {
            Integer p = pageByUid.get(uid);
            if (p == null) {
                pageByUid.put(uid, 1);
            } else {
                page = p;
            }
        }
        requestUserMvs(uid, page, resultCallback);
    }

    /**
     * Same status-only update as updateLocalMvStatus.
     */
    public static void syncLocalMvStatus(LocalMv mv) {
        ContentValues values = new ContentValues();
        values.put("status", mv.getStatus());
        DbHelper.db.update(LocalMv.class, values, " _id=? ",
                new String[] { String.valueOf(mv.get_id()) });
    }

    /**
     * Copies the set into an int[] sent as "oids"; only a null set sends nothing, while an empty
     * set still sends a request with an empty array.
     */
    private void checkFriendRelation(Set<Integer> uids, int uid) {
        if (null != uids) {
            int[] tempUids = new int[uids.size()];
            int index = 0;
            for (Integer u : uids) {
                tempUids[index++] = u;
            }
            ApiRequest request = new ApiRequest("checkRelation");
            request.put("uid", uid);
            request.put("oids", tempUids);

            Bundle extra = new Bundle();
            extra.putInt("uid", uid);
            extra.putString("type", "checkRelation");
            
            RequestDispatcher.send(MiguMvApplication.getInstance().getApplicationContext(),
                    request, extra, (ResultCallback) listenerFor(request), callback);
        }
    }

    /**
     * ouid goes into the Bundle, so handleFollowStatus knows which cached list to change; a null
     * or empty set sends nothing.
     */
    private void checkFollowStatus(Set<String> mids, int uid, int ouid) {

        if (null != mids && !mids.isEmpty()) {
            String[] temp = new String[mids.size()];
            int index = 0;
            for (String u : mids) {
                temp[index++] = u;
            }
            ApiRequest request = new ApiRequest("checkFollowMV");
            request.put("uid", uid);
            request.put("mids", temp);

            Bundle extra = new Bundle();
            extra.putInt("uid", uid);
            extra.putInt("ouid", ouid);
            extra.putString("type", "checkFollowMV");
            
            RequestDispatcher.send(MiguMvApplication.getInstance().getApplicationContext(),
                    request, extra, (ResultCallback) listenerFor(request), callback);
        }
    }

    /**
     * Returns rows with status 2 in query order: null when there are no rows or no one is logged
     * in, and an empty list when none are finished.
     */
    public final List<LocalMv> getFinishedMvs() {
        localMvs = loadLocalMvs();
        if (null == localMvs || localMvs.isEmpty()) {
            return null;
        }
        List<LocalMv> mvs = new ArrayList<LocalMv>();
        for (LocalMv mv : localMvs) {
            if (2 == mv.getStatus()) {
                mvs.add(mv);
            }
        }
        return mvs;

    }

    public static boolean isSaved(LocalMv mv) {
        return DbHelper.db.exists(mv);
    }

    /**
     * Looks at every cached list, not only the current user's; in each list the first entry with
     * an empty friendStatus adds its uid, and the loop then stops for that list.
     */
    private void requestFriendRelations() {
        if (!UserManager.getInstance().isLogin() || null == callback) {
            return;
        }
        int uid = UserManager.getInstance().getCurrentUser().getId();
        Set<Integer> tempOuids = new HashSet<Integer>();
        for (List<UserMvDetailInfo> list : userMvsByUid.values()) {
            if (null != list && !list.isEmpty()) {
                for (UserMvDetailInfo mv : list) {
                    if (TextUtils.isEmpty(mv.friendStatus)) {
                        tempOuids.add(mv.uid);
                        break;
                    }
                }
            }
        }
        checkFriendRelation(tempOuids, uid);
    }

    @Override
    public void result(VolleyError error, ResponseResult result) {
        // Relies on result.tag being the Bundle built when the request was sent; its "type" picks
        // the branch.
        Bundle extra = (Bundle) result.tag;
        String type = extra.getString("type");
        if ("listUserMV".equals(type)) {
            int status = result.resultJson.status;
            int page = extra.getInt("page");
            int uid = extra.getInt("uid");
            // Only a status of 200 changes the cache or page numbers; any other status leaves both
            // as they are.
            if (200 == status) {
                List<UserMvDetailInfo> list = parseUserMvList(result);
                if (list != null && !list.isEmpty()) {
                    // the first page replaces the cached list, later pages are appended
                    if (1 == page) {
                        if (list != null && !list.isEmpty()) {
                            // A first page of any size sets the next page to 2 and replaces any
                            // old list, then sends the friend and follow checks for the new
                            // entries.
                            pageByUid.put(uid, 2);
                            userMvsByUid.put(uid, list);
                            requestFriendRelations();
                            checkFollowedMvs(uid);
                        }
                    } else {
                        if (list != null && !list.isEmpty()) {
                            // A reply for page 3, for example, stores 4 and appends its entries to
                            // the cached list, or to a new one if none is cached.
                            pageByUid.put(uid, page + 1);
                            List<UserMvDetailInfo> old = userMvsByUid.get(uid);
                            if (old == null) {
                                old = new ArrayList<UserMvDetailInfo>();
                            }
                            old.addAll(list);
                            userMvsByUid.put(uid, old);
                            requestFriendRelations();
                            checkFollowedMvs(uid);
                        }
                    }
                }
                String tag = TAG;
                String.format("ListMvs response: UID:%d Page:%d", uid, page);
                LogUtils.logDebug();
            }

        } else if ("delMV".equals(type)) {
            // nothing to update here
        } else if ("remakeMV".equals(type)) {
            // nothing to update here
        } else if ("checkRelation".equals(type)) {
            handleFriendRelation(result);
        } else if ("checkFollowMV".equals(type)) {
            handleFollowStatus(result);
        }
    }

    /**
     * Ignores the reply when no one is logged in or the current user is not the one who asked. It
     * matches each cached entry's uuid against each status's mid and copies follow into isPraised;
     * entries with no match stay empty and are asked about again after the next list reply.
     */
    private void handleFollowStatus(ResponseResult result) {
        if (200 == result.resultJson.status) {
            Bundle extra = (Bundle) result.tag;
            int uid = extra.getInt("uid");
            int ouid = extra.getInt("ouid");
            if (UserManager.getInstance().isLogin()
                    && uid == UserManager.getInstance().getCurrentUser().getId()) {
                List<FollowMvStatus> status = result.resultJson.getListBody(FollowMvStatus.class);
                if (null != status && !status.isEmpty()) {
                    List<UserMvDetailInfo> list = userMvsByUid.get(ouid);
                    if (null != list && !list.isEmpty()) {
                        for (UserMvDetailInfo mv : list) {
                            for (FollowMvStatus temp : status) {
                                if (mv.uuid.equals(temp.mid)) {
                                    mv.isPraised = temp.follow;
                                }
                            }
                        }
                        // The entries were already changed in place; putting the same list back
                        // leaves the map as it was.
                        userMvsByUid.put(ouid, list);
                    }
                }

            }
        }
    }

    /**
     * Uses the same logged-in and same-user check, then gives every entry in the list cached under
     * relation.oid that relation's friendStatus.
     */
    private void handleFriendRelation(ResponseResult result) {
        if (200 == result.resultJson.status) {

            Bundle extra = (Bundle) result.tag;
            int uid = extra.getInt("uid");

            if (UserManager.getInstance().isLogin()
                    && uid == UserManager.getInstance().getCurrentUser().getId()) {
                List<FriendRelation> relations = result.resultJson
                        .getListBody(FriendRelation.class);
                if (null != relations && !relations.isEmpty()) {
                    for (FriendRelation relation : relations) {
                        List<UserMvDetailInfo> list = userMvsByUid.get(relation.oid);
                        if (null != list && !list.isEmpty()) {
                            for (UserMvDetailInfo mv : list) {
                                mv.friendStatus = relation.friendStatus;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Deletes the row by _id only; the cached localMvs list is not changed until the next reload.
     */
    public static void removeLocalMv(LocalMv mv) {
        DbHelper.db.delete(LocalMv.class, " _id=? ",
                new String[] { String.valueOf(mv.get_id()) });
    }

    /**
     * Starts the upload through UploadManager; the row's status is not changed here.
     */
    public static void uploadMv(LocalMv mv) {
        UploadManager.getInstance().startUpload(mv);
    }

    /**
     * Same status-only update as updateLocalMvStatus.
     */
    public static void persistLocalMvStatus(LocalMv mv) {
        ContentValues values = new ContentValues();
        values.put("status", mv.getStatus());
        DbHelper.db.update(LocalMv.class, values, " _id=? ",
                new String[] { String.valueOf(mv.get_id()) });
    }

    /**
     * Returns null when no one is logged in; otherwise returns the rows whose uid is the current
     * user's id.
     */
    private static List<LocalMv> loadLocalMvs() {
        if (!UserManager.getInstance().isLogin()) {
            return null;
        } else {
            int uid = UserManager.getInstance().getCurrentUser().getId();
            List<LocalMv> temp = (List<LocalMv>) DbHelper.db.query(LocalMv.class,
                    " uid=? ", new String[] { String.valueOf(uid) });

            return temp;
        }
    }

    /**
     * Returns the body as a list only for a status of 200, otherwise null.
     */
    private static List<UserMvDetailInfo> parseUserMvList(ResponseResult result) {
        if (200 == result.resultJson.status) {
            List<UserMvDetailInfo> list = null;
            list = result.resultJson.getListBody(UserMvDetailInfo.class);
            return list;
        } else {
            return null;
        }

    }

}
