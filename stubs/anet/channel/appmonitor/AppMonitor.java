// Stand-in for Alibaba's network SDK statistics monitor (anet.channel.appmonitor.AppMonitor, not served):
// keeps the committed statistics in memory instead of reporting them to Alibaba's analytics service.
package anet.channel.appmonitor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppMonitor {
    private static final AppMonitor INSTANCE = new AppMonitor();
    public final List<Object> committed = new CopyOnWriteArrayList<>();

    public static AppMonitor getInstance() {
        return INSTANCE;
    }

    public void commitStat(Object stat) {
        committed.add(stat);
    }
}
