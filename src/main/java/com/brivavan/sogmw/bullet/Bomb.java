/*
 * Pooled falling bomb. newObject takes a slot and set resets all its fields. logic moves it down
 * each tick until it reaches toy, and then execute blasts once, hurting units through splash,
 * leaving a crater, showing an explosion and shaking the screen.
 */
package com.brivavan.sogmw.bullet;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.script.ScFuncLib;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.sogmw.MWDefenseMap;

import java.util.Arrays;

/**
 * Pooled bomb of the carpet bomber. It falls from the plane to the ground below, then blasts every
 * ground unit of the other team within r; its kills count for achievements 21-23.
 */
public class Bomb extends BaseBullet {

	protected Playerr ani = new Playerr(Sys.spriteRoot + "Bullet", true, true);
	protected int r;

	private static Bomb[] nodes = new Bomb[32];

	public Bomb() {
		lineSpeed = 4;
	}

	/**
	 * A bomb falling from (x, y) to (x, toy) that blasts r around with power.
	 */
	public static Bomb newObject(PMap map, float x, float y, float toy, float power, int r, int team) {
		int i = freeSlot(nodes);
		if (i == nodes.length) {
			nodes = Arrays.copyOf(nodes, i * 2);
		}
		if (nodes[i] == null) {
			nodes[i] = new Bomb();
		}
		// Action 17 is the animation every bomb from newObject plays.
		return nodes[i].set(map, x, y, toy, power, r, team, 17);
	}

	public Bomb set(PMap map, float x, float y, float toy, float power, int r, int team, int action) {
		setInUse(true);
		dead = false;
		this.map = map;
		this.x = this.orgx = x;
		this.y = this.orgy = y;
		this.toy = toy;
		this.power = power;
		this.r = r;
		this.team = team;
		ani.setAction(action, -1);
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
			// The bomb falls straight down at 4 pixels a tick while x stays fixed.
			y += lineSpeed;
			if (y >= toy) {
				execute();
			}
		}
	}

	public void execute() {
		// The dead guard makes the blast happen only once, whether logic or an outside execute
		// reaches it first.
		if (!dead) {
			dead = true;
			// y snaps to toy, so the blast and the crater land on the ground row even when the
			// last step overshot it.
			y = toy;
			blast();
			ScFuncLib.shock(6, 3);
		}
	}

	protected void blast() {
		addStrikeKills(splash(r, power, 1));
		((MWDefenseMap) map).addDynamicObject(MWDefenseMap.bombcrater, (int) x, (int) y);
		explode("Explo_v3", x, y, "bomb_explo.ogg");
	}

	void dispose() {
		ani.clear();
		// After dispose the instance has no animation; releasePool nulls its slot right
		// afterwards.
		ani = null;
	}

	public static void releasePool() {
		releasePool(nodes);
	}
}
