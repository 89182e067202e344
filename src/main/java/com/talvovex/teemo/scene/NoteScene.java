/*
 * Shows a modal note over a half-dark backdrop: a centred panel holding a title image, a wrapped
 * message and two buttons. The constructor builds it in a fixed order: the stage first, then the
 * panel, then the content placed relative to the panel, so reordering the protected steps would
 * leave stage or panel null. The right button only closes the scene through NoteOkRunnable. The
 * left button goes through NoteDontShowRunnable, which also sets a Config flag before closing. The
 * panel drops in from above on entry and fades out while moving to y = 0 on exit.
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
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.specific.UiFactory;
import com.talvovex.tween.ActorAccessor;

public class NoteScene extends ExtendedScene {

    /**
     * Created in buildPanel and owned by this scene, so dispose releases it.
     */
    private Texture titleTexture;

    private Stage stage = null;
    private Group panel = null;

    public NoteScene() {
        createStage();
        buildPanel();
        addMessage();
        addButtons();
    }

    protected void createStage() {
        stage = new Stage(new ScalingViewport(Scaling.stretch, 960, 640));
        // Puts the stage ahead of other input processors so the note's buttons receive touches
        // first.
        this.addInputProcessorFirst(stage);
    }

    protected void buildPanel() {
        Image dim = new Image(ResourceManager.black);
        // White tint at half alpha leaves the black image as a 50% dim over the scene behind it.
        dim.setColor(1, 1, 1, 0.5f);
        stage.addActor(dim);

        float panelWidth = ResourceManager.pauseBase.getRegionWidth();
        // The panel takes the size of the pauseBase region and is centred in the 960 x 640 view,
        // for example at x = 480 - w / 2.
        float panelHeight = ResourceManager.pauseBase.getRegionHeight();
        panel = new Group();
        panel.setSize(panelWidth, panelHeight);
        panel.setPosition(
                480 - panelWidth / 2,
                320 - panelHeight / 2);

        titleTexture = ResourceManager.createTextureSmoth("data/component/note_title.png");
        Image pauseImage = new Image(titleTexture);
        // Centred horizontally with its bottom 40 units below the panel top; the base is added
        // afterwards, so it draws over any part of the title that overlaps it.
        pauseImage.setPosition(panel.getWidth() / 2 - pauseImage.getWidth() / 2, panel.getHeight() - 40);
        panel.addActor(pauseImage);

        Image baseImage = new Image(ResourceManager.pauseBase);
        baseImage.setSize(panelWidth, panelHeight);
        panel.addActor(baseImage);

        stage.addActor(panel);
    }

    @Override
    public boolean back() {
        Director.closeChildScene();
        return true;
    }

    protected void addButtons() {
        float buttonWidth, buttonHeight;

        buttonWidth = ResourceManager.button_note_ok_down.getRegionWidth();
        buttonHeight = ResourceManager.button_note_ok_down.getRegionHeight();
        // Each button is sized to its pressed-state region and placed 50 units to one side of the
        // panel centre. With y = -h / 2 + 18, its middle sits 18 units above the panel's bottom
        // edge, so it straddles that edge.
        TextButton acceptButton = UiFactory.createTextButtonClick(buttonWidth, buttonHeight, "",
                ResourceManager.button_note_ok_up, ResourceManager.button_note_ok_down,
                new NoteOkRunnable(this));
        acceptButton.setSize(buttonWidth, buttonHeight);
        acceptButton.setPosition(panel.getWidth() / 2 + 50,
                -acceptButton.getHeight() / 2 + 18);
        panel.addActor(acceptButton);

        buttonWidth = ResourceManager.button_note_dont_down.getRegionWidth();
        buttonHeight = ResourceManager.button_note_dont_down.getRegionHeight();
        TextButton closeGameButton = UiFactory.createTextButtonClick(buttonWidth, buttonHeight, "",
                ResourceManager.button_note_dont_up, ResourceManager.button_note_dont_down,
                new NoteDontShowRunnable(this));
        closeGameButton.setSize(buttonWidth, buttonHeight);
        // Mirrors the right button: its right edge sits 50 units left of centre, leaving a
        // 100-unit gap between the two.
        closeGameButton.setPosition(panel.getWidth() / 2 - (closeGameButton.getWidth() + 50),
                -closeGameButton.getHeight() / 2 + 18);
        panel.addActor(closeGameButton);
    }

    protected void addMessage() {
        Label label = new Label(S.MESSAGE_NOTE_DONTAGAIN, UiFactory.getLabelStyle32Nostroke());
        // Leaves a 60-unit margin on each side of the panel for the wrapped text.
        label.setWidth(panel.getWidth() - 120);
        label.getColor().set(0.47843137f, 0.003921569f, 0.003921569f, 1f);
        label.setWrap(true);
        // centered
        label.setAlignment(Align.center);
        // Centres the label box in the panel, then lifts it 20 units.
        label.setPosition(
                (panel.getWidth() - label.getWidth()) / 2,
                (panel.getHeight() - label.getHeight()) / 2 + 20);
        panel.addActor(label);
    }

    @Override
    public void dispose() {
        titleTexture.dispose();
        stage.dispose();
        super.dispose();
    }

    @Override
    public void render() {
        stage.draw();
    }

    /**
     * Tween.from starts the panel at y = 640 and animates it back to its laid-out position; the
     * returned 500 matches the tween length.
     */
    @Override
    public float transitionIn(TweenManager tweenManager) {
        Tween.
                from(panel, ActorAccessor.POS_Y, 500).
                target(640).
                start(tweenManager);
        return 500;
    }

    @Override
    public float transitionOut(TweenManager tweenManager) {
        // The fade and the move to y = 0 run at the same time over the same 500.
        Tween.
                to(panel, ActorAccessor.ALPHA, 500).
                target(0).
                start(tweenManager);
        Tween.
                to(panel, ActorAccessor.POS_Y, 500).
                target(0).
                start(tweenManager);
        return 500;
    }

    @Override
    public void update(float deltaTime) {
        stage.act(deltaTime);
    }
}
