package listener;

import java.util.List;

/**
 * 权限选择监听: the selected permission values after the user ticked or unticked one.
 */
public interface SelectionListener {
    void onSelectionChanged(List selectedValues);
}
