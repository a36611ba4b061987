/*
 * Holds the state passed along when a layout changes: the current and changed layout sets, the
 * binding options list, two chairman-mode flags, the member list, and the roll-call flag with the
 * roll-called member. It has only plain setters and getters plus toString. Values are stored as
 * given, with no validation, and nothing keeps the fields consistent with one another.
 */
package com.sr.galmevel.rtcvideo.util.layout.phone;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;

public class LayoutMessage {

    private RLayouts curLayouts;//当前主场景的布局
    private RLayouts changeLayouts;//变更后的布局

    private List<RLayoutOptions> layoutBindList;//二级绑定数据
    private boolean isChairmanMode;//当前是否是主席模式
    private boolean isCurChairmanMode;//当前的模式

    /**
     * These four fields are package-private, so code in the same package can read or write them
     * without going through the accessors.
     */
    List<MemberInfo> allMemberList;//所有在会成员的集合
    boolean IsGetAllMember = false;
    boolean isRollCall = false;
    MemberInfo rocallInfo;//点名会场的详情

    public void setCurRLayout(RLayouts layout){
        curLayouts = layout;
    }
    public RLayouts getCurRLayout(){
        return curLayouts;
    }

    public void setChangeRLayout(RLayouts layout){
        changeLayouts = layout;
    }
    public RLayouts getChangeRLayout(){
        return changeLayouts;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through
     * getLayoutBindList().
     */
    public void setLayoutBindList(List<RLayoutOptions> layoutBindList){
        this.layoutBindList = layoutBindList;
    }
    public List<RLayoutOptions> getLayoutBindList(){
        return layoutBindList;
    }

    public void setIsChairmanMode(boolean isChairmanMode){
        this.isChairmanMode = isChairmanMode;
    }
    public boolean isChairmanMode(){
        return isChairmanMode;
    }
    public void setIsCurChairmanMode(boolean isCurChairmanMode){
        this.isCurChairmanMode = isCurChairmanMode;
    }
    public boolean isCurChairmanMode(){
        return isCurChairmanMode;
    }


    public void setAllMemberList(List<MemberInfo> allMemberList){
        this.allMemberList = allMemberList;
    }

    public List<MemberInfo> getAllMemberList(){
        return allMemberList;
    }

    public void setIsGetAllMember(boolean IsGetAllMember){
        this.IsGetAllMember = IsGetAllMember;
    }

    public boolean getIsGetAllMember(){
        return IsGetAllMember;
    }

    public void setIsRollCall(boolean isRollCall){
        this.isRollCall = isRollCall;
    }

    public boolean isIsRollCall(){
        return isRollCall;
    }

    public void setRollCallInfo(MemberInfo info){
        rocallInfo = info;
    }

    public MemberInfo getRollCallInfo(){
        return rocallInfo;
    }

    /**
     * allMemberList and IsGetAllMember are left out of the string. Null layouts or a null
     * roll-call member print as "null".
     */
    @Override
    public String toString() {
        return "LayoutMessage:{ "+" isChairmanMode :" + isChairmanMode()+ " isCurChairmanMode :" + isCurChairmanMode()+ " isRollCall :" + isIsRollCall()+" rocallInfo:" + rocallInfo+"】,\n" +"curLayouts :【" + curLayouts +
                "】,\n" + "changeLayouts :【" + changeLayouts + "】,\n" + "layoutBindList v【" + layoutBindList +  "】}";
    }
}
