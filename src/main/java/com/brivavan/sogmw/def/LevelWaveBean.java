/*
 * Plain holder that LevelData.getWave fills; the constructor only copies its four arguments.
 */
package com.brivavan.sogmw.def;

/**
 * One entry of a wave: sum enemies of kind enemyId, each with hp hit points, from entrance 0..3.
 */
public class LevelWaveBean {
	public int enemyId;
	public int hp;
	public int sum;
	public int entrance;

	public LevelWaveBean(int enemyId, int hp, int sum, int entrance) {
		this.enemyId = enemyId;
		this.hp = hp;
		this.sum = sum;
		this.entrance = entrance;
	}
}
