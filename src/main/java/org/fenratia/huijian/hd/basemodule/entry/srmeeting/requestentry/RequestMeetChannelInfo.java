/*
 * A request payload that adds a meeting id, a channel id and a participant string to the fields it
 * inherits from BaseRequestInfo. Each accessor stores or returns its String unchanged.
 */
package org.fenratia.huijian.hd.basemodule.entry.srmeeting.requestentry;

public class RequestMeetChannelInfo extends BaseRequestInfo {
    /**
     * 会议id
     */
    private String confid;
    /**
     * 和融云通讯内容的会议id
     */
    private String channelid;
    /**
     * 和融云通讯内容的会议成员 dep#depid_xxxx,depid_xxxx_xxxx,ent#ent_xxxx(加入群聊的参会人员和群聊加入成员接口修改联系人，都要传
     */
    private String participants;


    public String getConfid() {
        return confid;
    }

    public void setConfid(String confid) {
        this.confid = confid;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getParticipants() {
        return participants;
    }

    /**
     * The whole participant list is one String; nothing here splits, checks or deduplicates its
     * entries.
     */
    public void setParticipants(String participants) {
        this.participants = participants;
    }
}
