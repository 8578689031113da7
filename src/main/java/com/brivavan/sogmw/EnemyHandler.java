/*
 * Each call to logic is one tick of the wave cycle. The handler reads wave entries from LevelData,
 * creates enemies with BaseEnemy.getEnemy, adds them to the map it shares with the manager, and
 * scans the map's role list to see whether living enemies remain. Routes are found once per
 * entrance, handed to every walking enemy, and found again when towers change. save and load keep
 * the position inside the wave, so a checkpoint resumes mid-wave.
 */
package com.brivavan.sogmw;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.map.sprite.ai.AIList;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.engine.util.Tool;
import com.brivavan.sogmw.def.Enemys;
import com.brivavan.sogmw.def.Level;
import com.brivavan.sogmw.def.LevelData;
import com.brivavan.sogmw.def.LevelWaveBean;
import com.brivavan.sogmw.def.Paths;
import com.brivavan.sogmw.enemy.BaseEnemy;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Sends the waves of a level, keeps the enemies' routes and ends the game on a win. A wave goes
 * through START (preview, wave money), WAIT, SEND (the entries kind by kind) and DONE (the next
 * wave starts when the map is clear or after WAVE_TIME ticks). The wave's checkpoint is written
 * once the HUD has paid its money.
 */
public class EnemyHandler {

	/**
	 * Values of phase; save writes them as shorts.
	 */
	private static final int START=0,WAIT=1,SEND=2,DONE=3;
	/** Ticks from the preview to the first enemy, between two enemies, between two kinds, and at most between waves. */
	private static final int PREPARE_TIME=100,SEND_DELAY=40,KIND_DELAY=60,WAVE_TIME=600;

	public int wave;
	private MWDefenseMapManager mm;
	private int level;
	private int mode;
	private int phase;
	/**
	 * Ticks left before the next action of the current phase; WAIT, SEND and DONE all use it.
	 */
	private int step;
	/**
	 * Index into beans of the entry being sent.
	 */
	private int kind;
	/**
	 * How many enemies of the current entry have been sent.
	 */
	private int sent;
	private boolean tutShown;
	/**
	 * save does not write this flag.
	 */
	private boolean previewed;
	private boolean checkpointed;
	private Vector<LevelWaveBean> beans;
	/** The route of each entrance in tile pairs. */
	private int[][] routes=new int[4][];

	public EnemyHandler(MWDefenseMapManager mm,int level,int mode){
		this.mm=mm;
		this.level=level;
		this.mode=mode;
	}

	/** Sets the first routes; wave 0 starts on the first logic tick, once the sprites are loaded. */
	public void firstRequest(){
		wave=0;
		phase=START;
		setRoutes();
	}

	public void logic(){
		// The tutorial keeps ticking after the game has finished.
		mm.tut.logic();
		if(mm.finished){
			return;
		}
		switch(phase){
		case START:
			beans=LevelData.getWave(level,mm.diff,wave);
			if(mode==MWDefenseMapManager.MODE_ENDLESS){
				mm.checkWaveAward(wave);
			}
			// Wave 0 pays nothing here. Wave 5 sets addMoney to 20+5*2 = 30, with addMoneyLmt 30.
			if(wave>0){
				mm.addMoney=20+wave*2;
				mm.addMoneyLmt=30;
			}
			phase=WAIT;
			step=PREPARE_TIME;
			kind=0;
			sent=0;
			// A new wave needs its own checkpoint once its money has been paid.
			checkpointed=false;
			break;
		case WAIT:
			if(!previewed){
				mm.prepare(beans);
				previewed=true;
			}
			// Counts down PREPARE_TIME, 100 ticks, from the preview to the SEND phase.
			if(--step<=0){
				phase=SEND;
				play("start.ogg");
			}
			break;
		case SEND:
			// step is already 0 when SEND begins, so the first enemy leaves on the first SEND
			// tick.
			if(--step>0){
				break;
			}
			LevelWaveBean b=beans.get(kind);
			if(sent==0){
				// The entrance sound plays once per entry, with its first enemy.
				enterSound(b.enemyId);
			}
			send(b);
			step=SEND_DELAY;
			// An entry with sum 3 sends enemies at ticks 0, 40 and 80, then waits KIND_DELAY (60)
			// before the next entry. After the last entry, DONE waits up to WAVE_TIME.
			if(++sent>=b.sum){
				sent=0;
				step=KIND_DELAY;
				if(++kind>=beans.size()){
					phase=DONE;
					step=WAVE_TIME;
				}
			}
			break;
		case DONE:
			boolean clear=true;
			// Any living BaseEnemy on the map keeps the wave open.
			for(Role r=mm.map.roleList.start;r!=null;r=r.next){
				if(r instanceof BaseEnemy&&!((BaseEnemy)r).die){
					clear=false;
					break;
				}
			}
			// On the last wave of a level that is not endless, only a cleared map ends the game,
			// with no timeout. Endless mode always moves on to the next wave.
			if(mode!=MWDefenseMapManager.MODE_ENDLESS&&wave>=Level.datas[level].waves-1){
				if(clear){
					win();
				}
			}else if(clear||--step<=0){
				wave++;
				phase=START;
				previewed=false;
			}
			break;
		}
		// Checked in every phase: the checkpoint is saved on the first tick that addMoneyLmt is 0
		// after START. Wave 0 sets no money here, so its save can come at once.
		if(!checkpointed&&mm.addMoneyLmt==0){
			mm.saveTemplate();
			checkpointed=true;
		}
	}

