/*
 * Holds string event keys as public static final fields, grouped into nested static classes by
 * area, plus one namespace string at the top level. There are no methods and no mutable state.
 * Every field is a compile-time constant, so javac copies its text into each class that reads it,
 * and changing a value means rebuilding those classes too. The values are plain strings, so two
 * fields with equal text, such as conference.MUTE and demo.mute (both "mute"), cannot be told
 * apart by an equals or a switch on the value.
 */
package org.fenratia.huijian.hd.basemodule.configure;

public class SRHuiJianEventMessage {
	/**
	 * Sits outside every nested group, so it is reached as
	 * SRHuiJianEventMessage.MESSAGE_NAME_SPACE. It is the only value in the file that contains
	 * colons.
	 */
	public static final String MESSAGE_NAME_SPACE = "sr:huijian:event:message";

	/**
	 * In this group each value repeats its field name exactly, in PascalCase except
	 * noticeJoinConf, which starts lowercase. None of these values appears anywhere else in the
	 * file.
	 */
	public static final class conference_push {

        public static final String UpdateMeeting = "UpdateMeeting";

        public static final String UserOffline = "UserOffline";

        public static final String UserOnline = "UserOnline";


        public static final String SameTerminalEnterRoom ="SameTerminalEnterRoom";

        public static final String noticeJoinConf = "noticeJoinConf";


        public static final String StartMeeting = "StartMeeting";

        public static final String LiveStatusChange = "LiveStatusChange";

        public static final String AudientStateChange = "AudientStateChange";


        public static final String EndMeeting = "EndMeeting";

        public static final String DeleteMeeting = "DeleteMeeting";

        public static final String RemovedInMeeting = "RemovedInMeeting";

        public static final String ReservationMeeting = "ReservationMeeting";

    }


	/**
	 * This is the largest group, and its values mix camelCase, snake_case and upper case. A
	 * receiver sees the exact text, so copy each value as written rather than deriving it from the
	 * field name.
	 */
	public static final class conference {

		/**
		 * The field names are upper snake case but the values are camelCase: getTermListSuccess
		 * here and getTermListFail below.
		 */
		public static final String GET_TERM_List_SUCCESS = "getTermListSuccess";

		public static final String GET_TERM_List_FAIL = "getTermListFail";

		/**
		 * This value is a prefix of GET_CONTACTS_STATE_EMPTY's value, get_contacts_state_empty, so
		 * only an exact equals, not startsWith, keeps the two keys apart.
		 */
		public static final String GET_CONTACTS_STATE = "get_contacts_state";

		public static final String GET_CONTACTS_STATE_EMPTY = "get_contacts_state_empty";

		public static final String AUDIO_SET = "audio_set";

		public static final String FORCE_MUTE = "forceMute";

		public static final String ALL_MUTE = "allMute";

		public static final String ALL_HAND = "allHand";

		public static final String HANDUP = "handup";

		public static final String RES_HAND = "resHand";

		public static final String MUTE = "mute";

		/**
		 * The value is the upper-case name itself. It differs from change_name and
		 * changeNameCallBack further down in both case and wording, so each of the three needs its
		 * own match.
		 */
		public static final String MEET_CHANGE_NAME = "MEET_CHANGE_NAME";

        public static final String isRecord = "isRecord";

        public static final String PAD_INVITE = "padInvite";

        public static final String localCameraClose = "localCameraClose";

        public static final String cameraControlCallBack = "cameraControlCallBack";

        public static final String statisticsInfo = "statisticsInfo";

        public static final String isSpeakingDelay = "isSpeakingDelay";

        public static final String updateLocalSpeaker = "updateLocalSpeaker";

        public static final String removeLocalSpeaker = "removeLocalSpeaker";

        /**
         * The value drops the NEW_ part of the field name and is change_screen_page.
         */
        public static final String NEW_CHANGE_SCREEN_PAGE = "change_screen_page";


        public static final String networkChanged = "networkChanged";

        public static final String liveSuccessCallBack = "liveSuccessCallBack";

        public static final String openlive = "openlive";

        public static final String stoplive = "stoplive";

        public static final String updateLocalMic = "updateLocalMic";

        public static final String resetLoudSpeaker = "resetLoudSpeaker";

        public static final String openLoudSpeaker = "openLoudSpeaker";

        public static final String bluetoothConnectStatus = "bluetoothConnectStatus";

        public static final String resetBluetooth = "resetBluetooth";

        public static final String liveErrorCallBack = "liveErrorCallBack";

