package com.w411287291.txga.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.Gson;
import com.w411287291.txga.R;
import com.w411287291.txga.TestServer;
import com.w411287291.txga.bean.Column;
import com.w411287291.txga.util.multiplechoicealbun.ImageDelActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class InteractionSubmitActivityTest {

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
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture" + i + ".jpg");
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
            paths.add(file.getPath());
        }
        return paths;
    }

    /**
     * Picks pictures through the grid's add tile and the album, as a form of the app does.
     */
    public static void pick(Activity form, GridView grid, ArrayList<String> paths) {
        grid.performItemClick(null, grid.getCount() - 1, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.see_select_images_popupwindow_btn_1).performClick();
        Intent album = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(album, Activity.RESULT_OK,
                new Intent().putExtra("mediaType", "picture").putExtra("dataList", paths));
    }

    private void fill(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void aTipOffsPicturesReachTheServerUnderTheirOwnNames() throws Exception {
        GridView grid = (GridView) screen.findViewById(R.id.interaction_submit_gridview);
        assertEquals(1, grid.getCount());
        pick(screen, grid, pictures(2));
        assertEquals(3, grid.getCount());
        pick(screen, grid, pictures(3));
        grid.performItemClick(null, 0, 0);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("position", 0).putExtra("mediaType", "picture"));

        fill(R.id.interaction_submit_title, "路灯不亮");
        fill(R.id.interaction_submit_content, "解放路路灯坏了三天");
        fill(R.id.interaction_submit_phone, "13800000000");
        int sent = TestServer.storedCount("tipoff");
        screen.findViewById(R.id.btn_feedback_commit).performClick();
        Map<String, String> tipoff = TestServer.awaitStored("tipoff", sent + 1);
        assertEquals("路灯不亮", tipoff.get("topic"));
        assertEquals("解放路路灯坏了三天", tipoff.get("content"));
        assertEquals("13800000000", tipoff.get("contactNo"));
        assertEquals("picture1.jpg,picture2.jpg", tipoff.get("files"));
        assertTrue(TestServer.waitFor(() -> screen.isFinishing()));
        assertEquals("提交成功，感谢您的爆料", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void titleAndContentAreAskedForInTurn() throws Exception {
        screen.findViewById(R.id.btn_feedback_commit).performClick();
        ShadowLooper.idleMainLooper();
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
        assertEquals(9, grid.getCount());
        grid.performItemClick(null, 0, 0);
        Intent delete = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageDelActivity.class.getName(), delete.getComponent().getClassName());
        shadowOf(screen).receiveResult(delete, Activity.RESULT_OK,
                new Intent().putExtra("position", 0).putExtra("mediaType", "picture"));
        assertEquals(9, grid.getCount());
        assertEquals("camera_default", grid.getAdapter().getItem(8));
    }

    @Test
    public void leavingWithContentAsksFirst() throws Exception {
        fill(R.id.interaction_submit_content, "写了一半");
        screen.onBackPressed();
        assertTrue(!screen.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(screen.isFinishing());
    }
}
