/*
 * Builds a modal shop overlay on its own 960×640 stage: a translucent black image, then a centered
 * panel holding a title, a board, a cancel button and four item tiles, each tile wired to its own
 * purchase task. The constructor loads textures and creates the stage before laying out the panel,
 * because the layout reads texture sizes and adds actors to that stage. The panel slides in and
 * out by tweening its x position, and both transitions report 500 to the caller. The scene owns
 * all six textures and its stage, and frees them in dispose.
 */
package com.talvovex.teemo.scene;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.specific.UiFactory;
import com.talvovex.tween.ActorAccessor;

/**
 * Cash shop panel with four purchasable items, centered over a dimmed background
 */
public class CashShopScene extends ExtendedScene {

    private Texture titleTexture;
    private Texture boardTexture;

    private Texture item1Texture;
    private Texture item2Texture;
    private Texture item3Texture;
    private Texture item4Texture;

    private Stage stage;
    private Group panel;
    /**
     * The initializer value is always replaced by the constructor argument, which
     * isPreventUnderSceneUpdate then reports back.
     */
    private boolean preventUnderSceneUpdate = true;

    public CashShopScene(boolean preventUnderSceneUpdate) {
        this.preventUnderSceneUpdate = preventUnderSceneUpdate;

        // Must run before buildPanel, which reads the board and item texture sizes and adds actors
        // to stage.
        initResources();
        buildPanel();
    }

    protected void initResources() {
        titleTexture = ResourceManager.createTextureSmoth("data/cash_shop/shop_title.png");
        boardTexture = ResourceManager.createTextureSmoth("data/cash_shop/board.png");

        item1Texture = ResourceManager.createTextureSmoth("data/cash_shop/1.png");
        item2Texture = ResourceManager.createTextureSmoth("data/cash_shop/2.png");
        item3Texture = ResourceManager.createTextureSmoth("data/cash_shop/3.png");
        item4Texture = ResourceManager.createTextureSmoth("data/cash_shop/4.png");

        // Stretch scaling maps the fixed 960×640 world onto any screen. Centering the camera at
        // (480, 320) puts the world origin at the bottom-left corner, which the panel layout
        // assumes.
        stage = new Stage(new ScalingViewport(Scaling.stretch, 960, 640));
        stage.getCamera().position.set(480, 320, 0);
        addInputProcessorFirst(stage);

        // Added first so it sits below the panel. The 0.6 alpha lets what lies underneath show
        // through darkened.
        Image image = new Image(ResourceManager.black);
        image.setColor(1, 1, 1, 0.6f);
        stage.addActor(image);
    }

    protected void buildPanel() {
        float panelWidth = boardTexture.getWidth();
        float panelHeight = boardTexture.getHeight();

        panel = new Group();
        panel.setSize(panelWidth, panelHeight);
        // Centers the panel in the 960×640 world. For a board 800 by 500, the position is (480 -
        // 400, 320 - 250) = (80, 70).
        panel.setPosition(960 / 2 - panel.getWidth() / 2, 640 /2 - panelHeight / 2);
        stage.addActor(panel);

        Image title = new Image(titleTexture);
        // Centered horizontally, with its bottom 45 units below the panel top.
        title.setPosition((panelWidth - title.getWidth()) / 2, panelHeight - 45);
        panel.addActor(title);

        
        // The board is added after the title but placed first, so it is drawn beneath it.
        Image board = new Image(boardTexture);
        panel.addActorAt(0, board);
        
        float btnW = ResourceManager.button_note_cancel_down.getRegionWidth();
        float btnH = ResourceManager.button_note_cancel_down.getRegionHeight();
        
        TextButton cancelBtn = UiFactory.createTextButtonClick(btnW, btnH,
        		"", ResourceManager.button_note_cancel_up, ResourceManager.button_note_cancel_down,
        								new PurchaseCancelRunnable(this));
        cancelBtn.setSize(btnW, btnH);
        // Centered horizontally and straddling the panel's bottom edge. With a button 80 high, y =
        // -40 + 12 = -28, so most of it hangs below the board.
        cancelBtn.setPosition(panel.getWidth() / 2 - cancelBtn.getWidth() / 2, - btnH / 2 + 12);
        panel.addActor(cancelBtn);

        // Every tile is sized from the first item texture, so all four tiles take its dimensions.
        int itemW = item1Texture.getWidth();
        int itemH = item1Texture.getWidth();

        Table grItem1 = UiFactory.groupInShop(itemW, itemH, new TextureRegion(item1Texture), new BuyPackOneTask(this));
        grItem1.setSize(itemW, itemH);
        // The four tiles share y = 120 and sit at fixed x offsets of 70, 245, 435 and 615 inside
        // the panel.
        grItem1.setPosition(70, 120);
        panel.addActor(grItem1);

        Table grItem2 = UiFactory.groupInShop(itemW, itemH, new TextureRegion(item2Texture), new BuyPackTwoTask(this));
        grItem2.setSize(itemW, itemH);
        grItem2.setPosition(245, 120);
        panel.addActor(grItem2);

        Table grItem3 = UiFactory.groupInShop(itemW, itemH, new TextureRegion(item3Texture), new BuyPackThreeTask(this));
        grItem3.setSize(itemW, itemH);
        grItem3.setPosition(435, 120);
        panel.addActor(grItem3);

        Table grItem4 = UiFactory.groupInShop(itemW, itemH, new TextureRegion(item4Texture), new BuyPackFourTask(this));
        grItem4.setSize(itemW, itemH);
        grItem4.setPosition(615, 120);
        panel.addActor(grItem4);

    }

    @Override
    public boolean back() {
        // Closes through the Director instead of changing the scene, and returns true, unlike the
        // menu and lobby scenes, which return false.
        Director.closeChildScene();
        return true;
    }

    @Override
    public void dispose() {
        titleTexture.dispose();
        boardTexture.dispose();
        item1Texture.dispose();
        item2Texture.dispose();
        item3Texture.dispose();
        item4Texture.dispose();

        // The textures are freed one by one because the stage is not given them to dispose;
        // super.dispose runs last.
        stage.dispose();

        super.dispose();
    }

    @Override
    public boolean isPreventUnderSceneUpdate() {
        return preventUnderSceneUpdate;
    }

    @Override
    public void render() {
        stage.draw();
    }

    /**
     * Tween.from with target -960 places the panel at x = -960, off the left edge, and animates it
     * back to the centered x that buildPanel set.
     */
    @Override
    public float transitionIn(TweenManager manager) {
        // Slides the panel in from 960 to the left, lasting 500 ms to match the return value.
        Tween.from(panel, ActorAccessor.POS_X, 0.5f * 1000)
                    .target(-960)
                    .start(manager);
        return 500f;
    }

    @Override
    public float transitionOut(TweenManager manager) {
        // Animates the panel's x to 960, the right edge of the 960-wide world, so the panel leaves
        // the view to the right.
        Tween.to(panel, ActorAccessor.POS_X, 0.5f * 1000)
                .target(960)
                .start(manager);
        return 500f;
    }

    @Override
    public void update(float deltaTime) {
        stage.act(deltaTime);
    }

}
