/*
 * Holds the state and tick logic that every tower shares, and every enemy shares through
 * BaseEnemy. A subclass extraMove chains canAtt, inSight and rotate with short-circuit evaluation,
 * so a tower turns only after its delay has run out and a target is found; it then calls att and
 * makes its shot. super.extraMove runs upkeep for hp, repair, overload, death and animation. Shop
 * bonuses are read once, in the constructors, through shop(). save and load must keep the same
 * field order.
 */
package com.brivavan.sogmw.tower;

import com.badlogic.gdx.math.MathUtils;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.particle.CatParticleSystem;
import com.brivavan.sogmw.MWDefenseCover;
import com.brivavan.sogmw.MWDefenseMapManager;
import com.brivavan.sogmw.Statics;
import com.brivavan.sogmw.bullet.Animation;
import com.brivavan.sogmw.def.LevelData;
import com.brivavan.sogmw.def.TurretDef;
import com.brivavan.sogmw.enemy.BaseEnemy;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * A tower, and through BaseEnemy every enemy. Each tick a tower waits out its delay (canAtt),
 * picks the enemy furthest along its route that it can hit, the aimed one first (inSight),
 * turns to it (rotate) and fires (att), attSum shots a burst, singleDelay ticks apart. Team 0
 * are towers, team 1 enemies.
 */
public class BaseTurret extends Role {
	/** Hit only ground units, only aircraft, or both. */
	protected static final int HIT_GROUND = 0, HIT_AIR = 1, HIT_ALL = 2;
	/**
	 * Experience needed for promotion to level 1 and to level 2; addExp never raises towerExpLevel
	 * past EXP_LEVEL.length, which is 2.
	 */
	private static final int[] EXP_LEVEL = { 500, 2000 };

	/**
	 * The range disc texture; all towers share it, and the first tower built loads it.
	 */
	public static Image range;

	public int towerId;
	public TurretDef.TowerBean towerBean;
	public int level;
	public Playerr anim;
	public Playerr[] lvAnim;
	public MWDefenseMapManager mm;
	public int team;

	protected int powerAdd, rangeAdd;
	protected int hitType = HIT_ALL;
	/**
	 * attSumStep counts the shots done in the current burst, attDelayStep the ticks since the last
	 * burst, and singleDelayStep the ticks since the last shot within it.
	 */
	public int attSum = 1, singleDelay, attDelayStep, attSumStep, singleDelayStep;
	public BaseTurret target;
	public boolean needRotate = true, attacking;
	/**
	 * rotate moves angle in angleStep steps, so from 0 it stays a multiple of 45 in 0..315, giving
	 * idle actions 0..7 and firing actions 8..15 once aniSum is added.
	 */
	public int angle, angleStep = 45, aniSum = 8;
	public boolean reflectRadar = true;
	private Vector<BaseTurret> extraInSight;
	/**
	 * Ticks for which extraInSight still counts; upkeep lowers it by one each tick, and inReach
	 * reads the vector only while it is above 0, which happens only after setExtraInSight.
	 */
	private int extraRemain;

	public float hp, maxHp;
	public BaseTurret from;
	public int exp, towerExpLevel;
	public boolean die;
	public int dieStep, dieLimit = 60;
	public Playerr[] smoke;
	public boolean overload, repairing, newBuildTower, couldSell = true;
	public float repairMoney, autoRepair;
	/**
	 * Reused by every calcSpeed call, so each call overwrites the array the previous call
	 * returned.
	 */
	private float[] step = new float[2];

	public BaseTurret() {
	}

	public BaseTurret(Entity entity, PMap map) {
		super(entity, map);
	}

