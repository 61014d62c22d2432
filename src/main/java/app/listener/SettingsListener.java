package app.listener;

/**
 * 功能显示设置弹框回调: confirmed, with whether the first option (show) is selected.
 */
public interface SettingsListener {
    void onChanged(boolean isSelectFirst);
}
