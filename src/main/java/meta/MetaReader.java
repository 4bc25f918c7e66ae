package meta;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the application's meta-data (the manifest's application meta-data entries) into a map.
 */
public final class MetaReader {

    private MetaReader() {
    }

    /**
     * Returns null when the package or its meta-data cannot be read. Values keep the type the
     * manifest gives them; a value written as text stays a String.
     */
    public static Map<String, Object> getMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            if (bundle == null) {
                return null;
            }
            Map<String, Object> map = new HashMap<>();
            for (String key : bundle.keySet()) {
                map.put(key, bundle.get(key));
            }
            return map;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
