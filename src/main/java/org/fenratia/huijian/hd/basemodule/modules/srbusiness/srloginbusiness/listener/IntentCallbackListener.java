package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.listener;

public interface IntentCallbackListener {
}
