/*
 * Feeds a list widget with rows built from an array of control keys set through updateControlList.
 * getView inflates or reuses a row, caches its views in a ViewHolder tag, and styles the row from
 * the key at its position; only the key "putAllHandDown" gets text and styling.
 */
package org.sr.galmevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.galmevel.R;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public class MasterControlAdapter extends BaseAdapter {

  private LayoutInflater inflater;
  SRLog log = new SRLog(MasterControlAdapter.class.getName(), BaseAppConfigure.LOG_LEVE);

  private Context mContext;
  private String[] controlList;

  public MasterControlAdapter(Context context) {
    this.mContext = context.getApplicationContext();
    this.inflater = LayoutInflater.from(mContext);
  }

  @Override
  public int getCount() {
    // A null array, as before the first updateControlList call, shows as an empty list.
    return controlList == null ? 0 : controlList.length;
  }

  @Override
  public Object getItem(int i) {
    return controlList[i];
  }

  @Override
  public long getItemId(int i) {
    return i;
  }

  /**
   * Only swaps the array reference; rows change only after the caller notifies the adapter of the
   * new data.
   */
  public void updateControlList(String[] controlList) {
    this.controlList = controlList;
  }

  @Override
  public View getView(int i, View view, ViewGroup viewGroup) {
    ViewHolder holder;
    // Rows are inflated once and then recycled, so the holder tag saves repeated findViewById
    // lookups.
    if (view == null) {
      view = inflater.inflate(R.layout.galmevel_control_item, null);
      holder = new ViewHolder();
      holder.controlName = (TextView) view.findViewById(R.id.control_txt);
      holder.item = (LinearLayout) view.findViewById(R.id.control_item_layout);
      view.setTag(holder);
    } else {
      holder = (ViewHolder) view.getTag();
    }
    String controlvalue = controlList[i];
    // Any other key leaves the row's text and style as inflation or a recycled row left them.
    switch (controlvalue) {
      case "putAllHandDown":
        holder.controlName.setText(mContext.getResources().getString(R.string.galmevel_cancel_all_apply_speak));
        holder.controlName.setTextColor(mContext.getResources().getColor(R.color.srpaas_video_color_3d3d3d));
        holder.item.setBackgroundResource(R.drawable.galmevel_alert_single_normal);
        holder.item.setEnabled(true);
        break;
    }
    return view;
  }

  static class ViewHolder {
    private TextView controlName;
    private View line;
    private LinearLayout item;

  }
}
