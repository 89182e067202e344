/*
 * Runs a two-peer lockstep game over a kryonet TCP connection. Local commands are stamped with a
 * turn of this peer's parity and sent to the other peer, which queues and echoes them, so both
 * peers execute them once their world reaches that turn. A handshake, started by the peer whose
 * beginTurn is 0, first shares a random seed and each side's upgrades. Received messages are
 * handed to the update thread, where update advances turns in fixed steps. The listener and update
 * share currentTurn, lastTurn, waitingForRespond, nearestFutureTurn and waitForSyncing, which
 * decide when a turn may advance or must wait.
 */
package com.talvovex.teemo.specific;

import com.artemis.World;
import com.badlogic.gdx.Gdx;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.turncommands.HandShakeCommand;
import com.talvovex.teemo.turncommands.TurnCommand;
import com.talvovex.teemo.turncommands.TurnSyncCommand;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class TurnCommandManagerMultiplayer extends TurnCommandManager {
    
    private Connection connection = null;
    private Listener networkListener = null;
    
    /**
     * Receives both players' upgrade lists once the handshake arrives and then starts the game.
     */
    HandShakeCommand.HandShakeDoneRunnable startGame = null;
    /**
     * The parity this peer owns: its commands are always stamped with a turn where turn % 2 equals
     * this value, and only the peer with 0 sends handshakes.
     */
    int beginTurn = 0;
    boolean sameFullUpgrades = false;
    /**
     * The turn being simulated; it increases only after its four world steps have run and its
     * queued commands have executed.
     */
    int currentTurn = 0;
    
    /**
     * The last turn whose four world steps are done; currentTurn greater than lastTurn means the
     * current turn still needs steps.
     */
    private int lastTurn = -1;
    /**
     * Leftover real time not yet spent on a 0.025-second step, carried between frames.
     */
    private float sleepDeltaTime = 0;
    private int inTurnCycle = 0;
    /**
     * A turn to fast-forward to without real-time waiting; -1 until a command or a sync message
     * sets it.
     */
    int nearestFutureTurn = -1;
    /**
     * True while this peer is more than MAX_TURNS_DISTANCE turns ahead of the other, which freezes
     * the simulation.
     */
    boolean waitForSyncing = false;

    private static final float SYNC_TIME          = 1;
    private static final float HAND_SHAKE_DELAY_TIME          = 1;
    private static final int MAX_TURNS_DISTANCE = 10;

    private float syncCurrentDelay  = SYNC_TIME;
    LinkedList<TurnCommand> pendingTurnCommands = new LinkedList<TurnCommand>();
    /**
     * Own commands sent but not yet echoed back; while this is above zero, turns stop advancing
     * once the current one finishes.
     */
    int waitingForRespond = 0;
    boolean handShaked = false;
    
    private float handShakeDelay = 0;
    String playerName = "";
    String otherPlayerName = "";
    
    /**
     * Set only by a real-time world step, never by fast-forwarding.
     */
    private boolean worldProcessed = false;
    
    /**
     * The turn in which the last unforced command was sent, limiting unforced sends to one per
     * turn.
     */
    private int lastSentTurnCommand = -1;
    
    public TurnCommandManagerMultiplayer(int beginTurn, boolean sameFullUpgrades,
            Connection connection,
            World world,
            LevelShared shared,
            LevelValues[] levelValues,
            EntityFactory entityFactory,
            LevelEffectManager levelEffectManager,
            HandShakeCommand.HandShakeDoneRunnable startGame) {
        super(world, shared, levelValues, entityFactory, levelEffectManager);
        this.beginTurn = beginTurn;
        this.sameFullUpgrades = sameFullUpgrades;
        this.connection = connection;
        this.startGame = startGame;
        this.levelShared = shared;
    }
    
    /**
     * Runs and removes every queued command for currentTurn; a queued command for an already
     * passed turn means the peers have diverged, so it throws.
     */
    private void executePendingTurnCommands() {
        Iterator<TurnCommand> iter = pendingTurnCommands.iterator();
        while (iter.hasNext()) {
            TurnCommand turnCommand = iter.next();
            if (turnCommand.getTurn() == this.currentTurn) {
                iter.remove();
                executeTurnCommand(turnCommand);
            } else if (turnCommand.getTurn() < this.currentTurn) {
                throw new Error("Syncing turns error");
            }
        }
    }
    
    @Override
    public void addTurnCommand(TurnCommand turnCommand, boolean force) {
        // Stamps the nearest turn of this peer's parity: with beginTurn 1, currentTurn 4 gives 5
        // and currentTurn 5 gives 5. The command is not executed here; it runs once its echo
        // returns and that turn is reached.
        if (currentTurn % 2 != beginTurn) {
            turnCommand.setTurn(currentTurn + 1);
        } else {
            turnCommand.setTurn(currentTurn);
        }
        // An unforced command is sent only when nothing awaits a reply and none was sent this
        // turn; otherwise it is dropped unless force is true.
        if (waitingForRespond == 0 && lastSentTurnCommand != currentTurn) {
            lastSentTurnCommand = currentTurn;
            waitingForRespond++;
            connection.sendTCP(turnCommand);
        } else {
            if (force) {
                // Force sending even though a response is still pending
                waitingForRespond++;
                connection.sendTCP(turnCommand);
                if (Global.DEBUG) {
                    Gdx.app.log("Turn Command",
                            "Important force sending");
                }
            }
        }

    }
    
    public Listener getNetworkListener() {
        // Built on the first call and reused. The QueuedListener wrapper hands each callback to
        // Director.postRunOnUpdateThread instead of running it on the receiving thread.
        if (networkListener == null) {
            networkListener = new Listener.QueuedListener(new Listener() {
                @Override
                public void received(Connection connection, Object object) {
                    if (object instanceof TurnCommand) {
                        TurnCommand turnCommand = (TurnCommand) object;
                        if (turnCommand instanceof HandShakeCommand) {
                            // A repeated HandShakeCommand is ignored
                            if (!handShaked) {
                                // Handling the first handshake seeds Global.rand with the shared
                                // seed and orders the upgrade lists (local first when this peer
                                // prefers U.PLAYER, the other's first otherwise). It then replies
                                // with the same seed, and the initiating peer handles that reply
                                // the same way, so both peers seed with one value.
                                HandShakeCommand handShakeCommand = (HandShakeCommand) turnCommand;
                                if (!handShaked) {
                                    handShaked = true;
                                    Global.rand.setSeed(handShakeCommand.getRandomSeed());
                                    ArrayList<Integer> playerStarsUpgrades = sameFullUpgrades ?
                                            Global.SAME_FULL_UPGRADES : Config
                                            .getStarsUpgrade();
                                    if (levelShared.getPreferSide() == U.PLAYER) {
                                        startGame.setup(playerStarsUpgrades,
                                                handShakeCommand.getUpgrades());
                                    } else {
                                        startGame.setup(handShakeCommand.getUpgrades(),
                                                playerStarsUpgrades);
                                    }
                                    playerName = Global.multiplayer.getPlayerName();
                                    otherPlayerName = handShakeCommand.getPlayerName();
                                    connection.sendTCP(new HandShakeCommand(handShakeCommand
                                            .getRandomSeed(), playerName, playerStarsUpgrades));
                                    startGame.run();
                                    Global.platformSpecific.analyticsLog("multiplayer_join_successed");
                                }
                            }
                        } else if (turnCommand instanceof TurnSyncCommand) {
                            // We check these two causes
                            if (turnCommand.getTurn() + MAX_TURNS_DISTANCE < currentTurn) {
                                // If we are very ahead of opponent, wait until he can catch up
                                // with us
                                waitForSyncing = true;
                                // Example: at our turn 30, a peer reporting 15 gives 15 + 10 < 30,
                                // so this peer freezes and replies with its own turn.
                                connection.sendTCP(new TurnSyncCommand(currentTurn));
                            } else {
                                // We can run legally, but maybe we should wait some seconds
                                waitForSyncing = false;
                                // Example: at our turn 5, a peer reporting 20 gives 5 + 10 < 20,
                                // so nearestFutureTurn becomes 20 and update fast-forwards to it.
                                if (currentTurn + MAX_TURNS_DISTANCE < turnCommand.getTurn()) {
                                    nearestFutureTurn = turnCommand.getTurn();

                                    connection.sendTCP(new TurnSyncCommand(currentTurn));
                                }
                            }
                        } else {
                            // A pass count still under 2 after incrementing is treated as a first
                            // arrival from the issuing peer, which is bounced back and also queued
                            // here; a count of 2 or more is the echo of this peer's own command.
                            turnCommand.increasePassed();
                            if (turnCommand.getPassed() < 2) {
                                if (turnCommand.getTurn() < currentTurn) {
                                    // We are too late, let make it future command
                                    int asFutureTurn = currentTurn;
                                    // Moves a late command to the next turn of the sender's
                                    // parity: with beginTurn 0 and currentTurn 6, a command for
                                    // turn 5 becomes turn 7, and the echo carries the new turn
                                    // back.
                                    if (currentTurn % 2 == beginTurn) {
                                        // Make it future on oppnent side
                                        asFutureTurn++;
                                    }
                                    turnCommand.setTurn(asFutureTurn);
                                }
                                connection.sendTCP(turnCommand);
                            } else {
                                if (turnCommand.getTurn() >= currentTurn) {
                                    // We can execute this comming turn command
                                    
                                    // Update nearest next turn to easily get into it later
                                    if (currentTurn > nearestFutureTurn) {
                                        // A nearestFutureTurn already behind currentTurn is stale
                                        // and is replaced; otherwise the earlier of the two turns
                                        // is kept, e.g. 12 and 10 give 10.
                                        nearestFutureTurn = turnCommand.getTurn();
                                    } else {
                                        if (turnCommand.getTurn() < nearestFutureTurn) {
                                            nearestFutureTurn = turnCommand.getTurn();
                                        }
                                    }

                                    // The echo settles one outstanding send, so turns can advance
                                    // again once the count reaches zero.
                                    waitingForRespond--;
                                } else {
                                    // An echo for a turn already passed can no longer run at the
                                    // same turn on both peers, so the game stops.
                                    throw new Error("Wrong turn command (turn index) " +
                                            "have been responded to sender");
                                }
                            }
                            
                            pendingTurnCommands.addLast(turnCommand);
                        }
                    }
                }
            }) {
                @Override
                protected void queue(Runnable runnable) {
                    Director.postRunOnUpdateThread(runnable);
                }
            };
        }
        return networkListener;
    }
    
    public String getOtherPlayerName() {
        return otherPlayerName;
    }
    
    public String getPlayerName() {
        return playerName;
    }
    
    @Override
    public boolean isReadyForCheckWinLose() {
        // Win/lose checks wait until the handshake is done, the world has stepped in real time at
        // least once, and the peers are within MAX_TURNS_DISTANCE.
        return handShaked && worldProcessed && !waitForSyncing;
    }
    
    @Override
    public void update(float delta) {
        if (!handShaked) {
            // Waiting for hand shake
            handShakeDelay -= delta;
            // handShakeDelay starts at 0, so the first handshake goes out on the first update and
            // then once per second until a reply arrives.
            if (beginTurn == 0) {
                // We just send HandShakeCommand after some constant amount of times
                if (handShakeDelay <= 0) {
                    handShakeDelay += HAND_SHAKE_DELAY_TIME;
                    long seed = System.currentTimeMillis();
                    playerName = Global.multiplayer.getPlayerName();
                    connection.sendTCP(new HandShakeCommand(seed, playerName, sameFullUpgrades ?
                            Global.SAME_FULL_UPGRADES : Config.getStarsUpgrade()));
                }
            }
        } else {
            // If two of us have shared a hand, we can play together
            if (waitForSyncing) {
                // But we check if we need rest for a while
                Director.showWaitingForOpponent = true;
            } else {
                Director.showWaitingForOpponent = false;
                // If it is right time to send some informations, we do it
                syncCurrentDelay -= delta;
                // Every SYNC_TIME seconds the current turn is reported, letting the other peer
                // detect how far apart the two are.
                if (syncCurrentDelay <= 0) {
                    syncCurrentDelay += SYNC_TIME;
                    connection.sendTCP(new TurnSyncCommand(currentTurn));
                }
                
                // Each turn runs 4 fixed steps of 0.025 seconds
                if (this.currentTurn > this.lastTurn) {
                    // Example: 0.06 seconds of delta runs two steps and carries 0.01 over; a turn
                    // completes after four steps, that is 0.1 seconds of world time.
                    sleepDeltaTime += delta;
                    while (inTurnCycle < 4 &&
                            sleepDeltaTime >= 0.025F) {
                        sleepDeltaTime -= 0.025F;
                        world.setDelta(0.025F);
                        world.process();
                        worldProcessed = true;
                        inTurnCycle++;
                    }
                    if (inTurnCycle == 4) {
                        inTurnCycle = 0;
                        lastTurn = this.currentTurn;
                    }
                }
                
                // If we are no longer waiting for any respones, go very quickly to the
                // nearest future turn we know of
                if (this.currentTurn == this.lastTurn && waitingForRespond == 0) {
                    // Execute current turn commands, and then immediately execute future
                    // turn commands if possible
                    executePendingTurnCommands();
                    // Commands for a turn run after its four world steps, and raising currentTurn
                    // above lastTurn makes the next update step the new turn.
                    this.currentTurn++;
                    
                    // Catching up to nearestFutureTurn steps each intermediate turn within one
                    // frame with no real-time wait, running that turn's commands as it goes.
                    while (this.currentTurn < nearestFutureTurn) {
                        for (int i = 0; i < 4; i++) {
                            world.setDelta(0.025F);
                            world.process();
                        }
                        executePendingTurnCommands();
                        this.currentTurn++;
                    }
                }
            }
        }
    }

}
