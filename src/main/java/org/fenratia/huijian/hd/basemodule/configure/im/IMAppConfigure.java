/*
 * Gathers constants and static fields for the chat features: channel and message type strings, key
 * names, integer codes, request codes, executor names and download folders. Members are public
 * static, and those without final can be reassigned by any caller, so they act as program-wide
 * state. The three download folders are built from BaseConfiguration.rootFilesPath once, when this
 * class is initialized.
 */
package org.fenratia.huijian.hd.basemodule.configure.im;

import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;

public class IMAppConfigure {

    //开放平台的回调 cookie token
    public static String cookieToken = "";
    public static String ALBUM = "album"; // 显示一个目录的所有图片

    //频道类型
    public static final class ChannelType {
        public static final String im_channel_type_D = "D";//D私聊
        public static final String im_channel_type_P = "P";//P群组私有
    }

    /**
     * Five minutes in milliseconds: 1000 * 60 * 5 = 300000. The L suffix makes the final product a
     * long.
     */
    public static long displayMsgTimeWithInterval = 1000 * 60 * 5L; //消息显示间隔，5分钟
    public static int CHAT_ROOM_MSG_COUNT = 15;// 第一次进入默认加载的回话消息数量
    /**
     * Computed at class initialization, so later changes to BaseConfiguration.rootFilesPath do not
     * affect this path or the two below. Each path ends with a slash so a file name can be
     * appended directly.
     */
    public static String im_image_download_path = BaseConfiguration.rootFilesPath + "/Download/huijian/IMImage/";
    //消息中的文件存放路径
    public static String im_file_download_path = BaseConfiguration.rootFilesPath + "/Download/huijian/IMFile/";
    //通讯录导出存放路径
    public static String im_contacts_download_path = BaseConfiguration.rootFilesPath + "/Download/huijian/IMContacts/";

    /**
     * These are key names, not folder paths; each value is the same as its field name.
     */
    public static String im_image_path = "im_image_path";
    public static String im_file_path = "im_file_path";
    public static String im_send_post_fail = "im_send_post_fail";


    /**
     * String keys paired with integer codes. Codes repeat across groups, with 0 and 1 under both
     * im_main_from_type and mFromType, so a code only has meaning together with the key it was
     * stored under.
     */
    public static class Param {
        public static String im_main_from_type = "im_main_from_type";
        public static int IM_MAIN_FROM_MSG = 0;
        public static int IM_MAIN_FROM_CONTACTS = 1;

        public static String im_form_type = "mFromType";
        public static int IM_CREATE_GROUP = 0;//至少从单聊页面跳到联系人页面，再选择创建群组
        public static int IM_ADD_MEMBERS_GROUP = 1;//需要跳到 联系人页面 选择入群

        /**
         * The codes 2 to 8 that follow form one run that does not overlap the 0 and 1 codes above.
         */
        public static String im_contacts_from_type = "im_contacts_from_type"; //联系人入口类型
        public static int IM_CONTACTS = 2; //从通讯录入口主入
        public static int IM_INVITE_CONTACTS = 3; // 邀请终端 (加入没手机号的联系人 人员信息)

        public static int IM_INVITE_TERMINAL = 4; //邀请到正在开的会
        public static int IM_MEETING_INVITE_CONTACTS = 5; //开会选择联系人
        public static int IM_MEETING_INVITE_TER = 6; //开会邀请终端
        public static int IM_SELECT_CONTACTS = 7; //选择联系人
        public static int IM_SELECT_TERMINAL = 8; //选择终端

        public static String im_result = "result";
        public static String frag_type_value = "frag_type_value";

        public static String im_meetingPrefix = "meetingPrefix";
        public static String im_termId = "termId";
        public static String im_confId = "confId";

        public static String im_result_members = "im_result_members";
        public static String im_channel_id = "im_channel_id";

        public static String im_channel_file = "im_channel_file";
        public static String im_selected_members = "im_selected_members";  //添加群成员  已选人员的Id
        public static String im_all_member = "im_all_member";//群内所有的人员
        public static String im_select_member = "im_select_member";
        public static String im_unread_num = "im_unread_num";

        public static String im_channelTypeValue = "im_channelTypeValue";// 频道类型
        public static String im_channelEntry = "im_channelEntry";
        public static String im_channelMemberEntry = "im_channelMemberEntry";

        public static String im_channel_name = "im_channel_name";
    }

    /**
     * Declared final, unlike the values in Param, so these are compile-time constants that can be
     * used as switch case labels.
     */
    public static class RequestType {
        public static final int  IM_CHANNEL_SETTING = 102;
        public static final int  IM_CHANNEL_LIST = 103;
    }

    /**
     * Executor names kept as constants so every lookup uses the identical string.
     */
    public static final class IM_THREAD {
        public static final String IM_IMAGE_TASK_EXECUTOR = "IM_IMAGE_TASK_EXECUTOR";
        public static final String IM_USERNAME_TASK_EXECUTOR = "IM_USERNAME_TASK_EXECUTOR";
    }

    /**
     * A key plus the three codes, 1 to 3, that may be stored under it.
     */
    public static final class HomeButtonType {
        public static final String im_home_button_type = "im_home_button_type";
        public static final int im_home_home = 1;
        public static final int im_home_contacts = 2;
        public static final int im_home_mine = 3;
    }
    /**
     * Final String constants, so they can serve as switch case labels when code branches on a
     * message type string.
     */
    public static final class PostedType {
        public static final String im_msg_type_posted = "posted";
        public static final String im_msg_type_group_added = "group_added";
        public static final String im_msg_type_channel_deleted = "channel_deleted";
        public static final String im_msg_type_channel_updated = "channel_updated";
        public static final String custom_ConfInvite = "custom_confinvite";

        //创建群组成功，创建单聊成功
        public static final String im_msg_type_channel_created = "rmm_sr_channel_created";
        //个人发的文本消息，自己主动发消息时用
        public static final String im_own_text_message = "Own_Text_Message";
        public static final String im_own_picture_message = "Own_Picture_Message";
        public static final String im_own_file_message = "Own_File_Message";

        public static final String im_system_add_to_channel = "system_add_to_channel";
        public static final String im_system_remove_from_channel = "system_remove_from_channel";
        public static final String im_system_displayname_change = "system_displayname_change";
        public static final String im_system_join_channel = "system_join_channel";
        public static final String im_system_join_team = "system_join_team";
    }
}
