/*
 * Turns door, window and lock beans into yes/no answers; each method tests its fields for the
 * value 1 and ORs the results. A null bean makes every method return false, and any value other
 * than 1 counts as not open or not active.
 */
package app.util;

import com.dalberix.smartcar.network.entry.DoorBean;
import com.dalberix.smartcar.network.entry.LockBean;
import com.dalberix.smartcar.network.entry.WindowBean;

/**
 * 车辆开合状态判断工具（统一门/窗/锁判定规则）。
 */
public abstract class CarOpenState {

    /**
     * @return 是否任一车门（含机盖）处于打开状态（值为 1）
     */
    public static boolean isAnyDoorOpen(DoorBean door) {
        if (door == null) return false;
        return door.getLf() == 1
                || door.getLr() == 1
                || door.getRf() == 1
                || door.getRr() == 1
                || door.getHood() == 1;
    }

    /**
     * @return 后备箱是否打开（值为 1）
     */
    public static boolean isTrunkOpen(DoorBean door) {
        return door != null && door.getTrunk() == 1;
    }

    /**
     * @return 任一车门（含机盖）或后备箱打开（值为 1）
     */
    public static boolean isAnyDoorOrTrunkOpen(DoorBean door) {
        if (door == null) return false;
        // Repeats isAnyDoorOpen's checks instead of calling it, so a field added there must be
        // added here too; the two differ only when the trunk alone is 1.
        return door.getLf() == 1
                || door.getLr() == 1
                || door.getRf() == 1
                || door.getRr() == 1
                || door.getHood() == 1
                || door.getTrunk() == 1;
    }

    /**
     * @return 任一车窗（含天窗、遮阳帘）处于打开状态（值为 1）
     */
    public static boolean isAnyWindowOpen(WindowBean window) {
        if (window == null) return false;
        // Six fields are tested, so a car with all windows shut but one of the last two at 1 still
        // reports open.
        return window.getLf() == 1
                || window.getLr() == 1
                || window.getRf() == 1
                || window.getRr() == 1
                || window.getSr() == 1
                || window.getSrs() == 1;
    }

    /**
     * @return 任一门锁的状态值为 1
     */
    public static boolean isAnyLockActive(LockBean lock) {
        if (lock == null) return false;
        return lock.getLf() == 1
                || lock.getLr() == 1
                || lock.getRf() == 1
                || lock.getRr() == 1;
    }
}
