/*
 * Wraps layout and binding data as JSON response messages for named layout endpoints and hands
 * them on for dispatch. Each send method serialises its argument with GsonUtil and wraps it with
 * EndPointUtil.getResponseData. It then either queues the message on the DelayMessage held by
 * DelayMessageUtil or passes it straight to EventBusHander. Queued layout rects and bind selects
 * are released by DelayMessage's own thread, layouts first, while bind layout and select stream
 * messages are handed over at once.
 */
package com.sr.galmevel.rtcvideo.util.layout;

import com.sr.galmevel.rtcvideo.util.DelayMessageUtil;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptionsList;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideos;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.SRBindSelectsEntry;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.util.EndPointUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;

public class BindSendUtil {
    public static volatile BindSendUtil instance;
    SRLog log = new SRLog("BindLayout:" + BindSendUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Double-checked locking on a volatile field, so a thread that sees a non-null instance also
     * sees it fully constructed.
     */
    public static BindSendUtil getInstance() {
        if (instance == null) {
            synchronized (BindSendUtil.class) {
                if (instance == null) {
                    instance = new BindSendUtil();
                }
            }
        }
        return instance;
    }


    /**
     * 把布局格子交给延迟消息队列，再发给扩展器
     */
    public void sendSRLayoutsToExtender(RLayouts rLayouts) {
        if(rLayouts==null){
            log.E("sendSRLayoutsToExtender():rLayouts is null");
            return;
        }
        // Built before the queue check, so the message is logged even when it is then dropped.
        final String sendMessage = EndPointUtil.getResponseData(
                EndPointUtil.getSRLayoutEndpoint("layouts:rects"),
                GsonUtil.gsonString(rLayouts), EndPointUtil.getResultEntry());
        log.E("sendSRLayoutsToExtender():发给扩展器的布局: DelayMessage==" + sendMessage);
        // When DelayMessageUtil holds no DelayMessage, the message is dropped with only the log
        // above.
        if (DelayMessageUtil.getInstance().getDelayMessage() != null) {
            DelayMessageUtil.getInstance().getDelayMessage().pullLayoutMessage(sendMessage);
        }
    }

    public void sendBindLayoutToExtender(RLayoutOptionsList rLayoutOptionsList) {
        if(rLayoutOptionsList==null){
            log.E("sendBindLayoutToExtender()..rLayoutOptionsList is null");
            return;
        }
        log.E("...DelayMessage==sendBindLayoutToExtender==11111222");
        String result = EndPointUtil.getResponseData(
                EndPointUtil.getSRLayoutEndpoint("layouts"),
                GsonUtil.gsonString(rLayoutOptionsList), EndPointUtil.getResultEntry());
        // Not queued: this goes straight to EventBusHander, so it can run ahead of layouts still
        // waiting in DelayMessage.
        EventBusHander.getInstance().handJsonMessage(result);
    }



    /**
     * 把绑定结果交给延迟消息队列，再返回给扩展器
     */
    public void sendBindSelectsToExtender(int offset, RSelectStreamOptionVideos rCatchStreamList, RLayoutOptionsList rLayoutOptionsList) {
        // The offset and both lists are wrapped into one SRBindSelectsEntry, which DelayMessage
        // parses back later to read its tag.
        SRBindSelectsEntry srBindSelectsEntry = new SRBindSelectsEntry(offset, rCatchStreamList, rLayoutOptionsList);
        String result = EndPointUtil.getResponseData(
                EndPointUtil.getSRLayoutEndpoint("layouts:id:layoutbindselects"),
                GsonUtil.gsonString(srBindSelectsEntry), EndPointUtil.getResultEntry());

        log.E("DelayMessage==sendBindSelectsToExtender==11=" + DelayMessageUtil.getInstance().getDelayMessage() + "  isNotifMessageDelay:" + true);
        if (DelayMessageUtil.getInstance().getDelayMessage() != null) {
            // For certain tags, pullBindMessage may also wake DelayMessage's thread once a layout
            // and a bind have both been handled.
            DelayMessageUtil.getInstance().getDelayMessage().pullBindMessage(result);
        }
    }

    public void sendSelectStreamToExtender(RSelectStreamOptionVideos rSelectStreamOptionVideos) {
        if(rSelectStreamOptionVideos==null){
            log.E("sendSelectStreamToExtender()...rSelectStreamOptionVideos is null");
            return;
        }
        log.E("sendSelectStreamToExtender()...DelayMessage==发送选流");
        String result = EndPointUtil.getResponseData(
                EndPointUtil.getSRLayoutEndpoint("layouts:id:selectvideos"),
                GsonUtil.gsonString(rSelectStreamOptionVideos), EndPointUtil.getResultEntry());
        // Dispatched at once, like the bind layout message above, not through the delay queue.
        EventBusHander.getInstance().handJsonMessage(result);
    }
}
