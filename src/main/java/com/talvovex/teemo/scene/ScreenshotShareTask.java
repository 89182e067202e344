/*
 * Runnable that asks Helper to capture the screen and share it, passing null as the argument.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Helper;

class ScreenshotShareTask implements Runnable {
  final OnlineResultScene owner;

  ScreenshotShareTask(OnlineResultScene owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    Helper.captureScreenAndShare(null);
  }
}
