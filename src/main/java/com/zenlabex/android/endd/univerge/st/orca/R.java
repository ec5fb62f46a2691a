package com.zenlabex.android.endd.univerge.st.orca;

public final class R {
    private R() {}
    public static final class bool {
        private bool() {}

        public static int is_gt890 = 2131034169;


        public static int is_tablet = 2131034172;

    }
    public static final class color {
        private color() {}

        public static int check_box_disabled = 2131099741;

        public static int orca_action_popup_menu_color = 2131100443;

        public static int orca_actionbar_icon = 2131100444;

        public static int orca_actionbar_text = 2131100445;

        public static int orca_base_dark = 2131100446;

        public static int orca_base_light = 2131100447;

        public static int orca_black = 2131100448;

        public static int orca_blue = 2131100449;

        public static int orca_button_border = 2131100450;

        public static int orca_call_button_disabled = 2131100451;

        public static int orca_call_button_enabled = 2131100452;

        public static int orca_call_button_pressed = 2131100453;

        public static int orca_call_end_button_disabled = 2131100454;

        public static int orca_call_end_button_enabled = 2131100455;

        public static int orca_call_end_button_pressed = 2131100456;

        public static int orca_connection_good = 2131100457;

        public static int orca_connection_unstable = 2131100458;

        public static int orca_dark_gray = 2131100459;

        public static int orca_dark_pink = 2131100460;

        public static int orca_dialog_icon_color = 2131100461;

        public static int orca_dialog_text_color = 2131100462;

        public static int orca_gray = 2131100463;

        public static int orca_green = 2131100464;

        public static int orca_inuc_refresh = 2131100465;

        public static int orca_main_color_blue = 2131100466;

        public static int orca_main_color_white = 2131100467;

        public static int orca_network_changed = 2131100468;

        public static int orca_network_not_connected = 2131100469;

        public static int orca_phs_ui_test_mode = 2131100470;

        public static int orca_pink = 2131100471;

        public static int orca_red = 2131100472;

        public static int orca_text_color_dark_gray = 2131100473;

        public static int orca_text_color_gray = 2131100474;

        public static int orca_transparent = 2131100475;

        public static int orca_video_dialpad_button_background = 2131100476;

        public static int orca_video_dialpad_button_solid = 2131100477;

        public static int orca_video_dialpad_button_stroke = 2131100478;

        public static int orca_video_dialpad_text_color = 2131100479;

        public static int orca_video_menu_drop_icon = 2131100480;

        public static int orca_video_menu_drop_icon_pressed = 2131100481;

        public static int orca_video_menu_function_icon = 2131100482;

        public static int orca_video_menu_function_icon_pressed = 2131100483;

        public static int orca_video_menu_icon = 2131100484;

        public static int orca_video_menu_icon_pressed = 2131100485;

        public static int orca_video_transparent = 2131100486;

        public static int orca_video_ui_default_user_background = 2131100487;

        public static int orca_video_ui_outgoing_background = 2131100488;

        public static int orca_white = 2131100489;

        public static int orca_white_gray = 2131100490;

    }
    public static final class dimen {
        private dimen() {}

        public static int action_bar_phs_status_icon_size = 2131165265;

        public static int action_bar_status_icon_size = 2131165266;

        public static int base_text_size = 2131165276;

        public static int call_answer_layout_height = 2131165279;

        public static int call_answer_layout_width = 2131165280;

        public static int call_answer_video_layout_height = 2131165281;

        public static int call_decline_layout_height = 2131165282;

        public static int call_name_area_size = 2131165283;

        public static int call_name_textSize = 2131165284;

        public static int call_number_area_size = 2131165285;

        public static int call_number_textSize = 2131165286;

        public static int call_voice_image_size = 2131165287;

        public static int common_icon_small_size = 2131165292;

        public static int company_name_area_size = 2131165293;

        public static int company_name_textSize = 2131165294;

        public static int connection_state_text_height = 2131165302;

        public static int connection_state_text_paddingEnd = 2131165303;

        public static int connection_state_text_textSize = 2131165304;

        public static int imageButtonIconSize = 2131165377;

