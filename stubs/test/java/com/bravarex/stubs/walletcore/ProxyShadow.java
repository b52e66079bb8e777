// Field storage shared by the shadows of the gomobile struct proxies (the Go struct's fields live here under Robolectric).
package com.bravarex.stubs.walletcore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

abstract class ProxyShadow {
    private final Map<String, Object> fields = new ConcurrentHashMap<>();

    Object get(String name) { return fields.get(name); }

    String str(String name) { return (String) fields.get(name); }

    double num(String name) { Object v = fields.get(name); return v == null ? 0 : (Double) v; }

    void put(String name, Object v) { if (v == null) fields.remove(name); else fields.put(name, v); }
}
