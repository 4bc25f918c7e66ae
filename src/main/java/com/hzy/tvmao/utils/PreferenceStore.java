/*
 * Wraps Android SharedPreferences behind one shared instance that points at a file named
 * datastore, or datastore_<agentId> when an agent id is given. Each getInstance or getInstanceFor
 * call reopens the file on that single instance, so the file in use is whichever the latest call
 * chose, and getInstance always switches back to the default file. Writes go through commit, which
 * saves synchronously.
 */
package com.hzy.tvmao.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.hzy.tvmao.TmApp;

public class PreferenceStore {
	private static PreferenceStore instance;
	protected SharedPreferences preferences;
	public final String storeName = "datastore";
	
	public static PreferenceStore getInstance(){
		return getInstanceFor(null);
	}
	
	public static PreferenceStore getInstanceFor(String agentId){
		if (instance == null) {
			instance = new PreferenceStore();
		}
		instance.openPreferences(agentId);
		return instance;
	}
	
	public boolean remove(String key){
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove(key);
		// Returns the commit result; removing a key that is not present still commits.
		if (editor.commit()) {
			return true;
		}
		return false;
	}
	
	protected void openPreferences(String agentId){
		if(TextUtils.isEmpty(agentId)){
			preferences = TmApp.getInstance().getSharedPreferences(storeName, Context.MODE_PRIVATE);
		}else{
			preferences = TmApp.getInstance().getSharedPreferences(storeName + "_" + agentId, Context.MODE_PRIVATE);
		}
	}

	public void putBoolean(String key, boolean value) {
		Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public boolean getBoolean(String key, Boolean defaultValue) {
		// defaultValue is unboxed, so it must not be null.
		return preferences.getBoolean(key, defaultValue);
	}

	public void putFloat(String key, float value) {
		Editor editor = preferences.edit();
		editor.putFloat(key, value);
		editor.commit();
	}

	public float getFloat(String key, float defaultValue) {
		return preferences.getFloat(key, defaultValue);
	}

	public void putLong(String key, long value) {
		Editor editor = preferences.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	public long getLong(String key, long defaultValue) {
		return preferences.getLong(key, defaultValue);
	}

	public int getInt(String key ,int defaultValue){
		return preferences.getInt(key, defaultValue);
	}
	
	public String getString(String key, String defaultValue){
		return preferences.getString(key, defaultValue);
	}
	
	public void putInt(String key, int value){
		Editor editor = preferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * putStringArray({"a","b"}) stores "a#~b#~", and the final "#~" is removed before splitting to
	 * give ["a","b"], keeping empty items. A missing key yields a one-element array holding "".
	 * Items containing "#~" come back split.
	 */
	public String[] getStringArray(String key){
		String value = preferences.getString(key, "");
		if (value.endsWith("#~")) {
			value = value.substring(0, value.length() - 2);
		}
		return value.split("#~", -1);
	}

	public void putStringArray(String key, String[] value){
		// Null or empty arrays are ignored and leave any stored value as it was, so they cannot
		// clear the key.
		if(value != null && value.length > 0){
			StringBuilder sb = new StringBuilder();
			for (String item : value) {
				sb.append(item);
				sb.append("#~");
			}
			Editor editor = preferences.edit();
			editor.putString(key, sb.toString());
			editor.commit();
		}
	}
	
	public boolean putString(String key, String value){
		Editor editor = preferences.edit();
		editor.putString(key, value);
		// Unlike the other setters this one returns the commit result; a null value removes the
		// key.
		return editor.commit();
	}
	}
