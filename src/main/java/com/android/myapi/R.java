package com.android.myapi;

public final class R {
    public static final class anim {
        public static final int custom_bottom_push_up_in=0x7f040000;
        public static final int custom_bottom_push_up_out=0x7f040001;
        public static final int custom_dialog_load_anim=0x7f040002;
        public static final int record_call_anim=0x7f040003;
        public static final int slide_in_from_bottom=0x7f040004;
        public static final int slide_in_from_top=0x7f040005;
        public static final int slide_out_to_bottom=0x7f040006;
        public static final int slide_out_to_top=0x7f040007;
    }
    public static final class array {
        public static final int strs=0x7f0b0000;
    }
    public static final class attr {
        /**  圆角图片外边框宽度
         */
        public static final int border_width=0x7f010000;
        /**  圆角图片外边框颜色
         */
        public static final int border_color=0x7f010001;
        /**  显示网格样式
         */
        public static final int guidelines=0x7f010002;
        /**  是否固定长宽比
         */
        public static final int fixAspectRatio=0x7f010003;
        /**  长宽比X
         */
        public static final int aspectRatioX=0x7f010004;
        /**  长宽比Y
         */
        public static final int aspectRatioY=0x7f010005;
        /**  图片资源
         */
        public static final int imageResource=0x7f010006;
        /**  左边的文字
         */
        public static final int leftText=0x7f010007;
        /**  中间文字
         */
        public static final int centerText=0x7f010008;
        /**  右边文字
         */
        public static final int rightText=0x7f010009;
        /**  左边图片
         */
        public static final int leftImage=0x7f01000a;
        /**  中间图片
         */
        public static final int centerImage=0x7f01000b;
        /**  右边图片
         */
        public static final int rightImage=0x7f01000c;
        /**  文字尺寸
         */
        public static final int nameSize=0x7f01000d;
        /**  普通下的文字颜色
         */
        public static final int nameNormalColor=0x7f01000e;
        /**  按下的文字颜色
         */
        public static final int namePressedColor=0x7f01000f;
        /**  文字内容
         */
        public static final int nameValue=0x7f010010;
        /**  是否显示小图标
         */
        public static final int isShowIcon=0x7f010011;
        /**  正常的背景
         */
        public static final int iconNormalBg=0x7f010012;
        /**  按下的背景
         */
        public static final int iconPressedBg=0x7f010013;
        public static final int ptrRefreshableViewBackground=0x7f010014;
        public static final int ptrHeaderBackground=0x7f010015;
        public static final int ptrHeaderTextColor=0x7f010016;
        public static final int ptrHeaderSubTextColor=0x7f010017;
        public static final int ptrMode=0x7f010018;
        public static final int ptrShowIndicator=0x7f010019;
        public static final int ptrDrawable=0x7f01001a;
        public static final int ptrDrawableStart=0x7f01001b;
        public static final int ptrDrawableEnd=0x7f01001c;
        public static final int ptrOverScroll=0x7f01001d;
        public static final int ptrHeaderTextAppearance=0x7f01001e;
        public static final int ptrSubHeaderTextAppearance=0x7f01001f;
        public static final int ptrAnimationStyle=0x7f010020;
        public static final int ptrScrollingWhileRefreshingEnabled=0x7f010021;
        public static final int ptrListViewExtrasEnabled=0x7f010022;
        public static final int ptrRotateDrawableWhilePulling=0x7f010023;
        public static final int ptrAdapterViewBackground=0x7f010024;
        public static final int ptrDrawableTop=0x7f010025;
        public static final int ptrDrawableBottom=0x7f010026;
        public static final int isShowEmptyView=0x7f010027;
    }
    public static final class color {
        public static final int base_title_text_color=0x7f06002a;
        public static final int black=0x7f06003c;
        public static final int black_translucent=0x7f06001c;
        public static final int blue=0x7f06003b;
        public static final int blue_dark=0x7f06001f;
        public static final int blue_extra_dark=0x7f060020;
        public static final int blue_medium=0x7f06001e;
        public static final int btn_black_toum=0x7f06000c;
        public static final int btn_def_color=0x7f06002f;
        public static final int btn_fense=0x7f06000f;
        public static final int btn_pressed=0x7f06000d;
        public static final int btn_pressed_color=0x7f06002e;
        public static final int btn_qianlv=0x7f06000e;
        public static final int btn_red_pink=0x7f060013;
        public static final int btn_red_pressed_pink=0x7f060014;
        public static final int color_blue=0x7f06001b;
        public static final int color_gray=0x7f060015;
        public static final int color_gray_f2=0x7f060016;
        public static final int color_red=0x7f060018;
        public static final int color_red_pink=0x7f060017;
        public static final int color_yellow=0x7f060019;
        public static final int color_zhie=0x7f06001a;
        public static final int crop_button=0x7f060060;
        public static final int custom_calender_date_number_text_color=0x7f060061;
        public static final int custom_cart_bg_color=0x7f060029;
        public static final int custom_progressbar_backgroud=0x7f060022;
        public static final int custom_progressbar_main_bg=0x7f060021;
        public static final int custom_progressbar_schedule_backgroud=0x7f060023;
        public static final int darkgray=0x7f06003a;
        public static final int dialog_textColor=0x7f06002b;
        public static final int dialog_title=0x7f06002c;
        public static final int gray_button=0x7f06001d;
        public static final int green=0x7f060030;
        public static final int item_dangtian_color=0x7f060024;
        public static final int item_pressed_color=0x7f060025;
        public static final int item_text_disable_color=0x7f060028;
        public static final int item_text_normal_color=0x7f060026;
        public static final int item_text_pressed_color=0x7f060027;
        public static final int main_blue_backgroud=0x7f060031;
        public static final int main_white_backgroud=0x7f060036;
        public static final int scanner_laser=0x7f060002;
        public static final int scanner_mask=0x7f060004;
        public static final int scanner_points=0x7f060000;
        public static final int scanner_stroke=0x7f060001;
        public static final int scanner_view=0x7f060003;
        public static final int selector_item_background=0x7f060062;
        public static final int set_text_color=0x7f06002d;
        public static final int shs_blue=0x7f060008;
        public static final int shs_blue2=0x7f060009;
        public static final int shs_chengse=0x7f06000b;
        public static final int shs_disable_gray=0x7f060007;
        public static final int shs_gray=0x7f060006;
        public static final int shs_green=0x7f060005;
        public static final int shs_red=0x7f060010;
        public static final int shs_red_disable=0x7f060011;
        public static final int shs_red_pressed=0x7f060012;
        public static final int shs_yellow=0x7f06000a;
        public static final int sinnper_bg=0x7f06003e;
        public static final int transparent=0x7f06003d;
        public static final int uimanager_title_button_interval_backgroud=0x7f06003f;
        public static final int uimanager_title_button_textcolor_def=0x7f060040;
        public static final int uimanager_title_button_textcolor_selected=0x7f060041;
        public static final int uimanager_title_backgroud=0x7f060042;
        public static final int uimanager_main_backgroud=0x7f060043;
        public static final int white=0x7f060039;
        public static final int woa_text_black=0x7f060035;
        public static final int woa_dark_gray=0x7f060034;
        public static final int woa_gray=0x7f060033;
        public static final int woa_bg=0x7f060032;
        public static final int woa_line=0x7f060038;
        public static final int woa_text_gray=0x7f060037;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f09000f;
        public static final int base_text_big_big_size=0x7f090006;
        public static final int base_text_big_size=0x7f090007;
        public static final int base_text_size=0x7f090008;
        public static final int base_text_small_size=0x7f090009;
        public static final int base_text_small_small_size=0x7f09000a;
        public static final int base_title_text_size=0x7f090005;
        /**  CalendarView
         */
        public static final int day_margin=0x7f090001;
        public static final int text_height_width=0x7f090002;
        public static final int min_cell_height=0x7f090003;
        public static final int min_cell_width=0x7f090004;
        public static final int dialog_bg_yj=0x7f09000d;
        public static final int dialog_btn_m_r_l=0x7f09000c;
        public static final int dialog_btn_size=0x7f09000b;
        public static final int dialog_btn_yj=0x7f09000e;
        public static final int first_day_margin=0x7f090000;
        public static final int indicator_corner_radius=0x7f090013;
        public static final int header_footer_left_right_padding=0x7f090015;
        public static final int header_footer_top_bottom_padding=0x7f090016;
        /**  ImageplayIndicatorView
         */
        public static final int indicator_right_padding=0x7f090012;
        public static final int indicator_internal_padding=0x7f090014;
        /**  thumnailimage
         */
        public static final int thumnail_default_width=0x7f090010;
        public static final int thumnail_default_height=0x7f090011;
        public static final int uimanager_title_button_height=0x7f090017;
        public static final int uimanager_main_padding=0x7f090018;
        public static final int uimanager_title_button_textsize_reduce_sise=0x7f090019;
        public static final int uimanager_title_layout_marginBottom=0x7f09001a;
        public static final int uimanager_title_layout_marginTop=0x7f09001b;
    }
    public static final class drawable {
        public static final int app_launcher=0x7f020001;
        public static final int app_list_corner_round=0x7f020002;
        public static final int app_list_corner_round_bottom=0x7f020003;
        public static final int app_list_corner_round_top=0x7f020004;
        public static final int app_list_corner_shape=0x7f020005;
        public static final int blue_btn_disable_stroke=0x7f020008;
        public static final int blue_btn_normal_stroke=0x7f020009;
        public static final int blue_btn_pressed_stroke=0x7f02000a;
        public static final int btn_blue_selector=0x7f020011;
        public static final int btn_red_pink_selector=0x7f02002d;
        public static final int btn_red_selector=0x7f02002e;
        public static final int crop_image_button_selector=0x7f02003f;
        public static final int custom_app_update_progressbar_bg=0x7f020040;
        public static final int custom_app_update_progressbar_main_bg=0x7f020041;
        public static final int custom_bottom_actionsheet_single_normal=0x7f020042;
        public static final int custom_bottom_actionsheet_single_pressed=0x7f020043;
        public static final int custom_bottom_dialog_selector=0x7f020044;
        public static final int custom_calender_date_number_background=0x7f020045;
        public static final int custom_calender_day_checked=0x7f020046;
        public static final int custom_calender_day_selected=0x7f020047;
        public static final int custom_calender_normal_day=0x7f020048;
        public static final int custom_calender_today=0x7f020049;
        public static final int custom_cart_bg=0x7f02004a;
        public static final int custom_edittext_delete=0x7f02004c;
        public static final int custom_edittext_delete_gray=0x7f02004d;
        public static final int custom_sinnper_listview_item_bg_color=0x7f020179;
        public static final int custom_sinnper_shape_bg_listview=0x7f02004e;
        public static final int custom_time_arrow_down=0x7f02004f;
        public static final int custom_time_arrow_up=0x7f020050;
        public static final int custom_time_selected_bg=0x7f020051;
        public static final int custom_title_bar_base_title_bg=0x7f02017a;
        public static final int custom_title_bar_base_title_bg_2=0x7f02017b;
        public static final int custom_titlebar_btn_back=0x7f020052;
        public static final int custom_titlebar_btn_back_press=0x7f020053;
        public static final int custom_titlebar_btn_back_selector=0x7f020054;
        public static final int day_bg=0x7f02005d;
        public static final int default_ptr_flip=0x7f020061;
        public static final int default_ptr_rotate=0x7f020062;
        public static final int dialog_background=0x7f02006e;
        public static final int dialog_bg=0x7f02017c;
        public static final int dialog_btn_check_off_focused_holo_dark=0x7f02006f;
        public static final int dialog_btn_check_on_focused_holo_dark=0x7f020070;
        public static final int dialog_btn_default=0x7f020071;
        public static final int dialog_btn_normal_op=0x7f020072;
        public static final int dialog_btn_radio_off_focused_holo_dark=0x7f020073;
        public static final int dialog_btn_radio_on_focused_holo_dark=0x7f020074;
        public static final int dialog_btn_selector=0x7f020075;
        public static final int dialog_button_check_right_default=0x7f020076;
        public static final int dialog_button_check_right_selected=0x7f020077;
        public static final int dialog_button_op=0x7f020078;
        public static final int dialog_button_op_press=0x7f020079;
        public static final int dialog_button_textcolor_selector=0x7f02007a;
        public static final int dialog_checkbutton_bg=0x7f02007b;
        public static final int dialog_radiobutton_bg=0x7f02007c;
        public static final int edit_bg=0x7f02007d;
        public static final int fragment_title_home_normal=0x7f020083;
        public static final int fragment_title_home_selected=0x7f020084;
        public static final int head_def=0x7f020085;
        public static final int ic_launcher=0x7f020092;
        public static final int icon_circle_red_bg=0x7f0200c2;
        public static final int icon_circle_red_small_bg=0x7f0200c3;
        public static final int icon_red_bg=0x7f0200c5;
        public static final int icon_right_down=0x7f0200c6;
        public static final int icon_right_open=0x7f0200c7;
        public static final int icon_right_up=0x7f0200c8;
        public static final int imageplay_indicator=0x7f0200cc;
        public static final int imageplay_indicator_focus=0x7f0200cd;
        public static final int img_btn_red=0x7f0200ce;
        public static final int img_btn_red_pressed=0x7f0200cf;
        public static final int img_btn_yellow=0x7f0200d0;
        public static final int indicator_arrow=0x7f0200d3;
        public static final int indicator_bg_bottom=0x7f0200d4;
        public static final int indicator_bg_top=0x7f0200d5;
        public static final int loading_bg=0x7f020178;
        public static final int navigation_next_item=0x7f0200dc;
        public static final int navigation_previous_item=0x7f0200dd;
        public static final int quickcontact_badge_overlay_normal_light=0x7f0200e3;
        public static final int record_amp1=0x7f0200e4;
        public static final int record_amp2=0x7f0200e5;
        public static final int record_amp3=0x7f0200e6;
        public static final int record_amp4=0x7f0200e7;
        public static final int record_amp5=0x7f0200e8;
        public static final int record_amp6=0x7f0200e9;
        public static final int record_amp7=0x7f0200ea;
        public static final int record_pop_leftbg=0x7f0200eb;
        public static final int record_pop_rightbg=0x7f0200ec;
        public static final int record_voice_rcd_hint=0x7f0200ed;
        public static final int red=0x7f0200ee;
        public static final int red_btn_disable_stroke=0x7f0200ef;
        public static final int red_btn_normal_stroke=0x7f0200f0;
        public static final int red_btn_pressed_stroke=0x7f0200f1;
        public static final int red_pink_btn_normal_stroke=0x7f0200f2;
        public static final int red_pink_btn_pressed_stroke=0x7f0200f3;
        public static final int search_edit_bg=0x7f0200f4;
        public static final int uimanager_title_button_def=0x7f02017d;
        public static final int uimanager_title_button_selected=0x7f02017e;
        public static final int viewpager_title_button_backgroup=0x7f020169;
        public static final int whitebg=0x7f020171;
    }
    public static final class id {
        public static final int auto_focus=0x7f070000;
        public static final int decode=0x7f070001;
        public static final int decode_failed=0x7f070002;
        public static final int decode_succeeded=0x7f070003;
        public static final int encode_failed=0x7f070004;
        public static final int encode_succeeded=0x7f070005;
        public static final int launch_product_query=0x7f070006;
        public static final int quit=0x7f070007;
        public static final int restart_preview=0x7f070008;
        public static final int return_scan_result=0x7f070009;
        public static final int search_book_contents_failed=0x7f07000a;
        public static final int search_book_contents_succeeded=0x7f07000b;
        public static final int off=0x7f07000e;
        public static final int on=0x7f07000c;
        public static final int onTouch=0x7f07000d;
        public static final int disabled=0x7f07000f;
        public static final int manualOnly=0x7f070013;
        public static final int pullFromStart=0x7f070010;
        public static final int pullFromEnd=0x7f070011;
        public static final int both=0x7f070012;
        public static final int pullDownFromTop=0x7f070014;
        public static final int pullUpFromBottom=0x7f070015;
        public static final int rotate=0x7f070016;
        public static final int flip=0x7f070017;
        public static final int scrollview=0x7f07001a;
        public static final int titleBar=0x7f07001b;
        public static final int mainId=0x7f07001d;
        public static final int imageView=0x7f07001c;
        public static final int code_again=0x7f070025;
        public static final int code_content=0x7f070026;
        public static final int container=0x7f070027;
        public static final int listView=0x7f070029;
        public static final int show_view=0x7f07002b;
        public static final int titleView=0x7f070022;
        public static final int button1=0x7f0700db;
        public static final int button2=0x7f0700dc;
        public static final int button3=0x7f0700dd;
        public static final int button4=0x7f0700de;
        public static final int scrollView=0x7f0700df;
        public static final int preview_view=0x7f0700e1;
        public static final int viewfinder_view=0x7f0700e2;
        public static final int ImageView_image=0x7f0700e3;
        public static final int CropOverlayView=0x7f0700e4;
        public static final int addbt=0x7f070104;
        public static final int edt=0x7f070105;
        public static final int subbt=0x7f070106;
        public static final int cancel=0x7f070100;
        public static final int textView1=0x7f070101;
        public static final int rl=0x7f070102;
        public static final int today_frame=0x7f070103;
        public static final int custom_update_title=0x7f0700fd;
        public static final int custom_update_progressbar=0x7f0700fe;
        public static final int custom_update_progressbar_value=0x7f0700ff;
        public static final int dialog_view=0x7f070107;
        public static final int progress=0x7f070108;
        public static final int webview=0x7f070019;
        public static final int action_settings=0x7f070228;
        public static final int addLineView=0x7f0700f2;
        public static final int custom_viewpage=0x7f070084;
        public static final int ll_center=0x7f070155;
        public static final int btn_titlebar_center=0x7f070157;
        public static final int ib_titlebar_center=0x7f070156;
        public static final int ll_left=0x7f070152;
        public static final int iv_titlebar_left=0x7f070153;
        public static final int tv_titlebar_left=0x7f070154;
        public static final int ll_right=0x7f070158;
        public static final int iv_titlebar_right=0x7f07015a;
        public static final int tv_titlebar_right=0x7f070159;
        public static final int year_up=0x7f070141;
        public static final int year=0x7f070142;
        public static final int year_down=0x7f070143;
        public static final int month_up=0x7f070144;
        public static final int month=0x7f070145;
        public static final int month_down=0x7f070146;
        public static final int day_up=0x7f070147;
        public static final int day=0x7f070148;
        public static final int day_down=0x7f070149;
        public static final int linearlayout_hour=0x7f07014a;
        public static final int hour_up=0x7f07014b;
        public static final int hour=0x7f07014c;
        public static final int hour_down=0x7f07014d;
        public static final int linearlayout_mins=0x7f07014e;
        public static final int mins_up=0x7f07014f;
        public static final int mins=0x7f070150;
        public static final int mins_down=0x7f070151;
        public static final int custom_titles=0x7f07015f;
        public static final int custom_title_drop_line=0x7f070160;
        public static final int custom_insert_viewId=0x7f070161;
        public static final int viewpager_title=0x7f070162;
        public static final int tabstrip=0x7f070165;
        public static final int viewpager_content=0x7f070163;
        public static final int woa_main_layout=0x7f070111;
        public static final int img_list_item=0x7f07018d;
        public static final int timePicker1=0x7f070140;
        public static final int uimanager_title_button=0x7f070166;
        public static final int uimanager_title_image=0x7f070167;
        public static final int view_pager=0x7f070129;
        public static final int left_button=0x7f07012a;
        public static final int right_button=0x7f07012b;
        public static final int indicater_layout=0x7f07012c;
        public static final int viewpager=0x7f070164;
        public static final int image=0x7f070074;
        public static final int image1=0x7f070077;
        public static final int imageplay=0x7f070075;
        public static final int openImage=0x7f070076;
        public static final int save=0x7f070073;
        public static final int rotateRight=0x7f070072;
        public static final int voice_rcd=0x7f0701ce;
        public static final int voice_anim=0x7f0701cf;
        public static final int record_pop_layout=0x7f0701cc;
        public static final int record_pop_left=0x7f0701cd;
        public static final int record_pop_rightimage=0x7f0701d0;
        public static final int fl_inner=0x7f0701c7;
        public static final int pull_to_refresh_image=0x7f0701c8;
        public static final int pull_to_refresh_progress=0x7f0701c9;
        public static final int pull_to_refresh_text=0x7f0701ca;
        public static final int pull_to_refresh_sub_text=0x7f0701cb;
        public static final int text1=0x7f07019e;
        public static final int gridview=0x7f070018;
        public static final int title_item_icon=0x7f070112;
        public static final int title_item_red_icon=0x7f070113;
        public static final int title_item_name=0x7f070114;
        public static final int dialog_frame=0x7f070168;
        public static final int title_panel=0x7f070169;
        public static final int title_message=0x7f07016a;
        public static final int customPanel=0x7f07016e;
        public static final int custom=0x7f07016f;
        public static final int contentPanel=0x7f07016c;
        public static final int buttonPanel=0x7f070170;
        public static final int dialog_line=0x7f07016b;
        public static final int message=0x7f07016d;
        public static final int leftSpacer=0x7f070171;
        public static final int rightSpacer=0x7f070174;
        public static final int view_divider_left=0x7f070172;
        public static final int view_divider_right=0x7f070173;
    }
    public static final class layout {
        public static final int activity_barcode_demo=0x7f030003;
        public static final int activity_common_image_show_layout=0x7f030006;
        public static final int activity_image_crop=0x7f03001b;
        public static final int activity_image_demo=0x7f03001c;
        public static final int activity_main=0x7f030021;
        public static final int activity_pull_listview=0x7f03002d;
        public static final int activity_xutils_demo=0x7f03003b;
        public static final int barcode_fragment=0x7f030040;
        public static final int crop_image=0x7f030041;
        public static final int crop_image_view=0x7f030042;
        public static final int custom_all_viewpager_fragment=0x7f030047;
        public static final int custom_app_update_layout=0x7f030048;
        public static final int custom_bottom_select_dialog=0x7f030049;
        public static final int custom_calendar_day_of_week=0x7f03004a;
        public static final int custom_calendar_day_view=0x7f03004b;
        public static final int custom_cartchange=0x7f03004c;
        public static final int custom_dialog_loading=0x7f03004d;
        public static final int custom_empty=0x7f03004f;
        public static final int custom_fragment_viewpager_title_item=0x7f030051;
        public static final int custom_imageplay_indicator_layout=0x7f030054;
        public static final int custom_sinnper_item=0x7f03005d;
        public static final int custom_time_layout=0x7f03005f;
        public static final int custom_titlebar=0x7f030061;
        public static final int custom_viewpager_fragment=0x7f030064;
        public static final int custom_viewpager_main_layout=0x7f030065;
        public static final int custom_viewpager_slide_layout=0x7f030066;
        public static final int custom_viewpager_title_button=0x7f030067;
        public static final int dialog_custom_advance=0x7f030068;
        public static final int dialog_custom_list_item_check=0x7f030069;
        public static final int dialog_custom_list_item_radio=0x7f03006a;
        public static final int horizontal_list_item=0x7f030077;
        public static final int item_msg_set_list_item=0x7f030092;
        public static final int pull_to_refresh_header_horizontal=0x7f0300a3;
        public static final int pull_to_refresh_header_vertical=0x7f0300a4;
        public static final int record_voice_pop=0x7f0300a5;
    }
    public static final class menu {
        public static final int main=0x7f0c0000;
    }
    public static final class raw {
        public static final int barcode_beep=0x7f050000;
    }
    public static final class string {
        public static final int app_name=0x7f0a000d;
        public static final int action_settings=0x7f0a000e;
        public static final int hello_world=0x7f0a000f;
        public static final int monday=0x7f0a0000;
        public static final int tuesday=0x7f0a0001;
        public static final int wednesday=0x7f0a0002;
        public static final int thursday=0x7f0a0003;
        public static final int friday=0x7f0a0004;
        public static final int pull_to_refresh_pull_label=0x7f0a0007;
        public static final int pull_to_refresh_refreshing_label=0x7f0a0009;
        public static final int pull_to_refresh_release_label=0x7f0a0008;
        public static final int saturday=0x7f0a0005;
        public static final int sunday=0x7f0a0006;
        public static final int pull_to_refresh_from_bottom_pull_label=0x7f0a000a;
        public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f0a000c;
        public static final int pull_to_refresh_from_bottom_release_label=0x7f0a000b;
    }
    public static final class style {
        public static final int blue_btn_style=0x7f080000;
        public static final int cropButton=0x7f080001;
        public static final int progressDialog=0x7f080002;
        public static final int ActionSheetAnimation=0x7f080003;
        public static final int ActionSheet=0x7f080004;
        public static final int AppBaseTheme=0x7f080005;
        public static final int AppTheme=0x7f080006;
        public static final int loading_dialog=0x7f080007;
        /**  Custom icon Dialog 
         */
        public static final int Dialog=0x7f080008;
        public static final int DialogText=0x7f080009;
        public static final int DialogText_Title=0x7f08000a;
        public static final int Dialog_Button=0x7f08000b;
        public static final int Radio_Button=0x7f08000c;
        public static final int CustomDialogText=0x7f08000d;
        public static final int CustomDialogText_Title=0x7f08000e;
        public static final int CustomDialogText_Button=0x7f08000f;
        public static final int CustomDialogText_Button_Temp=0x7f080010;
        public static final int CustomDialog=0x7f080011;
        public static final int empty_base_text_style=0x7f080012;
    }
    public static final class styleable {
        /**  外框
         */
        public static final int[] CircleImageView = {
			0x7f010000, 0x7f010001
		};
        /**  边框颜色
         */
        public static final int CircleImageView_border_color = 1;
        /**  边框宽度
         */
        public static final int CircleImageView_border_width = 0;
        /**  网格 style
         */
        public static final int[] CropImageView = {
			0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 
			0x7f010006
		};
        /**  长宽比例
         */
        public static final int CropImageView_aspectRatioX = 2;
        public static final int CropImageView_aspectRatioY = 3;
        /**  图片地址
         */
        public static final int CropImageView_imageResource = 4;
        /**  是否固定比例
         */
        public static final int CropImageView_fixAspectRatio = 1;
        /**  模式
         */
        public static final int CropImageView_guidelines = 0;
        public static final int[] FragmentTitleItem = {
			0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 
			0x7f010011, 0x7f010012, 0x7f010013
		};
        public static final int FragmentTitleItem_iconNormalBg = 5;
        public static final int FragmentTitleItem_iconPressedBg = 6;
        public static final int FragmentTitleItem_isShowIcon = 4;
        public static final int FragmentTitleItem_nameNormalColor = 1;
        public static final int FragmentTitleItem_namePressedColor = 2;
        public static final int FragmentTitleItem_nameSize = 0;
        /**  标题
         */
        public static final int FragmentTitleItem_nameValue = 3;
        /**  Attributes that can be used with a LoadingLayout.
            Attributes that can be used with a PullToRefreshBase.
         */
        public static final int[] PullToRefresh = {
			0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 
			0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 
			0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f, 
			0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023, 
			0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027
		};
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
        public static final int PullToRefresh_isShowEmptyView = 19;
        public static final int[] TitleBar = {
			0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 
			0x7f01000b, 0x7f01000c
		};
        /**  居中图片
         */
        public static final int TitleBar_centerImage = 4;
        /**  居中文字
         */
        public static final int TitleBar_centerText = 1;
        /**  左边图片
         */
        public static final int TitleBar_leftImage = 3;
        /**  左侧文字文字
         */
        public static final int TitleBar_leftText = 0;
        /**  右边图片
         */
        public static final int TitleBar_rightImage = 5;
        /**  右侧文字
         */
        public static final int TitleBar_rightText = 2;
    }
}
