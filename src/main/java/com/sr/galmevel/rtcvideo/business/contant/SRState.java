/*
 * Defines the state enums that the meeting code exchanges as integers: state kinds, conference
 * state, participant state, video and audio device presence, camera-control permission and hand
 * raising. Each constant stores an explicit code that getState returns, and that code can differ
 * from ordinal(). For example, eSRSdkConference_InProjection has ordinal 2 but getState 3. Use
 * getState whenever a number is sent out or compared with one received.
 */
package com.sr.galmevel.rtcvideo.business.contant;

public class SRState {
    /**
     * Codes 1 to 6 name which kind of state is meant.
     */
    public enum eSRSdkStateType {
        eSRSdkStateType_ConferenceState(1),
        eSRSdkStateType_ParticipantsState(2),

        eSRSdkStateType_TerminalHasAudioDevice(3),
        eSRSdkStateType_TerminalHasVideoDevice(4),
        eSRSdkStateType_ShareMarkState(5),
        eSRSdkStateType_ConferenceCarmeraContrul(6);
        private int State;
        private eSRSdkStateType(int state){
            this.State = state;
        }

        public int getState() {
            return State;
        }
    }

    /**
     * Codes start at 1: idle 1, audio only 2, projecting 3, projection paused 4.
     */
    public enum eSRSdkConferenceState {
        //空闲 纯音频 投影 暂停投影
        eSRSdkConference_Idel(1),
        eSRSdkConference_AudioOnly(2),
        eSRSdkConference_InProjection(3),
        eSRSdkConference_ProjectionPause(4);

        private int State;
        private eSRSdkConferenceState(int state){
            this.State = state;
        }

        public int getState() {
            return State;
        }
    }

    public enum eSRSdkParticipantsState {
        //正常 通话中 离会
        eSRSdkParticipants_Normal(1),
        eSRSdkParticipants_InCall(2),
        eSRSdkParticipants_Leave(3);

        private int State;
        private eSRSdkParticipantsState(int state){
            this.State = state;
        }

        public int getState() {
            return State;
        }
    }

    /**
     * Unlike most enums here, codes start at 0: no device is 0 and device present is 1, matching
     * the ordinals.
     */
    public enum eVideoDevState {
        eVideoDevNoExist(0),
        eVideoDevExist(1);

        private int State;
        private eVideoDevState(int state){
            this.State = state;
        }

        public int getState() {
            return State;
        }
    }

    /**
     * Codes start at 1, so absent is 1 and present is 2, not 0 and 1.
     */
    public enum eSRSdkTerminalAudioDeviceState {
        eSRSdkTerminalAudioDevice_UnExist(1),// 不存在
        eSRSdkTerminalAudioDevice_Exist(2);//存在

        private int State;
        private eSRSdkTerminalAudioDeviceState(int state){
            this.State = state;
        }

        public int getState() {
            return State;
        }
    }

    /**
     * Permission levels: allow 1, allow on request 2, forbid 3.
     */
    public enum eSRSdkConferenceCarmeraContrulState {
        //允许 允许请求 禁止
        eSRSdkConferenceCarmeraContrulState_Allow(1),
        eSRSdkConferenceCarmeraContrulState_Allow_Rrquest(2),
        eSRSdkConferenceCarmeraContrulState_Forbid(3);

        private int State;
        private eSRSdkConferenceCarmeraContrulState(int state){
            this.State = state;
        }

        public int getState() {
            return State;
        }
    }

    /**
     * Codes 0, 1 and 2 equal the ordinals here; the lone semicolon after the trailing comma ends
     * the constant list.
     */
    public enum handState {
        /**
         * 手举起来
         */
        HAND_UP(0),
        /**
         * 手放下
         */
        HAND_DOWN(1),
        /**
         * 所有人手都放下
         */
        ALL_HAND_DOWN(2),
        ;

        private int State;
        private handState(int state) {
            this.State = state;
        }

        public int getState() {
            return State;
        }
    }


}
