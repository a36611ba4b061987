/*
 * Fills a caller-supplied parameter map for IM HTTP requests (login, chat-room message paging,
 * sending a message). Every value goes through setValue, so a null or empty argument is stored as
 * "". For example, getChatRoomMsg with since set to null still puts "since" -> "".
 */
package com.fenratia.im.router.util;

import android.text.TextUtils;

import java.util.HashMap;

public class HttpIMServiceImplFactory {

    public static void getIMLoginParam(HashMap<String, String> paramMap, String login_id, String password) {
        setKeyValue(paramMap, "login_id", setValue(login_id));
        setKeyValue(paramMap, "password", setValue(password));
    }

    public static void getChatRoomMsg(HashMap<String, String> paramMap, String page, String per_page,
                                      String since, String before, String after) {
        setKeyValue(paramMap, "page", setValue(page));
        setKeyValue(paramMap, "per_page", setValue(per_page));
        setKeyValue(paramMap, "since", setValue(since));
        setKeyValue(paramMap, "before", setValue(before));
        setKeyValue(paramMap, "after", setValue(after));
    }

    /**
     * 频道id
     * 发送的消息
     *
     * @param channel_id
     * @param message
     */
    public static void sendIMMessage(HashMap<String, String> paramMap, String channel_id, String message) {
        setKeyValue(paramMap, "channel_id", setValue(channel_id));
        setKeyValue(paramMap, "message", setValue(message));
    }

    /**
     * Because keys are literals and setValue never returns null, only a null map skips the put.
     * put overwrites any existing entry for the key.
     */
    private static void setKeyValue(HashMap<String, String> paramMap,
                                    String key, String value) {
        if (paramMap != null && key != null && value != null) {
            paramMap.put(key, value);
        }
    }

    private static String setValue(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }
}
