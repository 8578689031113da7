/*
 * Holds the game's Simplified Chinese interface text as public static strings and string arrays,
 * and init() publishes them by assigning each field to the like-named field of Lan and setting
 * Lan.TYPE to Lan.CN_ZH. The assignments copy references, so afterwards Lan and this class share
 * the same array objects: an element changed through either is seen by both, but a field
 * reassigned here after init() does not reach Lan. Several arrays are parallel tables read by
 * position, so their order and length matter as much as their text.
 */
package com.brivavan.sogmw.lan;

public class CN_ZH {
	/**
	 * Outer array with a single inner array of three lines, so outer index 0 is the only valid
	 * one; adding a group means adding another inner array here.
	 */
	public static String[][] tutStr = {
			{"胖僵尸死亡时可以自爆，毁伤你的炮塔",
					"你可以使用超级武器攻击他",
					"以避免他靠近你的防御塔阵地"},
			};
	public static String newStar = " 个新的星星！";
	public static String casual = "娱乐模式获得升级点数较少";
	/**
	 * The * is stored literally where a star count belongs; whoever displays this must replace it,
	 * or the asterisk shows as is.
	 */
	public static String starsLimit = "你必须获得 * 个星星来解锁更多的关卡，不丢命或者完成更高难度将获得更多评星。";
	public static String career = "生涯";
	public static String medal = "勋章";
	public static String cost = "费用";
	public static String modeTitle = "模式";
	public static String map = "关卡选择";
	public static String noravailablecurrent = "当前版本不可用，请等待版本升级";
	public static String selectLevelFirst = "请先点击彩色的圆点来选择一个关卡，然后开始游戏。";
	public static String limit = "数量超限";
	public static String ifyoulike = "如果你喜欢我们的游戏，请点击上方的★按钮，给我们一个5星评分！";
	public static String checkinreward = "每日登录奖励";
	public static String checkinnotavailable = "此部分奖励今天尚不可用（连续登录获将取更多奖励！）";
	public static String day = "天数";
	public static String cancel = "取消";
	public static String about = "关于信息";
	public static String[] aboutStr = { "美术 ：  Rowan, Kim", "","设计与编写：  Morgan","",
			"声音和音乐：  Jordan  游戏测试：  Maple Works", "", "", "-= MAPLE WORKS =-", "荣誉出品" };
	public static String destroy = "摧毁";
	public static String oneTowerAtLeast = "至少要选择一个炮塔。";
	public static String[] citiNames = { "华盛顿", "东京", "沙特阿拉伯", "广州", "缅甸", "林肯", "哈佛",
			"旧金山", "西马得雷山", "摩洛哥", "孟买", "蒙古", "奥尔巴尼", "图勒", "波士顿", "加拉加斯", "埃及",
			"柏林", "勘察加半岛", "纳塔尔", "亚特兰大", "基多", "索菲亚", "纽约", "马来西亚", "拉布拉多半岛",
			"意大利", "加拉加斯", "圣彼得堡", "西伯利亚高原", "北京", "科马", "马达加斯加岛", "洛杉矶",
			"哈萨克斯坦", "波特兰", "巴基斯坦", "孟加拉", "加拿大冰原", "墨西哥城", "泰国", "菲律宾", "印尼",
			"约克角城", "圣保罗", "索马里", "阿尔及利亚", "乌拉尔山", "撒哈拉", "亚马逊", "利比亚", "马塞约",
			"智利", "盐湖", "温哥华", "英国", "加纳", "格陵兰", "加蓬", "朝鲜半岛", "诺尔", "苏丹",
			"莫斯科", "高加索山", "金伯利高原", "海南岛", "撒哈拉 2", "新几内亚", "马德里", "新几内亚 2",
			"麦德林", "休斯敦", "北冰洋", "西安", "坦桑尼亚", "内蒙古", "安哥拉", "西藏", "喀麦隆", "尼泊尔",
			"芝加哥", "博伊西", "新德里", "伊朗", "悉尼", "堪培拉", "重庆", "库克", "南非", "纽曼",
			"西伯利亚高原 2", "纳米比亚", "澳大利亚大盆地", "莫桑比克", "布宜诺斯艾利斯", "巴罗", "艾森港",
			"阿拉斯加半岛", "亚马逊 2", "西藏 2" };
	/**
	 * Twenty-one ranks ordered from lowest to highest, so a valid rank index runs from 0 to 20.
	 */
	public static String[] ranks = { "上等兵", "代理下士", "下士", "中士", "士官", "枪炮士官", "三等士官长",
			"一等士官长", "枪炮士官长", "高级士官长", "军士长", "少尉", "中尉", "上尉", "少校", "中校", "上校",
			"准将", "少将", "中将", "上将" };
	public static String armory = "军械库";
	public static String finishGameSplitLine = "-----------------------------------------------------------------";
	public static String rank = "军衔：";
	public static String level = "等级：";
	public static String progress = "进度：";
	public static String info_type = "类型：";
	public static String info_rate = "评星：";
	public static String info_reward = "奖励：";
	public static String perstar = " 点（每颗星）";
	public static String wouldyouliketobuy1 = "是否解锁？";
	/**
	 * ## is a literal placeholder for the point amount, the same token used by rewardPts,
	 * rewardPts2 and getcheckinreward; nothing in this class fills it in.
	 */
	public static String wouldyouliketobuy2 = "解锁将花费 ## 升级点数。";
	public static String needMorePts = "需要更多的升级点数";
	public static String rewardPts = "奖励 ## 升级点数（已经获取）！";
	public static String rewardPts2 = "奖励 ## 升级点数！";
	public static String cantchangemode = "本关无法切换模式。";
	public static String battlemodedesc = "在战争模式下敌人将会攻击炮塔并造成伤害，打开战争模式会增加难度，但你将获得更多的升级点数以及经验值。";
	/**
	 * Four labels in the order upgrade, sell, overload, repair; callers reading by index depend on
	 * that order.
	 */
	public static String[] upmenu = { "炮塔升级按钮", "卖出按钮", "过载按钮", "维修按钮" };
	public static String cooldown = "冷却时间：";

