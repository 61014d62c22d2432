/*
 * Loads the full car category list, then shows one tab and one ViewPager2 page for each top-level
 * category. initView reads a source tag and two flags from the Intent, finds the tab layout and
 * pager, and requests the categories. onCategoriesLoaded keeps the whole list and the entries
 * whose parent id is 0. It then builds the pager adapter from both lists and the Intent values,
 * and replaces each tab's view with a custom text view. The selected tab is drawn bold with its
 * own colour and background, and the other tabs revert to the plain style.
 */
package com.dalberix.smartcar.ui.activity.car.manager;

import app.network.HttpClient;

import app.rx.autodispose.AutoDispose;

import app.strings.StringDecoder;

import app.adapter.TabPagerAdapter;

import androidx.core.content.ContextCompat;

import app.util.ToastUtil;

import base.BaseActivity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.ErrorInfo;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.network.entry.CarCategoryBean;

import java.util.ArrayList;
import java.util.List;

public class CarImgSelectActivity extends BaseActivity {

    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public TabPagerAdapter adapter;
    /**
     * Holds the parent-id-0 entries in server order; tab i is labelled from topCategories.get(i).
     */
    public List<CarCategoryBean.Item> topCategories = new ArrayList<>();
    /**
     * The whole response list, passed to the pager adapter together with the top-level entries.
     */
    public List<CarCategoryBean.Item> allCategories = new ArrayList<>();
    /**
     * getStringExtra returns null when the extra is absent, so this starting value can be replaced
     * by null in initView.
     */
    public String sourceTag = "";
    public boolean selectOnly;
    public boolean singleSelect;

    @Override
    public int getLayoutId() {
        return 2131427388;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // These three values are not used here except to be passed unchanged to TabPagerAdapter.
        sourceTag = getIntent().getStringExtra(StringDecoder.decode("", ""));
        selectOnly = getIntent().getBooleanExtra(StringDecoder.decode("", ""), false);
        singleSelect = getIntent().getBooleanExtra(StringDecoder.decode("", ""), false);
        // Must run before loadCategories, because the load callbacks use tabLayout and viewPager.
        findViews();
        loadCategories();
    }

    @Override
    public void handleMessage(Message msg) {

    }

    public final void findViews() {
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        getTitleView().setText(2131755865);
    }

    private void loadCategories() {
        showLoading();

        HttpClient.get(Url.car_category)
                .add(StringDecoder.decode("", ""), 0)
                .asClass(CarCategoryBean.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(
                        response -> onCategoriesLoaded(response),
                        (OnError) error -> onLoadError(error)
                );
    }

    public final void onCategoriesLoaded(CarCategoryBean response) {
        hideLoading();

        List<CarCategoryBean.Item> list = response.getList();
        // An empty response leaves the tabs and pager untouched; the loading indicator is still
        // hidden above.
        if (list.size() > 0) {
            topCategories.clear();
            allCategories.clear();
            allCategories = list;
            for (int i = 0; i < list.size(); i++) {
                CarCategoryBean.Item item = list.get(i);
                // For entries with parent ids 0, 5 and 0, the first and third become tabs and all
                // three stay in allCategories.
                if (item.getParent_id() == 0) {
                    topCategories.add(item);
                }
            }
            // attach() in setupViewPager creates the tabs from the adapter. setupTabs reads
            // getTabCount, so it has to run second.
            setupViewPager();
            setupTabs();
        }
    }

    /**
     * Unlike a failed load on the model screen, this shows the server's message as a toast and no
     * dialog.
     */
    public final void onLoadError(ErrorInfo error) {
        ToastUtil.showToast(this, error.getErrMsg());
        hideLoading();
    }

    public final void setupViewPager() {
        adapter = new TabPagerAdapter(this, topCategories, allCategories, sourceTag, selectOnly, singleSelect);
        viewPager.setAdapter(adapter);
        // Keeps up to five pages on each side of the current page alive.
        viewPager.setOffscreenPageLimit(5);

        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            configureTab(tab, position);
        }).attach();
    }

    public static void configureTab(TabLayout.Tab tab, int position) {

    }

    public final void setupTabs() {
        // Each tab's custom view is built from the category at the same position.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                View customView = createTabView(i);
                tab.setCustomView(customView);
            }
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabStyle(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabStyle(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The first tab is already selected when the listener is added, so it never receives
        // onTabSelected and is styled here by hand.
        if (tabLayout.getTabCount() > 0) {
            TabLayout.Tab tab = tabLayout.getTabAt(0);
            if (tab != null) {
                updateTabStyle(tab, true);
            }
        }
    }

    public final View createTabView(int position) {
        View view = LayoutInflater.from(this).inflate(2131427543, null);
        TextView tvTabText = view.findViewById(R.id.tv_tab_text);
        CarCategoryBean.Item category = topCategories.get(position);
        tvTabText.setText(category.getName());

        // A new tab starts in the unselected style, with the same colour and background as
        // updateTabStyle's false branch.
        tvTabText.setTextColor(ContextCompat.getColor(this, 2131034254));
        tvTabText.setBackgroundResource(2131165375);

        return view;
    }

    /**
     * Returns without change for tabs that have no custom view.
     */
    public final void updateTabStyle(TabLayout.Tab tab, boolean selected) {
        View view = tab.getCustomView();
        if (view == null) return;

        TextView tvTabText = view.findViewById(R.id.tv_tab_text);

        tab.getPosition();
        if (selected) {
            tvTabText.setTextColor(ContextCompat.getColor(this, 2131034157));
            tvTabText.setBackgroundResource(2131165316);
            tvTabText.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            tvTabText.setTextColor(ContextCompat.getColor(this, 2131034254));
            tvTabText.setBackgroundResource(2131165375);
            tvTabText.setTypeface(Typeface.DEFAULT);
        }
    }
}
