package com.seldeno.sdk.ircompat.engine;

/**
 * 红外接口
 */
public interface BaseIR {
	/**
	 * 获取这个红外引擎的名字
	 */
	public String getName();
	
	/**
	 * 启动红外
	 */
	public void start();
	
	/**
	 * 停止红外
	 */
	public void stop();
	
	/**
	 * 发射红外
	 */
	public void sendIr(int frequence, int[] pulses);

	
}
