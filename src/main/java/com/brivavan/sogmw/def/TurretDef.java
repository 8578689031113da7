/*
 * Loads the tower table into datas. After skipping the header block it reads a row count, then for
 * each tower four shared fields and three blocks of per-level stats into TowerBean's fixed arrays.
 * A failed read is printed and leaves the remaining rows null.
 */
package com.brivavan.sogmw.def;

import com.brivavan.engine.Sys;
import com.brivavan.engine.util.Tool;

import java.io.DataInputStream;

/**
 * Tower table, read from TurretDef.bin in Level.bin's layout: an int column count, one type byte
 * per column, an int row count, then the rows. A row is name, area, buildMoney, hp, then for each
 * of the three levels anim, money, minatt, maxatt, minsight, maxsight, delay and slowEff (percent).
 */
public class TurretDef {
	public static TowerBean[] datas;

	public static class TowerBean {
		/** "Name(Type)" */
		public String name;
		public int area;
		public int buildMoney;
		public int hp;
		/**
		 * Each per-level array has room for levels 0 to 2, filled index by index in load.
		 */
		public String[] anim = new String[3];
		public int[] money = new int[3];
		public int[] minatt = new int[3];
		public int[] maxatt = new int[3];
		public int[] minsight = new int[3];
		public int[] maxsight = new int[3];
		public int[] delay = new int[3];
		public float[] slowEff = new float[3];
	}

	public static void load() {
		try {
			DataInputStream din = Tool.getDataInputStream(Sys.defRoot + "TurretDef.bin");
			// The leading int gives the number of header bytes to skip.
			din.skipBytes(din.readInt());
			datas = new TowerBean[din.readInt()];
			for (int i = 0; i < datas.length; i++) {
				TowerBean b = new TowerBean();
				b.name = din.readUTF();
				// area is a single signed byte in the file.
				b.area = din.readByte();
				b.buildMoney = din.readInt();
				b.hp = din.readInt();
				for (int l = 0; l < 3; l++) {
					b.anim[l] = din.readUTF();
					b.money[l] = din.readInt();
					b.minatt[l] = din.readInt();
					b.maxatt[l] = din.readInt();
					b.minsight[l] = din.readInt();
					b.maxsight[l] = din.readInt();
					b.delay[l] = din.readInt();
					// Stored as an int percent, e.g. 30 becomes 0.3.
					b.slowEff[l] = din.readInt() / 100f;
				}
				datas[i] = b;
			}
			din.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
