/*
 * Turns a JSON array of user ids into a List of Integer, reusing one static list on every call.
 */
package org.sr.present.postman.wb;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public class Utils {

    static SRLog log = new SRLog(Utils.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * The same list instance is returned each time and is cleared by the next call, so a caller
     * that keeps the result sees it change; concurrent calls share it.
     */
    private static List<Integer> toUserIdList = new ArrayList<>();

    public static List<Integer> getSendUserList(JsonArray toListArr){
        if (toListArr == null) {
            return null;
        }
        if (toUserIdList == null) {
            toUserIdList = new ArrayList<>();
        } else {
            toUserIdList.clear();
        }
        for (int i = 0; i < toListArr.size(); i++) {
            JsonElement obj = toListArr.get(i);
            if (obj != null && obj instanceof Object && !obj.isJsonNull()) {
                // JSON null entries are skipped and the rest must be numeric or getAsInt throws;
                // for example [3, null, 7] gives [3, 7].
                toUserIdList.add(obj.getAsInt());
            }
        }
        return toUserIdList;
    }
}
