/*
 * Describes one thing to be produced: its ProductType, owning side, level, position and a
 * string-keyed map of extra Any properties. The public constructors chain into the five-argument
 * one, filling level or position with 0 when omitted. Properties are added with addIfNone, which
 * keeps an existing value, or addReplace, which overwrites it.
 */
package com.talvovex.teemo.specific;

import com.badlogic.gdx.Gdx;
import com.talvovex.teemo.common.Any;
import com.talvovex.teemo.common.Global;

import java.util.HashMap;

public class ProduceDef {

	public ProductType type = ProductType.Error;

	public int side = 0;
	public int level = 0;

	public float x = 0;
	public float y = 0;

	public HashMap<String, Any> properties = new HashMap<String, Any>();
	
	@SuppressWarnings("unused")
	private ProduceDef() {
	}

	public ProduceDef(ProductType type, int side, float x, float y) {
		this(type, side, 0, x, y);
	}
	
	public ProduceDef(ProductType type, int side, int level) {
		this(type, side, level, 0, 0);
	}
	
	public ProduceDef(ProductType type, int side, int level, float x, float y) {
		this.type = type;

		this.side = side;
		this.level = level;

		this.x = x;
		this.y = y;
	}
	
	/**
	 * The first value for a key wins; later addIfNone calls with the same key change nothing.
	 */
	public void addIfNone(String key, int value) {
		if (!properties.containsKey(key)) {
			properties.put(key, new Any(value));
		}
	}
	
	public void addIfNone(String key, Any value) {
		if (!properties.containsKey(key)) {
			properties.put(key, value);
		}
	}
	
	public void addReplace(String key, int value) {
		properties.put(key, new Any(value));
	}
	
	/**
	 * When Global.DEBUG is true, overwriting an existing key logs the old and new values through
	 * Gdx.app.log before the put.
	 */
	public void addReplace(String key, Any value) {
		if (Global.DEBUG) {
			if (properties.containsKey(key)) {
					Gdx.app.log("ProduceDef", String.format(
						"Replaced %s with %s",
						properties.get(key).getString(),
						value.getString()
					));
			}
		}
		properties.put(key, value);
	}

	/**
	 * Returns null for a key that was never added.
	 */
	public Any getProperty(String key) {
		return properties.get(key);
	}
	
	public enum ProductType {
		Error,
		
		// Building
		MainHouse,
		
		SoldierHouse,
		ArcherHouse,
		KnightHouse,
		
		CommonPlace,
		
		GoldMine,
		Tree,
		
		GoldMineBig,
		TreeBig,

		// Creature
		Soldier,
		Archer,
		Knight,

		Sniper, 
		
		Enemy,
		
		Monster,
		
		Decoration
	}

}
