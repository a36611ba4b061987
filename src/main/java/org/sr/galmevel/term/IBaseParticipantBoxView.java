/*
 * Declares the participant list body used on the box screen. It is set up from an Activity and a
 * click listener, finds its title and list views in a given view, and refreshes the participant
 * and audience lists. It also handles focus and search focus and drops its state through
 * clearData.
 */
package org.sr.galmevel.term;

import android.app.Activity;
import android.view.View;

import org.sr.galmevel.listener.OnClickParCallBackListener;

/**
 * The participant list body of the box (TV) screen.
 */
public interface IBaseParticipantBoxView {
    /**
     * The listener given here is separate from the participant callback registered through
     * addClickParCallBackListener.
     */
    void init(Activity activity, View.OnClickListener listener);

    void addClickParCallBackListener(OnClickParCallBackListener callBack);

    void initBackground(View view);

    void findTitleview(View view);

    void findviewList(View view);

    void updateParticipantListView(boolean isForce);

    void setPadSize(int width, int height);

    boolean isForceMute();

    void updateParticipantList();

    void showParticipantFiltrateDialog(Activity activity);

    String[] getInviteBtnState();

    void clearData();

    void clearSearchFocus();

    void updateAudienceList();

    void requestFocus();
}
