/*
 * One stored HTTP request header. DownloadStore.fillDownloadInfo loads the rows whose downloadid
 * equals a resno and adds each name and value to the DownloadInfo.
 */
package com.iflytek.dapian.app.download;

import com.iflytek.dapian.app.annotation.ClassTag;
import com.iflytek.dapian.app.annotation.ViewInject;

/**
 * The class represents a HTTP header for a downloading task
 */
@ClassTag(label="download_request_headers")
public class DownloadRequestHeader {

    @ViewInject
    private String downloadid;

    @ViewInject
    private String name;

    @ViewInject
    private String value;

    public final String getName() {
        return name;
    }

    public final String getValue() {
        return value;
    }
}