        public static final String activeVoiceCallBack = "activeVoiceCallBack";

        public static final String lockVideoCallBack = "lockVideoCallBack";

        public static final String exitConfCallBack = "exitConfCallBack";

        public static final String changeNameCallBack = "changeNameCallBack";

        public static final String ForceMute_SRConfStatus = "ForceMute_SRConfStatus";

        public static final String sr_camera_change_pre_videosize = "sr_camera_change_pre_videosize";

        public static final String askForPresidiumStatus = "askForPresidiumStatus";

        public static final String camera_permission_rejected = "camera_permission_rejected";

        public static final String audio_permission_rejected = "audio_permission_rejected";

        public static final String backgroundNotice = "backgroundNotice";
        public static final String AppForntOrBack = "AppForntOrBack";

		/**
		 * The value is conference_leave, not leave_meet. par.leave_meeting further down holds a
		 * different string, leave_meeting.
		 */
		public static final String leave_meet = "conference_leave";

		public static final String sdk_api_leave_meet = "sdk_api_leave_meet";

		public static final String user_authority = "user_authority";

		public static final String set_master = "set_master";

		public static final String change_name = "change_name";

		public static final String set_CoHosts = "set_CoHosts";

		public static final String invite_method_finish = "invite_method_finish";

		/**
		 * The value is just finish, shorter than the field name finish_view.
		 */
		public static final String finish_view = "finish";

		public static final String share_configure = "share_configure";

		public static final String share_dialog_event = "share_dialog_event";


		public static final String user_max_participants = "user_max_participants";

		public static final String accept_close_share = "accept_close_share";

		/**
		 * exit_reconnect is a prefix of the next value, exit_reconnect_view, so a prefix test
		 * would match both.
		 */
		public static final String exit_reconnect = "exit_reconnect";

		public static final String exit_reconnect_view = "exit_reconnect_view";


		public static final String conference_enter_or_rejoin_wait = "conference_enter_or_rejoin_wait";
        public static final String call_reconnect = "call_reconnect";
        public static final String meeting_to_waiting = "meeting_to_waiting";

        public static final String del_history_conf = "del_history_conf";

		public static final String create_schedule_conf = "create_schedule_conf";

		public static final String delete_schedule_conf = "delete_schedule_conf";


		public static final String confserver_destroy = "confserver_destroy";

		public static final String rspConfInfoError = "rspConfInfoError";

        public static final String end_or_leave_meeting = "end_or_leave_meeting";

		public static final String lock_conf = "lock_conf";

		public static final String mic_backend_operation = "mic_backend_operation";

		public static final String request_share = "request_share";


		public static final String async_display = "async_display";

		public static final String request_iframe = "request_iframe";

		public static final String refresh_meet_list = "refresh_meet_list";

        public static final String refresh_meet_history = "refresh_meet_history";

        public static final String update_check_pars = "update_check_pars";

		public static final String update_check_rooms = "update_check_rooms";

		public static final String update_schedule_conf = "update_schedule_conf";

        public static final String update_audience = "update_audience";

        public static final String detail_back = "detail_back";

        public static final String close_share = "close_share";

        public static final String onclick_back_key = "onclick_back_key";

        public static final String update_conf = "update_conf";


        public static final String update_main_left_tab = "update_main_left_tab";

        public static final String refresh_meet_schedule = "refresh_meet_schedule";

		public static final String network_error_ping = "network_error_ping";

        public static final String reconnect_failed_meeting = "reconnect_failed_meeting";


    }

	/**
	 * Every value in this group equals its field name, including the login and exit keys kept here
	 * rather than in login.
	 */
	public static final class versionUpdate {

		public static final String version_update = "version_update";

		public static final String update_ui = "update_ui";

		public static final String download_progress = "download_progress";

		public static final String update_progress_done = "update_progress_done";

		public static final String login_out = "login_out";

		public static final String exit_activity = "exit_activity";

		public static final String login_disEnabled = "login_disEnabled";

	}


    /**
     * The three values equal their field names.
     */
    public static final class vpn {

        public static final String vpn_exist_status = "vpn_exist_status";

        public static final String vpn_connect_success = "vpn_connect_success";

        public static final String vpn_connect_fail = "vpn_connect_fail";

    }

	/**
	 * Both values equal their field names.
	 */
	public static final class register {

		public static final String register_success = "register_success";


        public static final String change_pwd_success = "change_pwd_success";

    }

	/**
	 * Most values here match their names. The exceptions are login_error and
	 * init_GalmeVelSDK_data.
	 */
	public static final class login {

