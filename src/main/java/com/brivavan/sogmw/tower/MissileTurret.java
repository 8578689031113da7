/*
 * Adds the missile step: after the delay, once any target is faced, att() runs and a homing
 * missile leaves the current frame's first collision area. Its kind depends on whether the target
 * is a plane, and the matching sound and the shared upkeep follow.
 */
package com.brivavan.sogmw.tower;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.sogmw.MWDefenseCover;
import com.brivavan.sogmw.MWDefenseMapManager;
import com.brivavan.sogmw.bullet.Missile;
import com.brivavan.sogmw.bullet.Missile4Air;

/**
 * Fires homing missiles: Missile at ground units, Missile4Air at aircraft.
 */
public class MissileTurret extends BaseTurret {

	public MissileTurret(int id, Entity entity, PMap map) {
		super(id, entity, map);
		powerAdd = shop(MWDefenseCover.POWER_MISSILE);
		// hitType stays HIT_ALL, so the tower aims at ground and air targets alike.
		rangeAdd = shop(MWDefenseCover.RANGE_MISSILE);
	}

	protected boolean extraMove(PMap map) {
		if (canAtt() && inSight() && rotate()) {
			att();
			float mx = x + anim.getCurrFrame().getCollisionArea(0).centerX();
			float my = y + anim.getCurrFrame().getCollisionArea(0).centerY();
			boolean air = target.isPlane();
			// A Missile4Air is held as a Missile, so the same from field and addBullet call serve
			// both kinds.
			Missile m = air ? Missile4Air.newObject(map, mx, my, target, getAtt(level), level) : Missile.newObject(map, mx, my, target, getAtt(level), level);
			m.from = this;
			MWDefenseMapManager.addBullet(m);
			if (Global.enableSound) {
				SoundPlayer.play(Sys.soundRoot + (air ? "airmissile" : "missile") + level + ".ogg");
			}
		}
		return super.extraMove(map);
	}
}
