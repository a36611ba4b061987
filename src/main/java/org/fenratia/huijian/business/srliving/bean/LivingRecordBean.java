package org.fenratia.huijian.business.srliving.bean;

/**
 * Answer of "/live/terWatchIt": only the result codes are read.
 */
public class LivingRecordBean {
    public String code;
    public String errorCode;
    public String msg;
}
