/*
 * A Role that adds nothing to Role and only passes its construction arguments on to it.
 */
package com.brivavan.sogmw;

import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;

/**
 * The invisible main hero: it never walks, so map events are checked against it every tick.
 */
public class Watcher extends Role {
	public Watcher(int id, Object data, Entity entity, PMap map) {
		super(id, data, entity, map);
	}
}
