/*
 * Shows a list of strings in a DialogFragment with an optional cancel row. newInstance packs the
 * items and the cancel flag into the fragment arguments. onCreateView reads them back, builds a
 * RecyclerView in code, places it into the layout's content frame and caps the dialog height.
 * Tapping an item reports it to the listener given through setOnItemClickListener, if any, and
 * then dismisses the dialog.
 */
package com.lanvonix.shangxueyuan.abeijing.customviews.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;

import java.util.ArrayList;

public class CustomBottomDialog extends DialogFragment {

    private RecyclerView rv;
    private DialogAdapter mAdapter;

    private LinearLayout ll_cancel;
    private TextView tv_cancel;

    private OnItemClickListener mItemClickListener;

    /**
     * Create the dialog through this method, because onCreateView reads its arguments and depends
     * on these "data" and "cancel" keys.
     */
    public static CustomBottomDialog newInstance(ArrayList<String> items, boolean isCancelable){
        CustomBottomDialog dialog = new CustomBottomDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("data", items);
        bundle.putBoolean("cancel",isCancelable);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The title feature and window background are set here, before the returned view becomes
        // the dialog content; only the inflated layout's own background then shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.a_custom_bottom_dialog, container, false);

        ArrayList<String> data = getArguments().getStringArrayList("data");
        // Defaults to true when the key is absent.
        boolean isCancelable = getArguments().getBoolean("cancel", true);

        // The list is built in code and replaces whatever mainContent holds in the layout.
        rv = new RecyclerView(getContext());
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new DialogAdapter(getContext());
        mAdapter.setData(data);
        rv.setAdapter(mAdapter);
        // The listener reaches the adapter only here, so setOnItemClickListener must be called
        // before the view is created to have any effect.
        if (mItemClickListener != null) mAdapter.setOnItemClickListener(mItemClickListener);

        FrameLayout mainContent = view.findViewById(R.id.mainContent);
        mainContent.removeAllViews();
        mainContent.addView(rv);

        ll_cancel = view.findViewById(R.id.ll_cancel);
        tv_cancel = view.findViewById(R.id.tv_cancel);

        // Hiding the row removes the cancel area but does not call setCancelable, so the
        // fragment's own cancel behaviour is unchanged.
        ll_cancel.setVisibility(isCancelable ? View.VISIBLE : View.GONE);
        tv_cancel.setOnClickListener(v -> dismiss());

        LinearLayout layout = view.findViewById(R.id.layout);
        // After each layout pass, if the list is taller than the screen height minus 130 dp, the
        // container gets a fixed height of that limit; for example, a 2000 px screen at density 3
        // gives 2000 - 390 = 1610 px.
        layout.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            int height = rv.getHeight();
            int maxHeight = YXScreenUtil.getScreenHeight(getContext()) - YXScreenUtil.dpToPxInt(getContext(),130);
            if (height > maxHeight){
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight);
                layout.setLayoutParams(params);
            }
        });
        return view;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    class DialogAdapter extends BaseAdapter<String,ViewHolder> {

        public DialogAdapter(Context context) {
            super(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.a_custom_bottom_dialog_item,parent,false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.tv_text.setText(mDatas.get(position));
            // Divider on every row but the last: with 3 items, rows 0 and 1 show it and row 2
            // hides it.
            holder.v_line.setVisibility(position < getItemCount() -1 ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(view -> {
                if (mOnItemClickListener != null){
                    // mDatas, mContext and mOnItemClickListener come from BaseAdapter; the dialog
                    // closes after a click whether or not a listener is set.
                    mOnItemClickListener.onItemClick(view,mDatas.get(position),position);
                }
                dismiss();
            });
        }
    }

    /**
     * Holds each row's text and divider views, looked up once per inflated row.
     */
    class ViewHolder extends BaseViewHolder{

        TextView tv_text;
        View v_line;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_text = itemView.findViewById(R.id.tv_text);
            v_line = itemView.findViewById(R.id.v_line);
        }
    }
}
