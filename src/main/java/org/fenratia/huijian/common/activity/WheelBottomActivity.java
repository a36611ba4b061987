/*
 * Shows a bottom-sheet wheel picker and returns the chosen entry to the screen that opened it. An
 * int extra picks one of the SRConfigure.wheel modes, and init fills the wheel from resource
 * arrays, dictionary data, shared config or JSON passed in the Intent. A "defaultSelect" title
 * sets the start position. Builder methods share and reuse the list_item field. Some also fill a
 * parallel list of full objects, which onClick searches to turn the chosen SpinnerEntry back into
 * a LanguageEntry, Protocol or Device. The result is always sent with the mode's ordinal as the
 * result code.
 */
package org.fenratia.huijian.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.fenratia.gbz.R;
import org.fenratia.huijian.common.contant.SRConfigure;
import org.fenratia.huijian.common.utils.ConfigUtil;
import org.fenratia.huijian.common.widget.WheelView;
import org.fenratia.huijian.hd.basemodule.base.SRBaseActivity;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.DeviceGroupEntry;
import org.fenratia.huijian.hd.basemodule.entry.DictionaryEntry;
import org.fenratia.huijian.hd.basemodule.entry.SpinnerEntry;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.DictionaryUtil;
import org.fenratia.huijian.hd.basemodule.util.DateUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.language.LanguageEntry;
import org.fenratia.pub.PubShareUtil;

public class WheelBottomActivity extends SRBaseActivity implements View.OnClickListener {
    private static final String TAG = WheelBottomActivity.class.getName();
    static SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

    private WheelView wheelView;
    private TextView tv_cancel, tv_ok;
    /**
     * Ordinal of the SRConfigure.wheel mode from the Intent; it picks the data source in init, the
     * extra returned in onClick and the result code passed to setResult.
     */
    private int type;
    /**
     * Items on the wheel, rebuilt in place by each get*Data builder and replaced outright in the
     * speech and history modes, so the list searched for defaultSelect is the one just shown.
     */
    private List<SpinnerEntry> list_item = new ArrayList<>();
    /**
     * Entry read from the wheel when OK is pressed; it is kept only for the result Intent built in
     * onClick.
     */
    private SpinnerEntry curSpinnerEntry = null;
    /**
     * LanguageEntry objects in the same order as list_item, filled in the language and
     * speech-recognition modes; onClick searches it to return the full entry, not just the wheel
     * title.
     */
    private List<LanguageEntry> languageList;
    /**
     * Parsed protocols parallel to list_item in the video protocol mode; the audio protocol and
     * device group lists below play the same role for their own modes.
     */
    private List<DictionaryEntry.Protocol> videoProtocolList;
    private List<DictionaryEntry.Protocol> audioProtocolList;
    private List<DeviceGroupEntry.Device> deviceGroupList;
    /**
     * Title to select first; it is replaced in init by the Intent extra, which is null when a
     * starter did not pass one.
     */
    private String defaultSelect = "";

    /**
     * Opens the picker with no default title and no result request, so the wheel starts at
     * position 0 and the OK result is not delivered to a waiting caller.
     */
    public static void start(Activity activity, int type) {
        if (activity == null) return;
        Intent bottom = new Intent(activity, WheelBottomActivity.class);
        bottom.putExtra("wheel_bottom_type", type);
        activity.startActivity(bottom);
    }

    /**
     * Uses type both as the request code and, through setResult in onClick, as the result code, so
     * a caller's onActivityResult can match either value against the mode.
     */
    public static void startForResult(Activity activity, String defaultSelect, int type) {
        if (activity == null) return;
        Intent bottom = new Intent(activity, WheelBottomActivity.class);
        bottom.putExtra("wheel_bottom_type", type);
        bottom.putExtra("defaultSelect", defaultSelect);
        activity.startActivityForResult(bottom, type);
    }

    /**
     * Fragment variant: the Intent is built from the host activity, but the fragment starts it, so
     * the result goes to the fragment's onActivityResult. wheelParam carries extra input, such as
     * the JSON history list in BOTTOM_MEET_HISTORY mode.
     */
    public static void startForResult(Fragment activity, String defaultSelect, String wheelParam, int type) {
        if (activity == null) return;
        Intent bottom = new Intent(activity.getActivity(), WheelBottomActivity.class);
        bottom.putExtra("wheel_bottom_type", type);
        bottom.putExtra("defaultSelect", defaultSelect);
        bottom.putExtra("wheelParam", wheelParam);
        activity.startActivityForResult(bottom, type);
    }

