/*
 * Holds one event read from a map file and fires it on its first check only. Because loadMap
 * builds fresh Event objects, each new load of a map fires its events again.
 */
package com.brivavan.engine.map.event;

import com.brivavan.engine.map.MapManager;

/**
 * A map event read from the map file. It happens once per map load.
 */
public class Event {
	/** Weather: args are type, level and wind, passed to MapManager.setEffect. */
	public static final int WEATHER = 0;
	public int type;
	public int[] args;
	public boolean done;

	public Event(int type, int[] args) {
		this.type = type;
		this.args = args;
	}

	/**
	 * Returns true when the event happened on this call.
	 */
	public boolean checkEvent(MapManager mm) {
		if (done) {
			return false;
		}
		done = true;
		if (type == WEATHER) {
			// A weather event needs at least three args.
			mm.setEffect(args[0], args[1], args[2]);
		}
		return true;
	}
}
