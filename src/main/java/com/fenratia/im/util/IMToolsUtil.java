/*
 * Static helpers for IM lists: reorder posts by an id list, join member names or ids into
 * comma-separated strings, filter channels and members by a substring, and join department names.
 * Each one reads the lists it is given and builds a new string or list as its result.
 */
package com.fenratia.im.util;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srim.GroupBean;
import org.fenratia.huijian.hd.basemodule.entry.srim.channel.ChannelEntry;
import org.fenratia.huijian.hd.basemodule.entry.srim.channel.ChannelMemberEntry;
import org.fenratia.huijian.hd.basemodule.entry.srim.message.PostsBean;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class IMToolsUtil {

    public static List<PostsBean> sortOrderPosts(List<String> postsBeans, List<PostsBean> listPost) {
        List<PostsBean> listPostBean = new ArrayList<>();
        // Walks the ids from last to first and takes the first post with each id, so ids
        // ["a","b","c"] with posts c and a yield [c, a]; ids with no post are skipped and a
        // repeated id adds its post again.
        for (int i = postsBeans.size() - 1; i >= 0; i--) {
            for (int j = 0; j < listPost.size(); j++) {
                if (postsBeans.get(i).equals(listPost.get(j).getId())) {
                    listPostBean.add(listPost.get(j));
                    break;
                }
            }
        }
        return listPostBean;
    }

    public static String membersListToUserName(List<ChannelMemberEntry> members) {
        StringBuilder sbufName = new StringBuilder();
        int i = 0;
        for (ChannelMemberEntry entry : members) {
            // The length check keeps a separator out while nothing has been written yet, e.g.
            // names "" and "x" give "x" rather than ",x".
            if (i > 0 && sbufName.length() > 0) {
                sbufName.append(",");
            }
            sbufName.append(entry.getUsername());
            i++;
        }
        return sbufName.toString();
    }

    public static String membersListToIMUserId(List<ChannelMemberEntry> members) {
        StringBuilder sbufName = new StringBuilder();
        int i = 0;
        for (ChannelMemberEntry entry : members) {
            if (i > 0 && sbufName.length() > 0) {
                sbufName.append(",");
            }
            sbufName.append(entry.getId());
            i++;
        }
        return sbufName.toString();
    }

    /**
     * 据群名关键字模糊查询
     *
     * @param data
     * @param key
     * @return
     */
    public static List<ChannelEntry> searchChannelList(List<ChannelEntry> data, String key) {
        // Stays null until the first match, so callers get null, not an empty list, for null
        // inputs or no hits; matching is a case-sensitive substring test on the display name.
        List<ChannelEntry> selectedData = null;
        if (data != null && key != null) {
            for (ChannelEntry unit : data) {
                if (null != unit
                        && unit.getDisplay_name().contains(key)) {
                    if (null == selectedData) {
                        selectedData = new ArrayList<ChannelEntry>();
                    }
                    selectedData.add(unit);
                }
            }
        }
        return selectedData;
    }

    public static List<ChannelMemberEntry> searchMemberList(List<ChannelMemberEntry> data, String key) {
        List<ChannelMemberEntry> selectedData = null;
        if (data != null && key != null) {
            for (ChannelMemberEntry unit : data) {
                // Same rule as searchChannelList, but tested against the nickname.
                if (null != unit
                        && unit.getNickname().contains(key)) {
                    if (null == selectedData) {
                        selectedData = new ArrayList<ChannelMemberEntry>();
                    }
                    selectedData.add(unit);
                }
            }
        }
        return selectedData;
    }

    public static String getDepartment(List<GroupBean> groupBeans) {

        String str = "";
        if (groupBeans != null && groupBeans.size() > 0) {
            for (GroupBean bean : groupBeans) {
                if (bean != null) {
                    // Names are joined with "、"; null entries are skipped, and a null or empty
                    // list returns "".
                    if (!StringUtil.isEmptyOrNull(str)) {
                        str = str + "、" + bean.getName();
                    } else {
                        str = bean.getName();
                    }
                }
            }
        }
        return str;

    }
}
