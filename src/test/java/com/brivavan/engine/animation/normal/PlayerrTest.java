/*
 * Checks the sprite player against real sprite files. The class setup boots the test backend and
 * registers the image regions once, so every test can build a Playerr from a name under
 * Sys.spriteRoot. The tests cover several behaviours: a name with or without ".bin" reaching the
 * same data and pool slot, how looped actions count ticks and stop, reformed collision areas being
 * shifted copies, frames drawn about their anchor, and HUD hit areas staying on an 800x480 screen.
 */
package com.brivavan.engine.animation.normal;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import org.junit.BeforeClass;
import org.junit.Test;

import com.brivavan.GdxTestSupport;
import com.brivavan.android.resource.ImageRegion;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.sogmw.Region;
import com.brivavan.sogmw.bullet.Animation;

public class PlayerrTest {
	@BeforeClass
	public static void boot() {
		// The backend must be up before any sprite loads; the root suffix and the region table are
		// static, so they are set once for every test.
		GdxTestSupport.boot();
		Global.setRootSuffix("sogmw/rpg/");
		ImageRegion.set(Region.paths, Region.widths, Region.heights);
	}

	@Test
	public void pathWithOrWithoutBinSharesDataAndPoolSlot() {
		Playerr a = new Playerr(Sys.spriteRoot + "Explo_cannon");
		Playerr b = new Playerr(Sys.spriteRoot + "Explo_cannon.bin");
		// The missing suffix is appended, so both players end up sharing one animation object.
		assertEquals(Sys.spriteRoot + "Explo_cannon.bin", a.ag.path);
		assertSame(a.ag, b.ag);
		// After the pool is emptied, a cleared Animation is handed back for the same name with
		// ".bin", even though the last two arguments differ (0,0 then 5,5).
		Animation.releasePool();
		Animation x = Animation.newObject(Sys.spriteRoot + "Explo_bullet", 0, false, 0, 0);
		x.clear();
		assertSame(x, Animation.newObject(Sys.spriteRoot + "Explo_bullet.bin", 0, false, 5, 5));
	}

	/**
	 * Sums the tick counts of the current action's frames, which is the number of playAction calls
	 * one pass takes; ticks {2, 3} give 5.
	 */
	private static int ticks(Playerr p) {
		int n = 0;
		for (int t : p.getAction(p.currActionId).ticks)
			n += t;
		return n;
	}

	@Test
	public void loopsCountWholeActionsAndEndOnTheLastFrame() {
		Playerr p = new Playerr(Sys.spriteRoot + "Explo_bullet");
		int n = ticks(p), last = p.getAction(0).frames.length - 1;
		// Two loops of action 0 take 2n calls: with n = 5, nine calls leave it running and the
		// tenth ends it.
		p.setAction(0, 2);
		for (int i = 0; i < 2 * n - 1; i++)
			p.playAction();
		assertFalse(p.isEnd());
		p.playAction();
		assertTrue(p.isEnd());
		// A call after the end keeps the player on the last frame instead of wrapping to frame 0.
		p.playAction();
		assertEquals(last, p.currentFrameID);
		assertSame(p.getAction(0).getFrame(last), p.getCurrFrame());
		// A loop count of -1 never ends; 3n calls are three whole passes, so the player is back on
		// frame 0.
		p.playAction(0, -1);
		for (int i = 0; i < 3 * n; i++)
			p.playAction();
		assertFalse(p.isEnd());
		assertEquals(0, p.currentFrameID);
	}

	@Test
	public void reformedAreasAreShiftedCopiesOfAnInclusiveRange() {
		Frame f = new Playerr(Sys.spriteRoot + "UI_Turret").getFrame(0);
		// The range 12..13 is inclusive, giving two areas, each moved by (400, 240).
		CollisionArea[] r = f.getReformedCollisionAreas(12, 13, 400, 240);
		assertEquals(2, r.length);
		for (int i = 0; i < 2; i++) {
			assertEquals(f.getCollisionArea(12 + i).x + 400, r[i].x, 0);
			assertEquals(f.getCollisionArea(12 + i).y + 240, r[i].y, 0);
		}
		float x = f.getCollisionArea(12).x;
		// Writing to the returned area leaves the frame's own area unchanged, so the result holds
		// copies.
		r[0].x = -999;
		assertEquals(x, f.getCollisionAreas()[12].x, 0);
		// The top-left corner counts as inside, while a point on the right edge does not.
		assertTrue(r[1].contains(r[1].x, r[1].y));
		assertFalse(r[1].contains(r[1].right(), r[1].centerY()));
	}

	@Test
	public void framesScaleAndTurnAboutTheAnchor() {
		Graphics g = mock(Graphics.class);
		Frame f = new Playerr(Sys.spriteRoot + "HP").getFrame(2);
		// Drawn at (100, 50) with rotation 30 and scales 0.5 and 1; the verified origin (-m.x,
		// -m.y) puts the pivot on the frame's anchor rather than on the module's corner.
		f.paintFrame(g, 100, 50, 30, true, 0.5f, 1);
		Module m = f.modules[0];
		verify(g).draw(m.textureRegion, 100 + m.x, 50 + m.y, -m.x, -m.y, m.width, m.height, 0.5f, 1f, 30f);
		assertEquals(25, m.textureRegion.getRegionWidth());
	}

	/** The HUD layouts the game hit-tests must lie on the 800x480 screen. */
	@Test
	public void hudAreasFitTheScreen() {
		// Parallel arrays: sprite name, frame index, and the number of areas that frame must have;
		// UI_Turret appears three times for three of its frames.
		String[] names = { "UI_Turret", "UI_Turret", "UI_Turret", "UI_Menu", "UI_MedalInfo", "UI_Vic", "UI_Tutorial", "UI_Loading" };
		int[] frames = { 0, 28, 37, 0, 0, 0, 5, 2 }, sums = { 17, 14, 3, 6, 6, 7, 3, 3 };
		for (int i = 0; i < names.length; i++) {
			// The two-argument overload takes every area of the frame, placed about (400, 240),
			// the centre of the 800x480 screen.
			CollisionArea[] r = new Playerr(Sys.spriteRoot + names[i]).getFrame(frames[i]).getReformedCollisionAreas(400, 240);
			assertEquals(names[i], sums[i], r.length);
			for (CollisionArea a : r)
				assertTrue(names[i] + " " + frames[i], a.x >= 0 && a.y >= 0 && a.right() <= 800 && a.bottom() <= 480);
		}
	}
}
