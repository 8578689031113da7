/*
 * Declares what the game asks of its host platform: purchases, sharing, dialogs, toasts, ads,
 * screenshots, score submission, language and version queries, plus channel and mode constants.
 * IMWDefenseHandlerAdapter gives default bodies and MWDefenseDesktop overrides some of them.
 */
package com.brivavan.sogmw;

public interface IMWDefenseHandler {
	public static final int CHANNEL_GOOGLE = 0,CHANNEL_AMAZON = 1;
	public static final int MODE_ADD = 0,MODE_SET = 1;
	public String getModel();
	public int getChannel();
	public void showVendor();
	public void buy(int kind);
	public void shareGame();
	public void showDetails();
	public void exitGame();
	public void showRewardView();
	public void makeScreenShot(String path);
	public void setEnableAdRequest(boolean b);
	public void showPromoteDialog();
	public void laterInit();
	public int getSystemLanguage();
	public void init();
	void showToast(String str);
	void showDailyDialog();
	boolean dailyAvailable(int diff);
	void showEnterShopDialog(String info);
	String getVersionName();
	boolean enableComment();
	void showConfirmDialog(String ...str);
	void notifyEvents(String ...str);
	void submitScore(long score, int level);
	void enterTapJoyOffers();
}
