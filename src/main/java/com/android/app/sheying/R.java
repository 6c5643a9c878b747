package com.android.app.sheying;

public final class R {

    public static final class anim {

        public static final int custom_bottom_push_up_in = 0x7f040000;

        public static final int custom_bottom_push_up_out = 0x7f040001;

        public static final int custom_dialog_load_anim = 0x7f040002;

        public static final int record_call_anim = 0x7f040003;

        public static final int slide_in_from_bottom = 0x7f040004;

        public static final int slide_in_from_top = 0x7f040005;

        public static final int slide_out_to_bottom = 0x7f040006;

        public static final int slide_out_to_top = 0x7f040007;

        public static final int umeng_socialize_fade_in = 0x7f040008;

        public static final int umeng_socialize_fade_out = 0x7f040009;

        public static final int umeng_socialize_shareboard_animation_in = 0x7f04000a;

        public static final int umeng_socialize_shareboard_animation_out = 0x7f04000b;

        public static final int umeng_socialize_slide_in_from_bottom = 0x7f04000c;

        public static final int umeng_socialize_slide_out_from_bottom = 0x7f04000d;
    }
    public static final class array {

        public static final int strs = 0x7f0b0000;
    }
    public static final class attr {

        public static final int aspectRatioX = 0x7f010004;

        public static final int aspectRatioY = 0x7f010005;

        public static final int border_color = 0x7f010001;

        public static final int border_width = 0x7f010000;

        public static final int cTitleDraw = 0x7f01002d;

        public static final int cValueColor = 0x7f010030;

        public static final int cValueSize = 0x7f01002f;

        public static final int cValueValue = 0x7f010031;

        public static final int cValuehint = 0x7f01002e;

        public static final int centerImage = 0x7f01000b;

        public static final int centerText = 0x7f010008;

        public static final int cnameColor = 0x7f010029;

        public static final int cnameSize = 0x7f010028;

        public static final int cnameValue = 0x7f01002a;

        public static final int fixAspectRatio = 0x7f010003;

        public static final int guidelines = 0x7f010002;

        public static final int iconNormalBg = 0x7f010012;

        public static final int iconPressedBg = 0x7f010013;

        public static final int imageResource = 0x7f010006;

        public static final int isShowCusLine = 0x7f010032;

        public static final int isShowEmptyView = 0x7f010027;

        public static final int isShowIcon = 0x7f010011;

        public static final int isShowOneView = 0x7f01003b;

        public static final int jindBg = 0x7f010037;

        public static final int jindTitle = 0x7f010036;

        public static final int jindValue = 0x7f010038;

        public static final int leftBg = 0x7f01002b;

        public static final int leftImage = 0x7f01000a;

        public static final int leftText = 0x7f010007;

        public static final int nameNormalColor = 0x7f01000e;

        public static final int namePressedColor = 0x7f01000f;

        public static final int nameSize = 0x7f01000d;

        public static final int nameValue = 0x7f010010;

        public static final int oneValue = 0x7f010039;

        public static final int ptrAdapterViewBackground = 0x7f010024;

        public static final int ptrAnimationStyle = 0x7f010020;

        public static final int ptrDrawable = 0x7f01001a;

        public static final int ptrDrawableBottom = 0x7f010026;

        public static final int ptrDrawableEnd = 0x7f01001c;

        public static final int ptrDrawableStart = 0x7f01001b;

        public static final int ptrDrawableTop = 0x7f010025;

        public static final int ptrHeaderBackground = 0x7f010015;

        public static final int ptrHeaderSubTextColor = 0x7f010017;

        public static final int ptrHeaderTextAppearance = 0x7f01001e;

        public static final int ptrHeaderTextColor = 0x7f010016;

        public static final int ptrListViewExtrasEnabled = 0x7f010022;

        public static final int ptrMode = 0x7f010018;

        public static final int ptrOverScroll = 0x7f01001d;

        public static final int ptrRefreshableViewBackground = 0x7f010014;

        public static final int ptrRotateDrawableWhilePulling = 0x7f010023;

        public static final int ptrScrollingWhileRefreshingEnabled = 0x7f010021;

        public static final int ptrShowIndicator = 0x7f010019;

        public static final int ptrSubHeaderTextAppearance = 0x7f01001f;

        public static final int rightBg = 0x7f01002c;

        public static final int rightImage = 0x7f01000c;

        public static final int rightText = 0x7f010009;

        public static final int textColor = 0x7f010034;

        public static final int textSize = 0x7f010033;

        public static final int textValue = 0x7f010035;

        public static final int twoValue = 0x7f01003a;
    }
    public static final class color {

        public static final int base_bg_gray_color = 0x7f060049;

        public static final int base_black_text_color = 0x7f060046;

        public static final int base_jiang_color = 0x7f06004b;

        public static final int base_text_color = 0x7f060045;

        public static final int base_text_color_3 = 0x7f060044;

        public static final int base_title_text_color = 0x7f06002a;

        public static final int bg_blue = 0x7f060051;

        public static final int bg_chengse = 0x7f060050;

        public static final int bg_hangse = 0x7f06004f;

        public static final int black = 0x7f06003c;

        public static final int black_88 = 0x7f06004a;

        public static final int black_translucent = 0x7f06001c;

        public static final int blue = 0x7f06003b;

        public static final int blue_dark = 0x7f06001f;

        public static final int blue_extra_dark = 0x7f060020;

        public static final int blue_medium = 0x7f06001e;

        public static final int btn_black_toum = 0x7f06000c;

        public static final int btn_def_color = 0x7f06002f;

        public static final int btn_fense = 0x7f06000f;

        public static final int btn_pressed = 0x7f06000d;

        public static final int btn_pressed_color = 0x7f06002e;

        public static final int btn_qianlv = 0x7f06000e;

        public static final int btn_red_pink = 0x7f060013;

        public static final int btn_red_pressed_pink = 0x7f060014;

        public static final int color_blue = 0x7f06001b;

        public static final int color_gray = 0x7f060015;

        public static final int color_gray_f2 = 0x7f060016;

        public static final int color_red = 0x7f060018;

        public static final int color_red_pink = 0x7f060017;

        public static final int color_yellow = 0x7f060019;

        public static final int color_zhie = 0x7f06001a;

        public static final int crop_button = 0x7f060060;

        public static final int custom_calender_date_number_text_color = 0x7f060061;

        public static final int custom_cart_bg_color = 0x7f060029;

        public static final int custom_progressbar_backgroud = 0x7f060022;

        public static final int custom_progressbar_main_bg = 0x7f060021;

        public static final int custom_progressbar_schedule_backgroud = 0x7f060023;

        public static final int darkgray = 0x7f06003a;

        public static final int dialog_textColor = 0x7f06002b;

        public static final int dialog_title = 0x7f06002c;

        public static final int gray_button = 0x7f06001d;

        public static final int gray_text_color = 0x7f060048;

        public static final int green = 0x7f060030;

        public static final int item_dangtian_color = 0x7f060024;

        public static final int item_pressed_color = 0x7f060025;

        public static final int item_text_disable_color = 0x7f060028;

        public static final int item_text_normal_color = 0x7f060026;

        public static final int item_text_pressed_color = 0x7f060027;

        public static final int main_blue_backgroud = 0x7f060031;

        public static final int main_white_backgroud = 0x7f060036;

        public static final int person_item_text_color = 0x7f06004d;

        public static final int scanner_laser = 0x7f060002;

        public static final int scanner_mask = 0x7f060004;

        public static final int scanner_points = 0x7f060000;

        public static final int scanner_stroke = 0x7f060001;

        public static final int scanner_view = 0x7f060003;

        public static final int selector_item_background = 0x7f060062;

        public static final int set_text_color = 0x7f06002d;

        public static final int share_text_color = 0x7f06004e;

        public static final int shs_blue = 0x7f060008;

        public static final int shs_blue2 = 0x7f060009;

        public static final int shs_chengse = 0x7f06000b;

        public static final int shs_disable_gray = 0x7f060007;

        public static final int shs_gray = 0x7f060006;

        public static final int shs_green = 0x7f060005;

        public static final int shs_red = 0x7f060010;

        public static final int shs_red_disable = 0x7f060011;

        public static final int shs_red_pressed = 0x7f060012;

        public static final int shs_yellow = 0x7f06000a;

        public static final int sinnper_bg = 0x7f06003e;

        public static final int tb_munion_item_force = 0x7f060052;

        public static final int tm_black = 0x7f06004c;

        public static final int transparent = 0x7f06003d;

        public static final int uimanager_main_backgroud = 0x7f060043;

        public static final int uimanager_title_backgroud = 0x7f060042;

        public static final int uimanager_title_button_interval_backgroud = 0x7f06003f;

        public static final int uimanager_title_button_textcolor_def = 0x7f060040;

        public static final int uimanager_title_button_textcolor_selected = 0x7f060041;

        public static final int umeng_socialize_color_group = 0x7f060054;

        public static final int umeng_socialize_comments_bg = 0x7f060053;

        public static final int umeng_socialize_divider = 0x7f060057;

        public static final int umeng_socialize_edit_bg = 0x7f06005e;

        public static final int umeng_socialize_grid_divider_line = 0x7f06005f;

        public static final int umeng_socialize_list_item_bgcolor = 0x7f060056;

        public static final int umeng_socialize_list_item_textcolor = 0x7f060055;

        public static final int umeng_socialize_text_friends_list = 0x7f06005a;

        public static final int umeng_socialize_text_share_content = 0x7f06005b;

        public static final int umeng_socialize_text_time = 0x7f060058;

        public static final int umeng_socialize_text_title = 0x7f060059;

        public static final int umeng_socialize_text_ucenter = 0x7f06005d;

        public static final int umeng_socialize_ucenter_bg = 0x7f06005c;

        public static final int white = 0x7f060039;

        public static final int woa_bg = 0x7f060032;

        public static final int woa_dark_gray = 0x7f060034;

        public static final int woa_gray = 0x7f060033;

        public static final int woa_line = 0x7f060038;

        public static final int woa_text_black = 0x7f060035;

        public static final int woa_text_gray = 0x7f060037;

        public static final int yellow_text_color = 0x7f060047;
    }
    public static final class dimen {

        public static final int activity_horizontal_margin = 0x7f09000f;

        public static final int activity_vertical_margin = 0x7f09001c;

        public static final int alphabet_size = 0x7f090039;

        public static final int base_button_h = 0x7f09001f;

        public static final int base_edit_h = 0x7f090020;

        public static final int base_item_h = 0x7f09001e;

        public static final int base_line_big_img_h_w = 0x7f090022;

        public static final int base_line_h = 0x7f09001d;

        public static final int base_line_pro_img_h = 0x7f090024;

        public static final int base_line_small_img_h_w = 0x7f090023;

        public static final int base_text_big_big_size = 0x7f090006;

        public static final int base_text_big_size = 0x7f090007;

        public static final int base_text_size = 0x7f090008;

        public static final int base_text_small_size = 0x7f090009;

        public static final int base_text_small_small_size = 0x7f09000a;

        public static final int base_title_h = 0x7f090021;

        public static final int base_title_text_size = 0x7f090005;

        public static final int bg_jiaodu = 0x7f090037;

        public static final int bottom_btn_w = 0x7f09002d;

        public static final int day_margin = 0x7f090001;

        public static final int dialog_bg_yj = 0x7f09000d;

        public static final int dialog_btn_m_r_l = 0x7f09000c;

        public static final int dialog_btn_size = 0x7f09000b;

        public static final int dialog_btn_yj = 0x7f09000e;

        public static final int dianz_text_min_w = 0x7f09002e;

        public static final int first_day_margin = 0x7f090000;

        public static final int fw_list_img_h = 0x7f090030;

