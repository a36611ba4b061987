/*
 * Static helpers for the meeting UI, with no instance state. They pick which action keys appear in
 * the in-meeting settings menu and in one participant's control menu, based on the caller's role,
 * whether the platform is the box, the target user's state and static configuration flags. Other
 * helpers convert share durations between localized label text, two-digit fields, seconds and an H
 * : M : S string. The rest map network status pairs to icons, show permission toasts and read
 * stored or server-provided JSON settings, falling back to "0". Every method reads the
 * SRVideoPresenter and VideoPlugManage singletons and the BaseConfiguration/BaseAppConfigure
 * fields at call time, so results follow whatever those hold at that moment.
 */
package org.sr.galmevel.util;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.configure.SRPresenterConfigure;
import org.sr.present.util.ShareUtils;
import org.sr.galmevel.R;
import org.sr.galmevel.config.GalmeVelTvConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.BeforeMeetingSetting;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.SettingBean;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.StartExclusiveSetting;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ConfigFromServerUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.plug.VideoPlugManage;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.SRBusinessUtils;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubShareUtil;
import org.fenratia.pub.SharedPreferencesUtil;

public class SRCommonUtil {
    /**
     * Shared logger tagged with this class name at the configured level; all diagnostic lines in
     * the menu builders and the duration parser go through its E method.
     */
    private static final SRLog log = new SRLog(SRCommonUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * 获取设置列表
     *
     * @return
     */
    public static String[] getMoreSetList() {
        // Builds the ordered key list for the in-meeting settings menu. Hosts and co-hosts get
        // more keys than ordinary users; the keys checked after the role split are appended for
        // every role. When no flag adds anything the result is null rather than an empty array,
        // and an exception in any step also gives null, so callers must treat null as no menu.
        try {
            // Called for its effect before the configuration flags below are read; its return
            // value is discarded.
            ServerSpUtil.getInstance().getVideoProperties();
            log.E("SRVideoActivity......getMoreSetList....isOnlive:" + BaseConfiguration.isOnlive +
                    "    isRecord:" + BaseConfiguration.isRecord + "    isChat:" + BaseConfiguration.isChat + "    isLockConference:" + BaseConfiguration.isLockConference + "    isStreamInfo:" + BaseConfiguration.isStreamInfo + "    uvcCameraCapture: " + BaseAppConfigure.cameraCaptureSdk + "    isMaster:" + SRVideoPresenter.getInstance().isMaster());

            // Keys are returned in insertion order, so reordering these checks changes the menu
            // order; for example a host with only isRecord and isChat set gets [record, chat].
            List list = new ArrayList();
            if (SRVideoPresenter.getInstance().isMasterOrCoHost()) {//主持人、联席主持人
                if (BaseConfiguration.isLockConference) {
                    list.add("lockmeet");
                }
                if (BaseConfiguration.isOnlive) {
                    list.add("live");
                }
                if (BaseConfiguration.isRecord) {
                    list.add("record");
                }
                // Invite is offered only off the box platform, and then if either the local flag
                // or the plugin manager's isInvite field allows it; both paths add the same key,
                // and the else-if means it is added at most once.
                if (!PlatFormTypeUtil.isBox()) {
                    if (BaseConfiguration.isMoreInvite) {
                        list.add("invite");
                    } else if(VideoPlugManage.getManager().isInvite){
                        list.add("invite");
                    }
                }
                if (BaseConfiguration.isChat) {
                    list.add("chat");
                }
                if (BaseConfiguration.isDisConnectAudio) {
                    list.add("disconnect_audio");
                }
                if (BaseConfiguration.isStreamInfo) {
                    list.add("statistics");
                }
            } else {//普通用户
                //视频-设置-聊天
                if (BaseConfiguration.isChat) {
                    list.add("chat");
                }
                //视频-设置-断开音频
                if (BaseConfiguration.isDisConnectAudio) {
                    list.add("disconnect_audio");
                }
                if (BaseConfiguration.isStreamInfo) {
                    list.add("statistics");
                }
            }
            if (BaseConfiguration.isOpenAudioDenoise) {
                //视频-设置-音频设置
                list.add("audio_set");
            }
            // The label key depends on the local user currently sharing as well as on the flag.
            if (ShareUtils.isOwnShare() && BaseConfiguration.isAllowLabel) {
                list.add("allowlabel");//白板标注
            }
            // PTZ control is box-only and gated by the app-level flag, whatever the caller's role.
            if (PlatFormTypeUtil.isBox() && BaseAppConfigure.isControlPtz) {
                list.add("ptz_control");
            }

            if(list.size()<=0) return null;

            // toArray with a presized String[] returns a String[], so the cast on the raw list
            // succeeds.
            return (String[])list.toArray(new String[list.size()]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Chooses the action keys for the control menu of one participant. The caller's role decides
     * first: hosts and co-hosts get lists for themselves, for online others and for offline
     * others, while anyone else gets a list only when the target is themselves. Most branches pick
     * between a box (tv_) list and a non-box list. Results are arrays taken directly from
     * SRPresenterConfigure.MeetControl and are copied only when a filter below removes keys. A
     * null target, or an exception anywhere, yields null.
     */
    public static String[] getPritipantControl(RUserInfo rUserInfo) {
        try {
            // Stays null for a null target, which skips straight to the audio filter and return.
            String[] meetControlList = null;
            if (null != rUserInfo) {
                // Both roles are read for the caller; when both hold, the host branches win,
                // because every co-host branch sits in the else of isPrestener.
                boolean isPrestener = SRVideoPresenter.getInstance().isMaster();  //主持人
                boolean isCoHost = SRVideoPresenter.getInstance().isCoHost();  //联席主持人
                // Records whether the target, not the caller, is the host or a co-host; it only
                // matters in the co-host-caller branches, where it selects the coHost_to_host
                // lists over the coHost_to_common ones.
                boolean optionedUser_isCoHostOrMaster = false; //被操作者本人为主持人、联席主持人
                if(SRVideoPresenter.getInstance().isCoHostBySuid(rUserInfo.getUserId()) || SRVideoPresenter.getInstance().getMasterId() == rUserInfo.getUserId()) {
                    optionedUser_isCoHostOrMaster = true;
                }
                log.E("getPritipantControl.....getuserId:" + rUserInfo.getUserId() + "  getTername:" + rUserInfo.getUserName() + " getCurrentUserId:" + SRVideoPresenter.getInstance().getCurrentUserId() + " isPrestener:" + isPrestener+" isCoHost:" + isCoHost + " optionedUser_isCoHostOrMaster:" + optionedUser_isCoHostOrMaster);
                log.E("getPritipantControl.....rUserInfo:  "+ GsonUtil.gsonString(rUserInfo));

                if (isPrestener || isCoHost) {
                    // Acting on oneself: the box has its own self list; elsewhere an audio-only
                    // meeting takes precedence over the hide-edit-name flag.
                    if (rUserInfo.getUserId() == SRVideoPresenter.getInstance().getCurrentUserId()) {
                        if (PlatFormTypeUtil.isBox()) {
                            meetControlList = SRPresenterConfigure.MeetControl.tv_prestentSelfList;
                        } else {
                            if (SRVideoPresenter.getInstance().isAudioMeet()) {
                                meetControlList = SRPresenterConfigure.MeetControl.audioPerstentList;
                            } else if (BaseConfiguration.isHideEditName){//开启隐藏编辑名称
                                meetControlList = SRPresenterConfigure.MeetControl.presenterSelfListNoUpdateName;
                            } else {
                                meetControlList = SRPresenterConfigure.MeetControl.prestentSelfList;
                            }
                        }
                    } else {
                        log.E("getPritipantControl.....isOnline:" + rUserInfo.isOnLine() + " getUsertype:" + rUserInfo.getUserType());
                        // Online targets are classified in this order: standard user type, then
                        // isProScreen, then WebRTC terminal type, then everything else. The first
                        // match wins, so a standard user with isProScreen set still gets the
                        // standard list.
                        if (rUserInfo.isOnLine()) {

                            // Standard targets get one list per platform whether the caller is
                            // host or co-host.
                            if (rUserInfo.getUserType() == RConstants.eRUserType.User_Standard) {//标准
                                if (PlatFormTypeUtil.isBox()) {
                                    meetControlList = SRPresenterConfigure.MeetControl.tv_OnlineStandard;//电视
                                } else {
                                    meetControlList = SRPresenterConfigure.MeetControl.OnlineStandard;
                                }
                            }  else {

                                    // isProScreen targets likewise get the same list for host and
                                    // co-host callers.
                                    if (rUserInfo.isProScreen()) {//发双流
                                        if (PlatFormTypeUtil.isBox()) {
                                            meetControlList = SRPresenterConfigure.MeetControl.tv_specialList;//电视
                                        } else {
                                            meetControlList = SRPresenterConfigure.MeetControl.specialList;
                                        }
                                    } else if (rUserInfo.getTermType() == RConstants.eRTermType.Term_Webrtc) {//WEBRTC
                                        // The apply-to-speak lists replace the normal ones only
                                        // when the meeting is force-muted and the target has a
                                        // raised hand; a force-muted meeting where the target has
                                        // no raised hand still uses masterPrestenerList_webRtc.
                                        if (isPrestener) {//主持人操作
                                            if (PlatFormTypeUtil.isBox()) {
                                                //强制静音并且收到申请发言-同意申请页面显示
                                                if (SRVideoPresenter.getInstance().isForceMute() && rUserInfo.isHandup()) {
                                                    meetControlList = SRPresenterConfigure.MeetControl.tv_applySpeakList_webRtc;//电视
                                                } else {
                                                    meetControlList = SRPresenterConfigure.MeetControl.tv_masterPrestenerList_webRtc;//电视
                                                }
                                            } else {
                                                //强制静音并且收到申请发言-同意申请页面显示
                                                if (SRVideoPresenter.getInstance().isForceMute() && rUserInfo.isHandup()) {
                                                    meetControlList = SRPresenterConfigure.MeetControl.applySpeakList_webRtc;
                                                } else {
                                                    meetControlList = SRPresenterConfigure.MeetControl.masterPrestenerList_webRtc;
                                                }
                                            }
                                        } else {//联席主持人操作
                                            // Co-host callers get one more split on the target's
                                            // role, giving four lists per platform: apply-to-speak
                                            // or normal, each for a host/co-host target or a
                                            // common target.
                                            if (PlatFormTypeUtil.isBox()) {
                                                if (SRVideoPresenter.getInstance().isForceMute() && rUserInfo.isHandup()) {//强制静音并且收到申请发言-同意申请页面显示
                                                    if(optionedUser_isCoHostOrMaster){
                                                        meetControlList = SRPresenterConfigure.MeetControl.tv_coHost_to_host_applySpeakList_webRtc;//电视
                                                    } else {
                                                        meetControlList = SRPresenterConfigure.MeetControl.tv_coHost_to_common_applySpeakList_webRtc;//电视
                                                    }
                                                } else {
                                                    if(optionedUser_isCoHostOrMaster){
                                                        meetControlList = SRPresenterConfigure.MeetControl.tv_coHost_to_host_List_webRtc;//电视
                                                    } else {
                                                        meetControlList = SRPresenterConfigure.MeetControl.tv_coHost_to_common_List_webRtc;//电视
                                                    }
                                                }
                                            } else {
                                                //强制静音并且收到申请发言-同意申请页面显示
                                                if (SRVideoPresenter.getInstance().isForceMute() && rUserInfo.isHandup()) {
                                                    if(optionedUser_isCoHostOrMaster){
                                                        meetControlList = SRPresenterConfigure.MeetControl.coHost_to_host_applySpeakList_webRtc;
                                                    } else {
                                                        meetControlList = SRPresenterConfigure.MeetControl.coHost_to_common_applySpeakList_webRtc;
                                                    }
                                                } else {
                                                    if(optionedUser_isCoHostOrMaster){
                                                        meetControlList = SRPresenterConfigure.MeetControl.coHost_to_host_List_webRtc;
                                                    } else {
                                                        meetControlList = SRPresenterConfigure.MeetControl.coHost_to_commonList_webRtc;
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // Remaining online targets follow the same decision tree
                                        // as the WebRTC branch above, using the lists without the
                                        // _webRtc suffix.
                                        if (isPrestener) {//主持人操作
                                            if (PlatFormTypeUtil.isBox()) {
                                                //强制静音并且收到申请发言-同意申请页面显示
                                                if (SRVideoPresenter.getInstance().isForceMute() && rUserInfo.isHandup()) {
                                                    meetControlList = SRPresenterConfigure.MeetControl.tv_applySpeakList;//电视
                                                } else {
                                                    meetControlList = SRPresenterConfigure.MeetControl.tv_masterPrestenerList;//电视
                                                }
                                            } else {
                                                //强制静音并且收到申请发言-同意申请页面显示
                                                if (SRVideoPresenter.getInstance().isForceMute() && rUserInfo.isHandup()) {
                                                    meetControlList = SRPresenterConfigure.MeetControl.applySpeakList;
                                                } else {
                                                    meetControlList = SRPresenterConfigure.MeetControl.masterPrestenerList;
                                                }
                                            }
                                        } else {//联席主持人操作
                                            if (PlatFormTypeUtil.isBox()) {
                                                if (SRVideoPresenter.getInstance().isForceMute() && rUserInfo.isHandup()) {//强制静音并且收到申请发言-同意申请页面显示
                                                    if(optionedUser_isCoHostOrMaster){
                                                        meetControlList = SRPresenterConfigure.MeetControl.tv_coHost_to_host_applySpeakList;//电视
                                                    } else {
                                                        meetControlList = SRPresenterConfigure.MeetControl.tv_coHost_to_common_applySpeakList;//电视
                                                    }
                                                } else {
                                                    if(optionedUser_isCoHostOrMaster){
                                                        meetControlList = SRPresenterConfigure.MeetControl.tv_coHost_to_host_List;//电视
                                                    } else {
                                                        meetControlList = SRPresenterConfigure.MeetControl.tv_coHost_to_common_List;//电视
                                                    }
                                                }
                                            } else {
                                                //强制静音并且收到申请发言-同意申请页面显示
                                                if (SRVideoPresenter.getInstance().isForceMute() && rUserInfo.isHandup()) {
                                                    if(optionedUser_isCoHostOrMaster){
                                                        meetControlList = SRPresenterConfigure.MeetControl.coHost_to_host_applySpeakList;
                                                    } else {
                                                        meetControlList = SRPresenterConfigure.MeetControl.coHost_to_common_applySpeakList;
                                                    }
                                                } else {
                                                    if(optionedUser_isCoHostOrMaster){
                                                        meetControlList = SRPresenterConfigure.MeetControl.coHost_to_host_List;
                                                    } else {
                                                        meetControlList = SRPresenterConfigure.MeetControl.coHost_to_commonList;
                                                    }
                                                }
                                            }
                                        }
                                }
                            }
                            // Monitor-type targets lose the set_prestener and set_cohost keys, and
                            // only in this online branch. The array is wrapped in a new ArrayList
                            // because the list from Arrays.asList is fixed-size and rejects
                            // removal through its iterator; the copy also leaves the shared
                            // MeetControl array unchanged.
                            if (meetControlList != null && rUserInfo != null && rUserInfo.getUserType() == RConstants.eRUserType.User_Monitor ) {
                                //被操作人：监控设备
                                List<String> list = new ArrayList<>(Arrays.asList(meetControlList));
                                Iterator<String> it = list.iterator();
                                while (it.hasNext()) {
                                    String item = it.next();
                                    if ("set_prestener".equals(item) || "set_cohost".equals(item)) {
                                        it.remove();
                                    }
                                }
                                meetControlList = list.toArray(new String[0]);
                            }
                            log.E("getPritipantControl...在线参会人..." + GsonUtil.gsonString(meetControlList) + "  :"+rUserInfo.getTermType() +" :"+rUserInfo.getUserType());
                        } else {
                            log.E("getPritipantControl....离线参会人....isParticipantsInvite:" + BaseConfiguration.isParticipantsInvite + "    isParticipantsInvite:" + VideoPlugManage.getManager().isParticipantsInvite);
                            // Offline targets: with the local invite flag set, the list depends on
                            // user type, and temporary, WebRTC and unrecognised types all share
                            // the temp-user lists. Without it, the plugin manager's
                            // isParticipantsInvite picks between the two integration lists, with
                            // no platform split.
                            if (BaseConfiguration.isParticipantsInvite) {
                                if (rUserInfo.getUserType() == RConstants.eRUserType.User_UBox) {//隶属于哪个ubox
                                    if (PlatFormTypeUtil.isBox()) {
                                        meetControlList = SRPresenterConfigure.MeetControl.tv_notOnlineMeetDevice;
                                    } else {
                                        meetControlList = SRPresenterConfigure.MeetControl.notOnlineMeetDevice;
                                    }
                                } else if (rUserInfo.getUserType() == RConstants.eRUserType.User_Official) {//公有终端
                                    if (PlatFormTypeUtil.isBox()) {
                                        meetControlList = SRPresenterConfigure.MeetControl.tv_notOnlineDevice;
                                    } else {
                                        meetControlList = SRPresenterConfigure.MeetControl.notOnlineDevice;
                                    }
                                } else if (rUserInfo.getUserType() == RConstants.eRUserType.User_Standard) {//私有终端:标准
                                    // Standard MCU devices take notOnlineMCUDevice on every
                                    // platform; other standard devices split by box.
                                    if (rUserInfo.getDeviceType() == RConstants.eRDevType.Dev_MCU) {
                                        meetControlList = SRPresenterConfigure.MeetControl.notOnlineMCUDevice;
                                    } else {
                                        if (PlatFormTypeUtil.isBox()) {
                                            meetControlList = SRPresenterConfigure.MeetControl.tv_notOnlineStandard;
                                        } else {
                                            meetControlList = SRPresenterConfigure.MeetControl.notOnlineStandard;
                                        }
                                    }
                                } else if (rUserInfo.getUserType() == RConstants.eRUserType.User_3288) {
                                    if (PlatFormTypeUtil.isBox()) {
                                        meetControlList = SRPresenterConfigure.MeetControl.tv_notOnlineMobile;
                                    } else {
                                        meetControlList = SRPresenterConfigure.MeetControl.notOnlineMobile;
                                    }
                                } else if (rUserInfo.getUserType() == RConstants.eRUserType.User_Temp) {
                                    if (PlatFormTypeUtil.isBox()) {
                                        meetControlList = SRPresenterConfigure.MeetControl.tv_tempUserList;
                                    } else {
                                        meetControlList = SRPresenterConfigure.MeetControl.tempUserList;
                                    }
                                } else if (rUserInfo.getUserType() == RConstants.eRUserType.User_Webrtc) {
                                    if (PlatFormTypeUtil.isBox()) {
                                        meetControlList = SRPresenterConfigure.MeetControl.tv_tempUserList;
                                    } else {
                                        meetControlList = SRPresenterConfigure.MeetControl.tempUserList;
                                    }
                                } else {
                                    // Unrecognised user types are logged and then treated like
                                    // temporary users.
                                    log.E("当前的用户类型....getUsertype:" + rUserInfo.getUserType());
                                    if (PlatFormTypeUtil.isBox()) {
                                        meetControlList = SRPresenterConfigure.MeetControl.tv_tempUserList;
                                    } else {
                                        meetControlList = SRPresenterConfigure.MeetControl.tempUserList;
                                    }
                                }
                            } else {
                                if (VideoPlugManage.getManager().isParticipantsInvite) {
                                    /**集成的权限*/
                                    meetControlList = SRPresenterConfigure.MeetControl.Invite_Integration;
                                } else {
                                    meetControlList = SRPresenterConfigure.MeetControl.notInvite_Integration;
                                }
                            }

                            /**海康项目离线参会人：默认是隐藏操作*/
                            if (PlatFormTypeUtil.isHikangProject()){
                                // This project check runs after all the branches above and
                                // overwrites whatever they chose, for every offline target.
                                meetControlList = SRPresenterConfigure.MeetControl.tv_notOnlineHik;
                            }
                        }
                    }
                } else {
                    // Callers who are neither host nor co-host only get a list for themselves; for
                    // any other target the result is null, meaning no menu.
                    if (SRVideoPresenter.getInstance().getCurrentUserId() == rUserInfo.getUserId()) {
                        if (PlatFormTypeUtil.isBox()) {
                            meetControlList = SRPresenterConfigure.MeetControl.tv_controlList;   //电视
                        } else {
                            if (SRVideoPresenter.getInstance().isAudioMeet()) {
                                meetControlList = SRPresenterConfigure.MeetControl.audioControlList;
                            } else {
                                meetControlList = SRPresenterConfigure.MeetControl.controlList;
                            }
                        }
                    } else {
                        meetControlList = null;
                    }
                }
            }

            log.E("getPritipantControl.....meetControlList:" + GsonUtil.gsonString(meetControlList));
            //无音频设备时移除远程静音
            if (meetControlList != null && rUserInfo != null && rUserInfo.getAudioState() == RConstants.eRDevSate.Dev_No) {
                // Applies to every non-null result, including self lists: when the target has no
                // audio device (Dev_No), mute_control is removed with the same copy-then-remove
                // approach as the monitor filter, so results can be shorter than the configured
                // arrays.
                List<String> list = new ArrayList<>(Arrays.asList(meetControlList));
                Iterator<String> it = list.iterator();
                while (it.hasNext()) {
                    String item = it.next();
                    if ("mute_control".equals(item)) {
                        it.remove();
                    }
                }
                meetControlList = list.toArray(new String[0]);
            }
            log.E("getPritipantControl.....meetControlList11:" + GsonUtil.gsonString(meetControlList));
            // When no filter ran, this is the configured MeetControl array itself, shared by every
            // caller that receives it.
            return meetControlList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 显示提示Toast及复制文本到剪贴板
     *
     * @param context
     * @param viewGroup
     * @param toastString 提示信息
     * @param copyContent 复制内容剪贴板
     */
    public static void onTxtClipboardManager(Context context, ViewGroup viewGroup, String toastString,
                                             String copyContent) {
        // Shows the toast first and then writes copyContent to the clipboard. Both run in one try
        // block, so if the toast call throws, the text is not copied, and any exception is only
        // printed.
        try {
            ToastCommom.getInstance().ToastShowCenter(context, viewGroup, toastString, 5);

            ClipboardManager myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            myClipboard.setText(copyContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 网络状况
     * drawable
     * */
    public static int getNetWorkDrawable(int txNet, int rxNet) {
        // Maps a transmit/receive status pair to an indicator icon, where bad means None or Poor
        // and usable means General or Good. A bad transmit with usable receive gives net1, a bad
        // receive with usable transmit gives net2, and both bad gives net3. Any other pair, such
        // as both Good, or a value outside those four statuses returns 0, which is not a valid
        // resource id and so means no icon.
        if ((txNet == RConstants.eRNetworkStatus.NetWork_None.getValue() || txNet == RConstants.eRNetworkStatus.NetWork_Poor.getValue())
                && (rxNet == RConstants.eRNetworkStatus.NetWork_General.getValue() || rxNet == RConstants.eRNetworkStatus.NetWork_Good.getValue())) {
            return R.drawable.galmevel_status_net1_icon;
        } else if ((rxNet == RConstants.eRNetworkStatus.NetWork_None.getValue() || rxNet == RConstants.eRNetworkStatus.NetWork_Poor.getValue())
                && (txNet == RConstants.eRNetworkStatus.NetWork_General.getValue() || txNet == RConstants.eRNetworkStatus.NetWork_Good.getValue())) {
            return R.drawable.galmevel_status_net2_icon;
        } else if ((rxNet == RConstants.eRNetworkStatus.NetWork_None.getValue() || rxNet == RConstants.eRNetworkStatus.NetWork_Poor.getValue())
                && (txNet == RConstants.eRNetworkStatus.NetWork_None.getValue() || txNet == RConstants.eRNetworkStatus.NetWork_Poor.getValue())) {
            return R.drawable.galmevel_status_net3_icon;
        } else {
            return 0;
        }
    }

    /**
     * 获取分享时间的秒数
     *
     * @param shareTime
     * @return
     */
    public static int getSecondShareTime(Context context, String shareTime) {
        // Converts localized duration text into seconds by finding the hour and minute unit
        // strings from resources. Text containing the unlimited label gives 0. Text without the
        // hour unit is read as minutes, and text with it is read as hours, plus minutes when the
        // minute unit also appears. Empty input gives 0, and any parse or index exception is
        // caught and leaves second at 0, because each branch assigns second only after all its
        // parsing succeeds.
        int second = 0;
        if (StringUtil.isEmptyOrNull(shareTime)) return second;
        try {
            String minuteString = context.getResources().getString(R.string.galmevel_m_minute);
            String hourString = context.getResources().getString(R.string.galmevel_m_hour);
            // The separator is read through the global EnContext resources, while the unit strings
            // come from the given context.
            String spaceString = EnContext.get().getResources().getString(R.string.galmevel_space);

            int minute = 0;
            int hour = 0;
            // The unlimited check runs first, so text containing that label returns 0 even if it
            // also contains a unit.
            if (shareTime.contains( context.getResources().getString(R.string.galmevel_not_limit))) {
                log.E("SRCommonUtil.....getSecondShareTime【不限制】....second:" + second);
            } else if (!shareTime.contains(hourString)) {//分钟
                // Everything before the minute unit is trimmed and parsed, so 15 followed by the
                // unit gives 900 seconds. If the minute unit is also absent, indexOf returns -1,
                // substring throws, and the result stays 0.
                minute = Integer.parseInt(shareTime.substring(0, shareTime.indexOf(minuteString)).trim());
                second = minute * 60;
                log.E("SRCommonUtil.....getSecondShareTime【分钟数】....second:" + second + "   minute:" + minute);
            } else {//包含小时
                if (!shareTime.contains(minuteString)) {//只有小时没有分钟
                    hour = Integer.parseInt(shareTime.substring(0, shareTime.indexOf(hourString)).trim());
                    second = hour * 3600;
                    log.E("SRCommonUtil.....getSecondShareTime【小时数】....second:" + second + "   hour:" + hour);
                } else {//同时包含小时数和分钟
                    hour = Integer.parseInt(shareTime.substring(0, shareTime.indexOf(hourString)).trim());
                    // The minute part starts just after the rebuilt prefix hour + separator + hour
                    // unit, so the text must begin with the hour number written without leading
                    // zeros and followed by exactly that separator. For example, with units h and
                    // min and a single-space separator, "1 h 30 min" gives hour 1, start index 3,
                    // minute 30 and 5400 seconds.
                    minute = Integer.parseInt(shareTime.substring((hour + spaceString + hourString).length(), shareTime.indexOf(minuteString)).trim());
                    second = minute * 60 + hour * 60 * 60;
                    log.E("SRCommonUtil.....getSecondShareTime【小时分钟数】....second:" + second + "   hour:" + hour + "   minute:" + minute);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return second;
    }

    /**
     * 获取阐述获取实际分享时间--小时
     * @param shareTime
     * @return
     */
    public static String getRealityShareTimeHour(Context context, String shareTime){
        // Turns a two-character hour field into display text by keeping only its second character,
        // so "02" becomes "2" + separator + hour unit. "00" and empty input give an empty string,
        // and input shorter than two characters throws.
        if(StringUtil.isEmptyOrNull(shareTime)) return "";
        if(shareTime.equals("00")) return "";
        String spaceString = EnContext.get().getResources().getString(R.string.galmevel_space);
        return shareTime.substring(1, 2) + spaceString + context.getResources().getString(R.string.galmevel_m_hour);
    }


    /**
     * 获取阐述获取实际分享时间--分钟
     * @param shareTime
     * @return
     */
    public static String getRealityShareTimeMinute(Context context, String shareTime){
        // Takes the same two-character field as the hour formatter, with "00" and empty input
        // giving an empty string. A leading zero is dropped, so "05" becomes "5" + separator +
        // minute unit, while "30" is kept whole.
        if(StringUtil.isEmptyOrNull(shareTime)) return "";
        if(shareTime.equals("00")) return "";
        String spaceString = EnContext.get().getResources().getString(R.string.galmevel_space);
        if (shareTime.substring(0, 1).equals("0")) {
            //十位为0时只取个位
            return shareTime.substring(1, 2) + spaceString + context.getResources().getString(R.string.galmevel_m_minute);
        } else {
            return shareTime + spaceString + context.getResources().getString(R.string.galmevel_m_minute);
        }
    }

    /**
     * 循环模式的分享时间--小时
     * @param context
     * @param shareTime
     * @return
     */
    public static String getLoopShareTimeHour(Context context, String shareTime){
        // Produces the two-character hour field from a preset label by prefixing a single "0" to
        // the text before the hour unit, so a label starting with 2 and then the unit yields "02".
        // Empty input, the custom label and labels without the hour unit all give "00".
        if (StringUtil.isEmptyOrNull(shareTime)) {
            return "00";
        }
        if (shareTime.equals(context.getResources().getString(R.string.galmevel_share_time_custom))) {
            return "00";
        }
        if (shareTime.contains(context.getResources().getString(R.string.galmevel_m_hour))) {
            return "0" + shareTime.substring(0, shareTime.indexOf(context.getResources().getString(R.string.galmevel_m_hour)));
        } else {
            return "00";
        }
    }

    /**
     * 循环模式的分享时间--分钟
     * @param context
     * @param shareTime
     * @return
     */
    public static String getLoopShareTimeMinute(Context context, String shareTime){
        // Produces the two-character minute field from a preset label, padding a single digit with
        // "0". For minute-only labels the text before the minute unit is used, so 5 then the unit
        // gives "05". When both units appear, the start index is the hour unit's length plus one,
        // which lines up with a label whose one-character hour count sits directly before the hour
        // unit and whose minutes follow it. Empty input, the custom label, an empty extracted part
        // or a missing minute unit give "00".
        String minuteString = context.getResources().getString(R.string.galmevel_m_minute);
        String hourString = context.getResources().getString(R.string.galmevel_m_hour);
        if (StringUtil.isEmptyOrNull(shareTime)) {
            return "00";
        }
        if (shareTime.equals(context.getResources().getString(R.string.galmevel_share_time_custom))) {
            return "00";
        }
        if (shareTime.contains(hourString) && shareTime.contains(minuteString)) {
            String minutesString = shareTime.substring(hourString.length() + 1, shareTime.indexOf(minuteString));
            if (StringUtil.isEmptyOrNull(minutesString)) return "00";
            if (minutesString.length() > 1) {
                return minutesString;
            } else {
                return "0" + minutesString;
            }
        } else if (shareTime.contains(minuteString)) {
            String minutesString = shareTime.substring(0, shareTime.indexOf(minuteString));
            if (StringUtil.isEmptyOrNull(minutesString)) return "00";
            if (minutesString.length() > 1) {
                return minutesString;
            } else {
                return "0" + minutesString;
            }
        }
        return "00";
    }

    /**
     * Formats a second count as hours, minutes and seconds joined by " : ", padding each field to
     * two digits, with hours uncapped so 100 hours prints as "100 : …". For example, 3725 gives
     * hour 1, remainder 125, minute 2 and s 5, hence "01 : 02 : 05"; 59 gives "00 : 00 : 59".
     */
    public static String getShareLimitTime(long second) {
        if (second < 10) {
            return "00 : 00 : 0" + second;
        } else if (second < 60) {
            return "00 : 00 : " + second;
        } else if (second < 3600) {//分秒.不足1小时
            long minute = second / 60;
            long s = second - minute * 60;
            if (minute < 10) {
                if (s < 10) {
                    return "00 : 0" + minute + " : 0" + s;
                } else {
                    return "00 : 0" + minute + " : " + s;
                }
            } else {
                if (s < 10) {
                    return "00 : " + minute + " : 0" + s;
                } else {
                    return "00 : " + minute + " : " + s;
                }
            }
        } else {//时分秒
            // midHour is what remains after whole hours, and minutes and seconds are split from it
            // the same way as in the under-an-hour branch.
            long hour = second / 3600;
            long midHour = second - hour * 3600;
            long minute = midHour / 60;
            long s = midHour - minute * 60;

            if (hour < 10) {
                if (minute < 10) {
                    if (s < 10) {
                        return "0" + hour + " : 0" + minute + " : 0" + s;
                    } else {
                        return "0" + hour + " : 0" + minute + " : " + s;
                    }
                } else {
                    if (s < 10) {
                        return "0" + hour + " : " + minute + " : 0" + s;
                    } else {
                        return "0" + hour + " : " + minute + " : " + s;
                    }
                }
            } else {
                if (minute < 10) {
                    if (s < 10) {
                        return hour + " : 0" + minute + " : 0" + s;
                    } else {
                        return hour + " : 0" + minute + " : " + s;
                    }
                } else {
                    if (s < 10) {
                        return hour + " : " + minute + " : 0" + s;
                    } else {
                        return hour + " : " + minute + " : " + s;
                    }
                }
            }
        }
    }

    /**
     * 获取时
     *
     * @param second
     * @return
     */
    public static String getHours(long second) {
        // Whole hours as a decimal string, or "0" below one hour; for example 7300 gives "2".
        return second >= 3600 ? second / 3600 + "" : 0 + "";
    }

    /**
     * 获取分钟
     *
     * @param second
     * @return
     */
    public static String getMins(long second) {
        // Minutes left after whole hours, as a string: 3725 leaves remainder 125 and gives "2", an
        // exact hour such as 3600 gives "0", and below an hour it is the plain minute count, so
        // 150 gives "2". Leftover seconds are dropped, not rounded.
        long min = 0;
        long remain = second % 3600;
        if(second >= 3600){
            if(remain != 0){
                if(remain >= 60){
                    min = remain / 60;
                }
            }
        } else {
            min = second / 60;
        }
        return min + "";
    }

    /**
     * 是否竖屏
     *
     * @param context
     * @return
     */
    public static boolean isScreenOrientationPortrait(Context context) {
        // True only for ORIENTATION_PORTRAIT; landscape or an undefined orientation gives false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 获取音频类型设置值
     *
     * @return
     */
    public static int getAudioMode() {
        // Reads the stored audio_type preference, defaulting to 1 when unset, and remaps it: 1
        // gives 2, 2 gives 3, anything else gives 0. The cast requires the stored value to be an
        // Integer.
        int audioType = (int) SharedPreferencesUtil.getParam(EnContext.get(),
                "sharedPreferences", "audio_type", 1);
        if (audioType == 1) {
            return 2;
        } else if (audioType == 2) {
            return 3;
        } else {
            return 0;
        }
    }

    /**
     * 获取与会方的公司ID
     *
     * @param number
     * @return
     */
    public static String getJoinMeetCompanyId(String number) {
        // Returns the conference company id for the number, with null or empty turned into an
        // empty string.
        String companyId = SRBusinessUtils.getConfCompanyID(number);
        if (TextUtils.isEmpty(companyId)) {
            return "";
        } else {
            return companyId;
        }
    }

    /**
     * 音频权限
     *
     * @param mContext
     */
    public static void onMicPermission(Context mContext) {
        // Shows a short toast asking the user to allow microphone access for this app. On mobile
        // the app name comes from the application label resource; on other platforms it comes from
        // the fixed TV name constant.
        String appName = "";
        if(PlatFormTypeUtil.isMobile()){
            appName = mContext.getString(mContext.getApplicationInfo().labelRes);
        } else {
            appName = GalmeVelTvConfigure.TV_APP_NAME;
        }
        //权限访问失败
        Toast.makeText(mContext, mContext.getResources().getString(R.string.galmevel_set_up)
                + appName
                + mContext.getResources().getString(R.string.galmevel_access_mic), Toast.LENGTH_SHORT).show();
    }

    /**
     * 视频权限
     *
     * @param mContext
     */
    public static void onCameraPermission(Context mContext) {
        // Same message flow as the microphone toast, using the camera access string.
        String appName = "";
        if(PlatFormTypeUtil.isMobile()){
            appName = mContext.getString(mContext.getApplicationInfo().labelRes);
        } else {
            appName = GalmeVelTvConfigure.TV_APP_NAME;
        }

        //权限访问失败
        Toast.makeText(mContext,
                mContext.getResources().getString(R.string.galmevel_set_up) + appName + mContext.getResources().getString(R.string.galmevel_access_camera),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads the stored meeting-record tip JSON and returns its display value, or 0 when nothing is
     * stored or parsing yields null.
     */
    public static int getRecordTip() {
        String record = PubShareUtil.getMeetingRecordTip();
        if(StringUtil.isEmptyOrNull(record)) return 0;
        SettingBean settingBean = GsonUtil.gsonToBean(record, SettingBean.class);
        if(settingBean == null) return 0;
        return settingBean.getDisplay();
    }

    /**
     * 开启专属会议室，麦克风状态
     *
     * @param
     * @return 0,默认未开启；1，默认开启
     */
    public static String getStartExclusiveMicAutoEnable() {
        // Follows the stored exclusive-room settings JSON down to its microphone entry and returns
        // that entry's defaults value as text. Each missing step (no stored text, a null parse
        // result, a null entry) returns "0", the same as the off value.
        String start = PubShareUtil.getStartExclusiveSetting();
        if(StringUtil.isEmptyOrNull(start)) return "0";
        StartExclusiveSetting startExclusiveSetting = GsonUtil.gsonToBean(start, StartExclusiveSetting.class);
        if(startExclusiveSetting == null) return "0";
        SettingBean micAutoEnable = startExclusiveSetting.getMicAutoEnable();
        if(micAutoEnable == null) return "0";
        return String.valueOf(micAutoEnable.getDefaults());
    }

    /**
     * 开启专属会议室，摄像头状态
     *
     * @param
     * @return 0,默认未开启；1，默认开启
     */
    public static String getStartExclusiveCamaraAutoEnable() {
        // Same fallback chain as the exclusive-room microphone reader, but through the camera
        // entry.
        String start = PubShareUtil.getStartExclusiveSetting();
        if(StringUtil.isEmptyOrNull(start)) return "0";
        StartExclusiveSetting startExclusiveSetting = GsonUtil.gsonToBean(start, StartExclusiveSetting.class);
        if(startExclusiveSetting == null) return "0";
        SettingBean camaraAutoEnable = startExclusiveSetting.getCamaraAutoEnable();
        if(camaraAutoEnable == null) return "0";
        return String.valueOf(camaraAutoEnable.getDefaults());
    }


    /**
     * 开启快速会议，麦克风状态
     *
     * @param
     * @return 0,默认未开启；1，默认开启
     */
    public static String getStartMeetingMicAutoEnable() {
        // Same fallback chain as the exclusive-room readers, but the JSON comes from
        // ConfigFromServerUtil's start-meeting setting and is parsed as
        // BeforeMeetingSetting.StartMeeting.
        String meetingFromServer = ConfigFromServerUtil.getStartMeetingSetting();
        if(StringUtil.isEmptyOrNull(meetingFromServer)) return "0";
        BeforeMeetingSetting.StartMeeting meetingSettin = GsonUtil.gsonToBean(meetingFromServer, BeforeMeetingSetting.StartMeeting.class);
        if(meetingSettin == null) return "0";
        SettingBean micAutoEnable = meetingSettin.getMicAutoEnable();
        if(micAutoEnable == null) return "0";
        return String.valueOf(micAutoEnable.getDefaults());
    }

    /**
     * 开启快速会议，摄像头状态
     *
     * @param
     * @return 0,默认未开启；1，默认开启
     */
    public static String getStartMeetingCamaraAutoEnable() {
        // Camera counterpart of the quick-meeting microphone reader, returning "0" at any missing
        // step.
        String meetingFromServer = ConfigFromServerUtil.getStartMeetingSetting();
        if(StringUtil.isEmptyOrNull(meetingFromServer)) return "0";
        BeforeMeetingSetting.StartMeeting meetingSettin = GsonUtil.gsonToBean(meetingFromServer, BeforeMeetingSetting.StartMeeting.class);
        if(meetingSettin == null) return "0";
        SettingBean camaraAutoEnable = meetingSettin.getCamaraAutoEnable();
        if(camaraAutoEnable == null) return "0";
        return String.valueOf(camaraAutoEnable.getDefaults());
    }
}
