/*
 * Loads the approved members of a course (search type pass) in one request and keeps both the list
 * and the approved-member count from the reply. The caller sets courseId and calls fetchFirstPage.
 * On success while the view is attached, the count is stored, the members are appended and the
 * view is told the first page succeeded; the view then reads getData and getMemberPassCount.
 * hasMoreData is always false, so the view never asks for a further page.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.lib.yx_basic_library.base.interfaces.IYXDataFetcher;
import com.lanvonix.lib.yx_basic_library.base.interfaces.IYXDataFetcherCallback;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActMemberSearchBean;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动加入-学员
 */
public class ActMemberPresenter extends YXBasePresenter<IYXDataFetcherCallback> implements IYXDataFetcher<ActMemberSearchBean.DataBean.MemberListBean> {
    private List<ActMemberSearchBean.DataBean.MemberListBean> mDatas = new ArrayList<>();
    /**
     * Zero until a reply arrives; it is overwritten on each successful parse, even when the member
     * list then turns out to be missing.
     */
    private int memberPassCount;
    protected long courseId;

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    private String getParameter() {
        JSONObject json = new JSONObject();
        try {
            json.put("courseId", courseId);
            // For courseId 42 the body string is {"courseId":42,"searchType":"pass"}.
            json.put("searchType", "pass");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return json.toString();
    }
    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    @Override
    public void fetchFirstPage() {
        // Cancelling first and then emptying the list keeps a late reply from an earlier fetch
        // from mixing into the new one.
        clear();
        mDatas.clear();
        HttpUtils.post(UrlConstant.getUrl("/course-center/member/search")).upJson(getParameter()).tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        if (!isAttachView()) {
                            return;
                        }
                        //成员信息响应数据
                        ABaseResponse<ActMemberSearchBean.DataBean> response = new Gson().fromJson(s,
                                new TypeToken<ABaseResponse<ActMemberSearchBean.DataBean>>() {
                                }.getType());
                        memberPassCount = response.getData().memberPassCount;
                        if (!isAttachView()) {
                            return;
                        }
                        // A null member list is reported as a bare Error; an empty list is a
                        // success with no rows.
                        if(response.getData().getMemberList() == null){
                            mView.onFirstPageError(new Error());
                            return;
                        }
                        mDatas.addAll(response.getData().getMemberList());
                        mView.onFirstPageSuccess();
                    }

                    @Override
                    public void onError(Exception e, String code, String msg) {
                        if (isAttachView()) {
                            // Unlike the null-list case, transport and server errors carry the
                            // server message into the Error.
                            mView.onFirstPageError(new Error(msg));
                        }
                    }
                });
    }

    /**
     * Nothing to load here, since every member arrives with the first page.
     */
    @Override
    public void fetchNextPage() {

    }

    public int getMemberPassCount() {
        return memberPassCount;
    }

    @Override
    public List<ActMemberSearchBean.DataBean.MemberListBean> getData() {
        return mDatas;
    }
}