		public static final String login_success = "login_success";

		/**
		 * The value starts with an extra e and a capital L, eLogin_error, so a search for
		 * login_error text alone will not find it.
		 */
		public static final String login_error = "eLogin_error";

		/**
		 * The value is camelCase ("initGalmeVelSDKData") while the field name uses underscores.
		 */
		public static final String init_GalmeVelSDK_data = "initGalmeVelSDKData";

		/**
		 * This key and the next differ only in the middle word, activity versus dialog.
		 */
		public static final String login_server_activity_finish = "login_server_activity_finish";
		public static final String login_server_dialog_finish = "login_server_dialog_finish";
		
		public static final String login_server_set = "login_server_set";

		public static final String exit_login = "exit_login";

        public static final String login_terminal_authorize_error = "login_terminal_authorize_error";
        /**
         * login_terminal_authorize is a prefix of six other values in this group (the error,
         * renewal error, time expired, time, success and renewal success keys), and
         * login_terminal_authorize_time is itself a prefix of the time-expired key. Only exact
         * comparison separates them.
         */
        public static final String login_terminal_authorize = "login_terminal_authorize";

        public static final String login_terminal_authorize_renewal_error = "login_terminal_authorize_renewal_error";

        public static final String login_terminal_authorize_time_expired = "login_terminal_authorize_time_expired";

        public static final String login_terminal_authorize_time = "login_terminal_authorize_time";
        public static final String login_terminal_authorize_success = "login_terminal_authorize_success";

        public static final String login_terminal_authorize_renewal_success = "login_terminal_authorize_renewal_success";

    }

	/**
	 * connect_ws is a suffix of disconnect_ws, and connect_im_ws is a suffix of disconnect_im_ws,
	 * so an endsWith test would confuse each connect key with its disconnect key.
	 */
	public static final class ws {

		public static final String connect_ws = "connect_ws";

		public static final String disconnect_ws = "disconnect_ws";

        public static final String connect_im_ws = "connect_im_ws";

        public static final String disconnect_im_ws = "disconnect_im_ws";

    }

	/**
	 * The four values equal their field names.
	 */
	public static final class Chat {

		public static final String update_chat_message = "update_chat_message";

		public static final String update_send_chat_message = "update_send_chat_message";

		public static final String close_chat_message_view = "close_chat_message_view";

        public static final String offline_close_chat_view = "offline_close_chat_view";



    }

	/**
	 * Both values are camelCase and equal their names.
	 */
	public static final class Stream {

		public static final String sendStreamInfo = "sendStreamInfo";

		public static final String recvStreamInfo = "recvStreamInfo";

    }

	/**
	 * The values mix snake_case (restart_app, reboot_device) and camelCase (uninstallApk,
	 * isTouchMode), each exactly as its field name.
	 */
	public static final class UI {

		public static final String restart_app = "restart_app";

		public static final String uninstallApk = "uninstallApk";

		public static final String quickJoinMeeting = "quickJoinMeeting";

		public static final String updateQuickJoinMeeting = "updateQuickJoinMeeting";

		public static final String reboot_device = "reboot_device";

		public static final String remove_timer = "remove_timer";

		public static final String isTouchMode = "isTouchMode";

		public static final String onConfigurationChanged = "onConfigurationChanged";
		public static final String message_debug = "message_debug";

    }

	/**
	 * The values are lower snake case except where the names are upper case, and even those map to
	 * lower-case text.
	 */
	public static final class share {

		public static final String show_label_screen_share_request = "show_label_screen_share_request";

		/**
		 * The upper-case names map to lower-case values, and roll_call_state is a prefix of
		 * roll_call_state_box on the next line.
		 */
		public static final String ROLL_CALL_STATE = "roll_call_state";
		public static final String ROLL_CALL_STATE_BOX = "roll_call_state_box";

		public static final String change_roll_call_state = "change_roll_call_state";

		public static final String cas_share_release_small_window = "cas_share_release_small_window";

		public static final String stop_screen_share_float_finish = "stop_screen_share_float_finish";

		public static final String stop_pic_share_float_finish = "stop_pic_share_float_finish";

		public static final String system_time_changed = "system_time_changed";

		public static final String change_share_par = "change_share_par";

		public static final String reply_apply_sharing = "reply_apply_sharing";

		public static final String update_share_properties = "update_share_properties";

		public static final String other_share_status = "other_share_status";

		public static final String share_dialog_close = "share_dialog_close";

