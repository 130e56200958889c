/*
 * Loads the presenters (lecturers) of one course in a single request and keeps them for a list
 * view that follows the data-fetcher contract. The caller sets courseId and then calls
 * fetchFirstPage. When a reply arrives while the view is still attached, the parsed entries are
 * appended to mDatas and the view is told the first page succeeded; the view then reads them
 * through getData. clear cancels the pending request and empties the list, so each fetch starts
 * from nothing.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.lib.yx_basic_library.base.interfaces.IYXDataFetcher;
import com.lanvonix.lib.yx_basic_library.base.interfaces.IYXDataFetcherCallback;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActMemberLecturerBean;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动加入- 主讲
 */
public class ActLecturerPresenter extends YXBasePresenter<IYXDataFetcherCallback> implements IYXDataFetcher<ActMemberLecturerBean> {
    /**
     * Backs getData; that method returns this same list object, so the view sees later clears and
     * additions.
     */
    private List<ActMemberLecturerBean> mDatas = new ArrayList<>();
    private long courseId;

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
        mDatas.clear();
    }

    @Override
    public boolean hasMoreData() {
        return mDatas.isEmpty();
    }

    @Override
    public void fetchFirstPage() {
        clear();
        JSONObject object = new JSONObject();
        try {
            // For courseId 42 the body is {"courseId":42}; if put throws, the stack trace is
            // printed and the request is still sent.
            object.put("courseId", courseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/course-center/member/presenter/list")).upJson(object)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        if (isAttachView()) {
                            // The TypeToken keeps the generic list element type so Gson can build
                            // ActMemberLecturerBean entries rather than untyped maps.
                            ABaseResponse<List<ActMemberLecturerBean>> baseResponse = new Gson().fromJson(s, new TypeToken<ABaseResponse<List<ActMemberLecturerBean>>>() {
                            }.getType());
                            // A null or empty data field is not treated as an error: the view
                            // still gets onFirstPageSuccess, with an empty list.
                            if (baseResponse.getData() != null && baseResponse.getData().size() > 0) {
                                mDatas.addAll(baseResponse.getData());
                            }
                            mView.onFirstPageSuccess();
                        }
                    }

                    @Override
                    public void onError(Exception e, String code, String msg) {
                        if (isAttachView()) {
                            mView.onFirstPageError(new Error(msg));
                        }
                    }
                });
    }

    @Override
    public void fetchNextPage() {

    }

    @Override
    public List<ActMemberLecturerBean> getData() {
        return mDatas;
    }

}
