package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srdeveloperbusiness.contant;

public class SRDeveloperBusinessConfigure {
    /** Logs are zipped before they are uploaded. */
    public static boolean isZipLog = true;
}
