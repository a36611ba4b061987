/*
 * Holds the details of one live broadcast as plain fields, each with a getter and setter, and
 * renders every field into one line of text through toString. No method checks or converts its
 * input, so whatever a caller stores comes back unchanged. The last four fields can also be
 * written directly, bypassing their setters.
 */
package org.fenratia.huijian.hd.basemodule.entry.galmevel;

public class LivingInfo {
	//开始时间
	private String startTime;
	//简介
	private String synopsis;
	/** 主持人 */
	private String chairman;

	private String watchRelatedAddr;
	//主题
	private String subject;
	
	private String watchAddr;
	// 会议id
	private long confId;
	
	private int isPublic;
	//开始观看直播密码
	public String livePwd;

	public int serviceType;
	// push推流地址
	public String streamAddr;

	public long liveId;

	public void setStartTime(String mStartTime) {
		this.startTime = mStartTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setSynopsis(String synopsis) {
		this.synopsis = synopsis;
	}

	public String getSynopsis() {
		return synopsis;
	}

	public void setChairman(String chairman) {
		this.chairman = chairman;
	}

	public String getChairman() {
		return chairman;
	}

	public void setWatchRelatedAddr(String watchRelatedAddr) {
		this.watchRelatedAddr = watchRelatedAddr;
	}

	public String getWatchRelatedAddr() {
		return watchRelatedAddr;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getSubject() {
		return subject;
	}

	public void setWatchAddr(String watchAddr) {
		this.watchAddr = watchAddr;
	}

	public String getWatchAddr() {
		return watchAddr;
	}

	public void setConfId(long confId) {
		this.confId = confId;
	}

	public long getConfId() {
		return confId;
	}

	public void setIsPublic(int isPublic) {
		this.isPublic = isPublic;
	}

	public int getIsPublic() {
		return isPublic;
	}

	public void setLivePwd(String livePwd) {
		this.livePwd = livePwd;
	}

	public String getLivePwd() {
		return livePwd;
	}

	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}

	public int getServiceType() {
		return serviceType;
	}

	public void setStreamAddr(String streamAddr) {
		this.streamAddr = streamAddr;
	}

	public String getStreamAddr() {
		return streamAddr;
	}

	public void setLiveId(long liveId) {
		this.liveId = liveId;
	}

	public long getLiveId() {
		return liveId;
	}

	@Override
	public String toString() {
		// StringBuilder writes a null String as the text null and an unset number as 0, so an
		// object with only subject set renders the chairman part as ", chairman:null" and the id
		// part as ", confId:0".
		StringBuilder builder = new StringBuilder();
		builder.append("LivingInfo:")
		.append(", startTime:").append(startTime)
		.append(", synopsis:").append(synopsis)
		.append(", chairman:").append(chairman)
		.append(", watchRelatedAddr:").append(watchRelatedAddr)
		.append(", subject:").append(subject)
		.append(", watchAddr:").append(watchAddr)
		.append(", confId:").append(confId)
		.append(", isPublic:").append(isPublic)
		.append(", livePwd:").append(livePwd)
		.append(", serviceType:").append(serviceType)
		.append(", streamAddr:").append(streamAddr)
		.append(", liveId:").append(liveId);
		return  builder.toString();
	}
}
