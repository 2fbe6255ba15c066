package com.google.android.gms.appindexing;

public final class R {
	public static final class attr {
		public static final int ambientEnabled = 2130772302;
		public static final int buttonSize = 2130772421;
		public static final int cameraBearing = 2130772287;
		public static final int cameraTargetLat = 2130772288;
		public static final int cameraTargetLng = 2130772289;
		public static final int cameraTilt = 2130772290;
		public static final int cameraZoom = 2130772291;
		public static final int circleCrop = 2130772285;
		public static final int colorScheme = 2130772422;
		public static final int imageAspectRatio = 2130772284;
		public static final int imageAspectRatioAdjust = 2130772283;
		public static final int liteMode = 2130772292;
		public static final int mapType = 2130772286;
		public static final int scopeUris = 2130772423;
		public static final int uiCompass = 2130772293;
		public static final int uiMapToolbar = 2130772301;
		public static final int uiRotateGestures = 2130772294;
		public static final int uiScrollGestures = 2130772295;
		public static final int uiTiltGestures = 2130772296;
		public static final int uiZoomControls = 2130772297;
		public static final int uiZoomGestures = 2130772298;
		public static final int useViewLifecycle = 2130772299;
		public static final int zOrderOnTop = 2130772300;
	}

	public static final class color {
		public static final int common_action_bar_splitter = 2131689531;
		public static final int common_google_signin_btn_text_dark = 2131689652;
		public static final int common_google_signin_btn_text_dark_default = 2131689532;
		public static final int common_google_signin_btn_text_dark_disabled = 2131689533;
		public static final int common_google_signin_btn_text_dark_focused = 2131689534;
		public static final int common_google_signin_btn_text_dark_pressed = 2131689535;
		public static final int common_google_signin_btn_text_light = 2131689653;
		public static final int common_google_signin_btn_text_light_default = 2131689536;
		public static final int common_google_signin_btn_text_light_disabled = 2131689537;
		public static final int common_google_signin_btn_text_light_focused = 2131689538;
		public static final int common_google_signin_btn_text_light_pressed = 2131689539;
		public static final int common_plus_signin_btn_text_dark = 2131689654;
		public static final int common_plus_signin_btn_text_dark_default = 2131689540;
		public static final int common_plus_signin_btn_text_dark_disabled = 2131689541;
		public static final int common_plus_signin_btn_text_dark_focused = 2131689542;
		public static final int common_plus_signin_btn_text_dark_pressed = 2131689543;
		public static final int common_plus_signin_btn_text_light = 2131689655;
		public static final int common_plus_signin_btn_text_light_default = 2131689544;
		public static final int common_plus_signin_btn_text_light_disabled = 2131689545;
		public static final int common_plus_signin_btn_text_light_focused = 2131689546;
		public static final int common_plus_signin_btn_text_light_pressed = 2131689547;
		public static final int place_autocomplete_prediction_primary_text = 2131689602;
		public static final int place_autocomplete_prediction_primary_text_highlight = 2131689603;
		public static final int place_autocomplete_prediction_secondary_text = 2131689604;
		public static final int place_autocomplete_search_hint = 2131689605;
		public static final int place_autocomplete_search_text = 2131689606;
		public static final int place_autocomplete_separator = 2131689607;
	}

	public static final class dimen {
		public static final int place_autocomplete_button_padding = 2131493085;
		public static final int place_autocomplete_powered_by_google_height = 2131493086;
		public static final int place_autocomplete_powered_by_google_start = 2131493087;
		public static final int place_autocomplete_prediction_height = 2131493088;
		public static final int place_autocomplete_prediction_horizontal_margin = 2131493089;
		public static final int place_autocomplete_prediction_primary_text = 2131493090;
		public static final int place_autocomplete_prediction_secondary_text = 2131493091;
		public static final int place_autocomplete_progress_horizontal_margin = 2131493092;
		public static final int place_autocomplete_progress_size = 2131493093;
		public static final int place_autocomplete_separator_start = 2131493094;
	}

