/*
 * Holds shared configuration for the client in nested static classes: numeric result codes and
 * timeouts, feature switches, event and endpoint name strings for its message channel, layout
 * limits, UI state and permission request codes. Fields marked final are fixed values. The other
 * statics are process-wide mutable state that any caller may reassign, so readers see the last
 * write rather than the declared default. Two values are computed during class initialisation:
 * isLogger from SRLog.DebugType.setLogger(false), and LayoutMode.MaxLayout from
 * PlatFormTypeUtil.isMobile(). Of the three static methods, two return a fixed false and one asks
 * PlatFormTypeUtil.isBox().
 */
package org.fenratia.huijian.hd.basemodule.configure;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

/**
 * 配置文件
 */
public class BaseAppConfigure {
    /**
     * There are two separate success codes: 200, described by CODE_SUCCESS_DESC, and
     * RESULT_CODE_SUCCESS at 100. A check must compare against the one that the response's field
     * actually uses.
     */
    public static final int CODE_SUCCESS = 200;
    public static final String CODE_SUCCESS_DESC = "success";
    public static final int RESULT_CODE_SUCCESS = 100;
    /**
     * The heartbeat interval for both connections is 5000 and the connect timeout is 15000, so one
     * connection attempt can span three heartbeat periods before it times out.
     */
    public static final int WS_HEART_TIME = 5000;
    public static final int WS_HEART_TIME_PUSHSERVER = 5000;
    public static final int wsConnectTimeout = 15000;
    public static final int defaultAppointSpeakingTermId = -12;
    public static final int defaultBindId = 100;
    public static final int defaultTermId = -1;
    public static final int defaultVideoId = -1;
    /**
     * Declared as null rather than an empty list, so any reader must null-check it before
     * iterating or calling size().
     */
    public static final List<Integer> defaultLocalRects = null;

    /**
     * Final boolean and int fields set from literals are compile-time constants, and javac copies
     * them into each class that reads them. Changing one therefore means rebuilding those classes
     * as well.
     */
    public static final boolean isUseRequestIframe = false;
    public static final boolean srVideoOptisize = false;
    public static final boolean isStartEndVideoTest = false;
    public static final boolean isAutoUpdateVersion = false;

    // 比如说日志信息，是否在控制台上面显示
    public static boolean isLogger = SRLog.DebugType.setLogger(false);
    /**
     * Mutable at runtime; BaseCommonConfigure.LOG_LEVE is a key string with the same name.
     */
    public static int LOG_LEVE = 0;//在sdk中通过此值来确定打印的等级，如果为0，表示全部；值越大，打印的跟少
    // 硬解码渲染当前固定关闭
    public static boolean isH264Render() {
        boolean isH264 = BaseConfiguration.isH264;
        return false;
    }

    public static final boolean isInitMaxCodec = true;
    public static final boolean isAppUpdateForAutoStart = true;

    public static final boolean isMainAuxSelect = true;
    public static final boolean isDefaultMirror = false;
    public static final boolean isAcceptChairModeLayout = true;
    public static final boolean isIMLogin = false;
    public static final boolean isVideoViewFocus = false;
    public static final boolean isWSConnect = true;
    //true: 会手动的添加一些状态值  false：真实值
    //测试
    public static boolean isTestLayoutData = false;
    public static boolean isNewLayout = true;//适配新旧布局规则
    //是否开发测试状态
    public static boolean isDebug = false;
    public static final int startEndCount = 0;
    //Direct open SurfaceView decoding
    public static final boolean isDecodecH264Only = true;
    public static boolean isCameraH264Decoder = false;
    public static boolean isCamerCaptureSVC = false;//(设置VideoConfig脚本可能会修改)
    /**
     * Returns false on every call. None of the SVC flags are read, so setting isCamerCaptureSVC
     * does not change this result.
     */
    public static boolean isLocalSVCRender() {
        return false;
    }
    /**
     * Queries PlatFormTypeUtil.isBox() on each call instead of caching it, and returns exactly
     * that result: true on a box platform, false otherwise. It does not consult isDecodecH264Only.
     */
    public static boolean isBoxDecodecH264Only() {
        if (PlatFormTypeUtil.isBox()) {
            return true;
        } else {
            return false;
        }
    }
    public static boolean cameraCaptureSdk = false;
    public static boolean isSpeakMode = false;
    public static final boolean isNeedSystemUpdate = true;//默认是需要走系统级升级,如果为false表示启动更新sdk升级
    public static final boolean isNotifMessageDelay = true;
    public static final int notifMessageDelayTime = 200;
    public static final boolean isShareYUV = true;//如果为true,表示共享的数据，不需要经过硬编到硬解（一般用于模拟器），否则需要经过硬编到硬解