    /**
     * The wheelParam argument is stored under the "defaultSelect" key, so here it only picks the
     * first selected title; no result is requested.
     */
    public static void startActivity(Activity activity, String wheelParam, int type) {
        if (activity == null) return;
        Intent bottom = new Intent(activity, WheelBottomActivity.class);
        bottom.putExtra("wheel_bottom_type", type);
        bottom.putExtra("defaultSelect", wheelParam);
        activity.startActivity(bottom);
    }

    /**
     * Adds wheelParamDynamic, which BOTTOM_MEETING_TYPE_REPEAT reads as the date string used to
     * fill in weekday and day-of-month text.
     */
    public static void startForResult(Fragment activity, String defaultSelect, String wheelParam, int type, String wheelParamDynamic) {
        if (activity == null) return;
        Intent bottom = new Intent(activity.getActivity(), WheelBottomActivity.class);
        bottom.putExtra("wheel_bottom_type", type);
        bottom.putExtra("defaultSelect", defaultSelect);
        bottom.putExtra("wheelParam", wheelParam);
        bottom.putExtra("wheelParamDynamic", wheelParamDynamic);
        activity.startActivityForResult(bottom, type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView, so the fullscreen, no-title setup
        // for this platform comes first.
        if (PlatFormTypeUtil.DT100()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Slide-in enter animation; finish applies the matching exit animation.
        overridePendingTransition(R.anim.pop_enter_anim, R.anim.anim_activity_no_slide);
        setContentView(R.layout.activity_wheel_bottom);

        // findView calls init after it has bound the views, so init can rely on wheelView, tv_ok
        // and tv_cancel.
        findView();
    }

    private void findView() {
        wheelView = (WheelView) findViewById(R.id.wheel);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        // The cancel TextView id comes from a different R class than the other views.
        tv_cancel = (TextView) findViewById(org.sr.galmevel.R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        findViewById(R.id.view_blank_wheel).setOnClickListener(this);
        // init runs only once the click listeners are set, and it is the step that fills the
        // wheel.
        init();
    }

    private void init() {
        // A missing extra reads as 0, the ordinal of the enum's first constant, so that mode is
        // shown.
        type = getIntent().getIntExtra("wheel_bottom_type", 0);
        // getStringExtra returns null when no default was passed; getSelectIdToWheelView then
        // falls back to position 0.
        defaultSelect = getIntent().getStringExtra("defaultSelect");
        log.E("WheelBottomActivity.........init.......type=" + type + "  defaultSelect:" + defaultSelect);
        if (type == SRConfigure.wheel.BOTTOM_MEETING_TYPE.ordinal()) {
            String[] confType = DictionaryUtil.getConfType();
            if (confType == null) {
                confType = getResources().getStringArray(R.array.confType);
            }
            wheelView.setItems(getWheelData(confType));
            // getWheelData fills and returns the list_item field itself, so the list searched here
            // is the one just passed to setItems.
            int id = getSelectIdToWheelView(list_item, defaultSelect);
            wheelView.setSeletion(id);
            if (tv_ok != null) {
                tv_ok.setText(getResources().getString(R.string.app_complete_txt));
            }
        } else if (type == SRConfigure.wheel.BOTTOM_SPEECH_RECOGNITION.ordinal()) {
            // Builds from the shared ASR config list; only entries whose status is "1" appear on
            // the wheel.
            list_item = getSpeechRecognitionLanguageData();
            wheelView.setItems(list_item);
            int id = getSelectIdToWheelView(list_item, defaultSelect);
            wheelView.setSeletion(id);
            if (tv_ok != null) {
                tv_ok.setText(getResources().getString(R.string.app_complete_txt));
            }
        } else if (type == SRConfigure.wheel.BOTTOM_VIDEO_TYPE.ordinal()) {
            String[] videoType = getResources().getStringArray(R.array.videoType);
            wheelView.setItems(getWheelData(videoType));
            int id = getSelectIdToWheelView(list_item, defaultSelect);
            wheelView.setSeletion(id);
        } else if (type == SRConfigure.wheel.BOTTOM_INVITE_CALL_TYPE.ordinal()) {
            String[] protocolType = getResources().getStringArray(R.array.protocolType);
            wheelView.setItems(getWheelData(protocolType));
            int id = getSelectIdToWheelView(list_item, defaultSelect);
            wheelView.setSeletion(id);
        } else if (type == SRConfigure.wheel.BOTTOM_INVITE_TERMINAL_TYPE.ordinal()) {
            String[] protocolType = getResources().getStringArray(R.array.terminalType);
            wheelView.setItems(getWheelData(protocolType));
            int id = getSelectIdToWheelView(list_item, defaultSelect);
            wheelView.setSeletion(id);
        } else if (type == SRConfigure.wheel.BOTTOM_INVITE_COM_AGREE_TYPE.ordinal()) {
            String[] transportType = getResources().getStringArray(R.array.transportType);
            wheelView.setItems(getWheelData(transportType));
            int id = getSelectIdToWheelView(list_item, defaultSelect);
            wheelView.setSeletion(id);
        } else if (type == SRConfigure.wheel.BOTTOM_INVITE_CALL_SPEED_TYPE.ordinal()) {
            String[] bandwidthType = getResources().getStringArray(R.array.bandwidthType);
            wheelView.setItems(getWheelData(bandwidthType));
            int id = getSelectIdToWheelView(list_item, defaultSelect);
            wheelView.setSeletion(id);
        } else if (type == SRConfigure.wheel.BOTTOM_LOCAL_ADDRS.ordinal()) {
            String[] bandwidthType = getResources().getStringArray(R.array.serverType);
            // The local-address and proxy-address modes both use the serverType array and differ
            // only in the ordinal sent back.
            list_item = getWheelData(bandwidthType);
            wheelView.setItems(list_item);
            int id = getSelectIdToWheelView(list_item, defaultSelect);
            wheelView.setSeletion(id);
        } else if (type == SRConfigure.wheel.BOTTOM_PROXY_ADDRS.ordinal()) {
            String[] bandwidthType = getResources().getStringArray(R.array.serverType);
            list_item = getWheelData(bandwidthType);
            wheelView.setItems(list_item);
            int id = getSelectIdToWheelView(list_item, defaultSelect);
            wheelView.setSeletion(id);
        } else if (type == SRConfigure.wheel.BOTTOM_ANSWER_TYPE.ordinal()) {
            String[] answer = getResources().getStringArray(R.array.answerType);
            list_item = getWheelData(answer);
            wheelView.setItems(list_item);
            int id = getSelectIdToWheelView(list_item, defaultSelect);
            wheelView.setSeletion(id);
            if (tv_ok != null) {
                tv_ok.setText(getResources().getString(R.string.app_complete_txt));
            }
        } else if (type == SRConfigure.wheel.BOTTOM_MEET_HISTORY.ordinal()) {
            if (tv_cancel != null) {
                tv_cancel.setText(getResources().getString(R.string.m_clear_history));
            }
            if (tv_ok != null) {
                tv_ok.setText(getResources().getString(R.string.app_complete_txt));
            }

            // History arrives as a JSON array in wheelParam; with none, init returns early,
            // leaving the wheel unfilled and skipping the offset and listener setup at the end.
            String meetHistory = getIntent().getStringExtra("wheelParam");
            if (StringUtil.isEmptyOrNull(meetHistory)) {
                return;
            }
            // The parsed list replaces list_item, so the titles and values come straight from the
            // caller's JSON and are returned unchanged in the "result" extra.
            list_item = GsonUtil.jsonToArrayList(meetHistory, SpinnerEntry.class);
            if (list_item == null || list_item.size() <= 0) {
                return;
            }
            wheelView.setItems(list_item);
            if (StringUtil.isEmptyOrNull(defaultSelect)) {
                wheelView.setSeletion(0);
            } else {
                int id = getSelectIdToWheelView(list_item, defaultSelect);
                wheelView.setSeletion(id);
            }
        } else if (type == SRConfigure.wheel.BOTTOM_AUDIO_TYPE.ordinal()) {
            String[] audioType = getResources().getStringArray(R.array.audioType);
            wheelView.setItems(getWheelData(audioType));
            int id = getSelectIdToWheelView(list_item, defaultSelect);
            wheelView.setSeletion(id);
            if (tv_ok != null) {
                tv_ok.setText(getResources().getString(R.string.app_complete_txt));
            }
        } else if (type == SRConfigure.wheel.BOTTOM_LANGUAGE_TYPE.ordinal()) {
            // Parses JSON language definitions from a resource array; languageList is filled in
            // the same pass for use in onClick.
            list_item = getLanguageWheelData();
            wheelView.setItems(list_item);
            int id = getSelectIdToWheelView(list_item, defaultSelect);
            wheelView.setSeletion(id);
            if (tv_ok != null) {
                tv_ok.setText(getResources().getString(R.string.app_complete_txt));
            }
        } else if (type == SRConfigure.wheel.BOTTOM_VIDEO_PROTOCOL_TYPE.ordinal()) {
            // Each string from the dictionary is parsed as JSON into a Protocol; its label is the
            // wheel title.
            String[] videoProtocol = DictionaryUtil.getVideoProtocol();
            list_item = getVideoProtocolWheelData(videoProtocol);
            wheelView.setItems(list_item);
            int id = getSelectIdToWheelView(list_item, defaultSelect);
            wheelView.setSeletion(id);
        } else if (type == SRConfigure.wheel.BOTTOM_AUDIO_PROTOCOL_TYPE.ordinal()) {
            String[] audioProtocol = DictionaryUtil.getAudioProtocol();
            list_item = getAudioProtocolWheelData(audioProtocol);
            wheelView.setItems(list_item);
            int id = getSelectIdToWheelView(list_item, defaultSelect);
            wheelView.setSeletion(id);
        } else if (type == SRConfigure.wheel.BOTTOM_GATEWAY_TYPE.ordinal()) {
            // Each string from the dictionary is parsed as a Device; its name is the wheel title,
            // and onClick matches on that name.
            String[] deviceGroup = DictionaryUtil.getDeviceGroupList();
            list_item = getDeviceGroupWheelData(deviceGroup);
            wheelView.setItems(list_item);
            int id = getSelectIdToWheelView(list_item, defaultSelect);
            wheelView.setSeletion(id);
        } else if (type == SRConfigure.wheel.BOTTOM_MEETING_TYPE_REPEAT.ordinal()) {

            // Date string used to fill in the repeat labels; it may be null, which
            // getWheelDataForMeetRepeat turns into an empty format argument.
            String currentTime = getIntent().getStringExtra("wheelParamDynamic");

            // Dictionary repeat options, converted by ConfigUtil; when that gives null, the
            // meetRepeat resource array is used.
            String[] confType = ConfigUtil.getConfRate(DictionaryUtil.getConfRepeat());
            if (confType == null) {
                confType = getResources().getStringArray(R.array.meetRepeat);
            }
            // Like the other modes, this builder fills list_item, which the lookup on the next
            // line searches.
            wheelView.setItems(getWheelDataForMeetRepeat(confType, currentTime));
            int id = getSelectIdToWheelView(list_item, defaultSelect);
            wheelView.setSeletion(id);
            if (tv_ok != null) {
                tv_ok.setText(getResources().getString(R.string.app_complete_txt));
            }
        }
        // Applied to every mode that reaches the end of init, after the items and first selection
        // are set.
        wheelView.setOffset(1);
        // When a scroll reports a selection, the index is re-applied to the wheel; the log line
        // reads item.getTitle(), so the listener expects a non-null item.
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, SpinnerEntry item, boolean isSelected) {
                log.E("WheelBottomActivity...onSelected...selectedIndex:" + selectedIndex + "...Title:" + item.getTitle() + "...item:" + item.getValue());
                if (isSelected) {
                    wheelView.setSeletion(selectedIndex);
                }
            }
        });
    }

