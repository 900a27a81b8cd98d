// Replacement for the wearable support library (see README): gives a GridViewPager its pages by row and column.
package android.support.wearable.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class GridPagerAdapter {

    public abstract int getRowCount();

    public abstract int getColumnCount(int row);

    protected abstract Object instantiateItem(ViewGroup container, int row, int column);

    protected abstract void destroyItem(ViewGroup container, int row, int column, Object object);

    public abstract boolean isViewFromObject(View view, Object object);
}
