// Stand-in for the support library's PagerAdapter: the pages of a ViewPager.
package android.support.v4.view;

import android.os.Parcelable;
import android.view.View;

/**
 * The item methods are abstract here; the library's View overloads throw
 * UnsupportedOperationException.
 */
public abstract class PagerAdapter {
    public abstract int getCount();

    /** Adds the page for the position to the pager and returns its key. */
    public abstract Object instantiateItem(View container, int position);

    /** Removes the page with the key from the pager. */
    public abstract void destroyItem(View container, int position, Object object);

    public abstract boolean isViewFromObject(View view, Object object);

    public Parcelable saveState() {
        return null;
    }
}
