// Stand-in for the PDF pager library.
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.io.IOUtils;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;
import java.io.IOException;

/** Pages drawn by PdfBox-Android; a relative pdfPath is a file RemotePDFViewPager saved. */
public class PDFPagerAdapter extends PagerAdapter {
    private final PDDocument document;

    public PDFPagerAdapter(Context context, String pdfPath) {
        PDFBoxResourceLoader.init(context);
        File file = new File(pdfPath);
        try {
            document = PDDocument.load(file.isAbsolute() ? file : new File(context.getCacheDir(), pdfPath));
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public int getCount() {
        return document.getNumberOfPages();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView page = new ImageView(container.getContext());
        try {
            // A new renderer draws the page on each call with no bitmap reuse, whereas the library
            // renders through Android's PdfRenderer into pooled bitmaps.
            page.setImageBitmap(new PDFRenderer(document).renderImage(position));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object page) {
        container.removeView((View) page);
    }

    public void close() {
        IOUtils.closeQuietly(document);
    }

    @Override
    public boolean isViewFromObject(View view, Object page) {
        return view == page;
    }
}
