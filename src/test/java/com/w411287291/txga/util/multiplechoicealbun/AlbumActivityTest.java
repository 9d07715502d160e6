package com.w411287291.txga.util.multiplechoicealbun;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ListView;

import com.w411287291.txga.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {

    /**
     * The device's media: three pictures in DCIM.
     */
    public static class Media extends ContentProvider {
        public static String path(String name) {
            return new File(Environment.getExternalStorageDirectory(), "DCIM/" + name).getPath();
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            for (String name : new String[]{"c.jpg", "b.jpg", "a.jpg"}) {
                cursor.addRow(new Object[]{path(name)});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void picksPicturesFromTheDevicesMedia() {
        Robolectric.setupContentProvider(Media.class, "media");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumActivity.class)
                .putExtra("whoCalled", "picture")
                .putStringArrayListExtra("dataList", new ArrayList<>(Arrays.asList(Media.path("b.jpg"))));
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
        ListView list = (ListView) album.findViewById(R.id.list_view);
        assertEquals(3, list.getCount());
        list.performItemClick(null, 2, 2);
        album.findViewById(R.id.title_submit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        Intent result = shadowOf(album).getResultIntent();
        assertEquals("picture", result.getStringExtra("mediaType"));
        assertEquals(Arrays.asList(Media.path("b.jpg"), Media.path("a.jpg")), result.getSerializableExtra("dataList"));
    }

    @Test
    public void picturesTheMediaDontShowCountTowardNine() {
        Robolectric.setupContentProvider(Media.class, "media");
        ArrayList<String> shots = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            shots.add("/newsapp/images/" + i + ".jpg");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumActivity.class)
                .putExtra("whoCalled", "picture").putStringArrayListExtra("dataList", shots);
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
        ListView list = (ListView) album.findViewById(R.id.list_view);
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals("最多选择9张图片", ShadowToast.getTextOfLatestToast());
        album.findViewById(R.id.title_submit).performClick();
        ArrayList<String> result = (ArrayList<String>) shadowOf(album).getResultIntent().getSerializableExtra("dataList");
        assertEquals(9, result.size());
        assertEquals(Media.path("c.jpg"), result.get(8));
    }
}
