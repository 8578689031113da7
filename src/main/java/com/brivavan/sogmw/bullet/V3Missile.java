/*
 * Runs a two-stage strike at fixed points. A first stage built with lineSpeed 0 plays its launch
 * action once, then spawns a second stage at the target's position. That stage plays action 16
 * once, and its execute applies splash damage, leaves a crater, hits the target, and adds an
 * explosion, screen shake and sound. Neither stage moves, so lineSpeed only selects the stage.
 * Instances come from a static pool that grows by doubling.
 */
package com.brivavan.sogmw.bullet;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.script.ScFuncLib;
import com.brivavan.engine.util.Rectangle;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.sogmw.MWDefenseMap;
import com.brivavan.sogmw.MWDefenseMapManager;
import com.brivavan.sogmw.tower.BaseTurret;

public class V3Missile extends BaseBullet {

	public Playerr ani;

	public float targetOffx;
	public float targetOffy;
	public int r2;
	public BaseTurret target;

	private static V3Missile nodes[] = new V3Missile[32];
	private static int currIndex;

	public V3Missile(PMap map, int type, int r, float orgx, float orgy, float linespeed, float power, BaseTurret target, int team) {
		this.map = map;
		ani = new Playerr(Sys.spriteRoot + "Bullet", true, true);
		set(type, r, orgx, orgy, linespeed, power, target, team);
	}

	public V3Missile set(int actionNo, int r, float orgx, float orgy, float linespeed, float power, BaseTurret target, int team) {
		this.setInUse(true);
		dead = false;
		this.r2 = r * r;
		this.orgx = orgx;
		this.x = orgx;
		this.orgy = orgy;
		this.y = orgy;
		this.power = power;
		this.lineSpeed = linespeed;
		this.target = target;
		this.team = team;

		Rectangle rect = target.anim.getCurrFrame().getRectangle();

		// Random aim offset inside the middle half of the target's current frame. For example, a
		// width of 80 gives getRandom(40) minus 20. For planes the offset is 150 units lower in y.
		targetOffx = Tool.getRandom((int) (rect.width / 2f)) - rect.width / 4f;
		targetOffy = Tool.getRandom((int) (rect.height / 2f)) - rect.height / 4f;

		if (target.isPlane()) {
			targetOffy -= 150;
		}

		ani.setAction(actionNo, 1);
		
		return this;
	}

	public void paint(Graphics g, float offx, float offy) {
		if (!dead) {
			ani.paint(g, x + offx, y + offy);
		}
	}

	public void logic() {
		if (!dead) {
			ani.playAction();

			if (ani.isEnd()) {
				dead = true;
				if(lineSpeed==0){
					// The first stage is only marked dead here and its slot is still in use, so
					// newObject returns a different instance. Tool.sqrt(r2) passes the splash
					// radius on to the second stage.
					V3Missile m = V3Missile.newObject(map, 16, (int) Tool.sqrt(r2), target.x,target.y, 10,power, target, team);
					MWDefenseMapManager.addBullet(m);
				}else execute();
			}
		}
	}

	public void clear() {
		inUse = false;
	}

	public void execute() {
		dead = true;
		setInUse(false);
		if(lineSpeed!=0){
			for (Role role = map.roleList.start; role != null; role = role.next) {
				if (role.isTurret) {
					BaseTurret obj = (BaseTurret) role;
					float er2 = (x - obj.x) * (x - obj.x) + (y - obj.y) * (y - obj.y);
					// walk type 2 hits every walk type
					if (obj.team != this.team && (er2 < r2) && (walkType == obj.getWalkType() || walkType == 2)) {
						obj.setHurtFrom(orgx, orgy);
						// Splash falls off linearly with squared distance and is then halved. For
						// example, with r 100 and a turret 60 away, the result is (10000 - 3600) /
						// 10000 * 0.5 = 0.32 of power.
						obj.hurt(power * (r2-er2) / r2 * 0.5f, 0);
					}
				}
			}
			((MWDefenseMap) map).addDynamicObject(MWDefenseMap.v3crater, (int) x, (int) y);
			
			// The target takes full power here regardless of team or walk type, on top of any
			// splash it received in the loop.
			target.hurt(power, 0);
			MWDefenseMapManager.addAnimation(Animation.newObject(Sys.spriteRoot + "Explo_v3", 0, false, x, y, false));
			ScFuncLib.shock(6,3);
			if (Global.enableSound) {
				SoundPlayer.play(Sys.soundRoot + "explo.ogg");
			}
		}
	}

	public static V3Missile newObject(PMap map, int type, int r, float orgx, float orgy, float linespeed, float power, BaseTurret target, int team) {
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new V3Missile(map, type, r, orgx, orgy, linespeed, power, target, team);
				return nodes[i];
			} else if (!nodes[i].isInUse()) {
				return nodes[i].set(type, r, orgx, orgy, linespeed, power, target, team);
			}
		}
		// missile Pool Dobule
		int length = nodes.length * 2;
		System.out.println("Missile Pool Doble List: " + length);
		V3Missile[] tmp = new V3Missile[length];
		for (int i = 0; i < nodes.length; i++) {
			tmp[i] = nodes[i];
		}
		nodes = tmp;
		return newObject(map, type, r, orgx, orgy, linespeed, power, target, team);
	}

	private void release() {
		ani.clear();
		ani = null;
	}

	public static void releasePool() {
		currIndex = 0;
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] != null) {
				nodes[i].release();
				nodes[i] = null;
			}
		}
	}
}
