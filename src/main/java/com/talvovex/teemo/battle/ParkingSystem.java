/*
 * Sends player-side units that have no target to a random point in their assigned parking circle
 * and stops them on arrival. Only entities on U.PLAYER or U.PLAYER_SECOND are tracked. Each frame,
 * BattleData's target and parking flag decide whether to start a seek, end it, or leave parking.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.annotations.Mapper;
import com.artemis.utils.Bag;
import com.artemis.utils.ImmutableBag;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.components.BattleData;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.Steering;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.specific.CircleData;
import com.talvovex.teemo.specific.U;

import java.util.ArrayList;

public class ParkingSystem extends EntitySystem {

	private static final float SEEK_SPEED = 10.0f;
	
	@Mapper private ComponentMapper<Side> sideMapper;
	@Mapper private ComponentMapper<BattleData> battleDataMapper;
	@Mapper private ComponentMapper<Steering> steeringMapper;
	@Mapper private ComponentMapper<Transform> transformMapper;
	@Mapper private ComponentMapper<Visual> visualMapper;

	private ArrayList<CircleData> parkingPlaces = null;
	private Bag<Entity> parkingEntities = new Bag<Entity>();
	
	public ParkingSystem(ArrayList<CircleData> parkingPlaces) {
		super(Aspect.getAspectForAll(Side.class, BattleData.class, Steering.class, Transform.class, Visual.class));
		this.parkingPlaces = parkingPlaces;
		// A null or empty list is rejected here, so parking indices always have a list to read
		// from.
		if (this.parkingPlaces == null || this.parkingPlaces.size() == 0)
			throw new Error("There are no parking places");
	}

	@Override
	protected boolean checkProcessing() {
		return true;
	}

	@Override
	protected void initialize() {
	}

	@Override
	protected void inserted(Entity e) {
		int side = sideMapper.get(e).getSide();
		if (side == U.PLAYER || side == U.PLAYER_SECOND) {
			parkingEntities.add(e);
		}
	}

	@Override
	protected void processEntities(ImmutableBag<Entity> entities) {
		for (int i = 0; i < parkingEntities.size(); i++) {
			Entity e = parkingEntities.get(i);
			BattleData batData = battleDataMapper.get(e);
			Entity targetEntity = batData.getTarget();
			Steering st = steeringMapper.get(e);
			if (targetEntity == null && !batData.isParking()) {
				// Each offset is (rand - 0.5) * 2 * radius, which lies between -radius and radius.
				// For example, radius 40 and rand 0.75 give +20. The point lies in the square
				// bounding the circle.
				CircleData parkingPlace = parkingPlaces.get(batData.getParkingPlaceIndex()); 
				float tx = parkingPlace.ox + (Global.rand.nextFloat() - 0.5f) * 2 * parkingPlace.radius;
				float ty = parkingPlace.oy + parkingPlace.radius * (Global.rand.nextFloat() - 0.5f) * 2;
				st.seekPostion(tx, ty, SEEK_SPEED);
				batData.setParking(true);
			} else if (targetEntity == null && batData.isParking()) {
				// Once the seek has arrived it is cancelled, and idle plays unless animation 0 is
				// already current.
				if (st.isSeeked()) {
					st.cancelSeek();
					if (visualMapper.get(e).animator().getCurrentPlayID() != 0) {
						visualMapper.get(e).animator().helperPlayIdle();
					}
				}
			} else if (targetEntity != null && batData.isParking()) {
				// Clearing the flag when a target appears makes the next targetless frame choose a
				// fresh parking point.
				batData.setParking(false);
			}
		}
	}

	@Override
	protected void removed(Entity e) {
		parkingEntities.remove(e);
	}

}
