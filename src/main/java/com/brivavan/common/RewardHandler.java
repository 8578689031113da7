/*
 * The application object implements it; PromoteActivity casts CatAndroidApplication.app to it.
 */
package com.brivavan.common;

/** Credits points won outside the game (offers, plugin, daily gift); -10 is the daily gift. */
public interface RewardHandler {
	void addRewardPoints(int sum);
}
