package com.hzy.tvmao.model.legacy.api.data;

import com.seldeno.app.data.ProgramData;
import com.seldeno.app.data.SerializableEx;

import java.util.ArrayList;
import java.util.List;

/**
 * The TV wall: programmes now on, grouped by category (catTitle); each ProgramItem holds one
 * programme and the channels showing it (singleDataList, the first one leading).
 */
public class UIProgramData implements SerializableEx {

    private List<CatItemData> catItemDatas = new ArrayList<>();

    public List<CatItemData> getCatItemDatas() {
        return catItemDatas;
    }

    public static class CatItemData implements SerializableEx {
        private String catTitle;
        private List<ProgramItem> programItemLists = new ArrayList<>();

        public String getCatTitle() {
            return catTitle;
        }

        public List<ProgramItem> getProgramItemLists() {
            return programItemLists;
        }
    }

    public static class ProgramItem implements SerializableEx {
        private List<ProgramData.PairProgram> singleDataList = new ArrayList<>();

        public List<ProgramData.PairProgram> getSingleDataList() {
            return singleDataList;
        }

        /**
         * The leading entry; null when there is none.
         */
        public ProgramData.PairProgram getFirstItem() {
            return singleDataList.isEmpty() ? null : singleDataList.get(0);
        }
    }
}
