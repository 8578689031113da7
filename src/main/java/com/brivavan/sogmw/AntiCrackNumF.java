/*
 * Float counterpart of AntiCrackNum that uses an additive check, maskCode = guardianCode + value.
 * With guardian 100 and value 2.5 the mask is 102.5; if value became 7, getValue would see 107 and
 * restore 102.5 - 100 = 2.5.
 */
package com.brivavan.sogmw;

import com.brivavan.engine.util.Tool;

public class AntiCrackNumF {
	private float guardianCode;
	private float maskCode;
	private float value;

	public AntiCrackNumF(){
		guardianCode = Tool.getRandom(64) + 64;
	}
	
	public AntiCrackNumF(float value) {
		this();
		setValue(value);
	}

	public void setValue(float v) {
		value = v;
		maskCode = guardianCode + value;
	}

	public void addValue(float v) {
		setValue(value + v);
	}

	public void subValue(float v) {
		setValue(value - v);
	}

	public float getValue() {
		// restore the value from the mask if it was changed from outside
		if(value + guardianCode != maskCode){
			value = maskCode - guardianCode;
		}
		return value;
	}
	public String toString(){
		return getValue()+"";
	}
}
