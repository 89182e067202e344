/*
 * Runs a lucky-wheel mini game as a child scene. A press on the spin button goes to trySpin, which
 * charges 5 gems in pay mode or uses the single free spin. startSpin then rolls a random number,
 * maps it to a prize tier and a wheel angle, and queues a rotation whose last action hands over to
 * SpinResultRunnable. That runnable reads the same tier fields to pay through grantReward, so both
 * places must stay in step. Win and lose images pulse through shrinkActor and growActor until the
 * next spin clears their actions. Pooled particle effects live in activeEffects, are advanced in
 * update and are drawn in render.
 */
package com.talvovex.teemo.scene;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.common.PlatformSpecific;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.specific.UiFactory;

import com.talvovex.tween.ActorAccessor;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

public class LuckyWheelScene extends ExtendedScene {

    private AssetManager assetManager = null;
    private final String atlasPath = "data/minigame.atlas";
    private Stage stage = null;
    /**
     * Final rotation for the current spin in degrees; every branch in startSpin sets at least 208
     * sectors (4,680 degrees), well past the 1,080-degree wind-up, so the wheel keeps turning
     * forward.
     */
    private float targetAngle = 0;
    private int sectorCount = 16;
    /**
     * With 16 sectors each spans 22.5 degrees, and sector k sits at rotation k * 22.5.
     */
    final float sectorAngle = 360.0f / sectorCount;

    int rollResult = 0;             // current outcome

    // === Probability ranges ===
    int prizeMin = 224_750;
    /**
     * Rolls in [prizeMin, prizeMax) win something, and all other rolls lose; with the free-mode
     * values that is 224,750 + 224,750 = 449,500 losing rolls out of 1,000,000.
     */
    int prizeMax = 775_250;

    /**
     * Exclusive upper bound for random.nextInt, so rolls run from 0 to rollRange - 1.
     */
    private int rollRange = 1_000_000;

    /**
     * 1-gem rolls are [prizeMin, tier1End) plus [tier2Start, prizeMax), and 5 gems take [tier1End,
     * tier3Start). Each later band runs from one start to the next (tier3Start 10 gems, tier4Start
     * 20, and so on up to tier10Start for 200), and the last band ends at tier11Start, which
     * equals tier2Start in both modes.
     */
    int tier1End = 474_750;

    int tier2Start = 525_250;

    int tier3Start = 524_750;

    int tier4Start = 525_050;

    int tier5Start = 525_150;

    int tier6Start = 525_200;

    int tier7Start = 525_230;

    int tier8Start = 525_240;

    int tier9Start = 525_245;

    int tier10Start = 525_248;

    int tier11Start = 525_250;

    /**
     * Seeded from the clock, so each scene instance gets a different sequence of rolls and
     * starting angles.
     */
    private Random random = new Random(System.currentTimeMillis());

    // First half: landing angles for a loss; second half: the matching final sectors
    int[] prizeSlots = new int[]{
            258, 261,
            263, 265, 268, 270, 2,
            5, 7, 9, 12, 14
    };

    /**
     * Index into the first half of prizeSlots, picked by startSpin on a loss; SpinResultRunnable
     * adds prizeSlots.length / 2 to reach the matching sector, so index 0 pairs 258 with 2 because
     * 258 mod 16 = 2.
     */
    int slotIndex = 0;
    private int landedSlot = 252;
    /**
     * Only consumed in free mode; starting at 1, it allows one free spin per scene instance.
     */
    private int freeSpinsLeft = 1;
    boolean freePlay = false;

    /**
     * Field initialisers run before the constructor body, so the path is ready when the
     * constructor queues the sound for loading.
     */
    private final String soundPath =
            "data/mini_game_lucky_wheel" +
            ((Global.platformSpecific.platformType == PlatformSpecific.PlatformType.iOS) ? ".mp3" : ".ogg");
    private SpriteBatch batch = null;
    private ParticleEffectPool effectPool = null;
    /**
     * Effects that are currently playing; update returns finished ones to effectPool and render
     * draws the rest.
     */
    private LinkedList<ParticleEffectPool.PooledEffect> activeEffects = new LinkedList<ParticleEffectPool.PooledEffect>();

