/*
 * Holds the integer view ids that layout files and Java code share so that code can find a
 * particular view: each public static final int names one id, and its value is what an android:id
 * reference in a layout and a call such as findViewById agree on. No code runs here; other classes
 * read these fields. Because every field is a constant variable, Java copies each value into every
 * class that reads it at build time instead of loading it when the app runs, so a value changed
 * here reaches only the readers that are rebuilt. All 638 values share the top half 0x7f0b and
 * differ only in the low 16 bits, which run from 0x0000 up to 0x027d. Fields appear in ASCII order
 * of their names, with uppercase before lowercase, so a field's position says nothing about its
 * numeric value.
 */
package com.iflytek.dapian.app;

/**
 * Declared final and holding only static constants, so nothing can subclass it and callers never
 * need an instance: each id is read as R$id.name. Because the values are compile-time constants
 * they can serve as case labels in a switch over a clicked view's getId(), which a plain static
 * field could not.
 */
public final class R$id
{
    /**
     * FILL is 0x7f0b0006 while STROKE two lines down is 0x7f0b0005, so FILL sorts first by name
     * yet is numerically one higher, a quick sign that neighbouring lines in this file are not
     * neighbouring values. Both are ordinary view ids despite their uppercase names.
     */
    public static final int FILL = 0x7f0b0006;
    public static final int Message = 0x7f0b0098;
    public static final int STROKE = 0x7f0b0005;
    public static final int actionFollow = 0x7f0b01a0;
    public static final int action_btn = 0x7f0b01b3;
    public static final int action_follow = 0x7f0b01b4;
    public static final int action_ly = 0x7f0b0097;
    public static final int action_relation = 0x7f0b0156;
    public static final int activity_hint = 0x7f0b0076;
    public static final int add_custom_label_tv = 0x7f0b0016;
    public static final int add_seat_label_tv = 0x7f0b0017;
    public static final int app_name = 0x7f0b01f1;
    public static final int bar_mv = 0x7f0b0126;
    public static final int bar_tag = 0x7f0b0128;
    public static final int bar_zan = 0x7f0b0127;
    public static final int bg_iv = 0x7f0b00c7;
    public static final int bianqian_label = 0x7f0b0124;
    public static final int biaoqian_count = 0x7f0b0123;
    public static final int black_line = 0x7f0b019b;
    /**
     * both is 0x000c, the last of the thirteen lowest values in the file: left 0x0000, right
     * 0x0001, left_right 0x0002, margin 0x0003, fullscreen 0x0004, STROKE, FILL, selected_view
     * 0x0007, scrapped_view 0x0008, personcenter_header_scalable_imageview 0x0009, pullDownFromTop
     * 0x000a, pullUpFromBottom 0x000b and this one. Those names are spread across the alphabetical
     * listing even though their values form one unbroken run.
     */
    public static final int both = 0x7f0b000c;
    public static final int btn_alter_complete = 0x7f0b001d;
    public static final int btn_bind_account = 0x7f0b002d;
    public static final int btn_layout = 0x7f0b00ff;
    public static final int btn_login = 0x7f0b012e;
    public static final int btn_my_account_logout = 0x7f0b0084;
    public static final int btn_validation_complete = 0x7f0b003c;
    public static final int bucket_item = 0x7f0b0152;
    public static final int bucket_list = 0x7f0b003f;
    public static final int button_negative = 0x7f0b0112;
    public static final int button_positive = 0x7f0b0111;
    public static final int buttons = 0x7f0b010e;
    public static final int cancel = 0x7f0b01ed;
    public static final int cancel_tv = 0x7f0b000e;
    public static final int cancle = 0x7f0b00f6;
    public static final int cb_alter_password = 0x7f0b001b;
    public static final int cb_bind_account_see_btn = 0x7f0b002b;
    public static final int chat_face_gridView = 0x7f0b00f7;
    public static final int close_btn = 0x7f0b0177;
    public static final int commentContent = 0x7f0b019f;
    public static final int commentNumberTitle = 0x7f0b01a1;
    public static final int commentNumberTitleFlag = 0x7f0b01a3;
    public static final int comment_bt = 0x7f0b0070;
    public static final int comment_count = 0x7f0b0071;
    public static final int commonTitle_layout = 0x7f0b003e;
    public static final int confirm = 0x7f0b00f5;
    public static final int confirm_bton = 0x7f0b0102;
    /**
     * Values in the bind-account group interleave across the file rather than following name
     * order: container_bind_account_tip2 is 0x001f, then tv_bind_account_tip21 through tip23 take
     * 0x0020 to 0x0022, container_bind_account_tip3 takes 0x0023 and tv_bind_account_tip31 through
     * tip33 take 0x0024 to 0x0026. Reading the file top to bottom hides that these seven ids form
     * one consecutive block.
     */
    public static final int container_alter_complete = 0x7f0b001c;
    public static final int container_bind_account = 0x7f0b002c;
    public static final int container_bind_account_bound = 0x7f0b0034;
    public static final int container_bind_account_tip2 = 0x7f0b001f;
    public static final int container_bind_account_tip3 = 0x7f0b0023;
    public static final int container_bind_account_unbound = 0x7f0b0030;
    public static final int container_my_account_email = 0x7f0b007e;
    public static final int container_my_account_logout = 0x7f0b0083;
    public static final int container_my_account_password = 0x7f0b0081;
    public static final int container_my_account_telephone = 0x7f0b007b;
    public static final int container_system_setting_account = 0x7f0b00ad;
    public static final int container_system_setting_contact = 0x7f0b00b8;
    public static final int container_system_setting_screen = 0x7f0b00b5;
    public static final int container_system_setting_wifi = 0x7f0b00b2;
    public static final int container_validation_complete = 0x7f0b003b;
    public static final int content = 0x7f0b0149;
    public static final int content_view = 0x7f0b00c6;
    public static final int corp_iamge = 0x7f0b00f8;
    public static final int count = 0x7f0b0153;
    public static final int countIv = 0x7f0b013d;
    public static final int count_tv = 0x7f0b0043;
    /**
     * cover_image_1, cover_image_2 and cover_image_3 happen to be consecutive, 0x01bc, 0x01bd and
     * 0x01be, so cover_image_1 + 2 equals cover_image_3 today. Nothing in this class promises that
     * spacing, and other numbered groups here break it, so code should name each id rather than
     * add an offset.
     */
    public static final int cover_image_1 = 0x7f0b01bc;
    public static final int cover_image_2 = 0x7f0b01bd;
    public static final int cover_image_3 = 0x7f0b01be;
    public static final int cover_iv = 0x7f0b00c8;
    public static final int crop_ok_bton = 0x7f0b00fb;
    public static final int ctn_bind_account_password = 0x7f0b0029;
    public static final int date_pick_negative_bton = 0x7f0b0108;
    public static final int date_pick_positive_bton = 0x7f0b0107;
    public static final int date_pick_title_tv = 0x7f0b0103;
    public static final int day_pick_wv = 0x7f0b0106;
    public static final int deal_cb = 0x7f0b00a8;
    public static final int des_tv = 0x7f0b01b5;
    public static final int dialog_checkbox = 0x7f0b0275;
    public static final int dialog_content_tv = 0x7f0b00fe;
    public static final int dialog_title_tv = 0x7f0b00fd;
    /**
     * The divider ids do not share a range: divider is 0x012a, divider_bind_activity_1 is 0x0028,
     * divider_bind_validation_1 and _2 are 0x0038 and 0x003a, divider_down is 0x0042, divider_hor
     * and divider_ver are 0x010f and 0x0110, divider_system_setting_1 is 0x00af and divider_up1 is
     * 0x0040. A common name prefix therefore says nothing about where a value falls.
     */
    public static final int divider = 0x7f0b012a;
    public static final int divider_bind_activity_1 = 0x7f0b0028;
    public static final int divider_bind_validation_1 = 0x7f0b0038;
    public static final int divider_bind_validation_2 = 0x7f0b003a;
    public static final int divider_down = 0x7f0b0042;
    public static final int divider_hor = 0x7f0b010f;
    public static final int divider_system_setting_1 = 0x7f0b00af;
    public static final int divider_up1 = 0x7f0b0040;
    public static final int divider_ver = 0x7f0b0110;
    public static final int dynamic_mvs = 0x7f0b012c;
    public static final int edit = 0x7f0b01ca;
    public static final int editText = 0x7f0b00d1;
    public static final int emptyView = 0x7f0b0151;
    public static final int empty_icon = 0x7f0b01da;
    public static final int empty_tip = 0x7f0b01db;
    public static final int end_play_time = 0x7f0b01ae;
    public static final int et_bind_account_authenticode = 0x7f0b0039;
    public static final int et_bind_account_password = 0x7f0b002a;
    public static final int et_bind_account_userid = 0x7f0b0027;
    public static final int et_feedback = 0x7f0b00ab;
    public static final int et_new_password = 0x7f0b001a;
    public static final int et_old_password = 0x7f0b0019;
    public static final int eula_text = 0x7f0b00a9;
    public static final int faceBg = 0x7f0b00d0;
    public static final int faceIcon = 0x7f0b0116;
    public static final int faceView = 0x7f0b00d2;
    public static final int face_view_page = 0x7f0b00d4;
    public static final int face_view_page_bg = 0x7f0b00d3;
    public static final int fans_btn = 0x7f0b01cf;
    public static final int fans_count = 0x7f0b01d0;
    public static final int femaleCb = 0x7f0b004e;
    public static final int fileName = 0x7f0b0114;
    /**
     * first_page, first_page_indicate, first_page_iv and first_page_tv take 0x0168 to 0x016b. The
     * next ids in the same range are my_mv and its three siblings (0x016c to 0x016f), my_tag
     * (0x0170) and setting with its three siblings (0x0171 to 0x0174), which gives three blocks of
     * four with a single id between the second and third.
     */
    public static final int first_page = 0x7f0b0168;
    public static final int first_page_indicate = 0x7f0b0169;
    public static final int first_page_iv = 0x7f0b016a;
    public static final int first_page_tv = 0x7f0b016b;
    public static final int flag = 0x7f0b017b;
    public static final int footer_bar = 0x7f0b0185;
    public static final int footer_space = 0x7f0b01c6;
    public static final int footer_text = 0x7f0b0186;
    public static final int fullscreen = 0x7f0b0004;
    public static final int gallery_flag = 0x7f0b00d5;
    public static final int gps_city_layout = 0x7f0b01df;
    public static final int gv = 0x7f0b017e;
    public static final int head = 0x7f0b0154;
    public static final int headImgIv = 0x7f0b0046;
    public static final int headImgTv = 0x7f0b0045;
    /**
     * headItem1, headItem2 and headItem3 are 0x014b, 0x014e and 0x014f. The gap after the first
     * holds icon_flag (0x014c) and secretary_new_msg_number (0x014d), so the numeric suffix is not
     * an offset from headItem1.
     */
    public static final int headItem1 = 0x7f0b014b;
    public static final int headItem2 = 0x7f0b014e;
    public static final int headItem3 = 0x7f0b014f;
    public static final int head_bg = 0x7f0b01d3;
    public static final int head_container = 0x7f0b0044;
    public static final int head_indicate = 0x7f0b0166;
    public static final int head_rl = 0x7f0b01d2;
    public static final int head_scroll = 0x7f0b0139;
    public static final int header = 0x7f0b0235;
    public static final int headicon_iv = 0x7f0b00d8;
    public static final int headicon_pb = 0x7f0b00d6;
    public static final int help = 0x7f0b0176;
    public static final int help_bg = 0x7f0b0175;
    public static final int home_container_fl = 0x7f0b005a;
    public static final int icon = 0x7f0b01bf;
    public static final int icon_flag = 0x7f0b014c;
    public static final int imageView = 0x7f0b0113;
    public static final int image_arrow = 0x7f0b00da;
    public static final int img_head = 0x7f0b0197;
    public static final int img_mv_logo = 0x7f0b0130;
    public static final int img_mv_poster = 0x7f0b013f;
    public static final int img_process = 0x7f0b0199;
    public static final int img_status = 0x7f0b0198;
    public static final int inputBg = 0x7f0b0150;
    public static final int inputLayout = 0x7f0b0048;
    public static final int introduce_count = 0x7f0b00f2;
    /**
     * iv_my_account_portrait at 0x0078 opens an unbroken run that ends with btn_my_account_logout
     * at 0x0084. The thirteen ids in it include the tv_my_account_* labels and the
     * container_my_account_* ids for the telephone, email, password and logout rows, although
     * alphabetical order scatters them across this part of the file.
     */
    public static final int iv_my_account_portrait = 0x7f0b0078;
    public static final int iv_third_account_arrow = 0x7f0b0181;
    public static final int iv_third_account_logo = 0x7f0b017f;
    public static final int keyword_et = 0x7f0b000d;
    public static final int label_bg = 0x7f0b0010;
    public static final int label_list = 0x7f0b000f;
    public static final int label_select_cb = 0x7f0b0159;
    public static final int label_tv = 0x7f0b0158;
    /**
     * label_tv1 through label_tv5 take 0x0011 to 0x0015 in suffix order, and add_custom_label_tv
     * (0x0016) and add_seat_label_tv (0x0017) follow directly. label_tv, with no suffix, is a
     * separate id at 0x0158 and does not belong to that numbered run.
     */
    public static final int label_tv1 = 0x7f0b0011;
    public static final int label_tv2 = 0x7f0b0012;
    public static final int label_tv3 = 0x7f0b0013;
    public static final int label_tv4 = 0x7f0b0014;
    public static final int label_tv5 = 0x7f0b0015;
    public static final int lastTv = 0x7f0b01d8;
    public static final int layout = 0x7f0b0087;
    public static final int layout_main = 0x7f0b003d;
    public static final int left = 0x7f0b0000;
    public static final int left_btn = 0x7f0b00f9;
    public static final int left_container = 0x7f0b0187;
    public static final int left_inner_container = 0x7f0b0190;
    public static final int left_right = 0x7f0b0002;
    public static final int like_bt = 0x7f0b0072;
    public static final int like_count = 0x7f0b0073;
    public static final int line = 0x7f0b01b9;
    /**
     * The line ids are not evenly spaced: line1 is 0x0047, line2 0x004b, line3 0x004f, line4
     * 0x0050 and line5 0x0052. line11 on the next line is 0x00a4, far from all of them, so it does
     * not sit between line1 and line2 numerically even though it sorts there by name.
     */
    public static final int line1 = 0x7f0b0047;
    public static final int line11 = 0x7f0b00a4;
    public static final int line2 = 0x7f0b004b;
    public static final int line3 = 0x7f0b004f;
    public static final int line4 = 0x7f0b0050;
    public static final int line5 = 0x7f0b0052;
    public static final int line_age = 0x7f0b00e5;
    public static final int line_birthday = 0x7f0b00e2;
    public static final int line_constellation = 0x7f0b00e9;
    public static final int line_introduce = 0x7f0b00ee;
    public static final int line_location = 0x7f0b00ec;
    public static final int line_nickname = 0x7f0b00dc;
    public static final int line_sex = 0x7f0b00e0;
    public static final int listView = 0x7f0b006d;
    public static final int list_more_bg = 0x7f0b0184;
    public static final int list_view = 0x7f0b01c5;
    public static final int listview = 0x7f0b0055;
    public static final int location = 0x7f0b01b6;
    public static final int login = 0x7f0b019c;
    public static final int login_phone_btn = 0x7f0b0054;
    public static final int login_phone_et = 0x7f0b0053;
    public static final int lose_password = 0x7f0b0064;
    public static final int ly_head = 0x7f0b0165;
    public static final int main_page_container = 0x7f0b011a;
    public static final int make_mv_tip_tv = 0x7f0b005e;
    public static final int makemv = 0x7f0b005c;
    public static final int maleCb = 0x7f0b004d;
    public static final int margin = 0x7f0b0003;
    public static final int mediaControl = 0x7f0b01aa;
    public static final int message = 0x7f0b005d;
    public static final int migu_content_layout = 0x7f0b01ef;
    public static final int migu_icon = 0x7f0b01f0;
    public static final int month_pick_wv = 0x7f0b0105;
    public static final int mood_theme_iv = 0x7f0b015a;
    public static final int mood_theme_tv = 0x7f0b015b;
    public static final int msg_time = 0x7f0b014a;
    public static final int mvPhoto = 0x7f0b017c;
    public static final int mvTag = 0x7f0b01b8;
    public static final int mv_count = 0x7f0b011d;
    public static final int mv_des_et = 0x7f0b00c9;
    public static final int mv_item_container = 0x7f0b01b1;
    public static final int mv_label = 0x7f0b011e;
    public static final int mv_person_info = 0x7f0b01b2;
    public static final int mv_photo = 0x7f0b01a5;
    public static final int mvs_of_tag_container = 0x7f0b0077;
    public static final int mvs_of_tag_gridview = 0x7f0b0117;
    public static final int mvs_ptr_list = 0x7f0b0118;
    /**
     * myDatePicker is 0x0109 and closes a block of related ids: date_pick_title_tv 0x0103, then
     * year_pick_wv, month_pick_wv and day_pick_wv at 0x0104, 0x0105 and 0x0106, then
     * date_pick_positive_bton 0x0107 and date_pick_negative_bton 0x0108.
     */
    public static final int myDatePicker = 0x7f0b0109;
    public static final int my_mv = 0x7f0b016c;
    public static final int my_mv_indicate = 0x7f0b016d;
    public static final int my_mv_iv = 0x7f0b016e;
    public static final int my_mv_tv = 0x7f0b016f;
    public static final int my_mvs_ptr = 0x7f0b0119;
    public static final int my_tag = 0x7f0b0170;
    public static final int my_template_del_fl = 0x7f0b0086;
    public static final int my_template_list_gv = 0x7f0b0085;
    public static final int name = 0x7f0b0148;
    /**
     * negativeButton (0x0277), negativeButtonBg (0x0276) and positiveButton (0x0278) are not the
     * same ids as button_negative (0x0112) and button_positive (0x0111) earlier in the file. Two
     * layouts that use the two spellings need separate lookups.
     */
    public static final int negativeButton = 0x7f0b0277;
    public static final int negativeButtonBg = 0x7f0b0276;
    public static final int nickNameEt = 0x7f0b004a;
    public static final int nickNameTv = 0x7f0b0049;
    public static final int nickname_edt = 0x7f0b0041;
    public static final int no_login_layout = 0x7f0b012d;
    public static final int notice_next = 0x7f0b0100;
    public static final int notice_next_text = 0x7f0b0101;
    public static final int notification_icon = 0x7f0b01c1;
    public static final int notification_text = 0x7f0b01c3;
    public static final int notification_time = 0x7f0b01c4;
    public static final int notification_title = 0x7f0b01c2;
    public static final int number = 0x7f0b0147;
    public static final int other_userinfo_constellation_label = 0x7f0b0092;
    public static final int panoramic_gallery_gv = 0x7f0b009b;
    public static final int panoramic_gallery_no_data_tv = 0x7f0b009c;
    public static final int personal_head = 0x7f0b013a;
    public static final int personcenter_header_scalable_imageview = 0x7f0b0009;
    public static final int persons_ptr_list = 0x7f0b012b;
    public static final int persons_tag_name = 0x7f0b0129;
    public static final int phone_complete_btn = 0x7f0b00a7;
    public static final int phone_et = 0x7f0b00a5;
    public static final int phone_eye_btn = 0x7f0b0062;
    public static final int phone_password_et = 0x7f0b00a6;
    public static final int phone_tv = 0x7f0b00a2;
    public static final int photo = 0x7f0b0146;
    public static final int photo_count_tv = 0x7f0b009d;
    public static final int photo_gallery = 0x7f0b009e;
    public static final int photo_iv = 0x7f0b013c;
    public static final int play_bar = 0x7f0b01ac;
    public static final int play_bar_flag = 0x7f0b01ab;
    public static final int play_button = 0x7f0b01a7;
    public static final int play_button_icon = 0x7f0b01a9;
    public static final int play_full = 0x7f0b01af;
    public static final int pop_iv_left = 0x7f0b01d5;
    public static final int pop_iv_right = 0x7f0b01d7;
    public static final int pop_login_layout = 0x7f0b005f;
    public static final int pop_tv = 0x7f0b01d6;
    public static final int pop_window_item_bg = 0x7f0b01d4;
    public static final int positiveButton = 0x7f0b0278;
    public static final int preview_main_tab_container = 0x7f0b012f;
    public static final int preview_main_tab_dynamic = 0x7f0b0133;
    public static final int preview_main_tab_recommend = 0x7f0b0132;
    public static final int progress = 0x7f0b010d;
    /**
     * progressView is 0x7f0b027d, the highest value in the class. progress (0x010d), progress_bar
     * (0x01f2), progress_bar_parent (0x0240) and progress_text (0x010c) are separate ids that
     * share only part of its name.
     */
    public static final int progressView = 0x7f0b027d;
    public static final int progress_bar = 0x7f0b01f2;
    public static final int progress_bar_parent = 0x7f0b0240;
    public static final int progress_text = 0x7f0b010c;
    public static final int ptr_loadv = 0x7f0b01c9;
    public static final int publish_tv = 0x7f0b00ce;
    /**
     * pullDownFromTop (0x000a) and pullUpFromBottom (0x000b) sit in the low run at the start of
     * the value range, while the pull_to_refresh_* ids below spread over 0x00f3, 0x00f4, 0x0258
     * and 0x0259. Both naming styles are ordinary view ids.
     */
    public static final int pullDownFromTop = 0x7f0b000a;
    public static final int pullUpFromBottom = 0x7f0b000b;
    public static final int pull_listView = 0x7f0b00cf;
    public static final int pull_to_refresh_image = 0x7f0b00f3;
    public static final int pull_to_refresh_progress = 0x7f0b0258;
    public static final int pull_to_refresh_text = 0x7f0b00f4;
    public static final int pull_to_refresh_updated_at = 0x7f0b0259;
    public static final int qqLoginBtn = 0x7f0b0065;
    public static final int rate = 0x7f0b0115;
    public static final int recommend_ptr_list = 0x7f0b0138;
    public static final int recommend_tag_enter = 0x7f0b018f;
    /**
     * The recommendinfo_mv ids are out of step with their suffixes: _0 is 0x018c, _1 is 0x0189, _2
     * is 0x018a, _3 is 0x018e, then _4 to _6 are 0x0191 to 0x0193. For example recommendinfo_mv_0
     * + 1 gives 0x018d, which is right_inner_container, not recommendinfo_mv_1, so code must list
     * the constants by name.
     */
    public static final int recommendinfo_mv_0 = 0x7f0b018c;
    public static final int recommendinfo_mv_1 = 0x7f0b0189;
    public static final int recommendinfo_mv_2 = 0x7f0b018a;
    public static final int recommendinfo_mv_3 = 0x7f0b018e;
    public static final int recommendinfo_mv_4 = 0x7f0b0191;
    public static final int recommendinfo_mv_5 = 0x7f0b0192;
    public static final int recommendinfo_mv_6 = 0x7f0b0193;
    public static final int recommendinfo_tag_name = 0x7f0b0188;
    public static final int register_complete_btn = 0x7f0b0051;
    public static final int register_phone_et = 0x7f0b009f;
    public static final int register_phone_tv = 0x7f0b00a0;
    public static final int register_phonenext_btn = 0x7f0b00a1;
    public static final int rela_count = 0x7f0b01ce;
    public static final int rela_ly = 0x7f0b01cc;
    public static final int rela_tv = 0x7f0b009a;
    public static final int relation = 0x7f0b0099;
    public static final int relation_btn = 0x7f0b01cd;
    public static final int remark_edt = 0x7f0b010a;
    public static final int remark_line = 0x7f0b010b;
    public static final int request_code_btn = 0x7f0b00a3;
    public static final int right = 0x7f0b0001;
    public static final int rightBar = 0x7f0b027b;
    public static final int rightMsgState = 0x7f0b027a;
    public static final int rightSendMsgError = 0x7f0b027c;
    public static final int right_btn = 0x7f0b01f4;
    public static final int right_container = 0x7f0b018b;
    public static final int right_inner_container = 0x7f0b018d;
    public static final int rlt_status_bar = 0x7f0b0194;
    public static final int round_progress_bar = 0x7f0b01a8;
    public static final int s_system_setting_contact = 0x7f0b00ba;
    public static final int s_system_setting_screen = 0x7f0b00b7;
    public static final int s_system_setting_wifi = 0x7f0b00b4;
    public static final int scalable_ptr_view = 0x7f0b011b;
    public static final int scale_bg = 0x7f0b01c8;
    public static final int scrapped_view = 0x7f0b0008;
    public static final int search_text = 0x7f0b0216;
    public static final int secretary_new_msg_number = 0x7f0b014d;
    public static final int section = 0x7f0b0214;
    public static final int select_city_current_layout = 0x7f0b01e0;
    public static final int select_city_current_tips_tv = 0x7f0b01e1;
    public static final int select_city_current_tv = 0x7f0b01e2;
    public static final int select_city_flag_iv = 0x7f0b01de;
    public static final int select_city_lv = 0x7f0b01e3;
    public static final int select_city_search_et = 0x7f0b01dc;
    public static final int select_city_search_lv = 0x7f0b01e4;
    public static final int select_city_sign_iv = 0x7f0b01dd;
    public static final int selected_view = 0x7f0b0007;
    public static final int setting = 0x7f0b0171;
    public static final int setting_indicate = 0x7f0b0172;
    public static final int setting_iv = 0x7f0b0173;
    public static final int setting_tv = 0x7f0b0174;
    public static final int sexTv = 0x7f0b004c;
    public static final int shareButton = 0x7f0b019d;
    public static final int share_bt = 0x7f0b0074;
    public static final int share_count = 0x7f0b0075;
    public static final int sinaLoginBtn = 0x7f0b0066;
    public static final int slid_tab = 0x7f0b0131;
    /**
     * slideBar (0x0217) and slide_bar on the next line (0x0134) differ only in case and
     * underscore, yet they are different ids. slide_bar_width (0x0135) and slide_cursor (0x0136)
     * follow slide_bar numerically, not slideBar.
     */
    public static final int slideBar = 0x7f0b0217;
    public static final int slide_bar = 0x7f0b0134;
    public static final int slide_bar_width = 0x7f0b0135;
    public static final int slide_cursor = 0x7f0b0136;
    public static final int slide_ly = 0x7f0b0125;
    public static final int slide_menu = 0x7f0b005b;
    public static final int slidingmenumain = 0x7f0b01ee;
    public static final int song_list_lv = 0x7f0b00aa;
    public static final int song_name_tv = 0x7f0b015c;
    public static final int song_select_cb = 0x7f0b015e;
    public static final int song_singer_tv = 0x7f0b015d;
    public static final int start_make_bton = 0x7f0b00c4;
    public static final int start_play_time = 0x7f0b01ad;
    public static final int status_head = 0x7f0b0196;
    public static final int sub_fragment_vpager = 0x7f0b0137;
    public static final int submit_tv = 0x7f0b0018;
    public static final int surfaceView = 0x7f0b01a6;
    public static final int switchWidget = 0x7f0b01d9;
    public static final int system_setting_info_age_layout_btn = 0x7f0b008e;
    public static final int system_setting_info_constellation_layout_btn = 0x7f0b0091;
    public static final int system_setting_sex_layout_btn = 0x7f0b0088;
    public static final int system_setting_update_text = 0x7f0b008f;
    public static final int tab_biaoqian = 0x7f0b0122;
    public static final int tab_container = 0x7f0b006f;
    public static final int tab_container_liner = 0x7f0b006e;
    public static final int tab_ly = 0x7f0b01b7;
    public static final int tab_mv = 0x7f0b011c;
    public static final int tab_zan = 0x7f0b011f;
    public static final int tag_count = 0x7f0b01ba;
    public static final int tag_name = 0x7f0b01bb;
    public static final int template_classify_lv = 0x7f0b00c0;
    public static final int template_cover_iv = 0x7f0b015f;
    public static final int template_delete_iv = 0x7f0b0162;
    public static final int template_download_iv = 0x7f0b0160;
    public static final int template_download_progress = 0x7f0b0161;
    public static final int template_info_tv = 0x7f0b0164;
    public static final int template_list_gv = 0x7f0b00c5;
    public static final int template_mv_player = 0x7f0b00c1;
    public static final int template_name_tv = 0x7f0b0163;
    public static final int template_select_song_iv = 0x7f0b00c3;
    public static final int template_song_tv = 0x7f0b00c2;
    /**
     * tengxun_share_fl and tengxun_share_tv are 0x00cc and 0x00cd, next to xinlang_share_fl and
     * xinlang_share_tv at 0x00ca and 0x00cb and just before publish_tv at 0x00ce. The names are
     * used as they stand.
     */
    public static final int tengxun_share_fl = 0x7f0b00cc;
    public static final int tengxun_share_tv = 0x7f0b00cd;
    public static final int textId = 0x7f0b017d;
    public static final int textView = 0x7f0b01b0;
    public static final int textureView = 0x7f0b01f3;
    /**
     * theme_iv and theme_tv ids alternate in value: theme_iv1 0x0140, theme_tv1 0x0141, theme_iv2
     * 0x0142, theme_tv2 0x0143, theme_iv3 0x0144, theme_tv3 0x0145. Each image id is one less than
     * the text id with the same suffix, while name order prints all three iv lines before any tv
     * line.
     */
    public static final int theme_iv1 = 0x7f0b0140;
    public static final int theme_iv2 = 0x7f0b0142;
    public static final int theme_iv3 = 0x7f0b0144;
    public static final int theme_tv1 = 0x7f0b0141;
    public static final int theme_tv2 = 0x7f0b0143;
    public static final int theme_tv3 = 0x7f0b0145;
    public static final int third_account_lv = 0x7f0b002f;
    public static final int third_account_tv = 0x7f0b002e;
    public static final int time = 0x7f0b017a;
    public static final int timeView = 0x7f0b0279;
    public static final int tip_iv = 0x7f0b013e;
    public static final int tips = 0x7f0b0056;
    public static final int tips_iv = 0x7f0b0057;
    public static final int tips_tv = 0x7f0b0058;
    public static final int title = 0x7f0b01c0;
    public static final int title_tv = 0x7f0b00fa;
    public static final int toast_content = 0x7f0b00fc;
    public static final int top = 0x7f0b0274;
    public static final int topLiner = 0x7f0b019e;
    public static final int tv_bind_account_tip = 0x7f0b001e;
    public static final int tv_bind_account_tip21 = 0x7f0b0020;
    public static final int tv_bind_account_tip22 = 0x7f0b0021;
    public static final int tv_bind_account_tip23 = 0x7f0b0022;
    public static final int tv_bind_account_tip31 = 0x7f0b0024;
    public static final int tv_bind_account_tip32 = 0x7f0b0025;
    public static final int tv_bind_account_tip33 = 0x7f0b0026;
    public static final int tv_bound_tip31 = 0x7f0b0035;
    public static final int tv_bound_tip32 = 0x7f0b0036;
    public static final int tv_bound_tip33 = 0x7f0b0037;
    public static final int tv_feedback_count = 0x7f0b00ac;
    public static final int tv_message_collection = 0x7f0b006b;
    public static final int tv_message_comment_or_reply = 0x7f0b006a;
    public static final int tv_message_fans = 0x7f0b006c;
    public static final int tv_message_private = 0x7f0b0069;
    public static final int tv_message_ring = 0x7f0b0067;
    public static final int tv_message_tip_dialog = 0x7f0b0068;
    public static final int tv_my_account_alter_password = 0x7f0b0082;
    public static final int tv_my_account_email_address = 0x7f0b0080;
    public static final int tv_my_account_email_label = 0x7f0b007f;
    public static final int tv_my_account_name = 0x7f0b0079;
    public static final int tv_my_account_telephone_label = 0x7f0b007c;
    public static final int tv_my_account_telephone_number = 0x7f0b007d;
    public static final int tv_my_account_third_account_tip = 0x7f0b007a;
    public static final int tv_other_userinfo_age = 0x7f0b0090;
    public static final int tv_other_userinfo_birthday = 0x7f0b008d;
    public static final int tv_other_userinfo_city = 0x7f0b0096;
    public static final int tv_other_userinfo_constellation = 0x7f0b0093;
    public static final int tv_other_userinfo_gender = 0x7f0b008a;
    public static final int tv_status = 0x7f0b019a;
    /**
     * The tv_system_setting_* ids occupy 0x00ae to 0x00bf and share that run with
     * container_system_setting_* (0x00ad, 0x00b2, 0x00b5, 0x00b8), s_system_setting_* (0x00b4,
     * 0x00b7, 0x00ba) and divider_system_setting_1 (0x00af). Settings ids are therefore spread
     * between three name prefixes.
     */
    public static final int tv_system_setting_account = 0x7f0b00ae;
    public static final int tv_system_setting_bind = 0x7f0b00b0;
    public static final int tv_system_setting_clear_cache = 0x7f0b00bb;
    public static final int tv_system_setting_contact = 0x7f0b00b9;
    public static final int tv_system_setting_copyright = 0x7f0b00bf;
    public static final int tv_system_setting_feedback = 0x7f0b00be;
    public static final int tv_system_setting_message = 0x7f0b00b1;
    public static final int tv_system_setting_screen = 0x7f0b00b6;
    public static final int tv_system_setting_version = 0x7f0b00bd;
    public static final int tv_system_setting_version_update = 0x7f0b00bc;
    public static final int tv_system_setting_wifi = 0x7f0b00b3;
    public static final int tv_third_account_bind = 0x7f0b0182;
    public static final int tv_third_account_title = 0x7f0b0180;
    public static final int tv_unbound_tip21 = 0x7f0b0031;
    public static final int tv_unbound_tip22 = 0x7f0b0032;
    public static final int tv_unbound_tip23 = 0x7f0b0033;
    public static final int tv_user_info_label_constellation = 0x7f0b00ea;
    /**
     * The umeng_socialize_ ids range from 0x01f5 (umeng_socialize_switcher) up to 0x0273
     * (umeng_socialize_divider), but that range is not theirs alone: section 0x0214, search_text
     * 0x0216, slideBar 0x0217, header 0x0235, webView 0x023f, progress_bar_parent 0x0240 and the
     * two pull_to_refresh ids at 0x0258 and 0x0259 fall inside it.
     */
    public static final int umeng_socialize_action_comment_im = 0x7f0b0205;
    public static final int umeng_socialize_action_comment_tv = 0x7f0b0206;
    public static final int umeng_socialize_action_like_tv = 0x7f0b020a;
    public static final int umeng_socialize_action_pv_im = 0x7f0b0212;
    public static final int umeng_socialize_action_pv_tv = 0x7f0b0213;
    public static final int umeng_socialize_action_share_im = 0x7f0b020d;
    public static final int umeng_socialize_action_share_tv = 0x7f0b020e;
    public static final int umeng_socialize_action_user_center_im = 0x7f0b0210;
    public static final int umeng_socialize_action_user_center_tv = 0x7f0b0211;
    public static final int umeng_socialize_alert_body = 0x7f0b021a;
    public static final int umeng_socialize_alert_button = 0x7f0b021c;
    public static final int umeng_socialize_alert_footer = 0x7f0b021b;
    public static final int umeng_socialize_avatar_imv = 0x7f0b01fa;
    public static final int umeng_socialize_bind_cancel = 0x7f0b0223;
    public static final int umeng_socialize_bind_douban = 0x7f0b0221;
    public static final int umeng_socialize_bind_no_tip = 0x7f0b0222;
    public static final int umeng_socialize_bind_qzone = 0x7f0b021d;
    public static final int umeng_socialize_bind_renren = 0x7f0b0220;
    public static final int umeng_socialize_bind_sina = 0x7f0b021f;
    public static final int umeng_socialize_bind_tel = 0x7f0b021e;
    public static final int umeng_socialize_comment_avatar = 0x7f0b0226;
    public static final int umeng_socialize_comment_bt = 0x7f0b0204;
    public static final int umeng_socialize_comment_item = 0x7f0b0224;
    public static final int umeng_socialize_comment_item_content = 0x7f0b0228;
    public static final int umeng_socialize_comment_item_has_location = 0x7f0b022a;
    public static final int umeng_socialize_comment_item_name = 0x7f0b0227;
    public static final int umeng_socialize_comment_item_profile_gp = 0x7f0b0225;
    public static final int umeng_socialize_comment_item_time = 0x7f0b0229;
    public static final int umeng_socialize_comment_list = 0x7f0b0233;
    public static final int umeng_socialize_comment_list_progress = 0x7f0b0234;
    public static final int umeng_socialize_comment_more_root = 0x7f0b022d;
    public static final int umeng_socialize_comment_write = 0x7f0b0232;
    public static final int umeng_socialize_content = 0x7f0b022e;
    public static final int umeng_socialize_divider = 0x7f0b0273;
    public static final int umeng_socialize_first_area = 0x7f0b0238;
    public static final int umeng_socialize_first_area_title = 0x7f0b0237;
    public static final int umeng_socialize_follow = 0x7f0b023d;
    public static final int umeng_socialize_follow_check = 0x7f0b023e;
    public static final int umeng_socialize_follow_layout = 0x7f0b024f;
    public static final int umeng_socialize_full_alert_dialog_divider = 0x7f0b023b;
    public static final int umeng_socialize_full_alert_dialog_item_icon = 0x7f0b01fc;
    public static final int umeng_socialize_full_alert_dialog_item_status = 0x7f0b01fe;
    public static final int umeng_socialize_full_alert_dialog_item_text = 0x7f0b01fd;
    public static final int umeng_socialize_funcation_area = 0x7f0b0203;
    public static final int umeng_socialize_ic = 0x7f0b0267;
    public static final int umeng_socialize_icon = 0x7f0b0270;
    public static final int umeng_socialize_info = 0x7f0b022c;
    public static final int umeng_socialize_like_bt = 0x7f0b0207;
    public static final int umeng_socialize_like_bt_progress = 0x7f0b020b;
    public static final int umeng_socialize_like_bt_show = 0x7f0b0208;
    public static final int umeng_socialize_like_icon = 0x7f0b0209;
    public static final int umeng_socialize_line_edit = 0x7f0b0231;
    public static final int umeng_socialize_line_serach = 0x7f0b0215;
    public static final int umeng_socialize_list_fds = 0x7f0b01f7;
    public static final int umeng_socialize_list_fds_root = 0x7f0b01f9;
    public static final int umeng_socialize_list_progress = 0x7f0b01f8;
    public static final int umeng_socialize_list_recently_fds_root = 0x7f0b01f6;
    public static final int umeng_socialize_load_error = 0x7f0b0265;
    public static final int umeng_socialize_location_ic = 0x7f0b0246;
    public static final int umeng_socialize_location_progressbar = 0x7f0b0247;
    public static final int umeng_socialize_loginAddr = 0x7f0b026c;
    public static final int umeng_socialize_loginButton = 0x7f0b026b;
    public static final int umeng_socialize_loginNm = 0x7f0b0269;
    public static final int umeng_socialize_login_switch = 0x7f0b026a;
    public static final int umeng_socialize_map_invisable = 0x7f0b022b;
    public static final int umeng_socialize_msg = 0x7f0b0271;
    public static final int umeng_socialize_pb = 0x7f0b0230;
    public static final int umeng_socialize_platforms_lv = 0x7f0b0201;
    public static final int umeng_socialize_platforms_lv_second = 0x7f0b0202;
    public static final int umeng_socialize_post_comment_bottom_area = 0x7f0b0242;
    public static final int umeng_socialize_post_comment_edittext = 0x7f0b0249;
    public static final int umeng_socialize_post_comment_fetch_img = 0x7f0b0243;
    public static final int umeng_socialize_post_comment_location = 0x7f0b0244;
    public static final int umeng_socialize_post_comment_previewImg = 0x7f0b0245;
    public static final int umeng_socialize_post_comment_titlebar = 0x7f0b0241;
    public static final int umeng_socialize_post_cws_ic = 0x7f0b024a;
    public static final int umeng_socialize_post_cws_selected = 0x7f0b024b;
    public static final int umeng_socialize_post_fetch_image = 0x7f0b0257;
    public static final int umeng_socialize_post_ws_area = 0x7f0b0248;
    public static final int umeng_socialize_progress = 0x7f0b0218;
    public static final int umeng_socialize_second_area = 0x7f0b023a;
    public static final int umeng_socialize_second_area_title = 0x7f0b0239;
    public static final int umeng_socialize_share_area = 0x7f0b026d;
    public static final int umeng_socialize_share_at = 0x7f0b0251;
    public static final int umeng_socialize_share_bottom_area = 0x7f0b024e;
    public static final int umeng_socialize_share_bt = 0x7f0b020c;
    public static final int umeng_socialize_share_config_area = 0x7f0b026f;
    public static final int umeng_socialize_share_edittext = 0x7f0b0255;
    public static final int umeng_socialize_share_info = 0x7f0b0200;
    public static final int umeng_socialize_share_location = 0x7f0b0250;
    public static final int umeng_socialize_share_previewImg = 0x7f0b0252;
    public static final int umeng_socialize_share_previewImg_progressbar = 0x7f0b0254;
    public static final int umeng_socialize_share_previewImg_remove = 0x7f0b0253;
    public static final int umeng_socialize_share_root = 0x7f0b024c;
    public static final int umeng_socialize_share_titlebar = 0x7f0b024d;
    public static final int umeng_socialize_share_tv = 0x7f0b026e;
    public static final int umeng_socialize_share_word_num = 0x7f0b0256;
    public static final int umeng_socialize_shareboard_image = 0x7f0b025a;
    public static final int umeng_socialize_shareboard_pltform_name = 0x7f0b025b;
    public static final int umeng_socialize_spinner_img = 0x7f0b025c;
    public static final int umeng_socialize_spinner_txt = 0x7f0b025d;
    public static final int umeng_socialize_switcher = 0x7f0b01f5;
    public static final int umeng_socialize_text = 0x7f0b022f;
    public static final int umeng_socialize_text_view = 0x7f0b01fb;
    public static final int umeng_socialize_tipinfo = 0x7f0b0219;
    public static final int umeng_socialize_title = 0x7f0b01ff;
    public static final int umeng_socialize_title_bar_leftBt = 0x7f0b025e;
    public static final int umeng_socialize_title_bar_middleTv = 0x7f0b025f;
    public static final int umeng_socialize_title_bar_middle_tab = 0x7f0b0260;
    public static final int umeng_socialize_title_bar_rightBt = 0x7f0b0263;
    public static final int umeng_socialize_title_bar_rightBt_progress = 0x7f0b0264;
    public static final int umeng_socialize_title_middle_left = 0x7f0b0261;
    public static final int umeng_socialize_title_middle_right = 0x7f0b0262;
    public static final int umeng_socialize_title_tv = 0x7f0b0268;
    public static final int umeng_socialize_titlebar = 0x7f0b023c;
    public static final int umeng_socialize_toggle = 0x7f0b0272;
    public static final int umeng_socialize_ucenter_info = 0x7f0b0266;
    public static final int umeng_socialize_user_center_bt = 0x7f0b020f;
    /**
     * umeng_xp_ScrollView (0x0236) does not share the umeng_socialize_ prefix, yet it sits inside
     * that group's range, just after header (0x0235) and before umeng_socialize_first_area_title
     * (0x0237). Its uppercase S also makes it sort after every lowercase umeng_socialize_ name.
     */
    public static final int umeng_xp_ScrollView = 0x7f0b0236;
    public static final int upload_progress_bar = 0x7f0b0195;
    public static final int userName = 0x7f0b0179;
    public static final int userPhoto = 0x7f0b0178;
    public static final int user_center_viewpager = 0x7f0b013b;
    public static final int user_desc = 0x7f0b01cb;
    public static final int user_head = 0x7f0b0167;
    public static final int user_info_age = 0x7f0b00e7;
    public static final int user_info_birthday_et = 0x7f0b00e3;
    public static final int user_info_birthday_setting_layout_btn = 0x7f0b008b;
    public static final int user_info_birthday_tv = 0x7f0b008c;
    public static final int user_info_constellation = 0x7f0b00eb;
    public static final int user_info_nickname = 0x7f0b01d1;
    public static final int user_info_signature_ctn = 0x7f0b00ef;
    public static final int user_info_signature_label = 0x7f0b00f0;
    public static final int user_info_signature_tv = 0x7f0b00f1;
    public static final int user_location = 0x7f0b00ed;
    public static final int user_location_label_tv = 0x7f0b0095;
    public static final int user_location_layout_btn = 0x7f0b0094;
    public static final int user_name = 0x7f0b0155;
    public static final int user_nickname_et = 0x7f0b00de;
    public static final int user_nickname_tv = 0x7f0b00dd;
    public static final int user_sex_et = 0x7f0b00e1;
    public static final int user_sex_tv = 0x7f0b0089;
    public static final int user_sig = 0x7f0b0157;
    public static final int user_simple_infos = 0x7f0b01c7;
    public static final int userinfo_account_text = 0x7f0b00d9;
    public static final int userinfo_headicon_layout_btn = 0x7f0b00d7;
    public static final int userinfo_info_age_layout_btn = 0x7f0b00e4;
    public static final int userinfo_info_constellation_layout_btn = 0x7f0b00e8;
    public static final int userinfo_nickname_layout_btn = 0x7f0b00db;
    public static final int userinfo_sex_layout_btn = 0x7f0b00df;
    public static final int userinfo_update_text = 0x7f0b00e6;
    public static final int userlogin_savebtn = 0x7f0b0063;
    public static final int userlogin_userid = 0x7f0b0060;
    public static final int userlogin_userpassword = 0x7f0b0061;
    public static final int v_third_account_divider = 0x7f0b0183;
    public static final int video = 0x7f0b0059;
    /**
     * viewItem1 through viewItem8 run from 0x01e5 to 0x01ec in suffix order, and cancel at 0x01ed
     * comes next. The run depends on every one of the eight ids staying in place.
     */
    public static final int viewItem1 = 0x7f0b01e5;
    public static final int viewItem2 = 0x7f0b01e6;
    public static final int viewItem3 = 0x7f0b01e7;
    public static final int viewItem4 = 0x7f0b01e8;
    public static final int viewItem5 = 0x7f0b01e9;
    public static final int viewItem6 = 0x7f0b01ea;
    public static final int viewItem7 = 0x7f0b01eb;
    public static final int viewItem8 = 0x7f0b01ec;
    public static final int webView = 0x7f0b023f;
    public static final int xinlang_share_fl = 0x7f0b00ca;
    public static final int xinlang_share_tv = 0x7f0b00cb;
    public static final int year_pick_wv = 0x7f0b0104;
    /**
     * zNumberTitle (0x01a2) and zNumberTitleFlag (0x01a4) sort before zan_count because uppercase
     * N comes before lowercase a in ASCII. Numerically they lie next to commentNumberTitle
     * (0x01a1) and commentNumberTitleFlag (0x01a3), alternating with them.
     */
    public static final int zNumberTitle = 0x7f0b01a2;
    public static final int zNumberTitleFlag = 0x7f0b01a4;
    /**
     * zan_count (0x0120) and zan_label (0x0121) follow tab_zan (0x011f) numerically, while bar_zan
     * is 0x0127. zan_label on the next line is the last field in name order but not the highest
     * value; that is progressView at 0x027d.
     */
    public static final int zan_count = 0x7f0b0120;
    public static final int zan_label = 0x7f0b0121;
}
