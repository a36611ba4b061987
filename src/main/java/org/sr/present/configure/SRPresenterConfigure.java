/*
 * Holds shared constants for the meeting presenter: page indexes, share type codes, string keys
 * for more-menu entries, meeting fields and meeting control actions. It also holds arrays that
 * group control actions for each combination of role, target user state and platform. Each array
 * is built from the MeetControl keys, so changing a key's value changes every list that contains
 * it. ShareType.SHARE_TYPE and the arrays not marked final are the only fields that can be
 * reassigned.
 */
package org.sr.present.configure;

public class SRPresenterConfigure {
    /**
     * Page indexes run from 0 to 3 in the order terminal, video, audio, data.
     */
    public static class Page {
        public static final int TERMINAL_INFO_PAGE = 0;
        public static final int VIDEO_INFO_PAGE = 1;
        public static final int AUDIO_INFO_PAGE = 2;
        public static final int DATA_INFO_PAGE = 3;
    }

    public static class ShareType {
        /**
         * Mutable global for the current share type. It starts at the int default 0, which is not
         * one of the codes below, until something assigns it, and any code can overwrite it.
         */
        public static int SHARE_TYPE;
        public static final int NONE_SHARE = -1;
        public static final int BITMAP_SHARE = 1;
        public static final int SCREEN_SHARE = 2;
        public static final int WHITE_BOARD = 3;
    }


    public static class MoreSet {
        public final static String CHAT = "chat";
        public final static String LOCKMEET = "lockmeet";
        public final static String INVITE = "invite";
        public final static String CANCEL = "cancel";
        public final static String AUDIO_SET = "audio_set";
        public final static String LIVE = "live";
        public final static String ALLOWLABEL = "allowlabel";
        public final static String DISCONNECT_AUDIO = "disconnect_audio";
        public final static String COPY_LIVE_ADDRESS = "copy_live_address";
        public final static String PTZ_CONTROL = "ptz_control";
        public final static String STATISTICSINFO = "statistics";
        public final static String RECORD = "record";
    }

    /**
     * Field name keys such as chairUserId and recordState, held as constants so that every user of
     * them shares one spelling.
     */
    public static class Meet {
        public static final String CHAIR_USERID = "chairUserId";
        public static final String USERNAME = "userName";
        public static final String MASTER_NAME = "masterName";
        public static final String SUBJECT = "subject";
        public static final String RECORD_STATE = "recordState";


    }

    /**
     * Action keys for per-user meeting control. The arrays below pick and order a subset of these
     * keys for each situation, keeping element order as written.
     */
    public static class MeetControl {
        public final static String APPLY_SPEAK = "apply_speak";
        public final static String EMAIL_INVITE = "email_invite";
        public final static String SMS_INVITE = "sms_invite";
        public final static String INVITE = "invite";
        public final static String CANCEL = "cancel";
        public final static String SET_LOCKVIDEO = "set_locak_video";
        public final static String MUTE_CONTROL = "mute_control";
        public final static String KICK_OUT = "kick_out";
        public final static String UPDATE_NAME = "update_name";
        public final static String SET_PRESTER = "set_prestener";
        public final static String SET_LOCKCONF = "set_lock_conf";
        public final static String SET_CO_HOST = "set_cohost";
        public final static String VIDEO_CONTROL = "video_control";
        public final static String HAND_UP = "meet_control_hand_up";
        public final static String PUTALLHANDDOWN = "putAllHandDown";
        /**
         * The two self lists differ only by UPDATE_NAME: presenterSelfListNoUpdateName has three
         * keys, and prestentSelfList adds rename as a fourth.
         */
        public static String[] presenterSelfListNoUpdateName = {
                MUTE_CONTROL, VIDEO_CONTROL, SET_LOCKVIDEO
        };
        public static String[] prestentSelfList = {
                MUTE_CONTROL, VIDEO_CONTROL, SET_LOCKVIDEO, UPDATE_NAME
        };
        /**
         * Each master, coHost_to_host and coHost_to_common list has a _webRtc twin with the same
         * keys in the same order, so a change to one must be copied to its twin to keep them
         * matching.
         */
        public final static String[] masterPrestenerList = {
                MUTE_CONTROL, SET_PRESTER, SET_CO_HOST, SET_LOCKVIDEO, KICK_OUT
        };
        public final static String[] masterPrestenerList_webRtc = {
                MUTE_CONTROL, SET_PRESTER, SET_CO_HOST, SET_LOCKVIDEO, KICK_OUT
        };

