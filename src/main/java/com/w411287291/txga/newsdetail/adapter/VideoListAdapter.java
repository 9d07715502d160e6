/*
 * Builds the list under a video. A summary row sits at position 0 and a heading at 1, then one row
 * per recommended video from position 2, then a final comments row. The summary, the content and
 * the recommendation list can be swapped through the setters; the adapter does not redraw on its
 * own, so the caller must notify it of the change. A tap on a recommendation records the open
 * against the column and asks the DetailView to reload with that video. A tap on the last row asks
 * the activity to open the comments.
 */
package com.w411287291.txga.newsdetail.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.w411287291.txga.R;
import com.w411287291.txga.ReaderApplication;
import com.w411287291.txga.bean.Column;
import com.w411287291.txga.newsdetail.DetailVideoActivity;
import com.w411287291.txga.newsdetail.bean.VideoRecommendBean;
import com.w411287291.txga.newsdetail.view.DetailView;
import com.w411287291.txga.util.ColumnPathRecorder;
import com.w411287291.txga.util.DateUtils;

import java.util.List;

/**
 * The list under a playing video: its summary and text, a "相关推荐" heading, the recommended
 * videos (a tap shows one in place), and the row that opens the comments.
 */
public class VideoListAdapter extends BaseAdapter {

    private final DetailVideoActivity activity;
    private final Column column;
    private final DetailView view;
    /**
     * May be null, which counts as no recommendations.
     */
    private List<VideoRecommendBean> recommendList;
    private String summary;
    private String content;

    public VideoListAdapter(DetailVideoActivity activity, List<VideoRecommendBean> recommendList, Column column,
                            DetailView view, String summary, String content) {
        this.activity = activity;
        this.recommendList = recommendList;
        this.column = column;
        this.view = view;
        this.summary = summary;
        this.content = content;
    }

    public void setRecommendList(List<VideoRecommendBean> recommendList) {
        this.recommendList = recommendList;
    }

    public void setDetail(String summary, String content) {
        this.summary = summary;
        this.content = content;
    }

    private int recommendCount() {
        return recommendList == null ? 0 : recommendList.size();
    }

    @Override
    public int getCount() {
        // Three fixed rows surround the recommendations: summary, heading and comments. With 4
        // recommendations the count is 7, and the comments row is position 6.
        return recommendCount() + 3;
    }

    @Override
    public Object getItem(int position) {
        // Positions 2 to count+1 map to list index position-2; with 4 items, position 5 gives
        // index 3, while positions 0, 1 and 6 give null.
        return position >= 2 && position < recommendCount() + 2 ? recommendList.get(position - 2) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call, so no text or click listener from an earlier row
        // carries over.
        View row = View.inflate(activity, R.layout.news_list_item, null);
        TextView title = (TextView) row.findViewById(R.id.news_item_title);
        TextView info = (TextView) row.findViewById(R.id.news_item_time);
        final VideoRecommendBean recommend = (VideoRecommendBean) getItem(position);
        if (position == 0) {
            // A null summary shows as empty text; content is set as it is.
            title.setText(summary == null ? "" : summary);
            info.setText(content);
        } else if (position == 1) {
            title.setText("相关推荐");
        } else if (recommend != null) {
            title.setText(recommend.title);
            info.setText(DateUtils.formatTime(recommend.publishtime));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a column the open is not recorded, but the reload still happens.
                    if (column != null) {
                        ColumnPathRecorder.getInstance((ReaderApplication) activity.getApplication()).recordOpen("" + recommend.fileId,
                                column.getFullNodeName(), false);
                    }
                    // Replaces the playing video within the same screen rather than starting a new
                    // one.
                    view.reload(recommend.fileId, recommend.picMiddle);
                }
            });
        } else {
            title.setText("查看评论");
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.openComments(false);
                }
            });
        }
        return row;
    }
}
