/*
 * Bean for a list of models, each pairing an int rid with a model string; RemoteList reuses Model.
 */
package com.seldeno.app.data;

import java.util.ArrayList;
import java.util.List;


public class ModelList implements SerializableEx {
    public List<Model> modelList = new ArrayList<>();

    public static class Model implements SerializableEx {
        public int rid;
        public String model;
    }
}
