// Stand-in for Alibaba's network SDK callback (channel.ipc, not served).
package channel.ipc;

import anetwork.channel.aidl.ParcelableInputStream;

public interface ProgressCallback {
    void onProgress(ParcelableInputStream stream, Object context);
}
