/*
 * Route preview marker. It walks like a Role at speed 6 with depth 10001, one above the 10000 that
 * flying enemies use. move takes it off the map and sets cleared once it leaves its path. drawBody
 * borrows the map manager's shared arrowGo animation and rotates it to match the direction.
 */
package com.brivavan.sogmw.enemy;

import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.sogmw.MWDefenseMapManager;

/**
 * The arrow that runs a coming wave's route from its entrance to the target once, then takes
 * itself off the map and sets cleared.
 */
public class ArrowGo extends com.brivavan.engine.map.sprite.Role {
	public boolean cleared;

	public ArrowGo(Entity entity, PMap map) {
		super(entity, map);
		speed = 6;
		depth = 10001;
	}

	public void move(PMap map) {
		super.move(map);
		if (!inPath()) {
			cleared = true;
			setVisible(false);
			map.roleList.remove(this);
		}
	}

	public void drawBody(Graphics g, float offx, float offy) {
		MWDefenseMapManager mm = (MWDefenseMapManager) map.mm;
		if (mm.arrowGo != null) {
			mm.arrowGo.setRotate(direct == 0 ? 90 : direct == 1 ? 270 : direct == 2 ? 180 : 0);
			mm.arrowGo.paint(g, x + offx, y + offy);
			// Reset because the animation is shared; otherwise other users would draw it rotated.
			mm.arrowGo.setRotate(0);
		}
	}
}
