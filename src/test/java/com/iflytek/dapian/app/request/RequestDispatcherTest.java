/*
 * Sends ApiRequest commands through RequestDispatcher to the running test API and checks the
 * parsed ResponseResult. The send helper registers both callbacks. The thread callback records
 * each result, and the UI callback asserts it was recorded there first. The tests cover a login,
 * list and comment round trip, a cached answer followed by the network one, and a failure when
 * nothing answers.
 */
package com.iflytek.dapian.app.request;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.AppTestCase;
import com.iflytek.dapian.app.config.ServerConfig;
import com.iflytek.dapian.app.domain.CommentInfo;
import com.iflytek.dapian.app.domain.user.UserInfo;
import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;

/** Commands sent through the dispatcher to the running API stand-in, and their parsed answers. */
public class RequestDispatcherTest extends AppTestCase {
	private final Context context = RuntimeEnvironment.getApplication();

	/** Sends one request and returns every answer the UI callback got, after the thread callback. */
	private List<ResponseResult> send(ApiRequest request, int answers) throws Exception {
		// Both callbacks touch this list, so each does so under its lock.
		final List<ResponseResult> threadResults = new ArrayList<ResponseResult>();
		final List<ResponseResult> uiResults = new ArrayList<ResponseResult>();
		// The tag passed here must come back in the answer's tag field, which is checked on the
		// first answer.
		RequestDispatcher.send(context, request, "tag", new ResultCallback() {
			public void result(VolleyError error, ResponseResult result) {
				synchronized (threadResults) {
					threadResults.add(result);
				}
			}
		}, new ResultUiCallback() {
			public void resultUI(VolleyError error, ResponseResult result) {
				synchronized (threadResults) {
					// Every UI answer must already be among the results the thread callback got.
					assertTrue(threadResults.contains(result));
				}
				uiResults.add(result);
			}
		});
		// answers is how many UI callbacks to wait for; it is 2 when a cached copy arrives before
		// the network reply.
		waitFor(() -> uiResults.size() == answers);
		assertEquals("tag", uiResults.get(0).tag);
		return uiResults;
	}

	@Test
	public void loginListAndCommentReachTheServer() throws Exception {
		// Signs in as the seeded user; the body parses as a UserInfo that must carry a token.
		ApiRequest login = new ApiRequest("login");
		login.put("phoneOrEmail", "13800000000");
		login.put("password", "123456");
		login.put("guid", "device");
		login.put("os", "android");
		ResponseResult logged = send(login, 1).get(0);
		assertTrue(logged.resultJson.isSuccess());
		UserInfo user = logged.resultJson.getBody(UserInfo.class);
		assertNotNull(user.getToken());

		ApiRequest list = new ApiRequest("listMV");
		list.put("tag", "旅行");
		list.put("page", 1);
		list.put("limit", 10);
		List<UserMvDetailInfo> mvs = send(list, 1).get(0).resultJson.getListBody(UserMvDetailInfo.class);
		assertFalse(mvs.isEmpty());

		ApiRequest comment = new ApiRequest("comment");
		// The comment comes from the signed-in user's id and targets the first listed MV by uuid.
		comment.put("from", user.getId());
		comment.put("rid", mvs.get(0).uuid);
		comment.put("type", "mv");
		comment.put("content", "好看");
		CommentInfo posted = send(comment, 1).get(0).resultJson.getBody(CommentInfo.class);
		assertEquals("好看", posted.content);

		ApiRequest comments = new ApiRequest("listComment");
		comments.put("rid", mvs.get(0).uuid);
		comments.put("page", 1);
		List<CommentInfo> listed = send(comments, 1).get(0).resultJson.getListBody(CommentInfo.class);
		// The new comment must head the first page of that MV's comments.
		assertEquals(posted.uuid, listed.get(0).uuid);
	}

	@Test
	public void cachedAnswerComesFirstThenTheNetworkOne() throws Exception {
		ApiRequest tags = new ApiRequest("listRecommendTag");
		tags.put("page", 1);
		// With caching on, the first send finds no cached copy and gets one answer with keepAlive
		// false.
		tags.setShouldCache(true);
		assertFalse(send(tags, 1).get(0).keepAlive);
		// The repeat gets the cached answer first, marked keepAlive, then the network answer with
		// the same body.
		List<ResponseResult> again = send(tags, 2);
		assertTrue(again.get(0).keepAlive);
		assertFalse(again.get(1).keepAlive);
		assertEquals(again.get(1).resultJson.body, again.get(0).resultJson.body);
	}

	@Test
	public void networkFailureArrivesAsAnErrorStatus() throws Exception {
		String base = ServerConfig.apiBase;
		// Port 1 on the loopback address is used so the connection fails; finally restores the
		// base.
		ServerConfig.apiBase = "http://127.0.0.1:1/api";
		try {
			ResponseResult failed = send(new ApiRequest("listRecommendTag"), 1).get(0);
			// A failed connection still produces a resultJson, with a failed status other than
			// 404.
			assertNotNull(failed.resultJson);
			assertFalse(failed.resultJson.isSuccess());
			assertNotEquals(404, failed.resultJson.status);
		} finally {
			ServerConfig.apiBase = base;
		}
	}
}
