/*
 * A LinearLayout that inflates a child layout holding a label and an image, and shows a checked
 * state by toggling the image and switching the label colour. The label text comes from a
 * styleable attribute read in the constructor. Focus changes and clicks on the layout go to
 * optional callbacks, which receive the inner LinearLayout rather than this view, and both paths
 * mark the layout checked. Unchecking happens only through an outside call to setChecked(false).
 * The focus field mirrors the last focus-change event, while isFocused is overridden to report
 * true no matter what.
 */
package org.sr.galmevel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.galmevel.R;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public class SrTvPartivipantBtnLayout  extends LinearLayout {

    /**
     * Set by the focus-change listener to the last hasFocus value, and overwritable through
     * setFocus; isFocused does not read it.
     */
    private boolean focus;//是否获取焦点

    SRLog log = new SRLog(SrTvPartivipantBtnLayout.class.getName(), BaseAppConfigure.LOG_LEVE);

    private LinearLayout mSrTvParticipantGuestLl;
    private TextView mSrTvBtnParticipantGuestBtn;
    private ImageView mSrTvBtnParticipantGuestImg;

    protected onLayoutFocusChangeListener onLayoutFocusChangeListener;
    private onLayoutClickListener onLayoutClickListener;
    private String textName;
    private boolean isChecked;//是否选中

    public SrTvPartivipantBtnLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The galmevel_textName attribute must be read before init(), because init() sets the label
        // only when textName is non-null.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.galmevel_tv_participant_btn_name);
        if (a != null) {
            textName = a.getString(R.styleable.galmevel_tv_participant_btn_name_galmevel_textName);
            a.recycle();
        }
        init(context);
    }

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }

    public void setOnLayoutClickListener(onLayoutClickListener onLayoutClickListener1) {
        this.onLayoutClickListener = onLayoutClickListener1;
    }

    public void setOnLayoutFocusChangeListener(onLayoutFocusChangeListener onLayoutFocusChangeListener1) {
        this.onLayoutFocusChangeListener = onLayoutFocusChangeListener1;
    }

    private void init(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the child layout's own root params are dropped and
        // replaced by the MATCH_PARENT params given to addView below.
        View view = mInflater.inflate(R.layout.galmevel_tv_participant_audience_btn_layout, null);

        // This inner LinearLayout, not the outer layout, is the view handed to both callbacks.
        mSrTvParticipantGuestLl = (LinearLayout) view.findViewById(R.id.sr_tv_participant_guest_ll);
        mSrTvBtnParticipantGuestBtn = (TextView) view.findViewById(R.id.sr_tv_btn_participant_guest_btn);
        mSrTvBtnParticipantGuestImg = (ImageView) view.findViewById(R.id.sr_tv_btn_participant_guest_img);

        if (textName != null) {
            mSrTvBtnParticipantGuestBtn.setText(textName);
        }
        addView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));



        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (onLayoutFocusChangeListener != null) {
                    // setChecked(true) runs only when a focus callback is registered, and it runs
                    // on focus loss as well as gain, so a focus change never unchecks the layout.
                    onLayoutFocusChangeListener.onLlFocusChange(mSrTvParticipantGuestLl, hasFocus);
                    setChecked(true);
                }
                // Updated even when no callback is registered.
                focus = hasFocus;
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLayoutClickListener != null) {
                    // The callback runs before setChecked, so it still sees the previous isChecked
                    // value.
                    onLayoutClickListener.onLlClick(mSrTvParticipantGuestLl);
                }
                setChecked(true);
            }
        });
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Checked shows the image and uses the FFFFFF label colour. Unchecked hides the image with
     * INVISIBLE, which keeps its space so the label does not move, and uses 9ea7ad. The null
     * checks skip any child that findViewById did not find.
     */
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
        if (isChecked) {
            if (mSrTvBtnParticipantGuestImg != null) {
                mSrTvBtnParticipantGuestImg.setVisibility(VISIBLE);
            }
            if (mSrTvBtnParticipantGuestBtn != null) {
                mSrTvBtnParticipantGuestBtn.setTextColor(getResources().getColor(R.color.galmevel_video_color_FFFFFF));
            }
        } else {
            if (mSrTvBtnParticipantGuestImg != null) {
                mSrTvBtnParticipantGuestImg.setVisibility(INVISIBLE);
            }
            if (mSrTvBtnParticipantGuestBtn != null) {
                mSrTvBtnParticipantGuestBtn.setTextColor(getResources().getColor(R.color.galmevel_video_color_9ea7ad));
            }
        }
    }

    /**
     * Reports focused regardless of the real focus state or the focus field; the tracked value is
     * available from isFocus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }

    /**
     * Receives the inner LinearLayout and the new focus state on each focus change of the outer
     * layout.
     */
    public interface onLayoutFocusChangeListener {
        void onLlFocusChange(View v, boolean focusChange);
    }

    public interface onLayoutClickListener {
        void onLlClick(View v);
    }
}
