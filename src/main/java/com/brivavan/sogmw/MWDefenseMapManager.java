/*
 * Runs one level of a tower-defense game: it loads sprites one per call, advances the simulation
 * each tick, turns map and HUD touches into building, upgrading, selling and air strikes, and
 * draws the map, HUD, menus, medal panel, finish report and weather. The state field selects which
 * branch logic, paint, paintHUD and the pointer handlers take. Static vectors hold bullets,
 * animations, overhead aircraft, pickables and particles, and other classes fill them through the
 * static add methods. setLevel must run before init, because resetDatas calls the EnemyHandler
 * that setLevel creates. loadResource must then be called until loadFinish is true, since ticks
 * and touches are ignored until then.
 */
package com.brivavan.sogmw;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.math.Vector2;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.event.Event;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.engine.util.AniFont;
import com.brivavan.engine.util.Rectangle;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.particle.CatParticleSystem;
import com.brivavan.sogmw.bullet.Animation;
import com.brivavan.sogmw.bullet.AntiAirBullet;
import com.brivavan.sogmw.bullet.BaseBullet;
import com.brivavan.sogmw.bullet.Bomb;
import com.brivavan.sogmw.bullet.Bomber;
import com.brivavan.sogmw.bullet.BulletLine;
import com.brivavan.sogmw.bullet.CannonBullet;
import com.brivavan.sogmw.bullet.EMPBomb;
import com.brivavan.sogmw.bullet.EMPBomber;
import com.brivavan.sogmw.bullet.HelicopterMissile;
import com.brivavan.sogmw.bullet.Missile;
import com.brivavan.sogmw.bullet.Missile4Air;
import com.brivavan.sogmw.bullet.Pickable;
import com.brivavan.sogmw.bullet.PickableHUD;
import com.brivavan.sogmw.bullet.SpaceLaser;
import com.brivavan.sogmw.bullet.TeslaArc;
import com.brivavan.sogmw.bullet.V3Missile;
import com.brivavan.sogmw.def.Enemys;
import com.brivavan.sogmw.def.LevelData;
import com.brivavan.sogmw.def.LevelWaveBean;
import com.brivavan.sogmw.def.Paths;
import com.brivavan.sogmw.def.TurretDef;
import com.brivavan.sogmw.enemy.ArrowGo;
import com.brivavan.sogmw.enemy.BaseEnemy;
import com.brivavan.sogmw.lan.Lan;
import com.brivavan.sogmw.tower.AntiAirTurret;
import com.brivavan.sogmw.tower.BaseTurret;
import com.brivavan.sogmw.tower.CannonTurret;
import com.brivavan.sogmw.tower.EMPTurret;
import com.brivavan.sogmw.tower.FlameTurret;
import com.brivavan.sogmw.tower.FrostTurret;
import com.brivavan.sogmw.tower.GatlingTurret;
import com.brivavan.sogmw.tower.MissileTurret;
import com.brivavan.sogmw.tower.RadarTurret;
import com.brivavan.sogmw.tower.TeslaTurret;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Vector;

public class MWDefenseMapManager extends MapManager {
	
	/**
	 * Set by the constructor, so static callers always reach the most recently constructed
	 * manager.
	 */
	public static MWDefenseMapManager instance;
	
	/**
	 * Tower type ids. They are the values stored in towerIds, the cases of getTower, and the
	 * indexes into TurretDef.datas and towerBuildSum.
	 */
	public static final int T_GATLING=0,		//Machine gun
							T_FROST=1,			//Freeze gun
							T_MISSILE=2,		//Missile launcher
							T_FLAME=3,			//Flame Thrower
							T_RADAR=4,
							T_CANNON=5,			//Cannon Gun
							T_ANTIAIR=6,		//Anti Air Gun
							T_TESLA=7,
							T_EMP=8;
	
	/**
	 * These are selectedTowerIndex values for the three air strikes, kept above any tower slot
	 * index. HUDPointerPressed sets LASER+i for stopwatch i, so stopwatch 0 is LASER, 1 is EMP and 2
	 * is BOMBER. gameCount and bomberPower use the same index order.
	 */
	private static final int BOMBER=99,
							EMP=98,
							LASER=97;
	
	/**
	 * Distance in screen pixels from a turret to each upgrade-menu button, used by the touch
	 * tests. It is divided by the pinch zoom to get world units, and each touch box has a side 1.5
	 * times that distance.
	 */
	private static final int UPGRADEMENU_TOUCH_SIZE=100;

	/**
	 * Full distance in pixels of the drawn upgrade buttons from the turret; drawUpgradeHUD eases
	 * upgradeShowOffset toward this value and back to zero.
	 */
	private static final int UPGRADEMENU_SIZE=60;
	
	/**
	 * Other values of state. The plain playing state is NORMAL (0) from the weather constants
	 * below, and resetDatas, load and the menus assign it to state.
	 */
	public static final int MENU=2,
							PREPARE=1,
							UPGRADE=6,
							SHOW_MEDAL=7,
							FINISH=5,
							TUTORIAL=8,
							SPACE_LASER_MODE=9;
	
	/**
	 * Game modes. MODE_SINGLELIFE forces life to 1 in setLevel, and MODE_ENDLESS hides the wave
	 * total in the HUD.
	 */
	public static final int MODE_NORMAL=0,
							MODE_ENDLESS=1,
							MODE_SINGLELIFE=2;
	
	/**
	 * Weather types for setEffect and drawWeatherEffect; NORMAL draws no weather. NORMAL also
	 * serves as the default play state.
	 */
	public static final int NORMAL=0,RAIN=1,SNOW=2,FOG=3,STEAM=4;

	/**
	 * DISP, OUT, STAY and IN are the phases of the next-wave preview (prepareState). zoomin and
	 * zoomout are the values of zoom while a zoom button is held. MEDAL_* are the phases of
	 * medalState.
	 */
	private static final int DISP=0,OUT=1,IN=3,STAY=2,
							zoomin=2,zoomout=1,
							MEDAL_OUT=0,MEDAL_STAY=1,MEDAL_IN=2;
	
	/**
	 * True while the upgrade menu is opening and false while it closes. drawUpgradeHUD moves
	 * upgradeShowOffset toward UPGRADEMENU_SIZE or toward zero to match.
	 */
	private boolean upgradeOnShow;
	private float upgradeShowOffset;
	/**
	 * Shared lists stepped in stepBullets and drawn in drawNormal. setLevel and clear empty them.
	 * Entries added through addBullet or addAnimation get inArray set, and it is reset when they
	 * are removed as dead.
	 */
	public static Vector<BaseBullet> bullets=new Vector<BaseBullet>();
	public static Vector<BaseBullet> animation=new Vector<BaseBullet>();
	public static Vector<CatParticleSystem> particles=new Vector<CatParticleSystem>();
	public static Vector<BaseBullet> overSky=new Vector<BaseBullet>();
	public static Vector<Pickable> pickable=new Vector<Pickable>();
	public static Vector<PickableHUD> pickableHUD=new Vector<PickableHUD>();
	public Toturial tut;
	public boolean showRating;
	private BaseTurret[] towers;
	public Playerr aim;
	public Playerr arrow;
	private Playerr tower;
	private Playerr menu;
	private CollisionArea[] menuArea;
	public Playerr bomber;
	private Playerr medalInfo;
	private Playerr tutorial;
	private CollisionArea[] tutorialArea;
	private int tutorialStep=0,tutorialMaxStep=5;
	private int tutorialPressed=-1;
	private int medalShowStep=0;
	private Playerr medalAni;
	/**
	 * Scale of the medal icon on successive drawn frames of the medal panel; medalShowStep walks
	 * from 5 down to 1 over nine frames and then holds at 1.
	 */
	private float[] medalScales={5f,4.5f,4f,3.5f,3f,2.5f,2f,1.5f,1f};

	private CollisionArea[] medalArea;
	private int medalId;
	private Playerr finish;
	private CollisionArea[] finishArea;
	private int finishOffy;
	private int finishOffyMax;
	private Playerr icon;
	private CollisionArea[] iconArea;
	private Playerr num;
	private AniFont numFont;
	private Playerr[] enemies;
	public Playerr hpAni;
	public Playerr smoke;
	public Playerr flame; 
	public Playerr arrowGo;
	public Playerr bullet;
	public Playerr antiAirFlame;
	public Playerr ebullet;
	public Playerr ecannon;
	public Playerr eemp;
	public Playerr ev3;
	public Playerr evehicle;
	
	public float money;
	public int addMoney;
	public int addMoneyLmt;
	public int hideLimit;
	/**
	 * startLife is the life count at level start, life is the current count (subLife ends the game
	 * at 0 or below), and buildTowers counts every turret placed, including those restored by
	 * load.
	 */
	public int startLife,life,buildTowers;
	public EnemyHandler handler;
	public BaseTurret selectedTurret;
	public int level,diff,mode;
	private CollisionArea[] controlArea;
	private CollisionArea[] controlHideArea;
	private CollisionArea[] controlMoneyArea;
	public int state=0;
	public int weatherType;
	public int wLevel, wWind;
	private boolean cancelTower;
	private int tileY;
	private int tileX;
	public BaseTurret aimedEnemy;
	public long score;
	/**
	 * Kill count per enemy type, sized to Enemys.datas.length in setLevel and indexed by the
	 * enemyId passed to addScore.
	 */
	private int[] kills;
	/**
	 * Camera position captured in pointerPressed. pointerReleased compares it with the current
	 * position to tell a pan from a tap.
	 */
	private float camX,camY;
	/**
	 * Tower type shown in each of the six HUD slots, or -1 for an empty slot. The HUD loops index
	 * it with the same i as towerArea and towerInfoArea.
	 */
	private int[] towerIds={0,1,2,3,4,5};
	public int newStar;
	private int zoom;

	private boolean upgradePressed;
	private int selectedUpgradeMenu;
	private boolean blockMapHandle;
	private boolean medalBtnPressed;
	private float lastDragY;
	private float finishStep;
	private boolean finishGamePressed;
	private int medalOffsetIndex;
	public boolean finished;
	/**
	 * Recharge counters for the three air strikes, in LASER, EMP and BOMBER order. A strike is
	 * ready only when its counter equals the matching stopWatchCount. Using a strike sets the
	 * counter to 0, and stepNormal adds 1 per step.
	 */
	public int[] gameCount=new int[3];
	private float HUDPressX;
	private float HUDPressY;
	private long startPercent=0;
	private int startRank=0;
	/**
	 * Strength passed to the laser, the EMP bomber and the bomber, in that order. setLevel adds
	 * the bought shop bonus to these base values.
	 */
	private int[] bomberPower=new int[]{1000,180,10000};
	private float scoreRate=1;
	private float moneyRate=1;
	private int empSum=5;
	/**
	 * Simulation steps per frame for speed levels 0 and 1. With speed-up on, logic repeats
	 * stepNormal that many times.
	 */
	private int[] speedUpRate=new int[]{2,4};
	private int speedUpLv=0;
	/**
	 * Ticks each air strike needs to recharge. setLevel can replace them with shop values, and
	 * drawControls shows the remaining ticks as minutes and seconds.
	 */
	public int[] stopWatchCount={60*100,60*100,60*100};
	private CollisionArea[] stopWatchArea;
	private CollisionArea[] towerArea;
	private CollisionArea[] towerInfoArea;
	private CollisionArea[] towerDescriptArea;
	private int medalState;
	public boolean attackable=true;
	private float planeAlpha;
	
	/**
	 * Slide table shared by the pause menu, medal panel and finish panel. Index 0 is 600 pixels
	 * off, the offset reaches 0 at index 12, overshoots to 50 and settles back to 0 at the last
	 * index, 22.
	 */
	private int[] menuOffset={-600,-550,-500,-450,-400,-350,-300,-250,-200,-150,-100,-50,0,10,20,30,40,50,40,30,20,10,0,};
	private int menuOffsetIndex;
	private boolean menuIn;
	private int selectedMenu=-1;
	public boolean menuHide;
	private int prepareState;
	private int prepareStep;
	private int prepareLimit=10;
	private int prepareStayLimit=80;
	private int prepareStepPixel=25;
	private Vector<ArrowGo> lastAddArrowGo=new Vector<ArrowGo>();
	/**
	 * Horizontal slide of the tower info panel. showSelectedTowerStep walks this table forward
	 * while the panel is shown and backward while it hides.
	 */
	private int[] showSelectedTowerOffset={50,100,150,200,200,210,220,230,240,230,220,};
	private int showSelectedTowerStep;
	private boolean showSelectedTowerInfo;

	
	/** 显示/隐藏控制条 */
	public boolean showControls=true;
	/**
	 * Slide offsets for the control bars. showControlsStep moves from 0 (shown) to 6 (hidden); the
	 * second table is the matching horizontal offset for the side bar.
	 */
	private int[] showControlsOffset={0,15,30,45,60,75,90,};
	private int[] showControlsOffset2={0,86,173,260,346,432,519,};
	private int showControlsStep;
	public int[] towerBuildSum=new int[Statics.TOWER_SUM];
	private int randomWind;
	
	/**
	 * HUD area that cancels a pending air strike when the finger is dragged or released inside it.
	 * drawNormalHUD paints a translucent polygon over it.
	 */
	private Rectangle cancelBomberArea=new Rectangle(0,360,180,120);
	
	private boolean cancelBomber;
	/**
	 * Countdown that controls the daily gift icon. The icon shows while the value is between 1 and
	 * 499, and stepNormal decrements it.
	 */
	private int showGift=1200;
	
	int[] dotx, doty, doty2;
	int[] dotStep;// 每个点的循环
	int cycle;
	int sum;
	int min;
	int ranLen;// 雨点倾斜度
	int slope;
	/* 下雪效果 */
	int[] snowx, snowy;
	/**
	 * left, speed, speedy, size and angle are shared by the snow and steam effects. Only one
	 * weather type is active at a time, and both release methods null them.
	 */
	boolean[] left;
	int[] speed;
	int[] speedy;
	int[] size;
	int[] angle;
	/* 起雾效果 */
	int[] fogx, fogy;
	private Playerr imgRain;
	private Playerr imgSnow;
	private Playerr imgFog;
	private Playerr imgSteam;
	private int[] fogType;
	private int[] fogSpeed;
	private int direct;
	int[] steamx, steamy; // 水蒸汽坐标
	private int buildEmpSum;
	/**
	 * -1 when nothing is being placed, 0 to 5 for the HUD tower slot being dragged onto the map,
	 * or LASER, EMP or BOMBER for a pending air strike.
	 */
	private int selectedTowerIndex=-1;
	/**
	 * Frames left to blink the build-limit warning over the EMP slot. HUDPointerPressed sets it to
	 * 32 and drawControls counts it down.
	 */
	private int splushExceed;
	public boolean win;
	public MWDefenseGame game;
	private boolean isUpgrade;
	private boolean isSell;
	private MWDefenseCover cover;
	private int gameFinishStep;
	/**
	 * Row height of the scrolling finish report. drawReport shadows it with its own local value of
	 * 48.
	 */
	private int itemHeight=50;

	/**
	 * Needs game.cover to be set already, because cover is read here once and used for shop
	 * levels, rank thresholds and saving.
	 */
	public MWDefenseMapManager(MWDefenseGame game) {
		super(game);
		this.game=game;
		this.cover=game.cover;
		instance=this;
	}

	@Override
	protected void initMap() {
		// Supplies the game-specific map. MWDefenseMap adds the plane, bomber-line and
		// placement-highlight drawing used below.
		map=new MWDefenseMap(this);
	}
	
	/**
	 * Resets loadFinish last, so loadResource begins a new loading pass. Fields still loaded from
	 * earlier are skipped, so that pass can finish in a single call.
	 */
	@Override
	public void init() {
		super.init();
		MWDefenseMain.instance.handler.setEnableAdRequest(false);
		resetDatas();
		startMusic();
		loadFinish=false;
	}
	
	private boolean loadFinish=false;
	/**
	 * Loads at most one asset per call: the first field in the chain below that is still null. The
	 * call after the last asset sets loadFinish. After clear, everything is null, so 22 calls load
	 * assets and the 23rd sets loadFinish. This lets the caller spread loading over frames.
	 */
	public void loadResource(){
		if(!loadFinish){
		if(aim==null){
			aim=new Playerr(Sys.spriteRoot+"Aim");
			aim.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			arrow=new Playerr(Sys.spriteRoot+"ArrowGo",true,true);
		}else if(tower==null){
			tower=new Playerr(Sys.spriteRoot+"UI_Turret",true,true);
			tower.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			// Tower slots, price labels, stopwatches and the hide/show buttons all come from frame
			// 0 of the turret UI sprite, by ranges of collision-area index. The loops over
			// towerArea also index towerIds, so the six slot areas must line up with the six tower
			// ids.
			towerArea=tower.getFrame(0).getReformedCollisionAreas(0,5,Global.halfScrW,Global.halfScrH);
			towerInfoArea=tower.getFrame(0).getReformedCollisionAreas(6,11,Global.halfScrW,Global.halfScrH);
			stopWatchArea=tower.getFrame(0).getReformedCollisionAreas(14,16,Global.halfScrW,Global.halfScrH);
			controlHideArea=tower.getFrame(0).getReformedCollisionAreas(12,13,Global.halfScrW,Global.halfScrH);
			// Horizontal distance between the hide and show buttons.
			hideLimit=(int) (controlHideArea[1].x-controlHideArea[0].x);
			controlArea=tower.getFrame(28).getReformedCollisionAreas(Global.halfScrW,Global.halfScrH);
			towerDescriptArea=tower.getFrame(37).getReformedCollisionAreas(Global.halfScrW,Global.halfScrH);
			controlMoneyArea=tower.getFrame(31).getCollisionAreas();
		}else if(menu==null){
			menu=new Playerr(Sys.spriteRoot+"UI_Menu");
			menu.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			menuArea=menu.getFrame(0).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
		}else if(icon==null){
			icon=new Playerr(Sys.spriteRoot+"UI_Icon");
			icon.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			iconArea=icon.getFrame(0).getCollisionAreas();
		}else if(num==null){
			num=new Playerr(Sys.spriteRoot+"UI_Num");
			num.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			// Glyph order of the number sprite: digits, then '-' and space. The stopwatch text
			// uses '-' between minutes and seconds.
			numFont=new AniFont(num,new char[]{'0','1','2','3','4','5','6','7','8','9','-',' '},25,40);
		}else if(bomber==null){
			bomber=new Playerr(Sys.spriteRoot+"Bomber");
		}else if(medalInfo==null){
			medalInfo=new Playerr(Sys.spriteRoot+"UI_MedalInfo",true,true);
			medalInfo.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			medalArea=medalInfo.getFrame(0).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
		}else if(finish==null){
			finish=new Playerr(Sys.spriteRoot+"UI_Vic",true,true);
			finish.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			finishArea=finish.getFrame(0).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
		}else if(tutorial==null){
			tutorial=new Playerr(Sys.spriteRoot+"UI_Tutorial",true,true);
			tutorial.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			tutorialArea=tutorial.getFrame(5).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
		}else if(towers==null){
			// Demo turrets, one per HUD slot, used to preview placement and the info panel. Slots
			// with id -1 stay null, so every use first checks towerIds[i] for -1.
			towers=new BaseTurret[towerIds.length];
			for(int i=0;i<towerIds.length;i++) {
				if(towerIds[i]==-1){
					continue;
				}
				towers[i]=getTower(towerIds[i],true);
			}
		}else if(enemies==null){
			// One preview animation per enemy type, each looping action 3.
			enemies=new Playerr[Enemys.datas.length];
			for(int i=0;i<enemies.length;i++){
				enemies[i]=new Playerr(Sys.spriteRoot+Enemys.datas[i].anim);
				enemies[i].playAction(3, -1);
			}
		}else if(hpAni==null){
			hpAni=new Playerr(Sys.spriteRoot+"HP");
		}else if(smoke==null){
			smoke=new Playerr(Sys.spriteRoot+"Smoke");
		}else if(flame==null){
			flame=new Playerr(Sys.spriteRoot+"Flame");
		}else if(arrowGo==null){
			arrowGo=new Playerr(Sys.spriteRoot+"ArrowGo",true,true);
		}else if(bullet==null){
			bullet=new Playerr(Sys.spriteRoot+"Bullet",true,true);
		}else if(antiAirFlame==null){
			antiAirFlame=new Playerr(Sys.spriteRoot+"AntiAirFlame",true,true);
		}else if(ebullet==null){
			ebullet=new Playerr(Sys.spriteRoot+"Explo_bullet");
		}else if(ecannon==null){
			ecannon=new Playerr(Sys.spriteRoot+"Explo_cannon");
		}else if(eemp==null){
			eemp=new Playerr(Sys.spriteRoot+"Explo_emp",true,true);
		}else if(ev3==null){
			ev3=new Playerr(Sys.spriteRoot+"Explo_v3");
		}else if(evehicle==null){
			evehicle=new Playerr(Sys.spriteRoot+"Explo_vehicle");
		}else{
			// The tutorial overlay is created only once per loading pass, even when loadFinish is
			// reset.
			if(tut==null){
				tut=new Toturial();
			}
			loadFinish=true;
		}
		}
	}
	
