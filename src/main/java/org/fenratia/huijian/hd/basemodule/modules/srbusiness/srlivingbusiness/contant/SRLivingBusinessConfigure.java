package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srlivingbusiness.contant;

public class SRLivingBusinessConfigure {
}
