/*
 * Builds the server base URL by joining a stored domain with an API path, both chosen from
 * settings held in ServerSpUtil, through a lazily created shared instance.
 */
package org.fenratia.huijian.hd.basemodule.util;

import android.content.SharedPreferences;

import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;

/**
 * pass调用
 */
public class PassSdkUtil {

	public static volatile PassSdkUtil instance;

	/**
	 * Double-checked locking; the volatile field makes the fully built instance visible to other
	 * threads.
	 */
	public static PassSdkUtil getInstance() {
		if (instance == null) {
			synchronized (PassSdkUtil.class) {
				if (instance == null) {
					instance = new PassSdkUtil();
				}
			}
		}
		return instance;
	}

	private SharedPreferences sp = null;// 配置文件
	/**
	 * The domain is prefixed only when the path does not already contain it, e.g. domain D and no
	 * stored version give D + "/api/v3"; an empty domain gives an empty URL.
	 */
	public String initPassUrl() {
		String passUrl = getServerUrl();

		String mipaasDomain = ServerSpUtil.getInstance().getSharePreferDoMain();
		if (StringUtil.isEmptyOrNull(passUrl) || StringUtil.isEmptyOrNull(mipaasDomain) || !passUrl.contains(mipaasDomain) ) {
			if (StringUtil.isEmptyOrNull(mipaasDomain)) {
				passUrl = "";
			} else {
				passUrl = mipaasDomain + passUrl;
			}
		}
		return passUrl;
	}
	public String initNewPassUrl() {

		String passUrl = getNewServerUrl();

		String mipaasDomain = null;
		// With an edge group, both the domain and the path switch to their ctrl variants.
		if(!ServerSpUtil.getInstance().getHasEdgeGroup()){
			mipaasDomain = ServerSpUtil.getInstance().getSharePreferDoMain();
		}else{
			mipaasDomain = ServerSpUtil.getInstance().getCtrlSharePreferDoMain();
		}

		if (StringUtil.isEmptyOrNull(passUrl) || StringUtil.isEmptyOrNull(mipaasDomain) || !passUrl.contains(mipaasDomain) ) {
			if (StringUtil.isEmptyOrNull(mipaasDomain)) {
				passUrl = "";
			} else {
				passUrl = mipaasDomain + passUrl;
			}
		}
		return passUrl;
	}
	public String initLoginPassUrl(boolean isDemo) {
		String passUrl;
		String mipaasDomain = ServerSpUtil.getInstance().getSharePreferDoMain();
		// Demo mode returns the bare domain without any API path.
		if(isDemo){
			passUrl = mipaasDomain;
		}else{
			passUrl = initPassUrl();
		}
		return passUrl;
	}


	public String getServerUrl(){
		PlatFormTypeUtil.isBox();
		// A stored version such as v4 gives "/api/v4"; an empty one falls back to v3.
		String restfulVersion = ServerSpUtil.getInstance().getRestfulVersion();
		if(StringUtil.isEmptyOrNull(restfulVersion)){
			return "/api/v3";
		}
		return "/api/"+restfulVersion;
	}

	public String getNewServerUrl(){
		PlatFormTypeUtil.isBox();
		return ServerSpUtil.getInstance().getHasEdgeGroup() ? "/ctrl/api/dispatcher/v3/app" : getServerUrl();
	}
}