    private TextureRegion wheelRegion = null;
    private TextureRegion playButtonUp = null;
    private TextureRegion playButtonDown = null;
    private TextureRegion arrowRegion = null;
    private TextureRegion winRegion = null;
    private TextureRegion loseRegion = null;
    private Sound clickSound = null;
    private Texture boardTexture = null;

    /**
     * Holds every widget except the dim backdrop so the transitions slide them together; it starts
     * at y = 640, just above the 640-high view.
     */
    private Group root;

    private Label titleLabel;

    Image wheelImage;
    private Image arrowImage;
    TextButton spinButton;
    private Label gemLabel;

    Image loseImage;
    private Image winImage;
    private Label winLabel;
    private Label rewardLabel;
    TextButton closeButton;

    /**
     * isFreePlay selects the free odds or the pay odds, and title is shown as wrapped text on the
     * board.
     */
    public LuckyWheelScene(boolean isFreePlay, String title) {
        this.assetManager = new AssetManager();
        assetManager.load(atlasPath, TextureAtlas.class);
        assetManager.load(soundPath, Sound.class);
        // Blocks until both assets finish loading, because the regions and the sound are read
        // right below.
        while (!assetManager.update()) {
            // do nothing
        }
        TextureAtlas atlas = assetManager.get(atlasPath);
        ResourceManager.makeAtlasTexturesSmooth(atlas);

        wheelRegion = atlas.findRegion("mini_game_circle");
        playButtonUp = atlas.findRegion("mini_game_button_play0");
        playButtonDown = atlas.findRegion("mini_game_button_play1");
        arrowRegion = atlas.findRegion("mini_game_arrow");
        winRegion = atlas.findRegion("mini_game_win");
        loseRegion = atlas.findRegion("mini_game_lose");
        clickSound = assetManager.get(soundPath);
        boardTexture = new Texture(Gdx.files.internal("data/component/board_server_list.png"));
        boardTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        batch = new SpriteBatch();
        // Pool of the level-up effect, created with room for 1 and keeping at most 2 free effects
        // for reuse.
        effectPool = new ParticleEffectPool(ResourceManager.onlineLevelupEffect, 1, 2);

        freePlay = isFreePlay;
        // Pay mode switches to a 100,000 range with wider rare tiers, so losses drop to 10,000 of
        // 100,000 rolls; for example, a roll of 75,000 falls in [tier3Start, tier4Start) and pays
        // 10 gems.
        if (freePlay == false) {
            rollRange = 100_000;

            prizeMin = 5_000;
            prizeMax = 95_000;

            tier1End = 20_000;

            tier2Start = 80_000;

            tier3Start = 70_000;
            tier4Start = 79_000;
            tier5Start = 79_500;
            tier6Start = 79_800;

            tier7Start = 79_900;
            tier8Start = 79_940;

            tier9Start = 79_970;
            tier10Start = 79_990;

            tier11Start = 80_000;
        }

        // Fixed 960 x 640 virtual space stretched to the screen; all positions below use these
        // units, and the stage receives input before other processors.
        stage = new Stage(new ScalingViewport(Scaling.stretch, 960, 640));
        addInputProcessorFirst(stage);

        Image dimImage = new Image(ResourceManager.black);
        dimImage.getColor().a = 0.7f;
        stage.addActor(dimImage);

        root = new Group();
        root.setPosition(0, 640);
        stage.addActor(root);

        Image boardImage = new Image(boardTexture);
        boardImage.setPosition(360, 95);
        root.addActor(boardImage);

        titleLabel = new Label(title, UiFactory.getLabelStyle20Nostroke());
        titleLabel.setColor(Global.colorWhyFree);
        titleLabel.setPosition(530, 550);
        titleLabel.setWidth(400f);
        titleLabel.setWrap(true);
        root.addActor(titleLabel);

        wheelImage = new Image(wheelRegion);
        wheelImage.setPosition(5, 65);
        // Starts on a random whole sector, from 0 to 15 times 22.5 degrees; the centre origin set
        // next makes every rotation turn about the middle of the wheel.
        wheelImage.setRotation((float)(random.nextInt(sectorCount)) * sectorAngle);
        wheelImage.setOrigin(wheelImage.getWidth() / 2, wheelImage.getHeight() / 2);
        root.addActor(wheelImage);

        arrowImage = new Image(arrowRegion);
        arrowImage.setPosition(234, 365);
        root.addActor(arrowImage);

        spinButton = UiFactory.createTextButtonClick(0, 0, "", playButtonDown, playButtonUp, new SpinRunnable(this));

        spinButton.setPosition(232, 292);
        root.addActor(spinButton);

        Image gemIconImage = new Image(ResourceManager.icon_money);
        gemIconImage.setPosition(10, 570);
        root.addActor(gemIconImage);

        gemLabel = new Label(Config.getGem() + "", UiFactory.getLabelStyle32Nostroke());
        gemLabel.setColor(Color.YELLOW);
        float x = gemIconImage.getX() + gemIconImage.getWidth() + 5;
        // Offsets the label so a 32-unit-high line sits vertically centred against the icon.
        float y = (gemIconImage.getHeight() - 32) / 2;
        gemLabel.setPosition(x, gemIconImage.getY() + y);
        root.addActor(gemLabel);

        Label tipLabel = new Label(S.TIP_MINI_GAME, UiFactory.getLabelStyle20Nostroke());
        tipLabel.setColor(Global.colorTip);
        tipLabel.setPosition(590, 250);
        tipLabel.setWidth(350f);
        tipLabel.setWrap(true);
        root.addActor(tipLabel);

        // Hidden until the first spin finishes, when SpinResultRunnable shows it.
        closeButton = UiFactory.createTextButtonClick(0, 0, "", ResourceManager.button_ok_up, ResourceManager.button_ok_down, new CloseRunnable(this));
        closeButton.setPosition(690, 110);
        closeButton.setVisible(false);
        root.addActor(closeButton);

        loseImage = new Image(loseRegion);
        loseImage.setVisible(false);
        // A centred origin makes the scale pulse shrink toward the middle of the image rather than
        // its corner.
        loseImage.setOrigin(loseImage.getWidth() / 2, loseImage.getHeight() / 2);
        loseImage.setPosition(600, 450);
        root.addActor(loseImage);

        winImage = new Image(winRegion);
        winImage.setVisible(false);
        winImage.setOrigin(winImage.getWidth() / 2, winImage.getHeight() / 2);
        winImage.setPosition(610, 450);
        root.addActor(winImage);

        winLabel = new Label(S.YOU_JUST_WIN, UiFactory.getLabelStyle20Nostroke());
        winLabel.setVisible(false);
        winLabel.setColor(Global.colorYouJustWin);
        winLabel.setPosition(630, 420);
        root.addActor(winLabel);

        rewardLabel = new Label("1", UiFactory.getLabelStyle20Nostroke());
        rewardLabel.setVisible(false);
        rewardLabel.setColor(Color.YELLOW);
        rewardLabel.setPosition(775, 420);
        root.addActor(rewardLabel);
    }

