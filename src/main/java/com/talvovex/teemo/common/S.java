/*
 * Holds the game's user-facing text as static fields, choosing between an English and a Vietnamese
 * value once, when the class is initialized. The choice comes from the EN flag, which is computed
 * first from the build's language code; each localized field after it is a conditional expression
 * that reads EN. Callers read the fields directly. Many fields are printf-style templates with %d,
 * %s or %.1f slots, or prefix and suffix pieces that a caller joins around a number. Two String
 * fields are non-final and can be reassigned by other code, and the two arrays, though held in
 * final fields, have elements that remain writable.
 */
package com.talvovex.teemo.common;

/**
 * Declares no methods or constructors, only static fields, so every value is computed once as the
 * class initializes and then stays as computed.
 */
public class S {
	/**
	 * The comparison ignores case, so "en", "EN" or "En" select English, and any other language
	 * code selects the Vietnamese branch. EN must stay above every field that reads it: static
	 * initializers run in textual order, and using EN by its simple name before its declaration is
	 * an illegal forward reference. Because EN is computed at runtime rather than being a constant
	 * expression, fields that depend on it are never inlined into other classes; each use is a
	 * real field read.
	 */
	public static final boolean EN = Global.buildFor.getLanguage()
			.equalsIgnoreCase("en");
	
	
	// ----------------------------------------------------------------------------
	// STRINGS FOR VOTE GAME
	// ----------------------------------------------------------------------------
	public static final String str_add_gem_like_facebook = EN ? "Like ExampleStudio fanpage (first time) to receive %d gems"
			: "Nhấn like Facebook ExampleStudio lần đầu tiên bạn sẽ nhận được %d kim cương.";
	/**
	 * The %d slot takes the reward as an integer, so String.format(str_add_gem_vote_game, 5)
	 * yields "Rate us 5 stars (first time) to receive 5 gems". The like-page text above takes its
	 * gem count the same way.
	 */
	public static final String str_add_gem_vote_game = EN ? "Rate us 5 stars (first time) to receive %d gems"
			: "Bình chọn 5 sao cho Đế Chế Online lần đầu tiên bạn sẽ nhận được %d kim cương.";
	// ----------------------------------------------------------------------------
	// BASIC STRINGS
	// ----------------------------------------------------------------------------
	public static final String STRING_CONFIG_FILE_ERROR = EN ? "Config file error, create new config file" : "Lỗi file config";
	/**
	 * Not localized and built only from a literal, so it is a compile-time constant that Java
	 * copies into each class that uses it; changing it needs those classes recompiled. The %d
	 * picks the file number, so 3 gives "Age Of Darkness/pic3.png", a relative path resolved
	 * against whatever base the caller joins it to.
	 */
	public static final String CAPTURE_SCREEN_FILE_PATH_FORMAT = "Age Of Darkness/pic%d.png";
	/**
	 * Has no placeholder, so every capture prepared for posting maps to the same file name, unlike
	 * the numbered pattern above.
	 */
	public static final String CAPTURE_SCREEN_TO_PUBLISH_FACEBOOK_TEMPORARY_FILE_PATH_FORMAT = "Age Of Darkness/pic_fb.png";
	// ----------------------------------------------------------------------------
	// FACEBOOK TEXTS
	// ----------------------------------------------------------------------------
	public static final String FACEBOOK_MESSAGE_TO_PUBLISH_FORMAT = EN ? "I have got %d point in story mode of 'Age of Darkness'"
			: "Tôi đã đạt được %d điểm trong chế độ Story của game 'Đế Chế'";
	/**
	 * Plain dialog and chat labels with no placeholders; each is a two-way choice on EN.
	 */
	public static final String message_title_dialog = EN ? "Please enter your name" : "Vui lòng nhập tên của bạn";
	public static final String message_chatbox_begin = EN ? "Touch here" : "Chạm vào đây";
	public static final String massage_button_chat = EN ? "Touch to chat" : "Chạm để chat";
	/**
	 * Text shown after an invite is sent, telling the player to wait for the other side to join.
	 */
	public static final String massage_button_invite_click = EN ? "Waiting for your friend to join"
			: "Đang chờ đối thủ tham gia trận đấu";
	public static final String massage_waiting_opponent = EN ? "Waiting for your opponent!" : "Đang chờ đối thủ!";
	// ----------------------------------------------------------------------------
	// TUTORIAL TEXTS
	// ----------------------------------------------------------------------------
	public static final String TUTORIAL_TITLE = EN ? "TUTORIAL" : "Hướng dẫn";

	/**
	 * The tutorial runs START, then STEP_1 through STEP_8 with one string shared by steps 4, 5 and
	 * 6, then COMPLETE. Strings containing "\n \n" leave a blank line before the "Touch to
	 * continue" prompt, which marks steps that advance on any touch rather than on a specific
	 * button.
	 */
	public static final String TUTORIAL_DESCRIPTION_START = EN ? "Upgrade system will help your army stronger and you need to have a logical upgrade to pass hard levels"
			: "Nâng cấp sẽ giúp quân của bạn mạnh hơn và bạn cần có 1 đường nâng cấp hợp lý để có thể qua được các màn khó";
	public static final String TUTORIAL_DESCRIPTION_STEP_1 = EN ? "You can upgrade your army by using Star or Gem \n \n Touch to continue"
			: "Bạn có thể sử dụng Sao hoặc Kim Cương để nâng cấp quân  \n \n Chạm để tiếp tục";
	public static final String TUTORIAL_DESCRIPTION_STEP_2 = EN ? "Touch on the item that you want to upgrade"
			: "Chạm vào mục bạn muốn nâng cấp";
	public static final String TUTORIAL_DESCRIPTION_STEP_3 = EN ? "This is the description of selected item\n \n Touch to continue"
			: "Đây là phần mô tả của mục đã chọn \n \n Chạm để tiếp tục";
	/**
	 * One string serves steps 4, 5 and 6, since each of those steps asks for another press of the
	 * same button, three presses in all.
	 */
	public static final String TUTORIAL_DESCRIPTION_STEP_4_5_6 = EN ? "Touch on Upgrade button three times"
			: "Chạm vào nút Nâng cấp 3 lần";
	/**
	 * STEP_7 has the same text as STEP_2 in both languages; they are separate fields, so either
	 * can be reworded without touching the other.
	 */
	public static final String TUTORIAL_DESCRIPTION_STEP_7 = EN ? "Touch on the item that you want to upgrade"
			: "Chạm vào mục bạn muốn nâng cấp";
	public static final String TUTORIAL_DESCRIPTION_STEP_8 = EN ? "Touch on Upgrade button"
			: "Chạm vào nút Nâng cấp";
	public static final String TUTORIAL_DESCRIPTION_STEP_COMPLETE = EN ? "Congratulations! You have completed the tutorial!"
			: "Chúc mừng, bạn đã hoàn thành phần hướng dẫn chơi!";