    public static final boolean isGlideImage = true;
    public static final boolean isCasShareView = true;


    public static boolean isOtherLog = true;
    public static boolean isControlPtz = true;
    public static final String Camera_usb_Presiom = "Camera_Presiom";
    public static boolean isWriteH264 = false;//是否写解码数据,CasIPCShare.setWriteStore
    /**
     * All fields except CLIETN_TYPE_4k and CLIETN_TYPE_mobile are non-final. Those fields can be
     * reassigned at runtime and cannot serve as switch case labels, which need compile-time
     * constants.
     */
    public static final class clientType {
        public static String CLIETN_TYPE_3c_SYSTEM = "tv_3c";
        public static String CLIETN_TYPE_4c_SYSTEM = "tv_4c";
        public static String CLIETN_TYPE_4E15_SYSTEM = "tv_4e15";
        public static String CLIETN_TYPE_5c_SYSTEM = "tv_5c";
        public static String CLIETN_TYPE_4cPro_SYSTEM = "tv_4cPro";
        public static String CLIETN_TYPE_3288_SYSTEM = "tv_system";
        public static final String CLIETN_TYPE_4k = "android_4k";
        public static final String CLIETN_TYPE_mobile = "android";
        public static String CLIETN_TYPE_TV = "android_tv";
        //----需要清掉sp的key值---CORPORATIONCODE,重新注销，兼容
        public static String CLIETN_TYPE_HOT_FIX_TV = "hot_fix_tv";
        //----需要清掉sp的key值---CORPORATIONCODE,重新注销，兼容
        public static String CLIETN_TYPE_HOT_FIX_MOBILE = "hot_fix_mo";
    }

    public static final int default_h264_videoType = 10;

    public static class Devices {
        public static final String device_811 = "XBHV811";
        public static final String device_rk3399 = "rk3399_mid_norco";
    }

    /**
     * Mutable test switches, with changeLayoutTime starting at 1000.
     * BaseCommonConfigure.isTestChangeLayout is a key string with the same name as
     * isTestChangeLayout here.
     */
    public static class TestData {
        public static boolean isTestChangeLayout = false;
        public static int changeLayoutTime = 1000;
        public static boolean isNewMVP = true;
    }

    public static class UploadLog {
        /**
         * Push_UploadLogsContent is a fixed key, while isPushUploadLogs is a mutable flag that
         * starts false. Both are related by name to the endpoint.uploadLogs event below.
         */
        public final static String Push_UploadLogsContent = "Push_UploadLogsContent";
        public static boolean isPushUploadLogs = false;
    }

    /**
     * isBlankScreen starts from defaultIsBlankScreen, so code that changes it can restore the
     * starting state by assigning the final default back.
     */
    public static class Render {
        public final static boolean defaultIsBlankScreen = true;
        public static boolean isBlankScreen = defaultIsBlankScreen;
    }

    /**
     * Every value here is final except isShowFloatWindow, a mutable flag that starts false.
     */
    public static class FloatViewDipValue {
        public final static int mainValue = 60;
        public final static int rightMarginValue = 5;
        public final static int commonValue = 10;
        public final static int widthValueForPhone = 50;//用于手机
        public final static int widthValue = 55;//得到默认值后，如果是手机，通过算法来转，否则是默认值
        public static boolean isShowFloatWindow = false;
    }

