package com.selvobex.freescanner.Tools;

import android.content.Context;

import com.selvobex.freescanner.FreeScannerApplication;
import com.selvobex.freescanner.Utils.IdGenerate;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PDFToImage {

    /**
     * Renders every page of the PDF to a PNG file in the app's files: their paths in page order, null for a page
     * that failed, and none for a file that is no PDF.
     */
    public static List<String> pdfToBitmap(Context context, File pdfFile) {
        List<String> paths = new ArrayList<>();
        PDFBoxResourceLoader.init(context.getApplicationContext());
        try (PDDocument document = PDDocument.load(pdfFile)) {
            PDFRenderer renderer = new PDFRenderer(document);
            for (int page = 0; page < document.getNumberOfPages(); page++) {
                try {
                    paths.add(FreeScannerApplication.getInstance().saveBitmpToAPPFile(renderer.renderImage(page, 2f), IdGenerate.generateUniqueID()));
                } catch (IOException e) {
                    e.printStackTrace();
                    paths.add(null);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return paths;
    }
}