	/**
	 * Starts a level's runtime view. Precondition: handler exists, which setLevel guarantees.
	 * Shows the tutorial with pinch zoom off until it is finished. Fills the strike counters so
	 * all three strikes are ready at once, arms the gift timer only if the daily reward is
	 * available, and shows the whole map at minimum zoom.
	 */
	private void resetDatas(){
		handler.firstRequest();
		if(!Statics.finishTutorial){
			state=TUTORIAL;
			StageApplicationAdapter.instance.setEnablePinchZoom(false);
		}else{
			state=NORMAL;
		}
		menuIn=false;
		menuOffsetIndex=0;
		selectedMenu=-1;
		for(int i=0;i<gameCount.length;i++){
			gameCount[i]=stopWatchCount[i];
		}
		if(MWDefenseMain.instance.handler.dailyAvailable(1)){
			showGift=1200;
		}else{
			showGift=0;
		}
		this.map.setViewport(0, 0, map.mapRealWidth, map.mapRealHeight);
		this.map.setForceMinRect(true);
		StageApplicationAdapter.instance.targetPinchZoom=StageApplicationAdapter.instance.minPinchZoom;
		StageApplicationAdapter.instance.setPinchZoomSettings(StageApplicationAdapter.instance.minPinchZoom, 1.5f, 0.05f);
		StageApplicationAdapter.instance.setCameraPos(Global.scrWidth/2, 0);
	}
	
	@Override
	public void clear() {
		super.clear();
		aim.clear();
		arrow.clear();
		tower.clear();
		menu.clear();
		icon.clear();
		num.clear();
		medalInfo.clear();
		finish.clear();
		tutorial.clear();
		for(int i=0;i<towers.length;i++){
			if(towers[i]!=null){
				towers[i].clear();
				towers[i]=null;
			}
		}
		for(int i=0;i<enemies.length;i++){
			enemies[i].clear();
			enemies[i]=null;
		}
		hpAni.clear();
		smoke.clear();
		flame.clear();
		arrowGo.clear();
		bullet.clear();
		antiAirFlame.clear();
		tut.clear();
		ebullet.clear();
		ecannon.clear();
		eemp.clear();
		bomber.clear();
		ev3.clear();
		evehicle.clear();
		aim=null;
		arrow=null;
		tower=null;
		menu=null;
		icon=null;
		num=null;
		medalInfo=null;
		finish=null;
		tutorial=null;
		towers=null;
		enemies=null;
		hpAni=null;
		smoke=null;
		flame=null;
		arrowGo=null;
		bullet=null;
		antiAirFlame=null;
		tut=null;
		ebullet=null;
		ecannon=null;
		eemp=null;
		bomber=null;
		ev3=null;
		evehicle=null;
		handler.clear();
		
		// Bullets and animations are cleared one by one before their lists are emptied. Particles
		// and overhead objects are only dropped from their lists.
		for(int i=0;i<bullets.size();i++) {
			BaseBullet bullet=bullets.elementAt(i);
			bullet.clear();
		}
		bullets.clear();
		for(int i=0;i<animation.size();i++) {
			BaseBullet bullet=animation.elementAt(i);
			bullet.clear();
		}
		animation.clear();
		for(int i=0;i<pickable.size();i++) {
			BaseBullet bullet=pickable.elementAt(i);
			bullet.clear();
		}
		particles.clear();
		overSky.clear();
		pickable.clear();
		pickableHUD.clear();
		Animation.releasePool();
		AntiAirBullet.releasePool();
		Bomb.releasePool();
		BulletLine.releasePool();
		CannonBullet.releasePool();
		EMPBomb.releasePool();
		HelicopterMissile.releasePool();
		TeslaArc.releasePool();
		Missile.releasePool();
		Missile4Air.releasePool();
		TeslaArc.releasePool();
		V3Missile.releasePool();
		
		stopMusic();
	}

