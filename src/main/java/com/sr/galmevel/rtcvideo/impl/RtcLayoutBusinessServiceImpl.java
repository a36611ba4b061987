/*
 * Routes layout messages, which arrive on endpoints under the
 * "sr:rmessage:endpoint:rtcvideo:layout:" prefix, into a shared layout DAO, and reports the
 * results to one registered listener. handerMessage strips that prefix and switches on the
 * remainder. For each message it takes the payload out with EndPointUtil.getData, normalises it
 * with JsonUtil and parses it with Gson into layout, binding or stream-selection entities. It then
 * stores them in the DAO and passes the stored or merged results to the listener. The other public
 * methods are thin pass-throughs to the DAO that return null or do nothing until init has fetched
 * it. Several paths branch on PlatFormTypeUtil.isExtend(), so the same endpoint can store
 * different shapes of data.
 */
package com.sr.galmevel.rtcvideo.impl;

import android.content.Context;

import com.sr.galmevel.rtcvideo.dao.ISRLayoutDao;
import com.sr.galmevel.rtcvideo.dao.impl.SRLayoutDaoImpl;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.Iframe;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptionsList;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideos;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionsExtender;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.SRBindSelectsEntry;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcLayoutBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srvideobusiness.listener.ISRLayoutBusinessListener;
import org.fenratia.huijian.hd.basemodule.util.EndPointUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.JsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.ToolsUtil;
import org.fenratia.pub.PubLogUtil;

public class RtcLayoutBusinessServiceImpl implements IRtcLayoutBusinessService {
    private String TAG =RtcLayoutBusinessServiceImpl.class.getName();
    private SRLog log =new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    /**
     * Only one listener is held, and setting a new one replaces the old. Every callback below
     * checks it for null, so messages are still stored in the DAO when nobody listens.
     */
    private ISRLayoutBusinessListener isrLayoutBusinessListener;
    /**
     * Stays null until init runs. Until then every delegating getter returns null and the void
     * delegators do nothing.
     */
    private ISRLayoutDao isrLayoutDao=null;


    @Override
    public void setISRLayoutBusinessListener(ISRLayoutBusinessListener isrLayoutBusinessListener) {
        this.isrLayoutBusinessListener =isrLayoutBusinessListener;
    }

    @Override
    public void removeISRLayoutBusinessListener() {
      this.isrLayoutBusinessListener =null;
    }

    /**
     * Like the other pass-through methods below, returns whatever the DAO answers, or null before
     * init.
     */
    @Override
    public RLayout getRLayout(int id) {
        if(isrLayoutDao!=null){
            return isrLayoutDao.getRLayout( id);
        }
        return null;
    }

    @Override
    public List<RSelectOptionsExtender> getSelectStreams() {
        if(isrLayoutDao!=null){
            return isrLayoutDao.getSelectStreams();
        }
        return null;
    }

    @Override
    public List<RSelectOptionsExtender> getSdkSelectStreams() {
        if(isrLayoutDao!=null){
            return isrLayoutDao.getSdkSelectStreams();
        }
        return null;
    }

    /**
     * Before the DAO sends the I-frame requests, logs the DAO's current main and auxiliary stream
     * selection so the request can be matched against it.
     */
    @Override
    public void sendRquestIframe(List<Iframe> iframeList) {
        if(isrLayoutDao!=null){
           log.E("共享流===setBindChildView==发送I帧sendRquestIframe==="+iframeList.toString());
            List<RSelectStreamOptionVideo>  tempSelect =    isrLayoutDao.getSdkMainAuxSelectStream();
            if(tempSelect!=null){
                for (RSelectStreamOptionVideo videoTemp : tempSelect) {
                    log.E("共享流===="+"select:"+videoTemp.toString());
                }
            }
           isrLayoutDao.sendIFrames(iframeList);
        }
    }

    @Override
    public RLayoutOptions getRLayoutOptions(int id) {
        if(isrLayoutDao!=null){
            return isrLayoutDao.getRLayoutOptions( id);
        }
        return null;
    }

