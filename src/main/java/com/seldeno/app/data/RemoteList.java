/*
 * Bean holding a list of int rids and a list of ModelList.Model entries.
 */
package com.seldeno.app.data;

import java.util.ArrayList;
import java.util.List;


public class RemoteList implements SerializableEx {
    public List<Integer> rids = new ArrayList<>();
    public List<ModelList.Model> modelList = new ArrayList<>();
}
