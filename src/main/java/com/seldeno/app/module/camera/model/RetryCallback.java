package com.seldeno.app.module.camera.model;

/**
 * 重试
 */
public interface RetryCallback {

    /***
	 * 重试
	 */
	public void onRetry();

}
