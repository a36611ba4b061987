/*
 * Groups the option switches that apply before a meeting into three sections, for creating,
 * joining and starting a meeting. Each section is a nested class whose fields are all SettingBean.
 * In the sample payload each option is an object with a string value and an enable flag. The field
 * names match the payload keys letter for letter, including camaraAutoEnable and encyptAlg, so
 * renaming a field would no longer line up with its key. Every field is public and also has a
 * getter and setter, and both routes reach the same field.
 */
package org.fenratia.huijian.hd.basemodule.entry.srlogin;

public class BeforeMeetingSetting {

    /**
     * createMeeting : {"maxTerm":{"value":"8","enable":true},"useEdgeServer":{"value":"1","enable":true},"rooms":{"value":"4","enable":true},"micAutoEnable":{"value":"0","enable":true},"maxAudientNum":{"value":"10","enable":true},"thirdConfId":{"value":"1","enable":true},"autoRec":{"value":"1","enable":true},"confRate":{"value":"8","enable":true},"watermarkEnable":{"value":"0","enable":true},"confPwd":{"value":"0","enable":true},"startType":{"value":"0","enable":true},"permanentEnable":{"value":"0","enable":true},"videoSize":{"value":"0","enable":true},"camaraAutoEnable":{"value":"0","enable":true},"participates":{"value":"4","enable":true},"sendMsg":{"value":"0","enable":true},"confType":{"value":"0","enable":true},"encyptAlg":{"value":"1","enable":true},"confAsr":{"value":"0","enable":true}}
     * joinMeeting : {"micAutoEnable":{"value":"0","enable":true},"camaraAutoEnable":{"value":"0","enable":true}}
     * startMeeting : {"micAutoEnable":{"value":"0","enable":true},"camaraAutoEnable":{"value":"0","enable":true}}
     */

    public CreateMeeting createMeeting;
    /**
     * Each section stays null until it is assigned, so reading an option such as
     * createMeeting.maxTerm needs both the section and the option checked for null.
     */
    public JoinMeeting joinMeeting;
    /**
     * JoinMeeting and StartMeeting have identical fields but are separate types, so one cannot be
     * assigned where the other is expected; copying between them has to go field by field.
     */
    public StartMeeting startMeeting;

    public CreateMeeting getCreateMeeting() {
        return createMeeting;
    }

    public void setCreateMeeting(CreateMeeting createMeeting) {
        // Each setter stores the reference passed in, null included, and replaces whatever section
        // was held before.
        this.createMeeting = createMeeting;
    }

    public JoinMeeting getJoinMeeting() {
        return joinMeeting;
    }

    public void setJoinMeeting(JoinMeeting joinMeeting) {
        this.joinMeeting = joinMeeting;
    }

    public StartMeeting getStartMeeting() {
        return startMeeting;
    }

    public void setStartMeeting(StartMeeting startMeeting) {
        this.startMeeting = startMeeting;
    }

    /**
     * Holds the nineteen options for creating a meeting. In the sample every value is a string
     * even when it reads as a number, such as "8" for maxTerm and "10" for maxAudientNum. Numeric
     * use therefore needs a parse first, and Integer.parseInt throws NumberFormatException on a
     * non-numeric or null string.
     */
    public static class CreateMeeting {
        /**
         * maxTerm : {"value":"8","enable":true}
         * useEdgeServer : {"value":"1","enable":true}
         * rooms : {"value":"4","enable":true}
         * micAutoEnable : {"value":"0","enable":true}
         * maxAudientNum : {"value":"10","enable":true}
         * thirdConfId : {"value":"1","enable":true}
         * autoRec : {"value":"1","enable":true}
         * confRate : {"value":"8","enable":true}
         * watermarkEnable : {"value":"0","enable":true}
         * confPwd : {"value":"0","enable":true}
         * startType : {"value":"0","enable":true}
         * permanentEnable : {"value":"0","enable":true}
         * videoSize : {"value":"0","enable":true}
         * camaraAutoEnable : {"value":"0","enable":true}
         * participates : {"value":"4","enable":true}
         * sendMsg : {"value":"0","enable":true}
         * confType : {"value":"0","enable":true}
         * encyptAlg : {"value":"1","enable":true}
         * confAsr : {"value":"0","enable":true}
         */

        public SettingBean maxTerm;
        public SettingBean useEdgeServer;
        public SettingBean rooms;
        public SettingBean micAutoEnable;
        public SettingBean maxAudientNum;
        /**
         * This thirdConfId is a SettingBean option, not the String thirdConfId of LivingBean; the
         * two share a name but not a type.
         */
        public SettingBean thirdConfId;
        public SettingBean autoRec;
        public SettingBean confRate;
        public SettingBean watermarkEnable;
        public SettingBean confPwd;
        public SettingBean startType;
        public SettingBean permanentEnable;
        public SettingBean videoSize;
        public SettingBean camaraAutoEnable;
        public SettingBean participates;
        public SettingBean sendMsg;
        public SettingBean confType;
        public SettingBean encyptAlg;
        public SettingBean confAsr;

        /**
         * Every accessor in this class only reads or writes its own field, with no default filled
         * in, so an option missing from the data comes back as null.
         */
        public SettingBean getMaxTerm() {
            return maxTerm;
        }

