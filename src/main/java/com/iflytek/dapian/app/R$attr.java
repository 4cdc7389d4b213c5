/*
 * Holds the IDs of this app's own XML attributes, all in the 0x7f01 range, which views read from a
 * TypedArray when they are inflated from layout XML. Each name here is a separate attribute from
 * any platform attribute in the android namespace, even where the names match.
 */
package com.iflytek.dapian.app;

public final class R$attr {
    /**
     * Indices follow declaration order, 0x00 through 0x2d with no gaps, rather than alphabetical
     * order, so sorting these names gives a different sequence from the ID order.
     */
    public static final int mode = 0x7f010000;
    public static final int viewAbove = 0x7f010001;
    public static final int viewBehind = 0x7f010002;
    public static final int behindOffset = 0x7f010003;
    public static final int behindWidth = 0x7f010004;
    public static final int behindScrollScale = 0x7f010005;
    public static final int touchModeAbove = 0x7f010006;
    public static final int touchModeBehind = 0x7f010007;
    public static final int shadowDrawable = 0x7f010008;
    public static final int shadowWidth = 0x7f010009;
    public static final int fadeEnabled = 0x7f01000a;
    public static final int fadeDegree = 0x7f01000b;
    public static final int selectorEnabled = 0x7f01000c;
    public static final int selectorDrawable = 0x7f01000d;
    public static final int border_width = 0x7f01000e;
    public static final int border_color = 0x7f01000f;
    public static final int imgSrc = 0x7f010010;
    public static final int imgHeight = 0x7f010011;
    public static final int roundColor = 0x7f010012;
    public static final int roundProgressColor = 0x7f010013;
    public static final int roundWidth = 0x7f010014;
    /**
     * textColor and textSize carry 0x7f IDs, so a layout must set them in the app namespace. The
     * platform android:textColor and android:textSize have other IDs and do not feed these.
     */
    public static final int textColor = 0x7f010015;
    public static final int textSize = 0x7f010016;
    /**
     * max and progress are likewise app attributes, separate from the platform's android:max and
     * android:progress.
     */
    public static final int max = 0x7f010017;
    public static final int progress = 0x7f010018;
    public static final int textIsDisplayable = 0x7f010019;
    /**
     * style here is an app attribute with its own ID. It is not the unprefixed XML style attribute
     * that applies a style resource to a view.
     */
    public static final int style = 0x7f01001a;
    public static final int summaryOn = 0x7f01001b;
    public static final int summaryOff = 0x7f01001c;
    public static final int switchTextOn = 0x7f01001d;
    public static final int switchTextOff = 0x7f01001e;
    public static final int disableDependentsState = 0x7f01001f;
    public static final int thumb = 0x7f010020;
    public static final int track = 0x7f010021;
    public static final int textOn = 0x7f010022;
    public static final int textOff = 0x7f010023;
    public static final int thumbTextPadding = 0x7f010024;
    public static final int switchTextAppearance = 0x7f010025;
    public static final int switchMinWidth = 0x7f010026;
    public static final int switchPadding = 0x7f010027;
    public static final int switchStyle = 0x7f010028;
    public static final int switchPreferenceStyle = 0x7f010029;
    public static final int adapterViewBackground = 0x7f01002a;
    public static final int headerBackground = 0x7f01002b;
    public static final int headerTextColor = 0x7f01002c;
    public static final int pullMode = 0x7f01002d;
}
