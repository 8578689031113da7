/*
 * Shows one tutorial panel as an animated HUD overlay. setTutOn arms the panel with a tutorial id
 * and a delay, and restarts action 0 of the animation. logic counts the delay down, and isTutOn
 * reports the panel active only once the delay runs out. paintHUD draws the panel at a fixed spot
 * and reveals its text lines frame by frame, then turns itself off when the animation ends. init
 * must have loaded the animation before any other call, and clear leaves it null until init runs
 * again.
 */
package com.brivavan.sogmw;

import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.sogmw.lan.Lan;

public class Toturial extends BaseSystem{

	public Playerr tut;
	public int id;
	public boolean tutOn;
	public int delay;

	public CollisionArea[] area;

	/**
	 * Loads the animation and text anchor straight away, so setTutOn can be called on a new
	 * instance.
	 */
	public Toturial(){
		init();
	}

	/**
	 * delay counts logic ticks; a delay of 3 keeps isTutOn false for the next three logic calls.
	 */
	public void setTutOn(int id,boolean on,int delay){
		this.id=id;
		this.tutOn=on;
		this.delay=delay;
		tut.playAction(0, 1);
	}

	public void init() {
		tut = new Playerr(Sys.spriteRoot+"UI_Tutorial", true, true);
		// Text is placed at the first collision area of frame 6, offset from the panel origin; if
		// area[0] is (10,20), the lines start at (730,200), (730,214) and (730,228).
		area = tut.getAction(0).getFrame(6).getReformedCollisionAreas();
	}

	public void clear() {
		tut.clear();
		tut = null;
	}

	public void paint(Graphics g, float offx, float offy) {
	}

	public void paintHUD(Graphics g) {
		// Only tutorial id 0 has drawing code, and drawing does not wait for delay; only isTutOn
		// does.
		if(tutOn && id==0){
			if(!tut.isEnd()){
				tut.paint(g,720,180);
				tut.playAction();
				// text lines appear one after another as the animation advances
				if(tut.currentFrameID>6){
					MWDefenseGame.drawString(g, Lan.tutStr[id][0], 720+area[0].x,180+area[0].y, Graphics.LEFT|Graphics.TOP, 0, 0xffffff, Global.fontFree.setTrueTypeSize(12));
				}
				if(tut.currentFrameID>7){
					MWDefenseGame.drawString(g, Lan.tutStr[id][1], 720+area[0].x,180+area[0].y+14, Graphics.LEFT|Graphics.TOP, 0, 0xffffff, Global.fontFree.setTrueTypeSize(12));
				}
				if(tut.currentFrameID>8){
					MWDefenseGame.drawString(g, Lan.tutStr[id][2], 720+area[0].x,180+area[0].y+14*2, Graphics.LEFT|Graphics.TOP, 0, 0xffffff, Global.fontFree.setTrueTypeSize(12));
				}
			}else{
				// Switching off here stops later draws and makes isTutOn false without an extra
				// call.
				tutOn=false;
			}
		}
	}

	public boolean isTutOn(){
		return tutOn && delay<=0;
	}

	/**
	 * The countdown runs only while the panel is on, so a delay set with on=false stays put.
	 */
	public void logic() {
		if(tutOn && delay>0){
			delay--;
		}
	}

	public void pointerDragged(float x, float y, int pointer) {
	}

	public void pointerPressed(float x, float y, int pointer) {
	}

	public void pointerReleased(float x, float y, int pointer) {
	}

	public void HUDPointerDragged(float x, float y, int pointer) {
	}

	public void HUDPointerPressed(float x, float y, int pointer) {
	}

	public void HUDPointerReleased(float x, float y, int pointer) {
	}
}
