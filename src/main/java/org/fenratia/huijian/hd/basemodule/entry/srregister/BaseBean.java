package org.fenratia.huijian.hd.basemodule.entry.srregister;

/**
 * A server answer that carries only its result code.
 */
public class BaseBean {
    public String code;
    public String errorCode;
}