	// ----------------------------------------------------------------------------
	// BUTTON WEAPON TEXTS
	// ----------------------------------------------------------------------------
	public static final String TEXT_BUTTON_WEAPON_CAPTURE = EN ? "Catapult"
			: "Bắn đá";
	/**
	 * Labels for four weapon buttons; they are kept short because they sit on buttons.
	 */
	public static final String TEXT_BUTTON_WEAPON_CALL_SOLIDER = EN ? "Reinforcement"
			: "Tiếp viện";
	public static final String TEXT_BUTTON_WEAPON_HEARTH = EN ? "Health"
			: "Hồi máu";
	public static final String TEXT_BUTTON_WEAPON_THUNDER = EN ? "ThunderStorm"
			: "Bão sét";

	// ----------------------------------------------------------------------------
	// MESSAGE TEXTS
	// ----------------------------------------------------------------------------
	public static final String MESSAGE_NOT_COMPLETE_TUTORIAL_UPGRADE_TITLE = EN ? "NOTICE"
			: "Lưu ý";
	/**
	 * The two messages that follow describe two gates: level 2 stays closed until the upgrade
	 * tutorial is done, and the upgrade feature stays closed until level 1 is done.
	 */
	public static final String MESSAGE_NOT_COMPLETE_TUTORIAL_UPGRADE = EN ? "You need to complete the upgrade tutorial to continue to level 2"
			: "Bạn phải hoàn thành phần hướng dẫn nâng cấp để chơi tiếp level 2";
	public static final String MESSAGE_NOT_COMPLETE_LEVEL1_TO_UPGRADE = EN ? "You need to complete level 1 to use this feature"
			: "Bạn phải hoàn thành màn 1 trước để sử dụng tính năng này";
	
	/**
	 * Shown to one player when the other side of a multiplayer match is paused.
	 */
	public static final String MESSAGE_PAUSE_MULTIPLAYER = EN ? "Your friend is busy, please wait a moment!"
			: "Đối thủ của bạn đang bận, vui lòng chờ giây lát";
	
	/**
	 * Both branches start with a space, so the text can be appended straight after a preceding
	 * word or number without adding a separator.
	 */
	public static final String MESSAGE_BATTLE_COMOLETE = EN ? " Victory"
			: " Chiến thắng";
	
	public static final String MESSAGE_NOTE_DONTAGAIN = EN ? "To play this game mode, you and your friend must be connected to the same wifi network"
			: "Để chơi chế độ này, bạn và bạn của bạn cần phải kết nối vào cùng 1 mạng wifi";
	
	// ----------------------------------------------------------------------------
	// STATUS BAR TEXTS
	// ----------------------------------------------------------------------------
	public static final String BUTTON_TEXT_SCENE_BUY_FLAG = "Vip Shop";
	public static final String BUTTON_TEXT_BUY_FLAG = EN ? "Buy" : "Mua";
	/**
	 * Ends with ": " so a remaining time can be appended directly after it.
	 */
	public static final String EXP_X2 = EN ? "Exp Boost Remain: " : "Tăng K.nghiệm Còn: ";
	public static final String NAME_BUTTON_BUY_FLAG = EN ? "Flag" : "Cơ\u0300";
	public static final String NAME_BUTTON_BUY_EXP = EN ? "EXP Boost" : "Kinh Nghiê\u0323m";
	/**
	 * DIALOG_BUTTON_ENTERCODE below shares its non-English text with this OK label, while the
	 * English texts differ ("Confirm" versus "OK").
	 */
	public static final String DIALOG_BUTTON_OK = EN ? "OK" : "Đồng ý";
	public static final String DIALOG_BUTTON_LOGIN = EN ? "Login" : "Đăng nhập";
	public static final String DIALOG_BUTTON_ENTERCODE = EN ? "Confirm" : "Đồng ý";
	public static final String DIALOG_BUTTON_CHANGE_PW = EN ? "Change" : "Đổi";
	public static final String DIALOG_BUTTON_CANCEL = EN ? "Cancel" : "Hủy";
	/**
	 * These four messages cover empty-field checks for the register, rename, login and code
	 * dialogs; each names the fields that must be filled in.
	 */
	public static final String DIALOG_REGISTER_TEXT_NULL = EN ? "username, password, email cannot be emty" : "Tên, mật mã, email không thể trống";
	public static final String DIALOG_CHANGE_NAME_TEXT_NULL = EN ? "username cannot be emty" : "Tên không thể trống";
	public static final String DIALOG_LOGIN_TEXT_NULL = EN ? "username, password cannot be emty" : "Tên, mật mã không thể trống";
	public static final String DIALOG_POST_CODE_TEXT_NULL = EN ? "Code cannot be emty" : "Mã không thể trống";
	public static final String DIALOG_REGISTER_NOTE_EMAIL = EN ? "Email is not correct" : "Email không đúng";
	public static final String DIALOG_REGISTER_AVAILABLE = EN ? "This username is not available" : "Tên này đã có người sử dụng";
	public static final String DIALOG_REGISTER_BANNED = EN ? "You are banned from this server!" : "Bạn đã bị cấm chơi online!";
	/**
	 * The wording gives exclusive bounds, more than 3 and fewer than 32 characters, so a name of
	 * length 4 to 31 matches what it describes while lengths 3 and 32 do not.
	 */
	public static final String DIALOG_REGISTER_LENGTH_NAME = EN ? "Username must be greater than 3 and less than 32 characters" : "Tên phải dài hơn 3 ký tự và ngắn hơn 32 ký tự";
	public static final String DIALOG_SERVER_BUSY = EN ? "Server is busy, please try again later" : "Server đang bận, vui lòng thử lại sau";
	public static final String SERVER_UNKOWN_ERROR = EN ? "There was an error on server. Please try again later!" : "Có lỗi trên server, vui lòng thử lại sau";
	/**
	 * The long message for a name already in use by this game on another device; it points the
	 * player to the move-to-another-phone flow described by the request_move strings further down.
	 */
	public static final String USER_LOGIN_ERROR_DUPLICATE_GAME = EN ? "You are already logged in this game on your phone, please use Move To Another Phone feature in the game if you want to move the game to another phone."
			: "Bạn đã sử dụng tên này ở game này. Vui lòng sử dụng chức năng chuyển máy nếu bạn muốn chuyển game sang máy khác.";
	
	
	public static final String DIALOG_LOGIN_WRONG = EN ? "Username or password is wrong " : "Tên hoặc mật khẩu không đúng";
	/**
	 * These two titles are not localized and read the same in both builds.
	 */
	public static final String DIALOG_TITLE_LOGIN = "Login";
	public static final String DIALOG_TITLE_MOVE_ACCOUNT = "MOVE ACCOUNT";
	/**
	 * Subject and title for the share chooser; the content text after them ends with a newline and
	 * a space, so an appended link starts on its own line.
	 */
	public static final String DIALOG_SUBJECT_SHARE_LINK = EN?"SHARE LINK":"Chia sẻ link";
	public static final String DIALOG_TITLE_SHARE_LINK =EN?"How do you want to share ?":"Chọn hình thức chia sẻ";
	public static final String DIALOG_CONTENT_SHARE_LINK = "Share Link \n ";
	/**
	 * Not final, so any code can replace the link at runtime, and every later read of the field
	 * sees the replacement.
	 */
	public static      String DIALOG_SHARE_LINK = "http://www.facebook.com/";
	
