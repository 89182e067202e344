/*
 * Shows pop-up prompts on their own scene2d stage, laid out in a fixed 960x640 coordinate space.
 * addNotification and addOnlineBattleInvite both go through showNotification, which slides one
 * tappable button in from the right. Tapping the button runs a job that opens a yes/no or
 * battle-invite dialog; ignoring it for ten seconds removes it and runs the cancel callback. The
 * notice field acts as a busy flag: while it is non-null, any new notification is cancelled at
 * once. Only the dialog buttons, the timeouts or removeNotification set it back to null.
 */
package com.talvovex.teemo.common;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.talvovex.teemo.specific.UiFactory;

public class Notification extends Stage {
	/**
	 * Seconds before an untapped notice button or an unanswered battle invite is cancelled
	 * automatically.
	 */
	private static final float AUTO_CANCEL_ONLINE_INVITE_POPUP_TIME = 10f;
	/**
	 * The sliding button, or null when the slot is free; it stays set after a tap until the opened
	 * dialog closes.
	 */
	TextButton notice;
	/**
	 * True while a yes/no or invite dialog is on screen; exposed through isOverrideUnder.
	 */
	boolean overrideUnder = false;

	public Notification() {
		// Scaling.stretch maps the 960x640 world onto any screen size without keeping aspect
		// ratio, so the layout code below can use these literal dimensions.
		super(new ScalingViewport(Scaling.stretch, 960f, 640f));
	}

	private void showNotification(final Runnable job, final Runnable cancelled) {
		// Only one notice at a time: a second request runs its own cancel callback immediately and
		// leaves the pending notice untouched.
		if (notice != null) {
			cancelled.run();
		} else {
			float width = ResourceManager.button_notication_down
					.getRegionWidth();
			float height = ResourceManager.button_notication_down
					.getRegionHeight();
			notice = UiFactory.createTextButtonClick(width, height, "",
					ResourceManager.button_notication_up,
					ResourceManager.button_notication_down, new Runnable() {
						@Override
						public void run() {
							// Tapping removes the button but leaves notice set, so other
							// notifications stay blocked until the dialog opened by job clears it.
							// Removing the button also stops its actions, so the auto-remove timer
							// below never fires after a tap.
							if (notice != null) {
								notice.remove();
								if (job != null) {
									job.run();
								}
							}
						}
					});
			notice.setSize(width, height);
			// Starts just past the right edge. The slide-in moves it left by its own width, so a
			// 200-wide button ends at x = 760, flush right. It then bobs 20 units up and down once
			// per second, forever.
			notice.setPosition(960f, 0);
			addActor(notice);
			/**
			 * slide in from the right, then bob up and down
			 */
			notice.addAction(Actions.sequence(
					Actions.moveBy(-notice.getWidth(), 0f, 0.5f), Actions
							.forever(Actions.sequence(
									Actions.moveBy(0, 20f, 0.5f),
									Actions.moveBy(0, -20f, 0.5f)))));
			/**
			 * auto remove
			 */
			notice.addAction(Actions.sequence(Actions
					.delay(AUTO_CANCEL_ONLINE_INVITE_POPUP_TIME), Actions
					.run(new Runnable() {
						@Override
						public void run() {
							// The timeout both frees the slot and reports the cancel, but only if
							// notice has not been cleared already.
							if (notice != null) {
								notice.remove();
								notice = null;
								if (cancelled != null) {
									cancelled.run();
								}
							}
						}
					})));
			AudioManager.playSound(ResourceManager.notificationSound);
		}
	}

