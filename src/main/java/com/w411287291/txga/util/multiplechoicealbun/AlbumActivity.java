/*
 * initViews reads the file paths from MediaStore newest first into media, moves earlier picks that
 * media lacks into kept, lists the file names with the earlier picks ticked, and caps picture
 * ticks at nine. returnChosen then builds the result from kept plus the ticked rows, in list
 * order. The list row index and the media index are the same throughout.
 */
package com.w411287291.txga.util.multiplechoicealbun;

import android.content.Intent;
import android.database.Cursor;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.w411287291.txga.R;
import com.w411287291.txga.base.BaseActivity;
import com.w411287291.txga.util.ToastUtil;
import com.w411287291.txga.util.multiplechoicealbun.util.ImageFileSaver;

import java.io.File;
import java.util.ArrayList;

/**
 * Picks up to nine pictures (whoCalled "picture", those in dataList already ticked) or one video
 * from the device's media, newest first. Pictures in dataList that the media don't show, such as
 * camera shots, are kept and count toward the nine. Done returns mediaType and dataList, and for a
 * video its thumbnail in videoThumbnails.
 */
public class AlbumActivity extends BaseActivity {

    /**
     * Only the exact value "video" switches to video mode; any other value gives picture mode but
     * is still returned as mediaType.
     */
    private String whoCalled;
    /**
     * Null when the caller sends no dataList; every use checks for that.
     */
    private ArrayList<String> chosen;
    /**
     * Paths in query order; row i of the list shows media.get(i).
     */
    private final ArrayList<String> media = new ArrayList<>();
    /**
     * Earlier picks absent from the media store; they are always returned, and they count toward
     * the nine.
     */
    private final ArrayList<String> kept = new ArrayList<>();
    private ListView listView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected void initBundle(Bundle extras) {
        whoCalled = extras.getString("whoCalled", "picture");
        chosen = extras.getStringArrayList("dataList");
    }

    @Override
    protected void initViews() {
        final boolean video = "video".equals(whoCalled);
        ((TextView) findViewById(R.id.tv_home_title)).setText(video ? "选择视频" : "选择图片");
        Uri store = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Only the DATA column is asked for, so column 0 is the file path.
        Cursor cursor = getContentResolver().query(store, new String[]{MediaStore.MediaColumns.DATA}, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC");
        // A null cursor leaves media empty, and the list shows no rows.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                media.add(cursor.getString(0));
            }
            cursor.close();
        }
        // In video mode nothing is kept, so kept stays empty and returned thumbnails line up with
        // dataList by index.
        if (!video && chosen != null) {
            kept.addAll(chosen);
            // For example, chosen [a, x] and media [a, b] give kept [x], and row a is ticked
            // below.
            kept.removeAll(media);
        }
        ArrayList<String> names = new ArrayList<>();
        for (String path : media) {
            names.add(new File(path).getName());
        }
        listView = (ListView) findViewById(R.id.list_view);
        listView.setChoiceMode(video ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, video ? android.R.layout.simple_list_item_single_choice
                : android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < media.size(); i++) {
            // In video mode an earlier pick that is still in media comes back ticked too.
            listView.setItemChecked(i, chosen != null && chosen.contains(media.get(i)));
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The checked count already includes the row just tapped: with 2 kept and 7
                // ticked, an eighth tick gives 2 + 8 = 10 > 9 and is undone. Unticking only lowers
                // the count.
                if (!video && kept.size() + listView.getCheckedItemCount() > 9) {
                    listView.setItemChecked(position, false);
                    ToastUtil.showToast(mContext, "最多选择9张图片");
                }
            }
        });
        TextView done = (TextView) findViewById(R.id.title_submit);
        done.setText("完成");
        done.setVisibility(View.VISIBLE);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnChosen(video);
            }
        });
    }

    private void returnChosen(boolean video) {
        // Kept paths come first, then the ticked media in newest-first order, not in the order
        // they were tapped.
        ArrayList<String> dataList = new ArrayList<>(kept);
        ArrayList<String> thumbnails = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < media.size(); i++) {
            if (checked.get(i)) {
                dataList.add(media.get(i));
                if (video) {
                    // createVideoThumbnail can return null, and then saveBitmap returns null, so a
                    // null entry stands in that slot.
                    thumbnails.add(ImageFileSaver.saveBitmap(ThumbnailUtils.createVideoThumbnail(media.get(i),
                            MediaStore.Images.Thumbnails.MINI_KIND), ImageFileSaver.thumbnailOf(media.get(i)).getName()));
                }
            }
        }
        Intent result = new Intent();
        result.putExtra("mediaType", whoCalled);
        result.putExtra("dataList", dataList);
        // In picture mode this list is empty.
        result.putExtra("videoThumbnails", thumbnails);
        setResult(RESULT_OK, result);
        finish();
    }
}
