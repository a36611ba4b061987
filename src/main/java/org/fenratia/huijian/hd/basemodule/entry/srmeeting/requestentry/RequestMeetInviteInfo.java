/*
 * A request payload carrying four Strings (participants, rooms, ids and channelid) on top of the
 * inherited BaseRequestInfo fields. Values are copied in and out with no checks.
 */
package org.fenratia.huijian.hd.basemodule.entry.srmeeting.requestentry;

public class RequestMeetInviteInfo extends BaseRequestInfo {

    /**
     * 和融云通讯内容的会议成员 dep#depid_xxxx,depid_xxxx_xxxx,ent#ent_xxxx(加入群聊的参会人员和群聊加入成员接口修改联系人，都要传
     */
    private String participants;
    /**
     * 融云上的用户ids
     */
    private String rooms;
    /**
     * 第三方会议id
     */
    private String ids;
    /**
     * 群聊id
     */
    private String channelid;


    public String getParticipants() {
        return participants;
    }

    public void setParticipants(String participants) {
        this.participants = participants;
    }

    public String getRooms() {
        return rooms;
    }

    /**
     * rooms and ids are single Strings, so a list of several ids must already be joined into one
     * value before it is set.
     */
    public void setRooms(String rooms) {
        this.rooms = rooms;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }
}
