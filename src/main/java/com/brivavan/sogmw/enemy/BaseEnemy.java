/*
 * Enemy unit built from Enemys.datas. getEnemy chooses the zombie subclass or this class, and init
 * loads the bean, sprites and movement settings. Each tick, extraMove handles dying, buffs,
 * battle-mode fire and straight flight, then move checks arrival at the target. die pays score and
 * money and may leave a Pickable; arrival costs lives and removes the unit without paying. save
 * and load use the same field order.
 */
package com.brivavan.sogmw.enemy;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.map.sprite.ai.AIList;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.engine.util.Point;
import com.brivavan.engine.util.Rectangle;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.sogmw.MWDefenseMapManager;
import com.brivavan.sogmw.Statics;
import com.brivavan.sogmw.bullet.Animation;
import com.brivavan.sogmw.bullet.HelicopterMissile;
import com.brivavan.sogmw.bullet.Pickable;
import com.brivavan.sogmw.bullet.V3Missile;
import com.brivavan.sogmw.def.Enemys;
import com.brivavan.sogmw.tower.BaseTurret;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A single enemy unit (vehicles, aircraft, the Fat Zombie); zombie swarms are BaseEnemyZombie.
 * Ground units follow path, flyers go straight to setFlyTarget. Reaching the target costs
 * enemyBean.damage lives; a kill gives score and money.
 */
public class BaseEnemy extends BaseTurret {
	/** Ticks between two shots at towers in battle mode, and their reach. */
	private static final int FIRE_DELAY = 100, FIRE_RANGE = 150;
	/** Aircraft fly this high above their map position (bullets aim there too); V3 launch action of Bullet. */
	private static final int PLANE_HEIGHT = 150, V3_LAUNCH = 15;

	public int enemyId;
	public Enemys.EnemyBean enemyBean;
	public Rectangle rect;
	public int width, height;
	public Playerr hpAni, shadow;
	public int hpHeight;
	public MWDefenseMapManager wmm;
	public Point[] smokePt;
	public int entrance, wave;
	/**
	 * Accumulated distance moved; init gives flyers and special units a 500 head start.
	 */
	public float moveDistance;
	/**
	 * Ticks alive; the unit fires when this is a multiple of FIRE_DELAY.
	 */
	public int moveStep;
	/**
	 * Speed multiplier: 1 is normal and 0 is stopped; it goes back to 1 when buffRemain runs out.
	 */
	public float speedBuffEffect = 1;
	public int buffRemain;
	public boolean stopAttack;
	public int degree;
	/**
	 * When true, drawBody paints the manager's aim sprite over this unit.
	 */
	public boolean aimed;

	public BaseEnemy() {
	}

	public BaseEnemy(Entity entity, PMap map) {
		super(entity, map);
	}

	protected BaseEnemy(int enemyId, Entity entity, PMap map) {
		super(entity, map);
		this.enemyId = enemyId;
		init();
	}

	/** Builds enemy kind enemyId of the given team with the kind's base hp. */
	public static BaseEnemy getEnemy(int enemyId, Entity entity, PMap map, int team) {
		BaseEnemy e;
		// Only kinds below 7 with no special become zombies; a low kind that explodes or fires
		// stays a BaseEnemy.
		if (enemyId < 7 && Enemys.datas[enemyId].special == 0) {
			e = new BaseEnemyZombie(enemyId, entity, map);
		} else {
			e = new BaseEnemy(enemyId, entity, map);
		}
		e.team = team;
		// hp starts equal to maxHp, so the hp bar stays hidden until the first damage.
		e.maxHp = e.hp = e.enemyBean.hp;
		return e;
	}

