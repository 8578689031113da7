/*
 * Holds the game's English interface text as public static strings and string arrays, and copies
 * it into Lan through init. init sets Lan.TYPE to Lan.EN, then assigns every field declared here
 * to the Lan field of the same name. Because these are reference assignments, each Lan array
 * afterwards is the same object as its EN counterpart, so changing an element through either class
 * shows through both. Reassigning an EN field after init does not reach Lan until init runs again.
 */
package com.brivavan.sogmw.lan;

public class EN {
	/**
	 * The outer array holds messages and each inner array holds the lines of one message. Here
	 * there is one message of three lines, so tutStr[0][2] is its last line.
	 */
	public static String tutStr[][] = {{"The Fat Zombie will explode when he dies.","You can use Super Weapons to kill him","before he come close to the towers."}};
	
	/**
	 * Begins with a space so it can follow a number directly: 3 followed by this string reads "3
	 * new stars!".
	 */
	public static String newStar = " new stars!";
	public static String casual = "Upgrade pts are few on casual mode.";
	/**
	 * The * sits where the required star count belongs. The sentence is otherwise complete.
	 */
	public static String starsLimit = "You must get * stars to unlock more levels. Don't lose life or challenge higher difficulty will get more stars.";
	public static String career = "CAREER";
	public static String medal = "MEDAL";
	public static String cost = "cost";
	public static String modeTitle="MODE";
	public static String map="MAPS";
	public static String noravailablecurrent = "Not available on this version, please wait for the new version.";
	public static String limit = "over limit";
	/**
	 * Contains the non-ASCII ★ character, so the source must be compiled with an encoding that
	 * keeps it, or the button symbol turns into other characters.
	 */
	public static String ifyoulike ="if you like the game, hit the ★ button to give us a five stars rating!";
	public static String checkinreward = "Checkin Rewards";
	public static String checkinnotavailable = "These reward points are not available today.";
	public static String day = "Day";
	public static String cancel = "Cancel";
	public static String about = "Credits";
	/**
	 * Nine display lines. The empty strings are blank spacer lines between credit entries, so
	 * removing them changes the spacing, not the content.
	 */
	public static String[] aboutStr = {
		"Artist :  Alex, Robin",
		"",
		"Game Design & Programm :  Sam", 
		"",
		"Sound & Music :  Jordan    QA :  Example Studio", 
		"",
		"",
		"A game by", 
		"-= EXAMPLE STUDIO =-", 
	};
	/**
	 * One word, unlike the sentence-length messages around it.
	 */
	public static String destroy = "destroy";
	public static String oneTowerAtLeast = "You have to select 1 tower at least.";
	/**
	 * 100 place names, five per source row, looked up by position. Some names appear twice, so a
	 * name does not map back to a single index.
	 */
	public static String citiNames[] = 
		{"Washington D.C.","Tokyo","Saudi Arabia","Guangzhou","Myanmar",
		"Lincoln","Harvard","San Francisco","Simma Leishan","Morocco",
		"Mumbai","Mongolia","Albany","Thule","Boston",
		"Caracas","Egypt","Berlin","Kamchatka","Natal",
		"Atlanta","Quito","Sofia","New York","Malaysia",
		"Labrador","Italy","Caracas","St. Petersburg","Siberian Plateau",
		"Beijing","Coma","Madagascar","Los Angeles","Kazakhstan",
		"Portland","Pakistan","Bengal","Canadian ice sheet","Mexico City",
		"Thailand","Philippines","Indonesia","Cape York City","Sao Paulo",
		"Somalia","Algeria","Ural Mountains","Sahara","Amazon",
		"Libya","Maceio","Chile","Salt lake","Vancouver",
		"Britain","Ghana","Greenland","Gabon","Korean Peninsula",
		"Noel","Sudan","Moscow","Caucasus mountains","Kimberley Plateau",
		"Hainan Island","Sahara 2","New Guinea","Madrid","New Guinea 2",
		"Medellin","Houston","Arctic Ocean","Xi'an","Tanzania",
		"Inner Mongolia","Angola","Tibet","Cameroon","Nepal",
		"Chicago","Boise","New Delhi","Iran","Sydney",
		"Canberra","Chongqing","Cook","South Africa","Newman",
		"Siberian Plateau","Namibia","Australia's Great Basin","Mozambique","Buenos Aires",
		"Barrow","Essen Hong Kong","Alaska Peninsula","Amazon 2","Tibet 2"};
	/**
	 * 21 rank abbreviations, listed from PFC up to GEN. Array position is the rank order, so
	 * inserting an entry shifts every rank above it.
	 */
	public static String[] ranks = 
		{	"PFC", 
		"SPC", 
		"CPL", 
		"SGT", 
		"SSG", 
		"SFC", 
		"MSG", 
		"1SG", 
		"SGM", 
		"CSM", 
		"SMA", 
		"2LT", 
		"1LT", 
		"CPT", 
		"MAJ", 
		"LTC", 
		"COL", 
		"BG", 
		"MG",  
		"LTG", 
		"GEN"};
	public static String armory="ARMORY";
	/**
	 * A long run of dashes used as a divider. Shortening it changes only the divider's width.
	 */
	public static String finishGameSplitLine="-------------------------------------------------------------------------------------------------------";
	public static String rank="RANK:";
	public static String level="LEVEL:";
	public static String progress="DEGREE:";
	public static String info_type="TYPE:";
	public static String info_rate="stars:";
	public static String info_reward="reward:";
	public static String perstar = " pts per star";
	/**
	 * The first half of a two-part question. wouldyouliketobuy2 starts with a space, so the two
	 * joined read "Would you like to unlock this turret with ## upgrade points?".
	 */
	public static String wouldyouliketobuy1 = "Would you like to unlock";
	public static String wouldyouliketobuy2 = " this turret with ## upgrade points?";
	public static String needMorePts = "Need more upgrade points";
	/**
	 * The ## marker stands where the point count goes. rewardPts2 and getcheckinreward carry the
	 * same marker in a different sentence.
	 */
	public static String rewardPts = "## upgrade points rewarded!";
	public static String rewardPts2 = "Reward ## upgrade points!";
	public static String cantchangemode = "Can't change the mode in this level!";
	public static String battlemodedesc = "The enemies will attack the towers in the battle mode, enable battle mode will increase the scores / exp / upgrade-pts you get.";
	/**
	 * Four button labels, in the order upgrade, sell, overload, repair.
	 */
	public static String upmenu[] = {"upgrade button","sell button","overload button","repair button"};
	public static String cooldown = "COOLDOWN TIME:";
	/**
	 * The key is stopvehicle, but the text describes a dizziness effect. Only the text reaches
	 * Lan.
	 */
	public static String stopvehicle = "Cause dizziness";
	public static String unlimited = "UNLIMITED";
	public static String enhanceSight = "increase combat radius";

