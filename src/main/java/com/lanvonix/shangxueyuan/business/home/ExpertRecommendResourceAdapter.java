/*
 * A RecyclerView adapter that shows hot resources as cards with a picture, a usage count and a
 * title, giving the first card its own start margin. Tapping a card requests the resource detail
 * by id and opens a screen chosen from the response. Empty data, typeId 3, an unlisted res_type,
 * exceptions while handling the response and request errors all open the H5 detail page in a
 * WebView. Slide, PDF and office-document types open a course detail screen, a separate one when
 * typeId is 4, and video types open WeikeDetailActivity. Each detail request is tagged with
 * requestTag.
 */
package com.lanvonix.shangxueyuan.business.home;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.lanvonix.lib.yx_basic_library.util.GlideApp;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.homepage.bean.HomeResponse;
import com.lanvonix.shangxueyuan.business.resources.CourseDetailActivity;
import com.lanvonix.shangxueyuan.business.resources.PdfBean;
import com.lanvonix.shangxueyuan.business.resources.ResourceBean;
import com.lanvonix.shangxueyuan.business.resources.ResourceResponse;
import com.lanvonix.shangxueyuan.business.resources.WeikeDetailActivity;
import com.lanvonix.shangxueyuan.business.schooldresource.activity.ResourceCourseDetailActivity;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;
import com.lanvonix.shangxueyuan.db.UrlRepository;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import java.util.List;

import timber.log.Timber;

