/*
 * Declares the participant list body for the mobile and pad screens. It has the same members as
 * the box contract except that it is set up from a Context rather than an Activity, and it has no
 * audience list or focus request methods.
 */
package org.sr.galmevel.term;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import org.sr.galmevel.listener.OnClickParCallBackListener;

/**
 * The participant list body of the mobile and pad screens.
 */
public interface IBaseParticipantView {
    void init(Context context, View.OnClickListener listener);

    void addClickParCallBackListener(OnClickParCallBackListener callBack);

    void initBackground(View rootView);

    void findTitleview(View rootView);

    void findviewList(View rootView);

    void updateParticipantListView(boolean isShow);

    void setPadSize(int padWidth, int padHeight);

    void updateParticipantList();

    boolean isForceMute();

    void showParticipantFiltrateDialog(Activity activity);

    void clearSearchFocus();

    String[] getInviteBtnState();

    void clearData();
}
