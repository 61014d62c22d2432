package listener;

/**
 * 字母索引栏监听: the letter under the finger; touched is false once the finger is lifted.
 */
public interface OnSideBarTouchListener {
    void onSideBarTouch(String letter, boolean touched);
}
