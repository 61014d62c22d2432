/*
 * Holds one check result from LocationGuarder: the time, fix category, error code, satellite
 * level, and the auth and dev flag sums. It renders them either as a dash-joined key or as a JSON
 * object.
 */
package guard;

import log.Log2;

import org.json.JSONObject;

/**
 * 定位状态
 */
public class LocationStatus
{
    public long time;
    //10x GNSS事件，20x GPS定位，300 室内定位，40x 网络定位，0 其他来源，-1 超过5秒无定位
    public int type;

    //1 正常，负值为异常原因，0 未识别出原因
    public int gnssError;

    //0（无数据），1（低）-6（高）
    public int satellite;

    //权限状态位组合
    public int auth;

    //设备与功能状态位组合
    public int dev;

    public LocationStatus(long time, int type, int gnssError, int satellite, int auth, int dev)
    {
        this.time = time;
        this.type = type;
        this.gnssError = gnssError;
        this.satellite = satellite;
        this.auth = auth;
        this.dev = dev;
    }

    public String toKey()
    {
        // For example, type 201, error 1, satellite 4, auth 58 and dev 17 give 201-1-4-58-17;
        // snapshots with equal fields share a key.
        return type + "-" + gnssError + "-" + satellite + "-" + auth + "-" + dev;
    }

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();
        try
        {
            json.put("time", time);
            json.put("type", type);
            json.put("gnssError", gnssError);
            json.put("satellite", satellite);
            json.put("auth", auth);
            json.put("dev", dev);
        } catch (Exception ignore)
        {
            // A failed put is logged, and the partly filled object is still returned.
            Log2.logError(ignore);
        }
        return json;
    }
}