	/**
	 * Ends in a space so a number can follow, unlike level, which ends in a colon.
	 */
	public static String level2="LEVEL ";
	public static String getcheckinreward="Get ## upgrade points!";

	public static String score = "SCORE: ";
	public static String life = "LIFE: ";
	public static String type = "TYPE  :";
	public static String damage = "ATTACK:";
	public static String effect = "EFFECT:";
	public static String speed = "SPEED:";
	public static String range = "RANGE:";
	public static String dot = "DOT";
	public static String hp = "HP: ";
	public static String sum = "SUM:";
	public static String fly = "FLY";

	/**
	 * Three difficulty names, easiest first. When init runs they replace Lan's default
	 * EASY/MEDIUM/HARD array.
	 */
	public static String dd[] = {"CASUAL","NORMAL","HELL"};
	/**
	 * Two mode names: index 0 is normal, index 1 is endless.
	 */
	public static String[] mode = {"normal","endless"};


	/**
	 * 15 entries. The first twelve are the weapons in the same order as helpNames and as the
	 * attribute pairs in shopItemName0. The last three are non-weapon items.
	 */
	public static String[] shopNames={
		"Gatling Turret",
		"Frost Turret",
		"Missile Turret",
		"Flamethrower",
		"Radar",
		"Cannon Turret",
		"Anti-aircraft Guns",
		"Tesla Turret",
		"Shockwave Turret",
		"Space Laser",
		"Shockwave Bomb",
		"Carpet-Bombing",
		"Turret Armor",
		"Resources",
		"Reward",
	};

