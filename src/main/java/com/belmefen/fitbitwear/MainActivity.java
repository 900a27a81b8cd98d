/*
 * Builds the main screen by reading the stat list saved by Persistence, handing it to a
 * StatsAdapter and attaching that adapter to the pager, so each stat becomes one page.
 */
package com.belmefen.fitbitwear;

import android.app.Activity;
import android.os.Bundle;
import android.support.wearable.view.GridViewPager;

import com.belmefen.fitbitwear.adapter.StatsAdapter;
import com.belmefen.fitbitwear.util.Persistence;

import org.json.JSONException;

/**
 * Shows the saved stats, one page each.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        StatsAdapter adapter = new StatsAdapter(this);
        try {
            // The stats are set before the pager gets the adapter, because the pager builds its
            // first page when the adapter is set.
            adapter.setStats(new Persistence(this).getStats());
        } catch (JSONException e) {
            // An unreadable saved list shows no pages.
            e.printStackTrace();
        }
        ((GridViewPager) findViewById(R.id.pager)).setAdapter(adapter);
    }
}
