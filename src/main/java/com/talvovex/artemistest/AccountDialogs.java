/*
 * Builds and shows the account-related dialogs (login, register, change name, move account,
 * free-gem sharing, code entry and activation) on one Activity, and holds the click handlers that
 * send their input to background tasks. All state is static: init must run first to set the
 * Activity, and each show method then replaces the shared dialog, its inflated view and the input
 * fields. The handlers therefore always read whichever dialog was shown last. A handler trims the
 * inputs, checks them with validateFields and, if they pass, builds a form array whose first entry
 * names the action before calling execute on a task. finishLogin passes a result to the stored
 * handler, and the remaining helpers post work to the UI thread, parse numbers, and keep track of
 * free-gem codes through Config.
 */
package com.talvovex.artemistest;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talvovex.aodonline.R;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.PlatformSpecific;
import com.talvovex.teemo.common.S;
import com.tapjoy.TapjoyConnect;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Pattern;

public class AccountDialogs {
	/**
	 * The dialog shown most recently. Every show method overwrites it, and the click handlers
	 * cancel or dismiss whatever it currently holds.
	 */
	static AlertDialog activeDialog;
	/**
	 * Stays null until init is called. Every show method and every runOnUiThread helper
	 * dereferences it, so init must come first.
	 */
	static Activity currentActivity = null;
	// dialog view
	static View dialogView = null;
	// input fields
	private static EditText nameField = null;
	/**
	 * These fields are rebound to the views of whichever layout was inflated last. The enter-code
	 * dialog reuses passwordField as its code box, and only the register dialog sets mailField.
	 */
	private static EditText passwordField = null;
	private static EditText mailField = null;

	// text view
	static TextView warningView = null;

	/**
	 * Formatted once, when the class is loaded, so it holds the load time as "yyyy-MM-dd HH:mm" in
	 * US locale. It is sent as one entry of the register form.
	 */
	private static final String buildDate = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(Calendar.getInstance().getTime());
	/**
	 * Keeps "DEFAULT" until init replaces it with the version argument. It goes into the register
	 * form.
	 */
	private static String platformChannel = "DEFAULT";
	private static String platformName = "android";
	/**
	 * Replaced in init by Build.VERSION.RELEASE. "0" is only sent if registration happens before
	 * init.
	 */
	private static String osVersion = "0";
	/**
	 * Set by each show method that takes a handler. finishLogin reports results to it, and the
	 * enter-code and share buttons pass it along when they switch dialogs.
	 */
	static PlatformSpecific.LoginOrRegisterHandler loginHandler = null;
	/**
	 * An empty string means no code is waiting. shareGameCode sets it and savePendingCode stores
	 * and clears it.
	 */
	private static String pendingFreeGemCode = "";

	/**
	 * The version string is stored as the platform channel, not as a separate version field.
	 */
	public static void init(Activity currentActivity, String version) {
		AccountDialogs.currentActivity = currentActivity;
		AccountDialogs.platformChannel = version;
		AccountDialogs.osVersion = android.os.Build.VERSION.RELEASE;
	}

	/**
	 * Passes the arguments straight to MainActivity.postForm and returns its result unchanged.
	 */
	static final String postForm(String[] params, String[] values, String url) {
		return MainActivity.postForm(params, values, url);
	}