	/**
	 * Messages for the invitation-code flow: an empty code, a code not found, and a success
	 * message built from two parts.
	 */
	public static final String DIALOG_EMPTY_CODE = EN?"Code is empty":"Mã bị trống"; 
	public static final String DIALOG_UNAVALIBLE_CODE =EN?"Code not found":"Mã không tồn tại"; 
	/**
	 * Together with DIALOG_MESAGE_CODE_SUCCESS_1 it brackets a gem count: in English, SUCCESS_0 +
	 * 4 + SUCCESS_1 gives "You get code successfully. You got 4 gems".
	 */
	public static final String DIALOG_MESAGE_CODE_SUCCESS_0 =EN?"You get code successfully. You got " :"Mã đúng, bạn được: ";
	/**
	 * Shown when the code request returns nothing; the text itself reports a busy server.
	 */
	public static final String DIALOG_MESAGE_CODE_NULL =EN?"Server is busy":"Server đang bận";
	
	public static final String DIALOG_MESAGE_CODE_SUCCESS_1 =EN?" gems":"Kim Cương";
	/**
	 * Concatenates Global.buildFor.getStoreLink() into the message while the class initializes, so
	 * the link is captured once at that moment; if that call returned null, Java string
	 * concatenation would insert the text "null". The message ends with a colon and two newlines,
	 * leaving room for content appended after it, and DIALOG_HELP_GETCODE2 holds a phrase that
	 * introduces an invitation code. The two reward tiers in the text (2 gems right after install,
	 * 4 after reaching level 3) match the level 0 and level 3 rule in
	 * DIALOG_MESSAGE_MAX_LEVEL_CODE.
	 */
	public static final String DIALOG_HELP_GETCODE =EN?"This game is awesome! Install it and enter the invitation code to get 2 gems for free. Install it, play to level 3, then enter the code to get 4 gems for free. Tap on this link to download and install the game "+ Global.buildFor.getStoreLink() + ", after installed, tap on this link to open game and get gems for free:\n\n":"Game này hay tuyệt! Cài vào và nhập mã mời để được 2 Kim Cương. Muốn được 4 Kim Cương thì cài vào, rồi chơi đến level 3, sau đó mới nhập mã mời. Bấm vào link này để cài "+ Global.buildFor.getStoreLink() + ", sau khi cài xong, nhấn vào link này để mở game và nhận Kim Cương miễn phí:\n\n";
	public static final String DIALOG_HELP_GETCODE2 =EN?" or enter this invitation code: ":" hoặc nhập mã mời này vào: ";
	
	/**
	 * Not final, like DIALOG_SHARE_LINK, so it can be reassigned at runtime. DIALOG_HTTP_TALVOVEX
	 * below starts with the same value but is final.
	 */
	public static       String DIALOG_SHARE_GAME_WEB_LINK = "http://examplestudio.example/";
	/**
	 * Final and built from a literal, so unlike the field above it is a compile-time constant and
	 * cannot be reassigned.
	 */
	public static final String DIALOG_HTTP_TALVOVEX = "http://examplestudio.example/";
	public static final String DIALOG_HTTP_TALVOVEX_EXTEND = ".examplestudio";
	
	
	/**
	 * Hint and title texts for the login, register and rename dialogs; the hints are placeholders
	 * for empty input fields.
	 */
	public static final String DIALOG_HINT_USERNAME_LOGIN =EN?"Enter user name here" :"Nhập tên"; 
	public static final String DIALOG_HINT_PASSWORD_LOGIN = EN?"Enter password here":"Nhập mật khẩu";
	public static final String DIALOG_HINT_MAIL_REGISTER =EN?"Enter email here" :"Nhập email";
	public static final String DIALOG_TITLE_REGISTER =EN?"Register" :"Đăng ký";
	/**
	 * States the allowed username characters, a-z and 0-9, as text only.
	 */
	public static final String DIALOG_TITLE_REGISTER_DESCRIPTION =EN?"Only letters and numbers (a-z and 0-9) are allowed" :"Chỉ được dùng các ký tự từ a đến z và các chữ số từ 0-9";
	public static final String DIALOG_TITLE_CHANGE_NAME =EN?"Change user name" :"Đổi tên";
	public static final String DIALOG_HINT_NEWNAME_CHANGE_NAME =EN?"New user name" :"Tên mới";
	public static final String DIALOG_HINT_NEWPASS_CHANGE_NAME =EN?"New password" :"Mật khẩu mới";
	/**
	 * Together with DIALOG_NOTE_AFFTER_CHANGE_NAME it brackets a cost: "It will cost " + 10 + "
	 * gems to change user name". change_username_require_gems further down carries a similar
	 * message as a single %d template.
	 */
	public static final String DIALOG_NOTE_BEFOR_CHANGE_NAME =EN?"It will cost ":"Bạn sẽ tốn ";
	public static final String DIALOG_NOTE_AFFTER_CHANGE_NAME =EN?" gems to change user name":" Kim Cương để đổi tên";
	public static final String DIALOG_TITLE_GETFREEGEM =EN?"GET FREE GEM":"KIM CƯƠNG MIỄN PHÍ";
	/**
	 * DIALOG_HINT_CODE_GETFREEGEM and DIALOG_HINT_ENTERCODE_ENTERCODE hold identical text in both
	 * languages.
	 */
	public static final String DIALOG_HINT_CODE_GETFREEGEM =EN?"Enter code here" :"Nhập mã mời";
	public static final String DIALOG_HINT_ENTERCODE_ENTERCODE =EN?"Enter code here" :"Nhập mã mời";
	public static final String DIALOG_TITLE_ENTERCODE =EN?"Enter the invitation code":"Nhập mã mời";
	public static final String DIALOG_TITLE_ENTERCODE_DESCRIPTION =EN?"Ask your friend to send you the invitation code, then enter the code here to get free gems":"Yêu cầu bạn bè gửi mã mời cho bạn, sau đó nhập vào đây để lấy Kim Cương miễn phí";
	public static final String DIALOG_NAME_BUTTON_ENTERCODE =EN?"If you don't have invitation code. Tap here":"Nếu bạn chưa có mã mời thì nhấn vào đây";
	/**
	 * Upper-case labels for the buttons in the free-gem dialog.
	 */
	public static final String DIALOG_NAME_BUTTON_SHARE_FACE =EN?"SHARE FACEBOOK" : "ĐĂNG FACEBOOK";
	public static final String DIALOG_NAME_BUTTON_INVITE_FRIEND = EN?"INVITE FRIENDS" : "MỜI BẠN BÈ";
	public static final String DIALOG_NAME_BUTTON_MINI_GAME = EN?"LUCKY WHEEL" : "QUAY MAY MẮN";
	public static final String DIALOG_NAME_BUTTON_ENTER_CODE = EN?"ENTER INVATATION CODE" : "NHẬP MÃ MỜI";
	public static final String DIALOG_MESSAGE_BUTTON_TAPJOY = EN?"FREE GAMES" : "GAME MIỄN PHÍ";
	public static final String DIALOG_TITLE_BUTTON_SHOW_WEB_NEWS = EN?"Close" : "Đóng";
	/**
	 * Button title for dismissing a help page so it is not shown again.
	 */
	public static final String DIALOG_TITLE_BUTTON_DON_SHOW_WEB_HELP_INVITEFRIENDS = EN?"Don't show again" : "Không hiê\u0323n nư\u0303a";
	