	final void showOnlineBattleInvite(final Online.InviteForBattle battle,
			final Runnable accepted, final Runnable cancelled) {
		// Set before anything is built; every path that closes this dialog resets it to false.
		overrideUnder = true;

		float width = ResourceManager.pauseBase.getRegionWidth();
		float height = ResourceManager.pauseBase.getRegionHeight();

		final Group group = new Group();
		group.setSize(width, height);
		// Centres the group, e.g. a 600x400 base region sits at (180, 120).
		group.setPosition((960f - width) / 2,
				(640f - height) / 2);
		addActor(group);

		// A 40%-opaque black image is added first, so it is drawn behind the panel.
		Image gray = new Image(ResourceManager.black);
		gray.getColor().a = 0.4f;
		gray.setPosition(width / 2 - gray.getWidth() / 2,
				height / 2 - gray.getHeight() / 2);
		group.addActor(gray);

		// Nine-patch borders (30 left, 100 right, 30 top, 100 bottom) stay unscaled while the
		// middle stretches to 850x260, anchored to the group's bottom and centred horizontally.
		Image background = new Image(new NinePatch(
				ResourceManager.pauseBase, 30, 100, 30, 100));
		background.setSize(850f, 260f);
		background.setPosition(width / 2 - background.getWidth() / 2, 0f);
		group.addActor(background);

		{ // TITLE
			Label title = new Label(battle.rematch ? S.online_rematch_invite_title
					: S.online_battle_notification_title,
					UiFactory.getLabelStyle32Troke());
			title.setColor(Color.YELLOW);
			// The label's bottom is at height - titleHeight + 40, which puts its top 40 units
			// above the group's top edge.
			title.setPosition(width / 2 - title.getWidth() / 2, height
					- (title.getHeight() - 40));
			group.addActor(title);
		}

		Label fromLabel;
		{ // FROM PLAYER LABEL
			fromLabel = new Label(S.online_battle_invite_from,
					UiFactory.getLabelStyle32Troke());
			fromLabel.setFontScale(.9f);
			// A fixed 100-unit wrapped column; the rank icon is placed right after this width, so
			// changing it moves the rank, flag, boost, name and level elements too.
			fromLabel.setWidth(100);
			fromLabel.setWrap(true);
			fromLabel.setAlignment(Align.left);
			fromLabel.setPosition(//
					group.getWidth() / 2 - 340, //
					group.getHeight() / 2);
			group.addActor(fromLabel);
		}

		Image rankImage;
		{ // FROM PLAYER RANGE
			rankImage = new Image(ResourceManager.rangeImages[Helper
					.convertExpToRange(battle.fromExp)]);
			// Placed right after the label column and 20 units lower; the flag, boost icon, name
			// and level labels are positioned from it.
			rankImage.setPosition(fromLabel.getX() + fromLabel.getWidth(),
					fromLabel.getY() - 20f);
			group.addActor(rankImage);
		}

		// A fromFlag of -1 draws no flag; any other value indexes the flag textures directly. The
		// flag is a quarter of the rank icon's size, inset 12 right and 15 up.
		if (battle.fromFlag != -1) {
			Image flagImage = new Image(
					ResourceManager.mTextureIconFlags[battle.fromFlag]);
			flagImage.setSize(rankImage.getWidth() / 4, rankImage.getHeight() / 4);
			flagImage.setPosition(rankImage.getX() + 12, rankImage.getY() + 15);
			group.addActor(flagImage);
		}

		// Shown only when the sender's experience multiplier is anything other than exactly 1.0.
		if (battle.fromExpMultipler != 1.0f) {
			Image boostImage = new Image(ResourceManager.iconBoostExp);
			boostImage.setPosition(rankImage.getX() + rankImage.getWidth() / 2,
					rankImage.getY());
			group.addActor(boostImage);
		}

		{ // FROM PLAYER NAME
			Label nameLabel = new Label(battle.fromName,
					UiFactory.getLabelStyle32Troke());
			nameLabel.setFontScale(.8f);
			nameLabel.setColor(Color.ORANGE);
			nameLabel.setWrap(false);
			nameLabel.setAlignment(Align.left);
			// The name sits 120 right of and 50 above the rank icon's origin; the level line is 30
			// below the name.
			nameLabel.setPosition(rankImage.getX() + 120, rankImage.getY() + 50);
			group.addActor(nameLabel);

			Label levelLabel = new Label(String.format("Lv %d",
					Helper.convertExpToLevel(battle.fromExp)),
					UiFactory.getLabelStyle32Troke());
			levelLabel.setColor(Color.RED);
			levelLabel.setFontScale(.8f);
			levelLabel.setWrap(false);
			levelLabel.setAlignment(Align.left);
			levelLabel.setPosition(nameLabel.getX(), nameLabel.getY() - 30);
			group.addActor(levelLabel);
		}

		{ // QUESTION LABEL
			Label label = new Label(S.online_battle_invite_question,
					UiFactory.getLabelStyle32Troke());
			label.setFontScale(.9f);
			label.setWidth(600);
			label.setWrap(true);
			label.setAlignment(Align.left);
			// The question shares the from label's y and starts 330 units to its right.
			label.setPosition(//
					fromLabel.getX() + 330, //
					fromLabel.getY());
			group.addActor(label);
		}

		{ // BUTTONS

			// Accepting clears overrideUnder and notice before calling accepted, so that callback
			// can start a new notification. Removing the group also stops the auto-cancel timer.
			TextButton button = UiFactory.createTextButtonClick(
					ResourceManager.button_ok_up.getRegionWidth(),
					ResourceManager.button_ok_up.getRegionHeight(), "",
					ResourceManager.button_ok_up,
					ResourceManager.button_ok_down, new Runnable() {
						@Override
						public void run() {
							overrideUnder = false;
							notice = null;
							group.remove();
							if (accepted != null) {
								accepted.run();
							}
						}
					});
			// Both buttons hang 10 units below the group. OK's left edge is 90 right of centre and
			// Cancel's right edge is 90 left of it, leaving a 180-unit gap.
			button.setPosition(width / 2 + 90, -10f);
			group.addActor(button);

			// Used by both the Cancel button and the ten-second timer, so declining and timing out
			// have the same effect. Whichever runs first removes the group, which stops the other.
			final Runnable cancelledThenMerge = new Runnable() {
				@Override
				public void run() {
					overrideUnder = false;
					notice = null;
					group.remove();
					if (cancelled != null) {
						cancelled.run();
					}
				}
			};

			TextButton button2 = UiFactory.createTextButtonClick(
					ResourceManager.button_cancel_up.getRegionWidth(),
					ResourceManager.button_cancel_up.getRegionHeight(), "",
					ResourceManager.button_cancel_up,
					ResourceManager.button_cancel_down, cancelledThenMerge);
			button2.setPosition(
					width / 2 - (button2.getWidth() + 90), -10f);
			group.addActor(button2);

			/**
			 * auto cancel
			 */
			group.addAction(Actions.sequence(Actions
					.delay(AUTO_CANCEL_ONLINE_INVITE_POPUP_TIME), Actions
					.run(cancelledThenMerge)));
		}
	}

