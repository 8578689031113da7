/*
 * Models one enemy as a squad of nine separately drawn zombies that share a single position, speed
 * and hit-point pool. init loads stats from Enemys.datas[enemyId] and gives each member its own
 * animation and random offset. hurt and die mark members dead in proportion to lost HP and turn
 * their offsets into absolute map positions, so corpses stay where they fell and fade out in
 * drawBody. extraMove advances step counters and buffs each tick, moves flyers straight at their
 * target and removes the enemy from the map when the death countdown ends. save and load write and
 * read the state in one fixed field order.
 */
package com.brivavan.sogmw.enemy;

import com.badlogic.gdx.math.Vector2;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.ai.AIList;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.engine.util.Point;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.sogmw.MWDefenseMapManager;
import com.brivavan.sogmw.Statics;
import com.brivavan.sogmw.def.Enemys;

import java.io.DataInputStream;
import java.io.IOException;

public class BaseEnemyZombie extends BaseEnemy {

    /**
     * Number of squad members; ranPos, posDie, dieAlpha and anim are parallel arrays indexed by
     * member.
     */
    private int zombieSum = 9;
    /**
     * Offset from the squad position while the member lives; once it dies, hurt or die rewrites it
     * as an absolute map position.
     */
    private Vector2[] ranPos = new Vector2[zombieSum];
    private boolean[] posDie = new boolean[zombieSum];
    /**
     * Corpse opacity, starting at 1 and reduced by 0.02 per draw, so a corpse fades out after 50
     * draws.
     */
    private float[] dieAlpha = new float[zombieSum];
    public Playerr[] anim = new Playerr[zombieSum];

    public BaseEnemyZombie(Entity entity, PMap map) {
        super(entity, map);
        depth = 10000;
        id = -1;
        isEnemy = true;
        isTurret = false;
    }
    
    public boolean aimed;

    /**
     * Sets the fields directly, then init reads Enemys.datas[id], so id must be a valid index into
     * that table.
     */
    public BaseEnemyZombie(int id, Entity entity, PMap map) {
        this.entity = entity;
        this.map = map;
        this.id = -1;
        this.setBaseLoc(x, y);
        enemyId = id;
        init();

        isEnemy = true;
        isTurret = false;
    }

    public void init() {
        team = 1;
        mm = (MWDefenseMapManager) map.mm;
        enemyBean = Enemys.datas[enemyId];
        if (this.getWalkType() == 1 || enemyBean.special != 0) {// plane
            moveDistance = 500;
        }
        if (enemyBean.walkType == 1)
            depth = 10000;

        setSpeed(enemyBean.speed);
        name = enemyBean.name;

        int i;
        hpAni = new Playerr(Sys.spriteRoot + "HP");
        shadow = new Playerr(Sys.spriteRoot + "Shadow");
        for (i = 0; i < anim.length; i++) {
            anim[i] = new Playerr(Sys.spriteRoot + enemyBean.anim);
            anim[i].setAction(0, -1);
            // Each member is advanced a random number of frames so the nine animations do not play
            // in step.
            int ran = Tool.getRandom(20);
            for (int j = 0; j < ran; j++) {
                anim[i].playAction();
            }
        }
        setRect();
        // The HP bar is drawn this far above the anchor: the negated top of frame 1's rectangle
        // plus 16.
        hpHeight = -(int) anim[0].getFrame(1).getRectangle().y + 16;
        wmm = (MWDefenseMapManager) map.mm;
        if (Statics.showSmoke) {
            smoke = new Playerr[4];
            smokePt = new Point[4];
            for (i = 0; i < smokePt.length; i++) {
                smokePt[i] = new Point();
                smokePt[i].x = (Tool.getRandom((int) rect.width) + (int) rect.x) >> 1;
                smokePt[i].y = (Tool.getRandom((int) rect.height) + (int) rect.y) >> 1;

            }
            smoke[0] = new Playerr(Sys.spriteRoot + "Smoke");
            smoke[1] = new Playerr(Sys.spriteRoot + "Smoke");
            smoke[2] = new Playerr(Sys.spriteRoot + "Flame");
            smoke[3] = new Playerr(Sys.spriteRoot + "Flame");
        }
        for (i = 0; i < ranPos.length; i++) {
            // Each member gets an offset from Tool.getRandomIn(-25, 25) on each axis around the
            // shared position, and starts fully opaque.
            ranPos[i] = new Vector2(Tool.getRandomIn(-25, 25),
                    Tool.getRandomIn(-25, 25));
            dieAlpha[i] = 1;
        }
    }