    /**
     * Plain event name strings; the nested classes below hold namespaced endpoint strings for the
     * message channel. app_action is the only int here.
     */
    public static class endpoint {
        public static final int app_action = 1;
        public static final String DeviceOffline = "DeviceOffline";//断网收到的广播
        public static final String UserOffline = "UserOffline";
        public static final String UserOnline = "UserOnline";
        public static final String StartMeeting = "StartMeeting";
        public static final String EndMeeting = "EndMeeting";
        public static final String ReservationMeeting = "ReservationMeeting";
        public static final String AcceptToPresidium = "AcceptToPresidium";
        public static final String RefuseToPresidium = "RefuseToPresidium";
        public static final String ApplyForPresidiumStatusChange = "ApplyForPresidiumStatusChange";
        public static final String uploadLogs = "uploadLogs";//推送自动上传日志
        public static final String RemovedInMeeting = "RemovedInMeeting";
        public static final String InviteToMeeting = "InviteToMeeting";//呼叫等待接收过渡（拨打等待界面）
        public static final String default_endpoint = "default_endpoint";
        public static final String LOGIN = "Login";//登录
        public static final String LOGINOUT = "Logout";//登出
        public static final String ShanghaiBank = "messageTran";
        public static final String SameTerminalEnterRoom = "SameTerminalEnterRoom";
        public static final String DeleteMeeting = "DeleteMeeting";
        public static final String UpdateMeeting = "UpdateMeeting";
        //web端开启/关闭人员/部分观众观看直播(web通知到pc端和android端)
        public static final String AudientStateChange = "AudientStateChange";
        //web端开启/关闭直播(web通知到pc端和android端)
        public static final String LiveStatusChange = "LiveStatusChange";
        //web开启/修改/关闭直播-参数设置(web通知到pc端和android端)
        public static final String LiveSettingChange = "LiveSettingChange";
        //观众升级为与会
        public static final String BeUpgradeGuest = "BeUpgradeGuest";
        //为了刷新CAS的观众列表
        public static final String flushCasAudience = "flushCasAudience";
        //通知会议成员及其角色
        public static final String noticeJoinConf = "noticeJoinConf";

        public static class HJHanderMessage {

            /**
             * Each endpoint below is base_endpoint plus a suffix, joined at compile time. For
             * example, Conference_createEndpoint is sr:rmessage:endpoint:rmm:conference:create and
             * Conference_hasPwd ends in conference:haspwd.
             */
            public static final String base_endpoint = "sr:rmessage:endpoint:rmm:conference:";
            public static final String Conference_createEndpoint = base_endpoint + "create";
            public static final String Conference_getinfoEndpoint = base_endpoint + "conference:get";
            public static final String Conference_newscheduleEndpoint = base_endpoint + "newschedule";
            public static final String Conference_updateEndpoint = base_endpoint + "conference:update";
            public static final String Conference_deleteEndpoint = base_endpoint + "conference:conference:delete";
            public static final String Conference_hasPwd = base_endpoint + "haspwd";
            public static final String Conference_inviteEndpoint = base_endpoint + "terminal:invite";
            public static final String Conference_Dial_Invite = base_endpoint + "dial:invite";

            //创建通道和邀请成员进入会议
            public static final String base_meetChat_endpoint = "sr:rmessage:endpoint:rmm:meetchat:";
            /**
             * Built the same way from base_meetChat_endpoint, giving
             * sr:rmessage:endpoint:rmm:meetchat:channel:is:meet.
             */
            public static final String Channel_is_meet = base_meetChat_endpoint + "channel:is:meet";
            public static final String Meet_invite = base_meetChat_endpoint + "meet:invite";//邀请进入会议

            //获取全部组成员
            public static final String GET_GROUP_MEMBER = base_endpoint;
            /**
             * These use base_endpoint rather than base_meetChat_endpoint, so GET_DEVICEGROUP_LIST
             * is sr:rmessage:endpoint:rmm:conference:deviceGroup:list.
             */
            public static final String GET_DEVICEGROUP_LIST = base_endpoint + "deviceGroup:list";
            public static final String User_State = base_endpoint + "user:getStatus";
            public static final String ADDRBOOK_DETAIL = base_endpoint + "addrbook:detail";

        }

        /**
         * Unlike HJHanderMessage, this class holds a namespace and bare suffixes that are not
         * joined to each other here.
         */
        public static class conference {
            public static final String action_conference_namespace = "action:conference:";
            public static final String conference_namespace = "conferences:";
            public static final String conference_state_change_endpoint = "state:change";
            public static final String conference_enter_endpoint = "enter";
            public static final String conference_leave_endpoint = "id";
            public static final String conference_enterwait_endpoint = "enterwait";
        }

