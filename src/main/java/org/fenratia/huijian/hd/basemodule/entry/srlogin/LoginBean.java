/*
 * Groups a result's status values (code, msg, errorCode and isSuccess) with a token and a nested
 * data object of account details, all as public fields with no accessors. toString includes data
 * through the nested class's own toString, so a null data prints as null.
 */
package org.fenratia.huijian.hd.basemodule.entry.srlogin;

public class LoginBean{
    public String code;
    public String msg;
    public String errorCode;
    public boolean isSuccess;
    /**
     * This token and data.token are separate fields; nothing here copies one into the other.
     */
    public String token;
    public data data;
    
    @Override
    public String toString() {
        return "LoginBean{" +
                "code='" + code +
                "'msg='" + msg +
                "'errorCode='" + errorCode +
                "'isSuccess='" + isSuccess +
                "'token='" + token +
                "', data=" + data +
                '}';
    }

    public static class data {
        public String suid;
        public String email;
        public String phone;
        public String nickname;
        public String token;
        public String timestamp;
        public String companyID;
        /**
         * Java field names are case sensitive, so companyID and companyid are two independent
         * fields that can hold different values.
         */
        public String companyid;
        public String account;
        public String exclusiveConf;
        public String[] stServer;

        @Override
        public String toString() {
            return "data{" +
                    "suid='" + suid + '\'' +
                    ", email='" + email + '\'' +
                    ", phone='" + phone + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", token='" + token + '\'' +
                    ", timestamp='" + timestamp + '\'' +
                    ", companyID='" + companyID + '\'' +
                    ", companyid='" + companyid + '\'' +
                    ", account='" + account + '\'' +
                    ", exclusiveConf='" + exclusiveConf + '\'' +
                    ", stServer='" + getInfos(stServer) + '\'' +
                    '}';
        }

        /**
         * Gives Arrays.toString output, for example [a, b] for two entries, but an empty string
         * for a null or zero-length array, so toString shows stServer='' in both cases.
         */
        private String getInfos(String[] infos){
           if (infos != null && infos.length > 0) {
               return java.util.Arrays.toString(infos);
           }
           return "";
        }
    }
}
