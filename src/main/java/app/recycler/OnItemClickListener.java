/*
 * Callback that receives the adapter position of a clicked item.
 */
package app.recycler;

public interface OnItemClickListener {
   void onItemClick(int pos);
}
