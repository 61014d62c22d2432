/*
 * Inspects the children of a LinearLayoutManager to tell whether they lie edge to edge along the
 * scroll axis and whether any child subtree has a LayoutTransition changing layout. isContiguous
 * measures margin-inclusive child bounds, hasAnimatingChildren walks each child's view tree, and
 * isSettled combines the two.
 */
package app.pager;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.Arrays;
import java.util.Comparator;

public final class LayoutStateChecker {
    public LinearLayoutManager layoutManager;

    /**
     * Zero margins used for children whose LayoutParams carry none, so their bounds use the raw
     * view edges.
     */
    public static final ViewGroup.MarginLayoutParams DEFAULT_MARGINS;

    static {
        DEFAULT_MARGINS = new ViewGroup.MarginLayoutParams(-1, -1);
        DEFAULT_MARGINS.setMargins(0, 0, 0, 0);
    }

    public LayoutStateChecker(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Searches the whole subtree depth-first and stops at the first ViewGroup whose
     * LayoutTransition reports a changing layout.
     */
    public static boolean hasAnimatingChild(View v) {
        if (!(v instanceof ViewGroup)) {
            return false;
        }

        ViewGroup vg = (ViewGroup)v;
        LayoutTransition lt = vg.getLayoutTransition();
        if (lt != null && lt.isChangingLayout()) {
            return true;
        }

        int childCount = vg.getChildCount();
        for(int i = 0; i < childCount; ++i) {
            if (hasAnimatingChild(vg.getChildAt(i))) {
                return true;
            }
        }

        return false;
    }

    public final boolean hasAnimatingChildren() {
        int childCount = layoutManager.getChildCount();
        for(int index = 0; index < childCount; ++index) {
            if (hasAnimatingChild(layoutManager.getChildAt(index))) {
                return true;
            }
        }

        return false;
    }

    // 子视图不连续或只有一个子视图时，检查是否有布局动画在进行
    public boolean isSettled() {
        // A contiguous layout with two or more children returns false without walking any view
        // tree. An empty manager reaches hasAnimatingChildren and gets false.
        if (isContiguous() && layoutManager.getChildCount() > 1) {
            return false;
        } else {
            return hasAnimatingChildren();
        }
    }

    // 子视图首尾相接，且第一个子视图从起点开始
    public final boolean isContiguous() {
        boolean isInVertical;

        int childCount = layoutManager.getChildCount();
        // A manager with no children counts as contiguous.
        if (childCount == 0) {
            return true;
        }

        // Orientation 0 is LinearLayoutManager.HORIZONTAL; when this flag is true the left and
        // right edges are used, otherwise the top and bottom edges.
        isInVertical = layoutManager.getOrientation() == 0;
        int[][] bounds = new int[childCount][2];

        for(int index = 0; index < childCount; ++index) {
            View child = layoutManager.getChildAt(index);
            // Throws instead of skipping the null child, which would otherwise leave a zero bounds
            // row in the array.
            if (child == null) {
                throw new IllegalStateException("null view contained in the view hierarchy");
            }

            ViewGroup.MarginLayoutParams params;

            ViewGroup.LayoutParams childParams = child.getLayoutParams();
            if (childParams instanceof ViewGroup.MarginLayoutParams) {
                params = (ViewGroup.MarginLayoutParams)childParams;
            } else {
                params = DEFAULT_MARGINS;
            }

            bounds[index][0] = (isInVertical ? child.getLeft() - params.leftMargin : child.getTop() - params.topMargin);
            bounds[index][1] = (isInVertical ? child.getRight() + params.rightMargin : child.getBottom() + params.bottomMargin);
        }

        // Sorted by start edge so that adjacency is checked in on-screen order, whatever the child
        // index order is.
        Arrays.sort(bounds, new Comparator<int[]>() {
            @Override
            public int compare(int[] lhs, int[] rhs) {
                return lhs[0] - rhs[0];
            }
        });

        // Neighbouring edges must meet exactly, so a 1 px gap or overlap fails.
        for(int index = 1; index < childCount; ++index) {
            if (bounds[index - 1][1] != bounds[index][0]) {
                return false;
            }
        }

        // Example: [-100,900], [900,1900] and [1900,2900] pass, since -100 ≤ 0 and 2900 is at
        // least the first child's 1000 px extent.
        return (bounds[0][0] <= 0) && (bounds[childCount - 1][1] >= bounds[0][1] - bounds[0][0]);
    }
}
