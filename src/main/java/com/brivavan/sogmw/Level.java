/*
 * Reads Level.bin under Sys.defRoot into the static types and datas arrays. The stream holds an
 * int count followed by one byte per types entry, then an int count of records. Each record is
 * read as name, descript, money, waves, mapName, four born x/y pairs, four target x/y pairs,
 * flyType and lives.
 */
package com.brivavan.sogmw;

import com.brivavan.engine.Sys;
import com.brivavan.engine.util.Tool;

import java.io.DataInputStream;

public class Level {
	public static class LevelBean{
		public String name;
		public String descript;
		public int money;
		public int waves;
		public String mapName;
		public int [] bornX;
		public int [] bornY;
		public int [] targetX;
		public int [] targetY;
		public int flyType;
		public int lives;
	}
	public static LevelBean[] datas;
	public static int[] types;
	
	public static final int BYTE=0,SHORT=1,INT=2,STRING=3;
	public static void load(){
		String tmpStr = Sys.defRoot+"Level.bin";
		try(DataInputStream din = Tool.getDataInputStream(tmpStr)){
			int tmpLen = din.readInt();
			types = new int[tmpLen];
			for(int i=0;i<types.length;i++){
				// readByte sign-extends, so stored types lie between -128 and 127.
				types[i]= din.readByte();
			}
			tmpLen = din.readInt();
			datas = new LevelBean[tmpLen];
			for(int i=0;i<datas.length;i++){
				LevelBean o = new LevelBean();
				o.name = din.readUTF();
				o.descript = din.readUTF();
				o.money = din.readInt();
				o.waves = din.readInt();
				o.mapName = din.readUTF();
				o.bornX = new int[4];
				o.bornY = new int[4];
				o.targetX = new int[4];
				o.targetY = new int[4];
				for(int j=0;j<4;j++){
					o.bornX[j]=din.readInt();
					o.bornY[j]=din.readInt();
				}
				for(int j=0;j<4;j++){
					o.targetX[j]=din.readInt();
					o.targetY[j]=din.readInt();
				}
				o.flyType = din.readInt();
				o.lives = din.readInt();
				datas[i]=o;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
