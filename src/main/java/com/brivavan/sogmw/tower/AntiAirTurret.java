/*
 * Adds the anti-aircraft firing step to BaseTurret: once canAtt, inSight and rotate all pass, it
 * launches an AntiAirBullet from one barrel point with a flash and a sound, then always runs the
 * shared upkeep through super.extraMove.
 */
package com.brivavan.sogmw.tower;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.sogmw.MWDefenseCover;
import com.brivavan.sogmw.MWDefenseMapManager;
import com.brivavan.sogmw.bullet.Animation;
import com.brivavan.sogmw.bullet.AntiAirBullet;

/**
 * Aircraft only: bursts of eight fast shells, one from each of its guns in turn.
 */
public class AntiAirTurret extends BaseTurret {

	public AntiAirTurret(int id, Entity entity, PMap map) {
		super(id, entity, map);
		hitType = HIT_AIR;
		attSum = 8;
		// With attSum 8 and singleDelay 1, att() resets singleDelayStep to 0, so the next canAtt
		// fails and the one after passes; a shell leaves every second tick until the eighth
		// restarts the full delay.
		singleDelay = 1;
		powerAdd = shop(MWDefenseCover.POWER_ANTIAIR);
		rangeAdd = shop(MWDefenseCover.RANGE_ANTIAIR);
	}

	protected boolean extraMove(PMap map) {
		if (canAtt() && inSight() && rotate()) {
			// attSumStep is read before att() advances it, so shots 0 to 7 cycle through collision
			// areas 0, 1, 2, 3, 0, 1, 2, 3.
			float mx = x + anim.getCurrFrame().getCollisionArea(attSumStep % 4).centerX();
			float my = y + anim.getCurrFrame().getCollisionArea(attSumStep % 4).centerY();
			att();
			AntiAirBullet b = AntiAirBullet.newObject(map, mx, my, target, getAtt(level), level);
			b.from = this;
			MWDefenseMapManager.addBullet(b);
			MWDefenseMapManager.addAnimation(Animation.newObject(Sys.spriteRoot + "AntiAirFlame", 0, true, mx, my, false));
			if (Global.enableSound) {
				SoundPlayer.play(Sys.soundRoot + "mgun" + level + ".ogg");
			}
		}
		return super.extraMove(map);
	}
}
