/*
 * Support tower that fires nothing and instead shares what it sees. Each tick, updateSight
 * collects nearby radar-reflecting turrets into link and in-range enemies into mons, and hands
 * mons to each linked turret through setExtraInSight. In extraMove, overload drains health, while
 * normal mode applies repairs. A finished death removes the tower and frees its tiles. Drawing
 * adds red lines to enemies, green lines to linked turrets, an expanding range pulse and three
 * alpha-pulsing glow layers.
 */
package com.brivavan.sogmw.tower;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;
import com.brivavan.engine.Sys;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.sogmw.MWDefenseCover;
import com.brivavan.sogmw.MWDefenseMapManager;
import com.brivavan.sogmw.bullet.Animation;
import com.brivavan.sogmw.def.LevelData;

import java.util.Vector;

public class RadarTurret extends BaseTurret {

	private int percent;
	private int rangeAdd;
	/**
	 * This is the base cap of 3 plus any shop bonus, and getEffectSum doubles it under overload.
	 */
	private int effectTurretSum = 3;
	/**
	 * Each entry belongs to one glow layer and ping-pongs between 0 and its limit. Layer 2 starts
	 * at 30 of 60, so it begins at half brightness.
	 */
	private int[] splush = { 0, 0, 30 };
	private int[] splushLimit = { 10, 60, 60 };
	private boolean[] splushAdd = new boolean[3];
	/**
	 * The images are static and shared by every radar, so they are loaded once by the first
	 * constructor that finds the array null.
	 */
	private static Image[] radarLine;
	/**
	 * The counter runs from 0 to 15 and is halved to choose one of eight images, so each image
	 * stays for two increments. drawBody and drawRange both advance it.
	 */
	private int lineId = 0;

	private Vector<BaseTurret> link = new Vector<BaseTurret>();
	private Vector<BaseTurret> mons = new Vector<BaseTurret>();

	public RadarTurret(int id, Entity entity, PMap map) {
		super(id, entity, map);
		setNeedRotate(false);
		setRadarReflect(false);
		int l = MWDefenseCover.instance.shopItemsLevel[MWDefenseCover.SUM_RADAR];
		if (l > 0) {
			effectTurretSum = 3 + MWDefenseCover.shopItemData[MWDefenseCover.SUM_RADAR][l - 1];
		}
		l = MWDefenseCover.instance.shopItemsLevel[MWDefenseCover.RANGE_RADAR];
		if (l > 0) {
			rangeAdd = MWDefenseCover.shopItemData[MWDefenseCover.RANGE_RADAR][l - 1];
		}

		if (radarLine == null) {
			radarLine = new Image[8];
			for (int i = 0; i < radarLine.length; i++) {
				radarLine[i] = Tool.getImage(Sys.addPngRoot + "radarLine" + i + ".png");
			}
		}
	}

	public int getEffectSum() {
		// For example, a cap of 4 becomes 8 while overloaded.
		return (overload ? 2 : 1) * effectTurretSum;
	}

	public void drawBody(Graphics g, float offx, float offy) {
		lineId = (lineId + 1) % 16;
		for (int i = 0; i < mons.size(); i++) {
			BaseTurret e = mons.elementAt(i);
			float distance = (float) Math.sqrt((e.x - x) * (e.x - x) + (y - e.y) * (y - e.y));
			float angle = MathUtils.atan2(y - e.y, x - e.x) * MathUtils.radiansToDegrees;
			g.setColor(1.0f, 0.0f, 0.0f, 0.5f);
			// The line image is drawn from the radar's position, stretched to the enemy distance
			// and turned by the atan2 angle in degrees.
			g.draw(radarLine[lineId >> 1].region, x, y, 0, 1, distance, 2, 1, 1, 180 - angle);
			g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		}
		super.drawBody(g, offx, offy);

		// GL_SRC_ALPHA/GL_ONE is an additive glow. GL_SRC_ALPHA/GL_ONE_MINUS_SRC_ALPHA restores normal
		// alpha blending afterwards.
		g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		// Each step moves a layer by one. At the limit the direction flips on the next frame, and
		// likewise at zero. Layer 0 with limit 10 repeats every 22 frames, and its alpha is
		// splush/limit.
		for (int i = 0; i < splushAdd.length; i++) {
			if (splushAdd[i]) {
				if (splush[i] < splushLimit[i]) {
					splush[i]++;
				} else {
					splushAdd[i] = false;
				}
			} else {
				if (splush[i] > 0) {
					splush[i]--;
				} else {
					splushAdd[i] = true;
				}
			}

			g.setColor(1, 1, 1, (float) splush[i] / splushLimit[i]);
			anim.getCurrFrame().paintFrame(g, x + offx, y + offy);
		}
		g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
	}

	public int getMaxSight(int lvl) {
		return super.getMaxSight(lvl) + rangeAdd;
	}

	public void drawRange(Graphics g, float offx, float offy) {
		// The counter steps by 2 up to 118 and then wraps. Clamping to 100 holds the pulse at full
		// size for about ten frames. Because r is a diameter, p = 101 with sight 200 gives r =
		// 404, a radius of 202.
		percent = (percent + 2) % 120;
		g.setColor2D(0x11ffff00);
		int p = percent > 100 ? 100 : percent;
		p++;
		int r = (getMaxSight(level)) * p / 50;
		g.fillArc(x - r / 2 + offx, y - r / 2 + offy, r, r, 0, 360);

		lineId = (lineId + 1) % 16;
		for (int i = 0; i < link.size(); i++) {
			BaseTurret e = link.elementAt(i);
			float distance = (float) Math.sqrt((e.x - x) * (e.x - x) + (y - e.y) * (y - e.y));
			float angle = MathUtils.atan2(y - e.y, x - e.x) * MathUtils.radiansToDegrees;
			g.setColor(0.0f, 1.0f, 0.0f, 0.5f);
			g.draw(radarLine[lineId >> 1].region, x, y, 0, 1, distance, 2, 1, 1, 180 - angle);
			g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		}
	}

