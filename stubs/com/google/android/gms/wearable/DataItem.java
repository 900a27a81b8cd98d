// Stand-in for Google Play services (see README): a data item at a Uri, holding a DataMap.
package com.google.android.gms.wearable;

import android.net.Uri;

public class DataItem {

    private final Uri uri;
    final DataMap map;

    public DataItem(Uri uri, DataMap map) {
        this.uri = uri;
        this.map = map;
    }

    public Uri getUri() {
        return uri;
    }
}
