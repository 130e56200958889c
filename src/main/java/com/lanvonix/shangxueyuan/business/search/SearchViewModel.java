/*
 * Holds the search screen's state: hot keywords, the user's recent keywords and live suggestions
 * while typing. Each request subscribes to a remote call and posts its result into a LiveData for
 * the fragment to observe. Hot and history results also stay cached in fields, so history edits
 * and a repeated hot request can reuse them. Suggestion requests cancel the previous one, and a
 * six-digit numeric input also checks the text as an activity access code and a group invitation
 * code.
 */
package com.lanvonix.shangxueyuan.business.search;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;
import com.lanvonix.shangxueyuan.base.BaseRxJavaViewModel;
import com.lanvonix.shangxueyuan.bean.BaseStatusBean;
import com.lanvonix.shangxueyuan.bean.StatusBean;
import com.lanvonix.shangxueyuan.business.search.bean.AssociationItemBean;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchViewModel extends BaseRxJavaViewModel {

  /**
   * Stored by setRequestParams and only read back through the getters in this class.
   */
  private int searchType;
  private String searchCategory;

  /**
   * Last non-empty hot keyword list, reused to answer a repeated request immediately.
   */
  private ArrayList<String> hotSearchData;
  private MutableLiveData<List<String>> hotSearchLive = new MutableLiveData<>();
  private List<String> historyData;
  private MutableLiveData<List<String>> historyLive = new MutableLiveData<>();
  private MutableLiveData<List<AssociationItemBean>> associationLive = new MutableLiveData<>();

  /**
   * Held apart from addDisposable so a newer suggestion request can cancel the one still in
   * flight.
   */
  private Disposable associationDisposable;

  public SearchViewModel(Application application) {
    super(application);
  }

  void setRequestParams(int searchType, String searchCategory) {
    this.searchType = searchType;
    this.searchCategory = searchCategory;
  }

  int getSearchType() {
    return searchType;
  }

  String getSearchCategory() {
    return searchCategory;
  }

  public LiveData<List<String>> getHotSearchLive() {
    return hotSearchLive;
  }

  /**
   * Null or empty responses are ignored, so the last good list stays visible.
   */
  private void setHotSearchLive(ArrayList<String> data) {
    if (data != null && !data.isEmpty()) {
      hotSearchData = data;
      hotSearchLive.postValue(data);
    }
  }

  public void requestHotSearchList() {
    // The cached list is posted first, then the network refresh follows, so observers may receive
    // two values.
    if (hotSearchData != null && !hotSearchData.isEmpty()) {
      setHotSearchLive(hotSearchData);
    }
    addDisposable(remoteDataSource.searchCenterHotSearchKeywords()
        .subscribe(response -> setHotSearchLive(response.getData()), YXLogger::e));
  }

  /**
   * Moves the keyword to the front of the history without duplicates. For example, [a, b, c] with
   * "b" becomes [b, a, c]. An empty keyword, or one already first, changes nothing and posts
   * nothing.
   */
  void setHistoryData(String keyword) {
    if (TextUtils.isEmpty(keyword)) return;
    if (historyData != null
        && !historyData.isEmpty()
        && keyword.equals(historyData.get(0))) return;
    if (historyData == null) {
      historyData = new ArrayList<>();
    }
    // Removes every earlier occurrence of the keyword, not just the first one.
    Iterator<String> iterator = historyData.iterator();
    String item;
    while (iterator.hasNext()) {
      item = iterator.next();
      if (keyword.equals(item)) {
        iterator.remove();
      }
    }
    historyData.add(0, keyword);
    // keep only the 10 most recent entries
    if (historyData.size() > 10) {
      // With 10 entries plus a new one the size is 11, so subList(10, 11) drops the oldest entry.
      historyData.subList(10, historyData.size()).clear();
    }
    // Posts the same list instance that later calls mutate in place.
    historyLive.postValue(historyData);
  }

  LiveData<List<String>> getHistoryLive() {
    return historyLive;
  }

  private void setHistoryLive(List<String> data) {
    // Replaces local history with whatever the server returned, including null.
    historyData = data;
    historyLive.postValue(data);
  }

  void requestHistoryList() {
    addDisposable(remoteDataSource.searchCenterHistorySearchKeywords()
        .subscribe(response -> setHistoryLive(response.getData()), YXLogger::e));
  }

  void requestClearHistory() {
    // Local history is cleared before the server answers. A failed delete is only logged and does
    // not restore it.
    setHistoryLive(null);
    addDisposable(remoteDataSource.searchCenterHistoryDeleteAll()
        .subscribe(s -> {
              StatusBean status = s.getStatus();
              if (status == null) return;
              if (status.getCode() == 200) {
                YXLogger.d("requestClearHistory success");
              }
            }
            , YXLogger::e));
  }

  LiveData<List<AssociationItemBean>> getAssociationLive() {
    return associationLive;
  }

  void requestAssociationList(CharSequence text) {
    // Empty text returns early and leaves any earlier request running.
    if (TextUtils.isEmpty(text)) return;
    // Cancelling the previous request keeps a slower, older response from overwriting newer
    // suggestions.
    if (associationDisposable != null && !associationDisposable.isDisposed()) {
      associationDisposable.dispose();
      associationDisposable = null;
    }
    Observable<ABaseResponse<List<String>>> associationObservable =
        remoteDataSource.searchCenterAssociationalWords(text);
    // a six-digit input may also be an activity access code or a group invitation code
    if (text.length() == 6 && TextUtils.isDigitsOnly(text)) {
      String accessCode = String.valueOf(text);
      Observable<ABaseResponse<String>> actObservable =
          remoteDataSource.courseCenterActivityJoin(accessCode);
      Observable<BaseStatusBean> coopObservable =
          remoteDataSource.userCenterGetCoopGroup(accessCode);
      // zip emits only once all three calls have answered. If any of them errors, the whole result
      // goes to the error handler and null is posted, losing the suggestions too. Items are
      // ordered as suggestions, then the activity entry, then the group entry.
      associationDisposable = Observable.zip(associationObservable, actObservable, coopObservable,
          (response, actResponse, coopResponse) -> {
            List<AssociationItemBean> associationItemBeanList = new ArrayList<>();
            if (response != null) {
              List<String> associationSuggestionList = response.getData();
              if (associationSuggestionList != null && !associationSuggestionList.isEmpty()) {
                for (String suggestion: associationSuggestionList) {
                  associationItemBeanList.add(new AssociationItemBean(suggestion));
                }
              }
            }
            if (actResponse != null) {
              StatusBean actStatus = actResponse.getStatus();
              if (actStatus != null && actStatus.getCode() == 200) {
                // The activity entry is added only when the join call reports status code 200.
                associationItemBeanList.add(new AssociationItemBean(ResultActivity.SEARCH_ACT, "活动访问码", accessCode));
              }
            }
            if (coopResponse != null) {
              StatusBean coopStatus = coopResponse.getStatus();
              if (coopStatus != null && coopStatus.getCode() == 200) {
                associationItemBeanList.add(new AssociationItemBean(ResultActivity.SEARCH_GROUP, "协作组邀请码", accessCode));
              }
            }
            return associationItemBeanList;
          }).subscribe(associationItemBeanList -> {
        associationLive.postValue(associationItemBeanList);
      }, e -> {
        associationLive.postValue(null);
        YXLogger.e(e);
      });
      // Returning here keeps the plain suggestion request from being subscribed a second time.
      return;
    }
    associationDisposable = associationObservable
        .subscribe((Consumer<ABaseResponse<List<String>>>) response -> {
          List<String> associationSuggestionList = response.getData();
          // The plain path posts null for no suggestions, whereas the zipped path posts an empty
          // list.
          if (associationSuggestionList == null || associationSuggestionList.isEmpty()) {
            associationLive.postValue(null);
            return;
          }
          List<AssociationItemBean> itemBeans = new ArrayList<>();
          for (String suggestion: associationSuggestionList) {
            itemBeans.add(new AssociationItemBean(suggestion));
          }
          associationLive.postValue(itemBeans);
        }, (Consumer<Throwable>) e -> {
          associationLive.postValue(null);
          YXLogger.e(e);
        });
  }

  @Override
  protected void onCleared() {
    super.onCleared();
    // The suggestion subscription is not registered through addDisposable, so it is disposed here.
    if (associationDisposable != null && !associationDisposable.isDisposed()) {
      associationDisposable.dispose();
      associationDisposable = null;
    }
  }

}
