/*
 * Stand-in for the Umeng social SDK's user profile bean (com.umeng.socialize.bean.ProfileEntity).
 */
package com.umeng.socialize.bean;

public class ProfileEntity {
}
