package callback;

/**
 * 弹框按钮回调: the confirm (primary) and cancel (secondary) buttons, and the dialog's dismissal. The tree names
 * the secondary button's callback both onCancel and onDismiss (TitleMessageDialog, TwoButtonDialog and
 * ConfirmCancelDialog report onDismiss, most of their callers write onCancel): a dismissal is a cancel unless the
 * caller says otherwise.
 */
public interface DialogCallback {

    default void onConfirm() {
    }

    default void onCancel() {
    }

    default void onDismiss() {
        onCancel();
    }
}
