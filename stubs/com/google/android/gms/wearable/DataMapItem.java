// Stand-in for Google Play services (see README): a data item read as its DataMap.
package com.google.android.gms.wearable;

public class DataMapItem {

    private final DataMap map;

    private DataMapItem(DataMap map) {
        this.map = map;
    }

    public static DataMapItem fromDataItem(DataItem item) {
        return new DataMapItem(item.map);
    }

    public DataMap getDataMap() {
        return map;
    }
}
