/*
 * Feeds notice feedback rows into a list, each showing a receiver's name, a round avatar and a
 * read status. The receiptFlag and type given to the constructor decide for every row whether the
 * read label and the unconfirmed section appear; all rows use one holder type.
 */
package com.lanvonix.shangxueyuan.business.releasenotice.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.releasetask.bean.MineNoticeBean;

public class ReleaseNoticeAdapter extends RecyclerArrayAdapter<MineNoticeBean.DataBean.NoticeFeedbackInfoDtoPaginationBean.RowsBean> {


    /**
     * Together with type, picks which of the display branches setData takes.
     */
    boolean receiptFlag;
    int type;

    public ReleaseNoticeAdapter(Context context, boolean receiptFlag,int type) {
        super(context);
        this.receiptFlag = receiptFlag;
        this.type = type;
    }

    @Override
    public int getViewType(int position) {
        // There is one view type, so OnCreateViewHolder builds a DynamicArticleHolder for every
        // row.
        return 0;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new DynamicArticleHolder(parent);
        } else return new DynamicArticleHolder(parent);

    }


    public class DynamicArticleHolder extends BaseViewHolder<MineNoticeBean.DataBean.NoticeFeedbackInfoDtoPaginationBean.RowsBean> {
        /**
         * These initializers run after the super constructor has inflated item_dynamic_article,
         * which is what lets $ find the views.
         */
        ImageView headImage = $(R.id.headImage);
        TextView userName = $(R.id.userName);
        TextView readFlag = $(R.id.readFlag);
        LinearLayout ly_unconfirmed = $(R.id.ly_unconfirmed);

        public DynamicArticleHolder(ViewGroup parent) {
            super(parent, R.layout.item_dynamic_article);
        }

        @Override
        public void setData(MineNoticeBean.DataBean.NoticeFeedbackInfoDtoPaginationBean.RowsBean data) {
            super.setData(data);
            userName.setText(data.receiver.userName);
            // receiptFlag with type 1 shows read state and the unconfirmed section; receiptFlag
            // with another type blanks the label and hides the section; without receiptFlag, only
            // type 1 shows read state, and the section stays hidden.
            if(receiptFlag) {
                if(type ==1){
                    if (!data.readFlag) {
                        readFlag.setText("未读");
                    } else {
                        readFlag.setText("已读");
                    }
                    ly_unconfirmed.setVisibility(View.VISIBLE);
                }else {
                    // The label is blanked explicitly because holders are reused, so a recycled
                    // row would otherwise keep an earlier row's text.
                    readFlag.setText("");
                    ly_unconfirmed.setVisibility(View.GONE);
                }

            }else {

                if(type ==1){
                    if (!data.readFlag) {
                        readFlag.setText("未读");
                    } else {
                        readFlag.setText("已读");
                    }
                }else {
                    readFlag.setText("");
                }
                ly_unconfirmed.setVisibility(View.GONE);
            }


            // Loads data.receiver.headImage into headImage, cropped to a circle.
            Glide.with(getContext())
                    .load(data.receiver.headImage)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(headImage);
        }
    }

}
