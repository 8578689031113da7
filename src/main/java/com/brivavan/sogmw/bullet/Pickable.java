/*
 * Dropped reward. logic runs its animation and counts down its 400-tick life, and paint hides it
 * on alternate beats near the end. pick turns a touch within 50 into a PickableHUD carrying the
 * same type and value. Both expiry and picking end with picked set to true.
 */
package com.brivavan.sogmw.bullet;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.sogmw.MWDefenseMapManager;

/**
 * A reward an enemy drops on the map. It lies there for 20 seconds, blinking in the last five,
 * until a touch or a drag over it picks it; a PickableHUD then carries the reward to the HUD.
 */
public class Pickable extends BaseBullet {

	public static final int MONEY = 0, POINTS = 1;

	/** True once picked or expired; the map manager then drops it. */
	public boolean picked;
	/** MONEY or POINTS. */
	public int type;
	public int value;
	/**
	 * 400 ticks of life; the last 100 blink.
	 */
	private int life = 400;
	private Playerr ani = new Playerr(Sys.spriteRoot + "Pickable");

	/**
	 * A drop at world (x, y) worth value money (MONEY) or upgrade points (POINTS); add it to
	 * MWDefenseMapManager.pickable.
	 */
	public Pickable(float x, float y, int type, int value) {
		this.x = x;
		this.y = y;
		this.type = type;
		this.value = value;
		ani.setAction(type, -1);
	}

	public void paint(Graphics g, float offx, float offy) {
		// In the last 100 ticks it shows 4 ticks out of 8: life 96 to 99 shows, 92 to 95 hides.
		if (life > 100 || life % 8 < 4) {
			ani.paint(g, x + offx, y + offy);
		}
	}

	public void logic() {
		ani.playAction();
		// Expiry reuses the picked flag, so an expired drop cannot be picked and pays nothing.
		if (--life <= 0) {
			picked = true;
		}
	}

	/**
	 * Picks the drop when the touch at world (worldX, worldY) is within 50 of it; the reward starts
	 * its flight at the touch's HUD point (hudX, hudY).
	 */
	public void pick(float worldX, float worldY, float hudX, float hudY) {
		// The picked check stops a second touch or drag over the drop from paying twice.
		if (!picked && Tool.getDistance(worldX, worldY, x, y) < 50) {
			picked = true;
			MWDefenseMapManager.pickableHUD.add(new PickableHUD(hudX, hudY, type, value));
		}
	}

	public void clear() {
		ani.clear();
	}
}