	// ============== Dialogs================
	public static void showLoginDialog(PlatformSpecific.LoginOrRegisterHandler handler) {
		// Shows the login form. The handler is stored before anything is built, so tasks started
		// from this dialog report to it.
		loginHandler = handler;
		AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
		builder.setCancelable(false);
		LayoutInflater inflater = currentActivity.getLayoutInflater();
		dialogView = inflater.inflate(R.layout.login, null);
		final TextView loginTitle = (TextView) dialogView.findViewById(R.id.login_title);
		warningView = (TextView) dialogView.findViewById(R.id.dialog_login_text_warning);
		nameField = (EditText) dialogView.findViewById(R.id.dialog_edit_login_name);
		passwordField = (EditText) dialogView.findViewById(R.id.dialog_edit_login_pass);
		loginTitle.setText("Login");
		nameField.setHint(S.DIALOG_HINT_USERNAME_LOGIN);
		passwordField.setHint(S.DIALOG_HINT_PASSWORD_LOGIN);
		builder.setView(dialogView).setPositiveButton(S.DIALOG_BUTTON_LOGIN, new ConfirmNoOpListener()).setNegativeButton(S.DIALOG_BUTTON_CANCEL,
				new DismissClickListener2());
		// Create the AlertDialog object
		activeDialog = builder.create();
		// The on-show listener must be attached before show() so that it fires for this showing,
		// when the dialog's buttons exist.
		activeDialog.setOnShowListener(new ButtonColorDialogListener());

		activeDialog.setCanceledOnTouchOutside(true);
		activeDialog.show();
		// The window size is set after show(). copyFrom keeps the dialog's other attributes and
		// changes only gravity, offset and size.
		DisplayMetrics metrics = new DisplayMetrics();
		currentActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int height = metrics.heightPixels;
		// The width is 70% of the display, truncated by the int cast: a 1080-pixel display gives
		// 756, and 1079 gives 755 (755.3 truncated).
		int width = (int) (metrics.widthPixels * 0.7F);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.copyFrom(activeDialog.getWindow().getAttributes());
		// Below API 14 the dialog is pinned to the top. Otherwise it is only centred horizontally.
		if (Build.VERSION.SDK_INT < 14) { // below ICS
			params.gravity = Gravity.TOP | Gravity.CENTER;
			;
		} else if (Build.VERSION.SDK_INT >= 14) {
			params.gravity = Gravity.CENTER_HORIZONTAL;
		}
		// A 2-pixel offset from the edge chosen by gravity.
		params.y = 2;
		params.width = width;
		// The height is the full display height, not a fraction of it.
		params.height = height;
		activeDialog.getWindow().setAttributes(params);

	}

	/**
	 * The only dialog that binds mailField, which RegisterClick reads. Its sizing is the same as
	 * the login dialog's.
	 */
	public static void showRegisterDialog(PlatformSpecific.LoginOrRegisterHandler handler) {
		loginHandler = handler;
		AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
		builder.setCancelable(false);
		LayoutInflater inflater = currentActivity.getLayoutInflater();
		dialogView = inflater.inflate(R.layout.register, null);

		final TextView registerTitle = (TextView) dialogView.findViewById(R.id.register_title);
		warningView = (TextView) dialogView.findViewById(R.id.dialog_registe_text_warning);
		nameField = (EditText) dialogView.findViewById(R.id.dialog_edit_register_username);
		mailField = (EditText) dialogView.findViewById(R.id.dialog_edit_register_mail);
		passwordField = (EditText) dialogView.findViewById(R.id.dialog_edit_regiser_pass);
		final TextView registerDes = (TextView) dialogView.findViewById(R.id.dialog_registe_description);
		registerTitle.setText(S.DIALOG_TITLE_REGISTER);
		registerDes.setText(S.DIALOG_TITLE_REGISTER_DESCRIPTION);
		nameField.setHint(S.DIALOG_HINT_USERNAME_LOGIN);
		passwordField.setHint(S.DIALOG_HINT_PASSWORD_LOGIN);
		mailField.setHint(S.DIALOG_HINT_MAIL_REGISTER);
		builder.setView(dialogView).setPositiveButton(S.DIALOG_BUTTON_OK, new ConfirmNoOpListener()).setNegativeButton(S.DIALOG_BUTTON_CANCEL,
				new DismissClickListener2());
		// Create the AlertDialog object
		activeDialog = builder.create();
		// Uses a different on-show listener from the login dialog, attached before show() for the
		// same reason.
		activeDialog.setOnShowListener(new AlternateDialogShowListener());
		activeDialog.setCanceledOnTouchOutside(true);
		activeDialog.show();
		DisplayMetrics metrics = new DisplayMetrics();
		currentActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int height = metrics.heightPixels;
		int width = (int) (metrics.widthPixels * 0.7F);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.copyFrom(activeDialog.getWindow().getAttributes());
		if (Build.VERSION.SDK_INT < 14) { // below ICS
			params.gravity = Gravity.TOP | Gravity.CENTER;
			;
		} else if (Build.VERSION.SDK_INT >= 14) {
			params.gravity = Gravity.CENTER_HORIZONTAL;
		}
		params.y = 2;
		params.width = width;
		params.height = height;
		activeDialog.getWindow().setAttributes(params);

	}

