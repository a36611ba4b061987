package org.sr.huijian.video.srlayout.listener;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;

/**
 * Told of each stroke drawn on a shared picture or screen, to send it to the others.
 */
public interface onWatchShareLabelListener {
    void onPaintLabel(RAnnotationInfo annotationInfo);
}
