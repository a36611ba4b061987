/*
 * Persists where a draggable view rests, as a right-side flag plus separate portrait and landscape
 * Y offsets, in one private SharedPreferences file reached through EnContext.get(). Each setter
 * writes with commit(), which blocks until the value is stored. Each getter falls back to the same
 * defaults that initPosition writes (right side true, both Y values 0), so reading before any
 * write gives the reset position.
 */
package org.sr.huijian.video.srlayout.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenratia.galmevel.base.util.EnContext;

public class DragViewPositionSpUtil {
    public static final String GRAG_VIEW_POSITION_SP_NAME = "GRAG_VIEW_POSITION_SP_NAME";
    public static final String GRAG_VIEW_POSITION_BOOLEAN_RIGHT = "GRAG_VIEW_POSITION_BOOLEAN_RIGHT";//默认在右边
    public static final String GRAG_VIEW_POSITION_X = "GRAG_VIEW_POSITION_X";
    public static final String GRAG_VIEW_POSITION_Y = "GRAG_VIEW_POSITION_Y";
    /**
     * Kept apart from GRAG_VIEW_POSITION_Y so the portrait and landscape orientations keep
     * independent offsets.
     */
    public static final String GRAG_VIEW_POSITION_Y_LAND = "GRAG_VIEW_POSITION_Y_LAND";

    /**
     * These are three separate commits rather than one editor batch, so the reset costs three
     * synchronous writes and a reader on another thread can see it half done.
     */
    public static void initPosition() {
        setDragViewPositionRight(true);
        setDragViewPositionY(0);
        setDragViewPositionLandY(0);
    }

    public static void setDragViewPositionRight(boolean isRight) {
        Context context = EnContext.get();
        SharedPreferences sp = context.getSharedPreferences(GRAG_VIEW_POSITION_SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(GRAG_VIEW_POSITION_BOOLEAN_RIGHT, isRight);
        edit.commit();
    }

    public static boolean isDragViewPositionRight() {
        Context context = EnContext.get();
        SharedPreferences sp = context.getSharedPreferences(GRAG_VIEW_POSITION_SP_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(GRAG_VIEW_POSITION_BOOLEAN_RIGHT, true);
    }

    public static void setDragViewPositionY(int y) {
        Context context = EnContext.get();
        SharedPreferences sp = context.getSharedPreferences(GRAG_VIEW_POSITION_SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(GRAG_VIEW_POSITION_Y, y);
        edit.commit();
    }

    public static int getDragViewPositionY() {
        Context context = EnContext.get();
        SharedPreferences sp = context.getSharedPreferences(GRAG_VIEW_POSITION_SP_NAME, Context.MODE_PRIVATE);
        return sp.getInt(GRAG_VIEW_POSITION_Y, 0);
    }

    public static void setDragViewPositionLandY(int y) {
        Context context = EnContext.get();
        SharedPreferences sp = context.getSharedPreferences(GRAG_VIEW_POSITION_SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(GRAG_VIEW_POSITION_Y_LAND, y);
        edit.commit();
    }

    public static int getDragViewPositionLandY() {
        Context context = EnContext.get();
        SharedPreferences sp = context.getSharedPreferences(GRAG_VIEW_POSITION_SP_NAME, Context.MODE_PRIVATE);
        return sp.getInt(GRAG_VIEW_POSITION_Y_LAND, 0);
    }
}
