/*
 * Shows a placeholder page for an attachment whose format cannot be viewed on the phone. onCreate
 * reads the MaterialBean from the arguments set by newInstance. onCreateView then shows its
 * formatted size and a note naming the current brand's web domain, where the file can be viewed or
 * downloaded.
 */
package com.lanvonix.shangxueyuan.business.active_step.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpFragment;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;
import com.lanvonix.shangxueyuan.util.BrandUtils;

public class UnknownFragment extends YXBaseMvpFragment {
    private static final String DATA = "data";
    private MaterialBean mData;
    private TextView tv_nonsupport_size;
    private TextView tv_nonsupport_comment;

    public static UnknownFragment newInstance(MaterialBean data) {
        UnknownFragment fragment = new UnknownFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This expects arguments set by newInstance, and the bean read here is dereferenced later
        // in onCreateView.
        mData = (MaterialBean) getArguments().getSerializable(DATA);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.active_fragment_unknown_attachment, container, false);
        tv_nonsupport_size=(TextView)view.findViewById(R.id.tv_nonsupport_size);
        tv_nonsupport_comment=(TextView)view.findViewById(R.id.tv_nonsupport_comment);
        // The note is built as HTML with the brand domain inserted between the two phrases. It
        // goes through YXStringUtil.fromHtml, and then toString passes only the characters of the
        // result to the TextView.
        String html="当前格式不支持在手机端查看, <br> 可登录 "+"<font color=\"#5293f5\">" + BrandUtils.getCurrentBrandWebDomain() + "</font>"+" 查看或下载";
        tv_nonsupport_comment.setText(YXStringUtil.fromHtml(html).toString());
        tv_nonsupport_size.setText(mData.getMaterialSizeFormat());
        return view;
    }

}
