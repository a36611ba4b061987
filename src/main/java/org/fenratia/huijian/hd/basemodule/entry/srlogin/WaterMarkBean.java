/*
 * Wraps the watermark answer. success, code, msg and errorCode describe the call, and data holds
 * the settings; nothing in the class assigns any field.
 */
package org.fenratia.huijian.hd.basemodule.entry.srlogin;

import java.util.List;

/**
 * The server's video watermark settings: whether it is on, the user columns it shows and its
 * custom text.
 */
public class WaterMarkBean {
    private boolean success;
    private String code;
    private DataBean data;
    private String msg;
    private String errorCode;

    /**
     * Named getSuccess rather than isSuccess; it returns the primitive, which is false when never
     * filled.
     */
    public boolean getSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public static class DataBean {
        private int isEnable;
        private List<String> columns;
        private String custom;

        /**
         * An int, not a boolean; callers compare it to a number to decide whether the watermark is
         * on.
         */
        public int getIsEnable() {
            return isEnable;
        }

        public List<String> getColumns() {
            return columns;
        }

        public String getCustom() {
            return custom;
        }

        @Override
        public String toString() {
            // Prints the list through its own toString, for example columns=[a, b], or null when
            // absent.
            return "DataBean{isEnable=" + isEnable + ", columns=" + columns + ", custom='" + custom + "'}";
        }
    }
}