        public static final int gird_img_w_h = 0x7f090029;

        public static final int header_footer_left_right_padding = 0x7f090015;

        public static final int header_footer_top_bottom_padding = 0x7f090016;

        public static final int home_line_h = 0x7f090027;

        public static final int home_line_h_2 = 0x7f090028;

        public static final int indicator_corner_radius = 0x7f090013;

        public static final int indicator_internal_padding = 0x7f090014;

        public static final int indicator_right_padding = 0x7f090012;

        public static final int info_line_h = 0x7f090036;

        public static final int jd_h = 0x7f090031;

        public static final int jind_line_h = 0x7f090032;

        public static final int line_item_h = 0x7f09002a;

        public static final int line_m_t = 0x7f090026;

        public static final int line_p_l_r = 0x7f090025;

        public static final int list_img_h = 0x7f09002f;

        public static final int login_btn_h = 0x7f090035;

        public static final int login_btn_w = 0x7f090034;

        public static final int min_cell_height = 0x7f090003;

        public static final int min_cell_width = 0x7f090004;

        public static final int se_ct_listView_h = 0x7f090033;

        public static final int sq_base_item_w = 0x7f09002c;

        public static final int text_height_width = 0x7f090002;

        public static final int text_min_w = 0x7f090038;

        public static final int thumnail_default_height = 0x7f090011;

        public static final int thumnail_default_width = 0x7f090010;

        public static final int uimanager_main_padding = 0x7f090018;

        public static final int uimanager_title_button_height = 0x7f090017;

        public static final int uimanager_title_button_textsize_reduce_sise = 0x7f090019;

        public static final int uimanager_title_layout_marginBottom = 0x7f09001a;

        public static final int uimanager_title_layout_marginTop = 0x7f09001b;

        public static final int umeng_socialize_pad_window_height = 0x7f09003a;

        public static final int umeng_socialize_pad_window_width = 0x7f09003b;

        public static final int xinde_line_item_h = 0x7f09002b;
    }
    public static final class drawable {

        public static final int about = 0x7f020000;

        public static final int app_launcher = 0x7f020001;

        public static final int app_list_corner_round = 0x7f020002;

        public static final int app_list_corner_round_bottom = 0x7f020003;

        public static final int app_list_corner_round_top = 0x7f020004;

        public static final int app_list_corner_shape = 0x7f020005;

        public static final int banner_hongbao = 0x7f020006;

        public static final int base_activity_bg = 0x7f02017f;

        public static final int base_activity_gray_bg = 0x7f020184;

        public static final int base_activity_hui_bg = 0x7f020180;

        public static final int base_activity_pink_bg = 0x7f020183;

        public static final int base_division_bg = 0x7f020185;

        public static final int base_item_white_bg = 0x7f020186;

        public static final int base_list_jiang_color = 0x7f020187;

        public static final int base_title_bg = 0x7f020182;

        public static final int base_view_bg = 0x7f020181;

        public static final int bg_wode = 0x7f020007;

        public static final int blue_btn_disable_stroke = 0x7f020008;

        public static final int blue_btn_normal_stroke = 0x7f020009;

        public static final int blue_btn_pressed_stroke = 0x7f02000a;

        public static final int btn_48xiaoshi = 0x7f02000b;

        public static final int btn_add = 0x7f02000c;

        public static final int btn_addimg = 0x7f02000d;

        public static final int btn_black_toum_bg = 0x7f02000e;

        public static final int btn_blue2_bg = 0x7f02000f;

        public static final int btn_blue_bg = 0x7f020010;

        public static final int btn_blue_selector = 0x7f020011;

        public static final int btn_changdi = 0x7f020012;

        public static final int btn_chengse_bg = 0x7f020013;

        public static final int btn_close = 0x7f020014;

        public static final int btn_copyline = 0x7f020015;

        public static final int btn_deleteimg = 0x7f020016;

        public static final int btn_dianhua = 0x7f020017;

        public static final int btn_edit = 0x7f020018;

        public static final int btn_fanse_bg = 0x7f020019;

        public static final int btn_fanse_line_bg = 0x7f02001a;

        public static final int btn_gray_bg = 0x7f02001b;

        public static final int btn_gray_light_bg = 0x7f02001c;

        public static final int btn_gray_line_bg = 0x7f02001d;

        public static final int btn_guanz_2_bg = 0x7f02001e;

        public static final int btn_guanz_bg = 0x7f02001f;

        public static final int btn_hongbao = 0x7f020020;

        public static final int btn_huazhuangshi = 0x7f020021;

        public static final int btn_hudongdashen = 0x7f020022;

        public static final int btn_jia = 0x7f020023;

        public static final int btn_jian = 0x7f020024;

        public static final int btn_mail = 0x7f020025;

        public static final int btn_message = 0x7f020026;

        public static final int btn_model = 0x7f020027;

        public static final int btn_qianlv_bg = 0x7f020028;

        public static final int btn_qq = 0x7f020029;

        public static final int btn_qqzone = 0x7f02002a;

        public static final int btn_red_pink_line_bg = 0x7f02002b;

        public static final int btn_red_pink_line_pressed_bg = 0x7f02002c;

        public static final int btn_red_pink_selector = 0x7f02002d;

        public static final int btn_red_selector = 0x7f02002e;

        public static final int btn_renqizhiwang = 0x7f02002f;

        public static final int btn_sheyingshi = 0x7f020030;

        public static final int btn_shoucang = 0x7f020031;

        public static final int btn_sina = 0x7f020032;

        public static final int btn_star0 = 0x7f020033;

        public static final int btn_star1 = 0x7f020034;

        public static final int btn_upload_pro = 0x7f020035;

        public static final int btn_wechat = 0x7f020036;

        public static final int btn_wechatpengyouquan = 0x7f020037;

        public static final int btn_while_bg = 0x7f020038;

        public static final int btn_xiedianpin = 0x7f020039;

        public static final int btn_xiexinde = 0x7f02003a;

        public static final int btn_xiutushi = 0x7f02003b;

        public static final int btn_yellow_bg = 0x7f02003c;

        public static final int btn_yinglou = 0x7f02003d;

        public static final int btn_zan = 0x7f02003e;

        public static final int crop_image_button_selector = 0x7f02003f;

        public static final int custom_app_update_progressbar_bg = 0x7f020040;

        public static final int custom_app_update_progressbar_main_bg = 0x7f020041;

        public static final int custom_bottom_actionsheet_single_normal = 0x7f020042;

        public static final int custom_bottom_actionsheet_single_pressed = 0x7f020043;

        public static final int custom_bottom_dialog_selector = 0x7f020044;

        public static final int custom_calender_date_number_background = 0x7f020045;

        public static final int custom_calender_day_checked = 0x7f020046;

        public static final int custom_calender_day_selected = 0x7f020047;

        public static final int custom_calender_normal_day = 0x7f020048;

        public static final int custom_calender_today = 0x7f020049;

        public static final int custom_cart_bg = 0x7f02004a;

        public static final int custom_edit_bg = 0x7f02004b;

        public static final int custom_edittext_delete = 0x7f02004c;

        public static final int custom_edittext_delete_gray = 0x7f02004d;

        public static final int custom_sinnper_listview_item_bg_color = 0x7f020179;

        public static final int custom_sinnper_shape_bg_listview = 0x7f02004e;

        public static final int custom_time_arrow_down = 0x7f02004f;

        public static final int custom_time_arrow_up = 0x7f020050;

        public static final int custom_time_selected_bg = 0x7f020051;

        public static final int custom_title_bar_base_title_bg = 0x7f02017a;

        public static final int custom_title_bar_base_title_bg_2 = 0x7f02017b;

        public static final int custom_titlebar_btn_back = 0x7f020052;

        public static final int custom_titlebar_btn_back_press = 0x7f020053;

        public static final int custom_titlebar_btn_back_selector = 0x7f020054;

        public static final int daohang1_0 = 0x7f020055;

        public static final int daohang1_1 = 0x7f020056;

        public static final int daohang2_0 = 0x7f020057;

        public static final int daohang2_1 = 0x7f020058;

        public static final int daohang3_0 = 0x7f020059;

        public static final int daohang3_1 = 0x7f02005a;

        public static final int daohang4_0 = 0x7f02005b;

        public static final int daohang4_1 = 0x7f02005c;

        public static final int day_bg = 0x7f02005d;

        public static final int def_h1_jg_big_img = 0x7f02005e;

        public static final int def_jg_big_img = 0x7f02005f;

        public static final int def_jg_small_img = 0x7f020060;

        public static final int default_ptr_flip = 0x7f020061;

        public static final int default_ptr_rotate = 0x7f020062;

        public static final int dengjishuoming = 0x7f020063;

        public static final int dh_add = 0x7f020064;

        public static final int dh_addp = 0x7f020065;

        public static final int dh_faxian1 = 0x7f020066;

        public static final int dh_faxian2 = 0x7f020067;

        public static final int dh_home1 = 0x7f020068;

        public static final int dh_home2 = 0x7f020069;

        public static final int dh_tuangou1 = 0x7f02006a;

        public static final int dh_tuangou2 = 0x7f02006b;

        public static final int dh_wode1 = 0x7f02006c;

        public static final int dh_wode2 = 0x7f02006d;

        public static final int dialog_background = 0x7f02006e;

        public static final int dialog_bg = 0x7f02017c;

        public static final int dialog_btn_check_off_focused_holo_dark = 0x7f02006f;

        public static final int dialog_btn_check_on_focused_holo_dark = 0x7f020070;

        public static final int dialog_btn_default = 0x7f020071;

        public static final int dialog_btn_normal_op = 0x7f020072;

        public static final int dialog_btn_radio_off_focused_holo_dark = 0x7f020073;

        public static final int dialog_btn_radio_on_focused_holo_dark = 0x7f020074;

        public static final int dialog_btn_selector = 0x7f020075;

        public static final int dialog_button_check_right_default = 0x7f020076;

        public static final int dialog_button_check_right_selected = 0x7f020077;

        public static final int dialog_button_op = 0x7f020078;

        public static final int dialog_button_op_press = 0x7f020079;

        public static final int dialog_button_textcolor_selector = 0x7f02007a;

        public static final int dialog_checkbutton_bg = 0x7f02007b;

        public static final int dialog_radiobutton_bg = 0x7f02007c;

        public static final int edit_bg = 0x7f02007d;

        public static final int flag_buy = 0x7f02007e;

        public static final int flah_sell = 0x7f02007f;

        public static final int food_ratingbar_full = 0x7f020080;

        public static final int food_ratingbar_full_empty = 0x7f020081;

        public static final int food_ratingbar_full_filled = 0x7f020082;

        public static final int fragment_title_home_normal = 0x7f020083;

        public static final int fragment_title_home_selected = 0x7f020084;

        public static final int head_def = 0x7f020085;

        public static final int home_share_qq = 0x7f020086;

        public static final int home_share_sina = 0x7f020087;

        public static final int home_share_weixin = 0x7f020088;

        public static final int home_share_weixin_c = 0x7f020089;

        public static final int hongbao = 0x7f02008a;

        public static final int hongbao_lingqu_bg = 0x7f02008b;

        public static final int hongbao_lingqued_bg = 0x7f02008c;

        public static final int hongbao_pinshouqi = 0x7f02008d;

        public static final int hongbao_putong = 0x7f02008e;

        public static final int huiyuanka0 = 0x7f02008f;

        public static final int huiyuanka1 = 0x7f020090;

        public static final int huiyuankanull = 0x7f020091;

        public static final int ic_launcher = 0x7f020092;

        public static final int ico1 = 0x7f020093;

        public static final int ico2 = 0x7f020094;

        public static final int ico3 = 0x7f020095;

