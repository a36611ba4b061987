package org.fenratia.huijian.hd.basemodule.modules.srlayout.view;

public class PageLayout {
}
