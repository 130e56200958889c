/*
 * Shows the class entries the host AddClassActivity has collected, one row per entry, and lets
 * each row ask the host to remove it. The adapter keeps no list of its own: the item count and
 * each row's data are read from getResultClassData() on every call. The host owns the list and
 * must call updateData() after changing it.
 */
package com.lanvonix.shangxueyuan.business.classmanage;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.bean.SubjectBean;
import com.lanvonix.shangxueyuan.business.classmanage.bean.AddClassInfoDO;

import java.util.List;
import java.util.Locale;

public class ClassResultAdapter extends RecyclerView.Adapter<ClassResultAdapter.ViewHolder> {
    private AddClassActivity mHostActivity;
    ClassResultAdapter(AddClassActivity activity) {
        this.mHostActivity = activity;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_add_class_result, parent, false));
    }
    
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position indexes straight into the host's list, so it has to match the last
        // getItemCount(); that holds only if the host notifies after every change.
        final AddClassInfoDO resultBean = mHostActivity.getResultClassData().get(position);
        List<SubjectBean> data = resultBean.getSubjects();
        StringBuilder stringBuilder = new StringBuilder();
        // A null subject list leaves the suffix empty. Each name is prefixed by two spaces, so
        // subjects A and B give "  A  B".
        if (data != null) {
            for (SubjectBean one : data) {
                stringBuilder.append("  ").append(one.name);
            }
        }
        holder.content.setText(String.format(Locale.CHINA, "%s(%d)班 \t | %s"
                , resultBean.getGradeDesc()
                , resultBean.getScore()
                , stringBuilder.toString()));
        // The listener captures the bean rather than the position, so the right entry is removed
        // even if rows have shifted before the tap.
        holder.delete.setOnClickListener(view -> mHostActivity.removeResultAdapterData(resultBean));
    }
    
    @Override
    public int getItemCount() {
        return mHostActivity.getResultClassData().size();
    }
    
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView content;
        ImageButton delete;
        
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.content = itemView.findViewById(R.id.content);
            this.delete = itemView.findViewById(R.id.delete);
        }
    }
    
    public void updateData() {
        notifyDataSetChanged();
    }
}
