/*
 * KryoNet queued listener that hands each event for the wrapped listener to
 * Director.postRunOnUpdateThread, so it runs on the game's update thread rather than the network
 * thread.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Director;
import com.esotericsoftware.kryonet.Listener;

class PostToUpdateListener extends Listener.QueuedListener {
  final BettingScene owner;

  PostToUpdateListener(BettingScene owner, Listener listener) {
    super(listener);
    this.owner = owner;
  }

  @Override
  protected void queue (final Runnable runnable) {
    Director.postRunOnUpdateThread(runnable);
  }

}
