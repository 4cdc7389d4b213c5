/*
 * Stand-in for the Umeng social SDK's share entity (obfuscated com.umeng.socialize.bean.n,
 * SocializeEntity), passed to share callbacks and never read by the app.
 */
package com.umeng.socialize.bean;

public class n {
}
