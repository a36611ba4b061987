package org.fenratia.gbz;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * What a user sees of a screen: each shown control (a view that takes a tap, a text with words, a
 * picture) must have a size, lie on the screen, be the one a tap at its middle reaches and not
 * be written in its background's colour. Every view's size and place go to target/screens/NAME.txt,
 * the picture to NAME.png.
 */
public final class ScreenCheck {

    private ScreenCheck() {
    }

    /** The faults of the shown controls under the window's root view; writes the view list beside. */
    public static List<String> faults(View root, String name) throws Exception {
        Bitmap drawn = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(drawn));
        List<String> faults = new ArrayList<>();
        StringBuilder list = new StringBuilder();
        walk(root, root, drawn, 0, faults, list);
        File png = AppRun.save(drawn, name);
        try (FileWriter out = new FileWriter(new File(png.getParentFile(), name + ".txt"))) {
            out.write(String.join("\n", faults) + "\n----\n" + list);
        }
        return faults;
    }

    /** A finger taps the view's middle through the window, as a user does; fails if it reaches another. */
    public static void tap(View view) {
        View root = view.getRootView();
        Rect r = place(view);
        String missed = missedBy(root, view, r);
        if (missed != null) {
            throw new AssertionError("a tap on " + name(view) + " " + r + " " + missed);
        }
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
        // the frames of a second go by, so that what the tap set moving (a page, a scroll) comes to rest
        Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            root.draw(frame);
        }
    }

    private static void walk(View v, View root, Bitmap drawn, int depth, List<String> faults, StringBuilder list) {
        if (v.getVisibility() != View.VISIBLE || v.getAlpha() == 0f) {
            return;
        }
        Rect r = place(v);
        String text = v instanceof TextView ? String.valueOf(((TextView) v).getText()).replace('\n', ' ') : "";
        list.append("  ".repeat(depth)).append(name(v)).append(' ').append(r.toShortString())
                .append(text.isEmpty() ? "" : " \"" + text + "\"").append('\n');
        boolean control = v.isClickable() || !text.trim().isEmpty()
                || v instanceof ImageView && ((ImageView) v).getDrawable() != null;
        if (control) {
            String fault = fault(v, r, root, drawn, text);
            if (fault != null) {
                faults.add(name(v) + " " + r.toShortString() + (text.isEmpty() ? "" : " \"" + text + "\"") + ": " + fault);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                walk(g.getChildAt(i), root, drawn, depth + 1, faults, list);
            }
        }
    }

    private static String fault(View v, Rect r, View root, Bitmap drawn, String text) {
        if (v.getWidth() == 0 || v.getHeight() == 0) {
            return "0 px";
        }
        Rect clip = new Rect(r);
        boolean scrolled = false;
        for (View a = v; a.getParent() instanceof View; a = (View) a.getParent()) {
            View p = (View) a.getParent();
            if (scrolls(p)) {
                if (!Rect.intersects(r, place(p))) {
                    return null; // lies further on in a list or on another page: reached by scrolling
                }
                scrolled = true;
            } else if (!clip.intersect(place(p))) {
                return "outside its parent " + name(p);
            } else if (clip.width() < r.width() - 1 || clip.height() < r.height() - 1) {
                return "cut by its parent " + name(p) + ", shows " + clip.toShortString();
            }
        }
        if (!scrolled && !new Rect(0, 0, root.getWidth(), root.getHeight()).contains(r)) {
            return "off the screen";
        }
        String missed = v.isClickable() ? missedBy(root, v, r) : null;
        if (missed != null) {
            return "a tap " + missed;
        }
        View over = coveredBy(v, r);
        if (over != null) {
            return "covered by " + name(over);
        }
        if (v.isClickable() && text.trim().isEmpty() && v.getBackground() == null
                && !(v instanceof ImageView && ((ImageView) v).getDrawable() != null) && !(v instanceof ViewGroup)) {
            return "no word or picture";
        }
        if (v instanceof TextView && !text.trim().isEmpty()) {
            int bg = background(drawn, r);
            int fg = ((TextView) v).getCurrentTextColor();
            if (ColorUtils.calculateContrast(ColorUtils.setAlphaComponent(fg, 255), bg | 0xff000000) < 1.5) {
                return String.format("text #%08x on #%08x", fg, bg);
            }
        }
        return null;
    }

    /** The colour most of the view's drawn pixels have: what its text stands on. */
    private static int background(Bitmap drawn, Rect r) {
        java.util.Map<Integer, Integer> count = new java.util.HashMap<>();
        for (int x = Math.max(0, r.left); x < Math.min(drawn.getWidth(), r.right); x += 2) {
            for (int y = Math.max(0, r.top); y < Math.min(drawn.getHeight(), r.bottom); y += 2) {
                count.merge(drawn.getPixel(x, y), 1, Integer::sum);
            }
        }
        return count.entrySet().stream().max(java.util.Map.Entry.comparingByValue()).map(java.util.Map.Entry::getKey).orElse(0);
    }

    /** A later-drawn view that paints over the middle of this one (not one of its own or its parents). */
    private static View coveredBy(View v, Rect r) {
        for (View a = v; a.getParent() instanceof ViewGroup; a = (View) a.getParent()) {
            ViewGroup p = (ViewGroup) a.getParent();
            if (scrolls(p)) {
                continue;
            }
            for (int i = p.indexOfChild(a) + 1; i < p.getChildCount(); i++) {
                View s = p.getChildAt(i);
                if (s.getVisibility() == View.VISIBLE && s.getAlpha() > 0 && place(s).contains(r.centerX(), r.centerY())
                        && paints(s, r)) {
                    return s;
                }
            }
        }
        return null;
    }

    private static boolean paints(View s, Rect r) {
        if (s.getBackground() != null && !(s.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) s.getBackground()).getAlpha() == 0)) {
            return true;
        }
        if (s instanceof TextView && ((TextView) s).getText().length() > 0
                || s instanceof ImageView && ((ImageView) s).getDrawable() != null) {
            return true;
        }
        if (s instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) s;
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = g.getChildAt(i);
                if (c.getVisibility() == View.VISIBLE && place(c).contains(r.centerX(), r.centerY()) && paints(c, r)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Null if a tap at the middle of the view reaches it (or a view of its own, or its row); else what it reaches. */
    private static String missedBy(View root, View v, Rect r) {
        View hit = touched(root, r.centerX(), r.centerY());
        if (hit != null && (hit == v || isAncestor(v, hit) || isAncestor(hit, v))) {
            return null;
        }
        return "reaches " + (hit == null ? "nothing" : name(hit));
    }

    /** The view a touch at (x, y) of the window goes to: the topmost that takes taps, as a view group hands it on. */
    private static View touched(View v, int x, int y) {
        if (v.getVisibility() != View.VISIBLE || !place(v).contains(x, y)) {
            return null;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View hit = touched(g.getChildAt(i), x, y);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return v.isClickable() || v.isLongClickable() ? v : null;
    }

    private static boolean scrolls(View p) {
        return p instanceof ScrollView || p instanceof HorizontalScrollView || p instanceof AbsListView
                || p instanceof androidx.core.widget.NestedScrollView
                || p instanceof androidx.recyclerview.widget.RecyclerView
                || p instanceof androidx.viewpager.widget.ViewPager
                || p.getClass().getName().contains("ViewPager2")
                || p.getClass().getSimpleName().startsWith("SwipeMenu"); // a row that slides its menu in
    }

    private static boolean isAncestor(View a, View v) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == a) {
                return true;
            }
        }
        return false;
    }

    private static Rect place(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    private static String name(View v) {
        String id = v.getId() > 0 ? "#" + idName(v) : "";
        return v.getClass().getSimpleName() + id;
    }

    private static String idName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return Integer.toHexString(v.getId());
        }
    }
}
