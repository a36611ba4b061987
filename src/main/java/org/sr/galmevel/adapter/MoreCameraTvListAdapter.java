/*
 * Binds a RecyclerView of camera entries for the TV layout, each shown as a tappable name with an
 * icon above it that marks whether the entry is the current camera. The current camera is held as
 * a type, device id and unique id, set by the constructor or changeList, and setData compares each
 * entry against them, using unique ids when BaseAppConfigure.cameraCaptureSdk is set and device
 * ids otherwise. Taps on the name go to the registered onControlListener.
 */
package org.sr.galmevel.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.sr.galmevel.R;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.capture.CamerasEntry;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class MoreCameraTvListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  SRLog log = new SRLog(MoreCameraTvListAdapter.class.getName(), BaseAppConfigure.LOG_LEVE);
  /**
   * Holds the caller's list by reference; entries are read by position at bind time.
   */
  private List<CamerasEntry> cameraList = null;
  private Context mContext;
  private onControlListener listener;
  private int currentCameraType = 0;
  private int currentDeviceId = 0;
  private String currentUniqueId = "";
  private Drawable drawable_2;
  private int dialogWidth = 0;

  public MoreCameraTvListAdapter(Context context, List<CamerasEntry> cameraList, int currentCameraType, int currentDeviceId, String currentUniqueId) {
    this.mContext = context.getApplicationContext();
    this.cameraList = cameraList;
    // Logs each entry's device id and type; a null list skips the loop and is shown as empty.
    if (cameraList != null) {
      for (int i = 0; i < this.cameraList.size(); i++) {
        log.E("sdkUsbCamera==getDevceId: " + this.cameraList.get(i).getDevceId() + " getCameraType: " + this.cameraList.get(i).getCameraType());
      }
    }
    this.currentCameraType = currentCameraType;
    this.currentDeviceId = currentDeviceId;
    this.currentUniqueId = currentUniqueId;
    log.E("MoreCameraTvListAdapter.....sdkUsbCamera.....dialogWidth:" + dialogWidth +"cameraList: "+(cameraList != null ? cameraList.size() : 0)+ "  currentCameraType: " + currentCameraType + "currentDeviceId: " + currentDeviceId + " currentUniqueId:" + this.currentUniqueId);
  }

  /**
   * Swaps the list and the selection together; rows update only once the caller notifies the
   * adapter.
   */
  public void changeList(List<CamerasEntry> cameraList, int currentCameraType, int currentDeviceId, String currentUniqueId) {
    this.cameraList = cameraList;
    this.currentCameraType = currentCameraType;
    this.currentDeviceId = currentDeviceId;
    this.currentUniqueId = currentUniqueId;
    log.E("MoreCameraTvListAdapter====sdkUsbCamera===changeList : " + this.currentCameraType + " currentDeviceId: " + this.currentDeviceId + " currentUniqueId:" + this.currentUniqueId);
  }

  @Override
  public int getItemCount() {
    return cameraList != null ? cameraList.size() : 0;
  }

  @androidx.annotation.NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
    // Each row uses the TV item layout and is left unattached, so the RecyclerView adds it to the
    // parent itself.
    View view = LayoutInflater.from(mContext).inflate(R.layout.galmevel_tv_camera_item, parent, false);
    return new MoreCameraHolder(view);
  }


  @Override
  public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
    ((MoreCameraHolder) holder).setData(position);
  }

  public void setItemListener(onControlListener listener) {
    this.listener = listener;
  }

  public void setItemWidth(int w) {
    this.dialogWidth = w;
  }

  private class MoreCameraHolder extends RecyclerView.ViewHolder {
    private RelativeLayout item;
    private LinearLayout camera_item_layout;
    private TextView cameraname;

    public MoreCameraHolder(@androidx.annotation.NonNull View itemView) {
      super(itemView);
      cameraname = (TextView) itemView.findViewById(R.id.control_txt);
      item = (RelativeLayout) itemView.findViewById(R.id.control_item_layout);

    }

    public void setData(int position) {
      final CamerasEntry camerasEntry = cameraList.get(position);
      // A null entry leaves the row unbound, so a recycled view keeps the previous entry's name,
      // icon and click target.
      if (camerasEntry == null) {
        return;
      }
      if (camerasEntry != null) {

        String name = camerasEntry.getCameraName() == null ? "" : camerasEntry.getCameraName();
        cameraname.setText(name);
        // Only the name view is clickable; the listener field is read at tap time, so one set
        // after binding still gets the bound entry.
        cameraname.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (listener != null) {
              listener.onClickItem(camerasEntry);
            }
          }
        });
      }

      log.E("setData===currentCameraType: " + currentCameraType + " camerasEntry.getCameraType(): " + camerasEntry.getCameraType() + " currentDeviceId: " + currentDeviceId + " camerasEntry.getDevceId():" + camerasEntry.getDevceId() +
          " currentUniqueId："+currentUniqueId + " camerasEntry.getUniqueId():"+camerasEntry.getUniqueId());
      if (BaseAppConfigure.cameraCaptureSdk) {
        // whether this entry is the currently selected camera
        boolean normal = false;
        // With no current unique id, the selected entry is the one of the current type that also
        // lacks a unique id: for current type 2, an entry of type 2 without an id is marked, while
        // a type 2 entry with id cam1 is not.
        if (StringUtil.isEmptyOrNull(currentUniqueId)){
          if (currentCameraType == camerasEntry.getCameraType() && TextUtils.isEmpty(camerasEntry.getUniqueId())) {
            normal = true;
          }
        }else {
          // Otherwise both unique id and type must match; an entry with the right id but another
          // type stays unmarked.
          if (StringUtil.isEqual(currentUniqueId, camerasEntry.getUniqueId()) && currentCameraType == camerasEntry.getCameraType()){
            normal = true;
          }
        }
        // Every branch sets an icon, so a recycled row never keeps the previous entry's marking.
        if (normal) {
          Drawable drawable = mContext.getResources().getDrawable(R.drawable.galmevel_tv_more_camera_selection_selector);
          // setCompoundDrawables needs explicit bounds, so each drawable is sized to its minimum
          // width and height before use.
          drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
          cameraname.setCompoundDrawables(null, drawable, null, null);
        } else {
          Drawable drawable = mContext.getResources().getDrawable(R.drawable.galmevel_tv_more_camera_selector);
          drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
          cameraname.setCompoundDrawables(null, drawable, null, null);
        }
      } else {
        // Without the capture SDK, device id and type together pick the selected entry.
        if (currentDeviceId == camerasEntry.getDevceId() && currentCameraType == camerasEntry.getCameraType()) {
          Drawable drawable = mContext.getResources().getDrawable(R.drawable.galmevel_tv_more_camera_selection_selector);
          drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
          cameraname.setCompoundDrawables(null, drawable, null, null);
        } else {
          Drawable drawable = mContext.getResources().getDrawable(R.drawable.galmevel_tv_more_camera_selector);
          drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
          cameraname.setCompoundDrawables(null, drawable, null, null);

        }
      }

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
