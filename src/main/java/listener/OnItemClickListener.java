package listener;

import android.view.View;

/**
 * 条目点击监听 of the fence and notice lists: the tapped view and its adapter position.
 */
public interface OnItemClickListener {

    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
