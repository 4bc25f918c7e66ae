package com.hzy.tvmao.utils;

import android.text.TextUtils;

import lib.json.core.JsonMapper;
import lib.json.core.TypeReference;
import lib.json.core.parser.JsonOption;

public class JsonUtils {
	/**
	 * Returns null when serialization throws.
	 */
	public static String toJson(Object bean) {
		try {
			return JsonMapper.toJson(bean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Empty input and parse failures both give null, so callers cannot tell them apart.
	 */
	public static <T> T fromJson(Class<T> clz, String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			T t = JsonMapper.parseObject(json, clz);
			return t;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public static <T> T fromJson(TypeReference<T> clz, String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			T t = JsonMapper.parseTyped(json, clz, new JsonOption[0]);
			return t;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
