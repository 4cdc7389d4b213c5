/*
 * Holds the IDs of this app's dimension resources, all in the 0x7f06 range, which code resolves to
 * pixel sizes for the current screen density. getDimension returns the scaled value as a float,
 * getDimensionPixelOffset truncates it to an int, and getDimensionPixelSize rounds it and never
 * turns a nonzero size into zero, so the choice of getter can shift a layout by a pixel. Index
 * order does not always follow declaration order.
 */
package com.iflytek.dapian.app;

public final class R$dimen {
    public static final int activity_horizontal_margin = 0x7f060000;
    public static final int activity_vertical_margin = 0x7f060001;
    public static final int alphabet_size = 0x7f060002;
    public static final int umeng_socialize_pad_window_height = 0x7f060003;
    public static final int umeng_socialize_pad_window_width = 0x7f060004;
    public static final int common_top_bar_height = 0x7f060005;
    public static final int common_top_bar_tv_size = 0x7f060006;
    public static final int common_bottom_bar_height = 0x7f060007;
    public static final int common_bottom_bar_tv_size = 0x7f060008;
    public static final int common_list_margin_left = 0x7f060009;
    public static final int slidingmenu_offset = 0x7f06000a;
    public static final int list_padding = 0x7f06000b;
    public static final int shadow_width = 0x7f06000c;
    public static final int tab_title_size = 0x7f06000d;
    public static final int tab_title_padding_top = 0x7f06000e;
    public static final int left_sm_head_height = 0x7f06000f;
    public static final int left_sm_left_offset = 0x7f060010;
    public static final int add_attention_tv_size = 0x7f060011;
    public static final int common_big_btn_height = 0x7f060012;
    public static final int common_big_btn_side_margin = 0x7f060013;
    public static final int common_big_btn_tv_size = 0x7f060014;
    public static final int login_btn_text_size = 0x7f060015;
    public static final int setting_column_title_size = 0x7f060016;
    public static final int setting_column_text_size = 0x7f060017;
    public static final int setting_column_btn_text_size = 0x7f060018;
    public static final int list_item_arrow_text_size = 0x7f060019;
    /**
     * account_name_size through account_binded_tip_size take indices 0x1b to 0x1d, while
     * other_userinfo_margin_left, declared after them, holds 0x1a.
     */
    public static final int account_name_size = 0x7f06001b;
    public static final int account_third_account_login_tip_size = 0x7f06001c;
    public static final int account_binded_tip_size = 0x7f06001d;
    public static final int other_userinfo_margin_left = 0x7f06001a;
    public static final int list_margin_left_wide = 0x7f06001e;
    public static final int list_checkbox_size = 0x7f06001f;
    public static final int pop_item_height = 0x7f060020;
    public static final int pop_item_padding = 0x7f060021;
    public static final int pop_item_text_size_dp = 0x7f060022;
    public static final int page_tab_height = 0x7f060023;
    public static final int scale_header_normal_height = 0x7f060024;
    public static final int list_header_normal_height = 0x7f060025;
    public static final int list_footer_normal_height = 0x7f060026;
    /**
     * dp_66 is declared before common_title_height yet has 0x28 against its 0x27, so refer to both
     * by name and never by position.
     */
    public static final int dp_66 = 0x7f060028;
    public static final int common_title_height = 0x7f060027;
    public static final int common_func_btn_height = 0x7f060029;
    public static final int common_func_btn_tv_size = 0x7f06002a;
    public static final int common_func_btn_drawpad = 0x7f06002b;
    public static final int preview_main_tab_height = 0x7f06002c;
    public static final int preview_main_logo_margin = 0x7f06002d;
    public static final int preview_main_tab_text_size = 0x7f06002e;
    /**
     * preview_main_tab_text_size, text_size1 and text_size2 are three separate entries, 0x2e to
     * 0x30, and each resolves on its own.
     */
    public static final int preview_main_tab_text_size1 = 0x7f06002f;
    public static final int preview_main_tab_text_size2 = 0x7f060030;
    public static final int preview_main_tab_line_width = 0x7f060031;
    public static final int preview_main_tab_marginright = 0x7f060032;
    public static final int preview_main_frame_margin = 0x7f060033;
    public static final int preview_main_frame_margin2 = 0x7f060034;
    public static final int preview_main_frame_padding = 0x7f060035;
    public static final int preview_main_list_footer_height = 0x7f060036;
    public static final int mvs_of_tag_title_height = 0x7f060037;
    public static final int persons_of_tag_title_height = 0x7f060038;
    public static final int empty_img_margin_top = 0x7f060039;
    /**
     * At 0x3a, empty_tip_margin_top is the highest dimension index. The range 0x00 to 0x3a holds
     * all 59 entries with no gaps.
     */
    public static final int empty_tip_margin_top = 0x7f06003a;
}
