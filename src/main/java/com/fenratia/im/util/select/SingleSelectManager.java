/*
 * Keeps one shared record of which contacts are picked in a tree of groups and members, and counts
 * how many are picked per group. Clicks on a member node or a group node go through addMember. It
 * adds or removes SelectMember entries, then rewrites the per-group count on the related entries.
 * The click methods then report whether any group has reached its member total. The
 * setSelectMemberList overloads keep a separate map of id to display name, and setSelectMember
 * keeps a plain list of members. All state lives in the one instance; clear() empties it, and the
 * lists are rebuilt on later use.
 */
package com.fenratia.im.util.select;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.sraddress.GroupBean;
import org.fenratia.huijian.hd.basemodule.entry.sraddress.MemberBean;
import org.fenratia.huijian.hd.basemodule.entry.sraddress.Node;
import org.fenratia.huijian.hd.basemodule.entry.sraddress.SelectMember;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.ParticipantBean;

public class SingleSelectManager {
     SRLog log = new SRLog(SingleSelectManager.class.getName(), BaseAppConfigure.LOG_LEVE);
    //选中的成员
    private  List<SelectMember> termList=new ArrayList<>();
    //当前选中的成员
    private List<MemberBean> memberList=new ArrayList<>();
    /**
     * Members recorded by setSelectMember, at most one per id; addMember drops an entry here when
     * the same id arrives deselected.
     */
    private List<MemberBean> memberListAlready=new ArrayList<>();
    /**
     * Id to display name of picked people. The LinkedHashMap keeps ids in the order they were
     * first put; putting an id again updates its name without moving it.
     */
    private Map<String, String> selectMemberList=new LinkedHashMap<>();

    private SingleSelectManager(){
        if(termList == null){
            termList = new ArrayList<>();
        }
    }

    private static SingleSelectManager instance;
    /**
     * Creates the one shared instance on the first call. The class lock and the second null check
     * stop two threads that both saw null from each building an instance.
     */
    public static SingleSelectManager getInstance() {
        if (instance == null) {
            synchronized (SingleSelectManager.class) {
                if (instance == null) {
                    instance = new SingleSelectManager();
                }
            }
        }
        return instance;

    }

    /**
     * 清除全部 成员
     */
     public void clearSelectMember(){
         // Empties only the recorded member list; termList, the counts and the name map are left
         // as they are.
         if(memberListAlready !=null){
             memberListAlready.clear();
         }
    }
    public void setSelectMember(MemberBean meb){
        if(meb == null){
            return;
        }
        // Rebuilt here because clear() sets this list to null.
        if(memberListAlready == null){
            memberListAlready = new ArrayList<>();
        }
        String meetid = meb.getId();

        int size = memberListAlready.size();
        if(size != 0){
            // isExistMember stays true only when no stored entry has the same id, so a repeated id
            // is ignored and the first stored bean is kept.
            boolean isExistMember = true;
            for(int i = 0 ; i < size; i ++){
                MemberBean tMemberBean = memberListAlready.get(i);
                if(tMemberBean != null && Objects.equals(tMemberBean.getId(), meetid)){
                    isExistMember = false;
                    break;
                }
            }
            if(isExistMember){
                memberListAlready.add(meb);
            }
        }else{
            memberListAlready.add(meb);
        }

    }



    /**
     * 当前点击的单个用户
     * @param mNode
     */
    public boolean onUpdateSelectTermList(Node<GroupBean, MemberBean> mNode) {
        // Returns false without changes when the node or its member is missing. Otherwise it
        // returns whether any group now has as many picked members as its total.
        if (mNode == null || mNode.getLeaf() == null) {
            return false;
        }
        MemberBean memberBean = mNode.getLeaf();
        if (memberBean == null) {
            return false;
        }
        //当前联系人所在组的总数
        int total = getGroupTotal(mNode.getParentNode());
        // With no parent node both ids stay 0, which getSelectNum treats as a top-level group; the
        // total is then 0 as well.
        int parentGroupId = 0;
        int parentId = 0;
        if(mNode.getParentNode() != null){
            parentGroupId = mNode.getParentNode().getDir() == null ? 0 : mNode.getParentNode().getDir().getParentGroupId();
            parentId = mNode.getParentNode().getDir() == null ? 0 : mNode.getParentNode().getDir().getParentId();
        }
        addMember(memberBean,total,parentGroupId,parentId);
        return isSelectAllMemberList();
    }

