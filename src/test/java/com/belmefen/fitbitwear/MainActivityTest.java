/*
 * Robolectric checks of MainActivity. Each test saves stats through Persistence or writes the raw
 * STATS preference, then starts the activity and reads what its pager holds. The start and shown
 * helpers are shared with Start, which prints the screen.
 */
package com.belmefen.fitbitwear;

import static org.junit.Assert.*;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.wearable.view.GridViewPager;
import android.widget.TextView;

import com.belmefen.fitbitwear.util.Persistence;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static GridViewPager start() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return activity.findViewById(R.id.pager);
    }

    /**
     * Reads the title and description of the page the pager holds as "title=description".
     * findViewById returns the first match, so this relies on one page being present.
     */
    static String shown(GridViewPager pager) {
        return ((TextView) pager.findViewById(R.id.tvTitle)).getText() + "=" + ((TextView) pager.findViewById(R.id.tvDescription)).getText();
    }

    @Test
    public void showsSavedStatsOnePageEach() throws Exception {
        new Persistence(RuntimeEnvironment.getApplication()).saveStats(
                new JSONArray("[{\"TITLE\":\"Steps\",\"INFO\":\"8341\"},{\"TITLE\":\"Calories\",\"INFO\":\"1920\"}]"));
        GridViewPager pager = start();
        assertEquals("Steps=8341", shown(pager));

        // Column 1 of row 0 replaces the Steps page with the Calories page, leaving a single
        // child.
        pager.setCurrentItem(0, 1);
        assertEquals("Calories=1920", shown(pager));
        assertEquals(1, pager.getChildCount());
    }

    @Test
    public void nothingSavedOrUnreadableShowsNoPage() {
        assertEquals(0, start().getChildCount());

        // A cut-off JSON array under the STATS key makes getStats throw, which MainActivity
        // catches.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("STATS", "[{").commit();
        assertEquals(0, start().getChildCount());
    }
}
