/*
 * Loads a school notice's detail. When the notice was unread, it also tells the server it was read
 * and broadcasts a MsgReadEvent carrying the list position. Both requests observe on the main
 * thread and are handed to addDisposable; results reach the view only while mView is non-null.
 */
package com.lanvonix.shangxueyuan.business.workbench.schoolnotice;

import android.text.TextUtils;

import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.base.BaseRxJavaPresenter;
import com.lanvonix.shangxueyuan.business.classmanage.notice.bean.ClassNoticeBean;
import com.lanvonix.shangxueyuan.business.workbench.bean.MsgReadEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class SchoolNoticeDetailPresenter extends BaseRxJavaPresenter<SchoolNoticeDetailContract.IView> implements SchoolNoticeDetailContract.IPresenter {

    private long mMessageId;
    private boolean mRead; //已读
    private int mAdapterPosition;


    @Override
    public void initParams(String id, int read, int position) {
        // mMessageId stays 0 when the id is empty or null; a non-numeric id makes Long.parseLong
        // throw NumberFormatException.
        if (!TextUtils.isEmpty(id)) {
            mMessageId = Long.parseLong(id);
        }
        // Any nonzero read value counts as read: 1 skips the read request, and 0 triggers it.
        mRead = read != 0;
        
        mAdapterPosition = position;
    }

    @Override
    public void requestData() {
        //如果为未读状态，则进行已读消息请求
        if (!mRead) {
            // The read call runs alongside the detail request; neither waits for the other.
            requestReadMsg();
        }
        Disposable subscribe = remoteDataSource.toolkitsCenterMessageDetail(mMessageId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        rep-> {
                            ClassNoticeBean data = rep.getData();
                            if (mView != null) {
                                mView.showData(data);
                            }
                        }, e-> {
                            if (mView != null) {
                                // A failure still calls showData(null), so the view always gets a
                                // callback, which it treats as nothing to show.
                                mView.showData(null);
                            }
                            YXLogger.e(e);
                        }
                );
        addDisposable(subscribe);
    }

    private void requestReadMsg() {
        Disposable subscribe = remoteDataSource.toolkitsCenterMessageRead(mMessageId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        rep -> {
                            // Only status code 200 posts the event; for example, position 3 then
                            // makes the list mark row 3 read.
                            if (rep.getStatus().getCode() == 200) {
                                EventBus.getDefault().post(new MsgReadEvent(true, mAdapterPosition));
                            }
                        }, YXLogger::e
                );
        addDisposable(subscribe);
    }
}
