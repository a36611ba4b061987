/*
 * Holds a list of entries together with two numeric counters and a timestamp string. Each entry is
 * a ListBean that keeps every setting as a String. Entries store flags, ids and times as text,
 * while MeetingInfo keeps many of the same settings as ints, so moving an entry into a MeetingInfo
 * needs per-field parsing. The accessors only store and return references; nothing here checks,
 * sorts or pages the list.
 */
package org.fenratia.huijian.hd.basemodule.entry.galmevel;

import java.util.List;

public class MeetingListBean {

    /**
     * total and currentPage are doubles, so a caller that needs a count or page index must cast or
     * round: (int) 3.0 gives 3, and a cast drops any fraction toward zero, so 2.9 becomes 2.
     */
    private double total;
    private double currentPage;
    /**
     * Kept as text with no format enforced; any comparison or parsing is left to the reader.
     */
    private String timestamp;
    /**
     * Null until setList runs. getList returns the stored list itself, so callers must check for
     * null, and any edits they make are shared with this bean.
     */
    private List<ListBean> list;

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public double getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(double currentPage) {
        this.currentPage = currentPage;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so a ListBean can be created on its own without an enclosing MeetingListBean.
     * Every field is a String, including numeric-looking ones such as maxTerm, so filling
     * MeetingInfo's int fields needs parsing: Integer.parseInt("8") gives 8, while parsing null or
     * an empty string throws NumberFormatException.
     */
    public static class ListBean {

		private String thirdConfId;

        /**
         * A String here but an int in MeetingInfo, so a "1" read here must be parsed before
         * setAnonymous accepts it.
         */
        private String anonymous;
        private String audioEnable;
        private String autoRec;
        private String camaraAutoEnable;
        private String chairman;
        private String chairmanName;
        private String confCategory;
        private String confId;
        private String confName;
        private String confPwd;
        private String confType;
        private String createTime;
        private String ctrlPwd;
        private String ctrlUserId;
        private String encryptAlg;
        private String endTime;
        private String fileprops;
        private String hasStarted;
        private String inviteCode;
        private String maxTerm;
        /**
         * Spelled micautoEnable, so its accessors are getMicautoEnable and setMicautoEnable, not
         * the getMicAutoEnable name MeetingInfo uses; code that maps between the two must pair
         * them by hand.
         */
        private String micautoEnable;
        private String nickname;
        private String permanentEnable;
        /**
         * recvPwd, status and groupId have no matching field in MeetingInfo, so copying an entry
         * into one leaves nowhere to put them.
         */
        private String recvPwd;
        private String startTime;
        private String startType;
        private String suid;
        private String videoEnable;
        private String videoSize;
        private String watermarkEnable;
        private String status;
        private String groupId;

        private String msgType;
        private String useEdgeServer;


        public String getUseEdgeServer() {
            return useEdgeServer;
        }

        public void setUseEdgeServer(String useEdgeServer) {
            this.useEdgeServer = useEdgeServer;
        }

        public String getMsgType() {
            return msgType;
        }

        public void setMsgType(String msgType) {
            this.msgType = msgType;
        }

        public String getThirdConfId() {
            return thirdConfId;
        }

        public void setThirdConfId(String thirdConfId) {
            this.thirdConfId = thirdConfId;
        }

        public String getWatermarkEnable() {
            return watermarkEnable;
        }

        public void setWatermarkEnable(String watermarkEnable) {
            this.watermarkEnable = watermarkEnable;
        }



        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        /**
         * Returns text, while MeetingInfo.getHasStarted returns an int, so a check here compares
         * strings, as in "1".equals(getHasStarted()), or parses first.
         */
        public String getHasStarted() {
			return hasStarted;
		}

		public void setHasStarted(String hasStarted) {
			this.hasStarted = hasStarted;
		}

		public String getConfPwd() {
            return confPwd;
        }

        public void setConfPwd(String confPwd) {
            this.confPwd = confPwd;
        }

        public String getSuid() {
            return suid;
        }

        public void setSuid(String suid) {
            this.suid = suid;
        }

        public String getConfCategory() {
            return confCategory;
        }

        public void setConfCategory(String confCategory) {
            this.confCategory = confCategory;
        }

        public String getConfName() {
            return confName;
        }

        public void setConfName(String confName) {
            this.confName = confName;
        }

        public String getMicautoEnable() {
            return micautoEnable;
        }

        public void setMicautoEnable(String micautoEnable) {
            this.micautoEnable = micautoEnable;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAutoRec() {
            return autoRec;
        }

        public void setAutoRec(String autoRec) {
            this.autoRec = autoRec;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getConfType() {
            return confType;
        }

        public void setConfType(String confType) {
            this.confType = confType;
        }

        public String getMaxTerm() {
            return maxTerm;
        }

        public void setMaxTerm(String maxTerm) {
            this.maxTerm = maxTerm;
        }

        public String getConfId() {
            return confId;
        }

        public void setConfId(String confId) {
            this.confId = confId;
        }

        public String getCtrlPwd() {
            return ctrlPwd;
        }

        public void setCtrlPwd(String ctrlPwd) {
            this.ctrlPwd = ctrlPwd;
        }

        public String getEncryptAlg() {
            return encryptAlg;
        }

        public void setEncryptAlg(String encryptAlg) {
            this.encryptAlg = encryptAlg;
        }

        public String getAudioEnable() {
            return audioEnable;
        }

        public void setAudioEnable(String audioEnable) {
            this.audioEnable = audioEnable;
        }

        public String getChairmanName() {
            return chairmanName;
        }

        public void setChairmanName(String chairmanName) {
            this.chairmanName = chairmanName;
        }

        public String getStartType() {
            return startType;
        }

        public void setStartType(String startType) {
            this.startType = startType;
        }

        public String getChairman() {
            return chairman;
        }

        public void setChairman(String chairman) {
            this.chairman = chairman;
        }

        public String getPermanentEnable() {
            return permanentEnable;
        }

        public void setPermanentEnable(String permanentEnable) {
            this.permanentEnable = permanentEnable;
        }

        public String getVideoSize() {
            return videoSize;
        }

        public void setVideoSize(String videoSize) {
            this.videoSize = videoSize;
        }

        public String getCtrlUserId() {
            return ctrlUserId;
        }

        public void setCtrlUserId(String ctrlUserId) {
            this.ctrlUserId = ctrlUserId;
        }

        public String getCamaraAutoEnable() {
            return camaraAutoEnable;
        }

        public void setCamaraAutoEnable(String camaraAutoEnable) {
            this.camaraAutoEnable = camaraAutoEnable;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getVideoEnable() {
            return videoEnable;
        }

        public void setVideoEnable(String videoEnable) {
            this.videoEnable = videoEnable;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }

        public String getAnonymous() {
            return anonymous;
        }

        public void setAnonymous(String anonymous) {
            this.anonymous = anonymous;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getRecvPwd() {
            return recvPwd;
        }

        public void setRecvPwd(String recvPwd) {
            this.recvPwd = recvPwd;
        }

		/**
		 * Returns the status text as stored, possibly null. It has no tie to hasStarted; the two
		 * are separate fields and can disagree.
		 */
		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		/**
		 * fileprops is plain text both here and in MeetingInfo, so it can be copied across without
		 * conversion.
		 */
		public String getFileprops() {
			return fileprops;
		}

		public void setFileprops(String fileprops) {
			this.fileprops = fileprops;
		}
    }
}
