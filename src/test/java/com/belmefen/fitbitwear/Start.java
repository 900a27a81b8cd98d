/*
 * Runs the app from the command line under Robolectric. Stats given in the "stats" system property
 * are fed to a new notification service one event at a time. The posted notification is printed,
 * and then every page of the main screen. The service must run first, because it saves the stats
 * that MainActivity reads.
 */
package com.belmefen.fitbitwear;

import android.app.Notification;
import android.support.wearable.view.GridViewPager;

import com.belmefen.fitbitwear.service.OngoingNotificationService;
import com.belmefen.fitbitwear.service.OngoingNotificationServiceTest;
import com.google.android.gms.wearable.DataEventBuffer;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The app's start on the Robolectric host, not a test: see README.
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() {
        OngoingNotificationService service = Robolectric.buildService(OngoingNotificationService.class).create().get();
        // LinkedHashSet keeps one entry per title, in input order. A later stat with the same
        // title replaces the earlier saved one, so this matches the page count.
        Set<String> titles = new LinkedHashSet<>();
        // For example, -Dstats=Steps:8341;Calories:1920 gives two stats. An unset property splits
        // to one empty entry, which the length check skips.
        for (String stat : System.getProperty("stats", "").split(";")) {
            // The limit of 2 keeps later colons in the value, so "Time:7:30" gives the title Time
            // and the value 7:30.
            String[] parts = stat.split(":", 2);
            if (parts.length == 2) {
                titles.add(parts[0]);
                service.onDataChanged(new DataEventBuffer(Collections.singletonList(
                        OngoingNotificationServiceTest.stat(parts[0], parts[1]))));
            }
        }

        Notification n = OngoingNotificationServiceTest.posted(service);
        System.out.println(n == null ? "Notification: none" : "Notification: " + OngoingNotificationServiceTest.text(n)
                + "\nPages: " + OngoingNotificationServiceTest.pages(n));

        GridViewPager pager = MainActivityTest.start();
        if (pager.getChildCount() == 0) {
            System.out.println("Screen: no pages");
            return;
        }
        // Visits row 0, column by column, once per distinct title.
        for (int column = 0; column < titles.size(); column++) {
            pager.setCurrentItem(0, column);
            System.out.println("Screen page " + (column + 1) + ": " + MainActivityTest.shown(pager));
        }
    }
}
