// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer.listener): page change callback.
package com.github.barteksc.pdfviewer.listener;

/** The page shown changed (0-based page, page count). */
public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
