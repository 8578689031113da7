/*
 * Saves the current back buffer as a PNG at an absolute path and returns that path as a File.
 */
package com.brivavan.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.ScreenUtils;

import java.io.File;

public class AndroidTools {
	/** Writes the current frame to path as a PNG; runs on the GL thread. */
	public static File makeCapture(String path) {
		int w = Gdx.graphics.getBackBufferWidth(), h = Gdx.graphics.getBackBufferHeight();
		// Passing true flips the rows so the top of the screen comes first, as PNG stores it.
		byte[] pixels = ScreenUtils.getFrameBufferPixels(0, 0, w, h, true);
		Pixmap pixmap = new Pixmap(w, h, Pixmap.Format.RGBA8888);
		BufferUtils.copy(pixels, 0, pixmap.getPixels(), pixels.length);
		File file = new File(path);
		PixmapIO.writePNG(Gdx.files.absolute(path), pixmap);
		// The Pixmap holds native memory, so it is disposed of as soon as it is written.
		pixmap.dispose();
		return file;
	}
}
