/*
 * Turns incoming JSON text and local notifications into MessageEvent objects and posts them on the
 * default greenrobot EventBus, where subscribers to that event type receive them. handJsonMessage
 * checks the text, pulls out its endpoint and passes it to setNameSpaceEndpoint, which picks a
 * handle by matching known namespace prefixes. The handMessageEvent overloads skip parsing and
 * post under one fixed handle with a string, boolean, int or object payload. A single shared
 * instance is created lazily by getInstance.
 */
package org.fenratia.huijian.hd.basemodule.handler;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.greenrobot.eventbus.EventBus;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.util.JsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.ToolsUtil;

public class EventBusHander {
    /**
     * Volatile so that, with the double-checked locking in getInstance, other threads see a fully
     * built object.
     */
    private static volatile EventBusHander intatnce;
    private SRLog log = new SRLog(EventBusHander.class.getName(),
            BaseAppConfigure.LOG_LEVE);

    public static EventBusHander getInstance() {
        if (intatnce == null) {
            synchronized (EventBusHander.class) {
                if (intatnce == null) {
                    intatnce = new EventBusHander();
                }
            }
        }
        return intatnce;
    }

    /**
     * Blank, null or non-JSON text is dropped silently, with no event posted.
     */
    public void handJsonMessage(String json) {
        if (json != null && !json.equals("")
                && JsonUtil.isJson(json)) {
            String endPoint = JsonUtil.getEndPoint(json);
            setNameSpaceEndpoint(endPoint, json, 0);
        }
    }

    /**
     * The branches are tested top to bottom with case-sensitive contains, so the first matching
     * substring wins and it may appear anywhere in the endpoint; for example "conferences:room"
     * fails the first five tests and is posted under the "action:conference:" handle. A null or
     * empty endpoint, or one matching nothing, gets handle "default_endpoint" and an empty
     * endpoint string.
     */
    private void setNameSpaceEndpoint(String endPoint, String json, final int type) {
        String message;
        String nameParam;
        String handle;
        if (StringUtil.isEmptyOrNull(endPoint)) {
            handle = "default_endpoint";
            message = "";
        } else if (endPoint.contains("Sr:RMessage:EndPoint:srapp:")) {
            nameParam = "Sr:RMessage:EndPoint:srapp:";
            message = ToolsUtil.getNoNameSpaceEndPoint(nameParam, endPoint);
            handle = "Sr:RMessage:EndPoint:srapp:";
        } else if (endPoint.contains("sr:rmessage:endpoint:srwebsocket:")) {
            nameParam = "sr:rmessage:endpoint:srwebsocket:";
            message = ToolsUtil.getNoNameSpaceEndPoint(nameParam, endPoint);
            handle = "sr:rmessage:endpoint:srwebsocket:";
        } else if (endPoint.contains("sr:rmessage:endpoint:rtcvideo:extender:")) {
            nameParam = "sr:rmessage:endpoint:rtcvideo:extender:";
            message = ToolsUtil.getNoNameSpaceEndPoint(nameParam, endPoint);
            handle = "sr:rmessage:endpoint:rtcvideo:extender:";
        } else if (endPoint.contains("sr:rmessage:endpoint:rtcvideo:layout:")) {
            nameParam = "sr:rmessage:endpoint:rtcvideo:layout:";
            message = ToolsUtil.getNoNameSpaceEndPoint(nameParam, endPoint);
            handle = "sr:rmessage:endpoint:rtcvideo:layout:";
        } else if (endPoint.contains("action:conference:")) {
            nameParam = "action:conference:";
            message = ToolsUtil.getNoNameSpaceEndPoint(nameParam, endPoint);
            log.E("nameSpace: "+ nameParam+" noNamePoint: "+message);
            handle = "action:conference:";
        }else if (endPoint.contains("conferences:")) {
            nameParam = "conferences:";
            message = ToolsUtil.getNoNameSpaceEndPoint(nameParam, endPoint);
            log.E("nameSpace: "+ "action:conference:"+" noNamePoint: "+message);
            handle = "action:conference:";
        } else if (endPoint.contains("action:device:")) {
            nameParam = "action:device:";
            message = ToolsUtil.getNoNameSpaceEndPoint(nameParam, endPoint);
            handle = "action:device:";
        } else {
            handle = "default_endpoint";
            message = "";
        }
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setHandle(handle);
        messageEvent.setEndpoint(message);
        // The whole original JSON goes into message so subscribers can read any field, not just
        // the endpoint.
        messageEvent.setMessage(json);
        EventBus.getDefault().post(messageEvent);
    }

    /**
     * Empty or null arguments are not copied, so the event keeps endpoint and message null rather
     * than empty strings.
     */
    public void handMessageEvent(String namespace, String message) {
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setHandle("sr:huijian:event:message");
        if (!StringUtil.isEmptyOrNull(namespace)) {
            messageEvent.setEndpoint(namespace);
        }
        if (!StringUtil.isEmptyOrNull(message)) {
            messageEvent.setMessage(message);
        }
        EventBus.getDefault().post(messageEvent);
    }
    public void handMessageEvent(String namespace, boolean netState) {
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setHandle("sr:huijian:event:message");
        if (!StringUtil.isEmptyOrNull(namespace)) {
            messageEvent.setEndpoint(namespace);
        }

        // The boolean is stored unconditionally, even when false; only the namespace is filtered.
        messageEvent.setMessageBoolean(netState);
        EventBus.getDefault().post(messageEvent);
    }
    public void handMessageEvent(String namespace, int value) {
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setHandle("sr:huijian:event:message");
        if (!StringUtil.isEmptyOrNull(namespace)) {
            messageEvent.setEndpoint(namespace);
        }
        messageEvent.setMessageInt(value);
        EventBus.getDefault().post(messageEvent);
    }

    public void handMessageEvent(String namespace, Object object) {
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setHandle("sr:huijian:event:message");
        if (!StringUtil.isEmptyOrNull(namespace)) {
            messageEvent.setEndpoint(namespace);
        }
        if (object != null) {
            messageEvent.setObject(object);
        }
        EventBus.getDefault().post(messageEvent);
    }

}
