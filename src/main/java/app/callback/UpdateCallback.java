package app.callback;

/**
 * 版本更新回调: the update flow has ended without an install (dialog closed, or storage or permission
 * missing).
 */
public interface UpdateCallback {
    void onDismiss();
}
