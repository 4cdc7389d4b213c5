/*
 * Stand-in for the Umeng social SDK's background task (com.umeng.socialize.common.SocialTask): the
 * hooks a task overrides (onPreExecute, doInBackground, onPostExecute).
 */
package com.umeng.socialize.common;

public abstract class SocialTask {

	protected void onPreExecute() {
	}

	protected void onPostExecute(Object result) {
	}

	protected abstract Object doInBackground();
}
