/*
 * Shows a sectioned list of books fetched from the server and lets the user read, download or
 * share each book's PDF. onCreate installs an empty PDFAdapter and starts a GET through WebRequest
 * with this activity as the web listener. onResponseReceived parses the JSON sections into
 * DataModel and ItemModel objects and appends them to the adapter's own list. Row clicks return
 * through onItemClick with a status code: read opens ReadPDFActivity, download starts a second
 * WebRequest that answers in onFileDownload, and share sends a local file. WebRequest delivers
 * every callback on the main thread, so these methods may touch views.
 */
package com.syreria.stories.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.syreria.stories.R;
import com.syreria.stories.adapter.PDFAdapter;
import com.syreria.stories.model.DataModel;
import com.syreria.stories.model.ItemModel;
import com.syreria.stories.utils.AppLog;
import com.syreria.stories.utils.Constant;
import com.syreria.stories.utils.FileResponseListner;
import com.syreria.stories.utils.OnAdapterItemClick;
import com.syreria.stories.web.WebRequest;
import com.syreria.stories.web.WebResponseListner;

import org.json.JSONArray;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements WebResponseListner, FileResponseListner, OnAdapterItemClick {
    private PDFAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty and is filled in place through getList(); this activity is
        // passed in as its OnAdapterItemClick.
        adapter = new PDFAdapter(new ArrayList<>(), this);
        recyclerView.setAdapter(adapter);
        // A web listener with a null file listener makes WebRequest hand the decoded body to
        // onResponseReceived.
        WebRequest.request(Constant.BASE_URL + "?project_id=" + Constant.PRROJECT_ID, Constant.WEB_ACTION_GET_DATA, this, null);
    }

    @Override
    public void onResponseReceived(String response, String URL, String TAG) {
        try {
            // Expected shape: [{"title":..,"books":[{"description":..,"pdf":..}]}]. A null body
            // from a failed request, bad JSON or a missing key all end in the catch and show the
            // toast.
            JSONArray sections = new JSONArray(response);
            for (int i = 0; i < sections.length(); i++) {
                JSONArray books = sections.getJSONObject(i).getJSONArray("books");
                ArrayList<ItemModel> items = new ArrayList<>();
                for (int j = 0; j < books.length(); j++) {
                    items.add(new ItemModel(books.getJSONObject(j).getString("description"), books.getJSONObject(j).getString("pdf")));
                }
                adapter.getList().add(new DataModel(sections.getJSONObject(i).getString("title"), items));
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            Toast.makeText(this, Constant.INTERNET_ERROR_CLICK, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onItemClick(int status, String data) {
        if (status == Constant.PDF_READ) {
            startActivity(new Intent(this, ReadPDFActivity.class).putExtra(Constant.INTENT_TAG_PDF_PATH, data));
        } else if (status == Constant.PDF_DOWNLOAD) {
            // The guessed file name travels as the WebRequest tag and returns as fileName in
            // onFileDownload; for example ".../originals/cat.pdf" gives "cat.pdf".
            WebRequest.request(data, URLUtil.guessFileName(data, null, MimeTypeMap.getFileExtensionFromUrl(data)), null, this);
        } else if (status == Constant.PDF_SHARE) {
            Intent share = new Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(data)));
            startActivity(Intent.createChooser(share, null));
        }
    }

    @Override
    public void onFileDownload(byte[] bytes, String fileName) {
        // Null means WebRequest's read failed for any reason (for example a 404), so nothing is
        // written.
        if (bytes == null) {
            Toast.makeText(this, Constant.INTERNET_ERROR, Toast.LENGTH_LONG).show();
            return;
        }
        File folder = new File(Environment.getExternalStorageDirectory(), Constant.FOLDER_NAME);
        // The result of mkdirs is ignored, so a folder that already exists is fine; a failed write
        // is only logged and the list is still refreshed.
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, fileName))) {
            out.write(bytes);
        } catch (IOException e) {
            AppLog.error(AppLog.getClassName(), fileName + " : " + e);
        }
        // This redraws the rows so they can reflect the newly saved file.
        adapter.notifyDataSetChanged();
    }
}
