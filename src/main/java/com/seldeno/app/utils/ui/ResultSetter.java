/*
 * Carries a loader's results back; item i belongs at position indexList.get(i).
 */
package com.seldeno.app.utils.ui;

import java.util.List;

/**
 * 设置结果
 */
public interface ResultSetter<T> {
	public void onSetResult(List<Integer> indexList, List<T> list);
}