	/**
	 * Parallel to helpInfos, with 13 entries each: helpNames[i] is the title for helpInfos[i]. The
	 * last entry covers the upgrade menu rather than a weapon.
	 */
	public static String[] helpNames={
		"Gatling Turret",
		"Frost Turret",
		"Missile Turret",
		"Flamethrower",
		"Radar",
		"Cannon Turret",
		"Anti-aircraft Guns",
		"Tesla Turret",
		"Shockwave Turret",
		"Space Laser",
		"Shockwave Bomb",
		"Carpet-Bombing",
		"Upgrade Menu",
	};
	/**
	 * One description per helpNames entry, at the same index. Adding or removing one without the
	 * matching title misaligns every later pair.
	 */
	public static String[] helpInfos={
		"The Gatling turret is the most basic turret, it has a good price with a very high firing rate, it is the main weapon of the early levels which still keeps its effective role in most of the missions after some upgrades.",
		"The Frost turret could spray cold nitrogen to freeze the zombies, it will cause great deceleration of the zombies, thus we can destroy them more easily.",
		"The Missile turret is an excellent turret, it can easily knockdown the air forces of the low-grade, no zombies can hide in its large field of view.",
		"The Flamethrower turret can continuously spray flame and cause continuing harm to more than one zombies in an area.",		
		"The Radar can create its own network and share it's sight with turrets ,so their striking scope will be improved a lot.",
		"The Cannon Turret can cause great damage to ground units, it's the nightmare to zombies, the low frequency will not be a shortcoming because it always solve the problem with one shot.",
		"The Anti-aircraft Guns is the strongest weapon against air force. It can turn the sky to the hell of fire with eight 8 ultra-high-speed guns.",
		"Maybe you think you can only find it in sci-fi stories, but yes, we've already invented it! I don't think anything can escape from catastrophe ",
		"The Shockwave Turret itself is hamless, but it can release powerful shockwave which can cause dizziness.",
		"The Space Laser is a powerful laser emit from the satellite, it can burn everything in it's path.",
		"Same with the Shockwave turret, the Shockwave bomb can cause dizziness and stop the zombies, too. But the striking range is unlimited and the effect can last longer.",
		"The B2 Bomber can load over 20 bombs to launch a carpet bombing and that will totally destroy a large wave of zombies.",
		"Click on the turrets to open the upgrade menu.",
	};

	/**
	 * A prefix with a trailing space, meant to have a version value appended.
	 */
	public static String version = "V ";

	/**
	 * Parallel to buyPointsPrice, with nine entries each: buyPoints[i] is sold at
	 * buyPointsPrice[i]. The final pair is the free entry, whose price is the empty string.
	 */
	public static String[] buyPoints = {"3000 pts","10000 pts","18000 pts","40000 pts","64000 pts",
		"140000 pts","250000 pts","540000 pts","FREE PTS"};

	public static String[] buyPointsPrice = {"$0.99","$2.99","$4.99","$9.99","$14.99",
		"$29.99","$49.99","$99.99",""};

