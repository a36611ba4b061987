/*
 * Callback pair: the participant list on success, or an error code and message.
 */
package org.sr.galmevel.paasEvent;

import java.util.List;

import org.sr.galmevel.entry.Participant;

public interface OnGetParticipantInfoListener {
    void onSuccess(List<Participant> participants);

    void onFailed(int code, String msg);
}
