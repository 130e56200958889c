/*
 * Recycler adapter that renders questionnaire questions as single choice, multiple choice or free
 * text, chosen by each item's view type. All three types share one layout. convert sets which part
 * of the layout is visible, then either rebuilds the choice rows inside ll_content or wires the
 * EditText. User input is written straight back into the question beans as select flags or input
 * content, so the adapter's data list holds the answers. A single-choice tap rebinds the item
 * through notifyItemChanged, while a multiple-choice tap updates the row's icon in place.
 */
package com.lanvonix.shangxueyuan.business.attend_class.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.active_step.util.SpaceItemDecoration;
import com.lanvonix.shangxueyuan.business.attend_class.bean.AttendClassQuestionnaireBean;
import com.lanvonix.shangxueyuan.business.attend_class.bean.AttendClassVoteType;

import java.util.List;

public class AttendClassQuestionnaireAdapter extends BaseMultiItemQuickAdapter<AttendClassQuestionnaireBean.DataBean.QuestionsBean, AttendClassQuestionnaireAdapter.ViewHolder> {

    public AttendClassQuestionnaireAdapter() {
        // Starts with no data. In BaseMultiItemQuickAdapter each bean's item type picks the view
        // type, and all three types map to the same layout.
        super(null);
        addItemType(AttendClassVoteType.SINGLE.getCode(), R.layout.layout_attend_class_vote_content);
        addItemType(AttendClassVoteType.MULTIPLE.getCode(), R.layout.layout_attend_class_vote_content);
        addItemType(AttendClassVoteType.INPUT.getCode(), R.layout.layout_attend_class_vote_content);
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        Context context = recyclerView.getContext();
        // Added on every attach, so reattaching adds another decoration.
        recyclerView.addItemDecoration(new SpaceItemDecoration(context, R.color.color_f8f8f8, 1));
    }


