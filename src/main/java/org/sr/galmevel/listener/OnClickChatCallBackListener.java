package org.sr.galmevel.listener;

/**
 * The host of the chat list (page or pad dialog) opens and closes the soft keyboard for it.
 */
public interface OnClickChatCallBackListener {
    void hideKeyboard();

    void showKeyboard();
}
