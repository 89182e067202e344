/*
 * Shows the result screen at the end of an endless run. It dims the screen, centres a board in a
 * stretched 960x640 stage, and shows the last wave, enemy skill count, activity time and score,
 * with home, share, replay and submit buttons. setupBoard must run first because it creates
 * contentGroup and the board size that the button and label setup use. Each button callback is a
 * small Runnable that holds this scene; the submit and post-score actions read score and
 * submitButton directly. Transitions slide contentGroup vertically through the given TweenManager,
 * and dispose frees both loaded textures.
 */
package com.talvovex.teemo.scene;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.EncryptInt;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.PlatformSpecific;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.specific.UiFactory;
import com.talvovex.tween.ActorAccessor;

public class EndlessEndScene extends ExtendedScene {

    /**
     * Fixed 960x640 virtual stage that holds all the UI and is registered to receive input first.
     */
    private Stage stage;

    /**
     * Holds the board and everything placed on it, so a transition moves the whole panel by
     * animating this group's y.
     */
    private Group contentGroup = null;

    /**
     * Loaded in setupBoard and owned by this scene; dispose releases both.
     */
    private Texture boardTexture;
    private Texture resultTitleTexture;

    private int lastWave = 0;
    private int enemySkillCount = 0;

    private float activityTime = 0;
    /**
     * Kept as an EncryptInt rather than a plain int and read through get() by the labels, the
     * analytics call and the score post.
     */
    EncryptInt score = new EncryptInt(0);

    private float boardWidth = 0;
    private float boardHeight = 0;

    /**
     * Assigned in setupButtons; EndlessEndPostScoreAction removes it after a successful post.
     */
    TextButton submitButton = null;

    public EndlessEndScene(int lastWave, int enemySkillCount, float activityTime, int score) {

        this.score.set(score);
        this.activityTime = activityTime;
        this.enemySkillCount = enemySkillCount;
        this.lastWave = lastWave;

        // Stretch scaling maps the 960x640 virtual space onto any screen size, so every position
        // below is in those units.
        stage = new Stage(new ScalingViewport(Scaling.stretch, 960, 640));
        addInputProcessorFirst(stage);

        Image background = new Image(ResourceManager.black);
        // A tint with alpha 0.6 turns the black image into a dim overlay over whatever is
        // underneath.
        background.setColor(1, 1, 1, 0.6f);
        stage.addActor(background);

        // Must come before setupButtons and setupLabels, which add actors to contentGroup and
        // place them using boardWidth and boardHeight.
        setupBoard();

        setupButtons();

        setupLabels();

        Global.platformSpecific.analyticsLog("endless_end", "last_wave", lastWave, "total_score", this.score.get());
    }

    protected void setupBoard() {
        boardTexture = ResourceManager.createTextureSmoth("data/component/board_host_list.png");
        resultTitleTexture = ResourceManager.createTextureSmoth("data/component/result_title.png");

        boardWidth = boardTexture.getWidth();
        boardHeight = boardTexture.getHeight();

        contentGroup = new Group();
        contentGroup.setSize(boardWidth, boardHeight);
        // Centres the group in 960x640 and raises it by 20; for example, a 600x400 board sits at
        // (180, 140).
        contentGroup.setPosition((960 - boardWidth) / 2, (640 - boardHeight) / 2 + 20);
        stage.addActor(contentGroup);

        Image boardImage = new Image(boardTexture);
        contentGroup.addActor(boardImage);

        Image title = new Image(resultTitleTexture);
        // Centres the title horizontally and puts its vertical midpoint on the board's top edge,
        // so half of the title sits above the board.
        title.setPosition((boardWidth - title.getWidth()) / 2, boardHeight - title.getHeight() / 2);
        contentGroup.addActor(title);
    }