        public static final int ico4 = 0x7f020096;

        public static final int ico5 = 0x7f020097;

        public static final int ico6 = 0x7f020098;

        public static final int ico7 = 0x7f020099;

        public static final int ico_a = 0x7f02009a;

        public static final int ico_can = 0x7f02009b;

        public static final int ico_checkbox0 = 0x7f02009c;

        public static final int ico_checkbox1 = 0x7f02009d;

        public static final int ico_fuzhuangzulin = 0x7f02009e;

        public static final int ico_hongbaos = 0x7f02009f;

        public static final int ico_huangguanb = 0x7f0200a0;

        public static final int ico_huangguanp = 0x7f0200a1;

        public static final int ico_huangguanr = 0x7f0200a2;

        public static final int ico_huangguany = 0x7f0200a3;

        public static final int ico_ka = 0x7f0200a4;

        public static final int ico_phone = 0x7f0200a5;

        public static final int ico_phone2 = 0x7f0200a6;

        public static final int ico_pin = 0x7f0200a7;

        public static final int ico_pinlun = 0x7f0200a8;

        public static final int ico_q = 0x7f0200a9;

        public static final int ico_qq = 0x7f0200aa;

        public static final int ico_quan = 0x7f0200ab;

        public static final int ico_sheyingpeng = 0x7f0200ac;

        public static final int ico_shezhi = 0x7f0200ad;

        public static final int ico_shoucang1 = 0x7f0200ae;

        public static final int ico_shoucang2 = 0x7f0200af;

        public static final int ico_tiyan = 0x7f0200b0;

        public static final int ico_tuan = 0x7f0200b1;

        public static final int ico_weixin = 0x7f0200b2;

        public static final int ico_wodedingdan = 0x7f0200b3;

        public static final int ico_wodehuiyuanka = 0x7f0200b4;

        public static final int ico_wodeqianbao = 0x7f0200b5;

        public static final int ico_wodeshoucang = 0x7f0200b6;

        public static final int ico_wodexiaoxi = 0x7f0200b7;

        public static final int ico_wodeyouhuiquan = 0x7f0200b8;

        public static final int ico_wodezixun = 0x7f0200b9;

        public static final int ico_woshishangjia = 0x7f0200ba;

        public static final int ico_xiedianping1 = 0x7f0200bb;

        public static final int ico_xiedianping2 = 0x7f0200bc;

        public static final int ico_xiexinde = 0x7f0200bd;

        public static final int ico_xizhaopian = 0x7f0200be;

        public static final int ico_yinglou = 0x7f0200bf;

        public static final int ico_zan = 0x7f0200c0;

        public static final int ico_zuixindianpin = 0x7f0200c1;

        public static final int icon_circle_red_bg = 0x7f0200c2;

        public static final int icon_circle_red_small_bg = 0x7f0200c3;

        public static final int icon_location = 0x7f0200c4;

        public static final int icon_red_bg = 0x7f0200c5;

        public static final int icon_right_down = 0x7f0200c6;

        public static final int icon_right_open = 0x7f0200c7;

        public static final int icon_right_up = 0x7f0200c8;

        public static final int icon_search = 0x7f0200c9;

        public static final int icon_share = 0x7f0200ca;

        public static final int icon_time = 0x7f0200cb;

        public static final int imageplay_indicator = 0x7f0200cc;

        public static final int imageplay_indicator_focus = 0x7f0200cd;

        public static final int img_btn_red = 0x7f0200ce;

        public static final int img_btn_red_pressed = 0x7f0200cf;

        public static final int img_btn_yellow = 0x7f0200d0;

        public static final int img_shi = 0x7f0200d1;

        public static final int img_time_icon = 0x7f0200d2;

        public static final int indicator_arrow = 0x7f0200d3;

        public static final int indicator_bg_bottom = 0x7f0200d4;

        public static final int indicator_bg_top = 0x7f0200d5;

        public static final int jd_bg1 = 0x7f020188;

        public static final int jd_bg2 = 0x7f020189;

        public static final int jd_bg3 = 0x7f02018a;

        public static final int jd_bg4 = 0x7f02018b;

        public static final int jd_bg5 = 0x7f02018c;

        public static final int loading_bg = 0x7f020178;

        public static final int login_logo = 0x7f0200d6;

        public static final int logo = 0x7f0200d7;

        public static final int logo_big = 0x7f0200d8;

        public static final int logo_xiao = 0x7f0200d9;

        public static final int love = 0x7f0200da;

        public static final int mine_bg = 0x7f0200db;

        public static final int navigation_next_item = 0x7f0200dc;

        public static final int navigation_previous_item = 0x7f0200dd;

        public static final int order_nowpay = 0x7f0200de;

        public static final int order_pay = 0x7f0200df;

        public static final int order_weixin = 0x7f0200e0;

        public static final int product_def = 0x7f0200e1;

        public static final int qiaobao_ye = 0x7f0200e2;

        public static final int quickcontact_badge_overlay_normal_light = 0x7f0200e3;

        public static final int record_amp1 = 0x7f0200e4;

        public static final int record_amp2 = 0x7f0200e5;

        public static final int record_amp3 = 0x7f0200e6;

        public static final int record_amp4 = 0x7f0200e7;

        public static final int record_amp5 = 0x7f0200e8;

        public static final int record_amp6 = 0x7f0200e9;

        public static final int record_amp7 = 0x7f0200ea;

        public static final int record_pop_leftbg = 0x7f0200eb;

        public static final int record_pop_rightbg = 0x7f0200ec;

        public static final int record_voice_rcd_hint = 0x7f0200ed;

        public static final int red = 0x7f0200ee;

        public static final int red_btn_disable_stroke = 0x7f0200ef;

        public static final int red_btn_normal_stroke = 0x7f0200f0;

        public static final int red_btn_pressed_stroke = 0x7f0200f1;

        public static final int red_pink_btn_normal_stroke = 0x7f0200f2;

        public static final int red_pink_btn_pressed_stroke = 0x7f0200f3;

        public static final int search_edit_bg = 0x7f0200f4;

        public static final int star_togdrawable = 0x7f0200f5;

        public static final int tb_mima = 0x7f0200f6;

        public static final int tb_munion_icon = 0x7f0200f7;

        public static final int tb_munion_item_selector = 0x7f0200f8;

        public static final int tb_yonghuming = 0x7f0200f9;

        public static final int test_xie_bg2 = 0x7f0200fa;

        public static final int text_blue_bg = 0x7f0200fb;

        public static final int text_chengse_bg = 0x7f0200fc;

        public static final int text_huangse_bg = 0x7f0200fd;

        public static final int time_fanse_bg = 0x7f0200fe;

        public static final int time_griview_fanse_bg = 0x7f0200ff;

        public static final int type_btn_check_off_focused_holo_dark = 0x7f020100;

        public static final int type_btn_check_on_focused_holo_dark = 0x7f020101;

        public static final int type_checkbutton_bg = 0x7f020102;

        public static final int uimanager_title_button_def = 0x7f02017d;

        public static final int uimanager_title_button_selected = 0x7f02017e;

        public static final int umeng_common_gradient_green = 0x7f020103;

        public static final int umeng_common_gradient_orange = 0x7f020104;

        public static final int umeng_common_gradient_red = 0x7f020105;

        public static final int umeng_socialize_action_back = 0x7f020106;

        public static final int umeng_socialize_action_back_normal = 0x7f020107;

        public static final int umeng_socialize_action_back_selected = 0x7f020108;

        public static final int umeng_socialize_at_button = 0x7f020109;

        public static final int umeng_socialize_at_normal = 0x7f02010a;

        public static final int umeng_socialize_at_selected = 0x7f02010b;

        public static final int umeng_socialize_bind_bg = 0x7f02010c;

        public static final int umeng_socialize_button_blue = 0x7f02010d;

        public static final int umeng_socialize_button_grey = 0x7f02010e;

        public static final int umeng_socialize_button_grey_blue = 0x7f02010f;

        public static final int umeng_socialize_button_login = 0x7f020110;

        public static final int umeng_socialize_button_login_normal = 0x7f020111;

        public static final int umeng_socialize_button_login_pressed = 0x7f020112;

        public static final int umeng_socialize_button_red = 0x7f020113;

        public static final int umeng_socialize_button_red_blue = 0x7f020114;

        public static final int umeng_socialize_button_white = 0x7f020115;

        public static final int umeng_socialize_button_white_blue = 0x7f020116;

        public static final int umeng_socialize_default_avatar = 0x7f020117;

        public static final int umeng_socialize_douban_off = 0x7f020118;

        public static final int umeng_socialize_douban_on = 0x7f020119;

        public static final int umeng_socialize_facebook = 0x7f02011a;

        public static final int umeng_socialize_fetch_image = 0x7f02011b;

        public static final int umeng_socialize_follow_check = 0x7f02011c;

        public static final int umeng_socialize_follow_off = 0x7f02011d;

        public static final int umeng_socialize_follow_on = 0x7f02011e;

        public static final int umeng_socialize_google = 0x7f02011f;

        public static final int umeng_socialize_light_bar_bg = 0x7f020120;

        public static final int umeng_socialize_light_bar_bg_pad = 0x7f020121;

        public static final int umeng_socialize_location_ic = 0x7f020122;

        public static final int umeng_socialize_location_off = 0x7f020123;

        public static final int umeng_socialize_location_on = 0x7f020124;

        public static final int umeng_socialize_nav_bar_bg = 0x7f020125;

        public static final int umeng_socialize_nav_bar_bg_pad = 0x7f020126;

        public static final int umeng_socialize_oauth_check = 0x7f020127;

        public static final int umeng_socialize_oauth_check_off = 0x7f020128;

        public static final int umeng_socialize_oauth_check_on = 0x7f020129;

        public static final int umeng_socialize_qq_off = 0x7f02012a;

        public static final int umeng_socialize_qq_on = 0x7f02012b;

        public static final int umeng_socialize_qzone_off = 0x7f02012c;

        public static final int umeng_socialize_qzone_on = 0x7f02012d;

        public static final int umeng_socialize_refersh = 0x7f02012e;

        public static final int umeng_socialize_renren_off = 0x7f02012f;

        public static final int umeng_socialize_renren_on = 0x7f020130;

        public static final int umeng_socialize_search_icon = 0x7f020131;

        public static final int umeng_socialize_shape_solid_black = 0x7f020132;

        public static final int umeng_socialize_shape_solid_grey = 0x7f020133;

        public static final int umeng_socialize_share_music = 0x7f020134;

        public static final int umeng_socialize_share_pic = 0x7f020135;

        public static final int umeng_socialize_share_to_button = 0x7f020136;

        public static final int umeng_socialize_share_transparent_corner = 0x7f020137;

        public static final int umeng_socialize_share_video = 0x7f020138;

        public static final int umeng_socialize_shareboard_item_background = 0x7f020139;

        public static final int umeng_socialize_sidebar_normal = 0x7f02013a;

        public static final int umeng_socialize_sidebar_selected = 0x7f02013b;

        public static final int umeng_socialize_sidebar_selector = 0x7f02013c;

        public static final int umeng_socialize_sina_off = 0x7f02013d;

        public static final int umeng_socialize_sina_on = 0x7f02013e;

        public static final int umeng_socialize_title_back_bt = 0x7f02013f;

        public static final int umeng_socialize_title_back_bt_normal = 0x7f020140;

        public static final int umeng_socialize_title_back_bt_selected = 0x7f020141;

        public static final int umeng_socialize_title_right_bt = 0x7f020142;

        public static final int umeng_socialize_title_right_bt_normal = 0x7f020143;

        public static final int umeng_socialize_title_right_bt_selected = 0x7f020144;

        public static final int umeng_socialize_title_tab_button_left = 0x7f020145;

