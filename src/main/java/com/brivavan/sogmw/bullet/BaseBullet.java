/*
 * Common state and helpers for pooled shots and strikes. Subclasses move in logic, paint in paint
 * and resolve in execute by setting dead. Damage goes through hit or splash, then kill, and strike
 * kills are added to the static strikeKilled total by addStrikeKills. Each subclass keeps its own
 * static array and uses freeSlot to find a slot and releasePool to empty it.
 */
package com.brivavan.sogmw.bullet;

import com.badlogic.gdx.math.MathUtils;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.sogmw.MWDefenseMapManager;
import com.brivavan.sogmw.tower.BaseTurret;

/**
 * Base of every shot, effect, air strike and pickup. Not a Role: the map manager steps and paints
 * its lists (bullets, animation, overSky, pickable, pickableHUD). A pooled instance is taken with
 * inUse and handed back by clear(), which stepBullets calls once the object is dead.
 */
public abstract class BaseBullet {
	/**
	 * Units destroyed by the carpet bomber and the space laser over every game (achievements 21-23).
	 * The cover stores and loads it with the user record.
	 */
	public static int strikeKilled;

	/**
	 * Set when the object is resolved; execute sets it, and subclasses may set it in logic.
	 */
	public boolean dead;
	public boolean inUse;
	public boolean inArray;
	public float x, y, orgx, orgy, tox, toy;
	public float lineSpeed;
	/** Step per tick on each axis, filled by calcSpeed. */
	public float[] speed = new float[2];
	/** Heading in degrees, 0 east and 90 north on screen. */
	public int angle;
	public PMap map;
	public float power;
	public int team;
	/** 0 hits ground units, 1 flying ones, 2 every kind. */
	public int walkType;
	public BaseTurret from;

	public void setInUse(boolean inUse) {
		this.inUse = inUse;
	}

	public boolean isInUse() {
		return inUse;
	}

	/**
	 * Fills speed with the step of length speed from (x, y) toward (tx, ty), and returns it.
	 */
	public float[] calcSpeed(float x, float y, float tx, float ty, float speed) {
		// From (0, 0) toward (3, 4) at speed 10, d is 5 and the step becomes (6, 8). A zero
		// distance gives a zero step instead of a division by zero.
		float d = (float) Math.sqrt((tx - x) * (tx - x) + (ty - y) * (ty - y));
		this.speed[0] = d == 0 ? 0 : (tx - x) * speed / d;
		this.speed[1] = d == 0 ? 0 : (ty - y) * speed / d;
		return this.speed;
	}

	/**
	 * Sets angle from the current step.
	 */
	public int getAngle() {
		return angle = getAngle(speed[0], speed[1]);
	}

	/**
	 * Heading of a step in degrees (0..359), 0 east and 90 north; y grows down.
	 */
	public int getAngle(float dx, float dy) {
		// dy is negated because screen y grows downward. Adding 360 before the modulo maps
		// negative angles into range, so a straight-down step (0, 1) gives -90 and then 270.
		return ((int) (MathUtils.atan2(-dy, dx) * MathUtils.radiansToDegrees) + 360) % 360;
	}

	public abstract void paint(Graphics g, float offx, float offy);

	public abstract void logic();

	public void clear() {
		inUse = false;
	}

	/**
	 * Resolves the object at once (MWDefenseMapManager.save executes the bullets in flight).
	 */
	public void execute() {
		dead = true;
	}

	/**
	 * Hurts t on behalf of from, and tells whether this hurt took its last hp.
	 */
	protected boolean hit(BaseTurret t, float power, int hurtType) {
		// The attacker and the origin are recorded before the hurt is applied.
		t.setAttackFrom(from);
		t.setHurtFrom(orgx, orgy);
		return kill(t, power, hurtType);
	}

	/**
	 * Hurts every unit of another team and of this walkType within r of (x, y), by power falling
	 * off with the squared distance. Returns the number of units it destroyed. A hurtType 0 hit
	 * takes at most one member of a zombie swarm; strikes hurt with 1, as the space laser does.
	 */
	protected int splash(float r, float power, int hurtType) {
		int kills = 0;
		float r2 = r * r;
		for (Role role = map.roleList.start; role != null; role = role.next) {
			if (role.isEnemy || role.isTurret) {
				BaseTurret t = (BaseTurret) role;
				float d2 = (x - t.x) * (x - t.x) + (y - t.y) * (y - t.y);
				// Damage falls off linearly in the squared distance. With r 10, a unit 5 pixels
				// away has d2 25 and r2 100, so it takes 75% of power. Dead units and units of the
				// same team are skipped, and a unit exactly at r is not hit.
				if (t.team != team && !t.die && d2 < r2 && (walkType == 2 || walkType == t.getWalkType()) && hit(t, power * (r2 - d2) / r2, hurtType)) {
					kills++;
				}
			}
		}
		return kills;
	}

	/**
	 * Hurts t and tells whether this hurt took its last hp.
	 */
	protected static boolean kill(BaseTurret t, float power, int hurtType) {
		// hp is read before the hurt, so a unit that was already at 0 hp is never counted as a
		// kill again.
		boolean alive = t.hp > 0;
		t.hurt(power, hurtType);
		return alive && t.hp <= 0;
	}

	/**
	 * Counts units destroyed by a strike and awards achievements 21-23.
	 */
	protected static void addStrikeKills(int kills) {
		if (kills > 0) {
			strikeKilled += kills;
			MWDefenseMapManager mm = MWDefenseMapManager.instance;
			// Every threshold is tested against the running total, so getAchieve is called again
			// on each later strike kill past it.
			if (strikeKilled >= 100) {
				mm.getAchieve(21);
			}
			if (strikeKilled >= 500) {
				mm.getAchieve(22);
			}
			if (strikeKilled >= 1000) {
				mm.getAchieve(23);
			}
		}
	}

	/**
	 * Shows action 0 of the named explosion sprite at (x, y) and plays the sound, when not null.
	 */
	protected static void explode(String sprite, float x, float y, String sound) {
		MWDefenseMapManager.addAnimation(Animation.newObject(Sys.spriteRoot + sprite, 0, false, x, y, false));
		if (sound != null && Global.enableSound) {
			SoundPlayer.play(Sys.soundRoot + sound);
		}
	}

	/**
	 * Index of the first empty or free slot of a pool, or nodes.length when every slot is in use
	 * (newObject then doubles the pool).
	 */
	static int freeSlot(BaseBullet[] nodes) {
		int i = 0;
		// Stops at the first slot that is null or not inUse.
		while (i < nodes.length && nodes[i] != null && nodes[i].inUse) {
			i++;
		}
		return i;
	}

	/**
	 * Empties a pool, releasing each instance's animation.
	 */
	static void releasePool(BaseBullet[] nodes) {
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] != null) {
				// dispose runs before the slot is nulled, so the instance can release its
				// animation.
				nodes[i].dispose();
				nodes[i] = null;
			}
		}
	}

	/**
	 * Releases what a pooled instance holds; see releasePool.
	 */
	void dispose() {
	}
}
