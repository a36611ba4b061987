/*
 * Carries the same code and errorCode strings as ResponseBean, but its data is typed as a DataBean
 * wrapping a list of LivingInfo.
 */
package org.fenratia.huijian.hd.basemodule.entry.http;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.galmevel.LivingInfo;

/**
 * The server's list of live streams.
 */
public class TvLiveListResponseBean {
    private String code;
    private String errorCode;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Has no setter or initialiser, so it is null unless filled from outside; check both
         * getData and getList before iterating.
         */
        private List<LivingInfo> list;

        public List<LivingInfo> getList() {
            return list;
        }
    }
}
