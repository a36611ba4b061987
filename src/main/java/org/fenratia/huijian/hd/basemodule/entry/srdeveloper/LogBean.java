/*
 * Holds three public strings describing a logged result; toString prints each, showing a null
 * field as null.
 */
package org.fenratia.huijian.hd.basemodule.entry.srdeveloper;

public class LogBean {
    public String isSuccess; //0-错  1-成功
    public String errorCode; //错误码
    public String code;

    @Override
    public String toString() {
        return "LogBean{" +
                "isSuccess='" + isSuccess +
                "'errorCode='" + errorCode +
                "', code=" + code +"}";
    }
}