        public static final int umeng_socialize_title_tab_button_right = 0x7f020146;

        public static final int umeng_socialize_title_tab_left_normal = 0x7f020147;

        public static final int umeng_socialize_title_tab_left_pressed = 0x7f020148;

        public static final int umeng_socialize_title_tab_right_normal = 0x7f020149;

        public static final int umeng_socialize_title_tab_right_pressed = 0x7f02014a;

        public static final int umeng_socialize_twitter = 0x7f02014b;

        public static final int umeng_socialize_tx_off = 0x7f02014c;

        public static final int umeng_socialize_tx_on = 0x7f02014d;

        public static final int umeng_socialize_wechat = 0x7f02014e;

        public static final int umeng_socialize_wechat_gray = 0x7f02014f;

        public static final int umeng_socialize_window_shadow_pad = 0x7f020150;

        public static final int umeng_socialize_wxcircle = 0x7f020151;

        public static final int umeng_socialize_wxcircle_gray = 0x7f020152;

        public static final int umeng_socialize_x_button = 0x7f020153;

        public static final int umeng_update_btn_check_off_focused_holo_light = 0x7f020154;

        public static final int umeng_update_btn_check_off_holo_light = 0x7f020155;

        public static final int umeng_update_btn_check_off_pressed_holo_light = 0x7f020156;

        public static final int umeng_update_btn_check_on_focused_holo_light = 0x7f020157;

        public static final int umeng_update_btn_check_on_holo_light = 0x7f020158;

        public static final int umeng_update_btn_check_on_pressed_holo_light = 0x7f020159;

        public static final int umeng_update_button_cancel_bg_focused = 0x7f02015a;

        public static final int umeng_update_button_cancel_bg_normal = 0x7f02015b;

        public static final int umeng_update_button_cancel_bg_selector = 0x7f02015c;

        public static final int umeng_update_button_cancel_bg_tap = 0x7f02015d;

        public static final int umeng_update_button_check_selector = 0x7f02015e;

        public static final int umeng_update_button_close_bg_selector = 0x7f02015f;

        public static final int umeng_update_button_ok_bg_focused = 0x7f020160;

        public static final int umeng_update_button_ok_bg_normal = 0x7f020161;

        public static final int umeng_update_button_ok_bg_selector = 0x7f020162;

        public static final int umeng_update_button_ok_bg_tap = 0x7f020163;

        public static final int umeng_update_close_bg_normal = 0x7f020164;

        public static final int umeng_update_close_bg_tap = 0x7f020165;

        public static final int umeng_update_dialog_bg = 0x7f020166;

        public static final int umeng_update_title_bg = 0x7f020167;

        public static final int umeng_update_wifi_disable = 0x7f020168;

        public static final int viewpager_title_button_backgroup = 0x7f020169;

        public static final int voice = 0x7f02016a;

        public static final int wd_dingdan = 0x7f02016b;

        public static final int wd_huiyuanka = 0x7f02016c;

        public static final int wd_qianbao = 0x7f02016d;

        public static final int wd_shoucang = 0x7f02016e;

        public static final int wd_xiaoxi = 0x7f02016f;

        public static final int wd_youhuiquan = 0x7f020170;

        public static final int whitebg = 0x7f020171;

        public static final int xd_edit_fh_bg = 0x7f020172;

        public static final int xuanzhong = 0x7f020173;

        public static final int youhj_used = 0x7f020174;

        public static final int youhuiquan0 = 0x7f020175;

        public static final int youhuiquan1 = 0x7f020176;

        public static final int youhuiquannull = 0x7f020177;
    }
    public static final class id {

        public static final int CropOverlayView = 0x7f0700e4;

        public static final int ImageView_image = 0x7f0700e3;

        public static final int action_settings = 0x7f070228;

        public static final int ad_image = 0x7f0701d1;

        public static final int add = 0x7f07009a;

        public static final int addFmView = 0x7f0700be;

        public static final int addGuanz = 0x7f0701a8;

        public static final int addLine = 0x7f070198;

        public static final int addLineView = 0x7f0700f2;

        public static final int addType1 = 0x7f070136;

        public static final int addType2 = 0x7f070137;

        public static final int addView = 0x7f0700c8;

        public static final int addbt = 0x7f070104;

        public static final int ageView = 0x7f070088;

        public static final int applyView = 0x7f07018c;

        public static final int auto_focus = 0x7f070000;

        public static final int back = 0x7f070046;

        public static final int bhView = 0x7f070090;

        public static final int both = 0x7f070012;

        public static final int bottom_btn1 = 0x7f07001f;

        public static final int bottom_btn2 = 0x7f070020;

        public static final int bottom_btn3 = 0x7f070021;

        public static final int btn1 = 0x7f070094;

        public static final int btn2 = 0x7f070095;

        public static final int btnLine = 0x7f07004a;

        public static final int btn_item1 = 0x7f0700ce;

        public static final int btn_item2 = 0x7f0700cf;

        public static final int btn_item3 = 0x7f0700d0;

        public static final int btn_item4 = 0x7f0700d1;

        public static final int btn_item5 = 0x7f0700d2;

        public static final int btn_item6 = 0x7f0700d3;

        public static final int btn_item7 = 0x7f0700d4;

        public static final int btn_titlebar_center = 0x7f070157;

        public static final int button1 = 0x7f0700db;

        public static final int button2 = 0x7f0700dc;

        public static final int button3 = 0x7f0700dd;

        public static final int button4 = 0x7f0700de;

        public static final int buttonPanel = 0x7f070170;

        public static final int buyTimeView = 0x7f0700f1;

        public static final int cancel = 0x7f070100;

        public static final int cardValueView = 0x7f07005a;

        public static final int card_item1 = 0x7f0700eb;

        public static final int card_item2 = 0x7f0700ec;

        public static final int card_item3 = 0x7f0700ed;

        public static final int centerView = 0x7f070085;

        public static final int changeTitleView = 0x7f070128;

        public static final int chanpinView = 0x7f0700a4;

        public static final int checkItem = 0x7f0700b3;

        public static final int checkItem1 = 0x7f07002d;

        public static final int checkItem2 = 0x7f07002e;

        public static final int checkItem3 = 0x7f07002f;

        public static final int checkItem4 = 0x7f070030;

        public static final int checkItem5 = 0x7f070031;

        public static final int checkItem6 = 0x7f070033;

        public static final int checkItem7 = 0x7f070032;

        public static final int checkLine = 0x7f0700b2;

        public static final int cityView = 0x7f070035;

        public static final int codeView = 0x7f070045;

        public static final int code_again = 0x7f070025;

        public static final int code_content = 0x7f070026;

        public static final int conView = 0x7f0700c6;

        public static final int container = 0x7f070027;

        public static final int contentPanel = 0x7f07016c;

        public static final int contextView = 0x7f0701bb;

        public static final int currentPage = 0x7f0701b6;

        public static final int custom = 0x7f07016f;

        public static final int customPanel = 0x7f07016e;

        public static final int custom_insert_viewId = 0x7f070161;

        public static final int custom_jd_bg_View = 0x7f07012e;

        public static final int custom_jd_textView = 0x7f07012d;

        public static final int custom_jd_valueView = 0x7f07012f;

        public static final int custom_title_drop_line = 0x7f070160;

        public static final int custom_titles = 0x7f07015f;

        public static final int custom_update_progressbar = 0x7f0700fe;

        public static final int custom_update_progressbar_value = 0x7f0700ff;

        public static final int custom_update_title = 0x7f0700fd;

        public static final int custom_viewpage = 0x7f070084;

        public static final int cut_line = 0x7f07010b;

        public static final int cyNumView = 0x7f0700f7;

        public static final int day = 0x7f070148;

        public static final int day_down = 0x7f070149;

        public static final int day_up = 0x7f070147;

        public static final int days_tv = 0x7f0700f9;

        public static final int decode = 0x7f070001;

        public static final int decode_failed = 0x7f070002;

        public static final int decode_succeeded = 0x7f070003;

        public static final int delFm = 0x7f0700bd;

        public static final int delImageView = 0x7f070193;

        public static final int delView = 0x7f07007d;

        public static final int dengjView = 0x7f070178;

        public static final int describeView = 0x7f070098;

        public static final int dhLineView = 0x7f0700e8;

        public static final int dhView = 0x7f070066;

        public static final int dialog_frame = 0x7f070168;

        public static final int dialog_line = 0x7f07016b;

        public static final int dialog_view = 0x7f070107;

        public static final int dingFk = 0x7f0701a0;

        public static final int dingFp = 0x7f0701a1;

        public static final int dingImg = 0x7f070053;

        public static final int dingImg3 = 0x7f0701bf;

        public static final int disabled = 0x7f07000f;

        public static final int dpNum = 0x7f07017d;

        public static final int dzStrView = 0x7f0700f5;

        public static final int dzView = 0x7f070067;

        public static final int editAddImg = 0x7f0700bf;

        public static final int editTitleId = 0x7f07010a;

        public static final int editValueId = 0x7f07010c;

        public static final int editView = 0x7f0700e0;

        public static final int editor = 0x7f070023;

        public static final int edt = 0x7f070105;

        public static final int emailView = 0x7f07008b;

        public static final int emptyView1 = 0x7f070130;

        public static final int emptyView2 = 0x7f07018e;

        public static final int encode_failed = 0x7f070004;

        public static final int encode_succeeded = 0x7f070005;

        public static final int feedback_et = 0x7f070068;

        public static final int fenm = 0x7f0700bc;

        public static final int fenmView = 0x7f0700bb;

        public static final int findView = 0x7f07007e;

        public static final int fl_inner = 0x7f0701c7;

        public static final int flip = 0x7f070017;

        public static final int fpNR = 0x7f070064;

        public static final int fpTT = 0x7f070063;

        public static final int fsNum = 0x7f070181;

        public static final int gallery_image = 0x7f0701b2;

        public static final int getView = 0x7f0701a6;

        public static final int gridView = 0x7f07002a;

        public static final int gridView2 = 0x7f0700b0;

        public static final int gridview = 0x7f070018;

        public static final int gzNum = 0x7f07017f;

        public static final int hTitleView = 0x7f070199;

        public static final int hbNumView = 0x7f0700b4;

        public static final int hbPriceView = 0x7f0700b6;

        public static final int hbValueLabel = 0x7f0700b5;

        public static final int hb_redView = 0x7f070187;

        public static final int hconView = 0x7f07019b;

        public static final int hdimgPlayView = 0x7f07010d;

        public static final int headView = 0x7f070087;

        public static final int header = 0x7f0701fc;

        public static final int hfLineView = 0x7f0700d8;

        public static final int hfListView = 0x7f0701ba;

        public static final int hongBNum = 0x7f0700a8;

        public static final int hongBView = 0x7f0700a7;

        public static final int hongbaoView = 0x7f07011b;

        public static final int hour = 0x7f07014c;

        public static final int hour_down = 0x7f07014d;

        public static final int hour_up = 0x7f07014b;

        public static final int hours_tv = 0x7f0700fa;

        public static final int huifu = 0x7f070197;

        public static final int hxView = 0x7f07005d;

        public static final int hzView = 0x7f070176;

        public static final int ib_titlebar_center = 0x7f070156;

        public static final int icon_item1 = 0x7f070116;

        public static final int icon_item2 = 0x7f070117;

        public static final int icon_item3 = 0x7f07015c;

        public static final int icon_item4 = 0x7f07015d;

        public static final int icon_item5 = 0x7f070119;

        public static final int icon_item6 = 0x7f07011a;

        public static final int icon_item7 = 0x7f070118;

        public static final int image = 0x7f070074;

        public static final int image1 = 0x7f070077;

