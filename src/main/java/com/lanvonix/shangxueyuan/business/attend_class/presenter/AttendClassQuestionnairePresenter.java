/*
 * Loads one questionnaire's answer detail and collects the user's answers to send back. initParams
 * must run first; requestData and submitAnswer return silently without an id. requestData posts
 * the response data to dataLive and keeps a JSON copy of the questions. getQuestionsList rebuilds
 * a fresh list from that JSON with numbered HTML titles. submitAnswer turns the edited list into
 * an answer bean, refuses an all-blank questionnaire, and reports the outcome through submitLive.
 * Both requests are registered with addCall before they are enqueued.
 */
package com.lanvonix.shangxueyuan.business.attend_class.presenter;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.text.Html;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.base.BaseCallPresenter;
import com.lanvonix.shangxueyuan.bean.BaseStatusBean;
import com.lanvonix.shangxueyuan.bean.StatusBean;
import com.lanvonix.shangxueyuan.business.attend_class.bean.AttendClassAnswerQuestionnaireBean;
import com.lanvonix.shangxueyuan.business.attend_class.bean.AttendClassQuestionnaireBean;
import com.lanvonix.shangxueyuan.business.attend_class.interfaces.AttendClassQuestionnaireContract;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AttendClassQuestionnairePresenter extends BaseCallPresenter<AttendClassQuestionnaireContract.IView> implements AttendClassQuestionnaireContract.IPresenter {

    private String                                                questionnaireId;
    /**
     * JSON snapshot of the last non-empty questions list received. A later response with no
     * questions does not clear it, so getQuestionsList keeps returning the earlier set.
     */
    private String                                                questionsJson;
    private MutableLiveData<AttendClassQuestionnaireBean.DataBean> dataLive   = new MutableLiveData<>();
    /**
     * Null means the submit succeeded. Any non-null string is a message for the view, covering
     * blank answers, bad responses and network failure.
     */
    private MutableLiveData<String>                               submitLive = new MutableLiveData<>();

    @Override
    public void initParams(String questionnaireId) {
        this.questionnaireId = questionnaireId;
    }

    @Override
    public LiveData<AttendClassQuestionnaireBean.DataBean> getDataLive() {
        return dataLive;
    }

    @Override
    public void requestData() {
        if (TextUtils.isEmpty(questionnaireId)) {
            return;
        }
        Call<AttendClassQuestionnaireBean> call = remoteDataSource.toolkitsCenterQuestionnaireAnswerDetail(questionnaireId);
        addCall(call);
        call.enqueue(new Callback<AttendClassQuestionnaireBean>() {
            @Override
            public void onResponse(Call<AttendClassQuestionnaireBean> call, Response<AttendClassQuestionnaireBean> response) {
                AttendClassQuestionnaireBean body = response.body();
                // A missing body, missing data and a network failure all post null, so observers
                // must read null as a failed load.
                if (body == null) {
                    dataLive.postValue(null);
                    return;
                }
                AttendClassQuestionnaireBean.DataBean data = body.getData();
                if (data == null) {
                    dataLive.postValue(null);
                    return;
                }
                List<AttendClassQuestionnaireBean.DataBean.QuestionsBean> questions = data.getQuestions();
                // Serializing here lets getQuestionsList rebuild independent copies. The view can
                // mark and edit those copies without touching the objects posted in dataLive.
                if (questions != null && !questions.isEmpty()) {
                    questionsJson = new Gson().toJson(questions);
                }
                dataLive.postValue(data);
            }

            @Override
            public void onFailure(Call<AttendClassQuestionnaireBean> call, Throwable t) {
                dataLive.postValue(null);
                YXLogger.e(t);
            }
        });
    }

    /**
     * Rewrites each question's display title in place and returns the same list. Index i becomes
     * number i + 1, so a third question named Foo with type 2 becomes "3. Foo" followed by the
     * grey multiple-choice label. A null name shows as "--", and types other than 1, 2 and 3 get
     * no label.
     */
    private List<AttendClassQuestionnaireBean.DataBean.QuestionsBean> covertList(List<AttendClassQuestionnaireBean.DataBean.QuestionsBean> list) {
        for (int i = 0; i < list.size(); i++) {
            StringBuilder sb = new StringBuilder();
            AttendClassQuestionnaireBean.DataBean.QuestionsBean bean = list.get(i);
            String questionName = bean.getQuestionName();
            if (questionName == null) {
                questionName = "--";
            }
            sb.append(i + 1).append(". ").append(questionName);
            switch (bean.getQuestionType()) {
                case 1:
                    sb.append("<font color='#999fa7'>").append("  ( 单选题 )").append("</font>");
                    break;
                case 2:
                    sb.append("<font color='#999fa7'>").append("  ( 多选题 )").append("</font>");
                    break;
                case 3:
                    sb.append("<font color='#999fa7'>").append("  ( 主观题 )").append("</font>");
                    break;
            }
            bean.setQuestionNameHtml(Html.fromHtml(sb.toString()));
        }
        return list;
    }

    @Override
    public List<AttendClassQuestionnaireBean.DataBean.QuestionsBean> getQuestionsList() {
        // Returns null until a response with at least one question has arrived.
        if (TextUtils.isEmpty(questionsJson)) {
            return null;
        }
        // Each call deserializes a new list, so the HTML titles and any later selections live on
        // fresh objects.
        List<AttendClassQuestionnaireBean.DataBean.QuestionsBean> list = new Gson().fromJson(questionsJson, new TypeToken<List<AttendClassQuestionnaireBean.DataBean.QuestionsBean>>() {
        }.getType());
        if (list == null) {
            return null;
        }
        return covertList(list);
    }

    @Override
    public LiveData<String> getSubmitLive() {
        return submitLive;
    }

    @Override
    public void submitAnswer(List<AttendClassQuestionnaireBean.DataBean.QuestionsBean> list) {
        if (TextUtils.isEmpty(questionnaireId)) {
            return;
        }

        // The answer bean is fully built before the blank check.
        AttendClassAnswerQuestionnaireBean questionnaireBean = new AttendClassAnswerQuestionnaireBean();
        questionnaireBean.setQuestionnaireId(questionnaireId);

        List<AttendClassAnswerQuestionnaireBean.QuestionsBean> answerList = new ArrayList<>();
        boolean          hasAnswer = false;
        for (int i = 0; i < list.size(); i++) {
            AttendClassQuestionnaireBean.DataBean.QuestionsBean questionsBean = list.get(i);
            List<AttendClassQuestionnaireBean.DataBean.QuestionsBean.CheckItemsBean> checkItems = questionsBean.getCheckItems();
            AttendClassAnswerQuestionnaireBean.QuestionsBean answerQuestionsBean = new AttendClassAnswerQuestionnaireBean.QuestionsBean();
            answerQuestionsBean.setId(questionsBean.getId());
            answerQuestionsBean.setQuestionType(questionsBean.getQuestionType());
            answerQuestionsBean.setQuestionName(questionsBean.getQuestionName());
            List<String> answer = new ArrayList<>();
            switch (questionsBean.getQuestionType()) {
                // The break stops at the first selected item, so if items 1 and 3 are both
                // selected, only item 1's selectType is sent.
                case 1://单选
                    for (int j = 0; j < checkItems.size(); j++) {
                        if (checkItems.get(j).isSelect()) {
                            answer.add(checkItems.get(j).getSelectType());
                            hasAnswer = true;
                            break;
                        }
                    }
                    break;
                case 2://多选
                    // Collects the selectType of every selected item, in list order.
                    for (int j = 0; j < checkItems.size(); j++) {
                        if (checkItems.get(j).isSelect()) {
                            answer.add(checkItems.get(j).getSelectType());
                            hasAnswer = true;
                        }
                    }
                    break;
                case 3://主观题
                    // Blank text leaves the answer list empty and does not count as an answer.
                    String inputContent = questionsBean.getInputContent();
                    if (!TextUtils.isEmpty(inputContent)) {
                        answer.add(inputContent);
                        hasAnswer = true;
                    }
                    break;
            }
            answerQuestionsBean.setAnswer(answer);
            answerList.add(answerQuestionsBean);
        }
        questionnaireBean.setQuestions(answerList);
        // One answered question is enough to send. If every answer list is empty, a message is
        // posted and no request is made.
        if (!hasAnswer) {
            submitLive.postValue("不可以提交空白问卷");
            return;
        }

        Call<BaseStatusBean> call = remoteDataSource.toolkitsCenterQuestionnaireAnswerOrUpdate(questionnaireBean);
        addCall(call);
        call.enqueue(new Callback<BaseStatusBean>() {
            @Override
            public void onResponse(Call<BaseStatusBean> call, Response<BaseStatusBean> response) {
                BaseStatusBean body = response.body();
                // A missing body or status gets one message. A non-200 code gets the server's
                // description when present, and a generic failure text otherwise.
                if (body == null) {
                    submitLive.postValue("提交异常");
                    return;
                }
                StatusBean status = body.getStatus();
                if (status == null) {
                    submitLive.postValue("提交异常");
                    return;
                }
                int code = status.getCode();
                if (code != 200) {
                    String desc = status.getDesc();
                    if (TextUtils.isEmpty(desc)) {
                        submitLive.postValue("提交失败");
                    } else {
                        submitLive.postValue(desc);
                    }
                    return;
                }
                // Posting null tells the view the answers were accepted.
                submitLive.postValue(null);
            }

            @Override
            public void onFailure(Call<BaseStatusBean> call, Throwable t) {
                // Network failures reuse the generic text shown for a non-200 code without a
                // description.
                submitLive.postValue("提交失败");
                YXLogger.e(t);
            }
        });
    }
}
