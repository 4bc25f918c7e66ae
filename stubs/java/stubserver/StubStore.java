/*
 * Part of the stand-in server (see StubServer): what clients post, kept in memory for the life
 * of the server and read back by the list calls (feedback, reports, matches, comments, votes,
 * favourites, posted lineups, uploaded photos).
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class StubStore {

    private final Map<String, List<JsonObject>> kinds = new LinkedHashMap<>();
    private final Map<Integer, StubRequest.Upload> files = new LinkedHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1);

    /** Stores a copy of item under kind, gives it an id and a time; returns the stored item. */
    public synchronized JsonObject add(String kind, JsonObject item) {
        JsonObject copy = item.deepCopy();
        if (!copy.has("id")) copy.addProperty("id", ids.getAndIncrement());
        if (!copy.has("time")) copy.addProperty("time", System.currentTimeMillis());
        list(kind).add(copy);
        return copy;
    }

    /** Copies of everything stored under kind, oldest first. */
    public synchronized List<JsonObject> all(String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(kind)) out.add(o.deepCopy());
        return out;
    }

    /** The stored item itself (for in-place updates under this store's lock), or null. */
    synchronized JsonObject find(String kind, int id) {
        for (JsonObject o : list(kind)) if (StubData.intOf(o, "id") == id) return o;
        return null;
    }

    synchronized boolean remove(String kind, int id) {
        List<JsonObject> l = list(kind);
        for (int i = 0; i < l.size(); i++) {
            if (StubData.intOf(l.get(i), "id") == id) {
                l.remove(i);
                return true;
            }
        }
        return false;
    }

    public synchronized List<String> kinds() {
        return new ArrayList<>(kinds.keySet());
    }

    synchronized int addFile(StubRequest.Upload upload) {
        int id = ids.getAndIncrement();
        files.put(id, upload);
        return id;
    }

    synchronized StubRequest.Upload file(int id) {
        return files.get(id);
    }

    private List<JsonObject> list(String kind) {
        List<JsonObject> l = kinds.get(kind);
        if (l == null) {
            l = new ArrayList<>();
            kinds.put(kind, l);
        }
        return l;
    }
}