	public static String stopvehicle = "造成眩晕，使僵尸无法移动";
	public static String unlimited = "无限";
	public static String enhanceSight = "提升打击范围";
	public static String level2 = "关卡";

	public static String getcheckinreward = "获得 ## 升级点数！";
	public static String score = "得分： ";
	public static String life = "生命： ";
	public static String type = "类型：";
	public static String damage = "攻击力：";
	public static String effect = "效果：";
	public static String speed = "频率：";
	public static String range = "范围：";
	public static String dot = "持续";
	public static String hp = "血量： ";
	public static String sum = "数量：";
	public static String fly = "飞行";
	/**
	 * Three difficulty names, easiest first; mode below likewise has three entries, so both take
	 * indexes 0 to 2.
	 */
	public static String[] dd = { "简单", "困难", "噩梦" };
	public static String[] mode = { "普通", "无尽", "战争模式" };
	public static String start = "开始";
	public static String upgradeunits = "单位升级";
	public static String ok = "确定";
	public static String no = "不";
	public static String yes = "是的";
	public static String wantocontinue = "需要从上次意外中断处继续游戏吗？";
	public static String[] mainMenuStrs = { "继续游戏", "开始游戏", "游戏帮助", "单位升级", "荣誉勋章", "更多游戏" };
	public static String[] optionStrs = { "图像：", "显示弹坑", "显示尾迹", "声音：", "开", "关", "可玩性：",
			"总是显示地图碰撞", "" };
	public static String points = "升级点数：";
	/**
	 * Both sound labels live in this one array, "on" at index 1 and "off" at index 6, so switching
	 * the label is a choice between those two indexes and leaves the other five positions
	 * untouched.
	 */
	public static String[] gameMenu = { "重新开始", "声音：开", "保存", "帮助", "回主菜单", "继续游戏", "声音：关" };
	public static String getMorePoint = "需要更多奖励点数！（在游戏中每获得1万分可以增加1点）";
	public static String option = "选项";
	public static String version = "版本：";
	/**
	 * Fifteen unit names. shopItemName0 and shopItemName hold two upgrade items per name in this
	 * same order.
	 */
	public static String[] shopNames = { "转轮机枪塔", "冰冻塔", "导弹塔", "火焰塔", "雷达", "加农炮", "防空炮",
			"磁暴线圈", "冲击波", "激光武器", "冲击波炸弹", "地毯式轰炸", "防御塔装甲", "资源升级", "奖励升级" };
	/**
	 * Nine amounts that pair by index with the nine entries of buyPointsPrice, so the two arrays
	 * must grow or shrink together.
	 */
	public static String[] buyPoints = { "3000 点", "10000 点", "18000 点",
			"40000 点", "64000 点", "140000 点", "250000 点", "540000 点",
			"FREE 点" };
	public static String[] buyPointsPrice = { "￥2", "￥6", "￥10", "￥20",
			"￥30", "￥60", "￥100", "￥200", "" };
	public static String buyUpgradePts = " 购买升级点数";
	public static String pts = " 点";
	public static String thsLevel = "当前等级：";
	public static String nextLevel = "下一等级：";
	public static String maxLevel = "达到最高等级";
	public static String help = "帮助";
	public static String back = "返回";
	public static String bottomLan = "_____________";
	/**
	 * Both loading labels use the same run of spaces before the colon, so the two lines align with
	 * each other.
	 */
	public static String loadingMode = "模式          ： ";
	public static String loadingDiff = "难度          ： ";
	public static String lose = "任务失败";
	public static String win = "任务成功";
	public static String confirm = "确认";
	public static String build = "建造数：";
	public static String waves = "防御波数：";
	public static String defeat = "摧毁单位：";
	public static String scores = "最终得分：";
	public static String skipTut = "跳过教学";
	/**
	 * Ten tutorial steps, paired one to one with the interface elements they describe (build drag,
	 * menu arrows, bomber, money, lives and so on).
	 */
	public static String[] tut = { "点击并拖拽图标到地图区域来建造一个炮塔",
			"点击右箭头可以隐藏菜单", "点击左键头可以开启菜单",
			"点击并拖拽轰炸机图标到地图区域来召唤三架轰炸机", "此处显示的金钱可以用来建造炮塔", "此处显示生命数",
			"截图按钮可以用来截取一张精彩的战斗图片并分享到互联网", "点击快进按钮可以让游戏加速运行",
			"点击继续/暂停按钮可以让游戏继续/暂停", "点击菜单按钮可以呼出游戏菜单" };
	public static String upgradePts = " 升级点数";
	public static String stars = "获得评星：";
	public static String exp = "经验：";
	public static String[] infofor9100 = {
			"确认",
			"I9100打开声音可能导致程序崩溃", "知道了" };
	public static String[] tip = {
			"提示：建造一个曲折的“迷宫”可以让炮塔发挥最大的效果。",
			"提示：简单模式是无法取得三星评价的。",
			"提示：战役中每获得10000积分就会获得1点奖励点数，并且可以获得军衔升级。",
			"提示：奖励点数可以用于升级炮塔，可以使你更容易的通过后期的关卡。",
			"提示：摧毁某些敌人会获得随机道具，点击即可拾取。",
			"提示：每场战役都会给你带来一定的经验值，直到你成为五星上将。",
			"提示：挑战更高的难度可以获得各式各样的勋章。",
			"提示：轰炸机在最初是很有用的武器，你可以通过升级来让它在以后的关卡中持续发挥作用。",
			"提示：手指按住屏幕的某个区域来控制激光的走向",
			"提示：炮塔在杀死一定数量的敌人后会获得军衔升级，升级后的炮塔攻击力将大大增强。" };
	/**
	 * Nine medal names and three tier tags. achieveName[i] equals medalName[i / 3] + " " +
	 * medalType[i % 3]; for example i = 17 gives medalName[5], 紫心勋章, plus " #金".
	 */
	public static String[] medalName = { "陆军功绩勋章", "资源节约勋章", "终身成就勋章", "盟军防御勋章",
			"机枪射手勋章", "紫心勋章", "英雄勋章", "轰炸机勋章", "固守勋章" };
	public static String[] medalType = { "#铜", "#银", "#金" };
	public static String[] achieveName = { "陆军功绩勋章 #铜", "陆军功绩勋章 #银",
			"陆军功绩勋章 #金", "资源节约勋章 #铜", "资源节约勋章 #银", "资源节约勋章 #金",
			"终身成就勋章 #铜", "终身成就勋章 #银", "终身成就勋章 #金", "盟军防御勋章 #铜",
			"盟军防御勋章 #银", "盟军防御勋章 #金", "机枪射手勋章 #铜", "机枪射手勋章 #银",
			"机枪射手勋章 #金", "紫心勋章 #铜", "紫心勋章 #银", "紫心勋章 #金", "英雄勋章 #铜",
			"英雄勋章 #银", "英雄勋章 #金", "轰炸机勋章 #铜", "轰炸机勋章 #银", "轰炸机勋章 #金",
			"固守勋章 #铜", "固守勋章 #银", "固守勋章 #金" };
	/**
	 * Twenty-seven descriptions aligned entry for entry with achieveName, three per medal from
	 * easiest to hardest threshold; for example index 17 is the gold one-life medal, "ten
	 * battles".
	 */
	public static String[] achieveDescript = { "授予任何指挥官使用少于15个单位的炮塔取得胜利。",
			"授予任何指挥官使用少于10个单位的炮塔取得胜利。", "授予任何指挥官使用少于5个单位的炮塔取得胜利。",
			"授予任何指挥官在一场战役中剩余金钱到达1000。", "授予任何指挥官在一场战役中剩余金钱到达5000。",
			"授予任何指挥官在一场战役中剩余金钱到达10000。", "授予任何指挥官完成所有剧情任务并且至少取得1星评价。",
			"授予任何指挥官完成所有剧情任务并且至少取得3星评价。",
			"授予任何指挥官完成所有剧情任务并且至少取得5星评价。", "授予任何指挥官完成30个关卡的防守。",
			"授予任何指挥官完成60个关卡的防守。", "授予任何指挥官完成90个关卡的防守。",
			"授予任何指挥官只使用机枪阵地获得一场战役的胜利。", "授予任何指挥官只使用机枪阵地获得五场战役的胜利。",
			"授予任何指挥官只使用机枪阵地获得十场战役的胜利。", "授予任何指挥官在仅剩一条命的情况下赢得一场战役。",
			"授予任何指挥官在仅剩一条命的情况下赢得五场战役。", "授予任何指挥官在仅剩一条命的情况下赢得十场战役。",
			"授予任何指挥官摧毁1000个敌军单位。", "授予任何指挥官摧毁10000个敌军单位。",
			"授予任何指挥官摧毁100000个敌军单位。", "授予任何指挥官使用轰炸机摧毁100个敌军单位。",
			"授予任何指挥官使用轰炸机摧毁500个敌军单位。", "授予任何指挥官使用轰炸机摧毁1000个敌军单位。",
			"授予任何指挥官在一场战役中坚持防守200波敌人的进攻。", "授予任何指挥官在一场战役中坚持防守400波敌人的进攻。",
			"授予任何指挥官在一场战役中坚持防守600波敌人的进攻。" };
	/**
	 * Thirty English upgrade labels aligned with the thirty Chinese ones in shopItemName. Item i
	 * belongs to shopNames[i / 2]; for example i = 19 gives shop entry 9, the laser, and its
	 * cooling time.
	 */
	public static String[] shopItemName0 = {"Gatling attack power",
			"Gatling combat radius", "Freezing effect(%)",
			"Frost tower combat radius", "Missile attack power",
			"Missile combat radius", "Flamethrower attack power",
			"Flamethrower flame radius", "Radar target tracking sum",
			"Radar's sight", "Cannon attack power", "Cannon combat radius",
			"Anti-aricraft guns attack power",
			"Anti-aricraft guns combat radius", "Tesla attack power",
			"Tesla combat radius", "EMP sum limit", "EMP combat radius",
			"Power of space-based laser", "Cooling time of space-based laser",
			"Power of EMP bomber", "Cooling time of EMP bomber",
			"Power of carpet-bombing", "Cooling time of carpet-bombing",
			"Armor enhance of turrets", "Turret auto-repair", "Extra lives",
			"Extra money", "More upgrade pts from enemy",
			"More money from enemy" };
	/**
	 * The Chinese labels drop the unit name, so text such as 火力强度 repeats and only the index tells
	 * which unit it upgrades. Entry 16 matches "EMP sum limit" in shopItemName0.
	 */
	public static String[] shopItemName = { "火力强度", "火力范围", "减速效果（%）",
			"火力范围", "火力强度", "火力范围", "火力强度", "火焰范围", "跟踪目标个数", "视野", "火力强度",
			"火力范围", "火力强度", "火力范围", "火力强度", "火力范围","建造限制（原始为5个）", "火力范围",
			"火力强度", "冷却时间", "火力强度", "冷却时间", "火力强度", "冷却时间", "炮塔血量提升",
			"炮塔自动维修", "额外生命", "额外金钱", "更多点数奖励", "更多金钱奖励" };

