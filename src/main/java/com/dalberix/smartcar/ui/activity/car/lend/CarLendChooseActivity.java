/*
 * Shows the lendable cars passed in by the caller and returns the chosen item's position as an
 * activity result. initView reads the serialized list from the launching intent and builds a
 * vertical RecyclerView with 10dp item spacing. initListeners then hooks the adapter's
 * check-change callback, which sets RESULT_OK with that position and closes the screen.
 */
package com.dalberix.smartcar.ui.activity.car.lend;

import com.blankj.utilcode.util.SizeUtils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.strings.StringDecoder;

import butterknife.BindView;

import com.dalberix.smartcar.R;
import com.dalberix.smartcar.ui.adapter.CarCanLendAdapter;

import decoration.SpaceItemDecoration;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import listener.CarItemListener;

public class CarLendChooseActivity extends BaseActivity {
    @BindView(R.id.change_car_rv)
    RecyclerView changeCarRv;
    @BindView(R.id.empty_iv)
    ImageView emptyIv;
    public CarCanLendAdapter carAdapter;
    /**
     * Holds the list from the intent. The returned position indexes into it, so the caller must
     * read that position against the same list it sent.
     */
    public List carList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_lend_choose;
    }

    @Override
    public void initListeners() {
        // carAdapter is created in initRecycler, which initView calls, so it must already exist
        // when this runs.
        carAdapter.setListener(new CarItemListener() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onCheckChanged(int position, boolean isChecked) {
                showLoading(false);
                // The position is the only data returned. The caller maps it back to its own
                // parallel lists.
                setResult(RESULT_OK, new Intent().putExtra(StringDecoder.decode("", ""), position));
                finish();
            }

            @Override
            public void onItemLongClick(int position) {

            }
        });

    }

    @Override
    public void initView(Bundle bundle) {
        getTitleView().setText(R.string.choose_lend_car);
        carList = (ArrayList) getIntent().getSerializableExtra(StringDecoder.decode("", ""));
        initRecycler();
    }

    public final void initRecycler() {
        carAdapter = new CarCanLendAdapter(carList);
        changeCarRv.setLayoutManager(new LinearLayoutManager(this));
        changeCarRv.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(10)));
        changeCarRv.setAdapter(carAdapter);
    }

    @Override
    public void handleMessage(Message message) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
