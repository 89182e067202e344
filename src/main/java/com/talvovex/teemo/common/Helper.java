/*
 * Holds static helpers for experience math, drawing, JSON persistence, screen capture and shop
 * selection. Experience maps to a level on a 1.2 geometric scale from 500, levels map to ranges 0
 * to 6, and the gap between two players' ranges picks a win or loss multiplier. Objects are saved
 * as JSON, optionally Base64-encoded with the text reversed, through one shared Json instance
 * configured by init. Screen-capture helpers hide the scene while the Director captures, then
 * restore drawing before handing off the file.
 */
package com.talvovex.teemo.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.talvovex.teemo.scene.CashShopScene;
import com.talvovex.teemo.scene.PayDialog;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class Helper {

	/**
	 * Horizontal alignment only; drawTextR never moves y.
	 */
	public static enum SimpleAlign {
		CENTER, LEFT, RIGHT
	};

	/**
	 * Shared by every save and load; its settings come from init.
	 */
	private static Json json = new Json();

	/**
	 * Uses the loss multiplier, which is always negative, so the result is positive: equal ranges
	 * give -100 * -1 = 100, and a player one range above gives 150.
	 */
	public static int calculateExpToSubtractBeforeBattle(int exp1, int exp2) {
		return Math.round(-100 * getMultiplierBetweenPlayers(false, exp1, exp2));
	}

	public static void captureScreenAndPublishFacebook(
			final ExtendedScene scene, final Runnable onCaptureDone,
			final String message, final Runnable onSuccess,
			final Runnable onError) {
		// Hides the scene so it is left out of the capture; the receiver turns drawing back on
		// before any callback runs.
		if (scene != null)
			scene.setTemporaryDoNotDraw(true);
		Director.captureScreenWithDelay(0.2f, Gdx.files.external(String.format(
				"Age Of Darkness/pic_fb.png",
				System.currentTimeMillis())),
				new Director.CapturedScreenReceiver() {
					@Override
					public void receive(FileHandle file) {
						if (scene != null)
							scene.setTemporaryDoNotDraw(false);
						if (onCaptureDone != null)
							onCaptureDone.run();
						// Success shows a background message and then runs onSuccess; onError is
						// passed straight through.
						Global.platformSpecific.facebookPublish(message, file,
								new Runnable() {
									@Override
									public void run() {
										Global.platformSpecific
												.showBackgroundMessage(S.post_image_to_fb_sucess);
										if (onSuccess != null)
											onSuccess.run();
									}
								}, onError);
					}
				});
	}

	public static void captureScreenAndShare(final ExtendedScene scene) {
		if (scene != null)
			scene.setTemporaryDoNotDraw(true);
		// The current time in milliseconds goes into the file name, so each capture gets its own
		// file.
		Director.captureScreenWithDelay(0.2f, Gdx.files.external(String.format(
				"Age Of Darkness/pic%d.png",
				System.currentTimeMillis())),
				new Director.CapturedScreenReceiver() {
					@Override
					public void receive(FileHandle file) {
						if (scene != null)
							scene.setTemporaryDoNotDraw(false);
						Global.platformSpecific.shareImage(file);
					}
				});
	}

	public static ExtendedScene chooseBuyOnline() {
		return chooseBuyOnline(true);
	}

	/**
	 * The no-argument overload passes true.
	 */
	public static ExtendedScene chooseBuyOnline(boolean loseBuy) {
		if (Global.buildFor == Global.BuildFor.VietnamSMS) {
			return new PayDialog(loseBuy);
		} else {
			return new CashShopScene(loseBuy);
		}
	}

	/**
	 * Level is floor(log base 1.2 of exp/500) + 1: exp 499 gives 0, 500 gives 1, 600 gives 2 and
	 * 1000 gives 4.
	 */
	public static int convertExpToLevel(int exp) {
		if (exp < 500)
			return 0;
		else
			return (int) (Math
					.log10((exp * 1f) / 500 * 1f) / Math.log10(1.2f)) + 1;
	}

	public static int convertExpToRange(int exp) {
		int level = convertExpToLevel(exp);
		int range;
		if (level <= 3) {
			range = 0;
		} else if (level <= 10) {
			range = 1;
		} else {
			// Level 25 gives 3; level 60 gives 7, which is capped to 6 below.
			range = level / 10 + 1;
		}
		if (range >= 7) {
			range = 6;
		}
		return range;
	}

	/**
	 * An empty array sums to 0 and yields 0.
	 */
	public static int convertLevelScoreToBattleScore(int[] levelScores) {
		int tsum = 0;
		for (int s : levelScores)
			tsum += s;
		// For example, {2500, 3460} sums to 5960, and 59.6 rounds to 60, which is then clamped to
		// 0 to 100.
		int finalScore = Math.round((tsum * 1.0f) / 100);
		if (finalScore < 0)
			finalScore = 0;
		else if (finalScore > 100)
			finalScore = 100;
		return finalScore;
	}

	public static void drawR(SpriteBatch sp, TextureRegion tr, float x, float y) {
		drawR(sp, tr, x, y, 1, 1, 0);
	}

	public static void drawR(SpriteBatch sp, TextureRegion tr, float x, float y,
			float sx, float sy, float rot) {
		// The origin is the region's centre, so scaling and rotation happen about (x, y), where
		// the region is centred.
		final float w = tr.getRegionWidth();
		final float h = tr.getRegionHeight();
		// rot is in radians, the batch expects degrees
		sp.draw(tr, x - w / 2, y - h / 2, w / 2, h / 2, w, h, sx, sy, rot
				* 57.295647f);
	}

	public static void drawTextR(SpriteBatch batch, BitmapFont bf,
			CharSequence str, SimpleAlign align, Color color, float x, float y,
			float sx, float sy) {
		GlyphLayout bounds = new GlyphLayout(bf, str);
		switch (align) {
		case LEFT:
			break;
		case CENTER:
			// Width is measured at the font's current scale, so it is multiplied by sx to match
			// the scaled text.
			x -= bounds.width / 2 * sx;
			break;
		case RIGHT:
			x -= bounds.width * sx;
			break;
		default:
			break;
		}
		// The colour stays set on the font after this call.
		bf.setColor(color);
		float bfsx = bf.getScaleX();
		float bfsy = bf.getScaleY();
		bf.getData().setScale(bfsx * sx, bfsy * sy);
		bf.draw(batch, str, x, y);
		// Restores the scale, because the font's data is shared with every other caller.
		bf.getData().setScale(bfsx, bfsy);
	}

	public static String getJsonStringFromObject(Object object, boolean encode) {
		// JSON is Base64-encoded and then written in reverse; getObjectFromJsonString undoes this
		// in the opposite order.
		if (encode) {
			String encodedString = Base64Coder.encodeString(json
					.toJson(object));
			StringBuilder builder = new StringBuilder(encodedString.length());
			for (int i = encodedString.length() - 1; i >= 0; i--) {
				builder.append(encodedString.charAt(i));
			}
			return builder.toString();

		} else {
			return json.prettyPrint(object);
		}
	}

	public static float getMultiplierBetweenPlayers(boolean win, int exp1,
			int exp2) {
		int range1 = convertExpToRange(exp1);
		int range2 = convertExpToRange(exp2);
		// Range difference picks the value: for ranges 3 and 1 (difference 2) a win gives 0.25 and
		// a loss gives -2.
		if (range1 == range2)
			return win ? 1 : -1;
		else if (range1 - range2 == 1)
			return win ? +0.5f : -1.5f;
		else if (range1 - range2 == -1)
			return win ? +1.5f : -0.5f;
		else if (range1 - range2 == 2)
			return win ? +0.25f : -2f;
		else if (range1 - range2 == -2)
			return win ? +2f : -0.25f;
		else if (range1 - range2 >= 3)
			return win ? +0.16f : -2.5f;
		else if (range1 - range2 <= -3)
			return win ? +2.5f : -0.16f;
		else
			return 0;
	}

	/**
	 * Returns 500 * 1.2^level, the exp where the next level starts: exp 1000 is level 4, giving
	 * 1036.8, rounded to 1037.
	 */
	public static int getNextLevelExp(int exp) {
		int currentLevel = convertExpToLevel(exp);
		double exp1 = 500;
		int level = currentLevel;
		while (level-- > 0) {
			exp1 = exp1 * 1.2f;
		}
		return (int) Math.round(exp1);
	}

	public static Object getObjectFromJsonString(String jsonString,
			Class<? extends Object> type, boolean decode) {
		// Any parse or decode failure returns null instead of throwing.
		try {
			if (decode) {
				StringBuilder builder = new StringBuilder(jsonString);
				int len = builder.length();
				// Swaps characters from both ends toward the middle; with an odd length the middle
				// character stays put.
				for (int i = 0; i < len / 2; i++) {
					char x = builder.charAt(i);
					builder.setCharAt(i, builder.charAt(len - 1 - i));
					builder.setCharAt(len - 1 - i, x);
				}
				return json.fromJson(type,
						Base64Coder.decodeString(builder.toString()));
			} else {
				return json.fromJson(type, jsonString);
			}
		} catch (Exception ex) {
			if (Global.DEBUG)
				ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns the exp where the current level starts: exp 1000, level 4, gives 500 * 1.2^3 = 864.
	 */
	public static int getPreviousLevelExp(int exp) {
		if (exp >= 500) {
			int currentLevel = convertExpToLevel(exp) - 1;
			double exp1 = 500;
			int level = currentLevel;
			while (level-- > 0) {
				exp1 = exp1 * 1.2f;
			}
			return (int) Math.round(exp1);
		} else {
			return 0;
		}
	}

	public static void init() {
		json.setOutputType(JsonWriter.OutputType.json);
		// JSON written before this runs uses the library's default output type and no short tag
		// for Any.
		json.addClassTag("A", Any.class);
	}

	public static Object loadJsonObject(FileHandle file,
			Class<? extends Object> type, boolean decode) {
		if (file.exists()) {
			InputStream fis;
			// iOS reads through a FileInputStream on the underlying file; other platforms use the
			// handle's own stream.
			if (Global.platformSpecific.platformType == PlatformSpecific.PlatformType.iOS) {
				try {
					fis = new FileInputStream(file.file());
				} catch (Exception ex) {
					if (Global.DEBUG)
						ex.printStackTrace();
					return null;
				}
			} else {
				fis = file.read();
			}
			InputStreamReader inreader = new InputStreamReader(fis);
			LineNumberReader reader = new LineNumberReader(inreader);
			StringBuilder builder = new StringBuilder();
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					// Lines are joined without breaks, which JSON parsing tolerates.
					builder.append(line);
				}
				reader.close();
				fis.close();
			} catch (Exception ex) {
				// A read error is only logged, and whatever text was read is still parsed.
				if (Global.DEBUG)
					ex.printStackTrace();
			}
			return getObjectFromJsonString(builder.toString(), type, decode);
		} else {
			return null;
		}
	}

	/**
	 * The texture is not tracked here; it is freed through the region's getTexture().
	 */
	public static TextureRegion loadTextureRegion(final String internalPath) {
		final Texture texture = new Texture(Gdx.files.internal(internalPath));
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		return new TextureRegion(texture);
	}

	public static boolean saveJsonObjet(FileHandle file, Object object,
			boolean encode) {
		boolean result = false;
		// false overwrites the file rather than appending.
		final OutputStream stream = file.write(false);
		final OutputStreamWriter writer = new OutputStreamWriter(stream);
		try {
			writer.write(getJsonStringFromObject(object, encode));
			writer.close();
			stream.close();
			// True only if the write and both closes finish without an exception.
			result = true;
		} catch (Exception e) {
			if (Global.DEBUG)
				e.printStackTrace();
		}
		return result;
	}
}
