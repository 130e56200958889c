/*
 * Drives the "my schools" screen through two POST requests to user-center endpoints: one fetches
 * the user's school list and one switches the current school. Responses are parsed with Gson into
 * ABaseResponse and passed to the view. Each callback checks that mView is non-null before
 * dismissing the dialog and reporting. Both requests carry the class's simple name as their tag.
 */
package com.lanvonix.shangxueyuan.business.schoolcenter.present;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.SchoolListBean;
import com.lanvonix.shangxueyuan.business.schoolcenter.interfaces.MySchoolListContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MySchoolListPresenter extends YXBasePresenter<MySchoolListContract.IView> implements MySchoolListContract.IPresenter {

    private final String TAG = getClass().getSimpleName();

    @Override
    public void getSchoolList(int page) {
        // The page number is passed on as the buttonId; only a value of 1 shows the loading
        // dialog.
        requestSchoolList(page);
    }

    @Override
    public void switchSchool(final SchoolListBean bean) {
        // The dialog is shown only when both the view and the bean are present.
        if (null != mView && null != bean) {
            mView.showLoadingDialog();
        }
        // The request body is {"schoolId": id}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("schoolId",bean.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/user-center/school/switch"))
                .upJson(jsonObject.toString())
                .tag(TAG)
                .execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                if (null != mView) {
                    mView.dismissDialog();
                    Gson gson = new Gson();
                    ABaseResponse<String> response = gson.fromJson(s, new TypeToken<ABaseResponse<String>>() {
                    }.getType());
                    // A status code of 200 counts as success. Either way, the response's data
                    // string is forwarded to the view.
                    if (response.getStatus().getCode() == 200) {
                        mView.successSwitchBack(bean,response.getData());
                    } else {
                        mView.failSwitchBack(response.getData());
                    }
                }
            }

            @Override
            public void onError(Exception e, String code, String msg) {
                super.onError(e, code, msg);
                if (null != mView) {
                    mView.dismissDialog();
                    // Reports msg, as the school-list error does.
                    mView.failSwitchBack(msg);
                }
            }
        });
    }

    @Override
    public void clear() {

    }

    /**
     * For example, buttonId 1 shows the loading dialog, while 2 loads quietly.
     */
    private void requestSchoolList(int buttonId) {
        if (null != mView && buttonId == 1) {
            mView.showLoadingDialog();
        }
        HttpUtils.post(UrlConstant.getUrl("/user-center/list/school/mine"))
                .tag(TAG)
                .execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                if (null != mView) {
                    mView.dismissDialog();
                    Gson gson = new Gson();
                    // The whole data list goes to the view without checking the status code,
                    // unlike switchSchool.
                    ABaseResponse<List<SchoolListBean>> response = gson.fromJson(s, new TypeToken<ABaseResponse<List<SchoolListBean>>>(){}.getType());
                    mView.successGetSchools(response.getData());
                }
            }

            @Override
            public void onError(Exception e, String code, String msg) {
                super.onError(e, code, msg);
                if (null != mView) {
                    mView.dismissDialog();
                    // On a network or server error the view gets the error message.
                    mView.failGetSchools(msg);
                }
            }
        });
    }


}
