/*
 * Holds one mode's adjustable settings: the allowed temperature, speed and direction values and
 * the one selected from each, stepped by position through those arrays. Temperature moves along
 * its list and stops at either end, while speed and direction wrap around through changeState. The
 * arrays come from outside through setAll_temp, setAll_windSpeed and setAll_windDirect and need to
 * be set before the stepping methods run, and setTempState needs all_temp to find the matching
 * position. The temperature and speed getters return -1 when the mode marks that setting as
 * unavailable.
 */
package com.hzy.tvmao.ir.decode;

import com.seldeno.app.R;

import java.io.Serializable;

/**
 * 空调遥控具体一个状态信息
 */
public class ACStates implements Serializable {
	private static final long serialVersionUID = 1L;

	private int[] all_temp;

	private int[] all_windDirect;

	private int[] all_windSpeed;

	/**
	 * 风向类型
	 */
	private int directType;
	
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
	private int tempState = 16;
	
	/**
	 * When false, getTempState returns -1 while tempState keeps its stored value.
	 */
	private boolean tempCanControl = true;
	
	private boolean windSpeedCanControl = true;
	
	/**
	 * 默认有风速
	 */
	private boolean hasWindSpeed = true;
	/**
	 * 模式
	 */
	private int modeState;

	/**
	 * 模式的名字
	 */
	private String modelName;
	
	/**
	 * 最小默认温度
	 */
	private int minTmpState = 16;

	/**
	 * 最大默认温度
	 */
	private int maxTmpState = 30;
	
	/**
	 * Read only in changeWindDirectState: when true, a step from a fixed direction goes back to
	 * position 0 rather than to the next fixed one.
	 */
	private boolean changeDirectToAuto = false;
	
	/**
	 * 当前风速下标
	 */
	private int curSpeedPosition = 0;
	/**
	 * 当前风向下标
	 */
	private int curDirectPosition = 0;
	/**
	 * 当前温度下标
	 */
	private int curTempPosition = 0;

	
	
	
	public ACStates() {
		super();
		
	}
	public ACStates(int modeState, String modeName) {
		super();
		this.modeState = modeState;
		this.modelName = modeName;
		
	}
	/**
	 * 查找目标温度的位置
	 * @param filter
	 */
	private void searchTmpPosition(String filter){
		// Compares as strings; when nothing matches, curTempPosition keeps its old value.
		for(int i = 0;i<all_temp.length;i++){
			if(filter.equals(String.valueOf(all_temp[i]))){
				curTempPosition = i;//找到位置
				break;
			}
		}
	}
	
	/**
	 * ++的方式增加温度，最大只能是温度表的最后一个
	 */
	public int addTmpState() {
		// Position stops at the last index; e.g. on a 18–30 list at 30, further calls keep
		// returning 30.
		curTempPosition++;
		if (curTempPosition > all_temp.length-1) {
			curTempPosition = all_temp.length-1;
		}
		tempState = all_temp[curTempPosition];
		return tempState;
	}
	/**
	 * 仅仅是执行风向的轮询操作
	 */
	public int changeOnlyWindDorectState() {
		// Cycles through every entry, including 0; e.g. {0,1,2} goes 0→1→2→0.
		curDirectPosition = changeState(curDirectPosition, 0, all_windDirect.length-1);
		windDirectState = all_windDirect[curDirectPosition];
		return windDirectState;
	}
	/**
	 * 用于修改风向的方法，会通过字段directType进行判断，
	 * 可能会有3种动作：1.连续点动，2.只能固定风向，3.2个都有
	 */
	public int changeWindDirect(){
		// Types 0 and 1 both cycle the whole list; only type 2 separates the auto position from
		// the fixed ones.
		switch (directType) {
		case 0://只连续点动
			changeOnlyWindDorectState();
			break;
		case 1://只有固定风向
			changeOnlyWindDorectState();
			break;
		case 2://点动和固定风向都有
			changeWindDirectState();
			break;
		default:
			break;
		}
		return windDirectState;
	}
	
	/**
	 * 在自动和固定风向之间切换
	 */
	public int changeWindDirectState() {
		// Position 0 is treated as auto; e.g. with {0,1,2} and changeDirectToAuto false the
		// positions go 0→1→2→1, so auto is not reached again.
		if(curDirectPosition == 0){
			curDirectPosition = 1; //如果curDirectPosition当前为0，说明还在使用自动，需要切换到其他风向
		}else { //固定风向
			if(changeDirectToAuto){
				curDirectPosition = 0;
			}else{
				curDirectPosition = changeState(curDirectPosition, 1, all_windDirect.length - 1);
			}
		}
		windDirectState = all_windDirect[curDirectPosition];
		return windDirectState;
	}

