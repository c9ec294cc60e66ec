/*
 * Shared app values: the server address, messages, the intent key and storage folder for PDFs, and
 * the integer action codes PDFAdapter sends through OnAdapterItemClick.
 */
package com.syreria.stories.utils;

public interface Constant {
    String BASE_URL="http://stories.example/api/project/getproject";
    String WEB_ACTION_GET_DATA="getDATA";
    String PRROJECT_ID="17";
    String STARTAPP_ID="YOUR_STARTAPP_APP_ID";
    String INTERNET_ERROR="Please check internet connection";
    String INTERNET_ERROR_CLICK="Please check internet connection and reopen the app ";
    String INTENT_TAG_PDF_PATH="pdfPath";
    String FOLDER_NAME = "story1";
    int PDF_READ= 0;
    int PDF_DOWNLOAD= 1;
    int PDF_SHARE= 2;
    int READ_ONLINE= 0;
    int READ_LOCAL= 1;


}
