/*
 * Checks engine pieces under headless libGDX: text wrapping by measured width, J2ME-style image
 * anchors turned into SpriteBatch coordinates, and sound lookup with its replay and count limits.
 * boot runs once per class, so every test has Gdx and the root suffix set.
 */
package com.brivavan.engine;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.*;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.GdxTestSupport;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Font;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;

public class EngineTest {
	@BeforeClass
	public static void boot() {
		GdxTestSupport.boot();
		Global.setRootSuffix("sogmw/rpg/");
	}

	@Test
	public void wrapsByWidth() {
		Font f = new Font(16);
		String text = "Build towers along the road to stop every zombie";
		// The limit is the measured width of the first three words, so the first line must be
		// exactly those words.
		float width = f.stringWidth("Build towers along");
		String[] words = Tool.cutToken(f, text, width, " ");
		// Joining again with single spaces shows that no word was lost or changed.
		assertEquals(text, String.join(" ", words));
		assertTrue(words.length > 2);
		for (String l : words)
			assertTrue(l, f.stringWidth(l) <= width);
		assertEquals("Build towers along", words[0]);
		// a word longer than the width is cut by characters
		assertTrue(Tool.cutToken(f, "Supercalifragilistic", f.stringWidth("Super"), " ").length > 1);

		String cn = "在游戏中每获得1万分可以增加1点";
		// One pixel of slack beyond four characters lets the fourth fit but not a fifth.
		String[] chars = Tool.cutString(f, cn, f.stringWidth("在游戏中") + 1);
		assertEquals(cn, String.join("", chars));
		assertEquals("在游戏中", chars[0]);
		// a tighter split width fits more on a line
		f.setSplitWidth(-3);
		// This runs last because the font keeps the changed split width.
		assertTrue(Tool.cutString(f, cn, f.stringWidth("在游戏中") + 1)[0].length() >= 4);
	}

	@Test
	public void imagesAnchorAtJ2mePoints() {
		Graphics g = new Graphics();
		// The batch is a mock, so the test checks the coordinates passed to draw rather than
		// pixels.
		g.batch = mock(SpriteBatch.class);
		// The 4x4 texture is drawn at the Image's 40x20 size, so the sizes passed to draw come
		// from the Image.
		Image img = new Image(new TextureRegion(new Texture(new Pixmap(4, 4, Pixmap.Format.RGBA8888))), 40, 20);
		g.drawImage(img, 100, 100, 0);
		g.drawImage(img, 100, 100, Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(img, 100, 100, Graphics.RIGHT | Graphics.BOTTOM);
		g.translate(5, -5);
		g.drawImage(img, 100, 100, Graphics.LEFT | Graphics.TOP);
		verify(g.batch).draw(any(TextureRegion.class), eq(100f), eq(100f), eq(40f), eq(20f));
		// Centred anchors subtract half the size, 100 - 20 = 80 and 100 - 10 = 90; right and
		// bottom subtract all of it, giving 60 and 80.
		verify(g.batch).draw(any(TextureRegion.class), eq(80f), eq(90f), eq(40f), eq(20f));
		verify(g.batch).draw(any(TextureRegion.class), eq(60f), eq(80f), eq(40f), eq(20f));
		// translate(5, -5) shifts the next point to 105, 95.
		verify(g.batch).draw(any(TextureRegion.class), eq(105f), eq(95f), eq(40f), eq(20f));
	}

	@Test
	public void soundsAreFoundByPathFileNameOrBareName() {
		Audio saved = Gdx.audio;
		Gdx.audio = mock(Audio.class);
		Sound btn = mock(Sound.class), upgrade = mock(Sound.class), fail = mock(Sound.class);
		// newSound returns the mocks in registration order, so btn, upgrade and fail match the
		// three paths given to init.
		when(Gdx.audio.newSound(any())).thenReturn(btn, upgrade, fail);
		try {
			SoundPlayer.init(new String[] { Sys.soundRoot + "btn.ogg", Sys.soundRoot + "upgrade1.ogg", Sys.soundRoot + "mission_fail.ogg" });
			SoundPlayer.play(Sys.soundRoot + "btn.ogg");
			SoundPlayer.play("upgrade1.ogg");
			SoundPlayer.play("mission_fail");
			// An unknown name plays nothing, so each verify below still sees a single play.
			SoundPlayer.play("missing");
			verify(btn).play(anyFloat());
			verify(upgrade).play(anyFloat());
			verify(fail).play(anyFloat());
			// within the minimum gap a sound does not start again
			SoundPlayer.play("btn");
			verify(btn, times(1)).play(anyFloat());
			SoundPlayer.play("btn", true, true);
			// The three-argument call started btn again despite the gap, raising its count to two.
			verify(btn, times(2)).play(anyFloat());
			// copies of one sound and sounds in all are limited while they play
			SoundPlayer.minDivide[1] = 0;
			// Index 1 matches upgrade1, the second sound given to init, so with a gap of 0 this
			// call plays at once.
			SoundPlayer.play("upgrade1");
			SoundPlayer.setMultiSum(1, 5);
			SoundPlayer.setMaxSndSum(3);
			SoundPlayer.play("upgrade1");
			SoundPlayer.play("upgrade1");
			// Two plays in all, the first one and the one just after the gap was cleared; the last
			// two calls, made under the new limits, start nothing.
			verify(upgrade, times(2)).play(anyFloat());
		} finally {
			// Setting up again with no sounds and restoring Gdx.audio keeps these mocks out of
			// later tests.
			SoundPlayer.init(new String[0]);
			Gdx.audio = saved;
		}
	}
}
