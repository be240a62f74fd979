package com.mirenor.mclibrary;

public final class R {

public static final class drawable {

    private drawable() { }

    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;
    public static final int abc_action_bar_item_background_material = 0x7f080008;
    public static final int abc_btn_borderless_material = 0x7f080009;
    public static final int abc_btn_check_material = 0x7f08000a;
    public static final int abc_btn_check_material_anim = 0x7f08000b;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;
    public static final int abc_btn_colored_material = 0x7f08000e;
    public static final int abc_btn_default_mtrl_shape = 0x7f08000f;
    public static final int abc_btn_radio_material = 0x7f080010;
    public static final int abc_btn_radio_material_anim = 0x7f080011;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080014;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080015;
    public static final int abc_cab_background_internal_bg = 0x7f080016;
    public static final int abc_cab_background_top_material = 0x7f080017;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080018;
    public static final int abc_control_background_material = 0x7f080019;
    public static final int abc_dialog_material_background = 0x7f08001a;
    public static final int abc_edit_text_material = 0x7f08001b;
    public static final int abc_ic_ab_back_material = 0x7f08001c;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001d;
    public static final int abc_ic_clear_material = 0x7f08001e;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001f;
    public static final int abc_ic_go_search_api_material = 0x7f080020;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080021;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080022;
    public static final int abc_ic_menu_overflow_material = 0x7f080023;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080024;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080025;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080026;
    public static final int abc_ic_search_api_material = 0x7f080027;
    public static final int abc_ic_star_black_16dp = 0x7f080028;
    public static final int abc_ic_star_black_36dp = 0x7f080029;
    public static final int abc_ic_star_black_48dp = 0x7f08002a;
    public static final int abc_ic_star_half_black_16dp = 0x7f08002b;
    public static final int abc_ic_star_half_black_36dp = 0x7f08002c;
    public static final int abc_ic_star_half_black_48dp = 0x7f08002d;
    public static final int abc_ic_voice_search_api_material = 0x7f08002e;
    public static final int abc_item_background_holo_dark = 0x7f08002f;
    public static final int abc_item_background_holo_light = 0x7f080030;
    public static final int abc_list_divider_material = 0x7f080031;
    public static final int abc_list_divider_mtrl_alpha = 0x7f080032;
    public static final int abc_list_focused_holo = 0x7f080033;
    public static final int abc_list_longpressed_holo = 0x7f080034;
    public static final int abc_list_pressed_holo_dark = 0x7f080035;
    public static final int abc_list_pressed_holo_light = 0x7f080036;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080037;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080038;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080039;
    public static final int abc_list_selector_disabled_holo_light = 0x7f08003a;
    public static final int abc_list_selector_holo_dark = 0x7f08003b;
    public static final int abc_list_selector_holo_light = 0x7f08003c;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003d;
    public static final int abc_popup_background_mtrl_mult = 0x7f08003e;
    public static final int abc_ratingbar_indicator_material = 0x7f08003f;
    public static final int abc_ratingbar_material = 0x7f080040;
    public static final int abc_ratingbar_small_material = 0x7f080041;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080042;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080043;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080044;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080045;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080046;
    public static final int abc_seekbar_thumb_material = 0x7f080047;
    public static final int abc_seekbar_tick_mark_material = 0x7f080048;
    public static final int abc_seekbar_track_material = 0x7f080049;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f08004a;
    public static final int abc_spinner_textfield_background_material = 0x7f08004b;
    public static final int abc_switch_thumb_material = 0x7f08004c;
    public static final int abc_switch_track_mtrl_alpha = 0x7f08004d;
    public static final int abc_tab_indicator_material = 0x7f08004e;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004f;
    public static final int abc_text_cursor_material = 0x7f080050;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080051;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f080052;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080053;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080054;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080055;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f080056;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080057;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080058;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080059;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08005a;
    public static final int abc_textfield_search_material = 0x7f08005b;
    public static final int abc_vector_test = 0x7f08005c;
    public static final int avd_hide_password = 0x7f08008d;
    public static final int avd_show_password = 0x7f08008e;
    public static final int bg_circle_f3f3f3_bottom = 0x7f08008f;
    public static final int bg_circle_white = 0x7f080090;
    public static final int bg_loading_frame = 0x7f080091;
    public static final int bg_rect_black = 0x7f080092;
    public static final int bg_rect_ffffff_20 = 0x7f080093;
    public static final int bg_rect_white = 0x7f080094;
    public static final int boost_logo = 0x7f080096;
    public static final int brvah_sample_footer_loading = 0x7f080097;
    public static final int brvah_sample_footer_loading_progress = 0x7f080098;
    public static final int btn_checkbox_checked_mtrl = 0x7f080099;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08009a;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f08009b;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08009c;
    public static final int btn_radio_off_mtrl = 0x7f08009d;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08009e;
    public static final int btn_radio_on_mtrl = 0x7f08009f;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800a0;
    public static final int design_bottom_navigation_item_background = 0x7f0800a3;
    public static final int design_fab_background = 0x7f0800a4;
    public static final int design_ic_visibility = 0x7f0800a5;
    public static final int design_ic_visibility_off = 0x7f0800a6;
    public static final int design_password_eye = 0x7f0800a7;
    public static final int design_snackbar_background = 0x7f0800a8;
    public static final int empty = 0x7f0800c2;
    public static final int fh_icon1;
    public static final int helper_ic_huawei = 0x7f0800e4;
    public static final int helper_ic_sysytem = 0x7f0800e5;
    public static final int helper_ic_sysytem_top = 0x7f0800e6;
    public static final int helper_wallpaper_btn = 0x7f0800e7;
    public static final int ic_cor = 0x7f0800ea;
    public static final int ic_mtrl_checked_circle = 0x7f080110;
    public static final int ic_mtrl_chip_checked_black = 0x7f080111;
    public static final int ic_mtrl_chip_checked_circle = 0x7f080112;
    public static final int ic_mtrl_chip_close_circle = 0x7f080113;
    public static final int icon_default_image;
    public static final int icon_toast_failed;
    public static final int icon_toast_fast;
    public static final int icon_toast_network;
    public static final int icon_toast_succeed;
    public static final int material_ic_calendar_black_24dp = 0x7f0801bb;
    public static final int material_ic_clear_black_24dp = 0x7f0801bc;
    public static final int material_ic_edit_black_24dp = 0x7f0801bd;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0801be;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0801bf;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0801c0;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0801c1;
    public static final int mtrl_dialog_background = 0x7f0801c8;
    public static final int mtrl_dropdown_arrow = 0x7f0801c9;
    public static final int mtrl_ic_arrow_drop_down = 0x7f0801ca;
    public static final int mtrl_ic_arrow_drop_up = 0x7f0801cb;
    public static final int mtrl_ic_cancel = 0x7f0801cc;
    public static final int mtrl_ic_error = 0x7f0801cd;
    public static final int mtrl_popupmenu_background = 0x7f0801ce;
    public static final int mtrl_popupmenu_background_dark = 0x7f0801cf;
    public static final int mtrl_tabs_default_indicator = 0x7f0801d0;
    public static final int music_bottom_seek_progress = 0x7f0801d1;
    public static final int music_bottom_seek_thumb = 0x7f0801d2;
    public static final int navigation_empty_icon = 0x7f0801d3;
    public static final int notification_action_background = 0x7f0801d4;
    public static final int notification_bg = 0x7f0801d5;
    public static final int notification_bg_low = 0x7f0801d6;
    public static final int notification_bg_low_normal = 0x7f0801d7;
    public static final int notification_bg_low_pressed = 0x7f0801d8;
    public static final int notification_bg_normal = 0x7f0801d9;
    public static final int notification_bg_normal_pressed = 0x7f0801da;
    public static final int notification_icon_background = 0x7f0801db;
    public static final int notification_template_icon_bg = 0x7f0801dc;
    public static final int notification_template_icon_low_bg = 0x7f0801dd;
    public static final int notification_tile_bg = 0x7f0801de;
    public static final int notify_panel_notification_icon_bg = 0x7f0801df;
    public static final int progress_bar_states = 0x7f0801e2;
    public static final int progresscolor = 0x7f0801e3;
    public static final int selector_pickerview_btn = 0x7f0801e8;
    public static final int test_custom_background = 0x7f080213;
    public static final int tooltip_frame_dark = 0x7f080214;
    public static final int tooltip_frame_light = 0x7f080215;
    public static final int utils_toast_bg = 0x7f0802a2;
    public static final int xiaomili_notify_bg = 0x7f0802a4;
    public static final int xiaomili_notify_garbage = 0x7f0802a5;
    public static final int xiaomili_notify_memory = 0x7f0802a6;
    public static final int xiaomili_notify_wifi = 0x7f0802a7;

