/*
 * Pools image blocks whose transparency comes from life. newObject reuses the first null or
 * invisible slot of a static array, reinitialising it through set, and doubles the array when
 * every slot is visible. releasePool nulls all slots, after which newObject fills them with new
 * instances.
 */
package com.brivavan.sogmw;

import com.brivavan.engine.map.sprite.Block;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;

public class DynamicBlock extends Block {
	public Image img;
	public int life;

	public DynamicBlock() {
	}

	public DynamicBlock(Image img) {
		this.img = img;
	}
	public DynamicBlock(Image img,float x,float y,int life){
		this.set(img, x,y, life);
	}
	public DynamicBlock set(Image img,float x,float y,int life){
		this.img=img;
		this.x=x;
		this.y=y;
		this.life=life;
		this.setVisible(true);	
		return this;
	}

	public void paint(Graphics g, float offX, float offY) {
		if (isVisible()) {
			// Alpha is life/255, so 255 is opaque and 128 about half transparent; the colour is
			// reset to opaque white afterwards so later draws are not tinted.
			g.setColor(1, 1, 1, life/255f);
			g.drawImage(img, this.x + offX, this.y + offY,
					Graphics.HCENTER | Graphics.VCENTER);
			g.setColor(1f, 1f, 1f, 1f);
		}
	}

	public void clear() {
	}

	public void reload() {
	}
	private static int currIndex;
	private static DynamicBlock[] nodes = new DynamicBlock[128];
	static {
		for (int i = 0; i < nodes.length; i++) {
			nodes[i] = new DynamicBlock();
			nodes[i].setVisible(false);
		}
	}

	public static DynamicBlock newObject(Image img,float x,float y,int life) {
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new DynamicBlock(img,x,y,life);
				return nodes[i];
			} else if (!nodes[i].isVisible()) {
				return nodes[i].set(img, x, y, life);
			}
		}
		// pool is full: double its size and try again
		int tmpLen = nodes.length * 2;
		System.out.println("DynamicBlock Pool Doble List: " + tmpLen);
		DynamicBlock[] tmpNodes = new DynamicBlock[tmpLen];
		for (int i = 0; i < nodes.length; i++) {
			tmpNodes[i] = nodes[i];
		}
		nodes = tmpNodes;
		return newObject(img,x,y,life);
	}

	private void release() {

	}

	public static void releasePool() {
		currIndex = 0;
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] != null) {
				nodes[i].release();
				nodes[i] = null;
			}
		}
	}
}
