/*
 * Saves and loads objects of one class as JSON files, one file per key, and converts them with the
 * KookongSDK JSON proxy. Files live in StoreUtil/<simple class name> under the app's files
 * directory, so a StoreUtil for ACSettings with key "5" uses files/StoreUtil/ACSettings/5.
 */
package com.seldeno.app.utils.store;

import android.content.Context;
import android.text.TextUtils;

import com.hzy.tvmao.KookongSDK;
import com.seldeno.app.utils.FileUtil;

import java.io.File;

public class StoreUtil<T> {
	/**
	 * Set once both directories exist or have been made; later calls skip the file system checks.
	 */
	private boolean isDirCreated;
	private Context context;
	private Class<T> clazz;

	public StoreUtil(Context context, Class<T> clazz) {
		this.clazz = clazz;
		this.context = context;
	}

	/**
	 * Returns null if either directory cannot be created.
	 */
	private String getPath() {
		String name = clazz.getSimpleName();

		String rootDirPath = context.getFilesDir().getAbsolutePath() + "/StoreUtil";
		if (isDirCreated) {
			return rootDirPath + "/" + name;
		} else {
			File dirFile = new File(rootDirPath);
			if (!dirFile.exists()) {
				if (!dirFile.mkdir()) {
					return null;
				}
			}

			String newPath = rootDirPath + "/" + name;
			dirFile = new File(newPath);
			if (!dirFile.exists()) {
				if (!dirFile.mkdir()) {
					return null;
				}
			}

			isDirCreated = true;
			return newPath;
		}
	}

	/**
	 * Missing or empty content and any parse error all give null, so callers cannot tell these
	 * cases apart.
	 */
	public T read(String key) {
		String json = FileUtil.readAsString(getPath() + "/" + key);
		if (TextUtils.isEmpty(json))
			return null;
		try {
			return KookongSDK.getJsonProxy().fromJsonByClass(json, clazz);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Serialization or write errors are printed and otherwise ignored.
	 */
	public void save(String name, T value) {
		name = getPath() + "/" + name;
		try {
			FileUtil.writeFile(name, KookongSDK.getJsonProxy().toJson(value), false);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