	/** Stars from the lives left, as the finish screen counts them; the cover keeps the best and pays the new ones. */
	private void win(){
		mm.finishGame(true);
		int star=0;
		// The scan ends at i=0, so the smallest i whose threshold the lives reach decides: star =
		// 5 - i. If no threshold is reached, star stays 0.
		for(int i=4;i>=0;i--){
			if(mm.life>=LevelData.starLife[mm.diff][i]){
				star=5-i;
			}
		}
		mm.newStar=MWDefenseCover.instance.addStars(level,mm.diff,star);
	}

	private void send(LevelWaveBean b){
		Level.LevelBean lv=Level.datas[level];
		// Born and target tiles become the centre pixel of the tile: tile 3 with tileWH 32 gives
		// 3*32+16 = 112.
		int e=b.entrance,wh=PMap.tileWH;
		BaseEnemy enemy=BaseEnemy.getEnemy(b.enemyId,mm.entity,mm.map,1);
		// The hp of the wave entry overrides the enemy's own.
		enemy.maxHp=enemy.hp=b.hp;
		enemy.entrance=e;
		enemy.wave=wave;
		enemy.setBaseLoc(lv.bornX[e]*wh+wh/2,lv.bornY[e]*wh+wh/2);
		// walkType 0 walks the shared route of its entrance; any other walkType flies straight to
		// the target.
		if(enemy.enemyBean.walkType==0){
			enemy.targetX=lv.targetX[e]*wh+wh/2;
			enemy.targetY=lv.targetY[e]*wh+wh/2;
			enemy.ai=AIList.getAI(0,enemy);
			enemy.setPath(routes[e]);
		}else{
			enemy.setFlyTarget(lv.targetX[e]*wh+wh/2,lv.targetY[e]*wh+wh/2);
		}
		mm.map.addRole(enemy);
		// The Fat Zombie (it explodes on death) brings its tutorial the first time it comes.
		if(!tutShown&&enemy.enemyBean.special==1){
			tutShown=true;
			mm.tut.setTutOn(0,true,60);
		}
	}

	private void enterSound(int id){
		// Flyers pick one of two plane sounds. Ground ids 7, 8, 9 and those above 9 have their own
		// sounds; the rest enter silently.
		if(Enemys.datas[id].walkType==1){
			play("enter_plane"+Tool.getRandom(2)+".ogg");
		}else if(id==7){
			play("enter_jeep.ogg");
		}else if(id==8){
			play("enter_tank"+Tool.getRandom(3)+".ogg");
		}else if(id==9){
			play("enter_v3.ogg");
		}else if(id>9){
			play("enter_truck.ogg");
		}
	}

	private void play(String sound){
		if(Global.enableSound){
			SoundPlayer.play(sound);
		}
	}

	private void setRoutes(){
		Level.LevelBean lv=Level.datas[level];
		for(int e=0;e<routes.length;e++){
			// Firm-path levels use the fixed routes from Paths. Other levels search the map, so
			// their routes follow the towers placed.
			routes[e]=LevelData.firmPath[level]?Paths.getPaths(level,e):mm.map.findPath(lv.bornX[e],lv.bornY[e],lv.targetX[e],lv.targetY[e]);
		}
	}

	/**
	 * Free-path levels only (the callers check LevelData.firmPath); the tower's tiles are already
	 * blocked. Every entrance must still reach its target, and for a real build (commit) every
	 * walking enemy too, from the tile it stands on.
	 */
	public boolean testPath(int tileX,int tileY,boolean commit){
		Level.LevelBean lv=Level.datas[level];
		for(int e=0;e<routes.length;e++){
			// Entrance routes are tested here but not kept; requestNewPath stores them.
			if(mm.map.findPath(lv.bornX[e],lv.bornY[e],lv.targetX[e],lv.targetY[e])==null){
				return false;
			}
		}
		// commit is part of the loop condition, so a test without commit skips the enemy check.
		for(Role r=mm.map.roleList.start;commit&&r!=null;r=r.next){
			if(walking(r)&&reroute((BaseEnemy)r)==null){
				return false;
			}
		}
		return true;
	}

	private boolean walking(Role r){
		return r instanceof BaseEnemy&&!((BaseEnemy)r).die&&((BaseEnemy)r).enemyBean.walkType==0;
	}

	private int[] reroute(BaseEnemy enemy){
		int wh=PMap.tileWH;
		// The enemy's pixel position and target are turned into tiles by integer division.
		return mm.map.findPath((int)enemy.x/wh,(int)enemy.y/wh,enemy.targetX/wh,enemy.targetY/wh);
	}

	/** After a build, a sale or a tower's death: new routes for the entrances and the walking enemies. */
	public void requestNewPath(){
		setRoutes();
		for(Role r=mm.map.roleList.start;r!=null;r=r.next){
			if(walking(r)){
				int[] path=reroute((BaseEnemy)r);
				// An enemy with no new path keeps its old one.
				if(path!=null){
					r.setPath(path);
				}
			}
		}
	}

	public void save(DataBase dataBase){
		dataBase.putInt(wave);
		// phase, step, kind and sent are written as shorts, so each must stay within short range;
		// WAVE_TIME 600 fits.
		dataBase.putShort(phase);
		dataBase.putShort(step);
		dataBase.putShort(kind);
		dataBase.putShort(sent);
		dataBase.putBool(tutShown);
	}

	/** Resumes the saved wave; the towers are already back, so the routes are set here. */
	public void load(DataInputStream din) throws IOException{
		wave=din.readInt();
		phase=din.readShort();
		step=din.readShort();
		kind=din.readShort();
		sent=din.readShort();
		tutShown=din.readBoolean();
		// beans is not saved but rebuilt from the wave number, so kind indexes the same wave data
		// on resume.
		beans=LevelData.getWave(level,mm.diff,wave);
		setRoutes();
	}

	public void clear(){
		beans=null;
	}
}