	public void init() {
		// Set to 1 here, but getEnemy overwrites it after construction.
		team = 1;
		id = -1;
		isEnemy = true;
		isTurret = false;
		// map.mm must be a MWDefenseMapManager, or the cast throws.
		mm = wmm = (MWDefenseMapManager) map.mm;
		enemyBean = Enemys.datas[enemyId];
		// The corpse stays while extraMove counts dieStep up to 40.
		dieLimit = 40;
		if (getWalkType() == 1 || enemyBean.special != 0) {
			moveDistance = 500;
		}
		if (enemyBean.walkType == 1) {
			depth = 10000;
		}
		setSpeed(enemyBean.speed);
		name = enemyBean.name;
		anim = new Playerr(Sys.spriteRoot + enemyBean.anim);
		anim.setAction(0, -1);
		hpAni = new Playerr(Sys.spriteRoot + "HP");
		shadow = new Playerr(Sys.spriteRoot + "Shadow");
		setRect();
		// hpHeight comes from frame 0's rect.y plus 8; drawBody subtracts it from y.
		hpHeight = -(int) rect.y + 8;
		// Only kinds 7 and up get smoke and flame, and only when showSmoke is on; otherwise smoke
		// stays null and the loops over it do nothing.
		if (Statics.showSmoke && enemyId >= 7) {
			smoke = new Playerr[] { new Playerr(Sys.spriteRoot + "Smoke"), new Playerr(Sys.spriteRoot + "Flame") };
		}
	}

	public void setRect() {
		rect = anim.getFrame(0).getRectangle();
		width = (int) rect.width;
		height = (int) rect.height;
	}

	public int getWalkType() {
		return enemyBean.walkType;
	}

	public boolean isPlane() {
		return enemyBean.walkType == 1;
	}

	public int getBaseScore() {
		return enemyBean.score;
	}

	/** Frost slows and shockwaves stop through speedBuffEffect. */
	public float getSpeed() {
		return speed * speedBuffEffect;
	}

	/** Slows to the given share of the speed for ticks; the stronger effect wins. */
	public void setBuff(float effect, int ticks, boolean stop) {
		// A weaker slow replaces the current one only when no buff is running: 0.5 followed by 0.8
		// keeps 0.5, while the duration takes the longer of the two.
		if (effect <= speedBuffEffect || buffRemain == 0) {
			speedBuffEffect = effect;
		}
		buffRemain = Math.max(buffRemain, ticks);
		// stop is sticky until extraMove ends the buff.
		stopAttack |= stop;
	}

	public void setFlyTarget(int tx, int ty) {
		targetX = tx;
		targetY = ty;
	}

	public void setAimed(boolean aimed) {
		this.aimed = aimed;
	}

	public void hurt(float power, int hurtType) {
		// Only a living unit loses hp; the killing blow gives the shooter in from the base score
		// as experience.
		if (!die && hp > 0) {
			hp -= power;
			if (hp <= 0 && from != null) {
				from.addExp(getBaseScore());
			}
		}
		// Cleared after every hit, so each shot must set from again.
		from = null;
	}

	/** Vehicles burst into Explo_vehicle; the Fat Zombie explodes and hurts the towers near it. */
	public void die() {
		// Kinds 7 and up, and exploders, get the vehicle explosion.
		if (enemyId >= 7 || enemyBean.special == 1) {
			MWDefenseMapManager.addAnimation(Animation.newObject(Sys.spriteRoot + "Explo_vehicle", 0, false, x, y, true));
			if (Global.enableSound) {
				SoundPlayer.play(Sys.soundRoot + "explo.ogg");
			}
		}
		if (enemyBean.special == 1) {
			for (Role r = map.roleList.start; r != null; r = r.next) {
				// Towers within 60 take a quarter of this unit's maxHp, e.g. 100 from a 400 maxHp
				// unit.
				if (r.isTurret && r.getDistance(this) < 60) {
					((BaseTurret) r).hurt(maxHp / 4, 0);
				}
			}
		}
		super_die();
		// The death action is the walk direction plus 4, e.g. action 6 for direct 2.
		anim.setAction(direct + 4, 1);
	}