        /**
         * Layout_namespace is a prefix and the other fields are suffixes kept separate from it. A
         * full name such as the rects one reads sr:rmessage:endpoint:rtcvideo:layout:layouts:rects
         * only once the two are joined.
         */
        public static class srlayout {
            public static final String Layout_namespace = "sr:rmessage:endpoint:rtcvideo:layout:";
            public static final String layouts_layouts = "layouts";//会议的风格(立即设置风格)
            public static final String layouts_rects = "layouts:rects";//会议的风格大小布局
            public static final String layouts_bingdings = "layouts:bingdings";//命令接口服务器通知分屏
            public static final String layouts_id_bingding = "layouts:id:bingding";//在websocket中,根据layId和rectId获取对应的bingId
            public static final String layouts_id_rects = "layouts:id:rects";//根据websocket的layID获取布局信息（大小屏幕）
            public static final String conference_iframe = "layouts:iframe";//服务器请求iFrame的

            //服务器自动返回布局数据
            public static final String layout_bind_selects = "layouts:id:layoutbindselects";
            //发出去轮巡请求
            public static final String layout_selectvideos = "layouts:id:selectvideos";
            //服务器返回轮巡对应的数据
            public static final String layout_selectvideos_ack = "layouts:id:selectvideos:ack";
            //保存服务器新布局数据
            public static final String new_layouts_rects = "new:layouts:rects";

        }

        /**
         * Same shape as srlayout: srinit_namespace is the prefix and the other fields are unjoined
         * suffixes.
         */
        public static class srinit {
            public static final String srinit_namespace = "sr:rmessage:endpoint:rtcvideo:extender:";
            //不需要向服务器发送数据
            public static final String GET_INFO = "getinfo";
            public static final String EXTENDER_INIT = "init";
            public static final String EXTENDER_FINISHED = "id:finished";
            public static final String CHNAGE_MODEID = "changemodeid";
            public static final String HeartBeat = "heartbeat";
            public static final String Push_HeartBeat = "terstate";
        }

        public static class srDevice {
            public static final String srdevice_namespace = "action:device:";
            public static final String CAMERA_MIRROR = "cameras:id:mirror";//向服务器发送镜像消息
        }

        /**
         * Prefix plus suffixes again, but some values, such as ws_status and
         * wsConnect_Status_success, are plain tokens without colons.
         */
        public static class srwebsocket {
            public static final String srwebsocket_namespace = "sr:rmessage:endpoint:srwebsocket:";
            public static final String wsDefault_endpoint = "wsdefaultpoint";
            public static final String wsDisConnect_endpoint = "disconnect";
            public static final String wsReConnect_endpoint = "reconnect";
            public static final String wsConnect_endpoint = "wsconnect";//url
            public static final String ws_back_notification = "ws_back_notification";
            public static final String wsConnect_connect_status_success = "wsConnect_Status_success";
            public static final String ws_status = "ws_status";
            public static final String ws_send_hearheart = "request:heartbeat";

        }

        public static class srapp {
            /**
             * Written in mixed case, unlike the other sr:rmessage prefixes. String comparison is
             * case-sensitive, so this prefix does not match those.
             */
            public static final String srapp_namespace = "Sr:RMessage:EndPoint:srapp:";
            public static final String exit_app = "exitApp";
        }

    }


    /**
     * action_get through action_response are the consecutive codes 0 to 3, and to holds the same
     * value as extend.to.
     */
    public static class HeaderParam {
        public static final String to = "client:7A";
        public static final String from = "client:android";
        public static final int action_get = 0;
        public static final int action_update = 1;
        public static final int action_delete = 2;
        public static final int action_response = 3;
    }

    public static class extend {
        public static final String from = "rinvalidto";
        public static final String fromheart = "extender4k";
        public static final String to = "client:7A";
    }

