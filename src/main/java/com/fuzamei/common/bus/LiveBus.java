/*
 * Maps each method of an event interface to a process-wide MutableLiveData held in a static map
 * keyed by interface and method name. Every proxy that of() returns for the same interface
 * therefore reaches the same channels, which keep their last values.
 */
package com.fuzamei.common.bus;

import androidx.lifecycle.MutableLiveData;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/** Typed LiveData bus: of(EventInterface) returns a proxy whose every method gives that event's one shared channel. */
public class LiveBus {

    private static final Map<String, MutableLiveData<Object>> CHANNELS = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> T of(Class<T> events) {
        return (T) Proxy.newProxyInstance(events.getClassLoader(), new Class<?>[]{events}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "equals":
                    // Compares by identity, so two proxies from separate of() calls are not equal
                    // even though they share channels.
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "toString":
                    return "LiveBus(" + events.getName() + ")";
                default:
                    break;
            }
            // Arguments are ignored and only the name picks the channel. For example,
            // BusEvent.changeTab() uses the key
            // "com.fuzamei.componentservice.app.BusEvent.changeTab", and overloads with one name
            // share a channel.
            return channel(events.getName() + "." + method.getName());
        });
    }

    /**
     * Synchronized so that two threads asking for a new key at once get one instance; nothing
     * removes channels from the map.
     */
    private static synchronized MutableLiveData<Object> channel(String key) {
        MutableLiveData<Object> live = CHANNELS.get(key);
        if (live == null) {
            live = new MutableLiveData<>();
            CHANNELS.put(key, live);
        }
        return live;
    }
}
