/*
 * Singleton that records "select all" choices on a contact tree. When a directory node is toggled,
 * it sets the selected flag on that directory's group and on every nested subgroup and member. It
 * then adds or removes an SAllGroup entry for the directory, in the terminal list or the contact
 * list depending on the invite type. Entries are matched by from-type plus directory id, and a
 * checked toggle adds an entry only when no match exists. Callers read results through the two
 * getters, which hand back the live lists.
 */
package com.fenratia.im.util.select;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.im.IMAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.sraddress.GroupBean;
import org.fenratia.huijian.hd.basemodule.entry.sraddress.MemberBean;
import org.fenratia.huijian.hd.basemodule.entry.sraddress.Node;
import org.fenratia.huijian.hd.basemodule.entry.sraddress.SAllGroup;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;

public class SelectAllManager {

    SRLog log = new SRLog(SelectAllManager.class.getName(), BaseAppConfigure.LOG_LEVE);

    private static SelectAllManager instance;
    /**
     * Entries recorded for the contacts invite type.
     */
    private List<SAllGroup> selectGroupList = new ArrayList<SAllGroup>();
    /**
     * Entries recorded for the terminal invite type; init never re-creates this list.
     */
    private List<SAllGroup> selectTermList = new ArrayList<SAllGroup>();

    private SelectAllManager() {
        this.init();
        if (selectGroupList != null) {
            selectGroupList.clear();
        }
    }

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each building an instance.
     */
    public static SelectAllManager getInstance() {
        if (instance == null) {
            synchronized (SelectAllManager.class) {
                if (instance == null) {
                    instance = new SelectAllManager();
                }
            }
        }
        return instance;
    }

    /**
     * Recreates only the contacts list if it has been nulled, so the insert and remove paths below
     * can iterate it.
     */
    private void init() {
        if (this.selectGroupList == null) {
            this.selectGroupList = new ArrayList<SAllGroup>();
        }
    }

    /**
     * Marks the whole subtree of the node first, then records or drops the directory entry. An
     * invite type matching neither constant still updates the tree flags but changes no list.
     */
    public void resetSelectAllGroupList(int inviteType,Node<GroupBean, MemberBean> node, boolean isChecked) {
        log.E("ContactsFragment.....点击全选或者取消全选按钮......isChecked:" + isChecked);
        if (node == null) {
            return;
        }
        this.init();
        // updateChecked returns the same node it was given, with its flags mutated in place. A
        // null directory is passed back unchanged and rejected just below.
        Node<GroupBean, MemberBean> tmpnode = updateChecked(node, isChecked);
        if (tmpnode == null || tmpnode.getDir() == null) {
            return;
        }
        // The directory id is the key used later to find existing entries; the parent ids are
        // stored only in a new entry.
        int id = (tmpnode == null ? 0 : tmpnode.getDir().getId());
        int parentGroupId = (tmpnode == null ? 0 : tmpnode.getDir().getParentGroupId());
        int parentId = (tmpnode == null ? 0 : tmpnode.getDir().getParentId());
        log.E("ContactsFragment.....点击全选或者取消全选按钮下目录......id:" + id + "  parentGroupId:" + parentGroupId
                + "  parentId:" + parentId);
        if(inviteType==IMAppConfigure.Param.IM_INVITE_TERMINAL){
            InsertOrDelSelectTermList( inviteType,tmpnode,  isChecked, id, parentGroupId, parentId);
        }else if(inviteType==IMAppConfigure.Param.IM_INVITE_CONTACTS){
            InsertOrDelSelectMemberList( inviteType,tmpnode,  isChecked, id, parentGroupId, parentId);
        }

    }

    /**
     * When checked, the method adds one entry unless a match already exists. When unchecked, it
     * removes every match, not just the first.
     */
    private void InsertOrDelSelectTermList( int inviteType,Node<GroupBean, MemberBean> tmpnode, boolean isChecked, int id,
                                           int parentGroupId, int parentId) {
        if (isChecked) {
            boolean isInsert = true;
            for (int i = 0, count = selectTermList.size(); i < count; i++) {
                SAllGroup data = selectTermList.get(i);

                // A null entry is skipped. A match needs both the same from-type and the same
                // directory id.
                if (data != null &&data.getmFromType()==inviteType&&
                        data.getSelectGroup().getDir().getId() == id) {
                    isInsert = false;
                    log.E("ContactsFragment....终端....全选已经加入了，不需要再次加入....");
                    break;
                }
            }
            if (isInsert) {
                log.E("ContactsFragment.....终端...全选，加入....");
                SAllGroup selectAllGroup = new SAllGroup(inviteType,tmpnode, id, parentGroupId, parentId);
                selectTermList.add(selectAllGroup);
            }
        } else {
            int count = selectTermList.size();
            // Example: with entries for ids [5, 7, 5], unchecking id 5 removes the first entry and
            // steps back, leaving i=0 and count=2. The id 7 entry is kept, the second id 5 entry
            // is removed, and count drops to 1, leaving [7].
            for (int i = 0; i < count; i++) {
                SAllGroup data = selectTermList.get(i);

                if (data != null &&data.getmFromType()==inviteType&&
                        data.getSelectGroup().getDir().getId() == id) {
                    selectTermList.remove(data);
                    // stay on the same index after the list has shrunk
                    i--;
                    count--;
                    log.E("ContactsFragment...终端.....取消全选，移除....");
                }
            }
        }
        log.E("ContactsFragment...终端..点击全选了...." + "size=" + selectTermList.size() + "   selectTermList:"
                + GsonUtil.gsonString(selectTermList));
    }

