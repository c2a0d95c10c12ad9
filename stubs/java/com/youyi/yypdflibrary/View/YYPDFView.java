/*
 * Stand-in for the youyi PDF view, which no registry here serves: shows the pages of a PDF file one at a time,
 * rendered with pdfbox-android, and reports the page count and each change of the page shown.
 */
package com.youyi.yypdflibrary.View;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;
import java.io.IOException;

public class YYPDFView extends ViewPager {
    private PDDocument document;

    public interface OnPdfListenreer {
        void result(boolean isResult, String message, int count);

        void onPageChagne(int count, int page);
    }

    public YYPDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * flag is the app's and not read here.
     */
    public void intiPdf(String path, boolean flag, OnPdfListenreer listener) {
        PDFBoxResourceLoader.init(getContext().getApplicationContext());
        try {
            document = PDDocument.load(new File(path));
        } catch (IOException e) {
            listener.result(false, e.getMessage(), 0);
            return;
        }
        PDFRenderer renderer = new PDFRenderer(document);
        int count = document.getNumberOfPages();
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView page = new ImageView(getContext());
                page.setBackgroundColor(Color.WHITE);
                try {
                    page.setImageBitmap(renderer.renderImage(position, 1.5f));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                listener.onPageChagne(count, position);
            }
        });
        listener.result(true, "", count);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (document != null) {
            try {
                document.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
