package com.w411287291.txga.home.ui.newsFragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.w411287291.txga.R;
import com.w411287291.txga.ReaderApplication;
import com.w411287291.txga.base.BaseFragment;
import com.w411287291.txga.bean.Column;
import com.w411287291.txga.common.NewsFieldReader;
import com.w411287291.txga.network.HttpClient;
import com.w411287291.txga.newsdetail.NewsDetailService;
import com.w411287291.txga.util.DateUtils;
import com.w411287291.txga.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A column's articles, newest first: title, time and source; a tap opens the article.
 */
public class NewsColumnListFragment extends BaseFragment {

    private Column column;
    private ListView listView;
    private final ArrayList<HashMap<String, String>> articles = new ArrayList<>();
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return articles.size();
        }

        @Override
        public Object getItem(int position) {
            return articles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView : View.inflate(context, R.layout.news_list_item, null);
            HashMap<String, String> item = articles.get(position);
            ((TextView) view.findViewById(R.id.news_item_title)).setText(NewsFieldReader.getString(item, "title"));
            ((TextView) view.findViewById(R.id.news_item_time)).setText(DateUtils.formatTime(NewsFieldReader.getString(item, "publishtime")));
            ((TextView) view.findViewById(R.id.news_item_source)).setText(NewsFieldReader.getString(item, "source"));
            return view;
        }
    };

    @Override
    protected void readArguments(Bundle arguments) {
        column = (Column) arguments.getSerializable("column");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_column_list;
    }

    @Override
    protected void initViewsAndEvents() {
        listView = (ListView) getView().findViewById(R.id.news_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openArticle(articles.get(position));
            }
        });
    }

    @Override
    protected void loadData() {
        final String url = application.apiBaseUrl + "getArticles?siteId=" + ReaderApplication.siteId
                + "&columnId=" + column.getColumnId();
        new AsyncTask<Void, Void, ArrayList<HashMap<String, String>>>() {
            @Override
            protected ArrayList<HashMap<String, String>> doInBackground(Void... params) {
                String json = new HttpClient(10000, 10000).doGet(url);
                try {
                    Map<String, ArrayList<HashMap<String, String>>> answer = new Gson().fromJson(json,
                            new TypeToken<Map<String, ArrayList<HashMap<String, String>>>>() { }.getType());
                    return answer == null ? null : answer.get("list");
                } catch (RuntimeException e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(ArrayList<HashMap<String, String>> list) {
                if (list == null) {
                    ToastUtil.showToast(context, "网络不给力");
                    return;
                }
                articles.clear();
                articles.addAll(list);
                adapter.notifyDataSetChanged();
            }
        }.execute();
    }

    private void openArticle(HashMap<String, String> item) {
        Intent intent = new Intent(context, NewsDetailService.NewsDetailActivity.class);
        intent.putExtra("news_id", NewsFieldReader.getInt(item, "fileId"));
        intent.putExtra("column_id", column.getColumnId());
        intent.putExtra("fullNodeName", column.getFullNodeName());
        startActivity(intent);
    }
}
