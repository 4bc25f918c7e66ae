/*
 * Converts between objects and JSON text with fastjson, returning null instead of throwing when
 * serialization or parsing fails, and null for null or empty input text.
 */
package com.hzy.tvmao.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;

public class JsonUtils {
	public static String toJson(Object bean) {
		try {
			return JSON.toJSONString(bean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static <T> T fromJson(Class<T> clz, String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			return JSON.parseObject(json, clz);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * This overload keeps generic type arguments such as List<Foo>, which a plain Class cannot
	 * express.
	 */
	public static <T> T fromJson(TypeReference<T> clz, String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			return JSON.parseObject(json, clz, new Feature[0]);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