	public static final class drawable {
		public static final int common_full_open_on_phone = 2130837609;
		public static final int common_google_signin_btn_icon_dark = 2130837610;
		public static final int common_google_signin_btn_icon_dark_disabled = 2130837611;
		public static final int common_google_signin_btn_icon_dark_focused = 2130837612;
		public static final int common_google_signin_btn_icon_dark_normal = 2130837613;
		public static final int common_google_signin_btn_icon_dark_pressed = 2130837614;
		public static final int common_google_signin_btn_icon_light = 2130837615;
		public static final int common_google_signin_btn_icon_light_disabled = 2130837616;
		public static final int common_google_signin_btn_icon_light_focused = 2130837617;
		public static final int common_google_signin_btn_icon_light_normal = 2130837618;
		public static final int common_google_signin_btn_icon_light_pressed = 2130837619;
		public static final int common_google_signin_btn_text_dark = 2130837620;
		public static final int common_google_signin_btn_text_dark_disabled = 2130837621;
		public static final int common_google_signin_btn_text_dark_focused = 2130837622;
		public static final int common_google_signin_btn_text_dark_normal = 2130837623;
		public static final int common_google_signin_btn_text_dark_pressed = 2130837624;
		public static final int common_google_signin_btn_text_light = 2130837625;
		public static final int common_google_signin_btn_text_light_disabled = 2130837626;
		public static final int common_google_signin_btn_text_light_focused = 2130837627;
		public static final int common_google_signin_btn_text_light_normal = 2130837628;
		public static final int common_google_signin_btn_text_light_pressed = 2130837629;
		public static final int common_ic_googleplayservices = 2130837630;
		public static final int common_plus_signin_btn_icon_dark = 2130837631;
		public static final int common_plus_signin_btn_icon_dark_disabled = 2130837632;
		public static final int common_plus_signin_btn_icon_dark_focused = 2130837633;
		public static final int common_plus_signin_btn_icon_dark_normal = 2130837634;
		public static final int common_plus_signin_btn_icon_dark_pressed = 2130837635;
		public static final int common_plus_signin_btn_icon_light = 2130837636;
		public static final int common_plus_signin_btn_icon_light_disabled = 2130837637;
		public static final int common_plus_signin_btn_icon_light_focused = 2130837638;
		public static final int common_plus_signin_btn_icon_light_normal = 2130837639;
		public static final int common_plus_signin_btn_icon_light_pressed = 2130837640;
		public static final int common_plus_signin_btn_text_dark = 2130837641;
		public static final int common_plus_signin_btn_text_dark_disabled = 2130837642;
		public static final int common_plus_signin_btn_text_dark_focused = 2130837643;
		public static final int common_plus_signin_btn_text_dark_normal = 2130837644;
		public static final int common_plus_signin_btn_text_dark_pressed = 2130837645;
		public static final int common_plus_signin_btn_text_light = 2130837646;
		public static final int common_plus_signin_btn_text_light_disabled = 2130837647;
		public static final int common_plus_signin_btn_text_light_focused = 2130837648;
		public static final int common_plus_signin_btn_text_light_normal = 2130837649;
		public static final int common_plus_signin_btn_text_light_pressed = 2130837650;
		public static final int ic_plusone_medium_off_client = 2130837771;
		public static final int ic_plusone_small_off_client = 2130837772;
		public static final int ic_plusone_standard_off_client = 2130837773;
		public static final int ic_plusone_tall_off_client = 2130837774;
		public static final int places_ic_clear = 2130837867;
		public static final int places_ic_search = 2130837868;
		public static final int powered_by_google_dark = 2130837871;
		public static final int powered_by_google_light = 2130837872;
	}

	public static final class id {
		public static final int adjust_height = 2131755080;
		public static final int adjust_width = 2131755081;
		public static final int auto = 2131755096;
		public static final int dark = 2131755097;
		public static final int hybrid = 2131755082;
		public static final int icon_only = 2131755093;
		public static final int light = 2131755098;
		public static final int none = 2131755037;
		public static final int normal = 2131755033;
		public static final int place_autocomplete_clear_button = 2131755903;
		public static final int place_autocomplete_powered_by_google = 2131755905;
		public static final int place_autocomplete_prediction_primary_text = 2131755907;
		public static final int place_autocomplete_prediction_secondary_text = 2131755908;
		public static final int place_autocomplete_progress = 2131755906;
		public static final int place_autocomplete_search_button = 2131755901;
		public static final int place_autocomplete_search_input = 2131755902;
		public static final int place_autocomplete_separator = 2131755904;
		public static final int satellite = 2131755083;
		public static final int standard = 2131755094;
		public static final int terrain = 2131755084;
		public static final int wide = 2131755095;
		public static final int wrap_content = 2131755047;
	}

	public static final class integer {
		public static final int google_play_services_version = 2131623947;
	}