    // Assigned at class init so these ids are not inlined as compile-time constants
    static {
        fh_icon1 = 0x7f0800c5;
        icon_default_image = 0x7f080135;
        icon_toast_failed = 0x7f080150;
        icon_toast_fast = 0x7f080151;
        icon_toast_network = 0x7f080152;
        icon_toast_succeed = 0x7f080153;
    }
}

public static final class color {

    private color() { }

    public static final int color_333333 = com.grouphd.qmhbq.R.color.color_333333;
    public static final int color_999999 = com.grouphd.qmhbq.R.color.color_999999;
}

public static final class id {

    private id() { }

    public static final int baifenbi = com.grouphd.qmhbq.R.id.baifenbi;
    public static final int bt = com.grouphd.qmhbq.R.id.bt;
    public static final int btn_dialog_cancel = com.grouphd.qmhbq.R.id.btn_dialog_cancel;
    public static final int btn_dialog_submit = com.grouphd.qmhbq.R.id.btn_dialog_submit;
    public static final int iv = com.grouphd.qmhbq.R.id.iv;
    public static final int iv_toast_status = com.grouphd.qmhbq.R.id.iv_toast_status;
    public static final int jindu = com.grouphd.qmhbq.R.id.jindu;
    public static final int pb = com.grouphd.qmhbq.R.id.pb;
    public static final int textView1 = com.grouphd.qmhbq.R.id.textView1;
    public static final int tv_dialog_content = com.grouphd.qmhbq.R.id.tv_dialog_content;
    public static final int tv_loading = com.grouphd.qmhbq.R.id.tv_loading;
    public static final int tv_message = com.grouphd.qmhbq.R.id.tv_message;
    public static final int tv_msg = com.grouphd.qmhbq.R.id.tv_msg;
    public static final int tv_name = com.grouphd.qmhbq.R.id.tv_name;
    public static final int tv_progress = com.grouphd.qmhbq.R.id.tv_progress;
    public static final int tv_title = com.grouphd.qmhbq.R.id.tv_title;
    public static final int tv_toast_notes = com.grouphd.qmhbq.R.id.tv_toast_notes;
}

public static final class layout {