	protected boolean extraMove(PMap map) {
		updateSight();
		if (overload) {
			// Health bands: 0 at three quarters or more, 1 down to one half, 2 down to one
			// quarter, and 3 below that. Each overloaded tick drains maxHp/600, so full health
			// empties in 600 ticks. An explosion plays whenever a band boundary is crossed.
			int bandBefore = 0;
			if (hp < (maxHp / 4.0f)) {
				bandBefore = 3;
			} else if (hp < maxHp / 2.0f) {
				bandBefore = 2;
			} else if (hp < (maxHp / 4.0f) * 3.0f) {
				bandBefore = 1;
			}
			hurt(maxHp / 600.0f, 0);
			int bandAfter = 0;
			if (hp < (maxHp / 4.0f)) {
				bandAfter = 3;
			} else if (hp < maxHp / 2.0f) {
				bandAfter = 2;
			} else if (hp < (maxHp / 4.0f) * 3.0f) {
				bandAfter = 1;
			}

			if (bandBefore != bandAfter) {
				MWDefenseMapManager.addAnimation(Animation.newObject(Sys.spriteRoot + "Explo_vehicle", 0, false, x, y, true));
			} else {
				if (die) {
					MWDefenseMapManager.addAnimation(Animation.newObject(Sys.spriteRoot + "Explo_vehicle", 0, false, x, y, true));
				}
			}
		} else {
			// Up to three repairs stack on one tick: autoRepair, a flat +5 at experience level 2
			// or above, and a paid 1% of maxHp. The paid repair costs repairMoney and needs
			// strictly more money than that. Each repair clamps to maxHp and ends repairing.
			if (autoRepair > 0 && hp > 0) {
				hp += autoRepair;
				if (hp >= maxHp) {
					hp = maxHp;
					repairing = false;
				}
			}
			if (towerExpLevel >= 2) {
				if (hp > 0) {
					hp += 5;
					if (hp >= maxHp) {
						hp = maxHp;
						repairing = false;
					}
				}
			}

			if (repairing && hp > 0 && mm.money > repairMoney) {
				mm.money -= repairMoney;
				hp += maxHp / 100.0f;
				if (hp >= maxHp) {
					hp = maxHp;
					repairing = false;
				}
			}
			if (mm.money < repairMoney) {
				repairing = false;
			}
		}

		// A dying tower plays its smoke for dieLimit ticks before it is hidden and removed.
		if (die) {
			if (dieStep < dieLimit) {
				dieStep++;
				if (smoke != null) {
					for (int i = 0; i < smoke.length; i++) {
						smoke[i].playAction();
					}
				}
			} else {
				setVisible(false);
				map.roleList.remove(this);
				// free the tiles the tower occupied
				if (towerBean.area == 1) {
					map.pass[(int) y / PMap.tileWH][(int) x / PMap.tileWH] = PMap.FREE;
				} else if (towerBean.area == 2) {
					map.pass[(int) y / PMap.tileWH][(int) x / PMap.tileWH] = PMap.FREE;
					map.pass[(int) y / PMap.tileWH + 1][(int) x / PMap.tileWH] = PMap.FREE;
					map.pass[(int) y / PMap.tileWH][(int) x / PMap.tileWH + 1] = PMap.FREE;
					map.pass[(int) y / PMap.tileWH + 1][(int) x / PMap.tileWH + 1] = PMap.FREE;
				}
				// A new path is requested only on levels whose path is not fixed.
				if (LevelData.firmPath[mm.level] == false) {
					mm.handler.requestNewPath();
				}
			}
		} else {
			newBuildTower = false;
			// The constructor turns rotation off, so the action is 1 while attacking and 0
			// otherwise.
			anim.currActionId = needRotate ? ((angle + 7) / angleStep + (attacking ? aniSum : 0)) : (attacking ? 1 : 0);
			// Resets the frame when the new action has fewer frames than the old one.
			if (anim.currentFrameID > anim.getAction(anim.currActionId).frames.length - 1) {
				anim.currentFrameID = 0;
			}
			if (anim.isEnd()) {
				attacking = false;
				anim.setAction(needRotate ? (angle + 7) / angleStep : 0, -1);
				anim.playAction();
			}

			return super.extraMove(map);
		}
		// A dying tower returns here without calling the base extraMove.
		return true;
	}

	private void updateSight() {
		link.clear();
		
		mons.clear();
		
		// The scan follows roleList order and stops at the cap. For example, with a cap of 3, a
		// fourth eligible turret is left unlinked.
		for (Role role = map.roleList.start; role != null; role = role.next) {
			if (role.isTurret && !(role.equals(this))) {
				if (((BaseTurret) role).reflectRadar && role.getDistance(this) < getMaxSight(level)) {
					link.addElement((BaseTurret) role);
					if (link.size() >= getEffectSum()) {
						break;
					}
				}
			}
		}

		for (Role role = map.roleList.start; role != null; role = role.next) {
			if (role.isEnemy) {
				if (role.getDistance(this) < getMaxSight(level)) {
					mons.addElement((BaseTurret) role);
					if (mons.size() >= getEffectSum()) {
						break;
					}
				}
			}
		}
		for (int i = 0; i < link.size(); i++) {
			if (i < getEffectSum()) {
				BaseTurret t = link.elementAt(i);
				t.setExtraInSight(mons);
			} else {
				break;
			}
		}
	}

}
