package org.sr.galmevel.term.cas;

/**
 * The guest and audience tabs of a CAS meeting's participant list.
 */
public interface ICASTabView {
    void setLeftTabTxt(String guestCount);

    void setRightTabTxt(String audienceCount);
}
