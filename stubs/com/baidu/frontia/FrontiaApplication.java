/*
 * Stand-in for the Baidu Frontia SDK's application base class (com.baidu.frontia.FrontiaApplication).
 * The SDK cannot be had; the app's Application extends this, which adds nothing to android.app.Application.
 */
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
