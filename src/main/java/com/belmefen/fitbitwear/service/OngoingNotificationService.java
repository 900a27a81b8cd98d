/*
 * Listens for wearable data changes and turns stat updates into one notification. The connection
 * opens in onCreate and closes in onDestroy. Each changed item on the update path is merged into
 * an in-memory map keyed by stat title, and the whole map is saved to preferences as JSON. The
 * notification is then rebuilt from the whole map: the Steps stat, if present, gives the main text
 * and every other stat becomes an extra page. Because the map lives as long as the service, stats
 * from earlier events stay in later notifications.
 */
package com.belmefen.fitbitwear.service;

import android.app.Notification;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.data.FreezableUtils;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.belmefen.fitbitwear.R;
import com.belmefen.fitbitwear.model.Stat;
import com.belmefen.fitbitwear.util.Persistence;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OngoingNotificationService extends WearableListenerService {

    /**
     * A fixed id makes each notify replace the previous notification instead of adding another.
     */
    private static final int NOTIFICATION_ID = 747582;
    private static final String PATH = "/FIT_WEAR_UPDATE";

    private GoogleApiClient googleApiClient;
    /**
     * Latest DataMap per stat title, gathered across all events seen by this service instance.
     */
    private HashMap<String, DataMap> items;

    @Override
    public void onCreate() {
        super.onCreate();

        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .build();
        googleApiClient.connect();

        items = new HashMap<>();
    }

    @Override
    public void onDestroy() {
        googleApiClient.disconnect();
        super.onDestroy();
    }

    @Override
    public void onDataChanged(DataEventBuffer buf) {
        // Freezing copies the events so the buffer can be closed before the possibly blocking
        // connect below; the buffer is not touched after close.
        final List<DataEvent> events = FreezableUtils.freezeIterable(buf);
        buf.close();

        if (!googleApiClient.isConnected()) {
            // Blocks this thread for up to 30 seconds; if connecting fails, the whole batch of
            // events is dropped.
            ConnectionResult connectionResult = googleApiClient.blockingConnect(30, TimeUnit.SECONDS);
            if (!connectionResult.isSuccess()) {
                return;
            }
        }

        for (DataEvent event : events) {
            if (event.getType() == DataEvent.TYPE_CHANGED) {
                String path = event.getDataItem().getUri().getPath();
                if (PATH.equals(path)) {

                    final DataMapItem dataMapItem = DataMapItem.fromDataItem(event.getDataItem());
                    addItem(dataMapItem.getDataMap());
                    // Saving follows the merge, so the stored array always includes the item just
                    // received.
                    saveStats(items);

                    // The "Steps" stat, if present, becomes the main notification text
                    NotificationCompat.Builder notificationBuilder;
                    // This lookup is case-sensitive while the page filter below ignores case, so a
                    // stat titled "steps" is neither the main text nor a page.
                    if (items.containsKey("Steps")) {
                        DataMap step = items.get("Steps");
                        String stepsTitle = step.getString(Stat.KEY_TITLE);
                        String stepsInfo = step.getString(Stat.KEY_INFO);

                        // Value comes before title, so value "8000" and title "Steps" give "8000
                        // Steps".
                        notificationBuilder = new NotificationCompat.Builder(this)
                                .setSmallIcon(R.drawable.ic_launcher)
                                .setContentText(stepsInfo + " " + stepsTitle)
                                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.background));
                    } else {
                        notificationBuilder = new NotificationCompat.Builder(this)
                                .setSmallIcon(R.drawable.ic_launcher)
                                .setContentText("Swipe to see Fitbit stats")
                                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.background));
                    }

                    final NotificationCompat.WearableExtender wearableExtender = new NotificationCompat.WearableExtender();

                    // Pages follow HashMap iteration order, not the order in which stats arrived.
                    for (DataMap dataMap : items.values()) {

                        if (!dataMap.getString(Stat.KEY_TITLE).equalsIgnoreCase("Steps")) {

                            String title = dataMap.getString(Stat.KEY_TITLE);
                            String info = dataMap.getString(Stat.KEY_INFO);

                            final NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                            bigTextStyle.setBigContentTitle(title)
                                    .bigText(info);

                            final Notification pageNotification =
                                    new NotificationCompat.Builder(this).setStyle(bigTextStyle).build();

                            // Each page is a separate notification that only carries a big-text
                            // title and body for the extender.
                            wearableExtender.addPage(pageNotification);
                        }

                    }

                    // The result has the main page plus one page for each stat that is not Steps.
                    Notification twoPageNotification = wearableExtender.extend(notificationBuilder).build();

                    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
                    notificationManager.notify(NOTIFICATION_ID, twoPageNotification);
                }
            }
        }
    }

    /**
     * Turns each stored DataMap into a JSON object with the same two keys. An item that throws
     * JSONException is logged and left out, and the resulting array replaces whatever was saved
     * before.
     */
    private void saveStats(HashMap<String, DataMap> items) {
        Persistence persistence = new Persistence(this);

        JSONArray json = new JSONArray();
        for (DataMap item : items.values()) {
            JSONObject obj = new JSONObject();
            try {
                obj.put(Stat.KEY_TITLE, item.getString(Stat.KEY_TITLE));
                obj.put(Stat.KEY_INFO, item.getString(Stat.KEY_INFO));
                json.put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        persistence.saveStats(json);
    }

    private void addItem(DataMap item) {
        // Keyed by title, so a newer update for a stat replaces the older one and the map holds at
        // most one entry per title.
        if (items.containsKey(item.getString(Stat.KEY_TITLE))) {
            items.remove(item.getString(Stat.KEY_TITLE));
        }
        items.put(item.getString(Stat.KEY_TITLE), item);
    }
}
