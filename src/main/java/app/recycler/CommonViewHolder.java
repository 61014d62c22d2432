/*
 * View holder that caches child view lookups by id, with chainable setters for text and
 * visibility.
 */
package app.recycler;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class CommonViewHolder extends RecyclerView.ViewHolder {
   public SparseArray<View> views;

   public CommonViewHolder(View view) {
      super(view);
      this.views = new SparseArray<>();
   }

   /**
    * Looks each id up once and stores the result; a null result is stored too, but it is looked up
    * again on the next call.
    */
   public View findView(int id) {
      View view = this.views.get(id);
      if (view == null) {
         view = itemView.findViewById(id);
         this.views.put(id, view);
      }
      return view;
   }

   /**
    * The view found must be a TextView for the cast to succeed.
    */
   public CommonViewHolder setText2(int id, CharSequence text) {
      ((TextView)findView(id)).setText(text);
      return this;
   }

   public CommonViewHolder setVisibility2(int id, int visibility) {
      findView(id).setVisibility(visibility);
      return this;
   }
}
