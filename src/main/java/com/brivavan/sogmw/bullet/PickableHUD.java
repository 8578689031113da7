/*
 * Reward in flight on the HUD. The constructor aims it at the fixed point (60, 20) at 20 per tick.
 * logic animates and moves it, and execute pays it once on arrival. The kaching sound plays when
 * sound is enabled.
 */
package com.brivavan.sogmw.bullet;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.sogmw.MWDefenseCover;
import com.brivavan.sogmw.MWDefenseMapManager;

/**
 * A picked reward flying across the HUD to the money display at the top left; on arrival,
 * execute() pays it.
 */
public class PickableHUD extends BaseBullet {

	public int type;
	public int value;
	private Playerr ani = new Playerr(Sys.spriteRoot + "Pickable");

	/**
	 * A reward of Pickable type (MONEY or POINTS) and value starting at HUD point (x, y).
	 */
	public PickableHUD(float x, float y, int type, int value) {
		this.x = x;
		this.y = y;
		this.type = type;
		this.value = value;
		// Fixed target in HUD coordinates, unlike Pickable's world coordinates.
		tox = 60;
		toy = 20;
		lineSpeed = 20;
		// Worked out once; the target never moves, so the step stays the same for the whole
		// flight.
		calcSpeed(x, y, tox, toy, lineSpeed);
		ani.setAction(type, -1);
	}

	public void paint(Graphics g, float offx, float offy) {
		if (!dead) {
			ani.paint(g, x + offx, y + offy);
		}
	}

	public void logic() {
		if (!dead) {
			ani.playAction();
			// From (260, 20) the distance is 200: after nine steps it is 20, which is within one
			// step, so the reward pays on the tenth tick.
			if (Tool.getDistance(x, y, tox, toy) <= lineSpeed) {
				execute();
			} else {
				x += speed[0];
				y += speed[1];
			}
		}
	}

	/**
	 * Pays the reward once: money through addMoney, or upgrade points to the cover.
	 */
	public void execute() {
		if (!dead) {
			// dead is set before paying so a repeated call pays nothing.
			dead = true;
			if (type == Pickable.MONEY) {
				MWDefenseMapManager.instance.addMoney(value);
			} else {
				MWDefenseCover cover = MWDefenseCover.instance;
				// Any type other than MONEY goes to the cover's point total.
				cover.setPointValue(cover.getPointValue() + value);
			}
			if (Global.enableSound) {
				SoundPlayer.play(Sys.soundRoot + "kaching.ogg");
			}
		}
	}

	public void clear() {
		ani.clear();
	}
}
