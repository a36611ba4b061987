package org.fenratia.huijian.hd.basemodule.entry.srim.message;

/**
 * An IM push that a user joined or left a channel: data names the user and channel, broadcast
 * who it was sent to.
 */
public class WsUserUpdateEntry {
    private UserChannel data;
    private UserChannel broadcast;

    public UserChannel getData() {
        return data;
    }

    public UserChannel getBroadcast() {
        return broadcast;
    }

    public static class UserChannel {
        private String user_id;
        private String channel_id;

        public String getUser_id() {
            return user_id;
        }

        public String getChannel_id() {
            return channel_id;
        }
    }
}
