/*
 * Handles server setup for the client: it checks an enterprise authorization code, downloads a
 * client properties file into the static BaseConfiguration and BaseAppConfigure settings, finds
 * the server's REST version on a local or proxy domain, and fetches company, watermark and
 * dictionary configuration. Stored domain, proxy, version and company data live in the DAO that
 * init obtains, so init must run before the other calls. Each network method reports back
 * asynchronously through its RouterCallBack, with 200 on success or a RouterError. The version
 * lookup is a chain: loadRestfulVersion validates and stores the domains, getServerVersion posts
 * the request and may retry once through the proxy, and setRestfulVersion or onErrors save the
 * outcome. The isProxy, proxyDomain and companyID fields carry retry state between those
 * asynchronous steps.
 */
package org.fenratia.huijian.business.serverconfigure.service;

import android.content.Context;
import android.text.TextUtils;

import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;
import com.fenratia.galmevel.common.http.okhttp.OkHttpUtils;
import com.fenratia.galmevel.common.http.okhttp.callback.GenericsCallback;
import com.fenratia.galmevel.common.http.okhttp.callback.JsonGenericsSerializator;

import java.io.IOException;
import java.io.InputStream;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Properties;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import com.google.gson.JsonObject;
import org.fenratia.huijian.business.serverconfigure.dao.ISRServerConfigureDao;
import org.fenratia.huijian.business.serverconfigure.dao.impl.SRServerConfigureDaoimpl;
import org.fenratia.huijian.business.srlogin.util.HttpServiceImplFactory;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.http.ResponseBean;
import org.fenratia.huijian.hd.basemodule.entry.serverconfigure.CertcodeBean;
import org.fenratia.huijian.hd.basemodule.entry.serverconfigure.ConfProPertiesBean;
import org.fenratia.huijian.hd.basemodule.entry.serverconfigure.RestfulVersioSuccess;
import org.fenratia.huijian.hd.basemodule.entry.serverconfigure.RestfulVersionBean;
import org.fenratia.huijian.hd.basemodule.entry.serverconfigure.ServerConfigureEntry;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.CompanyConfigInfo;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.WaterMarkBean;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.http.OkHttp3Util;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.ISRServerConfigureBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.contant.ServerBusinessConfigure;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.SRBusinessUtils;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.language.MultiLanguageUtil;
import org.fenratia.pub.PubLogUtil;

