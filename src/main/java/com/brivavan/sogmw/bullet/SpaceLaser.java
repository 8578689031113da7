/*
 * A timed beam that the caller steers with move. Each tick until remainTime runs out, it damages
 * enemy turrets of other teams within 90 units (r2 is 8100). Unlike the pooled bullets, it is
 * built directly, and clear drops its animation for good.
 */
package com.brivavan.sogmw.bullet;

import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.sogmw.MWDefenseMapManager;
import com.brivavan.sogmw.tower.BaseTurret;

public class SpaceLaser extends BaseBullet {

	public Playerr ani;

	public MWDefenseMapManager mm;
	public int remainTime;
	public float r2 = 90f * 90f;
	public boolean cleared = false;

	public SpaceLaser(MWDefenseMapManager mm, String ske, float x, float y, int remainTime, int power) {
		this.mm = mm;
		this.map = mm.map;
		ani = new Playerr(ske, true, true);
		this.x = x;
		this.y = y;
		this.remainTime = remainTime;
		ani.setAction(23, -1);
		walkType = 0;
		this.power = power;
	}

	public void paint(Graphics g, float offx, float offy) {
		ani.paint(g, x + offx, y + offy);
	}

	public void move(float tx, float ty) {
		float[] speed = calcSpeed(x, y, tx, ty, 4);
		float dx = tx - x;
		float dy = ty - y;

		// Each axis stops moving once it is within 4 units, so the beam settles instead of
		// oscillating around the target. For example, dx 10 and dy 2 moves only x.
		if (Math.abs(dx) > 4) {
			x += speed[0];
		}

		if (Math.abs(dy) > 4) {
			y += speed[1];
		}
	}

	public void logic() {
		if (remainTime > 0) {
			remainTime--;
			// On expiry, the manager goes back to NORMAL and the controls are shown again.
			if (remainTime <= 0) {
				dead = true;
				mm.setState(MWDefenseMapManager.NORMAL);
				mm.showControls = true;
			}

			// The sweep still runs on the tick where remainTime reaches 0. Every role flagged
			// isEnemy must be a BaseTurret, or the cast fails.
			for (Role role = map.roleList.start; role != null; role = role.next) {
				if (role.isEnemy) {
					BaseTurret obj = (BaseTurret) role;
					// walk type 2 hits every walk type
					if (obj.team != this.team && ((x - obj.x) * (x - obj.x) + (y - obj.y) * (y - obj.y) < r2) && (walkType == obj.getWalkType() || walkType == 2)) {
						obj.setHurtFrom(x, y);
						addStrikeKills(kill(obj, power, 1) ? 1 : 0);
					}
				}
			}
		}
		ani.playAction();
	}

	public void clear() {
		inUse = false;
		cleared = true;
		ani.clear();
		ani = null;
	}
}
