/*
 * Reads a layout description XML from the app assets and turns it into a list of RList objects,
 * each holding RLevel entries sorted ascending by level. The public getRList(Context) only picks
 * the asset name by platform; the private overload walks the pull-parser events. A list start tag
 * opens an RList and reads its rType, item tags build RLevel objects from their level and type
 * attributes, and each list end tag sorts the collected levels and adds the RList to the result.
 * All parse state is kept in local variables, so levels attach to whichever list tag encloses
 * them; on an exception the stack trace is printed and whatever was collected so far is returned.
 */
package com.sr.galmevel.rtcvideo.util.layout;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Xml;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RListUtil {

    /**
     * Logger shared by all instances; it is built with the configured log level.
     */
    private static SRLog log = new SRLog(RListUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    public static final String charsetName = "UTF-8";


    /**
     * Lazily created by the synchronized getInstance; the class keeps no per-instance state, so
     * the singleton only saves allocations.
     */
    public static RListUtil instance;
    public static synchronized RListUtil getInstance(){
        if(instance == null){
            instance = new RListUtil();
        }
        return instance;
    }


    /**
     * Mobile platforms read rList_phone.xml and all others read rList.xml; the result is null if
     * the asset cannot be opened, because the result list is only created on the START_DOCUMENT
     * event.
     */
    public List<RList> getRList(Context context) {
        if (PlatFormTypeUtil.isMobile()) {
            return getRList(context, "rList_phone.xml");
        } else {
            return getRList(context, "rList.xml");
        }
    }


    /**
     * mRList and mRLevel are the element currently open, and mRLevels holds the finished items of
     * the open list; each is reset to null when its end tag closes it.
     */
    private List<RList> getRList(Context context, String assetFileName) {
        List<RList> mRLists = null;
        RList mRList = null;
        List<RLevel> mRLevels = null;
        RLevel mRLevel = null;
        try {
            AssetManager assetManager = context.getAssets();
            InputStream is = assetManager.open(assetFileName);
            XmlPullParser xmlParser = Xml.newPullParser();
            // 解析原xml文件，parser 参数：字节数组输入流，"UTF-8"
            xmlParser.setInput(is, charsetName);
            // 获得事件的类型
            int eventType = xmlParser.getEventType();
            // 文档结束是返回1
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // Only document start, start tags and end tags are handled; text, whitespace and
                // other events fall through and are skipped.
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT: {
                        // The parser reports START_DOCUMENT first, so the result list exists
                        // before any list end tag tries to add to it.
                        if (mRLists == null) {
                            mRLists = new ArrayList<>();
                        }

                        break;
                    }
                    case XmlPullParser.START_TAG: {
                        String startTagName = xmlParser.getName();
                        if (TextUtils.isEmpty(startTagName))
                            break;
                        else {
                            if (XmlConfigure.parser_list.equals(startTagName)) {
                                // An RList still open from an unclosed list tag is reused, so its
                                // attributes are overwritten rather than starting a new list.
                                if (mRList == null)
                                    mRList = new RList();
                                for (int i = 0; i < xmlParser.getAttributeCount(); i++) {
                                    String value = xmlParser.getAttributeValue(i);
                                    String name = xmlParser.getAttributeName(i);
                                    // Only the rType attribute is read; other attributes on a list
                                    // tag are ignored.
                                    if (!name.isEmpty())
                                        if (name.equals(XmlConfigure.parser_rType)) {
                                            mRList.setRType(StringUtil.StringToInt(value));
                                        }
                                }

                            } else if (TextUtils.isEmpty(startTagName)) {
                                break;
                            } else if (XmlConfigure.parser_item.equals(startTagName)) {
                                // Example: an item tag with level="2" type="1" yields an RLevel
                                // with level 2 and type 1; attributes other than these two are
                                // ignored.
                                if (mRLevel == null)
                                    mRLevel = new RLevel();
                                for (int i = 0; i < xmlParser.getAttributeCount(); i++) {
                                    String value = xmlParser.getAttributeValue(i);
                                    String name = xmlParser.getAttributeName(i);
                                    if (!name.isEmpty()) {
                                        if (name.equals(XmlConfigure.parser_level)) {
                                            mRLevel.setLevel(StringUtil.StringToInt(value));
                                        }
                                        if (name.equals(XmlConfigure.parser_type)) {
                                            mRLevel.setType(StringUtil.StringToInt(value));
                                        }
                                    }
                                }

                            }
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG: {
                        // A closing item tag moves the pending RLevel into the level list,
                        // creating that list on the first item, and clears mRLevel so the next
                        // item starts fresh.
                        if (XmlConfigure.parser_item.equals(xmlParser.getName())) {
                            if (mRLevel != null) {
                                if (mRLevels == null)
                                    mRLevels = new ArrayList<>();
                                mRLevels.add(mRLevel);
                                mRLevel = null;
                            }
                        }
                        // A closing list tag creates an empty RList if no opening tag set one up,
                        // so the end tag still produces an entry.
                        if (XmlConfigure.parser_list.equals(xmlParser.getName())) {
                            if (mRList == null)
                                mRList = new RList();
                            // With no items inside the list, mRLevels is null and sortRList
                            // returns null, so that RList gets a null level list rather than an
                            // empty one.
                            mRList.setRList(sortRList(mRLevels));
                            mRLists.add(mRList);
                            // Both are cleared so that the next list tag collects its own levels
                            // instead of appending to this list's.
                            mRLevels = null;
                            mRList = null;
                        }
                    }
                }
                // Advances the parser; the loop ends once next() reports END_DOCUMENT.
                eventType = xmlParser.next(); // 将解析下一个事件的类型并返回
            }
            is.close();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mRLists;
    }


    /**
     * Sorts the given list in place and returns that same list, or null for null input. Example:
     * levels 3, 1, 2 come back as 1, 2, 3. Collections.sort is stable, so items with equal levels
     * keep their file order.
     */
    public List<RLevel> sortRList(List<RLevel> list) {
        if (list == null)
            return null;
        //进行升序排列
        Collections.sort(list, new Comparator<RLevel>() {
            public int compare(RLevel level1, RLevel level2) {
                // Integer.compareTo is used instead of subtracting the two levels, which keeps the
                // ordering correct even for extreme values that would overflow.
                return Integer.valueOf(level1.getLevel()).compareTo(
                        level2.getLevel());

            }
        });
        return list;
    }

    /**
     * Tag and attribute names the parser matches with equals, so the XML must use exactly this
     * case.
     */
    static class XmlConfigure {

        private static final String parser_root = "root";
        private static final String parser_list = "list";
        private static final String parser_item = "item";
        private static final String parser_rType = "rType";
        private static final String parser_level = "level";
        private static final String parser_type = "type";

    }
}
