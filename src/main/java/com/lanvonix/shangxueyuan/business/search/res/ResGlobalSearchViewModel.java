/*
 * Extends the school library page view model with search-only state. It can seed the last response
 * from a JSON string, and it keeps the category and association flag that the resource search
 * fragment reads back when reporting a search.
 */
package com.lanvonix.shangxueyuan.business.search.res;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetSearchBean;
import com.lanvonix.shangxueyuan.business.schoolcenter.library.SchoolLibPageViewModel;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;

import java.lang.reflect.Type;

public class ResGlobalSearchViewModel extends SchoolLibPageViewModel {

    private String searchCategory;
    private boolean searchAssociation;

    public ResGlobalSearchViewModel(Application application) {
        super(application);
    }

    public void setRequestParams(String data) {
        // Null or empty data leaves lastResp unchanged, and JSON that fails to parse is only
        // logged, because the assignment runs only after parsing succeeds.
        if (!TextUtils.isEmpty(data)) {
            try {
                Gson gson = new Gson();
                // The TypeToken keeps the AssetSearchBean argument, so Gson builds a paged
                // DataBean of asset beans.
                Type type = new TypeToken<LoadMoreDataBean.DataBean<AssetSearchBean>>() {}.getType();
                lastResp = gson.fromJson(data, type);
            } catch (Exception e) {
                YXLogger.e(e);
            }
        }
    }

    void setResSearchStats(String category, boolean association) {
        searchCategory = category;
        searchAssociation = association;
    }

    String getSearchCategory() {
        return searchCategory;
    }

    boolean isSearchAssociation() {
        return searchAssociation;
    }
}