		public static final String share_set_time = "share_set_time";

		public static final String share_set_type = "share_set_type";

		public static final String share_set_watermark = "share_set_watermark";


	}

    /**
     * The upper-case names map to lower-case values. REFRESH_PARLIST's value has an extra
     * underscore, refresh_par_list.
     */
    public static final class par {
        //多摄像头的更新
        public static final String UPDATE_MORE_CAMERA = "update_more_camera";

        public static final String REFRESH_PARLIST = "refresh_par_list";

        public static final String TERM_LEAVE = "term_leave";

        public static final String FORCE_MIC_STATE = "force_mic_state";

        public static final String leave_meeting = "leave_meeting";

        public static final String GET_AUDIENCE_LIST = "get_audience_list";

    }


	/**
	 * Several values here prefix others. address_participant_list prefixes
	 * address_participant_list_count, and address_terminal_list prefixes address_terminal_list_all
	 * and address_terminal_list_dev, so matching must compare whole strings.
	 */
	public static final class address {
		public static final String ADDRESS_PARTICIPANT_LIST_COUNT = "address_participant_list_count";
		public static final String ADDRESS_PARTICIPANT_LIST = "address_participant_list";
		public static final String ADDRESS_SELECTED_PARTICIPANT_LIST = "address_selected_participant_list";
		public static final String ADDRESS_TERMINAL_LIST = "address_terminal_list";
		public static final String ADDRESS_SELECTED_TERMINAL_LIST = "address_selected_terminal_list";
		public static final String ADDRESS_ROOMS_LIST = "address_rooms_list";
		/**
		 * The value inserts first before start, address_list_all_first_start, and it begins with
		 * ADDRESS_LIST_ALL's value.
		 */
		public static final String ADDRESS_LIST_ALL_START = "address_list_all_first_start";
		public static final String ADDRESS_LIST_DEV = "address_list_dev";
		public static final String ADDRESS_LIST_DETAIL = "address_list_detail";
		/**
		 * The value is address_list_all_first, which the field name does not show.
		 */
		public static final String ADDRESS_LIST_ALL = "address_list_all_first";
		public static final String ADDRESS_UPDATE_LIST = "address_update_list";
		public static final String ADDRESS_PARTICIPATE_LIST = "address_participate_list";
		public static final String ADDRESS_GET_ERROR = "address_get_error";

		public static final String ADDRESS_TERMINAL_LIST_ALL = "address_terminal_list_all";
		public static final String ADDRESS_TERMINAL_LIST_DEV = "address_terminal_list_dev";
	}

	/**
	 * The values equal their field names.
	 */
	public static final class Meeting {
		public static final String meet_setting_permanentEnable = "meet_setting_permanentEnable";
		public static final String meet_setting_videoSize = "meet_setting_videoSize";
		public static final String phone_invite_terminal_type = "phone_invite_terminal_type";
		public static final String phone_invite_call_type = "phone_invite_call_type";
		public static final String phone_invite_call_speed = "phone_invite_call_speed";
		public static final String phone_invite_com_agree = "phone_invite_com_agree";
		public static final String meet_high_optin = "meet_high_optin";
	}
	
	/**
	 * The values equal their field names.
	 */
	public static final class Setting {
		public static final String finger_login_state = "finger_login_state";
		public static final String setting_mirror_state = "setting_mirror_state";
	}

	/**
	 * Both update_exclusiveMeet keys share the text up to Id or Name.
	 */
	public static final class user {
		public static final String update_user = "update_user";
		public static final String update_exclusiveMeetId = "update_exclusiveMeetId";
		public static final String update_exclusiveMeetName = "update_exclusiveMeetName";
	}
	
	/**
	 * This group holds a single key, init_failed.
	 */
	public static final class sdk {
		public static final String init_failed = "init_failed";
	}

	/**
	 * Two values are camelCase and the third, USB_CAMERA_ADD_OR_REMOVE, is upper case; each equals
	 * its field name.
	 */
	public static final class USB {
		public static final String stopPreviewFailer = "stopPreviewFailer";
		public static final String openCameraStatus = "openCameraStatus";
		public static  final String USB_CAMERA_ADD_OR_REMOVE = "USB_CAMERA_ADD_OR_REMOVE";
	}

    /**
     * The value carries a suffix, _FOR_4CPRO, that the field name lacks, so searches must use the
     * full value.
     */
    public static final class HDMI_IN {
        public static  final String HDMI_CAMERA_IN = "HDMI_CAMERA_IN_FOR_4CPRO";

    }

