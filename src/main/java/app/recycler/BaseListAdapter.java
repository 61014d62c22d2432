/*
 * RecyclerView adapter base that inflates one layout resource for every item into a
 * CommonViewHolder and leaves filling it to subclasses through bindData. Binding also attaches a
 * click handler when a listener is set, and the item count follows the size of the held list.
 */
package app.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseListAdapter extends RecyclerView.Adapter {
   public List items;
   public OnItemClickListener listener;
   public int layoutRes;
   public LayoutInflater inflater;

   public BaseListAdapter(Context context, List dataItems, int layoutRes) {
      this.items = dataItems;
      this.layoutRes = layoutRes;
      this.inflater = LayoutInflater.from(context);
   }

   @Override
   public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View itemView = inflater.inflate(this.layoutRes, parent, false);
      return new CommonViewHolder(itemView);
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // Relies on every holder coming from onCreateViewHolder, so the cast to CommonViewHolder
      // holds.
      bindItem((CommonViewHolder) holder, position);
   }

   public abstract void bindData(CommonViewHolder holder, Object item, int position);

   public void bindItem(CommonViewHolder holder, final int position) {
      bindData(holder, this.items.get(position), position);
      // No handler is attached when no listener is set at bind time.
      if (this.listener != null) {
         holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Reads the listener at click time, so clearing it later stops clicks, while the
               // reported position is the one captured at bind.
               OnItemClickListener current = BaseListAdapter.this.listener;
               if (current != null) {
                  current.onItemClick(position);
               }
            }
         });
      }
   }

   @Override
   public int getItemViewType(int position) {
      return super.getItemViewType(position);
   }

   public void setListener(OnItemClickListener listener) {
      this.listener = listener;
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }
}