	public static final class layout {
		public static final int place_autocomplete_fragment = 2130968735;
		public static final int place_autocomplete_item_powered_by_google = 2130968736;
		public static final int place_autocomplete_item_prediction = 2130968737;
		public static final int place_autocomplete_progress = 2130968738;
	}

	public static final class raw {
	}

	public static final class string {
		public static final int auth_google_play_services_client_facebook_display_name = 2131362231;
		public static final int auth_google_play_services_client_google_display_name = 2131362232;
		public static final int common_google_play_services_api_unavailable_text = 2131361813;
		public static final int common_google_play_services_enable_button = 2131361814;
		public static final int common_google_play_services_enable_text = 2131361815;
		public static final int common_google_play_services_enable_title = 2131361816;
		public static final int common_google_play_services_install_button = 2131361817;
		public static final int common_google_play_services_install_text_phone = 2131361818;
		public static final int common_google_play_services_install_text_tablet = 2131361819;
		public static final int common_google_play_services_install_title = 2131361820;
		public static final int common_google_play_services_invalid_account_text = 2131361821;
		public static final int common_google_play_services_invalid_account_title = 2131361822;
		public static final int common_google_play_services_network_error_text = 2131361823;
		public static final int common_google_play_services_network_error_title = 2131361824;
		public static final int common_google_play_services_notification_ticker = 2131361825;
		public static final int common_google_play_services_restricted_profile_text = 2131361826;
		public static final int common_google_play_services_restricted_profile_title = 2131361827;
		public static final int common_google_play_services_sign_in_failed_text = 2131361828;
		public static final int common_google_play_services_sign_in_failed_title = 2131361829;
		public static final int common_google_play_services_unknown_issue = 2131361830;
		public static final int common_google_play_services_unsupported_text = 2131361831;
		public static final int common_google_play_services_unsupported_title = 2131361832;
		public static final int common_google_play_services_update_button = 2131361833;
		public static final int common_google_play_services_update_text = 2131361834;
		public static final int common_google_play_services_update_title = 2131361835;
		public static final int common_google_play_services_updating_text = 2131361836;
		public static final int common_google_play_services_updating_title = 2131361837;
		public static final int common_google_play_services_wear_update_text = 2131361838;
		public static final int common_open_on_phone = 2131361839;
		public static final int common_signin_button_text = 2131361840;
		public static final int common_signin_button_text_long = 2131361841;
		public static final int place_autocomplete_clear_button = 2131361849;
		public static final int place_autocomplete_search_hint = 2131361850;
	}

	public static final class style {
	}

	public static final class styleable {
		public static final int[] LoadingImageView = new int[] { 2130772283,
				2130772284, 2130772285 };
		public static final int LoadingImageView_circleCrop = 2;
		public static final int LoadingImageView_imageAspectRatio = 1;
		public static final int LoadingImageView_imageAspectRatioAdjust = 0;
		public static final int[] MapAttrs = new int[] { 2130772286,
				2130772287, 2130772288, 2130772289, 2130772290, 2130772291,
				2130772292, 2130772293, 2130772294, 2130772295, 2130772296,
				2130772297, 2130772298, 2130772299, 2130772300, 2130772301,
				2130772302 };
		public static final int MapAttrs_ambientEnabled = 16;
		public static final int MapAttrs_cameraBearing = 1;
		public static final int MapAttrs_cameraTargetLat = 2;
		public static final int MapAttrs_cameraTargetLng = 3;
		public static final int MapAttrs_cameraTilt = 4;
		public static final int MapAttrs_cameraZoom = 5;
		public static final int MapAttrs_liteMode = 6;
		public static final int MapAttrs_mapType = 0;
		public static final int MapAttrs_uiCompass = 7;
		public static final int MapAttrs_uiMapToolbar = 15;
		public static final int MapAttrs_uiRotateGestures = 8;
		public static final int MapAttrs_uiScrollGestures = 9;
		public static final int MapAttrs_uiTiltGestures = 10;
		public static final int MapAttrs_uiZoomControls = 11;
		public static final int MapAttrs_uiZoomGestures = 12;
		public static final int MapAttrs_useViewLifecycle = 13;
		public static final int MapAttrs_zOrderOnTop = 14;
		public static final int[] SignInButton = new int[] { 2130772421,
				2130772422, 2130772423 };
		public static final int SignInButton_buttonSize = 0;
		public static final int SignInButton_colorScheme = 1;
		public static final int SignInButton_scopeUris = 2;
	}
}
