package callback;

/**
 * 弹框按钮回调: the confirm (primary) and cancel (secondary) buttons, and the dialog's dismissal.
 */
public interface DialogCallback {

    default void onConfirm() {
    }

    default void onCancel() {
    }

    default void onDismiss() {
    }
}
