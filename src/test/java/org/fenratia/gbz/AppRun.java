package org.fenratia.gbz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Drives the app as a user does, under Robolectric: starts the screens the app opens, waits for
 * the backend stand-in's answers and saves what a screen shows as a PNG.
 */
final class AppRun {
    static final String ACCOUNT = "13800000001";
    static final String PASSWORD = "Hj123456";

    private AppRun() {
    }

    /** The backend stand-in on 127.0.0.1 with one user. */
    static Backend backend() throws Exception {
        if (System.getProperty("appLog") != null) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
        }
        Backend backend = Backend.start();
        backend.api.addUser(ACCOUNT, PASSWORD, "Tester");
        return backend;
    }

    /** Runs the main looper until the condition holds, letting background answers arrive. */
    static void waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    /** Opens the screen the activity started last, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T openNext(Activity from, Class<T> expected, long timeoutMs) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            while (i != null && !expected.getName().equals(i.getComponent().getClassName())) {
                i = shadowOf(from).getNextStartedActivity();
            }
            next[0] = i;
            return i != null;
        }, timeoutMs);
        ActivityController<T> controller = Robolectric.buildActivity(expected, next[0]).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * On the wheel screen the activity opened for a result, taps the row with the title and
     * confirms; the result goes back to the activity as the system would hand it.
     */
    static void pickWheel(Activity from, String title) throws Exception {
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        org.fenratia.huijian.common.activity.WheelBottomActivity wheel = Robolectric.buildActivity(
                org.fenratia.huijian.common.activity.WheelBottomActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.ViewGroup rows = (android.view.ViewGroup) ((android.view.ViewGroup) wheel.findViewById(R.id.wheel)).getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (title.contentEquals(((TextView) rows.getChildAt(i)).getText())) {
                rows.getChildAt(i).performClick();
            }
        }
        click(wheel, R.id.tv_ok);
        shadowOf(from).receiveResult(started.intent, shadowOf(wheel).getResultCode(), shadowOf(wheel).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        View v = activity.findViewById(id);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into a plain edit text or one of the app's input rows. */
    static void type(Activity activity, int id, String text) {
        View v = activity.findViewById(id);
        if (v instanceof org.fenratia.huijian.common.widget.text.MyClearEditText) {
            ((org.fenratia.huijian.common.widget.text.MyClearEditText) v).setText(text);
        } else {
            ((TextView) v).setText(text);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        CharSequence t = ((TextView) activity.findViewById(id)).getText();
        return t == null ? "" : t.toString();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Saves what the view shows under target/screens/NAME.png. */
    static File screenshot(View root, String name) throws Exception {
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("buildDir", "target"), "screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static File screenshot(Activity activity, String name) throws Exception {
        return screenshot(activity.getWindow().getDecorView(), name);
    }

    static File screenshot(Dialog dialog, String name) throws Exception {
        return screenshot(dialog.getWindow().getDecorView(), name);
    }
}
