/*
 * Draws a pooled one-shot electric arc stretched between an origin and a target point, and damages
 * one turret when its animation finishes. newObject resets or creates an instance, and set fixes
 * the arc's length and angle once. setDelay can hold the arc back; logic counts the delay down,
 * then plays the action once and applies power to target.
 */
package com.brivavan.sogmw.bullet;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Module;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.sogmw.tower.BaseTurret;

public class TeslaArc extends BaseBullet {
	private static TeslaArc[] nodes = new TeslaArc[32];
	private static int currIndex;
	private int reflectRange = 120;
	private int reflectTime;
	private int delay;
	private BaseTurret target;

	private float distance;
	private float laserSize;
	private float laserHeight;
	public float tox;
	public float toy;
	private float scale = 1;
	private float angle;

	private Playerr ani = new Playerr(Sys.spriteRoot + "Bullet", true, true);

	public TeslaArc(PMap map, float orgx, float orgy, float tox, float toy,int actionNo, int reflectTime, float power, BaseTurret target) {
		set(map, orgx, orgy, tox, toy, actionNo, reflectTime, power, target);
	}

	private TeslaArc set(PMap map, float orgx, float orgy, float tox, float toy,int actionNo, int reflectTime, float power, BaseTurret target) {
		this.dead = false;
		this.setInUse(true);
		// A loop count of 1 makes the action play once, so isEnd in logic marks the moment of
		// impact.
		ani.setAction(actionNo, 1);
		Module m = ani.getCurrFrame().modules[0];
		this.laserSize = m.textureRegion.getRegionHeight();
		this.laserHeight = m.textureRegion.getRegionWidth();
		this.map = map;
		this.orgx = orgx;
		this.x = orgx;
		this.orgy = orgy;
		this.y = orgy;
		this.tox = tox;
		this.toy = toy;
		this.reflectTime = reflectTime;
		this.power = power;
		this.target = target;
		// Length and angle are measured only here. Changing tox or toy later moves the midpoint in
		// paint but not the stretch or the rotation.
		distance = (float) Math.sqrt((tox - x) * (tox - x) + (y - toy) * (y - toy));
	    angle = MathUtils.atan2(orgy - toy, orgx - tox) * MathUtils.radiansToDegrees;
	    
	    return this;
	}
	/**
	 * set leaves delay alone. An instance only retires after delay has counted down to 0 or below,
	 * so a reused one starts without delay unless this is called after newObject.
	 */
	public TeslaArc setDelay(int delay){
		this.delay = delay;
		return this;
	}
	public void paint(Graphics g, float offx, float offy) {
		if(delay<=0){
			// Additive blending gives the glow. The standard alpha blend is restored after the
			// loop so that later draws are unaffected.
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
			for (int i = 0; i < ani.getCurrFrame().modules.length; i++) {
	    		Module m = ani.getCurrFrame().modules[i];
	    		float offw = m.textureRegion.getRegionWidth();
	    		float x = (this.x + this.tox)/2.f;
	    		float y = (this.y + this.toy)/2.f;
	    		// Each module is drawn at the midpoint and scaled on both axes by arc length over
	    		// texture width. For example, a 200-unit arc with a 50-pixel texture draws at
	    		// scale 4, so it grows thicker as well as longer.
	    		float scale = distance/offw;
	    		g.draw(m.textureRegion,x-m.halfW, y-m.halfH, m.halfW, m.halfH, m.width, m.height, scale, scale, 180-angle);
	    	}
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		}
	}
	
	public void logic() {
		if (!dead) {
			if (delay > 0) {
				delay--;
			} else {
				ani.playAction();
				if(ani.isEnd()){
					// target is dereferenced here, so it must be non-null. Damage is applied
					// exactly once, on the tick the action ends.
					target.setAttackFrom(from);
					target.setHurtFrom(orgx, orgy);
					target.hurt(power, 0);
					dead = true;
					setInUse(false);
				}
			}
		}
	}

	public void execute() {
	}
	
	public void clear() {
		inUse = false;
	}

	public static TeslaArc newObject(PMap map, float orgx, float orgy, float tox, float toy, int actionNo, int reflectTime, float power, BaseTurret target) {
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new TeslaArc(map, orgx, orgy, tox, toy, actionNo, reflectTime, power, target);
				return nodes[i];
			} else if (!nodes[i].isInUse()) {
				return nodes[i].set(map, orgx, orgy, tox, toy, actionNo, reflectTime, power, target);
			}
		}
		// missile Pool Dobule
		int length = nodes.length * 2;
		TeslaArc[] tmp = new TeslaArc[length];
		for (int i = 0; i < nodes.length; i++) {
			tmp[i] = nodes[i];
		}
		nodes = tmp;
		return newObject(map, orgx, orgy, tox, toy, actionNo, reflectTime, power, target);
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
