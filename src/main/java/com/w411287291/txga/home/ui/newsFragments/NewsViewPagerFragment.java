/*
 * Hosts a news page in which a ViewPager shows one fragment per column, under a scrolling tab bar
 * or, for exactly three columns, a fixed indicator. A presenter started on first visibility
 * delivers columns through onColumnsLoaded; when a column has style "205", the pager waits for
 * onCityColumnsLoaded to fill that slot with a city. Every rebuild runs updateColumnTitles,
 * createFragments and setupViewPager in that order over the shared columns list. An edit popup
 * reorders and adds columns, caches both lists and rebuilds on dismiss. EventBus handlers swap in
 * a chosen column, retheme views and show red dots.
 */
package com.w411287291.txga.home.ui.newsFragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Priority;
import com.bumptech.glide.Glide;
import com.founder.mobile.common.StringUtils;
import com.w411287291.txga.R;
import com.w411287291.txga.ReaderApplication;
import com.w411287291.txga.base.BaseFragment;
import com.w411287291.txga.bean.Column;
import com.w411287291.txga.home.presenter.NewsPagePresenter;
import com.w411287291.txga.home.presenter.ColumnDataLoader;
import com.w411287291.txga.home.bean.EventMessage;
import com.w411287291.txga.home.view.ColumnListView;
import com.w411287291.txga.home.ui.HomeActivity;
import com.w411287291.txga.home.ui.adapter.NewsFragmentPagerAdapter;
import com.w411287291.txga.home.ui.adapter.ColumnGridAdapter;
import com.w411287291.txga.home.ui.adapter.UnselectedColumnAdapter;
import com.w411287291.txga.home.ui.adapter.VideoNewsListAdapter;
import com.w411287291.txga.memberCenter.event.AdapterRefreshEvent;
import com.w411287291.txga.memberCenter.event.MemberEvents;
import com.w411287291.txga.search.ui.SearchNewsActivity;
import com.w411287291.txga.util.DeviceUtil;
import com.w411287291.txga.util.ColumnIdRecorder;
import com.w411287291.txga.util.ColumnPathRecorder;
import com.w411287291.txga.util.ThemeUtil;
import com.w411287291.txga.util.AppLog;
import com.w411287291.txga.util.ColumnUtils;
import com.w411287291.txga.util.ToastUtil;
import com.w411287291.txga.util.multiplechoicealbun.ReddocUtils;
import com.w411287291.txga.view.CustomGridView;
import com.w411287291.txga.view.DragGridView;
import com.w411287291.txga.view.ColumnTitleView;
import com.w411287291.txga.welcome.beans.ColumnsResponse;
import com.w411287291.txga.welcome.presenter.ColumnPresenter;
import com.w411287291.txga.widget.TypefaceTextView;
import com.w411287291.txga.widget.niceTabLayoutVp.NiceTabLayout;
import com.w411287291.txga.widget.niceTabLayoutVp.ColumnTabItem;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own page-change listener, as the column list view for the presenter, as the grid
 * listener for the edit popup and as the item-click listener for the drag grid. All those
 * callbacks therefore work on the same columns and fragments lists.
 */
public class NewsViewPagerFragment extends BaseFragment implements ViewPager.OnPageChangeListener, ColumnListView, ColumnGridAdapter.ColumnGridListener, DragGridView.ItemClickListener {

    /**
     * Column group id read from the arguments. It keys the cached column lists, goes to the
     * presenter and the grid adapter, and filters red-dot events.
     */
    public int attId = 0;
    private String parentColumnName = "";//父母栏目的名称
    private String TAG = NewsViewPagerFragment.class.getSimpleName();

    @Bind(R.id.mainview_column)
    NiceTabLayout viewNewsBar;//顶部菜单条 滚动过多
    @Bind(R.id.vp_news)
    ViewPager vpNews;//栏目内容
    @Bind(R.id.titletwo)
    LinearLayout titletwo;
    @Bind(R.id.main_column_indicator)
    MagicIndicator mIndicator;//顶部菜单条 不能滚动
    @Bind(R.id.iv_news_subcribe)
    View newsSubcribe;//栏目订阅
    @Bind(R.id.column_bar_layout)
    LinearLayout column_bar_layout;
    @Bind(R.id.home_toolbar_layout)
    LinearLayout home_toolbar_layout;
    @Bind(R.id.popwindow_anchor)
    View popwindow_anchor;
    @Bind(R.id.column_red_dot)
    View columnRedDot;
    /**
     * Index of the page last selected through onPageSelected; the edit popup hands it to the grid
     * adapter as the current page.
     */
    private int currentPosition = 0;

