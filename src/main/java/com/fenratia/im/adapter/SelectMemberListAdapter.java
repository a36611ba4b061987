/*
 * Shows a list of MemberBean contacts as selectable rows. Each row has a name, which is
 * highlighted against a search string when one is set, plus an initial-letter avatar, one contact
 * detail and a checkbox. The adapter holds the list and the search text, and ViewHolder.setData
 * draws a row from its MemberBean. Both the row and its checkbox are wired to onClickAddressLeaf,
 * which flips the bean's selected flag, reports the bean and position to the registered listener,
 * then rebinds every row. The checkbox state therefore always comes from the bean rather than from
 * the widget.
 */
package com.fenratia.im.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.im.R;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.sraddress.MemberBean;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.SRBusinessUtils;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

/**
 *  选择成员
 */
public class SelectMemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    SRLog log ;
    /**
     * Row data; the beans themselves are changed when a row is tapped, so the caller sees
     * selection changes in its own list objects.
     */
    private List<MemberBean> termList;
    private Context context;
    private OnRecyclerItemClickListener monItemClickListener;
    /**
     * Cached left offset, in pixels, for the separator line; once setLineWidth sees a nonzero
     * value it keeps it for later rows.
     */
    private int toLeftDp = 0;
    /**
     * Text to highlight in names; null or empty shows names plain.
     */
    private String searchTxT;

    public SelectMemberListAdapter(Context context,String text, List<MemberBean> termList) {
        log = new SRLog(SelectMemberListAdapter.class.getName(), BaseAppConfigure.LOG_LEVE);
        this.context = context;
        this.searchTxT = text;
        this.termList = termList;
    }

    public void setRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        this.monItemClickListener = listener;
    }

    /**
     * Only swaps the fields; nothing here notifies RecyclerView, so the caller must trigger a
     * refresh for the new list to appear.
     */
    public void setMemberList(List<MemberBean> termList,String text){
        this.termList = termList;
        this.searchTxT = text;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(EnContext.get()).inflate(R.layout.address_tree_list_item_leaf, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).setData(position);
    }

    @Override
    public int getItemCount() {
        return termList == null ? 0 : termList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder  {

        public LinearLayout llLayoutAddressLeaf;
        public CheckBox cbChooseLeaf;
        public Button ivPhoto;
        public TextView tvName;
        public TextView tvAccountPhoneEmail;
        //线
        public View leafLine;



        public ViewHolder(View itemView) {
            super(itemView);
            llLayoutAddressLeaf = (LinearLayout) itemView.findViewById(R.id.layout_address_leaf);
            cbChooseLeaf = (CheckBox) itemView.findViewById(R.id.cb_multi_leaf);
            ivPhoto = (Button) itemView.findViewById(R.id.id_treenode_icon);
            tvName = (TextView) itemView.findViewById(R.id.id_treenode_label);
            tvAccountPhoneEmail = (TextView) itemView.findViewById(R.id.tv_account_phone_email);
            leafLine = itemView.findViewById(R.id.leaf_line);
            // The checkbox is shown on every row because every row in this list is selectable.
            cbChooseLeaf.setVisibility(View.VISIBLE);
            // On tablets the checkbox is shrunk to 15dp square; the cast assumes its parent in the
            // leaf layout is a RelativeLayout.
            if (CommonUtils.isPad()) {
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) cbChooseLeaf.getLayoutParams();
                linearParams.height = DisplayUtil.dip2px(15);
                linearParams.width = DisplayUtil.dip2px(15);
                cbChooseLeaf.setLayoutParams(linearParams);
            }

        }

        public void setData(final int position) {
            final MemberBean memberBean = termList.get(position);
            if (memberBean == null)
                return;

            // tvName.getLeft() is 0 until the row has been laid out, so early binds fall back to
            // the default margin in setLineWidth and later binds reuse the cached offset.
            setLineWidth(tvName.getLeft(), leafLine);
            // The first row has no separator above it.
            if (position == 0) {
                leafLine.setVisibility(View.GONE);
            } else {
                leafLine.setVisibility(View.VISIBLE);
            }
            String nameTxT = memberBean.getName();

            if (TextUtils.isEmpty(searchTxT)) {
                tvName.setText(nameTxT);
            } else {
                // Matches of searchTxT in the name are coloured with im_color_3872FE.
                SpannableString ssName = SRBusinessUtils.highlight(nameTxT, searchTxT, R.color.im_color_3872FE, 0, 0);
                tvName.setText(ssName);

            }
            // The avatar button shows the first character of the name, e.g. "Lin" gives "L"; an
            // empty name leaves it blank.
            if (memberBean.getName().length() > 0) {
                ivPhoto.setText(memberBean.getName().substring(0, 1));
            } else {
                ivPhoto.setText("");
            }
            String account = memberBean.getAccount();
            String phone = memberBean.getPhone();
            String email = memberBean.getEmail();

            log.E(".AddressRecvAdapter.........叶子/成员......account:" + account + " phone :" + phone + " email :" + email);
            // One detail is shown, picked in order account, phone, email; e.g. an empty account
            // with a set phone shows the phone label plus the number. The email case adds a
            // full-width colon after its label, the other two don't.
            if (!StringUtil.isEmptyOrNull(account)) {
                tvAccountPhoneEmail.setText(EnContext.get().getResources().getString(R.string.im_contact_info_account) + account);
            } else if (!StringUtil.isEmptyOrNull(phone)) {
                tvAccountPhoneEmail.setText(EnContext.get().getResources().getString(R.string.im_contact_phone) + phone);
            } else if (!StringUtil.isEmptyOrNull(email)) {
                tvAccountPhoneEmail.setText(EnContext.get().getResources().getString(R.string.im_contact_info_email) + "：" + email);
            } else {
                tvAccountPhoneEmail.setText("");
            }

            // Checked state is set from the bean on every bind, so a recycled view never keeps a
            // previous row's tick.
            if (memberBean.isSelected()) {
                cbChooseLeaf.setChecked(true);
            } else {
                cbChooseLeaf.setChecked(false);
            }

            //添加监听到checkBox上
            cbChooseLeaf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickAddressLeaf(position, memberBean);
                }
            });
            //添加监听到item上
            llLayoutAddressLeaf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickAddressLeaf(position, memberBean);
                }
            });
        }
    }

    /**
     * Toggles selection on the bean, then tells the listener with the new state already applied.
     * notifyDataSetChanged redraws all rows, which also replaces the checkbox's own click toggle
     * with the bean's state.
     */
    private void onClickAddressLeaf(int position, MemberBean mMemberBean) {
        if (mMemberBean == null)
            return;

        log.E("ContactsFragment....llLayoutAddressLeaf.....点击的人有没有被选中memberBean:"+ GsonUtil.gsonString(mMemberBean));
        //再次点击则去掉选中
        if (mMemberBean.isSelected()) {
            mMemberBean.setSelected(false);
        }else {
            mMemberBean.setSelected(true);
        }

        if (monItemClickListener != null) {
            monItemClickListener.onItemClick(position, mMemberBean);
        }
        notifyDataSetChanged();
    }

    /**
     * Sets the separator's left margin: the given offset if nonzero (it is stored), else the
     * stored one, else 87dp. The casts assume the line sits in a LinearLayout.
     */
    private void setLineWidth(int toLeftDp, View leafLine) {
        if (toLeftDp != 0)
            this.toLeftDp = toLeftDp;
        if (this.toLeftDp != 0 && leafLine != null) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) leafLine.getLayoutParams();
            linearParams.leftMargin = this.toLeftDp;
            leafLine.setLayoutParams(linearParams);
        } else if (this.toLeftDp == 0 && leafLine != null) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) leafLine.getLayoutParams();
            linearParams.leftMargin = DisplayUtil.dp(87);
            leafLine.setLayoutParams(linearParams);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they don't stay with an item when the list changes.
        return position;
    }

    public interface OnRecyclerItemClickListener {
        public void onItemClick(int position, MemberBean bean);
    }
}
