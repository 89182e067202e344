/*
 * Payment dialog shown as a child scene: a dimmed full-screen layer with a centred board holding
 * close, card and SMS buttons. setupLayout must run before createButtons, because the buttons are
 * added to the board group and placed from the board's size. Close and card both call back(); card
 * then starts a card purchase, while SMS opens BuyOnlineScene. The transitions slide the board
 * vertically and return 500.
 */
package com.talvovex.teemo.scene;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.specific.UiFactory;
import com.talvovex.tween.ActorAccessor;

public class PayDialog extends ExtendedScene{
	
	private Stage stage = null;
	private Group content = null;
	private Texture boardTexture = null;
	private float contentWidth = 0;
	private float contentHeight = 0;
	/**
	 * The flag is returned by isPreventUnderSceneUpdate and passed on to BuyOnlineScene by
	 * BuySmsAction.
	 */
	public PayDialog(boolean preventUnderSceneUpdate) {		
		this.preventUnderScene = preventUnderSceneUpdate;
		setupLayout();
		createButtons();
	}
	
	private void setupLayout() {
		stage = new Stage(
				new ScalingViewport(Scaling.stretch,
									960f, 
									640f));
		// The stage is the first input processor for this scene.
		addInputProcessorFirst(stage);
		
		Image image = new Image(ResourceManager.black);
		// Tinting the black image to 60% alpha dims whatever is drawn beneath the dialog.
		image.setColor(1f, 1f, 1f, 0.6f);
		stage.addActor(image);

		boardTexture = new Texture(Gdx.files.internal(
				"data/component/board_pay.png"));
		// The board's pixel size sets the group size that the buttons are placed against.
		contentWidth = boardTexture.getWidth();
		contentHeight = boardTexture.getHeight();

		content = new Group();
		content.setSize(contentWidth, contentHeight);
		// Centres the board. For example, a 600x400 board lands at (180, 120).
		content.setPosition(
				(960f - contentWidth) * 0.5f,
				(640f - contentHeight) * 0.5f);

		Image background = new Image(boardTexture);
		content.addActor(background);
		stage.addActor(content);
	}
	
	public void createButtons() {
		float closeBtWidth = ResourceManager.button_cancel_down.getRegionWidth();
		float closeBtHeight = ResourceManager.button_cancel_down.getRegionHeight();
		TextButton closeBtn = UiFactory.createTextButtonClick(closeBtWidth,
				closeBtHeight, "", ResourceManager.button_cancel_up,
				ResourceManager.button_cancel_down, new ClosePayAction(this));
		closeBtn.setSize(closeBtWidth, closeBtHeight);
		// The close button is centred on the board's bottom edge, with half of it hanging below: y
		// = -height / 2.
		closeBtn.setPosition((contentWidth - closeBtWidth) / 2, -closeBtHeight / 2);
		content.addActor(closeBtn);

		float cardBtWidth = ResourceManager.button_card_down.getRegionWidth();
		float cardBtHeight = ResourceManager.button_card_down.getRegionHeight();
		TextButton cardBtn = UiFactory.createTextButtonClick(cardBtWidth,
				cardBtHeight, "", ResourceManager.button_card_up,
				ResourceManager.button_card_down, new BuyCardAction(this));
		cardBtn.setSize(cardBtWidth, cardBtHeight);
		// Button positions are in board coordinates: card at (60, 80) and SMS at x 60, halfway up
		// the board.
		cardBtn.setPosition(60, 80);
		content.addActor(cardBtn);

		float smsBtWidth = ResourceManager.button_sms_down.getRegionWidth();
		float smsBtHeight = ResourceManager.button_sms_down.getRegionHeight();
		TextButton smsBtn = UiFactory.createTextButtonClick(smsBtWidth,
				smsBtHeight, "", ResourceManager.button_sms_up,
				ResourceManager.button_sms_down, new BuySmsAction(this));
		smsBtn.setSize(smsBtWidth, smsBtHeight);
		smsBtn.setPosition(60, contentHeight / 2);
		content.addActor(smsBtn);
	}
	
	@Override
	public boolean back() {
		
		Director.closeChildScene();
		return true;
	}

	@Override
	public void dispose() {
		boardTexture.dispose();
		stage.dispose();
		super.dispose();
	}
	
	@Override
	public boolean isPreventUnderSceneUpdate() {
		return preventUnderScene;
	}

	@Override
	public void render() {
		stage.draw();
	}
	
	@Override
	public void show() {
		super.show();
	}
	
	@Override
	public float transitionIn(TweenManager tweenManager) {
		// The returned duration and the literal 500 in the tween are separate, so both have to
		// change together.
		int duration = 500;
		// Slides the board in from y 640 and out to y -640.
		Tween.from(content, ActorAccessor.POS_Y, 500).target(640f).start(tweenManager);
		return duration;
	}

	@Override
	public float transitionOut(TweenManager tweenManager) {
		int duration = 500;
		// Slides the board down and off screen to y -640.
		Tween.to(content, ActorAccessor.POS_Y, 500).target(-640f).start(tweenManager);
		return duration;
	}
	
	@Override
	public void update(float elapsedTime) {
		stage.act(elapsedTime);
	}
	boolean preventUnderScene = true;
}
