/*
 * Lightning turret that never rotates. It reads shop power and range upgrades at construction.
 * Each tick, once canAtt, inSight and rotate all pass, it fires a TeslaArc from its first
 * collision area toward the target, carrying the current attack power, and plays a sound when
 * sound is enabled. The base extraMove runs on every tick.
 */
package com.brivavan.sogmw.tower;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.sogmw.MWDefenseCover;
import com.brivavan.sogmw.MWDefenseMapManager;
import com.brivavan.sogmw.bullet.TeslaArc;
import com.brivavan.sogmw.enemy.BaseEnemy;

public class TeslaTurret extends BaseTurret {
	public TeslaTurret(int id, Entity entity, PMap map) {
		super(id, entity, map);
		int l = MWDefenseCover.instance.shopItemsLevel[MWDefenseCover.POWER_TESLA];
		if (l > 0) {
			powerAdd = MWDefenseCover.shopItemData[MWDefenseCover.POWER_TESLA][l - 1];
		}
		l = MWDefenseCover.instance.shopItemsLevel[MWDefenseCover.RANGE_TESLA];
		if (l > 0) {
			rangeAdd = MWDefenseCover.shopItemData[MWDefenseCover.RANGE_TESLA][l - 1];
		}
		setNeedRotate(false);
	}

	protected boolean extraMove(PMap map) {

		if (canAtt() && inSight() && rotate()) {
			att();
			fireLightning();
		}
		return super.extraMove(map);
	}

	private void fireLightning() {
		float mx = x + anim.getCurrFrame().getCollisionArea(0).centerX();
		float my = y + anim.getCurrFrame().getCollisionArea(0).centerY();
		int power = getAtt(level);

		// The arc gets level+9 and level as separate arguments, together with the power computed
		// just above.
		TeslaArc arc = TeslaArc.newObject(map, mx, my, target.x, target.y, level + 9, level, power, (BaseEnemy) target);
		arc.setDelay(9);
		// Stores this turret as the source on the arc before it is queued.
		arc.from = this;
		MWDefenseMapManager.addAnimation(arc);

		if (Global.enableSound) {
			SoundPlayer.play(Sys.soundRoot + "tesla.ogg");
		}
	}

}
