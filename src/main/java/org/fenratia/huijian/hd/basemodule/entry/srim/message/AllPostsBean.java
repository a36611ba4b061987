/*
 * Holds a batch of posts as a map from post id to post, a separate list of ids that gives their
 * sequence, and two more id strings, next_post_id and prev_post_id, which the sample leaves empty.
 * Nothing here links the map and the list; they are set independently.
 */
package org.fenratia.huijian.hd.basemodule.entry.srim.message;

import java.util.HashMap;
import java.util.List;

public class AllPostsBean {

    /**
     * posts : {"8x4aojaxeifb7mqskyrpzdghew":{"id":"8x4aojaxeifb7mqskyrpzdghew","create_at":1551088139485,"update_at":1551088139485,"edit_at":0,"delete_at":0,"is_pinned":false,"user_id":"8pimgab16tgdf8js717eqbjh6o","channel_id":"4xonrw8sk38j5kdip4ozhie3to","root_id":"","parent_id":"","original_id":"","message":"","type":"","props":{},"hashtags":"","pending_post_id":"8pimgab16tgdf8js717eqbjh6o:1551088139474"}}
     * order : ["8x4aojaxeifb7mqskyrpzdghew"]
     * next_post_id :
     * prev_post_id :
     */

    private HashMap<String, PostsBean> posts;
    private String next_post_id;
    private String prev_post_id;
    /**
     * A HashMap has no dependable iteration order, so showing posts in sequence means walking
     * order and looking each id up in posts; nothing here checks that every id in order has a map
     * entry.
     */
    private List<String> order;

    public HashMap<String, PostsBean> getPosts() {
        return posts;
    }

    public void setPosts(HashMap<String, PostsBean> posts) {
        this.posts = posts;
    }

    public String getNext_post_id() {
        return next_post_id;
    }

    public void setNext_post_id(String next_post_id) {
        this.next_post_id = next_post_id;
    }

    public String getPrev_post_id() {
        return prev_post_id;
    }

    public void setPrev_post_id(String prev_post_id) {
        this.prev_post_id = prev_post_id;
    }

    public List<String> getOrder() {
        return order;
    }

    public void setOrder(List<String> order) {
        this.order = order;
    }
}
