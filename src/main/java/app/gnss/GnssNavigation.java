/*
 * Serializable holder for one navigation message: the raw payload bytes plus message id,
 * sub-message id, status, satellite id and type, each int defaulting to -1 until set. toString
 * prints data through Arrays.toString, so a null payload prints as "null".
 */
package app.gnss;

import java.io.Serializable;
import java.util.Arrays;

public class GnssNavigation implements Serializable {
    public byte[] data;
    public int messageId = -1; // 消息id
    public int status = -1; // 状态
    public int submessageId = -1; // 子消息id
    public int svid = -1; // 卫星id
    public int type = -1; // 类型

    @Override
    public String toString() {
        return "AmapGnssNavigation{" +
                "data=" + Arrays.toString(data) +
                ", messageId=" + messageId +
                ", status=" + status +
                ", submessageId=" + submessageId +
                ", svid=" + svid +
                ", type=" + type +
                '}';
    }
}
