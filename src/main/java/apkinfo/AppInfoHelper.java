/*
 * Builds a map of facts about the app's own installed package for the debug console. It reads the
 * PackageInfo with its signatures and adds the manifest meta-data from MetaReader. getApkInfo
 * fills an insertion-ordered map, so keys come out in the order they are put, and md5 turns the
 * first signing certificate into a lowercase hex digest.
 */
package apkinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

import meta.MetaReader;

/**
 * Collects facts about the installed apk for the debug console: package, version, install times,
 * signing certificate digest and the manifest meta-data.
 */
public final class AppInfoHelper {

    private AppInfoHelper() {
    }

    /**
     * Returns null when the package cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static Map<String, Object> getApkInfo(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            // GET_SIGNATURES is what fills pi.signatures; the flag is deprecated, which is why the
            // method suppresses deprecation warnings.
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("package", pi.packageName);
            info.put("versionName", pi.versionName);
            info.put("versionCode", pi.versionCode);
            info.put("firstInstallTime", pi.firstInstallTime);
            info.put("lastUpdateTime", pi.lastUpdateTime);
            // When applicationInfo is null, sourceDir and targetSdk are left out of the map rather
            // than stored as null.
            if (pi.applicationInfo != null) {
                info.put("sourceDir", pi.applicationInfo.sourceDir);
                info.put("targetSdk", pi.applicationInfo.targetSdkVersion);
            }
            // Only the first certificate is hashed, and signMd5 is absent when there is none.
            if (pi.signatures != null && pi.signatures.length > 0) {
                info.put("signMd5", md5(pi.signatures[0]));
            }
            info.put("meta", MetaReader.getMetaData(context));
            return info;
        } catch (PackageManager.NameNotFoundException e) {
            // Callers must handle null: the app's own package name was not found.
            return null;
        }
    }

    private static String md5(Signature signature) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(signature.toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The & 0xff makes the byte unsigned, so byte -1 prints "ff" and not a
                // sign-extended value; %02x pads 0x0a to "0a", so the 16 MD5 bytes always give 32
                // characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure gives null, which getApkInfo then stores as the signMd5 value.
            return null;
        }
    }
}
