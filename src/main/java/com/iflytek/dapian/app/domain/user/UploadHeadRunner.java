/*
 * Uploads one local image file as a multipart request on a background task and reports progress,
 * the decrypted reply or an error to an UploadHeadListener. The constructor copies the request's
 * signed parameters into a MultipartUploader. run then attaches the file, uploads it, parses the
 * reply as BaseResultJson and decrypts its body. Every result travels as a Message through
 * mHandle, so listener callbacks run on the thread whose Looper the Handler was bound to, not on
 * the worker thread.
 */
package com.iflytek.dapian.app.domain.user;

import android.os.Handler;
import android.os.Message;

import com.iflytek.dapian.app.domain.BaseResultJson;
import com.iflytek.dapian.app.request.MultipartUploader;
import com.iflytek.dapian.app.request.ApiRequest;
import com.iflytek.dapian.app.request.ProgressListener;
import com.iflytek.dapian.app.task.BackgroundTask;
import com.iflytek.dapian.app.utils.JsonUtils;
import com.iflytek.dapian.app.utils.StringUtils;
import com.iflytek.dapian.app.utils.CommonUtils;
import com.iflytek.dapian.app.utils.Base64Utils;
import com.iflytek.dapian.app.utils.TripleDesUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.NameValuePair;

public class UploadHeadRunner extends BackgroundTask<String, Float> {
    private static final int UPLOAD_HEAD_SUCCESS = 0;
    private static final int UPLOAD_HEAD_UPDATE = 1;
    private static final int UPLOAD_HEAD_ERROR = 2;
    private static final String PARAM_KEY_SERVICE = "service";
    private MultipartUploader mPoster;
    private SimpleDateFormat sDateFormat;
    private long mLastSendProgressTime;
    UploadHeadListener mListener;

    private String mLocalPath;// localPath
    private String mUrl;
    private String mMethod;

    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
     * that constructs this runner, and that thread must have a Looper.
     */
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case UPLOAD_HEAD_SUCCESS:
                    if (mListener != null) {
                        mListener.onComplete((String) msg.obj);
                    }
                    break;
                /*
                 * 更新进度
				 */
                case UPLOAD_HEAD_UPDATE:
                    if (mListener != null) {
                        mListener.onProgress((Float) msg.obj);
                    }
                    break;
                case UPLOAD_HEAD_ERROR:
                    if (mListener != null) {
                        mListener.onError();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Bridges the uploader's callbacks to the send methods below, which post to mHandle.
     */
    private ProgressListener mThreadListener = new ProgressListener() {

        @Override
        public void onProgress(float percentage) {
            sendUploadHeadUpdate(percentage);
        }

        public void onComplete(String result) {
            sendUploadHeadSuccess(result);
        }

        @Override
        public void onError() {
            sendUploadHeadError();
        }

    };

    /**
     * Signed parameters are added as form fields here, before run attaches the file, so they go
     * out in the same multipart upload.
     */
    public UploadHeadRunner(String mLocalPath, String mUrl, ApiRequest request,
                            UploadHeadListener listener) {
        super();
        this.mLocalPath = mLocalPath;
        this.mUrl = mUrl;
        this.mListener = listener;
        mPoster = new MultipartUploader();
        for (NameValuePair np : request.getSignedParams()) {
            mPoster.addParam(np.getName(), np.getValue());
        }
    }

    private String getUploadFileName() {
        if (sDateFormat == null) {
            sDateFormat = new SimpleDateFormat("yyyy-MM-dd-hh-mm-ss-SS");
        }
        return "image" + sDateFormat.format(new Date()) + ".jpg";
    }

    /**
     * Registers progress reporting and attaches the file under the field name files. A missing
     * file only posts an error here; run then returns null without uploading.
     */
    private void initPostParams() {
        mPoster.addProgressListener(mThreadListener);
        File uploadFile = new File(mLocalPath);
        if (uploadFile.exists()) {
            mPoster.addFile("files", uploadFile);
        } else {
            sendUploadHeadError();
        }
    }

    final void sendUploadHeadError() {
        Message message = mHandle.obtainMessage();
        message.what = UPLOAD_HEAD_ERROR;
        mHandle.sendMessage(message);
    }

    final void sendUploadHeadSuccess(String result) {
        Message msg = mHandle.obtainMessage();
        msg.what = UPLOAD_HEAD_SUCCESS;
        msg.obj = result;
        mHandle.sendMessage(msg);
    }

    final void sendUploadHeadUpdate(float percentage) {
        // Throttles progress to at most one message per 50 ms. mLastSendProgressTime starts at 0,
        // so the first call always passes. For example, calls at 1000, 1030 and 1060 ms send the
        // first and the third.
        if (System.currentTimeMillis() - mLastSendProgressTime > 50) {
            Message msg = mHandle.obtainMessage();
            msg.what = UPLOAD_HEAD_UPDATE;
            msg.obj = Float.valueOf(percentage);
            mHandle.sendMessage(msg);
            mLastSendProgressTime = System.currentTimeMillis();

        }
    }

    /**
     * Returns the raw reply text, or null when the file is missing or the upload throws. The
     * listener receives the decrypted body instead of this raw text.
     */
    @Override
    public String run() {
        String succ = null;
        initPostParams();
        if (!new File(mLocalPath).exists()) {
            return succ;
        }
        byte[] order;
        try {
            order = mPoster.upload(mUrl);
        } catch (Exception e) {
            e.printStackTrace();
            sendUploadHeadError();
            return succ;
        }
        // A null or empty reply counts as an error; new String decodes the reply with the platform
        // default charset.
        if (order != null && order.length > 0) {
            succ = new String(order);
            BaseResultJson base = JsonUtils.parseJson(succ,
                    BaseResultJson.class);
            // Decryption needs both salt and body to be non-empty. Otherwise an error is posted,
            // but run still returns the raw reply text.
            if (base != null && StringUtils.hasLength(base.salt)
                    && StringUtils.hasLength(base.body)) {

                // body 解密
                String key = CommonUtils.md5(base.salt + "SECRET_KEY_PLACEHOLDER");

                // The 3DES key is the MD5 of salt joined with a fixed suffix. The body is Base64
                // text, decoded from its UTF-8 bytes before decryption, and the plaintext is read
                // back as UTF-8.
                try {
                    byte[] de = TripleDesUtils.decrypt3Des(key,
                            Base64Utils.decode(base.body.getBytes("utf-8")));
                    String body = new String(de, "utf-8");
                    base.body = body;
                    sendUploadHeadSuccess(base.body);
                } catch (Exception e) {
                    e.printStackTrace();
                    sendUploadHeadError();
                }
            } else {
                sendUploadHeadError();
            }
        } else {
            sendUploadHeadError();
        }
        return succ;
    }

    public static abstract interface UploadHeadListener {
        public void onProgress(float paramFloat);

        public void onError();

        public void onComplete(String paramString);
    }
}
