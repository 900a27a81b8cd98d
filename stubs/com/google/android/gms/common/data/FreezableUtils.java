// Stand-in for Google Play services (see README): copies a buffer's items into a list that outlives the buffer.
package com.google.android.gms.common.data;

import java.util.ArrayList;

public class FreezableUtils {

    public static <T> ArrayList<T> freezeIterable(Iterable<T> items) {
        ArrayList<T> list = new ArrayList<>();
        // Adds items unchanged here, unlike Play services, which stores each item's freeze() copy.
        for (T item : items) {
            list.add(item);
        }
        return list;
    }
}