	/**
	 * Error messages for moving an account and for the invitation-code checks: a used code, one's
	 * own code, a repeat invite between the same pair, the level rule and the need to register
	 * first.
	 */
	public static final String DIALOG_MESSAGE_MOVE_ACCOUNT_UNAVAILABLE =EN?"Your user name or your password is not correct!" :"Tên người dùng hoặc mật khẩu không đúng!";
	public static final String DIALOG_MESSAGE_MOVE_ACCOUNT_REQUEST_MOVE_AFFTER = EN?"Please send a request to move first.":"Vui lòng gửi yêu cầu chuyển game trước";
	public static final String DIALOG_MESSAGE_USED_ENTER_CODE =EN?"This code is used" :"Mã đã bị sử dụng";
	public static final String DIALOG_MESSAGE_MY_CODE =EN?"You can not use your code to invite yourself" :"Bạn không thể mời chính bạn";
	public static final String DIALOG_MESSAGE_ONLYONE_CODE =EN?"You can invite your friend only one time, please try to invite another friends!" :"Mỗi người chỉ mời nhau được 1 lần, hãy đi mời người khác!";
	public static final String DIALOG_MESSAGE_MAX_LEVEL_CODE =EN?"Invitation can be used only in level 0 and level 3" :"Mã mời chỉ sử dụng được khi mới cài game hoặc khi chơi hết level 3";
	public static final String DIALOG_MESSAGE_MUST_REG_FIRST =EN?"You have to create a username before to use invitation code" :"Bạn phải đăng ký trước khi sử dụng mã mời";
	
	/**
	 * These four fields are not localized, so both builds show the same text.
	 */
	public static final String DIALOG_TITLE_NOTE_TO_BUY = "Kích hoạt";
	public static final String DIALOG_MESSAGE_NOTE_TO_BUY = "Bạn cần kích hoạt để có thể chơi toàn bộ game và nhận thưởng 10 kim cương miễn phí.\n\nBạn có đồng ý gửi tin nhắn 15000VND để kích hoạt không?\n\nNếu máy bạn không có sim, bạn có thể ra màn hình chính để nạp thẻ cào, sau khi nạp xong bạn sẽ được kích hoạt.";
	public static final String DESCROPTION_OPEN_LINK = "Đê\u0309 na\u0323p tiê\u0300n bă\u0300ng thẻ cào, nhâ\u0301n va\u0300o đây ";
	/**
	 * Starts with a space so it can follow DESCROPTION_OPEN_LINK directly in one sentence.
	 */
	public static final String DESCROPTION_OPEN_LINK_CLICK = " Thanh toán bằng thẻ";
	
