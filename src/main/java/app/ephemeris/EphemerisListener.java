package app.ephemeris;

/**
 * 星历数据更新监听器接口
 *
 * 用于接收GNSS星历文件更新的通知。
 */
public interface EphemerisListener {

    /**
     * 星历数据更新回调方法
     *
     * @param localPath 星历文件在本地的完整路径
     * @param fileName 星历文件名
     */
    void onEphemerisUpdated(String localPath,String fileName);
}
