/*
 * Describes one member: ids, a name, audio and video states, several boolean flags, user, device
 * and terminal types, a department and a list of RDeviceInfo objects. Members sort through
 * compareTo by the nullable order field. clone copies each list entry, so the copy's list can
 * change without affecting the original's. Every field has a getter and setter, and getDeptName
 * alone rewrites the value it returns.
 */
package org.fenratia.huijian.hd.basemodule.entry.srmeeting;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RDeviceInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class MemberInfo implements Serializable, Comparable<MemberInfo>, Cloneable{

	/**
	 * termid and userId are separate ints, and both stay 0 until they are set.
	 */
	private int termid;
	private int userId;
	private String userName;

	/**
	 * Both device states stay null until set, and toString then prints null for them.
	 */
	private RConstants.eRDevSate audioState;
	private RConstants.eRDevSate videoState;

	private boolean isHandup;//举手
	/**
	 * Initialised to false, the same as Java's default for a boolean field.
	 */
	private boolean isSpeaking=false;//当前正在演讲
	private boolean isShare=false;//是否共享
	private boolean isSelf;
	private boolean isOnLine;//是否在线，等待非与会人员不在线

	private RConstants.eRUserType usertype;
	private RConstants.eRDevType deviceType;//设备类型
	private RConstants.eRTermType termType;//终端类型
	private String deptName;//部门
	private boolean isProScreen;//是否被主屏
	/**
	 * Null until set; clone turns a null list into an empty one.
	 */
	private List<RDeviceInfo> listVideoInfo;

	/**
	 * Integer rather than int so that a member can have no order. compareTo places a member with a
	 * null order after every member that has one.
	 */
	private Integer order;//演讲排序号。
	
	public int getTermid() {
		return termid;
	}

	public void setTermid(int termid) {
		this.termid = termid;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public boolean isHandup() {
		return isHandup;
	}

	public void setHandup(boolean isHandup) {
		this.isHandup = isHandup;
	}

	public RConstants.eRDevSate getVideoState() {
		return videoState;
	}

	public void setVideoState(RConstants.eRDevSate videoState) {
		this.videoState = videoState;
	}

	public RConstants.eRDevSate getAudioState() {
		return audioState;
	}

	public void setAudioState(RConstants.eRDevSate audioState) {
		this.audioState = audioState;
	}

	public boolean isSpeaking() {
		return isSpeaking;
	}

	public void setSpeaking(boolean isSpeaking) {
		this.isSpeaking = isSpeaking;
	}

	public boolean isShare() {
		return isShare;
	}

	public void setShare(boolean isShare) {
		this.isShare = isShare;
	}

	public Integer getOrder() {
		return order;
	}

	public void setOrder(Integer order) {
		this.order = order;
	}

	public boolean isSelf() {
		return isSelf;
	}

	public void setSelf(boolean isSelf) {
		this.isSelf = isSelf;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	/**
	 * Returns 0 if the argument is null or if both orders are null. A member without an order sorts
	 * after a member with one. Only when both orders are set
	 * does the number decide, for example 2 against 5 gives a negative result. Members without an
	 * order therefore compare equal only to each other.
	 */
	@Override
	public int compareTo(MemberInfo memberInfo) {
		int result=0;
		if (memberInfo!=null) {
			if(getOrder()==null){
				return memberInfo.getOrder()==null ? 0 : 1;
			}
			if(memberInfo.getOrder()==null){
				return -1;
			}
			// Integer.compareTo compares values without subtraction, so orders 10 and 9 give a
			// positive result with no overflow. The class declares no equals, so two members with
			// the same order compare as 0 yet are not equal. A TreeSet of members keeps only one
			// of them, while Collections.sort keeps their existing relative order.
			result = getOrder().compareTo(memberInfo.getOrder());
		}
		return result;
		 
	}

	public boolean isOnLine() {
		return isOnLine;
	}

	public void setOnLine(boolean onLine) {
		isOnLine = onLine;
	}

	public RConstants.eRUserType getUsertype() {
		return usertype;
	}

	public void setUsertype(RConstants.eRUserType usertype) {
		this.usertype = usertype;
	}

	public RConstants.eRDevType getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(RConstants.eRDevType deviceType) {
		this.deviceType = deviceType;
	}

	public RConstants.eRTermType getTermType() {
		return termType;
	}

	public void setTermType(RConstants.eRTermType termType) {
		this.termType = termType;
	}

	public List<RDeviceInfo> getListVideoInfo() {
		return listVideoInfo;
	}

	public void setListVideoInfo(List<RDeviceInfo> listVideoInfo) {
		this.listVideoInfo = listVideoInfo;
	}

	public String getDeptName() {
		// Returns an empty string for any value StringUtil.isEmptyOrNull flags, so callers can
		// display or concatenate the result without a null check.
		if (StringUtil.isEmptyOrNull(deptName)) {
			return "";
		}
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public boolean isProScreen() {
		return isProScreen;
	}

	public void setProScreen(boolean proScreen) {
		isProScreen = proScreen;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// super.clone copies every field shallowly, including the list reference, which the
		// following lines replace.
		MemberInfo memberInfo = (MemberInfo) super.clone();
		List<RDeviceInfo> rDeviceInfos = new ArrayList<>();
		if (listVideoInfo != null) {
			// Null entries are dropped and the rest are cloned in order, so a list [a, null, b]
			// becomes a new list holding copies of a and b.
			for (int i = 0; i < listVideoInfo.size(); i++) {
				RDeviceInfo rDeviceInfo=listVideoInfo.get(i);
				if (rDeviceInfo != null) {
					rDeviceInfos.add((RDeviceInfo) rDeviceInfo.clone());
				}
			}
		}
		// Only the list is deep-copied; the name, the enums and the other references still point
		// to the same objects as the original's.
		memberInfo.listVideoInfo = rDeviceInfos;
		return memberInfo;
	}

	@Override
	public String toString() {
		// Starts with a newline, so each member begins a new line when a list of them is printed;
		// deptName is not among the printed fields.
		return "\n>>>MemberInfo{" +
				"termid=" + termid +
				", userName='" + userName +
				", audioState=" + audioState +
				", videoState=" + videoState +
				", isHandup=" + isHandup +
				", isSpeaking=" + isSpeaking +
				", isShare=" + isShare +
				", isSelf=" + isSelf +
				", order=" + order +
				", userId=" + userId +
				", isOnLine=" + isOnLine +
				", usertype=" + usertype +
				", isProScreen=" + isProScreen +
				", deviceType=" + deviceType +
				", termType=" + termType +
				", listVideoInfo=" + listVideoInfo +
				'}';
	}
}