        /**
         * Compared with the master list, the coHost_to_host list keeps only MUTE_CONTROL and
         * SET_LOCKVIDEO, and coHost_to_common adds KICK_OUT.
         */
        public final static String[] coHost_to_host_List = {
                MUTE_CONTROL, SET_LOCKVIDEO
        };
        public final static String[] coHost_to_host_List_webRtc = {
                MUTE_CONTROL, SET_LOCKVIDEO
        };

        public final static String[] coHost_to_commonList = {
                MUTE_CONTROL, SET_LOCKVIDEO, KICK_OUT
        };
        public final static String[] coHost_to_commonList_webRtc = {
                MUTE_CONTROL, SET_LOCKVIDEO, KICK_OUT
        };
        /**
         * controlList offers mute, video control and rename, but no lock, kick or role changes.
         */
        public static String[] controlList = {
                MUTE_CONTROL, VIDEO_CONTROL, UPDATE_NAME
        };
        /**
         * Lists for users not online start with invitation keys where invitation applies. Among
         * the non-TV lists, only notOnlineDevice adds SMS and email invites ahead of KICK_OUT.
         */
        public static String[] notOnlineDevice = {
                INVITE, SMS_INVITE, EMAIL_INVITE, KICK_OUT
        };

        public static String[] notOnlineMeetDevice = {
                INVITE, KICK_OUT
        };

        public static String[] specialList = {
                KICK_OUT
        };
        public static String[] notOnlineStandard = {
                INVITE, KICK_OUT
        };

        /**
         * OnlineStandard puts KICK_OUT first and SET_LOCKVIDEO second, the reverse of the order in
         * the other lists that hold both.
         */
        public static String[] OnlineStandard = {
                KICK_OUT, SET_LOCKVIDEO
        };

        public static String[] notOnlineMobile = {
                INVITE, KICK_OUT
        };

        public static String[] tempUserList = {
                KICK_OUT
        };

        public static String[] notOnlineMCUDevice = {
                KICK_OUT
        };

        /* TV */
        public static String[] tv_prestentSelfList = {
                MUTE_CONTROL, VIDEO_CONTROL, SET_LOCKVIDEO
        };

        /**
         * Same as tv_prestentSelfList without SET_LOCKVIDEO.
         */
        public static String[] tv_prestentSelfList_noVideo = {
                MUTE_CONTROL, VIDEO_CONTROL
        };

        /**
         * Unlike controlList, this TV list puts VIDEO_CONTROL first and leaves out UPDATE_NAME.
         */
        public static String[] tv_controlList = {
                VIDEO_CONTROL, MUTE_CONTROL
        };
        /**
         * The TV master, co-host and offline lists below repeat their non-TV counterparts key for
         * key.
         */
        public final static String[] tv_masterPrestenerList = {
                MUTE_CONTROL, SET_PRESTER, SET_CO_HOST, SET_LOCKVIDEO, KICK_OUT
        };
        public final static String[] tv_masterPrestenerList_webRtc = {
                MUTE_CONTROL, SET_PRESTER, SET_CO_HOST, SET_LOCKVIDEO, KICK_OUT
        };

        public final static String[] tv_coHost_to_host_List = {
                MUTE_CONTROL, SET_LOCKVIDEO
        };
        public final static String[] tv_coHost_to_host_List_webRtc = {
                MUTE_CONTROL, SET_LOCKVIDEO
        };

        public final static String[] tv_coHost_to_common_List = {
                MUTE_CONTROL, SET_LOCKVIDEO, KICK_OUT
        };
        public final static String[] tv_coHost_to_common_List_webRtc = {
                MUTE_CONTROL, SET_LOCKVIDEO, KICK_OUT
        };
        public static String[] tv_notOnlineDevice = {
                INVITE, SMS_INVITE, EMAIL_INVITE, KICK_OUT
        };
        public static String[] tv_notOnlineMeetDevice = {
                INVITE, KICK_OUT
        };

