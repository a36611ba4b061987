/*
 * Holds a password-check reply as plain public fields: a code, an error code and a success flag,
 * with a nested data object that carries login options and a ConfigPasswordCheck describing
 * password rules. Nothing here validates a password; the types only carry values and render them
 * as text.
 */
package org.fenratia.huijian.hd.basemodule.entry.srregister;

public class PwdCheckBean {

    public String code;
    public String errorCode;
    public boolean isSuccess;
    /**
     * Its type is the lowercase nested class data. It stays null until assigned, and in that case
     * toString prints null for it.
     */
    public data data;

    @Override
    public String toString() {
        return "PwdCheckBean{" +
                "code='" + code + "'" +
                "errorCode='" + errorCode + "'" +
                "isSuccess='" + isSuccess + "'" +
                ", data=" + data +
                '}';
    }

    /**
     * Holds integer option flags. This type declares no toString, so printing it through the outer
     * toString uses Object's default form.
     */
    public static class data {
        public int loginType;
        public int enableDeviceGroup;
        public PwdCheckBean.ConfigPasswordCheck configPasswordCheck;
        public int configSelfRegisterEnable;
        public int configFindPasswordEnable;
        public int configAdDomainEnable;
    }

    public static class ConfigPasswordCheck {
        public int id;
        public String inputCheck;
        public int continuous;
        public String others;
        public int maxLength;
        public String formatCheck;
        public int minLength;
        public int caseSensitive;
        public int continuousNum;

        @Override
        public String toString() {
            return "configPasswordCheck{" +
                    "id='" + id + "'" +
                    ", inputCheck='" + inputCheck + "'" +
                    ", continuous='" + continuous + "'" +
                    ", others='" + others + "'" +
                    ", maxLength='" + maxLength + "'" +
                    ", formatCheck='" + formatCheck + "'" +
                    ", minLength='" + minLength + "'" +
                    ", caseSensitive='" + caseSensitive + "'" +
                    ", continuousNum='" + continuousNum + "'" +
                    '}';
        }
    }
}
