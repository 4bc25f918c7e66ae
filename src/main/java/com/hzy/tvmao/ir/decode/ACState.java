/*
 * Tracks one air conditioner's power, mode, fan speed, fan direction and temperature as plain
 * integers, each changed by a call that returns the new value. Power, mode and speed step up and
 * wrap back to zero through changeState, while temperature is clamped to the 16–30 range instead.
 * The direction maximum stays zero until setAcIRData reads it from the map entry under key 1506.
 */
package com.hzy.tvmao.ir.decode;

import com.hzy.tvmao.utils.StringUtils;

import java.util.HashMap;

/**
 * 空调状态表
 */
public class ACState {
	/**
	 * 电源
	 */
	private int powerState = 1;

	/**
	 * 模式
	 */
	private int modeState = 0;

	/**
	 * 风速
	 */
	private int windSpeedState = 0;

	/**
	 * 风向
	 */
	private int windDirectState = 0;

	/**
	 * 温度
	 */
	private int tmpState = 16;

	private int maxPowerState = 1;

	private int maxModeState = 4;

	private int maxWindSpeedState = 3;

	/**
	 * Set only by setAcIRData: the last value of the parsed direction list, or 1 when that list is
	 * null or empty.
	 */
	private int maxWindDirectState;

	/**
	 * 最小默认温度
	 */
	private int minTmpState = 16;

	/**
	 * 最大默认温度
	 */
	private int maxTmpState = 30;

	// =========================================方法===============================

	public ACState() {
		super();
	}

	/**
	 * ++的方式增加温度，最大只能是maxTmpState
	 */
	public int addTmpState() {
		tmpState++;
		if (tmpState > maxTmpState) {
			tmpState = maxTmpState;
		}
		return tmpState;
	}

	public int changeModeState() {
		modeState = changeState(modeState, 0, maxModeState);
		return modeState;
	}

	public int changePowerState() {
		powerState = changeState(powerState, 0, maxPowerState);
		return powerState;
	}

	public int changeWindDirectFixState() {
		// Fixed directions cycle from 1 up to maxWindDirectState and back to 1, never landing on
		// 0, which changeWindDirectSwingState uses for swing; e.g. with a maximum of 3 the values
		// go 1→2→3→1.
		windDirectState = changeState(windDirectState, 1, maxWindDirectState);
		return windDirectState;
	}

	/**
	 * 切换风向为自动，就是为0
	 */
	public int changeWindDirectSwingState() {
		windDirectState = 0;
		return windDirectState;
	}

	public int changeWindSpeedState() {
		windSpeedState = changeState(windSpeedState, 0, maxWindSpeedState);
		return windSpeedState;
	}

	/**
	 * --的方式减少温度，最小只能是minTmpState
	 */
	public int decTmpState() {
		tmpState--;
		if (tmpState < minTmpState) {
			tmpState = minTmpState;
		}
		return tmpState;
	}

	public int getModeState() {
		return modeState;
	}

	public int getPowerState() {
		return powerState;
	}

	public int getTmpState() {
		return tmpState;
	}

	public int getWindDirectState() {
		return windDirectState;
	}

	public int getWindSpeedState() {
		return windSpeedState;
	}

	public void setAcIRData(HashMap<Integer, String> data) {
		int[] mDirectList = StringUtils.splitToIntArray(data.get(1506));
		if (mDirectList != null && mDirectList.length > 0) {
			maxWindDirectState = mDirectList[mDirectList.length - 1];
		} else {
			maxWindDirectState = 1;
		}
	}

	// =========================================私有方法===============================
	private int changeState(int value, int min, int max) {
		// Wraps to min only when value equals max exactly; e.g. mode with max 4 goes 3→4→0.
		return value != max ? value + 1 : min;
	}

}
