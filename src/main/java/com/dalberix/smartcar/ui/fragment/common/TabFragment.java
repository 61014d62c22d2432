/*
 * Shows a list of car category items in a vertical RecyclerView and opens a detail screen for the
 * tapped item. A caller builds it with newInstance, which packs the items, a title and two flags
 * into the fragment arguments. onCreate unpacks them into fields, initListeners builds the adapter
 * over the items, and initData hooks item clicks to the adapter. When the detail screen returns
 * RESULT_OK for that request, the host activity is finished.
 */
package com.dalberix.smartcar.ui.fragment.common;

import com.blankj.utilcode.util.SizeUtils;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.fragment.BaseDialogFragment;

import app.strings.StringDecoder;

import app.util.LogUtils;

import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.entry.CarCategoryBean;
import com.dalberix.smartcar.ui.activity.car.manager.CarImgDetailActivity;
import com.dalberix.smartcar.ui.adapter.CarImgListAdapter;

import java.util.ArrayList;
import java.util.List;

import decoration.SpaceItemDecoration;

import listener.CategoryListener;

public class TabFragment extends BaseDialogFragment {
    
    public CarImgListAdapter adapter;

    @BindView(R.id.car_img_item_listview)
    RecyclerView car_img_item_listview;
    
    public boolean selectable;

    public String title = null;
    
    public List<CarCategoryBean.Item> items = new ArrayList<>();
    
    public static final String ARG_ITEMS = StringDecoder.decode("", "");
    
    public static final String ARG_TITLE = StringDecoder.decode("", "");
    
    public static final String ARG_SELECTABLE = StringDecoder.decode("", "");
    
    public static final String ARG_MULTI_SELECT = StringDecoder.decode("", "");

    /**
     * The list is copied into an ArrayList so it can be stored as a Serializable argument; a null
     * list throws here, while a null title is stored as is.
     */
    public static TabFragment newInstance(List<CarCategoryBean.Item> list, String title, boolean selectable, boolean multiSelect) {
        TabFragment fragment = new TabFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_ITEMS, new ArrayList(list));
        args.putString(ARG_TITLE, title);
        args.putBoolean(ARG_SELECTABLE, selectable);
        args.putBoolean(ARG_MULTI_SELECT, multiSelect);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Static accessor so the click listener in initData reads the flag's value at click time
     * rather than when the listener was created.
     */
    public static boolean isSelectable(TabFragment TabFragment) {
        return TabFragment.selectable;
    }

    @Override
    public int getLayoutId() {
        return 2131427533;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        // adapter is only assigned in initListeners, so that method must have run before this one
        // or this line throws a NullPointerException.
        this.adapter.setListener(new CategoryListener() { 
            @Override
            public void onItemClick(CarCategoryBean.Item recordItemBean) {
                Intent intent = new Intent(TabFragment.this.getActivity(), CarImgDetailActivity.class);
                // Passes the tapped item's id, its name and the selectable flag to the detail
                // screen.
                intent.putExtra(StringDecoder.decode("", ""), recordItemBean.getId());
                intent.putExtra(StringDecoder.decode("", ""), recordItemBean.getName());
                intent.putExtra(StringDecoder.decode("", ""), TabFragment.isSelectable(TabFragment.this));
                // Request code 9119 is the one onActivityResult checks before closing the host
                // activity.
                TabFragment.this.startActivityForResult(intent, 9119);
            }
        });
    }

    @Override
    public void initListeners() {
        LogUtils.info(StringDecoder.decode("", "") + this.items.size());
        // The adapter shows the list restored in onCreate; with no arguments it is the empty list
        // from the field initializer.
        this.adapter = new CarImgListAdapter(this.items);
        this.car_img_item_listview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // SizeUtils converts 10 dp to pixels for the gap between rows, so the spacing scales with
        // screen density.
        this.car_img_item_listview.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(10.0f)));
        this.car_img_item_listview.setAdapter(this.adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; any other result or request code leaves the host activity
        // open.
        if (requestCode == 9119 && resultCode == -1) {
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: an empty items list, a null title and
        // both flags false.
        if (getArguments() != null) {
            this.items = (List) getArguments().getSerializable(ARG_ITEMS);
            this.title = getArguments().getString(ARG_TITLE);
            this.selectable = getArguments().getBoolean(ARG_SELECTABLE);
            this.multiSelect = getArguments().getBoolean(ARG_MULTI_SELECT);
        }
    }

    public boolean multiSelect;
}