    /**
     * mute here has the same text as conference.MUTE, so a receiver comparing strings treats the
     * two as one key.
     */
    public static final class demo {
		public static final String mute = "mute";
		public static final String unmute = "unmute";
	}

    /**
     * The three values are camelCase and equal their field names.
     */
    public static class Am10 {
        //预入会
        public static final String preMeetingScreen = "preMeetingScreen";
        public static final String meetingScreen = "meetingScreen";
        public static final String killCameraServer = "killCameraServer";

    }

    /**
     * Every value in this group starts with pad_ and is otherwise the field name in lower case.
     */
    public static final class PAD_CLICK {

        public static final  String pad_tab_main_search = "pad_tab_main_search";
        public static final  String pad_main_back_default = "pad_main_back_default";
        public static final  String pad_main_search_back = "pad_main_search_back";
        public static final  String pad_main_search_more_cancel = "pad_main_search_more_cancel";
        public static final  String pad_par_see_more_click = "pad_par_see_more_click";
        public static final  String pad_terminal_see_more_click_detail = "pad_terminal_see_more_click_detail";

        public static final  String pad_tab_join_meeting = "pad_tab_join_meeting";
        public static final  String pad_meeting_create_click = "pad_meeting_create_click";
        public static final  String pad_edit_meeting_click = "pad_edit_meeting_click";
        public static final  String pad_live_meet_back = "pad_live_meet_back";
        public static final  String pad_meet_invite_back = "pad_meet_invite_back";
        public static final  String pad_all_terminals_back = "pad_all_terminals_back";
        /**
         * This is the only upper-case name in the group, and it maps to lower-case pad_edit_pars.
         */
        public static final String PAD_EDIT_PARS = "pad_edit_pars";

        public static final String pad_tab_meeting_list = "pad_tab_meeting_list";
        public static final String pad_click_meet_list = "pad_click_meet_list";
        public static final String pad_click_mine_list = "pad_click_mine_list";

        //创建会议
        public static final String pad_tab_create_meeting = "pad_tab_create_meeting";
        public static final String pad_create_meet_back = "pad_create_meet_back";

        //我的
        public static final  String pad_mine_change_user_back = "pad_mine_change_user_back";
        public static final  String pad_mine_exclusive_click = "pad_mine_exclusive_click";
        public static final  String pad_mine_setting_click = "pad_mine_setting_click";
        public static final  String pad_mine_version_click = "pad_mine_version_click";
        public static final  String pad_mine_introduce_click = "pad_mine_introduce_click";
        public static final  String pad_mine_developer_click = "pad_mine_developer_click";

        //聊天
        public static final String pad_im_channel_click = "pad_im_channel_click";
        public static final String pad_im_channel_setting_click = "pad_im_channel_setting_click";
        public static final String pad_im_all_members_click = "pad_im_all_members_click";
        public static final String pad_im_file_click = "pad_im_file_click";
        public static final String pad_im_channel_bg_change = "pad_im_channel_bg_change";
        public static final String pad_im_change_group_name = "pad_im_change_group_name";
        public static final String pad_im_delete_member_click = "pad_im_delete_member_click";
        public static final String pad_im_personal_detail_click = "pad_im_personal_detail_click";

    }

    /**
     * Six fields drop the im_ prefix in their values: channel_created, quit_channel,
     * back_home_activity, channel_deleted, channel_no_read_set_empty and group_added. The others
     * keep im_.
     */
    public static final class sr_im {
        public static final String im_message = "im_message";
        /**
         * The value is channel_created without im_, the same pattern as quit_channel,
         * back_home_activity and channel_deleted below.
         */
        public static final String im_channel_created = "channel_created";
        public static final String im_quit_channel = "quit_channel";
        public static final String im_back_home_activity = "back_home_activity";
        public static final String im_delete_members_event = "im_delete_members_event";
        public static final String im_channel_deleted = "channel_deleted";
        public static final String im_channel_no_read_set_empty = "channel_no_read_set_empty";
        public static final String im_picture_url = "im_picture_url";
        public static final String im_selector_users = "im_selector_users";
        public static final String im_selector_image_path = "im_selector_image_path";
        public static final String im_selector_file_path = "im_selector_file_path";
        public static final String im_channel_update = "im_channel_update";
        public static final String im_select_picture = "im_select_picture";
        public static final String im_channel_join_meeting = "im_channel_join_meeting";
        public static final String im_group_added = "group_added";
        public static final String im_group_add_users = "im_group_add_users";

    }


}
