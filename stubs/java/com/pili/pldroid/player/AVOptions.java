// Stand-in for the PLDroid (Qiniu) player SDK: player options.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

/** Named integer options ("timeout" ms, "live-streaming", "start-position" ms...). */
public class AVOptions {
    private final Map<String, Integer> values = new HashMap<>();

    public void setInteger(String key, int value) {
        values.put(key, value);
    }

    public int getInteger(String key, int defaultValue) {
        Integer v = values.get(key);
        return v != null ? v : defaultValue;
    }
}