    @Override
    protected void convert(ViewHolder helper, AttendClassQuestionnaireBean.DataBean.QuestionsBean item) {
        Context context = helper.itemView.getContext();
        // Each branch sets the visibility of title, choice list and input frame itself, because
        // recycled holders keep whatever was set last.
        if (helper.getItemViewType() == AttendClassVoteType.SINGLE.getCode()) {
            helper.tv_title.setVisibility(View.VISIBLE);
            helper.ll_content.setVisibility(View.VISIBLE);
            helper.fl_content.setVisibility(View.GONE);
            helper.tv_title.setText(item.getQuestionNameHtml());
            List<AttendClassQuestionnaireBean.DataBean.QuestionsBean.CheckItemsBean> checkItems = item.getCheckItems();
            if (checkItems != null && !checkItems.isEmpty()) {
                helper.ll_content.setVisibility(View.VISIBLE);
                // Old rows are removed first; otherwise rebinding a recycled holder would append a
                // second set of choices.
                helper.ll_content.removeAllViews();
                for (int i = 0; i < checkItems.size(); i++) {
                    // The index is copied into a final local so the click lambda can use it.
                    final int index = i;
                    AttendClassQuestionnaireBean.DataBean.QuestionsBean.CheckItemsBean questionsBean = checkItems.get(i);
                    // Inflated with a null parent, so the row root's layout params from XML are
                    // not applied.
                    View view = LayoutInflater.from(context).inflate(R.layout.item_attend_class_vote, null);
                    ImageView image = view.findViewById(R.id.image);
                    TextView text = view.findViewById(R.id.text);
                    if (questionsBean.isSelect()) {
                        image.setImageResource(R.drawable.ic_vector_checked_yes);
                    } else {
                        image.setImageResource(R.drawable.ic_vector_checked_no);
                    }
                    text.setText(questionsBean.getItemContent());
                    view.setOnClickListener(v -> {
                        // Tapping the already selected choice does nothing. Any other tap clears
                        // all choices and selects that one, so exactly one is selected afterwards.
                        if (checkItems.get(index).isSelect()) {
                            return;
                        }
                        for (AttendClassQuestionnaireBean.DataBean.QuestionsBean.CheckItemsBean bean : checkItems) {
                            bean.setSelect(false);
                        }
                        checkItems.get(index).setSelect(true);
                        // Rebinds the whole item so every row's icon is redrawn from the flags.
                        // The position is read at click time, not at bind time.
                        notifyItemChanged(helper.getAdapterPosition());
                    });
                    helper.ll_content.addView(view);
                }
            } else {
                helper.ll_content.setVisibility(View.GONE);
            }
        } else if (helper.getItemViewType() == AttendClassVoteType.MULTIPLE.getCode()) {
            helper.tv_title.setVisibility(View.VISIBLE);
            helper.ll_content.setVisibility(View.VISIBLE);
            helper.fl_content.setVisibility(View.GONE);
            helper.tv_title.setText(item.getQuestionNameHtml());
            List<AttendClassQuestionnaireBean.DataBean.QuestionsBean.CheckItemsBean> checkItems = item.getCheckItems();
            if (checkItems != null && !checkItems.isEmpty()) {
                helper.ll_content.setVisibility(View.VISIBLE);
                helper.ll_content.removeAllViews();
                for (int i = 0; i < checkItems.size(); i++) {
                    final AttendClassQuestionnaireBean.DataBean.QuestionsBean.CheckItemsBean questionsBean = checkItems.get(i);
                    View view = LayoutInflater.from(context).inflate(R.layout.item_attend_class_vote, null);
                    ImageView image = view.findViewById(R.id.image);
                    TextView text = view.findViewById(R.id.text);
                    if (questionsBean.isSelect()) {
                        image.setImageResource(R.drawable.ic_vector_checked_yes);
                    } else {
                        image.setImageResource(R.drawable.ic_vector_checked_no);
                    }
                    text.setText(questionsBean.getItemContent());
                    view.setOnClickListener(v -> {
                        // Toggles only this choice and redraws its icon directly, without
                        // rebinding the item, so other choices are unaffected.
                        questionsBean.setSelect(!questionsBean.isSelect());
                        if (questionsBean.isSelect()) {
                            image.setImageResource(R.drawable.ic_vector_checked_yes);
                        } else {
                            image.setImageResource(R.drawable.ic_vector_checked_no);
                        }
                    });
                    helper.ll_content.addView(view);
                }
            } else {
                helper.ll_content.setVisibility(View.GONE);
            }
        } else if (helper.getItemViewType() == AttendClassVoteType.INPUT.getCode()) {
            helper.tv_title.setVisibility(View.VISIBLE);
            helper.ll_content.setVisibility(View.GONE);
            helper.fl_content.setVisibility(View.VISIBLE);
            helper.tv_title.setText(item.getQuestionNameHtml());

            // A new watcher is built on each bind and captures this bind's item and holder, so it
            // must replace any earlier watcher on the EditText.
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    int length = s.length();
                    // Only warns: at 500 or more characters a toast appears, but the text is not
                    // cut here. For example, 520 characters shows the toast and 520/500.
                    int remaining = 500 - length;
                    if (remaining <= 0) {
                        YXToastUtil.showToast("内容不能超过500字");
                    }
                    helper.tv_content_number.setText(length + "/500");
                    // Stores the text in the bean so it survives recycling and rebinding of the
                    // holder.
                    item.setInputContent(s.toString());
                }
            };
            // drop the watcher left over from a recycled holder before setting new text
            if (helper.et_content.getTag() instanceof TextWatcher) {
                helper.et_content.removeTextChangedListener((TextWatcher) helper.et_content.getTag());
            }
            String inputContent = item.getInputContent();
            // setText runs before the new watcher is added, so restoring the text does not rewrite
            // the bean or show the toast.
            helper.et_content.setText(inputContent);
            helper.et_content.addTextChangedListener(textWatcher);
            // The tag keeps this watcher so the next bind of the holder can remove it.
            helper.et_content.setTag(textWatcher);
            // Null or empty content starts the counter at 0/500.
            int length = TextUtils.isEmpty(inputContent) ? 0 : inputContent.length();
            helper.tv_content_number.setText(length + "/500");
        } else {
            // Any unregistered view type hides all three parts.
            helper.tv_title.setVisibility(View.GONE);
            helper.ll_content.setVisibility(View.GONE);
            helper.fl_content.setVisibility(View.GONE);
        }
    }

    /**
     * Views are found once per holder; et_content and tv_content_number are used only by the input
     * type.
     */
    public static class ViewHolder extends BaseViewHolder {
        TextView     tv_title;
        LinearLayout ll_content;
        FrameLayout  fl_content;
        EditText     et_content;
        TextView     tv_content_number;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            ll_content = itemView.findViewById(R.id.ll_content);
            fl_content = itemView.findViewById(R.id.fl_content);
            et_content = itemView.findViewById(R.id.et_content);
            tv_content_number = itemView.findViewById(R.id.tv_content_number);
        }
    }


}
