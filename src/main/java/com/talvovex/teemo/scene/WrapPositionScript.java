/*
 * Script given to each walking unit in FindMatchScene that keeps the parade looping. Once a unit's
 * x passes 1600, it is moved back by 1600.
 */
package com.talvovex.teemo.scene;

import com.artemis.Entity;
import com.talvovex.teemo.components.Scripting;
import com.talvovex.teemo.components.Transform;

class WrapPositionScript extends Scripting.ScriptCode {

    final FindMatchScene scene;
    private Transform transform = null;

    WrapPositionScript(FindMatchScene scene) {
        this.scene = scene;
    }

    @Override
    public void init(Scripting script, Entity entity) {
        // The Transform is cached once in init; update does nothing if the entity has none.
        transform = entity.getComponent(Transform.class);
    }

    @Override
    public void update(Scripting script, Entity entity, float delta) {
        if (transform != null) {
            // Example: a unit at x 1603 jumps to 3. Units start between -1000 and 500, so they
            // walk in from the left before they ever wrap.
            if (transform.getX() > 1600f) {
                transform.setX(transform.getX() - 1600f);
            }
        }
    }

}
