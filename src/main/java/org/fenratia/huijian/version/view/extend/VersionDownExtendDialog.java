/*
 * A full-screen dialog that shows a circular arc progress meter with its percentage drawn in the
 * centre, plus a line of tip text. The public setters never touch views directly: each posts a
 * Message to the inner handler, and handleMessage applies it to the arc view or the tip TextView.
 * The handler is bound to the Looper of the thread that built the dialog, so the setters can be
 * called from other threads. The back key is swallowed and outside touches do not cancel, and
 * dismiss also releases the arc view.
 */
package org.fenratia.huijian.version.view.extend;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.version.R;
import org.fenratia.huijian.version.view.arcProgress.ArcProgress;

public class VersionDownExtendDialog extends Dialog {

	private ArcProgress mArcProgress;
	private Handler mHandler;
	/**
	 * Message codes: SHOW_TIP carries a string resource id in arg1, SHOW_TIP_MSG carries a String
	 * in obj, and SHOW_PROGRESS carries a percent in arg1.
	 */
	private static final int SHOW_TIP = 100;
	private static final int SHOW_PROGRESS = 102;
	private static final int SHOW_TIP_MSG = 101;
	private TextView mTipsTV;
	private SeekBar mSeekBar;
	private TextView mProgressTV;
	private TextView mProgressOKTV;
	private ImageView mProgressImage;
	private Context mContext;

	public VersionDownExtendDialog(Context context) {
		super(context, R.style.sr_update_BDialog_Slide_Waiting);
		init(context);
	}

	public VersionDownExtendDialog(Context context, int theme) {
		super(context, theme);
		init(context);
	}

	private void init(Context context) {

		this.mContext = context;
		// The no-argument Handler constructor binds to the current thread's Looper, so the dialog
		// must be built on a thread that has one, and every view update runs there.
		mHandler = new handler();
		setContentView(R.layout.progress_version_update_extender);
		mArcProgress = (ArcProgress) findViewById(R.id.updateProgress1);
		mTipsTV = (TextView) findViewById(R.id.progresstips);

		// The percentage is centred using radius - textWidth / 2 as its x, which assumes the
		// ring's centre x equals its radius. Its y is shifted by -(descent + ascent) / 2 to centre
		// the glyphs: with ascent -28 and descent 7, the baseline goes 10.5 px below centerY.
		mArcProgress.setOnCenterDraw(new ArcProgress.OnCenterDraw() {
			@Override
			public void draw(Canvas canvas, RectF rectF, float radius,
					float centerY, float STROKE_WIDTH, int progress) {
				Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				mPaint.setStrokeWidth(35);  // 画笔宽度
				mPaint.setColor(context.getResources().getColor(R.color.sr_update_bbeeff));
				mPaint.setTextSize(30);
				String text = String.valueOf(progress + "%");
				float textWidth = mPaint.measureText(text);   //测量字体宽度，我们需要根据字体的宽度设置在圆环中间
				canvas.drawText(text, radius - textWidth / 2, centerY - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);   //画出进度百分比
			}
		});

		Window win = getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();
		// Full screen width and height, with the decor padding zeroed below, make the dialog cover
		// the whole display edge to edge.
		lp.width = DisplayUtil.getScreenWidthPixels(context)*1;
		lp.height = DisplayUtil.getScreenHeightPixels(context)*1;
		lp.gravity = Gravity.CENTER;
		win.getDecorView().setPadding(0, 0, 0, 0);
		win.setAttributes(lp);

		setCanceledOnTouchOutside(false);

		// Posted rather than applied, so the meter is reset to 0 once the handler runs.
		setPercent(0) ;
	}

	/**
	 * Tips is a string resource id; it is resolved only when the handler calls setText(int), so an
	 * invalid id fails there, not here.
	 */
	public void setTips(int Tips) {
		Message msg = new Message();
		msg.what = SHOW_TIP;
		msg.arg1 = Tips;
		mHandler.sendMessage(msg);
	}
	/**
	 * A null string is dropped, so the current tip stays.
	 */
	public void setTips(String Tips) {
		if (Tips != null){
			Message msg = new Message();
			msg.what = SHOW_TIP_MSG;
			msg.obj = Tips;
			mHandler.sendMessage(msg);
		}

	}

	public void setPercent(int id) {
		Message msg = new Message();
		msg.what = SHOW_PROGRESS;
		msg.arg1 = id;
		mHandler.sendMessage(msg);
	}

	public void setCenterOk() {

	}

	public void setGradualColor(Object colorBegin, Object colorEnd) {
		mArcProgress.setGradualColor(colorBegin, colorEnd);
	}

	public void show() {
		super.show();
	}

	/**
	 * The arc view is released after the window is dismissed, and the null check guards the
	 * release.
	 */
	public void dismiss() {
		super.dismiss();
		if (mArcProgress != null) {
			mArcProgress.destory();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming KEYCODE_BACK means the user cannot close the dialog; only code calling dismiss
		// can.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}

	}

	public class handler extends Handler {
		public handler() {
			super();
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case SHOW_TIP:
					// arg1 goes to setText(int), so it is treated as a string resource id, not as
					// a number to display.
					int Tipnum = (Integer) msg.arg1;
					mTipsTV.setText(Tipnum);
					break;
				case SHOW_TIP_MSG:
					if (msg.obj != null){
						String TipMsg = (String) msg.obj;
						mTipsTV.setText(TipMsg);
					}
					break;
				case SHOW_PROGRESS:
					if (mArcProgress != null) {
						int ids = (Integer) msg.arg1;
						mArcProgress.setProgress(ids);
					}
					break;

				default:
					break;
			}
		}
	}


	private int getDensity(Context context) {

		return context.getResources().getDisplayMetrics().widthPixels;

	}

}
