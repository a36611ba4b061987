package org.fenratia.huijian.hd.basemodule.entry.serverconfigure;

/**
 * The server's answer naming the restful version it runs.
 */
public class RestfulVersionBean {
    public String code;
    public String errorCode;
    public DataBean data;

    public static class DataBean {
        public String version;
    }
}
