/*
 * Stand-in for the Umeng social SDK's auth token bean (com.umeng.socialize.bean.AuthToken).
 */
package com.umeng.socialize.bean;

public class AuthToken {
}
