/*
 * Lists story PDFs grouped into sections, where each DataModel is one section with a header title
 * and a list of ItemModel rows. The sectioned base adapter asks for the section and row counts,
 * creates a header or row holder depending on the boolean view type, and then binds it here. Each
 * row checks whether its file is already in the shared external story folder. Read, download and
 * share taps go to the OnAdapterItemClick callback with an action code from Constant and a path.
 */
package com.syreria.stories.adapter;

import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.TextView;

import com.syreria.stories.R;
import com.syreria.stories.model.DataModel;
import com.syreria.stories.model.ItemModel;
import com.syreria.stories.utils.AppLog;
import com.syreria.stories.utils.Constant;
import com.syreria.stories.utils.OnAdapterItemClick;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PDFAdapter extends SectionedRecyclerViewAdapter<RecyclerView.ViewHolder> {
    String TAG = AppLog.getClassName();
    /**
     * Kept as the list passed to the constructor; getList returns this same list.
     */
    private List<DataModel> allData;
    public OnAdapterItemClick onAdapterItemClick;


    public PDFAdapter(List<DataModel> allData, OnAdapterItemClick onAdapterItemClick) {
        this.onAdapterItemClick = onAdapterItemClick;
        this.allData = allData;
    }

    @Override
    public int getSectionCount() {
        AppLog.info(TAG, "+++ SectionCount()" + allData.size());
        // One section per DataModel, so an empty list gives no sections.
        return allData.size();
    }

    @Override
    public int getItemCount(int sectionIndex) {
        return allData.get(sectionIndex).getAllDetailsItemsInScetion().size();
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, final int section) {
        String sectionName = allData.get(section).getHeaderTitle();
        SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
        // A section with no items still gets a header row, but its title is hidden, so the empty
        // category shows nothing.
        if (allData.get(section).getAllDetailsItemsInScetion().size() > 0) {
            sectionViewHolder.sectionTitle.setText(sectionName);
            sectionViewHolder.sectionTitle.setVisibility(View.VISIBLE);
        } else {
            sectionViewHolder.sectionTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int section, final int relativePosition, final int absolutePosition) {
        final ArrayList<ItemModel> itemsInSection = allData.get(section).getAllDetailsItemsInScetion();
        final String itemData = itemsInSection.get(relativePosition).getDiscription();
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.itemTitle.setText(itemData);
        // The local file name is derived the same way ReadPDFActivity derives it, from the last
        // path segment of the PDF path, so both agree on whether a book is saved.
        String fileExtenstion = MimeTypeMap.getFileExtensionFromUrl(itemsInSection.get(relativePosition).getPdfPath());
        String file_name = URLUtil.guessFileName(itemsInSection.get(relativePosition).getPdfPath(), null, fileExtenstion);
        File folder = new File(Environment.getExternalStorageDirectory() + File.separator + Constant.FOLDER_NAME);
        AppLog.info(TAG, "file name is  : " + file_name);

        // Declared final so the share listener below can capture it.
        final File pdfFile = new File(folder + File.separator + file_name);
        // Downloaded files can be shared, others still need downloading
        if (pdfFile.exists()) {
            itemViewHolder.txtVwDownload.setVisibility(View.GONE);
            itemViewHolder.txtVwShare.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.txtVwDownload.setVisibility(View.VISIBLE);
            itemViewHolder.txtVwShare.setVisibility(View.GONE);

        }
        // Read and download pass the remote PDF path, and the receiver tells the actions apart by
        // the code.
        itemViewHolder.txtVwRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdapterItemClick.onItemClick(Constant.PDF_READ, itemsInSection.get(relativePosition).getPdfPath());
            }
        });
        itemViewHolder.txtVwDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdapterItemClick.onItemClick(Constant.PDF_DOWNLOAD, itemsInSection.get(relativePosition).getPdfPath());

            }
        });
        itemViewHolder.txtVwShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share passes the local absolute path instead; that file exists whenever the
                // share button is visible.
                onAdapterItemClick.onItemClick(Constant.PDF_SHARE, pdfFile.getAbsolutePath());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, boolean viewType) {
        View v;
        RecyclerView.ViewHolder holder = null;
        if (viewType) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_section, parent, false);
            holder = new SectionViewHolder(v);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_transaction, parent, false);
            holder = new ItemViewHolder(v);

        }
        return holder;
    }

    public List<DataModel> getList() {
        return allData;
    }


    /**
     * Holder for a section header; its title is hidden when the section is empty.
     */
    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        final TextView sectionTitle;


        public SectionViewHolder(View itemView) {
            super(itemView);
            sectionTitle = itemView.findViewById(R.id.sectionTitle);
        }
    }


    /**
     * Holder for one row, with the title plus the read, download and share buttons bound in
     * onBindViewHolder.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView itemTitle;
        final TextView txtVwRead;
        final TextView txtVwDownload;
        final TextView txtVwShare;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemTitle = itemView.findViewById(R.id.txtVw_paymentTitle);
            txtVwRead = itemView.findViewById(R.id.txtVw_read);
            txtVwDownload  = itemView.findViewById(R.id.txtVw_download);
            txtVwShare = itemView.findViewById(R.id.txtVw_share);
        }
    }


}
