/*
 * Bean holding search results as a list of PlayingTimeData.EPGData entries.
 */
package com.seldeno.app.data;

import java.util.ArrayList;
import java.util.List;


public class SearchData implements SerializableEx {
    public List<PlayingTimeData.EPGData> epgs = new ArrayList<>();
}
