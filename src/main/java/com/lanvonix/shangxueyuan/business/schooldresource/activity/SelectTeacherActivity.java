/*
 * Lets the user pick a teacher from their school and hands the choice back to the caller as an
 * activity result. onCreate wires up the list and requests the teachers. The response goes through
 * MyAdapter.updateData, which works out an uppercase initial for each name, sorts the list, and
 * marks the first entry of each initial so getView can show it as a section letter. A tap returns
 * that teacher's id and name with RESULT_OK.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.business.schooldresource.bean.SchoolTeacherListBean;
import com.lanvonix.shangxueyuan.customerviews.PublicLoadLayout;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HanziToPinyin;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.ResUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class SelectTeacherActivity extends LanvonixBaseActivity {
    /**
     * The adapter reads the outer mData each time it is called, so it still works even though
     * mData is assigned after this field is initialised.
     */
    private MyAdapter mFindCityAdapter = new MyAdapter();
    private List<SchoolTeacherListBean.DataBean> mData = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen layout is wrapped in PublicLoadLayout, so findViewById below searches inside
        // that wrapper.
        final PublicLoadLayout rootView = new PublicLoadLayout(this);
        rootView.setContentView(R.layout.activity_select_teacher);
        setContentView(rootView);

        final ListView listView = (ListView) findViewById(R.id.lL_teacher);
        listView.setDivider(ResUtils.getDrawable(R.drawable.list_divider));
        // The divider height is 2 pixels, set after the drawable.
        listView.setDividerHeight(2);

        listView.setAdapter(mFindCityAdapter);

        // ListView positions map directly onto mData because no header views are added. The bounds
        // check skips taps outside the current list.
        listView.setOnItemClickListener((parent, view, position, id) -> {

            if (mData != null) {
                if (position < mData.size()) {

                    Intent intent_teacher = new Intent();
                    intent_teacher.putExtra("teacherId", mData.get(position).getUserId());
                    intent_teacher.putExtra("teacherName", mData.get(position).getName());
                    // The caller reads the "teacherId" and "teacherName" extras from this intent
                    // in its activity result.
                    setResult(RESULT_OK, intent_teacher);
                    finish();
                }
            }

        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectTeacherActivity.this.finish();
            }
        });

        getTeacher();
    }

    private void getTeacher()
    {
        JSONObject jsonObject = new JSONObject();
        try {
            // schoolId is added only when the current teacher has a school with an id above 0.
            // Otherwise the body is {} (for example, a school id of 0 sends {}). getTeacherInfo()
            // itself must not return null.
            if(UserInfoManager.getManager().getTeacherInfo().getSchool()!=null && UserInfoManager.getManager().getTeacherInfo().getSchool().getId()>0)
            {
                jsonObject.put("schoolId", UserInfoManager.getManager().getTeacherInfo().getSchool().getId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtils.post(UrlConstant.getUrl("/user-center/list/school/teacherInfo"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(requestTag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        SchoolTeacherListBean teacherListBean = HttpUtils.gson.fromJson(s, SchoolTeacherListBean.class);
                        // A null body or missing data leaves the list as it was, with no message
                        // shown.
                        if (teacherListBean != null && teacherListBean.getData()!=null){
                            mFindCityAdapter.updateData(teacherListBean.getData());
                        }
                    }
                    @Override
                    public void onError(Exception e, String s, String msg) {
                        Timber.e(e, "teacher list request failed: %s", msg);
                        // Failures are always logged, but a toast appears only when the message is
                        // non-empty. Unlike the asset-type picker, this screen stays open.
                        if (!TextUtils.isEmpty(msg)) {
                            Toast.makeText(SelectTeacherActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    public class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int i) {
            return mData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: the holder stored in the view's tag skips repeated findViewById
            // calls.
            if (null == convertView) {
                holder = new ViewHolder();

                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.region_item_text, parent, false);

                holder.textView = (TextView) convertView.findViewById(R.id.tv);
                holder.initials = (TextView) convertView.findViewById(R.id.initials_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            SchoolTeacherListBean.DataBean mDataItem = mData.get(position);
            holder.textView.setText(mDataItem.getName());
            // Only the first teacher of each initial gets a visible letter. Every other row shows
            // a single space.
            if (mDataItem.show) {
                holder.initials.setText(mDataItem.initials);
            } else {
                holder.initials.setText(" ");
            }
            return convertView;
        }

        /**
         * A null list is ignored and leaves the current data. Any other list replaces mData, is
         * annotated and sorted, and then triggers a redraw.
         */
        public void updateData(List<SchoolTeacherListBean.DataBean> data) {
            if (data == null)
                return;
            mData.clear();
            mData.addAll(data);
            Timber.d("MyAdapter::1:;%s", new Gson().toJson(mData));
            for (SchoolTeacherListBean.DataBean mDataItem : mData) {
                String name = mDataItem.getName();
                // An entry with an empty name is skipped and keeps whatever initials value it
                // already had.
                if (TextUtils.isEmpty(name)) {
                    continue;
                }
                List<HanziToPinyin.Token> tokenList = HanziToPinyin.getInstance().get(name);
                if (tokenList != null && tokenList.size() > 0) {
                    HanziToPinyin.Token token = tokenList.get(0);
                    // type 2: the token carries a pinyin target
                    if (2 == token.type) {
                        // A pinyin token uses the first letter of its pinyin, and any other token
                        // uses the first character of the name itself. For example, a target of
                        // "zhang" gives "Z", and a source of "amy" gives "A".
                        mDataItem.initials = token.target.toUpperCase().substring(0, 1);
                    } else {
                        mDataItem.initials = token.source.toUpperCase().substring(0, 1);
                    }
                }
            }
            // The sort uses the beans' natural ordering, so the grouping check below depends on it
            // placing equal initials next to each other.
            Collections.sort(mData);
            for (int i = 0; i < mData.size(); i++) {
                // show is set when an entry is the first one or its initials differ from the
                // previous entry's. For initials A, A, B, the first and third entries are flagged.
                // show is only ever set to true here.
                if (i == 0 || !(mData.get(i).initials.equals(mData.get(i - 1).initials))) {
                    mData.get(i).show = true;
                }
            }
            Timber.d("MyAdapter::1:;%s", new Gson().toJson(mData));
            notifyDataSetChanged();
        }

        /**
         * Returns null for a position past the end. A negative position still throws from get.
         */
        public SchoolTeacherListBean.DataBean getData(int position) {
            if (position >= mData.size()) {
                return null;
            }
            return mData.get(position);
        }

        private class ViewHolder {
            TextView textView;
            TextView initials;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
