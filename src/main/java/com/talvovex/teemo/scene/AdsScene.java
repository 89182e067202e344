/*
 * Draws a half-transparent black layer while the platform's floating ad is up. show asks the
 * platform to show the ad and closes the scene at once if that call returns false. Any touch
 * release also closes it, and dispose frees the batch and hides the ad.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.common.ResourceManager;

public class AdsScene extends ExtendedScene {

	public AdsScene() {
		camera = new OrthographicCamera(960f, 640f);
		batch = new SpriteBatch();
		
	}

	@Override
	public boolean back() {
		
		Director.closeChildScene();
		return true;
	}
	
	@Override
	public void dispose() {
		batch.dispose();
		Global.platformSpecific.hideFloatingAds();
	}

	private OrthographicCamera camera = null;
	private SpriteBatch batch = null;

	@Override
	public void render() {
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		
		// Alpha 0.5 lets the scene underneath show through the black layer.
		batch.setColor(1f,1,1,0.5f);
		Helper.drawR(batch, ResourceManager.black, 0, 0);
		
		batch.end();
	}

	@Override
	public void show() {
		if(!Global.platformSpecific.showFloatingAds()) {
			back();
		}
	}

	@Override
	public void update(float delta) {
		camera.update();
	}

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        this.back();
        return true;
    }
}
