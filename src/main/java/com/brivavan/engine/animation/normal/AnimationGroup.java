/*
 * get() normalises the path, returns the pooled group or parses the file, and counts the caller as
 * a user. Playerr.clear() calls release(), and the last release drops the group, so a later get()
 * parses the file again. Regions come from ImageRegion, so their textures stay cached there after
 * a group is dropped.
 */
package com.brivavan.engine.animation.normal;

import java.io.DataInputStream;
import java.util.HashMap;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.android.resource.ImageRegion;
import com.brivavan.engine.util.Tool;

/**
 * The data of one sprite file, loaded once per path and shared by every Playerr of that path
 * until the last one is cleared. The file is big-endian, read with DataInputStream:
 * <pre>
 * short pageSum;   pageSum x UTF page (a Region path relative to Global.rootSuffix, e.g. "sprite/hp_0.png")
 * short moduleSum; moduleSum x (short page, short x, short y, short w, short h): a rectangle of the page in its declared pixels
 * short frameSum;  frameSum x (short n; n x (short module, short x, short y): the module's top-left relative to the anchor;
 *                              short areaSum; areaSum x (short x, short y, short w, short h): collision areas relative to the anchor)
 * short actionSum; actionSum x (short n; n x (short frame, short ticks): a frame of the frame table and how many ticks it shows)
 * </pre>
 */
public class AnimationGroup {
	private static HashMap<String, AnimationGroup> pool = new HashMap<String, AnimationGroup>();
	/** The file's path, always ending in ".bin". */
	public String path;
	public Frame[] frames;
	public Action[] actions;
	private int users;

	public static AnimationGroup get(String path) {
		// Normalising first makes "hero" and "hero.bin" share one pool entry.
		if (!path.endsWith(".bin")) {
			path += ".bin";
		}
		AnimationGroup ag = pool.get(path);
		if (ag == null) {
			ag = new AnimationGroup(path);
			pool.put(path, ag);
		}
		ag.users++;
		return ag;
	}

	private AnimationGroup(String path) {
		this.path = path;
		try {
			DataInputStream in = Tool.getDataInputStream(path);
			String[] pages = new String[in.readShort()];
			for (int i = 0; i < pages.length; i++) {
				pages[i] = in.readUTF();
			}
			int n = in.readShort();
			TextureRegion[] regions = new TextureRegion[n];
			for (int i = 0; i < n; i++) {
				// Java evaluates arguments left to right, so page, x, y, w and h are read in file
				// order.
				regions[i] = ImageRegion.getRegion(pages[in.readShort()], in.readShort(), in.readShort(), in.readShort(), in.readShort());
			}
			frames = new Frame[in.readShort()];
			for (int i = 0; i < frames.length; i++) {
				Module[] ms = new Module[in.readShort()];
				for (int j = 0; j < ms.length; j++) {
					TextureRegion r = regions[in.readShort()];
					// The module takes its size from the region, which reports the declared size
					// rather than the texture's.
					ms[j] = new Module(r, in.readShort(), in.readShort(), r.getRegionWidth(), r.getRegionHeight());
				}
				CollisionArea[] as = new CollisionArea[in.readShort()];
				for (int j = 0; j < as.length; j++) {
					as[j] = new CollisionArea(in.readShort(), in.readShort(), in.readShort(), in.readShort());
				}
				frames[i] = new Frame(ms, as);
			}
			actions = new Action[in.readShort()];
			for (int i = 0; i < actions.length; i++) {
				Frame[] fs = new Frame[in.readShort()];
				int[] ticks = new int[fs.length];
				for (int j = 0; j < fs.length; j++) {
					// Actions hold references into the frame table, so a frame used by several
					// actions exists only once.
					fs[j] = frames[in.readShort()];
					ticks[j] = in.readShort();
				}
				actions[i] = new Action(fs, ticks);
			}
			in.close();
		} catch (Exception e) {
			// Any read or index error becomes an unchecked exception naming the file, and the
			// group never enters the pool.
			throw new RuntimeException("Cannot load sprite " + path, e);
		}
	}

	/** Called once by each Playerr's clear(); the last one drops the data from the pool. */
	void release() {
		// A group fetched n times needs n releases before it leaves the pool.
		if (--users <= 0) {
			pool.remove(path);
		}
	}
}