        public static final int imageView = 0x7f07001c;

        public static final int image_wall_gallery = 0x7f070078;

        public static final int imageplay = 0x7f070075;

        public static final int imagesView = 0x7f0700c7;

        public static final int imgPlayView = 0x7f070115;

        public static final int imgView = 0x7f0701a5;

        public static final int img_list_item = 0x7f07018d;

        public static final int indicater_layout = 0x7f07012c;

        public static final int info = 0x7f0701b4;

        public static final int inforange = 0x7f0701b3;

        public static final int item1 = 0x7f070034;

        public static final int item1_hbnum = 0x7f07006e;

        public static final int item1_headView = 0x7f07006c;

        public static final int item1_jg = 0x7f07006f;

        public static final int item1_name = 0x7f07006d;

        public static final int item1_value = 0x7f070070;

        public static final int item2 = 0x7f07003c;

        public static final int item2_hbnum = 0x7f0700ad;

        public static final int item2_headView = 0x7f0700ac;

        public static final int item2_value = 0x7f0700ae;

        public static final int item3 = 0x7f07003d;

        public static final int item4 = 0x7f07003e;

        public static final int item5 = 0x7f07008e;

        public static final int iv_titlebar_left = 0x7f070153;

        public static final int iv_titlebar_right = 0x7f07015a;

        public static final int jdView = 0x7f0701ad;

        public static final int jgName = 0x7f0701a4;

        public static final int jgNameView = 0x7f0701bc;

        public static final int jgView = 0x7f070054;

        public static final int jgView3 = 0x7f0701c3;

        public static final int jgnameView = 0x7f070195;

        public static final int jifView = 0x7f070179;

        public static final int jind_item1 = 0x7f070131;

        public static final int jind_item2 = 0x7f070132;

        public static final int jind_item3 = 0x7f070133;

        public static final int jind_item4 = 0x7f070134;

        public static final int jind_item5 = 0x7f070135;

        public static final int jp1_img = 0x7f07009b;

        public static final int jp1_name = 0x7f07009d;

        public static final int jp1_num = 0x7f07009c;

        public static final int jp2_img = 0x7f07009e;

        public static final int jp2_name = 0x7f0700a0;

        public static final int jp2_num = 0x7f07009f;

        public static final int jp3_img = 0x7f0700a1;

        public static final int jp3_name = 0x7f0700a3;

        public static final int jp3_num = 0x7f0700a2;

        public static final int jsView = 0x7f07003b;

        public static final int lableView = 0x7f07008c;

        public static final int lastView = 0x7f0701b8;

        public static final int launch_product_query = 0x7f070006;

        public static final int leftSpacer = 0x7f070171;

        public static final int leftView = 0x7f0700a5;

        public static final int left_button = 0x7f07012a;

        public static final int linCheck1 = 0x7f070089;

        public static final int linCheck2 = 0x7f07008a;

        public static final int line1 = 0x7f07004f;

        public static final int line2 = 0x7f07004b;

        public static final int line3 = 0x7f07018f;

        public static final int lineView = 0x7f070028;

        public static final int lineView1 = 0x7f07003f;

        public static final int lineView2 = 0x7f070042;

        public static final int lineView3 = 0x7f0701be;

        public static final int line_centerView = 0x7f070057;

        public static final int line_leftView = 0x7f070056;

        public static final int line_right = 0x7f070059;

        public static final int linearlayout_hour = 0x7f07014a;

        public static final int linearlayout_mins = 0x7f07014e;

        public static final int listEmptyView = 0x7f0700aa;

        public static final int listEmptyView2 = 0x7f0700af;

        public static final int listView = 0x7f070029;

        public static final int listView2 = 0x7f07004e;

        public static final int ll_center = 0x7f070155;

        public static final int ll_left = 0x7f070152;

        public static final int ll_right = 0x7f070158;

        public static final int loading = 0x7f0701d5;

        public static final int locationCityView = 0x7f0700e7;

        public static final int login = 0x7f07006b;

        public static final int loginView = 0x7f07007b;

        public static final int logout = 0x7f07008d;

        public static final int lxr = 0x7f070065;

        public static final int mainId = 0x7f07001d;

        public static final int mainListView = 0x7f07001e;

        public static final int manualOnly = 0x7f070013;

        public static final int message = 0x7f07016d;

        public static final int miaosView1 = 0x7f0700b7;

        public static final int miaosView2 = 0x7f0700b8;

        public static final int mins = 0x7f070150;

        public static final int mins_down = 0x7f070151;

        public static final int mins_up = 0x7f07014f;

        public static final int minutes_tv = 0x7f0700fb;

        public static final int moneyView = 0x7f0701ac;

        public static final int month = 0x7f070145;

        public static final int month_down = 0x7f070146;

        public static final int month_up = 0x7f070144;

        public static final int moreView = 0x7f0701ab;

        public static final int msView = 0x7f0701af;

        public static final int msgView = 0x7f070069;

        public static final int my_f1 = 0x7f07017a;

        public static final int my_f2 = 0x7f07017c;

        public static final int my_f3 = 0x7f07017e;

        public static final int my_f4 = 0x7f070180;

        public static final int my_item0 = 0x7f070184;

        public static final int my_item1 = 0x7f070182;

        public static final int my_item2 = 0x7f070185;

        public static final int my_item3 = 0x7f070186;

        public static final int my_item4 = 0x7f070188;

        public static final int my_item5 = 0x7f070189;

        public static final int my_item6 = 0x7f07018a;

        public static final int my_item7 = 0x7f07018b;

        public static final int myinfoView = 0x7f070177;

        public static final int n_item1 = 0x7f070047;

        public static final int n_item2 = 0x7f070048;

        public static final int n_item3 = 0x7f070049;

        public static final int n_item4 = 0x7f070096;

        public static final int name2View = 0x7f0701b7;

        public static final int nameView = 0x7f070036;

        public static final int nameView3 = 0x7f0701c1;

        public static final int nicknameView = 0x7f070175;

        public static final int noView = 0x7f07019a;

        public static final int num = 0x7f070055;

        public static final int numView = 0x7f0700c0;

        public static final int nxView = 0x7f070038;

        public static final int off = 0x7f07000e;

        public static final int ok = 0x7f070024;

        public static final int okView = 0x7f070062;

        public static final int oldView = 0x7f0700f6;

        public static final int on = 0x7f07000c;

        public static final int onTouch = 0x7f07000d;

        public static final int openImage = 0x7f070076;

        public static final int otherView = 0x7f070080;

        public static final int pageTotal = 0x7f0701b5;

        public static final int phoneView = 0x7f070037;

        public static final int pinLView = 0x7f0701aa;

        public static final int pinView = 0x7f0701b1;

        public static final int pinlView = 0x7f0700f4;

        public static final int pjNum = 0x7f0700f0;

        public static final int pjValue = 0x7f0700ee;

        public static final int plLineView = 0x7f0700d5;

        public static final int preview_view = 0x7f0700e1;

        public static final int proDescri = 0x7f0701a9;

        public static final int proImg = 0x7f070097;

        public static final int proView = 0x7f07019c;

        public static final int progress = 0x7f070108;

        public static final int progress_bar_parent = 0x7f070206;

        public static final int progress_frame = 0x7f0701d3;

        public static final int promoter_frame = 0x7f0701d2;

        public static final int pullDownFromTop = 0x7f070014;

        public static final int pullFromEnd = 0x7f070011;

        public static final int pullFromStart = 0x7f070010;

        public static final int pullUpFromBottom = 0x7f070015;

        public static final int pull_to_refresh_image = 0x7f0701c8;

        public static final int pull_to_refresh_progress = 0x7f0701c9;

        public static final int pull_to_refresh_sub_text = 0x7f0701cb;

        public static final int pull_to_refresh_text = 0x7f0701ca;

        public static final int pwd0View = 0x7f0700c9;

        public static final int pwd1View = 0x7f0700ca;

        public static final int pwd2View = 0x7f0700cb;

        public static final int pwdView = 0x7f070079;

        public static final int pxView = 0x7f0701ae;

        public static final int qqView = 0x7f070081;

        public static final int quit = 0x7f070007;

        public static final int qxView = 0x7f0701a2;

        public static final int rItem1 = 0x7f07010e;

        public static final int rItem2 = 0x7f07010f;

        public static final int rItem3 = 0x7f070110;

        public static final int ratingBar = 0x7f0700e5;

        public static final int ratingBar2 = 0x7f0700ef;

        public static final int record_pop_layout = 0x7f0701cc;

        public static final int record_pop_left = 0x7f0701cd;

        public static final int record_pop_rightimage = 0x7f0701d0;

        public static final int redView = 0x7f070183;

        public static final int register = 0x7f0700b1;

        public static final int restart_preview = 0x7f070008;

        public static final int return_scan_result = 0x7f070009;

        public static final int rightSpacer = 0x7f070174;

        public static final int rightView = 0x7f0700a9;

        public static final int right_button = 0x7f07012b;

        public static final int rjxfView = 0x7f07003a;

        public static final int rl = 0x7f070102;

        public static final int rotate = 0x7f070016;

        public static final int rotateRight = 0x7f070072;

        public static final int save = 0x7f070073;

        public static final int scrollView = 0x7f0700df;

        public static final int scrollview = 0x7f07001a;

        public static final int searchView = 0x7f07015b;

        public static final int search_book_contents_failed = 0x7f07000a;

        public static final int search_book_contents_succeeded = 0x7f07000b;

        public static final int search_text = 0x7f0701ee;

        public static final int seconds_tv = 0x7f0700fc;

        public static final int section = 0x7f0701ec;

        public static final int selectView = 0x7f0700ba;

        public static final int sendMsgView = 0x7f07006a;

        public static final int sendPL = 0x7f0700d7;

        public static final int sendPL2 = 0x7f0700da;

        public static final int sendValue = 0x7f0700d6;

        public static final int sendValue2 = 0x7f0700d9;

        public static final int share1 = 0x7f070139;

        public static final int share2 = 0x7f07013a;

        public static final int share3 = 0x7f07013b;

        public static final int share4 = 0x7f07013c;

        public static final int share5 = 0x7f07013d;

        public static final int share6 = 0x7f07013e;

        public static final int share7 = 0x7f07013f;

        public static final int show_view = 0x7f07002b;

        public static final int sinaView = 0x7f070083;

        public static final int slideBar = 0x7f0701ef;

        public static final int smConView = 0x7f0701a7;

        public static final int sort2_item1 = 0x7f07004c;

        public static final int sort2_item2 = 0x7f07004d;

        public static final int sort_item1 = 0x7f070050;

        public static final int sort_item2 = 0x7f070051;

        public static final int sort_item3 = 0x7f070052;

        public static final int spdzView = 0x7f070039;

        public static final int sqView1 = 0x7f070040;

        public static final int sqView2 = 0x7f070041;

        public static final int star1 = 0x7f0700c1;

        public static final int star2 = 0x7f0700c2;

        public static final int star3 = 0x7f0700c3;

        public static final int star4 = 0x7f0700c4;

        public static final int star5 = 0x7f0700c5;

        public static final int statusView = 0x7f0701b9;

        public static final int status_msg = 0x7f0701d4;

        public static final int subbt = 0x7f070106;

        public static final int suiView = 0x7f07007f;

        public static final int sysImageView = 0x7f0701bd;

        public static final int tLineView = 0x7f0700e9;

        public static final int tListView = 0x7f0700ea;

        public static final int tabstrip = 0x7f070165;

        public static final int text1 = 0x7f07019e;

        public static final int textLine = 0x7f070043;

        public static final int textView = 0x7f070086;

        public static final int textView1 = 0x7f070101;

        public static final int textView2 = 0x7f07015e;

