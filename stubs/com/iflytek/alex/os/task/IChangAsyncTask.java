/*
 * Stand-in for the maker's async task base class (com.iflytek.alex.os.task.IChangAsyncTask):
 * an android.os.AsyncTask over Objects (doInBackground on a worker, onProgressUpdate and
 * onPostExecute on the main thread).
 */
package com.iflytek.alex.os.task;

import android.os.AsyncTask;

public abstract class IChangAsyncTask extends AsyncTask<Object, Object, Object> {
}
