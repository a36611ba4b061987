package org.sr.present.view.term;

import org.sr.present.view.IBaseView;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudientInfo;

/**
 * The participant list page.
 */
public interface ITermPage extends IBaseView {

    /**
     * An audience member joined (isAdd) or left.
     */
    void onAudientUpdate(boolean isAdd, RAudientInfo audientInfo);
}