	/**
	 * 设置关卡
	 * @param level
	 * @param mode
	 * @param diff
	 */
	public void setLevel(int level,int mode,int diff,int[] towerIds){
		this.level=level;
		this.mode=mode;
		this.diff=diff;
		this.towerIds=towerIds;
		
		if(MWDefenseMain.instance.handler.dailyAvailable(1)){
			showRating=Tool.getRandom(4)==0;
		}
		
		selectedTurret=null;
		newStar=0;
		isUpgrade=false;
		isSell=false;
		towerBuildSum=new int[Statics.TOWER_SUM];
		finished=false;
		score=0;
		buildTowers=0;
		kills=new int[Enemys.datas.length];
		// Maximum scroll of the finish report. With 10 enemy types and 6 tower slots it is
		// (10-4+6)*50+192 = 792 pixels.
		finishOffyMax=(kills.length-4+towerIds.length)*itemHeight+192;
		// Shop levels are stored 1-based. shopLevel of -1 means not bought, and the current value
		// is kept.
		int shopLevel=cover.shopItemsLevel[MWDefenseCover.SCORE_AWARD]-1;
		if(shopLevel>=0){
			// shopItemData holds percentages, so a stored 120 gives a score rate of 1.2. Rates and
			// upgraded strike values from earlier levels stay in place when nothing is bought.
			scoreRate=MWDefenseCover.shopItemData[MWDefenseCover.SCORE_AWARD][shopLevel]/100f;
		}
		shopLevel=cover.shopItemsLevel[MWDefenseCover.MONEY_AWARD]-1;
		if(shopLevel>=0){
			moneyRate=MWDefenseCover.shopItemData[MWDefenseCover.MONEY_AWARD][shopLevel]/100f;
		}
		shopLevel=cover.shopItemsLevel[MWDefenseCover.BUILDSUM_EMP]-1;
		if(shopLevel>=0){
			empSum=MWDefenseCover.shopItemData[MWDefenseCover.BUILDSUM_EMP][shopLevel]+5;
		}
		shopLevel=cover.shopItemsLevel[MWDefenseCover.LASER_TIME]-1;
		if(shopLevel>=0){
			stopWatchCount[0]=MWDefenseCover.shopItemData[MWDefenseCover.LASER_TIME][shopLevel];
		}
		shopLevel=cover.shopItemsLevel[MWDefenseCover.LASER_POWER]-1;
		if(shopLevel>=0){
			bomberPower[0]=1000+MWDefenseCover.shopItemData[MWDefenseCover.LASER_POWER][shopLevel];
		}
		shopLevel=cover.shopItemsLevel[MWDefenseCover.EMPBOMBER_TIME]-1;
		if(shopLevel>=0){
			stopWatchCount[1]=MWDefenseCover.shopItemData[MWDefenseCover.EMPBOMBER_TIME][shopLevel];
		}
		shopLevel=cover.shopItemsLevel[MWDefenseCover.EMPBOMBER_POWER]-1;
		if(shopLevel>=0){
			bomberPower[1]=180+MWDefenseCover.shopItemData[MWDefenseCover.EMPBOMBER_POWER][shopLevel];
		}
		shopLevel=cover.shopItemsLevel[MWDefenseCover.BOMBER_TIME]-1;
		if(shopLevel>=0){
			stopWatchCount[2]=MWDefenseCover.shopItemData[MWDefenseCover.BOMBER_TIME][shopLevel];
		}
		shopLevel=cover.shopItemsLevel[MWDefenseCover.BOMBER_POWER]-1;
		if(shopLevel>=0){
			bomberPower[2]=10000+MWDefenseCover.shopItemData[MWDefenseCover.BOMBER_POWER][shopLevel];
		}
		
		for(int i=0;i<gameCount.length;i++){
			gameCount[i]=stopWatchCount[i];
		}
		// Finds the first rank threshold above the player's total score and records progress
		// within that band in percent. Example: thresholds 1000 and 2000 with a total of 1500 give
		// (1500-1000)*100/(2000-1000) = 50 and the rank index of the 2000 threshold.
		// drawFinishGameHUD compares against these start values.
		for(int i=0;i<cover.rankScore.length;i++) {
			if(cover.rankScore[i]>cover.allScore) {
				startPercent=(int)(((game.cover.allScore-game.cover.rankScore[i-1])*100)/(game.cover.rankScore[i]-game.cover.rankScore[i-1]));
				startRank=i;
				break;
			}
		}

		// One extra life per shop level, and 0 when not bought (shopLevel = -1). Example: level 3
		// gives +3.
		int lifeAdd=0;
		try {
			shopLevel=MWDefenseCover.instance.shopItemsLevel[MWDefenseCover.MORE_LIFE]-1;
			lifeAdd=(shopLevel+1)*1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Base lives come from the level table; single-life mode then overrides everything,
		// including the bought extra lives.
		startLife=life=com.brivavan.sogmw.def.Level.datas[level].lives+lifeAdd;
		if(mode==MODE_SINGLELIFE) {
			startLife=life=1;
		}
		
		int moneyAdd=0;
		try {
			shopLevel=MWDefenseCover.instance.shopItemsLevel[MWDefenseCover.MORE_MONEY]-1;
			// 30 extra starting money per shop level, so level 2 (shopLevel 1) adds 60.
			moneyAdd=(shopLevel+1)*30;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		money=com.brivavan.sogmw.def.Level.datas[level].money+moneyAdd;
		isSpeedUp=false;
		isPaused=false;

		// A new handler per level replaces the old one, which resetDatas then asks for its first
		// request.
		handler=new EnemyHandler(this,level,mode);
		bullets.clear();
		animation.clear();
		overSky.clear();
		particles.clear();
		pickable.clear();
		pickableHUD.clear();
	}
	
	@Override
	protected void initHero() {
		heroes=new Role[heroSum];
		
		heroes[0]=new Watcher(0, null, entity, map);
		heroes[0].setMoveStyle(0);
		heroes[0].setVisible(false);
		heroes[0].id =0;
		
		Global.walkHero=heroes[0];
	}
	
	@Override
	public void logic() {
		switch(state){
		case NORMAL:
		case UPGRADE:
		case SPACE_LASER_MODE:
			stepPick();
			if(isSpeedUp){
				for(int i=0;i<speedUpRate[speedUpLv];i++){
					stepPrepareInfo();
				}
			}else{
				stepPrepareInfo();
			}
			if(!isPaused){
				if(isSpeedUp){
					for(int i=0;i<speedUpRate[speedUpLv];i++){
						stepNormal();
					}
				}else{
					stepNormal();
				}
			}			
			break;
		}
	}
	
	/**
	 * Removing an element shifts the rest left, so i-- makes the loop visit the element that moved
	 * into slot i.
	 */
	public void stepPick(){
		for(int i=0;i<pickable.size();i++)  {
			Pickable e=pickable.elementAt(i);
			if(e.picked){
				pickable.removeElement(e);
				i--;
			}else{
				e.logic();
			}
		}
		for(int i=0;i<pickableHUD.size();i++)  {
			PickableHUD e=pickableHUD.elementAt(i);
			if(e.dead){
				pickableHUD.removeElement(e);
				i--;
			}else{
				e.logic();
			}
		}
	}
	
	/**
	 * Advances the wave preview through OUT, STAY, IN and DISP. Each phase counts prepareStep up
	 * to its limit and resets it on the following tick, so OUT lasts 11 ticks, STAY 81 and IN 11
	 * before the preview disappears. prepare restarts the sequence.
	 */
	private void stepPrepareInfo(){
		if(prepareState==OUT){
			if(prepareStep<prepareLimit){
				prepareStep++;
			}else{
				prepareStep=0;
				prepareState=STAY;
			}
		}else if(prepareState==STAY){
			if(prepareStep<prepareStayLimit){
				prepareStep++;
			}else{
				prepareStep=0;
				prepareState=IN;
			}
		}else if(prepareState==IN){
			if(prepareStep<prepareLimit){
				prepareStep++;
			}else{
				prepareStep=0;
				prepareState=DISP;
			}
		}
	}
	
	/**
	 * One simulation step. Order: laser follows the finger, strike recharge, gift timer, roles,
	 * map events, enemy handler, projectiles, then map logic. Speed-up repeats this, so strikes
	 * also recharge faster.
	 */
	private void stepNormal(){
		if(!loadFinish)return;
		if(state==SPACE_LASER_MODE&&Global.pointerPressed){
			laser.move(Global.currX, Global.currY);
		}
		// Counters stop at the full value, which HUDPointerPressed requires before a strike can be
		// chosen.
		for(int i=0;i<gameCount.length;i++){
			if(gameCount[i]<stopWatchCount[i]){
				gameCount[i]++;
			}
		}
		// The gift icon shows in the last 500 ticks of the count; at 0 the count starts again while
		// the gift is still to be taken.
		if(showGift>0&&--showGift==0){
			// When no daily reward is available the timer stays at 0, and the icon does not come
			// back this level.
			if(MWDefenseMain.instance.handler.dailyAvailable(1)){
				showGift=Tool.getRandom(6000)+1200*5;
			}
		}
		roleMove();
		// Map events are checked only while no script runs, and only the first event that fires in
		// a step is handled.
		if (Global.noneActiveScript) {
			//检测角色所碰到的事件
			for (int i = 0; i < map.evtList.size(); i++) {
				Event evt = (Event) map.evtList.elementAt(i);
				if (getMainHero().isStand()) {
					boolean happen = evt.checkEvent(this);
					if (happen)
						break;
				}
			}
			//移动到新的tile
			Role hero = Global.walkHero;
			if (hero.notifyChangedTile) {
				map.checkJump(hero.x, hero.y);
			}
			
			if (!hero.isLocked() && hero.moveX == 0 && hero.moveY == 0 && !hero.inPath()) {
				hero.logic();
			}
		}
		handler.logic();
		stepBullets();
		map.logic();
	}
	
	/**
	 * Dead bullets and animations are cleared and their inArray flag reset before removal.
	 * Overhead objects are cleared without touching the flag, and picked items are removed without
	 * clearing. Particles are updated here but only removeParticle takes them out.
	 */
	public void stepBullets() {
		for(int i=0;i<bullets.size();i++) {
			BaseBullet e=bullets.elementAt(i);
			if(e.dead){
				e.clear();
				e.inArray=false;
				bullets.removeElement(e);
				i--;
			}else
				e.logic();
		}

		for(int i=0;i<animation.size();i++) {
			BaseBullet e=animation.elementAt(i);
			if(e.dead){
				e.clear();
				e.inArray=false;
				animation.removeElement(e);
				i--;
			}else
				e.logic();
		}

		for(int i=0;i<overSky.size();i++) {
			BaseBullet e=overSky.elementAt(i);
			if(e.dead){
				e.clear();
				overSky.removeElement(e);
				i--;
			}else
				e.logic();
		}
		
		// Pickables are also stepped by stepPick, so while the game is unpaused they advance in
		// both places.
		for(int i=0;i<pickable.size();i++)  {
			Pickable e=pickable.elementAt(i);
			if(e.picked){
				pickable.removeElement(e);
				i--;
			}else{
				e.logic();
			}
		}
		for(int i=0;i<pickableHUD.size();i++)  {
			PickableHUD e=pickableHUD.elementAt(i);
			if(e.dead){
				pickableHUD.removeElement(e);
				i--;
			}else{
				e.logic();
			}
		}
		for(int i=0;i<particles.size();i++)  {
			CatParticleSystem par=particles.elementAt(i);
			par.onUpdate();
		}
	}
	
	@Override
	public void paint(Graphics g, float offx, float offy) {
		switch(state){
		case TUTORIAL:
		case NORMAL:
		case MENU:
			drawNormal(g, offx, offy);
			break;
		case UPGRADE:
			drawNormal(g, offx, offy);
			drawUpgrade(g);
			break;
		case SPACE_LASER_MODE:
			drawNormal(g, offx, offy);
			break;
		default:
			drawNormal(g, offx, offy);
			break;
		}
	}
	
	private void drawSpaceLaserHUD(Graphics g){
		tower.getFrame(44).paintFrame(g);
	}
	
	
	/**
	 * Colours the selected turret's range by the hovered upgrade button. Upgrade: current area
	 * dimmed and the next level's sight in blue. Sell: the current sight in red. Otherwise the
	 * normal area. Any exception from drawArea is ignored. The turret body is drawn last so it
	 * sits on top.
	 */
	private void drawUpgrade(Graphics g) {
		float wX=selectedTurret.x;
		float wY=selectedTurret.y;
		float range=selectedTurret.getMaxSight(selectedTurret.level);
		if(selectedUpgradeMenu==0&&selectedTurret.level<2){
			g.setColor(1, 1, 1, 0.5f);
			selectedTurret.drawArea(g, 0, 0);
			g.setColor(0, 0.7f, 1, 1);
			range=selectedTurret.getMaxSight(selectedTurret.level+1);
			g.draw(selectedTurret.range.region, wX-range, wY-range, range*2,2*range);
			g.setColor(1,1,1,1);
		}else if(selectedUpgradeMenu==1){
			g.setColor(1, 0, 0, 1);
			g.draw(selectedTurret.range.region, wX-range, wY-range, range*2,2*range);
			g.setColor(1,1,1,1);
		}else{
			try {
				selectedTurret.drawArea(g, 0, 0);
			} catch (Exception e) {
			}
		}
		selectedTurret.drawBody(g, 0, 0);
	}
	
	/**
	 * Animates and draws the three upgrade-menu buttons at screen positions around the selected
	 * turret. Each frame moves upgradeShowOffset by a quarter of the remaining distance, at least
	 * 1. Opening from 0 goes 15, 26.25, 34.7 and so on toward 60. Once closing drives the offset
	 * below zero, the selection is released.
	 */
	private void drawUpgradeHUD(Graphics g) {
		if(selectedTurret!=null){
			float wX=selectedTurret.x;
			float wY=selectedTurret.y;
			if(upgradeOnShow){
				if(upgradeShowOffset<UPGRADEMENU_SIZE){
					float step=(UPGRADEMENU_SIZE-upgradeShowOffset)*0.25f;
					if(step<1){
						step=1;
					}
					upgradeShowOffset+=step;
				}
			}else{
				if(upgradeShowOffset>0){
					float step=(upgradeShowOffset)*0.25f;
					if(step<1){
						step=1;
					}
					upgradeShowOffset-=step;
				}
				if(upgradeShowOffset<0){
					upgradeShowOffset=0;
					selectedTurret=null;
					return;
				}
			}
			if(upgradeShowOffset!=0){
				//左
				float offx0=-upgradeShowOffset;
				// The side buttons drop as they spread: at the full offset of 60 they sit 35
				// pixels below the turret.
				float offy0=35*upgradeShowOffset/UPGRADEMENU_SIZE;
				//右
				float offx1 =upgradeShowOffset;
				float offy1 =35*upgradeShowOffset/UPGRADEMENU_SIZE;
				//上
				float offx2=0;
				float offy2=-upgradeShowOffset;
				
				// Dividing the screen offset by the zoom keeps the buttons the same screen
				// distance from the turret at any zoom.
				float scale=1/StageApplicationAdapter.instance.targetPinchZoom;
				
				int drawIndex=31;
				// The upgrade cost is indexed by the current level. Level 2 uses a different
				// left-button frame, and its label reads "$--".
				int upgradeMoney=selectedTurret.towerBean.money[selectedTurret.level];
				if(selectedTurret.level==2){
					drawIndex=32;
				}
				
				Vector2 hudPt0=StageApplicationAdapter.instance.convertPt2HUD(offx0*scale+wX, offy0*scale+wY);
				Vector2 hudPt1=StageApplicationAdapter.instance.convertPt2HUD(offx1*scale+wX, offy1*scale+wY);
				Vector2 hudPt2=StageApplicationAdapter.instance.convertPt2HUD(offx2*scale+wX, offy2*scale+wY);
				
				//左
				if(upgradeMoney>money){
					g.setColor(0.4f, 0.4f, 0.4f, 1);
					tower.getFrame(drawIndex).paintFrame(g,hudPt0.x , hudPt0.y);
					g.setColor(1,1,1,1);
				}else{
					tower.getFrame(drawIndex).paintFrame(g,hudPt0.x , hudPt0.y);
				}
				//右
				tower.getFrame(33).paintFrame(g,hudPt1.x , hudPt1.y);
				//上
				tower.getFrame(34).paintFrame(g,hudPt2.x , hudPt2.y);

				// Additive blending redraws the hovered button to brighten it, then restores
				// normal alpha blending.
				if(selectedUpgradeMenu==0){
					g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
					tower.getFrame(drawIndex).paintFrame(g,hudPt0.x , hudPt0.y);
					g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
				}else if(selectedUpgradeMenu==1){
					g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
					tower.getFrame(33).paintFrame(g,hudPt1.x, hudPt1.y);
					g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
				}else if(selectedUpgradeMenu==2){
					g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
					tower.getFrame(34).paintFrame(g,hudPt2.x, hudPt2.y);
					g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
				}

				// Turrets that cannot be sold show no prices. pointerReleased also closes the menu
				// at once for them.
				if(!selectedTurret.couldSell){
					MWDefenseGame.drawString(g, "$--", hudPt0.x, hudPt0.y+30, Graphics.HCENTER|Graphics.TOP, 0, 0x00ffffff, Global.fontFree.setTrueTypeSize(16));
					MWDefenseGame.drawString(g, "$--", hudPt1.x, hudPt1.y+30, Graphics.HCENTER|Graphics.TOP, 0,0x00ffffff, Global.fontFree.setTrueTypeSize(16));
				}else{
					if(selectedTurret.level<2){
						MWDefenseGame.drawString(g, "$"+upgradeMoney, hudPt0.x, hudPt0.y+30, Graphics.HCENTER|Graphics.TOP, 0,upgradeMoney>money?0x00ff8800:0x00FFFFFF, Global.fontFree.setTrueTypeSize(16));
					}else{
						MWDefenseGame.drawString(g, "$--", hudPt0.x, hudPt0.y+30, Graphics.HCENTER|Graphics.TOP, 0,0x00FFFFFF, Global.fontFree.setTrueTypeSize(16));
					}
					// Turrets built while paused have newBuildTower set, and their sell price is
					// drawn green.
					if(selectedTurret.newBuildTower){
						MWDefenseGame.drawString(g, "$"+selectedTurret.getSellMoney(), hudPt1.x, hudPt1.y+30, Graphics.HCENTER|Graphics.TOP, 0,0x0000FF00, Global.fontFree.setTrueTypeSize(16));
					}else{
						MWDefenseGame.drawString(g, "$"+selectedTurret.getSellMoney(), hudPt1.x, hudPt1.y+30, Graphics.HCENTER|Graphics.TOP, 0,0x00FFFFFF, Global.fontFree.setTrueTypeSize(16));
					}
				}
			}
		}
	}

	
	@Override
	protected void drawNormal(Graphics g, float offx, float offy) {
		map.paint(g, offx, offy,true);
		drawBullets(g, offx, offy);
		
		((MWDefenseMap)map).paintPlane(g,offx,offy);
		for(int i=0;i<animation.size();i++) {
			BaseBullet e=animation.elementAt(i);
			e.paint(g,map.viewX,map.viewY);
		}
		
		for(int i=0;i<overSky.size();i++) {
			BaseBullet e=overSky.elementAt(i);
			e.paint(g,map.viewX,map.viewY);
		}
		if(selectedTowerIndex==BOMBER){
			bomber.setScale(0.3f, 0.3f);
			g.setColor(0, 0, 0, 0.5f);
			bomber.paint(g, (tileX-2)*PMap.tileWH, tileY*PMap.tileWH+45);
			g.setColor(1,1,1,1);
			bomber.paint(g, (tileX-2)*PMap.tileWH, tileY*PMap.tileWH);
		}else if(selectedTowerIndex==EMP){
			bomber.setScale(0.3f, 0.3f);
			g.setColor(0, 0, 0, 0.5f);
			bomber.paint(g, (tileX-2)*PMap.tileWH, tileY*PMap.tileWH+45);
			g.setColor(1,1,1,1);
			bomber.paint(g, (tileX-2)*PMap.tileWH, tileY*PMap.tileWH);
		}else if(selectedTowerIndex==LASER){
			bullet.setAction(23, -1);
			bullet.paint(g, (tileX-2)*PMap.tileWH, tileY*PMap.tileWH+45);
		}else if(selectedTowerIndex!=-1){
			// A 1-tile tower sits at its tile corner. A 2x2 tower is centred where its four tiles
			// meet, one pixel up and left, the same formula addTower uses.
			if(towers[selectedTowerIndex].towerBean.area==1){
				towers[selectedTowerIndex].setLocation(tileX*PMap.tileWH, tileY*PMap.tileWH);
				towers[selectedTowerIndex].drawArea(g,offx,offy);
				towers[selectedTowerIndex].drawBody(g,offx,offy);
			}else if(towers[selectedTowerIndex].towerBean.area==2){
				towers[selectedTowerIndex].setLocation(tileX*PMap.tileWH+PMap.tileWH/2-1, tileY*PMap.tileWH+PMap.tileWH/2-1);
				towers[selectedTowerIndex].drawArea(g,offx,offy);
				towers[selectedTowerIndex].drawBody(g,offx,offy);
			}
		}
	}
	
	private void drawBullets(Graphics g, float offx, float offy) {
		for(int i=0;i<bullets.size();i++) {
			BaseBullet e=bullets.elementAt(i);
			e.paint(g,offx,offy);
		}
		for(int i=0;i<particles.size();i++) {
			CatParticleSystem e=particles.elementAt(i);
			e.paint(g,offx,offy);
		}		
		for(int i=0;i<pickable.size();i++)  {
			BaseBullet e=pickable.elementAt(i);
			e.paint(g,offx,offy);
		}
	}
	
	public void drawPickableHUD(Graphics g) {
		for(int i=0;i<pickableHUD.size();i++) {
			BaseBullet e=pickableHUD.elementAt(i);
			e.paint(g,0,0);
		}
	}
	
	/**
	 * Passes both map and HUD coordinates to every pickable; nothing can be picked while paused.
	 */
	private void checkPickable(float x,float y){
		if(!isPaused)
		for(int i=0;i<pickable.size();i++)  {
			Pickable pick=pickable.get(i);
			pick.pick(x, y,Global.HUDcurrX,Global.HUDcurrY);
		}
	}
	@Override
	public void pointerPressed(float x, float y, int pointer) {
		if(!loadFinish)return;
		camX=StageApplicationAdapter.instance.camera.position.x;
		camY=StageApplicationAdapter.instance.camera.position.y;
		
		tileX=-10;
		tileY=-10;
		selectedUpgradeMenu=-1;
		if(state==NORMAL){
			checkPickable(x,y);
			if(selectedTowerIndex==-1){
				selectedTurret=null;
				int selectTileX = ((int) x) / PMap.tileWH;
				int selectTileY = ((int) y) / PMap.tileWH;
				for (Role a = map.roleList.start; a != null; a = a.next) {
					if (a.isTurret) {
						BaseTurret turret=(BaseTurret) a;
						if(turret.hp>0&&!turret.overload){
							if(turret.towerBean.area==1){
								if (a.xTile == selectTileX&& a.yTile == selectTileY) {
									selectedTurret=turret;
									break;
								}
							}else if(turret.towerBean.area==2){
								// A 2x2 turret's tile is the top-left of its footprint, so a
								// turret on tile (4,6) is matched by taps on (4,6), (5,6), (4,7)
								// or (5,7).
								if((a.xTile == selectTileX&& a.yTile == selectTileY)||
										(a.xTile ==selectTileX-1&& a.yTile == selectTileY)||
										(a.xTile == selectTileX&& a.yTile ==selectTileY-1)||
										(a.xTile ==selectTileX-1&& a.yTile ==selectTileY-1)){
									selectedTurret=turret;
									break;
								}
							}
						}
					}
				}
				if(selectedTurret==null){
					Role e=map.roleList.start;
					float dis=100000;
					BaseEnemy enemy=null;
					for(;e!=null;e=e.next) {
						if(e.isEnemy){
							// Every enemy's aimed flag is cleared while searching, so at most one
							// enemy is left marked.
							BaseEnemy enemy2=(BaseEnemy) e;
							enemy2.setAimed(false);
							float d=enemy2.getDistance(x, y);
							if(d<120&&d<dis){
								dis=d;
								enemy=enemy2;
							}
						}
					}
					if(enemy!=null){
						aimedEnemy=enemy;
						enemy.setAimed(true);
					}
				}
			}
		}
		// Hit boxes for the upgrade menu, in world units around the turret. At zoom 1, len is 100
		// and each box is 150 wide. The left (upgrade) box is centred at (x-100, y+58.3), the
		// right (sell) box at (x+100, y+58.3) and the top (overload) box at (x, y-100).
		if(state==UPGRADE){
			float wX=selectedTurret.x;
			float wY=selectedTurret.y;
			float movelen=UPGRADEMENU_TOUCH_SIZE/StageApplicationAdapter.instance.targetPinchZoom*1.5f;
			float len=UPGRADEMENU_TOUCH_SIZE/StageApplicationAdapter.instance.targetPinchZoom;
			//左
			float offx0=-len;
			float offy0=35*len/UPGRADEMENU_SIZE;
			//右  
			float offx1 =len;
			float offy1=35*len/UPGRADEMENU_SIZE;
			//上
			float offx2=0;
			float offy2=-len;
			
			if(Tool.inside(x, y, wX+offx0-movelen/2, wY+offy0-movelen/2, movelen, movelen)){
				if(selectedTurret.level<3&&money>=selectedTurret.towerBean.money[selectedTurret.level]){
					selectedUpgradeMenu=0;
				}
			}else if(Tool.inside(x, y, wX+offx1-movelen/2, wY+offy1-movelen/2, movelen, movelen)){
				selectedUpgradeMenu=1;
			}else if(Tool.inside(x, y, wX+offx2-movelen/2, wY+offy2-movelen/2, movelen, movelen)){
				selectedUpgradeMenu=2;
			}else{
				selectedUpgradeMenu=-1;
			}
		}
	}

	@Override
	public void pointerDragged(float x, float y, int pointer) {
		if(!loadFinish)return;
		
		if(state==NORMAL){
			if(selectedTowerIndex!=-1){
				if(selectedTowerIndex==BOMBER){
					tileX=(int)x / PMap.tileWH;
					tileY=(int)y / PMap.tileWH;
					((MWDefenseMap)map).setBomberLine(tileX, tileY);
				}else if(selectedTowerIndex==EMP){
					tileX=(int)x / PMap.tileWH;
					tileY=(int)y / PMap.tileWH;
					((MWDefenseMap)map).setBomberLine(tileX, tileY);
				}else if(selectedTowerIndex==LASER){
					tileX=(int)x / PMap.tileWH;
					tileY=(int)y / PMap.tileWH;
					((MWDefenseMap)map).setBomberLine(tileX, tileY);
				}else{
					this.setTile((int)x / PMap.tileWH, (int)y / PMap.tileWH,
							towers[selectedTowerIndex].towerBean.area,!LevelData.firmPath[level]);
				}
			}
			checkPickable(x,y);
		}else if(state==UPGRADE){
			float wX=selectedTurret.x;
			float wY=selectedTurret.y;
			float movelen=UPGRADEMENU_TOUCH_SIZE/StageApplicationAdapter.instance.targetPinchZoom*1.5f;
			float len=UPGRADEMENU_TOUCH_SIZE/StageApplicationAdapter.instance.targetPinchZoom;
			//左
			float offx0=-len;
			float offy0=35*len/UPGRADEMENU_SIZE;
			//右
			float offx1 =len;
			float offy1=35*len/UPGRADEMENU_SIZE;
			//上
			float offx2=0;
			float offy2=-len;
			
			if(Tool.inside(x, y, wX+offx0-movelen/2, wY+offy0-movelen/2, movelen, movelen)){
				if(selectedTurret.level<3&&money>=selectedTurret.towerBean.money[selectedTurret.level]){
					selectedUpgradeMenu=0;
				}
			}else if(Tool.inside(x, y, wX+offx1-movelen/2, wY+offy1-movelen/2, movelen, movelen)){
				selectedUpgradeMenu=1;
			}else if(Tool.inside(x, y, wX+offx2-movelen/2, wY+offy2-movelen/2, movelen, movelen)){
				selectedUpgradeMenu=2;
			}else{
				selectedUpgradeMenu=-1;
			}
		}
	}

	@Override
	public void pointerReleased(float x, float y, int pointer) {
		if(!loadFinish)return;
		((MWDefenseMap)map).setLightLine(-1, -1, 1, 0x00000000);
		((MWDefenseMap)map).setBomberLine(-1, -1);
		boolean movedHandle=false;
		float camX2=StageApplicationAdapter.instance.camera.position.x;
		float camY2=StageApplicationAdapter.instance.camera.position.y;
		if(Math.abs(camX2-camX)>PMap.tileWH||Math.abs(camY2-camY)>PMap.tileWH){
			movedHandle=true;
		}
		if(!blockMapHandle){
		if (state == NORMAL) {
			if (selectedTowerIndex != -1) {
				boolean conCreate = false;
				// Firing a strike sets its counter to 0, starting the recharge, and unpauses the
				// game. Releasing inside the cancel area sets cancelBomber and fires nothing.
				if(selectedTowerIndex==BOMBER){
					if(!cancelBomber){
						gameCount[2]=0;
						tileX=(int)x / PMap.tileWH;
						tileY=(int)y / PMap.tileWH;
						addBomber(tileY);
						isPaused=false;
					}
				}else if(selectedTowerIndex==EMP){
					if(!cancelBomber){
						gameCount[1]=0;
						tileX=(int)x / PMap.tileWH;
						tileY=(int)y / PMap.tileWH;
						addEMPBomber(tileX,tileY);				
						isPaused=false;
					}
				}else if(selectedTowerIndex==LASER){
					if(!cancelBomber){
						gameCount[0]=0;
						initSpaceLaser(x,y,300,bomberPower[0]);
						isPaused=false;
					}
				}else{
					// Only free tiles under the whole footprint allow building. addTower still
					// runs the path test and can refuse.
					if (towers[selectedTowerIndex].towerBean.area==1) {
						if (map.isPassType(tileX, tileY,PMap.FREE)&&!cancelTower) {
							conCreate = true;
						}
					}else if(towers[selectedTowerIndex].towerBean.area==2){
						if (map.isPassType(tileX, tileY,PMap.FREE)&&
								map.isPassType(tileX+1, tileY,PMap.FREE)&&
								map.isPassType(tileX, tileY+1,PMap.FREE)&&
								map.isPassType(tileX+1, tileY+1,PMap.FREE)&&!cancelTower) {
							conCreate = true;
						}
					}
					if(conCreate){
						addTower(towerIds[selectedTowerIndex], tileX, tileY,true,!LevelData.firmPath[level]);
						if (Global.enableSound) {
							SoundPlayer.play("upgrade1.ogg");
						}
					}
				}
				// Placement ends on every release, whether or not anything was built.
				showSelectedTowerInfo=false;
				selectedTowerIndex = -1;
				StageApplicationAdapter.instance.setEnablePinchZoom(true);
			} else if(!movedHandle) {
				if(selectedTurret!=null&&!selectedTurret.overload){
					selectedUpgradeMenu=-1;
					state=UPGRADE;
					upgradeOnShow=true;
					upgradeShowOffset=0;
					StageApplicationAdapter.instance.setEnablePinchZoom(false);
				}
			}
		}else if(state==UPGRADE){
			// Turrets that cannot be sold close the menu without acting on any button.
			if(!selectedTurret.couldSell){
				state = NORMAL;
				upgradeOnShow=false;
				upgradeShowOffset=UPGRADEMENU_SIZE;
				StageApplicationAdapter.instance.setEnablePinchZoom(true);
				return;
			}
			
			float wX=selectedTurret.x;
			float wY=selectedTurret.y;
			float movelen=UPGRADEMENU_TOUCH_SIZE/StageApplicationAdapter.instance.targetPinchZoom*1.5f;
			float len=UPGRADEMENU_TOUCH_SIZE/StageApplicationAdapter.instance.targetPinchZoom;
			//左
			float offx0=-len;
			float offy0=35*len/UPGRADEMENU_SIZE;
			//右
			float offx1 =len;
			float offy1=35*len/UPGRADEMENU_SIZE;
			//上
			float offx2=0;
			float offy2=-len;
			
			// Release must be in the same box as the press for the action to happen; otherwise the
			// menu just closes.
			if(selectedUpgradeMenu==0&&selectedTurret.level<2&&
					Tool.inside(x, y, wX+offx0-movelen/2, wY+offy0-movelen/2, movelen, movelen)){
				money -= selectedTurret.towerBean.money[selectedTurret.level];
				selectedTurret.setLevel(selectedTurret.level+1);
				if (Global.enableSound) {
					SoundPlayer.play("upgrade1.ogg");
				}
				isUpgrade=true;
				state = NORMAL;
			}else if(selectedUpgradeMenu==1&&
					Tool.inside(x, y, wX+offx1-movelen/2, wY+offy1-movelen/2, movelen, movelen)){
				if(selectedTurret.towerBean.area==1){
					// Freeing the footprint: for a 2x2 turret, x is tileWH*tileX + tileWH/2 - 1,
					// so dividing by tileWH returns tileX, the top-left tile.
					map.pass[(int)selectedTurret.y/PMap.tileWH][(int)selectedTurret.x/PMap.tileWH]=PMap.FREE;
				}else if(selectedTurret.towerBean.area==2){
					map.pass[(int)selectedTurret.y/PMap.tileWH][(int)selectedTurret.x/PMap.tileWH]=PMap.FREE;
					map.pass[(int)selectedTurret.y/PMap.tileWH+1][(int)selectedTurret.x/PMap.tileWH]=PMap.FREE;
					map.pass[(int)selectedTurret.y/PMap.tileWH][(int)selectedTurret.x/PMap.tileWH+1]=PMap.FREE;
					map.pass[(int)selectedTurret.y/PMap.tileWH+1][(int)selectedTurret.x/PMap.tileWH+1]=PMap.FREE; 
				}
				map.roleList.remove(selectedTurret);
				// When the path is not fixed, enemies need a new path once the tiles are free
				// again.
				if(!LevelData.firmPath[level]){
					handler.requestNewPath();
				}
				money += selectedTurret.getSellMoney();
				isSell=true;
				state = NORMAL;
			}else if(selectedUpgradeMenu==2&&
					Tool.inside(x, y, wX+offx2-movelen/2, wY+offy2-movelen/2, movelen, movelen)){
				// Overloading needs no money; overloaded turrets can no longer be selected or
				// repaired.
				selectedTurret.setOverload(true);
				state = NORMAL;
			}else{
				state = NORMAL;
			}
			upgradeOnShow=false;
			upgradeShowOffset=UPGRADEMENU_SIZE;
			StageApplicationAdapter.instance.setEnablePinchZoom(true);
		}
		((MWDefenseMap)map).placing = false;
		}
	}
	private boolean isSpeedUp;
	private boolean isPaused;
	public SpaceLaser laser;
	/**
	 * Only draws the placement highlight. When testPath is set, it blocks the area x area tiles
	 * of the footprint for the duration of the path test and then restores their pass values.
	 */
	private void setTile(int tileX, int tileY,int area, boolean testPath) {
		this.tileX = tileX;
		this.tileY = tileY;
		// The footprint is walked in row-major order: with area 2, i = 0..3 maps to (row 0, col
		// 0), (0,1), (1,0), (1,1).
		byte[] lastType = new byte[area*area];
		boolean pathOk = true;
		// The path is tested only when the whole footprint lies inside the map; otherwise pathOk
		// stays true.
		if (testPath&&tileX>=0&&tileY>=0&&tileX+area<=map.cols&&tileY+area<=map.rows) {
			pathOk = false;
			for (int i = 0; i < lastType.length; i++) {
				lastType[i] = map.pass[tileY+i/area][tileX+i%area];
				map.pass[tileY+i/area][tileX+i%area]= PMap.TOWER;
			}
			if (handler.testPath(tileX, tileY, false))
				pathOk = true;
			for (int i = 0; i < lastType.length; i++) {
				map.pass[tileY+i/area][tileX+i%area] = lastType[i];
			}
		}
		// Chooses the first highlight colour when the path stays open and the second when building
		// here would block it.
		if (pathOk) {
			((MWDefenseMap)map).setLightLine(tileX, tileY,area, 0x8867cd00);
		} else {
			((MWDefenseMap)map).setLightLine(tileX, tileY,area, 0x88ff8800);
		}
	}
	
	/**
	 * Builds a fresh turret of the given type and places it through the overload below.
	 */
	private BaseTurret addTower(int index,int tileX, int tileY,boolean useMoney,boolean testPath) {
		BaseTurret tower = getTower(index,false);
		return addTower(tower, tileX, tileY, useMoney, testPath);
	}
	
	/**
	 * Places a turret and marks its tiles as TOWER. With testPath, the footprint is first blocked
	 * temporarily and the path test decides. Those tiles are then set back to FREE rather than to
	 * their earlier values. Money is charged and a new path requested only when useMoney is set,
	 * so turrets restored by load are free. Returns null when the path test fails.
	 */
	private BaseTurret addTower(BaseTurret tower,int tileX, int tileY,boolean useMoney,boolean testPath) {
		boolean pathOk=true;
		if(!testPath){
			pathOk=true;
		}else{
			pathOk = false;
		}
		if (testPath) {
			if (tower.towerBean.area == 1) {
				map.pass[tileY][tileX] = PMap.TOWER;
				if (handler.testPath(tileX, tileY, true))
					pathOk = true;
				map.pass[tileY][tileX] = PMap.FREE;
			}else if(tower.towerBean.area==2){
				tower.setLocation(PMap.tileWH*tileX+PMap.tileWH/2-1, PMap.tileWH*tileY+PMap.tileWH/2-1);	
				
				map.pass[tileY][tileX]= PMap.TOWER;
				map.pass[tileY][tileX+1]= PMap.TOWER;
				map.pass[tileY+1][tileX]= PMap.TOWER;
				map.pass[tileY+1][tileX+1]= PMap.TOWER; 

				if (handler.testPath(tileX, tileY, true))
					pathOk = true;
				
				map.pass[tileY][tileX] = PMap.FREE;
				map.pass[tileY][tileX+1] = PMap.FREE;
				map.pass[tileY+1][tileX] = PMap.FREE;
				map.pass[tileY+1][tileX+1] = PMap.FREE; 
			}
		}
		if (pathOk) {
			if(tower.towerBean.area==1){
				map.pass[tileY][tileX] = PMap.TOWER;
				tower.setLocation(PMap.tileWH*tileX, PMap.tileWH*tileY);
				map.addRole(tower);
			}else if(tower.towerBean.area==2){
				map.pass[tileY][tileX]= PMap.TOWER;
				map.pass[tileY][tileX+1]= PMap.TOWER;
				map.pass[tileY+1][tileX]= PMap.TOWER;
				map.pass[tileY+1][tileX+1]= PMap.TOWER; 
				tower.setLocation(PMap.tileWH*tileX+PMap.tileWH/2-1, PMap.tileWH*tileY+PMap.tileWH/2-1);	
				map.addRole(tower);
			}
			if(useMoney){
				money -= TurretDef.datas[tower.towerId].buildMoney;
				if(!LevelData.firmPath[level]){
					handler.requestNewPath();
				}
			}
			// Build counts rise for loaded turrets too; load then overwrites them from the saved
			// counts.
			buildTowers++;
			towerBuildSum[tower.towerId]++;
			if(isPaused){
				tower.newBuildTower=true;
			}	
		} else {
			tower=null;
		}
		return tower;
	}
	
	@Override
	public void paintHUD(Graphics g) {
		drawWeatherEffect(g);
		switch(state){
		case NORMAL:
		case MENU:
			drawNormalHUD(g);
			drawMenuHUD(g);
			drawUpgradeHUD(g);
			drawPickableHUD(g);
			break;
		case FINISH:
			drawFinishGameHUD(g);
			break;
		case UPGRADE:
			drawNormalHUD(g);
			drawMenuHUD(g);
			drawUpgradeHUD(g);
			drawPickableHUD(g);
			break;
		case SHOW_MEDAL:
			drawNormalHUD(g);
			drawMenuHUD(g);
			drawMedalHUD(g);
			break;
		case TUTORIAL:
			drawTutorialHUD(g);
			break;
		case SPACE_LASER_MODE:
			drawNormalHUD(g);
			drawMenuHUD(g);
			drawPickableHUD(g);
			drawSpaceLaserHUD(g);
			break;
		default:
			drawNormalHUD(g);
			drawMenuHUD(g);
			break;
		}
	}
	
	/**
	 * The controls are drawn once, darkened by the overlay, and again on top with the menu.
	 * drawControls advances its slide animation on each call, so here it steps twice per frame.
	 * The back and next buttons come from frames 5 and 6, then the current step's frame and its
	 * text.
	 */
	private void drawTutorialHUD(Graphics g){
		drawNormalHUD(g);
		g.setColor2D(0xAA000000);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor2D(0x00ffffff);
		drawNormalHUD(g);
		drawMenuHUD(g);
		tutorial.getFrame(5).paint(g);
		tutorial.getFrame(6).paint(g);
		MWDefenseGame.drawString(g, Lan.skipTut, tutorialArea[2].centerX(), tutorialArea[2].centerY(),
				Graphics.HCENTER|Graphics.VCENTER, 0xAA000000, 0x00ffff00, Global.fontFree.setTrueTypeSize(32));
		if(tutorialPressed==0){
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
			tutorial.getFrame(5).paint(g);
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		}else if(tutorialPressed==1){
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
			tutorial.getFrame(6).paint(g);
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		}
		tutorial.getFrame(tutorialStep).paint(g);
		// Text positions for the step come from that step's own frame, so each step places its
		// text independently.
		CollisionArea[] coll=tutorial.getFrame(tutorialStep).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
		if(tutorialStep==0){
			MWDefenseGame.drawString(g, Lan.tut[0], coll[0].centerX(), coll[0].centerY(),
					Graphics.HCENTER|Graphics.VCENTER, 0xAA000000, 0x00ffffff, Global.fontFree.setTrueTypeSize(16));
		}else if(tutorialStep==1){
			MWDefenseGame.drawString(g, Lan.tut[1], coll[0].centerX(), coll[0].centerY(),
					Graphics.HCENTER|Graphics.VCENTER, 0xAA000000, 0x00ffffff, Global.fontFree.setTrueTypeSize(16));
		}else if(tutorialStep==2){
			MWDefenseGame.drawString(g, Lan.tut[2], coll[0].centerX(), coll[0].centerY(),
					Graphics.HCENTER|Graphics.VCENTER, 0xAA000000, 0x00ffffff, Global.fontFree.setTrueTypeSize(16));
		}else if(tutorialStep==3){
			MWDefenseGame.drawString(g, Lan.tut[3], coll[0].right(), coll[0].centerY(),
					Graphics.RIGHT|Graphics.VCENTER, 0xAA000000, 0x00ffffff, Global.fontFree.setTrueTypeSize(16));
		}else if(tutorialStep==4){
			MWDefenseGame.drawString(g, Lan.tut[4], coll[0].x, coll[0].centerY(),
					Graphics.LEFT|Graphics.VCENTER, 0xAA000000, 0x00ffffff, Global.fontFree.setTrueTypeSize(16));
			MWDefenseGame.drawString(g, Lan.tut[5], coll[1].right(), coll[1].centerY(),
					Graphics.RIGHT|Graphics.VCENTER, 0xAA000000, 0x00ffffff, Global.fontFree.setTrueTypeSize(16));
			MWDefenseGame.drawString(g, Lan.tut[6], coll[2].x, coll[2].centerY(),
					Graphics.LEFT|Graphics.VCENTER, 0xAA000000, 0x00ffffff, Global.fontFree.setTrueTypeSize(16));
			MWDefenseGame.drawString(g, Lan.tut[7], coll[3].right(), coll[3].centerY(),
					Graphics.RIGHT|Graphics.VCENTER, 0xAA000000, 0x00ffffff, Global.fontFree.setTrueTypeSize(16));
			MWDefenseGame.drawString(g, Lan.tut[8], coll[4].x, coll[4].centerY(),
					Graphics.LEFT|Graphics.VCENTER, 0xAA000000, 0x00ffffff, Global.fontFree.setTrueTypeSize(16));
			MWDefenseGame.drawString(g, Lan.tut[9], coll[5].x, coll[5].centerY(),
					Graphics.LEFT|Graphics.VCENTER, 0xAA000000, 0x00ffffff, Global.fontFree.setTrueTypeSize(16));
		}
	}
	
	/**
	 * The medal panel slides in horizontally through menuOffset, holds, and on release slides out
	 * vertically. When the slide-out reaches index 0 it frees the medal animation and returns to
	 * the finish panel or to play, whichever lastState says.
	 */
	private void drawMedalHUD(Graphics g){
		g.setColor2D(0x88000000);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		
		g.setColor2D(0x00ffffff);
		if(medalState==MEDAL_IN&&medalOffsetIndex<menuOffset.length-1){
			medalOffsetIndex++;
			if(medalOffsetIndex==menuOffset.length-1){
				medalState=MEDAL_STAY;
			}
		}else if(medalState==MEDAL_OUT&&medalOffsetIndex>0){
			medalOffsetIndex--;
			if(medalOffsetIndex==0){
				if(medalAni!=null){
					medalAni.clear();
					medalAni=null;
				}
				if(lastState==FINISH){
					setState(FINISH);
					return;
				}
				setState(NORMAL);
				return;
			}
		}
		String descript=Lan.achieveDescript[medalId];
		String name=Lan.achieveName[medalId];
		if(medalState==MEDAL_IN){
			medalInfo.getFrame(0).paintFrame(g,Global.halfScrW+menuOffset[medalOffsetIndex], Global.halfScrH);
			medalInfo.getFrame(1).paintFrame(g,medalArea[3].centerX()+menuOffset[medalOffsetIndex],medalArea[3].centerY());
			
			MWDefenseGame.drawString(g, Lan.medal, 10+medalArea[5].x+menuOffset[medalOffsetIndex], medalArea[5].centerY(),
					Graphics.LEFT|Graphics.VCENTER, 0xAA000000, 0x00ffffff, Global.fontFree.setTrueTypeSize(18));
			
			// Achievement names carry a '#': the part before it goes on the upper line and the
			// rest, '#' included, on the line below.
			String s=name.substring(0,name.indexOf("#"));
			float x=medalArea[0].x;
			MWDefenseGame.drawString(g, s, x+menuOffset[medalOffsetIndex], medalArea[0].centerY()-15,
					Graphics.LEFT|Graphics.VCENTER, 0xAA000000, 0x00ffffff, Global.fontFree.setTrueTypeSize(16));
			s=name.substring(name.indexOf("#"));
			x=medalArea[0].x;
			MWDefenseGame.drawString(g, s, x+menuOffset[medalOffsetIndex], medalArea[0].centerY(),
					Graphics.LEFT|Graphics.VCENTER, 0xAA000000, 0x00ffffff, Global.fontFree.setTrueTypeSize(16));
			
			MWDefenseGame.drawString(g, Lan.confirm, 15+medalArea[3].centerX()+menuOffset[medalOffsetIndex], medalArea[3].centerY(),
					Graphics.HCENTER|Graphics.VCENTER, 0xAA000000, 0x00ffffff, Global.fontFree.setTrueTypeSize(18));
		}else if(medalState==MEDAL_OUT){
			medalInfo.getFrame(0).paintFrame(g,Global.halfScrW, Global.halfScrH+menuOffset[medalOffsetIndex]);
			medalInfo.getFrame(1).paintFrame(g,medalArea[3].centerX(),medalArea[3].centerY()+menuOffset[medalOffsetIndex]);
			
			MWDefenseGame.drawString(g, Lan.medal, 10+medalArea[5].x, medalArea[5].centerY()+menuOffset[medalOffsetIndex],
					Graphics.LEFT|Graphics.VCENTER, 0xAA000000, 0x00ffffff, Global.fontFree.setTrueTypeSize(18));
			
			String s=name.substring(0,name.indexOf("#"));
			float x=medalArea[0].x;
			MWDefenseGame.drawString(g, s, x,  medalArea[0].centerY()-15+menuOffset[medalOffsetIndex],
					Graphics.LEFT|Graphics.VCENTER, 0xAA000000, 0x00ffffff, Global.fontFree.setTrueTypeSize(16));
			s=name.substring(name.indexOf("#"));
			x=medalArea[0].x;
			MWDefenseGame.drawString(g, s, x, medalArea[0].centerY()+menuOffset[medalOffsetIndex],
					Graphics.LEFT|Graphics.VCENTER, 0xAA000000, 0x00ffffff, Global.fontFree.setTrueTypeSize(16));
			
			MWDefenseGame.drawString(g, Lan.confirm, 15+medalArea[3].centerX(), medalArea[3].centerY()+menuOffset[medalOffsetIndex],
					Graphics.HCENTER|Graphics.VCENTER, 0xAA000000, 0x00ffffff, Global.fontFree.setTrueTypeSize(18));
		}else if(medalState==MEDAL_STAY){
			medalInfo.getFrame(0).paintFrame(g,Global.halfScrW, Global.halfScrH);
			medalInfo.getFrame(1).paintFrame(g,medalArea[3].centerX(),medalArea[3].centerY());
			if(medalBtnPressed){
				g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
				medalInfo.getFrame(1).paintFrame(g,medalArea[3].centerX(),medalArea[3].centerY());
				g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			}
			
			MWDefenseGame.drawString(g, Lan.medal, 10+medalArea[5].x, medalArea[5].centerY(),
					Graphics.LEFT|Graphics.VCENTER, 0xAA000000, 0x00ffffff, Global.fontFree.setTrueTypeSize(18));
			MWDefenseGame.drawString(g, name.substring(0,name.indexOf("#")), medalArea[0].x, medalArea[0].centerY()-15,
					Graphics.LEFT|Graphics.VCENTER, 0xAA000000, 0x00ffffff, Global.fontFree.setTrueTypeSize(16));
			MWDefenseGame.drawString(g, name.substring(name.indexOf("#")), medalArea[0].x, medalArea[0].centerY(),
					Graphics.LEFT|Graphics.VCENTER, 0xAA000000, 0x00ffffff, Global.fontFree.setTrueTypeSize(16));
			
			MWDefenseGame.drawString(g, Lan.confirm, 15+medalArea[3].centerX(), medalArea[3].centerY(),
					Graphics.HCENTER|Graphics.VCENTER, 0xAA000000, 0x00ffffff, Global.fontFree.setTrueTypeSize(18));
			
			Global.fontFree.setTrueTypeSize(14);
			g.setFont(Global.fontFree);
			MWDefenseGame.drawStringWithSplit(g, descript, medalArea[2].x, medalArea[2].y, Graphics.LEFT|Graphics.TOP, 
					medalArea[2].width, Lan.TYPE==Lan.EN?AniFont.SPLIT_WORD:AniFont.SPLIT_CHAR);
			
			MWDefenseGame.drawString(g, Lan.rewardPts.replace("##", ""+cover.achievePoints[medalId]), 
					medalArea[2].x, medalArea[2].bottom(), Graphics.LEFT|Graphics.BOTTOM, 0xaa000000, 0x0000ff00, Global.fontFree.setTrueTypeSize(14));
			
			if(medalAni==null){
				// The medal sprite name is built from the id: id 14 gives UI_Medal_4_2.
				medalAni=new Playerr(Sys.spriteRoot+"UI_Medal_"+medalId/3+"_"+medalId%3,true,true);
				medalAni.playAction(0, -1);
				medalAni.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			}
			// The medal is drawn twice, the second copy additively at half alpha, which brightens
			// it while it shrinks from scale 5 to 1.
			medalAni.setScale(medalScales[medalShowStep], medalScales[medalShowStep]);
			medalAni.paint(g,medalArea[1].centerX(),medalArea[1].centerY());
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
			g.setColor(1, 1, 1, 0.5f);
			medalAni.paint(g,medalArea[1].centerX(),medalArea[1].centerY());
			g.setColor(1,1,1,1);
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			if(medalShowStep<medalScales.length-1){
				medalShowStep++;
			}
		}
	}
	
	/**
	 * Moves the pause menu one slide step per frame and returns early once it is fully out. The
	 * sound entry shows text 1 or text 6 of Lan.gameMenu depending on whether sound is on.
	 */
	private void drawMenuHUD(Graphics g){
		if(menuIn&&menuOffsetIndex<menuOffset.length-1){
			menuOffsetIndex++;
		}else if(!menuIn&&menuOffsetIndex>0){
			menuOffsetIndex--;
		}
		if(!menuIn&&menuOffsetIndex==0) return;
		g.setColor(0, 0, 0, 0.5f);
		g.fillRect(0,0,Global.scrWidth,Global.scrHeight);
		
		g.setColor(1, 1, 1, 1);
		menu.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH+menuOffset[menuOffsetIndex]);
		
		for(int i=0;i<6;i++){
			float x=menuArea[i].centerX();
			float y=menuArea[i].centerY()+menuOffset[menuOffsetIndex];
			if(selectedMenu==i){
				menu.getFrame(2).paintFrame(g, x, y);
				if(i==1){
					MWDefenseGame.drawString(g, Lan.gameMenu[Global.enableSound?1:6], x, y,
							Graphics.HCENTER|Graphics.VCENTER, 0x00000000, 0x00ffffff, Global.fontFree.setTrueTypeSize(16));
				}else{
					MWDefenseGame.drawString(g, Lan.gameMenu[i], x, y,
							Graphics.HCENTER|Graphics.VCENTER, 0x00000000, 0x00ffffff, Global.fontFree.setTrueTypeSize(16));
				}
			}else{
				menu.getFrame(1).paintFrame(g, x, y);
				if(i==1){
					MWDefenseGame.drawString(g, Lan.gameMenu[Global.enableSound?1:6], x, y, Graphics.HCENTER|Graphics.VCENTER,
							0x00000000, 0x00ffffff, Global.fontFree.setTrueTypeSize(16));
				}else{
					MWDefenseGame.drawString(g, Lan.gameMenu[i], x, y, Graphics.HCENTER|Graphics.VCENTER,
							0x00000000, 0x00ffffff, Global.fontFree.setTrueTypeSize(16));
				}
			}
		}
	}
	public Vector<LevelWaveBean> nextEnemiesId;
	/**
	 * 预备下一波敌人
	 */
	public void prepare(Vector<LevelWaveBean> nextEnemiesId){
		for(int i=0;i<lastAddArrowGo.size();i++){
			if(!lastAddArrowGo.get(i).cleared){
				map.roleList.remove(lastAddArrowGo.get(i));
			}
		}
		lastAddArrowGo.clear();
		this.nextEnemiesId=nextEnemiesId;
		prepareStep=0;
		prepareState=OUT;
		for(int i=0;i<nextEnemiesId.size();i++){
			LevelWaveBean bean=nextEnemiesId.get(i);
			ArrowGo go=new ArrowGo(entity, map);
			map.addRole(go);
			go.setLocation(com.brivavan.sogmw.def.Level.datas[level].bornX[bean.entrance]*PMap.tileWH+PMap.tileWH/2, com.brivavan.sogmw.def.Level.datas[level].bornY[bean.entrance]*PMap.tileWH+PMap.tileWH/2);
			if(LevelData.firmPath[level]){
				go.setPath(Paths.getPaths(level,bean.entrance));
			}else{
				go.walkTo(com.brivavan.sogmw.def.Level.datas[level].targetX[bean.entrance]*PMap.tileWH+PMap.tileWH/2, com.brivavan.sogmw.def.Level.datas[level].targetY[bean.entrance]*PMap.tileWH+PMap.tileWH/2);
			}			
			lastAddArrowGo.add(go);
		}
	}
	
	/**
	 * Draws the strike cancel area, the laser frame, the controls, the wave preview and tutorial
	 * hint, and the tower info panel. The panel slides in one offset per frame. Details appear
	 * only once it is fully out and a tower slot (an index below LASER) is selected.
	 */
	private void drawNormalHUD(Graphics g){
		if(selectedTowerIndex==BOMBER||selectedTowerIndex==EMP||selectedTowerIndex==LASER){
			g.setColor(1, 1, 1, 0.3f);
			g.fillPolygon(new float[]{0, 0, 180, 180, 160}, new float[]{360, 480, 480, 380, 360});
			g.setColor(1, 1, 1, 1);
			MWDefenseGame.drawString(g, Lan.cancel, cancelBomberArea.centerX(), cancelBomberArea.centerY(),
					Graphics.HCENTER|Graphics.VCENTER, 0x00000000, cancelBomber?0x00ff0000:0x00ffffff, Global.fontFree.setTrueTypeSize(24));
		}
		if(selectedTowerIndex==LASER){
			tower.getFrame(44).paintFrame(g);
		}
		drawControls(g);
		
		if(state!=TUTORIAL){
			drawReport(g);
			if(tut.isTutOn()){
				tut.paintHUD(g);
			}
		}
		
		if(showSelectedTowerInfo){
			if(showSelectedTowerStep<showSelectedTowerOffset.length-1){
				showSelectedTowerStep++;
				int l=showSelectedTowerOffset[showSelectedTowerStep];
				tower.getFrame(37).paintFrame(g,controlArea[6].right()-l, controlArea[6].centerY());
			}else if(selectedTowerIndex!=-1&&selectedTowerIndex<LASER){
				int l=showSelectedTowerOffset[showSelectedTowerStep];
				tower.getFrame(37).paintFrame(g,controlArea[6].right()-l, controlArea[6].centerY());
				
				TurretDef.TowerBean bean = TurretDef.datas[towerIds[selectedTowerIndex]];
				// Tower names have the form Name(Type): the text before '(' is the name and the
				// text inside the brackets is the type.
				String name = bean.name.substring(0, bean.name.indexOf("("));
				String type = bean.name.substring(bean.name.indexOf("(") + 1, bean.name.indexOf(")"));
				
				if(towers[selectedTowerIndex].anim.getFrameSum()<16){
					towers[selectedTowerIndex].anim.getFrame(0).paintFrame(g,
							towerDescriptArea[0].centerX(), towerDescriptArea[0].centerY());
				}else{
					towers[selectedTowerIndex].anim.getFrame(15).paintFrame(g,
							towerDescriptArea[0].centerX(), towerDescriptArea[0].centerY());
				}
				MWDefenseGame.drawString(g, name, towerDescriptArea[1].x, towerDescriptArea[1].y,
						Graphics.LEFT|Graphics.TOP, 0, 0x00ffffff, Global.fontFree.setTrueTypeSize(10));
				
				MWDefenseGame.drawString(g, Lan.type, towerDescriptArea[2].x, towerDescriptArea[2].y,
						Graphics.LEFT|Graphics.TOP, 0, 0x00ffffff, Global.fontFree.setTrueTypeSize(10));
				MWDefenseGame.drawString(g, selectedTowerIndex==T_FROST?Lan.effect:Lan.damage, towerDescriptArea[2].x, towerDescriptArea[2].y + 30,
						Graphics.LEFT|Graphics.TOP, 0, 0x00ffffff, Global.fontFree.setTrueTypeSize(10));
				MWDefenseGame.drawString(g, Lan.speed, towerDescriptArea[2].x, towerDescriptArea[2].y + 60,
						Graphics.LEFT|Graphics.TOP, 0, 0x00ffffff, Global.fontFree.setTrueTypeSize(10));
				MWDefenseGame.drawString(g, Lan.range, towerDescriptArea[2].x, towerDescriptArea[2].y + 90,
						Graphics.LEFT|Graphics.TOP, 0, 0x00ffffff, Global.fontFree.setTrueTypeSize(10));
				
				float offsetX=towerDescriptArea[2].right();
				MWDefenseGame.drawString(g, type, offsetX,
						towerDescriptArea[2].y + 15, Graphics.RIGHT|Graphics.TOP, 0, 0x00009900, Global.fontFree.setTrueTypeSize(10));
				if(towerIds[selectedTowerIndex]==T_FROST){
					int minEff=(int) (towers[selectedTowerIndex].towerBean.slowEff[0]*100);
					float len;
					Global.fontFree.setTrueTypeSize(10);
					// The yellow addition is the gap between the level-0 value with current
					// bonuses and the table base, e.g. 35% slow against a 30% base shows "+ 5%".
					String addEff="+ "+(int)((((FrostTurret)towers[selectedTowerIndex]).getSlowEff(0)-towers[selectedTowerIndex].towerBean.slowEff[0])*100)+"%";
					len=Global.fontFree.stringWidth(addEff);
					MWDefenseGame.drawString(g, minEff + "%", offsetX-len, towerDescriptArea[2].y + 45,
							Graphics.RIGHT|Graphics.TOP, 0, 0x00009900, Global.fontFree.setTrueTypeSize(10));
					MWDefenseGame.drawString(g, addEff, offsetX-len, towerDescriptArea[2].y + 45,
							Graphics.LEFT|Graphics.TOP, 0, 0x00ffff00, Global.fontFree.setTrueTypeSize(10));
				}else{
					int minAtt=towers[selectedTowerIndex].towerBean.minatt[0];
					int maxAtt=towers[selectedTowerIndex].towerBean.maxatt[0];
					float len;
					Global.fontFree.setTrueTypeSize(10);
					String addAtt="+ "+(towers[selectedTowerIndex].getMaxAtt(0)-towers[selectedTowerIndex].towerBean.maxatt[0]);
					len=Global.fontFree.stringWidth(addAtt);
					MWDefenseGame.drawString(g, minAtt + " - " + maxAtt, offsetX-len, towerDescriptArea[2].y + 45,
							Graphics.RIGHT|Graphics.TOP, 0, 0x00009900, Global.fontFree.setTrueTypeSize(10));
					MWDefenseGame.drawString(g, addAtt, offsetX-len, towerDescriptArea[2].y + 45,
							Graphics.LEFT|Graphics.TOP, 0, 0x00ffff00, Global.fontFree.setTrueTypeSize(10));
				}

				// Delays are shown at 30 ticks per second, so 45 gives 1.5 s. A delay of 0 shows
				// Lan.dot instead.
				MWDefenseGame.drawString(g, bean.delay[0]==0?Lan.dot:Tool.scaleNum(2, bean.delay[0] / 30f) + "s", offsetX,
						towerDescriptArea[2].y + 75, Graphics.RIGHT|Graphics.TOP, 0, 0x00009900, Global.fontFree.setTrueTypeSize(10));
				
				int minsight=towers[selectedTowerIndex].towerBean.minsight[0];
				int maxsight=towers[selectedTowerIndex].towerBean.maxsight[0];
				float len;
				Global.fontFree.setTrueTypeSize(10);
				String addSight="+ "+(towers[selectedTowerIndex].getMaxSight(0)-towers[selectedTowerIndex].towerBean.maxsight[0]);
				len=Global.fontFree.stringWidth(addSight);
				MWDefenseGame.drawString(g, minsight + " - " + maxsight, offsetX-len, towerDescriptArea[2].y + 105,
						Graphics.RIGHT|Graphics.TOP, 0, 0x00009900, Global.fontFree.setTrueTypeSize(10));
				MWDefenseGame.drawString(g, addSight, offsetX-len, towerDescriptArea[2].y + 105,
						Graphics.LEFT|Graphics.TOP, 0, 0x00ffff00, Global.fontFree.setTrueTypeSize(10));
			}
		}else if(showSelectedTowerStep>0){
			showSelectedTowerStep--;
			int l=showSelectedTowerOffset[showSelectedTowerStep];
			tower.getFrame(37).paintFrame(g,controlArea[6].right()-l, controlArea[6].centerY());
		}
	}
	
	/**
	 * Draws the control bars at the current slide offset, plus the wall clock, money, lives, wave,
	 * score, tower slots, stopwatches and state buttons. It also applies held zoom buttons, 0.01
	 * per frame between the minimum zoom and 1.5, and pays out a pending addMoney when its display
	 * counter runs out.
	 */
	private void drawControls(Graphics g) {
		if(showControls){
			if(showControlsStep>0){
				showControlsStep--;
				if(showControlsStep==0){
					menuHide=false;
				}
			}
		}else if(showControlsStep<showControlsOffset.length-1){
			showControlsStep++;
		}
		Date ct = new Date();
		int h=ct.getHours();
		int m=ct.getMinutes();
		String time=(h<10?"0":"")+ h+ ":"+ (m<10?"0":"")+  m;
		
		tower.getFrame(38).paintFrame(g,controlArea[10].centerX()-showControlsOffset[showControlsStep], controlArea[10].centerY());
		tower.getFrame(39).paintFrame(g,controlArea[11].centerX()-showControlsOffset[showControlsStep], controlArea[11].centerY());
		if(zoom==zoomout){
			tower.getFrame(39).paintFrame(g,controlArea[11].centerX()-showControlsOffset[showControlsStep], controlArea[11].centerY());
			StageApplicationAdapter.instance.targetPinchZoom -=0.01f;
			if(StageApplicationAdapter.instance.targetPinchZoom <StageApplicationAdapter.instance.minPinchZoom){
				StageApplicationAdapter.instance.targetPinchZoom =StageApplicationAdapter.instance.minPinchZoom;
			}
		}else if(zoom==zoomin){
			tower.getFrame(38).paintFrame(g,controlArea[10].centerX()-showControlsOffset[showControlsStep], controlArea[10].centerY());
			StageApplicationAdapter.instance.targetPinchZoom +=0.01f;
			if(StageApplicationAdapter.instance.targetPinchZoom >1.5f){
				StageApplicationAdapter.instance.targetPinchZoom=1.5f;
			}
		}
		tower.getFrame(46).paintFrame(g,controlArea[12].centerX()-showControlsOffset[showControlsStep], controlArea[12].centerY());
		boolean repairing=false;
		for(Role a=map.roleList.start;a!=null;a=a.next){
			if(a.isTurret){
				if(((BaseTurret) a).repairing){
					repairing=true;
					break;
				}
			}
		}
		if(repairing){
			tower.getFrame(46).paintFrame(g,controlArea[12].centerX()-showControlsOffset[showControlsStep], controlArea[12].centerY());
		}
		tower.getFrame(47).paintFrame(g,controlArea[13].centerX()-showControlsOffset[showControlsStep], controlArea[13].centerY());
		if(upgradePressed){
			tower.getFrame(47).paintFrame(g,controlArea[13].centerX()-showControlsOffset[showControlsStep], controlArea[13].centerY());
		}
		// 金币
		MWDefenseGame.drawString(g, "$ " + (int) (money < 0?0:money), controlArea[3].x, 0, Graphics.LEFT|Graphics.TOP, 0,
				0x00ffffff, Global.fontFree.setTrueTypeSize(16));
		// Pending money is shown as "+$n" next to the balance and added through addMoney, so
		// moneyRate applies, on the frame addMoneyLmt reaches 0.
		if(addMoney>0&&addMoneyLmt>0){
			addMoneyLmt--;
			float len=Global.fontFree.setTrueTypeSize(16).stringWidth("$ " + (int) (money < 0?0:money));
			MWDefenseGame.drawString(g, " +$"+addMoney, controlArea[3].x+len, 0, Graphics.LEFT|Graphics.TOP, 0,
					0x00ffff00, Global.fontFree.setTrueTypeSize(16));
			if(addMoneyLmt==0){
				addMoney(addMoney);
			}
		}
		MWDefenseGame.drawString(g, Lan.life + life, controlArea[4].right(), 0, Graphics.RIGHT|Graphics.TOP, 0, 0x00ffffff,
				Global.fontFree.setTrueTypeSize(16));
		MWDefenseGame.drawString(g, time, controlArea[4].right()-5, 16, Graphics.RIGHT|Graphics.TOP, 0, 0x00ffff00,
				Global.fontFree.setTrueTypeSize(12));
		if(mode==MODE_ENDLESS){
			MWDefenseGame.drawString(g, (handler.wave + 1)+"", controlArea[7].centerX(), 0, Graphics.HCENTER|Graphics.TOP,
					0x00000000, 0x00ffffff, Global.fontFree.setTrueTypeSize(16));
		}else{
			MWDefenseGame.drawString(g, (handler.wave + 1) + " / " + com.brivavan.sogmw.def.Level.datas[level].waves+" [Level "+(level+1)+"]",
					controlArea[7].centerX(), 0, Graphics.HCENTER|Graphics.TOP, 0x00000000, 0x00ffffff, Global.fontFree.setTrueTypeSize(16));
		}
		MWDefenseGame.drawString(g, Lan.score+score, controlArea[8].centerX(), 0, Graphics.HCENTER|Graphics.TOP, 0x00000000, 0x00ffffff, Global.fontFree.setTrueTypeSize(16));
		
		// With the bars shown, unaffordable towers use the greyed frame at TOWER_SUM+4+id. While
		// the bars slide away, this branch recounts EMP turrets and draws the slots again with the
		// EMP limit in the test. Once fully hidden, only the single frame 2 is drawn.
		if(!menuHide){
			tower.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH+showControlsOffset[showControlsStep]);
			tower.getFrame(1).paintFrame(g, Global.halfScrW+showControlsOffset2[showControlsStep], Global.halfScrH);
			for (int i = 0; i < towerArea.length; i++) {
				if(towerIds[i]==-1){
					continue;
				}
				if(money>=TurretDef.datas[towerIds[i]].buildMoney){
					tower.getFrame(towerIds[i]+4).paintFrame(g,towerArea[i].centerX(), towerArea[i].centerY()+showControlsOffset[showControlsStep]);
				}else{
					tower.getFrame(Statics.TOWER_SUM+4+towerIds[i]).paintFrame(g,towerArea[i].centerX(), towerArea[i].centerY()+showControlsOffset[showControlsStep]);
				}
			}
			if(selectedTowerIndex!=-1&&selectedTowerIndex!=BOMBER&&selectedTowerIndex!=EMP&&selectedTowerIndex!=LASER){
				g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
				tower.getFrame(towerIds[selectedTowerIndex]+4).paintFrame(g,towerArea[selectedTowerIndex].centerX(), towerArea[selectedTowerIndex].centerY()+showControlsOffset[showControlsStep]);
				g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			}
			g.setFont(Global.font);
			for(int i=0;i<towerInfoArea.length;i++){
				if(towerIds[i]==-1){
					continue;
				}
				if(money>=TurretDef.datas[towerIds[i]].buildMoney){
					MWDefenseGame.drawString(g, "$" + TurretDef.datas[towerIds[i]].buildMoney, towerInfoArea[i].right()-5, towerInfoArea[i].centerY()+5+showControlsOffset[showControlsStep],
							Graphics.RIGHT|Graphics.VCENTER, 0, 0x0000ff00, Global.fontFree.setTrueTypeSize(12));
				}else{
					MWDefenseGame.drawString(g, "$" + TurretDef.datas[towerIds[i]].buildMoney, towerInfoArea[i].right()-5, towerInfoArea[i].centerY()+5+showControlsOffset[showControlsStep],
							Graphics.RIGHT|Graphics.VCENTER, 0, 0x00888888, Global.fontFree.setTrueTypeSize(12));
				}
				// Blinks the limit text over the EMP slot: 8-frame cycle, four frames white, four
				// red, for 32 frames.
				if(splushExceed>0&&towerIds[i]==T_EMP){
					splushExceed--;
					MWDefenseGame.drawString(g, Lan.limit, towerInfoArea[i].centerX(), towerInfoArea[i].y+showControlsOffset[showControlsStep],
							Graphics.HCENTER|Graphics.BOTTOM, 0, splushExceed%8<4?0x00ffffff:0x00ff0000, Global.fontFree.setTrueTypeSize(12));
				}
			}
		}else if(showControlsStep!=showControlsOffset.length-1){
			buildEmpSum=0;
			if(withEmpTurret()){
				Role a=map.roleList.start;
				for(;a!=null;a=a.next){
					if(a.isTurret){
						if(a instanceof EMPTurret){
							buildEmpSum++;
						}
					}
				}
			}
			tower.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH+showControlsOffset[showControlsStep]);
			tower.getFrame(1).paintFrame(g, Global.halfScrW+showControlsOffset2[showControlsStep], Global.halfScrH);
			for (int i = 0; i < towerArea.length; i++) {
				if(towerIds[i]==-1){
					continue;
				}
				if(!(money>=TurretDef.datas[towerIds[i]].buildMoney)&&(buildEmpSum<empSum||towerIds[i]!=T_EMP)){
					tower.getFrame(Statics.TOWER_SUM+4+towerIds[i]).paintFrame(g,towerArea[i].centerX(), towerArea[i].centerY()+showControlsOffset[showControlsStep]);
				}else{
					tower.getFrame(towerIds[i]+4).paintFrame(g,towerArea[i].centerX(), towerArea[i].centerY()+showControlsOffset[showControlsStep]);
				}
			}
			if(selectedTowerIndex!=-1&&selectedTowerIndex!=BOMBER&&selectedTowerIndex!=EMP&&selectedTowerIndex!=LASER){
				g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
				tower.getFrame(towerIds[selectedTowerIndex]+4).paintFrame(g,towerArea[selectedTowerIndex].centerX(), towerArea[selectedTowerIndex].centerY()+showControlsOffset[showControlsStep]);
				g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			}
			g.setFont(Global.font);
			for (int i = 0; i < towerInfoArea.length; i++) {
				if(towerIds[i]==-1){
					continue;
				}
				if(money>=TurretDef.datas[towerIds[i]].buildMoney){
					MWDefenseGame.drawString(g, "$" + TurretDef.datas[towerIds[i]].buildMoney, towerInfoArea[i].right()-5, towerInfoArea[i].centerY()+5+showControlsOffset[showControlsStep],
							Graphics.RIGHT|Graphics.VCENTER, 0, 0x0000ff00, Global.fontFree.setTrueTypeSize(12));
				}else{
					MWDefenseGame.drawString(g, "$" + TurretDef.datas[towerIds[i]].buildMoney, towerInfoArea[i].right()-5, towerInfoArea[i].centerY()+5+showControlsOffset[showControlsStep],
							Graphics.RIGHT|Graphics.VCENTER, 0, 0x00888888, Global.fontFree.setTrueTypeSize(12));
				}
			}
		}else{
			tower.getFrame(2).paintFrame(g, Global.halfScrW, Global.halfScrH);
		}
		tower.getFrame(36).paintFrame(g, controlArea[5].centerX()-showControlsOffset[showControlsStep], controlArea[5].centerY());
		
