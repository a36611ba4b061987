/*
 * Turns TermInfo selections into the engine's RequestVideoParam list, one entry per terminal in
 * input order; a null input gives an empty list rather than null.
 */
package com.sr.galmevel.rtcvideo.business.model.util;

import com.sr.hj.rtc.api.contant.SR_CFG_SELECT_VIDEO_STREAM;
import com.sr.hj.rtc.api.model.room.RequestVideoParam;
import com.sr.hj.rtc.api.model.room.TermInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选流数据的转化
 */
public class SelectVideoUtil {

    /**
     * One RequestVideoParam per selected terminal, for the audience's whole-list SelectVideo.
     */
    public static ArrayList<RequestVideoParam> getRequestCASVideoParamList(List<TermInfo> termInfoList) {
        ArrayList<RequestVideoParam> paramList = new ArrayList<>();
        if (termInfoList == null) {
            return paramList;
        }
        for (TermInfo termInfo : termInfoList) {
            RequestVideoParam param = new RequestVideoParam();
            param.setSterm_id(termInfo.getSuid());
            // Linear search of the enum for the constant whose value equals the terminal's video
            // type. When none matches, video_type is never set on the param; when several match,
            // the last one wins.
            for (SR_CFG_SELECT_VIDEO_STREAM type : SR_CFG_SELECT_VIDEO_STREAM.values()) {
                if (type.getValue() == termInfo.getVideoType()) {
                    param.setVideo_type(type);
                }
            }
            // The delay flag, replacement terminal id and expected fps are copied unchanged.
            param.setDelayflag(termInfo.getDelayflag());
            param.setReplaceterid(termInfo.getReplaceterid());
            param.setExpectfps(termInfo.getExpectfps());
            paramList.add(param);
        }
        return paramList;
    }
}