	public static final String MESSAGE_WAITING_SMS =EN?"Hold on ..." :"Đang xư\u0309 lý ...";
	public static final String TAPJOY_EARNED_TITLE =EN?"Congratulations!" :"Chúc mừng";
	/**
	 * Same %d pattern as the rating reward: 20 gives "Congratulations! You earned 20 gems".
	 */
	public static final String TAPJOY_EARNED_MESSAGE = EN ? "Congratulations! You earned %d gems"
			: "Chúc mừng, bạn đã kiếm được %d kim cương";
	/**
	 * Both branches hold "v", so the value is the same in every build; a version number is
	 * expected to follow it.
	 */
	public static final String VERSION_INFO =EN?"v" : "v";
	public static final String NOTE_CHANGE_USERNAME = EN?"Change username" : "Đổi tên";
	/**
	 * Ends with ": " so a received gem count can be appended.
	 */
	public static final String NOTE_AUTO_GET_FREE_GEM = EN?"Gems received from your friend: " : "Ba\u0323n nhâ\u0323n đươ\u0323c Kim Cương tư\u0300 bạn bè: ";
	public static final String EXP_BUTTON_BUY = EN?"Buy" : "Mua";
	// ----------------------------------------------------------------------------
	// UPGRADES: {title, description}
	// ----------------------------------------------------------------------------
	public static final String[][] UPGRADES = (EN?new String[][] {{"Faster construction", "Make your house build faster 15% per star"},//1
			{"Cheaper construction", "Reduce construction costs 15% per star"},//2
			{"Reinforcement", "When your house lost 20% HP, you will have 10 footmens and 10 archers per star (level 2)."},//3
			{"Cheaper training", "Reduce cost of footman 5% per star"},//4
			{"Stronger footmen", "Your footmen have more 10% HP per star"},//5
			{"Shield", "Footmen take less 10% damage per star"},//6
			{"Pillage", "If footmen kills everything, you will get 2 gold per star."},//7
			
			{"Faster training", "It will help you train your footmen faster"},//8
			{"Cheaper training", "Reduce cost of archer 5% per star"},//9
			{"Multi shot", "The archer can attack more 1 target per star"},//10
			{"Fire range", "The archer can shoot further more 10% per star"},//11
			{"Rapid fire", "The archer can shoot faster 10% per star"},//12
			{"Head shoot", "The archer have 5% to shoot a critical hit per star (x3 damage)."},//13
			
			{"Cheaper training", "Reduce cost of horsemen 3% per star"},//14
			{"Thunder horse", "Increase movement speed 5% per star"},//15
			{"Combo Attack", "Increase attack speed 3% per star"},//16
			{"Stronger horse", "Increase damge of horsemen 10% per star"},//17
			{"Life steal", "Change 3% damage to HP per star"},//18
			
			{"Good wood", "Increase yield of wood gathering to 10% per star"},//19
			{"Good gold", "Increase yield of Gold gathering to 10% per star"},//20
			{"Recycling wood", "Get more 200 wood from stool"},//21
			{"Recycling gold", "Get more 200 gold from empty mine"},//22
			{"Trading", "Every 1 second, you will get 2 gold and 1 wood per star"},//23
			
			{"Range healing", "Add more range of healing 10% per star"},//24
			{"Revival", "Revival 1 footmen and 1 archer per star when using the healing to skeleton on the ground (Unit lv2)."},//25
			{"Super healing", "Increase AOE of healing HP to 10% per star"},//26
			
			{"Catapult Range", "Add more range of Catapult 10% per star"},//27
			{"Collect gold", "Get 5 golds per enemy killed by super weapon per star"},//28
			{"Super Catapult", "Increase AOE of catapult to 10% per star"},//29
			
			{"Technology", "Increase effective of super weapon per star"},//30
			{"Amor", "Increase HP for all unit per star"},//31
			{"Castle strength", "Increase HP of your caslte per star"},//32
			
			{"Sniper", "Spawn from main house lv4, the sniper has a super range and levels. Level will increase all stat 10%. Unlock 1 level per star"},//33
			{"Viewfinder", "Increase range of sniper 10% per star"},//34
			{"Manual aim", "Sniper will focus a unit and shoot him with 300 damage per star"},//35
			{"Reload", "Reduce coldown of manual aim 3s per star"},//36
			
	}:new String[][] {{"Xây nhanh", "Tốc độ xây dựng tăng 15% mỗi sao nâng cấp"},//1
			{"Giảm chi phí", "Giảm chi phí xây dựng 15% mỗi sao nâng cấp"},//2
			{"Quân tiếp viện", "Khi nhà chính mất 20% máu, bạn sẽ có 1 lượng quân tiếp viện"},//3
			{"Huấn luyện rẻ", "Giảm chi phí huấn luyện 5% mỗi sao nâng cấp"},//4
			{"Sức chịu đựng", "Tăng 10% máu cho lính bộ mỗi sao nâng cấp"},//5
			{"Khiên thép", "Giảm 10% thiệt hại tác động mỗi sao nâng cấp"},//6
			{"Cướp bóc", "Mỗi khi lính bộ giết 1 kẻ thù bất kì, bạn nhận được 2 vàng"},//7
			
			{"Huấn luyện nhanh", "Giảm thời gian sinh quân bộ"},//8
			{"Huấn luyện rẻ", "Giảm chi phí huấn luyện 5% mỗi sao nâng cấp"},//9
			{"Nhiều mục tiêu", "Cùng lúc có thể bắn thêm 1 mục tiêu mỗi sao nâng cấp"},//10
			{"Tăng sức mạnh", "Bắn xa hơn 10% mỗi sao nâng cấp"},//11
			{"Bắn nhanh", "Bắn nhanh hơn 10% mỗi sao nâng cấp"},//12
			{"Xuyên táo", "Có thêm 5% khả năng tạo ra phát bắn chí mạng mỗi sao nâng cấp"},//13
			
			{"Huấn luyện rẻ", "Giảm chi phí huấn luyện 3% mỗi sao nâng cấp"},//14
			{"Tia chớp", "Tăng tốc độ di chuyển 5% mỗi sao nâng cấp"},//15
			{"Liên Hoàn", "Tăng tốc độ đánh 3% mỗi sao nâng cấp"},//16
			{"Tăng sức mạnh", "Tăng sức mạnh 10% mỗi sao nâng cấp"},//17
			{"Hút máu", "Chuyển 3% thiệt hại cho kẻ thù thành máu cho bản thân"},//18
			
			{"Sản lượng gỗ", "Tăng tốc độ khai thác gỗ lên 10% mỗi sao nâng cấp"},//19
			{"Sản lượng vàng", "Tăng tốc độ khai thác vàng lên 10% mỗi sao nâng cấp"},//20
			{"Tái chế gỗ", "Khai thác thêm được 200 gỗ từ gốc cây mỗi sao nâng cấp"},//21
			{"Tái chế vàng", "Khai thác thêm được 200 vàng từ mỏ vàng hết mỗi sao nâng cấp"},//22
			{"Mua bán", "Cứ mỗi 1 giây, bạn nhận được 2 vàng và 1 gỗ mỗi sao nâng cấp"},//23
			
			{"Khoảng cách", "Tăng khoảng cách hồi máu lên 10% mỗi sao nâng cấp"},//24
			{"Hồi sinh", "Hồi sinh 1 lính bộ và 1 lính cung khi hồi máu lên bộ xương mỗi sao nâng cấp"},//25
			{"Hồi máu", "Tăng vùng hồi máu lên 10% mỗi sao nâng cấp"},//26
			
			{"Khoảng cách", "Tăng khoảng cách máy bắn đá lên 10% mỗi sao nâng cấp"},//27
			{"Thu thập", "Mỗi kẻ thù bị tiêu diệt bằng máy bắn đá bạn sẽ có thêm 5 vàng mỗi sao nâng cấp"},//28
			{"Siêu vũ khí", "Tăng mức thiệt hại của máy bắn đá lên 10% mỗi sao nâng cấp"},//29
			
			{"Công nghệ", "Tăng mức tác dụng của siêu vũ khí lên lên mỗi sao nâng cấp"},//30
			{"Thiết giáp", "Tăng máu của tất cả loại lính lên mỗi sao nâng cấp"},//31
			{"Thành đồng", "Tăng máu của nhà chính lên mỗi sao nâng cấp"},//32
			
			{"Xạ thủ", "Sinh ra từ nhà chính cấp 4, xạ thủ có thể bắn cực xa và có cấp độ. Khi lên cấp sẽ cộng thêm cộng thêm 10% chỉ số. Mở ra 1 cấp độ khi nâng cấp"},//33
			{"Ống nhắm", "Tăng khả năng bắn xa lên 10% mỗi sao nâng cấp"},//34
			{"Nhắm bắn", "Xạ thủ sẽ tập trung vào 1 con quái vật và bắn nó với mức thiệt hại 300 - Được cộng thêm mỗi khi nâng cấp"},//35
			{"Thay đạn", "Xạ thủ sẽ được giảm thời gian chờ sau khi sử dụng Nhắm bắn 3s mỗi lần nâng cấp"},//36
	});;
	
	/**
	 * Tip shown with the lucky wheel; it names the ways to earn a free turn that the minigame_free
	 * strings further down announce one by one.
	 */
	public static final String TIP_MINI_GAME = EN ? "Tip: Get more free turn to play Lucky Wheel by playing campaign and share to facebook after wining a level" :
		"Ghi chú: Nếu bạn muốn có lượt quay miễn phí, hãy chơi chế độ campaign hoặc chia sẻ lên facebook khi thắng trận";
	
	/**
	 * Ends with ": " so the prize can be appended.
	 */
	public static final String YOU_JUST_WIN = EN ? "You win: " : "Bạn thắng: ";

	
	/**
	 * These four game-over labels for endless mode each end with ": " so the caller appends the
	 * wave, kill count, time or score.
	 */
	public static final String gameover_endless_current_wave = EN ? "Last wave: " : "Đến vòng: ";
	public static final String gameover_endless_enemy_skill = EN ? "Enemy killed: " : "Giết được: ";
	public static final String gameover_endless_activity_time = EN ? "Activity time: " : "Thời gian: ";
	public static final String gameover_endless_total_score = EN ? "Total score: " : "Tổng điểm: ";
	
