/*
 * Gives J2ME-like drawing calls over one libGDX SpriteBatch. A frame is drawn in passes: setCamera
 * picks the projection, and begin resets colour, blending, clip and translation and opens the
 * batch. The draw calls then add sprites and shapes to the batch, and end closes it and turns off
 * any scissor clip. Every draw shares the current colour and translation, and shapes are built
 * from quads of a 1x1 white texture so they batch together with images and text.
 */
package com.brivavan.j2me.lcdui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.brivavan.engine.Global;

/**
 * J2ME-style drawing on a SpriteBatch whose camera has y growing down. Shapes are drawn with a
 * 1x1 white texture in the same batch. Colours tint images, text and shapes; an ARGB colour with
 * alpha byte 0 is opaque. Angles of fillArc are J2ME's (degrees, 0 at 3 o'clock, counter-clockwise
 * on screen), from start to end; image rotation is clockwise on screen for positive degrees.
 */
public class Graphics {
	public static final int HCENTER = 1, VCENTER = 2, LEFT = 4, RIGHT = 8, TOP = 16, BOTTOM = 32;
	public SpriteBatch batch;
	private Texture white;
	private TextureRegion tmp = new TextureRegion();
	private Color color = new Color(1, 1, 1, 1);
	private Font font;
	private Camera camera;
	private float tx, ty;
	/**
	 * Stored so setFilter can switch to additive blending and back without losing the chosen
	 * blend.
	 */
	private int src = GL20.GL_SRC_ALPHA, dst = GL20.GL_ONE_MINUS_SRC_ALPHA;
	private boolean clipping;
	private float[] verts = new float[20];
	private Vector3 p0 = new Vector3(), p1 = new Vector3();

	public Graphics() {
		batch = new SpriteBatch();
		Pixmap p = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		p.setColor(Color.WHITE);
		p.fill();
		white = new Texture(p);
		p.dispose();
	}

	public static float anchorX(float x, float w, int anchor) {
		// HCENTER is tested before RIGHT, so a value with both is centred; HCENTER at x 100 with
		// width 40 gives 80.
		return (anchor & HCENTER) != 0 ? x - w / 2 : (anchor & RIGHT) != 0 ? x - w : x;
	}

	public static float anchorY(float y, float h, int anchor) {
		return (anchor & VCENTER) != 0 ? y - h / 2 : (anchor & BOTTOM) != 0 ? y - h : y;
	}

	/** The camera of the next pass (world or HUD). */
	public void setCamera(Camera c) {
		camera = c;
		batch.setProjectionMatrix(c.combined);
	}

	/** Starts a pass: white colour, normal blending, no clip, no translation. */
	public void begin() {
		tx = ty = 0;
		setColor(1, 1, 1, 1);
		setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		batch.begin();
	}

	public void end() {
		batch.end();
		if (clipping)
			Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
		clipping = false;
	}

	public void enableBlending() {
		batch.enableBlending();
	}

	public void setColor(float r, float g, float b, float a) {
		color.set(r, g, b, a);
		batch.setColor(color);
	}

	public void setColor2D(int argb) {
		// The unsigned shift takes the top byte, and 0 there is treated as opaque; 0x80FF0000
		// gives red at alpha 128/255.
		int a = argb >>> 24;
		setColor(((argb >> 16) & 255) / 255f, ((argb >> 8) & 255) / 255f, (argb & 255) / 255f, a == 0 ? 1 : a / 255f);
	}

	public Color getColor() {
		return color;
	}

	public void setBlendFunction(int src, int dst) {
		this.src = src;
		this.dst = dst;
		batch.setBlendFunction(src, dst);
	}

	/** true draws additively (a glow) until set back to false. */
	public void setFilter(boolean glow) {
		// GL_ONE as the destination factor adds the new pixels onto what is already drawn, which
		// gives the glow; false restores the stored destination factor.
		batch.setBlendFunction(src, glow ? GL20.GL_ONE : dst);
	}

	public void setFont(Font f) {
		font = f;
	}

	public Font getFont() {
		return font == null ? Global.fontFree : font;
	}

	public void translate(float dx, float dy) {
		tx += dx;
		ty += dy;
	}

	public void setClipF(float x, float y, float w, float h) {
		// Flushing first keeps the clip off sprites that were batched before it.
		batch.flush();
		// The box is projected through the camera to window pixels; min and abs keep the scissor
		// right whichever way the projection orders the corners.
		camera.project(p0.set(x + tx, y + ty, 0));
		camera.project(p1.set(x + tx + w, y + ty + h, 0));
		Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
		Gdx.gl.glScissor(Math.round(Math.min(p0.x, p1.x)), Math.round(Math.min(p0.y, p1.y)), Math.round(Math.abs(p1.x - p0.x)),
				Math.round(Math.abs(p1.y - p0.y)));
		clipping = true;
	}

