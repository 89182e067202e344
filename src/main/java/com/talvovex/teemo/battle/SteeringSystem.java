/*
 * Rewrites the velocity of each steering entity every tick so it moves toward its target.
 * steerEntity picks the target point and stops the entity within reach. Otherwise it starts the
 * walk animation and calls avoidObstacles; steerTowards runs only when no obstacle needed
 * avoiding. It also flips the sprite to face the target when AutoFlipX is present. The Vector2
 * fields are scratch space shared by these methods, so their contents do not survive from one call
 * to the next.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.annotations.Mapper;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.math.Vector2;
import com.talvovex.teemo.components.AutoFlipX;
import com.talvovex.teemo.components.Border;
import com.talvovex.teemo.components.Steering;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Velocity;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.specific.LevelShared;

public class SteeringSystem extends EntitySystem {
	/**
	 * Avoidance push and per-tick steering change are both scaled by speedRatio. The look-ahead
	 * distance is speed times SPEED_SCALE_FACTOR, capped at LOOK_AHEAD_MAX.
	 */
	private final static float AVOID_FORCE = 1000;
	private final static float MAX_STEER_CHANGE = 50;
	private final static float SPEED_SCALE_FACTOR = 2;
	private final static float LOOK_AHEAD_MAX = 300;

	@Mapper private ComponentMapper<Steering> steeringMapper;
	@Mapper private ComponentMapper<Transform> transformMapper;
	@Mapper private ComponentMapper<Velocity> velocityMapper;
	@Mapper private ComponentMapper<Border> borderMapper;
	@Mapper private ComponentMapper<AutoFlipX> autoFlipMapper;
	@Mapper private ComponentMapper<Visual> visualMapper;

	private final Vector2 direction = new Vector2();
	private final Vector2 toObstacle = new Vector2();
	private final Vector2 ahead = new Vector2();
	private final Vector2 projection = new Vector2();
	private final Vector2 avoidance = new Vector2();
	private final Vector2 targetPoint = new Vector2();

	private LevelShared level = null;

	@SuppressWarnings("unchecked")
	public SteeringSystem(LevelShared level) {
		super(Aspect.getAspectForAll(Steering.class, Transform.class, Velocity.class, Visual.class));
		this.level = level;
	}

	private void steerTowards(
			Velocity velocity,
			float maxSpeed,
			float speedRatio,
			float thisX,
			float thisY,
			float targetX,
			float targetY) {
		// Desired velocity is the unit vector to the target times maxSpeed*speedRatio, and the
		// change from the current velocity is capped. With speedRatio 1 and velocity (0,0), a
		// desired (100,0) gives a change of length 100, which is capped to 50, so the velocity
		// becomes (50,0).
		direction.set(targetX - thisX, targetY - thisY).nor()
				.scl(maxSpeed * speedRatio);
		direction.sub(velocity.getX(), velocity.getY());
		if (direction.len() > MAX_STEER_CHANGE * speedRatio) {
			direction.nor().scl(MAX_STEER_CHANGE * speedRatio);
		}
		velocity.set(
				velocity.getX() + direction.x,
				velocity.getY() + direction.y);
	}

	private boolean avoidObstacles(
			Velocity velocity,
			float maxSpeed,
			float speedRatio,
			float thisX,
			float thisY,
			float thisRadius,
			float targetX,
			float targetY) {
		int avoidSide = 0;
		boolean needAvoid = false;
		for (Entity each : level.getObstacles()) {
			// Heading comes from the current velocity on every iteration, because an earlier
			// obstacle in this loop may already have changed it.
			float speed = direction.set(velocity.getX(), velocity.getY()).len();
			float dxdy = speed * SPEED_SCALE_FACTOR;
			if (dxdy > LOOK_AHEAD_MAX) dxdy = LOOK_AHEAD_MAX;
			Transform eachTransform = transformMapper.get(each);
			Border eachBorder = borderMapper.get(each);
			direction.nor();
			toObstacle.set(eachTransform.getX(), eachTransform.getY()).sub(
					thisX, thisY);
			float dp = toObstacle.dot(direction);
			if (dp > 0) {
				ahead.set(direction).scl(dxdy + eachBorder.getRadius() / 2);
				projection.set(direction).scl(dp);
				// avoidance holds the perpendicular offset from the heading line to the obstacle
				// centre. The entity is on a collision course when that offset is shorter than the
				// two radii combined. The obstacle counts only if it lies within the look-ahead
				// distance plus half its radius.
				if (avoidance.set(projection).sub(toObstacle).len() < eachBorder
						.getRadius() + thisRadius) {
					if (projection.len() < ahead.len()) {
						avoidance.set(direction).scl(AVOID_FORCE * speedRatio);
						float side;
						// The sign of the cross product picks the turn: -90 degrees when it is
						// positive, +90 otherwise. The first obstacle's side is reused for later
						// ones so their pushes don't oppose each other.
						if (targetPoint
								.set(targetX, targetY)
								.sub(thisX, thisY)
								.crs(toObstacle) > 0) {
							side = -1;
						} else {
							side = 1;
						}
						if (avoidSide != 0) {
							side = avoidSide;
						}
						avoidance.rotate(side * 90);
						// coeff is how far along the look-ahead the obstacle sits. The push is
						// weighted by 1 - coeff, added to the velocity and normalised to full
						// speed, so nearer obstacles bend the path more. With coeff 0.25 and
						// speedRatio 1, a push of 750 is added.
						float coeff = projection.len() / ahead.len();
						avoidance.scl(1 - coeff);
						avoidance
								.add(velocity.getX(), velocity.getY())
								.scl(coeff).nor()
								.scl(maxSpeed * speedRatio);
						velocity.set(avoidance.x, avoidance.y);
						avoidSide = (int) side;
						needAvoid = true;
					}
				}
			}
		}
		return needAvoid;
	}

	@Override
	protected void processEntities(ImmutableBag<Entity> entities) {
		for (int i = 0; i < entities.size(); ++i) {
			Entity each = entities.get(i);
			steerEntity(each);
		}
	}

	protected void steerEntity(Entity each) {
		// Check enable status
		Steering steering = steeringMapper.get(each);
		// Idle or disabled entities stop. With AutoFlipX they keep the facing recorded at the last
		// flip.
		if (!steering.isEnabled() || !steering.isSeeking()) {
			velocityMapper.get(each).set(0, 0);
			AutoFlipX autoFlipX = autoFlipMapper.getSafe(each);
			if (autoFlipX != null) {
				Visual visual = visualMapper.get(each);
				float abs_sx = Math.abs(visual.getScaleX());
				float sx = (autoFlipX.getLastFlip() ? -1 : 1) * abs_sx;
				float sy = visual.getScaleY();
				visual.setScale(sx, sy);
			}
			return;
		}

		// Prepare data
		Transform transform = transformMapper.get(each);
		Velocity velocity = velocityMapper.get(each);
		Visual visual = visualMapper.get(each);
		Visual.Animator animator = visual.animator();

		direction.set(transform.getX(), transform.getY());

		// Calculate target
		Entity targetEntity = steering.getTarget();
		Transform targetTransformComp =
				targetEntity != null ? transformMapper.getSafe(targetEntity)
						: null;
		Border targetBorderComp =
				targetEntity != null ? borderMapper.getSafe(targetEntity)
						: null;
		// Target radius counts only for a target entity that has both a Transform and a Border. A
		// fixed point, or isTargetAtPosition, uses the stored coordinates with radius 0.
		float targetRadius = 0;
		if (targetEntity != null
				&& targetTransformComp != null
				&& targetBorderComp != null) {
			targetRadius = targetBorderComp.getRadius();
		}
		if (targetTransformComp != null
				&& !steering.isTargetAtPosition()) {
			toObstacle.set(targetTransformComp.getX(), targetTransformComp.getY());
		} else {
			toObstacle.set(steering.getTargetX(), steering.getTargetY());
			targetRadius = 0;
		}
		// Copied out because avoidObstacles overwrites toObstacle.
		float targetX = toObstacle.x;
		float targetY = toObstacle.y;

		// Steering
		float thisRadius = borderMapper.get(each).getRadius();
		// direction held the entity's position, so this is the distance to the target. With radius
		// 20 and reach 10, a distance of 30 stops the entity and 31 keeps it moving.
		if (direction.sub(toObstacle).len() <=
				targetRadius + steering.getReachDistance()) {
			steering.setSeeked(true);
			velocity.set(0, 0);
		} else {
			steering.setSeeked(false);
			if (animator != null) {
				if (animator.getCurrentPlayID() != 1) {
					animator.helperPlayWalk(steering.getMaxSpeed());
				}
			}
			if (!avoidObstacles(
					velocity,
					steering.getMaxSpeed(),
					steering.getSpeedRatio(),
					transform.getX(),
					transform.getY(),
					thisRadius,
					targetX,
					targetY)) {
				steerTowards(
						velocity,
						steering.getMaxSpeed(),
						steering.getSpeedRatio(),
						transform.getX(),
						transform.getY(),
						targetX,
						targetY);
			}
		}

		// Flip X if need
		AutoFlipX autoFlipX = autoFlipMapper.getSafe(each);
		if (autoFlipX != null) {
			float dx = targetX - transform.getX();
			float sx = visual.getScaleX();
			float sy = visual.getScaleY();
			float abs_sx = Math.abs(sx);
			// A target to the left gives a negative x scale. lastFlip stores this choice for the
			// idle branch.
			float flip = dx < 0 ? -1 : 1;
			autoFlipX.setLastFlip(flip == -1);
			visual.setScale(abs_sx * flip, sy);
		}
	}

	@Override
	protected boolean checkProcessing() {
		return true;
	}
}