        public static int imageButtonMargin = 2131165378;

        public static int imageButtonSize = 2131165379;

        public static int imageViewVideoLocalSize = 2131165380;

        public static int incomingCallButtonSize = 2131165381;

        public static int incomingCallTextAreaSize = 2131165382;

        public static int incoming_answer_decline_button_size = 2131165383;

        public static int inuc_actionbar_text_margin = 2131165384;

        public static int inuc_webview_actionbar_text_textSize = 2131165385;

        public static int inuc_webview_state_hold_icon_margin = 2131165386;

        public static int inuc_webview_state_icon_margin = 2131165387;

        public static int layout_size_54dp = 2131165391;

        public static int layout_size_80dp = 2131165392;

        public static int margin_size_56dp = 2131165755;

        public static int margin_size_64dp = 2131165756;

        public static int orca_lib_common_icon_mediam_size = 2131166005;

        public static int outgoingInfoArea_size = 2131166006;

        public static int phs_kado = 2131166016;

        public static int size_0dp = 2131166024;

        public static int size_100dp = 2131166025;

        public static int size_10dp = 2131166026;

        public static int size_110dp = 2131166027;

        public static int size_120dp = 2131166028;

        public static int size_12dp = 2131166029;

        public static int size_14dp = 2131166030;

        public static int size_150dp = 2131166031;

        public static int size_15dp = 2131166032;

        public static int size_160dp = 2131166033;

        public static int size_16dp = 2131166034;

        public static int size_180dp = 2131166035;

        public static int size_18dp = 2131166036;

        public static int size_1dp = 2131166037;

        public static int size_200dp = 2131166038;

        public static int size_20dp = 2131166039;

        public static int size_210dp = 2131166040;

        public static int size_220dp = 2131166041;

        public static int size_22dp = 2131166042;

        public static int size_240dp = 2131166043;

        public static int size_24dp = 2131166044;

        public static int size_250dp = 2131166045;

        public static int size_26dp = 2131166046;

        public static int size_270dp = 2131166047;

        public static int size_280dp = 2131166048;

        public static int size_28dp = 2131166049;

        public static int size_2dp = 2131166050;

        public static int size_300dp = 2131166051;

        public static int size_30dp = 2131166052;

        public static int size_32dp = 2131166053;

        public static int size_330dp = 2131166054;

        public static int size_350dp = 2131166055;

        public static int size_36dp = 2131166056;

        public static int size_3dp = 2131166057;

        public static int size_400dp = 2131166058;

        public static int size_40dp = 2131166059;

        public static int size_42dp = 2131166060;

        public static int size_45dp = 2131166061;

        public static int size_48dp = 2131166062;

        public static int size_4dp = 2131166063;

        public static int size_50dp = 2131166064;

        public static int size_54dp = 2131166065;

        public static int size_56dp = 2131166066;

        public static int size_58dp = 2131166067;

        public static int size_5dp = 2131166068;

        public static int size_60dp = 2131166069;

        public static int size_6dp = 2131166070;

        public static int size_70dp = 2131166071;

        public static int size_72dp = 2131166072;

        public static int size_7dp = 2131166073;

        public static int size_80dp = 2131166074;

        public static int size_8dp = 2131166075;

        public static int size_90dp = 2131166076;

        public static int size_9dp = 2131166077;

        public static int textVideoOutgoing_textSize = 2131166079;

        public static int textVideoTalktime_textSize = 2131166080;

        public static int videoLocalLayout_height = 2131166089;

        public static int videoLocalLayout_height_land = 2131166090;

        public static int videoLocalLayout_width = 2131166091;

        public static int videoLocalLayout_width_land = 2131166092;

        public static int video_activity_dialpad_height_size = 2131166093;

        public static int video_activity_dialpad_width_size = 2131166094;

        public static int video_communication_status_icon_size = 2131166095;

        public static int video_dial_button_dialog_edit_text_size = 2131166096;

        public static int video_dialog_dial1_character_text_size = 2131166097;

        public static int video_dialog_dial_asta_area_margin = 2131166098;