	/**
	 * Only writes to Lan and leaves this class's own fields untouched. Calling it again re-points
	 * Lan at the same objects, undoing any reassignment made in Lan since the last call.
	 */
	public static void init() {
		// Sets the language marker before the text fields, so Lan.TYPE reports Chinese even while
		// the assignments below are still in progress.
		Lan.TYPE = Lan.CN_ZH;
		Lan.score = score;
		Lan.life = life;
		Lan.type = type;
		Lan.damage = damage;
		Lan.effect = effect;
		Lan.speed = speed;
		Lan.range = range;
		Lan.dot = dot;
		Lan.hp = hp;
		Lan.sum = sum;
		Lan.fly = fly;
		Lan.dd = dd;
		Lan.tip = tip;
		Lan.medalName = medalName;
		Lan.medalType = medalType;
		Lan.achieveName = achieveName;
		Lan.achieveDescript = achieveDescript;
		Lan.shopItemName = shopItemName;
		Lan.getMorePoint = getMorePoint;
		// helpNames and helpInfos are declared below this method, but the class's static
		// initialisers finish before init() can run, so these references are already filled.
		Lan.helpNames = helpNames;
		Lan.helpInfos = helpInfos;
		Lan.version = version;
		Lan.buyPoints = buyPoints;
		Lan.buyPointsPrice = buyPointsPrice;
		Lan.tip = tip;
		Lan.mode = mode;
		Lan.buyUpgradePts = buyUpgradePts;
		Lan.pts = pts;
		Lan.thsLevel = thsLevel;
		Lan.nextLevel = nextLevel;
		Lan.maxLevel = maxLevel;
		Lan.help = help;
		Lan.back = back;
		Lan.bottomLan = bottomLan;
		Lan.loadingMode = loadingMode;
		Lan.loadingDiff = loadingDiff;
		Lan.lose = lose;
		Lan.win = win;
		Lan.confirm = confirm;
		Lan.build = build;
		Lan.waves = waves;
		Lan.defeat = defeat;
		Lan.scores = scores;
		Lan.skipTut = skipTut;
		Lan.tut = tut;
		Lan.upgradePts = upgradePts;
		Lan.stars = stars;
		Lan.exp = exp;
		Lan.start = start;
		Lan.upgradeunits = upgradeunits;
		Lan.ok = ok;
		Lan.no = no;
		Lan.yes = yes;
		Lan.wantocontinue = wantocontinue;
		Lan.mainMenuStrs = mainMenuStrs;
		Lan.option = option;
		Lan.optionStrs = optionStrs;
		Lan.infofor9100 = infofor9100;
		Lan.gameMenu = gameMenu;
		Lan.shopItemName0 = shopItemName0;
		Lan.points = points;
		Lan.checkinreward = checkinreward;
		Lan.checkinnotavailable = checkinnotavailable;
		Lan.day = day;
		Lan.cancel = cancel;
		Lan.about = about;
		Lan.aboutStr = aboutStr;
		Lan.destroy = destroy;
		Lan.oneTowerAtLeast = oneTowerAtLeast;
		Lan.citiNames = citiNames;
		Lan.ranks = ranks;
		Lan.armory = armory;
		Lan.finishGameSplitLine = finishGameSplitLine;
		Lan.rank = rank;
		Lan.level = level;
		Lan.progress = progress;
		Lan.info_type = info_type;
		Lan.info_rate = info_rate;
		Lan.info_reward = info_reward;
		Lan.perstar = perstar;
		Lan.wouldyouliketobuy1 = wouldyouliketobuy1;
		Lan.wouldyouliketobuy2 = wouldyouliketobuy2;
		Lan.needMorePts = needMorePts;
		Lan.rewardPts = rewardPts;
		Lan.rewardPts2 = rewardPts2;
		Lan.cantchangemode = cantchangemode;
		Lan.battlemodedesc = battlemodedesc;
		Lan.upmenu = upmenu;
		Lan.cooldown = cooldown;
		Lan.stopvehicle = stopvehicle;
		Lan.unlimited = unlimited;
		Lan.enhanceSight = enhanceSight;
		Lan.level2 = level2;
		Lan.getcheckinreward = getcheckinreward;
		Lan.ifyoulike = ifyoulike;
		Lan.limit = limit;
		Lan.selectLevelFirst = selectLevelFirst;
		Lan.noravailablecurrent = noravailablecurrent;
		Lan.map = map;
		Lan.shopNames = shopNames;
		Lan.modeTitle = modeTitle;
		Lan.cost = cost;
		Lan.career = career;
		Lan.medal = medal;
		Lan.starsLimit = starsLimit;
		Lan.casual = casual;
		Lan.newStar = newStar;
		Lan.tutStr = tutStr;
	}

