// Stand-in for Google Play services (see README): a map of strings.
package com.google.android.gms.wearable;

import java.util.HashMap;

public class DataMap {

    private final HashMap<String, String> values = new HashMap<>();

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public String getString(String key) {
        return values.get(key);
    }
}
