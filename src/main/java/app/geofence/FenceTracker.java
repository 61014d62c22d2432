/*
 * Follows a point across a list of rectangular fences, with debounced entering and leaving.
 * updateCurrentFence picks the first fence containing the point when none is current.
 * evaluatePoint then counts consecutive inside and outside samples against the two thresholds and
 * returns the codes listed below. isInside treats codes 2 and 3 as inside. reset clears the
 * counters and the current fence, and restores the initial enter threshold. Entering and leaving
 * are each reported once to Metrics.
 */
package app.geofence;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import log.Log2;
import stats.Metrics;

/**
 * 单座位置状态跟踪
 * 进入，离开，延迟进入
 */
public class FenceTracker {


   /*
    返回状态：
    0 无栅栏
    1 在栅栏内，尚未达到进入次数
    2 进入
    3 已在栅栏内
    4 在栅栏外，尚未达到离开次数
    5 离开
    */

    public final String fenceName;

    //当前栅栏
    public RectBounds currentFence;

    //连续在栅栏内、外的次数
    public int insideCount = 0, outsideCount = 0;

    //进入、离开所需次数
    public int enterThreshold, exitThreshold;

    //初始进入次数
    public final int initialEnterThreshold;

    //所有栅栏
    public final List<RectBounds> fences = new CopyOnWriteArrayList<>();


    /**
     * With both thresholds at 1, the first inside sample enters and the first outside sample
     * leaves.
     */
    public FenceTracker(String fenceName) {
        this.fenceName = fenceName;
        enterThreshold = 1;
        exitThreshold = 1;
        initialEnterThreshold = 1;
    }

    public FenceTracker(String fenceName, int enterThreshold, int exitThreshold) {
        this.fenceName = fenceName;
        this.enterThreshold = enterThreshold;
        this.exitThreshold = exitThreshold;
        this.initialEnterThreshold = enterThreshold;
    }

    public RectBounds getCurrentFence() {
        return currentFence;
    }

    /**
     * Lowers the enter threshold to 1 only while no fence is current; the next reset restores
     * initialEnterThreshold.
     */
    public void resetEnterThreshold() {
        if (currentFence == null) {
            enterThreshold = 1;
        }
    }

    /**
     * Worked example with enterThreshold 2 and exitThreshold 2. Inside samples return 1, then 2
     * (logged), then 3. After that, outside samples return 4, then 5 (logged, and the tracker
     * resets). If the point leaves before insideCount reaches the threshold, one outside sample
     * resets the tracker and the method returns 0.
     */
    public int evaluatePoint(double x, double y) {
        if (currentFence != null) {

            if (currentFence.contains(x, y)) {
                outsideCount = 0; // 如果在区域内，出栅栏计数器重置为0
                
                // Capping the count stops it wrapping to a negative value, so a long stay keeps
                // returning 3.
                if (insideCount < Integer.MAX_VALUE) {
                    insideCount++; // 只有在未达到最大值时才增加进栅栏计数
                }
                
                // 判断进入处理延迟
                if (insideCount > enterThreshold) {
                    return 3;
                } else if (insideCount == enterThreshold) {
                    // 发送进入栅栏日志
                    Metrics.record(110138, (fenceName + ":" + currentFence + " in").getBytes());
                    return 2;
                }else{
                    return 1;
                }
            } else { // 如果不在当前矩形区域内
                outsideCount++;     // 出栅栏计数器+1

                if (insideCount >= enterThreshold ) {
                    // 是否达到离开阈值
                    if (outsideCount >= exitThreshold) {
                        // 发送离开该栅栏日志
                        Metrics.record(110138, (fenceName + " out").getBytes());
                        // 重置，离开该栅栏
                        reset();
                        return 5;
                    }
                    // 尚未达到离开阈值，保持原栅栏，继续监控
                    return 4;
                }else{
                    //未进入过该栅栏，直接重置
                    reset();
                }
            }
        }
        return  0;

    }

    /**
     * The copy-on-write list lets updateCurrentFence iterate while the list is replaced. If addAll
     * throws, the error is only logged and the list stays cleared.
     */
    public void setFences(List<? extends RectBounds> fences) {
        try{
            this.fences.clear();
            this.fences.addAll(fences);
        }catch (Exception e){
            Log2.logError(e);
        }
    }

    public void reset() {
        insideCount = 0;
        outsideCount = 0;
        currentFence = null;
        enterThreshold = initialEnterThreshold;
    }

    public boolean isInside(double x, double y) {
        int state = updateCurrentFence(x,y);
        if(state == 2
                || state == 3){
            return true;
        }
        return false;
    }

    public int updateCurrentFence(double x, double y) {
        if (fences.size() == 0) {
            return 0;
        }

        if (this.currentFence != null) {
            // A result of 0 here means evaluatePoint has just reset the tracker, so the loop below
            // looks for another fence. A 5 is returned without searching; the search happens on
            // the next call.
            int curResult = evaluatePoint(x, y);
            if( curResult != 0){
                //当前栅栏有结果时直接返回
                return curResult;
            }
            // 遍历所有栅栏，寻找包含该点的栅栏
            for (RectBounds fence : fences) {
                // The first match in list order wins, and this sample counts as its first inside
                // sample.
                if (fence.contains(x, y)) {
                    this.currentFence = fence;
                    return evaluatePoint(x, y);
                }
            }
            return 0;
        } else {
            // 寻找包含该点的栅栏
            for (RectBounds fence : fences) {
                if (fence.contains(x, y)) {
                    this.currentFence = fence;
                    return evaluatePoint(x, y);
                }
            }
        }
        return 0;
    }
}
