/*
 * Runs the top-level flow: definition data loads once at class initialisation, the cover and map
 * manager are created when loading finishes, and an animated loading screen advances map resource
 * loading. drawLoading dereferences cover and mm, so onLoadFinish must run first. Static helpers
 * draw wrapped and shadowed text.
 */
package com.brivavan.sogmw;

import com.brivavan.engine.Global;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.SubSys;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Painter;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Font;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.sogmw.def.Enemys;
import com.brivavan.sogmw.def.TurretDef;
import com.brivavan.sogmw.lan.Lan;

public class MWDefenseGame extends SimpleGame{
	public static MWDefenseGame instance;
	public MWDefenseCover cover;
	public MWDefenseMapManager mm;
	/**
	 * Picks the tip for the next loading screen; drawLoading draws a new one each time loading
	 * ends.
	 */
	private int tipNo=Tool.getRandom(Lan.tip.length);
	private CollisionArea[] rect;
	static{
		TurretDef.load();
		Enemys.load();
		com.brivavan.sogmw.def.Level.load();
		Global.loadBin();
	}
	public MWDefenseGame() {
		super();
		instance=this;
	}
	
	public static int SPLIT_NONE=0,SPLIT_CHAR=1,SPLIT_WORD=2;
	/**
	 * Line i is drawn at y + i * font height, and the line count is returned; with a 20-pixel
	 * font, three lines sit at y, y+20 and y+40. SPLIT_CHAR uses Tool.cutString and SPLIT_WORD
	 * uses Tool.cutToken on spaces.
	 */
	public static final int drawStringWithSplit(Graphics g,String str,float x,float y,int anchor, float width, int splitType) {
		String[] strs = null;
		if(splitType == SPLIT_NONE) {
			strs = new String[] {str};
		} else if(splitType == SPLIT_CHAR) {
			strs = Tool.cutString(g.getFont(), str, width);
		} else if(splitType == SPLIT_WORD) {
			strs = Tool.cutToken(g.getFont(), str, width," ");
		}
		for (int i = 0; i < strs.length; i++)
			g.drawString(strs[i], x, (i*g.getFont().getHeight()+y), anchor);
		return strs.length;
	}
	public static final void drawString(Graphics g, String str,float x,float y,int flag, int bgColor,int frontColor,Font f){
		g.setFont(f);
		// The bgColor copy, 2 pixels down and right, is drawn first so the frontColor text covers
		// it as a drop shadow.
		Painter.drawString(g, str, x + 2, y + 2, flag, bgColor);
		Painter.drawString(g, str, x, y, flag,frontColor);
	}
	public static final void drawString0(Graphics g, String str,float x,float y,int flag, int bgColor,int frontColor,Font f){
		g.setFont(f);
		Painter.drawString(g, str, x, y, flag,frontColor);
	}
	@Override
	public void onLoadFinish() {
		super.onLoadFinish();
		cover = new MWDefenseCover(this);
		mm = new MWDefenseMapManager(this);
		setCurrSys(cover, -1, true, true, false);
	}
	@Override
	public void setCurrSys(SubSys newSys,int changeScene,boolean lastClearMem,boolean thsInit,boolean changeSound){
		// Every scene change passes -1 for changeScene, whatever the caller gave.
		super.setCurrSys(newSys, -1, lastClearMem, thsInit, changeSound);
	}
	private boolean alphaAdd;
	private Playerr load;
	@Override
	public void drawLoading(Graphics g) {
		if (showLoading) {
			cover.logic();
			// Progress rises one step per drawn frame and only while below loadingStop, so it
			// stalls until loadingStop is raised.
			if(loadingProgress<loadingStop)loadingProgress++;
			if(load==null){
				load=new Playerr(Sys.spriteRoot+"UI_Loading",true, true);
				load.setLinear();
				rect=load.getFrame(2).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			}
			// After step ten, map resources load in slices on every third step: 12, 15, 18 and so
			// on up to 99.
			if(loadingProgress>10 && loadingProgress%3==0){
				mm.loadResource();
			}
			load.getFrame(2).paintFrame(g, Global.halfScrW, Global.halfScrH);
			// alpha moves by 0.025 per frame between 0 and 1, so each direction takes about 40
			// frames.
			if (alphaAdd) {
				if (alpha < 1f)alpha += .025f;
				if (alpha>1f){
					alpha=1f;
					alphaAdd=false;
				}
			}else {
				if (alpha>0) alpha -= .025f;
				if (alpha<=0) {
					alpha=0f;
					alphaAdd=true;
				}
			}
			// pulsing scale of frame 3, indexed by loading progress
			float[] scale = {
					.4f, .6f, .8f, 1f, .9f, .85f, .8f, .75f, .7f, .65f, .6f, .55f, .5f, .45f, .44f, .43f, .42f, .41f,
					.4f, .6f, .8f, 1f, .9f, .85f, .8f, .75f, .7f, .65f, .6f, .55f, .5f, .45f, .44f, .43f, .42f, .41f,
					.4f, .6f, .8f, 1f, .9f, .85f, .8f, .75f, .7f, .65f, .6f, .55f, .5f, .45f, .44f, .43f, .42f, .41f,
					.4f, .6f, .8f, 1f, .9f, .85f, .8f, .75f, .7f, .65f, .6f, .55f, .5f, .45f, .44f, .43f, .42f, .41f,
					.4f, .6f, .8f, 1f, .9f, .85f, .8f, .75f, .7f, .65f, .6f, .55f, .5f, .45f, .44f, .43f, .42f, .41f,
					.4f, .6f, .8f, 1f, .9f, .85f, .8f, .75f, .7f, .65f, .6f, .55f, .5f, .45f, .44f, .43f, .42f, .41f };
			g.setFilter(true);
			// The table repeats an 18-entry pulse six times (108 entries), so progress 3, 21 and
			// 39 all give full scale 1, and indices up to 100 stay in range.
			load.getFrame(3).paintFrame(g, Global.halfScrW, Global.halfScrH, 0f, true, scale[loadingProgress], scale[loadingProgress]);
			g.setFilter(false);
			load.getFrame(1).paintFrame(g, Global.halfScrW, Global.halfScrH, -loadingProgress*2, true, 1f, 1f);
			load.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH, loadingProgress*2, true, 1f, 1f);
				drawString(g,Lan.citiNames[cover.selectedLevel], rect[1].centerX(), rect[1].centerY()+30, Graphics.HCENTER|Graphics.VCENTER,0xaa000000, 0xffffffff,Global.fontFree.setTrueTypeSize(42));
				// The mode and difficulty labels end at halfScrW+50, where their values start, on
				// rows 30 pixels apart.
				drawString(g,Lan.loadingMode, Global.halfScrW+50, rect[1].centerY()+300, Graphics.RIGHT|Graphics.VCENTER,0xaa000000, 0xffffffff,Global.fontFree.setTrueTypeSize(24));
				drawString(g,Lan.loadingDiff, Global.halfScrW+50, rect[1].centerY()+330, Graphics.RIGHT|Graphics.VCENTER,0xaa000000, 0xffffffff,Global.fontFree.setTrueTypeSize(24));
	
				drawString(g,""+Lan.mode[cover.mode], Global.halfScrW+50, rect[1].centerY()+300, Graphics.LEFT|Graphics.VCENTER,0xaa000000, 0xffffffff,Global.fontFree.setTrueTypeSize(24));
				drawString(g,""+Lan.dd[cover.diff], Global.halfScrW+50, rect[1].centerY()+330, Graphics.LEFT|Graphics.VCENTER,0xaa000000, 0xffffffff,Global.fontFree.setTrueTypeSize(24));
				
				// Tips wrap at spaces to width 900 and stack 16 pixels apart below the centre of
				// rect[2].
				String[] tip = Tool.cutToken(Global.fontFree.setTrueTypeSize(16), Lan.tip[tipNo],900, " ");
				for(int i=0;i<tip.length;i++){
					drawString(g, tip[i],  rect[2].centerX(), rect[2].centerY()+80+i*16,Graphics.HCENTER|Graphics.VCENTER, 0xaa000000, 0xffffffff,Global.fontFree.setTrueTypeSize(16));
				}
			
			// At 100 the screen hides, loadingStop drops to 0, a new tip is chosen and the
			// animation is freed so the next load rebuilds it.
			if (loadingProgress == 100) {
				//load finished.
				loadingStop=0;
				showLoading = false;
				tipNo = Tool.getRandom(Lan.tip.length);
				load.clear();
				load = null;
			}
		}
	}
	
	private float alpha;

}