    protected void setupButtons() {
        // Setup home button
        float homeWidth = ResourceManager.button_main_down.getRegionWidth();
        float homeHeight = ResourceManager.button_main_down.getRegionHeight();
        TextButton homeButton = UiFactory.createTextButtonClick(homeWidth, homeHeight, "", ResourceManager.button_main_up,
                ResourceManager.button_main_down, new EndlessEndMenuAction(this));
        homeButton.setSize(homeWidth, homeHeight);
        // The bottom-row buttons sit at y -80, below the group's origin. The home button's right
        // edge lands 100 units left of the board's centre.
        homeButton.setPosition(boardWidth / 2 - (homeButton.getWidth() + 100), -80);
        contentGroup.addActor(homeButton);

        // Setup share button
        if (Global.platformSpecific.platformType != PlatformSpecific.PlatformType.iOS) {
            float shareWidth = ResourceManager.button_share_down.getRegionWidth();
            float shareHeight = ResourceManager.button_share_down.getRegionHeight();
            TextButton shareButton = UiFactory.createTextButtonClick(shareWidth, shareHeight, "",
                    ResourceManager.button_share_up, ResourceManager.button_share_down, new EndlessEndShareAction(this));
            shareButton.setSize(shareWidth, shareHeight);
            shareButton.setPosition(boardWidth / 2 - shareWidth / 2, -80);
            contentGroup.addActor(shareButton);
        }

        // Setup replay button
        float replayWidth = ResourceManager.button_replay_down.getRegionWidth();
        float replayHeight = ResourceManager.button_replay_down.getRegionHeight();
        TextButton replayButton = UiFactory.createTextButtonClick(replayWidth, replayHeight, "",
                ResourceManager.button_replay_up, ResourceManager.button_replay_down, new EndlessEndReplayAction(this));
        replayButton.setSize(replayWidth, replayHeight);
        // Replay's left edge is 100 units right of the centre, mirroring the home button.
        replayButton.setPosition(boardWidth / 2 + 100, -80);
        contentGroup.addActor(replayButton);

        // Setup submit button
        float submitWidth = ResourceManager.button_submit_down.getRegionWidth();
        float submitHeight = ResourceManager.button_submit_down.getRegionHeight();
        submitButton = UiFactory.createTextButtonClick(submitWidth, submitHeight, "", ResourceManager.button_submit_up,
                ResourceManager.button_submit_down, new EndlessEndSubmitAction(this));
        submitButton.setSize(submitWidth, submitHeight);
        // Submit is centred inside the board at y 40, above the bottom row.
        submitButton.setPosition(boardWidth / 2 - submitWidth / 2, 40);
        contentGroup.addActor(submitButton);
    }

    protected void setupLabels() {
        // The labels are in group coordinates, stacked at x 100 from y 400 down to 170, so they
        // move with the board during transitions.
        Label waveLabel = new Label(S.gameover_endless_current_wave + this.lastWave, UiFactory.getLabelStyle32Nostroke());
        waveLabel.setAlignment(Align.left);
        waveLabel.setPosition(100, 400);
        contentGroup.addActor(waveLabel);

        Label enemySkillLabel = new Label(S.gameover_endless_enemy_skill + this.enemySkillCount, UiFactory.getLabelStyle32Nostroke());
        enemySkillLabel.setAlignment(Align.left);
        enemySkillLabel.setPosition(100, 340);
        contentGroup.addActor(enemySkillLabel);

        // The float is appended after "x ", so an activity time of 1.5 shows as the caption
        // followed by "x 1.5".
        Label activityTimeLabel = new Label(S.gameover_endless_activity_time + "x " + this.activityTime, UiFactory.getLabelStyle32Nostroke());
        activityTimeLabel.setAlignment(Align.left);
        activityTimeLabel.setPosition(100, 260);
        contentGroup.addActor(activityTimeLabel);

        Label scoreLabel = new Label(S.gameover_endless_total_score + this.score.get(), UiFactory.getLabelStyle32Nostroke());
        scoreLabel.setAlignment(Align.left);
        scoreLabel.setPosition(100, 170);
        contentGroup.addActor(scoreLabel);
    }

    @Override
    public void show() {
        AudioManager.playSound(ResourceManager.loseSound);
        Global.platformSpecific.showPopupAds(40);
    }

    @Override
    public void dispose() {
        // Both textures are created in setupBoard, so this depends on the constructor having
        // finished.
        boardTexture.dispose();
        resultTitleTexture.dispose();

        stage.dispose();
        super.dispose();
    }

    @Override
    public void update(float delta) {
        stage.act(delta);
    }

    @Override
    public void render() {
        stage.draw();
    }

    @Override
    public float transitionIn(TweenManager tweenManager) {
        // Its y is animated from 740 to the current position over 500, which is also returned as
        // the duration.
        Tween.from(contentGroup, ActorAccessor.POS_Y, 500f)
                .target(960 - 220)
                .start(tweenManager);
        // The returned value matches the tween length so the caller can wait for the slide to end.
        return 500f;
    }

    @Override
    public float transitionOut(TweenManager tweenManager) {
        // Moves out to y = -640 with the same duration it returns.
        Tween.to(contentGroup, ActorAccessor.POS_Y, 500f)
                .target(-960 + 320)
                .start(tweenManager);
        return 500f;
    }

    @Override
    public boolean pause() {
        return true;
    }
}