    public void setRect() {
        rect = anim[0].getFrame(0).getRectangle();
        width = (int) rect.width;
        height = (int) rect.height;
    }

    /**
     * Living members are drawn relative to the squad position; dead ones at their stored absolute
     * position while dieAlpha is above 0. Once die is set, only fading corpses are drawn.
     */
    public void drawBody(Graphics g, float offx, float offy) {
        if (!die) {
            for (int i = 0; i < ranPos.length; i++) {
                if (!posDie[i]) {
                    anim[i].paint(g, x + offx + ranPos[i].x, y + offy
                            + ranPos[i].y);
                } else {
                    if (dieAlpha[i] > 0) {
                        // The colour goes back to opaque white right after painting so the fade
                        // does not tint later draws.
                        g.setColor(1, 1, 1, dieAlpha[i]);
                        anim[i].paint(g, ranPos[i].x + offx, ranPos[i].y
                                + offy);
                        dieAlpha[i] -= 0.02f;
                        g.setColor(1, 1, 1, 1);
                    }
                }
            }
        } else {
            for (int i = 0; i < ranPos.length; i++) {
                if (posDie[i] && dieAlpha[i] > 0) {
                    g.setColor(1, 1, 1, dieAlpha[i]);
                    anim[i].paint(g, ranPos[i].x + offx, ranPos[i].y + offy);
                    dieAlpha[i] -= 0.02f;
                    g.setColor(1, 1, 1, 1);
                }
            }
        }
        if (hp > 0 && hp < maxHp) {// draw hp
            // Example: hp 30 of 90 gives percent 0.333, so frame 2 is scaled to a third of its
            // width and shifted left by about 8.3 units.
            float percent = hp / maxHp;
            hpAni.getFrame(2).paintFrame(g, x + offx - (1 - percent) * 12.5f,
                    y + offy - hpHeight, 0, true, percent, 1);
            hpAni.getFrame(0).paintFrame(g, x + offx, y + offy - hpHeight);
        }
    }

    /**
     * Takes power from the shared HP pool and kills members in proportion to HP lost; for hurtType
     * 0 one hit is capped at one member's share of maxHp.
     */
    public void hurt(float power, int hurtType) {
        // This local shadows the die field and is true only if hp was already 0 or less, so
        // experience is given once, on the hit that takes hp to 0 or below.
        boolean die = true;
        if (hp > 0)
            die = false;
        if (hurtType == 0 && power > maxHp / ranPos.length) {
            power = maxHp / ranPos.length;
        }
        hp -= power;
        // Example: maxHp 90 and hp 50 give dieNum 9*40/90 = 4, so members 0 to 3 die. The loop
        // stops before the last index, so hurt alone always leaves one member standing until die
        // runs.
        float dieNum = ranPos.length * (maxHp - hp) / maxHp;
        for (int i = 0; i < dieNum && i < posDie.length - 1; i++) {
            if (!posDie[i]) {
                posDie[i] = true;
                // A dying member switches to the action four ids past its current one, and its
                // offset becomes an absolute position so the corpse stays put as the squad moves
                // on.
                anim[i].setAction(anim[i].currActionId + 4, -1);
                ranPos[i].set(this.x + ranPos[i].x, this.y + ranPos[i].y);
            }
        }
        if (!die && hp <= 0) {
            if (from != null)
                from.addExp(this.getBaseScore());
        }
        // The attacker is cleared after every hit, so from credits only the hit it was set for.
        from = null;
    }

