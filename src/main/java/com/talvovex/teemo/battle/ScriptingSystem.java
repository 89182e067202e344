/*
 * Runs each entity's list of script codes every frame. A script is initialised lazily on the first
 * pass that sees it, then updated with the world delta. It is disposed and dropped once it asks
 * for removal or its entity is no longer active. Removal of the entity disposes whatever scripts
 * remain.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;
import com.talvovex.teemo.components.Scripting;

import java.util.HashMap;
import java.util.Iterator;

public class ScriptingSystem extends EntityProcessingSystem {

    @Mapper private ComponentMapper<Scripting> scriptingMapper;
    
    /**
     * removed() reads the Scripting component from this map, which is filled in inserted().
     */
    private HashMap<Entity, Scripting> scriptingByEntity = new HashMap<Entity, Scripting>();
    
    public ScriptingSystem() {
        super(Aspect.getAspectForAll(Scripting.class));
    }
    
    @Override
    protected void inserted(Entity e) {
        scriptingByEntity.put(e, scriptingMapper.get(e));
    }

    @Override
    protected void process(Entity e) {
        float deltaSeconds = world.getDelta();

        Scripting scripting = scriptingMapper.get(e);
 
        // An explicit iterator lets finished scripts be dropped with iter.remove() while the list
        // is being walked.
        Iterator<Scripting.ScriptCode> iter = scripting.getScriptCodes().iterator();
        while (iter.hasNext()) {
            Scripting.ScriptCode scriptCode = iter.next();
            if (!scriptCode.isInited()) {
                scriptCode.init(scripting, e);
                scriptCode.setInited(true);
            }
            scriptCode.update(scripting, e, deltaSeconds);
            
            // This is checked after update, so a script that deactivates its entity or flags
            // itself during update is disposed in the same pass.
            if (!e.isActive() || scriptCode.isNeedRemove()) {
                scriptCode.dispose(scripting, e);
                iter.remove();
            }
        }
    }
    
    @Override
    protected void removed(Entity e) {
        Scripting scripting = scriptingByEntity.remove(e);        
        
        // Scripts already dropped in process() are no longer in the list, so each remaining script
        // is disposed once here.
        for (Scripting.ScriptCode scriptCode : scripting.getScriptCodes()) {
            scriptCode.dispose(scripting, e);
        }
    }
}