    private layout() { }

    public static final int dialog_download_progress = com.grouphd.qmhbq.R.layout.dialog_download_progress;
    public static final int dialog_loading = com.grouphd.qmhbq.R.layout.dialog_loading;
    public static final int dialog_update = com.grouphd.qmhbq.R.layout.dialog_update;
    public static final int notification_down = com.grouphd.qmhbq.R.layout.notification_down;
    public static final int toast_icon = com.grouphd.qmhbq.R.layout.toast_icon;
    public static final int toast_normal = com.grouphd.qmhbq.R.layout.toast_normal;
}

public static final class style {

    private style() { }

    public static final int CommonDialog = com.grouphd.qmhbq.R.style.CommonDialog;
    public static final int DialogWindowStyle = com.grouphd.qmhbq.R.style.DialogWindowStyle;
    public static final int picture_alert_dialog = com.grouphd.qmhbq.R.style.picture_alert_dialog;
}

public static final class styleable {

    private styleable() { }

    public static final int[] RoundImageView = com.grouphd.qmhbq.R.styleable.RoundImageView;
    public static final int RoundImageView_radian = com.grouphd.qmhbq.R.styleable.RoundImageView_radian;
    public static final int RoundImageView_round_type = com.grouphd.qmhbq.R.styleable.RoundImageView_round_type;
    public static final int RoundImageView_type = com.grouphd.qmhbq.R.styleable.RoundImageView_type;
    public static final int[] WaveProgressView = com.grouphd.qmhbq.R.styleable.WaveProgressView;
    public static final int WaveProgressView_borderColor = com.grouphd.qmhbq.R.styleable.WaveProgressView_borderColor;
    public static final int WaveProgressView_borderWidth = com.grouphd.qmhbq.R.styleable.WaveProgressView_borderWidth;
    public static final int WaveProgressView_hideText = com.grouphd.qmhbq.R.styleable.WaveProgressView_hideText;
    public static final int WaveProgressView_progress = com.grouphd.qmhbq.R.styleable.WaveProgressView_progress;
    public static final int WaveProgressView_textColor = com.grouphd.qmhbq.R.styleable.WaveProgressView_textColor;
    public static final int WaveProgressView_textSize = com.grouphd.qmhbq.R.styleable.WaveProgressView_textSize;
    public static final int WaveProgressView_waveColor = com.grouphd.qmhbq.R.styleable.WaveProgressView_waveColor;
    public static final int WaveProgressView_waveHeight = com.grouphd.qmhbq.R.styleable.WaveProgressView_waveHeight;
    public static final int WaveProgressView_waveradius = com.grouphd.qmhbq.R.styleable.WaveProgressView_waveradius;
}
}
