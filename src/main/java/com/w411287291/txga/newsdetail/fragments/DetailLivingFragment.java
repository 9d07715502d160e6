/*
 * Shows the host's posts for one live and keeps them current. The live comes from the seeLiving
 * argument, whose fileId forms the getLive request. Each answer refills the posts list in place,
 * is posted on EventBus as a LiveDetailMessage and as a CountsMessage, and is reported to the
 * hosting activity through OnLivingListener. After every answer, whether it succeeded or failed, a
 * new load is scheduled thirty seconds later, and that schedule is dropped when the view is
 * destroyed. The hosting activity must implement OnLivingListener.
 */
package com.w411287291.txga.newsdetail.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.google.gson.Gson;
import com.w411287291.txga.R;
import com.w411287291.txga.ReaderApplication;
import com.w411287291.txga.base.BaseFragment;
import com.w411287291.txga.digital.callback.ResultCallback;
import com.w411287291.txga.home.bean.EventMessage;
import com.w411287291.txga.home.bean.LiveDetailMessage;
import com.w411287291.txga.network.ApiTask;
import com.w411287291.txga.newsdetail.bean.CountsBean;
import com.w411287291.txga.newsdetail.bean.LivingResponse;
import com.w411287291.txga.newsdetail.bean.SeeLiving;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The "直播" tab: loads the live, hands it to the screen (LiveDetailMessage, CountsMessage) and
 * shows the host's posts; every half minute it loads the live again. A tap on a post answers it.
 */
public class DetailLivingFragment extends BaseFragment {

    /**
     * Callbacks to the hosting activity for load progress, the live's text, failures, and a tap on
     * a post.
     */
    public interface OnLivingListener {
        void onLoadStart();

        void onLoadSuccess();

        void onLoadEnd();

        void onInfoReceived(String msg);

        void onInfoFailed(String msg);

        void showCommentPanel(int commentItem);
    }

    private SeeLiving seeLiving;
    private OnLivingListener listener;
    private final List<Map<String, String>> posts = new ArrayList<>();
    private SimpleAdapter adapter;
    /**
     * Bound to the looper of the thread that creates the fragment; it holds at most one pending
     * reload.
     */
    private final Handler refresher = new Handler();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement OnLivingListener.
        listener = (OnLivingListener) context;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // Must be present, because load reads its fileId.
        seeLiving = (SeeLiving) arguments.getSerializable("seeLiving");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.detail_living_fragment;
    }

    @Override
    protected void initViewsAndEvents() {
        ListView list = (ListView) getView().findViewById(R.id.living_posts);
        adapter = new SimpleAdapter(context, posts, android.R.layout.simple_list_item_2,
                new String[]{"content", "time"}, new int[]{android.R.id.text1, android.R.id.text2});
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes on the list position of the tapped post; rows follow the order of the
                // posts in the answer.
                listener.showCommentPanel(position);
            }
        });
    }

    @Override
    protected void loadData() {
        // The first load passes false and scheduled reloads pass true; the flag travels in
        // LiveDetailMessage so that receivers can tell the first load from a refresh.
        load(false);
    }

    private void load(final boolean isLoop) {
        ApiTask.run(application.apiBaseUrl + "getLive?siteId=" + ReaderApplication.siteId + "&fileId=" + seeLiving.fileId,
                null, new ResultCallback<String>() {
                    @Override
                    public void onStart() {
                        listener.onLoadStart();
                    }

                    @Override
                    public void onSuccess(String result) {
                        LivingResponse live = new Gson().fromJson(result, LivingResponse.class);
                        // Rows are cleared and rebuilt inside the same list the adapter holds, so
                        // notifyDataSetChanged is enough to redraw.
                        posts.clear();
                        for (LivingResponse.Post post : live.posts) {
                            Map<String, String> row = new HashMap<>();
                            row.put("content", post.content);
                            row.put("time", post.time);
                            posts.add(row);
                        }
                        adapter.notifyDataSetChanged();
                        // The counts are sent in a separate message from the full live.
                        EventBus.getDefault().post(new LiveDetailMessage(live, isLoop));
                        EventBus.getDefault().post(new EventMessage.CountsMessage(new CountsBean(
                                live.getMain().getCountPraise(), live.getMain().getCountDiscuss())));
                        listener.onLoadSuccess();
                        listener.onInfoReceived(live.getMain().getContent());
                        // The next reload is scheduled only after this answer has arrived, so the
                        // timer never starts overlapping loads.
                        refreshLater();
                    }

                    @Override
                    public void onFail(String message) {
                        // Only this path calls onLoadEnd; the success path calls onLoadSuccess
                        // instead.
                        listener.onInfoFailed(message);
                        listener.onLoadEnd();
                        refreshLater();
                    }
                });
    }

    private void refreshLater() {
        // Dropping any pending reload first keeps at most one scheduled.
        refresher.removeCallbacksAndMessages(null);
        // With no view, no reload is scheduled, which ends the loop when an answer arrives after
        // the view is gone.
        if (getView() != null) {
            // A delay of 30000 ms gives the half-minute refresh.
            refresher.postDelayed(new Runnable() {
                @Override
                public void run() {
                    load(true);
                }
            }, 30000);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the pending reload so that it does not run against a destroyed view.
        refresher.removeCallbacksAndMessages(null);
    }
}
