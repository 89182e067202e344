/*
 * Lets an AssetManager load particle effect files synchronously. load resolves the file name and
 * hands its parent directory to ParticleEffect.load as the folder holding the effect's images.
 */
package com.talvovex.teemo.common;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.utils.Array;

public class ParticleEffectLoader
		extends
		SynchronousAssetLoader<ParticleEffect, ParticleEffectLoader.ParticleEffectParameter> {

	/**
	 * Carries no options; it only fills the loader's parameter type.
	 */
	public static class ParticleEffectParameter extends
			AssetLoaderParameters<ParticleEffect> {

	}

	public ParticleEffectLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName,
			FileHandle file, ParticleEffectParameter parameter) {
		// No dependencies are declared, so the images are read by ParticleEffect itself, not
		// queued through the asset manager.
		return null;
	}

	@Override
	public ParticleEffect load(AssetManager assetManager, String fileName,
			FileHandle file, ParticleEffectParameter parameter) {
		ParticleEffect effect = new ParticleEffect();
		FileHandle effectFile = resolve(fileName);
		FileHandle imgDir = effectFile.parent();
		effect.load(effectFile, imgDir);
		return effect;
	}

}
