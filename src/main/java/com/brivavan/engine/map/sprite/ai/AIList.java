/*
 * Makes the AI for a type; any type but 0 gets null, so that role's move runs no AI.
 */
package com.brivavan.engine.map.sprite.ai;

import com.brivavan.engine.map.sprite.Role;

public class AIList {
	/** Type 0, the ground walker, is the only one. */
	public static AI getAI(int type, Role owner) {
		return type == 0 ? new AI(owner) : null;
	}
}
