/*
 * Binds MaterialBean attachments to rows that show a type icon, the full name, the size, an
 * optional creation time and an optional delete button. The canDelete and showTime flags are read
 * when each row is bound, so changing them only affects rows bound afterwards. Delete taps go to
 * OnDeleteListener, and row taps go to the item click listener inherited from BaseAdapter.
 */
package com.lanvonix.shangxueyuan.business.tuwen_homework.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.glide.util.YXGlideAPP;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;
import com.lanvonix.shangxueyuan.util.ResUtils;

public class PictureAndTextAffixAdapter extends BaseAdapter<MaterialBean, PictureAndTextAffixAdapter.ViewHolder> {
    /**
     * Callback that receives the bean whose delete button was tapped.
     */
    public interface OnDeleteListener{
        void onMaterialDelete(MaterialBean bean);
    }
    private OnDeleteListener onDeleteListener;

    /**
     * Both flags start false, so by default rows hide the delete button and the time.
     */
    private boolean canDelete = false;

    private boolean showTime = false;

    public PictureAndTextAffixAdapter(Context context) {
        super(context);
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.picture_text_affix_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PictureAndTextAffixAdapter.ViewHolder holder, int position) {
        // mDatas is the list held by BaseAdapter; position indexes into it directly.
        holder.setData(mDatas.get(position),position);
    }

    public class ViewHolder extends BaseViewHolder{
        private ImageView iv_type;
        private TextView tv_title;
        private TextView tv_size;
        private TextView tv_time;
        private TextView tv_delete;
        private View ll_bottom;
        ViewHolder(View itemView) {
            super(itemView);
            iv_type = itemView.findViewById(R.id.iv_type);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_size = itemView.findViewById(R.id.tv_size);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_delete = itemView.findViewById(R.id.tv_delete);
            ll_bottom = itemView.findViewById(R.id.ll_bottom);
        }
        void setData(final MaterialBean molde, int position){
            tv_title.setText(molde.getMaterialFullName());
            // A null or empty size format is shown as an empty string.
            String sizeStr = TextUtils.isEmpty(molde.getMaterialSizeFormat())?"":molde.getMaterialSizeFormat();
            tv_size.setText(sizeStr);
            // Formats gmtCreate as year, month and day, then hour and minute.
            tv_time.setText(YXDateFormatUtil.timeStampToDate(molde.getGmtCreate(),"yyyy年MM月dd日 HH:mm"));
            // The same type icon is used as the error image, so a failed load still shows the
            // icon.
            YXGlideAPP.with(mContext).load(ResUtils.getTypeIconFromType(molde.getMaterialType())).error(ResUtils.getTypeIconFromType(molde.getMaterialType())).into(iv_type);
            // The bottom section is hidden on the last row only. With 3 items, position 2 hides it
            // and positions 0 and 1 show it.
            if(position>=getItemCount()-1){
                ll_bottom.setVisibility(View.GONE);
            }else {
                ll_bottom.setVisibility(View.VISIBLE);
            }
            tv_time.setVisibility(showTime?View.VISIBLE:View.GONE);
            tv_delete.setVisibility(canDelete?View.VISIBLE:View.GONE);
            // The bean is kept in the view tag and read back on click. The listener is checked at
            // tap time, so it can be set after binding.
            tv_delete.setTag(molde);
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onDeleteListener!=null){
                        onDeleteListener.onMaterialDelete((MaterialBean) v.getTag());
                    }
                }
            });
            // The row click is attached only if a listener exists at bind time, and it captures
            // this bind's bean and position.
            if(mOnItemClickListener!=null){
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(v,molde,position);
                    }
                });
            }
        }
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }
}
