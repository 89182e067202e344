/*
 * Shows a dimmed layer with a centred panel and a message giving the timeout in whole seconds. It
 * counts time in update until the timeout passes, then runs the finish callback once. The
 * constructor builds the stage, then the panel, then the label; the label's centring needs the
 * panel's size, so that order matters.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.specific.UiFactory;

public class PauseScene extends ExtendedScene {
  private Runnable onFinished = null;
  private final float timeoutSeconds;
  private Stage stage = null;
  private Group panel = null;
  private float elapsed = 0f;

  public PauseScene(Runnable onFinished, float timeoutSeconds) {
    this.onFinished = onFinished;
    this.timeoutSeconds = timeoutSeconds;
    initStage();
    initPanel();
    initLabel();
  }

  protected void initStage() {
    stage = new Stage(new ScalingViewport(Scaling.stretch, 960, 640));
    addInputProcessorFirst(stage);
  }

  protected void initPanel() {
    Image blackImage = new Image(ResourceManager.black);
    blackImage.setColor(1, 1, 1, 0.5f);
    stage.addActor(blackImage);

    float w = ResourceManager.pauseBase.getRegionWidth();
    float h = ResourceManager.pauseBase.getRegionHeight();

    panel = new Group();
    panel.setSize(w, h);
    panel.setPosition(960 / 2 - w / 2, 640 / 2 - h / 2);

    Image pauseImage = new Image(ResourceManager.pauseBase);
    panel.addActor(pauseImage);

    stage.addActor(panel);
  }

  @Override
  public boolean back() {
    // Does nothing but return true.
    return true;
  }

  protected void initLabel() {
    // The cast truncates the timeout for display, so 9.7 seconds shows as 9.
    Label label = new Label(
        String.format(S.online_opponent_pause_game, (int) timeoutSeconds),
        UiFactory.getLabelStyle32Nostroke());
    label.setWidth(650);
    label.setAlignment(Align.center);
    label.setWrap(true);
    label.setPosition(
        (panel.getWidth() - label.getWidth()) / 2,
        (panel.getHeight() - label.getHeight()) / 2);
    label.setColor(Color.BLACK);
    panel.addActor(label);
  }

  @Override
  public void render() {
    stage.draw();
  }

  @Override
  public void update(float delta) {
    stage.act(delta);
    elapsed += delta;
    // elapsed keeps growing after the timeout; clearing onFinished is what stops the callback from
    // running again on every later frame. With a 10 s timeout at 60 frames per second, it fires
    // after about 600 frames.
    if (elapsed >= timeoutSeconds && onFinished != null) {
      onFinished.run();
      onFinished = null;
    }
  }

}
