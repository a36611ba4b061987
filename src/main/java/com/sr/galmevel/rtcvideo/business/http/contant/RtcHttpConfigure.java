/*
 * Constants for the platform's HTTP replies; HttpCode holds the success code as a string.
 */
package com.sr.galmevel.rtcvideo.business.http.contant;

public class RtcHttpConfigure {

    public static class HttpCode {
        public static String HTTP_SUCCESS_CODE = "200";
    }
}
