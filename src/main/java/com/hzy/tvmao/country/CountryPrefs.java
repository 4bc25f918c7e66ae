/*
 * Saves and reads the user's chosen country name and code in preferences, and derives locale-based
 * helpers from the app's current resource configuration. getLocale falls back to the JVM default
 * locale when the configuration has none, and both getNameSeparator and getLocaleTag build on it.
 */
package com.hzy.tvmao.country;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.constants.PreferenceKeys;
import com.hzy.tvmao.utils.PreferenceStore;
import com.seldeno.app.data.CountryList;

import java.util.Locale;

public class CountryPrefs {

    /**
     * country must be non-null. The name is stored before the code, each under its own key.
     */
    public static void saveCountry(CountryList.Country country) {
        saveCountryName(country.countryName);
        saveCountryCode(country.countryCode);
    }
    
    private static void saveCountryName(String name){
        PreferenceStore.getInstance().putString(
                "default country name", 
                name);
    }
    
    /**
     * Chinese locales get no separator and English ones a single space; any other language also
     * gets an empty string.
     */
    public static String getNameSeparator(){
        Locale locale = getLocale();
        String language = locale.getLanguage();
        if(language == null){
            return "";
        }
        if(language.startsWith("zh")){
            return "";
        }else if(language.startsWith("en")){
            return " ";
        }
        return "";
    }
    
    public static String getSavedCountryName() {
        return PreferenceStore.getInstance().getString(
                "default country name",
                null);
    }

    /**
     * An unset code falls back to CN, so the user counts as being in China until another code is
     * saved.
     */
    public static boolean isDefaultChina(){
        String countryCode = PreferenceStore.getInstance().getString(
                PreferenceKeys.defaultCountCode, "CN");
        if(countryCode != null){
            return "CN".equals(countryCode);
        }
        return false;
    }

    private static Locale getLocale(){
        Resources res = TmApp.getInstance().getResources();
        Configuration config = res.getConfiguration();
        Locale locale = config.locale;
        return locale != null ? locale : Locale.getDefault();
        
    }
    /**
     * Gives the language, or language_country when a country is present, for example en_US or en.
     * With no language, the result is empty even if a country is set.
     */
    public static String getLocaleTag(){
        Locale locale = getLocale();
        String language = locale.getLanguage();
        String country  = locale.getCountry();
        StringBuilder builder = new StringBuilder();
        if(!TextUtils.isEmpty(language)){
            builder.append(language);
            if(!TextUtils.isEmpty(country)){
                builder.append("_").append(country);
            }
        }
        return builder.toString();
    }

    private static void saveCountryCode(String countryCode) {
        PreferenceStore.getInstance().putString(
                PreferenceKeys.defaultCountCode,
                countryCode);
    }
    
    public static String getSavedCountryCode() {
        return PreferenceStore.getInstance().getString(
                PreferenceKeys.defaultCountCode,
                null);
    }
}