        public static final int thiView = 0x7f0700ab;

        public static final int timePicker1 = 0x7f070140;

        public static final int timeTime = 0x7f07019f;

        public static final int timeView = 0x7f07008f;

        public static final int timeView3 = 0x7f0701c4;

        public static final int title = 0x7f070138;

        public static final int titleBar = 0x7f07001b;

        public static final int titleView = 0x7f070022;

        public static final int title_item = 0x7f070109;

        public static final int title_item_icon = 0x7f070112;

        public static final int title_item_name = 0x7f070114;

        public static final int title_item_red_icon = 0x7f070113;

        public static final int title_message = 0x7f07016a;

        public static final int title_panel = 0x7f070169;

        public static final int tj1_img = 0x7f07011d;

        public static final int tj1_nr = 0x7f07011e;

        public static final int tj2_img = 0x7f070120;

        public static final int tj2_nr = 0x7f070121;

        public static final int tj3_img = 0x7f070123;

        public static final int tj3_nr = 0x7f070124;

        public static final int tj4_img = 0x7f070126;

        public static final int tj4_nr = 0x7f070127;

        public static final int tjView = 0x7f070192;

        public static final int today_frame = 0x7f070103;

        public static final int toshop = 0x7f070060;

        public static final int toweixin = 0x7f070061;

        public static final int tozhifubao = 0x7f07005f;

        public static final int tozhifubaopic = 0x7f07005e;

        public static final int tsView = 0x7f070071;

        public static final int tuiView = 0x7f0700cd;

        public static final int tv_titlebar_left = 0x7f070154;

        public static final int tv_titlebar_right = 0x7f070159;

        public static final int txView = 0x7f070044;

        public static final int typeImg = 0x7f0701c2;

        public static final int typeImg2 = 0x7f0701c6;

        public static final int typeName = 0x7f0701a3;

        public static final int typeView = 0x7f0700b9;

        public static final int uimanager_title_button = 0x7f070166;

        public static final int uimanager_title_image = 0x7f070167;

        public static final int umeng_common_icon_view = 0x7f0701e4;

        public static final int umeng_common_notification = 0x7f0701e8;

        public static final int umeng_common_notification_controller = 0x7f0701e5;

        public static final int umeng_common_progress_bar = 0x7f0701eb;

        public static final int umeng_common_progress_text = 0x7f0701ea;

        public static final int umeng_common_rich_notification_cancel = 0x7f0701e7;

        public static final int umeng_common_rich_notification_continue = 0x7f0701e6;

        public static final int umeng_common_title = 0x7f0701e9;

        public static final int umeng_socialize_alert_body = 0x7f0701f2;

        public static final int umeng_socialize_alert_button = 0x7f0701f4;

        public static final int umeng_socialize_alert_footer = 0x7f0701f3;

        public static final int umeng_socialize_avatar_imv = 0x7f0701db;

        public static final int umeng_socialize_bind_cancel = 0x7f0701fb;

        public static final int umeng_socialize_bind_douban = 0x7f0701f9;

        public static final int umeng_socialize_bind_no_tip = 0x7f0701fa;

        public static final int umeng_socialize_bind_qzone = 0x7f0701f5;

        public static final int umeng_socialize_bind_renren = 0x7f0701f8;

        public static final int umeng_socialize_bind_sina = 0x7f0701f7;

        public static final int umeng_socialize_bind_tel = 0x7f0701f6;

        public static final int umeng_socialize_first_area = 0x7f0701ff;

        public static final int umeng_socialize_first_area_title = 0x7f0701fe;

        public static final int umeng_socialize_follow = 0x7f070204;

        public static final int umeng_socialize_follow_check = 0x7f070205;

        public static final int umeng_socialize_follow_layout = 0x7f07020a;

        public static final int umeng_socialize_full_alert_dialog_divider = 0x7f070202;

        public static final int umeng_socialize_full_alert_dialog_item_icon = 0x7f0701dd;

        public static final int umeng_socialize_full_alert_dialog_item_status = 0x7f0701df;

        public static final int umeng_socialize_full_alert_dialog_item_text = 0x7f0701de;

        public static final int umeng_socialize_line_serach = 0x7f0701ed;

        public static final int umeng_socialize_list_fds = 0x7f0701d8;

        public static final int umeng_socialize_list_fds_root = 0x7f0701da;

        public static final int umeng_socialize_list_progress = 0x7f0701d9;

        public static final int umeng_socialize_list_recently_fds_root = 0x7f0701d7;

        public static final int umeng_socialize_location_ic = 0x7f07020c;

        public static final int umeng_socialize_location_progressbar = 0x7f07020d;

        public static final int umeng_socialize_platforms_lv = 0x7f0701e2;

        public static final int umeng_socialize_platforms_lv_second = 0x7f0701e3;

        public static final int umeng_socialize_post_fetch_image = 0x7f070214;

        public static final int umeng_socialize_progress = 0x7f0701f0;

        public static final int umeng_socialize_second_area = 0x7f070201;

        public static final int umeng_socialize_second_area_title = 0x7f070200;

        public static final int umeng_socialize_share_at = 0x7f07020e;

        public static final int umeng_socialize_share_bottom_area = 0x7f070209;

        public static final int umeng_socialize_share_edittext = 0x7f070212;

        public static final int umeng_socialize_share_info = 0x7f0701e1;

        public static final int umeng_socialize_share_location = 0x7f07020b;

        public static final int umeng_socialize_share_previewImg = 0x7f07020f;

        public static final int umeng_socialize_share_previewImg_progressbar = 0x7f070211;

        public static final int umeng_socialize_share_previewImg_remove = 0x7f070210;

        public static final int umeng_socialize_share_root = 0x7f070207;

        public static final int umeng_socialize_share_titlebar = 0x7f070208;

        public static final int umeng_socialize_share_word_num = 0x7f070213;

        public static final int umeng_socialize_shareboard_image = 0x7f070215;

        public static final int umeng_socialize_shareboard_pltform_name = 0x7f070216;

        public static final int umeng_socialize_spinner_img = 0x7f070217;

        public static final int umeng_socialize_spinner_txt = 0x7f070218;

        public static final int umeng_socialize_switcher = 0x7f0701d6;

        public static final int umeng_socialize_text_view = 0x7f0701dc;

        public static final int umeng_socialize_tipinfo = 0x7f0701f1;

        public static final int umeng_socialize_title = 0x7f0701e0;

        public static final int umeng_socialize_title_bar_leftBt = 0x7f070219;

        public static final int umeng_socialize_title_bar_middleTv = 0x7f07021a;

        public static final int umeng_socialize_title_bar_middle_tab = 0x7f07021b;

        public static final int umeng_socialize_title_bar_rightBt = 0x7f07021e;

        public static final int umeng_socialize_title_bar_rightBt_progress = 0x7f07021f;

        public static final int umeng_socialize_title_middle_left = 0x7f07021c;

        public static final int umeng_socialize_title_middle_right = 0x7f07021d;

        public static final int umeng_socialize_titlebar = 0x7f070203;

        public static final int umeng_update_content = 0x7f070223;

        public static final int umeng_update_frame = 0x7f070220;

        public static final int umeng_update_id_cancel = 0x7f070226;

        public static final int umeng_update_id_check = 0x7f070224;

        public static final int umeng_update_id_close = 0x7f070222;

        public static final int umeng_update_id_ignore = 0x7f070227;

        public static final int umeng_update_id_ok = 0x7f070225;

        public static final int umeng_update_wifi_indicator = 0x7f070221;

        public static final int umeng_xp_ScrollView = 0x7f0701fd;

        public static final int uploadCP = 0x7f070099;

        public static final int valueView = 0x7f070190;

        public static final int verView = 0x7f0700cc;

        public static final int view_divider_left = 0x7f070172;

        public static final int view_divider_right = 0x7f070173;

        public static final int view_pager = 0x7f070129;

        public static final int viewfinder_view = 0x7f0700e2;

        public static final int viewpager = 0x7f070164;

        public static final int viewpager_content = 0x7f070163;

        public static final int viewpager_title = 0x7f070162;

        public static final int voice_anim = 0x7f0701cf;

        public static final int voice_rcd = 0x7f0701ce;

        public static final int webView = 0x7f07002c;

        public static final int webview = 0x7f070019;

        public static final int weixView = 0x7f070082;

        public static final int win_item1 = 0x7f07011c;

        public static final int win_item2 = 0x7f07011f;

        public static final int win_item3 = 0x7f070122;

        public static final int win_item4 = 0x7f070125;

        public static final int woa_main_layout = 0x7f070111;

        public static final int xdNum = 0x7f07017b;

        public static final int xfLine = 0x7f070092;

        public static final int xfmView = 0x7f070093;

        public static final int xsView = 0x7f070196;

        public static final int yanzBtn = 0x7f070194;

        public static final int yeView = 0x7f07005c;

        public static final int year = 0x7f070142;

        public static final int year_down = 0x7f070143;

        public static final int year_up = 0x7f070141;

        public static final int yhValueView = 0x7f070058;

        public static final int yhView = 0x7f07005b;

        public static final int yjCyView = 0x7f0700f8;

        public static final int ytView = 0x7f070191;

        public static final int yuanjView = 0x7f07019d;

        public static final int yueView = 0x7f0700a6;

        public static final int zanView = 0x7f0700f3;

        public static final int zhaoh = 0x7f07007a;

        public static final int zhuceView = 0x7f07007c;

        public static final int zsView = 0x7f0701b0;

        public static final int ztView = 0x7f070091;

        public static final int ztView3 = 0x7f0701c0;

        public static final int ztView3_2 = 0x7f0701c5;

        public static final int zxBtn = 0x7f0700e6;
    }
    public static final class layout {

        public static final int activity_about = 0x7f030000;

        public static final int activity_add_coudan = 0x7f030001;

        public static final int activity_add_xind_type = 0x7f030002;

        public static final int activity_barcode_demo = 0x7f030003;

        public static final int activity_card = 0x7f030004;

        public static final int activity_city_change = 0x7f030005;

        public static final int activity_common_image_show_layout = 0x7f030006;

        public static final int activity_common_webview = 0x7f030007;

        public static final int activity_company_auth = 0x7f030008;

        public static final int activity_company_details = 0x7f030009;

        public static final int activity_company_result = 0x7f03000a;

        public static final int activity_company_result_order_auth = 0x7f03000b;

        public static final int activity_compay_list = 0x7f03000c;

        public static final int activity_confirm_order = 0x7f03000d;

        public static final int activity_confirm_topay_type = 0x7f03000e;

        public static final int activity_consult = 0x7f03000f;

        public static final int activity_dengji = 0x7f030010;

        public static final int activity_dianping = 0x7f030011;

        public static final int activity_fapiao = 0x7f030012;

        public static final int activity_feedback = 0x7f030013;

        public static final int activity_fensi = 0x7f030014;

        public static final int activity_find_pwd = 0x7f030015;

        public static final int activity_get_youhui = 0x7f030016;

        public static final int activity_guanzhu = 0x7f030017;

        public static final int activity_hongbao_info = 0x7f030018;

        public static final int activity_hongbao_list = 0x7f030019;

        public static final int activity_hudds = 0x7f03001a;

        public static final int activity_image_crop = 0x7f03001b;

        public static final int activity_image_demo = 0x7f03001c;

        public static final int activity_imageviews = 0x7f03001d;

        public static final int activity_login = 0x7f03001e;

        public static final int activity_login_other = 0x7f03001f;

        public static final int activity_login_show = 0x7f030020;

        public static final int activity_main = 0x7f030021;

        public static final int activity_message = 0x7f030022;

        public static final int activity_message_info = 0x7f030023;

        public static final int activity_my_consult = 0x7f030024;

