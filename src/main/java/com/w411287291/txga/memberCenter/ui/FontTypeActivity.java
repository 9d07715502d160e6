/*
 * Shows the list of fonts, lets the user download one font at a time, and switches the font in
 * use. Each row is a FontType record read with listAll/findById and written with save, and its
 * status field holds one of the four codes declared below. initViews loads the stored rows and
 * creates the presenter that initData later uses to request the config; the answer arrives in
 * onConfigLoaded, which seeds or updates the stored rows. The FontDownloader callbacks update the
 * row at downloadPosition, and isDownloading blocks a second download meanwhile. Every list change
 * reaches the adapter as a RefreshEvent posted on the EventBus and handled by refreshEvent on the
 * main thread.
 */
package com.w411287291.txga.memberCenter.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.w411287291.txga.R;
import com.w411287291.txga.base.BaseActivity;
import com.w411287291.txga.bean.sugar.FontType;
import com.w411287291.txga.memberCenter.event.AdapterRefreshEvent;
import com.w411287291.txga.memberCenter.event.RefreshEvent;
import com.w411287291.txga.memberCenter.adapter.FontTypeAdapter;
import com.w411287291.txga.memberCenter.presenter.FontDownloader;
import com.w411287291.txga.memberCenter.view.FontDownloadView;
import com.w411287291.txga.util.ThemeUtil;
import com.w411287291.txga.util.ToastUtil;
import com.w411287291.txga.welcome.view.ConfigView;
import com.w411287291.txga.welcome.beans.ConfigResponse;
import com.w411287291.txga.welcome.presenter.SplashPresenter;
import com.w411287291.txga.welcome.presenter.SplashPresenterImpl;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FontTypeActivity extends BaseActivity implements FontDownloadView, ConfigView {
    @Bind(R.id.view_status_bar)
    View view_status_bar;
    @Bind(R.id.AppAwareHeader)
    RelativeLayout AppAwareHeader;

    @Bind(R.id.btn_back)
    FrameLayout backBtn;

    @Bind(R.id.font_type_recycler)
    RecyclerView typeListView;

    @Bind(R.id.title_view_title)
    TextView title;

    private FontTypeAdapter adapter;

    private List<FontType> fontTypes = new ArrayList<FontType>();

    private ConfigResponse configResponse;

    private FontDownloader fontDownloader;

    private SplashPresenter presenter = null;

    /**
     * Status codes kept in FontType.status. In this class, 3 is only ever set on the in-memory
     * list entry and is never saved.
     */
    private int statusDownloading = 3;
    private int statusInUse = 2;
    private int statusDownloaded = 1;
    private int statusNotDownloaded = 0;
    /**
     * List index of the font being fetched; every download callback reads it. previousPosition is
     * the row in use: the saved one, else 0, the slot where the system default entry is seeded.
     */
    int downloadPosition = 0;
    int previousPosition;

    /**
     * This is true from onDownloadStart until onDownloadFinished or onDestroy; while it is set,
     * any tap shows a toast instead of acting.
     */
    private boolean isDownloading = false;


    @Override
    protected void initViews() {
        statusViewBar(view_status_bar);
        fontDownloader = new FontDownloader(this);
        // Registration must come before any RefreshEvent is posted, or refreshEvent never receives
        // it; onDestroy undoes it.
        EventBus.getDefault().register(this);
        if (presenter == null) {
            presenter = new SplashPresenterImpl(mContext, this);
        }
        // On a first launch nothing is stored yet, so this list is empty and onConfigLoaded seeds
        // it.
        fontTypes = FontType.listAll(FontType.class);
        // The loop keeps the last index whose status is 2; for statuses [1,2,0] previousPosition
        // becomes 1, and with no row in use it stays 0.
        for (int i = 0; i < fontTypes.size(); i++) {
            if (fontTypes.get(i).status == statusInUse) {
                previousPosition = i;
            }
        }
    }

    @Override
    protected void initData() {
        // The config arrives asynchronously in onConfigLoaded, which both seeds the rows and hands
        // fontTypes to the adapter.
        presenter.loadConfig();
        title.setText("设置字体");
        typeListView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FontTypeAdapter(this, fontTypes);
        typeListView.setAdapter(adapter);
        adapter.setOnItemClickListener(new FontTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                FontType type = fontTypes.get(position);
                // A row with status 0 starts a download and a row with status 1 becomes the
                // current font; rows that are in use (2) or downloading (3) ignore the tap.
                if (!isDownloading) {//如果没字体在下载中，则进入这个判断
                    if (type.status == statusNotDownloaded) {
                        // This is stored before downloadFont so that every download callback
                        // updates this row.
                        downloadPosition = position;
                        fontDownloader.downloadFont(type.url);//下载字体
                    } else if (type.status == statusDownloaded) {
                        selectFont(position);
                    }
                } else {//如果有字体在下载中则进入这个方法
                    ToastUtil.showToast(FontTypeActivity.this, "有字体正在下载中，请稍后重试");
                }
            }
        });
    }

    /*
    将已下载的字体设为当前字体
    */
    private void selectFont(final int position) {
        //取URL中的文件名
        String url = fontTypes.get(position).getUrl();
        if (!TextUtils.isEmpty(url)) {
            // Keeps only the text after the last slash, so "fonts/a/b.ttf" gives "b.ttf"; a URL
            // with no slash is kept whole, and the empty URL of the default entry passes through
            // unchanged.
            url = url.substring(url.lastIndexOf("/") + 1);
        }
        readerApplication.appSettings.setFont(url, fontTypes.get(position).getName());
        EventBus.getDefault().post(new AdapterRefreshEvent(2, fontTypes.get(position).getName()));

        // The in-use row has status 2 and never reaches selectFont, so the old and new rows here
        // always differ. Fresh records are fetched by id, so the saved statuses swap from 2→1 and
        // 1→2.
        FontType previousFont = FontType.findById(FontType.class, fontTypes.get(previousPosition).getId());
        previousFont.status = statusDownloaded;
        previousFont.save();

        FontType selectedFont = FontType.findById(FontType.class, fontTypes.get(position).getId());
        selectedFont.status = statusInUse;
        selectedFont.save();

        // The header is redrawn after the font setting changes.
        ThemeUtil.applyHeaderTheme(mContext, AppAwareHeader, readerApplication.getThemeSetting());
        previousPosition = position;
        // The list is reloaded so the in-memory statuses match the saved ones; the RefreshEvent
        // that follows hands the new list to the adapter.
        fontTypes = FontType.listAll(FontType.class);
        EventBus.getDefault().post(new RefreshEvent(1, "刷新"));
    }

    @OnClick({R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_font_type;
    }

    @Override
    protected boolean isLoginRequired() {
        return false;
    }

    @Override
    public boolean canSwipeBack(float downX, float downY) {
        return false;
    }

    @Override
    protected void initBundle(Bundle extras) {

    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in initViews.
        EventBus.getDefault().unregister(this);
        isDownloading = false;
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {

    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void onMessageShown(String msg) {

    }

    @Override
    public void onErrorShown(String msg) {

    }

    @Override
    public void onConfigLoaded(ConfigResponse configResponse) {
        // With a null config the list is left as it is, but the adapter is still refreshed below.
        if (configResponse != null) {
            this.configResponse = configResponse;
            if (configResponse.getSiteConfig() != null && configResponse.getSiteConfig().getFont() != null
                    && configResponse.getSiteConfig().getFont().getList() != null) {
                List<FontType> list = configResponse.getSiteConfig().getFont().getList();
                // An empty list means first run: the config entries are copied, the default entry
                // is put at index 0, and every row is saved. For example, 3 config fonts give 4
                // rows with statuses [2,0,0,0].
                if (fontTypes.size() == 0) {
                    fontTypes.addAll(list);
                    FontType type = new FontType("系统默认", "", statusInUse, "FZZHUNYSK.ttf");
                    fontTypes.add(0, type);
                    for (int i = 0; i < fontTypes.size(); i++) {
                        FontType font = fontTypes.get(i);
                        // Only index 0, the default entry, keeps status 2; every config font
                        // starts as not downloaded.
                        if (i > 0) {
                            font.status = statusNotDownloaded;
                        }
                        font.save();
                    }
                } else {
                    // On later runs only the stored rows are updated here; fontTypes itself is not
                    // changed, so the adapter keeps showing the list loaded in initViews.
                    for (int i = 0; i < list.size(); i++) {
                        FontType type = FontType.findById(FontType.class, i + 2);//数据库ID比列表位置大2
                        // A config entry is saved again only when its row is absent or the stored
                        // name differs; then it takes that row's place.
                        if (type == null) {
                            list.get(i).save();
                        } else {
                            if (!type.name.equals(list.get(i).name)) {
                                // Taking the old record's id makes save write to that record's id.
                                list.get(i).setId(type.getId());
                                list.get(i).save();
                            }
                        }
                    }
                }
            }
        }
        // This runs on every callback, whether or not a config was received.
        adapter.setData(fontTypes);
    }


    @Override
    public void onDownloadStart() {
        // The status is set before isDownloading so that the RefreshEvent shows the row as
        // downloading.
        fontTypes.get(downloadPosition).setStatus(statusDownloading);
        EventBus.getDefault().post(new RefreshEvent(1, "刷新"));

        isDownloading = true;
    }

    @Override
    public void onDownloadProgress(int percent) {
        // Writes the percentage straight into the row view instead of rebuilding the whole list on
        // each tick; a row scrolled off screen shows its status when it comes back.
        View view = typeListView.getLayoutManager().findViewByPosition(downloadPosition);
        // The row's view is null when the row is not currently laid out, for example when it has
        // been scrolled away.
        if (view == null) {
            return;
        }
        TextView status = (TextView) view.findViewById(R.id.type_status);
        status.setText(percent + "%");
    }

    @Override
    public void onDownloadFinished(boolean success) {
        // The flag is cleared first, so both success and failure unblock taps on other rows.
        isDownloading = false;
        if (success) {
            // The saved record is looked up by id downloadPosition + 1, so list row 2 maps to id
            // 3. The list entry is updated separately, because this record is a different object.
            FontType type = FontType.findById(FontType.class, downloadPosition + 1);
            type.status = statusDownloaded;
            type.save();
            fontTypes.get(downloadPosition).setStatus(statusDownloaded);
        } else {
            // On failure the row goes back to 0 in memory only, so it can be tapped again.
            fontTypes.get(downloadPosition).setStatus(statusNotDownloaded);
            ToastUtil.showToast(this, "下载失败");
        }
        EventBus.getDefault().post(new RefreshEvent(1, "刷新"));
    }


    //*****EventBus**********
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshEvent event) {
        // Only events of type 1 rebuild the list; the MAIN thread mode makes setData run on the UI
        // thread even when the post comes from elsewhere.
        if (event.type == 1) {
            adapter.setData(fontTypes);
        }
    }


}
