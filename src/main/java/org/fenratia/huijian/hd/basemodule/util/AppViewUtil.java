package org.fenratia.huijian.hd.basemodule.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class AppViewUtil {

    /**
     * 是否使用硬编码
     * @return
     */
    public static boolean isUseHardEncode(){
        // True on Lollipop (API 21) and later, false below it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            return true;
        } else {
            return false;
        }
    }

    /**
     * 显示提示消息
     */
    public static void showToast(Context context, String msg) {
        if(context!=null&&!StringUtil.isEmptyOrNull(msg)){
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }

    public static void setText(Context context, TextView tv, String msg, int id) {
        // The resource string is formatted with msg as its one argument; neither context nor tv is
        // checked for null.
        String result = context.getString(id,msg);
        tv.setText(result);
    }

    /**
     * 显示加载动画
     */
    public static void startLoadImage(ImageView imageView) {
        if(imageView!=null){
            // The cast expects an AnimationDrawable background; only a null background is skipped.
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
            if(animationDrawable!=null){
                animationDrawable.start();
            }
        }
    }
    /**
     * 关闭加载动画
     */
    public static void stopLoadImage(ImageView imageView) {
        if(imageView!=null){
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
            if(animationDrawable!=null){
                animationDrawable.stop();
            }
        }
    }
}
