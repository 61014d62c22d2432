package listener;

/**
 * 列表条目监听: what the car, lend, track, notice-switch and car-task lists tell their screen
 * about one row, by its adapter position.
 */
public interface CarItemListener {

    /** The row (or its edit button) was tapped. */
    void onItemClick(int position);

    /** The row was long-pressed, or its delete button tapped. */
    void onItemLongClick(int position);

    /** The row's check box or switch was toggled; isChecked is its new state. */
    void onCheckChanged(int position, boolean isChecked);
}
