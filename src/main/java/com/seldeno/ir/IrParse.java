package com.seldeno.ir;

import android.content.Context;

import com.seldeno.sdk.ir.SdkNative;

/**
 * 解析红外的C库
 */
public class IrParse {

	static {
		// Loading kksdk here binds the native methods before any of them can run.
		SdkNative.loadLibrary("kksdk");
	}

	/**
	 * 初始化解析库,用于具体匹配
	 *
	 * @param activity
	 * @param mode
	 */
	public static synchronized native int init(Context activity, String mode);

	/**
	 * 解析红外
	 *
	 * @param data 　 红外数据
	 */
	public static synchronized native int parse(int[] data, int fre);

}
