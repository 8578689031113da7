/*
 * Loads level definitions from Level.bin into Level.datas: a table of type codes, then one
 * fixed-layout record per level. Spawn and goal points come from the first and last points of each
 * route in Paths.paths instead of from the file.
 */
package com.brivavan.sogmw.def;

import com.brivavan.engine.Sys;
import com.brivavan.engine.util.Tool;
import com.brivavan.sogmw.Statics;

import java.io.DataInputStream;

public class Level {
	public static LevelBean[] datas;
	public static int[] types;
	public static final int	BYTE	= 0;
	public static final int	SHORT	= 1;
	public static final int	INT		= 2;
	public static final int	STRING	= 3;

	public static class LevelBean {
		public String	name;
		public String	descript;
		public int		money;
		public int		waves;
		public String	mapName;
		public int flyType;
		public int		lives;
		public int[]	bornX;
		public int[]	bornY;

		public int[]	targetX;
		public int[]	targetY;

	}

	public static void load() {
		String path = Sys.defRoot + "Level.bin";
		try (DataInputStream din = Tool.getDataInputStream(path)) {
			int len = din.readInt();
			Level.types = new int[len];
			for (int i = 0; i < Level.types.length; i++) {
				Level.types[i] = din.readByte();
			}
			int dataLen = din.readInt();
			Level.datas = new LevelBean[dataLen];
			for (int i = 0; i < dataLen; i++) {
				LevelBean row = new LevelBean();
				row.name = din.readUTF();
				row.descript = din.readUTF();
				row.money = din.readInt();
				row.waves = din.readInt();
				row.mapName = din.readUTF();
				row.bornX = new int[4];
				row.bornY = new int[4];
				row.targetX = new int[4];
				row.targetY = new int[4];
				// stored x,y are skipped; positions are taken from Paths
				for (int k = 0; k < 4; k++) {
					din.readInt();
					din.readInt();
					// Only levels below Statics.OPEN_LV read Paths.paths; later rows keep all-zero
					// arrays, but the stored ints are still read to keep the stream aligned.
					if(i < Statics.OPEN_LV){
						row.bornX[k] = Paths.paths[i][k][0];
						row.bornY[k] = Paths.paths[i][k][1];
					}
				}
				// stored x,y are skipped; positions are taken from Paths
				for (int k = 0; k < 4; k++) {
					din.readInt();
					din.readInt();
					if(i < Statics.OPEN_LV){
						// A route stored as x0,y0,...,xn,yn has its last x at length-2 and y at
						// length-1; a route of length 10 gives indexes 8 and 9.
						row.targetX[k] = Paths.paths[i][k][Paths.paths[i][k].length-2];
						row.targetY[k] = Paths.paths[i][k][Paths.paths[i][k].length-1];
					}
				}
				row.flyType = din.readInt();
				row.lives = din.readInt();
				Level.datas[i] = row;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