		// Each stopwatch shows remaining ticks at 20 per second: 6000 left reads "5-00", 250 left
		// reads "0-12". A locked strike gets an extra frame over its icon. A half-black arc
		// clipped to the stopwatch area has an angle in proportion to the remaining time.
		for(int i=0;i<gameCount.length;i++){
			if(gameCount[i]<stopWatchCount[i]){
				tower.getFrame(22+i).paintFrame(g,stopWatchArea[i].centerX()+showControlsOffset[showControlsStep], stopWatchArea[i].centerY());
				if(!cover.towersOpen[Statics.TOWER_SUM+i]){
					tower.getFrame(45).paintFrame(g, stopWatchArea[i].centerX()+showControlsOffset[showControlsStep], stopWatchArea[i].centerY());
				}
				int sec=(stopWatchCount[i]-gameCount[i])/20%60;
				int min=(stopWatchCount[i]-gameCount[i])/20/60;
				String watchStr=min+"-"+(sec<10?"0"+sec:""+sec);
				numFont.drawString(g, watchStr, stopWatchArea[i].centerX()+showControlsOffset[showControlsStep], stopWatchArea[i].bottom()-5, Graphics.HCENTER|Graphics.BOTTOM, 0.6f);
			}else{
				// planeAlpha is shared by all ready stopwatches and only rises, so icons fade in
				// once and then stay opaque.
				if(planeAlpha<0.95f){
					planeAlpha+=0.05f;
				}
				g.setColor(1,1,1,planeAlpha);
				tower.getFrame(22+i).paintFrame(g,stopWatchArea[i].centerX()+showControlsOffset[showControlsStep], stopWatchArea[i].centerY());
				g.setColor(1,1,1,1);
				if(!cover.towersOpen[Statics.TOWER_SUM+i]){
					tower.getFrame(45).paintFrame(g, stopWatchArea[i].centerX()+showControlsOffset[showControlsStep], stopWatchArea[i].centerY());
				}
			}
			g.setClipF(stopWatchArea[i].x+showControlsOffset[showControlsStep], stopWatchArea[i].y, stopWatchArea[i].width, stopWatchArea[i].height);
			g.setColor(0,0,0,0.5f);
			float angle=((stopWatchCount[i]-gameCount[i])*360)/stopWatchCount[i];
			g.fillArc(stopWatchArea[i].centerX()+showControlsOffset[showControlsStep]-60, stopWatchArea[i].centerY()-60, 120, 120, 90, (int)(angle+90));
			g.setColor(1, 1, 1, 1);
			g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
		}
		
