package org.fenratia.huijian.hd.basemodule.base;

public class SRBaseActivity {
}
