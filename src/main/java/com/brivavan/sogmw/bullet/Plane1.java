/*
 * Drives a pooled helicopter that wanders between random waypoints. On each leg it turns toward
 * the waypoint, speeds up and then slows down, and fires a stream of bullets near the waypoint.
 * set starts the first leg. logic alternates between turning 5 degrees per tick and flying down a
 * 400-tick timer, then picks the next waypoint. Positions are kept relative to the HUD centre and
 * are shifted by half the HUD size when drawn or when bullets are spawned.
 */
package com.brivavan.sogmw.bullet;

import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.sogmw.MWDefenseCover;

public class Plane1 extends BaseBullet {
	private int luoxuanjiang;
	private float[] speeds;
	
	private int heliStep;
	private int targetAngle;
	private int timeRemain;
	
	public Playerr ani;

	private static Plane1 nodes[] = new Plane1[32];
	private static int currIndex;

	
	public Plane1(float orgx, float orgy, float linespeed) {
		ani = new Playerr(Sys.spriteRoot + "UI_Anim", true, true);
		
		set(orgx, orgy, linespeed);
	}

	public Plane1 set(float orgx, float orgy, float linespeed) {
		this.setInUse(true);
		dead = false;
		this.orgx = orgx;
		this.x = orgx;
		this.orgy = orgy;
		this.y = orgy;
		this.lineSpeed = linespeed;
		this.tox = Tool.getRandomIn(-400, 400);
		this.toy = Tool.getRandomIn(-240, 240);
		speeds = calcSpeed(orgx, orgy, tox, toy, lineSpeed);
		orgx += speeds[0];
		orgy += speeds[1];
		// The first leg starts facing its waypoint; nothing is kept from a former life in the pool.
		targetAngle = this.getAngle();
		timeRemain = 400;
		heliStep = 0;
		ani.setRotate(-this.angle + 90);
		ani.playAction(1, -1);
			
		return this;
	}

	public void paint(Graphics g, float offx, float offy) {
		// The rotor angle advances 25 degrees per paint call, so the spin rate follows the frame
		// rate. Frames 2 and 3 are drawn at opposite angles, and frame 2 is drawn again with
		// filtering on.
		luoxuanjiang = (luoxuanjiang+25)%360;
		ani.paint(g, x + offx+Global.halfHUDW, y + offy+Global.halfHUDH);
		ani.getFrame(2).paintFrame(g, x + offx+Global.halfHUDW, y + offy+Global.halfHUDH, luoxuanjiang, true, 1, 1);
		ani.getFrame(3).paintFrame(g, x + offx+Global.halfHUDW, y + offy+Global.halfHUDH, -luoxuanjiang, true, 1, 1);
		g.setFilter(true);
		ani.getFrame(2).paintFrame(g, x + offx+Global.halfHUDW, y + offy+Global.halfHUDH, luoxuanjiang, true, 1, 1);
		g.setFilter(false);
	}

	public void logic() {
		if (!dead) {
			heliStep++;
			// Speed ramps with the timer t. While t is 200 or more the factor is (400 - t + 50) /
			// 450, which rises from about 0.11 at t 400 to about 0.56 at t 200. Below 200 it is (t
			// + 50) / 450, which falls back to about 0.11 at t 0.
			if(timeRemain<200){
				x += speeds[0] * ((timeRemain +50) / 450.f);
				y += speeds[1] * ((timeRemain +50) / 450.f);
			}
			else{
				x += speeds[0] * ((400-timeRemain +50) / 450.f);
				y += speeds[1] * ((400-timeRemain +50) / 450.f);
			}
			
			// Fires only within 100 units of the waypoint and on timer values divisible by 4.
			// While the heli is turning the timer holds, so the % 4 test gives the same answer on
			// every tick of the turn.
			if ((Tool.getDistance(x, y, tox, toy) < 100)&&timeRemain%4==0) {
				BulletLine m = BulletLine.newObject(map, x + Global.halfHUDW, y + Global.halfHUDH, x+ Global.halfHUDW+speed[0]*100, y+ Global.halfHUDH+speed[1]*100, 0, 0, null);
				MWDefenseCover.addAnimation(m);
			}
			
			if (targetAngle != angle) {
				if (targetAngle > angle + 5) {
					angle += 5;
				} else if (targetAngle < angle - 5) {
					angle -= 5;
				} else {
					angle = targetAngle;
					timeRemain = 400;
				}
				ani.setRotate(-angle + 90);
			} else {
				// Leaving the ±300 by ±200 box ends the leg early, as if the timer had run out.
				// The timer is reset to 400 only when a turn ends by snapping to targetAngle.
				if (timeRemain > 0&&!((x<-300)||(x>300)||(y<-200)||(y>200))) {
					timeRemain--;
				} else {					
					tox = Tool.getRandomIn(-400, 400);
					toy = Tool.getRandomIn(-240, 240);						
					speeds = calcSpeed(x, y, tox, toy, lineSpeed);
					targetAngle = getAngle(speeds[0], speeds[1]);
				}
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

	public static Plane1 newObject(float orgx, float orgy, float linespeed) {
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new Plane1(orgx, orgy, linespeed);
				return nodes[i];
			} else if (!nodes[i].isInUse()) {
				return nodes[i].set(orgx, orgy, linespeed);
			}
		}
		// missile Pool Dobule
		int length = nodes.length * 2;
		System.out.println("Missile Pool Doble List: " + length);
		Plane1[] tmp = new Plane1[length];
		for (int i = 0; i < nodes.length; i++) {
			tmp[i] = nodes[i];
		}
		nodes = tmp;
		return newObject(orgx, orgy, linespeed);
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
