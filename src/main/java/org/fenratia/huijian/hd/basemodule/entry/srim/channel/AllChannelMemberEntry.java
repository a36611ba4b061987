package org.fenratia.huijian.hd.basemodule.entry.srim.channel;

public class AllChannelMemberEntry {
}
