/*
 * Turns conference endpoint messages into updates of the shared video state and into EventBus
 * events, and exposes that state to callers. init must run first: it binds the video and layout
 * DAO singletons, and until then every delegating method does nothing and the getters report false
 * or 0. handerMessage picks a branch from the endpoint suffix, records the meeting flag and stage
 * in the video DAO, and posts an event. On a state change and on exit it also turns each selected
 * stream into its matching close request, sends that list on and clears the layout data.
 */
package org.fenratia.huijian.business.srvideo.video.service;

import android.content.Context;

import com.sr.hj.rtc.api.contant.SR_CFG_SELECT_VIDEO_STREAM;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.business.srvideo.layout.dao.ISRLayoutDao;
import org.fenratia.huijian.business.srvideo.layout.dao.impl.SRLayoutDaoImpl;
import org.fenratia.huijian.business.srvideo.video.dao.ISRVideoDao;
import org.fenratia.huijian.business.srvideo.video.dao.impl.SRVideoDaoimpl;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.ResultEntry;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srvideobusiness.listener.ISRVideoRenderListener;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srvideobusiness.service.ISRVideoBusinessService;
import org.fenratia.huijian.hd.basemodule.util.EndPointUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.JsonUtil;
import org.fenratia.huijian.hd.basemodule.util.ToolsUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * des 音视频消控
 */

