/*
 * Shows stats as pages of a wearable grid pager, one title-and-value page per Stat inflated from a
 * layout. Call setStats before the pager asks for pages; until a list is given the adapter reports
 * no rows.
 */
package com.belmefen.fitbitwear.adapter;

import android.content.Context;
import android.support.wearable.view.GridPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmefen.fitbitwear.R;
import com.belmefen.fitbitwear.model.Stat;

import java.util.ArrayList;

public class StatsAdapter extends GridPagerAdapter {

    private LayoutInflater inflater;
    private ArrayList<Stat> stats;

    public StatsAdapter(Context ctx) {
        inflater = LayoutInflater.from(ctx);
    }

    public void setStats(ArrayList<Stat> stats) {
        this.stats = stats;
    }

    @Override
    public int getRowCount() {
        // A null list gives no rows, and any non-null list, even an empty one, gives exactly one
        // row, so the row index passed in below is always 0.
        return stats == null ? 0 : 1;
    }

    @Override
    public int getColumnCount(int row) {
        // Each stat is one column, so a list of four stats gives four pages side by side.
        return stats == null ? 1 : stats.size();
    }

    @Override
    protected Object instantiateItem(ViewGroup container, int row, int column) {
        View view = inflater.inflate(R.layout.item_stat, container, false);

        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvDescription = view.findViewById(R.id.tvDescription);

        // Only the column picks the stat, because there is a single row.
        Stat stat = stats.get(column);
        tvTitle.setText(stat.title);
        tvDescription.setText(stat.value);

        // The added view doubles as the page key: isViewFromObject matches it by identity and
        // destroyItem removes that same view.
        container.addView(view);
        return view;
    }

    @Override
    protected void destroyItem(ViewGroup container, int row, int column, Object object) {
        container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