	/**
	 * Lower-case label; the points field further down carries the capitalised heading form.
	 */
	public static String buyUpgradePts = "buy points";
	public static String pts = " pts";
	public static String thsLevel = "current: ";
	public static String nextLevel = "next: ";
	public static String maxLevel = "Max Level";
	public static String help = "HELP";
	public static String back = "BACK";
	/**
	 * A run of underscores, a drawn line rather than words.
	 */
	public static String bottomLan = "_____________";
	/**
	 * Padded with spaces after the word. Both this and loadingDiff end in ": " so a value can be
	 * appended directly.
	 */
	public static String loadingMode = "Mode          : ";
	public static String loadingDiff = "Difficulty   : ";
	/**
	 * lose and win are the two outcome headings of a mission.
	 */
	public static String lose = "Mission Failed";
	public static String win = "Mission Accomplished";
	public static String confirm = "confirm";
	public static String build = "build:";
	public static String waves = "waves:";
	public static String defeat = "destroy units:";
	public static String scores = "scores:";

	public static String skipTut ="Skip tutorial";
	/**
	 * Ten tutorial step messages, in index order. Entries 1 and 2 are the hide/open pair for the
	 * same arrow.
	 */
	public static String tut[] = {
		"Press and drag the icon to the battlefield to build a turret",
		"Click the arrow to hide the menu",
		"Click the arrow to open the menu",
		"Click and drag the bomber icon to the battlefield to call up three bombers.",
		"The money here can be used to build turrets.",
		"Here displays the number of lives.",
		"The screenshot button will enable you to capture a picture battlefield.",
		"Click Fast Forward button to speed up the game.",
		"Click Continue/Pause button to continue/pause the game.",
		"Click menu button can call out the game menu."};
	/**
	 * Leading space for the same reason as newStar: it follows a number.
	 */
	public static String upgradePts = " upgrade points";
	public static String stars = "stars:";
	public static String exp = "exp:";
	public static String start = "start";
	public static String upgradeunits = "upgrade";
	public static String ok = "OK";
	public static String no = "no";
	public static String yes = "yes";

	/**
	 * A yes/no question, answered with the yes and no labels above.
	 */
	public static String wantocontinue = "Continue from the latest checkpoint?";
	/**
	 * Six main menu labels; their index is their position in the menu list.
	 */
	public static String mainMenuStrs[] = {"continue","campaign","help","upgrade","medals","more games"};
	public static String option = "Option";
	/**
	 * Nine entries mixing section headings, which end in ":", with the item labels under them. The
	 * last entry is empty.
	 */
	public static String optionStrs[] = {"Graphics:","Show Crater","Show Smoke","Sound:","On","Off","Gameplay:","Always Show Grid",""};
	/**
	 * Three parts: a short heading, the warning text, and an acknowledgement label.
	 */
	public static String infofor9100[] = {"Comfirm","The app may crashes if you enable sound in some phones like GT-I9100(with Android 2.3 or lower).","I Know"};
	/**
	 * Seven labels. The two sound states are separate entries, at index 1 (on) and index 6 (off),
	 * so a toggle picks one index or the other rather than editing the text.
	 */
	public static String gameMenu[] = {"restart","sound : on ","save game","help","main menu","resume","sound : off"};

	public static String points = "Upgrade Points:";

	/**
	 * Matches the upgrade-point rate stated in tip[2]: one point per 10,000 score.
	 */
	public static String getMorePoint = "Need more upgrade points! (Every 10,000 scores you make in the game can increase 1 upgrade point.)";

	/**
	 * Ten hints, each prefixed with "hint : ".
	 */
	public static String tip[] = {
		"hint : build up a complicated 'maze' and the barbette can fight most effectively.",
		"hint : you will never get 3 stars rating in EASY mode.",
		"hint : in each battle, for every 10000 score you get, you will get one upgrade point and your military rank will be promoted.",
		"hint : the upgrade point can be used to upgrade the turrets, which will make it easier for you to pass the later episodes.",
		"hint : you will get random units by killing enemies in a very small probability.",
		"hint : you will get some experience point from every battle until you are promoted to a five-stare General.",
		"hint : you will get various honors by challenging high difficulty levels.",
		"hint : bombers are useful weapons at the beginning. You can keep using them in the later episodes by upgrading them.",
		"hint : touch screen to guide the space laser.",
		"hint : towers will get promotion by killing enemies, when promoted they will increase the attack power."
	};

