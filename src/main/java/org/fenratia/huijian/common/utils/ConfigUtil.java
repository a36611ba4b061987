/*
 * Reads the pre-meeting defaults set on the server by parsing JSON strings from
 * ConfigFromServerUtil into BeforeMeetingSetting beans, and maps the app's spinner labels to the
 * numeric codes that meeting settings use. Each getter re-reads and re-parses its string on every
 * call. It returns a fallback ("0", 0 or null) when the string is empty, parses to null, or lacks
 * the field. The create-meeting getters share one setting string and the join-meeting getters
 * share another, while getExclusiveMeetingConfAsr reads the start-meeting string. The label
 * mappers compare against string arrays from app resources, so they match only labels taken from
 * those same arrays.
 */
package org.fenratia.huijian.common.utils;

import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.fenratia.gbz.R;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.SpinnerEntry;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.BeforeMeetingSetting;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.SettingBean;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ConfigFromServerUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class ConfigUtil {
    static SRLog log = new SRLog(ConfigUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * Returns the server default as a string, for example defaults 1 gives "1"; "0" when the
     * setting string or its micAutoEnable entry is absent.
     */
    public static String getCreateMeetingMicAutoEnable() {
        String str = ConfigFromServerUtil.getCreateMeetingSetting();
        String defaults = "0";
        if (StringUtil.isEmptyOrNull(str)) {
            return defaults;
        }
        BeforeMeetingSetting.CreateMeeting createMeeting = GsonUtil.gsonToBean(str, BeforeMeetingSetting.CreateMeeting.class);
        if (createMeeting == null) {
            return defaults;
        }
        SettingBean meetRepeat = createMeeting.getMicAutoEnable();
        if (meetRepeat != null) {
            defaults = String.valueOf(meetRepeat.getDefaults());
        }

        return defaults;
    }

    /**
     * Same pattern as the microphone getter, but it reads camaraAutoEnable and falls back to "0".
     */
    public static String getCreateMeetingCamaraAutoEnable() {
        String str = ConfigFromServerUtil.getCreateMeetingSetting();
        String defaults = "0";
        if (StringUtil.isEmptyOrNull(str)) {
            return defaults;
        }
        BeforeMeetingSetting.CreateMeeting createMeeting = GsonUtil.gsonToBean(str, BeforeMeetingSetting.CreateMeeting.class);
        if (createMeeting == null) {
            return defaults;
        }
        SettingBean meetRepeat = createMeeting.getCamaraAutoEnable();
        if (meetRepeat != null) {
            defaults = String.valueOf(meetRepeat.getDefaults());
        }
        return defaults;
    }

    /**
     * The returned code uses the same values that getConfPermanentEnable produces from a spinner
     * label, so the two can be compared directly.
     */
    public static String getCreateMeetingPermanentEnable() {
        String str = ConfigFromServerUtil.getCreateMeetingSetting();
        String defaults = "0";//一次性会议
        if (StringUtil.isEmptyOrNull(str)) {
            return defaults;
        }
        BeforeMeetingSetting.CreateMeeting createMeeting = GsonUtil.gsonToBean(str, BeforeMeetingSetting.CreateMeeting.class);
        if (createMeeting == null) {
            return defaults;
        }
        SettingBean meetType = createMeeting.getPermanentEnable();//0 一次性会议　1永久性会议　2周期性会议
        if (meetType != null) {
            defaults = String.valueOf(meetType.getDefaults());
        }
        return defaults;
    }

    /**
     * Returns the raw bean or null; ConfAsrUtil.isShowConfAsr treats null like a hidden setting.
     */
    public static SettingBean getCreateMeetingConfAsr() {
        String str = ConfigFromServerUtil.getCreateMeetingSetting();
        if (StringUtil.isEmptyOrNull(str)) {
            return null;
        }
        BeforeMeetingSetting.CreateMeeting createMeeting = GsonUtil.gsonToBean(str, BeforeMeetingSetting.CreateMeeting.class);
        if (createMeeting == null) {
            return null;
        }
        SettingBean confAsr = createMeeting.getConfAsr();
        return confAsr;
    }

    public static SettingBean getExclusiveMeetingConfAsr() {
        // Reads the start-meeting setting string but parses it with the CreateMeeting type, and
        // only its confAsr entry is used.
        String str = ConfigFromServerUtil.getStartMeetingSetting();
        if (StringUtil.isEmptyOrNull(str)) {
            return null;
        }
        BeforeMeetingSetting.CreateMeeting startExclusiveSetting = GsonUtil.gsonToBean(str, BeforeMeetingSetting.CreateMeeting.class);
        if (startExclusiveSetting == null) {
            return null;
        }
        SettingBean confAsr = startExclusiveSetting.getConfAsr();
        return confAsr;
    }

    public static int getCreateMeetingConfRate() {
        int rate = 0;
        String str = ConfigFromServerUtil.getCreateMeetingSetting();
        if (StringUtil.isEmptyOrNull(str)) {
            return rate;
        }
        BeforeMeetingSetting.CreateMeeting createMeeting = GsonUtil.gsonToBean(str, BeforeMeetingSetting.CreateMeeting.class);
        if (createMeeting == null) {
            return rate;
        }
        // Example: defaults 3 gives 2 and defaults 1 gives 0; defaults 0 or a negative value also
        // give 0, as do a missing entry or an empty setting string.
        SettingBean confRate = createMeeting.getConfRate();
        if (confRate != null) {
            // The server's rate is 1-based like a meeting's confRate; callers take a 0-based index.
            rate = confRate.getDefaults() > 0 ? confRate.getDefaults() - 1 : 0;
        }
        return rate;
    }

    public static int getCreateMeetingSendMsg() {
        String str = ConfigFromServerUtil.getCreateMeetingSetting();
        int display = 0;
        if (StringUtil.isEmptyOrNull(str)) {
            return display;
        }
        BeforeMeetingSetting.CreateMeeting createMeeting = GsonUtil.gsonToBean(str, BeforeMeetingSetting.CreateMeeting.class);
        if (createMeeting == null) {
            return display;
        }
        SettingBean sendMsg = createMeeting.getSendMsg();
        if (sendMsg != null) {
            // Returns the display flag, not defaults, so 0 is also the result when the setting is
            // missing.
            display = sendMsg.getDisplay();  //1显示　0不显示
        }
        return display;
    }

    /**
     * Same as the create-meeting microphone getter but reads the join-meeting setting string,
     * parsed as JoinMeeting.
     */
    public static String getJoinMeetingMicAutoEnable() {
        String str = ConfigFromServerUtil.getJoinMeetingSetting();
        String defaults = "0";
        if (StringUtil.isEmptyOrNull(str)) {
            return defaults;
        }
        BeforeMeetingSetting.JoinMeeting createMeeting = GsonUtil.gsonToBean(str, BeforeMeetingSetting.JoinMeeting.class);
        if (createMeeting == null) {
            return defaults;
        }
        SettingBean meetRepeat = createMeeting.getMicAutoEnable();
        if (meetRepeat != null) {
            defaults = String.valueOf(meetRepeat.getDefaults());
        }

        return defaults;
    }


    /**
     * Join-meeting counterpart of the camera getter; "0" when the string, bean or entry is
     * missing.
     */
    public static String getJoinMeetingCamaraAutoEnable() {
        String str = ConfigFromServerUtil.getJoinMeetingSetting();
        String defaults = "0";
        if (StringUtil.isEmptyOrNull(str)) {
            return defaults;
        }
        BeforeMeetingSetting.JoinMeeting createMeeting = GsonUtil.gsonToBean(str, BeforeMeetingSetting.JoinMeeting.class);
        if (createMeeting == null) {
            return defaults;
        }
        SettingBean meetRepeat = createMeeting.getCamaraAutoEnable();
        if (meetRepeat != null) {
            defaults = String.valueOf(meetRepeat.getDefaults());
        }
        return defaults;
    }


    /**
     * @param str
     * @param confRate
     * @return
     */
    public static int getConfRate(String str, String confRate) {
        String rate[] = EnContext.get().getResources().getStringArray(R.array.confRepeat);
        // The labels come from DetailUtil.getMeetRepeatData, built from the confRepeat resource
        // array and str. Indices 0 to 3 are read whenever confRate is non-empty, so that array
        // must hold at least four labels.
        String confRates[] = DetailUtil.getInstance().getMeetRepeatData(rate, str);
        if (StringUtil.isEmptyOrNull(confRate)) {
            log.E("getConfRate...选择了无....");
            return -1;
        } else if (confRate.equals(confRates[0])) {
            log.E("getConfRate...选择了每天....");
            return 0;
        } else if (confRate.equals(confRates[1])) {
            log.E("getConfRate...选择了每个工作日....");
            return 1;
        } else if (confRate.equals(confRates[2])) {
            log.E("getConfRate...选择了每周....");
            return 2;
        } else if (confRate.equals(confRates[3])) {
            log.E("getConfRate...选择了每月....");
            return 3;
        }
        log.E("getConfRate...选择了无....");
        return -1;
    }

    /**
     * @param list
     * @return
     */
    public static String[] getConfRate(List<SpinnerEntry> list) {
        // Titles are rewritten in place, so the caller's entries change. A title containing the
        // weekly string becomes the weekly-day string, and one containing the monthly string
        // becomes the monthly-day string.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                SpinnerEntry entry = list.get(i);
                if (entry != null) {
                    if (entry.getTitle().contains(EnContext.get().getResources().getString(R.string.app_weekly))) {
                        entry.setTitle(EnContext.get().getResources().getString(R.string.app_weekly_day));
                    } else if (entry.getTitle().contains(EnContext.get().getResources().getString(R.string.app_monthly))) {
                        entry.setTitle(EnContext.get().getResources().getString(R.string.app_monthly_day));
                    } else {
                        entry.setTitle(entry.getTitle());
                    }
                }
            }
            // A null entry leaves a null slot at the same index, so positions in the result stay
            // aligned with the list.
            String[] dataSets = new String[list.size()];
            for (int i = 0; i < dataSets.length; i++) {
                SpinnerEntry entry = list.get(i);
                if (entry != null) {
                    dataSets[i] = entry.getTitle();
                }
            }
            return dataSets;
        }
        // An empty or null list falls back to the meetRepeat resource array, not the confRepeat
        // array used by the other getConfRate.
        String rate[] = EnContext.get().getResources().getStringArray(R.array.meetRepeat);
        return rate;
    }

    public static String getConfPermanentEnable(String meetType) {
        // Maps a label to its code by position in the meetType array: index 0 gives "0", 1 gives
        // "1" and 2 gives "2". Empty or unknown labels give "0", and the array needs at least
        // three entries once a non-empty label misses the first two.
        String confRepeats[] = EnContext.get().getResources().getStringArray(R.array.meetType);
        if (StringUtil.isEmptyOrNull(meetType)) {
            log.E("getConfPermanentEnable...选择了一次性会议....");
            return "0";//一次性会议
        } else if (meetType.equals(confRepeats[0])) {
            log.E("getConfPermanentEnable...选择了一次性会议....");
            return "0";//一次性会议
        } else if (meetType.equals(confRepeats[1])) {
            log.E("getConfPermanentEnable...选择了永久性会议....");
            return "1";//永久性会议
        } else if (meetType.equals(confRepeats[2])) {
            log.E("getConfPermanentEnable...选择了周期性会议....");
            return "2";//周期性会议
        }
        log.E("getConfPermanentEnable...选择了一次性会议....");
        return "0";//一次性会议;
    }
}
