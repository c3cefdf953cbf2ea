// Stand-in for Fabric API's Event; create() is the stand-in's own plumbing.
package net.fabricmc.fabric.api.event;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class Event<T> {
    protected T invoker;

    public abstract void register(T listener);

    public final T invoker() {
        return invoker;
    }

    /** An event whose invoker calls every listener in the order they registered. */
    public static <T> Event<T> create(Class<T> type) {
        List<T> listeners = new CopyOnWriteArrayList<>();
        Event<T> event = new Event<>() {
            public void register(T listener) {
                listeners.add(listener);
            }
        };
        event.invoker = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            // Listener exceptions arrive reflection-wrapped here; Fabric passes them unchanged.
            for (T listener : listeners) method.invoke(listener, args);
            return null;
        }));
        return event;
    }
}
