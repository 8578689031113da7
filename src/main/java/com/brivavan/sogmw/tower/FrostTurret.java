/*
 * Adds the frost step: after each delay, once a ground target is faced, every ground enemy within
 * SPLASH of it is slowed for SLOW_TICKS, credited to this tower and hurt, and the nitrogen spray
 * is fed. An idle tower drops its finished spray.
 */
package com.brivavan.sogmw.tower;

import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.particle.CatParticleSystem;
import com.brivavan.sogmw.MWDefenseCover;
import com.brivavan.sogmw.MWDefenseMapManager;
import com.brivavan.sogmw.enemy.BaseEnemy;

/**
 * Sprays cold nitrogen on ground enemies: a little damage, and every enemy near the target moves
 * at 1 - getSlowEff of its speed for a while.
 */
public class FrostTurret extends BaseTurret {
	private static final int SLOW_TICKS = 60, SPLASH = 40;
	private CatParticleSystem spray;

	public FrostTurret(int id, Entity entity, PMap map, boolean demoMode) {
		super(id, entity, map);
		hitType = HIT_GROUND;
		// There is no power shop item here, so powerAdd stays 0 and damage is the bean's min..max.
		rangeAdd = shop(MWDefenseCover.RANGE_FROST);
		if (!demoMode) {
			spray = newSpray("sprite/smokeParticle.png", 10, 6, 24, 12);
		}
	}

	public float getSlowEff(int lvl) {
		// For example, a bean value of 0.3 plus a shop bonus of 10 gives 0.4, so enemies move at
		// 0.6 of their speed.
		return towerBean.slowEff[lvl] + shop(MWDefenseCover.EFFECT_FROST) / 100f;
	}

	protected boolean extraMove(PMap map) {
		if (canAtt() && inSight() && rotate()) {
			att();
			for (Role r = map.roleList.start; r != null; r = r.next) {
				if (r.isEnemy && canHit((BaseEnemy) r) && r.getDistance(target) < SPLASH) {
					BaseEnemy e = (BaseEnemy) r;
					e.setBuff(1 - getSlowEff(level), SLOW_TICKS, false);
					e.setAttackFrom(this);
					e.hurt(getAtt(level), 0);
				}
			}
			emit(spray);
		} else if (spray != null && !spray.isAlive()) {
			MWDefenseMapManager.removeParticle(spray);
		}
		return super.extraMove(map);
	}
}
