/*
 * Shows a story PDF, either from a copy already saved on external storage or by downloading it
 * from the story server. onCreate reads the PDF address from the intent, reduces it to a file name
 * and looks for that file in the shared story folder. If the file is there it opens it directly;
 * if not, it starts a RemotePDFViewPager. The download then reports back through the
 * DownloadFile.Listener methods below, which either place the pager in the layout or show an error
 * and close the screen.
 */
package com.syreria.stories.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.syreria.stories.R;
import com.syreria.stories.utils.AppLog;
import com.syreria.stories.utils.Constant;

import es.voghdev.pdfviewpager.library.PDFViewPager;
import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

import java.io.File;

public class ReadPDFActivity extends AppCompatActivity implements DownloadFile.Listener {
    /**
     * Created only on the download path; onSuccess and updateLayout rely on it having been set in
     * onCreate.
     */
    RemotePDFViewPager remotePDFViewPager;
    private WebView mWebVw=null;
    /**
     * Set on either path, so onDestroy can close it whichever way the document was opened.
     */
    private PDFPagerAdapter adapter;
    private ProgressDialog progressDialog;
    LinearLayout root;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the intent has no extras, getExtras returns null and this line fails, so the calling
        // screen must put the path under INTENT_TAG_PDF_PATH.
        String pdfPath = getIntent().getExtras().getString(Constant.INTENT_TAG_PDF_PATH);
        String fileExtenstion = MimeTypeMap.getFileExtensionFromUrl(pdfPath);
        // Only the last path segment is kept from here on, e.g. .../originals/book.pdf gives
        // book.pdf; PDFAdapter applies the same rule when it decides whether a book is already
        // downloaded.
        String file_name = URLUtil.guessFileName(pdfPath, null, fileExtenstion);
        AppLog.info("PDFpath bundle : ",pdfPath);
        setContentView(R.layout.activity_read_pdf);
        // The download address is rebuilt from the fixed server folder plus the file name, so the
        // host and folder of the incoming path are dropped.
        pdfPath  = "http://stories.example/administrator/book_img/originals/" + file_name;
        // Must match the folder PDFAdapter checks, which is the external storage root plus
        // FOLDER_NAME.
        File folder = new File(Environment.getExternalStorageDirectory() + File.separator + Constant.FOLDER_NAME);
        File pdfFile = new File(folder + File.separator + file_name);
        // Open the locally saved copy if present, otherwise load it from the server
        if (pdfFile.exists()) {
            AppLog.info("============inside offline","======="+pdfFile.getAbsolutePath());
            PDFViewPager pdfViewPager = new PDFViewPager(ReadPDFActivity.this, pdfFile.getAbsolutePath());
            adapter = (PDFPagerAdapter) pdfViewPager.getAdapter();
            // Replaces the activity_read_pdf layout set above, so remote_pdf_root plays no part in
            // this branch.
            setContentView(pdfViewPager);
            AppLog.info("============inside offline","=======");
        }else {
            // The dialog cannot be cancelled, so the user waits until onSuccess or onFailure
            // dismisses it.
            showProgressBar(ReadPDFActivity.this);
            root = findViewById(R.id.remote_pdf_root);
            // Starts the download right away; its results arrive through this activity's listener
            // methods.
            remotePDFViewPager = new RemotePDFViewPager(ReadPDFActivity.this, pdfPath, this);
        }

    }
    /**
     * Builds a path in the app-specific external files folder and appends .pdf, which is a
     * different place from the shared folder onCreate checks.
     */
    protected String getPdfPathOnSDCard(String pdfName) {
        File pdfFile = new File(getExternalFilesDir(Constant.FOLDER_NAME), pdfName+".pdf");
        return pdfFile.getAbsolutePath();
    }
    @Override
    public void onSuccess(String url, String destinationPath) {
        AppLog.error(AppLog.getClassName(), "onSuccess : " + destinationPath);
         progressDialog.dismiss();
         // The adapter is given the file name taken from the URL, not destinationPath.
         adapter = new PDFPagerAdapter(this, FileUtil.extractFileNameFromURL(url));
        remotePDFViewPager.setAdapter(adapter);
        updateLayout();

    }
    @Override
    public void onFailure(Exception e) {
        AppLog.error(AppLog.getClassName(), "Exception : " + e);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        Toast.makeText(this, Constant.INTERNET_ERROR, Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onProgressUpdate(int progress, int total) {
        AppLog.info(AppLog.getClassName(), "onProgressUpdate : " + progress);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.close();
        }
    }

    /**
     * Empties remote_pdf_root and puts the pager in it at full width.
     */
    public void updateLayout() {
        root.removeAllViewsInLayout();
        root.addView(remotePDFViewPager, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }
    public void showProgressBar(Context mContext) {
        progressDialog = ProgressDialog.show(mContext, "", "Please wait...", false);
        progressDialog.setCancelable(false);
    }
}
