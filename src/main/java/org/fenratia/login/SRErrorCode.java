/*
 * Pairs each login failure case with a fixed numeric code returned by getCode. SERVER_FIELD_ERROR
 * uses 0, and the account errors use codes starting at 30000.
 */
package org.fenratia.login;

/**
 * 错误码
 */
public class SRErrorCode {
    public enum LoginCode {
        LOGIN_TIME_OUT(400),
        SERVER_ERROR(500),
        invalid_TOKEN(600),

        uesr_not_exist(700),
        PWD_ERROR(30000),
        Account_freeze(30001),
        USER_Identification_is_null(30002),
        USER_does_not_exist(30003),
        SERVER_FIELD_ERROR(0);
        private int code;

        LoginCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
