package recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView that sets itself up in init() and holds the list its adapter shows (items).
 */
public abstract class BaseRecyclerView extends RecyclerView {

    public List items = new ArrayList();

    public BaseRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs, int defstyle) {
        super(context, attrs, defstyle);
        init(context, attrs, defstyle);
    }

    public abstract void init(Context context, AttributeSet attrs, int defstyle);

    public abstract class BaseAdapter extends RecyclerView.Adapter<BaseViewHolder> {

        public LayoutInflater inflater = LayoutInflater.from(getContext());

        public abstract BaseViewHolder onCreateHolder(ViewGroup parent, int viewType);

        public abstract void onBindItemHolder(BaseViewHolder holder, int position);

        public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
            onBindItemHolder((BaseViewHolder) holder, position);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return onCreateHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            onBindHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
