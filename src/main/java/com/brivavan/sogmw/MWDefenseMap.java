/*
 * Draws the defense battlefield on top of the PMap ground: fading craters, a tile-grid overlay, a
 * placement footprint and a strike row. addDynamicObject puts craters in a list, logic ages them
 * each tick, and paintGround draws them. setLightLine and setBomberLine only store state, which
 * paintPlane reads when it draws the overlays. loadMap resets all of this and empties the crater
 * pool before the base class loads the next map.
 */
package com.brivavan.sogmw;

import com.brivavan.engine.Sys;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;

import java.util.Vector;

/**
 * The battlefield: craters on the ground, the tile grid while placing a tower (always with
 * Statics.showTile), the placement footprint and the row a strike will cross.
 */
public class MWDefenseMap extends PMap {
	/** Crater kinds for addDynamicObject; each is the image Sys.addPngRoot+"crater"+kind+".png". */
	public static final int v3crater = 0, bombcrater = 1, cannoncrater = 2;
	/**
	 * While true, paintGround shows the grid and the blocked tiles even when Statics.showTile is
	 * off.
	 */
	public boolean placing;
	/**
	 * A lightX or bomberY below zero means no footprint or no strike row; paintPlane tests each
	 * against >= 0.
	 */
	private int lightX = -1, lightY = -1, lightArea, lightColor, bomberY = -1;
	private Vector<DynamicBlock> craters = new Vector<DynamicBlock>();

	public MWDefenseMap(MapManager mm) {
		super(mm);
	}

	public void loadMap(String name, int heroTx, int heroTy, boolean keepRoles, boolean loadBg) {
		craters.clear();
		// The old map's craters are dropped and their pool emptied before the base load, so no
		// crater carries over.
		DynamicBlock.releasePool();
		placing = false;
		lightX = bomberY = -1;
		super.loadMap(name, heroTx, heroTy, keepRoles, loadBg);
	}

	/** A footprint of area x area tiles from (tileX, tileY) in argb; tileX -1 clears it. */
	public void setLightLine(int tileX, int tileY, int area, int argb) {
		lightX = tileX;
		lightY = tileY;
		lightArea = area;
		lightColor = argb;
	}

	/** Marks row tileY; -1 clears it. */
	public void setBomberLine(int tileX, int tileY) {
		bomberY = tileY;
	}

	/** Adds a crater at map pixel (x, y) that fades out, when Statics.showCrater is on. */
	public void addDynamicObject(int kind, int x, int y) {
		if (Statics.showCrater) {
			craters.add(DynamicBlock.newObject(Tool.getImage(Sys.addPngRoot + "crater" + kind + ".png"), x, y, 255));
		}
	}

	public void logic() {
		// Walks backward so that removeElementAt(i) only shifts elements already visited.
		for (int i = craters.size() - 1; i >= 0; i--) {
			DynamicBlock b = craters.elementAt(i);
			// life is counted down before the test, so a crater with life 1 is removed on its next
			// tick.
			if (--b.life <= 0) {
				b.setVisible(false);
				craters.removeElementAt(i);
			}
		}
	}

	protected void paintGround(Graphics g, float offx, float offy) {
		// Craters are painted after the base ground, so they lie over it.
		super.paintGround(g, offx, offy);
		for (int i = 0; i < craters.size(); i++) {
			craters.elementAt(i).paint(g, offx, offy);
		}
		if (placing || Statics.showTile) {
			// Tiles that take no tower are tinted, then the grid lines are drawn.
			g.setColor2D(0x66ff3030);
			// Every tile whose pass entry is not FREE gets the translucent red tint.
			for (int r = 0; r < rows; r++) {
				for (int c = 0; c < cols; c++) {
					if (pass[r][c] != FREE) {
						g.fillRect(offx + c * tileWH, offy + r * tileWH, tileWH, tileWH);
					}
				}
			}
			g.setColor2D(0x66000000);
			// There are cols + 1 lines, each one pixel wide, so 10 columns give 11 lines that also
			// close both outer edges.
			for (int c = 0; c <= cols; c++) {
				g.fillRect(offx + c * tileWH, offy, 1, mapRealHeight);
			}
			for (int r = 0; r <= rows; r++) {
				g.fillRect(offx, offy + r * tileWH, mapRealWidth, 1);
			}
			// Ends with the color set to 0x00ffffff, the same value paintPlane ends with.
			g.setColor2D(0x00ffffff);
		}
	}

	/** The overlays drawn above the roles: footprint and strike row. */
	public void paintPlane(Graphics g, float offx, float offy) {
		if (lightX >= 0) {
			g.setColor2D(lightColor);
			// The footprint is lightArea by lightArea tiles from its top-left tile; area 2 at (3,
			// 4) fills columns 3-4 and rows 4-5.
			g.fillRect(offx + lightX * tileWH, offy + lightY * tileWH, lightArea * tileWH, lightArea * tileWH);
		}
		if (bomberY >= 0) {
			g.setColor2D(0x66ff0000);
			// The strike row is one tile high and spans the whole map width.
			g.fillRect(offx, offy + bomberY * tileWH, mapRealWidth, tileWH);
		}
		g.setColor2D(0x00ffffff);
	}

	/** Fetches the background again after the GL context was lost. */
	public void notifyReloadBg() {
		// The background is reloaded only when a page was loaded before.
		if (bgPage != null) {
			loadBg();
		}
	}
}
