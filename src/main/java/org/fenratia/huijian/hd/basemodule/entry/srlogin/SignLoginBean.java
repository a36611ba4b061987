package org.fenratia.huijian.hd.basemodule.entry.srlogin;

public class SignLoginBean {

}
