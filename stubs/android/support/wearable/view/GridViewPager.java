// Replacement for the wearable support library (see README): shows one page of its adapter at a time.
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GridViewPager extends FrameLayout {

    private GridPagerAdapter adapter;
    private Object page;
    private int row;
    private int column;

    public GridViewPager(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    public void setAdapter(GridPagerAdapter adapter) {
        this.adapter = adapter;
        if (adapter.getRowCount() > 0 && adapter.getColumnCount(0) > 0) {
            page = adapter.instantiateItem(this, 0, 0);
        }
    }

    // A swipe: the shown page goes and the page at row, column comes.
    public void setCurrentItem(int row, int column) {
        if (page != null) {
            adapter.destroyItem(this, this.row, this.column, page);
        }
        // Only the shown page exists here, unlike the library pager, which keeps neighbouring
        // pages too.
        page = adapter.instantiateItem(this, row, column);
        this.row = row;
        this.column = column;
    }
}