	/**
	 * Nine medal names. Their order is also the group order in achieveName and achieveDescript.
	 */
	public static String medalName[] = 
		{"Army Achievement Medal",
		"Resource collection Medal",
		"Lifetime Achievement Medal",
		"Great Defender Medal",
		"Sharpshooter Medal",
		"Purple Heart Medal",
		"Heroism Medal",
		"Top bomber Medal",
		"American Defense Medal"};

	/**
	 * Tiers ordered bronze, silver, gold. This is the same order used inside each three-entry
	 * group of achieveName.
	 */
	public static String medalType[] = 
		{"#BRONZE",
		"#SILVER",
		"#GOLD"};

	/**
	 * 27 entries: 9 medals × 3 tiers, medal-major, so the index is medal × 3 + tier. Sharpshooter
	 * is medalName[4] and gold is tier 2, giving index 14, "Sharpshooter Medal #Gold".
	 */
	public static String achieveName[] =  
		{
		"Army Achievement Medal #Bronze",
		"Army Achievement Medal #Silver",
		"Army Achievement Medal #Gold",

		"Resource collection Medal #Bronze",
		"Resource collection Medal #Silver",
		"Resource collection Medal #Gold",

		"Lifetime Achievement Medal #Bronze",
		"Lifetime Achievement Medal #Silver",
		"Lifetime Achievement Medal #Gold",

		"Great Defender Medal #Bronze",
		"Great Defender Medal #Silver",
		"Great Defender Medal #Gold",

		"Sharpshooter Medal #Bronze",
		"Sharpshooter Medal #Silver",
		"Sharpshooter Medal #Gold",

		"Purple Heart Medal #Bronze",
		"Purple Heart Medal #Silver",
		"Purple Heart Medal #Gold",

		"Heroism Medal #Bronze",
		"Heroism Medal #Silver",
		"Heroism Medal #Gold",

		"Top bomber Medal #Bronze",
		"Top bomber Medal #Silver",
		"Top bomber Medal #Gold",

		"American Defense Medal #Bronze",
		"American Defense Medal #Silver",
		"American Defense Medal #Gold",
			}; 
	/**
	 * Parallel to achieveName, with the same 27 positions. Each group's threshold rises with the
	 * tier: for example, entries 18, 19 and 20 need 1000, 10000 and 100000 destroyed units.
	 */
	public static String achieveDescript[] =  
		{
		"Awarded to any commander win a battle with less than 15 turrets.",
		"Awarded to any commander win a battle with less than 10 turrets.",
		"Awarded to any commander win a battle with less than 5 turrets.",

		"Awarded to any commander save $1000 in a battle.",
		"Awarded to any commander save $5000 in a battle.",
		"Awarded to any commander save $10000 in a battle.",

		"Awarded to any commander finish all the battles and get 1 star rate.",
		"Awarded to any commander finish all the battles and get 3 stars rate.",
		"Awarded to any commander finish all the battles and get 5 stars rate.",

		"Awarded to any commander finish 30 battles.",
		"Awarded to any commander finish 60 battles.",
		"Awarded to any commander finish 90 battles.",

		"Awarded to any commander finish one battle with only gatling turrets.",
		"Awarded to any commander finish one battle with only gatling turrets 5 times.",
		"Awarded to any commander finish one battle with only gatling turrets 10 times.",

		"Awarded to any commander win a battle with 1 life.",
		"Awarded to any commander win a battle with 1 life 5 times.",
		"Awarded to any commander win a battle with 1 life 10 times.",

		"Awarded to any commander destroy 1000 units.",
		"Awarded to any commander destroy 10000 units.",
		"Awarded to any commander destroy 100000 units.",

		"Awarded to any commander destroy 100 units with bomber & laser.",
		"Awarded to any commander destroy 500 units with bomber & laser.",
		"Awarded to any commander destroy 1000 units with bomber & laser.",

		"Awarded to any commander who defense 200 waves in a battle in endless mode.",
		"Awarded to any commander who defense 400 waves in a battle in endless mode.",
		"Awarded to any commander who defense 600 waves in a battle in endless mode."

		}; 



