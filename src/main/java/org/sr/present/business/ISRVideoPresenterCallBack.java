package org.sr.present.business;

/**
 * The meeting callback dispatcher's own part: letting go of the pages and presenters.
 */
public interface ISRVideoPresenterCallBack {
    void onDestroy();

    void onDestroyCallBcak();

    void onDestroyMainPage();

    void onDestroyTermPage();

    void onDestroyStatisticPage();

    void onDestroyChatPage();

    void onDestroyInvitePage();
}
