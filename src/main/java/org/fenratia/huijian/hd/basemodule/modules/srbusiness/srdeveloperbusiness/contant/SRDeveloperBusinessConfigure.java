package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srdeveloperbusiness.contant;

public class SRDeveloperBusinessConfigure {
}
