// Stand-in for Google Play services (see README): the service the data layer hands changed data items to.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class WearableListenerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Gives null here, unlike the Play services listener binder.
        return null;
    }

    public void onDataChanged(DataEventBuffer buf) {
    }
}
