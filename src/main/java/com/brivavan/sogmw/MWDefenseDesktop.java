/*
 * Runs the game in an 800x480 LWJGL window, handing this handler to MWDefenseMain. On desktop a
 * purchase just adds 1000000 to the cover's point, and score submission builds its entry from the
 * live game state.
 */
package com.brivavan.sogmw;

import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl.LwjglFrame;

public class MWDefenseDesktop extends IMWDefenseHandlerAdapter {
	public static void main(String[] argv) {
		LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		cfg.title = "Zombie War";
		cfg.width = 800;
		cfg.height = 480;

		MWDefenseDesktop app = new MWDefenseDesktop();
		new LwjglFrame(new MWDefenseMain(app), cfg);
	}
	@Override
	public void setEnableAdRequest(boolean b) {
	}
	@Override
	public void init() {
	}
	@Override
	public void buy(int kind) {
		super.buy(kind);
		MWDefenseCover.instance.point.addValue(1000000);
	}
	@Override
	public void showToast(String str) {
		System.out.println(str);
	}
	@Override
	public void showVendor() {
	}
	@Override
	public void submitScore(long score, int id) {
		MWDefenseMain main = MWDefenseMain.instance;
		int level = main.game.mm.level;
		int diff = main.game.mm.diff;
		int round = main.game.mm.handler.wave+1;
		long gameScore = main.game.mm.score;
		main.game.cover.putScore("Player", gameScore, diff, round, level);
	}

}
