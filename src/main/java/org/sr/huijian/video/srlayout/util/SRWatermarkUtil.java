/*
 * Builds watermark drawables and shows them over share and video views, and assembles video
 * watermark text from server configuration, login data and room info. showShareWaterMark composes
 * the name, account and date; showVideoWaterMark uses the entry's custom content. Both build a
 * WaterMarkBackground and attach it as the background on a box or the foreground elsewhere. The
 * last drawable is kept in a shared field, so a repeated share call with the same font size and
 * text can return early, and dismissShareWaterMark clears it. getVideoWaterMarkEntry refreshes a
 * cached SRVideoWatermarkEntry before reading the configured columns.
 */
package org.sr.huijian.video.srlayout.util;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.sr.huijian.video.srlayout.entry.SRVideoWatermarkEntry;
import org.sr.huijian.video.srlayout.view.WaterMarkBackground;
import org.sr.present.business.SRVideoPresenter;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.WaterMarkEntry;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ConfigFromServerUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class SRWatermarkUtil {
    private static SRWatermarkUtil instance = null;
    /**
     * Holds the last drawable built by either show method. showShareWaterMark reads it to skip a
     * redraw, and dismissShareWaterMark sets it to null.
     */
    private WaterMarkBackground waterMarkBackground = null;
    private static SRLog log = new SRLog(SRWatermarkUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Holds the cached values for the column lookup. setVideoWaterMarkMsg creates it lazily, so
     * until the first getVideoWaterMarkEntry call, updateDateTime does nothing and the stored date
     * reads as an empty string.
     */
    private SRVideoWatermarkEntry mSRVideoWatermarkEntry;

    private SRWatermarkUtil() {
    }

    public static synchronized SRWatermarkUtil getInstance() {
        if (null == instance)
            instance = new SRWatermarkUtil();
        return instance;
    }


    public void dismissShareWaterMark(FrameLayout watermark) {
        if (watermark != null) {
            watermark.setVisibility(View.GONE);
        }
        // Dropping the cached drawable forces the next showShareWaterMark to rebuild instead of
        // taking the early return.
        waterMarkBackground = null;
    }


    /**
     * 共享中的水印
     */
    public void showShareWaterMark(Context context, FrameLayout watermark, WaterMarkEntry waterMarkEntry, float currentFontSize, boolean isFullScreen) {
        log.E("showShareWaterMark()::fontSize" + currentFontSize);

        try {
            // Audience members never get a share watermark; the view is left as it is.
            if (SRVideoPresenter.getInstance().isAudience()) {
                return;
            }
            if (watermark == null) {
                log.E("waterMarkEntry===null");
                return;
            }
            if (waterMarkEntry != null) {
                String customWaterMarkContent = waterMarkEntry.getCustomWaterMarkContent();//自定义水印内容
                String nickName = waterMarkEntry.getUserName();//用户名
                String userAccount = waterMarkEntry.getAccount();//账号
                boolean isWaterMark = waterMarkEntry.isWaterMark(); //是否开启水印
                log.E("onShareWaterMarkEvent...设置共享水印，自定义水印：" + customWaterMarkContent + " isWaterMark: " + isWaterMark);
                //说明开启共享水印
                if (isWaterMark) {
                    watermark.setVisibility(View.VISIBLE);
                    String strCurDateTime = getDate();
                    String showName = "";
                    // showName joins the nickname, account and date with single spaces. It is used
                    // for the early-return comparison even when the drawn text later drops the
                    // account.
                    showName = nickName +
                            " " + userAccount + " " + strCurDateTime;

                    // The early return needs an exact float match of the font size, and it
                    // compares the custom content with showName rather than with the text actually
                    // drawn.
                    if (waterMarkBackground != null) {
                        log.E("showShareWaterMark()::===fontsize===" + waterMarkBackground.getFontSize() + " ===" + currentFontSize);
                        //相同字体大小，并且水印内容一样的,不重新创建对象，重画
                        if (waterMarkBackground.getFontSize() == currentFontSize &&
                                StringUtil.isSameString(customWaterMarkContent, showName)) {
                            log.E("showShareWaterMark()::==说明已经显示同大小水印了，不处理 ===");
                            return;
                        }
                    }

                    //盒子端或无账号时不显示账号
                    String content = showName;
                    // Box builds, and any build with an empty or null account, show only the
                    // nickname and date.
                    if (PlatFormTypeUtil.isBox()) {
                        content = nickName + " " + strCurDateTime;
                    } else if (StringUtil.isEmptyOrNull(userAccount)) {
                        content = nickName + " " + strCurDateTime;
                    }

                    log.E("showShareWaterMark()::...共享中，并且共享水印已开启...水印内容：" + content);
                    String commonContent = generateWatermarkContent(context, content,isFullScreen);

                    // A non-empty custom content replaces the generated text entirely, so the list
                    // always holds exactly one string.
                    List<String> waterMarkTextCustomList = new ArrayList<String>();//自定义水印
                    //自定义的水印内容展示
                    if (StringUtil.isEmptyOrNull(customWaterMarkContent)) {
                        waterMarkTextCustomList.add(commonContent);
                    } else {
                        waterMarkTextCustomList.add(customWaterMarkContent);
                    }
                    // Box layouts pass two extra arguments to WaterMarkBackground: 8 and 0 in full
                    // screen, 5 and 100 otherwise. The value -30 is passed in every branch.
                    if (PlatFormTypeUtil.isBox()) {
                        if (isFullScreen) {
                            waterMarkBackground = new WaterMarkBackground(context, waterMarkTextCustomList, -30, currentFontSize, 8, 0);
                        } else {
                            waterMarkBackground = new WaterMarkBackground(context, waterMarkTextCustomList, -30, currentFontSize, 5, 100);
                        }
                    } else {
                        waterMarkBackground = new WaterMarkBackground(context, waterMarkTextCustomList, -30, currentFontSize);
                    }
                    // On a box the watermark is drawn behind the frame's children; on other
                    // platforms it is drawn over them as the foreground.
                    if (PlatFormTypeUtil.isBox()) {
                        watermark.setBackground(waterMarkBackground);
                    } else {
                        watermark.setForeground(waterMarkBackground);
                    }
                }
            } else {
                log.E("showShareWaterMark()::===水印没有内容");
            }

        } catch (Exception e) {
            // Any exception is logged and swallowed, so the frame may already be visible while
            // still showing the previous drawable.
            log.E("waterException:   " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Caps the text length by platform and orientation: non-box portrait keeps 40 characters,
     * non-box landscape keeps 50, box full screen keeps 40, and box windowed keeps everything.
     * Example: a 45-character text on a phone stays at 45 characters in landscape, because only
     * text over 50 is cut there, but becomes 40 in portrait.
     */
    public String generateWatermarkContent(Context context, String userInfo,boolean isFullScreen) {
        String waterMarkContent = userInfo;
        if (!PlatFormTypeUtil.isBox()) {
            waterMarkContent = userInfo;
            if (waterMarkContent.length() > 40) {
                if (WaterMarkBackground.isScreenOrientationPortrait(context)) {
                    waterMarkContent = userInfo.substring(0, 40);
                } else {
                    if (userInfo.length() > 50) {
                        waterMarkContent = userInfo.substring(0, 50);
                    }
                }
            }
        } else {
            if (isFullScreen) {
                waterMarkContent = userInfo;
                if (waterMarkContent.length() > 40) {
                    waterMarkContent = userInfo.substring(0, 40);
                }
            }
        }
        return waterMarkContent;
    }

    /**
     * Unlike the share path, there is no audience check and no early return for an unchanged
     * drawable, so each call that passes the checks builds and attaches a new WaterMarkBackground.
     */
    public void showVideoWaterMark(Context context, FrameLayout watermark, WaterMarkEntry waterMarkEntry, float currentFontSize, boolean isFullScreen) {
        log.E("showVideoWaterMark()::fontSize" + currentFontSize);
        try {
            if (watermark == null) {
                log.E("showVideoWaterMark()::waterMarkEntry===null,so return !!!!!");
                return;
            }
            // Only the server setting decides here; the entry's own isWaterMark value is not
            // consulted.
            boolean videoWaterMarkIsEnable = ConfigFromServerUtil.getInstance().getVideoWaterMarkIsEnable();
            if (!videoWaterMarkIsEnable){
                log.E("showVideoWaterMark()::视频水印 未 开启,so return !!!!!");
                return;
            }
            if (waterMarkEntry != null) {
                String customWaterMarkContent = waterMarkEntry.getCustomWaterMarkContent();//自定义水印内容
                log.E("showVideoWaterMark...设置视频水印，自定义水印：" + customWaterMarkContent + " isWaterMark: " + videoWaterMarkIsEnable);
                //说明开启视频水印
                if (videoWaterMarkIsEnable) {
                    watermark.setVisibility(View.VISIBLE);

                        if (waterMarkBackground != null) {
                        log.E("showVideoWaterMark()::===fontsize===" + waterMarkBackground.getFontSize() + " ===" + currentFontSize);
                    }
                    log.E("showVideoWaterMark()::...视频水印已开启...水印内容：" + customWaterMarkContent);
                    List<String> waterMarkTextCustomList = new ArrayList<String>();//自定义水印
                    //自定义的水印内容展示
                    if (StringUtil.isEmptyOrNull(customWaterMarkContent)) {
                            waterMarkTextCustomList.add(customWaterMarkContent);
                    } else {
                        waterMarkTextCustomList.add(customWaterMarkContent);
                    }
                    // Video watermarks use -20 instead of -30, and on a windowed box they pass 5
                    // and 10 instead of 5 and 100.
                    if (PlatFormTypeUtil.isBox()) {
                        if (isFullScreen) {
                            waterMarkBackground = new WaterMarkBackground(context, waterMarkTextCustomList, -20, currentFontSize, 8, 0);
                        } else {
                            waterMarkBackground = new WaterMarkBackground(context, waterMarkTextCustomList, -20, currentFontSize, 5, 10);
                        }
                    } else {
                        waterMarkBackground = new WaterMarkBackground(context, waterMarkTextCustomList, -20, currentFontSize);
                    }
                    if (PlatFormTypeUtil.isBox()) {
                        watermark.setBackground(waterMarkBackground);
                    } else {
                        watermark.setForeground(waterMarkBackground);
                    }
                }
            } else {
                log.E("showVideoWaterMark()::===水印没有内容");
            }

        } catch (Exception e) {
            log.E("showVideoWaterMark()::  " + e.getMessage());
            e.printStackTrace();
        }
    }



    /**
     * 获取水印Entry
     */
    public WaterMarkEntry getVideoWaterMarkEntry(String account) {
        // Must run first, so that the cached entry holds current login, room and date values
        // before the columns are looked up.
        setVideoWaterMarkMsg();//设置水印参数
        //是否开启视频水印
        boolean videoWaterMarkIsEnable = getVideoWaterMarkIsEnable();
        return new WaterMarkEntry(getWaterMarkColumns(account), videoWaterMarkIsEnable);
    }

    /**
     * 获取水印内容
     *
     * @return 组合视频水印...
     */
    private String getWaterMarkColumns(String account) {

        // The server value is split on commas into column keys, which are resolved in the order
        // given.
        String columns = ConfigFromServerUtil.getInstance().getVideoWaterMarkColumns();

        List<String> list1 = Arrays.asList(columns.split(","));
        log.E(".....getWaterMarkColumns.......list1：" + list1.size());

        // The builder starts with one space, so the length check below always passes and every
        // non-empty item is followed by twelve spaces. Example: the columns user_nickname,custom
        // with the nickname Ann and an empty custom value give a space, then Ann, then twelve
        // spaces.
        StringBuilder sb = new StringBuilder(" ");
        for (int i = 0; i < list1.size(); i++) {
            //将相应item填入水印内容
            String waterMarkItem = getDetailWatermark(list1.get(i), account);

            log.E("getWaterMarkColumnsgetDetailWatermark(list1.get(i)  " + waterMarkItem);
            // Unknown keys and empty or null values add nothing, not even a separator.
            if (!StringUtil.isEmptyOrNull(waterMarkItem)) {
                sb.append(waterMarkItem);
                if (sb.length() > 0) {
                    sb.append("            ");
                }
            }
        }
        log.E(".....getWaterMarkColumns.......sb.toString()：" + sb.toString() + "0");
        return sb.toString();
    }

    /**
     * 是否开启视频水印
     *
     * @return true 开启状态；false 未开启
     */
    public boolean getVideoWaterMarkIsEnable() {
        return ConfigFromServerUtil.getInstance().getVideoWaterMarkIsEnable();
    }

    /**
     * 更新日期时间
     */
    public void updateDateTime() {
        // Does nothing until setVideoWaterMarkMsg has created the entry.
        if (mSRVideoWatermarkEntry != null) {
            mSRVideoWatermarkEntry.setCurrent_date(getDate());
        }
    }

    /**
     * 设置视频水印需要的数据
     */
    private void setVideoWaterMarkMsg() {
        if (null == mSRVideoWatermarkEntry) {
            mSRVideoWatermarkEntry = new SRVideoWatermarkEntry();
        }
        // Account, phone and email are blanked only when the build is both a box and 3c; the
        // nickname is set in every case.
        if (PlatFormTypeUtil.isBox() && PlatFormTypeUtil.is3c()) {
            mSRVideoWatermarkEntry.setUser_account("");
            mSRVideoWatermarkEntry.setUser_phone("");
            mSRVideoWatermarkEntry.setUser_email("");
        } else {
            mSRVideoWatermarkEntry.setUser_account(LoginSpUtil.getInstance().getAccount());
            mSRVideoWatermarkEntry.setUser_phone(LoginSpUtil.getInstance().getPhone());
            mSRVideoWatermarkEntry.setUser_email(LoginSpUtil.getInstance().getEmail());
        }
        mSRVideoWatermarkEntry.setUser_nickname(LoginSpUtil.getInstance().getLoginNikeName());

        RRoomInfo roomInfo = SRVideoPresenter.getInstance().getRoomInfo();

        // Without a room, both conference fields become empty strings; conf_subject holds the room
        // id, not a subject text.
        mSRVideoWatermarkEntry.setConf_subject(roomInfo == null ? "" : roomInfo.getRoomId());
        mSRVideoWatermarkEntry.setConf_name(roomInfo == null ? "" : roomInfo.getRoomName());
        mSRVideoWatermarkEntry.setCustom(ConfigFromServerUtil.getInstance().getVideoWaterMarkCustom());

        String date = getDate();
        mSRVideoWatermarkEntry.setCurrent_date(date);
    }

    /**
     * 获取具体水印
     */
    private String getDetailWatermark(String item, String account) {
        // Maps a column key to the matching cached field using case-sensitive equals; any other
        // key yields an empty string.
        if (item.equals("user_nickname")) {
            return mSRVideoWatermarkEntry == null ? "" : mSRVideoWatermarkEntry.getUser_nickname();
        } else if (item.equals("user_account")) {
            return mSRVideoWatermarkEntry == null ? "" : mSRVideoWatermarkEntry.getUser_account();
        } else if (item.equals("user_phone")) {
            return mSRVideoWatermarkEntry == null ? "" : mSRVideoWatermarkEntry.getUser_phone();
        } else if (item.equals("user_email")) {
            return mSRVideoWatermarkEntry == null ? "" : mSRVideoWatermarkEntry.getUser_email();
        } else if (item.equals("conf_subject")) {
            return mSRVideoWatermarkEntry.getConf_subject();
        } else if (item.equals("conf_name")) {
            return mSRVideoWatermarkEntry == null ? "" : mSRVideoWatermarkEntry.getConf_name();
        } else if (item.equals("current_date")) {
            return mSRVideoWatermarkEntry == null ? "" : mSRVideoWatermarkEntry.getCurrent_date();
        } else if (item.equals("custom")) {
            return mSRVideoWatermarkEntry == null ? "" : mSRVideoWatermarkEntry.getCustom();
        } else {
            return "";
        }
    }

    /**
     * true : 同一天 ；false：不同一天
     */
    public boolean isSameDay() {
        // Compares today's date string with the one stored by the last setVideoWaterMarkMsg or
        // updateDateTime call. Before any entry exists the stored value is empty, so the result is
        // false.
        String curDate = getDate();
        log.E(".............变天了.....更新一下日期：" + curDate);
        boolean isSameDay = curDate.equals(getGZWaterMarkTime());
        return isSameDay;
    }


    /**
     * 获取上次记录的水印日期
     */
    private String getGZWaterMarkTime() {
        try {
            return mSRVideoWatermarkEntry == null ? "" : mSRVideoWatermarkEntry.getCurrent_date();
        } catch (Exception e) {
            e.printStackTrace();
            return getDate();
        }
    }

    private String getDate() {
        // Creates a new formatter on each call, since SimpleDateFormat is not thread-safe. The
        // date-only pattern means the stored date, and isSameDay, change only once per calendar
        // day.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");//日期格式
        return format.format(new Date());
    }
}
