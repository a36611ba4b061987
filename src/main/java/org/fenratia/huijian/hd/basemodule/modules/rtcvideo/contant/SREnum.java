/*
 * Holds the enum sets that the meeting module passes between its services and callbacks. For
 * example, MicEnum goes to SRRtcMicControl and to the mute and hand-up callbacks, MeetEnum goes to
 * SRRTCEnterRoom, SRRTCLeaveRoom and onRoomJoinOrLeaveCallback, CameraSource goes to
 * onUserChangeCameraCallback, and Invite goes to SRRTCOffLineInvite. Every nested enum is static
 * by the language rules, whether or not it says so, so each one is used as SREnum.X without an
 * outer instance.
 */
package org.fenratia.huijian.hd.basemodule.modules.rtcvideo.contant;

public class SREnum {

    public  static enum  ChangeEnum{ //用户操作
        Mute,ChangeName,CASChangeName,Master,Hand,Speak,RequestShare,
        Device,CameraSrcid,addCamera,removeCamera,sameTerm,sameTermDevice,updateLockVideo
     }

    public  static enum  MicEnum{ //麦克风相关操作
        LOCAL,USER,ALL,FORCE,HANDUP,ALLHAND,REPLYHAND
    }

    public static  enum CameraEnum{//相机操作
        OPEN,STOP,SWITCH,OPNEPREVIEW,STOPPREVIEW
    }

    public  static  enum  TermEnum{//与会人操作
        LockVideo,UnLockVideo,OpenCamera,CloseCamera,LocalOpenCamera,LocalCloseCamera,ReconnectOpenCamera
    }


    public  static enum  Invite{ //邀请
        SMS,Email,OA,Invite
    }

    public  static  enum Preview{ //预览
        usb1,usb2,usb3,usb4,mobile
    }


    public  static  enum USB{ //u盘操作
        OPEN,CLOSE,CHANGE
    }

    public static  enum  Share{ //共享
         Open, Close,Response,Chair_Close,Open_CAS,Close_CAS
    }


    public  static enum AudioSession{ //音频设备
        Speaker,Receiver,Bluetooth,HeadSet
    }

    public  static  enum  MicSession{  //麦克风
        Mute,unMute,HandUp,HandDown
    }

    public  enum  Session{ //视频设备
        CALL,AUDIO,FRONT,VOICE
    }
    //流
    public enum StreamType {
        BIND_STREAM,STOP_STREAM,ALL_CLOSE_STREAM
    }

    /**
     * This is the only set here that carries a number. The values 0 to 3 follow the order of
     * declaration, so getValue and ordinal give the same result until a constant is inserted or
     * reordered.
     */
    public enum NetworkState {
        None_SRNetworkState(0),
        Poor_SRNetworkState(1),
        General_SRNetworkState(2),
        Good_SRNetworkState(3);

        private int value;

        private NetworkState(int value) {
            this.value = value;
        }

        /**
         * Returns the number fixed in the constant's declaration; for example, Good_SRNetworkState
         * gives 3.
         */
        public int getValue() {
            return value;
        }
    };


    //会议属性
    public static  enum MeetProperty{
        Lock,Record,OnLine,ForceMute,Mode,AllMute,AskForPresidiumStatus,Mute
    }

    public static  enum Error{ //Engine回调
        Record,OnLine,ServerError,Start,Join,JNIExcaption,Reconnection,RollName,RefusedShare,ConfServerKill
    }

    public static enum  CameraSource {  //摄像头信息变化
        add,remove,update
    }

    public static enum MeetEnum { //进入会议和离开会议
        START,JOIN,SH_JOIN,SH_JOIN_SECOND,LEAVE,END,START_AUDIO,JOIN_AUDIO,KICK_LEAVE,CHANGE_DEVICE,CHANGE_SAMETERM,JOIN_CONF_ACAS,JOIN_CONF_GCAS,
        TH_JM_TYPE,TH_END_TYPE,TH_START_TYPE,TH_JOIN_TYPE,TH_INVITE_TYPE,JOIN_Lineup
    }
}