class ExpertRecommendResourceAdapter extends RecyclerView.Adapter<ExpertRecommendResourceAdapter.ViewHolder> {
    /**
     * Stored as passed in and may be null; getItemCount treats null as an empty list.
     */
    private List<HomeResponse.DataBean.ExpertResourceBoxBean.HotResourcesBean> hotResources;
    private String requestTag;
    ExpertRecommendResourceAdapter(String requestTag, List<HomeResponse.DataBean.ExpertResourceBoxBean.HotResourcesBean> hotResources) {
        this.requestTag=requestTag;
        this.hotResources = hotResources;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_expert_recommend_resource, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Loads the picture into the image view with Glide, showing the unknown-resource icon if
        // loading fails.
        GlideApp.with(holder.iv_type)
                .load(hotResources.get(position).getPicture())
                .error(R.mipmap.ic_unknown_resource)
                .into(holder.iv_type);
        // The count is turned into a String because setText with an int would treat the number as
        // a string resource id.
        holder.tv_count.setText(String.valueOf(hotResources.get(position).getUsedTimes()));
        holder.tv_more.setText(hotResources.get(position).getTitle());

        // Copied into final locals for the click lambda, so a click uses the id and tag this
        // holder was bound with.
        final long id = hotResources.get(position).getId();
        final String tag=hotResources.get(position).getTag();
        holder.view.setOnClickListener((view)->{
            // The long id becomes a string, for example 42 becomes "42", and is sent as resId.
            getResourceDetail(id+"",tag,view.getContext(),requestTag);
        });

        // Only the first item gets the extra 10dp start margin; other items keep the layout's margin.
        final ViewGroup.LayoutParams layoutParams = holder.view.getLayoutParams();
        // The cast works because the item was inflated with the RecyclerView as parent, which
        // gives RecyclerView layout params.
        final RecyclerView.LayoutParams rLayoutParams = (RecyclerView.LayoutParams) layoutParams;
        // Both branches set the margin because holders are recycled. A holder last bound at
        // position 0 would otherwise keep the 10dp margin at any later position.
        rLayoutParams.setMarginStart(position == 0
                ? YXScreenUtil.dpToPxInt(holder.view.getContext(), 10F)
                : holder.defaultMarginStart);
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so nothing is bound.
        return hotResources != null ? hotResources.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_type)
        ImageView iv_type;
        @BindView(R.id.tv_count)
        TextView tv_count;
        @BindView(R.id.tv_more)
        TextView tv_more;
        View view;
        /**
         * Stores the start margin from the item layout so that non-first positions can be given it
         * back after recycling.
         */
        final int defaultMarginStart;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            // Read in the constructor, before any bind has changed it, so it is the margin from
            // the XML layout.
            defaultMarginStart = ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).getMarginStart();
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Static, so it takes the Context from the tapped view and uses it for every navigation below;
     * requestTag is attached to the GET request.
     */
    private static void getResourceDetail(String resId, String tag, Context context, String requestTag){
        Timber.d(tag);
        GetRequest<String> request = HttpUtils.get(UrlConstant.getUrl("/homework-center/teacher/rs/getResourceDetail")).params("resId", resId);
        request.tag(requestTag);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                ResourceResponse response = HttpUtils.gson.fromJson(s, ResourceResponse.class);
                try {

                    // No data falls back to the H5 page. For example, resId "42" opens the H5
                    // server URL followed by "#/training/teaching/detail/42/3?from=home".
                    if (response == null || response.getData() == null || response.getData().size() <= 0) {
                        String url = UrlRepository.getH5Server() + "#/training/teaching/detail/" + resId + "/3?from=home";
                        WebViewActivity.invoke(context,url);
                        return;
                    }

                    // Only the first element of data is used; a null first element falls back to
                    // the H5 page.
                    if (response.getData().get(0) != null) {
                        ResourceResponse.DataBean dataBean = response.getData().get(0);
                        ResourceBean resourceBean = new ResourceBean();
                        //  是否收藏，0代表未收藏，1代表收藏
                        if (response.getProperty() != null && !YXStringUtil.isEmpty(response.getProperty().getIsCollect())) {
                            resourceBean.setIsCollect(response.getProperty().getIsCollect());
                        } else {
                            resourceBean.setIsCollect("0");
                        }
                        resourceBean.setId(dataBean.getId());
                        resourceBean.setSubjectId(dataBean.getSubjectId());
                        resourceBean.setTypeId(dataBean.getTypeId());
                        resourceBean.setRes_thumb(dataBean.getRes_thumb());
                        resourceBean.setRes_name(dataBean.getRes_name());
                        resourceBean.setCreateTime(dataBean.getCreateTime());
                        resourceBean.setUpdateTime(dataBean.getUpdateTime());
                        resourceBean.setRes_size_format(dataBean.getRes_size_format());
                        resourceBean.setTitle(dataBean.getTitle());
                        resourceBean.setRes_type(dataBean.getRes_type());
                        resourceBean.setRes_preview_url(dataBean.getRes_preview_url());
                        resourceBean.setViewnum(dataBean.getViewnum());
                        String type = null;
                        // typeId values 1 to 13 map to the Chinese category label passed to the
                        // detail screens; any other value leaves type null.
                        switch ((int) resourceBean.getTypeId()) {
                            case 1:
                                type = "专家说教材";
                                break;
                            case 2:
                                type = "名师讲微课";
                                break;
                            case 3:
                                type = "教学设计";
                                break;
                            case 4:
                                type = "课件";
                                break;
                            case 5:
                                type = "同步微课";
                                break;
                            case 6:
                                type = "专题微课";
                                break;
                            case 7:
                                type = "其他资源";
                                break;
                            case 8:
                                type = "教材复习";
                                break;
                            case 9:
                                type = "专项复习";
                                break;
                            case 10:
                                type = "话题场景";
                                break;
                            case 11:
                                type = "内容解读";
                                break;
                            case 12:
                                type = "备课资源";
                                break;
                            case 13:
                                type = "同步检测";
                                break;

                        }

                        // typeId 3 opens the H5 page whatever res_type is.
                        if (resourceBean.getTypeId() == 3) {
                            //教学设计
                            String url = UrlRepository.getH5Server() + "#/training/teaching/detail/" + resId + "/3?from=home";
                            WebViewActivity.invoke(context,url);
                            return;
                        }


                        // A switch on a String throws NullPointerException when res_type is null;
                        // the catch below turns that into the H5 fallback.
                        switch (resourceBean.getRes_type()) {
                            case "pptx":
                                //ppt
                                PdfBean pptbean = new PdfBean();
                                pptbean.setName(resourceBean.getRes_name());
                                pptbean.setUrl(resourceBean.getRes_preview_url());
                                // In each slide, PDF and document case, typeId 4 opens
                                // ResourceCourseDetailActivity and every other typeId opens
                                // CourseDetailActivity, with a PdfBean holding the name and
                                // preview URL.
                                if (resourceBean.getTypeId() == 4) {
                                    ResourceCourseDetailActivity.invoke(context,resourceBean, pptbean, type);
                                } else {
                                    CourseDetailActivity.invoke(context,resourceBean, pptbean, type);
                                }

                                break;

                            case "pps":
                                //ppt
                                PdfBean ppspdf = new PdfBean();
                                ppspdf.setName(resourceBean.getRes_name());
                                ppspdf.setUrl(resourceBean.getRes_preview_url());
                                if (resourceBean.getTypeId() == 4) {
                                    ResourceCourseDetailActivity.invoke(context,resourceBean, ppspdf, type);
                                } else {
                                    CourseDetailActivity.invoke(context,resourceBean, ppspdf, type);
                                }

                                break;

                            case "ppsx":
                                //ppt
                                PdfBean ppsxpdf = new PdfBean();
                                ppsxpdf.setName(resourceBean.getRes_name());
                                ppsxpdf.setUrl(resourceBean.getRes_preview_url());
                                if (resourceBean.getTypeId() == 4) {
                                    ResourceCourseDetailActivity.invoke(context,resourceBean, ppsxpdf, type);
                                } else {
                                    CourseDetailActivity.invoke(context,resourceBean, ppsxpdf, type);
                                }

                                break;

                            case "ppt":
                                //ppt
                                PdfBean pptpdf = new PdfBean();
                                pptpdf.setName(resourceBean.getRes_name());
                                pptpdf.setUrl(resourceBean.getRes_preview_url());
                                if (resourceBean.getTypeId() == 4) {
                                    ResourceCourseDetailActivity.invoke(context,resourceBean, pptpdf, type);
                                } else {
                                    CourseDetailActivity.invoke(context,resourceBean, pptpdf, type);
                                }

                                break;

                            case "pdf":
                                //pdf
                                PdfBean pdf = new PdfBean();
                                pdf.setName(resourceBean.getRes_name());
                                pdf.setUrl(resourceBean.getRes_preview_url());
                                if (resourceBean.getTypeId() == 4) {
                                    //课件
                                    ResourceCourseDetailActivity.invoke(context,resourceBean, pdf, type);
                                } else {
                                    CourseDetailActivity.invoke(context,resourceBean, pdf, type);
                                }
                                break;

                            //视频类
                            case "mp4":
                            // Every video format goes to the same screen.
                            case "m3u8":
                            case "video":
                            case "avi":
                            case "flv":
                            case "wmv":
                            case "rmvb":
                            case "rm":
                            case "mov":
                                Intent mIntent = new Intent(context, WeikeDetailActivity.class);
                                // The whole ResourceBean is passed as the "video_bean" extra,
                                // which putExtra only accepts for Serializable or Parcelable
                                // types.
                                mIntent.putExtra("video_bean", resourceBean);
                                context.startActivity(mIntent);
                                break;

                            //文档类
                            case "doc":
                            // Office and text formats use the same PdfBean and typeId-4 rule as
                            // PDF.
                            case "docx":
                            case "word":
                            case "excel":
                            case "xls":
                            case "xlsx":
                            case "text":
                            case "file":
                                PdfBean pdfBean = new PdfBean();
                                pdfBean.setName(resourceBean.getRes_name());
                                pdfBean.setUrl(resourceBean.getRes_preview_url());
                                if (resourceBean.getTypeId() == 4) {
                                    //课件
                                    ResourceCourseDetailActivity.invoke(context,resourceBean, pdfBean, type);
                                } else {
                                    CourseDetailActivity.invoke(context,resourceBean, pdfBean, type);
                                }
                                break;

                            default:
                                // Any res_type not listed above opens the H5 detail page.
                                String url = UrlRepository.getH5Server() + "#/training/teaching/detail/" + resId + "/3?from=home";
                                WebViewActivity.invoke(context,url);
                                break;
                        }

                    } else {
                        String url = UrlRepository.getH5Server() + "#/training/teaching/detail/" + resId + "/3?from=home";
                        WebViewActivity.invoke(context,url);
                    }
                } catch (Exception e) {
                    // Any exception while building the bean or starting a screen ends on the H5
                    // page instead.
                    e.printStackTrace();
                    String url = UrlRepository.getH5Server() + "#/training/teaching/detail/" + resId + "/3?from=home";
                    WebViewActivity.invoke(context,url);
                }
            }
            @Override
            public void onError(Exception e, String s, String usefulInfo) {
                // A failed request also opens the H5 detail page, so a tap still leads somewhere
                // when the detail cannot be fetched.
                String url = UrlRepository.getH5Server() + "#/training/teaching/detail/" + resId + "/3?from=home";
                WebViewActivity.invoke(context,url);

            }

        });
    }
}
