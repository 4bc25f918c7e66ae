package com.seldeno.app.utils;

import android.icu.text.Transliterator;

import java.util.Locale;

/**
 * Turns Chinese characters into pinyin (lower case, no tones, no spaces) for channel search;
 * other characters are kept as they are.
 */
public class HanziToPinyin {

    private static HanziToPinyin instance;

    private final Transliterator transliterator;

    private HanziToPinyin() {
        transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
    }

    public static synchronized HanziToPinyin getInstance() {
        if (instance == null) {
            instance = new HanziToPinyin();
        }
        return instance;
    }

    public String getPinYin(String input) {
        if (input == null) {
            return "";
        }
        return transliterator.transliterate(input).replace(" ", "").toLowerCase(Locale.ENGLISH);
    }
}
