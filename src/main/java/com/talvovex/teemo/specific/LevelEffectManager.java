/*
 * Plays short particle effects in world space. Each play method takes an effect from one of four
 * pools built from ResourceManager templates, moves it to the point and adds it to an active list.
 * Each frame needs two calls: update advances every active effect and returns finished ones to
 * their pool, and render draws the list with the camera's projection.
 */
package com.talvovex.teemo.specific;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.talvovex.teemo.common.ResourceManager;

import java.util.Iterator;
import java.util.LinkedList;

public class LevelEffectManager {

	private OrthographicCamera camera = null;
	private SpriteBatch batch = null;
	private ParticleEffectPool levelUpPool = null;
	private ParticleEffectPool dustPool = null;
	private ParticleEffectPool thunderPool = null;
	private ParticleEffectPool unitLevelupPool = null;
	private LinkedList<PooledEffect> effects = new LinkedList<ParticleEffectPool.PooledEffect>();

	public LevelEffectManager(OrthographicCamera camera) {
		this.camera = camera;
		batch = new SpriteBatch();

		// The last argument is the most free effects each pool keeps, and obtain still creates a
		// new effect when a pool is empty. The thunder pool can therefore retain up to 100 idle
		// effects, and the others 5.
		levelUpPool = new ParticleEffectPool(ResourceManager.levelUpEffect, 1,
				5);
		dustPool = new ParticleEffectPool(ResourceManager.dustEffect, 1, 5);
		thunderPool = new ParticleEffectPool(ResourceManager.thunderEffect, 1,
				100);
		unitLevelupPool = new ParticleEffectPool(
				ResourceManager.unitLevelupEffect, 1, 5);
	}

	private ParticleEffect add(PooledEffect effect) {
		effects.add(effect);
		return effect;
	}

	/**
	 * Building completion reuses the level-up effect.
	 */
	public ParticleEffect playBuildingDone(float x, float y) {
		return playLevelUp(x, y);
	}

	public ParticleEffect playDust(float x, float y) {
		PooledEffect effect = dustPool.obtain();
		effect.setPosition(x, y);
		return add(effect);
	}

	public ParticleEffect playLevelUp(float x, float y) {
		PooledEffect effect = levelUpPool.obtain();
		effect.setPosition(x, y);
		return add(effect);
	}

	public ParticleEffect playThunder(float x, float y) {
		PooledEffect effect = thunderPool.obtain();
		effect.setPosition(x, y);
		return add(effect);
	}

	public ParticleEffect playUnitLevelUp(float x, float y) {
		PooledEffect effect = unitLevelupPool.obtain();
		effect.setPosition(x, y);
		return add(effect);
	}

	public void render() {
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		for (ParticleEffect pe : effects) {
			pe.draw(batch);
		}
		batch.end();
	}

	/**
	 * Removing through the iterator lets finished effects leave the list during the loop. free
	 * returns each one to its pool, so a ParticleEffect returned by a play method must not be used
	 * after it completes.
	 */
	public void update(float dt) {
		Iterator<PooledEffect> iterator = effects.iterator();
		while (iterator.hasNext()) {
			PooledEffect effect = iterator.next();
			effect.update(dt);
			if (effect.isComplete()) {
				effect.free();
				iterator.remove();
			}
		}
	}

}
