/*
 * Adds the flamethrower step: while a ground target is in reach and faced, every tick burns all
 * ground enemies near it and feeds the fire spray. Once it stops and the spray has died out, the
 * spray is taken off the particle manager.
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
 * Sprays fire without pause (delay 0): every tick it burns each ground enemy within SPLASH of the
 * target, and the fire particles fly from the barrel to the target.
 */
public class FlameTurret extends BaseTurret {
	private static final int SPLASH = 35;
	private CatParticleSystem fire;

	public FlameTurret(int id, Entity entity, PMap map, boolean demoMode) {
		super(id, entity, map);
		hitType = HIT_GROUND;
		powerAdd = shop(MWDefenseCover.POWER_FLAME);
		rangeAdd = shop(MWDefenseCover.RANGE_FLAME);
		if (!demoMode) {
			// Particles live 12 steps at rate 3 and grow from size 6 to 20; a demo tower has no
			// spray, and emit skips null.
			fire = newSpray("sprite/particle_fire.png", 12, 6, 20, 3);
			fire.additive = true;
		}
	}

	protected boolean extraMove(PMap map) {
		if (canAtt() && inSight() && rotate()) {
			// att() restarts the firing animation only after the last one has ended, not on every
			// tick of the flame.
			if (!attacking) {
				att();
			}
			for (Role r = map.roleList.start; r != null; r = r.next) {
				// Every ground enemy within SPLASH of the target, the target included, rolls its
				// own damage and credits this tower.
				if (r.isEnemy && canHit((BaseEnemy) r) && r.getDistance(target) < SPLASH) {
					((BaseEnemy) r).setAttackFrom(this);
					((BaseEnemy) r).hurt(getAtt(level), 0);
				}
			}
			emit(fire);
		} else if (fire != null && !fire.isAlive()) {
			MWDefenseMapManager.removeParticle(fire);
		}
		return super.extraMove(map);
	}
}
