/*
 * Machine-gun turret that damages its target the moment it fires. At construction it reads
 * purchased shop upgrades into bonus fields, then applies level 0. Each tick, extraMove checks
 * three gates in order: canAtt, inSight and rotate. When all pass, it advances the barrel index,
 * deals damage, may spawn a blood effect, launches a bullet visual from the active barrel and
 * plays sounds. The base extraMove runs afterwards on every tick.
 */
package com.brivavan.sogmw.tower;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.sogmw.MWDefenseCover;
import com.brivavan.sogmw.MWDefenseMapManager;
import com.brivavan.sogmw.bullet.Animation;
import com.brivavan.sogmw.bullet.BulletLine;
import com.brivavan.sogmw.enemy.BaseEnemy;

public class GatlingTurret extends BaseTurret {

	private int machinegunPositionSum;
	private int machinegunId;

	public GatlingTurret(int id, Entity entity, PMap map) {
		super(id, entity, map);

		// A shop level of 0 means the upgrade was not bought, so the bonus keeps its default.
		// Level l reads entry l-1; for example, level 2 reads index 1.
		int l = MWDefenseCover.instance.shopItemsLevel[MWDefenseCover.POWER_MACHINEGUN];
		if (l > 0) {
			powerAdd = MWDefenseCover.shopItemData[MWDefenseCover.POWER_MACHINEGUN][l - 1];
		}
		l = MWDefenseCover.instance.shopItemsLevel[MWDefenseCover.RANGE_MACHINEGUN];
		if (l > 0) {
			rangeAdd = MWDefenseCover.shopItemData[MWDefenseCover.RANGE_MACHINEGUN][l - 1];
		}

		// Runs after the bonuses are read, so the barrel count is non-zero before the first tick.
		setLevel(0);
	}

	/**
	 * A level outside 0 to 2 only reaches super.setLevel and keeps the previous barrel, attack and
	 * delay values.
	 */
	public void setLevel(int level) {
		super.setLevel(level);
		if (level == 0) {
			machinegunPositionSum = 1;
			attSum = 4;
			singleDelay = 2;
		} else if (level == 1) {
			machinegunPositionSum = 2;
			attSum = 5;
			singleDelay = 2;
		} else if (level == 2) {
			machinegunPositionSum = 4;
			attSum = 6;
			singleDelay = 2;
		}
	}

	protected boolean extraMove(PMap map) {
		if (canAtt() && inSight() && rotate()) {
			// Barrels rotate from 0 to machinegunPositionSum-1. At level 2 the sequence runs 1, 2,
			// 3, 0, 1 and so on.
			machinegunId = (machinegunId + 1) % machinegunPositionSum;
			att();

			BaseEnemy enemy = (BaseEnemy) target;
			int hurt = getAtt(level);
			enemy.setAttackFrom(this);
			enemy.hurt(hurt, 0);
			if (enemy.enemyId < 7) {
				// The shift halves the sum and rounds it down, negatives included. For example,
				// width 20, rect.x -10 and a roll of 14 give (14-10)>>1 = 2.
				int mx = (Tool.getRandom(enemy.width) + (int) enemy.rect.x) >> 1;
				int my = (Tool.getRandom(enemy.height) + (int) enemy.rect.y) >> 1;
				Animation ani = Animation.newObject(Sys.spriteRoot + "Explo_blood", 0, false, (enemy.x + mx), (enemy.y + my));
				MWDefenseMapManager.addAnimation(ani);
			}

			float dx = Math.abs(enemy.x - x);
			float dy = Math.abs(enemy.y - y);
			if (enemy.x < x) {// 左
				if (enemy.y < y) {// 上
					if (dx > dy) {

					} else {

					}
				} else {// 下
					if (dx > dy) {

					} else {

					}
				}
			} else {// 右
				if (enemy.y < y) {// 上
					if (dx > dy) {

					} else {

					}
				} else {// 下
					if (dx > dy) {

					} else {

					}
				}
			}

			// The muzzle is the centre of the collision area whose index is the barrel id, so each
			// frame needs as many areas as there are barrels.
			float mx = x + anim.getCurrFrame().getCollisionArea(machinegunId).centerX();
			float my = y + anim.getCurrFrame().getCollisionArea(machinegunId).centerY();
			BulletLine bullet = BulletLine.newObject(map, mx, my, target.x, target.y, level, 0, enemy);
			MWDefenseMapManager.addAnimation(bullet);

			if (Global.enableSound) {
				if (level == 0) {
					SoundPlayer.play(Sys.soundRoot + "mgun0.ogg");
				} else if (level == 1) {
					SoundPlayer.play(Sys.soundRoot + "mgun1.ogg");
				} else {
					SoundPlayer.play(Sys.soundRoot + "mgun2.ogg");
				}
				// A ricochet sound is added only when Tool.getProb(1, 100) passes, and one of
				// several files is picked by Tool.getRandom(3).
				if (Tool.getProb(1, 100)) {
					SoundPlayer.play(Sys.soundRoot + "ricochet_" + Tool.getRandom(3) + ".ogg");
				}
			}
		}
		return super.extraMove(map);
	}
}
