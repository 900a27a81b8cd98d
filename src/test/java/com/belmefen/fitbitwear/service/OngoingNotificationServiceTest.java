/*
 * Robolectric checks of OngoingNotificationService. Events are pushed into onDataChanged, then the
 * tests read what it posts as notification 747582 and what it saved through Persistence. Changed
 * items on /FIT_WEAR_UPDATE are saved and posted, with Steps as the notification text and the
 * other stats as wearable pages. Without Steps, every stat is a page. The event, posted, text and
 * pages helpers are public and static so that Start can reuse them.
 */
package com.belmefen.fitbitwear.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import com.belmefen.fitbitwear.model.Stat;
import com.belmefen.fitbitwear.util.Persistence;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OngoingNotificationServiceTest {

    private final OngoingNotificationService service = Robolectric.buildService(OngoingNotificationService.class).create().get();

    static DataEvent event(int type, String path, String title, String info) {
        DataMap map = new DataMap();
        map.putString("TITLE", title);
        map.putString("INFO", info);
        return new DataEvent(type, new DataItem(Uri.parse("wear://phone" + path), map));
    }

    /**
     * A change on /FIT_WEAR_UPDATE, the only event kind these tests show being saved and posted.
     */
    public static DataEvent stat(String title, String info) {
        return event(DataEvent.TYPE_CHANGED, "/FIT_WEAR_UPDATE", title, info);
    }

    /**
     * All events go in one buffer, so they arrive through one onDataChanged call.
     */
    private void send(DataEvent... events) {
        service.onDataChanged(new DataEventBuffer(Arrays.asList(events)));
    }

    /**
     * Gets notification 747582 from the Robolectric shadow of NotificationManager, or null if none
     * was posted, which Start checks for.
     */
    public static Notification posted(Context ctx) {
        return shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(747582);
    }

    public static String text(Notification n) {
        return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    /**
     * Reads each WearableExtender page as "big title=big text", in the extender's order.
     */
    public static List<String> pages(Notification n) {
        List<String> pages = new ArrayList<>();
        for (Notification page : new NotificationCompat.WearableExtender(n).getPages()) {
            pages.add(page.extras.getCharSequence(Notification.EXTRA_TITLE_BIG) + "=" + page.extras.getCharSequence(Notification.EXTRA_BIG_TEXT));
        }
        return pages;
    }

    /**
     * Reads back the saved stats as "title=value" strings.
     */
    private List<String> saved() throws JSONException {
        List<String> saved = new ArrayList<>();
        for (Stat stat : new Persistence(service).getStats()) {
            saved.add(stat.title + "=" + stat.value);
        }
        return saved;
    }

    @Test
    public void syncedStatsAreSavedAndPosted() throws Exception {
        // The data layer finds the service through its manifest entry.
        assertEquals(1, service.getPackageManager().queryIntentServices(new Intent("com.google.android.gms.wearable.BIND_LISTENER"), 0).size());
        send(stat("Steps", "8341"), stat("Calories", "1920"));

        Notification n = posted(service);
        assertEquals("8341 Steps", text(n));
        // Steps is taken as the main text, so only Calories is left as a page.
        assertEquals(Arrays.asList("Calories=1920"), pages(n));
        // Compared as sets, because the saved order is not checked.
        assertEquals(new HashSet<>(Arrays.asList("Steps=8341", "Calories=1920")), new HashSet<>(saved()));

        // Reads the private googleApiClient field by reflection so the test can confirm that
        // onDestroy disconnects it.
        GoogleApiClient client = ReflectionHelpers.getField(service, "googleApiClient");
        service.onDestroy();
        assertFalse(client.isConnected());
    }

    @Test
    public void newerStatReplacesOlderAndOtherEventsAreIgnored() throws Exception {
        send(stat("Steps", "100"));
        // One buffer holds the newer Steps, a change on another path and a deletion on the stat
        // path. Only the first should count, so Steps ends at 8341 rather than 1 or 2.
        send(stat("Steps", "8341"),
                event(DataEvent.TYPE_CHANGED, "/OTHER", "Steps", "1"),
                event(DataEvent.TYPE_DELETED, "/FIT_WEAR_UPDATE", "Steps", "2"));

        assertEquals("8341 Steps", text(posted(service)));
        assertEquals(Arrays.asList("Steps=8341"), saved());
    }

    @Test
    public void withoutStepsEveryStatIsAPage() throws Exception {
        send(stat("Calories", "1920"), stat("Floors", "12"));

        Notification n = posted(service);
        assertEquals("Swipe to see Fitbit stats", text(n));
        // Compared as sets, because the page order is not checked.
        assertEquals(new HashSet<>(Arrays.asList("Calories=1920", "Floors=12")), new HashSet<>(pages(n)));
    }

    @Test
    public void persistenceGivesNullWhenNothingSavedAndThrowsOnMalformed() throws Exception {
        Persistence persistence = new Persistence(service);
        // With nothing saved, getStats gives null rather than an empty list.
        assertNull(persistence.getStats());

        // A cut-off array stored under STATS makes getStats throw JSONException instead of
        // returning null.
        PreferenceManager.getDefaultSharedPreferences(service).edit().putString("STATS", "[{").commit();
        assertThrows(JSONException.class, persistence::getStats);
    }
}