    /**
     * Pay mode needs at least 5 gems, and free mode needs a free spin left, which is used up
     * before the spin starts. A pay player who is short of gems is sent to the purchase scene
     * instead, and a free player with no spins left gets no response.
     */
    final void trySpin() {
        if (Config.getGem() >= 5 && !freePlay) {
            AudioManager.playSound(clickSound);
            startSpin();
        } else if (freePlay && freeSpinsLeft > 0) {
            AudioManager.playSound(clickSound);
            freeSpinsLeft--;
            startSpin();
        } else if (!freePlay && Config.getGem() < 5) {
            Director.setChildScene(Helper.chooseBuyOnline());
        }
    }

    /**
     * An amount of 0 marks a loss: nothing is paid or shown, but the analytics event is still
     * sent, so each finished spin is logged once. A win adds the gems to Config, refreshes the
     * counter, starts a particle burst near the win image and starts its pulse.
     */
    private void grantReward(int amount) {
        if (amount > 0) {
            ParticleEffectPool.PooledEffect effect1 = effectPool.obtain();
            effect1.setPosition(730, 450);
            activeEffects.add(effect1);

            Config.setGem(Config.getGem() + amount);
            gemLabel.setText(Config.getGem() + "");

            winImage.setVisible(true);
            shrinkActor(winImage);

            rewardLabel.setText(amount + " Gem");
            rewardLabel.setVisible(true);
            winLabel.setVisible(true);
        }

        Global.platformSpecific.analyticsLog(
                "minigame", "type", freePlay ? "free" : "pay", "gems", amount);
    }

