/*
 * Steering test scene. Fifty entities start at random points in the 960×640 world and all seek the
 * point being dragged. A right-button release, or any release while the menu key is held, drops an
 * obstacle at the touch point. The Artemis world runs movement, border and steering systems in
 * update, and render runs only the passive debug renderer.
 */
package com.talvovex.teemo.scene;

import com.artemis.Entity;
import com.artemis.World;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.components.Border;
import com.talvovex.teemo.components.Steering;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Velocity;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.U;
import com.talvovex.teemo.battle.BorderSystem;
import com.talvovex.teemo.battle.DebugRenderSystem;
import com.talvovex.teemo.battle.SteeringSystem;
import com.talvovex.teemo.battle.VelocityMoveSystem;

import java.util.LinkedList;

public class SandboxScene extends ExtendedScene {

    private final Vector3 touchVector = new Vector3();

    private OrthographicCamera camera = null;
    private World world = null;
    private LevelShared levelShared = null;
    private DebugRenderSystem renderSystem = null;

    /**
     * Holds the fifty steered entities. Obstacles created on touch-up are not added, so drags
     * never steer them.
     */
    private LinkedList<Entity> entities = new LinkedList<Entity>();

    public SandboxScene() {
        camera = new OrthographicCamera(960, 640);
        camera.position.set(480, 320, 0);

        world = new World();
        levelShared = new LevelShared();
        world.setSystem(new VelocityMoveSystem());
        world.setSystem(new BorderSystem(levelShared));
        world.setSystem(new SteeringSystem(levelShared));
        // Passive, so world.process skips it and render drives the drawing.
        renderSystem = world.setSystem(new DebugRenderSystem(camera), true);
        world.initialize();

        for (int i = 0; i < 50; i++) {
            Entity e = world.createEntity();
            // nextFloat is in [0, 1), so every start position falls inside the 960×640 world.
            e.addComponent(new Transform(Global.rand.nextFloat() * 960, Global.rand.nextFloat() * 640));
            e.addComponent(new Velocity());
            e.addComponent(new Visual());
            // Steering gets a value from 100 up to but excluding 600; a nextFloat of 0.5 gives
            // 350.
            e.addComponent(new Steering(100 + Global.rand.nextFloat() * 500));
            e.addComponent(new Border(U.PLAYER, 15));
            e.addToWorld();
            entities.add(e);
        }
    }

    @Override
    public void render() {
        renderSystem.process();
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        camera.unproject(touchVector.set(screenX, screenY, 0));
        // Every tracked entity is sent to the same world point, each with the same third argument
        // of 10.
        for (Entity e : entities) {
            e.getComponent(Steering.class).seekPostion(touchVector.x, touchVector.y, 10);
        }
        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        camera.unproject(touchVector.set(screenX, screenY, 0));
        // The right mouse button, or the menu key held at the moment of release, selects obstacle
        // placement. Any other release does nothing beyond the unproject.
        if (button == Input.Buttons.RIGHT || Gdx.input.isKeyPressed(Input.Keys.MENU)) {
            Entity e = world.createEntity();
            e.addComponent(new Transform(touchVector.x, touchVector.y));
            e.addComponent(new Border(U.OBSTACLE_BORDER, 300));
            e.addToWorld();
        }
        return true;
    }

    @Override
    public void update(float deltaTime) {
        camera.update();
        world.setDelta(deltaTime);
        world.process();
    }

}
