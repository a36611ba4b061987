package org.sr.galmevel.term.cas;

/**
 * The button bar under the participant list.
 */
public interface IFootView {
    void updateCurrentFootBtn(boolean visible);

    void isShowFootLayout(int visible, boolean isShow);

    String[] getInviteBtnState(boolean isHostOrCohost, int count);

    void hideKeyboard();

    void showKeyboard();

    void setFootVisible(int visible);
}
