package org.fenratia.huijian.hd.basemodule.entry.srim.message;

/**
 * An IM push: its event and, as JSON text, the post or channel it is about.
 */
public class WsMessageEntry {
    private String event;
    private DataBean data;

    public String getEvent() {
        return event;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String post;
        private String channel;

        public String getPost() {
            return post;
        }

        public String getChannel() {
            return channel;
        }
    }
}
