/*
 * Holds the text of the language loaded last, as public static fields that EN.init fills in.
 * EN.init assigns every field here except selectLevelFirst and the four language constants, and it
 * also sets TYPE. Fields with no initializer stay null until such an init runs. Fields with
 * initializers hold placeholder values that EN.init overwrites.
 */
package com.brivavan.sogmw.lan;

public class Lan {
	/**
	 * An int field defaults to 0, which equals EN. So TYPE already reads as English before any
	 * init runs, even while the text fields still hold placeholders or null.
	 */
	public static int TYPE ;
	
	public static String tutStr[][] = {{"The Fat Zombie will explode when he dies.","You can use Super Weapons to kill him","before he come close to the towers."}};
	public static String newStar;
	public static String casual ;
	public static String starsLimit;
	public static String career ;
	public static String medal ;
	public static String cost ;
	public static String modeTitle;
	public static String map;
	public static String noravailablecurrent = "Not available on this version, please wait for the new version.";
	public static String checkinreward = "Checkin Rewards";
	public static String limit = "over limit";
	/**
	 * EN.init does not assign this field, so it keeps this English sentence after EN.init.
	 */
	public static String selectLevelFirst = "Please click one dot to select a level first";
	public static String ifyoulike ;
	public static String checkinnotavailable ;
	public static String day ;
	public static String cancel ;
	public static String about ;
	public static String[] aboutStr ;
	public static String destroy ;
	public static String oneTowerAtLeast ;
	/**
	 * Starts as an empty array rather than null, so its length is 0 before init, and loops over it
	 * run zero times instead of throwing.
	 */
	public static String citiNames[] = {};
	public static String ranks[] = {};
	public static String armory;
	public static String finishGameSplitLine;
	public static String rank;
	public static String level;
	public static String progress;
	public static String info_rate;
	public static String info_type;
	public static String info_reward;

	public static String perstar ;
	public static String wouldyouliketobuy1 ;
	public static String wouldyouliketobuy2 ;
	public static String needMorePts ;
	public static String rewardPts ;
	public static String rewardPts2 ;
	public static String cantchangemode ;
	public static String battlemodedesc ;
	public static String[] upmenu ;
	public static String cooldown ;
	public static String stopvehicle ;
	public static String unlimited ;
	public static String enhanceSight ;

	public static String level2;
	public static String getcheckinreward;

	public static String[] shopNames;

	/**
	 * These defaults differ from EN's text ("score: " here against "SCORE: " there, and "l  "
	 * against "LIFE: "). EN.init replaces all of them.
	 */
	public static String score = "score: ";
	public static String life = "l  ";
	public static String type = "TYPE:";
	public static String damage = "DAMAGE:";
	public static String effect = "EFFECT:";
	public static String speed = "SPEED:";
	public static String range = "RANGE:";
	public static String dot = "DOT";
	public static String hp = "HP: ";
	public static String sum = "SUM:";
	public static String fly = "FLY";

	/**
	 * Placeholder difficulty names. EN.init replaces the whole array with EN.dd.
	 */
	public static String dd[] = {"EASY","MEDIUM","HARD"};

	public static String getMorePoint = "Need more upgrade points! You will get 1 points by every 10000 scores you get in game.";

	public static String helpNames[] = 
	{};

	public static String helpInfos[] = 
	{};

	public static String version = "V ";

	public static String[] buyPoints;

	public static String[] buyPointsPrice ;

	public static String buyUpgradePts;

	public static String pts ;
	public static String thsLevel ;
	public static String nextLevel ;
	public static String maxLevel ;
	public static String help ;
	public static String back ;
	public static String bottomLan ;
	public static String loadingMode;
	public static String loadingDiff ;
	public static String lose ;
	public static String win ;
	public static String confirm;
	public static String build ;
	public static String waves ;
	public static String defeat ;
	public static String scores ;

	public static String skipTut ;
	public static String[] mode;
	public static String tut[] = {};
	public static String upgradePts;
	public static String stars ;
	public static String exp ;

	public static String start ;
	public static String upgradeunits ;
	public static String ok ;
	public static String no ;
	public static String yes ;

	public static String wantocontinue;
	public static String mainMenuStrs[]= {};
	public static String option ;
	public static String optionStrs[];
	public static String infofor9100[];
	public static String gameMenu[];

	public static String points ;
	public static String tip[] ={};

	public static String medalName[] = {};

	public static String medalType[] = {};

	public static String achieveName[] = {}; 
	public static String achieveDescript[] = {};

	public static String shopItemName0[] = {};
	public static String shopItemName[] = {};

	/**
	 * Language codes 0 to 3. EN.init stores EN in TYPE.
	 */
	public static final int EN = 0;
	public static final int CN_TW = 1;
	public static final int KR = 2;
	public static final int CN_ZH = 3;

}
