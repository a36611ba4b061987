/*
 * Defines string keys used to pass meeting data between components. The outer constants name the
 * participant list, subject, meeting id and password. The nested group holds a second set for call
 * URLs, members, the local terminal id, the terminal name, the conference id and meeting info.
 */
package org.fenratia.huijian.hd.basemodule.plug;

/**
 * @desc 上层协同的常量值
 */
public class AndroidAppUtil {
    public static final String EXTRA_PARTICIPANT_LIST = "extra_participant_list";
    public static final String EXTRA_SUBJECT = "extra_subject";
    public static final String EXTRA_MEETING_ID = "extra_meeting_id";
    public static final String EXTRA_MEETING_PSW = "extra_meeting_psw";


    /**
     * Stateless holder that only groups the second key set under its own name.
     */
    public static class MyPrivate{
        public final static String EXTRA_INVITE_URL = "extra_invite_url";  //呼叫终端ip
        public final static String EXTRA_PROXY_INVITE_URL = "extra_proxy_invite_url";  //呼叫终端ip
        public final static String EXTRA_MEMBER = "extra_member";  //协同人员集合
        public final static String EXTRA_TERMID = "extra_termid"; //本地tremid
        public final static String EXTRA_USERNAME = "extra_username"; // 终端名称
        public final static String EXTRA_CONFID = "extra_confid";  //来自于终端的confid
        public final static String EXTRA_MEETINFO = "extra_meetinfo"; //会议名称
    }
}
