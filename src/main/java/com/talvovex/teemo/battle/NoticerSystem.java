/*
 * Shows floating text notices for entities that carry a Noticer. On insert it chains a custom-draw
 * Visual onto the entity's Visual, and on removal it unchains that Visual again. Each frame,
 * process ages the notice lines, spaces stacked lines apart and drops finished ones. NoticeDrawer
 * draws each line rising and fading by its remaining live time.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.components.Noticer;
import com.talvovex.teemo.components.Selection;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.Visual;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

public class NoticerSystem extends EntityProcessingSystem {
	
	@Mapper private ComponentMapper<Side> sideMapper;
	@Mapper private ComponentMapper<Noticer> noticerMapper;
	@Mapper private ComponentMapper<Visual> visualMapper;
	@Mapper private ComponentMapper<Selection> selectionMapper;

	/**
	 * Keyed by entity so that removed can detach the exact Visual chained in inserted. Entries are
	 * dropped on removal.
	 */
	private HashMap<Entity, Visual> visualsByEntity = new HashMap<Entity, Visual>();
	
	public NoticerSystem() {
		super(Aspect.getAspectForAll(Side.class, Noticer.class, Visual.class));
	}
	
	@Override
	protected void inserted(Entity e) {
		Noticer noticer = noticerMapper.get(e);
		Visual vs = visualMapper.get(e);
		Visual customVisual = new Visual(null);
		customVisual.setCustomDraw(new NoticeDrawer(noticer));
		vs.addNextChain(customVisual);
		visualsByEntity.put(e, customVisual);
	}

	@Override
	protected void process(Entity e) {
		float dt = world.getDelta();
		Noticer noticer = noticerMapper.get(e);
		Selection selection = selectionMapper.getSafe(e);
		LinkedList<Noticer.NoticeLine> lines = noticer.getLines();
		boolean isSelected = selection != null ? selection.isSelected() : false;
		// If the newest line starts too close to the previous one, all older lines are aged
		// further so they sit at least MIN_GAP pixels above it. For example, a live time of 2 and
		// a previous line at 1.9 give a gap of 0.1, which is 15 px. The older lines then lose (32
		// - 15) / 150, about 0.113 s.
		if (lines.size() > 1) {
			float liveTime = noticer.getLiveTime();
			Noticer.NoticeLine nl = lines.get(lines.size() - 2);
			float gap = liveTime - nl.getLiveTime();
			if (gap * NoticeDrawer.RISE_SPEED < NoticeDrawer.MIN_GAP) {
				float decrease = (NoticeDrawer.MIN_GAP - gap * NoticeDrawer.RISE_SPEED) / NoticeDrawer.RISE_SPEED;
				for (int i = 0; i < lines.size() - 1; i++) {
					lines.get(i).decreaseLiveTime(decrease);
				}
			}
		}
		Iterator<Noticer.NoticeLine> iter = lines.iterator();
		while (iter.hasNext()) {
			Noticer.NoticeLine nl = iter.next();
			if (nl.isFinish()) {
				// A finished line is kept only if it is the sole line, is set to repeat and the
				// entity is still selected. It then restarts at full live time and may play the
				// selection-not-working sound.
				if (lines.size() == 1 && nl.isRepeat() && isSelected) {
					nl.setLiveTime(noticer.getLiveTime());
					if (nl.isPlaySelectionNotWorking() && selection != null) {
						AudioManager.playSound(ResourceManager.selectionNotWorkingSound);
					}
				} else {
					iter.remove();
				}
			} else {
				nl.decreaseLiveTime(dt);
				// Deselecting clears repeat, so the line is removed once it finishes.
				if (!isSelected)
					nl.setRepeat(false);
			}
		}
	}
	
	@Override
	protected void removed(Entity e) {
		visualMapper.get(e).removeChain(visualsByEntity.remove(e));
	}

	private static class NoticeDrawer implements Visual.VisualCustomDraw {
		
		public static final float RISE_SPEED = 150;
		public static final float MIN_GAP = 32;

		private Noticer noticer = null;
		private Color color = new Color(1f, 1f, 1f, 1f);

		public NoticeDrawer(Noticer noticer) {
			this.noticer = noticer;
		}

		@Override
		public void draw(Visual vs, SpriteBatch spriteBatch, float x, float y) {
			x += noticer.getDx();
			y += noticer.getDy();
			float liveTime = noticer.getLiveTime();
			for (Noticer.NoticeLine nl : noticer.getLines()) {
				// Alpha falls from 1 to 0 as the line's remaining time runs out. Height grows by
				// RISE_SPEED per elapsed second, so a line is 60 px up after 0.4 s.
				color.a = nl.getLiveTime() / liveTime;
				// Life 0 -> dy = total height
				// Life t -> dy = 0
				// rising speed: 150 px/sec
				Helper.drawTextR(spriteBatch, ResourceManager.font32Stroke,
						nl.getMessage(), Helper.SimpleAlign.CENTER, color,
						x, y + (liveTime - nl.getLiveTime()) * RISE_SPEED, 1f, 1f);
			}
		}
		
	}
	
}