	/**
	 * Inflates the changepass layout and binds only nameField. passwordField keeps whatever view
	 * the previous dialog gave it.
	 */
	public static void showChangeNameDialog(PlatformSpecific.LoginOrRegisterHandler handler) {
		loginHandler = handler;
		AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
		builder.setCancelable(false);
		LayoutInflater inflater = currentActivity.getLayoutInflater();
		dialogView = inflater.inflate(R.layout.changepass, null);
		final TextView changeNameTitle = (TextView) dialogView.findViewById(R.id.changename_title);
		warningView = (TextView) dialogView.findViewById(R.id.dialog_change_text_warning);
		nameField = (EditText) dialogView.findViewById(R.id.dialog_edit_change_name);
		// The warning view starts with a note built as prefix + "10" + suffix, not empty. A later
		// validation error overwrites it.
		warningView.setText(S.DIALOG_NOTE_BEFOR_CHANGE_NAME + Integer.toString(10) + S.DIALOG_NOTE_AFFTER_CHANGE_NAME);
		changeNameTitle.setText(S.DIALOG_TITLE_CHANGE_NAME);
		nameField.setHint(S.DIALOG_HINT_NEWNAME_CHANGE_NAME);
		builder.setView(dialogView).setPositiveButton(S.DIALOG_BUTTON_CHANGE_PW, new ConfirmNoOpListener()).setNegativeButton(
				S.DIALOG_BUTTON_CANCEL, new DismissClickListenerB());
		// Create the AlertDialog object
		activeDialog = builder.create();
		// Same window sizing as the other input dialogs.
		activeDialog.setOnShowListener(new ConfirmDialogShowListener());
		activeDialog.setCanceledOnTouchOutside(true);
		activeDialog.show();
		DisplayMetrics metrics = new DisplayMetrics();
		currentActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int height = metrics.heightPixels;
		int width = (int) (metrics.widthPixels * 0.7F);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.copyFrom(activeDialog.getWindow().getAttributes());
		if (Build.VERSION.SDK_INT < 14) { // below ICS
			params.gravity = Gravity.TOP | Gravity.CENTER;
			;
		} else if (Build.VERSION.SDK_INT >= 14) {
			params.gravity = Gravity.CENTER_HORIZONTAL;
		}
		params.y = 2;
		params.width = width;
		params.height = height;
		activeDialog.getWindow().setAttributes(params);

	}

	/**
	 * Uses the same two-field shape as login but with the move_account layout and ids.
	 * MoveAccountClick reads these fields.
	 */
	public static void showMoveAccountDialog(PlatformSpecific.LoginOrRegisterHandler handler) {
		loginHandler = handler;
		AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
		builder.setCancelable(false);
		LayoutInflater inflater = currentActivity.getLayoutInflater();
		dialogView = inflater.inflate(R.layout.move_account, null);
		final TextView titlemoveAccountTitle = (TextView) dialogView.findViewById(R.id.move_acount_title);
		warningView = (TextView) dialogView.findViewById(R.id.move_acount_text_warning);
		nameField = (EditText) dialogView.findViewById(R.id.move_acount_edit_name);
		passwordField = (EditText) dialogView.findViewById(R.id.move_acount_edit_pass);
		titlemoveAccountTitle.setText("MOVE ACCOUNT");
		nameField.setHint(S.DIALOG_HINT_USERNAME_LOGIN);
		passwordField.setHint(S.DIALOG_HINT_PASSWORD_LOGIN);
		builder.setView(dialogView).setPositiveButton(S.DIALOG_BUTTON_OK, new ConfirmNoOpListener()).setNegativeButton(S.DIALOG_BUTTON_CANCEL,
				new DismissClickListenerB());
		// Create the AlertDialog object
		activeDialog = builder.create();
		activeDialog.setOnShowListener(new ThirdDialogShowListener());
		activeDialog.setCanceledOnTouchOutside(true);
		activeDialog.show();
		DisplayMetrics metrics = new DisplayMetrics();
		currentActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int height = metrics.heightPixels;
		int width = (int) (metrics.widthPixels * 0.7F);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.copyFrom(activeDialog.getWindow().getAttributes());
		if (Build.VERSION.SDK_INT < 14) { // below ICS
			params.gravity = Gravity.TOP | Gravity.CENTER;
			;
		} else if (Build.VERSION.SDK_INT >= 14) {
			params.gravity = Gravity.CENTER_HORIZONTAL;
		}
		params.y = 2;
		params.width = width;
		params.height = height;
		activeDialog.getWindow().setAttributes(params);

	}