    /**
     * Runs the base death handling, then kills every member still alive, including the last one
     * hurt leaves standing.
     */
    public void die() {
        super.super_die();
        for (int i = 0; i < posDie.length; i++) {
            if (!posDie[i]) {
                posDie[i] = true;
                anim[i].setAction(anim[i].currActionId + 4, -1);
                ranPos[i].set(this.x + ranPos[i].x, this.y + ranPos[i].y);
            }

        }
    }

    /**
     * Living members follow the squad direction; on a change each also gets a random frame advance
     * to stay out of step. Dead members keep their dying action.
     */
    protected void playAniState(final PMap map) {
        for (int i = 0; i < posDie.length; i++) {
            if (!posDie[i]) {
                if (anim[i].currActionId != this.getDirect()) {
                    anim[i].setAction(this.getDirect(), -1);
                        int ran = Tool.getRandom(20);
                        for (int j = 0; j < ran; j++) {
                            anim[i].playAction();
                        }
                }
            }
        }
    }

    protected boolean extraMove(final PMap map) {
        boolean jump = false;
        int i;
        // Under a speed buff above 0.1, each member plays one extra frame per tick.
        if (this.speedBuffEffect > 0.1f) {
            for (i = 0; i < anim.length; i++) {
                anim[i].playAction();
            }
        }
        if (this.die) {
            // A dead flyer keeps drifting toward its target at half speed while the death
            // countdown runs.
            float orgSpeed = getSpeed() * 0.5f;
            if (enemyBean.walkType == 1) {
                float[] speed = calcSpeed(x, y, targetX, targetY, orgSpeed);
                x += speed[0];
                y += speed[1];
                if (Math.abs(x - targetX) < this.speed) {
                    if (Math.abs(y - targetY) < this.speed) {
                    }
                }
                moveDistance += orgSpeed;
            }
            if (dieStep < dieLimit) {

                dieStep++;
                // Planes count down twice as fast, so their wreck vanishes in about half the
                // ticks.
                if (isPlane())
                    dieStep++;
                if (smoke != null) {
                    for (i = 0; i < smoke.length; i++) {
                        smoke[i].playAction();
                    }
                }
            } else {
                // When the countdown reaches dieLimit, the enemy is hidden and taken out of
                // map.roleList.
                this.setVisible(false);
                map.roleList.remove(this);
            }
            jump = true;
        } else {
            moveStep++;
            // On the tick the buff countdown reaches 0, the speed multiplier returns to 1 and
            // attacks are allowed again.
            if (buffRemain > 0) {
                buffRemain--;
                if (buffRemain == 0) {
                    speedBuffEffect = 1;
                    stopAttack = false;
                }
            }
            float orgSpeed = getSpeed();
            if (enemyBean.walkType == 1) {
                float[] speed = calcSpeed(x, y, targetX, targetY, orgSpeed);
                x += speed[0];
                y += speed[1];
                // Flyers move straight at the target; within two speed steps on both axes, moveX
                // is cleared.
                if (Math.abs(x - targetX) <= this.speed * 2) {
                    if (Math.abs(y - targetY) <= this.speed * 2) {
                        moveX = 0;
                    }
                }
                moveDistance += orgSpeed;
                jump = true;
            } else {
                // Ground walkers only add to moveDistance here, and extraMove returns false for
                // them.
                moveDistance += orgSpeed;
            }
        }
        return jump;
    }

