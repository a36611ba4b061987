/*
 * Holds a result's code, errorCode, isSuccess and token as public fields, plus a nested data
 * object with suid, email, phone and nickname. toString shows data through the nested toString,
 * which quotes each of its four fields, and a null data prints as null.
 */
package org.fenratia.huijian.hd.basemodule.entry.srlogin;

public class UpdateUserBean{
    public String code;
    public String errorCode;
    public boolean isSuccess;
    public String token;
    public data data;

    @Override
    public String toString() {
        return "UpdateUserBean{" +
                "code='" + code +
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
        
        @Override
        public String toString() {
            return "data{" +
                    "suid='" + suid + '\'' +
                    ", email='" + email + '\'' +
                    ", phone='" + phone + '\'' +
                    ", nickname='" + nickname + '\'' +
                    '}';
        }
    }
}
