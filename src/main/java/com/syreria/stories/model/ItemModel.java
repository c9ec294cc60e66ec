/*
 * Holds one list row, its description text and the PDF path that PDFAdapter reads, downloads or
 * shares.
 */
package com.syreria.stories.model;

public class ItemModel {
    String discription;
    String pdfPath;

    public String getPdfPath() {
        return pdfPath;
    }

    public ItemModel(String discription, String pdfPath) {
        this.discription = discription;
        this.pdfPath = pdfPath;
    }
    public String getDiscription() {
        return discription;
    }
}