    /**
     * Directions form opposite pairs 0/1 and 2/3. While mm.attackable is false, a turn rotates
     * angle and degree: 0 to 2, 1 to 3, 2 to 1 and 3 to 0 add 90, the reverse turns add 270, and a
     * turn to the opposite direction adds 180. For example, angle 300 turning from 0 to 2 gives
     * (300+90)%360 = 30.
     */
    public void setDirect(int d) {
        if (couldSetDirect()) {
            if (!mm.attackable) {
                if ((direct == 0 && d == 2)
                        || (direct == 1 && d == 3)
                        || (direct == 2 && d == 1)
                        || (direct == 3 && d == 0)) {// turn by 90

                    angle = (angle + 90) % 360;
                    degree = (degree + 90) % 360;
                }
                if ((direct == 0 && d == 3)
                        || (direct == 1 && d == 2)
                        || (direct == 2 && d == 0)
                        || (direct == 3 && d == 1)) {// turn by 270

                    angle = (angle + 270) % 360;
                    degree = (degree + 270) % 360;
                }
                if ((direct == 0 && d == 1)
                        || (direct == 1 && d == 0)
                        || (direct == 2 && d == 3)
                        || (direct == 3 && d == 2)) {// turn by 180
                    angle = (angle + 180) % 360;
                    degree = (degree + 180) % 360;
                }
            }
            direct = d;
        }
    }

    /**
     * Writes state in the exact order load reads it back, so any change here must be mirrored
     * there. The path is written only for ground walkers (walkType 0).
     */
    public void save(DataBase dataBase) {
        dataBase.putShort(enemyId);
        dataBase.putShort(entrance);
        dataBase.putShort(team);
        dataBase.putFloat(x);
        dataBase.putFloat(y);
        int i;
        for (i = 0; i < posDie.length; i++) {
            dataBase.putBool(posDie[i]);
            dataBase.putFloat(dieAlpha[i]);
        }
        dataBase.putShort(targetX);
        dataBase.putShort(targetY);
        dataBase.putFloat(maxHp);
        dataBase.putFloat(hp);

        dataBase.putShort(level);
        dataBase.putShort(angle);
        dataBase.putShort(attDelayStep);
        dataBase.putShort(attSumStep);
        dataBase.putShort(singleDelayStep);

        dataBase.putFloat(moveX);
        dataBase.putFloat(moveY);
        dataBase.putFloat(moveDistance);
        dataBase.putShort(moveStep);

        dataBase.putFloat(speedBuffEffect);
        dataBase.putShort(buffRemain);
        dataBase.putShort(wave);

        if (enemyBean.walkType == 0) {
            dataBase.putShort(pIndex);
            dataBase.putShort(path.length);
            for (i = 0; i < path.length; i++) {
                dataBase.putInt(path[i]);
            }
        }
    }

    /**
     * Reading starts at entrance, so the enemyId short that save writes first must already be
     * consumed and enemyId set before this call, because init looks it up.
     */
    public void load(DataInputStream din) throws IOException {
        entrance = din.readShort();
        // init resets dieAlpha and picks new random offsets, and the saved values below then
        // overwrite them. ranPos is not stored: a dead member lies at its new offset from the
        // saved position.
        this.init();

        team = din.readShort();
        x = din.readFloat();
        y = din.readFloat();
        int i;
        for (i = 0; i < posDie.length; i++) {
            posDie[i] = din.readBoolean();
            dieAlpha[i] = din.readFloat();
            if (posDie[i]) {
                ranPos[i].add(x, y);
            }
        }
        targetX = din.readShort();
        targetY = din.readShort();
        maxHp = din.readFloat();
        hp = din.readFloat();

        level = din.readShort();
        setLevel(level);
        angle = din.readShort();
        attDelayStep = din.readShort();
        attSumStep = din.readShort();
        singleDelayStep = din.readShort();

        moveX = din.readFloat();
        moveY = din.readFloat();
        moveDistance = din.readFloat();
        moveStep = din.readShort();

        speedBuffEffect = din.readFloat();
        buffRemain = din.readShort();
        wave = din.readShort();
        this.setBaseLoc(x, y);
        // Walkers get AI 0 back along with their saved path index and route; flyers are instead
        // pointed at the restored target.
        if (enemyBean.walkType == 0) {
            ai = AIList.getAI(0, this);
            pIndex = din.readShort();
            path = new int[din.readShort()];
            for (i = 0; i < path.length; i++) {
                path[i] = din.readInt();
            }
        } else
            setFlyTarget(targetX, targetY);
    }
    
    public void setAimed(boolean aimed) {
    	
    }
}
