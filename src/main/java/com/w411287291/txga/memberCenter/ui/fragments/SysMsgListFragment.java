/*
 * Fills the BaseListFragment list with system notices. The base class supplies the context,
 * requestParams and dataList; this subclass adds a SysMsgPresenter that loads the notices, an
 * adapter that shows each notice's content and display time, and the empty-state image and text.
 * Tapping a row opens a dialog with that notice's full content.
 */
package com.w411287291.txga.memberCenter.ui.fragments;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.w411287291.txga.R;
import com.w411287291.txga.memberCenter.presenter.MemberPresenter;
import com.w411287291.txga.memberCenter.presenter.SysMsgPresenter;
import com.w411287291.txga.memberCenter.beans.SysMsgResponse;

import java.util.List;

/**
 * 系统通知列表
 */
public class SysMsgListFragment extends BaseListFragment {
    @Override
    protected MemberPresenter createPresenter() {
        // The fragment passes itself to the presenter as the view that receives the loaded
        // notices.
        return new SysMsgPresenter(context,this, requestParams);
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The adapter reads rows from dataList by position, so getCount follows that list's size.
        return new MessageAdapter(context, dataList);
    }

    @Override
    protected int getEmptyImageRes() {
        return R.drawable.empty_message;
    }

    @Override
    public String getEmptyText() {
        return "暂时无消息内容";
    }

    public class MessageAdapter extends BaseAdapter {
        protected Context context;
        protected List<SysMsgResponse.ListBean> messages;

        public MessageAdapter(Context context, List<SysMsgResponse.ListBean> messages) {
            this.context = context;
            this.messages = messages;
        }

        public int getCount() {
            // A null list shows as zero rows, so getView is never asked for a position.
            return messages != null ? messages.size() : 0;
        }

        public Object getItem(int position) {
            // Always returns null, so code that needs a notice must index messages directly.
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            final SysMsgResponse.ListBean bean = messages.get(position);
            ViewHolder holder;
            View view;
            // A recycled row is reused only when it carries a ViewHolder tag; otherwise a new row
            // is inflated and its two text views are cached in a new holder.
            if (convertView != null && convertView.getTag() != null) {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            } else {
                view = View.inflate(context, R.layout.sysmsg_item,null);
                holder = new ViewHolder();
                holder.contentView = (TextView) view.findViewById(R.id.content);
                holder.timeView = (TextView) view.findViewById(R.id.time);

                view.setTag(holder);
            }
            holder.contentView.setText(bean.getContent());
            String sendTime = bean.getDisplayTime();
            holder.timeView.setText(sendTime);


            // The listener is replaced on every bind so that it captures the bean for the current
            // position, not the bean the row showed before it was recycled.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Uses the fragment's context, not the adapter's context field.
                    new MaterialDialog
                            .Builder(SysMsgListFragment.this.context)
                            .title("通知")
                            .content(bean.getContent())
                            .positiveText("确定")
                            .positiveColor(getResources().getColor(R.color.theme_color))
                            .show();
                }
            });

            return view;
        }

        private class ViewHolder {
            TextView contentView;
            TextView timeView;
        }
    }
}