	/** Clipping to the whole screen turns the clip off. */
	public void setClip(int x, int y, int w, int h) {
		// A full-screen clip with no translation is treated as no clip at all.
		if (x <= 0 && y <= 0 && x + w >= Global.scrWidth && y + h >= Global.scrHeight && tx == 0 && ty == 0) {
			batch.flush();
			Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
			clipping = false;
		} else
			setClipF(x, y, w, h);
	}

	public void fillRect(float x, float y, float w, float h) {
		batch.draw(white, x + tx, y + ty, w, h);
	}

	/** A convex polygon. */
	public void fillPolygon(float[] xs, float[] ys) {
		// Splits the polygon into a fan from the first vertex; each triangle is a quad whose last
		// corner repeats its third.
		for (int i = 1; i < xs.length - 1; i++)
			quad(xs[0], ys[0], xs[i], ys[i], xs[i + 1], ys[i + 1], xs[i + 1], ys[i + 1]);
	}

	/** The sector of the ellipse in the box from angle start to angle end. */
	public void fillArc(float x, float y, float w, float h, int start, int end) {
		float cx = x + w / 2, cy = y + h / 2, sweep = end - start;
		// Each slice covers at most 6 degrees, so a 90-degree sweep gives 15 slices.
		int steps = Math.max(1, (int) Math.ceil(Math.abs(sweep) / 6));
		for (int k = 0; k < steps; k++) {
			double a0 = Math.toRadians(start + sweep * k / steps), a1 = Math.toRadians(start + sweep * (k + 1) / steps);
			// y is subtracted because screen y grows down, which makes positive angles turn
			// counter-clockwise on screen; each slice is a triangle from the centre, with the
			// centre repeated as its fourth corner.
			quad(cx, cy, cx + (float) Math.cos(a0) * w / 2, cy - (float) Math.sin(a0) * h / 2, cx + (float) Math.cos(a1) * w / 2,
					cy - (float) Math.sin(a1) * h / 2, cx, cy);
		}
	}

	private void quad(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3) {
		float c = color.toFloatBits();
		float[] xy = { x0, y0, x1, y1, x2, y2, x3, y3 };
		for (int i = 0; i < 4; i++) {
			// Every vertex carries the translation, the packed current colour and the texture
			// coordinate 0.5, 0.5, which is the centre of the white texture.
			verts[i * 5] = xy[i * 2] + tx;
			verts[i * 5 + 1] = xy[i * 2 + 1] + ty;
			verts[i * 5 + 2] = c;
			verts[i * 5 + 3] = 0.5f;
			verts[i * 5 + 4] = 0.5f;
		}
		batch.draw(white, verts, 0, 20);
	}

	/**
	 * Returns a flipped copy in the shared tmp region so images show upright under the y-down
	 * camera; the caller's region is left untouched.
	 */
	private TextureRegion upright(TextureRegion r) {
		tmp.setRegion(r);
		tmp.flip(false, true);
		return tmp;
	}

	/** Draws r upright with its top-left corner at (x, y). */
	public void draw(TextureRegion r, float x, float y, float w, float h) {
		batch.draw(upright(r), x + tx, y + ty, w, h);
	}

	public void draw(TextureRegion r, float x, float y, float originX, float originY, float w, float h, float scaleX, float scaleY,
			float rotation) {
		batch.draw(upright(r), x + tx, y + ty, originX, originY, w, h, scaleX, scaleY, rotation);
	}

	public void drawImage(Image img, float x, float y, int anchor) {
		// With HCENTER | VCENTER at (100, 100), a 40 by 20 image gets its top-left corner at (80,
		// 90).
		draw(img.region, anchorX(x, img.width, anchor), anchorY(y, img.height, anchor), img.width, img.height);
	}

	public void drawString(String s, float x, float y, int anchor) {
		Font f = getFont();
		// The BitmapFont keeps its own colour, so the current colour is copied to it before each
		// string.
		f.getBitmapFont().setColor(color);
		// Anchoring uses the measured width and the line height, and the translation is added
		// afterwards.
		f.draw(batch, s, anchorX(x, f.stringWidth(s), anchor) + tx, anchorY(y, f.getHeight(), anchor) + ty);
	}
}
