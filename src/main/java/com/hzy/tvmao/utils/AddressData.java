/*
 * Reads a JSON array from the app asset addr.json once, keeps it in a static field, and answers
 * three levels of lookups on it: the first key of each top-level object, the first key of each
 * object under a chosen entry, and the strings under a chosen nested entry. getCities and
 * getDistricts need the index and key name the caller took from the level above. The parsed array
 * is shared by all calls and is not reloaded.
 */
package com.hzy.tvmao.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressData {

	private static JSONArray addressArray;
	private static List<String> provinces;

	/**
	 * Returns null when parsing fails; the JSONException is only printed.
	 */
	private static JSONArray loadJsonArray(Context context, String jsonFileName) {
		JSONArray jsonArray = null;
		try {
			jsonArray = new JSONArray(readAssetText(
					context.getApplicationContext(), jsonFileName));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonArray;
	}

	private static String readAssetText(Context context, String fileName) {
		String result = "";
		try {
			InputStream in = context.getApplicationContext().getResources()
					.getAssets().open(fileName);
			// The buffer is sized from available() and filled by one read, so the whole asset is
			// expected to arrive in that single read.
			int length = in.available();
			byte[] buffer = new byte[length];
			in.read(buffer);
			result = new String(buffer, "UTF-8");
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static List<String> getProvinces(Context context) {
		if (addressArray == null) {
			addressArray = loadJsonArray(context, "addr.json");
		}
		// Built once; later calls return the same list object.
		if (provinces == null) {
			provinces = new ArrayList<String>();
			for (int i = 0; i < addressArray.length(); i++) {
				JSONObject jsonObject;
				try {
					jsonObject = addressArray.getJSONObject(i);
					Iterator<String> keys = jsonObject.keys();
					if (keys != null && keys.hasNext()) {
						// Only the first key of each object is used as the name.
						String key = keys.next();
						provinces.add(key);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		return provinces;
	}

	public static List<String> getCities(Context context, int proIndex,
			String proviceName) {
		List<String> cities = new ArrayList<String>();
		if (addressArray == null) {
			addressArray = loadJsonArray(context, "addr.json");
		}

		try {
			// proIndex picks the array element and proviceName must be the key inside it; a
			// mismatch throws JSONException, which is printed and leaves the list empty.
			JSONObject jsonObject = addressArray.getJSONObject(proIndex);
			JSONArray jsonArray = jsonObject.getJSONArray(proviceName);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject j = jsonArray.getJSONObject(i);
				Iterator<String> keys = j.keys();
				if (keys != null && keys.hasNext()) {
					cities.add(keys.next());
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cities;
	}

	public static List<String> getDistricts(Context context, int proIndex,
			int cityIndex, String proviceName, String cityName) {
		List<String> districts = new ArrayList<String>();
		if (addressArray == null) {
			addressArray = loadJsonArray(context, "addr.json");
		}

		try {
			JSONObject jsonObject = addressArray.getJSONObject(proIndex);
			JSONArray jsonArray = jsonObject.getJSONArray(proviceName);
			JSONObject j = jsonArray.getJSONObject(cityIndex);

			// Districts are read as plain strings, unlike the keyed objects at the two upper
			// levels.
			JSONArray dist = j.getJSONArray(cityName);
			for (int i = 0; i < dist.length(); i++) {
				districts.add(dist.getString(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return districts;
	}
}
