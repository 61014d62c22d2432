package wrapper;

import android.content.Context;

import base.ContextBase;

public class ContextBridge extends ContextBase {
    public ContextBridge(Context base) {
        super(base);
    }
}
