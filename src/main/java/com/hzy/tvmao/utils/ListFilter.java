/*
 * Filters or counts list elements with a predicate that also receives each element's zero-based
 * position in iteration order, so a rule can depend on the index, e.g. keeping every second item
 * by testing index % 2 == 0.
 */
package com.hzy.tvmao.utils;

import java.util.ArrayList;
import java.util.List;

public class ListFilter<T>{
	public interface IndexedPredicate<Bean> {
		boolean test(int index, Bean bean);
	}
	
	

	public static <Bean> List<Bean> filter(List<Bean> list, IndexedPredicate<Bean> predicate) {
		List<Bean> result = new ArrayList<Bean>();
		int index = 0;
		for (Bean b : list) {
			if (predicate.test(index, b)) {
				result.add(b);
			}
			index += 1;
		}
		return result;
	}

	public static <Bean> int count(List<Bean> list, IndexedPredicate<Bean> predicate) {
		int total = 0;
		int index = 0;
		for (Bean b : list) {
			if (predicate.test(index, b)) {
				total += 1;
			}
			index += 1;
		}
		return total;
	}
	
}