	public BaseTurret(int id, Entity entity, PMap map) {
		super(entity, map);
		towerId = id;
		towerBean = TurretDef.datas[id];
		mm = (MWDefenseMapManager) map.mm;
		isTurret = true;
		lvAnim = new Playerr[3];
		for (int i = 0; i < lvAnim.length; i++) {
			lvAnim[i] = new Playerr(Sys.spriteRoot + towerBean.anim[i]);
		}
		// For example, hp 200 with an armour bonus of 10 gives 200 * 110 / 100 = 220.
		maxHp = hp = towerBean.hp * (100 + shop(MWDefenseCover.ARMOR)) / 100f;
		// A shop bonus of 20 heals 1 hp a tick; a build cost of 100 makes paid repair cost 0.5 a
		// tick.
		autoRepair = shop(MWDefenseCover.AUTO_REPAIR) / 20f;
		repairMoney = towerBean.buildMoney / 200f;
		if (range == null) {
			range = Tool.getImage(Sys.addPngRoot + "range.png");
		}
		// Level 0 also sets the first idle action, so anim is set once this constructor returns.
		setLevel(0);
	}

	/** The bought shop bonus of item, 0 when the item is not bought. */
	protected static int shop(int item) {
		int l = MWDefenseCover.instance.shopItemsLevel[item];
		// For example, an item bought to level 2 gives shopItemData[item][1].
		return l > 0 ? MWDefenseCover.shopItemData[item][l - 1] : 0;
	}

	public void setLevel(int level) {
		this.level = level;
		// An out-of-range level is still stored but keeps the old animation.
		if (lvAnim != null && level >= 0 && level < lvAnim.length) {
			anim = lvAnim[level];
			anim.setAction(idleAction(), -1);
		}
	}

	private int idleAction() {
		// A tower that doesn't rotate has a single idle action, 0, and a single firing action, 1
		// (see att).
		return needRotate ? angle / angleStep : 0;
	}

	public void setNeedRotate(boolean needRotate) {
		this.needRotate = needRotate;
		if (anim != null) {
			anim.setAction(idleAction(), -1);
		}
	}

	public void setRadarReflect(boolean reflect) {
		reflectRadar = reflect;
	}

	/** Enemies a linked radar sees; valid for the tick the radar sets them and the next. */
	public void setExtraInSight(Vector<BaseTurret> enemies) {
		extraInSight = enemies;
		extraRemain = 2;
	}

	public int getMaxSight(int lvl) {
		return towerBean.maxsight[lvl] + rangeAdd;
	}

	public int getMaxAtt(int lvl) {
		return towerBean.maxatt[lvl] + powerAdd;
	}

	/** A random power within min..max plus the shop bonus, 20% more per promotion, 50% more in overload. */
	public int getAtt(int lvl) {
		int att = towerBean.minatt[lvl] + Tool.getRandom(towerBean.maxatt[lvl] - towerBean.minatt[lvl] + 1) + powerAdd;
		// For example, min 10, max 20, a roll of 20 at promotion 1 in overload gives 20 * (10 + 2
		// + 5) / 10 = 34, using integer division.
		return att * (10 + 2 * towerExpLevel + (overload ? 5 : 0)) / 10;
	}

	/** Counts the delay down, or the gap inside a burst; overload halves the delay. */
	public boolean canAtt() {
		if (die || hp <= 0) {
			return false;
		}
		if (attSumStep > 0) {
			// The increment comes after the check: att() zeroes singleDelayStep, so with
			// singleDelay 1 the first check after a shot fails and the second passes.
			return singleDelayStep++ >= singleDelay;
		}
		// With delay 30 this returns true on the 31st call after att reset the counter; overload
		// halves the delay by integer division, so 5 becomes 2. The counter keeps rising while no
		// target is found, so the tower stays ready.
		return attDelayStep++ >= (overload ? towerBean.delay[level] / 2 : towerBean.delay[level]);
	}

	protected boolean canHit(BaseTurret e) {
		// HIT_GROUND and HIT_AIR are compared with getWalkType, 0 or 1; towers report 0.
		return e != null && !e.die && e.hp > 0 && e.team != team && e.isVisible()
				&& (hitType == HIT_ALL || hitType == e.getWalkType());
	}

	protected boolean inRange(BaseTurret e) {
		float d = getDistance(e);
		// minsight is inclusive and the maximum exclusive: with 30..120, distance 30 is in range
		// and 120 is out.
		return d >= towerBean.minsight[level] && d < getMaxSight(level);
	}

