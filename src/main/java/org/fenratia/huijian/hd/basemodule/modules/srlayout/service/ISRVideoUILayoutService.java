/*
 * Declares the service that places video views in a ScrollLayout and feeds them. Layouts are
 * created or updated from an RLayout, and bindings and their status are applied with watermark,
 * mirror and dual-video settings. Frames arrive through render callbacks, while annotations, share
 * settings and clearing act on the same views. Most calls take the ScrollLayout holding the views,
 * and many also take a modid and the IRtcLayoutBusinessService.
 */
package org.fenratia.huijian.hd.basemodule.modules.srlayout.service;

import android.content.Context;
import com.sr.hj.rtc.api.model.room.SRConfigureDualVideo;
import java.nio.ByteBuffer;
import java.util.List;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.RenderEntry;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.WaterMarkEntry;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcLayoutBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srvideobusiness.listener.ISRVideoRenderListener;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srvideobusiness.service.ISRDeviceBinessService;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.view.ScrollLayout;

public interface ISRVideoUILayoutService extends BaseProviderService {
    /**
     * Takes the same ISRVideoRenderListener type that
     * ISRVideoBusinessService.setSdkCallBackListener takes.
     */
    void setISRVideoRenderListener(ISRVideoRenderListener isrVideoRenderListener);

    void removeISRVideoRenderListener();

    void addOrUpdateLayoutVideoSence(Context context, ScrollLayout mScrollLayout, RLayout layout, int modid);

    /**
     * Differs from addOrUpdateLayoutVideoSence by a String tag, the current page of the
     * ScrollLayout and a boolean result.
     */
    boolean createOrUpdateLayout(String tag, Context context, ScrollLayout mScrollLayout, RLayout layout, int modid, int curScrollLayoutPage);

    /**
     * Takes no RLayout; it is given the layout and device services instead, along with the page
     * index.
     */
    void createOrUpdateScreenLayout(Context context, ScrollLayout scrollLayout, IRtcLayoutBusinessService iRtcLayoutBusinessService, ISRDeviceBinessService deviceBinessService, int modid, int curScrollLayoutPage);

    void updateScreenLayoutBind(Context mContext, WaterMarkEntry waterMarkEntry, int modid, ScrollLayout mScrollLayout, IRtcLayoutBusinessService iRtcLayoutBusinessService, ISRDeviceBinessService deviceBinessService, SRConfigureDualVideo srConfigureDualVideo, RLayoutOptions srLayoutBindMember);

    void updateScreenLayoutBindStatus(Context mContext, int modid, ScrollLayout mScrollLayout, RLayoutOptions srLayoutBindMember);

    /**
     * Same inputs as updateScreenLayoutBind without the single RLayoutOptions member, so the call
     * is not tied to one binding.
     */
    void updateScreenBind(Context mContext, WaterMarkEntry waterMarkEntry, int modid, ScrollLayout mScrollLayout, IRtcLayoutBusinessService iRtcLayoutBusinessService, ISRDeviceBinessService deviceBinessService, SRConfigureDualVideo srConfigureDualVideo);

    /**
     * No layout is passed in; the check is made against the given IRtcLayoutBusinessService alone.
     */
    boolean isRLayoutBindEqual(IRtcLayoutBusinessService businessService);

    void setLocalMirror(Context mContext, boolean flag, int modid, ScrollLayout mScrollLayout, IRtcLayoutBusinessService iRtcLayoutBusinessService, ISRDeviceBinessService deviceBinessService);

    /**
     * Returns stream selections as RSelectOptionsExtender items, the same type
     * ISRVideoBusinessService.sendSdkSelect takes.
     */
    List<RSelectOptionsExtender> updateSelectStreams(IRtcLayoutBusinessService iRtcLayoutBusinessService);

    /**
     * The two overloads take a frame either as three byte arrays or as three ByteBuffers, each
     * with term id, video id, pixel format, size and a boolean result.
     */
    boolean onLayoutRenderCallBack(ScrollLayout mScrollLayout, IRtcLayoutBusinessService iRtcLayoutBusinessService, int modId, int termId, int videoId, int flag, int format, byte[] y, byte[] u, byte[] v, int width, int height, int size);

    boolean onLayoutRenderCallBack(ScrollLayout mScrollLayout, IRtcLayoutBusinessService iRtcLayoutBusinessService, int modeId, int termId, int videoId, int imgFlag, int pixelFormat, ByteBuffer frameyData, ByteBuffer frameuData, ByteBuffer framevData, int videoWidth, int videoHeight, int frameSize);

    /**
     * Local preview frames carry no term id, video id or pixel format, only the three planes and
     * the size, and return nothing.
     */
    void onLayoutLocalPreviewRendeer(ScrollLayout mScrollLayout, IRtcLayoutBusinessService iRtcLayoutBusinessService, int modid, ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height);

    void stopShareClearLabel(ScrollLayout mScrollLayout);

    /**
     * isEndMeeting lets the same call serve both a full meeting end and a partial clear.
     */
    void clearUILayoutData(ScrollLayout mScrollLayout, IRtcLayoutBusinessService iRtcLayoutBusinessService, int modid, boolean isEndMeeting);

    void onRenderTest(RenderEntry entry);

    void showOrHideVideoView(boolean isShow, ScrollLayout mScrollLayout, int curpage);

    void OnScreenDrawLabelCallBack(ScrollLayout mScrollLayout, IRtcLayoutBusinessService iRtcLayoutBusinessService, int modid, RAnnotationInfo annotationInfo);

    void onShareConfigChange(ScrollLayout mScrollLayout, int modid, String tag);

}