	/**
	 * 30 entries. The first 24 come in pairs per weapon, in shopNames order, so weapon w sits at
	 * 2w and 2w+1. Tesla is shopNames[7], so its attributes are 14 and 15, "Tesla attack power"
	 * and "Tesla combat radius".
	 */
	public static String shopItemName0[] = 
		{
		"Gatling attack power",
		"Gatling combat radius",
		"Freezing effect(%)",
		"Frost tower combat radius",
		"Missile attack power",
		"Missile combat radius",
		"Flamethrower attack power",
		"Flamethrower flame radius",
		"Radar target tracking sum",
		"Radar's sight",
		"Cannon attack power",
		"Cannon combat radius",
		"Anti-aricraft guns attack power",
		"Anti-aricraft guns combat radius",
		"Tesla attack power",
		"Tesla combat radius",
		"Shockwave sum limit",
		"Shockwave combat radius",
		"Power of space-based laser",
		"Cooling time of space-based laser",
		"Power of Shockwave bomber",
		"Cooling time of Shockwave bomber",
		"Power of carpet-bombing",
		"Cooling time of carpet-bombing",
		"Armor enhance of turrets",
		"Turret auto-repair",
		"Extra lives",
		"Extra money",
		"More upgrade pts from enemy",
		"More money from enemy",};


	/**
	 * Short labels at the same 30 positions as shopItemName0. Labels such as "attack power"
	 * repeat, so only the index tells which weapon an entry belongs to.
	 */
	public static String shopItemName[] = 
		{
		"attack power",
		"combat radius",
		"freezing effect(%)",
		"combat radius",
		"attack power",
		"combat radius",
		"attack power",
		"flame radius",
		"track sum",
		"sight",
		"attack power",
		"combat radius",
		"attack power",
		"combat radius",
		"attack power",
		"combat radius",
		"build sum limit(from 5)",
		"combat radius",
		"attack power",
		"cooling time",
		"attack power",
		"cooling time",
		"attack power",
		"cooling time",
		"turret armor enhance",
		"auto-repair per sec",
		"extra lives",
		"extra money",
		"get more upgrade pts(%)",
		"get more money(%)",
	};


