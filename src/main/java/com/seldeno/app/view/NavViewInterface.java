/*
 * Lets callers turn each of the five navigation targets on or off, and check whether all are off.
 */
package com.seldeno.app.view;

public interface NavViewInterface {
	void setRightEnable(boolean succ);

	void setLeftEnable(boolean succ);

	void setDownEnable(boolean succ);

	void setUpEnable(boolean succ);

	void setOkEnable(boolean succ);

	boolean isAllDisable();
}