        public static int video_dialog_dial_character_margin = 2131166099;

        public static int video_dialog_dial_character_text_size = 2131166100;

        public static int video_dialog_dial_number_margin = 2131166101;

        public static int video_dialog_dial_number_text_size = 2131166102;

        public static int video_dialog_dial_sharp_character_margin = 2131166103;

        public static int video_image_local_height = 2131166104;

        public static int video_image_local_height_land = 2131166105;

        public static int video_image_local_width = 2131166106;

        public static int video_image_local_width_land = 2131166107;

        public static int video_send_off_image_size = 2131166108;

    }
    public static final class drawable {
        private drawable() {}

        public static int actionbar_icon_call_image = 2131230839;

        public static int actionbar_icon_call_phs_image = 2131230840;

        public static int actionbar_icon_hold_blink_off_vector = 2131230841;

        public static int actionbar_icon_hold_blink_on_vector = 2131230842;

        public static int actionbar_icon_hold_disabled_vector = 2131230843;

        public static int actionbar_icon_hold_image = 2131230844;

        public static int actionbar_icon_hold_phs_blink_off_vector = 2131230845;

        public static int actionbar_icon_hold_phs_blink_on_vector = 2131230846;

        public static int actionbar_icon_hold_phs_image = 2131230847;

        public static int actionbar_icon_idle_image = 2131230848;

        public static int actionbar_icon_idle_phs_image = 2131230849;

        public static int actionbar_icon_logout_image = 2131230850;

        public static int actionbar_icon_logout_phs_image = 2131230851;

        public static int actionbar_icon_not_connect_image = 2131230852;

        public static int actionbar_icon_not_connect_phs_image = 2131230853;

        public static int button_transparent_layout = 2131230869;

        public static int checkbox_style_checked_off_disabled_vector = 2131230872;

        public static int checkbox_style_checked_off_vector = 2131230873;

        public static int checkbox_style_checked_on_disabled_vector = 2131230874;

        public static int checkbox_style_checked_on_vector = 2131230875;

        public static int cursor_layout = 2131230895;

        public static int device_dialog_bluetooth_icon_image = 2131230902;

        public static int device_dialog_call_icon_image = 2131230903;

        public static int device_dialog_ehs_icon_image = 2131230904;

        public static int device_dialog_hdmi_icon_image = 2131230905;

        public static int device_dialog_radio_button_checked_image = 2131230906;

        public static int device_dialog_radio_button_unchecked_image = 2131230907;

        public static int device_dialog_speaker_icon_image = 2131230908;

        public static int incoming_ui_video_answer_button_layout = 2131230979;

        public static int incoming_ui_video_button_answer_image = 2131230980;

        public static int incoming_ui_video_button_decline_image = 2131230981;

        public static int incoming_ui_video_button_video_image = 2131230982;

        public static int incoming_ui_video_decline_button_layout = 2131230983;

        public static int notification_button_icon_answer = 2131231058;

        public static int notification_button_icon_answer_video = 2131231059;

        public static int notification_button_icon_drop = 2131231060;

        public static int notification_icon_call_image = 2131231062;

        public static int notification_icon_call_phs_image = 2131231063;

        public static int notification_icon_group_call_image = 2131231064;

        public static int notification_icon_hold_image = 2131231065;

        public static int notification_icon_hold_phs_image = 2131231066;

        public static int notification_icon_idle_image = 2131231067;

        public static int notification_icon_idle_phs_image = 2131231068;

        public static int notification_icon_iem_4k_image = 2131231069;

        public static int notification_icon_im_image = 2131231070;

        public static int notification_icon_inuc_im_image = 2131231071;

        public static int notification_icon_logout_image = 2131231072;

        public static int notification_icon_logout_phs_image = 2131231073;

        public static int notification_icon_missed_call_image = 2131231074;

        public static int notification_icon_missed_call_phs_image = 2131231075;

        public static int notification_icon_notconnect_image = 2131231076;

        public static int notification_icon_notconnect_phs_image = 2131231077;

        public static int notification_icon_vm_image = 2131231078;

        public static int orca_button_background_transparent = 2131231089;