    /**
     * Turns a plain string array into wheel entries with the array index as each value, e.g.
     * {"A","B"} becomes ("A",0),("B",1). A null or empty array leaves an empty list.
     */
    private List<SpinnerEntry> getWheelData(String[] data) {
        if (list_item == null) {
            list_item = new ArrayList<>();
        } else {
            list_item.clear();
        }
        if (data != null && data.length > 0) {
            for (int i = 0; i < data.length; i++) {
                // Entries are added in array order, so the list position and value match for these
                // modes.
                list_item.add(new SpinnerEntry(data[i], i));
            }
        }
        log.E("WheelBottomActivity............list_item:" + GsonUtil.gsonString(list_item));
        return list_item;
    }

    /**
     * Each SpinnerEntry value is the index in the ASR list, not the wheel position, so
     * filtered-out entries leave gaps, e.g. statuses "1","0","1" give values 0 and 2. onClick
     * therefore matches this mode by name.
     */
    private List<SpinnerEntry> getSpeechRecognitionLanguageData() {
        if (list_item == null) {
            list_item = new ArrayList<>();
        } else {
            list_item.clear();
        }
        if (languageList == null) {
            languageList = new ArrayList<>();
        } else {
            languageList.clear();
        }
        // The shared config list is read directly, and the loop needs it to be non-null.
        List<DictionaryEntry.Protocol> list = PubShareUtil.getConfAsr();
        for (int i = 0; i < list.size(); i++) {
            DictionaryEntry.Protocol item = list.get(i);
            // isSameString compares the status with "1"; null items and any other status are
            // skipped.
            if (item != null && StringUtil.isSameString(item.getStatus(), "1")) {
                LanguageEntry entry = new LanguageEntry();
                entry.setLang(item.getValue());
                entry.setName(item.getLabel());
                // The language value becomes LanguageEntry.lang and the label becomes its name and
                // the wheel title.
                list_item.add(new SpinnerEntry(entry.getName(), i));
                languageList.add(entry);
            }
        }

        log.E("getLanguageSpeechRecognitionData............list_item:" + GsonUtil.gsonString(list_item));
        return list_item;
    }

