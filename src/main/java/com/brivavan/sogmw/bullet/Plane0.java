/*
 * Flies a pooled sprite in a straight line from its origin to a target point at a fixed step per
 * tick, drops one scattered burst of five explosion animations after a random countdown, and
 * retires when it arrives. newObject hands out instances from a static array, either resetting an
 * idle one through set or growing the array, and releasePool empties the array.
 */
package com.brivavan.sogmw.bullet;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.sogmw.MWDefenseCover;

public class Plane0 extends BaseBullet {
	public int missileHeight = 20;
	private int bombSum;
	private int bombTime;
	private float[] speeds;
	
	public Playerr ani;

	private static Plane0 nodes[] = new Plane0[32];
	private static int currIndex;

	
	public Plane0(float orgx, float orgy, float tox, float toy, float linespeed) {
		ani = new Playerr(Sys.spriteRoot + "UI_Anim", true, true);
		
		set(orgx, orgy, tox, toy, linespeed);
	}

	public Plane0 set(float orgx, float orgy, float tox, float toy, float linespeed) {
		this.setInUse(true);
		dead = false;
		this.orgx = orgx;
		this.x = orgx;
		this.orgy = orgy;
		this.y = orgy;
		this.lineSpeed = linespeed;
		this.tox = tox;
		this.toy = toy;
		// speeds holds the per-tick x and y step toward (tox, toy). logic adds it every tick and
		// never recomputes it, so the path is a fixed straight line.
		speeds = calcSpeed(orgx, orgy, this.tox, this.toy, lineSpeed);
		orgx += speeds[0];
		orgy += speeds[1];
		this.getAngle();
		ani.setRotate(-angle + 90);
		ani.playAction(0, -1);
			
		// This is the countdown in ticks before the burst: 40 plus Tool.getRandom(20). A bombSum
		// of 1 allows exactly one burst per flight.
		bombTime = Tool.getRandom(20) + 40;
		bombSum = 1;
		
		return this;
	}

	public void paint(Graphics g, float offx, float offy) {
		ani.paint(g, x + offx, y + offy);
	}

	public void logic() {
		if (!dead) {
			x += speeds[0];
			y += speeds[1];
			if(bombSum>0){
				if(bombTime<=0){
					bombSum--;
					int s = 20;
					for (int i = 0; i < 5; i++) {
						Animation anim = Animation.newObject(Sys.spriteRoot + "UI_Anim", 4, true, x + Tool.getRandomIn(-s, s), y + Tool.getRandomIn(-s, s));
						anim.setDelay(Tool.getRandom(10));
						MWDefenseCover.addAnimation(anim);
					}
				}else
					bombTime--;
			}
			// Arrival test. The squared distance is truncated to int before the root is taken. For
			// example, dx 3 and dy 4 give 25 and a root of 5, which retires the plane when
			// lineSpeed is above 5.
			if (Tool.sqrt((int)((x-tox)*(x-tox)+(y-toy)*(y-toy))) < lineSpeed) {
				execute();
			}
		}
	}

	public void clear() {
		inUse = false;
	}

	public void execute() {
		dead = true;
		setInUse(false);
	}

	public static Plane0 newObject(float orgx, float orgy, float tox, float toy, float linespeed) {
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new Plane0(orgx, orgy, tox, toy, linespeed);
				return nodes[i];
			} else if (!nodes[i].isInUse()) {
				return nodes[i].set(orgx, orgy, tox, toy, linespeed);
			}
		}
		// missile Pool Dobule
		int length = nodes.length * 2;
		System.out.println("Missile Pool Doble List: " + length);
		Plane0[] tmp = new Plane0[length];
		for (int i = 0; i < nodes.length; i++) {
			tmp[i] = nodes[i];
		}
		nodes = tmp;
		return newObject(orgx, orgy, tox, toy, linespeed);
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
