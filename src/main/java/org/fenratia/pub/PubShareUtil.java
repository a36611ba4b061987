/*
 * Keeps app-wide settings in one SharedPreferences file named "sharedPreferences", opened in
 * multi-process mode, through pairs of static save and get methods. One further method copies app
 * details into static fields of BaseConfiguration.Resource instead of storing them. The meeting
 * and SDK log methods take a Context, while most others fetch one from EnContext.get(). Every
 * write ends in commit(), which writes synchronously, so a getter called right after sees the new
 * value. Lists are stored as strings via CommonUtils and settings objects as Gson JSON, and
 * getters fall back to false, an empty string or null when a key is absent.
 */
package org.fenratia.pub;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.DictionaryEntry;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.ContactsSetting;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.SettingBean;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.StartExclusiveSetting;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class PubShareUtil {

	private static final String TAG = PubShareUtil.class.getName();
	/**
	 * Logger tagged with the full class name, used by initAppResource and
	 * getDownloadApkSkipClassName.
	 */
	private static final SRLog log = new SRLog(TAG);

	/**
	 * 会议退出
	 * @param context
	 * @param meetExit
     */
	public static void setMeetExit(Context context, boolean meetExit){
		// A null context makes the call a no-op, so nothing is stored.
		if(context == null)
			return;
		 SharedPreferences sharedPreferences = context.getSharedPreferences(
                  "sharedPreferences", Context.MODE_MULTI_PROCESS);
		 SharedPreferences.Editor editor = sharedPreferences.edit();
		 // Exiting clears isLeaveMeet first, and setMeetLeaveMethod does the mirror by clearing
		 // meetExit, so starting from the false defaults no sequence of the two setters leaves
		 // both flags true. With meetExit false, isLeaveMeet keeps whatever it held before.
		 if(meetExit)
		 editor.putBoolean("isLeaveMeet",false);
		 editor.putBoolean("meetExit", meetExit);
		 editor.commit();
	}

	public static boolean getMeetExit(Context context){
		if(context == null)
			return false;
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"sharedPreferences", Context.MODE_MULTI_PROCESS);
		if (sharedPreferences != null) {
			// Returns false until setMeetExit has stored a value.
			return  sharedPreferences.getBoolean("meetExit", false);
		}
		return false;
	}

	// 记录是否是主动离开会议的标识
	public static void setMeetLeaveMethod(Context context, boolean isLeaveMet) {
		if (context == null)
			return;
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"sharedPreferences", Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// meetExit is reset even when isLeaveMet is false, so calling this with false leaves both
		// flags false.
		editor.putBoolean("meetExit", false);
		editor.putBoolean("isLeaveMeet", isLeaveMet);
		editor.commit();
	}

	public static boolean getMeetLeaveMethod(Context context) {
		if (context == null)
			return false;
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"sharedPreferences", Context.MODE_MULTI_PROCESS);
		if (sharedPreferences != null) {
			return sharedPreferences.getBoolean("isLeaveMeet", false);
		}
		return false;
	}

	/**
	 * Copies every argument into static fields of BaseConfiguration.Resource, overwriting earlier
	 * values; nothing here is written to preferences.
	 */
	public static void initAppResource(String appName, int appIcon, String versionNum, int loginIcon,boolean contactUs,
									   String link_url , String authorities, String join_url, String company, String platformInfo, String channelName) {
		// Logs every argument except the two icon ids, at error level.
		log.E("PubShareUtil.......initAppResource....appName:"+appName+"   versionNum:"+versionNum+"    contactUs:"+contactUs
				+"    linkUrl:"+link_url+"  authorities:"+authorities+"   join_url:"+join_url+"   company:"+company+"    platformInfo:"+platformInfo
		+"    channelName:"+channelName);
		BaseConfiguration.Resource.channelName = channelName;
		BaseConfiguration.Resource.appName = appName;
		BaseConfiguration.Resource.versionNum = versionNum;
		BaseConfiguration.Resource.appIcon = appIcon;
		BaseConfiguration.Resource.loginIcon = loginIcon;
		BaseConfiguration.Resource.contactUs = contactUs;
		BaseConfiguration.Resource.linkUrl = link_url;
		BaseConfiguration.Resource.authorities = authorities;
		BaseConfiguration.Resource.CONNECT_JOIN_URL = join_url;
		BaseConfiguration.Resource.company = company;
		BaseConfiguration.Resource.platformInfo = platformInfo;

	}

	/**
	 * Short form that passes loginIcon 0, contactUs false, and empty strings for the link, join
	 * URL, company, platform info and channel name.
	 */
	public static void initAppResource(String appName, int appIcon, String versionNum, String authorities) {
		initAppResource(appName, appIcon, versionNum, 0, false, "", authorities, "", "","","");
	}

	public static String getDownloadApkSkipClassName(){
		// Login states 2 and 4 pick the main activity class name; any other value, such as 0,
		// picks the login activity.
		int loginState = LoginSpUtil.getInstance().getLoginState();
		log.E("PubShareUtil..........getDownloadApkSkipClassName....loginState:"+loginState);
		if (loginState == 2||loginState == 4) {
			return "org.fenratia.huijian.mobile.activity.MainActivity";
		} else {
			return "org.fenratia.login.LoginNewActivity";
		}
	}

	public static void setSdkLog(Context context,String sdkLog){
		if(context == null)
			return;
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"sharedPreferences",Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Stores the raw comma-separated string that getSdkLog splits. Passing null removes the
		// key, per the SharedPreferences.Editor contract, so later reads fall back to the default.
		editor.putString(PubShareConfigure.sdklog,sdkLog);
		editor.commit();
	}

	/**
	 * 获得SDK log设置
	 * @param context
	 * @return
	 */
	public static String[] getSdkLog(Context context){
		if(context == null)
			return null;
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"sharedPreferences",Context.MODE_MULTI_PROCESS);
		if(sharedPreferences == null)
			return null;
	   // A missing key uses PubShareConfigure.openSdklog. split drops trailing empty parts:
	   // "a,,b," gives [a, "", b], and an empty stored string gives one empty element.
	   return sharedPreferences.getString(PubShareConfigure.sdklog,PubShareConfigure.openSdklog).split(",");
	}


	/**
	 * Parses the dictionary JSON once and stores its five lists as strings under separate keys. If
	 * data yields no entry, every list stays null, and all five keys are still written with
	 * whatever SceneList2String returns for null, replacing the earlier values.
	 */
	public static void saveProtocol(String data) {
		Context context = EnContext.get();
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"sharedPreferences", Context.MODE_MULTI_PROCESS);
		if (sharedPreferences == null)
			return;
		SharedPreferences.Editor editor = sharedPreferences.edit();

		List<DictionaryEntry.Protocol> mVideoList = null;
		List<DictionaryEntry.Protocol> mAudioList = null;
		List<DictionaryEntry.Protocol> mRepeatList = null;
		List<DictionaryEntry.Protocol> mTimesList = null;
		List<DictionaryEntry.Protocol> mAsrList = null;
		DictionaryEntry dictionaryEntry = GsonUtil.gsonToBean(data, DictionaryEntry.class);
		if (dictionaryEntry != null) {
			mVideoList = dictionaryEntry.getVideoProtocol();
		}
		if (dictionaryEntry != null) {
			mAudioList = dictionaryEntry.getAudioProtocol();
		}
		if (dictionaryEntry != null) {
			mRepeatList = dictionaryEntry.getConfRepeat();
		}
		if (dictionaryEntry != null) {
			mTimesList = dictionaryEntry.getConfTimes();
		}
		if (dictionaryEntry != null) {
			mAsrList = dictionaryEntry.getConfAsr();
		}
		// 视频协议
		String video = CommonUtils.SceneList2String(mVideoList);
		editor.putString(PubShareConfigure.videoProtocol,video );
		// 音频协议
		String audio = CommonUtils.SceneList2String(mAudioList);
		editor.putString(PubShareConfigure.audioProtocol,audio);
		// 是否为周期会议
		String roomRepeat = CommonUtils.SceneList2String(mRepeatList);
		editor.putString(PubShareConfigure.confRepeat,roomRepeat);
		// The confTimes list is stored here, and getConfType is the method that reads this key
		// back.
		String roomType = CommonUtils.SceneList2String(mTimesList);
		editor.putString(PubShareConfigure.confTimes,roomType);
		String roomAsr = CommonUtils.SceneList2String(mAsrList);
		editor.putString(PubShareConfigure.confAsr, roomAsr);
		editor.commit();
	}


	/**
	 * Returns null, not an empty list, when the key is absent or holds an empty string; otherwise
	 * rebuilds the list with CommonUtils.String2SceneList.
	 */
	public static List<DictionaryEntry.Protocol> getVideoProtocol() {
		Context context = EnContext.get();
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"sharedPreferences", Context.MODE_MULTI_PROCESS);
		String video = "";
		if (sharedPreferences != null) {
			video = sharedPreferences.getString(PubShareConfigure.videoProtocol, "");
		}
		if (!StringUtil.isEmptyOrNull(video)) {
			return CommonUtils.String2SceneList(video);
		}
		return null;
	}

	public static List<DictionaryEntry.Protocol> getAudioProtocol() {
		Context context = EnContext.get();
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"sharedPreferences", Context.MODE_MULTI_PROCESS);
		String audio = "";
		if (sharedPreferences != null) {
			 audio = sharedPreferences.getString(PubShareConfigure.audioProtocol, "");
		}
		if (!StringUtil.isEmptyOrNull(audio)) {
			return CommonUtils.String2SceneList(audio);
		}
		return null;
	}

	public static List<DictionaryEntry.Protocol> getConfRepeat() {
		Context context = EnContext.get();
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"sharedPreferences", Context.MODE_MULTI_PROCESS);
		String roomRepeat = "";
		if (sharedPreferences != null) {
			roomRepeat = sharedPreferences.getString(PubShareConfigure.confRepeat, "");
		}
		if (!StringUtil.isEmptyOrNull(roomRepeat)) {
			return CommonUtils.String2SceneList(roomRepeat);
		}
		return null;
	}

	/**
	 * Reads the confTimes key that saveProtocol fills from getConfTimes.
	 */
	public static List<DictionaryEntry.Protocol> getConfType() {
		Context context = EnContext.get();
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"sharedPreferences", Context.MODE_MULTI_PROCESS);
		String roomType = "";
		if (sharedPreferences != null) {
			roomType = sharedPreferences.getString(PubShareConfigure.confTimes, "");
		}
		if (!StringUtil.isEmptyOrNull(roomType)) {
			return CommonUtils.String2SceneList(roomType);
		}
		return null;
	}

	public static List<DictionaryEntry.Protocol> getConfAsr() {
		Context context = EnContext.get();
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"sharedPreferences", Context.MODE_MULTI_PROCESS);
		String roomAsr = "";
		if (sharedPreferences != null) {
			roomAsr = sharedPreferences.getString(PubShareConfigure.confAsr, "");
		}
		if (!StringUtil.isEmptyOrNull(roomAsr)) {
			return CommonUtils.String2SceneList(roomAsr);
		}
		return null;
	}

	public static void saveEnableDeviceGroup(boolean groupState) {
		Context context = EnContext.get();
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"sharedPreferences",Context.MODE_MULTI_PROCESS);
		if(sharedPreferences == null)
			return;
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(PubShareConfigure.enableDeviceGroup, groupState);
		editor.commit();
	}

	/**
	 * Defaults to false until saveEnableDeviceGroup stores a value.
	 */
	public static boolean isEnableDeviceGroup() {
		Context context = EnContext.get();
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"sharedPreferences",Context.MODE_MULTI_PROCESS);
		if(sharedPreferences == null)
			return false;
		return sharedPreferences.getBoolean(PubShareConfigure.enableDeviceGroup, false);
	}

	/**
	 * The string is stored as given; getEnableDeviceGroupList returns "" when it was never stored.
	 */
	public static void saveEnableDeviceGroupList(String groupState) {
		Context context = EnContext.get();
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"sharedPreferences",Context.MODE_MULTI_PROCESS);
		if(sharedPreferences == null)
			return;
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(PubShareConfigure.enableDeviceGroupList, groupState);
		editor.commit();
	}

	public static String getEnableDeviceGroupList() {
		Context context = EnContext.get();
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"sharedPreferences",Context.MODE_MULTI_PROCESS);
		if(sharedPreferences == null)
			return "";
		return sharedPreferences.getString(PubShareConfigure.enableDeviceGroupList, "");
	}

	/**
	 * A null setting is ignored and the JSON stored earlier stays; otherwise the object is
	 * serialized with GsonUtil and replaces the "security" entry.
	 */
	public static void saveContactsSettingSecurity(ContactsSetting.ContactsSecurity security) {
		if (security == null) {
			return;
		}
		String json = "";
		json = GsonUtil.gsonString(security);
		Context context = EnContext.get();
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"sharedPreferences", Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("security", json);
		editor.commit();
	}

	/**
	 * Returns the stored JSON text, not a parsed ContactsSecurity, and "" when nothing is stored.
	 */
	public static String getContactsSettingSecurity() {
		String json = "";
		Context context = EnContext.get();
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"sharedPreferences", Context.MODE_MULTI_PROCESS);
		json = sharedPreferences.getString("security", "");
		if (!StringUtil.isEmptyOrNull(json)) {
			return json;
		}
		return "";
	}

	/**
	 * A null bean leaves the stored "recordTip" JSON as it was.
	 */
	public static void saveMeetingRecordTip(SettingBean recordTip) {
		if (recordTip == null) {
			return;
		}
		String json = "";
		json = GsonUtil.gsonString(recordTip);
		Context context = EnContext.get();
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"sharedPreferences", Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("recordTip", json);
		editor.commit();
	}

	public static String getMeetingRecordTip() {
		String json = "";
		Context context = EnContext.get();
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"sharedPreferences", Context.MODE_MULTI_PROCESS);
		json = sharedPreferences.getString("recordTip", "");
		if (!StringUtil.isEmptyOrNull(json)) {
			return json;
		}
		return "";
	}

	public static void saveStartExclusiveSetting(StartExclusiveSetting serting) {
		if (serting == null) {
			return;
		}
		String json = "";
		json = GsonUtil.gsonString(serting);
		Context context = EnContext.get();
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"sharedPreferences", Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("startExclusiveSetting", json);
		editor.commit();
	}

	/**
	 * With no argument it blanks the setting by writing "", which getStartExclusiveSetting reports
	 * the same as a never-saved value.
	 */
	public static void saveStartExclusiveSetting() {
		Context context = EnContext.get();
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"sharedPreferences", Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("startExclusiveSetting", "");
		editor.commit();
	}

	public static String getStartExclusiveSetting() {
		String json = "";
		Context context = EnContext.get();
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"sharedPreferences", Context.MODE_MULTI_PROCESS);
		json = sharedPreferences.getString("startExclusiveSetting", "");
		if (!StringUtil.isEmptyOrNull(json)) {
			return json;
		}
		return "";
	}

	/**
	 * Null or empty input leaves the stored flag unchanged; any other text is turned into a
	 * boolean by StringUtil.StringToBoolean before it is stored.
	 */
	public static void saveShowWatermark(String isShow) {
		if (StringUtil.isEmptyOrNull(isShow)) {
			return;
		}
		Context context = EnContext.get();
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"sharedPreferences", Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("isShowWatermark", StringUtil.StringToBoolean(isShow));
		editor.commit();
	}

	/**
	 * Defaults to false until saveShowWatermark has stored a value.
	 */
	public static boolean getShowWatermark() {
		Context context = EnContext.get();
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"sharedPreferences", Context.MODE_MULTI_PROCESS);
		return sharedPreferences.getBoolean("isShowWatermark", false);
	}

	/**
	 * Same rules as saveShowWatermark, applied to the isShowSubtitle key.
	 */
	public static void saveShowSubtitle(String isShow) {
		if (StringUtil.isEmptyOrNull(isShow)) {
			return;
		}
		Context context = EnContext.get();
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"sharedPreferences", Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("isShowSubtitle", StringUtil.StringToBoolean(isShow));
		editor.commit();
	}

	public static boolean getShowSubtitle() {
		Context context = EnContext.get();
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"sharedPreferences", Context.MODE_MULTI_PROCESS);
		return sharedPreferences.getBoolean("isShowSubtitle", false);
	}
}
