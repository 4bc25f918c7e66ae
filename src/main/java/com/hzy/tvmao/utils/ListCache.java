/*
 * Holds a static string list and set that clearAll empties together; nothing in this class adds to
 * them.
 */
package com.hzy.tvmao.utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ListCache {
	private static List<String> entries = new ArrayList<String>();
	private static Set<String> uniqueEntries = new HashSet<String>();

	public static void clearAll() {
		uniqueEntries.clear();
		entries.clear();
	}
}
