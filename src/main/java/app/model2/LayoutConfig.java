/*
 * Serializable abstract holder of per-view layout state: page position, alpha, visibility, X/Y
 * offsets, enabled, selected and locked flags, and a weight. The constructor sets every field
 * once, but all fields are public and can be changed later. The getters return fields directly
 * with no derived values.
 */
package app.model2;

import java.io.Serializable;

/**
 * @ClassName: LayoutConfig
 */
public abstract class LayoutConfig implements Serializable {
    /**
     * The constructor checks no ranges, such as pageIndex against pageCount or alpha within 0 to
     * 1.
     */
    public int pageIndex;        // 页码
    public int pageCount;        // 总页数
    public float alpha;          // 视图透明度
    public boolean visible;      // 视图是否可见
    public float offsetY;        // 视图偏移量Y
    public float offsetX;        // 视图偏移量X
    public boolean enabled;      // 视图是否可用
    public boolean selected;     // 视图是否选中
    public boolean locked;       // 是否锁定
    public float weight;         // 权重

    /**
     * The parameter order puts offsetY before offsetX, the reverse of the usual x, y order, so
     * swapped arguments compile without error.
     */
    public LayoutConfig(int pageIndex, int pageCount, float alpha, boolean visible, float offsetY, float offsetX, boolean enabled, boolean selected, boolean locked, float weight) {
        this.pageIndex = pageIndex;
        this.pageCount = pageCount;
        this.alpha = alpha;
        this.visible = visible;
        this.offsetY = offsetY;
        this.offsetX = offsetX;
        this.enabled = enabled;
        this.selected = selected;
        this.locked = locked;
        this.weight = weight;
    }

    public float getWeight() {
        return weight;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public float getAlpha() {
        return alpha;
    }

    public boolean isSelected() {
        return selected;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public int getPageCount() {
        return pageCount;
    }

    public boolean isVisible() {
        return visible;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
