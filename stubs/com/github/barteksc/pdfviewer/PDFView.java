/*
 * Stand-in for AndroidPdfViewer's com.github.barteksc.pdfviewer.PDFView (the library is not served; it is
 * a renderer). Only what this project's code calls: fromUri(Uri) and the Configurator chain
 * defaultPage / onPageChange / enableAnnotationRendering / onLoad / load.
 *
 * A plain View. load() opens the file, counts its pages and reports them through
 * OnLoadCompleteListener, then shows the default page and reports it through OnPageChangeListener;
 * a vertical swipe moves to the next or the previous page and reports it the same way. Pages are
 * drawn by android.graphics.pdf.PdfRenderer where the device can open the file with it. Where it
 * can't (under Robolectric, for one), the page count is read from the file's own page objects and
 * each page is drawn as a plain page placeholder with its number.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {

    /** Width / height of the placeholder page (A4). */
    private static final float PAGE_RATIO = 210f / 297f;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /** One background thread, in order: opening a file, drawing its pages, closing it. */
    private final Executor mWorker = new ThreadPoolExecutor(0, 1, 5, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), runnable -> {
                Thread thread = new Thread(runnable, "PDFView");
                thread.setDaemon(true);
                return thread;
            });
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector mGestureDetector;

    /** Worker thread only. */
    private ParcelFileDescriptor mFileDescriptor;
    /** Worker thread only; null when the device could not open the file with it. */
    private PdfRenderer mRenderer;

    /** Raised by every load and recycle, so results of an older document are dropped. */
    private int mLoadId;
    private int mPageCount;
    private int mCurrentPage;
    private Bitmap mPageBitmap;
    private OnPageChangeListener mOnPageChangeListener;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (mPageCount == 0 || Math.abs(velocityY) < Math.abs(velocityX)) {
                    return false;
                }
                jumpTo(velocityY < 0 ? mCurrentPage + 1 : mCurrentPage - 1);
                return true;
            }
        });
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri);
    }

    /**
     * Settings for one load of a document.
     */
    public class Configurator {
        private final Uri mUri;
        private int mDefaultPage;
        private OnPageChangeListener mOnPageChange;
        private OnLoadCompleteListener mOnLoad;
        /** Kept for the caller: PdfRenderer draws a page's annotations as part of the page. */
        private boolean mAnnotationRendering;

        private Configurator(Uri uri) {
            mUri = uri;
        }

        public Configurator defaultPage(int defaultPage) {
            mDefaultPage = defaultPage;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            mOnPageChange = onPageChangeListener;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            mAnnotationRendering = annotationRendering;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            mOnLoad = onLoadCompleteListener;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }

    private void load(final Configurator configurator) {
        final int loadId = ++mLoadId;
        mPageCount = 0;
        mPageBitmap = null;
        mOnPageChangeListener = configurator.mOnPageChange;
        invalidate();
        mWorker.execute(() -> {
            final int count = openDocument(configurator.mUri);
            mMainHandler.post(() -> {
                // A file with no readable page reports nothing, as a failed load.
                if (loadId != mLoadId || count <= 0) {
                    return;
                }
                mPageCount = count;
                if (configurator.mOnLoad != null) {
                    configurator.mOnLoad.loadComplete(count);
                }
                mCurrentPage = -1;
                jumpTo(configurator.mDefaultPage);
            });
        });
    }

    /**
     * Shows the given page (kept within the document) and reports it if it changed.
     */
    private void jumpTo(int page) {
        page = Math.max(0, Math.min(page, mPageCount - 1));
        if (page == mCurrentPage) {
            return;
        }
        mCurrentPage = page;
        mPageBitmap = null;
        invalidate();
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageChanged(page, mPageCount);
        }
        final int loadId = mLoadId;
        final int shownPage = page;
        final int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        mWorker.execute(() -> {
            final Bitmap bitmap = renderPage(shownPage, width);
            if (bitmap != null) {
                mMainHandler.post(() -> {
                    if (loadId == mLoadId && shownPage == mCurrentPage) {
                        mPageBitmap = bitmap;
                        invalidate();
                    }
                });
            }
        });
    }

    /**
     * Worker thread. Opens the file with PdfRenderer and returns its page count; where that gives
     * nothing, counts the file's page objects instead.
     */
    private int openDocument(Uri uri) {
        closeDocument();
        try {
            if ("file".equals(uri.getScheme())) {
                mFileDescriptor = ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
            } else {
                mFileDescriptor = getContext().getContentResolver().openFileDescriptor(uri, "r");
            }
            mRenderer = new PdfRenderer(mFileDescriptor);
            int count = mRenderer.getPageCount();
            if (count > 0) {
                return count;
            }
        } catch (Throwable e) {
            // The device can't open it this way: fall through to reading the file.
        }
        closeDocument();
        return countPageObjects(uri);
    }

    /**
     * Worker thread. Number of page objects ("/Type /Page") in the file; when they sit in compressed
     * object streams, the largest "/Count" of the page tree. 0 when the file can't be read.
     */
    private int countPageObjects(Uri uri) {
        String text;
        try (InputStream in = "file".equals(uri.getScheme())
                ? new FileInputStream(uri.getPath())
                : getContext().getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            text = new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
        } catch (Exception e) {
            return 0;
        }
        if (!text.startsWith("%PDF")) {
            return 0;
        }
        int pages = 0;
        Matcher page = Pattern.compile("/Type\\s*/Page(?![A-Za-z])").matcher(text);
        while (page.find()) {
            pages++;
        }
        if (pages == 0) {
            Matcher count = Pattern.compile("/Count\\s+(\\d+)").matcher(text);
            while (count.find()) {
                pages = Math.max(pages, Integer.parseInt(count.group(1)));
            }
        }
        return pages;
    }

    /**
     * Worker thread. The page drawn by PdfRenderer at the given width, or null without one.
     */
    private Bitmap renderPage(int index, int width) {
        if (mRenderer == null || width <= 0) {
            return null;
        }
        try (PdfRenderer.Page page = mRenderer.openPage(index)) {
            int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        } catch (Throwable e) {
            return null;
        }
    }

    /** Worker thread. */
    private void closeDocument() {
        try {
            if (mRenderer != null) {
                mRenderer.close();
            }
            if (mFileDescriptor != null) {
                mFileDescriptor.close();
            }
        } catch (Throwable e) {
            // nothing left to release
        }
        mRenderer = null;
        mFileDescriptor = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Recycled as the library does: the document must be loaded again to show.
        mLoadId++;
        mPageCount = 0;
        mPageBitmap = null;
        mWorker.execute(this::closeDocument);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPageCount == 0) {
            return;
        }
        float margin = 8 * getResources().getDisplayMetrics().density;
        float maxWidth = getWidth() - 2 * margin;
        float maxHeight = getHeight() - 2 * margin;
        if (maxWidth <= 0 || maxHeight <= 0) {
            return;
        }
        float ratio = mPageBitmap != null ? (float) mPageBitmap.getWidth() / mPageBitmap.getHeight() : PAGE_RATIO;
        float pageWidth = Math.min(maxWidth, maxHeight * ratio);
        float pageHeight = pageWidth / ratio;
        float left = (getWidth() - pageWidth) / 2;
        float top = (getHeight() - pageHeight) / 2;
        RectF pageRect = new RectF(left, top, left + pageWidth, top + pageHeight);
        if (mPageBitmap != null) {
            canvas.drawBitmap(mPageBitmap, null, pageRect, null);
            return;
        }
        // Placeholder page: white sheet, grey edge, its number in the middle.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        canvas.drawRect(pageRect, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(margin / 4);
        mPaint.setColor(Color.GRAY);
        canvas.drawRect(pageRect, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(pageWidth / 10);
        canvas.drawText((mCurrentPage + 1) + " / " + mPageCount, pageRect.centerX(), pageRect.centerY(), mPaint);
    }
}
