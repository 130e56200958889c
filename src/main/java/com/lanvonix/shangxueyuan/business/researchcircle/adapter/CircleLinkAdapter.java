/*
 * Shows a removable list of linked items, drawing each CircleLinkBean into one shared card layout
 * whose cover, title and two text lines are filled differently by type. onBindViewHolder reads the
 * bean's type and hands the holder's four content views to one of four show methods. Types 1 and 3
 * load covers through GlideApp with the row's context, and types 2 and 4 load them through
 * YXImageLoaderUtil. Each show method hides all four views when its nested bean is null and makes
 * them visible otherwise. The list is set with updateData and shrinks when a card's delete icon is
 * tapped, and both are followed by a full notifyDataSetChanged.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.util.GlideApp;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.lib.yx_basic_library.util.YXImageLoaderUtil;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.active.bean.ActiveBean;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.CircleLinkBean;
import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetSearchBean;
import com.lanvonix.shangxueyuan.business.search.bean.CourseBean;
import com.lanvonix.shangxueyuan.util.Dimen;

import java.util.List;

/**
 * Holders are never recycled (see onCreateViewHolder), so every bound row starts from a freshly
 * inflated layout, and views a show method leaves untouched keep the layout's defaults rather than
 * another row's content.
 */
public class CircleLinkAdapter extends RecyclerView.Adapter<CircleLinkAdapter.ViewHolder> {
    /**
     * This is the caller's list itself, not a copy, so rows removed with the delete icon are
     * removed from the list passed to updateData. It stays null until updateData is called, and
     * getItemCount reports 0 then.
     */
    private List<CircleLinkBean> mData;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle_reference, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // A non-recyclable holder makes RecyclerView inflate a new row instead of reusing one, so
        // a missing cover or an unhandled type never shows a stale row's content; each bound row
        // costs one inflation.
        viewHolder.setIsRecyclable(false);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Defensive return when no list is set; no view is touched.
        if (mData == null) {
            return;
        }
        // The cast relies on the row being laid out by the RecyclerView. Margins are Dimen.DP12 on
        // left, right and bottom with zero top, so adjacent cards are separated by the bottom
        // margin alone.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        layoutParams.setMargins(Dimen.DP12, 0, Dimen.DP12, Dimen.DP12);
        CircleLinkBean bean = mData.get(position);
        // The type picks both the renderer and the nested bean it reads: 1 uses getActData, 2
        // getResData, 3 getCourseData and 4 getPlanData. Types 2 and 4 both carry AssetSearchBean
        // but build different lines. Any other type runs no branch, so the card keeps the inflated
        // defaults and only the delete icon is set.
        switch (bean.getType()) {
            case 1:
                showActiveView(holder.itemView.getContext(), bean.getActData(), holder.iv_reference_cover, holder.tv_reference_title, holder.tv_assetTypeName, holder.tv_reference_description);
                break;
            case 2:
                showResView(bean.getResData(), holder.iv_reference_cover, holder.tv_reference_title, holder.tv_assetTypeName, holder.tv_reference_description);
                break;
            case 3:
                showCourseView(holder.itemView.getContext(), bean.getCourseData(), holder.iv_reference_cover, holder.tv_reference_title, holder.tv_assetTypeName, holder.tv_reference_description);
                break;
            case 4:
                showPlanView(bean.getPlanData(), holder.iv_reference_cover, holder.tv_reference_title, holder.tv_assetTypeName, holder.tv_reference_description);
                break;
        }
        // The delete icon is shown for every bound row, whatever its type or data.
        holder.iv_delete.setVisibility(View.VISIBLE);
        // The listener captures the position from bind time, and the size check makes a tap do
        // nothing instead of throwing when the list has shrunk below that index.
        holder.iv_delete.setOnClickListener(v -> {
            if (position >= mData.size()) {
                return;
            }
            mData.remove(position);
            // A full refresh rebinds every row, which gives each remaining card a listener holding
            // its new position.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Replaces the list reference and redraws everything; passing null empties the list.
     */
    public void updateData(List<CircleLinkBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    private void showActiveView(Context context, ActiveBean bean, ImageView iv_reference_cover, TextView tv_reference_title, TextView tv_assetTypeName, TextView tv_reference_description) {
        // A null activity hides all four content views but keeps the delete icon, so the row can
        // still be removed.
        if (bean == null) {
            iv_reference_cover.setVisibility(View.GONE);
            tv_reference_title.setVisibility(View.GONE);
            tv_assetTypeName.setVisibility(View.GONE);
            tv_reference_description.setVisibility(View.GONE);
            return;
        }
        iv_reference_cover.setVisibility(View.VISIBLE);
        tv_reference_title.setVisibility(View.VISIBLE);
        tv_assetTypeName.setVisibility(View.VISIBLE);
        tv_reference_description.setVisibility(View.VISIBLE);

        String coverImagePath = bean.getCoverImagePath();
        // With an empty path no load starts, and the cover keeps the layout's default image.
        if (!TextUtils.isEmpty(coverImagePath)) {
            GlideApp.with(context)
                    .load(coverImagePath)
                    .centerCrop()
                    .into(iv_reference_cover);
        }
        //标题
        tv_reference_title.setText(bean.getTitle());
        //讲师名字、职称、讲师介绍
        StringBuilder stringBuilder = new StringBuilder();
        // The creator's title is appended only when a name exists. Name "A", title "B" and
        // description "C" give "A  B      C", while an empty name drops the title and leaves just
        // "C".
        String creatorName = bean.getCreatorName();
        if (!TextUtils.isEmpty(creatorName)) {
            stringBuilder.append(creatorName);
            String creatorTitle = bean.getCreatorTitle();
            if (!TextUtils.isEmpty(creatorTitle)) {
                stringBuilder.append("  ");
                stringBuilder.append(creatorTitle);
            }
        }
        String creatorDescription = bean.getCreatorDescription();
        if (!TextUtils.isEmpty(creatorDescription)) {
            // The six-space gap is added only when something precedes the description, so the line
            // never starts with spaces.
            if (stringBuilder.length() != 0) {
                stringBuilder.append("      ");
            }
            stringBuilder.append(creatorDescription);
        }
        tv_assetTypeName.setText(stringBuilder.toString());
        //时间、地点
        String time = YXDateFormatUtil.getActiveTime(bean.getStartTime()) + " 至 " + YXDateFormatUtil.getActiveTime(bean.getEndTime());
        // Province, city and area are joined with no separator. The "  |  " divider below is
        // written even when all three are empty, leaving the time followed by the divider.
        StringBuilder location = new StringBuilder();
        String province = bean.getCreatorProvinceName();
        if (!TextUtils.isEmpty(province)) {
            location.append(province);
        }
        String city = bean.getCreatorCityName();
        if (!TextUtils.isEmpty(city)) {
            location.append(city);
        }
        String area = bean.getCreatorAreaName();
        if (!TextUtils.isEmpty(area)) {
            location.append(area);
        }
        tv_reference_description.setText(time + "  |  " + location.toString());
    }

    private void showResView(AssetSearchBean bean, ImageView iv_reference_cover, TextView tv_reference_title, TextView tv_assetTypeName, TextView tv_reference_description) {
        if (bean == null) {
            iv_reference_cover.setVisibility(View.GONE);
            tv_reference_title.setVisibility(View.GONE);
            tv_assetTypeName.setVisibility(View.GONE);
            tv_reference_description.setVisibility(View.GONE);
            return;
        }
        iv_reference_cover.setVisibility(View.VISIBLE);
        tv_reference_title.setVisibility(View.VISIBLE);
        tv_assetTypeName.setVisibility(View.VISIBLE);
        tv_reference_description.setVisibility(View.VISIBLE);

        // Resource covers go through YXImageLoaderUtil instead of Glide, which is why this method
        // takes no Context.
        String titleImagePath = bean.getTitleImagePath();
        if (!TextUtils.isEmpty(titleImagePath)) {
            YXImageLoaderUtil.loadImage(iv_reference_cover, titleImagePath);
        }
        //标题
        tv_reference_title.setText(bean.getTitle());
        //类型、科目
        StringBuilder stringBuilder = new StringBuilder();
        String assetTypeName = bean.getAssetTypeName();
        if (!TextUtils.isEmpty(assetTypeName)) {
            stringBuilder.append(assetTypeName);
            // Three spaces follow the type name even when no subject follows, e.g. type "X" with
            // an empty subject gives "X   "; the plan card uses two.
            stringBuilder.append("   ");
        }
        String subjectName = bean.getSubjectName();
        if (!TextUtils.isEmpty(subjectName)) {
            stringBuilder.append(subjectName);
        }
        tv_assetTypeName.setText(stringBuilder.toString());

        //签名
        StringBuilder signatureBuilder = new StringBuilder();
        // The group signature takes precedence over the personal one. When both flags are set,
        // only a debug log is written and the description is left empty.
        if (bean.isGroupSignature()) {
            if (bean.isPersonalSignature() && bean.isGroupSignature()) {
                YXLogger.d("个人+小组署名");
            } else {
                String signatureGroupName = bean.getSignatureGroupName();
                String schoolName = bean.getSchoolName();
                String cityName = bean.getCityName();
                // Group type 1 lists group, school and city separated by two spaces. Any other
                // group type shows the group name with a fixed suffix, or nothing when the name is
                // empty.
                if (bean.getSignatureGroupType() == 1) {
                    if (!TextUtils.isEmpty(signatureGroupName)) {
                        signatureBuilder.append(signatureGroupName);
                        signatureBuilder.append("  ");
                    }
                    if (!TextUtils.isEmpty(schoolName)) {
                        signatureBuilder.append(schoolName);
                        signatureBuilder.append("  ");
                    }
                    if (!TextUtils.isEmpty(cityName)) {
                        signatureBuilder.append(cityName);
                    }
                } else {
                    if (!TextUtils.isEmpty(signatureGroupName)) {
                        signatureBuilder.append(signatureGroupName);
                        signatureBuilder.append("跨校协作组");
                    }
                }
            }
        } else if (bean.isPersonalSignature()) {
            String creatorName = bean.getCreatorName();
            String creatorJobName = bean.getCreatorJobName();
            String schoolName = bean.getSchoolName();
            String cityName = bean.getCityName();
            // Job codes 1 and 4 give name, job and school; codes 2 and 3 add the city, e.g. "N  J
            // S  C". Other codes, and beans with neither flag, leave the builder empty, so the
            // description shows an empty string while staying visible.
            switch (bean.getCreatorJobCode()) {
                case 1:
                case 4:
                    if (!TextUtils.isEmpty(creatorName)) {
                        signatureBuilder.append(creatorName);
                        signatureBuilder.append("  ");
                    }
                    if (!TextUtils.isEmpty(creatorJobName)) {
                        signatureBuilder.append(creatorJobName);
                        signatureBuilder.append("  ");
                    }
                    if (!TextUtils.isEmpty(schoolName)) {
                        signatureBuilder.append(schoolName);
                    }
                    break;
                case 2:
                case 3:
                    if (!TextUtils.isEmpty(creatorName)) {
                        signatureBuilder.append(creatorName);
                        signatureBuilder.append("  ");
                    }
                    if (!TextUtils.isEmpty(creatorJobName)) {
                        signatureBuilder.append(creatorJobName);
                        signatureBuilder.append("  ");
                    }
                    if (!TextUtils.isEmpty(schoolName)) {
                        signatureBuilder.append(schoolName);
                        signatureBuilder.append("  ");
                    }
                    if (!TextUtils.isEmpty(cityName)) {
                        signatureBuilder.append(cityName);
                    }
                    break;
            }
        }
        tv_reference_description.setText(signatureBuilder.toString());
    }

    private void showCourseView(Context context, CourseBean bean, ImageView iv_reference_cover, TextView tv_reference_title, TextView tv_assetTypeName, TextView tv_reference_description) {
        if (bean == null) {
            iv_reference_cover.setVisibility(View.GONE);
            tv_reference_title.setVisibility(View.GONE);
            tv_assetTypeName.setVisibility(View.GONE);
            tv_reference_description.setVisibility(View.GONE);
            return;
        }
        iv_reference_cover.setVisibility(View.VISIBLE);
        tv_reference_title.setVisibility(View.VISIBLE);
        tv_assetTypeName.setVisibility(View.VISIBLE);
        tv_reference_description.setVisibility(View.VISIBLE);

        String coverImagePath = bean.getCoverImagePath();
        if (!TextUtils.isEmpty(coverImagePath)) {
            GlideApp.with(context)
                    .load(coverImagePath)
                    .centerCrop()
                    .into(iv_reference_cover);
        }
        //标题
        tv_reference_title.setText(bean.getTitle());
        //制作单位、作者
        String productionUnitName = bean.getProductionUnitName();
        // The production unit wins when present; otherwise the author name is shown, and a null
        // there is displayed as empty text by TextView.
        tv_assetTypeName.setText(TextUtils.isEmpty(productionUnitName) ? bean.getAuthorName() : productionUnitName);
        //学段、科目、年级
        StringBuilder stringBuilder = new StringBuilder();
        // Stage, subjects and grades are joined by two spaces, each separator written only after a
        // present part. A missing stage gives "Subjects  Grades", and a missing grade leaves two
        // trailing spaces.
        String stageName = bean.getStageName();
        if (!TextUtils.isEmpty(stageName)) {
            stringBuilder.append(stageName);
            stringBuilder.append("  ");
        }
        String subjectNames = bean.getSubjectNames();
        if (!TextUtils.isEmpty(subjectNames)) {
            stringBuilder.append(subjectNames);
            stringBuilder.append("  ");
        }
        String gradeNames = bean.getGradeNames();
        if (!TextUtils.isEmpty(gradeNames)) {
            stringBuilder.append(gradeNames);
        }
        tv_reference_description.setText(stringBuilder.toString());
    }

    private void showPlanView(AssetSearchBean bean, ImageView iv_reference_cover, TextView tv_reference_title, TextView tv_assetTypeName, TextView tv_reference_description) {
        if (bean == null) {
            iv_reference_cover.setVisibility(View.GONE);
            tv_reference_title.setVisibility(View.GONE);
            tv_assetTypeName.setVisibility(View.GONE);
            tv_reference_description.setVisibility(View.GONE);
            return;
        }
        iv_reference_cover.setVisibility(View.VISIBLE);
        tv_reference_title.setVisibility(View.VISIBLE);
        tv_assetTypeName.setVisibility(View.VISIBLE);
        tv_reference_description.setVisibility(View.VISIBLE);

        // Same cover loading and title handling as the resource card: YXImageLoaderUtil, skipped
        // for an empty path.
        String titleImagePath = bean.getTitleImagePath();
        if (!TextUtils.isEmpty(titleImagePath)) {
            YXImageLoaderUtil.loadImage(iv_reference_cover, titleImagePath);
        }
        //标题
        tv_reference_title.setText(bean.getTitle());
        //类型、科目
        StringBuilder stringBuilder = new StringBuilder();
        // Unlike the resource card, only two spaces follow the type name.
        String assetTypeName = bean.getAssetTypeName();
        if (!TextUtils.isEmpty(assetTypeName)) {
            stringBuilder.append(assetTypeName);
            stringBuilder.append("  ");
        }
        String subjectName = bean.getSubjectName();
        if (!TextUtils.isEmpty(subjectName)) {
            stringBuilder.append(subjectName);
        }
        tv_assetTypeName.setText(stringBuilder.toString());
        //姓名、职务、学校、城市
        StringBuilder creatorLine = new StringBuilder();
        String creatorName = bean.getCreatorName();
        String creatorJobName = bean.getCreatorJobName();
        String schoolName = bean.getSchoolName();
        String cityName = bean.getCityName();
        // The creator line is built for every plan bean, without the signature flags the resource
        // card checks. The job-code branches match that card's personal case, and other codes give
        // an empty line.
        switch (bean.getCreatorJobCode()) {
            case 1:
            case 4:
                if (!TextUtils.isEmpty(creatorName)) {
                    creatorLine.append(creatorName);
                    creatorLine.append("  ");
                }
                if (!TextUtils.isEmpty(creatorJobName)) {
                    creatorLine.append(creatorJobName);
                    creatorLine.append("  ");
                }
                if (!TextUtils.isEmpty(schoolName)) {
                    creatorLine.append(schoolName);
                }
                break;
            case 2:
            case 3:
                if (!TextUtils.isEmpty(creatorName)) {
                    creatorLine.append(creatorName);
                    creatorLine.append("  ");
                }
                if (!TextUtils.isEmpty(creatorJobName)) {
                    creatorLine.append(creatorJobName);
                    creatorLine.append("  ");
                }
                if (!TextUtils.isEmpty(schoolName)) {
                    creatorLine.append(schoolName);
                    creatorLine.append("  ");
                }
                if (!TextUtils.isEmpty(cityName)) {
                    creatorLine.append(cityName);
                }
                break;
        }
        tv_reference_description.setText(creatorLine.toString());
    }

    /**
     * Looks up the card's five views once at creation, all from item_circle_reference; binding
     * calls methods on each of them without null checks.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_reference_cover, iv_delete;
        private TextView tv_reference_title, tv_assetTypeName, tv_reference_description;

        ViewHolder(View itemView) {
            super(itemView);
            iv_reference_cover = itemView.findViewById(R.id.iv_reference_cover);
            tv_reference_title = itemView.findViewById(R.id.tv_reference_title);
            tv_assetTypeName = itemView.findViewById(R.id.tv_assetTypeName);
            tv_reference_description = itemView.findViewById(R.id.tv_reference_description);
            iv_delete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