	/** Hittable, and in range or seen by a linked radar. */
	private boolean inReach(BaseTurret e) {
		// Enemies seen by a radar count even inside minsight, since inRange is skipped for them.
		return canHit(e) && (inRange(e) || extraRemain > 0 && extraInSight.contains(e));
	}

	/**
	 * The aimed enemy first, then the current target while it stays in reach, else the enemy
	 * furthest along its route.
	 */
	public boolean inSight() {
		// mm.aimedEnemy may be null; canHit rejects null, so the search falls through.
		if (inReach(mm.aimedEnemy)) {
			target = mm.aimedEnemy;
			return true;
		}
		if (inReach(target)) {
			return true;
		}
		// The target is cleared first so that none is kept when no enemy qualifies.
		target = null;
		// Starting at -1 lets an enemy at moveDistance 0 win; the strict > keeps the first one in
		// list order on a tie.
		float best = -1;
		for (Role r = map.roleList.start; r != null; r = r.next) {
			if (r.isEnemy) {
				BaseEnemy e = (BaseEnemy) r;
				if (e.moveDistance > best && inReach(e)) {
					best = e.moveDistance;
					target = e;
				}
			}
		}
		return target != null;
	}

	/** Turns one angleStep toward the target; true once it faces it. */
	public boolean rotate() {
		if (!needRotate) {
			return true;
		}
		// Rounds the bearing to the nearest step: 100 degrees gives (100 + 360 + 22) % 360 = 122,
		// then 122 / 45 * 45 = 90. Adding 360 keeps the sum positive when atan2 is negative.
		int a = (int) (MathUtils.atan2(target.y - y, target.x - x) * MathUtils.radiansToDegrees + 360 + angleStep / 2) % 360;
		a = a / angleStep * angleStep;
		if (a == angle) {
			return true;
		}
		// diff is the gap 0..359 in the direction of rising angles; up to 180 the angle steps
		// forward, and beyond that it steps back by adding 360 - angleStep. From 0 to 90 this
		// takes two ticks, 45 then 90.
		int diff = (a - angle + 360) % 360;
		angle = (angle + (diff <= 180 ? angleStep : 360 - angleStep)) % 360;
		anim.setAction(idleAction(), -1);
		// Returning true on the step that reaches a lets the tower fire in that same tick.
		return angle == a;
	}

	public void att() {
		attacking = true;
		// The firing action plays once; upkeep goes back to idle when it ends.
		anim.setAction(needRotate ? idleAction() + aniSum : 1, 1);
		singleDelayStep = 0;
		// Closing a burst resets attDelayStep, so the long delay counts from this shot.
		if (++attSumStep >= attSum) {
			attSumStep = 0;
			attDelayStep = 0;
		}
	}

	public void hurt(float power, int hurtType) {
		if (die) {
			return;
		}
		// hp stops at 0 and die() runs once, since later hits return early.
		hp -= power;
		if (hp <= 0) {
			hp = 0;
			die();
		}
	}

	/** Bullets report where a hit came from; nothing here uses it. */
	public void setHurtFrom(float x, float y) {
	}

	public void setAttackFrom(BaseTurret from) {
		this.from = from;
	}

	/** Kills promote a tower at EXP_LEVEL points. */
	public void addExp(int e) {
		exp += e;
		// At most one promotion per call: a jump from 0 to 2500 points gives level 1, and the next
		// addExp call gives level 2.
		if (towerExpLevel < EXP_LEVEL.length && exp >= EXP_LEVEL[towerExpLevel]) {
			towerExpLevel++;
			if (Global.enableSound) {
				SoundPlayer.play(Sys.soundRoot + "levelup.ogg");
			}
		}
	}

	public void setOverload(boolean overload) {
		this.overload = overload;
		// Overload and repair exclude each other; setRepairing also refuses a tower that is at
		// full hp.
		repairing = false;
	}

	public void setRepairing(boolean repairing) {
		this.repairing = repairing && hp < maxHp;
	}