	/** Score, money and the rare drop, without the unit's own effects. */
	public void super_die() {
		die = true;
		dieStep = 0;
		hp = 0;
		mm.addScore(enemyId, enemyBean.score);
		mm.addMoney(enemyBean.money);
		if (mm.aimedEnemy == this) {
			mm.aimedEnemy = null;
		}
		// A drop happens when getProb(1, 100) succeeds; a money drop is worth five times the
		// kind's money, a points drop is worth 1.
		if (Tool.getProb(1, 100)) {
			MWDefenseMapManager.pickable.add(Tool.getProb(1, 2) ? new Pickable(x, y, Pickable.MONEY, enemyBean.money * 5) : new Pickable(x, y, Pickable.POINTS, 1));
		}
		if (Global.enableSound && enemyId < 7) {
			SoundPlayer.play(Sys.soundRoot + "zombiedie" + Tool.getRandom(4) + ".ogg");
		}
	}

	public void move(PMap map) {
		super.move(map);
		// Flyers arrive within twice their speed on both axes, e.g. 4 at speed 2; walkers arrive
		// when they leave their path. This removal skips super_die, so it gives no score or money.
		if (!die && (enemyBean.walkType == 1 ? Math.abs(x - targetX) <= speed * 2 && Math.abs(y - targetY) <= speed * 2
				: path != null && !inPath())) {
			mm.subLife((byte) enemyBean.damage);
			if (Global.enableSound) {
				SoundPlayer.play(Sys.soundRoot + "pass.ogg");
			}
			die = true;
			hp = 0;
			setVisible(false);
			map.roleList.remove(this);
		}
	}

	protected void playAniState(PMap map) {
		// Walk actions 0 to 3 match the direction, so the action changes only when the direction
		// does.
		if (!die && anim.currActionId != getDirect()) {
			anim.setAction(getDirect(), -1);
		}
	}

	protected boolean extraMove(PMap map) {
		// Returns true while dying and after a flyer's own step; ground units return false.
		if (die) {
			anim.playAction();
			for (int i = 0; smoke != null && i < smoke.length; i++) {
				smoke[i].playAction();
			}
			if (dieStep++ >= dieLimit) {
				setVisible(false);
				map.roleList.remove(this);
			}
			return true;
		}
		moveStep++;
		// The buff ends on the tick buffRemain reaches 0, which restores speed and firing
		// together.
		if (buffRemain > 0 && --buffRemain == 0) {
			speedBuffEffect = 1;
			stopAttack = false;
		}
		// A stopped or nearly stopped unit freezes its animation.
		if (speedBuffEffect > 0.1f) {
			anim.playAction();
		}
		// Only special-2 kinds fire, every 100 ticks, when the manager allows attacks and no stun
		// is active.
		if (mm.attackable && enemyBean.special == 2 && !stopAttack && moveStep % FIRE_DELAY == 0) {
			fire();
		}
		float s = getSpeed();
		// Grows by the buffed speed, so a stunned unit gains nothing.
		moveDistance += s;
		if (enemyBean.walkType == 1) {
			float[] v = calcSpeed(x, y, targetX, targetY, s);
			x += v[0];
			y += v[1];
			if (v[0] != 0 || v[1] != 0) {
				// The direction follows the larger velocity axis: 0 when y grows, 1 when y
				// shrinks, 2 when x shrinks, 3 when x grows.
				setDirect(Math.abs(v[0]) > Math.abs(v[1]) ? (v[0] < 0 ? 2 : 3) : (v[1] < 0 ? 1 : 0));
			}
			return true;
		}
		return false;
	}

