package listener;

/**
 * 车辆状态监听: told when the cached car status (UsualParams) has changed.
 */
public interface CarStatusListener {
    void onCarStatusChanged();
}