        public static int orca_button_background_transparent_pressed = 2131231090;

        public static int orca_call_button_disabled = 2131231091;

        public static int orca_call_button_enabled = 2131231092;

        public static int orca_call_button_pressed = 2131231093;

        public static int orca_call_end_button_disabled = 2131231094;

        public static int orca_call_end_button_enabled = 2131231095;

        public static int orca_call_end_button_pressed = 2131231096;

        public static int orca_check_box_style = 2131231097;

        public static int orca_connection_state_background = 2131231098;

        public static int orca_notification_icon_dummy = 2131231099;

        public static int orca_scrollbar_thumb = 2131231100;

        public static int orca_scrollbar_track = 2131231101;

        public static int phs_antenna_0_loc_0_image = 2131231102;

        public static int phs_antenna_1_loc_0_image = 2131231103;

        public static int phs_antenna_2_loc_0_image = 2131231104;

        public static int phs_antenna_3_loc_0_image = 2131231105;

        public static int phs_antenna_4_loc_0_image = 2131231106;

        public static int phs_antenna_5_loc_0_image = 2131231107;

        public static int phs_antenna_6_loc_0_image = 2131231108;

        public static int phs_battery_0_image = 2131231109;

        public static int phs_battery_1_image = 2131231110;

        public static int phs_battery_2_image = 2131231111;

        public static int phs_battery_3_image = 2131231112;

        public static int phs_battery_charge_image = 2131231113;

        public static int phs_battery_unknown_image = 2131231114;

        public static int phs_test_mode_view = 2131231115;

        public static int video_communication_network_changed_image = 2131231191;

        public static int video_communication_network_is_not_connected_image = 2131231192;

        public static int video_communication_status_background_image = 2131231193;

        public static int video_communication_status_good_image = 2131231194;

        public static int video_communication_status_packet_loss_image = 2131231195;

        public static int video_communication_status_unstable_image = 2131231196;

        public static int video_dial_asta_image = 2131231197;

        public static int video_dial_sharp_image = 2131231198;

        public static int video_dialpad_button_dialog_background_layout = 2131231199;

        public static int video_send_off_image = 2131231200;

        public static int video_ui_default_user_image_background = 2131231201;

        public static int video_ui_default_user_image_vector = 2131231202;

        public static int video_ui_device_icon_bluetooth_image = 2131231203;

        public static int video_ui_device_icon_default_image = 2131231204;

        public static int video_ui_device_icon_ehs_image = 2131231205;

        public static int video_ui_device_icon_hdmi_image = 2131231206;

        public static int video_ui_device_icon_speaker_image = 2131231207;

        public static int video_ui_menu_icon_camera_image = 2131231208;

        public static int video_ui_menu_icon_dialpad_image = 2131231209;

        public static int video_ui_menu_icon_drop_call_button_layout = 2131231210;

        public static int video_ui_menu_icon_drop_call_image = 2131231211;

        public static int video_ui_menu_icon_focus_off_image = 2131231212;

        public static int video_ui_menu_icon_focus_on_image = 2131231213;

        public static int video_ui_menu_icon_local_button_layout = 2131231214;

        public static int video_ui_menu_icon_local_close_image = 2131231215;

        public static int video_ui_menu_icon_local_open_image = 2131231216;

        public static int video_ui_menu_icon_local_send_start_image = 2131231217;

        public static int video_ui_menu_icon_local_send_stop_image = 2131231218;

        public static int video_ui_menu_icon_menu_close_image = 2131231219;

        public static int video_ui_menu_icon_menu_function_button_layout = 2131231220;

        public static int video_ui_menu_icon_menu_open_image = 2131231221;

        public static int video_ui_menu_icon_mic_mute_off_image = 2131231222;

        public static int video_ui_menu_icon_mic_mute_on_image = 2131231223;

        public static int video_ui_menu_icon_mirror_landscape_image = 2131231224;

        public static int video_ui_menu_icon_mirror_portrait_image = 2131231225;

        public static int video_ui_menu_icon_video_stop_image = 2131231226;

