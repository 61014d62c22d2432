package callback;

/**
 * 蓝牙设置列表弹框回调: the auto-connect switch was toggled (its new state), or the option row
 * with the given number (1, 2 or 3) was tapped.
 */
public interface OptionSelectListener {

    void onCheckChanged(boolean isChecked);

    void onSelect(int item);
}
