/*
 * A serializable bundle for a search screen: the ScheduleBean list being searched, the keyword, a
 * label code naming the purpose of the search and the index of the group that was tapped. All four
 * values are set in the constructor and can be replaced later through setters. Serializing it
 * succeeds only if every ScheduleBean in the list is serializable too.
 */
package org.fenratia.huijian.hd.basemodule.entry;

import java.io.Serializable;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srmeeting.ScheduleBean;

public class SearchEntry implements Serializable {
    private List<ScheduleBean> objectList;//list,listUser,listDept等
    private String searchTxt;//搜索的关键字
    /**
     * The codes are not checked here; any int is accepted and stored.
     */
    private int label;//1:添加人 2：添加EMail 3：添加音频电话列表 4：去预约 5,修改预约主持人
    private int position;//预约详情中 点击的某组

    public SearchEntry(List<ScheduleBean> objectList, String searchTxt, int label, int position) {
        this.objectList = objectList;
        this.searchTxt = searchTxt;
        this.label = label;
        this.position = position;
    }

    public List<ScheduleBean> getObjectList() {
        return objectList;
    }

    public void setObjectList(List<ScheduleBean> objectList) {
        this.objectList = objectList;
    }

    public String getSearchTxt() {
        return searchTxt;
    }

    public void setSearchTxt(String searchTxt) {
        this.searchTxt = searchTxt;
    }

    public int getLabel() {
        return label;
    }

    public void setLabel(int label) {
        this.label = label;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
