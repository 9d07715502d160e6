/*
 * Robolectric tests drive the tip-off submit form against the local test server: picking pictures
 * from the album and the camera, deleting one, filling the fields and submitting. They also cover
 * a failed upload, the order of the field checks, the nine-picture limit and the confirm step on
 * leaving. Before each test the server is started and a fresh form is built from an intent that
 * carries a column. The helpers write real small JPEG files and hand their paths back to the form
 * as if the album screen had returned them, going through the popup behind the grid's last tile.
 * pictures and pick are public and static so other form tests can reuse them.
 */
package com.w411287291.txga.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.w411287291.txga.R;
import com.w411287291.txga.ReaderApplication;
import com.w411287291.txga.TestServer;
import com.w411287291.txga.bean.Column;
import com.w411287291.txga.util.multiplechoicealbun.AlbumActivity;
import com.w411287291.txga.util.multiplechoicealbun.AlbumActivityTest;
import com.w411287291.txga.util.multiplechoicealbun.ImageDelActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class InteractionSubmitActivityTest {

    /**
     * Rebuilt by open before every test, so no picture list or field text carries over from one
     * test to the next.
     */
    private InteractionSubmitActivity screen;

    @Before
    public void open() throws Exception {
        TestServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InteractionSubmitActivity.class)
                .putExtra("column", new Gson().fromJson("{columnStyle:'5002'}", Column.class));
        screen = Robolectric.buildActivity(InteractionSubmitActivity.class, intent).setup().get();
    }

    /**
     * count small pictures on the device's storage.
     */
    public static ArrayList<String> pictures(int count) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // File names depend only on the index, so a later call rewrites the same files:
            // pictures(2) then pictures(3) gives picture0 and picture1, then picture0 to picture2
            // again.
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture" + i + ".jpg");
            picture(file);
            paths.add(file.getPath());
        }
        return paths;
    }

    /**
     * A small picture at file, in a folder made for it when there is none.
     */
    private static void picture(File file) throws Exception {
        file.getParentFile().mkdirs();
        // An 8 by 8 RGB image is enough to be a decodable JPEG; ImageIO is the desktop library,
        // which works here because the tests run on the JVM.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
    }

    /**
     * Presses a button of the grid's add tile popup and returns the screen it starts.
     */
    private static Intent add(Activity form, GridView grid, int button) {
        // The last grid item is taken as the add tile; clicking it should open a popup, and the
        // given button is then looked up in that popup and clicked.
        grid.performItemClick(null, grid.getCount() - 1, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
        return shadowOf(form).getNextStartedActivity();
    }

    /**
     * Picks pictures through the grid's add tile and the album, as a form of the app does.
     */
    public static void pick(Activity form, GridView grid, ArrayList<String> paths) {
        // Button 1 is used as the album choice; the form gets its own started intent back with
        // RESULT_OK, a picture media type and the path list as extras.
        shadowOf(form).receiveResult(add(form, grid, R.id.see_select_images_popupwindow_btn_1), Activity.RESULT_OK,
                new Intent().putExtra("mediaType", "picture").putExtra("dataList", paths));
    }

    private void fill(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void aTipOffsPicturesReachTheServerUnderTheirOwnNames() throws Exception {
        GridView grid = (GridView) screen.findViewById(R.id.interaction_submit_gridview);
        // One item before any pick, which is the add tile alone; after two pictures there are
        // three.
        assertEquals(1, grid.getCount());
        pick(screen, grid, pictures(2));
        assertEquals(3, grid.getCount());
        // The expected file list further down shows that this second pick leaves picture0 to
        // picture2 once each rather than adding duplicates.
        pick(screen, grid, pictures(3));
        // Clicking tile 0 starts the delete screen; answering with position 0 removes picture0,
        // which leaves picture1 and picture2.
        grid.performItemClick(null, 0, 0);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("position", 0).putExtra("mediaType", "picture"));
        // Button 3 starts the camera; no camera runs here, so the test writes a picture at the
        // output Uri's path itself before returning the result.
        Intent camera = add(screen, grid, R.id.see_select_images_popupwindow_btn_3);
        picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // Storage is marked mounted before the result is delivered, so the form's handling of the
        // camera result sees mounted storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // Registers the album test's provider under the media authority and writes c.jpg at the
        // path it lists, so the real album screen has one row to show.
        Robolectric.setupContentProvider(AlbumActivityTest.Media.class, "media");
        picture(new File(AlbumActivityTest.Media.path("c.jpg")));
        Intent albumIntent = add(screen, grid, R.id.see_select_images_popupwindow_btn_1);
        // The real album screen is built from the intent the form started; its first row is
        // ticked, submit is pressed and its result intent is passed back to the form unchanged.
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, albumIntent).setup().get();
        ((ListView) album.findViewById(R.id.list_view)).performItemClick(null, 0, 0);
        album.findViewById(R.id.title_submit).performClick();
        shadowOf(screen).receiveResult(albumIntent, Activity.RESULT_OK, shadowOf(album).getResultIntent());

        fill(R.id.interaction_submit_title, "路灯不亮");
        fill(R.id.interaction_submit_content, "解放路路灯坏了三天");
        fill(R.id.interaction_submit_phone, "13800000000");
        // Counting the stored tip-offs first lets the wait below target exactly the one record
        // this click adds.
        int sent = TestServer.storedCount("tipoff");
        screen.findViewById(R.id.btn_feedback_commit).performClick();
        Map<String, String> tipoff = TestServer.awaitStored("tipoff", sent + 1);
        assertEquals("路灯不亮", tipoff.get("topic"));
        assertEquals("解放路路灯坏了三天", tipoff.get("content"));
        assertEquals("13800000000", tipoff.get("contactNo"));
        // Names and order must both match: picture1, picture2, the camera photo named by digits
        // only, then c.jpg; the assert message shows the actual list on failure.
        assertTrue(tipoff.get("files"), tipoff.get("files").matches("picture1\\.jpg,picture2\\.jpg,\\d+\\.jpg,c\\.jpg"));
        // The form is expected to finish once the upload answers, so the test polls for that
        // instead of asserting at once.
        assertTrue(TestServer.waitFor(() -> screen.isFinishing()));
        assertEquals("提交成功，感谢您的爆料", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedUploadKeepsTheAddTile() throws Exception {
        GridView grid = (GridView) screen.findViewById(R.id.interaction_submit_gridview);
        pick(screen, grid, pictures(2));
        fill(R.id.interaction_submit_title, "路灯不亮");
        fill(R.id.interaction_submit_content, "解放路路灯坏了三天");
        ((ReaderApplication) RuntimeEnvironment.getApplication()).serverUrl = "http://127.0.0.1:1/";
        // With the server address set just above to a local port the test expects to refuse, the
        // upload fails.
        screen.findViewById(R.id.btn_feedback_commit).performClick();
        assertTrue(TestServer.waitFor(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast())));
        // Two pictures plus the add tile: item 2 is the add tile's placeholder value, so a failed
        // upload must not drop it.
        assertEquals(3, grid.getCount());
        assertEquals("camera_default", grid.getAdapter().getItem(2));
    }

    @Test
    public void titleAndContentAreAskedForInTurn() throws Exception {
        screen.findViewById(R.id.btn_feedback_commit).performClick();
        // Idling the main looper lets any toast posted by the click be shown before it is read.
        ShadowLooper.idleMainLooper();
        // The title is checked first; once a title is filled in, the next click asks for the
        // content.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        fill(R.id.interaction_submit_title, "标题");
        screen.findViewById(R.id.btn_feedback_commit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nineAreFullAndADeletedPictureBringsTheAddTileBack() throws Exception {
        GridView grid = (GridView) screen.findViewById(R.id.interaction_submit_gridview);
        pick(screen, grid, pictures(9));
        // Nine pictures and no add tile: the grid stops at nine items.
        assertEquals(9, grid.getCount());
        grid.performItemClick(null, 0, 0);
        Intent delete = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageDelActivity.class.getName(), delete.getComponent().getClassName());
        shadowOf(screen).receiveResult(delete, Activity.RESULT_OK,
                new Intent().putExtra("position", 0).putExtra("mediaType", "picture"));
        // After one picture is deleted, eight pictures plus the add tile at index 8 make nine
        // again.
        assertEquals(9, grid.getCount());
        assertEquals("camera_default", grid.getAdapter().getItem(8));
    }

    @Test
    public void leavingWithContentAsksFirst() throws Exception {
        fill(R.id.interaction_submit_content, "写了一半");
        // With content typed, back shows a dialog instead of finishing; only the dialog's OK
        // button closes the form.
        screen.onBackPressed();
        assertTrue(!screen.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(screen.isFinishing());
    }
}
