/*
 * Searches for shops by typed name, lists the matches, and either returns the chosen shop to the
 * calling screen or opens a map app at its location. Text changes in the search box call
 * loadShops, which requests the shop list and hands the parsed response to updateShop. updateShop
 * stores it in info and refreshes StoreAdapter. The adapter and the item-click listener both read
 * their rows from info, so info is the one piece of state they share.
 */
package com.dalberix.smartcar.ui.activity.car.manager;

import app.network.HttpClient;
import app.rx.autodispose.AutoDispose;
import app.strings.StringDecoder;
import app.util.CoordinateConverter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ToastUtils;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.ErrorInfo;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.network.entry.CarShop;

import java.util.List;

import rxhttp.wrapper.parse.SimpleParser;

/**
 * 4s店信息
 */
public class StoreListActivity extends base.BaseActivity {
    public EditText searchEdit;
    public ListView listView;
    /**
     * Latest parsed response, or null; while null the adapter reports zero rows.
     */
    public CarShop info;
    public StoreAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.car_ui_select_store;
    }

    @Override
    public void initListeners() {
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit that leaves four or more characters sends a new request, so typing
                // "abcdef" sends three requests ("abcd", "abcde", "abcdef"). One to three
                // characters clear the list. An empty box leaves the previous result shown.
                if (s != null && s.length() > 3) {
                    loadShops();
                }
                if (s != null && s.length() < 4 && s.length() > 0) {
                    info = null;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        // initListeners dereferences searchEdit and listView, so it depends on initView having
        // assigned them first.
        listView.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getTitleView().setText(R.string.select_store);
        searchEdit = findViewById(R.id.search_store_name);
        listView = findViewById(R.id.list_car_store);
        adapter = new StoreAdapter(getApplicationContext());
        listView.setAdapter(adapter);
    }

    @Override
    public void handleMessage(Message msg) {

    }


    public void loadShops() {
        // The trimmed search text is appended directly to the list URL. The subscription is
        // disposed on destroy, so context must be a LifecycleOwner or the cast throws
        // ClassCastException.
        HttpClient.get(Url.carShopList + searchEdit.getText().toString().trim())
                .asParser(new SimpleParser<CarShop>() {
                })
                .to(AutoDispose.autoDisposeOnDestroy((LifecycleOwner) context))
                .subscribe(this::updateShop, (OnError) StoreListActivity::showErrorToast);
    }


    public class StoreAdapter extends BaseAdapter {

        public LayoutInflater inflater;

        public StoreAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Row count is the server-reported total rather than the size of the returned list. It
            // is zero when info or its result is null.
            return info != null && (info == null || info.getResult() != null) ? info.getResult().getTotal() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            // A fresh row is inflated on every call; the recycled view argument is not used.
            View convertView = inflater.inflate(R.layout.car_item_select_store, null);
            try {
                TextView sCarStoreName = convertView.findViewById(R.id.car_store_name);
                TextView sCarStorePlace = convertView.findViewById(R.id.car_store_place);
                TextView sCarStorePhone = convertView.findViewById(R.id.car_store_phone);
                ImageView goPlace = convertView.findViewById(R.id.car_store_go_place);
                // When there is no result, the row is returned with its text views unfilled.
                if (info != null && info.getResult() != null) {
                    CarShop.Result.ListBean bean = info.getResult().getList().get(position);
                    sCarStoreName.setText(bean.getName());
                    sCarStorePlace.setText(bean.getAddress());
                    sCarStorePhone.setText(bean.getPhone());
                    goPlace.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Coordinates are parsed only when the icon is tapped, using the bean
                            // captured for this row's position.
                            navigateTo(Double.parseDouble(bean.getLat()), Double.parseDouble(bean.getLng()), bean.getName());
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }
    }

    public final void updateShop(CarShop carInfoResult) {
        // Each response replaces the previous one wholesale; earlier rows are not merged.
        info = carInfoResult;
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * 用坐标和名称构造地址，通过选择器打开
     *
     * @param latitude
     * @param longitude
     * @param name
     */
    public void navigateTo(double latitude, double longitude, String name) {
        // The converter returns latitude at index 0 and longitude at index 1, and these converted
        // values go into the default URI.
        double[] bdLatTon = CoordinateConverter.offsetCoordinate(latitude, longitude);
        double re_latitude = bdLatTon[0];
        double re_longitude = bdLatTon[1];
        Uri mapuri = Uri.parse(StringDecoder.decode("", "")
                + re_latitude + StringDecoder.decode("", "")
                + re_longitude + StringDecoder.decode("", "")
                + name);
        Intent intent = new Intent(StringDecoder.decode("", ""));
        Intent chooser = Intent.createChooser(intent, StringDecoder.decode("", ""));
        intent.setData(mapuri);
        // If no installed activity handles the URI, nothing is shown and the call returns
        // silently.
        if (intent.resolveActivity(getPackageManager()) != null) {
            List<ResolveInfo> apps =
                    getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (int i = 0; i < apps.size(); i++) {
                // Every matching app found in the loop sets the same raw-coordinate URI. Once any
                // app matches, the URI carries the raw coordinates for every app in the chooser,
                // not only the matching one.
                if (apps.get(i).activityInfo.packageName.contains(StringDecoder.decode("", ""))
                        || apps.get(i).activityInfo.name.contains(StringDecoder.decode("", ""))) {
                    // 该应用使用未转换的原始坐标
                    intent.setData(Uri.parse(StringDecoder.decode("", "") + latitude
                            + StringDecoder.decode("", "") + longitude
                            + StringDecoder.decode("", "") + name));
                }
            }
            startActivity(chooser);
        }
    }

    public AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // The position indexes the same list the adapter displays. A null info, an index
                // outside the list, or a non-numeric shop id throws here and is caught below,
                // leaving the activity open.
                CarShop.Result.ListBean bean = info.getResult().getList().get(position);
                int shop_id = Integer.parseInt(bean.getShop4s_id());
                String name = bean.getName();
                String phone = bean.getPhone();
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode("", ""), name);
                intent.putExtra(StringDecoder.decode("", ""), shop_id);
                intent.putExtra(StringDecoder.decode("", ""), phone);
                // Name, numeric shop id and phone go back to the caller with result code 1, and
                // the screen then closes.
                StoreListActivity.this.setResult(1, intent);
                StoreListActivity.this.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * 显示错误提示
     *
     * @param error ErrorInfo
     */
    public static void showErrorToast(ErrorInfo error) {
        // Shows the request's error message as a toast centred on screen.
        ToastUtils.make()
                .setGravity(Gravity.CENTER, 0, 0)
                .show(error.getErrMsg());
    }

}