    /**
     * After each rebuild, titles, columns, fragments and tabItems are index-aligned: position i in
     * each refers to the same column, and buildColumnColors and onPageSelected index them
     * together.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Column> columns = new ArrayList<>();
    /**
     * Columns the user has not picked, set by the presenter through setUnselectedColumns and shown
     * in the lower grid of the edit popup.
     */
    private ArrayList<Column> unselectedColumns = new ArrayList<>();
    /**
     * City columns from onCityColumnsLoaded, used to choose the column for the "205" slot and by
     * the city hint dialog.
     */
    private ArrayList<Column> cityColumns = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private List<ColumnTabItem> tabItems = new ArrayList<>();

    /**
     * Count taken from navCount and handed to the drag grid and the grid adapter as their fixed
     * count.
     */
    private int fixedCount;

    //右上角栏目
    private Column rightColumn;
    @Bind(R.id.home_column_left_layout)
    View columnBarLeftLayout;
    @Bind(R.id.home_column_left)
    ImageView columnBarLeftBtn;
    /**
     * Column behind the left bar button; when it is null, that button, its layout and its red dot
     * are hidden.
     */
    public Column leftColumn;
    private Column locationColumn;
    @Bind(R.id.home_column_left_reddoc)
    View homeColumnLeftReddoc;
    /**
     * Cached right-hand city column. When present, it takes the "205" slot instead of a city
     * matched by name.
     */
    private Column rightCityColumn;
    /**
     * Created on the first setupViewPager call and updated in place afterwards.
     */
    private NewsFragmentPagerAdapter pagerAdapter;

    @Bind(R.id.search_f)
    LinearLayout Search;

    /**
     * Non-null only while the edit popup is open. showColumnPopup returns early while it is set,
     * and dismissal resets it to null.
     */
    public PopupWindow columnPopup;//dragGridview
    //设置栏目的下拉页面
    public View columnPopupView;//栏目编辑的View
    public DragGridView aboveGrid;//选中的栏目的grid
    public ColumnGridAdapter aboveAdapter;
    public CustomGridView underGrid;//没有选中的栏目的grid
    public UnselectedColumnAdapter underAdapter;
    /**
     * Set by a drag, an added column or setColumnChanged. The popup's dismiss handler rebuilds the
     * pager only when it is true, and then clears it.
     */
    public boolean columnChanged = false;
    /**
     * Index of the first column with style "205", or -1. While it is not -1, onColumnsLoaded skips
     * building the pager and onCityColumnsLoaded builds it instead.
     */
    private int locationIndex = -1;
    private CommonNavigator commonNavigator;
    private Fragment currentFragment;
    //选择栏目
    private int citySelectedPos = 0;
    private int rightCitySelectedPos = 0;
    private SharedPreferences prefs;
    private MaterialDialog cityDialog;
    private ColumnPresenter presenter = null;
    /**
     * Created in onFirstUserVisible before the presenter starts. setupViewPager calls its refresh,
     * so no pager build may happen before that point.
     */
    private ColumnDataLoader dataLoader = null;

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(context, message);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_view_pager;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    public void onDataLoading() {
    }

    @Override
    public void onDataLoaded() {
    }

    @Override
    public void onDataFailed() {
    }

    @Override
    public void onTitleReceived(String title) {
    }

    /**
     * Any playing video is released whenever visibility flips. When hiding, a playing list video
     * also gets a pause event of type -108 posted.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        JCVideoPlayer.releaseAllVideos();
        if (hidden) {
            if (VideoNewsListAdapter.videoPlaying) {
                EventBus.getDefault().post(new AdapterRefreshEvent(-108, "暂停"));
            }
        }
    }

    /**
     * Restores the saved city positions and registers for EventBus events, which onDestroy undoes.
     * It then sets bar visibility by columnBarStyle and creates the loader and presenter. The
     * loader must exist before presenter.start(), since columns delivered by the presenter lead to
     * setupViewPager, which refreshes it.
     */
    @Override
    protected void onFirstUserVisible() {
        prefs = context.getSharedPreferences("readerMsg", Context.MODE_PRIVATE);
        citySelectedPos = prefs.getInt("citySelectedPos", 0);
        rightCitySelectedPos = prefs.getInt("rightCitySelectedPos", 0);
        AppLog.log(logTag, logTag + "-onFirstUserVisible-");
        EventBus.getDefault().register(this);

        AppLog.info("=======readApp.appConfigBean.topTitle==", application.appConfigBean.topTitle + "");
        // Style 0 hides the left column button and its layout; other styles leave them for
        // onColumnsLoaded to show.
        if (application.appConfigBean.columnBarStyle == 0) {
            columnBarLeftBtn.setVisibility(View.GONE);
            columnBarLeftLayout.setVisibility(View.GONE);
        } else {
            home_toolbar_layout.setVisibility(View.GONE);
        }
        home_toolbar_layout.setVisibility(View.VISIBLE);
        dataLoader = new ColumnDataLoader(context, application);
        presenter = new NewsPagePresenter(context, this, attId, application);
        presenter.start();
    }

