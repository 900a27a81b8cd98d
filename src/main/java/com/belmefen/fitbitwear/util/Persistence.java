/*
 * Keeps the stat list as a single JSON string in the default shared preferences and reads it back
 * as Stat objects. saveStats overwrites the whole list, and getStats rebuilds it entry by entry.
 */
package com.belmefen.fitbitwear.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.belmefen.fitbitwear.model.Stat;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Persistence {

    private static final String KEY_STATS = "STATS";

    private SharedPreferences prefs;

    public Persistence(Context ctx) {
        prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    public void saveStats(JSONArray json) {

        // commit writes synchronously, so the data is stored once this returns.
        prefs.edit().putString(KEY_STATS, json.toString()).commit();

    }

    public ArrayList<Stat> getStats() throws JSONException {

        // A missing key yields null, which tells "never saved" apart from a saved empty array,
        // which yields an empty list.
        String statsString = prefs.getString(KEY_STATS, null);

        ArrayList<Stat> stats = null;
        if (statsString != null) {

            stats = new ArrayList<>();

            // A malformed string or an entry missing either key throws JSONException, and any list
            // built so far is discarded.
            JSONArray json = new JSONArray(statsString);
            for (int i=0; i<json.length(); i++) {
                JSONObject obj = json.getJSONObject(i);

                Stat stat = new Stat();
                stat.title = obj.getString(Stat.KEY_TITLE);
                stat.value = obj.getString(Stat.KEY_INFO);

                stats.add(stat);
            }

        }

        return stats;

    }

}