	/**
	 * These five purchase messages are not localized; the first and the last hold identical text.
	 */
	public static final String IAP_AMAZON_PURCHASE_FAILT = "Purchase failed";
	public static final String IAP_PURCHASE_NOT_SUPPORTED = "In app purchase is not supported or there was a problem when initializing";
	public static final String IAP_PURCHASE_QUERY_PROBLEM = "There was a problem when contacting with Google Play service";
	public static final String IAP_PURCHASE_COMPLETE_FAILT = "Your purchase is completed, however there were a problem while consuming the purchase. Please try again (you do not have to pay again).";
	public static final String IAP_PURCHASE_FAILT = "Purchase failed";
	/**
	 * Only the non-English branch carries text in these eight fields, so in an English build each
	 * of them is an empty string.
	 */
	public static final String VIET_SMS_MESSAGE_INTERNET_FAIL = EN ? "" : "Không có kết nối mạng";
	public static final String VIET_SMS_MESSAGE_FAIL = EN ? "" : "Giao dịch thất bại";
	public static final String VIET_SMS_MESSAGE_SUCCESS = EN ? "" : "Giao dịch thành công";
	public static final String HINT_MESSAGE_SERIAL = EN ? "" : "Số seri thẻ cào";
	public static final String HINT_MESSAGE_CODE = EN ? "" : "Mã thẻ cào";
	public static final String MESSAGE_CODE_NULL = EN ? "" : "Vui lòng nhập mã thể cào";
	public static final String MESSAGE_CODE_AND_SERIAL_NULL =EN ? "" : "Vui lòng nhập mã thẻ và số seri thẻ cào";
	public static final String MESSAGE_SERIAL_NULL =EN ? "" : "Vui lòng nhập số seri thẻ cào";
	
	
	/**
	 * Not localized; %d takes the level, so 12 gives "Lv 12".
	 */
	public static final String online_level = "Lv %d";
	public static final String vs = "VS";
	public static final String str_select_level_totalscore = EN ? "Total score : " : "Tổng điểm: ";
	/**
	 * Together with str_end_gem it brackets a cost: "You need " + 30 + " gems to reset your
	 * upgrade".
	 */
	public static final String str_firts_gem = EN ? "You need " : "Bạn cần ";
	public static final String str_end_gem = EN ? " gems to reset your upgrade" : " kim cương để khôi phục nâng câ\u0301p";
	/**
	 * Title and body for the refusal shown when cheat tools are found on the device.
	 */
	public static final String cheat_installed_cant_start_title = EN ? "Error" : "Lỗi";
	public static final String cheat_installed_cant_start_game = EN ? "Sorry, but some cheat tools are installed on your device. Please uninstall them to continue playing this game." 
			: "Vui lòng gỡ bỏ các chương trình hack ra khỏi máy của bạn để có thể tiếp tục chơi Đế Chế Online";
	
	public static final String massage_highscore_note = EN ? "Can not load scores" : "Không mở được bảng điểm";
	
	/**
	 * Each %d takes an amount, so String.format(need_gold, 150) gives "need 150 gold"; the plain
	 * resource and unit names below carry no slot.
	 */
	public static final String need_gold = (EN ? "need %d gold" : "cần %d vàng");
	public static final String need_tree = (EN ? "need %d wood" : "cần %d gỗ");
	public static final String out_resource = (EN ? "out" : "hết");
	public static final String resource_gold = (EN ? "gold" : "vàng");
	public static final String resource_tree = (EN ? "tree" : "gỗ");
	
	public static final String unit_soldier = (EN ? "footmen" : "lính bộ");
	public static final String unit_archer = (EN ? "archer" : "lính cung");
	public static final String unit_knight = (EN ? "horseman" : "lính ngựa");
	
	/**
	 * Ends with a newline, so each item appended after it starts on its own line.
	 */
	public static final String lose_requriment_prefix = (EN ? "You don't have enough:\n" : "Bạn không đủ:\n");
	public static final String please_enter_gift_code = (EN ? "Please enter your gift code" : "Hãy nhập mã quà tặng");
	public static final String received_gift = (EN ? "Gift received successfully" : "Nhận mã quà tặng thành công");
	public static final String gift_code_wrong = (EN ? "Gift code is wrong or already used" : "Mã quà tặng bị sai hoặc đã sử dụng");
	public static final String server_busy = (EN ? "Server busy, please try again later" : "Máy chủ đang bận, vui lòng thử lại sau");
	/**
	 * %d takes the gems granted, so 3 gives "You have received 3 gems by sharing this game".
	 */
	public static final String received_gems_share = (EN ? "You have received %d gems by sharing this game" : "Bạn đã nhận được %d kim cương vì đã chia sẻ game");
	
	public static final String cooldown = (EN ? "cooldown" : "hồi chiêu");
	public static final String hack_detached = (EN ? "Hack or cheat detected" : "Phát hiện gian lận");
	/**
	 * %d takes the sniper limit, so 2 gives "only 2 snipers".
	 */
	public static final String only_n_sniper_can_alive = (EN ? "only %d snipers" : "Tối đa %d xạ thủ");

	public static final String update_version_title = (EN ? "Update":"Cập nhật");
	/**
	 * The %s slot takes text describing the new version, and the yes and no labels below answer
	 * the question it asks.
	 */
	public static final String update_version_message = (EN ? "This game has a new version with: %s. Do you want to update?" : "Game đã có phiên bản mới: %s. Bạn có muốn cập nhật bản mới?");
	public static final String update_version_yes = (EN ? "Yes":"Có");
	public static final String update_version_no = (EN ? "No":"Không");
	
	public static final String update_game_to_move_account_from_server = (EN ? "You have to update your game to the latest version to move your game data.":"Bạn phải cập nhật phiên bản mới nhất của game để sử dụng chức năng chuyển dữ máy.");
	
	
	public static final String online_require_new_version = (EN ? "Playing online require a newer version of this game":"Vui lòng tải phiên bản mới hơn để chơi online");
	public static final String cannot_connect_to_server_try_again_later = (EN ? "Cannot connect to server, please try again later":"Không thể kết nối với máy chủ, vui lòng thử lại sau");
	/**
	 * %d takes the current player count, so 200 gives "Server is full. Already have 200 players in
	 * there."
	 */
	public static final String server_full = (EN ? "Server is full. Already have %d players in there." : "Máy chủ đã đầy. Hiện có %d người trong đó.");
	public static final String opponent_quit_you_win_recent_game = (EN ? "Your opponent has quitted! You won this battle" : "Đối thủ của bạn đã thoát khỏi game. Bạn thắng trận này");
	public static final String opponent_cancel_game = (EN ? "Your opponent has cancelled the game" : "Đối thủ của bạn đã hủy trận đấu");
	public static final String cant_get_list_online_servers = (EN ? "Can not get server list, please check your internet connection and try again" : "Không thể lấy danh sách máy chủ, vui lòng kiểm tra kết nối mạng internet");
	/**
	 * %d takes the wait in minutes, so 15 gives "Servers are maintaining, please wait about 15
	 * minutes and try again."
	 */
	public static final String online_servers_maintain = (EN ? "Servers are maintaining, please wait about %d minutes and try again." : "Máy chủ đang bảo trì, vui lòng quay lại sau %d phút nữa");
	public static final String online_servers_require_update_game = (EN ? "Please update game to newest version to play online" : "Hãy cập nhật game lên phiên bản mới nhất để chơi online");
	public static final String disconnected_to_online_server = (EN ? "Disconnected to online server!" : "Mất kết nối với máy chủ");
	
