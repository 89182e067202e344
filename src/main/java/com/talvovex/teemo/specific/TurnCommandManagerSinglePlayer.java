/*
 * Runs the game with no network: each command is applied as soon as it is added, and the world
 * steps once per frame with the real frame delta.
 */
package com.talvovex.teemo.specific;

import com.artemis.World;
import com.talvovex.teemo.turncommands.TurnCommand;

public class TurnCommandManagerSinglePlayer extends TurnCommandManager {
    
    public TurnCommandManagerSinglePlayer(World world,
            LevelShared shared,
            LevelValues[] valuess,
            EntityFactory entityFactory,
            LevelEffectManager levelEffectManager) {
        super(world, shared, valuess, entityFactory, levelEffectManager);
    }

    @Override
    public void addTurnCommand(TurnCommand turnCommand, boolean bufferingHint) {
        // The hint is ignored because there is no turn scheduling.
        executeTurnCommand(turnCommand);
    }
    
    @Override
    public boolean isReadyForCheckWinLose() {
        return true;
    }
    
    @Override
    public void update(float delta) {
        world.setDelta(delta);
        world.process();
    }
}