    @Override
    protected void initViewsAndEvents() {
        AppLog.log(logTag, logTag + "-initViewsAndEvents-");
        ThemeUtil.applyTheme(context, titletwo, application.getThemeSetting());

        vpNews.addOnPageChangeListener(this);//滑动Viewpager
        // column_bar_layout serves only as the parent for layout params; the view is not attached
        // here and is kept for later popups.
        columnPopupView = LayoutInflater.from(context).inflate(R.layout.xhcustomcolumn, column_bar_layout, false);//栏目下拉编辑popWindow 的View
        columnPopupView.setBackgroundResource(R.color.transparent);//重置View背景
        aboveGrid = ((DragGridView) columnPopupView.findViewById(R.id.custom_gridview_above));
        underGrid = ((CustomGridView) columnPopupView.findViewById(R.id.custom_gridview_under));
        aboveGrid.setDragGridViewItemClickListener(this);
        Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, SearchNewsActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Jumps the pager to position and closes the edit popup if it is open. Dismissing runs the
     * popup's dismiss listener, so a pending column change is applied right after the jump.
     */
    @Override
    public void selectColumnPage(int position) {
        setCurrentPage(position);
        if (columnPopup != null) {
            try {
                columnPopup.dismiss();
                columnPopup = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Stops playback in the page being left when it is a video column, then records the new
     * column's path and id. It offers the city hint dialog each time a "205" page is selected
     * while a location city is known. Positions index fragments and columns together, so both must
     * hold the current pager's entries.
     */
    @Override
    public void onPageSelected(int position) {//滑动Viewpager
        //取消播放视频
        if (currentFragment != null && currentFragment instanceof NewsVideoColumnListFragment) {
            ((NewsVideoColumnListFragment) currentFragment).stopPlayback();
        }
        currentFragment = fragments.get(position);
        currentPosition = position;
        ColumnPathRecorder.getInstance(application).record(columns.get(position).getFullNodeName());//记录栏目路径
        ColumnIdRecorder.getInstance(application).record(columns.get(position).getColumnId());//记录栏目Id

        if (ReaderApplication.getInstance().currentLocation.getCityName() != null) {
            if (columns.get(position).getColumnStyle().equalsIgnoreCase("205")) {
                showCityHintDialog();
            }
        }

    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Builds one fragment per column, in order, through ColumnUtils. Each caller assigns the
     * result to the fragments field.
     */
    private ArrayList<Fragment> createFragments(ArrayList<Column> columns) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < columns.size(); i++) {
            Column column = columns.get(i);
            AppLog.log(logTag, logTag + "-getNewsViewPagerFragments-" + column.getColumnStyle());
            Fragment fragment = ColumnUtils.createColumnFragment(column, null);
            fragments.add(fragment);
        }
        return fragments;
    }

    /**
     * 显示栏目编辑的popupWindow
     */
    public void showColumnPopup() {
        //订阅图标旋转动画
        Animation rotate = AnimationUtils.loadAnimation(context, R.anim.homecolumnset_clockwiserotate);//顺时针旋转
        // The rotation keeps its end state and is turned back in the popup's dismiss listener.
        rotate.setFillAfter(true);//保持旋转后的效果
        newsSubcribe.startAnimation(rotate);

        if (columnPopup != null) {
            return;//防止重复弹出
        }

        // A focusable, full-size popup dropped below popwindow_anchor.
        columnPopup = new PopupWindow(columnPopupView
                , LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        columnPopup.setAnimationStyle(R.style.AnimationFade);
        columnPopup.setOutsideTouchable(true);

        columnPopup.showAsDropDown(popwindow_anchor);
        View view = columnPopupView.findViewById(R.id.closeBar);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                columnPopup.dismiss();
            }
        });

        // With bar style 0, the close bar gets a fixed height of 100 dp.
        if (application.appConfigBean.columnBarStyle == 0) {
            int defaultHeight = DeviceUtil.dipToPx(context, 100.0F);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, defaultHeight);
            view.setLayoutParams(params);
        }
        // Tapping the close bar dismisses the popup, which runs the dismiss listener set further
        // down.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (columnPopup != null) {
                    try {
                        columnPopup.dismiss();
                        columnPopup = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The static current page is set before the adapter is built, so the adapter sees the page
        // now shown.
        ColumnGridAdapter.currentPage = getCurrentPosition();
        aboveAdapter = new ColumnGridAdapter(context, attId, this, fixedCount);
        underAdapter = new UnselectedColumnAdapter(context);//未选中的表格adapter
        aboveAdapter.setData(this.columns, this.unselectedColumns);//选中的表格adapter
        // The drag grid and the selected adapter are both wired to the unselected adapter, and the
        // adapter also gets the under grid, so the two grids work as a pair.
        aboveGrid.bindAdapters(aboveAdapter, underAdapter);
        aboveAdapter.setUnselectedAdapter(underAdapter);
        aboveAdapter.setUnderGrid(underGrid);
        aboveGrid.setAdapter(aboveAdapter);//选中的表格
        aboveGrid.setOnChangeListener(new DragGridView.OnChangeListener() {
            @Override
            public void onItemMoved(int from, int to) {
                columnChanged = true;//只要有拖动，就认为列表有改变
                // Bubbles the moved column from from to to with adjacent swaps, shifting the
                // columns between by one. Example: from 1 to 3 on [A,B,C,D] gives [A,C,B,D] and
                // then [A,C,D,B], so B ends at index 3.
                Column movedColumn = columns.get(from);
                if (from < to) {
                    for (int i = from; i < to; i++) {
                        Collections.swap(columns, i, i + 1);
                    }
                } else if (from > to) {
                    for (int i = from; i > to; i--) {
                        Collections.swap(columns, i, i - 1);
                    }
                }
                columns.set(to, movedColumn);
                aboveAdapter.setSelectedPosition(to);
                // Each move caches the whole reordered list under a key built from attId and the
                // site id.
                ColumnsResponse response = new ColumnsResponse();
                response.columns = new ArrayList<>();
                response.columns.addAll(columns);
                cacheManager.put("cache_selected_columns_" + attId + "_siteID_" + ReaderApplication.siteId, response);
            }
        });

        underAdapter.setData(unselectedColumns);
        underGrid.setAdapter(underAdapter);
        underGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                columnChanged = true;
                // When more than one unselected column exists and the first has id -1, the tapped
                // grid index is shifted by one to skip that entry. For example, a tap at 0 picks
                // item 1.
                int columnSize = unselectedColumns.size();
                if (columnSize > 1) {
                    Column firstUnselected = unselectedColumns.get(0);
                    if (firstUnselected.getColumnId() == -1) {
                        position = position + 1;
                    }
                }
                Column addedColumn = unselectedColumns.get(position);
                boolean hasAdded = false;
                // Columns are matched by name, so a name already selected is not added twice,
                // though it still leaves the unselected list.
                for (Column column : columns) {
                    if (column.getColumnName().equals(addedColumn.getColumnName())) {
                        hasAdded = true;
                    }
                }
                if (!hasAdded) {//本地不包含这个栏目
                    columns.add(addedColumn);
                }
                unselectedColumns.remove(position);
                aboveAdapter.notifyDataSetChanged();
                underAdapter.notifyDataSetChanged();//没有选中的列表
                // Both lists are cached after each add, under keys built from attId and the site
                // id.
                ColumnsResponse selectedResponse = new ColumnsResponse();
                selectedResponse.columns = new ArrayList<>();
                selectedResponse.columns.addAll(columns);
                cacheManager.put("cache_selected_columns_" + attId + "_siteID_" + ReaderApplication.siteId, selectedResponse);
                ColumnsResponse unselectedResponse = new ColumnsResponse();
                unselectedResponse.columns = new ArrayList<>();
                unselectedResponse.columns.addAll(unselectedColumns);
                cacheManager.put("cache_unselected_columns_" + attId + "_siteID_" + ReaderApplication.siteId, unselectedResponse);


            }
        });
        //当弹出界面消失时
        columnPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Titles, fragments and pager are rebuilt only when something changed while the
                // popup was open. In either case the static editing flag is reset and the icon
                // turned back, and columnPopup is nulled so the next tap can open a new popup.
                if (columnChanged) {
                    columnChanged = false;
                    fragments.clear();
                    updateColumnTitles(columns);
                    fragments = createFragments(columns);
                    updateColumnTitles(columns);
                    setupViewPager(fragments);
                }
                ColumnGridAdapter.editing = false;
                Animation rotate = AnimationUtils.loadAnimation(context, R.anim.homecolumnset_anticlockwiserotate);//逆时针旋转
                rotate.setFillAfter(true);//保持旋转后的效果
                newsSubcribe.startAnimation(rotate);
                columnPopup = null;
            }
        });
    }


    @Override
    protected void readArguments(Bundle bundle) {
        // Reads the column group id and the parent column name from the arguments; a missing id
        // becomes 0, the default of getInt.
        attId = getArguments().getInt("thisAttID");
        parentColumnName = getArguments().getString("theParentColumnName");
    }

    /**
     * The view binder attaches this handler to three ids through debounced listeners.
     */
    @OnClick({R.id.rl_news_subcribe, R.id.home_column_right, R.id.home_column_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_news_subcribe: //订阅图标点击出现下拉栏目窗口
                try {
                    // The popup opens only while the hosting activity is not finishing. Any
                    // exception here, including from the cast of context, is caught and printed.
                    if (context != null && !((Activity) context).isFinishing()) {
                        showColumnPopup();
                        // Opening the popup hides the column red dot that
                        // newColumnRedDotNotification shows.
                        columnRedDot.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.home_column_right:
                if (rightColumn != null) {
                    ColumnUtils.openColumn(context, rightColumn, application);
                }
                break;
            case R.id.home_column_left:
                if (leftColumn != null) {
                    // A member-centre left column posts a select event instead of opening a column
                    // screen.
                    if (leftColumn.getColumnStyleIndex() == ColumnUtils.STYLE_MEMBER_CENTER) {
                        EventBus.getDefault().post(new MemberEvents.ColumnSelectEvent(true));
                    } else {
                        ColumnUtils.openColumn(context, leftColumn, application);

                    }
                }
                break;
        }
    }

    @Override
    public void setColumnChanged(boolean status) {
        columnChanged = status;
    }

    @Override
    public void onColumnsLoaded(ArrayList<Column> columns, int navCount, Column leftColumn, Column rightColumn) {
        // navCount, leftColumn and rightColumn are stored only when columns is non-null; a null
        // list leaves the pager as it is.
        if (columns != null) {
            this.fixedCount = navCount;
            // The drag grid gets the fixed count here; the grid adapter gets it the next time the
            // popup is opened.
            aboveGrid.setFixedCount(fixedCount);//所选择不能动的栏目
            this.rightColumn = rightColumn;
            this.leftColumn = leftColumn;
            // A ColumnSelectEvent carrying false is posted each time a non-null list arrives.
            EventBus.getDefault().post(new MemberEvents.ColumnSelectEvent(false));
        }
        this.columns = columns;
        if (columns == null) {
            return;
        }
        // Only the first "205" column is taken; its index and the column itself are kept for
        // chooseDefaultColumn.
        for (int index = 0; index < columns.size(); index++) {
            Column column = columns.get(index);
            if (column != null && column.getColumnStyle().equalsIgnoreCase("205")) {
                locationIndex = index;
                locationColumn = column;
                break;
            }
        }
        AppLog.log(TAG, "locationIndex:" + locationIndex);

        // When a "205" column exists, the pager waits for onCityColumnsLoaded to place a city
        // in that slot.
        if (locationIndex == -1) {
            updateColumnTitles(columns);
            fragments = createFragments(columns);
            setupViewPager(fragments);//加载viewpager
        }
        // Exactly three columns hides the subscribe icon. setupViewPager switches to the fixed
        // indicator for the same count.
        if (columns.size() == 3) {
            newsSubcribe.setVisibility(View.GONE);//隐藏
        }
        // The loaded list is shared application-wide as the home columns.
        ReaderApplication.homeColumns = columns;

        // A left column with a phone icon URL loads it through Glide, showing the built column
        // icon until then; without a URL, the built icon is set directly. Its button and layout
        // are shown only for non-zero bar styles.
        if (this.leftColumn != null) {
            if (!StringUtils.isBlank(this.leftColumn.phoneIcon)) {
                Glide.with(context)
                        .load(this.leftColumn.phoneIcon)
                        .centerCrop()
                        .placeholder(ColumnUtils.buildColumnIcon(context, this.leftColumn, false))
                        .priority(Priority.IMMEDIATE)
                        .into(columnBarLeftBtn);
            } else {
                columnBarLeftBtn.setImageDrawable(ColumnUtils.buildColumnIcon(context, this.leftColumn, false));
            }
            if (application.appConfigBean.columnBarStyle != 0) {
                columnBarLeftBtn.setVisibility(View.VISIBLE);
                columnBarLeftLayout.setVisibility(View.VISIBLE);
            }

        } else {
            homeColumnLeftReddoc.setVisibility(View.GONE);
            columnBarLeftBtn.setVisibility(View.GONE);
            columnBarLeftLayout.setVisibility(View.GONE);

        }
        // Without a phone icon URL, the right text view gets the built column icon as its left
        // drawable.
        if (rightColumn != null) {
            if (StringUtils.isBlank(this.rightColumn.phoneIcon)) {
                ((TextView) getView().findViewById(R.id.home_column_right)).setCompoundDrawablesWithIntrinsicBounds(
                        ColumnUtils.buildColumnIcon(context, this.rightColumn, false), null, null, null);
            }
            if (application.appConfigBean.columnBarStyle != 0) {
            }
        }
    }

    @Override
    public void setUnselectedColumns(ArrayList<Column> unselectedColumns) {
        this.unselectedColumns = unselectedColumns;
    }

    /**
     * Expects columns and locationIndex from onColumnsLoaded. It picks the city column for the
     * "205" slot and then builds the pager over the updated columns.
     */
    @Override
    public void onCityColumnsLoaded(ArrayList<Column> columns) {


        // From here on, cityColumns and the parameter are the same list, so chooseDefaultColumn
        // can index either one.
        cityColumns = columns;
        chooseDefaultColumn(columns);
        AppLog.log(TAG, "chosenColumn:" + this.columns);
        updateColumnTitles(this.columns);
        fragments = createFragments(this.columns);
        setupViewPager(fragments);//加载viewpager
    }
    //=============updating region===============

    /**
     * 选择默认栏目
     *
     * @param columns
     */
    private void chooseDefaultColumn(ArrayList<Column> columns) {
        // Starts from the location city name and falls back to a fixed name when that is blank.
        String cityName = application.currentLocation.getCityName();
        AppLog.log(logTag, "cityName:" + cityName);
        if (StringUtils.isBlank(cityName)) {
            cityName = "北京";
        }
        // A saved position within range replaces the name with that city column's name.
        if (citySelectedPos != -1) {
            if (citySelectedPos < columns.size())
                cityName = cityColumns.get(citySelectedPos).getColumnName();
        }

        // The cached right city column is loaded only when rightCitySelectedPos is not -1, and it
        // may still be null.
        if (rightCitySelectedPos != -1) {
            rightCityColumn = (Column) cacheManager.get("right_column_siteID_" + ReaderApplication.siteId);
        }

        AppLog.log(logTag, "cityName2:" + cityName);
        // A cached right column wins. Otherwise the first city column whose name is contained in
        // cityName fills the slot. Example: cityName "Springfield West" with columns [Oak,
        // Springfield] puts Springfield at locationIndex. With no match, the slot keeps the "205"
        // column.
        if ((rightCitySelectedPos != -1) && (rightCityColumn != null) && locationIndex != -1) {
            this.columns.set(locationIndex, rightCityColumn);
        } else {
            for (int index = 0; index < columns.size(); index++) {
                Column cityColumn = columns.get(index);
                if ((cityColumn != null) && (!StringUtils.isBlank(cityName))) {
                    if (cityName.contains(cityColumn.getColumnName())) {
                        if (locationIndex != -1) {
                            this.columns.set(locationIndex, cityColumn);
                            break;
                        }
                    }
                }
            }
        }

    }

    /**
     * Refills titles from column names and rebuilds tabItems to match. A non-empty list also
     * stores its first title in ReaderApplication.firstColumnName.
     */
    private void updateColumnTitles(ArrayList<Column> columns) {
        titles.clear();
        tabItems.clear();
        for (Column column : columns) {
            titles.add(column.getColumnName());
        }
        if (titles != null && titles.size() > 0) {
            buildColumnColors(titles.size());
            ReaderApplication.firstColumnName = titles.get(0);
        }
    }

    /**
     * The first call creates the adapter with the activity's fragment manager, which needs
     * activity to be a HomeActivity. Later calls hand the fragments field and titles to
     * updateData, so callers assign fragments before calling. It then attaches the tab bar,
     * notifies the adapter and refreshes the data loader.
     */
    private void setupViewPager(ArrayList<Fragment> fragments) {
        if (pagerAdapter == null) {
            pagerAdapter = new NewsFragmentPagerAdapter(((HomeActivity) activity).getSupportFragmentManager(), fragments, titles, tabItems);
            vpNews.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.updateData(this.fragments, titles);
        }
        AppLog.log(logTag, logTag + "--titles--" + titles.toString());
        if (viewNewsBar != null) {
            viewNewsBar.setViewPager(vpNews);
            viewNewsBar.setShowIndicator(true);
            viewNewsBar.setTabColorize(new NiceTabLayout.TabColorizer() {
                @Override
                public int getIndicatorColor(int position) {
                    return getResources().getColor(R.color.text_color_333);
                }

                @Override
                public int getDividerColor(int position) {
                    return getResources().getColor(R.color.columnColor);
                }
            });
        }
        pagerAdapter.notifyDataSetChanged();
        dataLoader.refresh();

        // With exactly three columns, the scrolling bar is hidden and the fixed MagicIndicator row
        // is shown in its place.
        if (columns.size() == 3) {
            column_bar_layout.setVisibility(View.GONE);
            titletwo.setVisibility(View.VISIBLE);
            setupMagicIndicator();
        }
    }

    /**
     * Built once and bound to the pager through ViewPagerHelper, so the indicator follows page
     * scrolls. Later calls only ask the navigator to re-read its adapter, whose count comes from
     * the current fragments list.
     */
    private void setupMagicIndicator() {
        if (commonNavigator == null) {
            mIndicator.setBackgroundColor(Color.WHITE);
            commonNavigator = new CommonNavigator(getContext());
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return fragments.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int position) {
                    // Each title takes its text from the pager adapter and loads its font from
                    // assets on creation.
                    ColumnTitleView titleView = new ColumnTitleView(context);
                    titleView.setText(pagerAdapter.getPageTitle(position));
                    titleView.setTextSize(16);
                    titleView.setTypeface(Typeface.createFromAsset(ReaderApplication.appContext.getAssets(),
                            "fonts/FZZHUNYSK.ttf"));
                    titleView.setNormalColor(Color.BLACK);
                    titleView.setSelectedColor(Color.parseColor("#ffcc0000"));

                    titleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping a title jumps the pager to its page.
                            vpNews.setCurrentItem(position);
                        }
                    });
                    return titleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setMode(1);
                    indicator.setColors(Color.parseColor("#ffcc0000"));
                    return indicator;
                }
            });
            mIndicator.setNavigator(commonNavigator);
            ViewPagerHelper.bind(mIndicator, vpNews);
        } else {
            commonNavigator.notifyDataSetChanged();
        }
    }

    //===============Events and callbacks=============

    /**
     * 选中一个栏目
     *
     * @param position
     */
    public void setCurrentPage(int position) {
        // Does nothing while the pager view is not bound.
        if (vpNews != null) {
            vpNews.setCurrentItem(position);
        }
    }

    /**
     * Sticky, so a selection posted before registration is still delivered once the fragment
     * registers. Removing the event at the end stops it from being delivered again on a later
     * registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)//选择栏目之后的操作
    public void selectedColumnComplete(MemberEvents.ColumnSelectedEvent event) {
        AppLog.log(TAG, "selectedColumnComplete");
        Column selectedColumn = event.column;
        // Replaces the first "205" column, if there is one, with the chosen one. The pager is
        // rebuilt even when no column was chosen.
        if (columns != null && columns.size() > 0 && selectedColumn != null) {
            int columnSize = columns.size();
            int index = -1;
            for (int i = 0; i < columnSize; i++) {
                Column column = columns.get(i);
                if (column != null && column.getColumnStyle().equalsIgnoreCase("205")) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                columns.set(index, selectedColumn);
            }
        }
        // Rebuild order matters: titles and tabItems first, then fragments, then the pager that
        // reads both.
        fragments.clear();
        updateColumnTitles(columns);
        fragments = createFragments(columns);
        setupViewPager(fragments);
        EventBus.getDefault().removeStickyEvent(event);  // 粘性事件的需要移除
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }


    @Override
    public void onDestroy() {
        // Unregisters from EventBus and clears the fill-after rotation from the subscribe icon.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (newsSubcribe != null) {
            newsSubcribe.clearAnimation();
        }
    }

    /**
     * Picks one of five colors by position. Example: positions 5 and 6 map to colors 0 and 1, and
     * 10 to color 0 again. Normal and selected colors are always equal. columns.get(i) needs
     * titles and columns of equal length.
     */
    private void buildColumnColors(int count) {
        int color = R.color.white;
        for (int i = 0; i < count; i++) {
            int position = i;
            if (position >= 5) {
                position = position % 5;
            }
            switch (position) {
                case 0:
                    color = R.color.columncolor0;
                    break;
                case 1:
                    color = R.color.columncolor1;
                    break;
                case 2:
                    color = R.color.columncolor2;
                    break;
                case 3:
                    color = R.color.columncolor3;
                    break;
                case 4:
                    color = R.color.columncolor4;
                    break;
                default:
                    break;
            }
            // Each tab item also carries the column's pad and phone icons.
            tabItems.add(new ColumnTabItem(titles.get(i), getResources().getColor(color),
                    getResources().getColor(color),
                    columns.get(i).padIcon, columns.get(i).phoneIcon
            ));
        }
    }

    //换肤事件时用到的  部分换肤
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshType(AdapterRefreshEvent event) {
        // Only type 2 reapplies the theme, to the column bar and to the popup view when it has
        // been inflated.
        if (event.type == 2) {
            if (column_bar_layout != null) {
                ThemeUtil.applyTheme(context, column_bar_layout, application.getThemeSetting());
            }
            if (columnPopupView != null) {
                ThemeUtil.applyTheme(context, columnPopupView, application.getThemeSetting());
            }
        }
    }

    //红点刷新栏目
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newColumnRedDotNotification(EventMessage.RedDot redDot) {
        // Only red-dot events whose id matches this page's attId show the dot.
        if (attId == redDot.id) {
            columnRedDot.setVisibility(View.VISIBLE);

        }
    }

    /**
     * With no thread mode given, EventBus calls this on the posting thread. The left red dot
     * follows ReddocUtils.hasRedDot for the left column.
     */
    @Subscribe
    public void refreshRedDoc(MemberEvents.ColumnRedDotEvent event) {
        if (ReddocUtils.hasRedDot(leftColumn, (ReaderApplication) context.getApplicationContext())) {
            homeColumnLeftReddoc.setVisibility(View.VISIBLE);
        } else {
            homeColumnLeftReddoc.setVisibility(View.GONE);
        }

    }

    /**
     * 提示是否切换到所在城市
     */
    private void showCityHintDialog() {

        // Each call builds and shows a new dialog and replaces the reference held in cityDialog.
        cityDialog = new MaterialDialog.Builder(context)
                .customView(R.layout.region_hint, false)
                .show();
        View dialogLayoutView = cityDialog.getCustomView();
        TypefaceTextView tv_cancel = (TypefaceTextView) dialogLayoutView.findViewById(R.id.tv_cancel);
        TypefaceTextView tv_ok = (TypefaceTextView) dialogLayoutView.findViewById(R.id.tv_ok);
        TypefaceTextView tv_cityname = (TypefaceTextView) dialogLayoutView.findViewById(R.id.dy);

        // The message embeds the location city name.
        tv_cityname.setText("您所在城市是：" + ReaderApplication.getInstance().currentLocation.getCityName() +
                ",是否切换当前城市");
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //改变默认选中
                String cityName = "广安区";
                // Confirming saves a fixed city name and resets both saved positions to 0, in
                // memory and in preferences, with a synchronous commit.
                context.getSharedPreferences("readerMsg", Context.MODE_PRIVATE).edit().putString("savedCity", cityName)
                        .putInt("citySelectedPos", 0)
                        .putInt("rightCitySelectedPos", 0)
                        .commit();
                citySelectedPos = 0;
                rightCitySelectedPos = 0;


                // Requires cityColumns to be non-empty, since its first entry is read before any
                // check.
                Column cityColumn = cityColumns.get(0);
                if (columns != null && columns.size() > 0 && cityColumn != null) {
                    int columnSize = columns.size();
                    int index = -1;
                    for (int i = 0; i < columnSize; i++) {
                        Column column = columns.get(i);
                        if (column != null && column.getColumnStyle().equalsIgnoreCase("205")) {
                            index = i;
                            break;
                        }
                    }

                    // Replaces the first "205" column with the city column whose name equals the
                    // location city, or else with the first city column. Example: city columns
                    // [A,B,C] with location B write A at i=0, then B at i=1, and stop.
                    for (int i = 0; i < cityColumns.size(); i++) {
                        cityColumn = cityColumns.get(i);
                        if (cityColumn.getColumnName().equals(ReaderApplication.getInstance().currentLocation.getCityName())) {
                            columns.set(index, cityColumn);
                            break;
                        } else {
                            columns.set(index, cityColumns.get(0));
                        }
                    }
                }

                // After the swap, the pager is rebuilt and the dialog closed.
                fragments.clear();
                updateColumnTitles(columns);
                fragments = createFragments(columns);
                setupViewPager(fragments);
                cityDialog.dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog, leaving columns and saved positions unchanged.
                if (cityDialog.isShowing()) {
                    cityDialog.dismiss();
                }
            }
        });
    }
}
