/*
 * Wraps a list of per-channel unread tallies; each tally pairs a team id and a channel id with a
 * message count and a mention count. Callers read it through getItems and then each UnreadBean's
 * getters. Nothing here totals, sorts or deduplicates the entries.
 */
package org.fenratia.huijian.hd.basemodule.entry.srim.channel;

import java.util.List;

public class ChannelsUnreadBean {

    /**
     * items stays null until setItems is called, so code that iterates it needs a null check; the
     * list passed in is stored as the same reference, not copied.
     */
    private List<UnreadBean> items;

    public List<UnreadBean> getItems() {
        return items;
    }

    public void setItems(List<UnreadBean> items) {
        this.items = items;
    }

    public static class UnreadBean{
        /**
         * team_id : hyqb3ko33tgf8qo9m8xit8a1jw
         * channel_id : 8h3hr4eju7nsxq9k5815s38u7e
         * msg_count : 92
         * mention_count : 0
         */

        private String team_id;
        private String channel_id;
        private int msg_count;
        private int mention_count;

        public String getTeam_id() {
            return team_id;
        }

        public void setTeam_id(String team_id) {
            this.team_id = team_id;
        }

        public String getChannel_id() {
            return channel_id;
        }

        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }

        public int getMsg_count() {
            return msg_count;
        }

        public void setMsg_count(int msg_count) {
            this.msg_count = msg_count;
        }

        public int getMention_count() {
            return mention_count;
        }

        public void setMention_count(int mention_count) {
            this.mention_count = mention_count;
        }
    }
}
