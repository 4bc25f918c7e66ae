/*
 * Bean with a reply total count and a list of ReplyItemData.
 */
package com.seldeno.app.data;

import java.util.ArrayList;
import java.util.List;


public class ReplyListData implements SerializableEx {
    public int total;
    public List<ReplyItemData> list = new ArrayList<>();
}
