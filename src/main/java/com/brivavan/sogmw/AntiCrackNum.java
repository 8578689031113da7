/*
 * Keeps an int together with a check value, maskCode = guardianCode * value, which every write
 * refreshes. A read rebuilds value from maskCode when the two disagree. For example, guardian 70
 * and value 5 give a mask of 350.
 */
package com.brivavan.sogmw;

import com.brivavan.engine.util.Tool;

public class AntiCrackNum {
	private int guardianCode;
	private int maskCode;
	private int value;

	public AntiCrackNum(){
		guardianCode = Tool.getRandom(64) + 64;
	}
	
	public AntiCrackNum(int value) {
		this();
		setValue(value);
	}

	public void setValue(int v) {
		value = v;
		maskCode = guardianCode * value;
	}

	public void addValue(int v) {
		setValue(value + v);
	}

	public void subValue(int v) {
		setValue(value - v);
	}

	public int getValue() {
		// restore the value from the mask if it was changed from outside
		if(value * guardianCode != maskCode){
			value = maskCode / guardianCode;
		}
		return value;
	}
	public String toString(){
		return getValue()+"";
	}
}