	/**
	 * Messages for invite conflicts: inviting someone who is already inviting you, inviting while
	 * another invite is open, and an invite cancelled or withdrawn.
	 */
	public static final String invite_loop = (EN ? "You are invitiing a player who are inviting you" : "Người này đang mời bạn");
	public static final String invite_other = (EN ? "Can not invite, answer you current invite or wait for your opponent to answer" : "Không thể thực hiện lời mời, vui lòng trả lời lời mời hiện tại");
	public static final String invite_cancelled = (EN ? "Your invitation has been cancelled!" : "Lời mời của bạn đã bị từ chối");
	public static final String invite_removed = (EN ? "Your opponent has remove the invite" : "Đối thủ của bạn đã rút lại lời mời");
	public static final String cannot_back_after_ready =  EN ? "Can not back after ready" : "Không thể quay lại khi đã sẵn sàng";
	
	/**
	 * %d takes the gem amount, so 10 gives "You have spent 10 gems"; betting_return below reports
	 * gems given back in the same way.
	 */
	public static final String betting_spend = (EN ? "You have spent %d gems" : "Bạn vừa xài %d Kim Cương");
	public static final String betting_return = (EN ? "Return to you %d gems" : "Trả lại cho bạn %d Kim Cương");
	public static final String TITLE_GEM_CHECKBOX_ = (EN? "Betting" : "Đặt cược");
	/**
	 * Starts with a space so it can follow a gem count directly.
	 */
	public static final String TITLE_GEM_BETTING = (EN? " gem(s)" : " Kim Cương");
	
	/**
	 * Short labels for betting options; same_full_upgrades_disable explains that both players must
	 * have every upgrade before that option works.
	 */
	public static final String not_use_gems = (EN? "No gem" : "Ko dùng kc");
	public static final String same_full_upgrades = (EN? "Same upgrades" : "Cùng n.cấp");
	public static final String same_full_upgrades_disable = (EN? "You and your opponent must have full upgrade to use this option" : "Bạn và đối thủ đều phải nâng cấp hết bảng nâng cấp mới dùng được tính năng này");
	
	public static final String online_battle_notification_title = (EN? "Online Battle" : "Đánh Online");
	public static final String online_rematch_invite_title = (EN? "Rematch" : "Đấu lại");
	public static final String online_battle_invite_from = (EN? "From" : "Từ");
	public static final String online_battle_invite_question = (EN? "Do you want to battle?" : "Bạn có muốn đấu không?");
	
	public static final String winner = (EN? "winner" : "thắng");

	public static final String online_exp = "Exp";
	/**
	 * %d takes a whole score, so 120 gives "Score: 120"; the total, won and lost texts below fill
	 * %d the same way.
	 */
	public static final String online_score = (EN? "Score: %d" : "Điểm: %d");
	/**
	 * %.1f prints the factor with one decimal place, so 1.5 gives "Factor: 1.5" and 2 gives
	 * "Factor: 2.0".
	 */
	public static final String online_factor = (EN? "Factor: %.1f" : "Hệ số: %.1f");
	public static final String online_total = (EN? "Total: %d" : "Tổng điểm: %d");
	public static final String online_win_gems = (EN? "You won %d" : "Bạn thắng %d");
	public static final String online_lose_gems = (EN? "You lost %d" : "Bạn mất %d");
	public static final String online_rematch_sent = (EN? "Waiting for opponent to answer" : "Đang đợi đối thủ trả lời");
	
	/**
	 * %d takes the seconds left before the paused player loses, so 30 gives "... after 30
	 * seconds".
	 */
	public static final String online_opponent_pause_game = (EN? "Your opponent has paused the game, you will win if your opponent does not resume the game after %d seconds" : "Đối thủ của bạn hiện đang tạm dừng trận đấu, bạn sẽ được xử thắng nếu đối thủ của bạn không quay lại trận đấu sau %d giây.");
	
	public static final String server_board_get_more = (EN? "Get More" : "Thêm");
	/**
	 * Each %s takes a preformatted part, so "08" and "30" give "Time: 08:30"; the happy-hour text
	 * has the same two slots.
	 */
	public static final String server_time_normal = (EN? "Time: %s:%s" : "T.gian: %s:%s");
	public static final String server_time_happy_exp = (EN? "Happy Hour: %s:%s" : "Giờ vàng: %s:%s");
	public static final String server_request_unbanned = (EN? "Request Unban" : "Gỡ cấm");
	/**
	 * Confirmation text shown before an unban request, warning that game data is reset.
	 */
	public static final String server_request_unbanned_message = (EN? "WARNING: All your game data (except your account) will be reset. Review process will take about 1 to 2 days. However, we do not guarantee that we will remove the ban for all cases, only minor violations were considered to play online again. You can contact us at: support@examplestudio.example" : "Cảnh Báo: Tất cả Kim Cương và bảng nâng cấp của bạn sẽ bị xoá về 0. Chúng tôi sẽ xem xét trường hợp của bạn để cho phép chơi online trở lại. Tuy nhiên, chúng tôi không đảm bảo là chúng tôi sẽ gỡ cấm cho mọi trường hợp, chỉ những trường hợp vi phạm nhẹ mới được xem xét cho chơi online trở lại. Mọi thắc mắc vui lòng liên hệ: support@examplestudio.example");

	/**
	 * These sort labels are not localized.
	 */
	public static final String online_sort_level = "Level";
	public static final String online_sort_time = "Time";
	
	/**
	 * Seven rank titles per language, parallel by index, so range_titles[0] is "Chicken" in
	 * English and range_titles[6] is "Dragon"; keep both arrays the same length. The final field
	 * does not stop code from overwriting an element.
	 */
	public static final String[] range_titles = (EN? new String[] {"Chicken", "Junior", "Senior", "Master", "Elders", "Majesty", "Dragon"}
			: new String[] {"Gà", "Cấp 1", "Cấp 2", "Cấp 3", "Trùm", "Vua", "Rồng"});
	
	public static final String vote_game_title = EN ? "Rate" : "Bầu chọn";
	public static final String vote_game_message = EN ? "It's seem that you love our game. Can you please rate this game?" : "Bạn có thích game này không? Hãy bình chọn 5 sao cho chúng tôi";
	public static final String yes = EN ? "Yes" : "Có";
	public static final String no = EN ? "No" : "Không";
	
	public static final String change_username_require_gems = EN ? "You need %d gems to change username" :"Cần %d Kim Cương để đổi tên";
	public static final String change_username_success = EN ? "Username changed!" :"Đổi tên thành công";
	
	/**
	 * Split across lines but still a plain ternary on EN; the 30-second figure is only part of the
	 * text.
	 */
	public static final String wait_for_invite_answer = EN
			?
				"Please wait for opponent to answer (this will take maximum 30 secs)"
			: 
				"Vui lòng đợi đối thủ trả lời (tối đa 30 giây)";
	public static final String invite_button = EN ? "Invite" : "Mời";
	/**
	 * These postfixes start with " :: " so they can be appended directly after a player name.
	 */
	public static final String in_battle_postfix = EN ? " :: In-Battle" : " :: Đang đấu";
	public static final String banned_postfix = EN ? " :: Banned" : " :: Bị cấm chơi";
	public static final String you_are_banned_postfix = EN ? " :: You are banned" : " :: Bạn đã bị cấm chơi online";
	public static final String online_refresh = EN ? "Refresh" : "Mới";
	public static final String online_chat_send = EN ? "Send" : "Gửi";
	public static final String online_back = EN ? "Back" : "Về";
	