	/** Half of what was paid, or all of it for a tower built during the pause. */
	public int getSellMoney() {
		int paid = towerBean.buildMoney;
		for (int i = 0; i < level; i++) {
			paid += towerBean.money[i];
		}
		// For example, a build cost of 100 plus one upgrade of 50 at level 1 comes to 150, sold
		// for 75, or for all 150 before the tower's first upkeep clears newBuildTower.
		return newBuildTower ? paid : paid / 2;
	}

	public int getWalkType() {
		return 0;
	}

	public boolean isPlane() {
		return false;
	}

	public void die() {
		die = true;
		dieStep = 0;
		// A dead tower can no longer be sold.
		couldSell = false;
		if (Statics.showSmoke) {
			smoke = new Playerr[] { new Playerr(Sys.spriteRoot + "Smoke"), new Playerr(Sys.spriteRoot + "Flame") };
		}
		MWDefenseMapManager.addAnimation(Animation.newObject(Sys.spriteRoot + "Explo_vehicle", 0, false, x, y, true));
		if (Global.enableSound) {
			SoundPlayer.play(Sys.soundRoot + "explo.ogg");
		}
	}

	/** A spray of particles that emits only in the ticks emit() switches it on. */
	protected static CatParticleSystem newSpray(String page, int life, float size, float endSize, float rate) {
		// The capacity covers a full life of emission: life 12 at rate 3 holds 12 * 3 + 1 = 37
		// particles.
		CatParticleSystem p = new CatParticleSystem(page, (int) (life * rate) + 1, life, size) {
			public void onUpdate() {
				super.onUpdate();
				// Emission stops after every update, so the spray goes on only while emit is
				// called each tick.
				emitting = false;
			}
		};
		p.endSize = endSize;
		p.rate = rate;
		p.emitting = false;
		return p;
	}

	/** Sprays p from the barrel so that it reaches the target; null (a demo tower) does nothing. */
	protected void emit(CatParticleSystem p) {
		if (p != null) {
			p.x = x + anim.getCurrFrame().getCollisionArea(0).centerX();
			p.y = y + anim.getCurrFrame().getCollisionArea(0).centerY();
			p.angle = MathUtils.atan2(target.y - p.y, target.x - p.x) * MathUtils.radiansToDegrees;
			// The distance is spread over the particle life: a target 120 away with life 12 gives
			// speed 10 per step.
			p.speed = target.getDistance(p.x, p.y) / p.life;
			p.emitting = true;
			MWDefenseMapManager.addParticle(p);
		}
	}

	public float[] calcSpeed(float x, float y, float tx, float ty, float speed) {
		float dx = tx - x, dy = ty - y;
		float d = (float) Math.sqrt(dx * dx + dy * dy);
		// Within one step the whole remaining offset is returned, so there is no overshoot;
		// otherwise an offset of (30, 40) at distance 50 and speed 10 gives (6, 8).
		if (d <= speed) {
			step[0] = dx;
			step[1] = dy;
		} else {
			step[0] = dx * speed / d;
			step[1] = dy * speed / d;
		}
		return step;
	}

	public void move(PMap map) {
		// An object whose maxHp is 0, as with the constructors that set no hp, is never killed
		// here.
		if (!die && hp <= 0 && maxHp > 0) {
			die();
		}
		super.move(map);
	}

	/** Towers never walk. RadarTurret runs this upkeep in its own extraMove. */
	protected boolean extraMove(PMap map) {
		if (!(this instanceof RadarTurret)) {
			upkeep();
		}
		return true;
	}

