/*
 * Wraps a channel's member list in items, unassigned within the class.
 */
package org.fenratia.huijian.hd.basemodule.entry.srim.channel;

import java.util.List;

public class AllChannelMemberEntry {
    private List<ChannelMemberEntry> items;

    public List<ChannelMemberEntry> getItems() {
        return items;
    }
}