		// Frame 28 when not sped up, 29 or 30 for speed levels 0 and 1.
		tower.getFrame(isSpeedUp?speedUpLv+29:28).paintFrame(g, controlArea[0].centerX()+showControlsOffset[showControlsStep], controlArea[0].centerY());
		if(showGift<500&&showGift>0){
			tower.getFrame(40).paintFrame(g,controlArea[9].centerX()+showControlsOffset[showControlsStep], controlArea[9].centerY());
		}
		tower.getFrame(isPaused?41:42).paintFrame(g,controlArea[1].centerX(), controlArea[1].centerY()+showControlsOffset[showControlsStep]);
		tower.getFrame(43).paintFrame(g, controlArea[2].centerX(), controlArea[2].centerY()+showControlsOffset[showControlsStep]);
	}
	
	/**
	 * True if any HUD slot holds the EMP tower; the EMP count only matters then.
	 */
	private boolean withEmpTurret() {
		for(int i=0;i<towerIds.length;i++){
			if(towerIds[i]==T_EMP){
				return true;
			}
		}
		return false;
	}

	/**
	 * Draws the next-wave preview at 25 pixels per step. It slides in (step 4 gives x=100), stays
	 * at x=250 with HP, count and a blinking flying label, then slides back out.
	 */
	private void drawReport(Graphics g){
		g.setColor(1, 1, 1, 0.7f);
		int y=100;
		int itemHeight=48;
		if(prepareState==OUT){
			icon.getFrame(0).paintFrame(g, prepareStep*prepareStepPixel, y);
			for(int i=0;i<nextEnemiesId.size();i++){
				LevelWaveBean bean=nextEnemiesId.get(i);
				icon.getFrame(bean.enemyId+1).paintFrame(g, prepareStep*prepareStepPixel, i*itemHeight+y);
			}
		}else if(prepareState==STAY){
			int x=prepareLimit*prepareStepPixel;
			icon.getFrame(0).paintFrame(g, x, y);
			for(int i=0;i<nextEnemiesId.size();i++){
				LevelWaveBean bean=nextEnemiesId.get(i);
				icon.getFrame(bean.enemyId+1).paintFrame(g, x, i*itemHeight+y);
				int hpInt=bean.hp;
				String hp=hpInt+"";
				// Large HP values are shortened with integer division: 1500 shows "1K", 2500000
				// shows "2M"; exactly 1000 stays "1000".
				if(hpInt>1000000){
					hpInt=hpInt/1000000;
					hp=hpInt+"M";
				}else if(hpInt>1000){
					hpInt=hpInt/1000;
					hp=hpInt+"K";
				}
				hp=Lan.hp+hp;
				String sum=Lan.sum+bean.sum;
				float len=Global.fontFree.setTrueTypeSize(12).stringWidth(sum);
				MWDefenseGame.drawString(g, hp, x+iconArea[0].x, iconArea[0].y+i*itemHeight+y, Graphics.LEFT|Graphics.TOP,
						0xff000000, 0xffffffff, Global.fontFree.setTrueTypeSize(12));
				MWDefenseGame.drawString(g, sum, x+iconArea[0].x, i*itemHeight+y+iconArea[0].y+16, Graphics.LEFT|Graphics.TOP,
						0x00000000, 0x00ffffff, Global.fontFree.setTrueTypeSize(10));
				
				// 1: flying enemy
				if(Enemys.datas[bean.enemyId].walkType==1){
					g.setColor(1,0,0,1);
					// The flying label blinks ten ticks on and ten off, following prepareStep.
					if(prepareStep%20<10){
						MWDefenseGame.drawString(g, Lan.fly, x+iconArea[0].x+len, i*itemHeight+y+iconArea[0].y+16, Graphics.LEFT|Graphics.TOP,
								0x00000000, 0xffff0000, Global.fontFree.setTrueTypeSize(10));
					}
					g.setColor(1,1,1,1);
				}
			}
		}else if(prepareState==IN){
			icon.getFrame(0).paintFrame(g, (prepareLimit-prepareStep)*prepareStepPixel, y);
			for(int i=0;i<nextEnemiesId.size();i++){
				LevelWaveBean bean=nextEnemiesId.get(i);
				icon.getFrame(bean.enemyId+1).paintFrame(g, (prepareLimit-prepareStep)*prepareStepPixel, i*itemHeight+y);
			}
		}
		g.setColor(1, 1, 1, 1);
	}
	
	@Override
	public void HUDPointerPressed(float x, float y, int pointer) {
		if(!loadFinish)return;
		HUDPressX=x;
		HUDPressY=y;
		selectedTowerIndex=-1;
		selectedMenu=-1;
		if(state==NORMAL){
			if(!menuHide&&selectedTowerIndex==-1){
				for (int i = 0; i < towerArea.length; i++) {
					if(towerIds[i]==T_EMP){
						buildEmpSum=0;
						if(withEmpTurret()){
							Role a=map.roleList.start;
							for(;a!=null;a=a.next){
								if(a.isTurret){
									if(a instanceof EMPTurret){
										buildEmpSum++;
									}
								}
							}
						}
					}
					// When the built EMP turrets have reached empSum, pressing the EMP slot only
					// starts the limit warning.
					if(towerIds[i]==T_EMP&&buildEmpSum>=empSum&&towerArea[i].contains(x, y)){
						splushExceed=32;
						break;
					}
					if(towerArea[i].contains(x, y)&&towerIds[i]!=-1){
						if(money>=TurretDef.datas[towerIds[i]].buildMoney){
							selectedTowerIndex = i;
							showSelectedTowerInfo=true;
							showSelectedTowerStep=0;
							((MWDefenseMap)map).placing=true;
							StageApplicationAdapter.instance.setEnablePinchZoom(false);
							break;
						}
					}
				}
				
				for (int i = 0; i < stopWatchArea.length; i++) {
					if(stopWatchArea[i].contains(x, y)&&stopWatchCount[i]==gameCount[i]&&cover.towersOpen[Statics.TOWER_SUM+i]){
						selectedTowerIndex=LASER+i;
						cancelBomber=false;
						StageApplicationAdapter.instance.setEnablePinchZoom(false);
						break;
					}
				}
			}
			if(!menuHide){
				if(controlArea[10].contains(x, y)){
					zoom=zoomin;
					StageApplicationAdapter.instance.setEnablePinchZoom(false);
				}else if(controlArea[11].contains(x, y)){
					zoom=zoomout;
					StageApplicationAdapter.instance.setEnablePinchZoom(false);
				}else if(controlArea[12].contains(x, y)){
					// Repair is requested for non-overloaded turrets one by one. The loop stops at
					// the first turret after which money is zero or less.
					if(money>0){
						for(Role a=map.roleList.start;a!=null;a=a.next){
							if(a.isTurret){
								BaseTurret bt=(BaseTurret) a;
								if(!bt.overload){
									bt.setRepairing(true);
									if(money<=0){
										break;
									}
								}
							}
						}
					}
				}else if(controlArea[13].contains(x, y)){
					upgradePressed=true;
				}
			}
		}else if(state==MENU){
			for(int i=0;i<menuArea.length;i++){
				if(menuArea[i].contains(x, y)) {
					selectedMenu=i;
					break;
				}
			}
		}else if(state==FINISH){
			lastDragY=y;
			if(finishArea[2].contains(x, y)) {
				finishGamePressed=true;
			}
		}else if(state==SHOW_MEDAL){
			if(medalArea[3].contains(x, y)){
				medalBtnPressed=true;
			}
		}else if(state==TUTORIAL){
			for(int i=0;i<tutorialArea.length;i++){
				if(tutorialArea[i].contains(x, y)) {
					tutorialPressed=i;
					break;
				}
			}
		}
	}
	
	@Override
	public void HUDPointerDragged(float x, float y, int pointer) {
		if(!loadFinish)return;
		cancelTower=false;
		if(state==NORMAL){
			if(!menuHide&&selectedTowerIndex!=-1&&(Math.abs(x-Global.HUDpressX)>30||Math.abs(y-Global.HUDpressY)>30)&&showControls){
				showControls=false;
				showSelectedTowerInfo=false;
			}
			if(selectedTowerIndex==BOMBER||selectedTowerIndex==EMP||selectedTowerIndex==LASER){
				if(cancelBomberArea.inside(x, y)){
					cancelBomber=true;
				}else{
					cancelBomber=false;
				}
			}
		}else if(state==FINISH){
			float offset=lastDragY-y;
			finishOffy+=offset;
			if(finishOffy>finishOffyMax){
				finishOffy=finishOffyMax;
			}else if(finishOffy<0){
				finishOffy=0;
			}
			lastDragY=y;
		}
	}

	@Override
	public void HUDPointerReleased(float x, float y, int pointer) {
		if(!loadFinish)return;
		zoom=0;
		blockMapHandle=false;
		if(!menuHide&&!showControls){
			showControls=true;
		}
		if(Math.abs(HUDPressX-x)>PMap.tileWH||Math.abs(HUDPressY-y)>PMap.tileWH){
			return;
		}
		if(state==NORMAL){
			StageApplicationAdapter.instance.setEnablePinchZoom(true);
			if(!menuHide){
				if(controlArea[0].contains(x, y)){
					blockMapHandle=true;
					// The speed button cycles off, x2 (level 0), x4 (level 1), then off again.
					if(isSpeedUp){
						if(speedUpLv==0){
							speedUpLv=1;
						}else{
							speedUpLv=0;
							isSpeedUp=false;
						}
					}else{
						speedUpLv=0;
						isSpeedUp=true;
					} 
				}else if(controlArea[1].contains(x, y)){
					blockMapHandle=true;
					isPaused=!isPaused;
				}else if(controlArea[2].contains(x, y)){
					blockMapHandle=true;
					state=MENU;
					menuIn=true;
					menuOffsetIndex=0;
					StageApplicationAdapter.instance.setEnablePinchZoom(false);
				}else if(controlArea[5].contains(x, y)){
					blockMapHandle=true;
					// Screenshots pause the game and are named from the current date and time.
					isPaused=true;
					Date ct = new Date();
					int year=ct.getYear()+1900;
					int month=ct.getMonth()+1;
					int day=ct.getDate();
					int h=ct.getHours();
					int m=ct.getMinutes();
					int s=ct.getSeconds();
					String hhmm=h+"_"+m+"_"+s;
					String extra=year+"_"+month+"_"+day+"_"+hhmm;
					File dir = new File("/sdcard/gamestudio/zombie war/Modern War");
					if(!dir.exists()){
						dir.mkdirs();
					}
					MWDefenseMain.instance.handler.makeScreenShot("gamestudio/zombie war/Modern War/cap_"+extra+".png");
				}else if(showGift<500&&showGift>0){
					if(controlArea[9].contains(x, y)){
						MWDefenseMain.instance.handler.showDailyDialog();
					}
				}
			}
			if(!menuHide&&controlHideArea[0].contains(x, y)){
				menuHide=true;
				showControls=false;
			}else if(menuHide&&controlHideArea[1].contains(x, y)){
				showControls=true;
			}
			// Bulk upgrade walks turrets in role-list order and raises each affordable,
			// non-overloaded turret below level 2 by one level. It stops once money is zero or
			// less.
			if(upgradePressed&&controlArea[13].contains(x, y)){
				if(money>0){
					for(Role a=map.roleList.start;a!=null;a=a.next){
						if(a.isTurret){
							BaseTurret bt=(BaseTurret) a;
							if(!bt.overload){
								if(bt.level<2
										&&money>=bt.towerBean.money[bt.level]){
									money -= bt.towerBean.money[bt.level];
									bt.setLevel(bt.level+1);
									if (Global.enableSound) {
										SoundPlayer.play("upgrade1");
									}
									if(money<=0){
										break;
									}
								}
							}
						}
					}
				}
			}
			if(selectedTowerIndex==BOMBER||selectedTowerIndex==EMP||selectedTowerIndex==LASER){
				if(cancelBomberArea.inside(x, y)){
					cancelBomber=true;
					showSelectedTowerInfo=false;
					selectedTowerIndex=-1;
				}
			}
		}else if(state==MENU){
			// Restart re-runs the same sequence as a fresh start: setLevel must come first because
			// it creates the handler that resetDatas uses.
			if(selectedMenu==0&&menuArea[0].contains(x, y)) {
				cover.saveUserRMS();
				state=NORMAL;
				StageApplicationAdapter.instance.setEnablePinchZoom(true);
				setLevel(level, mode, diff,towerIds);
				initDefaultStart();
				this.map.loadMap(com.brivavan.sogmw.def.Level.datas[level].mapName, -1,  -1,  false,true);
				resetDatas();
			}else if(selectedMenu==1&&menuArea[1].contains(x, y)){
				Global.enableSound=!Global.enableSound;
				if(!Global.enableSound){
					stopMusic();
				}
				cover.saveUserRMS();
			}else if(selectedMenu==3&&menuArea[3].contains(x, y)){
				tutorialStep=-1;
				menuOffsetIndex=0;
				menuIn=false;

				tutorialStep=0;
				setState(TUTORIAL);
			}else if(selectedMenu==2&&menuArea[2].contains(x, y)){
				cover.saveUserRMS();
				// Saving needs external storage. It drops the autosave, then writes two records:
				// tower ids first, then the full level state from save.
				if(!Gdx.files.isExternalStorageAvailable()){
					MWDefenseMain.instance.handler.showToast("Need SD Card to store record.");
					selectedMenu=-1;
					return;
				}
				deleteTemplate();
				
				DataBase dataBase=new DataBase("gamestudio/zombie war/", Statics.levelTowerRecName);
				saveTowerIds(dataBase);
				dataBase.storeRec();
				
				dataBase=new DataBase("gamestudio/zombie war/", Statics.levelRecName);
				save(dataBase);
				dataBase.storeRec();
				
				StageApplicationAdapter.instance.setEnablePinchZoom(true);
				
				MWDefenseMain.instance.handler.showToast("Game have been saved.");
				
				playBtn();
			}else if(selectedMenu==4&&menuArea[4].contains(x, y)) {
				cover.saveUserRMS();
				deleteTemplate();
				game.setCurrSys(cover, -1, true, true,false);
				cover.menuIn();
				cover.setState(4);
				StageApplicationAdapter.instance.setEnablePinchZoom(true);
				playBtn();
			}else if(selectedMenu==5&&menuArea[5].contains(x, y)) {
				state=NORMAL;
				menuIn=false;
				// Setting the index to the table length is safe because drawMenuHUD decrements
				// before indexing while menuIn is false, so the slide-out starts at the last
				// entry.
				menuOffsetIndex=menuOffset.length;
				StageApplicationAdapter.instance.setEnablePinchZoom(true);
				playBtn();
			}else if(controlArea[2].contains(x, y)){
				state=NORMAL;
				menuIn=false;
				menuOffsetIndex=menuOffset.length;
				StageApplicationAdapter.instance.setEnablePinchZoom(true);
				playBtn();
			}
		}else if(state==SHOW_MEDAL){
			if(medalArea[3].contains(x, y)){
				medalState=MEDAL_OUT;
				medalBtnPressed=false;
			}
		}else if(state==FINISH){
			if(finishArea[2].contains(x, y)) {
				StageApplicationAdapter.instance.setEnablePinchZoom(true);
				game.setCurrSys(cover, -1, true, true,false);
				cover.menuIn();
				cover.setState(4);
			}else if(finishArea[5].contains(x, y)){
				MWDefenseMain.instance.handler.showDetails();
			}else if(finishArea[6].contains(x, y)){
				MWDefenseMain.instance.handler.shareGame();
			}
		}else if(state==TUTORIAL){
			if(tutorialPressed!=-1){
				if(tutorialArea[tutorialPressed].contains(x, y)) {
					// Step 2 hides the bar it talks about and steps 1 and 3 show it again. Next on
					// the last of tutorialMaxStep steps, or the skip button, marks the tutorial
					// finished and saves it.
					if(tutorialPressed==0&&tutorialStep>0){
						tutorialStep--;
						if(tutorialStep==2){
							menuHide=true;
							showControls=false;
						}else if(tutorialStep==1){
							showControls=true;
						}
					}else if(tutorialPressed==1){
						if(tutorialStep<tutorialMaxStep-1){
							tutorialStep++;
							if(tutorialStep==2){
								menuHide=true;
								showControls=false;
							}else if(tutorialStep==3){
								showControls=true;
							}
						}else{
							Statics.finishTutorial=true;
							cover.saveUserRMS();
							setState(NORMAL);
							StageApplicationAdapter.instance.setEnablePinchZoom(true);
						}
					}else if(tutorialPressed==2){
						Statics.finishTutorial=true;
						cover.saveUserRMS();
						setState(NORMAL);
					}
				}
			}
		}
		((MWDefenseMap)map).placing = false;
		finishGamePressed=false;
		tutorialPressed=-1;
		selectedMenu=-1;
	}
	
	private void playBtn(){
		if(Global.enableSound){
			SoundPlayer.play("btn.ogg");
		}
	}
	
	/**
	 * Writes the autosave under the temporary record names, in the same two-record format as the
	 * menu save, and also saves shop data.
	 */
	public void saveTemplate(){
		DataBase dataBase=new DataBase("gamestudio/zombie war/", Statics.levelTowerRecNameTemp);
		saveTowerIds(dataBase);
		dataBase.storeRec();
		
		dataBase=new DataBase("gamestudio/zombie war/", Statics.levelRecNameTemp);
		save(dataBase);
		dataBase.storeRec();
		cover.saveShopRMS();
	}
	/**
	 * Removes both autosave records. Called when a level ends, is quit, or is saved from the menu.
	 */
	public void deleteTemplate(){
		DataBase dataBase=new DataBase("gamestudio/zombie war/", Statics.levelTowerRecNameTemp);
		dataBase.delete();
		
		dataBase=new DataBase("gamestudio/zombie war/", Statics.levelRecNameTemp);
		dataBase.delete();
	}

	@Override
	public void keyUp(int keyCode) {
		if(keyCode==Keys.BACK){
			if(state==NORMAL){
				state=MENU;
				menuIn=true;
				menuOffsetIndex=0;
				StageApplicationAdapter.instance.setEnablePinchZoom(false);
			}else if(state==MENU){
				state=NORMAL;
				menuIn=false;
				menuOffsetIndex=menuOffset.length;
				StageApplicationAdapter.instance.setEnablePinchZoom(true);
			}
		}else if(keyCode==Keys.N){
			level++;
			cover.saveUserRMS();
			state=NORMAL;
			StageApplicationAdapter.instance.setEnablePinchZoom(true);
			setLevel(level, mode, diff,towerIds);
			initDefaultStart();
			this.map.loadMap(com.brivavan.sogmw.def.Level.datas[level].mapName, -1,  -1,  false,true);
			resetDatas();
		}else if(keyCode==Keys.M){
			level--;
			cover.saveUserRMS();
			state=NORMAL;
			StageApplicationAdapter.instance.setEnablePinchZoom(true);
			setLevel(level, mode, diff,towerIds);
			initDefaultStart();
			this.map.loadMap(com.brivavan.sogmw.def.Level.datas[level].mapName, -1,  -1,  false,true);
			resetDatas();
		}else if(keyCode==Keys.X){
			speedUpRate=new int[]{10,20};
		}else if(keyCode==Keys.V){
			speedUpRate=new int[]{2,4};
		}
	}
	
	/**
	 * Reuses the existing laser unless it was never made or is cleared. The laser goes in the
	 * animation list, the controls hide and the zoom resets to minimum. SPACE_LASER_MODE makes
	 * stepNormal move the laser to wherever the finger is held.
	 */
	private void initSpaceLaser(float x, float y, int remainTime,int power) {
		if(laser==null||laser.cleared){
			laser=new SpaceLaser(this,Sys.spriteRoot+"Bullet",x,y,remainTime,power);
		}
		addAnimation(laser);
		menuHide=true;
		showControls=false;
		StageApplicationAdapter.instance.targetPinchZoom=StageApplicationAdapter.instance.minPinchZoom;
		setState(SPACE_LASER_MODE);
		
	}
	
	/**
	 * The bomber flies horizontally from x=-200 to 450 pixels past the map's right edge, at a
	 * height two tiles above the chosen row, carrying bomberPower[2].
	 */
	private void addBomber(int tileY) {
		if (Global.enableSound) {
			SoundPlayer.play(Sys.soundRoot + "bomber.ogg", true, true);
		}
		if (Global.enableSound) {
			MusicPlayer.play(Sys.soundRoot + "bomber_alert.ogg");
		}
		Playerr bomberAni = new Playerr(Sys.spriteRoot + "Bomber");
		Bomber bomber=new Bomber(bomberAni, map, 0, -200,
                PMap.tileWH * tileY - PMap.tileWH*2, map.mapRealWidth + 450,
                PMap.tileWH * tileY - PMap.tileWH*2, 20, bomberPower[2], 180);
		
		addOverSkyObject(bomber);
	}
	private void addEMPBomber(int tileX,int tileY) {
		if (Global.enableSound) {
			SoundPlayer.play(Sys.soundRoot + "bomber.ogg", true, true);
		}
		if (Global.enableSound) {
			MusicPlayer.play(Sys.soundRoot + "bomber_alert.ogg");
		}
		Playerr bomberAni = new Playerr(Sys.spriteRoot + "Bomber");
		
		// The EMP bomber starts further left, at -600, and also receives the target x in pixels.
		EMPBomber bomber=new EMPBomber(bomberAni, map, 0, -600,
                PMap.tileWH * tileY - PMap.tileWH*2, map.mapRealWidth + 450,
                PMap.tileWH * tileY - PMap.tileWH*2, 20, bomberPower[1], 180,PMap.tileWH*tileX);
		
		addOverSkyObject(bomber);
	}

	public void startMusic() {
		if(Global.enableSound) {
			MusicPlayer.play("bgm.ogg");
		}
	}
	
	private void stopMusic() {
		MusicPlayer.stop("bgm.ogg");
	}

	private int lastState;
	
	/**
	 * The previous state is recorded only on a real change, so repeated calls with the same state
	 * keep the earlier one. drawMedalHUD relies on this to return to the finish panel when a medal
	 * is awarded during finishGame.
	 */
	public void setState(int state){
		if(state!=this.state){
			this.lastState=this.state;
		}
		this.state=state;
		if(state==NORMAL){
			StageApplicationAdapter.instance.setEnablePinchZoom(true);
		}
		if(state==FINISH){
			finishStep=0;
		}
	}
	
	/**
	 * Thresholds are cumulative, so wave 450 tries to unlock both 24 and 25; getAchieve skips ones
	 * already unlocked.
	 */
	public void checkWaveAward(int wave) {
		if(wave>=200){
			getAchieve(24);
		}
		if(wave>=400){
			getAchieve(25);
		}
		if(wave>=600){
			getAchieve(26);
		}
	}

	/**
	 * Marks the object as listed so its owner can tell it is being stepped; stepBullets resets the
	 * flag when it drops a dead entry.
	 */
	public static void addAnimation(BaseBullet explo) {
		explo.inArray=true;
		animation.add(explo);
	}

	public static void addBullet(BaseBullet bullet) {
		bullet.inArray=true;
		bullets.add(bullet);
	}

	public static void addOverSkyObject(BaseBullet overSkyObj) {
		overSky.add(overSkyObj);
	}
	
	/**
	 * Reaching zero or below ends the game as a loss; finishGame runs only once per level.
	 */
	public void subLife(byte life){
		this.life -= life;
		if (this.life<=0) {
			finishGame(false);
		}
	}
	
	/**
	 * Ends pending pickups: map pickables are discarded, and HUD pickables in flight are executed
	 * so their effect still applies.
	 */
	private void executePickable(){
		for(int i=0;i<pickable.size();i++) {
			Pickable pick=pickable.elementAt(i);
			StageApplicationAdapter.instance.convertPt2HUD(pick.x, pick.y);
			pick.clear();
		}
		pickable.clear();
		for(int i=0;i<pickableHUD.size();i++) {
			PickableHUD pick=pickableHUD.elementAt(i);
			pick.execute();
			pick.clear();
		}
		pickableHUD.clear();
	}

	/**
	 * Runs once per level thanks to the finished flag. It settles pickups, drops the autosave,
	 * records the score, then shows the finish panel. On a win it checks achievements. Any medal
	 * unlocked here switches to SHOW_MEDAL with FINISH as lastState, so the medal panel returns to
	 * the results.
	 */
	public void finishGame(boolean win) {
		if(!finished){
			executePickable();
			deleteTemplate();
			cover.saveShopRMS();
			if(Global.enableSound){
				SoundPlayer.play(win?"mission_accomplish":"mission_fail");
			}
			MWDefenseMain.instance.handler.notifyEvents("finish_game", win?"win":"lose");
			
			finished=true;
			cover.putScore("Player", score, diff, handler.wave+1, level);
			this.win=win;
			gameFinishStep=0;
			setState(FINISH);
			StageApplicationAdapter.instance.setEnablePinchZoom(false);
			if(win){
				// Counts any win with exactly one life left, not only wins in single-life mode.
				if(life==1){
					MWDefenseCover.instance.singleLifeModeTime++;
					if(MWDefenseCover.instance.singleLifeModeTime==1){
						getAchieve(15);
					}else if(MWDefenseCover.instance.singleLifeModeTime==5){
						getAchieve(16);
					}else if(MWDefenseCover.instance.singleLifeModeTime==10){
						getAchieve(17);
					}
				}
				
				// whether any tower other than the machine gun was built
				boolean otherTowerBuilt=false;
				// Index 0 is T_GATLING, so otherTowerBuilt stays false only when machine guns were the
				// only towers built.
				for(int i=1;i<towerBuildSum.length;i++){
					if(towerBuildSum[i]>0){
						otherTowerBuilt=true;
						break;
					}
				}
				if(!otherTowerBuilt){
					MWDefenseCover.instance.machineGunWin++;
					if(MWDefenseCover.instance.machineGunWin==1){
						getAchieve(12);
					}else if(MWDefenseCover.instance.machineGunWin==5){
						getAchieve(13);
					}else if(MWDefenseCover.instance.machineGunWin==10){
						getAchieve(14);
					}
				}
				
				// Fewest-tower awards are exclusive: 5 or fewer towers gives 2, 6 to 10 gives 1,
				// 11 to 15 gives 0.
				if(buildTowers<=5){
					getAchieve(2);
				}else if(buildTowers<=10){
					getAchieve(1);
				}else if(buildTowers<=15){
					getAchieve(0);
				}
			}
		}
	}

	/**
	 * Slides the result panel in. Once it has arrived, shows rank progress gained this level.
	 * Below that, a report clipped to area 1 and scrolled by finishOffy lists kills per enemy
	 * type, towers built per slot, and wave, kill, score, points and star totals.
	 */
	private void drawFinishGameHUD(Graphics g) {
		g.setColor2D(0x88000000);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor2D(0x00ffffff);
		if(gameFinishStep<menuOffset.length-1){
			gameFinishStep++;
		}
		finish.getFrame(0).paintFrame(g,Global.halfScrW, Global.halfScrH+menuOffset[gameFinishStep]);
		if(finishGamePressed){
			finish.getFrame(5).paintFrame(g,Global.halfScrW, Global.halfScrH+menuOffset[gameFinishStep]);
		}else{
			finish.getFrame(4).paintFrame(g,Global.halfScrW, Global.halfScrH+menuOffset[gameFinishStep]);
		}
		MWDefenseGame.drawString(g, win?Lan.win:Lan.lose, 10+finishArea[0].x, finishArea[0].centerY()+menuOffset[gameFinishStep],
				Graphics.LEFT|Graphics.VCENTER, 0, 0x00ffffff, Global.fontFree.setTrueTypeSize(17));
		
		MWDefenseGame.drawString(g, Lan.confirm, finishArea[2].centerX(), finishArea[2].centerY()+menuOffset[gameFinishStep]+(finishGamePressed?4:-20),
				Graphics.HCENTER|Graphics.VCENTER, 0, 0x00ffffff, Global.fontFree.setTrueTypeSize(24));
		
		if(gameFinishStep==menuOffset.length-1){
			
			long percent=100;
			int rank=0;
			for(int i=0;i<cover.rankScore.length;i++) {
				if(cover.rankScore[i]>cover.allScore) {
					percent=(int)(((game.cover.allScore-game.cover.rankScore[i-1])*100)/(game.cover.rankScore[i]-game.cover.rankScore[i-1]));
					rank=i;
					break;
				}
			}
			
			
			// Progress gained since setLevel: start at 50% in rank 3 and end at 20% in rank 4
			// gives 20 - 50 + 100 = 70.
			percent=percent-startPercent+(rank-startRank)*100;
			
			finish.getFrame(1).paintFrame(g, finishArea[4].centerX(), finishArea[4].centerY());
			if(percent>1){
				g.setColor2D(0x00ffffff);
				g.fillRect(finishArea[4].x+2, finishArea[4].y+2, finishArea[4].width*(percent%100)/100f-4, finishArea[4].height-4);
			}
			finish.getFrame(2).paintFrame(g, finishArea[5].centerX(), finishArea[5].centerY());
			finish.getFrame(3).paintFrame(g, finishArea[6].centerX(), finishArea[6].centerY());
			
			Global.fontFree.setTrueTypeSize(16);
			g.setFont(Global.fontFree);
			g.setColor2D(0x00ffffff);
			g.drawString(Lan.exp, finishArea[3].centerX(), finishArea[3].centerY()+menuOffset[gameFinishStep], Graphics.HCENTER|Graphics.VCENTER);
			g.drawString(percent+"%", finishArea[4].centerX(), finishArea[4].bottom()+menuOffset[gameFinishStep], Graphics.HCENTER|Graphics.TOP);
		}
		
		g.setClipF(0, finishArea[1].y-1, Global.scrWidth, finishArea[1].height+2);
		g.translate(0, -finishOffy);
		
		int width=112;
		int kill=0;
		
		MWDefenseGame.drawString(g, Lan.finishGameSplitLine, finishArea[1].x,  finishArea[1].y+menuOffset[gameFinishStep],
				Graphics.LEFT|Graphics.TOP, 0x00000000, 0x00ffffff, Global.fontFree.setTrueTypeSize(16));
		MWDefenseGame.drawString(g, Lan.destroy, finishArea[1].x,  finishArea[1].y+menuOffset[gameFinishStep]+16,
				Graphics.LEFT|Graphics.TOP, 0x00000000, 0x00ffffff, Global.fontFree.setTrueTypeSize(16));
		float offset=32;
		for(int i=0;i<kills.length;i++){
			kill+=kills[i];
			icon.getFrame(i+15).paintFrame(g,finishArea[1].x+50, finishArea[1].y+itemHeight+itemHeight*i+menuOffset[gameFinishStep]+offset);
			MWDefenseGame.drawString(g, "x"+(kills[i]),finishArea[1].right()-width, finishArea[1].y+itemHeight+itemHeight*i+menuOffset[gameFinishStep]+offset, 
					Graphics.LEFT|Graphics.BOTTOM, 0x00000000, 0x00ffffff, Global.fontFree.setTrueTypeSize(16));
		}
		offset=finishArea[1].y+itemHeight*kills.length+menuOffset[gameFinishStep]+32;
		MWDefenseGame.drawString(g, Lan.finishGameSplitLine, finishArea[1].x,  menuOffset[gameFinishStep]+offset+16,
				Graphics.LEFT|Graphics.TOP, 0x00000000, 0x00ffffff, Global.fontFree.setTrueTypeSize(16));
		MWDefenseGame.drawString(g, Lan.build, finishArea[1].x,  menuOffset[gameFinishStep]+offset+32,
				Graphics.LEFT|Graphics.TOP, 0x00000000, 0x00ffffff, Global.fontFree.setTrueTypeSize(16));
		MWDefenseGame.drawString(g, buildTowers+"", finishArea[1].right()-width,  menuOffset[gameFinishStep]+offset+32,
				Graphics.LEFT|Graphics.TOP, 0x00000000, 0x00ffffff, Global.fontFree.setTrueTypeSize(16));
		offset=finishArea[1].y+itemHeight*kills.length+menuOffset[gameFinishStep];
		for(int i=0;i<towerIds.length;i++){
			if(towerIds[i]==-1){
				continue;
			}
			if(towers[i].lvAnim[2].getFrameSum()>22){
				towers[i].lvAnim[2].getFrame(21).paintFrame(g,50+finishArea[1].x,
						finishArea[1].y+itemHeight+itemHeight*i+menuOffset[gameFinishStep]+offset,0,true,0.5f,0.5f);
			}else{
				towers[i].lvAnim[2].getFrame(0).paintFrame(g,50+finishArea[1].x,
						finishArea[1].y+itemHeight+itemHeight*i+menuOffset[gameFinishStep]+offset,0,true,0.5f,0.5f);
			}
			MWDefenseGame.drawString(g, "x"+towerBuildSum[towerIds[i]], finishArea[1].right()-width, finishArea[1].y+itemHeight+itemHeight*i+menuOffset[gameFinishStep]+offset, 
					Graphics.LEFT|Graphics.BOTTOM, 0x00000000, 0x00ffffff, Global.fontFree.setTrueTypeSize(16));
		}
		offset=finishArea[1].y+itemHeight*(kills.length+towerIds.length)+menuOffset[gameFinishStep]+64;
		MWDefenseGame.drawString(g, Lan.finishGameSplitLine, finishArea[1].x,  menuOffset[gameFinishStep]+offset+48,
				Graphics.LEFT|Graphics.TOP, 0x00000000, 0x00ffffff, Global.fontFree.setTrueTypeSize(16));
		MWDefenseGame.drawString(g, Lan.waves, finishArea[1].x,  menuOffset[gameFinishStep]+offset+64,
				Graphics.LEFT|Graphics.TOP, 0x00000000, 0x00ffffff, Global.fontFree.setTrueTypeSize(14));
		MWDefenseGame.drawString(g, (handler.wave + 1) + "", finishArea[1].right()-50, menuOffset[gameFinishStep]+offset+64,
				Graphics.RIGHT|Graphics.TOP, 0x00000000, 0x00ffffff, Global.fontFree.setTrueTypeSize(14));
		MWDefenseGame.drawString(g,Lan.defeat,finishArea[1].x,menuOffset[gameFinishStep]+offset+80,
				Graphics.LEFT|Graphics.TOP, 0x00000000, 0x00ffffff, Global.fontFree.setTrueTypeSize(14));
		MWDefenseGame.drawString(g, kill + "", finishArea[1].right()-50, menuOffset[gameFinishStep]+offset+80,
				Graphics.RIGHT|Graphics.TOP, 0x00000000, 0x00ffffff, Global.fontFree.setTrueTypeSize(14));
		MWDefenseGame.drawString(g, Lan.scores, finishArea[1].x, menuOffset[gameFinishStep]+offset+96,
				Graphics.LEFT|Graphics.TOP, 0x00000000, 0x00ffffff, Global.fontFree.setTrueTypeSize(14));
		MWDefenseGame.drawString(g, score + "", finishArea[1].right()-50, menuOffset[gameFinishStep]+offset+96,
				Graphics.RIGHT|Graphics.TOP, 0x00000000, 0x00ffffff, Global.fontFree.setTrueTypeSize(14));
		MWDefenseGame.drawString(g, Lan.points, finishArea[1].x, menuOffset[gameFinishStep]+offset+112,
				Graphics.LEFT|Graphics.TOP, 0x00000000, 0x00ffffff, Global.fontFree.setTrueTypeSize(14));
		
		// Points are score/10000 rounded down, so 123456 shows 12. The reward text adds newStar
		// times the level's reward points.
		if(newStar>0){
			MWDefenseGame.drawString(g, (int)(score/10000f)+" +"+newStar*LevelData.levelRewardPts[level]+" reward!", finishArea[1].right()-50, menuOffset[gameFinishStep]+offset+112,
					Graphics.RIGHT|Graphics.TOP, 0x00000000, 0x0000ff00, Global.fontFree.setTrueTypeSize(14));
		}else{
			MWDefenseGame.drawString(g, (int)(score/10000f) + "", finishArea[1].right()-50, menuOffset[gameFinishStep]+offset+112,
					Graphics.RIGHT|Graphics.TOP, 0x00000000, 0x00ffffff, Global.fontFree.setTrueTypeSize(14));
			float pointsWidth=Global.fontFree.setTrueTypeSize(14).stringWidth(Lan.points);
			MWDefenseGame.drawString(g, diff==0?Lan.casual:"", finishArea[1].x+pointsWidth, menuOffset[gameFinishStep]+offset+112+3,
					Graphics.LEFT|Graphics.TOP, 0x00000000, 0x0000ff00, Global.fontFree.setTrueTypeSize(12));
		}
		
		MWDefenseGame.drawString(g, Lan.stars, finishArea[1].x, menuOffset[gameFinishStep]+offset+128,
				Graphics.LEFT|Graphics.TOP, 0x00000000, 0x00ffffff, Global.fontFree.setTrueTypeSize(14));
		// Stars come from remaining lives against the difficulty's five thresholds, from 5 for the
		// first down to 1 for the last; below all of them, 0.
		int star=0;
		if(life>=LevelData.starLife[diff][0]){
			star=5;
		}else{
			if(life>=LevelData.starLife[diff][1]){
				star=4;
			}else{
				if(life>=LevelData.starLife[diff][2]){
					star=3;
				}else{
					if(life>=LevelData.starLife[diff][3]){
						star=2;
					}else{
						if(life>=LevelData.starLife[diff][4]){
							star=1;
						}
					}
				}
			}
		}
		MWDefenseGame.drawString(g, "["+newStar+Lan.newStar+"] "+star+" / 5", finishArea[1].right()-50, menuOffset[gameFinishStep]+offset+128,
				Graphics.RIGHT|Graphics.TOP, 0x00000000, 0x00ffffff, Global.fontFree.setTrueTypeSize(14));
		
		g.translate(0, finishOffy);
		g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
		
		if(win&&showRating){
			MWDefenseGame.drawString(g, Lan.ifyoulike, Global.halfScrW, Global.scrHeight-30+menuOffset[gameFinishStep],
					Graphics.HCENTER|Graphics.TOP, 0x00000000, 0x00ffff00, Global.fontFree.setTrueTypeSize(12));
		}
	}
	
	/**
	 * Income is scaled by the shop money rate, so 50 at rate 1.2 adds 60. The money achievements
	 * check the balance after each addition.
	 */
	public void addMoney(float money){
		this.money += moneyRate*money;
		if(this.money>=1000){
			getAchieve(3);
		}
		if(this.money>=5000){
			getAchieve(4);
		}
		if(this.money>=10000){
			getAchieve(5);
		}
	}
	
	/**
	 * Scales the score by the shop rate, adds a ten-thousandth of it to the stored point value,
	 * and raises the lifetime score up to the top rank threshold. It also counts the kill per
	 * enemy type and in the lifetime total.
	 */
	public void addScore(int enemyId,int score){
		score=(int) (score*scoreRate);
		cover.setPointValue(cover.getPointValue()+score*0.0001f);
		cover.allScore+=score;
		if(cover.allScore>cover.rankScore[cover.rankScore.length-1]) {
			cover.allScore=cover.rankScore[cover.rankScore.length-1];
		}
		this.score+=score;
		kills[enemyId]++;
		
		cover.allKilled++;
		if(cover.allKilled>=1000){
			getAchieve(18);
		}
		if(cover.allKilled>=10000){
			getAchieve(19);
		}
		if(cover.allKilled>=100000){
			getAchieve(20);
		}
	}
	
	/**
	 * Unlocks an achievement only once: it adds its points, opens the medal panel, reports the
	 * event and saves both records. Several unlocks in one call chain leave the last id shown.
	 */
	public void getAchieve(int id){
		if(!cover.achieveUnlock[id]){
			cover.setPointValue(cover.getPointValue()+cover.achievePoints[id]);
			cover.achieveUnlock[id]=true;
			medalId=id;
			medalOffsetIndex=0;
			medalShowStep=0;
			medalState=MEDAL_IN;
			StageApplicationAdapter.instance.setEnablePinchZoom(false);
			setState(SHOW_MEDAL);
			MWDefenseMain.instance.handler.notifyEvents("achievement_unlock", Lan.achieveName[id]);
			cover.saveShopRMS();
			cover.saveUserRMS();
		}
	}
	
	/**
	 * Creates a turret of the given type; an id outside the tower types gives null. demoMode is
	 * passed only to the frost and flame turrets.
	 */
	private BaseTurret getTower(int index,boolean demoMode) {
		BaseTurret turret=null;
		switch (index) {
		case T_GATLING:
			turret=new GatlingTurret(index, entity, map);
			break;
		case T_FROST:
			turret=new FrostTurret(index, entity, map,demoMode);
			break;
		case T_MISSILE:
			turret=new MissileTurret(index, entity, map);
			break;
		case T_FLAME:
			turret=new FlameTurret(index, entity, map,demoMode);
			break;
		case T_RADAR:
			turret=new RadarTurret(index, entity, map);
			break;
		case T_CANNON:
			turret=new CannonTurret(index, entity, map);
			break;
		case T_ANTIAIR:
			turret=new AntiAirTurret(index, entity, map);
			break;
		case T_TESLA:
			turret=new TeslaTurret(index, entity, map);
			break;
		case T_EMP:
			turret=new EMPTurret(index, entity, map);
			break;
		}
		return turret;
	}
	
	@Override
	public void save(DataBase dataBase) {
		dataBase.putShort(level);
		dataBase.putShort(mode);
		dataBase.putShort(diff);
		dataBase.putBool(attackable);
		dataBase.putShort(state);
		dataBase.putShort(life);
		dataBase.putInt((int) money);
		dataBase.putLong(score);
		
		dataBase.putLong(startPercent);
		dataBase.putInt(startRank);
		
		dataBase.putInt(kills.length);
		for(int i=0;i<kills.length;i++){
			dataBase.putInt(kills[i]);
		}
		
		for(int i=0;i<gameCount.length;i++){
			dataBase.putInt(gameCount[i]);
		}
		
		dataBase.putFloat(StageApplicationAdapter.instance.getCameraPos().x);
		dataBase.putFloat(StageApplicationAdapter.instance.getCameraPos().y);
		dataBase.putFloat(StageApplicationAdapter.instance.targetPinchZoom);
		
		{
			int roleSum=0;
			Role role=map.roleList.start;
			for(;role!=null;role=role.next){
				if(role instanceof BaseTurret&&!(role instanceof BaseEnemy)){
					roleSum++;
				}
			}
			dataBase.putShort(roleSum);

			role=map.roleList.start;
			for(;role!=null;role=role.next){
				if(role instanceof BaseTurret&&!(role instanceof BaseEnemy)){
					BaseTurret tower=(BaseTurret) role;
					tower.save(dataBase);
				}
			}
		}
		
		{
			int roleSum=0;
			Role role=map.roleList.start;
			for(;role!=null;role=role.next){
				if(role instanceof BaseEnemy&&!((BaseEnemy)role).die){
					roleSum++;
				}
			}
			dataBase.putShort(roleSum);

			role=map.roleList.start;
			for(;role!=null;role=role.next){
				if(role instanceof BaseEnemy&&!((BaseEnemy)role).die){
					BaseEnemy enemy=(BaseEnemy) role;
					enemy.save(dataBase);
				}
			}
		}
		for(int i=0;i<bullets.size();i++) {
			bullets.elementAt(i).execute();
			bullets.elementAt(i).clear();
		}
		bullets.clear();
		handler.save(dataBase);
		
		dataBase.putInt(startLife);
		dataBase.putBool(isUpgrade);
		dataBase.putBool(isSell);
		dataBase.putInt(buildTowers);
		for (int i = 0; i < Statics.TOWER_SUM; i++) {
			dataBase.putInt(towerBuildSum[i]);
		}
	}
	
	/**
	 * Reads the record from saveTowerIds: the leading mode int is skipped and exactly six tower
	 * ids follow. This must run before load, which passes towerIds to setLevel.
	 */
	public void loadTowerIds(DataInputStream din,int defaultMode) throws IOException {
		towerIds=new int[6];
		din.readInt();
		for(int i=0;i<towerIds.length;i++){
			towerIds[i]=din.readInt();
		}
	}
	
	public void saveTowerIds(DataBase dataBase) {
		dataBase.putInt(mode);
		for(int i=0;i<towerIds.length;i++){
			dataBase.putInt(towerIds[i]);
		}
	}
	
	@Override
	public void load(DataInputStream din) throws IOException {
		this.level=din.readShort();
		this.mode=din.readShort();
		this.diff=din.readShort();
		attackable=din.readBoolean();
		setLevel(level, mode, diff,towerIds);
		this.map.loadMap(com.brivavan.sogmw.def.Level.datas[level].mapName, -1,  -1,  false,true);
		this.state=din.readShort();
	
		this.life=din.readShort();
		this.money=din.readInt();
		this.score=din.readLong();
		
		this.startPercent=din.readLong();
		this.startRank=din.readInt();
		
		int length=din.readInt();
		kills=new int[length];
		for(int i=0;i<kills.length;i++){
			kills[i]=din.readInt();
		}
		for(int i=0;i<gameCount.length;i++){
			gameCount[i]=din.readInt();
		}
		float camX=din.readFloat();
		float camY=din.readFloat();
		StageApplicationAdapter.instance.setCameraPos(camX, camY);
		StageApplicationAdapter.instance.targetPinchZoom=din.readFloat();
		
		int roleSum=din.readShort();
		for(int i=0;i<roleSum;i++){
			int id=din.readShort();
			final BaseTurret tower = getTower(id,false);
			tower.load(din);
			addTower(tower, tower.xTile, tower.yTile,false,false);
		}
		
		roleSum=din.readShort();
		for(int i=0;i<roleSum;i++){
			int enemyId=din.readShort();
			BaseEnemy enemy=BaseEnemy.getEnemy(enemyId, entity, map,1);
			enemy.load(din);
			map.roleList.add(enemy);
		}
		handler.load(din);
		try {
			this.startLife=din.readInt();
			this.isUpgrade=din.readBoolean();
			this.isSell=din.readBoolean();
			this.buildTowers=din.readInt();
			for (int i = 0; i < towerBuildSum.length; i++) {
				 towerBuildSum[i]=din.readInt();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		state=NORMAL; 
	}
	
	/**
	 * Adds the particle system only if an equal one is not already listed, so repeated calls do
	 * not double its updates.
	 */
	public static void addParticle(CatParticleSystem particle) {
		boolean contains=false;
		for(int i=0;i<particles.size();i++){
			if(particles.get(i).equals(particle)){
				contains=true;
				break;
			}
		}
		if(!contains){
			particles.add(particle);
		}
	}
	
	/**
	 * Removes only the first equal entry, which is enough because addParticle never stores
	 * duplicates.
	 */
	public static void removeParticle(CatParticleSystem particle) {
		for(int i=0;i<particles.size();i++){
			if(particles.get(i).equals(particle)){
				particles.remove(i);
				break;
			}
		}
	}
	
	@Override
	public void setEffect(int type,int level,int wind) {
		releaseEffect(weatherType);
		this.weatherType=type;
		this.wLevel=level;
		this.wWind=wind;
		switch (weatherType) {
		case RAIN:
			initRain();
			break;
		case SNOW:
			initSnow();
			break;
		case FOG:
			initFog();
			break;
		case STEAM:
			initSteam();
			break;
		}
	}
	private void releaseEffect(int effectState) {
		switch (weatherType) {
		case RAIN:
			releaseRain();
			break;
		case SNOW:
			releaseSnow();
			break;
		case FOG:
			releaseFog();
			break;
		case STEAM:
			releaseSteam();
			break;
		}
	}
	
	private void releaseRain() {
		dotx = null;
		doty = null;
		doty2 = null;
		dotStep = null;
		
		imgRain.clear();imgRain=null;
	}
	
	/**
	 * Each drop gets a starting step so that drops respawn on different frames instead of all
	 * together.
	 */
	private void initRain() {
		imgRain=new Playerr(Sys.spriteRoot+"Weather",true,true);
		
		sum =  wLevel * 10;
		min = 10;
		ranLen = 30 - Math.abs(wWind) * 5;
		slope = wWind;
		dotx = new int[sum];
		doty = new int[sum];
		doty2 = new int[sum];
		dotStep = new int[sum];
		for (int i = 0; i < sum; i++) {
			dotStep[i] = Tool.getRandom() % 3;
		}
	}
	
	
	private void releaseSnow() {
		snowx = null;
		snowy = null;
		speed = null;
		speedy = null;
		size = null;
		
		imgSnow.clear();imgSnow=null;
	}
	private void initSnow() {
		imgSnow=new Playerr(Sys.spriteRoot+"Weather",true,true);
		
		// Flakes start anywhere on screen with a random side drift, horizontal speed plus wind,
		// fall speed of 1 or more, frame size and rotation.
		sum = wLevel * 64;
		snowx = new int[sum];
		snowy = new int[sum];
		left = new boolean[sum];
		speed = new int[sum];
		speedy = new int[sum];
		size = new int[sum];
		angle = new int[sum];
		for (int i = 0; i < snowx.length; i++) {
			snowx[i] = Tool.getRandom() % Global.scrWidth;
			snowy[i] = Tool.getRandom() % Global.scrHeight;
			left[i] = Tool.random.nextInt() % 2 == 0;
			speed[i] = Tool.getRandom() % 2 + wWind;
			speedy[i] = Tool.getRandom() % 2 + 1;
			size[i] = Tool.getRandom() % 3;
			angle[i] = Tool.getRandom(360);
		}
	}
	
	private void releaseFog() {
		fogx = null;
		fogy = null;
		fogType = null;
		
		imgFog.clear();imgFog=null;
	}
	private void initFog() {
		imgFog=new Playerr(Sys.spriteRoot+"Weather",true,true);
		
		sum = wLevel * 4;
		fogx = new int[sum];
		fogy = new int[sum];
		fogType = new int[sum];
		fogSpeed = new int[sum];
		for (int i = 0; i < sum; i++) {
			fogx[i] = Tool.getRandom(Global.scrWidth);
			fogy[i] = Tool.getRandom(Global.scrHeight);
			fogType[i] = Tool.getRandom(3);
			fogSpeed[i] = Tool.getRandom(Math.abs(wWind))*(wWind>0?1:-1);
		}
	}
	
	private void releaseSteam() {
		steamx = null;
		steamy = null;
		speed = null;
		speedy = null;
		size = null;
		
		imgSteam.clear();imgSteam=null;
	}
	/**
	 * Like snow but rising: speedy is negative. angle is allocated but left at zero, so steam
	 * frames are drawn unrotated.
	 */
	private void initSteam() {
		imgSteam=new Playerr(Sys.spriteRoot+"Weather",true,true);
		
		sum = wLevel * 64;
		steamx = new int[sum];
		steamy = new int[sum];
		left = new boolean[sum];
		speed = new int[sum];
		speedy = new int[sum];
		size = new int[sum];
		angle = new int[sum];
		for (int i = 0; i < steamx.length; i++) {
			steamx[i] = Tool.getRandom() % Global.scrWidth;
			steamy[i] = Tool.getRandom() % Global.scrHeight;
			left[i] = Tool.random.nextInt() % 2 == 0;
			speed[i] = Tool.getRandom() % 2 + wWind;
			speedy[i] = -1 -Tool.getRandom() % 2 ;
			size[i] = Tool.getRandom() % 3;
		}
	}
	
	@Override
	public void drawWeatherEffect(Graphics g) {
		switch (weatherType) {
		case RAIN:
			renderRain(g);
			break;
		case SNOW:
			renderSnow(g);
			break;
		case FOG:
			renderFog(g);
			break;
		case STEAM:
			renderSteam(g);
			break;
		}
	}
	
	/**
	 * A gust starts with 1% chance per frame and shifts every puff by one pixel per frame in one
	 * of four directions for 120 frames. Puffs move, wrap horizontally, and respawn at the bottom
	 * when they rise above the top.
	 */
	private void renderSteam(Graphics g) {
		if (randomWind > 0) {
			--randomWind;
			switch (direct) {
			case 0:
				for (int b = 0; b < steamy.length; b++)
					steamy[b]++;
				break;
			case 1:
				for (int b = 0; b < steamy.length; b++)
					steamy[b]--;
				break;
			case 2:
				for (int b = 0; b < steamx.length; b++)
					steamx[b]--;
				break;
			case 3:
				for (int b = 0; b < steamx.length; b++)
					steamx[b]++;
				break;
			}
		} else {
			randomWind = (Tool.getProb(1, 100) ? 120 : 0);
			if (randomWind > 0)
				direct = Tool.getRandom() % 4;
		}

		for (int b = 0; b < steamx.length; b++) {
			imgSteam.getFrame(size[b]+10).paintFrame(g, steamx[b], steamy[b], angle[b], false, 1, 1);
		}

		// 速度调整
		cycle = (20 + cycle) % 19;
		if (cycle == 0) {
			int start = Tool.getRandom() % 10;
			int step = Tool.getRandom() % 10 + 1;
			for (int b = start; b < steamx.length; b += step) {
				left[b] = Tool.getRandom() % 2 == 0;
				speed[b] = Tool.getRandom() % 2 + wWind;
				speedy[b] = -1 -Tool.getRandom() % 2;
			}
		}

		// 移动位置
		for (int b = 0; b < steamx.length; b++) {
			steamy[b] += speedy[b];
			steamx[b] = left[b] ? (steamx[b] - speed[b]) : steamx[b] + speed[b];
			steamx[b] = steamx[b] % Global.scrWidth;
			if (steamy[b] < 0) {
				steamy[b] = Global.scrHeight;
				steamx[b] = Tool.getRandom() % Global.scrWidth;
				left[b] = Tool.getRandom() % 2 == 0;
				speed[b] = Tool.getRandom() % 2 + wWind;
				speedy[b] = -1 - Tool.getRandom() % 2;
				size[b] = Tool.getRandom() % 3 < 1 ? 1 : 0;
			}
		}
	}

	/**
	 * Patches drift at their own speed and wrap within a band from one screen width left of the
	 * screen to two widths right, reappearing at a random height.
	 */
	private void renderFog(Graphics g) {

		for (int i = 0; i < sum; i++) {
			imgFog.getFrame(fogType[i]).paintFrame(g, fogx[i], fogy[i]);
			fogx[i] += fogSpeed[i];
			if (fogx[i] > Global.scrWidth * 2) {
				fogx[i] = -Global.scrWidth;
				fogy[i] = Tool.getRandom(Global.scrHeight) ;
			} else if (fogx[i] + Global.scrWidth < 0) {
				fogx[i] = Global.scrWidth * 2;
				fogy[i] = Tool.getRandom(Global.scrHeight);
			}
		}
	}

	/**
	 * Same gust, resample and wrap scheme as steam, but flakes fall and respawn at the top once
	 * they pass the bottom edge.
	 */
	private void renderSnow(Graphics g) {
		
		if (randomWind > 0) {
			--randomWind;
			switch (direct) {
			case 0:
				for (int b = 0; b < snowy.length; b++)
					snowy[b]++;
				break;
			case 1:
				for (int b = 0; b < snowy.length; b++)
					snowy[b]--;
				break;
			case 2:
				for (int b = 0; b < snowx.length; b++)
					snowx[b]--;
				break;
			case 3:
				for (int b = 0; b < snowx.length; b++)
					snowx[b]++;
				break;
			}
		} else {
			randomWind = (Tool.getProb(1, 100) ? 120 : 0);
			if (randomWind > 0)
				direct = Tool.getRandom() % 4;
		}

		for (int b = 0; b < snowx.length; b++) {
			imgSnow.getFrame(size[b]).paintFrame(g, snowx[b], snowy[b], angle[b], false, 1, 1);
		}

		// 速度调整
		cycle = (20 + cycle) % 19;
		if (cycle == 0) {
			int start = Tool.getRandom() % 10;
			int step = Tool.getRandom() % 10 + 1;
			for (int b = start; b < snowx.length; b += step) {
				left[b] = Tool.getRandom() % 2 == 0;
				speed[b] = Tool.getRandom() % 2 + wWind;
				speedy[b] = Tool.getRandom() % 2 + 1;
			}
		}

		// 移动位置
		for (int b = 0; b < snowx.length; b++) {
			snowy[b] += speedy[b];
			snowx[b] = left[b] ? (snowx[b] - speed[b]) : snowx[b] + speed[b];
			snowx[b] = snowx[b] % Global.scrWidth;
			if (snowy[b] >= Global.scrHeight) {
				snowy[b] = 0;
				snowx[b] = Tool.getRandom() % Global.scrWidth;
				left[b] = Tool.getRandom() % 2 == 0;
				speed[b] = Tool.getRandom() % 2 + wWind;
				speedy[b] = Tool.getRandom() % 2 + 1;
				size[b] = Tool.getRandom() % 3 < 1 ? 1 : 0;
			}
		}
	}
	
	/**
	 * A drop at step 0 respawns at a random point, draws the first frame there, and sets its
	 * second position to 360 plus up to 100. Its remaining frames play there as the step counts
	 * down. Trace: respawn sets 3 and draws frame 2, the next frame draws frame 1, and steps 1 and
	 * 0 draw nothing, so each drop repeats every four frames.
	 */
	private void renderRain(Graphics g) {

		g.setColor2D(0xffffffff);
		
		for (int d = 0; d < sum; d++) {
			int randomX = Tool.getRandom() % Global.scrWidth, randomY = Tool.getRandom()
					% Global.scrHeight;
			
			if (dotStep[d] == 0) {
				dotx[d] = randomX;
				doty[d] = randomY;
				doty2[d] = Tool.getRandom(100) + 360;
				dotStep[d] = 3;
				imgRain.getAction(0).getFrame(0).paintFrame(g, dotx[d], doty[d]);
			} else
				dotStep[d]--;
		}

		// 绘制雨点
		for (int d = 0; d < sum; d++) {
			if (dotStep[d] > 1) {
				imgRain.getAction(1).getFrame(dotStep[d]-1).paintFrame(g,dotx[d],doty2[d]);
			}
		}
	}
}
