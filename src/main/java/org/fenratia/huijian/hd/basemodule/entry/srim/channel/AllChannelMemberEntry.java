package org.fenratia.huijian.hd.basemodule.entry.srim.channel;

import java.util.List;

public class AllChannelMemberEntry {
    private List<Object> items;

    public List<Object> getItems() {
        return items;
    }
}