	/**
	 * Leaves loginHandler and dialogView untouched. The positive button wraps the given Runnable
	 * and the negative button uses a plain cancel listener.
	 */
	public static void showActivationDialog(final Runnable runwhenCancel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
		// The title and message are fixed Vietnamese text asking whether to activate the game by
		// SMS.
		builder.setTitle("Kích hoạt");
		builder.setMessage("Bạn cần kích hoạt để có thể chơi toàn bộ game và nhận thưởng 10 kim cương miễn phí.\n\n" + //
				"Bạn có đồng ý gửi tin nhắn 15000VND để kích hoạt không?\n\n" + //
				"Nếu máy bạn không có sim, bạn có thể ra màn hình chính để nạp thẻ cào, sau khi nạp xong bạn sẽ được kích hoạt.");
		builder.setPositiveButton(S.DIALOG_BUTTON_OK, new RunnableCancelListener(runwhenCancel)).setNegativeButton(S.DIALOG_BUTTON_CANCEL,
				new CancelClickListener());
		activeDialog = builder.create();
		// Touching outside does not close this dialog, unlike the input dialogs.
		activeDialog.setCanceledOnTouchOutside(false);
		activeDialog.show();
	}

	/**
	 * Hub for free-gem actions, with no input fields. warningView is rebound here, so later status
	 * text lands in this layout.
	 */
	public static void showShareGemDialog(PlatformSpecific.LoginOrRegisterHandler handler) {
		loginHandler = handler;
		AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
		builder.setCancelable(false);
		LayoutInflater inflater = currentActivity.getLayoutInflater();
		dialogView = inflater.inflate(R.layout.share_game_get_gem, null);
		warningView = (TextView) dialogView.findViewById(R.id.text_get_gem_code_warring);
		final TextView freeGemTitle = (TextView) dialogView.findViewById(R.id.free_game_title);

		Button InviteFriend = null;
		Button ShareFacebook = (Button) dialogView.findViewById(R.id.button_share_fb);
		Button MiniGame = (Button) dialogView.findViewById(R.id.button_minigame);
		Button EnterCode = (Button) dialogView.findViewById(R.id.button_entercode);
		Button Tapjoy = (Button) dialogView.findViewById(R.id.button_tapjoy);

		freeGemTitle.setText(S.DIALOG_TITLE_GETFREEGEM);

		if (InviteFriend != null) {
			InviteFriend.setText(S.DIALOG_NAME_BUTTON_INVITE_FRIEND);
		}
		ShareFacebook.setText(S.DIALOG_NAME_BUTTON_SHARE_FACE);
		MiniGame.setText(S.DIALOG_NAME_BUTTON_MINI_GAME);
		EnterCode.setText(S.DIALOG_NAME_BUTTON_ENTER_CODE);
		Tapjoy.setText(S.DIALOG_MESSAGE_BUTTON_TAPJOY);
		
		if (InviteFriend != null) {
			InviteFriend.setOnClickListener(new InviteFriendClick());
		}

		// MiniGame opens the pay scene on the update thread and closes this dialog. EnterCode
		// cancels this dialog and opens the code dialog.
		MiniGame.setOnClickListener(new DismissDialogClick());
		ShareFacebook.setOnClickListener(new FacebookShareClick());
		EnterCode.setOnClickListener(new EnterCodeButtonClick());
		Tapjoy.setOnClickListener(new TapjoyClick());

		// Only a positive button is added, and no on-show listener is attached.
		builder.setView(dialogView).setPositiveButton(S.DIALOG_BUTTON_OK, new DialogCancelListener2());
		// Create the AlertDialog object
		activeDialog = builder.create();
		activeDialog.setCanceledOnTouchOutside(true);
		activeDialog.show();
		DisplayMetrics metrics = new DisplayMetrics();
		currentActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int height = metrics.heightPixels;
		int width = (int) (metrics.widthPixels * 0.7F);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.copyFrom(activeDialog.getWindow().getAttributes());
		if (Build.VERSION.SDK_INT < 14) { // below ICS
			params.gravity = Gravity.TOP | Gravity.CENTER;
			;
		} else if (Build.VERSION.SDK_INT >= 14) {
			params.gravity = Gravity.CENTER_HORIZONTAL;
		}
		params.y = 2;
		params.width = width;
		params.height = height;
		activeDialog.getWindow().setAttributes(params);

	}

