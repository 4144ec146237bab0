/*
 * Stand-in for AndroidPdfViewer's com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
 * (the library is not served): the member this project's code implements.
 */
package com.github.barteksc.pdfviewer.listener;

/**
 * Told once a document has been opened.
 */
public interface OnLoadCompleteListener {

    /**
     * @param nbPages number of pages in the document
     */
    void loadComplete(int nbPages);
}
