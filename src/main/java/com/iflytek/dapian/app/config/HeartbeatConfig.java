/*
 * Holds one public static code string that any class may reassign.
 */
package com.iflytek.dapian.app.config;

public final class HeartbeatConfig {

    public static String heartbeatCode = "CODE_HEARTBEEP";

}
