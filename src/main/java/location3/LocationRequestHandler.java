/*
 * Handler interface taking a navigation listener and an int mode.
 */
package location3;

import app.gnss.GnssNavigation;

/**
 * 位置请求处理器接口
 */
public interface LocationRequestHandler {
    void setRequestListener(GnssNavigation listener);
    
    void setMode(int mode);
}