	/**
	 * Confirmation shown after buying more boost time in the shop.
	 */
	public static final String vip_shop_purchase_exp_boost = (EN? "Exp boost time is increased" : "Thời gian tăng điểm kinh nghiệm đã được tăng thêm");
	
	public static final String cancel_invite = (EN? "Cancel":"Hủy mời");
	
	/**
	 * Messages for posting a captured image: wait, post text, success.
	 */
	public static final String wait_post_image_to_fb_done = (EN? "Please wait until upload and post image done" : "Vui lòng đợi tải ảnh");
	public static final String post_image_to_fb_message = (EN? "AoD Online is a combination of the tower defense and real-time strategy" : "Đế Chế online - Game chiến thuật thời gian thực kết hợp thủ thành");
	public static final String post_image_to_fb_sucess = (EN? "Post image to Facebook successfully" : "Đăng hình lên facebook thành công");
	
	public static final String not_have_facebook_app = (EN? "Facebook app cannot be found, please install it and try again" : "Không tìm thấy ứng dụng Facebook trên máy bạn để chia sẻ");
	
	/**
	 * Messages announcing each source of a lucky wheel turn: daily, sharing, winning a level, and
	 * paying gems.
	 */
	public static final String minigame_free_new_day = (EN? "You have 1 turn each day for free" : "Bạn có 1 lượt quay miễn phí mỗi ngày");
	public static final String minigame_free_share_fb = (EN? "You have a free turn to play Lucky Wheel by sharing Facebook" : "Bạn có 1 lượt quay miễn phí vì đã chia sẻ lên Facebook");
	public static final String minigame_free_win_a_level_first_time = (EN? "You have a free turn to play Lucky Wheel when winning a level" : "Bạn được 1 lượt quay miễn phí khi thắng 1 level");
	public static final String minigame_pay = (EN? "5 gems for a turn" : "5 Kim Cương cho 1 lần quay");
	
	
	/**
	 * The "\n" splits the label over two lines.
	 */
	public static final String wave_done = EN? "Wave\nDone" : "Hết\nLượt";
	
	
	/**
	 * current_wave and current_wave_infinity hold identical text; the trailing newline puts an
	 * appended wave number on the second line.
	 */
	public static final String current_wave = EN? "Wave\n" : "Lượt\n";
	public static final String current_wave_infinity = EN? "Wave\n" : "Lượt\n";
	public static final String unknow_error_while_request_move = EN ? "Unknown error while request move your account, please try again later" :"Lỗi, không thể chuyển dữ liệu, vui lòng thử lại sau";
	public static final String error_connect_to_server = EN?"Error while connect to server, please try again later":"Lỗi kết nối với máy chủ, vui lòng thử lại sau.";
	public static final String request_move_success = EN ? "Your game data has been uploaded to our server successfully, now please go to new phone and restore your game data."
			:"Dữ liệu đã được lưu trữ thành công, bây giờ bạn hãy sang máy mới, nhập tên và mật khẩu để khôi phục dữ liệu.";
	public static final String request_move_title = EN ? "Request move account" : "Yêu cầu chuyển máy";
	/**
	 * The %s slot takes the username, which ends the message, so "abc" gives "... Your user name
	 * is: abc".
	 */
	public static final String request_move_message = EN ? "All your game data will be moved to your another phone. Game data on this phone will be deleted.\n\nNext step: Install AoD Online on your another phone, tap on the same button as to show this screen, then enter your user name and password to restore your game data.Your user name is: %s"
			:"Tất cả dữ liệu của Đế Chế Online sẽ được chuyển sang máy mới. Dữ liệu của Đế Chế Online trên máy này sẽ bị xoá.\n\nBước tiếp theo: Cài đặt Đế Chế Online trên máy mới, nhấn vào nút như bạn đã nhấn để thấy màn hình này, sau đó nhập tên và mật khẩu của bạn để tải dữ liệu về. Tên của bạn là: %s";
	
	/**
	 * Title and errors for a move request that cannot proceed: no account, a banned account, or an
	 * account not found on the server.
	 */
	public static final String request_move_error_title = EN ? "Error" : "Lỗi";
	public static final String no_account_to_request_move = EN ? "Do not have account to request move account" : "Không thể chuyển dữ liệu";
	public static final String banned_cant_request_move = EN ? "Your account is currently banned, you can not process to move account, please make a request unban first."
			:"Tài khoản của bạn đang bị khoá, bạn không thể chuyển dữ liệu sang máy khác, bạn vui lòng gửi yêu cầu gỡ cấm trước và chờ được gỡ cấm.";
	public static final String not_available_to_request_move = EN ? "Your account is not available on our server, can not move account" : "Không tìm thấy tài khoản này trên máy chủ";
	
	public static final String moved_success = EN ? "Your game data has been restored successfully, have fun with our games!":"Đã chuyển dữ liệu thành công, chúc bạn chơi vui vẻ!";
	public static final String can_not_submit_score = EN ? "Can not submit score! Please try again later":"Không thể gửi điểm đi, vui lòng thử lại sau";
	public static final String level_objectives = EN ? "Objectives" : "Nhiệm Vụ";
	
	public static final String first_level_chapter2_title = EN ? "Upgrades" : "Nâng cấp";
	/**
	 * Within each branch the literals are joined by the compiler into one string, but the branch
	 * itself is still picked by EN when the class initializes.
	 */
	public static final String first_level_chapter2_content = EN ? "Upgrades is very important, you need to have a good upgrade table to pass a chapter."
			+ " In this chapter you should upgrade your footmen."
			+ " If you have a wrong upgrade, try to reset and upgrade again."
			+ " You can visit youtube.com/examplestudio to see how to pass levels."
			:"Bảng nâng cấp rất quan trọng, để có thể qua được 1 màn, bạn phải có 1 bảng nâng cấp hợp lý."
			+ " Trong phần này, bạn phải nâng cấp lính bộ."
			+ " Nếu bạn nâng cấp sai, hãy dùng chức năng nâng cấp lại trong bảng nâng cấp."
			+ " Bạn có thể vào youtube.com/examplestudio để xem hướng dẫn.";
	/**
	 * Title and body of the popup shown when the server connection drops.
	 */
	public static final String disconnected_popup_title = EN ? "Disconnected" : "Mất kết nối";
	public static final String disconnected_popup_content = EN ?"You are disconnected to server. "
			:"Bạn bị mất kết nối với máy chủ";
	
	/**
	 * Only the non-English branch has text; in an English build the value is an empty string.
	 */
	public static final String MANUFACTURER = EN ? "" : "EXAMPLESTUDIO";
	
}
