/*
 * Holds the integer IDs that the Android resource system uses to find this app's animation
 * resources, passed to calls such as AnimationUtils.loadAnimation. Every value shares the 0x7f04
 * prefix and differs only in its low 16-bit entry index. As static final int literals, they are
 * inlined into each class that reads them, so a changed value reaches callers only when those
 * callers are recompiled.
 */
package com.iflytek.dapian.app;

public final class R$anim {
    /**
     * Entries run from 0x0000 to 0x0011 in declaration order with no gaps. A value changed by hand
     * must still match the packaged resource table, or the lookup fails or loads another
     * animation.
     */
    public static final int anim_ptr_rotate = 0x7f040000;
    public static final int anim_ref_rotate = 0x7f040001;
    public static final int anim_rtr_rotate = 0x7f040002;
    public static final int rotate_arrow = 0x7f040003;
    public static final int scale_in_from_top = 0x7f040004;
    public static final int scale_out_from_top = 0x7f040005;
    public static final int slide_off = 0x7f040006;
    public static final int slide_on = 0x7f040007;
    public static final int translate_in_from_bottom = 0x7f040008;
    public static final int translate_in_from_top = 0x7f040009;
    public static final int translate_out_from_top = 0x7f04000a;
    public static final int translate_out_frombottom_anim = 0x7f04000b;
    public static final int umeng_socialize_fade_in = 0x7f04000c;
    public static final int umeng_socialize_fade_out = 0x7f04000d;
    public static final int umeng_socialize_shareboard_animation_in = 0x7f04000e;
    public static final int umeng_socialize_shareboard_animation_out = 0x7f04000f;
    public static final int umeng_socialize_slide_in_from_bottom = 0x7f040010;
    public static final int umeng_socialize_slide_out_from_bottom = 0x7f040011;
}
