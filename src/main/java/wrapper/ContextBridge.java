package wrapper;

import android.content.Context;

import android.content.ContextWrapper;

public class ContextBridge extends ContextWrapper {
    public ContextBridge(Context base) {
        super(base);
    }
}
