package listener;

import com.dalberix.smartcar.network.entry.CarCategoryBean;

/**
 * 分类条目监听: a car category (or brand) row was tapped.
 */
public interface CategoryListener {
    void onItemClick(CarCategoryBean.Item item);
}