        public static final int activity_myinfo = 0x7f030025;

        public static final int activity_order = 0x7f030026;

        public static final int activity_order_detail = 0x7f030027;

        public static final int activity_other_person_info = 0x7f030028;

        public static final int activity_person_list = 0x7f030029;

        public static final int activity_prodect_details = 0x7f03002a;

        public static final int activity_prodect_details2 = 0x7f03002b;

        public static final int activity_prodect_huodong = 0x7f03002c;

        public static final int activity_pull_listview = 0x7f03002d;

        public static final int activity_qianbao = 0x7f03002e;

        public static final int activity_redu48 = 0x7f03002f;

        public static final int activity_register = 0x7f030030;

        public static final int activity_send_hongbao = 0x7f030031;

        public static final int activity_send_msg = 0x7f030032;

        public static final int activity_send_pingjia = 0x7f030033;

        public static final int activity_set_pwd = 0x7f030034;

        public static final int activity_setting = 0x7f030035;

        public static final int activity_shoucang = 0x7f030036;

        public static final int activity_time = 0x7f030037;

        public static final int activity_user_youhui = 0x7f030038;

        public static final int activity_xinde = 0x7f030039;

        public static final int activity_xinde_details = 0x7f03003a;

        public static final int activity_xutils_demo = 0x7f03003b;

        public static final int activity_yingg_list = 0x7f03003c;

        public static final int activity_youhui = 0x7f03003d;

        public static final int activity_zixun = 0x7f03003e;

        public static final int activity_zixun_submit = 0x7f03003f;

        public static final int barcode_fragment = 0x7f030040;

        public static final int crop_image = 0x7f030041;

        public static final int crop_image_view = 0x7f030042;

        public static final int custom_activity_company_details = 0x7f030043;

        public static final int custom_activity_prodect_details = 0x7f030044;

        public static final int custom_activity_xinde_details = 0x7f030045;

        public static final int custom_add_coudan = 0x7f030046;

        public static final int custom_all_viewpager_fragment = 0x7f030047;

        public static final int custom_app_update_layout = 0x7f030048;

        public static final int custom_bottom_select_dialog = 0x7f030049;

        public static final int custom_calendar_day_of_week = 0x7f03004a;

        public static final int custom_calendar_day_view = 0x7f03004b;

        public static final int custom_cartchange = 0x7f03004c;

        public static final int custom_dialog_loading = 0x7f03004d;

        public static final int custom_editview_item = 0x7f03004e;

        public static final int custom_empty = 0x7f03004f;

        public static final int custom_fragment_find = 0x7f030050;

        public static final int custom_fragment_viewpager_title_item = 0x7f030051;

        public static final int custom_home1 = 0x7f030052;

        public static final int custom_image_del_item = 0x7f030053;

        public static final int custom_imageplay_indicator_layout = 0x7f030054;

        public static final int custom_jindu_item = 0x7f030055;

        public static final int custom_line_item = 0x7f030056;

        public static final int custom_listview_empty = 0x7f030057;

        public static final int custom_person_item = 0x7f030058;

        public static final int custom_pingfen_view = 0x7f030059;

        public static final int custom_select_ct_qy = 0x7f03005a;

        public static final int custom_select_type_fragment = 0x7f03005b;

        public static final int custom_share = 0x7f03005c;

        public static final int custom_sinnper_item = 0x7f03005d;

        public static final int custom_textview_item = 0x7f03005e;

        public static final int custom_time_layout = 0x7f03005f;

        public static final int custom_title_home = 0x7f030060;

        public static final int custom_titlebar = 0x7f030061;

        public static final int custom_tuangou = 0x7f030062;

        public static final int custom_two_textview_item = 0x7f030063;

        public static final int custom_viewpager_fragment = 0x7f030064;

        public static final int custom_viewpager_main_layout = 0x7f030065;

        public static final int custom_viewpager_slide_layout = 0x7f030066;

        public static final int custom_viewpager_title_button = 0x7f030067;

        public static final int dialog_custom_advance = 0x7f030068;

        public static final int dialog_custom_list_item_check = 0x7f030069;

        public static final int dialog_custom_list_item_radio = 0x7f03006a;

        public static final int fragment_find = 0x7f03006b;

        public static final int fragment_home = 0x7f03006c;

        public static final int fragment_home1 = 0x7f03006d;

        public static final int fragment_home2 = 0x7f03006e;

        public static final int fragment_mine = 0x7f03006f;

        public static final int fragment_person_list = 0x7f030070;

        public static final int fragment_prodetail1 = 0x7f030071;

        public static final int fragment_prodetail2 = 0x7f030072;

        public static final int fragment_prodetail3 = 0x7f030073;

        public static final int fragment_tuangou = 0x7f030074;

        public static final int fragment_yingg_list = 0x7f030075;

        public static final int fragment_yingguan = 0x7f030076;

        public static final int horizontal_list_item = 0x7f030077;

        public static final int item_activity_company_details = 0x7f030078;

        public static final int item_activity_prodect_details = 0x7f030079;

        public static final int item_card = 0x7f03007a;

        public static final int item_city = 0x7f03007b;

        public static final int item_city_piny = 0x7f03007c;

        public static final int item_company_diand = 0x7f03007d;

        public static final int item_company_f1 = 0x7f03007e;

        public static final int item_company_pinglun = 0x7f03007f;

        public static final int item_consult = 0x7f030080;

        public static final int item_coudan = 0x7f030081;

        public static final int item_custom_select_ct_qy_1_1 = 0x7f030082;

        public static final int item_custom_select_ct_qy_2 = 0x7f030083;

        public static final int item_dingd = 0x7f030084;

        public static final int item_fansi = 0x7f030085;

        public static final int item_find = 0x7f030086;

        public static final int item_get_hongb = 0x7f030087;

        public static final int item_get_youhj = 0x7f030088;

        public static final int item_guanzhu = 0x7f030089;

        public static final int item_home = 0x7f03008a;

        public static final int item_hongb_shoud = 0x7f03008b;

        public static final int item_hongbao = 0x7f03008c;

        public static final int item_hudong = 0x7f03008d;

        public static final int item_huiyc = 0x7f03008e;

        public static final int item_huodong = 0x7f03008f;

        public static final int item_imageviews_item = 0x7f030090;

        public static final int item_liuyan = 0x7f030091;

        public static final int item_msg_set_list_item = 0x7f030092;

        public static final int item_my_dianp = 0x7f030093;

        public static final int item_myconsult = 0x7f030094;

        public static final int item_person = 0x7f030095;

        public static final int item_pinglun = 0x7f030096;

        public static final int item_pinglun2 = 0x7f030097;

        public static final int item_qianb = 0x7f030098;

        public static final int item_redu_main = 0x7f030099;

        public static final int item_redu_xinde = 0x7f03009a;

        public static final int item_shangjia = 0x7f03009b;

        public static final int item_shoucang = 0x7f03009c;

        public static final int item_time = 0x7f03009d;

        public static final int item_tuangou = 0x7f03009e;

        public static final int item_user_youhj = 0x7f03009f;

        public static final int item_xiaoxi = 0x7f0300a0;

        public static final int item_xinde = 0x7f0300a1;

        public static final int item_yingg = 0x7f0300a2;

        public static final int pull_to_refresh_header_horizontal = 0x7f0300a3;

        public static final int pull_to_refresh_header_vertical = 0x7f0300a4;

        public static final int record_voice_pop = 0x7f0300a5;

        public static final int tb_munion_aditem = 0x7f0300a6;

        public static final int tb_munion_adview = 0x7f0300a7;

        public static final int umeng_bak_at_list = 0x7f0300a8;

        public static final int umeng_bak_at_list_item = 0x7f0300a9;

        public static final int umeng_bak_platform_item_simple = 0x7f0300aa;

        public static final int umeng_bak_platform_selector_dialog = 0x7f0300ab;

        public static final int umeng_common_download_notification = 0x7f0300ac;

        public static final int umeng_socialize_at_item = 0x7f0300ad;

        public static final int umeng_socialize_at_overlay = 0x7f0300ae;

        public static final int umeng_socialize_at_view = 0x7f0300af;

        public static final int umeng_socialize_base_alert_dialog = 0x7f0300b0;

        public static final int umeng_socialize_base_alert_dialog_button = 0x7f0300b1;

        public static final int umeng_socialize_bind_select_dialog = 0x7f0300b2;

        public static final int umeng_socialize_composer_header = 0x7f0300b3;

        public static final int umeng_socialize_failed_load_page = 0x7f0300b4;

        public static final int umeng_socialize_full_alert_dialog = 0x7f0300b5;

        public static final int umeng_socialize_full_alert_dialog_item = 0x7f0300b6;

        public static final int umeng_socialize_full_curtain = 0x7f0300b7;

        public static final int umeng_socialize_oauth_dialog = 0x7f0300b8;

        public static final int umeng_socialize_post_share = 0x7f0300b9;

        public static final int umeng_socialize_shareboard_item = 0x7f0300ba;

        public static final int umeng_socialize_simple_spinner_item = 0x7f0300bb;

        public static final int umeng_socialize_titile_bar = 0x7f0300bc;

        public static final int umeng_update_dialog = 0x7f0300bd;
    }
    public static final class menu {

        public static final int main = 0x7f0c0000;
    }
    public static final class raw {

        public static final int barcode_beep = 0x7f050000;
    }
    public static final class string {

        public static final int UMAppUpdate = 0x7f0a0068;

        public static final int UMBreak_Network = 0x7f0a0060;

        public static final int UMDialog_InstallAPK = 0x7f0a006c;

        public static final int UMGprsCondition = 0x7f0a0066;

        public static final int UMIgnore = 0x7f0a006a;

        public static final int UMNewVersion = 0x7f0a0062;

        public static final int UMNotNow = 0x7f0a0069;

        public static final int UMTargetSize = 0x7f0a0065;

        public static final int UMToast_IsUpdating = 0x7f0a006b;

        public static final int UMUpdateCheck = 0x7f0a006d;

        public static final int UMUpdateContent = 0x7f0a0063;

        public static final int UMUpdateNow = 0x7f0a0067;

        public static final int UMUpdateSize = 0x7f0a0064;

        public static final int UMUpdateTitle = 0x7f0a0061;

        public static final int action_settings = 0x7f0a000e;

        public static final int app_name = 0x7f0a000d;

        public static final int empty_str = 0x7f0a0016;

        public static final int friday = 0x7f0a0004;

        public static final int hello_world = 0x7f0a000f;

        public static final int hongbtx_str1 = 0x7f0a0017;

        public static final int monday = 0x7f0a0000;

        public static final int msg_email_error = 0x7f0a0010;

        public static final int msg_msg_error = 0x7f0a0014;

        public static final int msg_null_error = 0x7f0a0015;

        public static final int msg_passwd_error = 0x7f0a0012;

        public static final int msg_passwd_two_error = 0x7f0a0013;

        public static final int msg_phone_error = 0x7f0a0011;

        public static final int pull_to_refresh_from_bottom_pull_label = 0x7f0a000a;

        public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f0a000c;

        public static final int pull_to_refresh_from_bottom_release_label = 0x7f0a000b;

        public static final int pull_to_refresh_pull_label = 0x7f0a0007;

        public static final int pull_to_refresh_refreshing_label = 0x7f0a0009;

        public static final int pull_to_refresh_release_label = 0x7f0a0008;

        public static final int pull_to_refresh_tap_label = 0x7f0a0028;

        public static final int saturday = 0x7f0a0005;

        public static final int sunday = 0x7f0a0006;

        public static final int tb_munion_tip_download_prefix = 0x7f0a0018;

        public static final int thursday = 0x7f0a0003;

        public static final int tuesday = 0x7f0a0001;

