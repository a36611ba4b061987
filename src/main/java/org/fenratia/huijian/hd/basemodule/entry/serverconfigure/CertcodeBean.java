/*
 * Public code and errorCode strings, accessed directly with no getters.
 */
package org.fenratia.huijian.hd.basemodule.entry.serverconfigure;

public class CertcodeBean {
    public String code;
    public String errorCode;
}