	/**
	 * Sets the language code, then points each Lan field at the EN value of the same name. Each
	 * step is an independent assignment, so order among them does not matter, and running init
	 * twice leaves the same result. Lan.selectLevelFirst is not assigned here and keeps its own
	 * value.
	 */
	public static void init(){
		Lan.TYPE = Lan.EN;
		Lan.score = EN.score;
		Lan.life = EN.life;
		Lan.type = EN.type;
		Lan.damage = EN.damage;
		Lan.effect = EN.effect;
		Lan.speed = EN.speed;
		Lan.range = EN.range;
		Lan.dot = EN.dot;
		Lan.hp = EN.hp;
		Lan.sum = EN.sum;
		Lan.fly = EN.fly;
		Lan.dd = EN.dd;
		Lan.tip = EN.tip;
		Lan.medalName = EN.medalName;
		Lan.medalType = EN.medalType;
		Lan.achieveName = EN.achieveName;
		Lan.achieveDescript = EN.achieveDescript;
		Lan.shopItemName = EN.shopItemName;
		Lan.getMorePoint = EN.getMorePoint;
		Lan.helpNames = EN.helpNames;
		Lan.helpInfos = EN.helpInfos;
		Lan.version = EN.version;
		Lan.buyPoints = EN.buyPoints;
		Lan.buyPointsPrice = EN.buyPointsPrice;
		Lan.tip = EN.tip;
		Lan.mode = EN.mode;
		Lan.buyUpgradePts = EN.buyUpgradePts;
		Lan.pts = EN.pts;
		Lan.thsLevel = EN.thsLevel;
		Lan.nextLevel = EN.nextLevel;
		Lan.maxLevel = EN.maxLevel;
		Lan.help = EN.help;
		Lan.back = EN.back;
		Lan.bottomLan = EN.bottomLan;
		Lan.loadingMode = EN.loadingMode;
		Lan.loadingDiff = EN.loadingDiff;
		Lan.lose = EN.lose;
		Lan.win = EN.win;
		Lan.confirm = EN.confirm;
		Lan.build = EN.build;
		Lan.waves = EN.waves;
		Lan.defeat = EN.defeat;
		Lan.scores = EN.scores;
		Lan.skipTut = EN.skipTut;
		Lan.tut = EN.tut;
		Lan.upgradePts = EN.upgradePts;
		Lan.stars = EN.stars;
		Lan.exp = EN.exp;
		Lan.start = EN.start;
		Lan.upgradeunits = EN.upgradeunits;
		Lan.ok = EN.ok;
		Lan.no = EN.no;
		Lan.yes = EN.yes;
		Lan.wantocontinue = EN.wantocontinue;
		Lan.mainMenuStrs = EN.mainMenuStrs;
		Lan.option = EN.option;
		Lan.optionStrs = EN.optionStrs;
		Lan.infofor9100 = EN.infofor9100;
		Lan.gameMenu = EN.gameMenu;
		Lan.shopItemName0 = EN.shopItemName0;
		Lan.points = EN.points;
		Lan.checkinreward = EN.checkinreward;
		Lan.checkinnotavailable = EN.checkinnotavailable;
		Lan.day = EN.day;
		Lan.cancel = EN.cancel;
		Lan.about = EN.about;
		Lan.aboutStr = EN.aboutStr;
		Lan.destroy = EN.destroy;
		Lan.oneTowerAtLeast = EN.oneTowerAtLeast;
		Lan.citiNames = EN.citiNames;
		Lan.ranks = EN.ranks;
		Lan.armory = EN.armory;
		Lan.finishGameSplitLine = EN.finishGameSplitLine;
		Lan.rank = EN.rank;
		Lan.level = EN.level;
		Lan.progress = EN.progress;
		Lan.info_type = EN.info_type;
		Lan.info_rate = EN.info_rate;
		Lan.info_reward = EN.info_reward;
		Lan.perstar = EN.perstar;
		Lan.wouldyouliketobuy1 = EN.wouldyouliketobuy1;
		Lan.wouldyouliketobuy2 = EN.wouldyouliketobuy2;
		Lan.needMorePts = EN.needMorePts;
		Lan.rewardPts = EN.rewardPts;
		Lan.rewardPts2 = EN.rewardPts2;
		Lan.cantchangemode = EN.cantchangemode;
		Lan.battlemodedesc = EN.battlemodedesc;
		Lan.upmenu = EN.upmenu;
		Lan.cooldown = EN.cooldown;
		Lan.stopvehicle = EN.stopvehicle;
		Lan.unlimited = EN.unlimited;
		Lan.enhanceSight = EN.enhanceSight;
		Lan.level2 = EN.level2;
		Lan.getcheckinreward = EN.getcheckinreward;
		Lan.ifyoulike = EN.ifyoulike;
		Lan.limit = EN.limit;
		Lan.noravailablecurrent = EN.noravailablecurrent;
		Lan.map = EN.map;
		Lan.shopNames = EN.shopNames;
		Lan.modeTitle = EN.modeTitle;
		Lan.cost = EN.cost;
		Lan.career = EN.career;
		Lan.medal = EN.medal;
		Lan.starsLimit = EN.starsLimit;
		Lan.casual = EN.casual;
		Lan.newStar = EN.newStar;
		Lan.tutStr = EN.tutStr;
	}
}
