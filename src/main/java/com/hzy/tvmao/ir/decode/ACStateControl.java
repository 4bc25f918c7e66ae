/*
 * Builds the per-mode settings of an air conditioner from a map of strings keyed by integer, and
 * tracks the current mode and the power toggle. updateAllModel has to run before the mode calls.
 * It reads keys 1501–1505 into the five ACStates, dropping modes marked NA and removing listed
 * temperatures or speeds. It then gives every mode one shared direction list from key 1506 and
 * sets starting temperatures. Default modes, speeds and temperatures are kept as string lists so
 * entries can be removed by value, and changeACModel cycles only through the modes left.
 */
package com.hzy.tvmao.ir.decode;

import android.text.TextUtils;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.utils.StringUtils;
import com.seldeno.app.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ACStateControl implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 自动
	 */
	private ACStates mAutoState;

	/**
	 * Cooling settings, mode code 0 in getACCurModel.
	 */
	private ACStates mCoolState;
	/**
	 * 制热
	 */
	private ACStates mHeatState;
	/**
	 * 送风
	 */
	private ACStates mFanState;
	/**
	 * 抽湿
	 */
	private ACStates mDryState;

	/**
	 * 当前模式下标
	 */
	private int curModel = 0;
	/**
	 * 当前模式列表的索引下标，因为模式中可能会过滤一些模式
	 */
	private int curModelPosition = 0;

	/**
	 * Starts at 1 and toggles between 0 and 1 in changePowerState, because maxPowerState is 1.
	 */
	private int powerState = 1;

	/**
	 * 描述有哪些模式
	 */
	private int[] mAllModel;

	private int maxPowerState = 1;

	/**
	 * Cleared when the cooling entry contains an NA item.
	 */
	private boolean mCollCanUse = true;

	/**
	 * Cleared when the heating entry contains an NA item.
	 */
	private boolean mHeatCanUse = true;

	private boolean mDirectIsOnly = false;

	/**
	 * 风向类型
	 */
	private int mDirectType;
	/**
	 * 默认模式排列
	 */
	private ArrayList<String> mModelList = new ArrayList<String>();
	/**
	 * Default speeds 0–3 and temperatures 16–30 as strings; parseMapArray copies them before
	 * removing values, so each mode starts from the full defaults.
	 */
	private List<String> mWindSpeed = new ArrayList<String>();
	private List<String> mTemp = new ArrayList<String>();

	/**
	 * These direction kinds are passed to each ACStates through setDirectType, and
	 * ACStates.changeWindDirect switches on the same 0, 1 and 2.
	 */
	public final int DIRECT_AUTO = 0;
	public final int DIRECT_FIX = 1;
	public final int DIRECT_COMPRE = 2;

	public ACStateControl() {
		super();
		// i runs 0..4: all five values become mode codes, but 4 is left out of the speed list.
		for (int i = 0; i <= 4; i++) {
			if (i != 4) {// 风速只有0-3
				mWindSpeed.add("" + i);
			}
			mModelList.add("" + i);
		}
		// 可能的温度范围是16-30
		for (int i = 16; i <= 30; i++) {
			mTemp.add("" + i);
		}

		// The codes given here are the values getACCurModel and ACStates.getModelIcon switch on;
		// the names are read from app string resources, so TmApp's context must exist when this
		// object is built.
		mCoolState = new ACStates(0,TmApp.getContext().getResources().getString(R.string.ac_state_model_cool));
		mAutoState = new ACStates(2,TmApp.getContext().getResources().getString(R.string.ac_state_auto));
		mHeatState = new ACStates(1,TmApp.getContext().getResources().getString(R.string.ac_state_model_heat));
		mFanState = new ACStates(3,TmApp.getContext().getResources().getString(R.string.ac_state_model_fan));
		mDryState = new ACStates(4,TmApp.getContext().getResources().getString(R.string.ac_state_model_dry));
	}

	/**
	 * A non-empty value goes to parseMapArray; a null or empty one gives the mode the full default
	 * speed and temperature lists, with speed 0 and 16 degrees selected.
	 */
	private void addMissFunction(int category, String value) {
		switch (category) {
		case 1501:// 制冷
			if (!TextUtils.isEmpty(value)) {
				parseMapArray("" + 0, value, mCoolState);
			} else {
				int[] speedArray = stateToSpeed(mWindSpeed);
				mCoolState.setWindSpeedState(speedArray[0]);
				mCoolState.setAll_windSpeed(speedArray);
				// setAll_temp comes before setTempState because setTempState looks the value up in
				// the current temperature list.
				int[] temp = stateToTemp(mTemp);
				mCoolState.setAll_temp(temp);
				mCoolState.setTempState(temp[0]);
			}
			break;
		case 1502:// 制热
			if (!TextUtils.isEmpty(value)) {
				parseMapArray("" + 1, value, mHeatState);
			} else {
				int[] speedArray = stateToSpeed(mWindSpeed);
				mHeatState.setWindSpeedState(speedArray[0]);
				mHeatState.setAll_windSpeed(speedArray);
				int[] temp = stateToTemp(mTemp);
				mHeatState.setAll_temp(temp);
				mHeatState.setTempState(temp[0]);
			}
			break;
		case 1503:// 自动
			if (!TextUtils.isEmpty(value)) {
				parseMapArray("" + 2, value, mAutoState);
			} else {
				int[] speedArray = stateToSpeed(mWindSpeed);
				mAutoState.setWindSpeedState(speedArray[0]);
				mAutoState.setAll_windSpeed(speedArray);
				int[] temp = stateToTemp(mTemp);
				mAutoState.setAll_temp(temp);
				mAutoState.setTempState(temp[0]);
			}
			break;
		case 1504:// 送风
			if (!TextUtils.isEmpty(value)) {
				parseMapArray("" + 3, value, mFanState);
			} else {
				int[] speedArray = stateToSpeed(mWindSpeed);
				mFanState.setWindSpeedState(speedArray[0]);
				mFanState.setAll_windSpeed(speedArray);
				int[] temp = stateToTemp(mTemp);
				mFanState.setAll_temp(temp);
				mFanState.setTempState(temp[0]);
			}
			break;
		case 1505:// 抽湿
			if (!TextUtils.isEmpty(value)) {
				parseMapArray("" + 4, value, mDryState);

			} else {
				int[] speedArray = stateToSpeed(mWindSpeed);
				mDryState.setWindSpeedState(speedArray[0]);
				mDryState.setAll_windSpeed(speedArray);
				int[] temp = stateToTemp(mTemp);
				mDryState.setAll_temp(temp);
				mDryState.setTempState(temp[0]);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 自定义最开始显示出来的温度
	 */
	private void customACState() {

		// 最终定制的温度
		mCoolState.setTempState(20);
		mHeatState.setTempState(25);
		mAutoState.setTempState(22);
		// Fan and dry take cooling's 20; setTempState stores it either way, but only moves the
		// list position when 20 is in that mode's list.
		mFanState.setTempState(mCoolState.getTempState());
		mDryState.setTempState(mCoolState.getTempState());
	}

	/**
	 * 解析出不支持的那些默认参数，并把剩余的可用的参数设置到states中
	 * 
	 * @param key 模式
	 * @param value "T"：不支持的温度，"S"：不支持的风速
	 * @param states 该模式的状态
	 */
	 private void parseMapArray(String key,String value,ACStates states) {
		// Works on copies, so removals for this mode leave the defaults untouched for the modes
		// parsed after it.
		List<String> speeds = new ArrayList<String>();
		speeds.addAll(mWindSpeed);
		List<String> temps = new ArrayList<String>();
		temps.addAll(mTemp);
		// Items are separated by '|'; each is a lone flag (NA, T or S) or a 'T&' or 'S&' prefix
		// followed by comma-separated values to drop. E.g. "T&16,17|S&0" leaves temperatures 18–30
		// (18 selected) and speeds 1–3 (1 selected).
		String[] parm = value.split("\\|");
		for (String param : parm) {
			String info[] = param.split("&");
			if(info.length == 1){
				//这里说明没有&符号，下面可能是NA,T,S当前模式不支持
				if("NA".equalsIgnoreCase(info[0])){
					// remove with a String argument deletes the mode code by value, taking the
					// mode out of mAllModel and the mode cycle.
					mModelList.remove(key);
					if(Integer.parseInt(key) == 0){ //此模型为制冷
						mCollCanUse = false;
					}else if(Integer.parseInt(key)==1){ //此模型为制热
						mHeatCanUse = false;
					}						
				}else if("T".equalsIgnoreCase(info[0])){
					states.setTempCanControl(false);
				}else if("S".equalsIgnoreCase(info[0])){
					states.setWindSpeedCanControl(false);
					states.setHasWindSpeed(false);
				}
				
				// Every item rewrites the lists and selected values from the working copies, so
				// later items see earlier removals and the last item's result stands.
				int[] speedArray = stateToSpeed(speeds);
				states.setWindSpeedState(speedArray[0]);
				states.setAll_windSpeed(speedArray);
				int[] temp = stateToTemp(temps);
				states.setAll_temp(temp);
				states.setTempState(temp[0]);
			}else if("T".equalsIgnoreCase(info[0])) {//当前模式的温度
				//删除一些温度
				int[] pairs = StringUtils.splitToIntArray(info[1], ",");
				int length = pairs.length;
				for (int j = 0; j < length; j++) {
					// Removes by string value; values not in the list leave it unchanged.
					temps.remove("" + pairs[j]);
				}
				int[] temp = stateToTemp(temps);
				// 默认是最低温度
				states.setAll_temp(temp);
				states.setTempState(temp[0]);
				
				int[] speedArray = stateToSpeed(speeds);
				states.setWindSpeedState(speedArray[0]);
				states.setAll_windSpeed(speedArray);
			} else if ("S".equalsIgnoreCase(info[0])) { // 风速
				int[] pairs = StringUtils.splitToIntArray(info[1], ",");
				// 删除一些风速数据
				int length = pairs.length;
				for (int j = 0; j < length; j++) {
					speeds.remove("" + pairs[j]);
				}
				int[] speedArray = stateToSpeed(speeds);
				// When every speed is removed, speed control is marked off and the mode's speed
				// list and value are not updated.
				if(speedArray.length == 0){
					states.setWindSpeedCanControl(false);
				}else{
					states.setWindSpeedState(speedArray[0]);
					states.setAll_windSpeed(speedArray);
				}
				int[] temp = stateToTemp(temps);
				states.setAll_temp(temp);
				states.setTempState(temp[0]);
			}
		}
	}

	/**
	 * 判断哪些功能参数是没有的
	 */
	private void setMissFunction(HashMap<Integer, String> data) {
		// Keys 1501–1505 match mode codes 0–4 in order; mModelList keeps ascending order minus NA
		// modes, so the lowest remaining code is selected first.
		for (int i = 1501; i <= 1505; i++) {
			String value = data.get(i);
			addMissFunction(i, value);
		}
		mAllModel = new int[mModelList.size()];
		for (int i = 0; i < mAllModel.length; i++) {
			mAllModel[i] = Integer.parseInt(mModelList.get(i));
		}
		// 添加完缺失模式后，设置默认显示哪个模式
		curModel = mAllModel[0];
	}

	/**
	 * Turns each string into an int in list order; stateToTemp does the same for temperatures.
	 */
	private int[] stateToSpeed(List<String> windSpeeds) {
		int[] result = new int[windSpeeds.size()];
		for (int i = 0; i < windSpeeds.size(); i++) {
			result[i] = Integer.parseInt(windSpeeds.get(i));
		}
		return result;
		
	}

	private int[] stateToTemp(List<String> mTemp) {
		int[] result = new int[mTemp.size()];
		for (int i = 0; i < mTemp.size(); i++) {
			result[i] = Integer.parseInt(mTemp.get(i));
		}
		return result;
	}

	private void updateWindDirect(HashMap<Integer, String> data) {
		int[] mDirectArray;//风向矩阵
		String mStringDirect = data.get(1506);
		// A single value of 0 gives AUTO and any other single value FIX; with several values, the
		// raw text containing a 0 gives COMPRE, else FIX. E.g. "0,1,2" → COMPRE, "1,2" → FIX; a
		// missing or empty entry gives {0,1} and COMPRE.
		if(!TextUtils.isEmpty(mStringDirect)){
			mDirectArray = StringUtils.splitToIntArray(mStringDirect);
			if(mDirectArray.length == 1){ //只有一个表示，要么是固定风向，要么是自动
				if(mDirectArray[0] == 0){
					mDirectType = DIRECT_AUTO;
				}else {
					mDirectType = DIRECT_FIX; //固定风向
				}
			} else if(mDirectArray.length > 1){
				if(mStringDirect.contains("0")){
					//包含了自动选项和固定风向
					mDirectType = DIRECT_COMPRE;
				}else {
					mDirectType = DIRECT_FIX; //固定风向	
				}
			}
			
		}else{
			mDirectArray = new int[]{0,1};
			mDirectType = DIRECT_COMPRE;
		}
		
		// All five modes share this one array, and setAll_windDirect also resets each mode's
		// direction to its first entry.
		mCoolState.setAll_windDirect(mDirectArray);
		mHeatState.setAll_windDirect(mDirectArray);
		mAutoState.setAll_windDirect(mDirectArray);
		mFanState.setAll_windDirect(mDirectArray);
		mDryState.setAll_windDirect(mDirectArray);
		mCoolState.setDirectType(mDirectType);
		mHeatState.setDirectType(mDirectType);
		mAutoState.setDirectType(mDirectType);
		mFanState.setDirectType(mDirectType);
		mDryState.setDirectType(mDirectType);
	}
	

	// =========================================方法===============================

	/**
	 * 修改空调类型
	 */
	public int changeACModel() {
		// Position wraps at the last index of mAllModel; e.g. with modes [0,1,2,4] the positions
		// go 0→1→2→3→0, giving modes 0, 1, 2, 4, 0.
		curModelPosition = changeState(curModelPosition, 0, mAllModel.length - 1);
		curModel = mAllModel[curModelPosition];
		return curModel;
	}

	
	/**
	 * 直接切换到指定模式，而不用进行轮询切换
	 * @param targetModel 目标模式
	 */
	public void changeModelToHeatOrCool(int targetModel){
		// If targetModel is not among the available modes, the current position, and so the
		// current mode, stays as it was.
		for(int i = 0;i<mAllModel.length;i++){ //找一遍模式方案
			if(targetModel == mAllModel[i]){ //查找成功
				curModelPosition = i; //找到位置
			}
		}
		curModel = mAllModel[curModelPosition];		
	}
	
	/**
	 * 修改开关
	 */
	public int changePowerState() {
		powerState = changeState(powerState, 0, maxPowerState);
		return powerState;
	}
	
	/**
	 * 获取当前模式的配置
	 */
	public ACStates getACCurModel() {
		// Returns null for any mode code outside 0–4.
		if (curModel == 0) { // 制冷模式
			return mCoolState;
		} else if (curModel == 1) { // 制热模式
			return mHeatState;
		} else if (curModel == 2) { // 自动模式
			return mAutoState;
		} else if (curModel == 3) { // 送风模式
			return mFanState;
		} else if (curModel == 4) { // 抽湿模式
			return mDryState;
		}
		return null;
	}

	public int getPowerState() {
		return powerState;
	}

	public int getmDirectType() {
		return mDirectType;
	}

	public boolean ismCollCanUse() {
		return mCollCanUse;
	}

	public boolean ismDirectIsOnly() {
		return mDirectIsOnly;
	}

	public boolean ismHeatCanUse() {
		return mHeatCanUse;
	}

	public void setPowerState(int powerState) {
		this.powerState = powerState;
	}

	/**
	 * Order matters: setMissFunction fills the temperature lists and mAllModel first,
	 * updateWindDirect then sets directions, and customACState's setTempState needs those lists to
	 * find positions.
	 */
	public void updateAllModel(HashMap<Integer, String> data) {
		setMissFunction(data);//找出哪些空调模式不支持
		updateWindDirect(data);//更新风向，风向比较特殊，所以在这单独提取出来
		customACState();
	}

	// =========================================私有方法===============================
	private int changeState(int value, int min, int max) {
		// Same wrap rule as in ACStates: steps up by one, back to min once value equals max.
		return value != max ? value + 1 : min;
	}

}
