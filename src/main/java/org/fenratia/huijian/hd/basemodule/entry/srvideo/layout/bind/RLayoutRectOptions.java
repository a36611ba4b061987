/*
 * Holds the settings of one block of a layout: its id, option and type codes, poll time, and the
 * terminal and video shown in it. It also holds client-side fields for a nickname, audio and video
 * options, and a size level. Every field is an int except the nickname string, so the inherited
 * shallow clone gives an independent copy. RLayoutOptions.clone relies on that when it copies its
 * rect list.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind;

import java.io.Serializable;

/**
 * 布局分块属性
 */
public class RLayoutRectOptions implements Serializable, Cloneable {
    private int rectid;// 分块id
    private int rectoption;// 分块属性
    private int recttype;// 分块类型
    /**
     * rectid, rectoption and recttype have no initializer, so they start at 0 by Java default, the
     * same as isR through video_option.
     */
    private int isR = 0;
    private int contenttype = 0;
    private int polltime = 0;
    private int termid = 0;
    private int videoid = 0;
    // 客户端自定义
    private String nickname = "";
    private int audio_option = 0;
    private int video_option = 0;
    /**
     * Starts at -1, unlike the other ints, so an unset size level is distinct from level 0.
     */
    private int sizeLevel = -1;


    /**
     * Leaves every field at its declared default, with nickname empty rather than null and
     * sizeLevel at -1.
     */
    public RLayoutRectOptions() {

    }

    /**
     * Sets only the block id and the terminal/video pair. All option, type and client fields keep
     * their defaults.
     */
    public RLayoutRectOptions(int rectid, int termid, int videoid) {
        this.rectid = rectid;
        this.termid = termid;
        this.videoid = videoid;
    }

    public int getRectid() {
        return rectid;
    }

    public void setRectid(int rectid) {
        this.rectid = rectid;
    }

    public int getRectoption() {
        return rectoption;
    }

    public void setRectoption(int rectoption) {
        this.rectoption = rectoption;
    }

    public int getRecttype() {
        return recttype;
    }

    public void setRecttype(int recttype) {
        this.recttype = recttype;
    }

    public int getIsR() {
        return isR;
    }

    public void setIsR(int isR) {
        this.isR = isR;
    }

    public int getContenttype() {
        return contenttype;
    }

    public void setContenttype(int contenttype) {
        this.contenttype = contenttype;
    }

    public int getPolltime() {
        return polltime;
    }

    public void setPolltime(int polltime) {
        this.polltime = polltime;
    }

    public int getTermid() {
        return termid;
    }

    public void setTermid(int termid) {
        this.termid = termid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    public int getAudio_option() {
        return audio_option;
    }

    public void setAudio_option(int audio_option) {
        this.audio_option = audio_option;
    }

    public int getVideo_option() {
        return video_option;
    }

    public void setVideo_option(int video_option) {
        this.video_option = video_option;
    }
    public int getVideoid() {
        return videoid;
    }

    public void setVideoid(int videoid) {
        this.videoid = videoid;
    }
    public int getSizeLevel() {
        return sizeLevel;
    }

    public void setSizeLevel(int sizeLevel) {
        this.sizeLevel = sizeLevel;
    }


    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies each field. nickname is shared, but a String cannot change, so the
        // copy and the source cannot affect each other through it.
        return super.clone();
    }

    @Override
    public String toString() {
        // The leading newline makes a list of rects printed by RLayoutOptions.toString start each
        // rect on its own line.
        return "\nRLayoutRectOptions{" +
                "rectid=" + rectid +
                ",sizeLevel=" + sizeLevel+
                ", rectoption=" + rectoption +
                ", recttype=" + recttype +
                ", isR=" + isR +
                ", contenttype=" + contenttype +
                ", termid=" + termid +
                ", videoid=" + videoid +
                ", nickname='" + nickname +
                ", audio_option=" + audio_option +
                ", video_option=" + video_option +
                '}';
    }
}
