/*
 * Debug overlay that draws line shapes for every entity with a Transform, using the world camera's
 * projection. begin() opens the ShapeRenderer batch and end() closes it, so all shapes for a frame
 * go into one batch. Depending on its components, an entity gets a depth marker, its Border
 * circle, its Touchable hit circle in red, and a dot at the target it is steering toward.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.annotations.Mapper;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.talvovex.teemo.components.Border;
import com.talvovex.teemo.components.Steering;
import com.talvovex.teemo.components.Touchable;
import com.talvovex.teemo.components.Transform;

import java.util.LinkedList;

public class DebugRenderSystem extends EntitySystem {

    @Mapper
    private ComponentMapper<Transform> transformMapper;
    @Mapper
    private ComponentMapper<Border> borderMapper;
    @Mapper
    private ComponentMapper<Touchable> touchableMapper;
    @Mapper
    private ComponentMapper<Steering> steeringMapper;
    
    private final Vector2 tmpVector = new Vector2();
    
    private OrthographicCamera camera = null;
    private ShapeRenderer shapeRenderer = null;
    
    private LinkedList<Entity> entities = new LinkedList<Entity>();

    @SuppressWarnings("unchecked")
    public DebugRenderSystem(OrthographicCamera camera) {
        super(Aspect.getAspectForAll(Transform.class));
        this.camera = camera;
    }

    /**
     * This relies on initialize() having created the renderer; the projection is refreshed each
     * frame so the overlay follows camera moves and zoom.
     */
    @Override
    protected void begin() {
        shapeRenderer.setProjectionMatrix(camera.combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
    }

    @Override
    protected boolean checkProcessing() {
        return true;
    }

    @Override
    protected void end() {
        shapeRenderer.end();
    }

    @Override
    protected void initialize() {
        // The renderer is created here rather than in the constructor, so it exists before the
        // first begin().
        shapeRenderer = new ShapeRenderer();
    }

    @Override
    protected void inserted(Entity e) {
        entities.add(e);
    }

    @Override
    protected void processEntities(ImmutableBag<Entity> entities) {
        // This iterates the active entities passed in, which shadow the field of the same name.
        for (int i = 0; i < entities.size(); i++) {
            Entity e = entities.get(i);
            
            Transform transform = transformMapper.get(e);
            Border border = borderMapper.getSafe(e);
            Touchable touchable = touchableMapper.getSafe(e);
            Steering steering = steeringMapper.getSafe(e);

            // For depth-sorted entities, a 40×4 bar centred on x is drawn at height dz − z, plus a
            // green circle of radius 15 at the entity's position; the colour is then reset to
            // white.
            if (transform.isZFollowY()) {
                shapeRenderer.rect(transform.getX() - 20,
                        -transform.getZ() + transform.getDz() - 2, 40, 4);
                shapeRenderer.setColor(Color.GREEN);
                shapeRenderer.circle(transform.getX(), transform.getY(), 15);
                shapeRenderer.setColor(Color.WHITE);
            }
            if (border != null && border.getRadius() > 0) {
                shapeRenderer.circle(transform.getX(), transform.getY(),
                        border.getRadius());
            }
            // The hit circle is offset from the position by the Touchable's dx/dy.
            if (touchable != null && touchable.getRadius() > 0) {
                shapeRenderer.setColor(Color.RED);
                shapeRenderer.circle(transform.getX() + touchable.getDx(),
                        transform.getY() + touchable.getDy(),
                        touchable.getRadius());
                shapeRenderer.setColor(Color.WHITE);
            }
            if (steering != null && steering.isSeeking()) {
                // A live target entity that is not flagged as already at its position is marked at
                // its current Transform; otherwise the stored target coordinates are used.
                if (steering.getTarget() != null &&
                        !steering.isTargetAtPosition() &&
                        steering.getTarget().isActive()) {
                    Entity target = steering.getTarget();
                    Transform tfTarget = transformMapper.get(target); 
                    tmpVector.set(tfTarget.getX(), tfTarget.getY());
                } else {
                    tmpVector.set(steering.getTargetX(), steering.getTargetY());
                }
                shapeRenderer.circle(tmpVector.x, tmpVector.y, 5);
            }
        }
    }
    
    @Override
    protected void removed(Entity e) {
        entities.remove(e);
    }

}
