/*
 * Constant holders for integer platform type codes, broadcast action strings and intent extra keys
 * shared by the living screens and their helpers.
 */
package com.fenratia.common;

public class Contant {
    /**
     * Codes compared against the clientType values passed between screens and read back from
     * intents.
     */
    public static class SRPlatFormType {
        public static final int SR_PLATFORM_TYPE_MOBILE = 0;//0:手机
        public static final int SR_PLATFORM_TYPE_TV = 2; //2:TV
    }

    public static class SRBroadCastAction {
        /**
         * Each value is used as a broadcast action, so sender and receiver must use the same text.
         */
        public static final String getLivingList = "get_Living_list";
        public static final String watchLiving = "watchLiving";
        public static final String LiveSettingChangePush = "LiveSettingChange";
        public static final String LiveStatusChangePush = "LiveStatusChange";
        public static final String showLivingList = "showLivingList";
        public static final String exitWatchLiving = "exitWatchLiving";
        public static final String finishPlayInfoActivity = "finishPlayInfoActivity";

    }
    public static class SRParm {
        /**
         * The list launch writes appId, token, clientType and mAppName under these keys, and the
         * base activity reads back the same four.
         */
        public static final String clientType = "clientType";
        public static final String token = "token";
        public static final String mClientType = "mClientType";
        public static final String appId = "appId";
        public static final String appName = "mAppName";
        public static final String activityName = "activityName";
        public static final String LivingWatchUrl = "LivingWatchUrl";
        public static final String livingInfo = "LivingInfo";
        public static final String livingInfoFrom = "livingInfoFrom";



    }

}
