/*
 * Opens a full-screen PDF viewer. invoke packs a PDFBean into the launching Intent under
 * PDFFragment.PDF_BEAN. onCreate reads the bean back and places a PDFFragment built from it into
 * the fragment_container of pdf_activity, and that fragment does all loading and display.
 */
package com.lanvonix.shangxueyuan.component.pdf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.component.pdf.bean.PDFBean;
import com.lanvonix.shangxueyuan.component.pdf.fragment.PDFFragment;

public class PDFViewActivity extends LanvonixBaseActivity {
    private PDFFragment mPdfFragment;

    public static void invoke(Context context, PDFBean pdfbean) {
        Intent intent = new Intent(context, PDFViewActivity.class);
        Bundle data = new Bundle();
        data.putSerializable(PDFFragment.PDF_BEAN, pdfbean);
        intent.putExtras(data);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf_activity);
        mPdfFragment = PDFFragment.newInstance((PDFBean) getIntent().getSerializableExtra(PDFFragment.PDF_BEAN));
        // commitAllowingStateLoss lets the transaction go through even if the activity state has
        // already been saved, instead of throwing.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mPdfFragment).commitAllowingStateLoss();
    }

}
