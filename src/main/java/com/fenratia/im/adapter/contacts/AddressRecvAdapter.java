/*
 * Renders a contact directory as a RecyclerView tree: groups bind as directory rows and members as
 * leaf rows, both read from the inherited mNodes list at bind time. The from-type given at
 * construction picks the behaviour. In the six picking modes, rows show checkboxes, and a click
 * toggles selection on the bean and its node; a group click also cascades to every descendant
 * group and member bean. In contacts mode, a member click opens that person's details instead.
 * Every selection change ends with notifyDataSetChanged so rows rebind from the updated flags, and
 * on tablets the last tapped member is tracked by position plus group id for highlighting.
 */
package com.fenratia.im.adapter.contacts;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.im.R;
import com.fenratia.im.activity.PersonalDetailActivity;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.im.IMAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.sraddress.GroupBean;
import org.fenratia.huijian.hd.basemodule.entry.sraddress.MemberBean;
import org.fenratia.huijian.hd.basemodule.entry.sraddress.Node;
import org.fenratia.huijian.hd.basemodule.entry.srim.channel.ChannelMemberEntry;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.SRBusinessUtils;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class AddressRecvAdapter extends BaseRecvTreeAdapter<GroupBean, MemberBean> {
    SRLog log = new SRLog(AddressRecvAdapter.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Set in the constructor and by setDataList, but binding reads mNodes, not this list.
     */
    private List<Node<GroupBean, MemberBean>> mData = new LinkedList<>();
    private Context mContext;
    /**
     * onCheckChangeState only overwrites keys already present, so entries must first be put
     * through getMap().
     */
    private Map<Integer, Boolean> mMap = new HashMap<Integer, Boolean>(); // 存放已被选中CheckBox的原始position
    private int mFromType;
    /**
     * Cached left offset, in pixels, of the name label, reused for divider margins once any row
     * has been laid out; 0 means not known yet.
     */
    private int toLeftDp = 0;
    private String searchTxT;
    private int mAdapterType;
    /**
     * Position of the last tapped leaf row on tablets, used together with groupId to pick the
     * highlighted row; -1 means none.
     */
    private int position;
    /**
     * Group id of the last tapped leaf on tablets. Matching the position alone is not enough,
     * because the same position can hold a different member after the tree changes.
     */
    private int groupId;

    public AddressRecvAdapter(Context context, List<Node<GroupBean, MemberBean>> data, int adapterType, int fromType, String searchTxT) {
        super(data);
        // Both start at -1 so no row matches the highlight test before the first tablet tap.
        this.position = -1;
        this.groupId = -1;
        this.mData = data;
        mContext = context;
        this.mFromType = fromType;
        this.mAdapterType = adapterType;
        this.searchTxT = searchTxT;
    }

    public Map<Integer, Boolean> getMap() {
        return mMap;
    }

    /**
     * Only swaps the stored list and the search text used for highlighting. It neither touches
     * mNodes nor refreshes the view, so the caller has to trigger a rebind.
     */
    public void setDataList(List<Node<GroupBean, MemberBean>> data, String searchTxT) {
        this.mData = data;
        this.searchTxT = searchTxT;
    }

    @Override
    public RecvHolder getLeafHolder(ViewGroup parent, int viewType) {
        View leafItemView = LayoutInflater.from(mContext).inflate(R.layout.address_tree_list_item_leaf,
                parent, false);
        return new LeafHolder(leafItemView, viewType);
    }

    @Override
    public RecvHolder getDirHolder(ViewGroup parent, int viewType) {
        View dirItemView = LayoutInflater.from(mContext).inflate(R.layout.address_tree_list_item_dir,
                parent, false);
        return new DirHolder(dirItemView, viewType);
    }

    // true when every node in the list is selected
    private boolean isChildAllCheck(List<Node<GroupBean, MemberBean>> nodes) {
        log.E("ContactsFragment........isChildAllCheck......nodes.size:" + nodes.size());
        for (int i = 0; i < nodes.size(); i++) {
            if (!nodes.get(i).isSelected()) {
                return false;
            }
        }
        return true;
    }

    // to check all the children checkbox
    private void setChildrenChecked(GroupBean GroupB, boolean isChecked) {
        if (GroupB.getSubmembers() != null && GroupB.getSubmembers().size() > 0) {
            setMembersChecked(GroupB.getSubmembers(), isChecked);
        }
        if (GroupB.getSubGroup() != null && GroupB.getSubGroup().size() > 0) {
            arrayListGroup(GroupB.getSubGroup(), isChecked);
            setGroupsChecked(GroupB.getSubGroup(), isChecked);
        }
    }

    /**
     * Walks the tree depth first. Example: subGroup [B], where B holds member m and subgroup C
     * with member n: m is marked, recursion marks n, then C is marked; setChildrenChecked marks B
     * afterwards through setGroupsChecked.
     */
    private void arrayListGroup(List<GroupBean> subGroup, boolean isChecked) {
        for (int i = 0, j = subGroup.size(); i < j; i++) {
            if (subGroup.get(i).getSubmembers() != null && subGroup.get(i).getSubmembers().size() > 0) {
                setMembersChecked(subGroup.get(i).getSubmembers(), isChecked);
            }
            if (subGroup.get(i).getSubGroup() != null && subGroup.get(i).getSubGroup().size() > 0) {
                arrayListGroup(subGroup.get(i).getSubGroup(), isChecked);
                setGroupsChecked(subGroup.get(i).getSubGroup(), isChecked);
            }
        }
    }

    private void setGroupsChecked(List<GroupBean> groupChilds, boolean isChecked) {
        for (int i = 0, j = groupChilds.size(); i < j; i++) {
            groupChilds.get(i).setSelected(isChecked);
        }
    }

    private void setMembersChecked(List<MemberBean> menmberChilds, boolean isChecked) {
        for (int i = 0, j = menmberChilds.size(); i < j; i++) {
            menmberChilds.get(i).setSelected(isChecked);
        }
    }

    /**
     * A member row. dataPos is passed straight to the base holder.
     */
    class LeafHolder extends RecvHolder {

        public LinearLayout llLayoutAddressLeaf;

        public CheckBox cbChooseLeaf;

        public Button ivPhoto;

        public TextView tvName;

        public TextView tvAccountPhoneEmail;

        public View leafLine;


        public LeafHolder(View itemView, final int dataPos) {
            super(itemView, dataPos);

            llLayoutAddressLeaf = (LinearLayout) itemView.findViewById(R.id.layout_address_leaf);
            cbChooseLeaf = (CheckBox) itemView.findViewById(R.id.cb_multi_leaf);
            ivPhoto = (Button) itemView.findViewById(R.id.id_treenode_icon);
            tvName = (TextView) itemView.findViewById(R.id.id_treenode_label);
            tvAccountPhoneEmail = (TextView) itemView.findViewById(R.id.tv_account_phone_email);

            leafLine = itemView.findViewById(R.id.leaf_line);

            // Checkboxes are shown only in these six picking modes; in any other mode their
            // visibility comes from the layout.
            if (mFromType == IMAppConfigure.Param.IM_CREATE_GROUP
                    || mFromType == IMAppConfigure.Param.IM_ADD_MEMBERS_GROUP
                    || mFromType == IMAppConfigure.Param.IM_INVITE_CONTACTS
                    || mFromType == IMAppConfigure.Param.IM_MEETING_INVITE_CONTACTS
                    || mFromType == IMAppConfigure.Param.IM_MEETING_INVITE_TER
                    || mFromType == IMAppConfigure.Param.IM_INVITE_TERMINAL) {
                cbChooseLeaf.setVisibility(View.VISIBLE);
            }
            // On tablets the checkbox is shrunk to 15dp square. The cast requires its parent to be
            // a RelativeLayout.
            if (CommonUtils.isPad()) {
                RelativeLayout.LayoutParams itemParams = (RelativeLayout.LayoutParams) cbChooseLeaf.getLayoutParams();
                itemParams.height = DisplayUtil.dip2px(15.0F);
                itemParams.width = DisplayUtil.dip2px(15.0F);
                cbChooseLeaf.setLayoutParams(itemParams);
            }


        }


        @Override
        public void bindItem(RecvHolder recvViewHolder, final int position) {
            // tvName.getLeft() is 0 until the row has been laid out, which is why setLineWidth
            // keeps the last non-zero value.
            setLineWidth(tvName.getLeft(), leafLine);
            // A member row is shown only when invisible is 0 and status is 1; every other
            // combination collapses the row.
            if (mNodes.get(position).getLeaf().getInvisible() == 0) {
                int status = mNodes.get(position).getLeaf().getStatus();
                setVisibility(llLayoutAddressLeaf, status == 1 ? View.VISIBLE : View.GONE);
            } else {
                setVisibility(llLayoutAddressLeaf, View.GONE);
            }

            // The first row never shows a top divider.
            leafLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);


            String txt = mNodes.get(position).getLeaf().getName();
            if (TextUtils.isEmpty(searchTxT)) {
                tvName.setText(txt);
            } else {
                // With a search term, matches in the name are highlighted in colour
                // im_color_3872fe.
                SpannableString name = SRBusinessUtils.highlight(txt, searchTxT, R.color.im_color_3872fe, 0, 0);
                tvName.setText(name);
            }

            // The avatar shows the first character of the name; an empty name clears it.
            if (mNodes.get(position).getLeaf().getName().length() > 0) {
                ivPhoto.setText(mNodes.get(position).getLeaf().getName().substring(0, 1));
            } else {
                ivPhoto.setText("");
            }
            String account = mNodes.get(position).getLeaf().getAccount();
            String phone = mNodes.get(position).getLeaf().getPhone();
            String email = mNodes.get(position).getLeaf().getEmail();
            // Precedence is account, then phone, then email, each prefixed by its string resource;
            // only the email branch appends a full-width colon itself.
            if (!StringUtil.isEmptyOrNull(account)) {
                tvAccountPhoneEmail.setText(mContext.getResources().getString(R.string.im_contact_info_account) + account);
            } else if (!StringUtil.isEmptyOrNull(phone)) {
                tvAccountPhoneEmail.setText(mContext.getResources().getString(R.string.im_contact_phone) + phone);
            } else if (!StringUtil.isEmptyOrNull(email)) {
                tvAccountPhoneEmail.setText(mContext.getResources().getString(R.string.im_contact_info_email) + "：" + email);
            } else {
                tvAccountPhoneEmail.setText("");
            }
            tvAccountPhoneEmail.setVisibility(View.GONE);
            // A must-select member always shows as checked, whatever its isSelected flag says.
            if (mNodes.get(position).getLeaf().isMustSelected()) {
                cbChooseLeaf.setChecked(true);
            } else {
                if (mNodes.get(position).getLeaf().isSelected()) {
                    cbChooseLeaf.setChecked(true);
                } else {
                    cbChooseLeaf.setChecked(false);
                }
            }
            // The tablet highlight applies only in contacts mode. A row is tinted when both its
            // position and its group id match the stored pair, and every other row is reset to
            // white, since holders are reused.
            if (mFromType == IMAppConfigure.Param.IM_CONTACTS && CommonUtils.isPad()) {
                if (position == (getCurrentPosition()) && getSelectGroupId() == mNodes.get(position).getLeaf().getGroupId()) {
                    llLayoutAddressLeaf.setBackgroundColor(EnContext.get().getResources().getColor(R.color.im_color_F1F3F8));
                } else {
                    llLayoutAddressLeaf.setBackgroundColor(EnContext.get().getResources().getColor(R.color.im_white));
                }
            }

            // The checkbox and the whole row both route to the same click handler.
            cbChooseLeaf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickAddressLeaf(position);
                }
            });
            llLayoutAddressLeaf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On tablets, the tapped position and group id are stored and all rows rebound
                    // before the click is handled, so the highlight moves to this row.
                    if (CommonUtils.isPad()) {
                        setCurrentPosition(position);
                        setSelectGroupId(mNodes.get(position).getLeaf().getGroupId());
                        notifyDataSetChanged();
                    }
                    onClickAddressLeaf(position);
                }
            });
        }
    }


    /**
     * In contacts mode this builds a ChannelMemberEntry from the leaf; setId runs twice, and the
     * value from getId() is the one kept. Tablets receive it through the event bus under the key
     * pad_im_personal_detail_click, and phones open PersonalDetailActivity. In any other mode it
     * flips the leaf bean and its node together, tells the listener, and then rebinds.
     */
    private void onClickAddressLeaf(int position) {
        if (mFromType == IMAppConfigure.Param.IM_CONTACTS) {
            log.E("ContactsFragment....llLayoutAddressLeaf................adapter点击了通讯录某人：" + mNodes.get(position).getLeaf().getName()
                    + "....getLeaf:" + GsonUtil.gsonString(mNodes.get(position).getLeaf()));
            ChannelMemberEntry person = new ChannelMemberEntry();
            person.setNickname(mNodes.get(position).getLeaf().getName());
            person.setEmail(mNodes.get(position).getLeaf().getEmail());
            person.setAccount(mNodes.get(position).getLeaf().getAccount());
            person.setPhone(mNodes.get(position).getLeaf().getPhone());
            person.setId(mNodes.get(position).getLeaf().getImuserid());
            person.setUsername(mNodes.get(position).getLeaf().getId());
            person.setId(mNodes.get(position).getLeaf().getId());
            person.setDuty(mNodes.get(position).getLeaf().getDuty());
            if (CommonUtils.isPad()) {

                EventBusHander.getInstance().handMessageEvent("pad_im_personal_detail_click", person);
            } else {
                PersonalDetailActivity.start(mContext, person
                );
            }
        } else {
            log.E("ContactsFragment....llLayoutAddressLeaf.....点击的人有没有被选中：" + mNodes.get(position).getLeaf().isSelected() + "  isSelected:" + mNodes.get(position).isSelected()
                    + "  position:" + position + "   mNodes:" + GsonUtil.gsonString(mNodes.get(position)));
            if (mNodes.get(position).getLeaf().isSelected()) {
                mNodes.get(position).getLeaf().setSelected(false);
                mNodes.get(position).setSelected(false);
            } else {
                mNodes.get(position).getLeaf().setSelected(true);
                mNodes.get(position).setSelected(true);
            }
            // The listener is told after the flags flip, so it sees the new state of the node.
            if (mItemClickListener != null) {
                mItemClickListener.onLeafClick(position, mNodes.get(position));
            }
            notifyDataSetChanged();
        }
    }

    public void setCurrentPosition(int position) {
        this.position = position;
    }

    public int getCurrentPosition() {
        return position;
    }

    public void setSelectGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getSelectGroupId() {
        return groupId;
    }


    /**
     * A group row. Its checkbox toggles the whole subtree below the group.
     */
    class DirHolder extends RecvHolder {

        public CheckBox cbChooseDir;

        public ImageView ivPhotoHeader;
        public ImageView ivPhoto;
        public ImageView ivHeader;

        public TextView tvName;

        public View dirLine;

        public DirHolder(View itemView, final int dataPos) {
            super(itemView, dataPos);

            cbChooseDir = (CheckBox) itemView.findViewById(R.id.cb_multi_dir);
            ivPhotoHeader = (ImageView) itemView.findViewById(R.id.id_treenode_head);
            ivPhoto = (ImageView) itemView.findViewById(R.id.id_treenode_icon);
            ivHeader = (ImageView) itemView.findViewById(R.id.img_tree_node_head);
            tvName = (TextView) itemView.findViewById(R.id.id_treenode_label);

            dirLine = itemView.findViewById(R.id.dir_line);
            // In picking modes the directory checkbox is made INVISIBLE, which keeps its space in
            // the layout, and the header image is shown instead.
            if (mFromType == IMAppConfigure.Param.IM_CREATE_GROUP
                    || mFromType == IMAppConfigure.Param.IM_ADD_MEMBERS_GROUP
                    || mFromType == IMAppConfigure.Param.IM_INVITE_CONTACTS
                    || mFromType == IMAppConfigure.Param.IM_MEETING_INVITE_CONTACTS
                    || mFromType == IMAppConfigure.Param.IM_MEETING_INVITE_TER
                    || mFromType == IMAppConfigure.Param.IM_INVITE_TERMINAL) {
                cbChooseDir.setVisibility(View.INVISIBLE);
                ivHeader.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void bindItem(RecvHolder recvViewHolder, final int position) {
            setLineWidth(tvName.getLeft(), dirLine);
            dirLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            if (mNodes.get(position).getDir().getTotal() == 0) {
                ivPhotoHeader.setImageResource(R.drawable.im_con_str_icon);
            } else {
                ivPhotoHeader.setImageResource(R.drawable.im_con_str_icon);
            }

            if (mNodes.get(position).getDir().isExpand()) {
                ivPhoto.setImageResource(R.drawable.im_arrow_icon);
            } else {
                ivPhoto.setImageResource(R.drawable.im_arrow_icon);
            }

            tvName.setText(mNodes.get(position).getDir().getName());
            // The checkbox follows the group bean's flag, which setChildrenChecked may have set
            // from an ancestor.
            if (mNodes.get(position).getDir().isSelected()) {
                cbChooseDir.setChecked(true);
            } else {
                cbChooseDir.setChecked(false);
            }
            cbChooseDir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    log.E("ContactsFragment......cbChooseDir.....点击的人有没有被选中："+mNodes.get(position).getDir().isSelected());
                    // The group bean and its node are flipped together, then the new value is
                    // pushed to every descendant bean. The rebind runs before onDirChoose, so the
                    // listener fires after the rows have been redrawn.
                    if (mNodes.get(position).getDir().isSelected()) {
                        mNodes.get(position).getDir().setSelected(false);
                        mNodes.get(position).setSelected(false);
                        setChildrenChecked(mNodes.get(position).getDir(), false);
                    } else {
                        mNodes.get(position).getDir().setSelected(true);
                        mNodes.get(position).setSelected(true);
                        setChildrenChecked(mNodes.get(position).getDir(), true);
                        log.E("ContactsFragment..........cbChooseDir..........是否都被选中了："+isChildAllCheck(mNodes));
                    }
                    AddressRecvAdapter.this.notifyDataSetChanged();
                    if (mItemClickListener != null) {
                        mItemClickListener.onDirChoose(position, mNodes.get(position));
                    }
                }
            });
        }

    }

    /**
     * A position with no entry in mMap is ignored, so nothing is added or redrawn for it.
     */
    public void onCheckChangeState(int position, boolean isChecked) {
        // 如果mMap中有已选中的CheckBox的原始position才执行
        if (mMap.get(position) != null) {
            mMap.put(position, isChecked);
            notifyDataSetChanged();
            log.E("onCheckChangeState...position:" + position + "  isChecked:" + isChecked);
        }
    }

    /**
     * Acts only in the picking modes. A non-zero toleft updates the cache, and the cached value
     * becomes the divider's left margin; until one is known the margin falls back to 87dp.
     * Example: the first bind sees 0 and uses 87dp; a later bind that reports 120 sets the margin
     * to 120 for this and all later rows. The cast requires the divider's parent to be a
     * LinearLayout.
     */
    private void setLineWidth(int toleft, View leftl) {
        if (mFromType == IMAppConfigure.Param.IM_CREATE_GROUP
                || mFromType == IMAppConfigure.Param.IM_ADD_MEMBERS_GROUP
                || mFromType == IMAppConfigure.Param.IM_INVITE_CONTACTS
                || mFromType == IMAppConfigure.Param.IM_MEETING_INVITE_CONTACTS
                || mFromType == IMAppConfigure.Param.IM_MEETING_INVITE_TER
                || mFromType == IMAppConfigure.Param.IM_INVITE_TERMINAL) {
            if (toleft != 0) {
                toLeftDp = toleft;
            }
            if (toLeftDp != 0 && leftl != null) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) leftl.getLayoutParams();
                lp.leftMargin = toLeftDp;
                leftl.setLayoutParams(lp);
            } else if (toLeftDp == 0 && leftl != null) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) leftl.getLayoutParams();
                lp.leftMargin = DisplayUtil.dp(87);
                leftl.setLayoutParams(lp);
            }
        }

    }

    //设置一个已经创建的item显示或隐藏
    public void setVisibility(LinearLayout view, int v) {
        // Requires the view to be the item's root in a RecyclerView, since its layout params are
        // cast to RecyclerView.LayoutParams.
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) view.getLayoutParams();

        // Showing sets the size to WRAP_CONTENT height (-2) and MATCH_PARENT width (-1); hiding
        // sets it to 0 by 0 as well as the visibility flag, so the row takes no space.
        if (v == View.VISIBLE) {
            param.height = -2;
            param.width = -1;
        } else {
            param.height = 0;
            param.width = 0;
        }
        view.setVisibility(v);
        view.setLayoutParams(param);
    }
}
