package callback;

/**
 * 输入弹框回调: the trimmed text the user confirmed.
 */
public interface InputCallback {
    void onInput(String text);
}
