/*
 * Turns a MyKeyGroup list into JSON and back; the TypeReference makes parsing yield MyKeyGroup
 * elements.
 */
package com.seldeno.app.model.conv;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.utils.json.TypeReference;

import java.util.List;

public class KeyGroupConv {
    public String from(List<MyKeyGroup> raw) {
        return KookongSDK.getJsonProxy().toJson(raw);
    }

    public List<MyKeyGroup> to(String raw) {
        return KookongSDK.getJsonProxy().fromJsonByType(raw, new TypeReference<List<MyKeyGroup>>() {
        });
    }
}
