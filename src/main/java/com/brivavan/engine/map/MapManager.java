/*
 * Runs one map and the roles on it as a game subsystem. The constructor builds the map through
 * initMap, and init and initDefaultStart both make the heroes through the subclass's initHero.
 * Each tick, roleMove steps every role and then re-sorts the list, so paint draws the roles in
 * depth order. Weather, saving and loading are left empty here for subclasses to fill.
 */
package com.brivavan.engine.map;

import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.SubSys;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A subsystem that runs a map and its roles. The map is made by initMap in the constructor and
 * loaded with map.loadMap before the first logic tick.
 */
public abstract class MapManager extends SubSys {
	public PMap map;
	public Entity entity = new Entity();
	public Role[] heroes;
	public int heroSum = 1;

	public MapManager(SimpleGame game) {
		super(game);
		initMap();
	}

	protected void initMap() {
		map = new PMap(this);
	}

	/** Makes the heroes. The map and its roles are left as they are. */
	public void init() {
		initHero();
	}

	public void clear() {
		map.clear();
	}

	/** Makes heroes[heroSum] and sets Global.walkHero. */
	protected abstract void initHero();

	/** Puts the heroes back to a fresh start, before a map is loaded again. */
	public void initDefaultStart() {
		initHero();
	}

	public Role getMainHero() {
		// heroes is null until initHero has run, so this returns null before init.
		return heroes == null ? null : heroes[0];
	}

	/** Moves every role of the map one tick, then restores the depth order. */
	public void roleMove() {
		Role n;
		// The next role is read before move runs, so a role that takes itself out of the list
		// while moving does not end the walk early.
		for (Role r = map.roleList.start; r != null; r = n) {
			n = r.next;
			r.move(map);
		}
		// Moving changes y, which is part of the depth order; sorting once after all moves keeps
		// the drawing order right.
		map.roleList.sort();
	}

	protected void drawNormal(Graphics g, float offx, float offy) {
		map.paint(g, offx, offy, true);
	}

	/** Weather types are the subclass's: type, level and wind. */
	public void setEffect(int type, int level, int wind) {
	}

	public void drawWeatherEffect(Graphics g) {
	}

	public void save(DataBase dataBase) {
	}

	public void load(DataInputStream din) throws IOException {
	}
}
