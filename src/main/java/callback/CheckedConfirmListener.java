package callback;

/**
 * 带勾选框的确认弹框回调: the state of the dialog's check box ("do not ask again"), and its confirm action.
 */
public interface CheckedConfirmListener {

    void onChecked(boolean isChecked);

    void onConfirm();
}