	/**
	 * Thirteen entries. The first twelve match shopNames 0 to 11, and the last covers the upgrade
	 * menu; helpInfos gives one text per entry in the same order.
	 */
	public static String[] helpNames = { "转轮机枪塔", "冰冻塔", "导弹塔", "火焰塔", "雷达", "加农炮", "防空炮",
			"磁暴线圈", "冲击波", "激光武器", "冲击波炸弹", "地毯式轰炸", "升级菜单" };
	/**
	 * A + joins pieces into a single entry, and only commas separate entries, so this array holds
	 * thirteen texts aligned with helpNames.
	 */
	public static String[] helpInfos = {
			"转轮机枪塔是最基础的防御塔，它具有良好的性价比，射速极快，"
					+ "但射程一般，它是前期关卡的主力武器，升级以后也有不菲的攻击力。",
			"冰冻塔通过喷射冰冷的氮气来冻结成片的僵尸，对他们造成极大的减速，"
					+ "这使我们可以更容易的消灭他们。",
			"导弹塔是优秀的防御塔，它可以对低等级的空中部队造成毁灭性的打击，"
					+ "超大的视野范围使任何来犯敌人都无以遁形。",
			"火焰塔可以喷射炽热的火焰，对大片的敌人造成灼烧伤害，灼烧伤害会持"
					+ "续一段时间。如果在冰冻状态下灼烧则会减少伤害。",
			"雷达可以创建自己的小范围联系网络，将一部分炮塔的视野与之共享，从而"
					+ "提升他们的打击范围。",
			"加农炮是地面部队的噩梦，它具有大范围高杀伤力的特性，较低的攻击速度"
					+ "并不能成为它的弱点，因为往往它会一发解决问题。",
			"防空炮是最强大的对空武器，超高射速，多达八个炮筒齐射，密集如雨的弹幕"
					+ "会将空中变成一片炼狱火海。",
			"也许你认为它往往只出现在科幻作品中，但是的，我们早已经发明了它，我想没有什么可以躲过电流的轰击。",
			"冲击波炮塔本身没有杀伤力，但是它发射的强力冲击波可以使僵尸短时间内眩晕。",
			"从一开始便可以获得的大规模杀伤性武器，冷却时间为5分钟，从太空中射出的巨大激光可以灼烧沿途的一切。",
			"同电磁脉冲炮塔一样，电磁炸弹也没有攻击力，但是它产生的冲击波威力更大，所造成的停滞时间也更久。而且它的范围远远的超出的地图的边界。",
			"由B2轰炸机承载多达二十颗炸弹进行地毯式轰炸，每一颗重量级的炸弹都会造成巨大的破坏，特别是在升级满攻击力以后。它的总攻击力足以毁灭任何一波敌人。",
			"点击炮塔可以弹出升级菜单，出售按钮可以以半价卖出你不需要的炮塔（注意损伤也计算在内），过载按钮可以使你的炮塔发挥更大的威力，但它将对炮塔造成不可逆转的破坏，直至炮塔爆炸。" };
}