    /**
     * One half of an endless pulse: scales to 0.9 over 0.5 s, then ScaleUpRunnable calls
     * growActor, which scales back to 1 and calls this method again. The loop ends only when the
     * actor's actions are cleared.
     */
    private void shrinkActor(Actor actor) {
        actor.addAction(Actions.sequence(
                Actions.scaleTo(0.9f, 0.9f, 0.5f),
                Actions.run(new ScaleUpRunnable(this, actor))));
    }

    /**
     * Package-level entry points that let the runnables reach the private methods.
     */
    static void callGrantReward(LuckyWheelScene scene, int amount) {
        scene.grantReward(amount);
    }

    static void callShrinkActor(LuckyWheelScene scene, Actor actor) {
        scene.shrinkActor(actor);
    }

    private void startSpin() {
        if (freePlay == false) {
            // The 5 gems are deducted here, after trySpin has checked the balance.
            Config.setGem(Config.getGem() - 5);
            gemLabel.setText(Config.getGem() + "");
        }

        // Stops pulses left over from the previous result and hides it. The button is disabled so
        // a second press cannot start another spin during the rotation.
        if (loseImage.getActions().size > 0)
            loseImage.clearActions();
        if (winImage.getActions().size > 0)
            winImage.clearActions();
        loseImage.setVisible(false);
        winImage.setVisible(false);
        winLabel.setVisible(false);
        rewardLabel.setVisible(false);
        spinButton.setTouchable(Touchable.disabled);
        if (wheelImage.getActions().size > 0);
        wheelImage.clearActions();

        // Kept on the scene because SpinResultRunnable reads it again to pay the same tier. For
        // example, a free-mode roll of 500,000 lies in [474,750, 524,750), so targetAngle = 22.5 *
        // 219 = 4,927.5, which is 13 turns plus sector 11.
        rollResult = random.nextInt(rollRange);
        // Each target angle is whole turns plus the sector of the rolled reward
        if (rollResult >= prizeMin && rollResult < prizeMax) {
            if ((rollResult >= prizeMin && rollResult < tier1End)
                    || (rollResult >= tier2Start && rollResult < prizeMax)) {
                targetAngle = sectorAngle * 223;
            } else if (rollResult >= tier1End && rollResult < tier3Start) {
                targetAngle = sectorAngle * 219;
            } else if (rollResult >= tier3Start && rollResult < tier4Start) {
                targetAngle = sectorAngle * 208;
            } else if (rollResult >= tier4Start && rollResult < tier5Start) {
                targetAngle = sectorAngle * 216;
            } else if (rollResult >= tier5Start && rollResult < tier6Start) {
                targetAngle = sectorAngle * 211;
            } else if (rollResult >= tier6Start && rollResult < tier7Start) {
                targetAngle = sectorAngle * 214;
            } else if (rollResult >= tier7Start && rollResult < tier8Start) {
                targetAngle = sectorAngle * 221;
            } else if (rollResult >= tier8Start && rollResult < tier9Start) {
                targetAngle = sectorAngle * 209;
            } else if (rollResult >= tier9Start && rollResult < tier10Start) {
                targetAngle = sectorAngle * 212;
            } else if (rollResult >= tier10Start && rollResult < tier11Start) {
                targetAngle = sectorAngle * 218;
            }
        } else {
            // Picks one of the six losing landings; for example, 258 * 22.5 = 5,805 degrees, which
            // is 16 turns plus sector 2.
            slotIndex = random.nextInt(prizeSlots.length / 2);
            landedSlot = prizeSlots[slotIndex];
            targetAngle = sectorAngle * landedSlot;
        }

        // Winds up to 1,080 degrees in 2 s, then eases out to targetAngle over 10 s, and only then
        // runs SpinResultRunnable. The snap to a single-turn angle at the end of each spin keeps
        // the start below 1,080, so the wind-up moves forward.
        wheelImage.addAction(
                Actions.sequence(
                        Actions.rotateTo(360 + 360 * 2, 2, Interpolation.circleIn),
                        Actions.rotateTo(targetAngle, 10, Interpolation.circleOut),
                        Actions.run(new SpinResultRunnable(this))));
    }

