package app.location3;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import scan.CellScanResult;
import testsupport.SdkRuntime;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApsProbeTest {
    @Test
    public void probe() throws Exception {
        SdkRuntime.start();
        CellScanResult scan = new CellScanResult();
        cell.CellRecord c = new cell.CellRecord(true);
        c.mcc = "460"; c.mnc = "01"; c.tac = 4660; c.ci = 1001;
        scan.cells.add(c); scan.mainCell = c;
        LocationRequest r = new LocationRequest(scan, null, null, null); r.setApsVersion("5.7");
        com.amap.location.protocol.request.ApsProtocolClientUtil.getInstance().init("");
        byte[] body = new RequestEncoder().buildBody(r);
        for (int h = 0; h < 16; h++) {
            com.autonavi.aps.protocol.aps.request.model.message.a msg = new com.autonavi.aps.protocol.aps.request.model.message.a();
            msg.a(body);
            com.autonavi.aps.protocol.aps.request.model.message.a.a hd = new com.autonavi.aps.protocol.aps.request.model.message.a.a();
            hd.a((h & 1) != 0); hd.b((h & 2) != 0); hd.c((h & 4) != 0); hd.d((h & 8) != 0);
            msg.a(hd);
            msg.a(new com.autonavi.aps.protocol.aps.request.model.message.a.b().a(com.autonavi.aps.protocol.aps.common.enums.Version.V57));
            try {
                Object vo = com.autonavi.aps.protocol.aps.impl.v57.b.a.b().a(msg);
                Object pb = ((com.autonavi.aps.protocol.aps.impl.v57.vo.a) vo).a();
                System.out.println("H " + h + " pb=" + pb);
            } catch (Throwable t) { System.out.println("H " + h + " " + t); }
        }
    }
}
