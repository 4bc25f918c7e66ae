/*
 * Supplies count, item ids and display text to a DataPicker; SimpleDataPickerAdapter serves these
 * straight from a list of strings.
 */
package com.hzy.tvmao.view.lib.picker;

import java.util.List;

public abstract class DataPickerAdapter {

    /**
     * Static and not final, so changing it changes the value that getMaxTextLimit returns for
     * every adapter.
     */
    public static int MAX_TEXT_LIMIT = 6;

    public int getMaxTextLimit() {
        return MAX_TEXT_LIMIT;
    }

    /**
     * Returns null unless a subclass overrides it; SimpleDataPickerAdapter does not.
     */
    public Object getItem(int position) { return null; }
    public abstract int getCount();

    public abstract long getItemId(int position);

    public abstract String getText(int position);

    public static class SimpleDataPickerAdapter extends DataPickerAdapter {

        private List<String> mDataList;

        public SimpleDataPickerAdapter(List<String> data) {
            // Keeps the given list itself, so later changes to that list show up in getCount and
            // getText.
            mDataList = data;
        }

        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public int getMaxTextLimit() {
            return MAX_TEXT_LIMIT;
        }

        @Override
        public String getText(int position) {
            // Out-of-range positions give "" instead of throwing; for a three-item list, position
            // 3 or -1 yields "".
            return (position < 0 || position >= mDataList.size() || mDataList.isEmpty()) ? "" : mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so ids follow the list order.
            return position;
        }
    }
}
