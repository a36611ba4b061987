/*
 * Styles a participant's nickname label from values in the "setting_center" preferences. A stored
 * text size selects one of four dimension resources, applied in pixels, and a stored background
 * index selects a text colour plus a background drawable for the surrounding LinearLayout. Any
 * value outside the known cases falls back to the 12 size and the name_txt_bg background with
 * white text.
 */
package org.sr.huijian.video.srlayout.util;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.video.srlayout.R;
import org.fenratia.pub.SharedPreferencesUtil;

public class LayoutViewUtil {

    static SRLog log = new SRLog(LayoutViewUtil.class.getName(), BaseAppConfigure.LOG_LEVE);


    /**
     * 设置文本的size和背景
     * @param textView
     * @param ll_nickName
     */
    public static void setNickNameBg(Context context,TextView textView,LinearLayout ll_nickName){
        // Only a null context is checked; textView and ll_nickName are used as given.
        if(context == null){
            return;
        }
        // getParam returns an Object that is cast to int; with nothing stored, the default 12
        // selects the txt_12 dimension.
        int textSize = (int) SharedPreferencesUtil.getParam(context, "setting_center", "setting_center_text_size", 12);
        // The default here is a drawable resource id rather than an index from 0 to 3, so with
        // nothing stored the switch below takes its default branch.
        int background = (int) SharedPreferencesUtil.getParam(context, "setting_center", "setting_center_nickname_background", R.drawable.name_txt_bg);

        // Only 9, 12, 16 and 18 have their own dimension; a stored 14, for example, is shown at
        // the 12 size.
        switch (textSize){
            case  9:
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.tv_display_size_txt_9));
                break;
            case  12:
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.tv_display_size_txt_12));
                break;
            case  16:
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.tv_display_size_txt_16));
                break;
            case  18:
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.tv_display_size_txt_18));
                break;
            default:
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.tv_display_size_txt_12));
                break;
        }

        switch (background){
            case  0:
                textView.setTextColor(context.getResources().getColor(R.color.sr_srlayout_white));
                ll_nickName.setBackground(context.getResources().getDrawable(R.drawable.sr_layout_nickname_bg1));
                break;
            // Index 1 is the one background paired with the dark 111111 text colour; the others
            // use white.
            case 1:
                textView.setTextColor(context.getResources().getColor(R.color.sr_srlayout_color_111111));
                ll_nickName.setBackground(context.getResources().getDrawable(R.drawable.sr_layout_nickname_bg2));
                break;
            case 2:
                textView.setTextColor(context.getResources().getColor(R.color.sr_srlayout_white));
                ll_nickName.setBackground(context.getResources().getDrawable(R.drawable.sr_layout_nickname_bg3));
                break;
            case 3:
                textView.setTextColor(context.getResources().getColor(R.color.sr_srlayout_white));
                ll_nickName.setBackground(context.getResources().getDrawable(R.drawable.sr_layout_nickname_bg4));
                break;
            default:
                textView.setTextColor(context.getResources().getColor(R.color.sr_srlayout_white));
                ll_nickName.setBackground(context.getResources().getDrawable(R.drawable.name_txt_bg));
                break;
        }

    }

}
