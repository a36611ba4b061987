/*
 * Holds one chat channel as the server sends it, plus four fields the client sets for itself: the
 * last post text, an unread counter, a chatting flag and a conftype number. Almost every member is
 * a plain accessor. setNoReadNum is the only method with logic: it reads its argument as a reset,
 * a single increment or a full replacement. The class is Serializable, so whole instances can go
 * through Java serialization. toString prints the server fields for logs.
 */
package org.fenratia.huijian.hd.basemodule.entry.srim.channel;

import java.io.Serializable;

public class ChannelEntry implements Serializable {

    /**
     * id : 6i1job3b4tygfmfirxohzkwr4c
     * create_at : 1550901625
     * update_at : 1550901625
     * delete_at : 0
     * team_id : mxew65r5gfgy9nqiq54w7t5qso
     * type : I
     * display_name :
     * name :
     * header : 团队沟通buddy
     * purpose :
     * last_post_at : 1550901625999
     * total_msg_count : 0
     * extra_update_at : 0
     * creator_id :
     * scheme_id : null
     * props : null
     * group_constrained : null
     */

    private String id;
    /**
     * The timestamps are kept as long values exactly as received; nothing in this class converts
     * or compares them.
     */
    private long create_at;
    private long update_at;
    private long delete_at;
    private String team_id;
    private String type;
    private String display_name;
    private String name;
    private String header;
    private String purpose;
    private long last_post_at;
    private int total_msg_count;
    /**
     * extra_update_at is an int, unlike the long timestamps above it, so a value beyond the int
     * range cannot be held here.
     */
    private int extra_update_at;
    private String creator_id;
    /**
     * These three are typed as Object, so they accept any value, including the null shown in the
     * sample; serializing the entry also needs any non-null value stored here to be Serializable.
     */
    private Object scheme_id;
    private Object props;
    private Object group_constrained;
    /**
     * None of last_post, noReadNum, isChatting or conftype appears in the sample payload above,
     * and toString prints none of them.
     */
    private String last_post;
    private int noReadNum;// 消息数

    public boolean isChatting() {
        return isChatting;
    }

    public void setChatting(boolean chatting) {
        isChatting = chatting;
    }

    /**
     * isChatting starts as false, the boolean default, until setChatting changes it; its accessor
     * pair is named chatting, not isChatting.
     */
    private boolean isChatting;

    /**
     * conftype is a bare int that starts at 0 and only changes through setConftype.
     */
    private int conftype;

    public int getNoReadNum() {
        return noReadNum;
    }

    /**
     * The argument is read as an event, not always as a count: 0 clears the counter, 1 adds one to
     * it, and any other value, negatives included, replaces it. Starting from 3, passing 1 gives
     * 4, passing 5 gives 5 and passing 0 gives 0. Because 1 always increments, this method cannot
     * overwrite a nonzero count with exactly 1.
     */
    public void setNoReadNum(int newMsgNum) {
        if (newMsgNum == 0){
            noReadNum = 0;
        } else if (newMsgNum == 1){
            noReadNum ++;
        } else {
            noReadNum = newMsgNum;
        }
    }

    public String getLast_post() {
        return last_post;
    }

    public void setLast_post(String last_post) {
        this.last_post = last_post;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getCreate_at() {
        return create_at;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public long getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }

    public long getDelete_at() {
        return delete_at;
    }

    public void setDelete_at(long delete_at) {
        this.delete_at = delete_at;
    }

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public long getLast_post_at() {
        return last_post_at;
    }

    public void setLast_post_at(long last_post_at) {
        this.last_post_at = last_post_at;
    }

    public int getTotal_msg_count() {
        return total_msg_count;
    }

    public void setTotal_msg_count(int total_msg_count) {
        this.total_msg_count = total_msg_count;
    }

    public int getExtra_update_at() {
        return extra_update_at;
    }

    public void setExtra_update_at(int extra_update_at) {
        this.extra_update_at = extra_update_at;
    }

    public String getCreator_id() {
        return creator_id;
    }

    public void setCreator_id(String creator_id) {
        this.creator_id = creator_id;
    }

    public Object getScheme_id() {
        return scheme_id;
    }

    public void setScheme_id(Object scheme_id) {
        this.scheme_id = scheme_id;
    }

    public Object getProps() {
        return props;
    }

    public void setProps(Object props) {
        this.props = props;
    }

    public Object getGroup_constrained() {
        return group_constrained;
    }

    public void setGroup_constrained(Object group_constrained) {
        this.group_constrained = group_constrained;
    }

    public int getConftype() {
        return conftype;
    }

    public void setConftype(int conftype) {
        this.conftype = conftype;
    }

    /**
     * Prints the seventeen server fields in declaration order; last_post_at is wrapped in single
     * quotes even though it is a long.
     */
    @Override
    public String toString() {
        return "ChannelEntry{" +
                "id='" + id + '\'' +
                ", create_at=" + create_at +
                ", update_at=" + update_at +
                ", delete_at=" + delete_at +
                ", team_id='" + team_id + '\'' +
                ", type='" + type + '\'' +
                ", display_name='" + display_name + '\'' +
                ", name='" + name + '\'' +
                ", header='" + header + '\'' +
                ", purpose='" + purpose + '\'' +
                ", last_post_at='" + last_post_at + '\'' +
                ", total_msg_count=" + total_msg_count +
                ", extra_update_at=" + extra_update_at +
                ", creator_id='" + creator_id + '\'' +
                ", scheme_id=" + scheme_id +
                ", props=" + props +
                ", group_constrained=" + group_constrained +
                '}';
    }
}