	/**
	 * The code text box is bound to passwordField, so RedeemCodeClick reads the code from there.
	 */
	public static void showEnterCodeDialog(PlatformSpecific.LoginOrRegisterHandler handler) {
		loginHandler = handler;
		AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
		builder.setCancelable(false);
		LayoutInflater inflater = currentActivity.getLayoutInflater();
		dialogView = inflater.inflate(R.layout.enter_code, null);
		final TextView postCodeTitle = (TextView) dialogView.findViewById(R.id.enter_code_title);

		warningView = (TextView) dialogView.findViewById(R.id.dialog_entercode_text_warning);
		passwordField = (EditText) dialogView.findViewById(R.id.dialog_edit_entercode);

		Button nocode = (Button) dialogView.findViewById(R.id.dialog_button_nocode);

		final TextView Des = (TextView) dialogView.findViewById(R.id.text_get_gem_code_description);
		postCodeTitle.setText(S.DIALOG_TITLE_ENTERCODE);
		Des.setText(S.DIALOG_TITLE_ENTERCODE_DESCRIPTION);
		nocode.setText(S.DIALOG_NAME_BUTTON_ENTERCODE);
		passwordField.setHint(S.DIALOG_HINT_ENTERCODE_ENTERCODE);

		// The "no code" button cancels this dialog and reopens the share dialog, so the two
		// dialogs swap back and forth through activeDialog.
		nocode.setOnClickListener(new ShowShareDialogClick());
		builder.setView(dialogView).setPositiveButton(S.DIALOG_BUTTON_ENTERCODE, new DismissNoOpListener()).setNegativeButton(S.DIALOG_BUTTON_CANCEL,
				new CancelClickListener());
		// Create the AlertDialog object
		activeDialog = builder.create();
		activeDialog.setOnShowListener(new ButtonColorCodeDialogListener());
		activeDialog.setCanceledOnTouchOutside(true);
		activeDialog.show();
		DisplayMetrics metrics = new DisplayMetrics();
		currentActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int height = metrics.heightPixels;
		int width = (int) (metrics.widthPixels * 0.7F);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.copyFrom(activeDialog.getWindow().getAttributes());
		if (Build.VERSION.SDK_INT < 14) { // below ICS
			params.gravity = Gravity.TOP | Gravity.CENTER;
			;
		} else if (Build.VERSION.SDK_INT >= 14) {
			params.gravity = Gravity.CENTER_HORIZONTAL;
		}
		params.y = 2;
		params.width = width;
		params.height = height;
		activeDialog.getWindow().setAttributes(params);

	}

	/**
	 * Posts LogoutTask to the UI thread, so it can be called from any thread once init has run.
	 */
	public static void refreshDialogState() {
		currentActivity.runOnUiThread(new LogoutTask());
	}

	// returns true and shows err when any of the fields is empty
	private static boolean validateFields(String uu, String mail, String pp, String err) {
		// Returns true when any argument is empty, which means an error. Callers pass non-empty
		// literals such as "mail" for fields their dialog lacks, so only the real inputs are
		// checked. The error text is written only if a dialog has set warningView.
		boolean is_err = false;
		if ((uu.equals("") || uu == null) || (mail.equals("") || mail == null) || (pp.equals("") || pp == null)) {
			if (warningView != null) {
				warningView.setText(err);
			}
			
			is_err = true;
		}
		return is_err;
	}

