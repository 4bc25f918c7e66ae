/*
 * Process-wide event bus keyed by integer event ids. Listeners are held only through
 * WeakReference, so one whose object is collected drops out silently and callers must keep their
 * own strong reference. sendEvent wraps an id in a Message2, and dispatch calls each live listener
 * for that id in registration order, pruning cleared references as it goes. register and
 * unregister prune too, and by default match entries by simple class name rather than by instance.
 */
package com.hzy.tvmao.core.notification;

import android.util.SparseArray;

import com.hzy.tvmao.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ReceiverRegistry {


    /**
     * Event payload: what selects the listener list, and obj carries optional data that is null
     * when built from an id alone.
     */
    public static class Message2 {

        public Message2(int _what, Object _obj) {
            what = _what;
            obj = _obj;
        }

        public Message2(int _what) {
            this(_what, null);
        }

        public int what;
        public Object obj;
    }

    public void register(Listener listener, int event) {
        register(listener, event, true);
    }

    /**
     * With notExists true, any live entry whose simple class name equals the new listener's is
     * removed first, so an event keeps one listener per class name; two instances of a class Foo
     * registered for event 5 leave only the second. With false, duplicates, even the same instance
     * twice, are kept and each receives the event.
     */
    public void register(Listener listener, int event, boolean notExists) {
        List<WeakReference<Listener>> eventList = listeners.get(event);
        if (eventList == null) {
            eventList = new ArrayList<WeakReference<Listener>>();
            listeners.put(event, eventList);
        }
        for (Iterator<WeakReference<Listener>> it = eventList.iterator(); it
                .hasNext(); ) {
            WeakReference<Listener> listenerRef = it.next();
            if (listenerRef != null) {
                Listener refed = listenerRef.get();
                if (refed == null) {
                    // 删除已经失效的WeakReference
                    it.remove();
                    Logger.logDebug("remove null:" + listenerRef.toString() + "-"
                            + keyOf(event));
                } else {
                    if (notExists) {
                        if (refed.getClass().getSimpleName()
                                .equals(listener.getClass().getSimpleName())) {
                            it.remove();
                            Logger.logDebug("remove other:"
                                    + listener.getClass().getSimpleName() + ","
                                    + listener.hashCode() + "," + refed.hashCode()
                                    + "-" + keyOf(event));
                        }
                    }

                }
            }
        }
        // A list is created on first use of an event and is never taken out of the SparseArray,
        // even when it becomes empty.
        eventList.add(new WeakReference<>(listener));
    }

    public void unregister(Listener listener, int event) {
        unregister(listener, event, true);
    }

    /**
     * fullName true removes every live entry of the same simple class name, whichever instance
     * registered it; false removes only entries holding this exact instance. An event with no list
     * does nothing.
     */
    public void unregister(Listener listener, int event, boolean fullName) {
        List<WeakReference<Listener>> eventList = listeners.get(event);
        if (eventList != null) {
            for (Iterator<WeakReference<Listener>> it = eventList.iterator(); it
                    .hasNext(); ) {
                WeakReference<Listener> listenerRef = it.next();
                if (listenerRef != null) {
                    Listener refed = listenerRef.get();
                    if (refed == null) {
                        it.remove();

                        Logger.logDebug("remove null:" + listenerRef.toString() + "-"
                                + keyOf(event));
                    } else {
                        if (fullName) {
                            if (refed.getClass().getSimpleName()
                                    .equals(listener.getClass().getSimpleName())) {
                                it.remove();
                                Logger.logDebug("remove same class:"
                                        + listener.getClass().getSimpleName() + ","
                                        + listener.hashCode() + "," + refed.hashCode()
                                        + "-" + keyOf(event));

                            }
                        } else {
                            if (refed == listener) {
                                it.remove();
                                Logger.logDebug("remove instance:"
                                        + listener.getClass().getSimpleName() + ","
                                        + listener.hashCode() + "," + refed.hashCode()
                                        + "-" + keyOf(event));
                            }
                        }
                    }
                }
            }
        }
    }

    public void sendEvent(int event) {
        Message2 mmg = new Message2(event);
        dispatch(mmg);
    }

    /**
     * Used here only in log messages; the id becomes its decimal text.
     */
    public static String keyOf(int event) {
        return "" + event;
    }

    public static interface Listener {
        public void onMessage(Message2 event);
    }

    private static ReceiverRegistry instance;
    private SparseArray<List<WeakReference<Listener>>> listeners = new SparseArray<List<WeakReference<Listener>>>();

    /**
     * Created on first call and reused afterwards.
     */
    public static ReceiverRegistry getInstance() {
        if (instance == null) {
            instance = new ReceiverRegistry();
        }
        return instance;
    }

    /**
     * A listener that throws is logged and skipped, so the remaining listeners still run; events
     * with no registrations are ignored.
     */
    public void dispatch(Message2 message) {
        List<WeakReference<Listener>> list = listeners.get(message.what);
        if (list != null) {
            for (Iterator<WeakReference<Listener>> it = list.iterator(); it
                    .hasNext(); ) {
                WeakReference<Listener> listener = it.next();
                if (listener != null) {
                    Listener lstnr = listener.get();
                    if (lstnr == null) {
                        it.remove();
                    } else {
                        try {
                            lstnr.onMessage(message);
                        } catch (Exception e) {
                            Logger.logWarn(e);
                        }
                    }
                }
            }
        }
    }
}
