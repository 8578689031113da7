/*
 * Carpet-bombing strike that is not pooled. The constructor sets a fixed step toward (tox, toy)
 * and spaces the drop points evenly. logic moves the planes and hands bombs to
 * MWDefenseMapManager.addBullet as x passes each drop point.
 */
package com.brivavan.sogmw.bullet;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.sogmw.MWDefenseMapManager;

/**
 * The carpet-bombing strike, an over-sky object: three bombers (Bomber action 0) cross the map from
 * (orgx, orgy) to (tox, toy), dropping bombSum bombs evenly over the map's width onto the row two
 * tiles below their flight line, and end past the map's edge.
 */
public class Bomber extends BaseBullet {

	public Playerr ani;
	protected int bombSum;
	protected int r;
	protected float nextDrop;
	private float dropStep;

	public Bomber(Playerr ani, PMap map, int team, float orgx, float orgy, float tox, float toy, int bombSum, float power, int r) {
		this.ani = ani;
		this.map = map;
		this.team = team;
		this.x = this.orgx = orgx;
		this.y = this.orgy = orgy;
		this.tox = tox;
		this.toy = toy;
		this.bombSum = bombSum;
		this.power = power;
		this.r = r;
		lineSpeed = 12;
		calcSpeed(orgx, orgy, tox, toy, lineSpeed);
		// With a map 960 wide and 12 bombs, dropStep is 80, so bombs drop at x 40, 120, 200 and so
		// on.
		dropStep = map.mapRealWidth / (float) bombSum;
		nextDrop = dropStep / 2;
		ani.playAction(0, -1);
	}

	public void paint(Graphics g, float offx, float offy) {
		g.setColor(0, 0, 0, 0.5f);
		// A half-black shadow copy is drawn 45 pixels lower first, then the planes in full color
		// over it.
		ani.paint(g, x + offx, y + offy + 45);
		g.setColor(1, 1, 1, 1);
		ani.paint(g, x + offx, y + offy);
	}

	public void logic() {
		ani.playAction();
		x += speed[0];
		y += speed[1];
		// A while loop, so several bombs can drop in one tick when a step passes more than one
		// drop point.
		while (bombSum > 0 && x >= nextDrop) {
			bombSum--;
			nextDrop += dropStep;
			// The offset uses integer arithmetic, so with tileWH 40 the bomb falls 100 pixels
			// below the planes.
			MWDefenseMapManager.addBullet(bomb(y + PMap.tileWH * 5 / 2));
			if (Global.enableSound) {
				SoundPlayer.play(Sys.soundRoot + "bomb_drop.ogg");
			}
		}
		// The strike ends on x alone; y is never tested.
		if (x >= tox) {
			dead = true;
		}
	}

	/**
	 * A bomb dropped here that falls to groundY.
	 */
	protected Bomb bomb(float groundY) {
		return Bomb.newObject(map, x, y, groundY, power, r, team);
	}

	/**
	 * Only releases the animation; inUse is not touched here.
	 */
	public void clear() {
		ani.clear();
	}
}
