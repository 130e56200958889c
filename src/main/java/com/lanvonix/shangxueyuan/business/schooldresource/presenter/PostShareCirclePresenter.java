/*
 * Fetches the school list from the server once, keeps it in memory and gives it to the view in one
 * of two forms: the first school alone, or the whole list for a dialog. Both public methods go
 * through one request routine that an int flag steers. Once a non-empty list is cached, later
 * calls answer at once without a network request. Requests carry the class-name tag, and clear
 * passes that tag to HttpUtils.cancelTag.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.SchoolListBean;
import com.lanvonix.shangxueyuan.business.schooldresource.interfaces.PostShareCircleContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import java.util.List;

public class PostShareCirclePresenter extends YXBasePresenter<PostShareCircleContract.IView> implements PostShareCircleContract.IPresenter {

    private final String TAG = getClass().getSimpleName();

    /**
     * Null until a response arrives. A null or empty result is stored as it is, so the next call
     * asks the server again.
     */
    private List<SchoolListBean> mShareSchoolList;

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }

    @Override
    public void initSchoolList() {
        requestSchoolList(0);
    }

    @Override
    public void getSchoolList() {
        requestSchoolList(1);
    }

    /**
     * from is 0 for initSchoolList, which gets the first school, and 1 for getSchoolList, which
     * gets the dialog. Any value other than 0 takes the dialog path.
     */
    private void requestSchoolList(final int from) {
        if(mShareSchoolList != null && !mShareSchoolList.isEmpty()){
            if(mView != null){
                if(from == 0) {
                    mView.successGetSchools(mShareSchoolList.get(0));
                } else {
                    mView.showSchoolDialog(mShareSchoolList);
                }
            }
            return;
        }
        if(mView != null){
            mView.showLoadingDialog();
        }
        HttpUtils.post(UrlConstant.getUrl("/user-center/list/school/mine"))
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // The response is parsed and cached only while a view is attached, so a
                        // reply that arrives after detach leaves the cache unchanged.
                        if(mView != null){
                            mView.dismissDialog();
                            // The TypeToken keeps the generic List<SchoolListBean> type, which
                            // erasure would otherwise lose when Gson parses the body.
                            ABaseResponse<List<SchoolListBean>> baseBean = new Gson().fromJson(s, new TypeToken<ABaseResponse<List<SchoolListBean>>>(){}.getType());
                            mShareSchoolList = baseBean.getData();
                            if(mShareSchoolList == null || mShareSchoolList.isEmpty()){
                                mView.failGetSchools("暂无学校数据，请稍后重试");
                            } else {
                                if (from == 0) {
                                    mView.successGetSchools(mShareSchoolList.get(0));
                                } else {
                                    mView.showSchoolDialog(mShareSchoolList);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Exception e, String code, String errorMessage) {
                        // Runs the base handling first, then closes the loading dialog opened
                        // before the request. The cache is not touched, so a later call retries
                        // the request.
                        super.onError(e, code, errorMessage);
                        if(mView != null){
                            mView.dismissDialog();
                            mView.failGetSchools(errorMessage);
                        }
                    }
                });
    }
}