        public static int video_ui_outgoing_background_layout = 2131231227;

    }
    public static final class id {
        private id() {}

        public static int call_answer = 2131296405;

        public static int call_answer_layout = 2131296406;

        public static int call_answer_text = 2131296407;

        public static int call_answer_video = 2131296408;

        public static int call_answer_video_layout = 2131296409;

        public static int call_answer_video_text = 2131296410;

        public static int call_decline = 2131296423;

        public static int call_decline_layout = 2131296424;

        public static int call_decline_text = 2131296425;

        public static int call_dial_buttons = 2131296426;

        public static int call_name = 2131296433;

        public static int call_number = 2131296434;

        public static int call_voice_image = 2131296438;

        public static int company_name = 2131296482;

        public static int connection_state_Area = 2131296490;

        public static int connection_state_icon = 2131296491;

        public static int connection_state_text = 2131296492;

        public static int deviceBtnOpen = 2131296606;

        public static int device_select_dialog = 2131296607;

        public static int device_select_dialog_area = 2131296608;

        public static int dial_0 = 2131296610;

        public static int dial_0_area = 2131296611;

        public static int dial_1 = 2131296612;

        public static int dial_1_area = 2131296613;

        public static int dial_2 = 2131296614;

        public static int dial_2_area = 2131296615;

        public static int dial_3 = 2131296616;

        public static int dial_3_area = 2131296617;

        public static int dial_4 = 2131296618;

        public static int dial_4_area = 2131296619;

        public static int dial_5 = 2131296620;

        public static int dial_5_area = 2131296621;

        public static int dial_6 = 2131296622;

        public static int dial_6_area = 2131296623;

        public static int dial_7 = 2131296624;

        public static int dial_7_area = 2131296625;

        public static int dial_8 = 2131296626;

        public static int dial_8_area = 2131296627;

        public static int dial_9 = 2131296628;

        public static int dial_9_area = 2131296629;

        public static int dial_asta_area = 2131296631;

        public static int dial_asterisk = 2131296632;

        public static int dial_button_area = 2131296633;

        public static int dial_edittext = 2131296635;

        public static int dial_sharp = 2131296646;

        public static int dial_sharp_area = 2131296647;

        public static int dialog_device_bluetooth_area = 2131296654;

        public static int dialog_device_bluetooth_image = 2131296655;

        public static int dialog_device_bluetooth_radio = 2131296656;

        public static int dialog_device_bluetooth_text = 2131296657;

        public static int dialog_device_ehs_area = 2131296658;

        public static int dialog_device_ehs_image = 2131296659;

        public static int dialog_device_ehs_radio = 2131296660;

        public static int dialog_device_ehs_text = 2131296661;

        public static int dialog_device_hdmi_area = 2131296662;

        public static int dialog_device_hdmi_image = 2131296663;

        public static int dialog_device_hdmi_radio = 2131296664;

        public static int dialog_device_hdmi_text = 2131296665;

        public static int dialog_device_phone_area = 2131296666;

        public static int dialog_device_phone_image = 2131296667;

        public static int dialog_device_phone_radio = 2131296668;

        public static int dialog_device_phone_text = 2131296669;

        public static int dialog_device_speaker_area = 2131296670;

        public static int dialog_device_speaker_image = 2131296671;

        public static int dialog_device_speaker_radio = 2131296672;

        public static int dialog_device_speaker_text = 2131296673;

        public static int dialog_end_line = 2131296674;

        public static int dialog_start_line = 2131296675;

        public static int dummyWebView = 2131296698;

        public static int dummyWebViewLayout = 2131296699;

        public static int imageBtnMenuClose = 2131296837;

        public static int imageBtnMenuOpen = 2131296838;

        public static int imageButtonCamera = 2131296839;

        public static int imageButtonDialpad = 2131296840;

        public static int imageButtonDropCall = 2131296841;

        public static int imageButtonFocus = 2131296842;

        public static int imageButtonMic = 2131296843;

        public static int imageButtonMirrorLandscape = 2131296844;

        public static int imageButtonMirrorPortrait = 2131296845;

        public static int imageButtonStop = 2131296846;