	public int changeWindSpeedState() {
		// Does not check windSpeedCanControl or hasWindSpeed; e.g. speeds {1,2,3} go 1→2→3→1.
		curSpeedPosition = changeState(curSpeedPosition, 0, all_windSpeed.length-1);
		windSpeedState = all_windSpeed[curSpeedPosition];
		return windSpeedState;
	}

	/**
	 * --的方式减少温度，最小只能是温度表的第一个
	 */
	public int decTmpState() {
		curTempPosition--;
		if (curTempPosition < 0) {
			curTempPosition = 0;
		}
		tempState = all_temp[curTempPosition];
		return tempState;
	}

	public int[] getAll_temp() {
		return all_temp;
	}
	
	public int[] getAll_windDirect() {
		return all_windDirect;
	}
	public int[] getAll_windSpeed() {
		return all_windSpeed;
	}
	public int getModeState() {
		return modeState;
	}
	/**
	 * 获取当前模式的图标
	 */
	public int getModelIcon() {
		switch (modeState) {
		case 0://制冷
			return R.drawable.remote_ac_mode_cold;
		case 1://制热
			return R.drawable.remote_ac_mode_hot;
		case 2://自动
			return R.drawable.remote_ac_mode_auto;
		case 3://风扇
			return R.drawable.remote_ac_mode_fan;
		case 4://抽湿
			return R.drawable.remote_ac_mode_dehumidity;

		default:
			return R.drawable.remote_ac_mode_auto;
		}
	}

	public String getModelName() {
		return modelName;
	}
	
	public int getTempState() {
		if(!tempCanControl){ 
			return -1;
		}
		return tempState;
	}
	
	public int getWindDirectState() {
		return windDirectState;
	}
	
	public int getWindSpeedState() {
		if(hasWindSpeed){
			return windSpeedState;
		}else{
			return -1;
		}
	}
	
	public boolean isHasWindSpeed() {
		return hasWindSpeed;
	}
	
	public boolean isTempCanControl() {
		return tempCanControl;
	}
	
	public boolean isWindSpeedCanControl() {
		return windSpeedCanControl;
	}
	
	public void setAll_temp(int[] all_temp) {
		this.all_temp = all_temp;
	}

	public void setAll_windDirect(int[] all_windDirect) {
		this.all_windDirect = all_windDirect;
		// Resets the direction to the first entry but leaves curDirectPosition where it was.
		windDirectState = all_windDirect[0];
	}

	public void setAll_windSpeed(int[] all_windSpeed) {
		this.all_windSpeed = all_windSpeed;
	}
	
	
	public boolean isChangeDirectToAuto() {
		return changeDirectToAuto;
	}
	public void setChangeDirectToAuto(boolean changeDirectToAuto) {
		this.changeDirectToAuto = changeDirectToAuto;
	}
	
	public void setDirectType(int directType) {
		this.directType = directType;
	}
	
	public void setHasWindSpeed(boolean hasWindSpeed) {
		this.hasWindSpeed = hasWindSpeed;
	}

	public void setModeState(int modeState) {
		this.modeState = modeState;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public void setTempCanControl(boolean tempCanControl) {
		this.tempCanControl = tempCanControl;
	}
	
	/**
	 * 下面方法主要设置默认温度
	 * 
	 * @param tempState
	 */
	public void setTempState(int tempState) {
		// The lookup runs before the store and needs all_temp to be set; a value missing from the
		// list is still stored.
		searchTmpPosition(String.valueOf(tempState));
		this.tempState = tempState;
	}


	public void setWindDirectState(int windDirectState) {
		this.windDirectState = windDirectState;
	}

	public void setWindSpeedCanControl(boolean windSpeedCanControl) {
		this.windSpeedCanControl = windSpeedCanControl;
	}

	public void setWindSpeedState(int windSpeedState) {
		this.windSpeedState = windSpeedState;
	}

	// =========================================私有方法===============================

	private int changeState(int value, int min, int max) {
		// Steps up by one and wraps to min once value equals max.
		return value != max ? value + 1 : min;
	}

}
