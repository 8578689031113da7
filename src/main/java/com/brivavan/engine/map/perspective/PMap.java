/*
 * Holds one tile map: loadMap reads the pass grid, the events and the background page from a map
 * file and sets the pixel size. findPath searches the pass grid for walkers, and paint draws the
 * background and then the roles of roleList. Tiles are tileWH pixels square, and tile (tx, ty) is
 * pass[ty][tx]. Roles enter through addRole, which keeps roleList in depth order, and clear
 * empties roles and events but keeps the grid and the background.
 */
package com.brivavan.engine.map.perspective;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.android.resource.ImageRegion;
import com.brivavan.engine.Global;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.event.Event;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.util.Vector;

/**
 * A tile map: the background image, the pass grid and the roles on it.
 */
public class PMap {
	public static int tileWH = 30;
	/** Pass types of pass[row][col]. */
	public static final byte FREE = 0, TOWER = 1, OBSTACLE = 2, ROAD = 3;
	public byte[][] pass;
	public int cols, rows, mapRealWidth, mapRealHeight;
	public RoleList roleList = new RoleList();
	public Vector evtList = new Vector();
	public float viewX, viewY;
	public int viewW, viewH;
	public MapManager mm;
	public String bgPage;
	public TextureRegion bg;

	public PMap(MapManager mm) {
		this.mm = mm;
	}

	/**
	 * Reads Global.rootSuffix + "map/" + name + ".map", written with DataOutputStream: UTF
	 * background page (a Region path such as "img/map00.png"), int cols, int rows, rows*cols pass
	 * bytes row by row, int event count, then per event a byte type, a byte argument count and that
	 * many ints. heroTx/heroTy are unused: this game's hero never walks. keepRoles false empties
	 * the role list; loadBg fetches the background texture.
	 */
	public void loadMap(String name, int heroTx, int heroTy, boolean keepRoles, boolean loadBg) {
		try {
			DataInputStream din = Tool.getDataInputStream(Global.rootSuffix + "map/" + name + ".map");
			bgPage = din.readUTF();
			cols = din.readInt();
			rows = din.readInt();
			pass = new byte[rows][cols];
			for (int r = 0; r < rows; r++) {
				// readFully fills the whole row or throws, so a short file fails here rather than
				// leaving zero bytes that would read as FREE.
				din.readFully(pass[r]);
			}
			evtList.removeAllElements();
			for (int n = din.readInt(); n > 0; n--) {
				int type = din.readByte();
				int[] args = new int[din.readByte()];
				for (int i = 0; i < args.length; i++) {
					args[i] = din.readInt();
				}
				evtList.addElement(new Event(type, args));
			}
			din.close();
		} catch (Exception e) {
			// Any read failure is printed and the rest of the load is skipped: the sizes, the role
			// reset, the weather reset and the background.
			e.printStackTrace();
			return;
		}
		// For example, 20 columns give a map 600 pixels wide.
		mapRealWidth = cols * tileWH;
		mapRealHeight = rows * tileWH;
		if (!keepRoles) {
			roleList.start = null;
		}
		if (mm != null) {
			// Every load starts with weather 0, 0, 0; the weather events of the new map set it
			// again when they are checked.
			mm.setEffect(0, 0, 0);
		}
		if (loadBg) {
			loadBg();
		}
	}

	protected void loadBg() {
		bg = ImageRegion.getRegion(bgPage, 0, 0, mapRealWidth, mapRealHeight);
	}

	public boolean isPassType(int tx, int ty, int type) {
		// Off-grid tiles match no type, so callers need no bounds check of their own.
		return tx >= 0 && ty >= 0 && tx < cols && ty < rows && pass[ty][tx] == type;
	}

	/** Free ground and road can be walked on. */
	public boolean canWalk(int tx, int ty) {
		return isPassType(tx, ty, FREE) || isPassType(tx, ty, ROAD);
	}

