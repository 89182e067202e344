/*
 * Applies and then lifts slow-down effects on entities holding a SlowDownAffecter. While the
 * affecter is unfinished, its live time drops by the frame delta and the Steering speed ratio is
 * set to its slow-down ratio each frame. Once finished, the ratio is reset to 1 and the affecter
 * is removed.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;
import com.talvovex.teemo.components.Steering;
import com.talvovex.teemo.components.WeaponAbilities.SlowDownAffecter;

public class SlowDownSystem extends EntityProcessingSystem {

    @Mapper
    private ComponentMapper<SlowDownAffecter> slowDownMapper;

    @Mapper
    private ComponentMapper<Steering> steeringMapper;

    public SlowDownSystem() {
        super(Aspect.getAspectForOne(SlowDownAffecter.class));
    }

    @Override
    protected void process(Entity e) {
        final float delta = world.getDelta();

        SlowDownAffecter affecter = slowDownMapper.getSafe(e);
        if (affecter != null) {
            // The finish check comes before this frame's countdown, so the reset happens on the
            // frame after the live time runs out.
            if (!affecter.isFinish()) {
                affecter.decreaseLiveTime(delta);
                Steering steering = steeringMapper.getSafe(e);
                if (steering != null) {
                    steering.setSpeedRatio(affecter.getSlowDownRatio());
                }
            } else {
                Steering steering = steeringMapper.getSafe(e);
                if (steering != null) {
                    steering.setSpeedRatio(1);
                }
                // The affecter is removed even when the entity has no Steering, so it never stays
                // past its end.
                e.removeComponent(affecter);
            }
        }
    }

}