    /**
     * Same add-or-remove rules as the terminal variant, applied to the contacts list.
     */
    private void InsertOrDelSelectMemberList( int inviteType,Node<GroupBean, MemberBean> tmpnode, boolean isChecked, int id,
                                           int parentGroupId, int parentId) {
        if (isChecked) {
            boolean isInsert = true;
            for (int i = 0, count = selectGroupList.size(); i < count; i++) {
                SAllGroup data = selectGroupList.get(i);

                if (data != null &&data.getmFromType()==inviteType&&
                        data.getSelectGroup().getDir().getId() == id) {
                    isInsert = false;
                    log.E("ContactsFragment........全选已经加入了，不需要再次加入....");
                    break;
                }
            }
            if (isInsert) {
                log.E("ContactsFragment........全选，加入....");
                SAllGroup selectAllGroup = new SAllGroup(inviteType,tmpnode, id, parentGroupId, parentId);
                selectGroupList.add(selectAllGroup);
            }
        } else {
            int count = selectGroupList.size();
            for (int i = 0; i < count; i++) {
                SAllGroup data = selectGroupList.get(i);

                if (data != null &&data.getmFromType()==inviteType&&
                        data.getSelectGroup().getDir().getId() == id) {
                    selectGroupList.remove(data);
                    // stay on the same index after the list has shrunk
                    i--;
                    count--;
                    log.E("ContactsFragment........取消全选，移除....");
                }
            }
        }
        log.E("ContactsFragment.....点击全选了...." + "size=" + selectGroupList.size() + "   selectAllGroupList:"
                + GsonUtil.gsonString(selectGroupList));
    }

    /**
     * Propagates the flag down from the node's directory. If both the subgroup and member lists
     * are null, even the directory's own flag is left untouched.
     */
    private Node<GroupBean, MemberBean> updateChecked(Node<GroupBean, MemberBean> node, boolean isChecked){
        if(node==null){
            return node;
        }
        if(node.getDir()==null){
            return node;
        }
        // Non-null but empty lists count as content here, so the directory flag is still set for
        // them.
        if(node.getDir().getSubGroup()==null&&node.getDir().getSubmembers()==null){
            log.E("ContactsFragment........既没有组和没有成员.......");
        }else{
            log.E("ContactsFragment........有成员或者组.......");
            if(node.getDir()!=null){
                node.getDir().setSelected(isChecked);
            }
            if(node.getDir().getSubGroup()!=null){
                getSubGroup(node.getDir().getSubGroup(),isChecked);
            }
            if(node.getDir().getSubmembers()!=null){
                getSubMember(node.getDir().getSubmembers(),isChecked);
            }
        }
        return node;
    }

    /**
     * Walks groups depth-first, setting each group's flag and then recursing into its subgroups
     * and members. Null groups are skipped; callers ignore the returned list.
     */
    private List<GroupBean> getSubGroup(List<GroupBean> subGroups, boolean isChecked){
        if(subGroups!=null&&subGroups.size()>0){
            for (int i = 0, size = subGroups.size(); i < size; i++) {
                GroupBean group= subGroups.get(i);
                if(group!=null){
                    group.setSelected(isChecked);
                }
                if(group!=null&&group.getSubGroup()!=null){
                    getSubGroup(group.getSubGroup(),isChecked);
                }
                if(group!=null&&group.getSubmembers()!=null){
                    getSubMember(group.getSubmembers(),isChecked);
                }
            }
        }
        return subGroups;
    }

    /**
     * Members have no children, so a single flat pass sets each non-null member's flag.
     */
    private List<MemberBean> getSubMember(List<MemberBean> subMember, boolean isChecked){
        if(subMember!=null&&subMember.size()>0){
            for (int i = 0, size = subMember.size(); i < size; i++) {
                MemberBean member= subMember.get(i);
                if(member!=null){
                    member.setSelected(isChecked);
                }
            }
        }
        return subMember;
    }

    /**
     * Returns the list itself, so changes by the caller affect what later toggles search and
     * modify.
     */
    public List<SAllGroup> getSelectGroupList(){
        return selectGroupList;
    }

    public List<SAllGroup> getSelectTermList() {
        return selectTermList;
    }
}
