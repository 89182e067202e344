/*
 * Attaches a list of ScriptCode objects to an entity. Each ScriptCode carries init, update and
 * dispose hooks that receive the component and the entity, plus inited and needRemove flags for
 * whatever drives the hooks.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;
import com.artemis.Entity;

import java.util.LinkedList;

public class Scripting extends Component {
	
	/**
	 * Base class with empty hooks; subclasses override the ones they need.
	 */
	public static class ScriptCode {
		private boolean inited = false;
		private boolean needRemove = false;

		public void dispose(Scripting scripting, Entity entity) {

		}

		public void init(Scripting scripting, Entity entity) {

		}

		public boolean isInited() {
			return inited;
		}

		public boolean isNeedRemove() {
			return needRemove;
		}

		/**
		 * Only raises the flag; the code stays in the list until something else removes it.
		 */
		public void removeSelf() {
			needRemove = true;
		}

		public void setInited(boolean inited) {
			this.inited = inited;
		}

		public void update(Scripting scripting, Entity entity, float delta) {

		}

	}

	private LinkedList<ScriptCode> scriptCodes = new LinkedList<Scripting.ScriptCode>();

	/**
	 * Returns this so several scripts can be added in one chain.
	 */
	public Scripting add(ScriptCode scriptCode) {
		scriptCodes.add(scriptCode);
		return this;
	}

	public LinkedList<ScriptCode> getScriptCodes() {
		return scriptCodes;
	}
}
