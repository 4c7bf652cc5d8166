package com.prisario.music.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Objects kept in memory across a fragment's recreation.
 */
public final class MemoryCache {
	private static final Map<String, Object> CACHE = new HashMap<String, Object>();

	public static void put(String key, Object value) {
		CACHE.put(key, value);
	}

	public static Object get(String key) {
		return CACHE.get(key);
	}
}
