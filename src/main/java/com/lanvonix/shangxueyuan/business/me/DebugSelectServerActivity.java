/*
 * Debug screen that fetches a list of server environments and shows each one's name and four
 * addresses. It tints the row whose addresses match the ones UrlRepository currently reports.
 * Tapping a row's tv_next saves that environment to SpManager, logs out, destroys all activities
 * and refreshes the HTTP headers. restartApp then launches WelcomeActivity and kills the process.
 * getData replaces mData and notifies the adapter, which reads mData on every call.
 */
package com.lanvonix.shangxueyuan.business.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.lanvonix.lib.yx_basic_library.util.YXActivityMangerUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.LanvonixApplication;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.business.homepage.WelcomeActivity;
import com.lanvonix.shangxueyuan.business.me.bean.DebugServerBean;
import com.lanvonix.shangxueyuan.business.me.bean.DebugServerBean.EnvsBean;
import com.lanvonix.shangxueyuan.customerviews.PublicLoadLayout;
import com.lanvonix.shangxueyuan.db.SpManager;
import com.lanvonix.shangxueyuan.db.UrlRepository;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.ResUtils;

import java.util.ArrayList;
import java.util.List;

public class DebugSelectServerActivity extends LanvonixBaseActivity {

    /**
     * The adapter reads the outer mData field at call time, so replacing the reference and calling
     * notifyDataSetChanged is enough to refresh the list.
     */
    private MyAdapter mAdapter = new MyAdapter();
    private List<EnvsBean> mData = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is wrapped in a PublicLoadLayout and that wrapper becomes the content view,
        // so the findViewById lookups below must come after setContentView.
        PublicLoadLayout rootView = new PublicLoadLayout(this);
        rootView.setContentView(R.layout.activity_debug_select_server);
        setContentView(rootView);

        ListView listView = findViewById(R.id.lL_teacher);
        listView.setDivider(ResUtils.getDrawable(R.drawable.list_divider));
        listView.setDividerHeight(2);
        listView.setAdapter(mAdapter);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getData();
    }

    private void getData() {
        // GET tagged with requestTag. Parse exceptions are caught and printed, a null bean or null
        // envs list keeps the current rows, and errors are ignored.
        GetRequest getRequest = HttpUtils.get(UrlRepository.getEnvListUrl()).tag(requestTag);
        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                try {
                    DebugServerBean questionNotesBean = HttpUtils.gson.fromJson(s, DebugServerBean.class);
                    if (questionNotesBean == null || questionNotesBean.getEnvs() == null) {
                        return;
                    }
                    // Swaps the whole list rather than adding to it; a second successful fetch
                    // would replace the first.
                    mData = questionNotesBean.getEnvs();
                    mAdapter.notifyDataSetChanged();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e, String s, String errMsg) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Starts WelcomeActivity through the application context with FLAG_ACTIVITY_NEW_TASK, since no
     * activity is used to launch it, then kills this process so nothing held in memory carries
     * over.
     */
    public void restartApp() {
        Intent intent = new Intent(LanvonixApplication.getContext(), WelcomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        LanvonixApplication.getContext().startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }


    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (mData == null) {
                return 0;
            }
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            if (mData == null) {
                return null;
            }
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // View-holder reuse: child views are looked up once when a row is inflated and fetched
            // from the tag on recycled rows.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.debug_sever_item_text, parent, false);
                holder.lL_item = convertView.findViewById(R.id.lL_item);
                holder.tv_name = convertView.findViewById(R.id.tv_name);
                holder.tv_next = convertView.findViewById(R.id.tv_next);
                holder.tv_api_server_url = convertView.findViewById(R.id.tv_api_server_url);
                holder.tv_server_url = convertView.findViewById(R.id.tv_server_url);
                holder.tv_upload_server_url = convertView.findViewById(R.id.tv_upload_server_url);
                holder.tv_h5server_url = convertView.findViewById(R.id.tv_h5server_url);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final EnvsBean b = mData.get(position);
            holder.tv_name.setText("环境：" + b.getEnv());
            holder.tv_api_server_url.setText("api_server地址："+b.getApi_server_url());
            holder.tv_server_url.setText("server地址："+b.getServer_url());
            holder.tv_upload_server_url.setText("upload_server地址："+b.getUpload_server_url());
            holder.tv_h5server_url.setText("h5server地址："+b.getH5server_url());

            // The row is tinted only when all four checks pass. The api and upload URLs must be
            // equal. The server URL is compared after replacing "homework-center/app" with
            // "homework-center", so an env value of x/homework-center/app matches a current server
            // of x/homework-center. The current H5 address only needs to contain the env's value.
            if(b.getApi_server_url().equals(UrlRepository.getApiServer())
            && b.getServer_url().replace("homework-center/app","homework-center").equals(UrlRepository.getServer())
            &&b.getUpload_server_url().equals(UrlRepository.getUploadServer())
                    &&UrlRepository.getH5Server().contains(b.getH5server_url())){
                holder.lL_item.setBackgroundColor(ResUtils.getColor(R.color.color_d4f3ff));
            }else{
                // Resets the colour explicitly because row views are recycled and may still carry
                // the tint from another position.
                holder.lL_item.setBackgroundColor(ResUtils.getColor(R.color.color_ffffff));
            }
            holder.tv_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All five values are stored first because restartApp ends the process;
                    // anything done after it would not run.
                    SpManager.setDebug_env(b.getEnv());
                    SpManager.setDebug_api_server_url(b.getApi_server_url());
                    SpManager.setDebug_server_url(b.getServer_url());
                    SpManager.setDebug_upload_server_url(b.getUpload_server_url());
                    SpManager.setDebug_h5server_url(b.getH5server_url());

                    // Logout, closing every activity and refreshing headers happen in this process
                    // before the restart.
                    UserInfoManager.getManager().logout();
                    YXActivityMangerUtil.destoryAll();
                    HttpUtils.refreshHttpHeaders();
                    restartApp();
                }
            });
            return convertView;
        }

        /**
         * Returns null when position is at or past the end of mData.
         */
        public EnvsBean getData(int position) {
            if (position >= mData.size()) {
                return null;
            }
            return mData.get(position);
        }

        /**
         * Caches one row's views so getView avoids repeated findViewById calls on recycled rows.
         */
        private class ViewHolder {
            private LinearLayout lL_item;
            private TextView tv_name;
            private TextView tv_next;
            private TextView tv_api_server_url;
            private TextView tv_server_url;
            private TextView tv_upload_server_url;
            private TextView tv_h5server_url;
        }
    }
}