    public static class wsParam {
        //最外层的key
        public static final String messageType = "messageType";
        public static final String CONTENT = "content";
        public static final String HEADER = "header";
        //header里面的key
        public static final String TYEP = "type";
        public static final String OP = "op";
        public static final String ENDPOINT = "endpoint";
        public static final String DATA = "data";
        public static final String RESULT = "result";
        public static final String VERSION_NUM = "version";

        public static final String IS_MEETING = "isinmeeting";


    }

    public static class LayoutMode {
        //合屏布局名称
        public static final String Mode_Driver = "Mode_Driver";//驾校适配
        public static final String Mode_Horizontal = "Mode_Horizontal";//横向
        public static final String Mode_Vertical = "Mode_Vertical";//纵向超过三个（只针对旧代码）,三个时，横向
        public static final String Mode_Big_Small = "Mode_Big_Small";
        public static final String Mode_Audience = "Mode_Audience";
        public static final String Mode_Share = "Mode_Share";
        public static final String cas_big = "cas_big";
        public static final String cas_voice = "cas_voice";


        //视频会议自动轮询，固定屏幕
        public static final String mode_auto = "autoMode";
        public static final String mode_fix = "fixedScreen";
        public static final String mode_leture = "lectureMode";

        public static final boolean isPageDown = true;//旧分页是true，新分页是false,通知布局
        public static final int isAutoPageRectId = 0;//是否是自动分页rectId

        //旧分页
        public static final int CUR_PAGE = 1;
        //新分页
        public static final int AUDIENCE_CUR_PAGE = 0;
        /**
         * AUDIENCE_PAGES shares the value 1 with CUR_PAGE, so these codes only carry meaning
         * together with the paging mode they belong to.
         */
        public static final int AUDIENCE_PAGES = 1;
        //管理界面上的分页
        public static final int PAGES = 2;
        public static final int PageControlCount = 5;//每页视频的个数
        public static final int default3cMaxLcayout = 7;
        /**
         * canSetMaxLayout_3C begins at default3cMaxLcayout (7) and may be reassigned, while the
         * final default stays available to reset it. The 4C Pro and 3288 pairs follow the same
         * pattern with 16 and 4.
         */
        public static int canSetMaxLayout_3C = default3cMaxLcayout;
        public static final int canSetMaxLayout_rk3588 = 5;

        public static final int default4cMaxLayout = 4;

        public static final int default4cproMaxLayout = 16;
        public static int canSetMaxLayout_4cpro = default4cproMaxLayout;

        public static final int default3288MaxLayout = 4;
        public static int canSetMaxLayout_3288 = default3288MaxLayout;

        public static final int defaultMobileMaxLcayout = 4;
        //防止老的模式数据没有清楚
        public static int MaxLayout = PlatFormTypeUtil.isMobile() ? defaultMobileMaxLcayout : default3cMaxLcayout;
        public static boolean setVideoLayoutNum = true;//是否设置会议的分屏数,CMD_SET_AUXCAMERA_NUM_NTY和CMD_SET_AUXCAMERA_NUM_ACK
        public static boolean rollCallFixOne = true;//点名是否固定分屏为1
        public static final int leture_style = 104;
        /**
         * Mobile style and page indexes are mutable ints; the first page is index 0 and the second
         * page is index 1.
         */
        public static int Mobile_Big_Small_style = 2;
        public static int Mobile_Vertical_style = 1;
        public static int Mobile_Second_Page = 1;
        public static int Mobile_First_Page = 0;
        public static boolean isShowNoSmallView = false;
    }

    public static class shareParam {
        //当发送的宽高大于32时，CasConfigration.java-->getSrcByPlatfrom
        public static final int shareSrcId = 31;
        public static final int SCREEN_SHARE_DELAY_TIME = 500;//屏幕共享的延迟时间
    }

    /**
     * No state is defined for 0, so an int field left at its default matches neither connect nor
     * disconnect.
     */
    public static class netStatus {
        public static final int net_status_connect = 1;
        public static final int net_status_dis_connect = 2;
    }

    /**
     * Unlike netStatus, 0 is a named default here, so an unset int field reads as
     * meeting_status_default.
     */
    public static class MeetingStatus {
        public static final int meeting_status_default = 0;
        public static final int meeting_status_ing = 1;
        public static final int meeting_status_wait = 2;
        public static final int meeting_status_rejoin = 3;
    }

