/*
 * Wraps the LivingInfo list held under the key "list", with a getter, a setter and a toString that
 * labels itself "Data".
 */
package org.fenratia.huijian.hd.basemodule.entry.http;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.galmevel.LivingInfo;

public class TvListData {

    /**
     * list : [{"confname":"测试会议","confid":"9310164353884"}]
     */
    private List<LivingInfo> list;

    public void setList(List<LivingInfo> list) {
        this.list = list;
    }

    public List<LivingInfo> getList() {
        return list;
    }

    @Override
    public String toString() {
        return "Data{" +
                "list=" + list +
                '}';
    }
}
