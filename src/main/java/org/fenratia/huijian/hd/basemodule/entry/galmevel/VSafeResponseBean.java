package org.fenratia.huijian.hd.basemodule.entry.galmevel;

public class VSafeResponseBean {
}
