package com.brivavan.sogmw;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.brivavan.engine.Sys;
import com.brivavan.sogmw.lan.Lan;

public class MWDefenseMainLanguageTest {
	private static void start(final int systemLanguage) {
		new MWDefenseMain(new IMWDefenseHandlerAdapter() {
			public int getSystemLanguage() {
				return systemLanguage;
			}
		});
	}

	@Test
	public void choosesSystemLanguageOrFallsBackToEnglish() {
		start(1);
		assertEquals(1, Sys.lan);
		assertEquals(Lan.CN_ZH, Lan.TYPE);
		start(2);
		assertEquals(2, Sys.lan);
		assertEquals("取消", Lan.cancel);
		start(7);
		assertEquals(0, Sys.lan);
		assertEquals(Lan.EN, Lan.TYPE);
		assertEquals("Cancel", Lan.cancel);
		assertEquals("sogmw/rpg/sound/", Sys.soundRoot);
	}
}
