/*
 * Pause overlay drawn over a level: a half-transparent black image and a group of buttons on a
 * 960x640 stretched stage. The constructor runs initStage before initButtons, because the button
 * layout reads baseX and the group size that initStage sets. Offline levels get restart and
 * level-select buttons, online levels a quit button. Every level gets resume and the health, music
 * and sound toggles, and share is added everywhere except iOS. show and back send pause and resume
 * over the connection only when it is not the Global.online connection, and the toggle tasks swap
 * images on the three button fields.
 */
package com.talvovex.teemo.scene;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Multiplayer;
import com.talvovex.teemo.common.PlatformSpecific;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.specific.LevelDef;
import com.talvovex.teemo.specific.UiFactory;
import com.esotericsoftware.kryonet.Connection;
import com.talvovex.tween.ActorAccessor;

public class PauseDialogScene extends ExtendedScene {
    /**
     * May be null. Then show and back send nothing and isPreventUnderSceneUpdate returns true;
     * QuitLevelTask also reads it.
     */
    Connection connection = null;
    /**
     * Level being paused; RestartLevelTask reloads it by index and LevelSelectTask checks its
     * index.
     */
    LevelDef level = null;
    private OrthographicCamera camera = null;
    private Stage stage = null;
    private Group buttonGroup = null;
    private Label label = null;
    /**
     * Left edge of the pause base image, in stage units, used as the origin for the button row.
     */
    private int baseX = 0;

    /**
     * Kept as fields so the toggle tasks can clear and replace each button's image in place.
     */
    TextButton musicButton;
    TextButton soundButton;
    TextButton hearthButton;

    /**
     * Picks the button set: true gives a single quit button, false gives restart and level select.
     */
    private boolean isOnline = false;

    public PauseDialogScene(Connection connection, LevelDef level, boolean isOnline) {
        this.connection = connection;
        this.level = level;
        this.isOnline = isOnline;
        initStage();
        initButtons();
    }

    protected void initStage() {
        // Same 960x640 size and 480,320 center as the stage camera; update() calls update on it
        // every frame.
        camera = new OrthographicCamera(960.0F, 640.0F);
        camera.position.set(480.0F, 320.0F, 0);

        // Scaling.stretch maps the 960x640 virtual area onto the whole screen, ignoring aspect
        // ratio, so every layout number below is in these virtual units.
        stage = new Stage(new ScalingViewport(Scaling.stretch, 960.0F,
                640.0F));
        stage.getCamera().position.set(480.0F, 320.0F, 0);

        addInputProcessorFirst(stage);

        Image background = new Image(ResourceManager.black);
        // A white tint with alpha 0.5 keeps the black image's color but makes it half transparent,
        // dimming the scene underneath.
        background.setColor(1.0f, 1.0f, 1.0f, 0.5f);
        stage.addActor(background);

        // All buttons and the base go into this one group so transitionIn can slide them together.
        buttonGroup = new Group();
        buttonGroup.setPosition(0, 0);
        stage.addActor(buttonGroup);

        Image image;
        image = new Image(ResourceManager.pauseBase);
        // Centers the base horizontally on the 960-wide stage; for example, a 600-wide base lands
        // at x 180, and that value becomes baseX.
        image.setPosition(480.0F - image.getWidth() / 2, 0);
        baseX = (int) (image.getX());
        // The group takes the base's size so the layout can use its width and height. The group
        // stays at 0,0, so child positions are stage positions.
        buttonGroup.setSize(image.getWidth(), image.getHeight());
        buttonGroup.addActor(image);
    }

    protected void setMessage(String message) {
        label.setText(message);
    }

