/*
 * Gives every IMWDefenseHandler method a default body, so a platform class overrides only what it
 * supports. Most bodies are empty, the confirm, event and shop calls print their text to standard
 * output, and the queries return fixed answers. exitGame is the one method that acts, ending the
 * libGDX application.
 */
package com.brivavan.sogmw;

import com.badlogic.gdx.Gdx;

public class IMWDefenseHandlerAdapter implements IMWDefenseHandler {

	@Override
	public int getSystemLanguage() {
		return 0;
	}

	@Override
	public int getChannel() {
		return CHANNEL_GOOGLE;
	}

	@Override
	public void laterInit() {
	}

	@Override
	public void showPromoteDialog() {
	}

	@Override
	public void showConfirmDialog(String... str) {
		for(int i=0;i<str.length;i++){
			System.out.println(str[i]);
		}
	}

	@Override
	public String getModel() {
		return "GT-I9100";
	}

	@Override
	public void showDailyDialog() {
	}

	@Override
	public boolean dailyAvailable(int diff) {
		return true;
	}

	@Override
	public void buy(int kind) {
	}

	@Override
	public void shareGame() {
	}

	@Override
	public void showDetails() {
	}

	@Override
	public void notifyEvents(String... str) {
		for(int i=0;i<str.length;i++){
			System.out.println(str[i]);
		}
	}

	@Override
	public boolean enableComment() {
		return false;
	}

	@Override
	public void exitGame() {
		Gdx.app.exit();
	}

	@Override
	public String getVersionName() {
		return "1.0.0";
	}

	@Override
	public void showRewardView() {
	}

	@Override
	public void makeScreenShot(String path) {
	}

	@Override
	public void init() {
	}

	@Override
	public void setEnableAdRequest(boolean b) {
	}

	@Override
	public void showEnterShopDialog(String info) {
		System.out.println("enter shop "+info);
	}

	@Override
	public void showToast(String str) {
	}

	@Override
	public void showVendor() {
	}

	@Override
	public void submitScore(long score, int level) {
	}

	@Override
	public void enterTapJoyOffers() {
	}
}