	private static boolean isValidEmail(CharSequence target) {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
			return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
		} else {
			return Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$").matcher(target).matches();
		}
	}

	/**
	 * String.valueOf turns null into "null", which fails to parse. Null, "", "abc" and
	 * out-of-range text such as "3000000000" all give 0, while "12" gives 12.
	 */
	static int parseIntOrZero(String v) {
		int result = 0;
		try {
			result = Integer.parseInt(String.valueOf(v));
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Same as parseIntOrZero but falls back to -3. Input "-3" is indistinguishable from a failure.
	 */
	static int parseIntOrNegative(String v) {
		int result = -3;
		try {
			result = Integer.parseInt(String.valueOf(v));

		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Posts a NewsDialog for the given URL on the UI thread.
	 */
	public static void showNotice(String Url) {
		currentActivity.runOnUiThread(new NewsDialog(Url));
	}

	/**
	 * Hands the code to Config.addCodeFreeGem and clears it, so a second call with nothing new
	 * stores nothing.
	 */
	public static void savePendingCode() {
		if (pendingFreeGemCode != null && !pendingFreeGemCode.equals("")) {
			// lưu lại mã
			Config.addCodeFreeGem(pendingFreeGemCode);
			pendingFreeGemCode = "";
		}
	}

	/**
	 * Stores the code as pending before sharing. The plain-text message contains the code twice:
	 * once inside a link and once after the second help string.
	 */
	public static void shareGameCode(final String string) {
		pendingFreeGemCode = string;
		final Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(Intent.EXTRA_TEXT, S.DIALOG_HELP_GETCODE + "http://gamestudio.example/" + string + ".gamestudio" + "\n\n" + S.DIALOG_HELP_GETCODE2 + string);
		try {
			// The chooser opens with request code 100, and the code is saved as soon as it is
			// launched, not after the user shares. If no activity can handle it, the exception is
			// swallowed and the code stays pending.
			currentActivity.startActivityIfNeeded(Intent.createChooser(emailIntent, S.DIALOG_TITLE_SHARE_LINK),100);
			savePendingCode();
		} catch (ActivityNotFoundException ex) {
		}
	}

	/**
	 * Cancels the current dialog first so activeDialog can be replaced by the code dialog, which
	 * keeps the same handler.
	 */
	public static class EnterCodeButtonClick implements View.OnClickListener {

		public void onClick(View v) {
			activeDialog.cancel();
			showEnterCodeDialog(loginHandler);

		}
	}

	/**
	 * Calls the handler's ok with the user id, result and payload, then dismisses the current
	 * dialog. With no handler, nothing happens and the dialog stays open.
	 */
	static void finishLogin(int userID, String result, String payload) {
		if (loginHandler != null) {
			loginHandler.ok(userID, result, payload);
			activeDialog.dismiss();
		}

	}

	public static class ShowShareDialogClick implements View.OnClickListener {

		public void onClick(View v) {
			activeDialog.cancel();
			showShareGemDialog(loginHandler);

		}
	}

	/**
	 * Besides closing the dialog, queues ShowPayScene on the update thread before cancelling.
	 */
	public static class DismissDialogClick implements View.OnClickListener {
		public void onClick(View v) {
			
			Director.postRunOnUpdateThread(new ShowPayScene());
			activeDialog.cancel();
		}
	}

	/**
	 * The form is action, name, password, then a fixed tag. The password is trimmed too, so
	 * leading or trailing spaces are dropped before sending.
	 */
	public static class LoginClick implements View.OnClickListener {
		public void onClick(View v) {
			String name = nameField.getText().toString().trim();
			String pass = passwordField.getText().toString().trim();
			final String[] data = { "user_login", name, pass, "aodonline" };
			// "mail" is a placeholder, so only the name and password are checked for emptiness.
			if (!validateFields(name, "mail", pass, S.DIALOG_LOGIN_TEXT_NULL)) {
				new LoginTask(data, v, pass).execute(new Integer[] {});
			}
		}
	}

	/**
	 * Same as LoginClick but with action "user_move", passing "email" as the placeholder, and
	 * starting MoveAccountTask.
	 */
	public static class MoveAccountClick implements View.OnClickListener {
		public void onClick(View v) {
			String name = nameField.getText().toString().trim();
			String pass = passwordField.getText().toString().trim();
			final String[] data = { "user_move", name, pass, "aodonline" };
			if (!validateFields(name, "email", pass, S.DIALOG_LOGIN_TEXT_NULL)) {
				new MoveAccountTask(data, v, pass).execute(new Integer[] {});
			}

		}
	}

	/**
	 * Reads the code from passwordField, which the enter-code dialog bound. It sends the user id,
	 * username, code and last unlocked level.
	 */
	public static class RedeemCodeClick implements View.OnClickListener {

		public void onClick(View v) {

			String level = String.valueOf(findFirstLockedLevel());

			String name = passwordField.getText().toString().trim();
			final String[] data = { "redeemcode", String.valueOf(Config.getUserID()), String.valueOf(Config.getUsername()), name, level, "aodonline" };
			// An empty code gets two messages: validateFields writes the post-code text to
			// warningView, and a status animation shows the empty-code text.
			if (validateFields(name, "getgem", "gem", S.DIALOG_POST_CODE_TEXT_NULL)) {
				showStatusMessageOnView(S.DIALOG_EMPTY_CODE, v);
			} else {
				
				new RedeemCodeTask(data, v).execute(new Integer[] {});
			}
		}
	}

	/**
	 * Same form as RedeemCodeClick, but for a code given in code, with no view. An empty code
	 * starts nothing and, because the error text is "", blanks any current warning.
	 */
	public static void redeemCode(String code) {
		String level = String.valueOf(findFirstLockedLevel());
		final String[] data = { "redeemcode", String.valueOf(Config.getUserID()), String.valueOf(Config.getUsername()), code, level, "aodonline" };
		if (!validateFields(code, "getgem", "gem", "")) {
			new RedeemCodeTask2(data).execute(new Integer[] {});
		}
	}

	/**
	 * Gathers device identifiers for the register form. If any lookup throws, including the
	 * permission case, the values not yet read stay empty strings.
	 */
	public static class RegisterClick implements View.OnClickListener {
		public void onClick(View v) {

			String name = nameField.getText().toString().trim();

			String pass = passwordField.getText().toString().trim();
			String mail = mailField.getText().toString().trim();
			String IMEI = "";
			String IMSI = "";
			String ANDROID_ID = "";

			try {
				TelephonyManager mTelephonyMgr = (TelephonyManager) currentActivity.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
				// Concatenating with "" turns a null return into the text "null" instead of
				// failing.
				IMEI = "" + mTelephonyMgr.getDeviceId();

				IMSI = "" + mTelephonyMgr.getSimSerialNumber();

				ANDROID_ID = "" + android.provider.Settings.Secure.getString(currentActivity.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
			} catch (Exception ex) {

			}
			// The order is fixed: action, name, password, mail, channel, OS version, platform,
			// load time, "1", the three identifiers, then the tag.
			final String[] data = { "user_create", name, pass, mail, platformChannel, osVersion, platformName, buildDate, "1", IMEI, IMSI, ANDROID_ID,
					"aodonline" };

			// Empty fields show the empty-field text, a malformed mail shows the email note, and
			// only a form that passes both checks starts RegisterTask.
			if (!validateFields(name, mail, pass, S.DIALOG_REGISTER_TEXT_NULL)) {
				if (!isValidEmail(mail)) {
					showStatusMessageOnView(S.DIALOG_REGISTER_NOTE_EMAIL, v);
				} else {
					new RegisterTask(data, v, pass).execute(new Integer[] {});
				}
			} else {
				showStatusMessageOnView(S.DIALOG_REGISTER_TEXT_NULL, v);
			}

		}
	}

	public static class InviteFriendClick implements View.OnClickListener {

		public void onClick(View v) {

			// Depending on the Config flag, either shows the help page for inviting friends or
			// requests a code from the server for this user.
			if (Config.isOpenHelpInviteFriend()) {

				showWarning(Global.HTTP_HELP_INVITE_FRIEND, v);
			} else {
				sendCodeRequest(v);
			}

		}

	}

	private static class TapjoyClick implements View.OnClickListener {

		public void onClick(View v) {
			// Shows the offers and logs "tapjoy_click" only when a Tapjoy connection instance
			// exists. Otherwise the click does nothing.
			if (TapjoyConnect.getTapjoyConnectInstance() != null) {
				TapjoyConnect.getTapjoyConnectInstance().showOffers();
				Global.platformSpecific.analyticsLog("tapjoy_click");
			}
		}

	}

	static class FacebookShareClick implements View.OnClickListener {

		private FacebookShareClick() {
		}

		public void onClick(View v) {
			// Adds up the scores of levels 0 to 29 and formats the total into the publish message.
			// For example, scores 100, 250 and 0 elsewhere give 350.
			int totalScore = 0;
			for (int i = 0; i < 30; i++) {
				totalScore += Config.getLevelScore(i);
			}
			String description = String.format(S.FACEBOOK_MESSAGE_TO_PUBLISH_FORMAT, totalScore);
			Global.platformSpecific.facebookPublish(description, new FacebookShareReward());
		}
	}

	public static class ShareLinkClick implements View.OnClickListener {

		public void onClick(View v) {
			// Opens the fixed share link with ACTION_VIEW in whatever app handles it.
			Uri uri = Uri.parse(S.DIALOG_SHARE_GAME_WEB_LINK);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			currentActivity.startActivity(it);
		}
	}

	public static void notifyUpdateThread() {
		// Queues OpenBuyOnlineSceneTask on the game's update thread, not the UI thread.
		Director.postRunOnUpdateThread(new OpenBuyOnlineSceneTask());
	}

	static void sendCodeRequest(final View button) {
		// Action "requestcode" with the stored user id and username. The button is handed to the
		// task along with the form.
		final String[] data = { "requestcode", String.valueOf(Config.getUserID()), String.valueOf(Config.getUsername()), "aodonline" };
		new FriendsFetchTask(data, button).execute(new Integer[] {});
	}

	public static class ChangeNameClick implements View.OnClickListener {
		public void onClick(View v) {
			// The password comes from Config, not a field. An empty stored password also fails
			// validation and shows the change-name error. The form has no trailing tag, and it is
			// sent through ChangePasswordTask.
			String name = nameField.getText().toString().trim();
			String pass = Config.getPassword();
			final String[] data = { "user_changeusername", name, pass, String.valueOf(Config.getUserID()) };
			if (!validateFields(name, "mail", pass, S.DIALOG_CHANGE_NAME_TEXT_NULL)) {
				new ChangePasswordTask(data, v, pass).execute(new Integer[] {});
			}
		}
	}

	/**
	 * Posts a HelpDialog for the URL and view to the UI thread.
	 */
	public static void showWarning(String url, View view) {
		currentActivity.runOnUiThread(new HelpDialog(url, view));
	}

	public static void showErrorMessage(String message) {
		// The cast requires that init was given a MainActivity. Any other Activity throws
		// ClassCastException here.
		currentActivity.runOnUiThread(new ToastTask((MainActivity) currentActivity, message));
	}

	public static void showStatusMessage(String message) {
		// Despite its name, it posts OpenUrlRunnable with the message.
		currentActivity.runOnUiThread(new OpenUrlRunnable(message));
	}

	static void showStatusMessageOnView(String message, View v) {
		// Runs the status text animation on the UI thread so it can be called from tasks running
		// on other threads.
		currentActivity.runOnUiThread(new StatusTextAnimationTask(message));
	}

	public static void submitPendingFreeGemCode() {
		// Returns early when Config holds no stored code. Otherwise ClaimCodeTask runs on a new
		// plain thread.
		final String codeFreeGem = Config.getCodeFreeGems();
		if (codeFreeGem == null || codeFreeGem == "") {
			return;
		}
		new Thread(new ClaimCodeTask(codeFreeGem)).start();
	}

	static void notifyNewLevelUnlocked() {
		// For each checkpoint level, if it is unlocked but the next level is not, posts one
		// ShowDialogTask and stops. For example, with checkpoint 5, if 5 is unlocked and 6 is
		// locked, the dialog shows once.
		for (int i = 0; i < Global.levleCheck.length; i++) {
			if (Config.isUnlockedLevel(Global.levleCheck[i])) {
				if (!Config.isUnlockedLevel(Global.levleCheck[i] + 1)) {
					currentActivity.runOnUiThread(new ShowDialogTask());
					break;
				}
			}
		}
	}

	private static int findFirstLockedLevel() {
		// Scans levels 1 to 29 and returns the one before the first locked level: if level 4 is
		// the first locked, the result is 3. If level 1 is locked, the result is 0, and if all 29
		// are unlocked it stays -1.
		int result = -1;
		for (int i = 1; i < 30; i++) {
			if (!Config.isUnlockedLevel(i)) {
				result = i - 1;
				break;
			}
		}
		return result;
	}
}
