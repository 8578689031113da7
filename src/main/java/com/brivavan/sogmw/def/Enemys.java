/*
 * Loads the enemy table into datas. load skips the header block, reads the row count, then fills
 * one EnemyBean per row in file order, so a kind's id is its row index. A read failure is only
 * printed, which leaves datas unchanged or leaves later rows null.
 */
package com.brivavan.sogmw.def;

import com.brivavan.engine.Sys;
import com.brivavan.engine.util.Tool;

import java.io.DataInputStream;

/**
 * Enemy kinds, read from Enemys.bin in Level.bin's layout. A row is anim, name, speed (hundredths
 * of a pixel per tick), walkType (0 ground, 1 flying), special (0 none, 1 explodes on death,
 * 2 fires at towers in battle mode), hp, score, money and damage (lives lost at the target).
 * Kinds below 7 are zombies.
 */
public class Enemys {
	public static EnemyBean[] datas;

	public static class EnemyBean {
		public String anim;
		public String name;
		public float speed;
		public int walkType;
		public int special;
		public int hp;
		public int score;
		public int money;
		public int damage;
	}

	public static void load() {
		try {
			DataInputStream din = Tool.getDataInputStream(Sys.defRoot + "Enemys.bin");
			// The leading int is the byte length of the header, which is skipped whole.
			din.skipBytes(din.readInt());
			datas = new EnemyBean[din.readInt()];
			for (int i = 0; i < datas.length; i++) {
				EnemyBean b = new EnemyBean();
				b.anim = din.readUTF();
				b.name = din.readUTF();
				// Stored as an int in hundredths, e.g. 150 becomes 1.5.
				b.speed = din.readInt() / 100f;
				b.walkType = din.readByte();
				b.special = din.readByte();
				b.hp = din.readInt();
				b.score = din.readInt();
				b.money = din.readInt();
				// walkType, special and damage are each one signed byte in the file.
				b.damage = din.readByte();
				datas[i] = b;
			}
			din.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
