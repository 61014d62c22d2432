/*
 * Keeps a ViewPager2, its RecyclerView and an Il_2 helper together; canScroll returns the helper's
 * l1I() result unchanged.
 */
package app.pager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.Il_2;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerHolder {
    public final ViewPager2             pager;
    public final  Il_2 callbackHelper;
    public final RecyclerView           recycler;

    public PagerHolder(ViewPager2 pager, Il_2 callbackHelper, RecyclerView recycler) {
        this.pager = pager;
        this.callbackHelper = callbackHelper;
        this.recycler = recycler;
    }

    public boolean canScroll() {
        return callbackHelper.l1I();
    }
}
