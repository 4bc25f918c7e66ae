/*
 * Reads cursor columns by name in a fixed order. bindKeys records each named column's index once,
 * and each getter then consumes the next index. Getters must therefore be called in the same order
 * the names were bound, with reset before each row. A name the cursor lacks maps to -1, and its
 * getter returns null or 0 instead of reading.
 */
package com.seldeno.app.model.util;

import android.database.Cursor;

import com.hzy.tvmao.model.legacy.api.StreamHelper;

import java.util.Arrays;
import java.util.List;

public class ColHelper {

    private Cursor cursor;
    /**
     * Sized to the cursor's column count, so no more names can be bound than the cursor has
     * columns.
     */
    private int[]  indexs;
    private List<String> columnNames;
    private int    setIndex;
    private int    getIndex;

    public ColHelper(Cursor cursor) {
        columnNames = Arrays.asList(cursor.getColumnNames());
        indexs = new int[columnNames.size()];
        this.cursor = cursor;
    }

    public void bindKeys (String... names) {
        for (int i = 0; i < names.length; i++) {
            indexs[setIndex] = this.columnNames.indexOf(names[i]);
            setIndex++;
        }
    }

    public String getBlob () {
        int index = indexs[getIndex++];
        if (index < 0) {
            return null;
        }
        return new String(StreamHelper.dec(cursor.getBlob(index)));
    }

    public int getInt () {
        int index = indexs[getIndex++];
        if (index < 0) {
            return 0;
        }
        return cursor.getInt(index);
    }

    public String getString () {
        int index = indexs[getIndex++];
        if (index < 0) {
            return null;
        }
        return cursor.getString(index);
    }

    public void reset() {
        setIndex = 0;
        getIndex = 0;
    }

}