    /**
     * Other half of the pulse: scales back to full size over 0.5 s, then ScaleDownRunnable starts
     * the shrink again.
     */
    final void growActor(Actor actor) {
        actor.addAction(Actions.sequence(
                Actions.scaleTo(1f, 1f, 0.5f),
                Actions.run(new ScaleDownRunnable(this, actor))));
    }

    /**
     * Closes this child scene and returns true so the key or button counts as handled.
     */
    @Override
    public boolean back() {
        Director.closeChildScene();
        return true;
    }

    /**
     * Releases the batch, the loaded assets, the board texture, the textures behind the regions
     * and the stage before the base cleanup.
     */
    @Override
    public void dispose() {
        batch.dispose();
        assetManager.dispose();
        boardTexture.dispose();
        arrowRegion.getTexture().dispose();
        playButtonUp.getTexture().dispose();
        playButtonDown.getTexture().dispose();
        wheelRegion.getTexture().dispose();
        winRegion.getTexture().dispose();
        loseRegion.getTexture().dispose();
        stage.dispose();
        super.dispose();
    }

    @Override
    public boolean keyDown(int keycode) {
        // Escape and the platform back key close the scene, and the key is still passed on to the
        // base handler.
        if (keycode == Keys.ESCAPE || keycode == Keys.BACK) {
            back();
        }
        return super.keyDown(keycode);
    }


    @Override
    public void render() {
        stage.draw();

        // Particles are drawn after the stage with the stage camera's matrix, so positions such as
        // 730, 450 are in the same 960 x 640 space and appear on top.
        batch.setProjectionMatrix(stage.getCamera().combined);
        batch.begin();
        for (ParticleEffect effect : activeEffects) {
            effect.draw(batch);
        }
        batch.end();
    }

    @Override
    public void show() {
        // Re-reads the gem count from Config each time the scene is shown.
        gemLabel.setText(Config.getGem() + "");
    }

    @Override
    public float transitionIn(TweenManager tweenManager) {
        // Slides root from 640 down to -30; the returned 500 matches the tween length.
        Tween.to(root, ActorAccessor.POS_Y, 500).target(-30).start(tweenManager);
        return 500;
    }

    @Override
    public float transitionOut(TweenManager tweenManager) {
        // Slides root back up to 640, above the view, over the same 500.
        Tween.to(root, ActorAccessor.POS_Y, 500).target(640).start(tweenManager);
        return 500;
    }

    @Override
    public void update(float deltaTime) {
        stage.act(deltaTime);
        // update and remove particle effects
        Iterator<ParticleEffectPool.PooledEffect> itr = activeEffects.iterator();
        while (itr.hasNext()) {
            ParticleEffectPool.PooledEffect effect = itr.next();
            effect.update(deltaTime);
            if (effect.isComplete()) {
                effect.free();
                itr.remove();
            }
        }
    }
}
