/*
 * Shows centred toasts built from the module's toast layouts, enlarging the text on box platforms.
 * A lazily created singleton holds toast2, the current short toast, so each showCenterText call
 * cancels the one before it. ToastShowCenter instead builds a fresh toast per call and keeps it up
 * for a given number of seconds through showtoast's timer. showMyToast keeps a toast up by
 * re-showing it from a thread once a second.
 */
package org.sr.huijian.video.srlayout.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.Timer;
import java.util.TimerTask;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.video.srlayout.R;
import org.fenratia.pub.PubLogUtil;

/**
 * 提示
 */
public class ToastUtil {
	SRLog log = new SRLog(ToastUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
	/**
	 * Created on the first getInstance call and reused by later calls.
	 */
	private static ToastUtil toastCommom;
	/**
	 * Last toast from either showCenterText overload, kept so the next call can cancel it before
	 * showing a new one.
	 */
	private Toast toast2;
	/**
	 * Applied only on box platforms; TextView.setTextSize(float) reads it as sp.
	 */
	private int mBoxTextSize = 24;

	private ToastUtil() {
	}

	public static ToastUtil getInstance() {
		if (toastCommom == null) {
			toastCommom = new ToastUtil();
		}
		return toastCommom;
	}

	/**
	 * 中间展示提示
	 *
	 * @param context
	 * @param layout
	 * @param str
	 * @param time  秒
	 */
	public void ToastShowCenter(Context context, ViewGroup layout, String str, int time) {
		Context ctx = context.getApplicationContext();
		// With a non-null layout, inflate attaches the content to it and returns layout itself, so
		// the views are looked up in and shown from that group; with null it returns the new view.
		View returnlayout = LayoutInflater.from(ctx).inflate(
				R.layout.sr_srlayout_toast_dialog, layout);
		ImageView img = (ImageView) returnlayout
				.findViewById(R.id.img);
		img.setVisibility(View.GONE);
		TextView tv = (TextView) returnlayout
				.findViewById(R.id.tv);
		setBoxTextSize(tv);
		tv.setText(str);
		Toast toast = new Toast(ctx);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(returnlayout);
		// time 3 gives 3000, which showtoast uses both as the re-show interval and as the
		// lifetime.
		int millionSecond=time*1000;
		showtoast(toast, millionSecond);
	}

	/**
	 * 居中短时提示
	 *
	 * @param context
	 * @param str
	 */
	public void showCenterText(Context context, String str) {
		try {
			// The message reaches the file log before the null and empty checks, so rejected calls
			// are logged too.
			PubLogUtil.writeToFile("","showCenterText...........msg:"+str);
			if (context == null) {
				return;
			}
			if (TextUtils.isEmpty(str)) {
				return;
			}
			if (toast2 != null) {
				toast2.cancel();
				toast2=null;
			}
			toast2 = new Toast(context);
			View view1 = null;
			// Box platforms get a separate TV layout; the three-argument overload always uses the
			// standard one.
			if(PlatFormTypeUtil.isBox()) {
				view1 = LayoutInflater.from(context).inflate(
						R.layout.sr_srlayout_tv_toast_dialog, null);
			}else {
				view1 = LayoutInflater.from(context).inflate(
						R.layout.sr_srlayout_toast_dialog, null);
			}
			ImageView img = view1.findViewById(R.id.img);
			img.setVisibility(View.GONE);
			TextView tv = view1.findViewById(R.id.tv);
			setBoxTextSize(tv);
			tv.setText(str);
			toast2.setView(view1);
			toast2.setGravity(Gravity.CENTER, 0, 0);
			toast2.setDuration(Toast.LENGTH_SHORT);
			ToastCompatUtil.hook(toast2);
			toast2.show();
			log.E("showCenterText.......show....msg:"+str);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 居中短时提示
	 *
	 * @param context
	 * @param str
	 * @param imgVisible 图标可见性
	 */
	public void showCenterText(Context context, String str, int imgVisible) {
		try {
			PubLogUtil.writeToFile("","showCenterText...........msg:"+str);
			if (context == null) {
				return;
			}
			if (toast2 != null) {
				toast2.cancel();
				toast2=null;
			}
			toast2 = new Toast(context);
			final View view1 = LayoutInflater.from(context).inflate(
					R.layout.sr_srlayout_toast_dialog, null);
			ImageView img = view1.findViewById(R.id.img);
			// imgVisible goes straight to setVisibility, so it should be View.VISIBLE, INVISIBLE
			// or GONE; unlike the two-argument overload, an empty string is not rejected here.
			img.setVisibility(imgVisible);
			TextView tv =  view1.findViewById(R.id.tv);
			setBoxTextSize(tv);
			tv.setText(str);
			toast2.setView(view1);
			toast2.setGravity(Gravity.CENTER, 0, 0);
			toast2.setDuration(Toast.LENGTH_SHORT);
			ToastCompatUtil.hook(toast2);
			toast2.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void setBoxTextSize(TextView tv) {
		if (PlatFormTypeUtil.isBox()) {
			tv.setTextSize(mBoxTextSize);
		}
	}


	/**
	 * Shows the toast from a new thread once a second, second times, then cancels it; second=3
	 * shows at about 0, 1 and 2 s and cancels near 3 s. An interrupt during the sleep is ignored
	 * and the count carries on.
	 */
	public void showMyToast(final Toast toast, final int second) {
		new Thread(new Runnable() {
			int tempSecond = 0;
			@Override
			public void run() {
				while (tempSecond < second) {
					toast.show();
					try {
						Thread.sleep(1000L);
					} catch (InterruptedException e) {
					}
					tempSecond++;
				}
				toast.cancel();
			}
		}).start();
	}
	/**
	 * The timer shows the toast at once and again every duration ms. A second task on the same
	 * timer fires once after duration and cancels both the toast and the timer.
	 */
	public  void showtoast(final Toast toast, int duration) {
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				toast.show();
			}
		}, 0, duration);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				toast.cancel();
				timer.cancel();
			}
		}, duration);
	}
}
