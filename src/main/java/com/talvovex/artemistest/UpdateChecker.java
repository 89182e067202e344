/*
 * Background task that asks the version server for the latest build. When that build is newer than
 * the installed versionCode, it queues an UpdateDialog on the UI thread.
 */
package com.talvovex.artemistest;

import com.badlogic.gdx.Gdx;
import com.talvovex.teemo.common.Global;

import java.util.Scanner;

class UpdateChecker implements Runnable {
	private final String message;
	final AndroidPlatform owner;
	
	UpdateChecker(AndroidPlatform owner, String message) {
		this.owner = owner;
		this.message = message;
	}
	
	@Override
	public void run() {
		try {
			String serverResult = MainActivity.postForm(
					new String[]{"gamename", "store_version"},
					new String[]{"aodonline", Global.STORE_VERSION},
					"http://game-api.example/api/deche/versionunicode.php"
					);
			if (serverResult != null) {
				if (Global.DEBUG) Gdx.app.log("Update", "Get from server: " + serverResult);

				Scanner s = new Scanner(serverResult);
				// Expects three lines: version code, download link and version name. A shorter or
				// non-numeric reply throws, the exception is caught, and no dialog is shown.
				int versionCode = Integer.parseInt(s.nextLine());
				String link = s.nextLine();
				String version = s.nextLine();
				s.close();
				if (versionCode > owner.activity.versionCode) {
					owner.activity.runOnUiThread(new UpdateDialog(this, message, version, link)); //Will be run on UI Thread
				}
			}
		} catch (Exception e) {
			if (Global.DEBUG) e.printStackTrace();
		}
	}
}
