/*
 * Wraps the channel list in items, which stays null unless filled from outside.
 */
package org.fenratia.huijian.hd.basemodule.entry.srim.channel;

import java.util.List;

/**
 * The user's IM channels.
 */
public class AllChannelListEntry {
    private List<ChannelEntry> items;

    public List<ChannelEntry> getItems() {
        return items;
    }
}
