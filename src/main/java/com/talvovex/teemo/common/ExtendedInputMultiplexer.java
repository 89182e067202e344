/*
 * Sends each input event to an ordered list of processors, stopping at the first one that returns
 * true and returning false when none handles it. Processors can be moved to a separate disabled
 * list, where they get no events, and moved back later. Re-enabling appends a processor at the
 * end, so it loses its earlier place in the order.
 */
package com.talvovex.teemo.common;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.utils.Array;

public class ExtendedInputMultiplexer implements InputProcessor {

	/**
	 * Dispatch order: index 0 sees every event first and can consume it before the others.
	 */
	private Array<InputProcessor> processors = new Array<InputProcessor>(4);
	/**
	 * Processors parked by disableProcessor; none of the dispatch methods read this list.
	 */
	private Array<InputProcessor> diabledProcessors = new Array<InputProcessor>(1);

	public ExtendedInputMultiplexer () {
	}

	/**
	 * The varargs order becomes the dispatch order.
	 */
	public ExtendedInputMultiplexer (InputProcessor... processors) {
		for (int i = 0; i < processors.length; i++) {
			this.processors.add(processors[i]);
		}
	}

	/**
	 * Inserting shifts later processors back, so index 0 gives top priority.
	 */
	public void addProcessor (int index, InputProcessor processor) {
		processors.insert(index, processor);
	}

	public void addProcessor (InputProcessor processor) {
		processors.add(processor);
	}

	/**
	 * Empties only the active list; the disabled list is left as it is.
	 */
	public void clear () {
		processors.clear();
	}

	/**
	 * Matches by identity (the true flag), so a distinct but equal processor is not removed.
	 */
	public void disableProcessor (InputProcessor processor) {
		processors.removeValue(processor, true);
		diabledProcessors.add(processor);
	}

	/**
	 * The processor is appended last, the lowest priority, wherever it sat before being disabled.
	 */
	public void enableProcessor (InputProcessor processor) {
		diabledProcessors.removeValue(processor, true);
		processors.add(processor);
	}

	/**
	 * With [a, b], if a.keyDown returns true, b never receives that key.
	 */
	public boolean keyDown (int keycode) {
		for (InputProcessor processor : processors) {
			if (processor.keyDown(keycode)) return true;
		}
		return false;
	}

	public boolean keyTyped (char character) {
		for (InputProcessor processor : processors) {
			if (processor.keyTyped(character)) return true;
		}
		return false;
	}

	public boolean keyUp (int keycode) {
		for (InputProcessor processor : processors) {
			if (processor.keyUp(keycode)) return true;
		}
		return false;
	}

	public boolean mouseMoved (int screenX, int screenY) {
		for (InputProcessor processor : processors) {
			if (processor.mouseMoved(screenX, screenY)) return true;
		}
		return false;
	}

	public void removeProcessor (int index) {
		processors.removeIndex(index);
	}

	public void removeProcessor (InputProcessor processor) {
		processors.removeValue(processor, true);
	}

	public boolean scrolled (float amountX, float amountY) {
		for (InputProcessor processor : processors) {
			if (processor.scrolled(amountX, amountY)) return true;
		}
		return false;
	}

	/**
	 * Counts only the processors that receive events.
	 */
	public int size () {
		return processors.size;
	}

	public boolean touchDown (int screenX, int screenY, int pointer, int button) {
		for (InputProcessor processor : processors) {
			if (processor.touchDown(screenX, screenY, pointer, button)) return true;
		}
		return false;
	}

	public boolean touchDragged (int screenX, int screenY, int pointer) {
		for (InputProcessor processor : processors) {
			if (processor.touchDragged(screenX, screenY, pointer)) return true;
		}
		return false;
	}

	public boolean touchUp (int screenX, int screenY, int pointer, int button) {
		for (InputProcessor processor : processors) {
			if (processor.touchUp(screenX, screenY, pointer, button)) return true;
		}
		return false;
	}
}
