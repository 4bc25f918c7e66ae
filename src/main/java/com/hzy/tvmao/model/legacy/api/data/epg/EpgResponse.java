package com.hzy.tvmao.model.legacy.api.data.epg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The rows of one tab (category) of the older TV wall; id is the tab's title.
 */
public class EpgResponse implements Serializable {

    private final String id;
    private final List<EpgList> list = new ArrayList<>();

    public EpgResponse(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public List<EpgList> getList() {
        return list;
    }
}