    /**
     * Two int direction codes, read through CurrentGlideDirection below.
     */
    public static class GlideDirection {
        public static final int Vertical = 10000;
        public static final int Horizontal = 10086;
    }

    /**
     * Key strings for permission checks, grouped under the guest-permission comment;
     * isCutSomeAuthority is a compile-time constant fixed at true.
     */
    public static class Authorities {
        public static final boolean isCutSomeAuthority = true;
        //游客权限
        public static final String hasCallWaiting = "hasCallWaiting";//是否显示电话
        public static final String hasDialingInvitation = "hasDialingInvitation";
        public static final String hasOtherInvitation = "hasDialingInvitation";
        //无法切换共享，无法抢采集卡
        public static final String hasShairing = "hasShairing";
        public static final String hasMeetingList = "hasMeetingList";
        public static final String hasRecord = "hasRecord";
        public static final String hasWirelessScreen = "hasWirelessScreen";
        public static final String hasChat = "hasChat";
        public static final String hasReservedMeeting = "hasReservedMeeting";
        public static final String hasLive = "hasLive";
        public static final String hasLiveList = "hasLiveList";
        public static final String hasStartMeeting = "hasStartMeeting";
        public static final String hasJoinMeeting = "hasJoinMeeting";
    }

    /**
     * Mutable global holding one of the GlideDirection values, starting at Horizontal (10086).
     */
    public static int CurrentGlideDirection = GlideDirection.Horizontal;
    public static boolean IS_CAS_SHOW_TIPS = true;

    /**
     * Display names for box models, kept apart from the clientType tag strings, which use other
     * spellings such as tv_4c against 4C.
     */
    public static class ClientName {
        public static final String CLIENT_BOX_3C_PRO = "3C Pro";
        public static final String CLIENT_BOX_4C = "4C";
        public static final String CLIENT_BOX_4C_PRO = "4C Pro";
        public static final String CLIENT_BOX_3A = "3A";
        public static final String CLIENT_BOX_5C = "5C";
        public static final String CLIENT_BOX_4E15 = "4E15";
        public static final String CLIENT_BOX_TV = "TV";
    }

    public static boolean existBrowse = false;

    /**
     * The request codes are all distinct (100, 101, 105, 106, 1000, 1001, 1003, 1004, 1024, 1025),
     * so a result handler can tell requests apart by code. A new code must avoid these values.
     */
    public static class permission {
        public final static int CAMERA = 1000;
        public final static int AUDIO = 1001;
        public final static int BLUETOOTH12 = 1003;//支持安卓12,BLUETOOTH_CONNECT和BLUETOOTH_SCAN
        public final static int OPEN_ALBUM_RERMISSION = 1004;//打开图库权限，如扫一扫
        public final static int ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION = 1024;//可以实现外部存储的权限
        public final static int ACTION_APP_NOTIFICATION_SETTINGS = 1025;//跳转到app的通知列表页面
        public final static int WRITE_EXTERNAL_STORAGE = 100;//读写的权限
        public final static int READ_EXTERNAL_STORAGE = 101;//读的权限,安卓11及以上
        public final static int BASE_PERMISSION = 106;

        public final static int READ_WRITE_STORAGE = 105;//安卓11及以上
        /**
         * A single permission name string, separate from the numeric request codes above.
         */
        public static final String PRIVATE_PERMISSION = "org.fenratia.huijian.custom.permission";
    }

    /**
     * Mutable UI layout state shared across the process. footHeight starts at 0 and both header
     * flags start false until some caller sets them.
     */
    public static int footHeight = 0;
    public static boolean headViewExist = false;
    public static boolean headViewIsVisiable = false;

    public static class hideLayout {
        public static final int ysize = -5;//移除分屏后，使其达到预期的风格的布局
        public static final int xsize = -5;
        public static final double hideWith = 0.001;
        public static final double hideHeight = 0.001;
    }

    public static boolean isLimitTvSelectVideoType = false;//box启动时，是否因初始化视频大小引起restuful接口等待和阻塞，开发时默认为false（只对box端统计视频的有效时间）

    public static int mCacheVideoSizeType = 0;//缓存分辨率

}