    /**
     * 当前点击的组
     *
     * @param mNode
     */
    public boolean onUpdateSelectGroupTermList(Node<GroupBean, MemberBean> mNode) {
        // Passes each submember, in its current selection state, through addMember one at a time,
        // so picked submembers are added and unpicked ones removed. The total is taken from the
        // parent of the clicked group node, not from the group itself.
        if (mNode == null || mNode.getDir() == null) {
            return false;
        }
        GroupBean groupBean=mNode.getDir();
        if (groupBean == null) {
            return false;
        }
        if (groupBean.getSubmembers() != null) {
            int size = groupBean.getSubmembers().size();
            //当前联系人所在组的总数
            int total = getGroupTotal(mNode.getParentNode());
            // Every submember gets the clicked group's own parent ids.
            int parentGroupId = groupBean.getParentGroupId();
            int parentId = groupBean.getParentId();
            for (int i = 0;i< size;i++) {
                addMember(groupBean.getSubmembers().get(i),total,parentGroupId,parentId);
            }
        }
        return isSelectAllMemberList();
    }

    private void updateMemberListAlready(MemberBean tomeb){
        // Drops the first recorded member with the same id, but only when the incoming bean is
        // deselected; a selected bean leaves the list unchanged.
        if(tomeb == null){
            return;
        }
        if(memberListAlready != null && memberListAlready.size() > 0) {
            int size = memberListAlready.size();
            for(int i = 0; i < size ;i ++){
                MemberBean mSelectMember =  memberListAlready.get(i);
                if(  mSelectMember != null &&  Objects.equals(mSelectMember.getId(), tomeb.getId()) && !tomeb.isSelected()){
                    memberListAlready.remove(mSelectMember);
                    return;
                }
            }
        }
    }
    //判断成员是否选中
    private void addMember(MemberBean memberBean, int total, int parentGroupId, int parentId) {
        // Adds a selected member to termList or removes a deselected one, then sets selectNum on
        // every related entry to the new count. A null bean is ignored, and a selected bean
        // already present returns early. A deselected bean that is not in termList changes
        // nothing.
        if (memberBean == null) {
            return;
        }
        updateMemberListAlready(memberBean);
        if(termList == null){
            termList = new ArrayList<>();
        }
        int size = termList.size();
        // The first pick into an empty list starts its group count at 1; a deselect at this point
        // does nothing.
        if (size == 0) {
            if (memberBean.isSelected()) {//选中
                log.E( "ContactsFragment......终端...直接加入..getGroupId="+memberBean.getGroupId());
                termList.add(new SelectMember(parentGroupId,parentId,memberBean.getGroupId(),total,1,memberBean));
            }
        } else {
            // Stops a repeated select from adding a second entry for the same id.
            if (memberBean.isSelected() && isInTermList(memberBean.getId())) {
                return;
            }
            // Both branches below act the same way; only the log text differs. The loop stops at
            // the first entry that has the same id while the bean is deselected (remove), or
            // another id while the bean is selected (add). Because of the check above, a selected
            // bean is added while the first entry is examined, and a deselected bean scans until
            // its own entry turns up.
            for (int j = 0; j < size; j++) {
                SelectMember selectMemer = termList.get(j);
                if (selectMemer != null && selectMemer.getMemberBean().getGroupId()==memberBean.getGroupId()) {//判断在同一个组
                    log.E( "ContactsFragment......终端...同一个组里.....isSelected:"+memberBean.isSelected());
                    if (selectMemer.getMemberBean().getId().equals(memberBean.getId())) {//移除
                        if (!memberBean.isSelected()) {
                            termList.remove(selectMemer);
                            // Counting after the removal leaves the removed member out. For
                            // example, three picked in group 5 become 2, and the remaining group-5
                            // entries are set to 2.
                            int num = getSelectNum(memberBean.getGroupId(), parentGroupId, parentId);
                            updateSelectTermList(memberBean.getGroupId(), num, parentGroupId, parentId);
                            log.E( "ContactsFragment......移除终端....同一个组里");
                            break;
                        }

                    } else {//加入
                        if (memberBean.isSelected()) {
                            // The new count is the current count plus this member. With two
                            // entries already in group 5, the new entry and the related ones all
                            // get selectNum 3.
                            int num = getSelectNum(memberBean.getGroupId(), parentGroupId, parentId);
                            int selectNum = num + 1;
                            termList.add(new SelectMember(parentGroupId,parentId, memberBean.getGroupId(), total, selectNum, memberBean));
                            updateSelectTermList(memberBean.getGroupId(), selectNum, parentGroupId, parentId);
                            log.E( "ContactsFragment......加入终端....同一个组里");
                            break;
                        }

                    }
                } else {//不在同一个组里面
                    log.E( "ContactsFragment......终端...不在同一个组里.....isSelected:"+memberBean.isSelected());
                    if (selectMemer.getMemberBean().getId().equals(memberBean.getId())) {//移除
                        if (!memberBean.isSelected()) {
                            termList.remove(selectMemer);
                            // Same recount after removal as in the same-group branch.
                            int num = getSelectNum(memberBean.getGroupId(), parentGroupId, parentId);
                            updateSelectTermList(memberBean.getGroupId(), num, parentGroupId, parentId);
                            log.E( "ContactsFragment......移除终端....不在同一个组里");
                            break;
                        }


                    } else {//加入
                        if (memberBean.isSelected()) {

                            // Same count-plus-one as in the same-group branch.
                            int num = getSelectNum(memberBean.getGroupId(), parentGroupId, parentId);
                            int selectNum = num + 1;
                            log.E( "ContactsFragment......加入终端....不在同一个组里...num:"+num+"  selectNum:"+selectNum);
                            termList.add(new SelectMember(parentGroupId,parentId, memberBean.getGroupId(), total,selectNum, memberBean));
                            updateSelectTermList(memberBean.getGroupId(), selectNum, parentGroupId, parentId);
                            break;
                        }

                    }

                }
            }
        }
    }

