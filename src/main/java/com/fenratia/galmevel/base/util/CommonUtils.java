package com.fenratia.galmevel.base.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CommonUtils {

    /**
     * A pad is a device whose screen is large or bigger: it gets the pad screens, others the
     * phone screens.
     */
    public static boolean isPad() {
        return isPad(EnContext.get());
    }

    public static boolean isPad(Context context) {
        if (context == null) {
            return false;
        }
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * True when the server's dotted version is newer than the local one ("5.3.3.240201" &lt;
     * "5.3.4"); a part that is not a number counts as 0.
     */
    public static boolean compareVersion(String localVersion, String serverVersion) {
        String[] local = localVersion.trim().split("\\.");
        String[] server = serverVersion.trim().split("\\.");
        for (int i = 0; i < Math.max(local.length, server.length); i++) {
            long l = i < local.length ? parse(local[i]) : 0;
            long s = i < server.length ? parse(server[i]) : 0;
            if (l != s) {
                return s > l;
            }
        }
        return false;
    }

    private static long parse(String part) {
        try {
            return Long.parseLong(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static DisplayMetrics getDM(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * "yyyy-MM-dd HH:mm:ss", so that the texts sort as the times do.
     */
    public static String getFormatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time));
    }

    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase(Locale.US).contains("flyme");
    }

    /**
     * Height of the Flyme smart bar, 0 where there is none.
     */
    public static int getSmartBarHeight(Context context) {
        int id = context.getResources().getIdentifier("mz_action_button_min_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Starts the frame animation that the view's background holds.
     */
    public static void startLoadImage(ImageView imageView) {
        Drawable background = imageView == null ? null : imageView.getBackground();
        if (background instanceof AnimationDrawable) {
            ((AnimationDrawable) background).start();
        }
    }

    public static void stopLoadImage(ImageView imageView) {
        Drawable background = imageView == null ? null : imageView.getBackground();
        if (background instanceof AnimationDrawable) {
            ((AnimationDrawable) background).stop();
        }
    }

    /**
     * A list of serializable items as text (Base64 of its serialized form), for SharedPreferences.
     */
    public static String SceneList2String(List<?> list) {
        try (ByteArrayOutputStream bytes = new ByteArrayOutputStream();
             ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(list);
            out.flush();
            return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The list that SceneList2String wrote, or null when the text does not hold one.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> String2SceneList(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(
                new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)))) {
            return (List<T>) in.readObject();
        } catch (IOException | ClassNotFoundException | IllegalArgumentException | ClassCastException e) {
            e.printStackTrace();
            return null;
        }
    }
}
