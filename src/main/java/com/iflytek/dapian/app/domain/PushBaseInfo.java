/*
 * Serializable push message: alert text plus an extend object of type PushExtendInfo.
 */
package com.iflytek.dapian.app.domain;

import java.io.Serializable;

public class PushBaseInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    public String alert;

    public PushExtendInfo extend;

}
