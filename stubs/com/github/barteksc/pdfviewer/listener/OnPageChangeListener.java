/*
 * Stand-in for AndroidPdfViewer's com.github.barteksc.pdfviewer.listener.OnPageChangeListener
 * (the library is not served): the member this project's code implements.
 */
package com.github.barteksc.pdfviewer.listener;

/**
 * Told whenever another page becomes the current one.
 */
public interface OnPageChangeListener {

    /**
     * @param page      the new current page, 0-based
     * @param pageCount number of pages in the document
     */
    void onPageChanged(int page, int pageCount);
}