        public static int imageView1 = 2131296847;

        public static int imageViewRecvStop = 2131296849;

        public static int imageViewVideoLocalClose = 2131296850;

        public static int imageViewVideoLocalOpen = 2131296851;

        public static int imageViewVideoLocalSend = 2131296852;

        public static int inuc_webview_actionbar_area = 2131296890;

        public static int inuc_webview_actionbar_text = 2131296891;

        public static int inuc_webview_state_hold_blink_off_icon = 2131296892;

        public static int inuc_webview_state_hold_blink_on_icon = 2131296893;

        public static int inuc_webview_state_hold_icon_area = 2131296894;

        public static int inuc_webview_state_icon = 2131296895;

        public static int layoutFunctionButtonList = 2131296930;

        public static int layoutVideoMenu = 2131296931;

        public static int layout_incoming_call_button_list = 2131296932;

        public static int menuBtnArea = 2131297013;

        public static int outgoingInfoArea = 2131297121;

        public static int phstestmodetext = 2131297144;

        public static int refreshWebView = 2131297166;

        public static int robotoRegularTextView = 2131297177;

        public static int textVideoFps = 2131297306;

        public static int textVideoFpsArea = 2131297307;

        public static int textVideoOutgoing = 2131297308;

        public static int videoLocalLayout = 2131297423;

        public static int videoOutgoingBackgroundView = 2131297424;

        public static int video_call_talktime = 2131297426;

        public static int video_dialpad = 2131297427;

        public static int video_image_local = 2131297428;

        public static int video_image_local_texture = 2131297429;

        public static int video_image_local_zoom = 2131297430;

        public static int video_image_preview = 2131297431;

        public static int video_image_remote = 2131297432;

        public static int video_image_remote_surface = 2131297433;

        public static int video_send_off_image_view = 2131297434;

        public static int web_guideline_horizontal = 2131297446;

        public static int web_guideline_vertical = 2131297447;

        public static int webview_phs_antenna = 2131297448;

        public static int webview_phs_antenna_text = 2131297449;

        public static int webview_phs_battery = 2131297450;

        public static int webview_phs_status_layout = 2131297451;

        public static int webview_sip_status_layout = 2131297452;

        public static int webview_status_tray = 2131297453;

        public static int webview_tray_phs_extension_number = 2131297454;

        public static int webview_tray_phs_status = 2131297455;

        public static int webview_tray_sip_extension_number = 2131297456;

        public static int webview_tray_sip_status = 2131297457;

    }
    public static final class integer {
        private integer() {}

        public static int RTL_LAYOUT_ROTATE = 2131361816;

        public static int rotation_0 = 2131361885;

        public static int rotation_270 = 2131361886;

        public static int rotation_90 = 2131361887;

    }
    public static final class layout {
        private layout() {}

        public static int activity_dummy_web = 2131492897;

        public static int activity_lock = 2131492900;

        public static int activity_phs_test_mode = 2131492907;

        public static int activity_video = 2131492910;

        public static int dialog_device_list = 2131492930;

        public static int video_dial_buttons_dialog = 2131493084;

    }
    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131689473;

