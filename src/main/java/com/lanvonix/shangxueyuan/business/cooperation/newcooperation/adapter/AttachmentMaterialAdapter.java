/*
 * Lists attached materials by full name, each row with a delete view. Tapping delete hands that
 * row's MaterialBean to the registered OnDeleteListener. Nothing is removed from the list here;
 * the listener decides what happens.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;

public class AttachmentMaterialAdapter extends BaseAdapter<MaterialBean, AttachmentMaterialAdapter.ViewHolder> {

    public AttachmentMaterialAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.attachment_material_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(mDatas.get(position), position);
    }


    public class ViewHolder extends BaseViewHolder {

        private TextView tv_title;
        private View iv_delete;

        ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_delete = itemView.findViewById(R.id.iv_delete);
        }


        void setData(MaterialBean materialBean, int pos) {
            tv_title.setText(materialBean.getMaterialFullName());
            // The bean is stored as the view's tag and read back on click. The callback therefore
            // reports the bean bound to this row at the moment of the tap, even after the holder
            // is reused.
            iv_delete.setTag(materialBean);
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener registered, a tap on delete does nothing.
                    if (onDeleteListener != null) {
                        onDeleteListener.onMaterialDelete((MaterialBean) v.getTag());
                    }
                }
            });
        }

    }


    private OnDeleteListener onDeleteListener;

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }


    /**
     * Despite the parameter name, the callback receives the whole MaterialBean.
     */
    public interface OnDeleteListener {
        void onMaterialDelete(MaterialBean materialId);
    }


}