    /**
     * Blank array items and strings that do not parse are skipped, but the value stays the source
     * index, e.g. a blank second item gives values 0 and 2.
     */
    private List<SpinnerEntry> getLanguageWheelData() {
        if (list_item == null) {
            list_item = new ArrayList<>();
        } else {
            list_item.clear();
        }
        if (languageList == null) {
            languageList = new ArrayList<>();
        } else {
            languageList.clear();
        }
        // Each array item is expected to be a JSON object for LanguageEntry.
        List<String> list = Arrays.asList(getResources().getStringArray(R.array.languageType));
        for (int i = 0; i < list.size(); i++) {
            String item = list.get(i);
            if (StringUtil.isEmptyOrNull(item)) continue;
            LanguageEntry entry = GsonUtil.gsonToBean(item, LanguageEntry.class);
            if (entry != null) {
                // onClick matches this mode on LanguageEntry.type equal to this value plus one, so
                // the resource order and type numbers must line up.
                list_item.add(new SpinnerEntry(entry.getName(), i));
                languageList.add(entry);
            }
        }
        log.E("getLanguageWheelData............list_item:" + GsonUtil.gsonString(list_item));
        return list_item;
    }

    /**
     * Wheel titles come from Protocol labels; videoProtocolList keeps the parsed objects in the
     * same order for the OK handler.
     */
    private List<SpinnerEntry> getVideoProtocolWheelData(String[] data) {
        // Null data is treated as an empty array, so the wheel and videoProtocolList end up empty.
        if (data == null) data = new String[0];
        if (list_item == null) {
            list_item = new ArrayList<>();
        } else {
            list_item.clear();
        }
        if (videoProtocolList == null) {
            videoProtocolList = new ArrayList<>();
        } else {
            videoProtocolList.clear();
        }
        List<String> list = Arrays.asList(data);
        for (int i = 0; i < list.size(); i++) {
            String item = list.get(i);
            if (StringUtil.isEmptyOrNull(item)) continue;
            DictionaryEntry.Protocol protocol = GsonUtil.gsonToBean(item, DictionaryEntry.Protocol.class);
            if (protocol != null) {
                list_item.add(new SpinnerEntry(protocol.getLabel(), i));
                videoProtocolList.add(protocol);
            }
        }
        return list_item;
    }

