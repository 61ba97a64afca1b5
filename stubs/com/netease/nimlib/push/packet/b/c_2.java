// Stand-in for an IM SDK internal: a packet of numbered properties (string, int and long getters).
package com.netease.nimlib.push.packet.b;

import java.util.HashMap;
import java.util.Map;

public class c_2 {
    private final Map<Integer, String> values = new HashMap<>();

    public c_2 put(int key, Object value) {
        if (value != null) {
            values.put(key, String.valueOf(value));
        }
        return this;
    }

    public String c(int key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    public int d(int key) {
        return (int) e(key);
    }

    public long e(int key) {
        try {
            return Long.parseLong(c(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
