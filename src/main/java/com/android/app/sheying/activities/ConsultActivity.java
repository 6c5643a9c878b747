/*
 * Shows a paged pull-to-refresh list of free consultations for the merchant id passed as the "id"
 * extra, and lets users ask a question or, if they are that merchant, answer one. onMyCreate
 * closes at once when no id is given. Otherwise it picks the role by comparing the logged-in id
 * with sid, sets up the list and loads page 1. loadData posts page, sid and page size; its
 * response fills listData, advances page only after a full page and limits pulling once the data
 * runs out. Asking and answering both open ConsultSubmitActivity with request code 2001, and a
 * RESULT_OK return reloads from page 1.
 */
package com.android.app.sheying.activities;

import com.android.app.sheying.Constants;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.app.sheying.R;
import com.android.app.sheying.adatper.MyBaseAdatper;
import com.android.app.sheying.utils.MyBaseDataTask;
import com.android.app.sheying.utils.MyOnClickListener;
import com.android.app.sheying.utils.MyOnItemClickListener;
import com.handmark.pulltorefresh.library.MyPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.network.HttpResult;
import com.utils.ImageUtils;
import com.utils.MethodUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 免费咨询列表
 */
public class ConsultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Backing list shared with the adapter; the response handler clears it on page 1, appends
     * later pages, then notifies the adapter.
     */
    private List<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
    private MyPullToRefreshListView listView;
    private BaseAdapter adapter = null;
    /**
     * Next page to request; pull-down and a successful submit reset it to 1, and it rises by one
     * after each full page.
     */
    private int page = 1;
    /**
     * Set to 2 only when the logged-in user's id equals sid; in that role every row shows an
     * answer button or an answered badge.
     */
    private int fromType = 1;// 1:普通用户，2摄影师
    private String sid = "";

    @Override
    public void onMyCreate(Bundle savedInstanceState) {
        // Without an id, the screen finishes before any view or request is set up, so no list is
        // built or loaded.
        sid = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(sid)) {
            finish();
        } else {
            setContentView(R.layout.activity_consult);

            View okView = findViewById(R.id.okView);
            okView.setOnClickListener(this);
            // When the viewer is the merchant, the ask button is hidden and rows get the answer
            // controls in getView.
            if (getId(getApplicationContext()).equals(sid)) {
                fromType = 2;
                okView.setVisibility(View.GONE);
            }

            listView = (MyPullToRefreshListView) findViewById(R.id.listView);

            adapter = new MyAdatper(listData);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new MyOnItemClickListener() {

                @Override
                public void myOnItemClick(AdapterView<?> parent, View view, int position, long id,
                        HashMap<String, Object> row) {
                }
            });

            listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Pull-down starts over from page 1 so the response replaces the list; pull-up
                    // requests the current page, which was already advanced after the last full
                    // page.
                    page = 1;
                    loadData();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    loadData();
                }

            });
            setEmptyView();
            loadData();
        }
    }

    public void setEmptyView() {
        View emptyView = View.inflate(this, R.layout.custom_listview_empty, null);
        ((TextView) emptyView.findViewById(R.id.listEmptyView)).setText("暂无数据");
        listView.setEmptyView(emptyView);
    }

    public void loadData() {

        // Setting both pull directions on page 1 undoes the PULL_FROM_START limit set when an
        // earlier load ran out of rows.
        if (page == 1) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        }

        httpFactory.raiseRequest(true, new MyBaseDataTask() {

            @Override
            public String getUrl() {
                return Constants.ConsultList;
            }

            @Override
            public HashMap<String, Object> getParam() {
                HashMap<String, Object> getP = new HashMap<String, Object>();

                getP.put("token", getUserToken(getApplicationContext()));
                // 页号
                getP.put("p", page + "");

                // 商户id
                getP.put("sid", sid);

                // 每页显示条数
                getP.put("pagesize", pageSize);

                return getP;
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onResponse(HttpResult result) {

                ArrayList<HashMap<String, Object>> items = null;

                try {
                    if (result.isRet()) {
                        items = (ArrayList<HashMap<String, Object>>) result.getData();
                    }
                    // On page 1 the list is cleared even when the request failed or returned
                    // nothing, so the empty view then appears.
                    if (page == 1) {
                        listData.clear();
                    }
                    if (items != null) {
                        listData.addAll(items);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // A full page means more rows may follow: page advances and the refresh
                    // completes with null. Example: with a page size of 10, receiving 10 rows
                    // moves page from 1 to 2, while receiving 7, none, or a failed result keeps
                    // page and passes PULL_FROM_START.
                    if (items != null && items.size() >= pageSize) {
                        page++;
                        listView.myOnRefreshComplete(null);
                    } else {
                        listView.myOnRefreshComplete(PullToRefreshBase.Mode.PULL_FROM_START);
                    }

                    // Runs in finally so the list redraws even when reading the data threw.
                    adapter.notifyDataSetChanged();
                }
            }

        });
    }

    @Override
    public void myOnClick(View view) {
        switch (view.getId()) {
            case R.id.okView:
                Intent intent = new Intent(this, ConsultSubmitActivity.class);
                intent.putExtra("id", sid);
                intent.putExtra("fromType", 1);
                // The request code 2001 is not checked on return; any RESULT_OK result reloads the
                // list.
                startActivityForResult(intent, 2001);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both submit paths end with RESULT_OK after a successful send, so reloading page 1 shows
        // the new question or answer.
        if (resultCode == RESULT_OK) {
            page = 1;
            loadData();
        }
    }

    class MyAdatper extends MyBaseAdatper {

        public MyAdatper(List<HashMap<String, Object>> list) {
            super(list);
        }

        @SuppressWarnings("unchecked")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are recycled: a holder is built only when a row is inflated and is fetched from
            // the tag afterwards, so every field below must be set on every call.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getApplicationContext(), R.layout.item_consult, null);
                holder.dingImg = (ImageView) convertView.findViewById(R.id.headView);
                holder.nameView = (TextView) convertView.findViewById(R.id.nameView);
                holder.timeView = (TextView) convertView.findViewById(R.id.timeView);
                holder.typeView = (TextView) convertView.findViewById(R.id.typeView);
                holder.hTitleView = (TextView) convertView.findViewById(R.id.hTitleView);
                holder.noView = (TextView) convertView.findViewById(R.id.noView);
                holder.hconView = (TextView) convertView.findViewById(R.id.hconView);
                holder.hfLineView = convertView.findViewById(R.id.hfLineView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Hidden by default so a recycled row never keeps a stale badge; only fromType 2 shows
            // it again.
            holder.typeView.setVisibility(View.GONE);

            final HashMap<String, Object> bean = (HashMap<String, Object>) getItem(position);
            if (fromType == 2) {// 摄影师
                // An is_reply of "0" means unanswered; any other value, including a missing one
                // read as "", shows the answered badge.
                if ("0".equals(MethodUtils.getValueFormMap(bean, "is_reply", ""))) {// 未回答
                    holder.typeView.setVisibility(View.VISIBLE);
                    holder.typeView.setBackgroundResource(R.drawable.btn_guanz_bg);
                    holder.typeView.setTextColor(Color.parseColor("#ff5394"));
                    holder.typeView.setText("回答");

                    holder.typeView.setOnClickListener(new MyOnClickListener() {

                        @Override
                        public void myOnClick(View view) {
                            Intent intent = new Intent(ConsultActivity.this,
                                    ConsultSubmitActivity.class);
                            // Answering passes the consultation's own id, not the merchant id,
                            // together with fromType 2, so the submit screen posts a reply.
                            intent.putExtra("id", MethodUtils.getValueFormMap(bean, "id", ""));
                            intent.putExtra("fromType", 2);
                            startActivityForResult(intent, 2001);
                        }
                    });

                } else {
                    holder.typeView.setVisibility(View.VISIBLE);
                    holder.typeView.setBackgroundResource(R.drawable.btn_guanz_2_bg);
                    holder.typeView.setTextColor(Color.parseColor("#ffffff"));
                    holder.typeView.setText("已回答");

                    // Clears the listener that a recycled row may still carry from an unanswered
                    // item.
                    holder.typeView.setOnClickListener(null);
                }
            }

            // The default avatar is set first, so a recycled row shows the placeholder rather than
            // a previous user's picture until the new image is loaded.
            holder.dingImg.setImageResource(R.drawable.head_def);
            ImageUtils.loadImageCircle(MethodUtils.getValueFormMap(bean, "avatar_url", ""),
                    holder.dingImg, R.drawable.head_def);
            holder.nameView.setText("用户:" + MethodUtils.getValueFormMap(bean, "nickname", ""));
            holder.timeView.setText("提问于:"
                    + MethodUtils.getValueFormMap(bean, "create_time_str", ""));

            // The question text is read from the "qusetion" key, the same key
            // ConsultSubmitActivity sends.
            holder.hTitleView.setText(MethodUtils.getValueFormMap(bean, "qusetion", ""));

            String answer = MethodUtils.getValueFormMap(bean, "answer", "");
            // An empty answer shows the no-reply marker and hides the separator; otherwise the row
            // shows the answer text and the separator and hides the marker.
            if (TextUtils.isEmpty(answer)) {// 未回答
                holder.noView.setVisibility(View.VISIBLE);
                holder.hfLineView.setVisibility(View.GONE);
            } else {
                holder.hconView.setText(answer);
                holder.noView.setVisibility(View.GONE);
                holder.hfLineView.setVisibility(View.VISIBLE);
            }

            // Stored on every call, which also attaches the holder created above to a newly
            // inflated row.
            convertView.setTag(holder);

            return convertView;
        }
    }

    /**
     * Caches a row's child views so findViewById runs only when a row is inflated.
     */
    class ViewHolder {
        ImageView dingImg;
        View hfLineView;
        TextView nameView, timeView, typeView, hTitleView, noView, hconView;
    }
}