    /**
     * Same build as the video protocol builder, but it fills audioProtocolList, so the two
     * protocol modes never share a list.
     */
    private List<SpinnerEntry> getAudioProtocolWheelData(String[] data) {
        if (data == null) data = new String[0];
        if (list_item == null) {
            list_item = new ArrayList<>();
        } else {
            list_item.clear();
        }
        if (audioProtocolList == null) {
            audioProtocolList = new ArrayList<>();
        } else {
            audioProtocolList.clear();
        }
        List<String> list = Arrays.asList(data);
        for (int i = 0; i < list.size(); i++) {
            String item = list.get(i);
            if (StringUtil.isEmptyOrNull(item)) continue;
            DictionaryEntry.Protocol protocol = GsonUtil.gsonToBean(item, DictionaryEntry.Protocol.class);
            if (protocol != null) {
                list_item.add(new SpinnerEntry(protocol.getLabel(), i));
                audioProtocolList.add(protocol);
            }
        }
        return list_item;
    }

    /**
     * Blank or unparseable strings are skipped, and the value stays the source index.
     */
    private List<SpinnerEntry> getDeviceGroupWheelData(String[] data) {
        if (data == null) data = new String[0];
        if (list_item == null) {
            list_item = new ArrayList<>();
        } else {
            list_item.clear();
        }
        if (deviceGroupList == null) {
            deviceGroupList = new ArrayList<>();
        } else {
            deviceGroupList.clear();
        }
        List<String> list = Arrays.asList(data);
        for (int i = 0; i < list.size(); i++) {
            String item = list.get(i);
            if (StringUtil.isEmptyOrNull(item)) continue;
            DeviceGroupEntry.Device device = GsonUtil.gsonToBean(item, DeviceGroupEntry.Device.class);
            if (device != null) {
                list_item.add(new SpinnerEntry(device.getName(), i));
                deviceGroupList.add(device);
            }
        }
        return list_item;
    }

