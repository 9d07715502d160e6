/*
 * getView inflates a new tile on every call. A path containing "default" shows the add badge; any
 * other path is decoded through BitmapLoader.decodeUri at most 100 by 100, or the thumbnail at the
 * same position is decoded instead when one exists.
 */
package com.w411287291.txga.util.multiplechoicealbun.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.w411287291.txga.R;
import com.w411287291.txga.util.multiplechoicealbun.util.BitmapLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * The tip-off's picture grid: each picture (a video by its thumbnail), and "camera_default" as the
 * tile that adds more.
 */
public class ImageGridAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The owner's list is held, not copied, so its edits show once the owner calls
     * notifyDataSetChanged.
     */
    private final ArrayList<String> paths;
    /**
     * May be null; it is matched to paths by position, so entry i belongs to paths.get(i).
     */
    private final ArrayList<String> videoThumbnails;

    public ImageGridAdapter(Context context, ArrayList<String> paths) {
        this(context, paths, null);
    }

    public ImageGridAdapter(Context context, ArrayList<String> paths, ArrayList<String> videoThumbnails) {
        this.context = context;
        this.paths = paths;
        this.videoThumbnails = videoThumbnails;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View tile = View.inflate(context, R.layout.image_grid_item, null);
        String path = paths.get(position);
        // contains, not equals: any path with "default" anywhere in it counts as the add tile.
        boolean add = path.contains("default");
        tile.findViewById(R.id.grid_add).setVisibility(add ? View.VISIBLE : View.GONE);
        if (!add) {
            // A null list, one shorter than paths, or a null entry (an unsaved thumbnail) all fall
            // back to decoding the path itself.
            if (videoThumbnails != null && position < videoThumbnails.size() && videoThumbnails.get(position) != null) {
                path = videoThumbnails.get(position);
                ((TextView) tile.findViewById(R.id.grid_add)).setText("视频");
                tile.findViewById(R.id.grid_add).setVisibility(View.VISIBLE);
            }
            ((ImageView) tile.findViewById(R.id.grid_image)).setImageBitmap(
                    BitmapLoader.decodeUri(context, Uri.fromFile(new File(path)), 100, 100));
        }
        // decodeUri returns null when the file can't be read, leaving the tile's image empty.
        return tile;
    }
}
