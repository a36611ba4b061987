/*
 * Carries one message through the event bus: a handle string that names the channel, an endpoint,
 * and a payload that may be a string, an int, a boolean or any object. Each field is read and
 * written through plain getters and setters, and the constructors fill only the fields they take.
 */
package org.fenratia.huijian.hd.basemodule.event;

public class MessageEvent {
    //去掉命名空间后的 endpoint
    private String endpoint;
    //handle 唯一码
    private String handle = "default_endpoint";
    //信息
    private String message ;
    private int messageInt;
    private boolean messageBoolean;
    private Object object ;

    public Object getObject(){
        return object;
    }
    public void setObject(Object object){
        this.object=object;
    }

    public boolean isMessageBoolean() {
        return messageBoolean;
    }

    public void setMessageBoolean(boolean messageBoolean) {
        this.messageBoolean = messageBoolean;
    }

    public int getMessageInt() {
        return messageInt;
    }

    public void setMessageInt(int messageInt) {
        this.messageInt = messageInt;
    }


    public MessageEvent() {
    }

    public MessageEvent(String handle) {
        this.handle = handle;
    }

    /**
     * Leaves handle at its default, endpoint and object null, and messageBoolean false.
     */
    public MessageEvent(String message, int messageInt) {
        this.message = message;
        this.messageInt = messageInt;
    }

    public MessageEvent(String handle, String endpoint, String message, boolean messageBoolean, int messageInt, Object object) {
        this.handle = handle;
        this.endpoint = endpoint;
        this.message = message;
        this.messageBoolean = messageBoolean;
        this.messageInt = messageInt;
        this.object = object;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
