/*
 * Sends statistics reports in the background: each public method builds a report task and hands it
 * to AppExecutor.execute instead of running it in place. Key presses, user actions and infrared
 * debug details each get their own task type. User actions are dropped in debug mode, and the
 * action "stb_merr" is routed to StbErrorReportTask.
 */
package com.hzy.tvmao.request;

import android.text.TextUtils;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.AppExecutor;
import com.hzy.tvmao.DebugConfig;
import com.hzy.tvmao.ir.IrManager;
import com.hzy.tvmao.utils.Logger;
import com.seldeno.app.R;

/**
 * 上报统计信息
 */
public class ReportManager extends BaseTask {

	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static ReportManager instance;

	public static ReportManager getInstance() {
		if (instance == null) {
			instance = new ReportManager();
		}
		return instance;
	}

	/**
	 * 记录按键动作
	 * 
	 * @param showNumId
	 *            电视台编号
	 * @param stbId
	 *            运营商编号
	 * @param keyCode
	 *            按键编码
	 * @param irDeviceId
	 *            遥控器编号
	 * @param buttonPosition
	 *            按键位置
	 */
	public void reportKeyCode(final int showNumId, final int stbId, final int keyCode, final int irDeviceId, final int buttonPosition) {
		AppExecutor.execute(new KeyCodeReportTask(this, showNumId, stbId, keyCode, irDeviceId, buttonPosition));
	}

	/**
	 * 记录用户操作信息
	 */
	public void reportUserAction(final String action, final String extra) {
		if (DebugConfig.isDebug) {
			Logger.logDebug("Will not reportUserAction in debug mode " + action + "  " + extra);
			return;
		}
		if (TextUtils.equals(action, "stb_merr")) {
			AppExecutor.execute(new StbErrorReportTask(this, extra, action));
		} else {
			AppExecutor.execute(new UserActionReportTask(this, action, extra));
		}
	}

	/**
	 * 上报红外调试信息
	 */
	public void reportControlDebug(final String frequency, final String irPattern) {
		String report = TmApp.getInstance().getResources().getString(R.string.text_report_control_debug);
		// The message lists the SDK, phone model, IR engine name, frequency and pattern, one per
		// line.
		String msg = "PhoneSDK: " + DebugConfig.phoneSdk + "\n" + "PhoneModel: " + DebugConfig.phoneModel + "\n" + "IREnghne: "
				+ IrManager.getInstance().getEngineName() + "\n" + "IRFrequency: " + frequency + "\n" + "IRPattern: " + irPattern + "\n";
		// The debug report goes through sendDebugReport with no callback.
		sendDebugReport(report, msg, null);
	}

	private void sendDebugReport(final String report, final String extraData, final ResultCallback resultCallback) {
		AppExecutor.execute(new DebugReportTask(this, report, extraData));
	}

	public void reportAction(String action) {
		// Goes through reportUserAction, so the debug-mode skip and the stb_merr routing apply
		// here too.
		reportUserAction(action, null);
	}

}