        public static String[] tv_specialList = {
                KICK_OUT
        };
        public static String[] tv_notOnlineStandard = {
                INVITE, KICK_OUT
        };

        public static String[] tv_OnlineStandard = {
                KICK_OUT, SET_LOCKVIDEO
        };

        public static String[] tv_notOnlineMobile = {
                INVITE, KICK_OUT
        };

        public static String[] tv_tempUserList = {
                KICK_OUT
        };

        /**
         * tv_notOnlineHik holds only KICK_OUT, like notOnlineMCUDevice.
         */
        public static String[] tv_notOnlineHik = {
                KICK_OUT
        };

        /**
         * The two integration lists differ only by INVITE, which Invite_Integration adds before
         * KICK_OUT.
         */
        public static String[] Invite_Integration = {
                INVITE, KICK_OUT
        };

        public static String[] notInvite_Integration = {
                KICK_OUT
        };
        /* TV */
        public final static int MASTER_SIZE = 2;


        /**
         * Apply-speak lists are the matching role lists with APPLY_SPEAK inserted right after
         * MUTE_CONTROL. For example, tv_applySpeakList is tv_masterPrestenerList with six keys
         * instead of five.
         */
        public static String[] tv_applySpeakList = {
                MUTE_CONTROL, APPLY_SPEAK, SET_PRESTER, SET_CO_HOST, SET_LOCKVIDEO, KICK_OUT
        };
        public static String[] tv_applySpeakList_webRtc = {
                MUTE_CONTROL, APPLY_SPEAK, SET_PRESTER, SET_CO_HOST, SET_LOCKVIDEO, KICK_OUT
        };

        public static String[] tv_coHost_to_host_applySpeakList = {
                MUTE_CONTROL, APPLY_SPEAK, SET_LOCKVIDEO
        };
        public static String[] tv_coHost_to_host_applySpeakList_webRtc = {
                MUTE_CONTROL, APPLY_SPEAK, SET_LOCKVIDEO
        };

        public static String[] tv_coHost_to_common_applySpeakList = {
                MUTE_CONTROL, APPLY_SPEAK, SET_LOCKVIDEO, KICK_OUT
        };
        public static String[] tv_coHost_to_common_applySpeakList_webRtc = {
                MUTE_CONTROL, APPLY_SPEAK, SET_LOCKVIDEO, KICK_OUT
        };

        /**
         * The non-TV apply-speak lists repeat the TV ones key for key, each again with an
         * identical _webRtc twin.
         */
        public static String[] applySpeakList = {
                MUTE_CONTROL, APPLY_SPEAK, SET_PRESTER, SET_CO_HOST, SET_LOCKVIDEO, KICK_OUT
        };

        public static String[] applySpeakList_webRtc = {
                MUTE_CONTROL, APPLY_SPEAK, SET_PRESTER, SET_CO_HOST, SET_LOCKVIDEO, KICK_OUT
        };

        public static String[] coHost_to_host_applySpeakList = {
                MUTE_CONTROL, APPLY_SPEAK, SET_LOCKVIDEO
        };
        public static String[] coHost_to_host_applySpeakList_webRtc = {
                MUTE_CONTROL, APPLY_SPEAK, SET_LOCKVIDEO
        };

        public static String[] coHost_to_common_applySpeakList = {
                MUTE_CONTROL, APPLY_SPEAK, SET_LOCKVIDEO, KICK_OUT
        };
        public static String[] coHost_to_common_applySpeakList_webRtc = {
                MUTE_CONTROL, APPLY_SPEAK, SET_LOCKVIDEO, KICK_OUT
        };

        /**
         * 会议控制权限
         */
        public static String[] audioPerstentList = {MUTE_CONTROL, SET_LOCKVIDEO, UPDATE_NAME};

        /**
         * Audio-only control drops SET_LOCKVIDEO from audioPerstentList, leaving mute and rename.
         */
        public static String[] audioControlList = {MUTE_CONTROL, UPDATE_NAME};

        // 会议控制业务新增
        public static String[] MORE_MEETCONTROL = {
                PUTALLHANDDOWN
        };
    }
}