	/**
	 * Same layout and button behaviour as the invite dialog, but with a plain pause-base
	 * background and no timeout, so it stays until Yes or No is tapped.
	 */
	final void showYesNoDialog(String title, String message,
			final Runnable yes, final Runnable no) {
		overrideUnder = true;

		float width = ResourceManager.pauseBase.getRegionWidth();
		float height = ResourceManager.pauseBase.getRegionHeight();

		final Group group = new Group();
		group.setSize(width, height);
		group.setPosition((960f - width) / 2,
				(640f - height) / 2);
		addActor(group);

		Image background = new Image(ResourceManager.pauseBase);
		group.addActor(background);

		{ // TITLE
			Label label = new Label(title, UiFactory.getLabelStyle32Troke());
			// The title's top sits 20 units below the group's top; the message is wrapped to 460
			// units and centred in the group.
			label.setPosition(width / 2 - label.getWidth() / 2, height
					- (label.getHeight() + 20));
			group.addActor(label);
		}

		{ // MESSAGE
			Label label = new Label(message,
					UiFactory.getLabelStyle20Nostroke());
			label.setColor(Color.BLACK);
			label.setWrap(true);
			label.setAlignment(Align.center);
			label.setWidth(460);
			label.setPosition(//
					width / 2 - label.getWidth() / 2, //
					height / 2 - label.getHeight() / 2);
			group.addActor(label);
		}

		{ // BUTTONS

			TextButton button = UiFactory.createTextButtonClick(
					ResourceManager.button_ok_up.getRegionWidth(),
					ResourceManager.button_ok_up.getRegionHeight(), "",
					ResourceManager.button_ok_up,
					ResourceManager.button_ok_down, new Runnable() {
						@Override
						public void run() {
							overrideUnder = false;
							notice = null;
							group.remove();
							if (yes != null) {
								yes.run();
							}
						}
					});
			button.setPosition(width / 2 + 90, -10f);
			group.addActor(button);

			final Runnable cancelledThenMerge = new Runnable() {
				@Override
				public void run() {
					overrideUnder = false;
					notice = null;
					group.remove();
					if (no != null) {
						no.run();
					}
				}
			};

			TextButton button2 = UiFactory.createTextButtonClick(
					ResourceManager.button_cancel_up.getRegionWidth(),
					ResourceManager.button_cancel_up.getRegionHeight(), "",
					ResourceManager.button_cancel_up,
					ResourceManager.button_cancel_down, cancelledThenMerge);
			button2.setPosition(
					width / 2 - (button2.getWidth() + 90), -10f);
			group.addActor(button2);
		}
	}

	public void addNotification(final String title, final String content,
			final Runnable job, final Runnable cancelled) {
		// cancelled runs for a rejected or timed-out notice and also as the dialog's No action.
		showNotification(new Runnable() {
			@Override
			public void run() {
				showYesNoDialog(title, content, job, cancelled);
			}
		}, cancelled);
	}

	public void addOnlineBattleInvite(final Online.InviteForBattle battle,
			final Runnable accepted, final Runnable cancelled) {
		showNotification(new Runnable() {
			@Override
			public void run() {
				// When both lock flags are set and exactly five online games have been played, the
				// invite is not shown. Instead notice is freed, cancelled runs and the platform's
				// buy note appears.
				if (Global.LOCK_LEVEL_TO_BUY) {
					if (Config.isLockToBuy() && 
							Config.getOnlineNumPlayed() == 5) {
						notice = null;
						if (cancelled != null) {
							cancelled.run();
						}
						Global.platformSpecific.showNoteToBuy();
						return;
					}
				}
				showOnlineBattleInvite(battle, accepted, cancelled);
			}
		}, cancelled);
	}

	public boolean isOverrideUnder() {
		return overrideUnder;
	}

	/**
	 * Drops the pending button without running its cancel callback and frees the slot; an open
	 * dialog is left on screen.
	 */
	public void removeNotification() {
		if (notice != null) {
			notice.remove();
			notice = null;
		}
	}
}