    @Override
    public List<RLayoutOptions> getCacheRLayoutOption() {
        if(isrLayoutDao!=null){
            return isrLayoutDao.getCacheRLayoutOption();
        }
        return null;
    }

    @Override
    public void setCacheRLayoutOption(List<RLayoutOptions> rLayoutOptionsList) {
        if(isrLayoutDao!=null){
            isrLayoutDao.setCacheRLayoutOption(rLayoutOptionsList);
        }
    }

    @Override
    public List<RLayoutOptions> getAllRLayoutOptionsList() {
        if(isrLayoutDao!=null){
            return isrLayoutDao.getAllRLayoutOptionsList();
        }
        return null;
    }

    @Override
    public List<RSelectOptionsExtender> selectVideos() {
        if(isrLayoutDao!=null){
            return isrLayoutDao.selectVideos();
        }
        return null;
    }

    /**
     * The DAO's exitClearLayoutUIData does the clearing; before init this is a no-op.
     */
    @Override
    public void exitClearLayoutAllData() {
        if(isrLayoutDao!=null){
            log.E("clearLayoutData....清除布局====退会了==exitClearLayoutUIData");
            isrLayoutDao.exitClearLayoutUIData();
        }
    }

    /**
     * Keeps the last selection parsed from a "layouts:id:selectvideos" message on a non-extend
     * platform. It is overwritten by each such message and is separate from the local of the same
     * name in bindSelectLayout.
     */
    private RSelectStreamOptionVideos rSelectStreamOptionVideos =null;
    @Override
    public void handerMessage(String namespaceEndpoint, String json) {
        // An exception while handling one message is caught and printed at the bottom, so a bad
        // payload ends only that message's processing.
        try {
            log.E("BindLayout...扩展器收到转发......endpoint:" + namespaceEndpoint + "  json:" + json);
            if(json==null||json.equals("")){
                return ;
            }
            // The cases below match what is left after the layout prefix. A null result makes the
            // handler drop the message.
            String noNameSpaceEndpoint= ToolsUtil.getNoNameSpaceEndPoint("sr:rmessage:endpoint:rtcvideo:layout:",namespaceEndpoint);
            if(noNameSpaceEndpoint==null){
                return ;
            }
            log.E("BindLayout...扩展器收到转发 : handerMessage : "+ namespaceEndpoint + " noNameSpaceEndpoint: " + noNameSpaceEndpoint + " json: " + json);
             switch (noNameSpaceEndpoint){
                 // "layouts:bingdings" and "layouts" carry the same binding list and take the same
                 // path through bindLayout.
                 case "layouts:bingdings":
                     bindLayout(json);
                     break;
                case "layouts":
                     bindLayout(json);
                     break;
                 case "layouts:rects":
                     //布局数据
                     String newLayoutResultData = JsonUtil.stringToJsonStr(EndPointUtil.getData(json));
                     if (StringUtil.isEmptyOrNull(newLayoutResultData)) {
                         return;
                     }
                    RLayouts newlayout =  GsonUtil.gsonToBean(newLayoutResultData, RLayouts.class);
                    if (newlayout != null) {
                        PubLogUtil.writeToFile(TAG, "BindLayout...扩展器收到布局newlayout:布局:  " + newlayout.toString() + "   isExtend:" + PlatFormTypeUtil.isExtend());
                        List<RLayout> layoutList = newlayout.getLayouts();
                        // Only non-extend platforms store the layouts. A missing or empty list
                        // leaves the DAO's layouts and the listener untouched.
                        if (!PlatFormTypeUtil.isExtend()&& layoutList != null && layoutList.size() > 0) {
                            isrLayoutDao.setRLayoutsList(layoutList);
                            log.E("BindLayout...this.isrLayoutBusinessListener===newlayout:"+this.isrLayoutBusinessListener);
                            log.E("BindLayout...this.isrLayoutBusinessListener===isrLayoutDao:  "+ GsonUtil.gsonString(isrLayoutDao));
                            if (this.isrLayoutBusinessListener != null) {
                                PubLogUtil.writeToFile(TAG, "BindLayout...扩展器收到布局newlayout:布局:  通知UI去渲染");
                                // The listener always gets the layouts with ids 10001 and 10002,
                                // read back from the DAO after setRLayoutsList, not taken straight
                                // from the parsed message.
                                RLayout layout1 =isrLayoutDao.getRLayout(10001);
                                RLayout layout2 =isrLayoutDao.getRLayout(10002);
                                isrLayoutBusinessListener.createOrUpdateScreenLayoutListener(layout1,layout2);
                            }
                        }
                    }
                     break;
                case "layouts:id:rects":
                     //获取布局
                     String resultLayoutResultData = JsonUtil.stringToJsonStr(EndPointUtil.getData(json));
                     if (BaseAppConfigure.isDebug) {
                         PubLogUtil.writeToFile(TAG, "获取的布局: " + resultLayoutResultData);
                     }
                     if (StringUtil.isEmptyOrNull(resultLayoutResultData)) {
                         return;
                     }
                     RLayout resultLayout = GsonUtil.gsonToBean(resultLayoutResultData, RLayout.class);
                     break;
                case "layouts:id:layoutbindselects":
                    PubLogUtil.writeToFile(TAG,"layout_bind_selects......绑定布局.....");
                    bindSelectLayout(json);

                    break;
                case "layouts:id:selectvideos":
                    try {
                        String selectDate1 = JsonUtil.stringToJsonStr(EndPointUtil.getData(json)); 
                        if (StringUtil.isEmptyOrNull(selectDate1)) {
                            return;
                        }
                        // Extend platforms store the whole extender object and forward the raw
                        // payload string. Other platforms store only the video list and forward
                        // the DAO's merged selectVideos() result, serialised again to JSON, and
                        // only when that merge is non-empty.
                        if (PlatFormTypeUtil.isExtend()) {
                            RSelectStreamOptionsExtender  solectVideos =  GsonUtil.gsonToBean(selectDate1, RSelectStreamOptionsExtender.class);
                            if(solectVideos!=null){
                                isrLayoutDao.setSelectStreams(solectVideos);
                                if (this.isrLayoutBusinessListener != null) {
                                    this.isrLayoutBusinessListener.updateSelectStreams(selectDate1);
                                }
                            }

                        } else {
                            rSelectStreamOptionVideos =  GsonUtil.gsonToBean(selectDate1, RSelectStreamOptionVideos.class);
                            if(rSelectStreamOptionVideos !=null){
                                List<RSelectStreamOptionVideo>   selectStreamOptionVideoList = rSelectStreamOptionVideos.getSelectStreamOptionVideos();
                                if(selectStreamOptionVideoList!=null){
                                    // The list is stored before selectVideos() is called, so the
                                    // merge that is forwarded is computed after this update.
                                    isrLayoutDao.setSelectStreamvideos(selectStreamOptionVideoList);
                                    List<RSelectOptionsExtender> mergeSelectlist =isrLayoutDao.selectVideos();
                                    if(mergeSelectlist!=null&&mergeSelectlist.size()>0) {
                                        String selectDate =GsonUtil.gsonString(mergeSelectlist);
                                        log.E("requestSelectRemoteVideo===扩展器收到选流。。处理后："+selectDate);
                                        if (this.isrLayoutBusinessListener != null) {
                                            this.isrLayoutBusinessListener.updateSelectStreams(selectDate);
                                        }
                                    }
                                }

                            }
                        }
                    }catch (Exception e){
                        // This inner catch confines a parse failure to this case, and the switch
                        // then ends normally.
                        e.printStackTrace();
                    }
                    break;
                case "layouts:id:bingding"://获取绑定布局信息
                    //布局数据
                    String rLayoutOptionsData = JsonUtil.stringToJsonStr(EndPointUtil.getData(json));
                    RLayoutOptions rLayoutOptions = GsonUtil.gsonToBean(rLayoutOptionsData, RLayoutOptions.class);
                    if (BaseAppConfigure.isOtherLog) {
                        PubLogUtil.writeToFile(TAG, "获取的布局--获取当前屏幕绑定信息: " + rLayoutOptions.toString());
                    }
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Replaces the DAO's binding list with the parsed layouts, then hands the same list to the
     * listener's updateScreenBind.
     */
    private void bindLayout(String json) {
        //分布格式
        String bindDate1 = JsonUtil.stringToJsonStr(EndPointUtil.getData(json));
        RLayoutOptionsList rLayoutOptions = GsonUtil.gsonToBean(bindDate1, RLayoutOptionsList.class);
        isrLayoutDao.setRLayoutOptionsList(rLayoutOptions.getLayouts());
        if (this.isrLayoutBusinessListener != null) {
            this.isrLayoutBusinessListener.updateScreenBind(rLayoutOptions.getLayouts());
        }
    }

    /**
     * A bind-selects entry carries two optional halves, the layout bindings and the per-screen
     * stream selection. Each half present is written to the DAO on its own, and the listener then
     * gets the entry's tag plus both results, with null for any half that was missing.
     */
    private void bindSelectLayout(String json) {
        log.E("bindSelectLayout：选流==收到转发=="+json);
        String bindselectlayout = JsonUtil.stringToJsonStr(EndPointUtil.getData(json));
        SRBindSelectsEntry bindSelectsEntry = GsonUtil.gsonToBean(bindselectlayout, SRBindSelectsEntry.class);
        if (bindSelectsEntry != null) {
            RLayoutOptionsList rLayoutOptionsList = bindSelectsEntry.getrLayoutOptionsList();
            // This local shadows the field of the same name, so the field is not changed here.
            RSelectStreamOptionVideos rSelectStreamOptionVideos = bindSelectsEntry.getrSelectStreamOptionVideos();
             log.E("bindSelectLayout：20201128==选流=转发绑定:"+ (rSelectStreamOptionVideos==null?"":rSelectStreamOptionVideos.toString()));
             if(rLayoutOptionsList!=null){
                 isrLayoutDao.setRLayoutOptionsList(rLayoutOptionsList.getLayouts());
             }
            List<RSelectStreamOptionVideo> videoList = null;
             List<RSelectStreamOptionVideo> selectByScreenStreamList =null;
             if(rSelectStreamOptionVideos!=null){
                 videoList = rSelectStreamOptionVideos.getSelectStreamOptionVideos();
                 log.E("bindSelectLayout：选流转发："+String.valueOf(videoList)+"    isMainAuxSelect:"+true);
                 if (videoList != null ) {
                     isrLayoutDao.setScreenRSelectStreamOptionVideo(videoList);
                      // Read only after setScreenRSelectStreamOptionVideo, so the per-screen
                      // selection reflects this message's videos.
                      selectByScreenStreamList = isrLayoutDao.selectbyScreenVideos();
                     log.E("bindSelectLayout：selectByScreenStreamList===选流处理后: "+selectByScreenStreamList.toString());
                 }
             }
            List<RLayoutOptions> layoutList = null;
             if(rLayoutOptionsList!=null){
                 layoutList = rLayoutOptionsList.getLayouts();
                 log.E("bindSelectLayout：20201028===rLayoutOptionsList----33:"+String.valueOf(layoutList));
             }

            if (isrLayoutBusinessListener != null) {
                isrLayoutBusinessListener.selectByScreenStreamList(bindSelectsEntry.getTag(),layoutList,selectByScreenStreamList);
            }
        }
    }

    /**
     * Fetches the shared DAO singleton once, and later calls keep the existing reference. It must
     * run before handerMessage, because the storing paths there use the DAO directly.
     */
    @Override
    public void init(Context context) {
        PubLogUtil.writeToFile(TAG, "RtcLayoutBusinessServiceImpl.....isrLayoutBusinessService......init........");
        if(isrLayoutDao==null) {
            isrLayoutDao = SRLayoutDaoImpl.getInstance();
        }
    }
}