public class SRVideoBusinessServiceImpl implements ISRVideoBusinessService {
    private String TAG = "SRVideoBusinessServiceImpl";
    private SRLog log = new SRLog(SRVideoBusinessServiceImpl.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Both DAOs stay null until init, which is why each method checks them before use.
     */
    ISRVideoDao srVideoDao = null;
    ISRLayoutDao isrLayoutDao = null;
    Context mContext = null;

    @Override
    public void setSdkCallBackListener(ISRVideoRenderListener listener) {
        if (srVideoDao != null) {
            srVideoDao.setSdkCallBackListener(listener);
        }
    }

    @Override
    public void removeSdkCallBackListener() {
        if (srVideoDao != null) {
            srVideoDao.removeSdkCallBackListener();
        }
    }

    @Override
    public boolean isInitSdk() {
        if (srVideoDao != null) {
            return srVideoDao.isInitSdk();
        }
        return false;
    }

    @Override
    public void init(Context content) {
        // The null checks keep the first bound singletons on repeated init calls; only the context
        // is replaced.
        mContext = content;
        if (srVideoDao == null) {
            srVideoDao = SRVideoDaoimpl.getInstance();
        }
        if (isrLayoutDao == null) {
            isrLayoutDao = SRLayoutDaoImpl.getInstance();
        }
    }

    @Override
    public void handerMessage(String endpoint, String message) {
        try {
            // Null or empty messages are dropped before any parsing, so no state changes and no
            // event is posted.
            if (message == null || message.equals("")) return;
            String noNameSpaceEndpoint = ToolsUtil.getNoNameSpaceEndPoint("action:conference:", endpoint);
            log.E("srvideo业务功能 handerMessage : " + endpoint + " noNameSpaceEndpoint: " + noNameSpaceEndpoint);
            // The switch compares the endpoint with the conference namespace prefix removed;
            // unmatched suffixes do nothing, and a null result would throw a NullPointerException
            // that the catch below swallows.
            switch (noNameSpaceEndpoint) {
                case "enterwait":
                    String enterwait = JsonUtil.stringToJsonStr(EndPointUtil.getData(message));
                    PubLogUtil.writeToFile(TAG, "7a转发呼叫等待 :" + enterwait);
                    if (srVideoDao != null) {
                        srVideoDao.setUboxIsMeeting(false);
                        // Stage 2 is the waiting stage, reported through the same event name as a
                        // successful enter and a state change.
                        srVideoDao.setExtenderMeeting(2);
                    }
                    EventBusHander.getInstance().handMessageEvent("conference_enter_or_rejoin_wait", enterwait);
                    break;
                case "enter":
                    ResultEntry enterResultEntiy = GsonUtil.gsonToBean(EndPointUtil.getData(message), ResultEntry.class);
                    // Only result codes 100 and 200 count as entered; any other code, or data that
                    // fails to parse to a ResultEntry, leaves the state untouched and posts no
                    // event.
                    if (enterResultEntiy != null && (enterResultEntiy.getCode() == 100 || enterResultEntiy.getCode() == 200)) {
                        if (srVideoDao != null) {
                            PubLogUtil.writeToFile(TAG, "7a转发入会.conference_enter..成功");
                            srVideoDao.setUboxIsMeeting(true);
                            srVideoDao.setExtenderMeeting(1);
                        }
                        // Posted with an empty payload, unlike the wait and state-change branches
                        // that send the converted data.
                        EventBusHander.getInstance().handMessageEvent("conference_enter_or_rejoin_wait", "");
                    }
                    break;
                case "state:change":
                    String change = JsonUtil.stringToJsonStr(EndPointUtil.getData(message));
                    PubLogUtil.writeToFile(TAG, "7a转发。。断线重连...:" + change);
                    if (srVideoDao != null) {
                        srVideoDao.setUboxIsMeeting(false);
                        // A state change means the connection dropped: the meeting flag goes off
                        // and the stage becomes 3 before the selected streams are closed.
                        srVideoDao.setExtenderMeeting(3);
                        if(isrLayoutDao!=null){
                            PubLogUtil.writeToFile(TAG,"断线重连--清除选流----clearSelect");
                            List<RSelectOptionsExtender> sdkSelects = isrLayoutDao.getSdkSelectStreams();
                            if (sdkSelects != null) {
                                List<RSelectOptionsExtender> newSelects = new ArrayList<>();
                                for (RSelectOptionsExtender selectOption : sdkSelects) {
                                    if (selectOption != null) {
                                        if (selectOption == null) {
                                            continue;
                                        }
                                        // Desktop-share selections become desktop-close requests
                                        // and every other selection becomes a video-close request,
                                        // e.g. a list of one desktop-open entry and two video
                                        // entries yields one desktop close and two video closes.
                                        // The entries are changed in place and collected into a
                                        // new list.
                                        if(selectOption.getVideotype()== SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_OPEN.getValue()){
                                            selectOption.setVideotype(SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_CLOSE.getValue());
                                        }else{
                                            selectOption.setVideotype(SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE.getValue());
                                        }
                                        newSelects.add(selectOption);
                                    }
                                }
                                if (srVideoDao != null) {
                                    srVideoDao.sendSdkSelect(newSelects);
                                    // Layout data is cleared only after the close list was built
                                    // from it, and only when a selection list existed.
                                    isrLayoutDao.exitClearLayoutUIData();
                                }
                            }
                        }
                    }
                    // The event is posted even when the DAOs are not bound, with the converted
                    // payload.
                    EventBusHander.getInstance().handMessageEvent("conference_enter_or_rejoin_wait", change);
                    break;
                case "id":
                    String id = JsonUtil.stringToJsonStr(EndPointUtil.getData(message));
                    PubLogUtil.writeToFile(TAG, "7a转发..退会 leave: " + id);
                    if (srVideoDao != null) {
                        srVideoDao.setUboxIsMeeting(false);
                        // An id message is treated as leaving: flag off, stage 0, then a
                        // conference_leave event.
                        srVideoDao.setExtenderMeeting(0);
                    }
                    EventBusHander.getInstance().handMessageEvent("conference_leave", id);
                    break;

            }

        } catch (Exception e) {
            // Any failure while parsing or dispatching ends handling of this message with only a
            // printed stack trace.
            e.printStackTrace();
        }
    }

    @Override
    public boolean getMeetingStatus() {
        if (srVideoDao != null) {
            return srVideoDao.getUboxIsMeeting();
        }
        return false;
    }

    @Override
    public int getExtenderMeetingStatus() {
        if (srVideoDao != null) {
            return srVideoDao.getExtenderMeeting();
        }
        return 0;
    }

    @Override
    public void setExtenderMeetingStatus(int stap) {
        if (srVideoDao != null) {
            PubLogUtil.writeToFile(TAG, "setExtenderMeetingStatus： " + stap);
            srVideoDao.setExtenderMeeting(stap);
        }
    }


    @Override
    public void exitClearDataConference(boolean shutSdk) {
        // shutSdk gates only the state reset; the stream closing and layout clearing below run
        // whether it is true or false.
        if (this.srVideoDao != null && shutSdk) {
            PubLogUtil.writeToFile(TAG, "...clearConference getUboxIsMeeting:" + this.srVideoDao.getUboxIsMeeting());
            this.srVideoDao.setUboxIsMeeting(false);
            this.srVideoDao.setExtenderMeeting(0);
            // clearConfersnce resets the same two values again along with the other flags.
            this.srVideoDao.clearConfersnce();
        }
        if (isrLayoutDao != null) {
            List<RSelectOptionsExtender> sdkSelects = isrLayoutDao.getSdkSelectStreams();
            if (sdkSelects != null) {
                List<RSelectOptionsExtender> newSelects = new ArrayList<>();
                for (RSelectOptionsExtender selectOption : sdkSelects) {
                    if (selectOption != null) {
                        if (selectOption == null) {
                            continue;
                        }
                        // Same mapping as the state-change branch: desktop open becomes desktop
                        // close, everything else becomes video close.
                        if(selectOption.getVideotype()==SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_OPEN.getValue()){
                            selectOption.setVideotype(SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_CLOSE.getValue());
                        }else{
                            selectOption.setVideotype(SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE.getValue());
                        }
                        newSelects.add(selectOption);
                    }
                }
                if (srVideoDao != null) {
                    srVideoDao.sendSdkSelect(newSelects);
                }
            }
            log.E(" clearLayoutData 清除会中的数据: " );
            // Unlike the state-change branch, layout data is cleared here even when there was no
            // selection list.
            if (isrLayoutDao != null) {
                isrLayoutDao.exitClearLayoutUIData();
            }
        }
    }

    @Override
    public void sendSdkSelect(List<RSelectOptionsExtender> selets) {
        if (srVideoDao != null) {
            // A null list is still passed to the DAO; only the size log is skipped.
            if (selets != null) {
                log.E("sendSdkSelect: selets 发送给sdk size===" + selets.size());
            }
            srVideoDao.sendSdkSelect(selets);
        }
    }
    @Override
    public void setMeetingActivity(boolean isMeetingActivity) {
        if (srVideoDao != null) {
            srVideoDao.setMeetingActivity(isMeetingActivity);
        }
    }
    @Override
    public boolean getMeetingActivity() {
        if (srVideoDao != null) {
            return srVideoDao.getMeetingActivity();
        }
        return false;
    }
    @Override
    public void setFinishedUI(boolean isFinish) {
        if (srVideoDao != null) {
            srVideoDao.setFinishedUI(isFinish);
        }
    }

}
