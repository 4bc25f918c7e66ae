package com.seldeno.app.testing;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Test helper: what the stand-in server stored from the app's posts (reports, customers,
 * matches, ...), read through its admin call with StubAdmin.
 */
public final class ServerStore {
    private ServerStore() {
    }

    /** Everything stored of one kind, oldest first. */
    public static List<JsonObject> stored(String kind) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement data = StubAdmin.get("/admin/stored?kind=" + kind);
        if (data != null && data.isJsonArray()) {
            for (JsonElement e : data.getAsJsonArray()) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /**
     * Waits (about 5 s at most, running the main looper) for entries of the kind after the first
     * `before` that match; returns them (empty when none came).
     */
    public static List<JsonObject> awaitNew(String kind, int before, Predicate<JsonObject> match) {
        List<JsonObject> found = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            List<JsonObject> all = stored(kind);
            found.clear();
            for (JsonObject o : all.subList(Math.min(before, all.size()), all.size())) {
                if (match.test(o)) {
                    found.add(o);
                }
            }
            if (!found.isEmpty()) {
                return found;
            }
            AppCoreTestSupport.idleOnce();
        }
        return found;
    }

    public static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
