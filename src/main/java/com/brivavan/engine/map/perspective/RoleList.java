/*
 * Keeps the roles of a map in a singly linked list through Role.next, sorted by before. add places
 * a role at its sorted spot, and sort restores the order after roles have moved, in one pass over
 * the list.
 */
package com.brivavan.engine.map.perspective;

import com.brivavan.engine.map.sprite.Role;

/**
 * The roles of a map as a list linked through Role.next, kept in depth order: lower depth first,
 * equal depth by y, so roles further down the map are drawn over the ones above them.
 */
public class RoleList {
	public Role start;

	private static boolean before(Role a, Role b) {
		return a.depth < b.depth || (a.depth == b.depth && a.y < b.y);
	}

	public void add(Role r) {
		// Removing first means a role added twice is not linked in twice, which would make a loop.
		remove(r);
		insert(r);
	}

	private void insert(Role r) {
		if (start == null || before(r, start)) {
			r.next = start;
			start = r;
			return;
		}
		Role p = start;
		// Walks past roles that are not after r, so a role equal to others goes after them, and
		// equal roles keep the order in which they were added.
		while (p.next != null && !before(r, p.next)) {
			p = p.next;
		}
		r.next = p.next;
		p.next = r;
	}

	/**
	 * The removed role keeps its next, so a loop that stands on it can go on.
	 */
	public void remove(Role r) {
		if (start == r) {
			start = r.next;
			return;
		}
		for (Role p = start; p != null; p = p.next) {
			if (p.next == r) {
				p.next = r.next;
				return;
			}
		}
	}

	/**
	 * Restores the order after roles moved; a list that is still in order takes one pass.
	 */
	public void sort() {
		Role r = start, tail = null;
		start = null;
		while (r != null) {
			Role n = r.next;
			// A role not before the current tail is appended in constant time; only roles that
			// moved up are inserted from the start. For equal depths and y values 10, 20, 15, the
			// first two are appended and 15 is inserted between them.
			if (tail != null && !before(r, tail)) {
				r.next = null;
				tail.next = r;
				tail = r;
			} else {
				insert(r);
				// An inserted role that landed at the end becomes the new tail.
				if (r.next == null) {
					tail = r;
				}
			}
			r = n;
		}
	}
}