	/**
	 * Breadth-first search over walkable tiles, four neighbours. The start tile may be blocked
	 * (the walker stands on it). Returns flat tile x,y pairs from start to goal, or null. Tiles of
	 * odd x+y try the neighbours in reverse order, so a shortest way over open ground turns as it
	 * goes, crossing the field instead of running along its edge and then straight.
	 */
	public int[] findPath(int fromTx, int fromTy, int toTx, int toTy) {
		if (fromTx < 0 || fromTy < 0 || fromTx >= cols || fromTy >= rows || !canWalk(toTx, toTy)) {
			return null;
		}
		// prev holds, per tile index (y * cols + x), the tile it was reached from, or -1 while
		// unvisited; the start is its own prev, which is how the backtrack below knows where to
		// stop.
		int[] prev = new int[cols * rows];
		java.util.Arrays.fill(prev, -1);
		// Each tile is queued at most once, so cols * rows slots are enough.
		int[] queue = new int[cols * rows];
		int goal = toTy * cols + toTx, head = 0, tail = 0;
		queue[tail++] = fromTy * cols + fromTx;
		prev[queue[0]] = queue[0];
		while (head < tail && prev[goal] < 0) {
			int c = queue[head++], cx = c % cols, cy = c / cols;
			for (int i = 0; i < 4; i++) {
				// d is 0 down, 1 up, 2 left, 3 right, the same numbering as the Role directions.
				int d = (cx + cy) % 2 == 0 ? i : 3 - i;
				int nx = cx + (d == 2 ? -1 : d == 3 ? 1 : 0), ny = cy + (d == 0 ? 1 : d == 1 ? -1 : 0);
				if (canWalk(nx, ny) && prev[ny * cols + nx] < 0) {
					prev[ny * cols + nx] = c;
					queue[tail++] = ny * cols + nx;
				}
			}
		}
		if (prev[goal] < 0) {
			return null;
		}
		int n = 1;
		// Counts the tiles from goal back to start; a goal equal to the start gives n = 1 and a
		// path of one pair.
		for (int c = goal; prev[c] != c; c = prev[c]) {
			n++;
		}
		int[] path = new int[n * 2];
		// Fills from the end so the path reads start first; for example, from (0,0) to (2,0) on
		// open ground the result is 0,0, 1,0, 2,0.
		for (int c = goal; n > 0; c = prev[c]) {
			n--;
			path[n * 2] = c % cols;
			path[n * 2 + 1] = c / cols;
		}
		return path;
	}

	public void addRole(Role role) {
		roleList.add(role);
	}

	/** This game's maps have no jump points. */
	public void checkJump(float x, float y) {
	}

	public void logic() {
	}

	public void setViewport(int x, int y, int w, int h) {
		viewX = x;
		viewY = y;
		viewW = w;
		viewH = h;
	}

	/** When set, the camera keeps inside the viewport and zooms out no further than it fills the screen. */
	public void setForceMinRect(boolean force) {
		if (force) {
			StageApplicationAdapter.instance.setWorldBounds(viewX, viewY, viewW, viewH);
		} else {
			StageApplicationAdapter.instance.worldW = 0;
		}
	}

	/** The background, then the roles in depth order when paintRoles is set. */
	public void paint(Graphics g, float offx, float offy, boolean paintRoles) {
		paintGround(g, offx, offy);
		if (paintRoles) {
			// The list is in depth order, so later roles are painted over earlier ones.
			for (Role r = roleList.start; r != null; r = r.next) {
				r.paint(g, offx, offy);
			}
		}
	}

	protected void paintGround(Graphics g, float offx, float offy) {
		if (bg != null) {
			// bg is null until a load with loadBg set, so the ground is skipped before that.
			g.draw(bg, offx, offy, mapRealWidth, mapRealHeight);
		}
	}

	public void clear() {
		roleList.start = null;
		evtList.removeAllElements();
	}
}
