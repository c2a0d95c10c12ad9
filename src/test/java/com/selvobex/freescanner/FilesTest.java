/*
 * Exercises two viewers. Result02 is opened with "other_mode" and "other_path" extras for text,
 * word, PDF and sheet files. IMG is opened with a history row id whose page bitmaps are stored as
 * BitmapEnity rows. The text tests load a file, wait for it to appear, then search, replace,
 * strip, share, and save on back. Saved bytes are checked against the file on disk, and a failed
 * save must keep the screen open. The IMG tests check the page counter, indicator, scaling and
 * sharing of the page shown. They also check that a row without pages is removed.
 */
package com.selvobex.freescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.selvobex.freescanner.Enity.BitmapEnity;
import com.selvobex.freescanner.Enity.HisData;
import com.selvobex.freescanner.Page.Scan_Page.IMG;
import com.selvobex.freescanner.Page.Scan_Page.Result02;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FilesTest extends AppTest {

    /**
     * The mode string picks how Result02 treats the file at the path.
     */
    private Result02 result02(String mode, File file) {
        return open(Result02.class, new Intent(app, Result02.class).putExtra("other_mode", mode).putExtra("other_path", file.getPath()));
    }

    private static void click(Result02 screen, int id) {
        tap(screen.findViewById(id));
    }

    @Test
    public void result02EditsATextFileAndWritesItOnBack() throws Exception {
        // Mixing ASCII and CJK text checks that the UTF-8 round trip keeps multi-byte characters.
        File txt = storageFile("edit.txt", "ab12 中文 cd");
        Result02 screen = result02("txt", txt);
        EditText input = screen.findViewById(R.id.result02_input);
        // The file text appears asynchronously, so the test waits for it instead of reading the
        // field at once.
        await(() -> input.getText().toString().equals("ab12 中文 cd"));

        View search = screen.findViewById(R.id.result02_search_view);
        // The title bar's third child opens the search view. The search view's first child is the
        // query box and its second child closes it.
        tap(child(screen.findViewById(R.id.result02_title_bar), 2));
        ((EditText) child(search, 0)).setText("cd");
        ForegroundColorSpan[] marks = ((Spanned) input.getText()).getSpans(0, input.length(), ForegroundColorSpan.class);
        assertEquals(1, marks.length);
        assertEquals(0xFFFF0000, marks[0].getForegroundColor());
        // In "ab12 中文 cd", counting each character once gives a=0, b=1, 1=2, 2=3, space=4, 中=5,
        // 文=6, space=7, so "cd" starts at 8.
        assertEquals(8, ((Spanned) input.getText()).getSpanStart(marks[0]));
        tap(child(search, 1));
        // Closing the search must remove every highlight span.
        assertEquals(0, input.getText().getSpans(0, input.length(), ForegroundColorSpan.class).length);

        // The first press on b1 only reveals the replace panel. The second press, with both fields
        // filled, replaces "ab" with "AB".
        click(screen, R.id.result02_b1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.result02_lin2).getVisibility());
        ((EditText) screen.findViewById(R.id.result01_e1)).setText("ab");
        ((EditText) screen.findViewById(R.id.result01_e2)).setText("AB");
        click(screen, R.id.result02_b1);
        assertEquals("AB12 中文 cd", input.getText().toString());
        ((EditText) screen.findViewById(R.id.result01_e1)).setText("cd");
        ((EditText) screen.findViewById(R.id.result01_e2)).setText("$1");
        // The expected "$1" shows that the replacement text is inserted literally, not read as a
        // regex group reference.
        click(screen, R.id.result02_replace);
        assertEquals("AB12 中文 $1", input.getText().toString());
        // b2, b3 and b4 each strip one kind of character: digits, then the CJK characters, then
        // Latin letters. The spaces and "$" are left, giving "  $" at the end.
        click(screen, R.id.result02_b2);
        assertEquals("AB 中文 $", input.getText().toString());
        click(screen, R.id.result02_b3);
        assertEquals("AB  $", input.getText().toString());
        click(screen, R.id.result02_b4);
        assertEquals("  $", input.getText().toString());

        click(screen, R.id.result02_share);
        // The share starts a chooser. Its wrapped intent carries the file's URI as EXTRA_STREAM.
        Uri shared = ((Intent) started().getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(shared.getPath().endsWith("edit.txt"));

        // Back asks whether to save. Positive writes the edited text over the file and closes the
        // screen.
        screen.onBackPressed();
        assertEquals("是否保存？", shadowMessage());
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("  $", new String(Files.readAllBytes(txt.toPath()), StandardCharsets.UTF_8));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void result02SearchMarksMatchesAndSavesTheTextAsItWas() throws Exception {
        // The newline, double space, ampersand and angle brackets check that the text survives
        // searching and saving unchanged.
        String text = "buy milk\nbuy  bread & jam\n<call> Ana";
        File txt = storageFile("notes.txt", text);
        Result02 screen = result02("txt", txt);
        EditText input = screen.findViewById(R.id.result02_input);
        await(() -> input.getText().toString().equals(text));

        View search = screen.findViewById(R.id.result02_search_view);
        tap(child(screen.findViewById(R.id.result02_title_bar), 2));
        ((EditText) child(search, 0)).setText("buy");
        // "buy" occurs twice, so two highlight spans are expected.
        assertEquals(2, input.getText().getSpans(0, input.length(), ForegroundColorSpan.class).length);
        ((EditText) child(search, 0)).setText("buy ");
        // Searching must only add spans and must never change the characters themselves.
        assertEquals(text, input.getText().toString());
        tap(child(search, 1));

        screen.onBackPressed();
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(text, new String(Files.readAllBytes(txt.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void result02StaysUsableWhenTheSaveFails() throws Exception {
        // The file lives in its own folder, and both are deleted after loading. The save therefore
        // targets a path whose parent no longer exists and fails.
        File folder = new File(Environment.getExternalStorageDirectory(), "moved");
        assertTrue(folder.mkdir());
        File txt = storageFile("moved/note.txt", "text");
        Result02 screen = result02("txt", txt);
        await(() -> ((TextView) screen.findViewById(R.id.result02_input)).getText().toString().equals("text"));
        assertTrue(txt.delete() && folder.delete());

        screen.onBackPressed();
        press(AlertDialog.BUTTON_POSITIVE);
        // After the failed save the dialog is gone, yet the activity stays open so the user can
        // keep working.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());
    }

    private static String shadowMessage() {
        return org.robolectric.Shadows.shadowOf(dialog()).getMessage().toString();
    }

    @Test
    public void result02ShowsWordTextPdfPagesAndExcelPaths() throws Exception {
        // A .doc file holding plain text is shown as text in the input, with the PDF pager hidden.
        Result02 word = result02("word", storageFile("letter.doc", "Dear reader"));
        await(() -> ((TextView) word.findViewById(R.id.result02_input)).getText().toString().equals("Dear reader"));
        assertEquals(View.GONE, word.findViewById(R.id.pdfView).getVisibility());

        File pages = pdf("pages.pdf", 3);
        // The size is recorded now so the test can check later that leaving the PDF viewer leaves
        // the file unchanged.
        long size = pages.length();
        Result02 pdf = result02("pdf", pages);
        // One pager page per PDF page. The text controls in result02_lin1 are hidden in PDF mode.
        assertEquals(3, ((ViewPager) pdf.findViewById(R.id.pdfView)).getAdapter().getCount());
        assertEquals(View.GONE, pdf.findViewById(R.id.result02_lin1).getVisibility());
        pdf.onBackPressed();
        assertTrue(pdf.isFinishing());
        assertEquals(size, pages.length());

        File sheet = storageFile("sheet.xlsx", "cells");
        // "excle" is the mode string as the screen expects it. The test checks only a toast built
        // from that prefix and the path.
        result02("excle", sheet);
        assertEquals("pdf：" + sheet.getPath(), toast());
    }

    @Test
    public void imgShowsTheRecordsPagesAndSharesTheOneShown() {
        HisData record = record("doc.pdf转图片", "pdf转图片", R.drawable.img_icon, "/sdcard/doc.pdf");
        int side = 2 * Math.max(FreeScannerApplication.mWidth, FreeScannerApplication.mHeight);
        for (String name : new String[]{"page1", "page2"}) {
            BitmapEnity page = new BitmapEnity();
            page.setHisid(record.getId());
            // saveBitmpToAPPFile returns the saved path, which the page row stores in data01. The
            // page names let the share check find "page2.png".
            page.setData01(app.saveBitmpToAPPFile(Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888), name));
            app.insertData(page);
        }
        IMG img = open(IMG.class, new Intent(app, IMG.class).putExtra("imgpathid", record.getId()));
        TextView counter = img.findViewById(R.id.img_text);
        // The counter text gives the total count and the 1-based index of the current page.
        assertEquals("共有2张             当前：第1张", counter.getText().toString());
        View indicator = img.findViewById(R.id.indicator);
        Bitmap shown = ((BitmapDrawable) ((ImageView) child(img.findViewById(R.id.view_pager), 0)).getDrawable()).getBitmap();
        assertTrue(shown.getWidth() <= side / 2);

        ((ViewPager) img.findViewById(R.id.view_pager)).setCurrentItem(1);
        assertEquals("共有2张             当前：第2张", counter.getText().toString());
        // After the switch, the second indicator dot is expected to carry the highlight colour
        // 0xFF3F51B5.
        assertEquals(0xFF3F51B5, ((ColorDrawable) child(indicator, 1).getBackground()).getColor());
        // The title bar's third child shares the page currently shown, here the second one.
        tap(child(img.findViewById(R.id.img_titlebar), 2));
        Uri shared = ((Intent) started().getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(shared.getPath().endsWith("page2.png"));
    }

    @Test
    public void imgWithoutPagesWarnsRemovesTheRecordAndCloses() {
        // No BitmapEnity rows exist for this record, so IMG should warn, delete the row and
        // finish.
        HisData record = record("empty.pdf转图片", "pdf转图片", R.drawable.img_icon, "/sdcard/empty.pdf");
        IMG img = open(IMG.class, new Intent(app, IMG.class).putExtra("imgpathid", record.getId()));
        assertEquals("没有转换成功！", toast());
        assertNull(app.queryone(record.getId()));
        assertTrue(img.isFinishing());
    }
}