	/** Overload drain, repairs, the death and removal, and the animation. */
	private void upkeep() {
		if (die) {
			// Smoke plays for dieLimit ticks, 60 by default, before the tower leaves the map.
			if (dieStep++ < dieLimit) {
				for (int i = 0; smoke != null && i < smoke.length; i++) {
					smoke[i].playAction();
				}
			} else {
				remove();
			}
			return;
		}
		if (overload) {
			// The drain empties a full tower in 600 ticks, and hurt can kill it.
			hurt(maxHp / 600.0f, 0);
		} else {
			// Promotion level 2 adds 5 hp a tick on top of the shop's auto repair.
			float add = autoRepair + (towerExpLevel >= 2 ? 5 : 0);
			// Paid repair needs more money than one tick costs and adds 1% of maxHp; when the
			// money runs short, repair switches off.
			if (repairing && mm.money > repairMoney) {
				mm.money -= repairMoney;
				add += maxHp / 100.0f;
			} else {
				repairing = false;
			}
			hp = Math.min(maxHp, hp + add);
			if (hp >= maxHp) {
				repairing = false;
			}
		}
		// Ends the full-refund window of getSellMoney.
		newBuildTower = false;
		if (extraRemain > 0) {
			extraRemain--;
		}
		anim.playAction();
		if (attacking && anim.isEnd()) {
			attacking = false;
			anim.setAction(idleAction(), -1);
		}
	}

	/** Takes a dead tower off the map and frees its tiles. */
	private void remove() {
		setVisible(false);
		map.roleList.remove(this);
		// Frees the area-by-area block of tiles whose corner is (xTile, yTile), indexed as
		// pass[row][column].
		for (int i = 0; i < towerBean.area; i++) {
			for (int j = 0; j < towerBean.area; j++) {
				map.pass[yTile + i][xTile + j] = PMap.FREE;
			}
		}
		// On maps without a fixed path a new route is requested, since the freed tiles change what
		// can be passed.
		if (!LevelData.firmPath[mm.level]) {
			mm.handler.requestNewPath();
		}
	}

	public void drawArea(Graphics g, float offx, float offy) {
		drawRange(g, offx, offy);
	}

	/** The range disc, in the colour the caller set. */
	public void drawRange(Graphics g, float offx, float offy) {
		float r = getMaxSight(level);
		// The range image is stretched to a square twice the max sight wide, centred on the tower.
		g.draw(range.region, x + offx - r, y + offy - r, r * 2, r * 2);
	}

	public void drawBody(Graphics g, float offx, float offy) {
		if (overload) {
			// Overload tints the body red; the colour is reset to white right after the body is
			// painted.
			g.setColor(1, 0.6f, 0.6f, 1);
		}
		anim.paint(g, x + offx, y + offy);
		g.setColor(1, 1, 1, 1);
		if (die) {
			for (int i = 0; smoke != null && i < smoke.length; i++) {
				smoke[i].paint(g, x + offx + i * 8, y + offy - i * 8);
			}
		} else if (hp < maxHp && mm.hpAni != null) {
			float percent = hp / maxHp;
			// The filled bar is shifted left by (1 - percent) * 12.5, which is 6.25 at half hp.
			mm.hpAni.getFrame(2).paintFrame(g, x + offx - (1 - percent) * 12.5f, y + offy - 30, 0, true, percent, 1);
			mm.hpAni.getFrame(0).paintFrame(g, x + offx, y + offy - 30);
		}
	}

	public void clear() {
		for (int i = 0; lvAnim != null && i < lvAnim.length; i++) {
			lvAnim[i].clear();
		}
		for (int i = 0; smoke != null && i < smoke.length; i++) {
			smoke[i].clear();
		}
	}

	/** towerId first, as a short: MWDefenseMapManager.load reads it to build the tower. */
	public void save(DataBase db) {
		db.putShort(towerId);
		db.putShort(xTile);
		db.putShort(yTile);
		db.putShort(level);
		db.putShort(angle);
		db.putFloat(hp);
		db.putInt(exp);
		db.putShort(towerExpLevel);
		db.putBool(overload);
		db.putBool(repairing);
	}

	public void load(DataInputStream din) throws IOException {
		// Reads the fields in the order save writes them, leaving out towerId, which the caller
		// has already read.
		xTile = din.readShort();
		yTile = din.readShort();
		int lv = din.readShort();
		angle = din.readShort();
		// setLevel runs after angle is read, so the idle action matches the saved facing; hp is
		// read after it.
		setLevel(lv);
		hp = din.readFloat();
		exp = din.readInt();
		towerExpLevel = din.readShort();
		overload = din.readBoolean();
		repairing = din.readBoolean();
	}
}
