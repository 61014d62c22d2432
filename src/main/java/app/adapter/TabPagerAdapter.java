/*
 * Builds one pager page per parent category. For each page it picks the items from allItems whose
 * parent_id equals that category's id, compared with ==, and hands them to TabFragment along with
 * tabKey, checkable and expandable. For example, a category with id 4 gets exactly the items whose
 * parent_id is 4. Items whose parent matches no category appear on no page.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dalberix.smartcar.network.entry.CarCategoryBean;
import com.dalberix.smartcar.ui.fragment.common.TabFragment;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentStateAdapter {

    public List parentCategories;
    public List allItems;
    /**
     * One list instance is shared by every createFragment call and is cleared and refilled each
     * time before being passed on.
     */
    public List filtered = new ArrayList();
    public String tabKey;
    public boolean checkable;
    public boolean expandable;

    public TabPagerAdapter(FragmentActivity fragmentActivity, List parentCategories, List allItems, String tabKey, boolean checkable, boolean expandable) {
        super(fragmentActivity);
        this.allItems = allItems;
        this.tabKey = tabKey;
        this.checkable = checkable;
        this.expandable = expandable;
        this.parentCategories = parentCategories;
    }

    @Override
    public int getItemCount() {
        // The page count equals the number of parent categories, and page positions follow that
        // list's order.
        return parentCategories.size();
    }

    @Override
    public Fragment createFragment(int position) {

        filtered.clear();

        // collect the items belonging to the category of this page
        for (int i = 0; i < allItems.size(); i++) {
            CarCategoryBean.Item item = (CarCategoryBean.Item) allItems.get(i);
            if (((CarCategoryBean.Item) parentCategories.get(position)).getId() == item.getParent_id()) {
                filtered.add(item);
            }
        }

        return TabFragment.newInstance(filtered, tabKey, checkable, expandable);
    }
}