	/** Battle mode: fires at the nearest tower in reach. */
	private void fire() {
		BaseTurret t = null;
		// Starting at FIRE_RANGE means only towers closer than 150 count, and the nearest one
		// wins.
		float best = FIRE_RANGE;
		for (Role r = map.roleList.start; r != null; r = r.next) {
			if (r.isTurret && !((BaseTurret) r).die && r.getDistance(this) < best) {
				best = r.getDistance(this);
				t = (BaseTurret) r;
			}
		}
		if (t == null) {
			return;
		}
		if (isPlane()) {
			// The missile starts 150 up, where the plane is painted, and its power is the kind's
			// score.
			HelicopterMissile m = HelicopterMissile.newObject(map, x, y - PLANE_HEIGHT, t, enemyBean.score);
			// Set after newObject because set clears from.
			m.from = this;
			MWDefenseMapManager.addBullet(m);
			if (Global.enableSound) {
				SoundPlayer.play(Sys.soundRoot + "airmissile0.ogg");
			}
		} else {
			// Ground units launch a V3Missile, also with the kind's score as power.
			MWDefenseMapManager.addBullet(V3Missile.newObject(map, V3_LAUNCH, 40, x, y, 0, enemyBean.score, t, team));
			if (Global.enableSound) {
				SoundPlayer.play(Sys.soundRoot + "v3launch.ogg");
			}
		}
	}

	public void drawBody(Graphics g, float offx, float offy) {
		if (isPlane()) {
			if (!die) {
				shadow.paint(g, x + offx, y + offy);
			}
			// Everything after this is painted 150 up, while the shadow stays at the map position.
			offy -= PLANE_HEIGHT;
		}
		anim.paint(g, x + offx, y + offy);
		if (die) {
			for (int i = 0; smoke != null && i < smoke.length; i++) {
				// Each extra smoke layer is painted 8 right of and 8 above the previous one.
				smoke[i].paint(g, x + offx + i * 8, y + offy - i * 8);
			}
			return;
		}
		if (aimed && mm.aim != null) {
			mm.aim.playAction();
			mm.aim.paint(g, x + offx, y + offy);
		}
		if (hp < maxHp) {
			// The fill frame is shifted left by (1 - percent) * 12.5, e.g. 6.25 at half hp, and
			// percent is also passed to paintFrame.
			float percent = hp / maxHp;
			hpAni.getFrame(2).paintFrame(g, x + offx - (1 - percent) * 12.5f, y + offy - hpHeight, 0, true, percent, 1);
			hpAni.getFrame(0).paintFrame(g, x + offx, y + offy - hpHeight);
		}
	}

	public void clear() {
		if (anim != null) {
			anim.clear();
		}
		hpAni.clear();
		shadow.clear();
		super.clear();
	}

	/** enemyId first, as a short: MWDefenseMapManager.load reads it to build the enemy. */
	public void save(DataBase db) {
		// The fields after enemyId must keep the order that load reads them in.
		db.putShort(enemyId);
		db.putShort(entrance);
		db.putShort(team);
		db.putFloat(x);
		db.putFloat(y);
		db.putShort(targetX);
		db.putShort(targetY);
		db.putFloat(maxHp);
		db.putFloat(hp);
		db.putFloat(moveDistance);
		db.putShort(moveStep);
		db.putFloat(speedBuffEffect);
		db.putShort(buffRemain);
		db.putShort(wave);
		// Only ground units write path data; load checks walkType the same way, so both sides
		// agree.
		if (enemyBean.walkType == 0) {
			db.putShort(pIndex);
			db.putShort(path.length);
			for (int i = 0; i < path.length; i++) {
				db.putInt(path[i]);
			}
		}
	}

	public void load(DataInputStream din) throws IOException {
		entrance = din.readShort();
		team = din.readShort();
		x = din.readFloat();
		y = din.readFloat();
		targetX = din.readShort();
		targetY = din.readShort();
		maxHp = din.readFloat();
		hp = din.readFloat();
		moveDistance = din.readFloat();
		moveStep = din.readShort();
		speedBuffEffect = din.readFloat();
		buffRemain = din.readShort();
		wave = din.readShort();
		setBaseLoc(x, y);
		if (enemyBean.walkType == 0) {
			// Ground units get AI 0 back before their path index and route are restored.
			ai = AIList.getAI(0, this);
			pIndex = din.readShort();
			path = new int[din.readShort()];
			for (int i = 0; i < path.length; i++) {
				path[i] = din.readInt();
			}
		}
	}
}
