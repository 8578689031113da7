package com.brivavan.zombiewar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.brivavan.GdxTestSupport;
import com.brivavan.sogmw.MWDefenseMain;
import com.google.ads.AdView;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ZombieWarActivityTest {
	private ActivityController<ZombieWarActivity> controller;
	private ZombieWarActivity activity;

	@Before
	public void setUp() {
		GdxTestSupport.boot();
		controller = Robolectric.buildActivity(ZombieWarActivity.class).setup();
		activity = controller.get();
	}

	/** Builds the game as the GL thread does once the surface has its size, with the stand-in GL. */
	private MWDefenseMain game() {
		((AndroidGraphics) Gdx.graphics).onSurfaceChanged(mock(GL10.class), 800, 480);
		return MWDefenseMain.instance;
	}

	@Test
	public void startsWithTheGameView() {
		assertSame(activity, ZombieWarActivity.getInstance());
		FrameLayout frame = (FrameLayout) activity.findViewById(R.id.gameView);
		assertTrue(frame.getChildAt(0) instanceof GLSurfaceView);
		assertEquals(View.INVISIBLE, ((AdView) frame.getChildAt(1)).getVisibility());
		assertTrue(activity.cantPurchase);
		MWDefenseMain main = game();
		assertTrue(main.game != null);
	}
}
