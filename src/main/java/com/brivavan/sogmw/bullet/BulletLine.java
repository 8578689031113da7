/*
 * Pooled tracer streak. newObject takes a free slot from a static array that doubles when full.
 * set places the tracer at the muzzle and turns its sprite along the flight. logic moves it by the
 * per-tick speed until it is within one step of the aim point, and paint draws it only while it is
 * alive. It never hurts anything: map is only stored and target is ignored.
 */
package com.brivavan.sogmw.bullet;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.sogmw.enemy.BaseEnemy;

import java.util.Arrays;

/**
 * Pooled tracer of a gun shot: a streak that flies from the muzzle to the aim point and vanishes.
 * It only draws (the gun hurts the target itself), so map and target may be null.
 */
public class BulletLine extends BaseBullet {

	private Playerr ani = new Playerr(Sys.spriteRoot + "Bullet", true, true);

	/**
	 * Shared by every tracer; freed slots are reused, and the array grows by doubling, so 32 slots
	 * become 64 when a 33rd tracer is needed.
	 */
	private static BulletLine[] nodes = new BulletLine[32];

	/**
	 * A tracer from (orgx, orgy) to (tox, toy) drawn with Bullet action level (0..2); type is 0.
	 */
	public static BulletLine newObject(PMap map, float orgx, float orgy, float tox, float toy, int level, int type, BaseEnemy target) {
		int i = freeSlot(nodes);
		// freeSlot returning the array length means every slot is busy; doubling keeps index i
		// valid for the new object.
		if (i == nodes.length) {
			nodes = Arrays.copyOf(nodes, i * 2);
		}
		if (nodes[i] == null) {
			nodes[i] = new BulletLine();
		}
		return nodes[i].set(map, orgx, orgy, tox, toy, level);
	}

	public BulletLine set(PMap map, float orgx, float orgy, float tox, float toy, int level) {
		setInUse(true);
		dead = false;
		this.map = map;
		this.x = this.orgx = orgx;
		this.y = this.orgy = orgy;
		this.tox = tox;
		this.toy = toy;
		// Fixed at 40 per tick; logic also uses it as the arrival threshold.
		lineSpeed = 40;
		calcSpeed(orgx, orgy, tox, toy, lineSpeed);
		ani.setAction(level, -1);
		// The rotation comes from the angle that calcSpeed just worked out, so calcSpeed must run
		// first.
		ani.setRotate(-getAngle() + 90);
		return this;
	}

	public void paint(Graphics g, float offx, float offy) {
		if (!dead) {
			ani.paint(g, x + offx, y + offy);
		}
	}

	public void logic() {
		if (!dead) {
			// Within one step of the aim point it stops instead of overshooting: a 100-long flight
			// goes 100, 60, 20 and dies on its third tick.
			if (Tool.getDistance(x, y, tox, toy) <= lineSpeed) {
				dead = true;
			} else {
				x += speed[0];
				y += speed[1];
			}
		}
	}

	void dispose() {
		ani.clear();
		ani = null;
	}

	public static void releasePool() {
		releasePool(nodes);
	}
}