    /**
     * Builds the row from left to right: x carries the right edge of each placed button to the
     * next one, and every button except resume sits at y 33.
     */
    protected void initButtons() {
        float x, y;
        float width, height;

        // button: resume
        width = ResourceManager.Button_resume_up.getRegionWidth();
        height = ResourceManager.Button_resume_up.getRegionHeight();
        TextButton tbResume = UiFactory.createTextButtonClick(width, height, "",
                ResourceManager.Button_resume_up,
                ResourceManager.Button_resume_down, new PauseBackTask(this));
        tbResume.setSize(width, height);
        // Resume is centered on the base and raised: y = groupHeight - buttonHeight + 8, so a
        // 300-high base and an 80-high button give y 228.
        x = baseX + buttonGroup.getWidth() / 2 - tbResume.getWidth() / 2;
        y = buttonGroup.getHeight() - tbResume.getHeight() + 8;
        tbResume.setPosition(x, y);
        buttonGroup.addActor(tbResume);

        if (!isOnline) {
            // button: restart
            float extraX = 40;
            width = ResourceManager.Button_restart_up.getRegionWidth();
            height = ResourceManager.Button_restart_up.getRegionHeight();
            TextButton tbRestart = UiFactory.createTextButtonClick(width, height, "",
                    ResourceManager.Button_restart_up,
                    ResourceManager.Button_restart_down,
                    new RestartLevelTask(this));
            tbRestart.setSize(width, height);
            // Restart starts 60 units right of baseX, that is 100 minus extraX 40.
            x = baseX + 100 - extraX;
            y = 33;
            tbRestart.setPosition(x, y);
            buttonGroup.addActor(tbRestart);

            // button: level select
            float quitX = tbRestart.getX() + tbRestart.getWidth();
            width = ResourceManager.Button_levelSelect_up.getRegionWidth();
            height = ResourceManager.Button_levelSelect_up.getRegionHeight();
            TextButton tbQuit = UiFactory.createTextButtonClick(width, height, "",
                    ResourceManager.Button_levelSelect_up,
                    ResourceManager.Button_levelSelect_down,
                    new LevelSelectTask(this));
            tbQuit.setSize(width, height);
            y = 33;
            tbQuit.setPosition(quitX, y);
            buttonGroup.addActor(tbQuit);
            // Hands the right edge of level select to the health button.
            x = tbQuit.getX() + tbQuit.getWidth();
        } else {
            // button: quit
            float extraX = 60;
            width = ResourceManager.button_quit_down.getRegionWidth();
            height = ResourceManager.button_quit_down.getRegionHeight();
            TextButton tbQuit = UiFactory.createTextButtonClick(width, height, "",
                    ResourceManager.button_quit_up,
                    ResourceManager.button_quit_down,
                    new QuitLevelTask(this));
            tbQuit.setSize(width, height);
            // Quit starts 40 units right of baseX, that is 100 minus extraX 60, further left than
            // restart would be.
            x = baseX + 100 - extraX;
            y = 33;
            tbQuit.setPosition(x, y);
            buttonGroup.addActor(tbQuit);
            x = tbQuit.getX() + tbQuit.getWidth();
        }
        // button: hearth
        width = ResourceManager.button_hearth_down.getRegionWidth();
        height = ResourceManager.button_hearth_down.getRegionHeight();
        // The starting image follows the stored setting: up when health is on, down when off;
        // ToggleHealthTask keeps that same pairing.
        hearthButton = UiFactory.createTextButtonImageCenter(width, height, "",
                Config.isEnableHealth() ? ResourceManager.button_hearth_up
                        : ResourceManager.button_hearth_down,
                new ToggleHealthTask(this, width, height));
        hearthButton.setSize(width, height);
        hearthButton.setPosition(x, 33);
        buttonGroup.addActor(hearthButton);

        // button: music
        x = hearthButton.getX() + hearthButton.getWidth();
        width = ResourceManager.button_music_down.getRegionWidth();
        height = ResourceManager.button_music_up.getRegionHeight();
        musicButton = UiFactory.createTextButtonImageCenter(width, height, "",
                Config.isMusicEnable() ? ResourceManager.button_music_up
                        : ResourceManager.button_music_down,
                new ToggleMusicTask(this, width, height));
        musicButton.setSize(width, height);
        musicButton.setPosition(x, 33);
        buttonGroup.addActor(musicButton);

        // button: sound
        x = musicButton.getX() + musicButton.getWidth();
        width = ResourceManager.button_sound_up.getRegionWidth();
        height = ResourceManager.button_sound_up.getRegionHeight();
        soundButton = UiFactory.createTextButtonImageCenter(width, height, "",
                Config.isSoundEnable() ? ResourceManager.button_sound_up
                        : ResourceManager.button_sound_down,
                new ToggleSoundTask(this, width, height));
        soundButton.setSize(width, height);
        soundButton.setPosition(x, 33);
        buttonGroup.addActor(soundButton);

        // button: share
        x = soundButton.getX() + soundButton.getWidth();

        if (Global.platformSpecific.platformType != PlatformSpecific.PlatformType.iOS) {
            width = ResourceManager.button_share_up.getRegionWidth();
            height = ResourceManager.button_share_up.getRegionHeight();
            TextButton tbHeadShot = UiFactory.createTextButtonClick(width, height, "",
                    ResourceManager.button_share_up,
                    ResourceManager.button_share_down,
                    new ShareScreenshotTask(this));
            tbHeadShot.setSize(width, height);
            y = 33;
            tbHeadShot.setPosition(x, y);
            buttonGroup.addActor(tbHeadShot);
        }

    }

