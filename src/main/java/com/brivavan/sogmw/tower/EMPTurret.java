/*
 * Adds the EMP step: once the delay is over and any ground enemy is in reach, it fires without
 * turning, puts a full-stop buff on every ground enemy within its own range, then plays the
 * shockwave and its sound.
 */
package com.brivavan.sogmw.tower;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.sogmw.MWDefenseCover;
import com.brivavan.sogmw.MWDefenseMapManager;
import com.brivavan.sogmw.bullet.Animation;
import com.brivavan.sogmw.enemy.BaseEnemy;

/**
 * Harmless itself: its shockwave stops every ground enemy in range, and keeps them from
 * attacking, for 20 ticks plus 10 a level. The build limit is kept by the map manager (empSum).
 */
public class EMPTurret extends BaseTurret {

	public EMPTurret(int id, Entity entity, PMap map) {
		super(id, entity, map);
		hitType = HIT_GROUND;
		rangeAdd = shop(MWDefenseCover.RANGE_EMP);
		// It never turns, so extraMove skips rotate() and the firing action is always 1.
		setNeedRotate(false);
	}

	protected boolean extraMove(PMap map) {
		if (canAtt() && inSight()) {
			att();
			for (Role r = map.roleList.start; r != null; r = r.next) {
				// Uses inRange, not inReach: a radar sighting can start a pulse, but enemies
				// outside the tower's own range are not stopped. At level 2 the factor 0 lasts 20
				// + 20 = 40 ticks.
				if (r.isEnemy && canHit((BaseEnemy) r) && inRange((BaseEnemy) r)) {
					((BaseEnemy) r).setBuff(0, 20 + 10 * level, true);
				}
			}
			MWDefenseMapManager.addAnimation(Animation.newObject(Sys.spriteRoot + "Explo_emp", 0, false, x, y, true));
			if (Global.enableSound) {
				SoundPlayer.play(Sys.soundRoot + "sonar.ogg");
			}
		}
		return super.extraMove(map);
	}
}