        public static final int umeng_common_action_cancel = 0x7f0a001d;

        public static final int umeng_common_action_continue = 0x7f0a001c;

        public static final int umeng_common_action_info_exist = 0x7f0a0019;

        public static final int umeng_common_action_pause = 0x7f0a001b;

        public static final int umeng_common_download_failed = 0x7f0a0023;

        public static final int umeng_common_download_finish = 0x7f0a0024;

        public static final int umeng_common_download_notification_prefix = 0x7f0a001e;

        public static final int umeng_common_icon = 0x7f0a0027;

        public static final int umeng_common_info_interrupt = 0x7f0a001a;

        public static final int umeng_common_network_break_alert = 0x7f0a0022;

        public static final int umeng_common_patch_finish = 0x7f0a0025;

        public static final int umeng_common_pause_notification_prefix = 0x7f0a001f;

        public static final int umeng_common_silent_download_finish = 0x7f0a0026;

        public static final int umeng_common_start_download_notification = 0x7f0a0020;

        public static final int umeng_common_start_patch_notification = 0x7f0a0021;

        public static final int umeng_example_home_btn_plus = 0x7f0a0059;

        public static final int umeng_socialize_back = 0x7f0a002c;

        public static final int umeng_socialize_cancel_btn_str = 0x7f0a005c;

        public static final int umeng_socialize_comment = 0x7f0a002a;

        public static final int umeng_socialize_comment_detail = 0x7f0a002b;

        public static final int umeng_socialize_content_hint = 0x7f0a005b;

        public static final int umeng_socialize_friends = 0x7f0a002e;

        public static final int umeng_socialize_img_des = 0x7f0a005e;

        public static final int umeng_socialize_login = 0x7f0a0039;

        public static final int umeng_socialize_login_qq = 0x7f0a0038;

        public static final int umeng_socialize_msg_hor = 0x7f0a0034;

        public static final int umeng_socialize_msg_min = 0x7f0a0033;

        public static final int umeng_socialize_msg_sec = 0x7f0a0032;

        public static final int umeng_socialize_near_At = 0x7f0a002d;

        public static final int umeng_socialize_network_break_alert = 0x7f0a0029;

        public static final int umeng_socialize_send = 0x7f0a002f;

        public static final int umeng_socialize_send_btn_str = 0x7f0a005d;

        public static final int umeng_socialize_share = 0x7f0a005f;

        public static final int umeng_socialize_share_content = 0x7f0a0037;

        public static final int umeng_socialize_text_add_custom_platform = 0x7f0a0058;

        public static final int umeng_socialize_text_authorize = 0x7f0a003b;

        public static final int umeng_socialize_text_choose_account = 0x7f0a003a;

        public static final int umeng_socialize_text_comment_hint = 0x7f0a003f;

        public static final int umeng_socialize_text_douban_key = 0x7f0a0055;

        public static final int umeng_socialize_text_friend_list = 0x7f0a0040;

        public static final int umeng_socialize_text_loading_message = 0x7f0a004f;

        public static final int umeng_socialize_text_login_fail = 0x7f0a003e;

        public static final int umeng_socialize_text_qq_key = 0x7f0a0052;

        public static final int umeng_socialize_text_qq_zone_key = 0x7f0a0053;

        public static final int umeng_socialize_text_renren_key = 0x7f0a0054;

        public static final int umeng_socialize_text_sina_key = 0x7f0a0051;

        public static final int umeng_socialize_text_tencent_key = 0x7f0a0050;

        public static final int umeng_socialize_text_tencent_no_connection = 0x7f0a0042;

        public static final int umeng_socialize_text_tencent_no_install = 0x7f0a0045;

        public static final int umeng_socialize_text_tencent_oauth_login_fail = 0x7f0a0043;

        public static final int umeng_socialize_text_tencent_version_no_match = 0x7f0a0044;

        public static final int umeng_socialize_text_ucenter = 0x7f0a003d;

        public static final int umeng_socialize_text_unauthorize = 0x7f0a003c;

        public static final int umeng_socialize_text_visitor = 0x7f0a0041;

        public static final int umeng_socialize_text_waitting = 0x7f0a0046;

        public static final int umeng_socialize_text_waitting_message = 0x7f0a004e;

        public static final int umeng_socialize_text_waitting_qq = 0x7f0a004b;

        public static final int umeng_socialize_text_waitting_qzone = 0x7f0a004c;

        public static final int umeng_socialize_text_waitting_redirect = 0x7f0a004d;

        public static final int umeng_socialize_text_waitting_share = 0x7f0a005a;

        public static final int umeng_socialize_text_waitting_weixin = 0x7f0a0047;

        public static final int umeng_socialize_text_waitting_weixin_circle = 0x7f0a0048;

        public static final int umeng_socialize_text_waitting_yixin = 0x7f0a0049;

        public static final int umeng_socialize_text_waitting_yixin_circle = 0x7f0a004a;

        public static final int umeng_socialize_text_weixin_circle_key = 0x7f0a0057;

        public static final int umeng_socialize_text_weixin_key = 0x7f0a0056;

        public static final int umeng_socialize_tip_blacklist = 0x7f0a0030;

        public static final int umeng_socialize_tip_loginfailed = 0x7f0a0031;

        public static final int umeng_socialize_ucenter_login_title_guide = 0x7f0a0035;

        public static final int umeng_socialize_ucenter_login_title_platform = 0x7f0a0036;

        public static final int wednesday = 0x7f0a0002;
    }
    public static final class style {

        public static final int ActionSheet = 0x7f080004;

        public static final int ActionSheetAnimation = 0x7f080003;

        public static final int AppBaseTheme = 0x7f080005;

        public static final int AppTheme = 0x7f080006;

        public static final int CustomDialog = 0x7f080011;

        public static final int CustomDialogText = 0x7f08000d;

        public static final int CustomDialogText_Button = 0x7f08000f;

        public static final int CustomDialogText_Button_Temp = 0x7f080010;

        public static final int CustomDialogText_Title = 0x7f08000e;

        public static final int Dialog = 0x7f080008;

        public static final int DialogText = 0x7f080009;

        public static final int DialogText_Title = 0x7f08000a;

        public static final int Dialog_Button = 0x7f08000b;

        public static final int Radio_Button = 0x7f08000c;

        public static final int Theme_UMDefault = 0x7f080023;

        public static final int Theme_UMDialog = 0x7f080022;

        public static final int base_btn_red_pink_line_style = 0x7f080017;

        public static final int base_btn_red_pink_style = 0x7f080016;

        public static final int base_edit_style = 0x7f080014;

        public static final int base_imageview_style = 0x7f080015;

        public static final int base_text_style = 0x7f080013;

        public static final int blue_btn_style = 0x7f080000;

        public static final int cropButton = 0x7f080001;

        public static final int empty_base_text_style = 0x7f080012;

        public static final int font_30_FFFFFF_style = 0x7f080019;

        public static final int foodRatingBar = 0x7f080018;

        public static final int loading_dialog = 0x7f080007;

        public static final int progressDialog = 0x7f080002;

        public static final int umeng_socialize_action_bar_item_im = 0x7f08001b;

        public static final int umeng_socialize_action_bar_item_tv = 0x7f08001c;

        public static final int umeng_socialize_action_bar_itemlayout = 0x7f08001a;

        public static final int umeng_socialize_dialog_anim_fade = 0x7f080020;

        public static final int umeng_socialize_dialog_animations = 0x7f08001f;

        public static final int umeng_socialize_divider = 0x7f080024;

        public static final int umeng_socialize_edit_padding = 0x7f080026;

        public static final int umeng_socialize_list_item = 0x7f080025;

        public static final int umeng_socialize_popup_dialog = 0x7f08001e;

        public static final int umeng_socialize_popup_dialog_anim = 0x7f08001d;

        public static final int umeng_socialize_shareboard_animation = 0x7f080021;
    }
    public static final class styleable {

        public static final int[] CircleImageView = { 0x7f010000, 0x7f010001 };

        public static final int CircleImageView_border_color = 1;

        public static final int CircleImageView_border_width = 0;

        public static final int[] CropImageView = { 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006 };

        public static final int CropImageView_aspectRatioX = 2;

        public static final int CropImageView_aspectRatioY = 3;

        public static final int CropImageView_fixAspectRatio = 1;

        public static final int CropImageView_guidelines = 0;

        public static final int CropImageView_imageResource = 4;

        public static final int[] CustomEditView = { 0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032 };

        public static final int CustomEditView_cTitleDraw = 0;

        public static final int CustomEditView_cValueColor = 3;

        public static final int CustomEditView_cValueSize = 2;

        public static final int CustomEditView_cValueValue = 4;

        public static final int CustomEditView_cValuehint = 1;

        public static final int CustomEditView_isShowCusLine = 5;

        public static final int[] CustomJindView = { 0x7f010036, 0x7f010037, 0x7f010038 };

        public static final int CustomJindView_jindBg = 1;

        public static final int CustomJindView_jindTitle = 0;

        public static final int CustomJindView_jindValue = 2;

        public static final int[] CustomLineView = { 0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c };

        public static final int CustomLineView_cnameColor = 1;

        public static final int CustomLineView_cnameSize = 0;

        public static final int CustomLineView_cnameValue = 2;

        public static final int CustomLineView_leftBg = 3;

        public static final int CustomLineView_rightBg = 4;

        public static final int[] CustomTextView = { 0x7f010033, 0x7f010034, 0x7f010035 };

        public static final int CustomTextView_textColor = 1;

        public static final int CustomTextView_textSize = 0;

        public static final int CustomTextView_textValue = 2;

        public static final int[] CustomTwoTextView = { 0x7f010039, 0x7f01003a, 0x7f01003b };

        public static final int CustomTwoTextView_isShowOneView = 2;

        public static final int CustomTwoTextView_oneValue = 0;

        public static final int CustomTwoTextView_twoValue = 1;

        public static final int[] FragmentTitleItem = { 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013 };

        public static final int FragmentTitleItem_iconNormalBg = 5;

        public static final int FragmentTitleItem_iconPressedBg = 6;

        public static final int FragmentTitleItem_isShowIcon = 4;

        public static final int FragmentTitleItem_nameNormalColor = 1;

        public static final int FragmentTitleItem_namePressedColor = 2;

        public static final int FragmentTitleItem_nameSize = 0;

        public static final int FragmentTitleItem_nameValue = 3;

        public static final int[] PullToRefresh = { 0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027 };

        public static final int PullToRefresh_isShowEmptyView = 19;

        public static final int PullToRefresh_ptrAdapterViewBackground = 16;

        public static final int PullToRefresh_ptrAnimationStyle = 12;

        public static final int PullToRefresh_ptrDrawable = 6;

        public static final int PullToRefresh_ptrDrawableBottom = 18;

        public static final int PullToRefresh_ptrDrawableEnd = 8;

        public static final int PullToRefresh_ptrDrawableStart = 7;

        public static final int PullToRefresh_ptrDrawableTop = 17;

        public static final int PullToRefresh_ptrHeaderBackground = 1;

        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;

        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;

        public static final int PullToRefresh_ptrHeaderTextColor = 2;

        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;

        public static final int PullToRefresh_ptrMode = 4;

        public static final int PullToRefresh_ptrOverScroll = 9;

        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;

        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;

        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;

        public static final int PullToRefresh_ptrShowIndicator = 5;

        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;

        public static final int[] TitleBar = { 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c };

        public static final int TitleBar_centerImage = 4;

        public static final int TitleBar_centerText = 1;

        public static final int TitleBar_leftImage = 3;

        public static final int TitleBar_leftText = 0;

        public static final int TitleBar_rightImage = 5;

        public static final int TitleBar_rightText = 2;
    }
}
