/*
 * Shows a recording notice dialog whose acknowledge button shows a three-second countdown. The
 * dialog closes when the countdown ends or when the button is pressed. init, run from onCreate,
 * inflates the layout and starts the timer before attaching the click handler, and both paths end
 * in dismiss.
 */
package org.sr.galmevel.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.EnContext;

import org.sr.galmevel.R;

public class RecordMeetingDialog extends Dialog {
	 private TextView mContent;
	 private TextView mBtnKnow;
	 private Context mContext;
	 
	 public RecordMeetingDialog(Context context, int theme) {
	        super(context, theme);
	        this.mContext = context;
	 }
	 
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        init();
	 }
	 
	 private void init() {
		 View view = LayoutInflater.from(mContext).inflate( R.layout.galmevel_record_meet_dialog, null);
		 setContentView(view);
		 mContent = (TextView) view.findViewById(R.id.content);
		 mBtnKnow = (TextView) view.findViewById(R.id.btnKnow);
		 // The label is read once and reused for every tick and for the final text.
		 final String message =  EnContext.get().getResources().getString(R.string.galmevel_imknow);
		 
		 // Counts down for three seconds on the button, then closes the dialog
		 final CountDownTimer timer = new CountDownTimer( 3000, 1000) {
			    @Override
			    public void onTick(long millisUntilFinished) {
			        if(mBtnKnow != null) {
			            mBtnKnow.setClickable(true);
			            // Adds one so the label counts 3, 2, 1 instead of 2, 1, 0. For example, at
			            // 2999 ms left, 2999 / 1000 gives 2, and adding one shows "3s".
			            long time = (millisUntilFinished / 1000) + 1;
			            mBtnKnow.setText(message + "(" + time + "s)");
			            mBtnKnow.setTextColor(EnContext.get().getResources().getColor(R.color.galmevel_video_color_297CFC));
			        }
			    }

			    @Override
			    public void onFinish() {
			        if(mBtnKnow != null) {
			            mBtnKnow.setClickable(true);
			            mBtnKnow.setText(message);
			            mBtnKnow.setTextColor(EnContext.get().getResources().getColor(R.color.galmevel_video_color_297CFC));
			        }
			        // The timer has already finished at this point, so cancel only ensures that no
			        // further ticks arrive before dismiss closes the dialog.
			        cancel();
			        dismiss();
			    }
	   }.start();
		 // The button stops the timer and closes the dialog at once, so onFinish does not
		 // call dismiss later.
		 mBtnKnow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				timer.cancel();
				dismiss();
			}
		 });
	 }
}
