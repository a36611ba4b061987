/*
 * Binds a RecyclerView of camera entries, each shown as a name with a position-based icon above it
 * and a highlight when it matches the current camera. The current camera is a type plus either a
 * unique id or a device id, chosen by BaseAppConfigure.cameraCaptureSdk, and changeList replaces
 * the list and this state together. Each row's width is an equal share of the width given to
 * setItemWidth, and taps go to the registered onControlListener.
 */
package org.sr.galmevel.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.sr.galmevel.R;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.capture.CamerasEntry;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class MoreCameraListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  SRLog log = new SRLog(MoreCameraListAdapter.class.getName(), BaseAppConfigure.LOG_LEVE);
  private List<CamerasEntry> cameraList = null;
  private Context mContext;
  private onControlListener listener;
  /**
   * The current camera's type, device id and unique id; setData compares every entry against these
   * to pick the highlighted row.
   */
  private int currentCameraType = 0;
  private int currentDeviceId = 0;
  private String currentUniqueId = "";
  /**
   * Holds the last icon loaded by updateCameraImg, shared by all rows.
   */
  private Drawable drawable_2;
  private int dialogWidth = 0;

  public MoreCameraListAdapter(Context context, List<CamerasEntry> cameraList, int currentCameraType, int currentDeviceId, String currentUniqueId) {
    this.mContext = context.getApplicationContext();
    this.cameraList = cameraList;
    this.currentCameraType = currentCameraType;
    this.currentDeviceId = currentDeviceId;
    this.currentUniqueId = currentUniqueId;
    log.E("MoreCameraListAdapter..........dialogWidth:" + dialogWidth);
  }

  /**
   * Replaces the list and the selection at once; the caller must notify the adapter so bound rows
   * are redrawn.
   */
  public void changeList(List<CamerasEntry> cameraList, int currentCameraType, int currentDeviceId, String currentUniqueId) {
    this.cameraList = cameraList;
    this.currentCameraType = currentCameraType;
    this.currentDeviceId = currentDeviceId;
    this.currentUniqueId = currentUniqueId;
  }

  @Override
  public int getItemCount() {
    return cameraList != null ? cameraList.size() : 0;
  }

  @androidx.annotation.NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(mContext).inflate(R.layout.galmevel_camera_item, parent, false);
    return new MoreCameraHolder(view);
  }


  @Override
  public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
    ((MoreCameraHolder) holder).setData(position);
  }

  public void setItemListener(onControlListener listener) {
    this.listener = listener;
  }

  /**
   * Must be called before rows are created, since each holder reads dialogWidth only in its
   * constructor.
   */
  public void setItemWidth(int w) {
    this.dialogWidth = w;
  }

  private class MoreCameraHolder extends RecyclerView.ViewHolder {
    private LinearLayout item;
    private LinearLayout camera_item_layout;
    private TextView cameraname;

    public MoreCameraHolder(@androidx.annotation.NonNull View itemView) {
      super(itemView);
      cameraname = (TextView) itemView.findViewById(R.id.camera_name_txt);
      camera_item_layout = (LinearLayout) itemView.findViewById(R.id.camera_item_layout);
      item = (LinearLayout) itemView.findViewById(R.id.item_layout);

      // Each row gets an equal share of the dialog width: with dialogWidth 600 and 3 cameras a row
      // is 200 pixels wide. The width is fixed when the holder is built and is not recomputed if
      // the count changes later.
      ViewGroup.LayoutParams params = item.getLayoutParams();
      params.width = dialogWidth / getItemCount();
      item.setLayoutParams(params);

    }

    public void setData(int position) {
      final CamerasEntry camerasEntry = cameraList.get(position);
      if (camerasEntry != null) {

        log.E("camerasEntry: " + camerasEntry.getCameraName() + " : " + camerasEntry.getCameraType() + " currentDeviceId: " + currentDeviceId
            + "  currentCameraType:" + currentCameraType);
        String name = camerasEntry.getCameraName() == null ? "" : camerasEntry.getCameraName();
        cameraname.setText(name);
        // Only the first five positions have their own icon; later rows keep whatever icon the
        // view already had.
        if (position == 0) {
          updateCameraImg(cameraname, R.drawable.galmevel_m_camera_1);
        } else if (position == 1) {
          updateCameraImg(cameraname, R.drawable.galmevel_m_camera_2);
        } else if (position == 2) {
          updateCameraImg(cameraname, R.drawable.galmevel_m_camera_3);
        } else if (position == 3) {
          updateCameraImg(cameraname, R.drawable.galmevel_m_camera_4);
        } else if (position == 4) {
          updateCameraImg(cameraname, R.drawable.galmevel_m_camera_5);

        }
        // With the capture SDK, cameras are told apart by unique id, otherwise by device id; the
        // type must match in both cases.
        if (BaseAppConfigure.cameraCaptureSdk) {
          if (currentCameraType == camerasEntry.getCameraType() && StringUtil.isEqual(currentUniqueId, camerasEntry.getUniqueId())) {
            camera_item_layout.setBackgroundResource(R.drawable.galmevel_m_camera_focus_bg);
          } else {
            // Resource 0 clears the highlight, which a recycled row may still carry.
            camera_item_layout.setBackgroundResource(0);
          }

        } else {
          if (currentCameraType == camerasEntry.getCameraType() && currentDeviceId == camerasEntry.getDevceId()) {
            camera_item_layout.setBackgroundResource(R.drawable.galmevel_m_camera_focus_bg);
          } else {
            camera_item_layout.setBackgroundResource(0);
          }
        }

        // The listener field is read at click time, so a listener set after binding still receives
        // taps, always with the entry bound here.
        item.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (listener != null) {
              listener.onClickItem(camerasEntry);
            }
          }
        });

      }


    }


  }

  private void updateCameraImg(TextView con, int drawableRes) {
    if (con != null && mContext != null) {
      drawable_2 = mContext.getResources().getDrawable(drawableRes);
      // setCompoundDrawables draws nothing unless bounds are set, so the drawable's minimum size
      // is applied first.
      drawable_2.setBounds(0, 0, drawable_2.getMinimumWidth(), drawable_2.getMinimumHeight());
      con.setCompoundDrawables(null, drawable_2, null, null);
    }
  }

  public interface onControlListener {

    void onClickItem(CamerasEntry camerasEntry);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }
}