        public static int ic_launcher_foreground = 2131689474;

    }
    public static final class string {
        private string() {}

        public static int app_name = 2131887026;

        public static int call_answer_video = 2131887034;

        public static int call_answer_voice = 2131887035;

        public static int call_decline = 2131887036;

        public static int call_output_bluetooth = 2131887037;

        public static int call_output_default = 2131887038;

        public static int call_output_hdmi = 2131887039;

        public static int call_output_speaker = 2131887040;

        public static int callback_error_unholdcall_system = 2131887041;

        public static int connection_state_good = 2131887065;

        public static int connection_state_network_changed = 2131887066;

        public static int connection_state_network_not_connected = 2131887067;

        public static int connection_state_notification_network_changed = 2131887068;

        public static int connection_state_notification_network_not_connected = 2131887069;

        public static int connection_state_notification_unstable = 2131887070;

        public static int connection_state_packet_loss_percentage = 2131887071;

        public static int connection_state_unstable = 2131887072;

        public static int dect = 2131887074;

        public static int drop_call_busy = 2131887100;

        public static int drop_call_drop = 2131887101;

        public static int drop_call_network_error = 2131887102;

        public static int drop_call_reject = 2131887103;

        public static int drop_call_system_error = 2131887104;

        public static int drop_call_system_error_488 = 2131887105;

        public static int drop_call_unknoun = 2131887106;

        public static int exception_rule = 2131887109;

        public static int fail_get_device_token = 2131887114;

        public static int group_call_default_pilotname = 2131887122;

        public static int history_count = 2131887124;

        public static int iem4000_notification_process_stop = 2131887126;

        public static int inuc_local_page_cert_err_text = 2131887127;

        public static int inuc_local_page_cert_err_title = 2131887128;

        public static int inuc_local_page_license_err_text = 2131887129;

        public static int inuc_local_page_logout_text = 2131887130;

        public static int inuc_local_page_logout_title = 2131887131;

        public static int inuc_local_page_network_err_text = 2131887132;

        public static int inuc_local_page_page_err_title = 2131887133;

        public static int inuc_local_page_setting_err_text = 2131887134;

        public static int inuc_local_page_system_err_text = 2131887135;

        public static int inuc_local_page_system_err_title = 2131887136;

        public static int inuc_server_address = 2131887137;

        public static int inuc_server_port = 2131887138;

        public static int inuc_settings = 2131887139;

        public static int inuc_user_id = 2131887140;

        public static int inuc_user_password = 2131887141;

        public static int inuc_webview_name = 2131887142;

        public static int main_extension = 2131887159;

        public static int main_incoming_lamp_color_blue = 2131887160;

        public static int main_incoming_lamp_color_cyan = 2131887161;

        public static int main_incoming_lamp_color_lime = 2131887162;

        public static int main_incoming_lamp_color_magenta = 2131887163;

        public static int main_incoming_lamp_color_none = 2131887164;

        public static int main_incoming_lamp_color_red = 2131887165;

        public static int main_incoming_lamp_color_white = 2131887166;

        public static int main_incoming_lamp_color_yellow = 2131887167;

        public static int main_no_extension = 2131887168;

        public static int main_no_profile = 2131887169;

        public static int main_notification_direct_im = 2131887170;

        public static int main_notification_direct_im_focus = 2131887171;

        public static int main_notification_number_anonymous = 2131887172;

        public static int main_notification_number_recall = 2131887173;

        public static int main_notification_text_conference = 2131887174;

        public static int main_notification_text_connect = 2131887175;

        public static int main_notification_text_disconnect_busy_tone = 2131887176;

        public static int main_notification_text_held = 2131887177;

        public static int main_notification_text_hold = 2131887178;

        public static int main_notification_text_idle = 2131887179;

        public static int main_notification_text_im = 2131887180;

        public static int main_notification_text_im_no_context = 2131887181;

        public static int main_notification_text_incoming = 2131887182;

        public static int main_notification_text_inuc_im_new_message = 2131887183;

        public static int main_notification_text_inuc_im_no_context = 2131887184;

        public static int main_notification_text_login_wait = 2131887185;

        public static int main_notification_text_login_wait_phs = 2131887186;

        public static int main_notification_text_logout = 2131887187;

        public static int main_notification_text_logout_phs = 2131887188;

        public static int main_notification_text_missed_call = 2131887189;

        public static int main_notification_text_missed_call_cecure = 2131887190;

        public static int main_notification_text_outgoing = 2131887191;

        public static int main_notification_text_rejected_call = 2131887192;

        public static int main_notification_text_transfer = 2131887193;

        public static int main_notification_text_transfer_dial = 2131887194;

        public static int main_notification_text_vm = 2131887195;

        public static int main_notification_ticker_conference = 2131887196;

        public static int main_notification_ticker_connect = 2131887197;

        public static int main_notification_ticker_disconnect_busy_tone = 2131887198;

        public static int main_notification_ticker_held = 2131887199;

        public static int main_notification_ticker_hold = 2131887200;

        public static int main_notification_ticker_idle = 2131887201;

        public static int main_notification_ticker_im = 2131887202;

        public static int main_notification_ticker_im_no_context = 2131887203;

        public static int main_notification_ticker_incoming = 2131887204;

        public static int main_notification_ticker_login_wait = 2131887205;

        public static int main_notification_ticker_login_wait_phs = 2131887206;

        public static int main_notification_ticker_logout = 2131887207;

        public static int main_notification_ticker_logout_phs = 2131887208;

        public static int main_notification_ticker_missed_call = 2131887209;

        public static int main_notification_ticker_missed_call_cecure = 2131887210;

        public static int main_notification_ticker_outgoing = 2131887211;

        public static int main_notification_ticker_transfer = 2131887212;

        public static int main_notification_ticker_transfer_dial = 2131887213;

        public static int main_notification_ticker_vm = 2131887214;

        public static int main_notification_title_app = 2131887215;

        public static int main_profile_name_default = 2131887216;

        public static int main_status_call_finish = 2131887217;

        public static int main_status_connect = 2131887218;

        public static int main_status_finish = 2131887219;

        public static int main_status_held = 2131887220;

        public static int main_status_hold = 2131887221;

        public static int main_status_incoming_ring = 2131887222;

        public static int main_status_login = 2131887223;

        public static int main_status_login_wait = 2131887224;

        public static int main_status_login_wait_phs = 2131887225;

        public static int main_status_logout = 2131887226;

        public static int main_status_logout_phs = 2131887227;

        public static int main_status_outgoing_ring = 2131887228;

        public static int main_status_outgoing_start_wait = 2131887229;

        public static int main_status_transfer = 2131887230;

        public static int main_toast_so_write_response_fail = 2131887231;

        public static int main_toast_so_write_response_success = 2131887232;

        public static int main_toast_so_write_state_start = 2131887233;

        public static int main_toast_so_write_state_write = 2131887234;

        public static int main_toast_terminal_incomming = 2131887235;

        public static int main_toast_terminal_outgoing = 2131887236;

        public static int main_vibration_list_1 = 2131887237;

        public static int main_vibration_list_2 = 2131887238;

        public static int main_vibration_list_3 = 2131887239;

        public static int main_vibration_list_4 = 2131887240;

        public static int main_vibration_list_5 = 2131887241;

        public static int main_vibration_list_6 = 2131887242;

        public static int main_vibration_list_7 = 2131887243;

        public static int menu_settings = 2131887266;

        public static int notification_call_answer = 2131887330;

        public static int notification_call_answer_video = 2131887331;

        public static int notification_call_endcall = 2131887332;

        public static int notification_call_refual = 2131887333;

        public static int notification_call_transfer = 2131887334;

        public static int notification_call_un_hold = 2131887335;

        public static int phs = 2131887341;

        public static int sip = 2131887350;

        public static int status_connect = 2131887352;

        public static int status_drop = 2131887353;

        public static int status_held = 2131887354;

        public static int status_hold = 2131887355;

        public static int status_incoming = 2131887356;

        public static int status_makecall = 2131887357;

        public static int status_outgoing = 2131887358;

        public static int status_transfer = 2131887359;

        public static int telephone_system = 2131887361;

        public static int title_profile_list = 2131887362;

        public static int transfer_failed_busy = 2131887363;

        public static int transfer_failed_drop = 2131887364;

        public static int transfer_failed_network_error = 2131887365;

        public static int transfer_failed_reject = 2131887366;

        public static int transfer_failed_system_error = 2131887367;

        public static int transfer_failed_system_error_488 = 2131887368;

        public static int transfer_failed_unknoun = 2131887369;

    }
    public static final class style {
        private style() {}

        public static int Orca_Theme_ActionBar_Default = 2131951950;

        public static int Orca_Theme_AppCompatActivity_Video = 2131951951;

        public static int Orca_Theme_Application = 2131951952;

        public static int Orca_Theme_Object_Button = 2131951953;

        public static int Orca_Theme_Object_Dialog = 2131951954;

        public static int Orca_Theme_Object_EditText_Video = 2131951955;

    }
}
