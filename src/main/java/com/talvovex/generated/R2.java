package com.talvovex.generated;

/**
 * @generated
 *
 * Class containing resource identifiers used by the application. This is
 * generated automatically, so should not be modified.
 */
final public class R2 {
	/**
	 * @generated
	 */
	public static final class color {
		/**
		 * @generated
		 */
		public static final int colors = 2131034115;
		/**
		 * @generated
		 */
		public static final int darkgray = 2131034114;
		/**
		 * @generated
		 */
		public static final int gray = 2131034113;
		/**
		 * @generated
		 */
		public static final int translucent = 2131034112;
	}
	/**
	 * @generated
	 */
	public static final class mipmap {
		/**
		 * @generated
		 */
		public static final int activity_main = 2131230720;
	}
	/**
	 * @generated
	 */
	public static final class string {
		/**
		 * @generated
		 */
		public static final int app_name = 2131099648;
		/**
		 * @generated
		 */
		public static final int default_link = 2131099652;
		/**
		 * @generated
		 */
		public static final int dialog_image_content = 2131099653;
		/**
		 * @generated
		 */
		public static final int hello_world = 2131099649;
		/**
		 * @generated
		 */
		public static final int menu_settings = 2131099650;
		/**
		 * @generated
		 */
		public static final int title_activity_main = 2131099651;
	}
	/**
	 * @generated
	 */
	public static final class layout {
		/**
		 * @generated
		 */
		public static final int activity_main = 2130903040;
		/**
		 * @generated
		 */
		public static final int changepass = 2130903041;
		/**
		 * @generated
		 */
		public static final int enter_code = 2130903042;
		/**
		 * @generated
		 */
		public static final int login = 2130903043;
		/**
		 * @generated
		 */
		public static final int main = 2130903044;
		/**
		 * @generated
		 */
		public static final int move_account = 2130903045;
		/**
		 * @generated
		 */
		public static final int popup_dialog = 2130903046;
		/**
		 * @generated
		 */
		public static final int popup_dialog_quit = 2130903047;
		/**
		 * @generated
		 */
		public static final int register = 2130903048;
		/**
		 * @generated
		 */
		public static final int share_game_get_gem = 2130903049;
	}
	/**
	 * @generated
	 */
	public static final class attr {
	}
	/**
	 * @generated
	 */
	public static final class id {
		/**
		 * @generated
		 */
		public static final int btnBanner = 2131296273;
		/**
		 * @generated
		 */
		public static final int btnBanner1 = 2131296276;
		/**
		 * @generated
		 */
		public static final int btnBanner2 = 2131296277;
		/**
		 * @generated
		 */
		public static final int btnClose = 2131296274;
		/**
		 * @generated
		 */
		public static final int btnNo = 2131296279;
		/**
		 * @generated
		 */
		public static final int btnYes = 2131296278;
		/**
		 * @generated
		 */
		public static final int btntile = 2131296275;
		/**
		 * @generated
		 */
		public static final int button_entercode = 2131296291;
		/**
		 * @generated
		 */
		public static final int button_minigame = 2131296290;
		/**
		 * @generated
		 */
		public static final int button_share_fb = 2131296288;
		/**
		 * @generated
		 */
		public static final int button_tapjoy = 2131296289;
		/**
		 * @generated
		 */
		public static final int changename_title = 2131296257;
		/**
		 * @generated
		 */
		public static final int dialog_button_nocode = 2131296263;
		/**
		 * @generated
		 */
		public static final int dialog_change_text_warning = 2131296258;
		/**
		 * @generated
		 */
		public static final int dialog_edit_change_name = 2131296259;
		/**
		 * @generated
		 */
		public static final int dialog_edit_entercode = 2131296264;
		/**
		 * @generated
		 */
		public static final int dialog_edit_login_name = 2131296267;
		/**
		 * @generated
		 */
		public static final int dialog_edit_login_pass = 2131296268;
		/**
		 * @generated
		 */
		public static final int dialog_edit_regiser_pass = 2131296285;
		/**
		 * @generated
		 */
		public static final int dialog_edit_register_mail = 2131296284;
		/**
		 * @generated
		 */
		public static final int dialog_edit_register_username = 2131296283;
		/**
		 * @generated
		 */
		public static final int dialog_entercode_text_warning = 2131296262;
		/**
		 * @generated
		 */
		public static final int dialog_login_text_warning = 2131296266;
		/**
		 * @generated
		 */
		public static final int dialog_registe_description = 2131296281;
		/**
		 * @generated
		 */
		public static final int dialog_registe_text_warning = 2131296282;
		/**
		 * @generated
		 */
		public static final int enter_code_title = 2131296260;
		/**
		 * @generated
		 */
		public static final int frame = 2131296256;
		/**
		 * @generated
		 */
		public static final int free_game_title = 2131296286;
		/**
		 * @generated
		 */
		public static final int login_title = 2131296265;
		/**
		 * @generated
		 */
		public static final int menu_settings = 2131296292;
		/**
		 * @generated
		 */
		public static final int move_acount_edit_name = 2131296271;
		/**
		 * @generated
		 */
		public static final int move_acount_edit_pass = 2131296272;
		/**
		 * @generated
		 */
		public static final int move_acount_text_warning = 2131296270;
		/**
		 * @generated
		 */
		public static final int move_acount_title = 2131296269;
		/**
		 * @generated
		 */
		public static final int register_title = 2131296280;
		/**
		 * @generated
		 */
		public static final int text_get_gem_code_description = 2131296261;
		/**
		 * @generated
		 */
		public static final int text_get_gem_code_warring = 2131296287;
	}
	/**
	 * @generated
	 */
	public static final class anim {
		/**
		 * @generated
		 */
		public static final int rotates = 2130968576;
	}
	/**
	 * @generated
	 */
	public static final class drawable {
		/**
		 * @generated
		 */
		public static final int background_button = 2130837504;
		/**
		 * @generated
		 */
		public static final int banner_default0 = 2130837505;
		/**
		 * @generated
		 */
		public static final int banner_default1 = 2130837506;
		/**
		 * @generated
		 */
		public static final int banner_default_exit = 2130837507;
		/**
		 * @generated
		 */
		public static final int button_send_down = 2130837508;
		/**
		 * @generated
		 */
		public static final int button_share_fb_up = 2130837509;
		/**
		 * @generated
		 */
		public static final int close = 2130837510;
		/**
		 * @generated
		 */
		public static final int entercode = 2130837511;
		/**
		 * @generated
		 */
		public static final int getcode_up = 2130837512;
		/**
		 * @generated
		 */
		public static final int ic_launcher = 2130837513;
		/**
		 * @generated
		 */
		public static final int invitefriends = 2130837514;
		/**
		 * @generated
		 */
		public static final int minigame = 2130837515;
		/**
		 * @generated
		 */
		public static final int sharefb = 2130837516;
		/**
		 * @generated
		 */
		public static final int stroke_layout = 2130837517;
		/**
		 * @generated
		 */
		public static final int tapjoy = 2130837518;
	}
	/**
	 * @generated
	 */
	public static final class style {
		/**
		 * @generated
		 */
		public static final int Dialog = 2131165184;
		/**
		 * @generated
		 */
		public static final int Dialog_Quit = 2131165185;
	}
}
