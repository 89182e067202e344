/*
 * This system controls the battle camera: it pans with drags, zooms with pinch and scroll, and on
 * start glides toward an entity tagged FocusCameraAtBeginning. Gesture callbacks arrive through
 * the TouchGestureDetector from getInputProcessor, which reads startZoom and camera and sets
 * tapPending. Every camera move goes through clampAndMoveCamera, which keeps the view inside the
 * world unless the full-camera debug flags are set. Frame processing runs only while a focus glide
 * is in progress.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.annotations.Mapper;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.components.FocusCameraAtBeginning;
import com.talvovex.teemo.components.Transform;

public class TouchInputSystem extends EntitySystem
        implements GestureDetector.GestureListener {

    /**
     * These zoom bounds are applied to pinch and scroll zoom; the focus glide ends at zoom 1.
     */
    private static final float MAX_ZOOM = 1.5f;
    private static final float MIN_ZOOM = 0.5f;
    private static final float FOCUS_DURATION = 0.3f;

    @Mapper
    private ComponentMapper<Transform> transformMapper;

    private final Vector3 tmpVector = new Vector3();
    OrthographicCamera camera = null;

    private float worldWidth = 0;
    private float worldHeight = 0;
    
    float startZoom = 1f;
    
    private float pinchCenterX = 0;
    private float pinchCenterY = 0;
    
    /**
     * touchDown sets this to true, and pan or zoom clears it; while it is false, the detector's
     * touchUp consumes the release so it is not taken for a tap.
     */
    boolean tapPending = true;

    private float focusStartX = 0;
    private float focusStartY = 0;
    private float focusTargetX = 0;
    private float focusTargetY = 0;
    private float focusStartZoom = 0;
    /**
     * A negative value means no glide is pending, so checkProcessing stays false until an entity
     * is inserted.
     */
    private float focusTimeLeft = -1;    

    @SuppressWarnings("unchecked")
    public TouchInputSystem(OrthographicCamera camera, float worldWidth, float worldHeight) {
        super(Aspect.getAspectForAll(Transform.class, FocusCameraAtBeginning.class));
        this.camera = camera;
        this.worldWidth = worldWidth;
        this.worldHeight = worldHeight;
    }

    private void clampAndMoveCamera(float newX, float newY, float newZoom) {
        if (!Global.DEBUG || !Global.DEBUG_FULL_CAMERA_CONTROLLING) {
            // clamp values
            float range;
            
            // The X margin is 480 scaled by zoom. For example, zoom 1.5 keeps x within [720,
            // worldWidth − 720]. The lower bound is tested first, so it wins if the world is
            // narrower than the view.
            range = 480 * newZoom;
            if (newX < range) newX = range;
            else if (newX > worldWidth - range) newX = worldWidth - range;
    
            // The Y margins are asymmetric: 212·zoom at the bottom and 320·zoom at the top. At
            // zoom 1.5, y is kept in [318, worldHeight − 480].
            range = 212 * newZoom;
            if (newY < range) newY = range;
            else if (newY > worldHeight - 320 * newZoom) newY = worldHeight - 320 * newZoom;
        }

        // move camera
        camera.position.set(newX, newY, 0);
    }

    /**
     * Each call returns a new detector bound to this system as both the listener and the shared
     * state.
     */
    public GestureDetector getInputProcessor() {
        return new TouchGestureDetector(this, this);
    }

    @Override
    protected boolean checkProcessing() {
        return focusTimeLeft > 0f;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        return false;
    }

    @Override
    protected void initialize() {
        camera.zoom = MAX_ZOOM;
        clampAndMoveCamera(camera.position.x, camera.position.y, camera.zoom);
    }

    /**
     * This records the start and target of the glide, then removes the tag component and calls
     * changedInWorld so the entity leaves the aspect and the glide does not retrigger.
     */
    @Override
    protected void inserted(Entity e) {
        Transform transform = transformMapper.get(e);
        focusStartX = camera.position.x;
        focusStartY = camera.position.y;
        focusTargetX = transform.getX();
        focusTargetY = transform.getY();
        focusStartZoom = camera.zoom;
        focusTimeLeft = FOCUS_DURATION;
        e.removeComponent(FocusCameraAtBeginning.class);
        e.changedInWorld();
    }

    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        float newZoom = camera.zoom;
        // The camera moves opposite to the drag, scaled by zoom; y is added because screen y
        // points down.
        clampAndMoveCamera(camera.position.x - deltaX * newZoom, camera.position.y + deltaY * newZoom, newZoom);
        tapPending = false;
        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean pinch(Vector2 initialFirstPointer, Vector2 initialSecondPointer, Vector2 firstPointer, Vector2 secondPointer) {
        return false;
    }

    @Override
    public void pinchStop() {
    }

    @Override
    protected void processEntities(ImmutableBag<Entity> entities) {
        float delta = world.getDelta();
        if (focusTimeLeft > 0) {
            // Clamping to 0 makes the last frame land exactly on the target, after which
            // checkProcessing stops processing. Example: delta 0.1 leaves 0.2, so ratio is 1/3,
            // and zoom goes from 1.5 to 1.333.
            focusTimeLeft -= delta;
            if (focusTimeLeft < 0) {
                focusTimeLeft = 0;
            }
            float ratio = 1 - focusTimeLeft / FOCUS_DURATION;
            camera.zoom = focusStartZoom + (1 - focusStartZoom) * ratio;
            clampAndMoveCamera(
                    focusStartX + (focusTargetX - focusStartX) * ratio, 
                    focusStartY + (focusTargetY - focusStartY) * ratio,
                    camera.zoom);
        }
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        return false;
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        startZoom = camera.zoom;
        // The pinch centre is the world-space midpoint of pointers 0 and 1, computed on every
        // touch-down.
        camera.unproject(tmpVector.set(
                (Gdx.input.getX(0) + Gdx.input.getX(1)) / 2, 
                (Gdx.input.getY(0) + Gdx.input.getY(1)) / 2, 0));
        pinchCenterX = tmpVector.x;
        pinchCenterY = tmpVector.y;
        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        // The new zoom scales the zoom captured at touch-down by the distance ratio. For example,
        // startZoom 1, initial 200 and now 400 gives 0.5, and the result is clamped to [0.5, 1.5].
        camera.zoom = initialDistance / distance * startZoom;
        if (camera.zoom > MAX_ZOOM) camera.zoom = MAX_ZOOM;
        else if (camera.zoom < MIN_ZOOM) camera.zoom = MIN_ZOOM;
        // The camera is recentred on the pinch centre stored by the last touchDown; this includes
        // scroll zoom, which calls here with an initial distance of 1.
        clampAndMoveCamera(pinchCenterX, pinchCenterY, camera.zoom);

        tapPending = false;
        return false;
    }
}