public class SRServerConfigureBusinessServiceImpl implements
		ISRServerConfigureBusinessService {
	/**
	 * Set by init and passed back as the context argument of most success callbacks.
	 */
	private Context mContext;
	/**
	 * Shared singleton holding the stored domain, proxy domain, proxy company ID and REST version;
	 * it stays null until init runs.
	 */
	private ISRServerConfigureDao serverConfigureDao;
	/**
	 * Version string saved whenever the version lookup fails, returns an empty version, or ends on
	 * the one error code that onErrors treats as reachable.
	 */
	private static final String defaultServer ="v3";
	/**
	 * True only while a retry against proxyDomain is in flight. It is separate from the isProxy()
	 * method, which compares stored domains instead. It is cleared after a proxy failure, after a
	 * success, and at the end of onErrors.
	 */
	private boolean isProxy = false;
	/**
	 * Company ID from the latest loadRestfulVersion call, reused by the proxy retry inside the
	 * error callback.
	 */
	private String companyID ="";
	/**
	 * Proxy part derived from the latest urlDomain; when empty, a failed direct lookup is reported
	 * instead of retried.
	 */
	private String proxyDomain = "";
	String TAG = SRServerConfigureBusinessServiceImpl.class.getName();
	/**
	 * The logger is built with the LOG_LEVE value in effect when this service is created, before
	 * any properties file changes it.
	 */
	SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

	@Override
	public void init(Context context) {
		// Repeated calls replace the context but keep the first DAO instance.
		this.mContext = context;
		if(serverConfigureDao == null){
			serverConfigureDao = SRServerConfigureDaoimpl.getInstance();
		}
	}

	@Override
	public void handerMessage(String type, String message) {

	}

	@Override
	public  ServerConfigureEntry getLocalServerDoMain() {
		// Returns null when init has not run yet.
		if(serverConfigureDao != null){
			return serverConfigureDao.getLocalServerDoMain();
		}
		return null;
	}

	@Override
	public String getSharePreferDoMain() {
		// Returns an empty string rather than null before init, so callers can compare the result
		// without a null check.
		if(serverConfigureDao == null){
			return "";
		}
		return serverConfigureDao.getSharePreferDoMain();
	}

	@Override
	public boolean isProxy() {
		// Returns true only when all three checks pass: the domain that last succeeded equals the
		// stored proxy domain, and that proxy domain differs from the local domain. Example: saved
		// "a:1", proxy "a:1", local "b:2" gives true; with local "a:1" it gives false.
		if(serverConfigureDao != null) {
			String getProxydoMain = serverConfigureDao.getSharePreferDoMain();
			String proxydoMain = serverConfigureDao.getProxyDomain();
			String localDoMain = serverConfigureDao.getLocalDomain();
			log.E("【代理服务器】.....isProxy...isProxyDoMain...." +
					"真正成功的doMain:" + getProxydoMain + " 代理的doMain:" + proxydoMain + " localDoMain: "+localDoMain);
			// A null saved domain or a null proxy domain falls through to false.
			if (getProxydoMain != null && proxydoMain != null) {
				//匹配上代理域名，是真正成功的才是代理
				if (getProxydoMain.equals(proxydoMain)) {
					//匹配上代理域名但是与本地域名不同，才是，反之只要本地和proxyDomain相同，则不是代理使用

					return !(localDoMain != null && localDoMain.equals(proxydoMain));
				}
			}
		}
		return false;
	}

	@Override
	public void checkEnterpriseCode(String urlDomain, String appId, final String code, final RouterCallBack callBack) {
		// Any empty argument ends the call silently, with no callback.
		if(StringUtil.isEmptyOrNull(urlDomain)){
			return;
		}
		if(StringUtil.isEmptyOrNull(appId)){
			return;
		}
		if(StringUtil.isEmptyOrNull(code)){
			return;
		}
		String companyId = "";
		if(SRBusinessUtils.isProxyDoMain()){//如果是代理服务器，在发校验请求的时候要把代理的companyid传上
			// In proxy mode the stored proxy company ID is required; without it the call also
			// returns without notifying the callback.
			companyId = serverConfigureDao.getProxyCompanyID();
			if (StringUtil.isEmptyOrNull(companyId)){
				return;
			}
		}else {
			companyId = "";
		}
		try {
			HashMap<String, String> mapParams = new HashMap<String, String>();
			mapParams.put("appId", appId);
			mapParams.put("companyID", companyId);
			mapParams.put("corporationCode", code);//授权码
			log.E("...checkEnterpriseCode.............appId:" + appId + "  companyId：" + companyId + "  companyCode:" + code);

			// Posts the form to /user/checkCertcode with a 10000 ms connect timeout; the generic
			// callback parses the JSON body into CertcodeBean.
			OkHttpUtils.post().url(urlDomain + "/user/checkCertcode")
					.params(mapParams).build().connTimeOut(10000).execute(new GenericsCallback<CertcodeBean>(new JsonGenericsSerializator()) {
				@Override
				public void onError(Call call, Exception e, int id) {
					log.E("......checkEnterpriseCode.....onError.....getMessage:" + e.getMessage());
					// The entered code is saved on both the error path and the response path,
					// whatever the server decided.
					if(serverConfigureDao != null) {
						serverConfigureDao.setCorporationCode(code);
					}
					// Any transport failure is reported as error 100 with an empty message.
					callBack.onRouterCallBackError(new RouterError(100,""));
				}

				@Override
				public void onResponse(final CertcodeBean checkCertcode, int id) {
					log.E("..checkEnterpriseCode..........onResponse..." + checkCertcode);
					if(serverConfigureDao != null) {
						serverConfigureDao.setCorporationCode(code);
					}
					if(checkCertcode == null){
						callBack.onRouterCallBackError(new RouterError(100,""));
					}
					else {
						// From here on, code is the server's result code and hides the
						// authorization-code parameter.
						String code = checkCertcode.code;
						if (code != null && code.equals(ServerBusinessConfigure.Certcode.HTTP_SUCCESS_CODE)) {
							callBack.onRouterCallBackResult(mContext, 200, checkCertcode);
						}
						else{
							try{
								String errorCode =null;
								// The error number comes from errorCode when present, otherwise
								// from code. Example: code "1001" with a null errorCode gives
								// RouterError(1001); a non-numeric value is caught below and
								// becomes 100.
								if(checkCertcode.errorCode == null){
									errorCode = code;
									int error = Integer.valueOf(errorCode);
									callBack.onRouterCallBackError(new RouterError(error,""));
								}
								else{
									errorCode = checkCertcode.errorCode;
									int error = Integer.valueOf(errorCode);
									callBack.onRouterCallBackError(new RouterError(error,""));
								}

							}
							catch (NumberFormatException exception){
								callBack.onRouterCallBackError(new RouterError(100,""));
								exception.printStackTrace();
							}
						}
					}
				}
			});
		} catch (Exception e) {
			// Only failures raised while building or queuing the request land here; later failures
			// arrive through onError.
			callBack.onRouterCallBackError(new RouterError(100,""));
			e.printStackTrace();
		}
	}


	/**************************商用版获取域名信息: 开始******************************************************/
	/*获取会见服务器信息*/
	@Override
	public void loadHuiJianProperties(final String urlDomain, final boolean isOnlyVideoModel, final RouterCallBack callBack) {
		if(StringUtil.isEmptyOrNull(urlDomain)) {
			// An empty domain is rejected before any path is built or request is sent.
			if(callBack != null) callBack.onRouterCallBackError(new RouterError(23381315,""));
			return;
		}
		// The path depends on whether the stored domains currently count as a proxy;
		// getConfServerAdress shows the two forms.
		String secondUrL = getConfServerAdress();
		getServerConf(urlDomain,secondUrL,isOnlyVideoModel,callBack);
	}

	/**
	 * First step of the properties download: it posts client version, type, language and model to
	 * the clientconf endpoint, and a non-empty url in the reply is handed to downLoadProperties.
	 */
	private void getServerConf(final String urlDomain, String secondUrL,final boolean isOnlyVideoModel,final RouterCallBack callback) {
		try{
			final String confServerAdress = urlDomain + secondUrL;
			//根据business接口获取配置文件下载地址
			HashMap<String, String> mapParams = new HashMap<String, String>();
			mapParams.put("clientversion", BaseConfiguration.Resource.versionNum);//客户端版本(客户端内部管理版本号)
			mapParams.put("clienttype", "android");//客户端
			mapParams.put("i18n", MultiLanguageUtil.getInstance().getLanguageStringForGoParams());
			// Derived from the bare domain and used later with the returned url to build the
			// download address.
			final String adressIpUrl = SRBusinessUtils.getServerConfigUrl(urlDomain);
			String scope;
			// Video-only clients ask for the "video" configuration; every other client asks for
			// "all".
			if(isOnlyVideoModel){//单视频模块获取的配置文件
				scope = "video";
			}
			else{
				scope = "all" ;
			}
			mapParams.put("clientmodel", scope);
			// The check runs on the full address (domain plus path). If it fails, the caller gets
			// an error and no request is sent.
			if(!StringUtil.isIP(confServerAdress)){
				log.E("......loadProperties......getServerConf......ip地址错误，走本地配置文件.....");
				if(callback != null){
					callback.onRouterCallBackError(new RouterError(23381317, ""));
				}
				return;
			}
			log.E("......loadProperties......getServerConf..wwwwwww....confServerAdress: " + confServerAdress + "   adressIpUrl:" + adressIpUrl);

			OkHttpUtils.post().url(confServerAdress).params(mapParams).build().execute(new GenericsCallback<ConfProPertiesBean>(new JsonGenericsSerializator()) {
				@Override
				public void onError(Call call, Exception e, int id) {
					if(callback != null){
						// The exception message is forwarded as the error detail.
						callback.onRouterCallBackError(new RouterError(23381320, e.getMessage()));
					}
				}
				@Override
				public void onResponse(final ConfProPertiesBean jsonBean, int id) {
					log.E("......loadProperties......getServerConf......onResponse...jsonBean:" + GsonUtil.gsonString(jsonBean) + "  getName:" + Thread.currentThread().getName());
					try {
						// A null bean, a null url or an empty url all end in the same error.
						if (jsonBean != null && jsonBean.url != null && !jsonBean.url.equals("")) {
							String url = jsonBean.url;
							downLoadProperties(url,adressIpUrl,isOnlyVideoModel,callback);
						} else {
							if(callback != null){
								callback.onRouterCallBackError(new RouterError(23381321, ""));
							}
						}
					}catch (Exception e) {
						if(callback != null){
							callback.onRouterCallBackError(new RouterError(23381328, e.getMessage()));
						}
						e.printStackTrace();
					}
				}
			});

		}catch (Exception e) {
			if(callback != null){
				callback.onRouterCallBackError(new RouterError(23381328, e.getMessage()));
			}
			e.printStackTrace();
		}
	}

	/**
	 * Example: in proxy mode with company "c1" this returns "/c1/huijian4/v1/clientconf/path".
	 * Without a proxy, or with an empty company ID, the company segment is left out.
	 */
	private String getConfServerAdress() {
		String secondUrl ;
		String companyId = SRBusinessUtils.getCurrCompanyId();
		// Uses the isProxy() method, which reads the stored domains, not the isProxy retry field.
		boolean isProxtDoMain = isProxy();
		if (isProxtDoMain && !StringUtil.isEmptyOrNull(companyId)) {
			secondUrl  = "/"+companyId + "/huijian4/v1/clientconf/path";
		} else{
			secondUrl  = "/huijian4/v1/clientconf/path";
		}
		return secondUrl;
	}

	/**
	 * Second step of the properties download: it fetches the file with a plain GET on the shared
	 * OkHttp client. OkHttp runs these callbacks on its dispatcher thread, not the caller's.
	 */
	private void downLoadProperties( String url,String adressIpUrl, final boolean isOnlyVideoModel,final RouterCallBack callback) {
		final String downLoadUrl = SRBusinessUtils.downLoadUrl(url,adressIpUrl);
		log.E("downLoadProperties......getServerConf....end..onResponse.......downLoadUrl: " + downLoadUrl + "  getName:" + Thread.currentThread().getName());
		Request request = new Request.Builder().url(downLoadUrl).build();

		OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				log.E("downLoadProperties::onFailure...." + e.getMessage());
				if(callback != null){
					callback.onRouterCallBackError(new RouterError(23381325, e.getMessage()));
				}
			}

			@Override
			public void onResponse(Call call, Response response) {
				try {
					// OkHttp's Response.toString includes "code=<status>", so the check below
					// treats only a 200 status as success; anything else is reported along with
					// that string.
					String str = response == null?"":response.toString();
					PubLogUtil.writeToFile(TAG, "downLoadProperties::onResponse...." + str);

					if (!TextUtils.isEmpty(str) && str.contains("code=200")) {
						Properties pps = new Properties();
						InputStream ips = response.body().byteStream();
						// Properties.load on an InputStream reads key=value lines as ISO 8859-1
						// text.
						pps.load(ips);
						// getProperties returns false only for a null Properties object, so a
						// loaded file normally ends in the 200 result.
						boolean isSuc = getProperties(pps,isOnlyVideoModel);
						if(isSuc){
							if(callback != null){
								callback.onRouterCallBackResult(mContext, 200,"");
							}
						}
						else{
							if(callback != null){
								callback.onRouterCallBackError(new RouterError(23381331, ""));
							}
						}
					} else {
						if(callback != null){
							callback.onRouterCallBackError(new RouterError(23381331, str));
						}
					}
				} catch (Exception e) {
					if(callback != null){
						callback.onRouterCallBackError(new RouterError(23381328, e.getMessage()));
					}
					e.printStackTrace();
				} finally {
					// The finally block runs on every path, so the response body is closed whether
					// parsing succeeded or threw.
					if (response != null && response.body() != null) {
						response.body().close();
					}
				}
			}
		});
	}

	/**
	 * Copies values from the downloaded file into static settings shared across the app. Each
	 * SRBusinessUtils getter gets the key's raw value plus a second argument, either the current
	 * setting or a fixed literal. The video-only branch and the client branch set different keys;
	 * both then update the log switch and persist.
	 */
	private boolean getProperties(Properties pps,boolean isOnlyVideoModel) {
		if(pps != null){
			if(isOnlyVideoModel){
				//单视频
				BaseConfiguration.isSupportIM = SRBusinessUtils.getBoolean(pps.getProperty("isSupportIM"), BaseConfiguration.isSupportIM);

				//日志
				BaseConfiguration.isLogFile =  true;
				// LOG_LEVE is read in both branches; the log switch below depends on it.
				BaseAppConfigure.LOG_LEVE = SRBusinessUtils.getInt(pps.getProperty("LOG_LEVE"), BaseAppConfigure.LOG_LEVE);
				BaseConfiguration.isCheckBack = SRBusinessUtils.getBoolean(pps.getProperty("isCheckBack"), BaseConfiguration.isCheckBack);
				BaseConfiguration.isStreamInfo = SRBusinessUtils.getBoolean(pps.getProperty("isStreamInfo"), BaseConfiguration.isStreamInfo);
				BaseConfiguration.isOpenImChat =  SRBusinessUtils.getBoolean(pps.getProperty("isOpenImChat"), BaseConfiguration.isOpenImChat);

				//sdk log当前版本强制开启
				BaseConfiguration.isSDKFile= true;

				BaseConfiguration.isRecord = SRBusinessUtils.getBoolean(pps.getProperty("isRecord"), BaseConfiguration.isRecord);//是否可以录音
				BaseConfiguration.isOnlive = SRBusinessUtils.getBoolean(pps.getProperty("isOnlive"), BaseConfiguration.isOnlive);//是否可以直播

				//私聊
				BaseConfiguration.isChat = SRBusinessUtils.getBoolean(pps.getProperty("isChat"), BaseConfiguration.isChat);//是否开启IM私聊
				//会场锁定
				BaseConfiguration.isLockConference = SRBusinessUtils.getBoolean(pps.getProperty("isLockConference"), BaseConfiguration.isLockConference);//是否需要会场锁定

				// The trailing comment explains that true selects socket refresh of the indicator
				// and false selects HTTP GET refresh.
				BaseConfiguration.isGalleryPort =  SRBusinessUtils.getBoolean(pps.getProperty("isGalleryPort"), BaseConfiguration.isGalleryPort);//是否开启图片刷新机制:默认使用socket刷新消息也就是指示器true:socket刷新指示器，false:httpget刷新指示器

				//用于控制是否需要重新重连机制
				BaseConfiguration.reconnectTime = SRBusinessUtils.getInt(pps.getProperty("reconnectTime"), BaseConfiguration.reconnectTime);
				// Together with reconnectTime, this sets how reconnection behaves.
				BaseConfiguration.reconnectNum = SRBusinessUtils.getInt(pps.getProperty("reconnectNum"), BaseConfiguration.reconnectNum);

				//组合是设置计时
				BaseConfiguration.ScreenLabelRemoveAllTimer = SRBusinessUtils.getInt(pps.getProperty("ScreenLabelRemoveAllTimer"), BaseConfiguration.ScreenLabelRemoveAllTimer);

				//这里设置isDeveloperOptions是为了开发者选项的功能而用
				BaseConfiguration.isDeveloperOptions = SRBusinessUtils.getBoolean(pps.getProperty("isDeveloperOptions"), BaseConfiguration.isDeveloperOptions);//设置开发者选项配置信息

				//是否收发加入离开消息
				BaseConfiguration.isJoinOrLeaveMeetingMsg = SRBusinessUtils.getBoolean(pps.getProperty("isJoinOrLeaveMeetingMsg"), BaseConfiguration.isJoinOrLeaveMeetingMsg);

				//是否显示部门名称
				BaseConfiguration.isShowDeptName = SRBusinessUtils.getBoolean(pps.getProperty("isShowDeptName"), BaseConfiguration.isShowDeptName);
				//是否隐藏编辑
				BaseConfiguration.isHideEditName = SRBusinessUtils.getBoolean(pps.getProperty("isHideEditName"), BaseConfiguration.isHideEditName);
				//设置PPT的刷新时间间隔
				BaseConfiguration.shareTimeInterval = SRBusinessUtils.getInt(pps.getProperty("shareTimeInterval"), BaseConfiguration.shareTimeInterval);


				PubLogUtil.writeToFile(TAG,"SRServerConfigureBusinessServiceImpl::配置文件获取成功，正在解析中..." +
					"    LOG_LEVE="+BaseAppConfigure.LOG_LEVE +
						"    isSupportIM=" + BaseConfiguration.isSupportIM +
						"    isOpenImChat=" + BaseConfiguration.isOpenImChat +
						"    isCheckBack=" + BaseConfiguration.isCheckBack +
						"    isLogFile=" + BaseConfiguration.isLogFile +
						"    isSDKFile=" + BaseConfiguration.isSDKFile +
						"    isStreamInfo=" + BaseConfiguration.isStreamInfo +
						"    isRecord=" + BaseConfiguration.isRecord +
						"    isOnlive=" + BaseConfiguration.isOnlive+
						"    isChat="+ BaseConfiguration.isChat+
						"    isLockConference="+BaseConfiguration.isLockConference+
						"    isGalleryPort="+ BaseConfiguration.isGalleryPort+
						"    reconnectTime="+BaseConfiguration.reconnectTime+
						"    reconnectNum="+BaseConfiguration.reconnectNum+
						"    ScreenLabelRemoveAllTimer="+ BaseConfiguration.ScreenLabelRemoveAllTimer+
						"    isDeveloperOptions="+BaseConfiguration.isDeveloperOptions+
						"    isShowDeptName="+BaseConfiguration.isShowDeptName+
						"    isHideEditName="+BaseConfiguration.isHideEditName+
						"    isJoinOrLeaveMeetingMsg="+BaseConfiguration.isJoinOrLeaveMeetingMsg+
						"    shareTimeInterval="+BaseConfiguration.shareTimeInterval
				);
			}else{
				//客户端
				BaseAppConfigure.LOG_LEVE = SRBusinessUtils.getInt(pps.getProperty("LOG_LEVE"), BaseAppConfigure.LOG_LEVE);
				// The file key AUDIO_MODEL feeds the isOpenAudioDenoise flag.
				BaseConfiguration.isOpenAudioDenoise = SRBusinessUtils.getBoolean(pps.getProperty("AUDIO_MODEL"), BaseConfiguration.isOpenAudioDenoise);//初始化默认是关闭混音降噪
				BaseConfiguration.VERSION_UPDATE = SRBusinessUtils.getBoolean(pps.getProperty("VERSION_UPDATE"), BaseConfiguration.VERSION_UPDATE);
				BaseConfiguration.HOT_FIX =SRBusinessUtils.getBoolean(pps.getProperty("HOT_FIX"),BaseConfiguration.HOT_FIX);
				BaseConfiguration.appId = SRBusinessUtils.getString(pps.getProperty("appId"), BaseConfiguration.appId);
				BaseConfiguration.secretKey = SRBusinessUtils.getString(pps.getProperty("secretKey"), BaseConfiguration.secretKey);
				// Unlike most neighbours, this passes the literal false rather than the current
				// value, as do isDebug, setVideoLayoutNum and the test-layout flags.
				BaseConfiguration.isVpnModule =  SRBusinessUtils.getBoolean(pps.getProperty("isVpnModule"), false);//是否需要vpn模块验证确认,默认不需要
				BaseConfiguration.pushServer_WSPort = SRBusinessUtils.getString(pps.getProperty("WS_PORT"), BaseConfiguration.pushServer_WSPort);

				BaseAppConfigure.isDebug =  SRBusinessUtils.getBoolean(pps.getProperty("isDebug"), false);
				BaseAppConfigure.LayoutMode.setVideoLayoutNum =  SRBusinessUtils.getBoolean(pps.getProperty("setVideoLayoutNum"), false);
				// Literal second arguments here are 7 for the 3C layout cap and 4 for the 3288
				// cap.
				BaseAppConfigure.LayoutMode.canSetMaxLayout_3C =  SRBusinessUtils.getInt(pps.getProperty("canSetMaxLayout_3C"), 7);
				BaseAppConfigure.LayoutMode.canSetMaxLayout_3288 =  SRBusinessUtils.getInt(pps.getProperty("canSetMaxLayout_3288"), 4);

				BaseAppConfigure.Render.isBlankScreen = SRBusinessUtils.getBoolean(pps.getProperty("isBlankScreen"), true);
				//用于在配置文件中定义是否需要测试切换布局,这样可以方便测试直播会场数据
				BaseAppConfigure.TestData.isTestChangeLayout =  SRBusinessUtils.getBoolean(pps.getProperty("isTestChangeLayout"), false);
				//用于在配置文件中定义切换布局的时间
				BaseAppConfigure.TestData.changeLayoutTime =  SRBusinessUtils.getInt(pps.getProperty("changeLayoutTime"), 0);

				BaseConfiguration.hasLicenceAuthorize=  SRBusinessUtils.getBoolean(pps.getProperty("hasLicenceAuthorize"), false);//是否需要授权码的校验过程
				BaseConfiguration.networkPassword = SRBusinessUtils.getString(pps.getProperty("networkPassword"), BaseConfiguration.networkPassword);
				BaseConfiguration.VERSION_END = SRBusinessUtils.getString(pps.getProperty("VERSION_END"), BaseConfiguration.VERSION_END);
				//配置文件的取值优先级大于后台接口返回的值
				String push_WSPort = pps.getProperty("WS_PORT");
				if(!StringUtil.isEmptyOrNull(push_WSPort)){
					BaseConfiguration.pushServer_WSPort = push_WSPort;
				}
				// Secret values are written as *** so the log file never holds them.
				PubLogUtil.writeToFile(TAG,"SRServerConfigureBusinessServiceImpl::配置文件获取成功，正在解析中..." +
						"    appId="+BaseConfiguration.appId+
						"    secretKey=***"+
						"    VERSION_UPDATE="+BaseConfiguration.VERSION_UPDATE+
						"    HOT_FIX="+BaseConfiguration.HOT_FIX+
						"    LOG_LEVE="+BaseAppConfigure.LOG_LEVE +
						"    isVpnModule="+BaseConfiguration.isVpnModule+
						"    pushServer_WSPort="+BaseConfiguration.pushServer_WSPort+
						"    pushServer_WSType="+BaseConfiguration.pushServer_WSType+
						"    canSetMaxLayout_3C="+ BaseAppConfigure.LayoutMode.canSetMaxLayout_3C+
						"    canSetMaxLayout_3288="+BaseAppConfigure.LayoutMode.canSetMaxLayout_3288+
						"    setVideoLayoutNum="+BaseAppConfigure.LayoutMode.setVideoLayoutNum+
						"    isBlankScreen="+BaseAppConfigure.Render.isBlankScreen+
						"    isTestChangeLayout="+ BaseAppConfigure.TestData.isTestChangeLayout+
						"    changeLayoutTime="+BaseAppConfigure.TestData.changeLayoutTime+
						"    networkPassword=***"+
						"    isOpenAudioDenoise="+BaseConfiguration.isOpenAudioDenoise+
						"    isDebug="+BaseAppConfigure.isDebug+
						"    hasLicenceAuthorize="+BaseConfiguration.hasLicenceAuthorize+
						"    VERSION_END="+BaseConfiguration.VERSION_END
				);
			}

			// Debug logging is off exactly when LOG_LEVE equals 5. Example: 5 gives false and 3
			// gives true.
			SRLog.DebugType.setSRLog(BaseAppConfigure.LOG_LEVE != 5);//log开关注意LOG_LEVE参数控制
			if(serverConfigureDao != null){
				// Persists the values just applied, whichever branch ran.
				serverConfigureDao.updateLocalProperties();
			}
			return true;
		}
		else{
			// Reached only for a null Properties object; the caller then reports failure.
			log.E("SRServerConfigureBusinessServiceImpl........properties  is null");
		}
		return false;
	}
	/**************************商用版获取域名信息: 结束******************************************************/


	/**************************获取服务版本信息: 开始***********************************************************/
	@Override
	public void loadRestfulVersion(final String urlDomain, final String appId,
			final String secretKey, final String companyId, final String token,
			final RouterCallBack callback) {
		// Without init this returns with no callback at all.
		if(serverConfigureDao == null) {
			return;
		}
		if(StringUtil.isEmptyOrNull(urlDomain)) {
			// The isSetServer flag records whether a domain was supplied; it is set true below
			// once urlDomain is non-empty.
			ServerBusinessConfigure.isSetServer = false;//标记是否设置完域名服务器
			onPostError(null,16090393,10000,"", callback);
			return;
		}
		ServerBusinessConfigure.isSetServer = true;
		companyID = companyId;
		//url处理
		proxyDomain = SRBusinessUtils.getProxyDomain(urlDomain);
		// urlDomain is split into a proxy part and a local part by SRBusinessUtils; this code only
		// checks and stores the results.
		String localDomain = SRBusinessUtils.getLocalDomain(urlDomain);
		log.E("【代理服务器】....loadRestfulVersion...11.."+"localDomain: " + localDomain +
				" proxyDomain: "+ proxyDomain +" companyId: "+companyId+"  getName:"+Thread.currentThread().getName());
		// The local part must pass the URL-with-port check, or nothing is saved and error 15794180
		// is reported.
		if(!SRBusinessUtils.isUrlPort(localDomain)){
			log.E("【代理服务器】....loadRestfulVersion.22...loadRestfulVersion....localDomain: 不保存, 返回错误");
			onPostError(null,15794180,107,"服务器格式错误", callback);
			return ;
		}
		log.E("【代理服务器】....loadRestfulVersion..33..loadRestfulVersion....localDomain:" +
				"保存"+".....localDomain:"+localDomain);
		// The local domain is saved before the proxy is checked, so it stays stored even if the
		// proxy part is rejected next.
		serverConfigureDao.updateLocalDomain(localDomain);//如果URL符合端口规则，则先保存local_domain_url,以便websocket使用

		//1，先判断是否检擦是需要走代理的名公司
		if(!SRBusinessUtils.isUrlPort(proxyDomain)) {
			log.E("【代理服务器】....loadRestfulVersion.44...loadRestfulVersion....proxyDomain: 代理不符合规则，不保存...1");
			if (!StringUtil.isEmptyOrNull(proxyDomain)){
				log.E("【代理服务器】....loadRestfulVersion..55..loadRestfulVersion....proxyDomain: 不保存, 返回错误...2");
				onPostError(null, 15794182, 107,"代理服务器格式错误", callback);
				return ;
			}
			log.E("【代理服务器】....loadRestfulVersion..66...loadRestfulVersion....proxyDomain:" +
					"保存, 代理保存为空");
			serverConfigureDao.updateProxyDomain("","");
		}else {
			log.E("【代理服务器】....loadRestfulVersion.77...loadRestfulVersion....proxyDomain: 符合规则保存proxyDomain,companyId"+proxyDomain+"..............."+companyID);
			serverConfigureDao.updateProxyDomain(proxyDomain,companyId);
		}

		//2, 再设置读取服务器版本等的请求
		if(!StringUtil.isEmptyOrNull(proxyDomain) && !StringUtil.isEmptyOrNull(companyID)){
			getServerVersion(proxyDomain, appId, secretKey, companyID, token, callback);
		}
		else{
			getServerVersion(localDomain, appId, secretKey, "", token, callback);
		}
	}


	/**
	 * Written to the error log and reset to 0 at the start of each callback.
	 */
	int getServerVersion = 0;
	/*判断是否需要代理*/
	private void getServerVersion(final String domain, final String appId,
								  final String secretKey, final String companyId, String token
			, final RouterCallBack callback) {

		// Builds a log line that masks credentials and omits empty values.
		String parm = "SRServerConfigureBusinessServiceImpl"+" domain:"+(StringUtil.isEmptyOrNull(domain) ? "" : domain) +" secretKey:"+(StringUtil.isEmptyOrNull(appId) ? "":"***")
				+" token:"+(StringUtil.isEmptyOrNull(secretKey) ? "":"***")+" companyId:"+(StringUtil.isEmptyOrNull(companyId) ? "":companyId)
				+" urlPath:"+(StringUtil.isEmptyOrNull(appId) ? "" :token);
		PubLogUtil.writeToFile(TAG, "【代理服务器】getServerVersion():获取V2v3:parm:"+parm);

		try {
			// Missing appId or domain goes to onErrors with error type 107, and no request is
			// made.
			if (appId == null || appId.equals("")) {
				onErrors(15798273, 107, "",
						mContext, domain, companyId, callback);
				return;
			}
			if (domain == null || domain.equals("")) {
				onErrors(15798274, 107, "",
						mContext, domain, companyId, callback);
				return;
			}
			// The request URL is the domain with token appended, so token acts as the path here.
			final String url = domain + token;
			HashMap<String, String> mapParams = new HashMap<String, String>();
			// The appId argument is sent under the key "secretKey". With a company ID the request
			// carries companyID; without one it carries the secretKey argument under "token".
			mapParams.put("secretKey", appId);
			if(!TextUtils.isEmpty(companyId)){
				mapParams.put("companyID", companyId);
				log.E("【代理服务器】....loadRestfulVersion..1010...setVersion....URL: " + url + "?secretKey=***&companyID="+companyId);
			} else {
				mapParams.put("token", secretKey);
				log.E("【代理服务器】....loadRestfulVersion.11111...setVersion....URL: " + url + "?secretKey=***&token=***");
			}
			// An invalid URL is reported as 16090402. On non-box platforms it also saves
			// defaultServer, this domain and an empty proxy company, so later calls still have a
			// version and domain.
			if(!StringUtil.isIP(url)){
				log.E("【代理服务器】....loadRestfulVersion...121212.....ip地址是否包含特殊字符...");

				onPostError(null, 16090402, 107,"", callback);
				if(!PlatFormTypeUtil.isBox()){
					serverConfigureDao.setRestfulVersion(defaultServer);
					serverConfigureDao.setDoMain(domain);
					serverConfigureDao.setProxyCompanyID("");
				}
				return;
			}
			// Builds a masked copy of the query only for logging. The first key gets "?" and the
			// rest get "&". Example: "h/x?secretKey=***&companyID=c1", with key order set by the
			// HashMap.
			int i = 0;

			String paramUrl = "";
			for (Object o : mapParams.keySet()) {
				String key = (String) o;
				String value = mapParams.get(key).toString();
				if ("secretKey".equals(key) || "token".equals(key)) {
					value = "***";
				}
				paramUrl = (i == 0 ? url + "?" + key + "=" + value : paramUrl + "&" +key + "=" + value);
				i++;
			}
			// Marks a version request as in flight; both callbacks clear it first.
			ServerBusinessConfigure.Load.isLoadingGetVersionConfig = true;
			PubLogUtil.writeToFile(TAG, "getServerVersion():获取V2v3:url:"+paramUrl+ "  getName:"+Thread.currentThread().getName());
			OkHttpUtils.post()
					.url(url)
					.params(mapParams)
					.build()
					.connTimeOut(5000)
					.execute(
							new GenericsCallback<RestfulVersionBean>(new JsonGenericsSerializator()) {
								@Override
								public void onError(Call call, Exception e, int id) {
									ServerBusinessConfigure.Load.isLoadingGetVersionConfig = false;
									String getMessage = e.getMessage();
									PubLogUtil.writeToFile(TAG, "getServerVersion():获取V2v3:onError():"+getMessage+ " getServerVersion:"+getServerVersion);

									// These checks only log the kind of network failure; the
									// handling below is the same for every exception.
									if (e instanceof SocketTimeoutException ) {
										PubLogUtil.writeToFile(TAG,"【代理服务器】getServerVersion():获取V2v3:onError(): 超时:");
									}
									if (e instanceof UnknownHostException ) {
										PubLogUtil.writeToFile(TAG,"【代理服务器】getServerVersion():获取V2v3:onError(): 无法解析主机地址:");
									}
									if (e instanceof SocketException ) {
										PubLogUtil.writeToFile(TAG,"【代理服务器】getServerVersion():获取V2v3:onError(): 服务访问中断:");
									}
									if (e instanceof NoRouteToHostException ) {
										PubLogUtil.writeToFile(TAG,"【代理服务器】getServerVersion():获取V2v3:onError(): 由于防火墙介入，主机无法访问，或 如果中间路由器坏了");
									}

									getServerVersion = 0;
									//直连失败且有代理域名时改走代理，代理也失败则报错
									if(!isProxy){
										if(StringUtil.isEmptyOrNull(proxyDomain)) { //如果没有走代理
											onPostError(e, 16090402, 107, getMessage, callback);
											if(!PlatFormTypeUtil.isBox()){
												serverConfigureDao.setRestfulVersion(defaultServer);
												serverConfigureDao.setDoMain(domain);
												serverConfigureDao.setProxyCompanyID("");
											}
										} else {
											// Set before the repeated call, so a second failure
											// takes the else branch instead of looping.
											isProxy = true;
											log.E("【代理服务器】....loadRestfulVersion......161616....开始走代理.....proxyDomain:" + proxyDomain);
											getServerVersion(proxyDomain, appId, secretKey, companyID, token, callback);
										}
									}else{
										isProxy = false;
										onPostError(e, 16090402, 107,getMessage, callback);
									}
								}

								@Override
								public void onResponse(final RestfulVersionBean jsonBean, int id) {
									ServerBusinessConfigure.Load.isLoadingGetVersionConfig = false;
									PubLogUtil.writeToFile(TAG,"【代理服务器】getServerVersion():获取V2v3:onResponse():jsonBean:" + jsonBean);

									getServerVersion = 0;
									if(jsonBean != null) {
										try {
											String code = jsonBean.code;
											if (!StringUtil.isEmptyOrNull(code)) {
												// Only the string "200" counts as success. A
												// non-empty data.version is saved right away;
												// otherwise version stays "" and setRestfulVersion
												// saves defaultServer without posting a result.
												if (code.equals("200")) {
													String version = "";
													if (jsonBean.data != null) {
														version = jsonBean.data.version;
														if(!StringUtil.isEmptyOrNull(version)) {
															serverConfigureDao.setRestfulVersion(version);
														}
													}
													log.E("【代理服务器】....loadRestfulVersion...onResponse..doMain:"+domain+"    companyId:"+companyId);
													setRestfulVersion(version,domain,companyId, callback);
													// Cleared after success so the next lookup starts
													// with a direct attempt.
													isProxy = false;
												} else {
													// Without errorCode the generic 16090392 is used; a
													// non-numeric errorCode is caught and becomes
													// 16090391.
													if(jsonBean.errorCode == null){
														onErrors(16090392, 10000,
																"", mContext, domain, companyId,callback);
													}else {
														String errorCode = jsonBean.errorCode;
														onErrors(Integer.parseInt(errorCode),100,
																"", mContext, domain, companyId, callback);
													}
												}
											}
										} catch (NumberFormatException exception) {
											onErrors(16090391, 10000, "",
													mContext, domain, companyId, callback);
											exception.printStackTrace();
										}
									}
								}
							});
		} catch (Exception e) {
			// Only synchronous failures while building the request reach this handler.
			onErrors(16090392, 10000, "", mContext,
					domain, companyId, callback);
			e.printStackTrace();
		}
	}

	/**************************获取服务版本信息: 结束************************************************************/

	/* 服务器连接失败走Open */
	private void onErrors(int error, int errorType,String errorDetail, Context context,
						  String domain, String companyId, RouterCallBack callback) {
		/* 连接服务器成功，走open*/
		if(error == 15798277){
			// Only this error code counts as a reachable server. The lookup falls back to
			// defaultServer and finishes through the success path, posting a version result.
			log.E("【代理服务器】....onErrors...282828..request..... failed..... 404");
			String okRestfulVersion = defaultServer;
			setRestfulVersion(okRestfulVersion, domain,companyId, callback);
		}
		else{
			/* 连接服务器失败走Open */
			serverConfigureDao.setRestfulVersion(defaultServer);
			// Every other code saves defaultServer first. During a proxy attempt it also saves the
			// proxy domain and company and passes the original code on. Otherwise it reports
			// 16090402 with type 107 and drops the original code.
			if(isProxy) {
				log.E("【代理服务器】....onErrors....292929.....代理也失败了......doMain:"+domain+" companyId:"+companyId);
				serverConfigureDao.setDoMain(domain);
				serverConfigureDao.setProxyCompanyID(companyId);
				onPostError(null, error, errorType, errorDetail, callback);
			} else {
				onPostError(null, 16090402, 107,errorDetail, callback);
			}
		}
		// Runs on every path, so the next lookup starts with a direct attempt.
		isProxy = false;
	}

	@Override
	public void setRestfulVersion(String version,String doMain,String companyId){

		// Must come before the DAO writes below, because it compares the new domain and company
		// against the ones currently stored.
		isDisConnectWS(doMain, companyId);

		// An empty version saves defaultServer. The domain and company are saved only for a
		// non-empty version.
		if(TextUtils.isEmpty(version)){
			serverConfigureDao.setRestfulVersion(defaultServer);
		}
		else{
			serverConfigureDao.setRestfulVersion(version);
		}
		if(!TextUtils.isEmpty(version)){
			serverConfigureDao.setDoMain(doMain);
			serverConfigureDao.setProxyCompanyID(companyId);
			PubLogUtil.writeToFile("", "【代理服务器】保存真正的....SRServerConfigureBusinessServiceImpl...242424....." +
					".onVersion.....保存companyId："+companyId+" getCompanyID: "+ serverConfigureDao.getLocalServerDoMain().getProxyCompanyId() +
					" getProxyCompanyID:"+serverConfigureDao.getProxyCompanyID()+" doMain:"+doMain);
		}
		else{
			log.E("【代理服务器】setRestfulVersion...setVersion..错误..26262626.version为空.");
		}
	}

	/**
	 * Same saving rules as the public overload, plus a 200 result carrying version, domain and
	 * company once a non-empty version is saved.
	 */
	private void setRestfulVersion(String version, String doMain, String companyId, RouterCallBack callback) {

		isDisConnectWS(doMain, companyId);

		if(TextUtils.isEmpty(version)){
			serverConfigureDao.setRestfulVersion(defaultServer);
		}
		else{
			serverConfigureDao.setRestfulVersion(version);
		}
		if(!TextUtils.isEmpty(version)){
			serverConfigureDao.setDoMain(doMain);
			serverConfigureDao.setProxyCompanyID(companyId);
			PubLogUtil.writeToFile("", "【代理服务器】保存真正的....SRServerConfigureBusinessServiceImpl...242424....." +
					".onVersion.....保存companyId："+companyId+" getCompanyID: "+ serverConfigureDao.getLocalServerDoMain().getProxyCompanyId() +
					" getProxyCompanyID:"+serverConfigureDao.getProxyCompanyID()+" doMain:"+doMain);
			onPostVersion(version, doMain, companyId, callback);
		}
		else{
			log.E("【代理服务器】setRestfulVersion...setVersion..错误..26262626.version为空.");
		}
	}

	/**
	 * Fires the "disconnect_ws" event through EventBusHander when the stored connection target
	 * changes. Example: stored domain "a" with proxy set and company "c1", new domain "a" with
	 * company "c2", gives a disconnect.
	 */
	private void isDisConnectWS(String url,String newCompanyId) {
		if(serverConfigureDao != null){
			//判断业务场景是否需要断开重新进行websocket连接
			/**
			 * 可能需要断开websocket的三个条件：
			 * 1 当doMain域名服务器变化，需要进行断开websocket并重连的操作
			 * 2 在proxyDomain不为空的时候（即走代理域名的时候），如果 companyId有变化，需要进行断开websocket并重连的操作
			 * 3 如果当前获取到的proxyDoMain是空的，就只需要判断 doMain 域名有变化，就需要断开重连
			 */
			String oldDoMain = serverConfigureDao.getSharePreferDoMain();//之前使用的域名地址 SharedPreferences中存放的doMain相当于以前的oldDoMain
			String proxyDoMain = serverConfigureDao.getProxyDomain();//获取当proxyDomain不为空的时候（即走代理域名的时候）

			log.E("setupWebSocket........doMain:"+url+"   oldDoMain:"+oldDoMain+"   proxyDoMain:"+proxyDoMain);
			// The company ID is compared only when a proxy domain is stored; otherwise only the
			// domain matters.
			if(!StringUtil.isEmptyOrNull(proxyDoMain)){
				String oldCompanyId = serverConfigureDao.getProxyCompanyID();

				log.E("setupWebSocket.......companyId:"+newCompanyId+"  oldCompanyId:"+oldCompanyId);
				if(!oldDoMain.equals(url) || !oldCompanyId.equals(newCompanyId) ){//新的域名和本地以前的域名不同，或者新的companyId和老的companyId不同，就断开重连，以websocket的新的域名和companyId连接
					EventBusHander.getInstance().handMessageEvent("disconnect_ws","");
				}
			} else {
				if(!oldDoMain.equals(url) ){//新的域名和本地以前的域名不同，就断开重连，以websocket的新的域名连接
					EventBusHander.getInstance().handMessageEvent("disconnect_ws","");
				}

			}
		}
	}

	private void onPostError(Exception e, int code,int errorType, String msg, RouterCallBack callBack) {
		// Wraps error type, code, message and exception in one RouterError; a null callback is
		// ignored.
		if(callBack != null) callBack.onRouterCallBackError(new RouterError(errorType,code,msg,e));
	}

	private void onPostVersion(String version,String doMain,String companyId, RouterCallBack callBack) {
		// Success result used only by the version lookup.
		if(callBack != null) callBack.onRouterCallBackResult(mContext, 200, new RestfulVersioSuccess(version, doMain, companyId));
	}

	/**************************获取公司配置信息: 开始**********************************************************/
	/*
       * 获取公司配置信息
       */
	@Override
	public void getCompanyConfig(String domain, String appId, String secretKey,
								 String token, String companyID, String i18n, final RouterCallBack callback) {

		// The callback is used without a null check, so callers must pass one. An empty domain,
		// appId or secretKey is reported as 100 before any request.
		if(StringUtil.isEmptyOrNull(domain)
				|| StringUtil.isEmptyOrNull(appId)
				|| StringUtil.isEmptyOrNull(secretKey)){
			callback.onRouterCallBackError(new RouterError(100, ""));
			log.E("getCompanyConfig():domain or appid or secretKey is null,so return");
			return;
		}
		HashMap<String, String> mapParams = new HashMap<String, String>();
		// HttpServiceImplFactory fills the base credential parameters; language, the companyID
		// argument under the key "type", and token are then added.
		HttpServiceImplFactory.getBaseParam(mapParams, appId, secretKey);
		mapParams.put("i18n", i18n);
		mapParams.put("type", companyID);
		mapParams.put("token", token);
		try {
			String url = domain + "/company/config";

			// A URL that fails the address check is reported as error 2, the same code used for
			// transport failures.
			if(!StringUtil.isIP(url)){
				log.E("getCompanyConfig():url is error,so return");
				callback.onRouterCallBackError(new RouterError(2, ""));
				return;
			}
			String paramUrl = url + "?";
			// Counting down from the map size marks the first key, which gets no "&". secretKey
			// and token are masked in this log-only string.
			int i = mapParams.size();
			for (String key : mapParams.keySet()) {
				String value = ("secretKey".equals(key) || "token".equals(key)) ? "***" : mapParams.get(key);
				if(i == mapParams.size()) {
					paramUrl += key + "=" + value;
				} else {
					paramUrl += "&" + key + "=" + value;
				}
				i--;
			}
			log.E("getCompanyConfig():utl:"+paramUrl);
			OkHttpUtils.post().url(url).params(mapParams).build().execute(new GenericsCallback<ResponseBean>(new JsonGenericsSerializator()) {
				@Override
				public void onError(Call call, Exception e, int id) {
					callback.onRouterCallBackError(new RouterError(2, e.getMessage()));
				}

				@Override
				public void onResponse(final ResponseBean companyConfigBean, int id) {
					log.E(" getCompanyConfig():onResponse.....companyConfigBean=" + GsonUtil.gsonString(companyConfigBean));
					if (companyConfigBean == null) {
						callback.onRouterCallBackError(new RouterError(100, ""));
					} else {
						String code = companyConfigBean.getCode();
						// Success needs non-null data and the success code. The data is turned
						// back into JSON and parsed into CompanyConfigInfo by getPwdCheckInfo.
						if (companyConfigBean.getData() != null && code != null
								&& code.equals(ServerBusinessConfigure.Certcode.HTTP_SUCCESS_CODE)) {
							CompanyConfigInfo regCompanyBean = HttpServiceImplFactory.getPwdCheckInfo(GsonUtil.gsonString(companyConfigBean.getData()));
							callback.onRouterCallBackResult(mContext, 200,regCompanyBean);
						} else {
							try {
								// Uses errorCode unless it is empty, then code. Example: errorCode
								// "" with code "500" gives 500. A null or non-numeric value throws
								// NumberFormatException and becomes 102.
								int errorCode = Integer.valueOf(StringUtil.isEmptyOrNull(companyConfigBean.getErrorCode()) ? companyConfigBean.getCode() : companyConfigBean.getErrorCode());
								callback.onRouterCallBackError(new RouterError(errorCode, ""));
							} catch (NumberFormatException exception) {
								callback.onRouterCallBackError(new RouterError(102, ""));
								exception.printStackTrace();
							}
						}
					}
				}
			});
		} catch (Exception e) {
			callback.onRouterCallBackError(new RouterError(102, e.getMessage()));
			e.printStackTrace();
		}
	}
	/**************************获取公司配置信息: 结束**********************************************************/
	@Override
	public String getProxyCompanyID() {
		// Reads the DAO directly, so init must have run.
		log.E("【代理服务器】...getProxyCompanyID...ProxyCompanyID:"+serverConfigureDao.getProxyCompanyID());
		return serverConfigureDao.getProxyCompanyID();
	}

	/*水印*/
	@Override
	public void getWaterMarkConfig(String urlDomain, String appId, String secretKey,
								   String token, String type, String i18n, final RouterCallBack callBack) {
		// Domain, appId, secretKey and token are required; type and i18n are passed through even
		// when empty. Each failed check has already notified the callback.
		if (isCheckParmNull("getWaterMarkConfig",urlDomain, "serverUrl", callBack)) return;
		if (isCheckParmNull("getWaterMarkConfig",appId, "appId", callBack)) return;
		if (isCheckParmNull("getWaterMarkConfig",secretKey, "secretKey", callBack)) return;
		if (isCheckParmNull("getWaterMarkConfig",token, "token", callBack)) return;

		//数据组装
		JsonObject commonJsonObj = OkHttp3Util.getInstance().getCommonJsonObj(appId, secretKey, token);
		commonJsonObj.addProperty("type", type);
		commonJsonObj.addProperty("i18n", i18n);
		String param = commonJsonObj.toString();

		String url = "/watermark/getWatermark";
		// The inner callback turns OkHttp3Util's raw string reply into WaterMarkBean results for
		// the caller's callback.
		OkHttp3Util.getInstance().requestServer(urlDomain, url, param, new RouterCallBack() {
			@Override
			public void onRouterCallBackResult(Context context, int i, Object... objects) {
				if (callBack == null) {
					PubLogUtil.writeToFile(TAG,"getWaterMarkConfig():onRouterCallBackResult():callback is null !!!!");
					return;
				}else if (objects != null && objects.length > 0) {
					String data = (String) objects[0];
					PubLogUtil.writeToFile(TAG, "getWaterMarkConfig():onRouterCallBackResult():data：" + data);
					// Empty data or an HTML page is only logged; the caller's callback is not
					// called on this path.
					if (StringUtil.isEmptyOrNull(data) || (!StringUtil.isEmptyOrNull(data) && data.contains("<html>"))){
						PubLogUtil.writeToFile(TAG,"getWaterMarkConfig():onRouterCallBackResult():水印数据错误");
						return;
					}
					WaterMarkBean bean = GsonUtil.gsonToBean(data,WaterMarkBean.class);
					// Success needs both the success flag and the success code; only the bean's
					// data is passed on, with EnContext.get() as the context.
					if (bean != null && bean.getSuccess() && StringUtil.isSameString(bean.getCode(), ServerBusinessConfigure.Certcode.HTTP_SUCCESS_CODE)){
						callBack.onRouterCallBackResult(EnContext.get(), i, bean.getData());
					}else if (bean == null){
						callBack.onRouterCallBackError(new RouterError(100, ""));
					}else{
						try {
							// A non-numeric errorCode falls back to 100 but keeps the server's
							// message.
							callBack.onRouterCallBackError(new RouterError(Integer.valueOf(bean.getErrorCode()),bean.getMsg()));
						} catch (NumberFormatException exception) {
							callBack.onRouterCallBackError(new RouterError(100, bean.getMsg()));
						}
					}
				}else{
					PubLogUtil.writeToFile(TAG,"getWaterMarkConfig():onRouterCallBackResult():objects is null or size <=0 !!!!");
					// An empty reply is delivered as a result, not an error, with a message string
					// in place of data.
					callBack.onRouterCallBackResult(EnContext.get(),i,"Object... objects is null or size <=0 !!!!");
				}

			}

			@Override
			public void onRouterCallBackError(RouterError error) {
				if (callBack == null) {
					PubLogUtil.writeToFile(TAG,"getWaterMarkConfig():onRouterCallBackError():callback is null !!!!");
					return;
				}
				callBack.onRouterCallBackError(error);
			}
		});

	}

	/**
	 * Returns true when the caller should stop. It sends error 100 when a callback exists and
	 * always logs which parameter was empty.
	 */
	private boolean isCheckParmNull(String methodName,String parm, String parmName, RouterCallBack callBack) {
		if(StringUtil.isEmptyOrNull(parm)){
			if (callBack != null) {
				callBack.onRouterCallBackError(new RouterError(100, ""));
			} else
				PubLogUtil.writeToFile(TAG,"isCheckParmNull():"+methodName+"(): callback is null");
			PubLogUtil.writeToFile(TAG,methodName+"():"+parmName+" is null,so return");
			return true;
		}
		return false;
	}

	@Override
	public void getDictionaryConfig(final String domain, String appId, String token,
									String companyId, String type, String i18n, final RouterCallBack callback) {
		// Only domain and appId are required here. As in getCompanyConfig, the callback is used
		// without a null check.
		if(StringUtil.isEmptyOrNull(domain) || StringUtil.isEmptyOrNull(appId)){
			callback.onRouterCallBackError(new RouterError(100, ""));
			log.E("getDictionaryParam():domain or appid or secretKey is null,so return");
			return;
		}
		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("appId", appId);
		mapParams.put("token", token);
		mapParams.put("companyID", companyId);
		mapParams.put("i18n", i18n);
		mapParams.put("type", type);
		try {
			String url = domain + "/dictionary/get";

			// A URL that fails the address check is reported as error 2 without a request.
			if(!StringUtil.isIP(url)){
				log.E("getDictionaryParam():url is error,so return");
				callback.onRouterCallBackError(new RouterError(2, ""));
				return;
			}
			String paramUrl = url + "?";
			int i = mapParams.size();
			for (String key : mapParams.keySet()) {
				// Only token is masked in this log string; the parameters hold no secretKey entry.
				String value = "token".equals(key) ? "***" : mapParams.get(key);
				if(i == mapParams.size()) {
					paramUrl += key + "=" + value;
				} else {
					paramUrl += "&" + key + "=" + value;
				}
				i--;
			}
			log.E("getDictionaryParam():utl:"+paramUrl);
			OkHttpUtils.post().url(url).params(mapParams).build().execute(new GenericsCallback<ResponseBean>(new JsonGenericsSerializator()) {
				@Override
				public void onError(Call call, Exception e, int id) {
					callback.onRouterCallBackError(new RouterError(2, e.getMessage()));
				}

				@Override
				public void onResponse(final ResponseBean companyConfigBean, int id) {
					log.E("getDictionaryParam():onResponse.....companyConfigBean=" + GsonUtil.gsonString(companyConfigBean));
					if (companyConfigBean == null) {
						callback.onRouterCallBackError(new RouterError(100, ""));
					} else {
						String code = companyConfigBean.getCode();
						// Unlike getCompanyConfig, success here needs only the success code. The
						// data is passed on as a Gson JSON string, not a parsed object.
						if (companyConfigBean.getCode() !=null && code != null
								&& code.equals(ServerBusinessConfigure.Certcode.HTTP_SUCCESS_CODE)) {
							callback.onRouterCallBackResult(mContext, 200,GsonUtil.gsonString(companyConfigBean.getData()));
						} else {
							try {
								// Same fallback as the company request: errorCode, or code when
								// errorCode is empty, with 102 for a null or non-numeric value.
								int errorCode =Integer.valueOf(StringUtil.isEmptyOrNull(companyConfigBean.getErrorCode()) ? companyConfigBean.getCode() : companyConfigBean.getErrorCode());
								callback.onRouterCallBackError(new RouterError(errorCode, ""));
							} catch (NumberFormatException exception) {
								callback.onRouterCallBackError(new RouterError(102, ""));
								exception.printStackTrace();
							}
						}
					}
				}
			});
		} catch (Exception e) {
			// Covers failures while building the request; failures after sending arrive through
			// onError as error 2.
			callback.onRouterCallBackError(new RouterError(102, e.getMessage()));
			e.printStackTrace();
		}
	}

}
