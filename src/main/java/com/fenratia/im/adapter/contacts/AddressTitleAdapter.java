/*
 * Binds a row of title labels, one per directory node in items, and forwards each label tap with
 * its node to a listener set through setTitleClick. The group id of each node picks its styling:
 * ids -1 and -2 get fixed looks, and other ids differ only in whether the arrow is drawn,
 * depending on whether the entry is last in the list.
 */
package com.fenratia.im.adapter.contacts;

import android.content.Context;
import android.view.View;

import com.fenratia.im.R;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.sraddress.GroupBean;
import org.fenratia.huijian.hd.basemodule.entry.sraddress.MemberBean;
import org.fenratia.huijian.hd.basemodule.entry.sraddress.Node;

/*
 * 类描述： 标题适配器
 */
public class AddressTitleAdapter extends BaseRecyclerAdapter<Node<GroupBean, MemberBean>> {
    SRLog log = new SRLog(AddressTitleAdapter.class.getName(), BaseAppConfigure.LOG_LEVE);

    public interface TitleItemClickListener{
        void onTitleClick(int position, Node<GroupBean, MemberBean> node);
    }

    private TitleItemClickListener mTitleItemClickListener;

    private Context mContext;

    public AddressTitleAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.mContext = context;
    }

    public AddressTitleAdapter(Context context, int layoutId, List<Node<GroupBean, MemberBean>> items) {
        super(context, layoutId, items);
        this.mContext = context;
    }

    @Override
    public void convert(BaseRecyclerHolder holder, final int position) {
        log.E("AddressTitleAdapter.....convert...position="+position+ "  getName:" + items.get(position).getDir().getName()+"  getId:" + items.get(position).getDir().getId());
        holder.setText(mContext, R.id.id_treenode_label, items.get(position).getDir().getName(),items.get(position).getDir().getId(),position,items.size());
        // Every entry gets the white background except id -2, so a reused holder never keeps the
        // tinted one.
        int bg = R.drawable.im_bg_white;
        // Id -1 always gets the arrow and 14sp text.
        if (items.get(position).getDir().getId()==-1){
            holder.setTextRightIMG(mContext,R.id.id_treenode_label, R.drawable.im_arrow_icon);
            holder.setTextSize(mContext,R.id.id_treenode_label,R.dimen.im_size_14sp);
        }else if(items.get(position).getDir().getId()==-2){
            holder.setTextRightIMG(mContext,R.id.id_treenode_label, 0);
            holder.setTextAppearance(mContext,R.id.id_treenode_label,R.style.textColor_7C85A0);
            holder.setTextSize(mContext,R.id.id_treenode_label,R.dimen.im_little_size);
            bg = R.drawable.im_bg_f9fbfd;
        }else{
            holder.setTextSize(mContext,R.id.id_treenode_label,R.dimen.im_size_14sp);
            // Among ordinary ids, only the last item in the list drops the arrow; for example,
            // with three items the third shows none.
            if (position==items.size()-1){
                holder.setTextRightIMG(mContext,R.id.id_treenode_label, 0);
            }else{
                holder.setTextRightIMG(mContext,R.id.id_treenode_label, R.drawable.im_arrow_icon);
            }
        }

        holder.setBackgroundResource(R.id.ll_label, bg);


        // The position is captured at bind time. setTitleClick must have been called before any
        // tap, because the listener is used without a null check.
        holder.setOnClickListener(R.id.id_treenode_label, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTitleItemClickListener.onTitleClick(position, items.get(position));
            }
        });

    }

    public void setTitleClick(TitleItemClickListener i) {
        this.mTitleItemClickListener = i;
    }

}
