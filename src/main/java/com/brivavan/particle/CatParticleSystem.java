/*
 * Runs a fixed pool of particles held in parallel arrays. onUpdate moves the particles and reuses
 * free slots, paint draws the living ones, and isAlive tells the owner when the system can be
 * dropped. A slot is free when its age has reached life, so no list of particles is kept.
 */
package com.brivavan.particle;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.android.resource.ImageRegion;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * A small particle emitter in world pixels. Each onUpdate() (one logic tick) it moves the living
 * particles, starts rate new ones at (x, y) while emitting, heading angle +- spread/2 degrees
 * (0 = right, 90 = down) at speed pixels a tick, and ends those older than life ticks. A particle
 * grows from size to endSize and fades out. The image is the whole Region page given, e.g.
 * "sprite/particle_fire.png" or "sprite/smokeParticle.png"; additive draws it as a glow.
 */
public class CatParticleSystem {
	public float x, y, angle = -90, spread = 30, speed = 2, size, endSize, rate = 1;
	public int life;
	public boolean emitting = true, additive;
	private String page;
	private TextureRegion region;
	private float[] px, py, vx, vy;
	private int[] age;
	private float pending;

	public CatParticleSystem(String page, int max, int life, float size) {
		this.page = page;
		this.life = life;
		this.size = size;
		this.endSize = size;
		px = new float[max];
		py = new float[max];
		vx = new float[max];
		vy = new float[max];
		age = new int[max];
		// Every slot starts with age equal to life, so all slots are free and nothing is drawn
		// until the first emission.
		for (int i = 0; i < max; i++)
			age[i] = life;
	}

	public void onUpdate() {
		for (int i = 0; i < age.length; i++)
			if (age[i] < life) {
				age[i]++;
				px[i] += vx[i];
				py[i] += vy[i];
			}
		// Fractional rates build up over ticks: with rate 0.25, one particle starts every fourth
		// tick. Turning emission off drops any remainder.
		pending = emitting ? pending + rate : 0;
		// When every slot is busy, pending is carried to the next tick and keeps growing, so a
		// full pool delays new particles rather than dropping them.
		for (int i = 0; i < age.length && pending >= 1; i++)
			if (age[i] >= life) {
				pending--;
				double a = Math.toRadians(angle + (Tool.getRandomFloat() - 0.5f) * spread);
				age[i] = 0;
				px[i] = x;
				py[i] = y;
				vx[i] = (float) Math.cos(a) * speed;
				vy[i] = (float) Math.sin(a) * speed;
			}
	}

	/** true while emitting or while a particle still lives. */
	public boolean isAlive() {
		for (int i = 0; i < age.length; i++)
			if (age[i] < life)
				return true;
		return emitting;
	}

	public void paint(Graphics g, float offx, float offy) {
		// The region is looked up on the first paint, not in the constructor.
		if (region == null)
			region = ImageRegion.getImage(page).region;
		g.setFilter(additive);
		for (int i = 0; i < age.length; i++)
			if (age[i] < life) {
				// t runs from 0 at birth toward 1 at death. With size 8, endSize 24 and life 20, a
				// particle of age 10 is drawn 16 px wide, centred on its position, at alpha 0.5.
				float t = age[i] / (float) life, s = size + (endSize - size) * t;
				g.setColor(1, 1, 1, 1 - t);
				g.draw(region, px[i] + offx - s / 2, py[i] + offy - s / 2, s, s);
			}
		// Restores white and normal blending so later draws are not tinted or glowing.
		g.setColor(1, 1, 1, 1);
		g.setFilter(false);
	}
}