    /**
     * Returns the list position of the first entry whose title equals defaultSelect. That position
     * is the index used by setSeletion. It returns 0 when the list is null, defaultSelect is
     * empty, or nothing matches.
     */
    private int getSelectIdToWheelView(List<SpinnerEntry> list_item, String defaultSelect) {
        int id = 0;
        if (list_item != null && !StringUtil.isEmptyOrNull(defaultSelect)) {
            int size = list_item.size();
            for (int i = 0; i < size; i++) {
                SpinnerEntry item = list_item.get(i);
                if (item == null || StringUtil.isEmptyOrNull(item.getTitle())) continue;
                if (item.getTitle().equals(defaultSelect)) {
                    id = i;
                    break;
                }
            }
        }
        return id;
    }

    /**
     * Builds the repeat options from the array, changing it in place. Any entry containing the
     * app_weekly text is formatted with the weekday of currentTime, and any containing the
     * app_monthly text with its day of month.
     */
    private List<SpinnerEntry> getWheelDataForMeetRepeat(String[] data, String currentTime) {
        if (list_item == null) {
            list_item = new ArrayList<>();
        } else {
            list_item.clear();
        }
        if (data != null && data.length > 0) {
            for (int i = 0; i < data.length; i++) {
                // The string resource is looked up again on each pass; the test is containment, so
                // the placeholder must sit inside the matching text.
                if (data[i].contains(getResources().getString(R.string.app_weekly))) {
                    // String.format with an empty argument is used when currentTime is blank, so
                    // the option still shows with its placeholder filled by nothing.
                    data[i] = String.format(data[i], StringUtil.isEmptyOrNull(currentTime) ? "" : DateUtil.getDayOfWeekByDate(currentTime));
                }
                if (data[i].contains(getResources().getString(R.string.app_monthly))) {
                    data[i] = String.format(data[i], StringUtil.isEmptyOrNull(currentTime) ? "" : DateUtil.getDay(currentTime));
                }
                // The value is the array index, as in getWheelData.
                list_item.add(new SpinnerEntry(data[i], i));
            }
        }
        log.E("getWheelDataForMeetRepeat():" + GsonUtil.gsonString(list_item));
        return list_item;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        // The ids are compared in a switch, so each must be a compile-time constant.
        switch (v.getId()) {
            case R.id.tv_ok:
                // The wheel's current item is what gets returned, read only when OK is pressed.
                curSpinnerEntry = wheelView.getSeletedItem();
                log.E("WheelBottomActivity.....确定....onActivityResult....item:" + GsonUtil.gsonString(curSpinnerEntry));
                Intent intent = new Intent();
                // In the language and protocol modes the result carries the full parsed object
                // under its own key; every other mode returns the SpinnerEntry as "result".
                if (type == SRConfigure.wheel.BOTTOM_LANGUAGE_TYPE.ordinal()) {
                    LanguageEntry entry = null;
                    for (int i = 0; i < languageList.size(); i++) {
                        entry = languageList.get(i);
                        // Example: a wheel value of 2 (third array item) matches the LanguageEntry
                        // whose type is 3. If no entry matches, the loop ends with entry set to
                        // the last list element, and that is what is returned.
                        if (entry != null && entry.getType() == (curSpinnerEntry.getValue() + 1)) {
                            break;
                        }
                    }
                    // Sent under the same "language" key as the speech-recognition mode.
                    intent.putExtra("language", entry);

                } else if (type == SRConfigure.wheel.BOTTOM_SPEECH_RECOGNITION.ordinal()) {
                    LanguageEntry entry = null;
                    for (int i = 0; i < languageList.size(); i++) {
                        entry = languageList.get(i);
                        // Matched by display name because this mode's values are indexes into the
                        // filtered ASR list; with no match the last entry is returned.
                        if (entry != null && StringUtil.isSameString(entry.getName(), curSpinnerEntry.getTitle())) {
                            break;
                        }
                    }
                    intent.putExtra("language", entry);

                } else if (type == SRConfigure.wheel.BOTTOM_VIDEO_PROTOCOL_TYPE.ordinal()) {
                    DictionaryEntry.Protocol protocol = null;
                    for (int i = 0; i < videoProtocolList.size(); i++) {
                        protocol = videoProtocolList.get(i);
                        // First protocol whose label equals the wheel title; the label must be
                        // non-null for equals. With no match the last protocol is returned.
                        if (protocol != null && protocol.getLabel().equals(curSpinnerEntry.getTitle())) {
                            break;
                        }
                    }
                    intent.putExtra("protocol", protocol);

                } else if (type == SRConfigure.wheel.BOTTOM_AUDIO_PROTOCOL_TYPE.ordinal()) {
                    DictionaryEntry.Protocol protocol = null;
                    for (int i = 0; i < audioProtocolList.size(); i++) {
                        protocol = audioProtocolList.get(i);
                        if (protocol != null && protocol.getLabel().equals(curSpinnerEntry.getTitle())) {
                            break;
                        }
                    }
                    intent.putExtra("protocol", protocol);

                } else if (type == SRConfigure.wheel.BOTTOM_GATEWAY_TYPE.ordinal()) {
                    DeviceGroupEntry.Device device = null;
                    for (int i = 0; i < deviceGroupList.size(); i++) {
                        device = deviceGroupList.get(i);
                        // Matched on device name, which is the wheel title set in
                        // getDeviceGroupWheelData; with no match the last device is returned.
                        if (device != null && device.getName().equals(curSpinnerEntry.getTitle())) {
                            break;
                        }
                    }
                    intent.putExtra("device", device);

                } else {
                    // Default case: every string-array mode and the history mode return the
                    // selected SpinnerEntry.
                    intent.putExtra("result", curSpinnerEntry);
                }
                // The result code is the mode ordinal, not RESULT_OK, so callers must compare
                // resultCode with the mode.
                setResult(type, intent);
                finish();
                break;
            // The cancel id comes from the galmevel library's R class, matching the lookup in
            // findView.
            case org.sr.galmevel.R.id.tv_cancel:
                // In history mode the cancel button reads as clear-history and returns the mode
                // code with an Intent that has no extras. In other modes finishing without
                // setResult leaves Android's default RESULT_CANCELED.
                if (type == SRConfigure.wheel.BOTTOM_MEET_HISTORY.ordinal()) {
                    setResult(type, new Intent());
                }
                finish();
                break;
            // Tapping the blank area outside the wheel closes without setting a result.
            case R.id.view_blank_wheel:
                finish();
                break;
        }
    }

    /**
     * Every exit path goes through this override, so the closing animation is the same for all of
     * them.
     */
    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so that it sets the transition for this closing activity.
        overridePendingTransition(R.anim.anim_activity_no_slide, R.anim.pop_exit_anim);
    }
}
