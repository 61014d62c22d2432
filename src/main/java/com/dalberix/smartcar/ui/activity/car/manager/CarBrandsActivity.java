/*
 * Lists a brand collection passed in through the launching intent, sorted and grouped under pinyin
 * initials, and returns the tapped brand's name and logo id as the activity result. initView reads
 * and sorts brands, and initListeners builds the list through initRecycler and wires the letter
 * side bar. A side-bar touch scrolls to the first brand with that initial and briefly pops up the
 * letter in mIndexTv. The handler and indexShowing carry the popup's state from one touch to the
 * next.
 */
package com.dalberix.smartcar.ui.activity.car.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import butterknife.BindView;

import app.strings.StringDecoder;

import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.entry.Person;
import com.dalberix.smartcar.ui.view.LetterSideBarView;

import app.util.LogUtils;

import app.recycler.BaseListAdapter;
import app.recycler.CommonViewHolder;
import app.recycler.DividerDecoration;
import app.recycler.OnItemClickListener;

import java.util.Collections;
import java.util.List;

import androidx.core.view.ViewCompat;

import listener.OnSideBarTouchListener;

public class CarBrandsActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.indexView)
    LetterSideBarView mLetterSideBarView;
    @BindView(R.id.index_tv)
    TextView mIndexTv;

    /**
     * Runs the delayed hide of the letter popup; showIndex clears any pending hide before each new
     * post.
     */
    public Handler handler = new Handler();
    /**
     * True while the popup is scaled up, so repeated touches do not restart the grow animation.
     */
    public boolean indexShowing = false;
    public List<Person> brands;
    public boolean touched = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_brands;
    }

    @Override
    public void initListeners() {
        initRecycler();
        mLetterSideBarView.setOnSideBarTouchListener(new OnSideBarTouchListener() {
            @Override
            public void onSideBarTouch(String letter, boolean touched) {
                //查找指定首字母对应的位置，移动到这里
                for (int i = 0; i < brands.size(); i++) {
                    // Scans for the first brand whose pinyin starts with the touched letter, and
                    // the match is case-sensitive. If nothing matches, the list does not move but
                    // the letter is still shown. With pinyins Aodi, Baoma and Benchi, touching B
                    // scrolls to position 1.
                    String letter2 = brands.get(i).getPinyin().charAt(0) + "";
                    if (letter.equals(letter2)) {
                        // scrollToPosition jumps directly and does not go through the overridden
                        // smoothScrollToPosition.
                        mRv.scrollToPosition(i);
                        break;
                    }
                }
                showIndex(letter);

            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Collections.sort requires Person to be Comparable. This ordering decides both the row
        // order and which rows head each letter group.
        brands = (List<Person>) getIntent().getSerializableExtra(StringDecoder.decode("", ""));
        LogUtils.info(StringDecoder.decode("", "") + brands.size());
        if (brands != null) {
            Collections.sort(brands);
        }
    }

    /**
     * 初始化 recycler
     */
    public final void initRecycler() {

        // Overrides smooth scrolling so that the target item ends at the top of the list rather
        // than just inside the visible area.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                // 平滑滚动到目标位置，并停在顶部
                RecyclerView.SmoothScroller smoothScroller = new TopSmoothScroller(recyclerView.getContext());
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        };
        // The adapter is handed the brands field, so brands must already be loaded when this runs.
        // PersonAdapter also reads brands to compare neighbouring rows.
        BaseListAdapter adapter = new PersonAdapter(this, brands, R.layout.item_text_list);

        mRv.setAdapter(adapter);
        mRv.setLayoutManager(layoutManager);
        mRv.addItemDecoration(new DividerDecoration(this, R.drawable.shape_item_list_decoration));
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position is used to index brands directly, on the assumption that the adapter's
                // rows follow the same order.
                LogUtils.info(StringDecoder.decode("", "") + brands.get(position).getName() + StringDecoder.decode("", "") + brands.get(position).getLogo_id());
                // 返回品牌名称和id
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode("", ""), brands.get(position).getName());
                intent.putExtra(StringDecoder.decode("", ""), brands.get(position).getLogo_id());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    public final void showIndex(String letter) {
        // 设置text，并显示
        mIndexTv.setText(letter);
        if (!indexShowing) {
            indexShowing = true;
            ViewCompat.animate(mIndexTv).scaleX(1).setInterpolator(new OvershootInterpolator()).setDuration(380L).start();
            ViewCompat.animate(mIndexTv).scaleY(1).setInterpolator(new OvershootInterpolator()).setDuration(380L).start();
        }
        // 延迟后消失，需要先清空消息，否则会执行之前的消息
        handler.removeCallbacksAndMessages(null);
        // 延迟380毫秒
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewCompat.animate(mIndexTv).scaleX(0).setDuration(380L).start();
                ViewCompat.animate(mIndexTv).scaleY(0).setDuration(380L).start();
                // The flag is reset as soon as the shrink starts, so a touch during the 380 ms
                // shrink treats the popup as hidden and grows it again.
                indexShowing = false;
            }
        }, 380);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * 置顶的平滑滚动
     */
    public class TopSmoothScroller extends LinearSmoothScroller {

        public TopSmoothScroller(Context context) {
            super(context);
        }

        /**
         * SNAP_TO_START lines up the target's top edge, or its left edge for horizontal lists,
         * with the start of the RecyclerView.
         */
        @Override
        public int getVerticalSnapPreference() {
            return LinearSmoothScroller.SNAP_TO_START;
        }

        @Override
        public int getHorizontalSnapPreference() {
            return LinearSmoothScroller.SNAP_TO_START;
        }

    }

    public class PersonAdapter extends BaseListAdapter {

        public PersonAdapter(Context context, List<Person> dataList, int layoutResId) {
            super(context, dataList, layoutResId);
        }

        /**
         * Shows the letter header only when this brand's initial differs from the previous
         * brand's, and position 0 always shows it. For Aodi followed by Aston, Aston's header is
         * hidden.
         */
        public void bindPerson(CommonViewHolder holder, Person person, int position) {

            String letter = person.getPinyin().charAt(0) + "";

            if (position > 0) {
                String letter1 = brands.get(position - 1).getPinyin().charAt(0) + "";
                holder.setVisibility2(R.id.index_tv, letter.equals(letter1) ? View.GONE : View.VISIBLE);
            } else {
                holder.setVisibility2(R.id.index_tv, View.VISIBLE);
            }
            holder.setText2(R.id.index_tv, letter);
            holder.setText2(R.id.tv, person.getName());
        }

        /**
         * The base adapter passes each row as Object, and the cast assumes every entry is a
         * Person.
         */
        @Override
        public void bindData(CommonViewHolder holder, Object data, int position) {
            bindPerson(holder, (Person) data, position);
        }

    }

}
