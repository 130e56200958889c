/*
 * Binds one subject row from a SubjectListResponse.SubjectEntity. The constructor looks up the
 * icon, the subscribe flag and three text views once. setData then fills them for each bound item,
 * mapping the subscribe type to a flag label and prefixing the company with a fixed label.
 */
package com.lanvonix.shangxueyuan.business.discover.adapters.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.util.YXImageLoaderUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.discover.beans.SubjectListResponse;

public class SubjectResViewHolder extends RecyclerView.ViewHolder {
    private Context mContext;
    private ImageView iv_course_res_icon;
    private TextView subscribe_flag;
    private TextView tv_course_res_title;
    private TextView tv_course_res_publisher;
    private TextView tv_course_res_sub_title;

    public SubjectResViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        iv_course_res_icon = itemView.findViewById(R.id.iv_course_res_icon);
        subscribe_flag = itemView.findViewById(R.id.subscribe_flag);
        tv_course_res_title = itemView.findViewById(R.id.tv_course_res_title);
        tv_course_res_publisher = itemView.findViewById(R.id.tv_course_res_publisher);
        tv_course_res_sub_title = itemView.findViewById(R.id.tv_course_res_sub_title);
    }

    /**
     * subscribeType must be non-null, since switching on a null string throws
     * NullPointerException. The flag is shown first and hidden for anything except "subscribed" or
     * "subscribing". "subscribing" shows its own in-progress text.
     */
    public void setData(SubjectListResponse.SubjectEntity data) {
        // The reset to VISIBLE is needed because the holder is reused and an earlier row may have
        // hidden the flag.
        subscribe_flag.setVisibility(View.VISIBLE);
        switch (data.getSubscribeType()) {
            case "subscribed":
                subscribe_flag.setText("已订阅");
                break;
            case "subscribing":
                subscribe_flag.setText("订阅中");
                break;
            case "to-subscribe":
            default:
                subscribe_flag.setVisibility(View.GONE);
                break;
        }

        // The icon is loaded only for a non-empty URL; otherwise the image view is left as it was.
        if (!TextUtils.isEmpty(data.getIcon())) {
            YXImageLoaderUtil.loadCornerImage(iv_course_res_icon, data.getIcon(), 8);
        }
        // setText with null shows empty text, so a missing name or introduction blanks its field.
        tv_course_res_title.setText(data.getName());
        // An empty or null company still shows the bare label, e.g. null gives "出品单位：" and "X"
        // gives "出品单位：X".
        if (TextUtils.isEmpty(data.getCompany())) {
            tv_course_res_publisher.setText("出品单位：");
        } else {
            tv_course_res_publisher.setText(String.format("出品单位：%s", data.getCompany()));
        }
        tv_course_res_sub_title.setText(data.getIntroduce());
    }
}
