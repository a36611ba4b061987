/*
 * Covers the ways a file or photo gets into a chat: the file browser, the camera capture screen,
 * the album list with its photo popup, and the photo grid adapter on its own. The file and album
 * tests write real files into Robolectric's external storage. They then follow the pick either to
 * its name in the channel's posts or to the path on the im_selector_image_path event, which the
 * Picked subscriber catches. The camera tests register or withhold an activity for the capture
 * intent and feed back a result through the activity shadow.
 */
package com.fenratia.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.im.ImCase;
import com.fenratia.im.R;
import com.fenratia.im.adapter.SelectPhotoAdapter;
import com.fenratia.im.entry.FileManagerItem;
import com.fenratia.im.imagepicker.ImagePicker;
import com.google.gson.JsonObject;

import org.fenratia.huijian.business.MediaStoreStandIn;
import org.fenratia.huijian.hd.basemodule.configure.im.IMAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.sralbum.ImageItem;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Taking a photo and picking a file for a chat. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest extends ImCase {

    @Test
    public void aPickedFileIsSentToTheChat() throws Exception {
        String channelId = bobSays("send me the file");
        Intent room = new Intent(context, ChatRoomActivity.class).putExtra(IMAppConfigure.Param.im_channelEntry, channel(channelId));
        // The room is built but not kept in a variable; it must be open to receive the file the
        // browser hands on.
        Robolectric.buildActivity(ChatRoomActivity.class, room).setup();
        // Written at the root of external storage; the test relies on the browser listing that
        // directory when it starts.
        File doc = new File(Environment.getExternalStorageDirectory(), "plan.txt");
        doc.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(doc)) {
            out.write("the plan".getBytes("UTF-8"));
        }
        FileBrowserActivity browser = Robolectric.buildActivity(FileBrowserActivity.class).setup().get();
        ListView files = browser.findViewById(R.id.file_list);
        // Finds the list position of plan.txt by name; at stays -1 if no item matches.
        int at = -1;
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            if (((FileManagerItem) files.getAdapter().getItem(i)).getName().equals("plan.txt")) {
                at = i;
            }
        }
        files.performItemClick(null, at, at);
        // Choosing a file must close the browser.
        assertTrue(browser.isFinishing());
        JsonObject a = new JsonObject();
        a.addProperty("channel_id", channelId);
        a.addProperty("count", 10);
        String bobToken = session("bob@acme.test", "pw-b");
        // deepCopy gives each poll its own request object, so every retry sends the same fields.
        idleUntil(() -> call("posts", a.deepCopy(), bobToken).contains("\"name\":\"plan.txt\""));
    }

    @Test
    public void aPhotoTakenByTheCameraComesBack() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        // Mounted storage and the camera permission let the screen continue, and this ResolveInfo
        // gives ACTION_IMAGE_CAPTURE an activity to resolve to.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        ImageTakeActivity take = Robolectric.buildActivity(ImageTakeActivity.class).setup().get();
        // The screen must have launched the capture intent for a result.
        Intent shot = shadowOf(take).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        File photo = ImagePicker.getInstance().getTakeImageFile();
        // Three bytes written to the file path that ImagePicker chose act as the captured photo.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        // RESULT_OK arrives with no data intent, so the screen must take the path it chose itself.
        shadowOf(take).receiveResult(shot, Activity.RESULT_OK, null);
        assertTrue(take.isFinishing());
        // The result carries the photo's absolute path under extra_result_items.
        assertEquals(photo.getAbsolutePath(), shadowOf(take).getResultIntent().getStringExtra("extra_result_items"));
    }

    @Test
    public void withoutACameraAppTheTakeScreenCloses() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // No activity is registered for the capture intent here, so nothing can handle it and the
        // screen must finish at once.
        ImageTakeActivity take = Robolectric.buildActivity(ImageTakeActivity.class).setup().get();
        assertTrue(take.isFinishing());
    }

    @Test
    public void aSelectedPhotoStaysSelectedWhenTheGridRebinds() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ImageItem sea = new ImageItem();
        sea.imagePath = "/sdcard/DCIM/Trip/sea.png";
        List<ImageItem> selected = new ArrayList<>();
        RecyclerView grid = new RecyclerView(screen);
        grid.setLayoutManager(new GridLayoutManager(screen, 4));
        // The adapter is tested on its own in a plain activity. It gets one image, an empty
        // selection list that it writes into, and false and null for its last two arguments.
        grid.setAdapter(new SelectPhotoAdapter(screen, Collections.singletonList(sea), selected, false, null));
        layOut(grid, 1920);
        // Tapping the cell's select box must add the image to the shared list.
        grid.getChildAt(0).findViewById(R.id.item_select).performClick();
        // A scroll that comes to rest rebinds every cell.
        grid.getAdapter().notifyDataSetChanged();
        layOut(grid, 1920);
        // After the rebind the list must hold the one image exactly once, neither dropped nor
        // added again.
        assertEquals(Collections.singletonList(sea), selected);
    }

    @Test
    public void aPhotoPickedFromTheAlbumsGoesToTheChat() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File sea = new File(Environment.getExternalStorageDirectory(), "DCIM/Trip/sea.png");
        sea.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(sea)) {
            Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The content provider registered for MediaStore.AUTHORITY is built from the photo's path,
        // so media queries see that single image.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaStoreStandIn(sea.getAbsolutePath()));
        Picked picked = new Picked();
        EventBus.getDefault().register(picked);

        IMPhotoListActivity albums = Robolectric.buildActivity(IMPhotoListActivity.class).setup().get();
        ListView list = albums.findViewById(R.id.list);
        // Waits for the album list to load; the count of 1 is the one folder holding the photo.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The row is built directly through getView and its item view clicked, which opens the
        // album's photos in a popup window.
        list.getAdapter().getView(0, null, list).findViewById(R.id.item).performClick();
        idleUntil(() -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // The application shadow's latest popup window is the photo grid, whose content view holds
        // the grid and the OK button.
        View photos = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView grid = photos.findViewById(R.id.gridView);
        layOut(grid, 1920);
        grid.getChildAt(0).findViewById(R.id.item_select).performClick();
        photos.findViewById(R.id.btn_ok).performClick();
        // Unregistering right after the OK click relies on the path being posted before
        // performClick returns; the album screen must also be finishing by then.
        EventBus.getDefault().unregister(picked);
        assertEquals(sea.getAbsolutePath(), picked.path);
        assertTrue(albums.isFinishing());
    }

    public static class Picked {
        volatile String path;

        @Subscribe
        public void on(MessageEvent event) {
            if ("im_selector_image_path".equals(event.getEndpoint())) {
                path = event.getMessage();
            }
        }
    }
}