    /**
     * Draws the stage through its own viewport camera.
     */
    public void render() {
        stage.draw();
    }

    /**
     * Advances the separate camera and the stage's actions, including the slide-in tween's target
     * group.
     */
    public void update(float delta) {
        camera.update();
        stage.act(delta);
    }

    /**
     * Returns false only when the connection exists and Global.online reports it as its online
     * connection; no connection, no Global.online or a different connection all return true.
     */
    @Override
    public boolean isPreventUnderSceneUpdate() {
        if (connection == null) {
            return true;
        }
        if (Global.online == null) {
            return true;
        }
        if (!Global.online.isOnlineConnection(connection)) {
            return true;
        }
        return false;
    }

    /**
     * Always returns false.
     */
    @Override
    public boolean pause() {
        return false;
    }

    /**
     * MESSAGE_RESUME goes out under the same test show uses for MESSAGE_PAUSE, so each pause is
     * paired with a resume. Then the dialog closes itself as a child scene and returns true.
     */
    @Override
    public boolean back() {
        if (connection != null) {
            if (Global.online == null || !Global.online.isOnlineConnection(connection)) {
                connection.sendTCP(Multiplayer.MESSAGE_RESUME);
            }
        }
        Director.closeChildScene();
        return true;
    }

    /**
     * Sends MESSAGE_PAUSE only for a non-null connection that is not the Global.online one. The
     * floating ads shown here are hidden again in dispose.
     */
    @Override
    public void show() {
        if (connection != null) {
            if (Global.online == null || !Global.online.isOnlineConnection(connection)) {
                connection.sendTCP(Multiplayer.MESSAGE_PAUSE);
            }
        }
        Global.platformSpecific.showFloatingAds();
    }

    /**
     * Disposes the stage and hides the ads that show displayed, before the base class disposes.
     */
    @Override
    public void dispose() {
        stage.dispose();
        Global.platformSpecific.hideFloatingAds();
        super.dispose();
    }

    /**
     * Tween.from starts the group at 0,-300 and moves it to its set position 0,0 over a duration
     * of 500, sliding the buttons up from below. The same 500 is returned as the transition
     * length.
     */
    @Override
    public float transitionIn(TweenManager tweenManager) {
        float delay = 500;
        Tween.from(buttonGroup, ActorAccessor.POS_XY,
                delay).target(0, -300).start(tweenManager);
        return delay;
    }

}