    /**
     * Matches by member id with Objects.equals, so a null id matches an entry whose member id is
     * also null.
     */
    private boolean isInTermList(String id) {
        for (SelectMember member : termList) {
            if (member != null && member.getMemberBean() != null && Objects.equals(member.getMemberBean().getId(), id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 更新当前用户
     */
    private void updateSelectTermList(int groupId, int selectNum, int parentGroupId, int parentId) {
        // Writes selectNum to entries whose member is in groupId; otherwise it writes to entries
        // related by parent. With parentId 0 those are entries whose parentId equals groupId;
        // otherwise they are entries with the same parentId. The group test here reads the
        // member's group id, while getSelectNum reads the entry's recorded group id.
        if (termList != null && termList.size() > 0) {
            int size = termList.size();
            for (int i = 0; i < size; i++) {
                SelectMember member = termList.get(i);
                if (member == null) {
                    continue;
                }

                if(member.getMemberBean().getGroupId()==groupId){//判断属于同一个组
                    member.setSelectNum(selectNum);
                }else{  //只要祖组是一样 选中人数是一样
                    if(parentId==0 ? member.getParentId()==groupId : member.getParentId()==parentId){
                        member.setSelectNum(selectNum);
                    }
                }

            }
        }

    }



    /**
     * 同一组中  判断选中用户总数
     * @param groupId
     * @param parentGroupId
     * @param parentId
     * @return
     */
    private int getSelectNum(int groupId, int parentGroupId, int parentId) {
        // Counts termList entries in the same group or related by parent, using the same
        // parentId-0 rule as updateSelectTermList; parentGroupId appears only in the logs. For
        // example, with groupId 5 and parentId 0, entries (group 5), (group 7, parentId 5) and
        // (group 8, parentId 2) give 2.
        int num = 0;
        if (termList != null && termList.size() > 0) {
            int size = termList.size();
            log.E( "ContactsFragment.........过滤当前选中的人数.............size："+size+"  groupId:"+groupId+"  parentGroupId:"+parentGroupId+"  parentId:"+parentId );
            for (int i = 0; i < size; i++) {
                SelectMember member = termList.get(i);
                if (member == null) {
                    continue;
                }
                log.E( "ContactsFragment.........过滤当前选中的人数....groupId:"+groupId+"  getGroupId:"+member.getGroupId()+"  parentGroupId:"+parentGroupId+"  getParentGroupId:"+member.getParentGroupId()+ "  parentId:"+parentId+"  getParentId:"+member.getParentId() );
                if (member.getGroupId()==groupId) {//判断属于同一个组
                    num += 1;
                    log.E( "ContactsFragment.........过滤当前选中的人数.....同一组........num:"+num );
                }else{ //只要祖组是一样就算一样
                    if(parentId==0){//用户组在顶层
                        if(member.getParentId()==groupId){
                            num += 1;
                            log.E( "ContactsFragment.........过滤当前选中的人数.....同一父组...00.....num:"+num );
                        }



                    }else{//用户组不在顶层
                        if(member.getParentId()==parentId){
                            num += 1;
                            log.E( "ContactsFragment.........过滤当前选中的人数.....同一父组....11....num:"+num );
                        }

                    }

                }
            }
        }
        return num;
    }

    /**
     * 获取成员所在组的总数
     *
     * @param parentNode
     * @return
     */
    private int getGroupTotal(Node<GroupBean, MemberBean> parentNode) {
        // The total is the parent group's own total plus the totals of its direct subgroups only,
        // one level deep; a missing node or group gives 0. For example, a total of 4 with
        // subgroups of 3 and 2 gives 9.
        if (parentNode == null) {
            return 0;
        }
        int total = 0;
        int subTotal = 0;
        //父组的所有成员（包含子组的）
        if (parentNode.getDir() != null) {
            total = parentNode.getDir().getTotal();//所有成员
            List<GroupBean> subGroupList = parentNode.getDir().getSubGroup();
            subTotal = getSubGroupTotal(subGroupList);
            log.E( "ContactsFragment.....getGroupTotal......当前组所有成员total:"+total+"  当前组所有子组成员subTotal;"+subTotal );

            return total + subTotal;
        }

        return 0;
    }


    private int getSubGroupTotal(List<GroupBean> subGroupList) {
        // A null list gives 0, and null subgroups are skipped.
        if (subGroupList == null) {
            return 0;
        }
        int subTotal = 0;
        int size = subGroupList.size();
        for (int i = 0; i < size; i++) {
            GroupBean subGroupBean = subGroupList.get(i);
            if (subGroupBean == null) {
                continue;
            }
            subTotal += subGroupBean.getTotal();
        }

        return subTotal;
    }


    public List<MemberBean> getTermList() {
        // Rebuilds the same list object on each call and returns it, so a list held from an
        // earlier call changes too. Only entries whose member is selected at the moment of the
        // call are included.
        if(memberList ==null){
            memberList=new ArrayList<>();
        }else{
            memberList.clear();
        }
        if(termList!=null&&termList.size()>0){
            for (int i=0;i<termList.size();i++){
                SelectMember selectMember =termList.get(i);
                if(selectMember!=null&&selectMember.getMemberBean()!=null&&selectMember.getMemberBean().isSelected()){
                    memberList.add(selectMember.getMemberBean());

                }
            }

        }
        return memberList;
    }


    private boolean isSelectAllMemberList() {
        // True as soon as any entry whose recorded group id still equals its member's group id has
        // selectNum equal to its group total, for example total 3 and selectNum 3. An empty list
        // gives false.
        if(termList != null && termList.size() > 0) {
            int size = termList.size();
            for(int i=0;i<size;i++){
                SelectMember selectMember=termList.get(i);
                if(selectMember!=null&&selectMember.getMemberBean()!=null){
                    if(selectMember
                            .getGroupId()==selectMember.getMemberBean().getGroupId()){
                        if (selectMember
                                .getGroupTotal()==selectMember.getSelectNum()) {
                            return true;
                        }
                    }

                }
            }
        }
        return false;
    }



    public void clear() {
        // Empties the three lists and sets them to null; addMember, setSelectMember and
        // getTermList rebuild them when next used. The name map is only emptied and stays the same
        // object.
        if(termList != null) {
            termList.clear();
        }
        termList = null;
        if(memberListAlready != null) {
            memberListAlready.clear();
        }
        memberListAlready = null;
        if(memberList != null) {
            memberList.clear();
        }
        memberList = null;
        clearSelectMemberList();
    }

    public void setSelectMemberList(List<ParticipantBean> selectMembers){
        // Only checked participants are added, keyed by suid. Unchecked ones are not removed, and
        // an empty or null list changes nothing.
        if(selectMembers != null && selectMembers.size() > 0){
            if(selectMemberList == null){
                selectMemberList = new LinkedHashMap<>();
            }
            for(int i = 0; i < selectMembers.size(); i++){
                ParticipantBean bean =selectMembers.get(i);
                if(bean != null && bean.isCheck()){
                    log.E( "ContactsFragment....setSelectMemberList():"+bean.getSuid()+"，"+bean.getNickname());

                    selectMemberList.put(bean.getSuid(),bean.getNickname());
                }

            }
        }
    }
    public void setSelectMemberList(MemberBean memberBean) {
        if(memberBean == null){
            return;
        }
        if(selectMemberList == null){
            selectMemberList = new LinkedHashMap<>();
        }
        // A selected member puts or updates its name. Otherwise its id is removed through the key
        // set's iterator, which allows removal during the loop.
        if(memberBean.isSelected()){
        selectMemberList.put(memberBean.getId(),memberBean.getName());
            log.E( "ContactsFragment..222..setSelectMemberList():"+memberBean.getId()+"，"+memberBean.getName());
        }else{

            Set<String> set= selectMemberList.keySet();
            Iterator<String> iterator= set.iterator();
            while(iterator.hasNext()){
                String suid= iterator.next();
                if(suid.equals(memberBean.getId())){
                    iterator.remove();
                }
            }

        }

    }


    public void setSelectMemberList(Node<GroupBean, MemberBean> mNode) {

        if(mNode == null || mNode.getLeaf() == null){
            return;
        }
        if(selectMemberList == null){
            selectMemberList = new LinkedHashMap<>();
        }
        // Same rule as the MemberBean overload, applied to the node's member.
        if(mNode.getLeaf().isSelected()){
            selectMemberList.put(mNode.getLeaf().getId(), mNode.getLeaf().getName());
            log.E( "ContactsFragment..3333..setSelectMemberList():"+mNode.getLeaf().getId()+"，"+mNode.getLeaf().getName());
        }else{

            Set<String> set= selectMemberList.keySet();
            Iterator<String> iterator= set.iterator();
            while(iterator.hasNext()){
                String suid= iterator.next();
                if(suid.equals(mNode.getLeaf().getId())){
                    iterator.remove();
                }
            }

        }

    }

    /**
     * Returns the internal map itself, so callers see later changes, and their edits change this
     * state.
     */
    public Map<String, String> getSelectMemberList(){
        return  selectMemberList;
    }

    public void clearSelectMemberList(){
        // Empties the map but keeps the same object, so a map obtained earlier stays valid and
        // becomes empty.
        if(selectMemberList != null){
            selectMemberList.clear();
        }
        log.E( "ContactsFragment::clearSelectMemberList....clear清除数据....");
    }


}
