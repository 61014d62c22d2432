/*
 * Callback pair invoked with a raw List when states are added or removed.
 */
package network;

import java.util.List;

public interface NetworkListCallback {
    void onListAdded(List states);
    void onListRemoved(List states);
}
