/*
 * Adds the cannon's firing step: once the delay is over and a ground target is faced, att() runs
 * first, then a CannonBullet leaves from the current frame's first collision area with this tower
 * as its source, followed by the level's sound and the shared upkeep.
 */
package com.brivavan.sogmw.tower;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.sogmw.MWDefenseCover;
import com.brivavan.sogmw.MWDefenseMapManager;
import com.brivavan.sogmw.bullet.CannonBullet;

/**
 * Shells ground units; the CannonBullet splashes where the target stood and leaves a crater.
 */
public class CannonTurret extends BaseTurret {

	public CannonTurret(int id, Entity entity, PMap map) {
		super(id, entity, map);
		// Ground only, so aircraft are never picked by inSight.
		hitType = HIT_GROUND;
		powerAdd = shop(MWDefenseCover.POWER_CANNON);
		rangeAdd = shop(MWDefenseCover.RANGE_CANNON);
	}

	protected boolean extraMove(PMap map) {
		if (canAtt() && inSight() && rotate()) {
			att();
			float mx = x + anim.getCurrFrame().getCollisionArea(0).centerX();
			float my = y + anim.getCurrFrame().getCollisionArea(0).centerY();
			CannonBullet b = CannonBullet.newObject(map, mx, my, target, getAtt(level), level);
			b.from = this;
			MWDefenseMapManager.addBullet(b);
			if (Global.enableSound) {
				// One sound file per level, for example cannon2.ogg at level 2.
				SoundPlayer.play(Sys.soundRoot + "cannon" + level + ".ogg");
			}
		}
		return super.extraMove(map);
	}
}
