/*
 * Holds the IDs of this app's color resources, all sharing the 0x7f09 prefix, which code turns
 * into colors or color state lists through the Resources or Context color getters. There are 139
 * entries covering indices 0x00 to 0x8a with no gaps, but index order does not always follow
 * declaration order, so no code should assume that a name's neighbour has the next ID. Each name
 * is a separate resource even where two names look alike, so editing one leaves the other
 * untouched.
 */
package com.iflytek.dapian.app;

public final class R$color {
    /**
     * The umeng_socialize_ entries take indices 0x00 to 0x0c, and two of them are declared out of
     * index order below.
     */
    public static final int umeng_socialize_comments_bg = 0x7f090000;
    public static final int umeng_socialize_color_group = 0x7f090001;
    public static final int umeng_socialize_list_item_textcolor = 0x7f090002;
    public static final int umeng_socialize_list_item_bgcolor = 0x7f090003;
    public static final int umeng_socialize_divider = 0x7f090004;
    public static final int umeng_socialize_text_time = 0x7f090005;
    public static final int umeng_socialize_text_title = 0x7f090006;
    public static final int umeng_socialize_text_friends_list = 0x7f090007;
    public static final int umeng_socialize_text_share_content = 0x7f090008;
    /**
     * text_ucenter has index 0x0a, while ucenter_bg, declared after it, has 0x09. The two are not
     * interchangeable: swapping their values would swap the colors drawn.
     */
    public static final int umeng_socialize_text_ucenter = 0x7f09000a;
    public static final int umeng_socialize_ucenter_bg = 0x7f090009;
    public static final int umeng_socialize_edit_bg = 0x7f09000b;
    public static final int umeng_socialize_grid_divider_line = 0x7f09000c;
    public static final int main_bg_color = 0x7f09000d;
    public static final int main_edittext_bg_color = 0x7f09000e;
    public static final int main_edittext_hint_text_color = 0x7f09000f;
    public static final int main_edittext_text_color = 0x7f090010;
    public static final int main_divider_color = 0x7f090011;
    public static final int main_divider_color_black = 0x7f090012;
    public static final int main_title = 0x7f090013;
    public static final int main_cover_bg = 0x7f090014;
    public static final int setting_bg_color = 0x7f090015;
    /**
     * Declared before list_container_divider_color but indexed one higher, 0x17 against 0x16.
     */
    public static final int list_divider_color = 0x7f090017;
    public static final int list_container_divider_color = 0x7f090016;
    public static final int app_bg = 0x7f090018;
    public static final int btn_big_green = 0x7f090019;
    public static final int big_btn_red = 0x7f09001a;
    public static final int popup_dialog_divider_color = 0x7f09001b;
    public static final int left_slidmenu_bg = 0x7f09001c;
    public static final int left_slidmenu_item = 0x7f09001d;
    public static final int text_nor = 0x7f09001e;
    public static final int text_sel = 0x7f09001f;
    /**
     * gray (0x20) and grey (0x23) are two distinct resources, so a view using one does not change
     * when the other is edited.
     */
    public static final int gray = 0x7f090020;
    public static final int blue = 0x7f090021;
    public static final int black = 0x7f090022;
    public static final int grey = 0x7f090023;
    public static final int brown = 0x7f090024;
    public static final int white = 0x7f090025;
    /**
     * read, at index 0x26, is its own entry and has no link to red at 0x31.
     */
    public static final int read = 0x7f090026;
    /**
     * alpha_zero and translucence_zero, at 0x27 and 0x39, are separate entries even though their
     * names read alike.
     */
    public static final int alpha_zero = 0x7f090027;
    public static final int rosiness = 0x7f090028;
    public static final int greed = 0x7f090029;
    public static final int shallowBlack = 0x7f09002a;
    public static final int pink = 0x7f09002b;
    public static final int cinereus = 0x7f09002c;
    /**
     * dividerHeight is registered as a color, not a dimension, so it resolves only through color
     * getters. Reading it with a dimension getter fails because the value type is not valid for
     * that call.
     */
    public static final int dividerHeight = 0x7f09002d;
    public static final int sky_blue = 0x7f09002e;
    /**
     * yello (0x2f) and yellow (0x30) are adjacent but separate IDs, each resolving to its own
     * value.
     */
    public static final int yello = 0x7f09002f;
    public static final int yellow = 0x7f090030;
    public static final int red = 0x7f090031;
    public static final int green = 0x7f090032;
    public static final int gradewhite = 0x7f090033;
    public static final int lyricpaint = 0x7f090034;
    public static final int menu_color_select = 0x7f090035;
    public static final int menu_color_normal = 0x7f090036;
    public static final int list_background = 0x7f090037;
    public static final int template_action_color_select = 0x7f090038;
    public static final int translucence_zero = 0x7f090039;
    public static final int lite_selector_color = 0x7f09003a;
    public static final int dark_gary = 0x7f09003b;
    public static final int lite_gary = 0x7f09003c;
    public static final int lite_blue = 0x7f09003d;
    public static final int dark_yello = 0x7f09003e;
    public static final int dark_red = 0x7f09003f;
    public static final int white_half = 0x7f090040;
    public static final int half_dark = 0x7f090041;
    public static final int main_color = 0x7f090042;
    public static final int secondary_color = 0x7f090043;
    public static final int titile_color = 0x7f090044;
    public static final int selected_color = 0x7f090045;
    public static final int comments_cover_color = 0x7f090046;
    /**
     * listview_item_2 is declared first yet has index 0x47, one below listview_item_1 at 0x48, so
     * the numeric suffixes in these names do not match the index order.
     */
    public static final int listview_item_2 = 0x7f090047;
    public static final int listview_item_1 = 0x7f090048;
    public static final int new_content_bg = 0x7f090049;
    public static final int my_friend_color = 0x7f09004a;
    public static final int topic_blue = 0x7f09004b;
    public static final int topic_gary = 0x7f09004c;
    public static final int list_item_select = 0x7f09004d;
    public static final int menudivider = 0x7f09004e;
    public static final int write_comment_bg = 0x7f09004f;
    public static final int indicator_fill_color = 0x7f090050;
    public static final int indicator_page_color = 0x7f090051;
    public static final int userfriends_selected = 0x7f090052;
    public static final int auth_code_pressed_color = 0x7f090053;
    public static final int auth_code_unpressed_color = 0x7f090054;
    public static final int fbg_color = 0x7f090055;
    public static final int select_city_label_bkcolor = 0x7f090056;
    public static final int select_city_label_textcolor = 0x7f090057;
    public static final int select_city_item_textcolor = 0x7f090058;
    public static final int menu_text_color = 0x7f090059;
    public static final int select_sex_all = 0x7f09005a;
    public static final int select_sex_male = 0x7f09005b;
    public static final int select_sex_female = 0x7f09005c;
    public static final int select_sex_cancel = 0x7f09005d;
    public static final int unbind_account = 0x7f09005e;
    public static final int bind_account = 0x7f09005f;
    public static final int recommend_attention = 0x7f090060;
    public static final int recommend_unattention = 0x7f090061;
    public static final int list_user_name = 0x7f090062;
    public static final int title_common_divider = 0x7f090063;
    public static final int tab_common_divider = 0x7f090064;
    public static final int tab_common_item_divider = 0x7f090065;
    public static final int bg_search_bar = 0x7f090066;
    public static final int msg_list_name = 0x7f090067;
    public static final int msg_list_content = 0x7f090068;
    public static final int list_view_divider = 0x7f090069;
    public static final int msg_new_circle_color = 0x7f09006a;
    public static final int search_tv_color = 0x7f09006b;
    public static final int song_list_item_sel = 0x7f09006c;
    public static final int hot_singer = 0x7f09006d;
    public static final int info_text = 0x7f09006e;
    public static final int male = 0x7f09006f;
    public static final int female = 0x7f090070;
    /**
     * cancle must be referenced under this exact name. It is a separate entry from
     * select_sex_cancel at 0x5d.
     */
    public static final int cancle = 0x7f090071;
    public static final int user_info_title = 0x7f090072;
    public static final int bar_color = 0x7f090073;
    public static final int tab_default = 0x7f090074;
    public static final int water_red = 0x7f090075;
    public static final int epilogue_text_color = 0x7f090076;
    public static final int color_normal = 0x7f090077;
    public static final int color_selected = 0x7f090078;
    public static final int color_failed = 0x7f090079;
    public static final int btn_text_color_normal = 0x7f09007a;
    public static final int btn_text_color_pressed = 0x7f09007b;
    public static final int color_tab_text_normal = 0x7f09007c;
    /**
     * The four guide page background colors run from 0x7d to 0x80 in the same order as the numbers
     * in their names.
     */
    public static final int color_bg_guide_page_1 = 0x7f09007d;
    public static final int color_bg_guide_page_2 = 0x7f09007e;
    public static final int color_bg_guide_page_3 = 0x7f09007f;
    public static final int color_bg_guide_page_4 = 0x7f090080;
    public static final int list_item_label_text_color = 0x7f090081;
    public static final int list_item_text_green = 0x7f090082;
    public static final int list_item_arrow_text_color = 0x7f090083;
    public static final int feedback_et_text_count = 0x7f090084;
    public static final int common_func_btn_tv_color = 0x7f090085;
    public static final int bg_person_list_divider = 0x7f090086;
    public static final int bg_common_content = 0x7f090087;
    public static final int list_follow_bg = 0x7f090088;
    /**
     * getColorStateList accepts any color resource, whether it is a plain color or a selector, so
     * it is the getter that works for these last two entries whatever form they take.
     */
    public static final int sildemenu_text_selector = 0x7f090089;
    public static final int text_selector = 0x7f09008a;
}
