/*
 * Holds the paged room list for one RoomChildFragment and fetches its pages from the server.
 * requestRoomList works out the next page from the last response and posts a JSON body. It then
 * passes the parsed data to setRoomList, which adds the new rows and publishes them through
 * LiveData. It publishes null for a failure or no rooms, an empty list once past the last page,
 * and otherwise the growing list. Callers must call resetRoomList before reloading from page one.
 */
package com.netease.nim.chatroom.demo.roomlist;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;
import com.netease.nim.chatroom.demo.roomlist.bean.RoomBean;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class RoomChildViewModel extends ViewModel {

    // 直播间列表数据
    private List<RoomBean> lastRows = new ArrayList<>();
    // 原始分页数据
    private LoadMoreDataBean.DataBean<RoomBean> lastResp;
    // 列表的ObserverData
    private MutableLiveData<List<RoomBean>> rooms = new MutableLiveData<>();

    /**
     * 设置直播间列表
     */
    private void setRoomList(LoadMoreDataBean.DataBean<RoomBean> data) {
        // && binds tighter than ||, so null data, null rows or an empty first page count as no
        // data. An empty later page falls through: it updates lastResp and publishes the rows
        // unchanged.
        if (null == data || null == data.getRows() || data.getRows().isEmpty() && data.getPageIndex() == 1) {
            rooms.setValue(null);
            return;
        }
        lastResp = data;
        if (!data.getRows().isEmpty()) {
            lastRows.addAll(data.getRows());
        }
        // The same list object is published every time, so observers see it grow.
        rooms.setValue(lastRows);
    }

    /**
     * 获取列表的observer
     */
    LiveData<List<RoomBean>> getRoomList() {
        return rooms;
    }

    /**
     * 重置
     */
    void resetRoomList() {
        lastResp = null;
        lastRows.clear();
    }

    /**
     * 从后台获取直播间列表，数据加载完成后调用rooms的{@link MutableLiveData#setValue(Object)}，
     * 所有监听rooms对象的observer会收到该消息。
     *
     */
    void requestRoomList(String requestTag, String url, boolean isSelf) {
        // Example: if the last response was page 2 of 5, page 3 is requested. If it was page 5 of
        // 5, an empty list is published and nothing is sent.
        int pageIndex = 1;
        if (null != lastResp) {
            if (lastResp.getPageIndex() >= lastResp.getTotalPage()) {
                Timber.d("到底啦。");
                rooms.setValue(new ArrayList<>());
                return;
            }
            pageIndex += lastResp.getPageIndex();
        }

        JSONObject params = new JSONObject();
        try {
            // The page size is fixed at 20 rows.
            params.put("pageSize", 20);
            params.put("pageIndex", pageIndex);
            params.put("self", isSelf);
        } catch (JSONException e) {
            Timber.e(e);
        }
        PostRequest request = HttpUtils.post(UrlConstant.getUrl(url))
                .upJson(params)
                .tag(requestTag);
        request.execute(new StringCallback() {

                            @Override
                            public void onBefore(BaseRequest request) {
                                super.onBefore(request);
                            }

                            @Override
                            public void onSuccess(String result) {
                                LoadMoreDataBean<RoomBean> loadMoreDataBean = new Gson()
                                        .fromJson(result, new TypeToken<LoadMoreDataBean<RoomBean>>() {
                                        }.getType());
                                // A null parse result is published as no data, the same as a
                                // network error.
                                if (loadMoreDataBean == null) {
                                    setRoomList(null);
                                    return;
                                }
                                setRoomList(loadMoreDataBean.getData());
                            }

                            @Override
                            public void onError(Exception e, String code, String message) {
                                // An error leaves lastResp and the rows unchanged, so the next
                                // load-more asks for the same page again.
                                setRoomList(null);
                            }
                        }
        );
    }

}