        public void setMaxTerm(SettingBean maxTerm) {
            this.maxTerm = maxTerm;
        }

        public SettingBean getUseEdgeServer() {
            return useEdgeServer;
        }

        public void setUseEdgeServer(SettingBean useEdgeServer) {
            this.useEdgeServer = useEdgeServer;
        }

        public SettingBean getRooms() {
            return rooms;
        }

        public void setRooms(SettingBean rooms) {
            this.rooms = rooms;
        }

        public SettingBean getMicAutoEnable() {
            return micAutoEnable;
        }

        public void setMicAutoEnable(SettingBean micAutoEnable) {
            this.micAutoEnable = micAutoEnable;
        }

        public SettingBean getMaxAudientNum() {
            return maxAudientNum;
        }

        public void setMaxAudientNum(SettingBean maxAudientNum) {
            this.maxAudientNum = maxAudientNum;
        }

        public SettingBean getThirdConfId() {
            return thirdConfId;
        }

        public void setThirdConfId(SettingBean thirdConfId) {
            this.thirdConfId = thirdConfId;
        }

        public SettingBean getConfRate() {
            return confRate;
        }

        public void setConfRate(SettingBean confRate) {
            this.confRate = confRate;
        }

        public SettingBean getWatermarkEnable() {
            return watermarkEnable;
        }

        public void setWatermarkEnable(SettingBean watermarkEnable) {
            this.watermarkEnable = watermarkEnable;
        }

        public SettingBean getConfPwd() {
            return confPwd;
        }

        public void setConfPwd(SettingBean confPwd) {
            this.confPwd = confPwd;
        }

        public SettingBean getStartType() {
            return startType;
        }

        public void setStartType(SettingBean startType) {
            this.startType = startType;
        }

        public SettingBean getPermanentEnable() {
            return permanentEnable;
        }

        public void setPermanentEnable(SettingBean permanentEnable) {
            this.permanentEnable = permanentEnable;
        }

        public SettingBean getVideoSize() {
            return videoSize;
        }

        public void setVideoSize(SettingBean videoSize) {
            this.videoSize = videoSize;
        }

        public SettingBean getCamaraAutoEnable() {
            return camaraAutoEnable;
        }

        public void setCamaraAutoEnable(SettingBean camaraAutoEnable) {
            this.camaraAutoEnable = camaraAutoEnable;
        }

        public SettingBean getParticipates() {
            return participates;
        }

        public void setParticipates(SettingBean participates) {
            this.participates = participates;
        }

        /**
         * autoRec's accessor pair sits after participates, not beside its field; the position has
         * no effect on behaviour.
         */
        public SettingBean getAutoRec() {
            return autoRec;
        }

        public void setAutoRec(SettingBean autoRec) {
            this.autoRec = autoRec;
        }

        public SettingBean getSendMsg() {
            return sendMsg;
        }

        public void setSendMsg(SettingBean sendMsg) {
            this.sendMsg = sendMsg;
        }

        public SettingBean getConfType() {
            return confType;
        }

        public void setConfType(SettingBean confType) {
            this.confType = confType;
        }

        public SettingBean getEncyptAlg() {
            return encyptAlg;
        }

        public void setEncyptAlg(SettingBean encyptAlg) {
            this.encyptAlg = encyptAlg;
        }

        public SettingBean getConfAsr() {
            return confAsr;
        }

        public void setConfAsr(SettingBean confAsr) {
            this.confAsr = confAsr;
        }
    }

    /**
     * Holds the two options used when joining a meeting, micAutoEnable and camaraAutoEnable, and
     * only stores the SettingBean references it is given.
     */
    public static class JoinMeeting {
        /**
         * micAutoEnable : {"value":"0","enable":true}
         * camaraAutoEnable : {"value":"0","enable":true}
         */

        public SettingBean micAutoEnable;
        public SettingBean camaraAutoEnable;

        public SettingBean getMicAutoEnable() {
            return micAutoEnable;
        }

        public void setMicAutoEnable(SettingBean micAutoEnable) {
            this.micAutoEnable = micAutoEnable;
        }

        public SettingBean getCamaraAutoEnable() {
            return camaraAutoEnable;
        }

        public void setCamaraAutoEnable(SettingBean camaraAutoEnable) {
            this.camaraAutoEnable = camaraAutoEnable;
        }
    }

    /**
     * Has the same two fields as JoinMeeting but belongs to the startMeeting section; storing one
     * SettingBean object in both sections makes them share that object rather than copy it.
     */
    public static class StartMeeting {
        /**
         * micAutoEnable : {"value":"0","enable":true}
         * camaraAutoEnable : {"value":"0","enable":true}
         */

        public SettingBean micAutoEnable;
        public SettingBean camaraAutoEnable;

        public SettingBean getMicAutoEnable() {
            return micAutoEnable;
        }

        public void setMicAutoEnable(SettingBean micAutoEnable) {
            this.micAutoEnable = micAutoEnable;
        }

        public SettingBean getCamaraAutoEnable() {
            return camaraAutoEnable;
        }

        public void setCamaraAutoEnable(SettingBean camaraAutoEnable) {
            this.camaraAutoEnable = camaraAutoEnable;
        }
    }
}
