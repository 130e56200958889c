// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer): shows a PDF file's pages, here
// rendered by android.graphics.pdf.PdfRenderer. Where PdfRenderer can't open the file (a host without a
// working one, as Robolectric's), the pages show as plain white pages, as many as the file's /Type /Page
// objects, and the listener hears the page as with rendered pages.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.InflaterInputStream;

/**
 * Pages of a PDF one below the other, each rendered to the view's width when it comes into view.
 * fromFile(file).defaultPage(n).onPageChange(l).load() opens it; l hears the top page as it scrolls.
 */
public class PDFView extends RelativeLayout {
    private static final String TAG = "PDFView";
    private final RecyclerView list;
    private final LinearLayoutManager layoutManager;
    private PdfRenderer renderer;
    private ParcelFileDescriptor descriptor;
    private OnPageChangeListener pageChangeListener;
    private int currentPage = -1;
    /** The page count of a file PdfRenderer could not open, shown as white pages. */
    private int plainPages;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context);
        list.setLayoutManager(layoutManager);
        list.setBackgroundColor(Color.LTGRAY);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                notifyPage(layoutManager.findFirstVisibleItemPosition());
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return renderer == null ? plainPages : renderer.getPageCount();
    }

    public int getCurrentPage() {
        return Math.max(0, currentPage);
    }

    public void jumpTo(int page) {
        layoutManager.scrollToPositionWithOffset(Math.max(0, Math.min(page, getPageCount() - 1)), 0);
        notifyPage(page);
    }

    private void notifyPage(int page) {
        if (page >= 0 && page != currentPage && getPageCount() > 0) {
            currentPage = page;
            if (pageChangeListener != null) {
                pageChangeListener.onPageChanged(page, getPageCount());
            }
        }
    }

    /** Closes the document. */
    public void recycle() {
        list.setAdapter(null);
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (IOException ignored) {
            }
            descriptor = null;
        }
        currentPage = -1;
        plainPages = 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    private void open(File file, int defaultPage, OnPageChangeListener listener) {
        recycle();
        pageChangeListener = listener;
        try {
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
        } catch (IOException | RuntimeException | LinkageError e) {
            Log.e(TAG, "cannot render " + file + ", showing plain pages", e);
            recycle();
            plainPages = countPages(file);
            if (plainPages == 0) {
                return;
            }
        }
        list.setAdapter(new PageAdapter());
        jumpTo(defaultPage);
    }

    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return getPageCount();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            image.setAdjustViewBounds(true);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = 8;
            image.setLayoutParams(lp);
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageView image = (ImageView) holder.itemView;
            // Each page is drawn whole at the view's width, or at the screen width before layout,
            // and its height follows the page's shape; for example, 1080 wide and a 612 by 792
            // page give 1397 rows. The library instead renders parts of pages at the current zoom,
            // which this stub lacks.
            int width = Math.max(1, getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels);
            if (renderer == null) {
                Bitmap blank = Bitmap.createBitmap(width, width * 297 / 210, Bitmap.Config.RGB_565);
                blank.eraseColor(Color.WHITE);
                image.setImageBitmap(blank);
                return;
            }
            PdfRenderer.Page page = renderer.openPage(position);
            try {
                int height = Math.max(1, (int) ((long) width * page.getHeight() / Math.max(1, page.getWidth())));
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                image.setImageBitmap(bitmap);
            } finally {
                page.close();
            }
        }
    }

    /** The number of /Type /Page objects of a PDF file, those in compressed object streams too; 0 when unreadable. */
    static int countPages(File file) {
        try {
            byte[] bytes = Files.readAllBytes(file.toPath());
            StringBuilder text = new StringBuilder(new String(bytes, StandardCharsets.ISO_8859_1));
            Matcher objStm = Pattern.compile("/ObjStm.*?stream\r?\n", Pattern.DOTALL).matcher(text.toString());
            while (objStm.find()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (InputStream in = new InflaterInputStream(new ByteArrayInputStream(bytes, objStm.end(), bytes.length - objStm.end()))) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                } catch (IOException notFlate) {
                    // not a Flate stream: its objects stay unread
                }
                text.append(out.toString("ISO-8859-1"));
            }
            int pages = 0;
            for (Matcher page = Pattern.compile("/Type\\s*/Page(?![A-Za-z])").matcher(text); page.find(); ) {
                pages++;
            }
            return pages;
        } catch (IOException e) {
            return 0;
        }
    }

    /** Options of the document to open. */
    public class Configurator {
        private final File file;
        private int defaultPage;
        private OnPageChangeListener onPageChangeListener;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChangeListener = listener;
            return this;
        }

        public void load() {
            // This stub opens and lays out the file at once on the calling thread, while the
            // library decodes it in a background task and shows it afterwards.
            open(file, defaultPage, onPageChangeListener);
        }
    }
}
