/*
 * Drives the history tab of MainActivity through user actions. It covers filtering by mode through
 * the drawer and keeping that choice across a restart, and title search. It covers multi-select
 * delete, which also removes page rows and their image files. Other tests add files through the
 * picker menu and check duplicates, convert a PDF to one PNG per page, open each record by its
 * type, check the reward button's channel rules, and check that the tips line stays hidden once
 * acknowledged. Rows are seeded through record() or created by the screens themselves, then read
 * back from the app's database.
 */
package com.selvobex.freescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.freescanner.AD.ADSDK;
import com.selvobex.freescanner.AD.TouTiao.TTRewardVideoActivity;
import com.selvobex.freescanner.Enity.BitmapEnity;
import com.selvobex.freescanner.Enity.HisData;
import com.selvobex.freescanner.Page.Scan_Page.IMG;
import com.selvobex.freescanner.Page.Scan_Page.Result01;
import com.selvobex.freescanner.Page.Scan_Page.Result02;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

public class HistoryTest extends AppTest {

    /**
     * Starts MainActivity with its launch intents drained and switches to tab 1, which these tests
     * treat as the history page.
     */
    private MainActivity history() {
        MainActivity activity = start();
        page(1);
        return activity;
    }

    private RecyclerView list(MainActivity activity) {
        return activity.findViewById(R.id.his_record_recyle01);
    }

    /**
     * The add control's second child opens its menu, and the entries are children of its first
     * child. Entry 0 adds a file as an "其它" record. Entry 1 converts a PDF into page images.
     */
    private void menu(MainActivity activity, int item) {
        View add = activity.findViewById(R.id.his_record_add);
        tap(child(add, 1));
        tap(child(add, 0, item));
    }

    /**
     * The title bar's first child opens the mode drawer. Idling for a second and calling
     * computeScroll let the drawer's slide settle so it counts as visible before the mode entry at
     * that position is tapped.
     */
    private void chooseMode(MainActivity activity, int mode) {
        tap(child(activity.findViewById(R.id.his_record_titlebar), 0));
        DrawerLayout drawer = activity.findViewById(R.id.his_record_drawer_layout);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        assertTrue(drawer.isDrawerVisible(Gravity.START));
        tap(item(activity.findViewById(R.id.his_record_mode), mode));
    }

    @Test
    public void aScanRecordIsListedByModeKeptAndReopenedWithoutACopy() {
        // Opening Result01 with a scan result and a mode is expected to store one history row in
        // that mode.
        open(Result01.class, new Intent(app, Result01.class).putExtra("scanresult", "kept text").putExtra("mode", "普通模式"));
        MainActivity activity = history();
        assertEquals(1, list(activity).getAdapter().getItemCount());
        chooseMode(activity, 2);
        assertEquals(0, list(activity).getAdapter().getItemCount());

        controller.pause().stop().destroy();
        activity = history();
        // After the restart the list is still empty, so the mode chosen before is kept. Choosing
        // mode 1 again brings the row back.
        assertEquals(0, list(activity).getAdapter().getItemCount());
        chooseMode(activity, 1);
        assertEquals(1, list(activity).getAdapter().getItemCount());

        tap(item(list(activity), 0));
        Result01 result = open(Result01.class, started());
        assertEquals("kept text", ((TextView) result.findViewById(R.id.result01_t2)).getText().toString());
        // Reopening the row from history must not insert a second copy.
        assertEquals(1, app.queryAll(HisData.class).size());
    }

    @Test
    public void searchFiltersByTitleAndTheShownRecordsAreTheOnesActedOn() throws Exception {
        record("apple note", "普通模式", R.drawable.result_icon, null);
        HisData banana = record("banana", "普通模式", R.drawable.result_icon, null);
        MainActivity activity = history();
        View search = activity.findViewById(R.id.his_record_search_view);
        tap(child(activity.findViewById(R.id.his_record_titlebar), 2));
        assertEquals(View.VISIBLE, search.getVisibility());

        ((EditText) child(search, 0)).setText("banana");
        // Searching "banana" leaves one row, and tapping it launches with that row's id as
        // "hisdata_item".
        assertEquals(1, list(activity).getAdapter().getItemCount());
        tap(item(list(activity), 0));
        assertEquals(banana.getId().longValue(), started().getLongExtra("hisdata_item", 0));
        tap(child(search, 1));
        // Closing the search restores the full list of two.
        assertEquals(2, list(activity).getAdapter().getItemCount());

        ((EditText) child(search, 0)).setText("banana");
        // A long press enters selection mode. Each item's third child is its checkbox.
        item(list(activity), 0).performLongClick();
        ((CheckBox) child(item(list(activity), 0), 2)).setChecked(true);
        tap(activity.findViewById(R.id.his_record_delete));
        press(AlertDialog.BUTTON_POSITIVE);
        // The delete button hides once deletion finishes in the background, so the test waits for
        // that before querying.
        await(() -> activity.findViewById(R.id.his_record_delete).getVisibility() == View.GONE);
        List<HisData> rows = app.queryAll(HisData.class);
        assertEquals(1, rows.size());
        assertEquals("apple note", rows.get(0).getTitle());
    }

    @Test
    public void selectAllAndDeleteRemovesRowsPagesAndTheirFiles() throws Exception {
        record("scan", "普通模式", R.drawable.result_icon, null);
        // A PDF-to-image row with one page row pointing at a real storage file, so the test can
        // check that the delete removes the file as well.
        HisData pages = record("doc.pdf转图片", "pdf转图片", R.drawable.img_icon, "/sdcard/doc.pdf");
        File image = storageFile("page.png", "png");
        BitmapEnity page = new BitmapEnity();
        page.setHisid(pages.getId());
        page.setData01(image.getPath());
        app.insertData(page);
        MainActivity activity = history();
        Button all = activity.findViewById(R.id.his_record_all);

        item(list(activity), 0).performLongClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.his_record_delete).getVisibility());
        // "All" toggles: the first tap checks every row and changes its label, and the second tap
        // unchecks them.
        tap(all);
        assertEquals("取消全选", all.getText().toString());
        assertTrue(((CheckBox) child(item(list(activity), 1), 2)).isChecked());
        tap(all);
        assertFalse(((CheckBox) child(item(list(activity), 1), 2)).isChecked());

        tap(all);
        tap(activity.findViewById(R.id.his_record_delete));
        assertEquals("是否删除选中的文件？", shadowOf(dialog()).getMessage().toString());
        // Cancelling the confirmation leaves both rows in place.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, app.queryAll(HisData.class).size());

        tap(all);
        tap(activity.findViewById(R.id.his_record_delete));
        press(AlertDialog.BUTTON_POSITIVE);
        // Completion is signalled by the select-all button hiding. After that, rows, page rows and
        // the file must all be gone.
        await(() -> all.getVisibility() == View.GONE);
        assertTrue(app.queryAll(HisData.class).isEmpty());
        assertTrue(app.queryAll(BitmapEnity.class).isEmpty());
        assertFalse(image.exists());
        assertEquals(0, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void addedFilesBecomeOtherRecordsOnce() throws Exception {
        storageFile("a.txt", "text");
        pdf("b.pdf", 1);
        storageFile("c.docx", "word");
        MainActivity activity = history();
        // The storage permission prompt appears before each pick here because the test grants no
        // permission. Its positive button leads to the file list.
        menu(activity, 0);
        assertEquals("是否打开文件读写权限？", shadowOf(dialog()).getTitle().toString());
        press(AlertDialog.BUTTON_POSITIVE);
        pick("a.txt");
        // Adding a.txt a second time is expected to be refused with a toast, leaving three rows.
        for (String name : new String[]{"b.pdf", "c.docx", "a.txt"}) {
            menu(activity, 0);
            press(AlertDialog.BUTTON_POSITIVE);
            pick(name);
        }
        assertEquals("已经加载过这个文件了", toast());

        List<HisData> rows = app.Query_Mode("其它");
        assertEquals(3, rows.size());
        // Rows come back in the order added, each with the icon for its type: text, PDF, then
        // Word.
        assertEquals(String.valueOf(R.drawable.result_icon), rows.get(0).getData02());
        assertEquals(String.valueOf(R.drawable.pdf_icon), rows.get(1).getData02());
        assertEquals(String.valueOf(R.drawable.word_icon), rows.get(2).getData02());
        assertEquals(3, list(activity).getAdapter().getItemCount());
    }

    /**
     * Native graphics mode makes bitmaps hold real pixels, which the getPixel checks below need.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPdfBecomesOnePngAndOneRowForEachPage() throws Exception {
        pdf("two.pdf", 2);
        storageFile("broken.pdf", "not a pdf");
        // Granting both storage permissions up front skips the prompt, so the picker opens
        // directly.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = history();
        menu(activity, 1);
        pick("two.pdf");
        // peekNextStartedActivity leaves the intent queued, so started() can still take it after
        // the wait.
        await(() -> app.queryAll(BitmapEnity.class).size() == 2 && shadowOf(app).peekNextStartedActivity() != null);
        Intent img = started();
        assertEquals(IMG.class.getName(), img.getComponent().getClassName());
        HisData record = app.Query_Mode("pdf转图片").get(0);
        assertEquals(record.getId().longValue(), img.getLongExtra("imgpathid", 0));
        for (BitmapEnity page : app.queryAll(BitmapEnity.class)) {
            assertEquals(record.getId(), page.getHisid());
            Bitmap png = BitmapFactory.decodeFile(page.getData01());
            // Centre black and corner white match the square drawn by AppTest.pdf, which checks
            // that each page was rendered rather than left blank.
            assertEquals(Color.BLACK, png.getPixel(png.getWidth() / 2, png.getHeight() / 2));
            assertEquals(Color.WHITE, png.getPixel(2, 2));
        }

        menu(activity, 1);
        pick("broken.pdf");
        // An unreadable PDF must not add another conversion row, so the count stays at one.
        await(() -> app.Query_Mode("pdf转图片").size() == 1);
    }

    @Test
    public void recordsOpenByTheirType() throws Exception {
        File txt = storageFile("notes.txt", "notes");
        File pdf = pdf("paper.pdf", 1);
        // Rows are listed in insertion order, so positions 0, 1 and 2 are the text, PDF and
        // page-image records.
        record("notes.txt", "其它", R.drawable.result_icon, txt.getPath());
        record("paper.pdf", "其它", R.drawable.pdf_icon, pdf.getPath());
        HisData pages = record("paper.pdf转图片", "pdf转图片", R.drawable.img_icon, pdf.getPath());
        MainActivity activity = history();

        tap(item(list(activity), 0));
        assertEquals("选择哪个方式打开文件？", shadowOf(dialog()).getMessage().toString());
        // For the text file, the positive choice opens Result02 in "txt" mode with the stored
        // path.
        press(AlertDialog.BUTTON_POSITIVE);
        Intent intent = started();
        assertEquals(Result02.class.getName(), intent.getComponent().getClassName());
        assertEquals("txt", intent.getStringExtra("other_mode"));
        assertEquals(txt.getPath(), intent.getStringExtra("other_path"));

        tap(item(list(activity), 1));
        press(AlertDialog.BUTTON_NEGATIVE);
        // The negative choice opens a chooser wrapping an ACTION_VIEW intent. Its content URI and
        // read grant let another app open the file.
        Intent view = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        tap(item(list(activity), 2));
        // A PDF-to-image record opens IMG directly, with no dialog.
        assertEquals(pages.getId().longValue(), started().getLongExtra("imgpathid", 0));
    }

    @Test
    public void rewardButtonFollowsTheAdRulesAndThanksTheUser() {
        MainActivity activity = history();
        View reward = activity.findViewById(R.id.his_reward);
        assertEquals(View.VISIBLE, reward.getVisibility());
        int toasts = ShadowToast.shownToastCount();
        // Under the default channel, tapping the reward button starts the reward activity. That
        // activity is expected to finish at once here and leave exactly one thank-you toast.
        tap(reward);
        Intent intent = started();
        assertEquals(TTRewardVideoActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(open(TTRewardVideoActivity.class, intent).isFinishing());
        assertEquals("感谢支持！", toast());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        ADSDK.nowCheckVersion = "HW_store";
        // The button's visibility is recomputed on resume. It is hidden for the "HW_store" channel
        // and also when mIsGDT is true.
        controller.pause().resume();
        assertEquals(View.GONE, reward.getVisibility());
        ADSDK.nowCheckVersion = "BG";
        ADSDK.mIsGDT = true;
        controller.pause().resume();
        assertEquals(View.GONE, reward.getVisibility());
    }

    @Test
    public void tipsLineStaysHiddenOnceAcknowledged() {
        MainActivity activity = history();
        TextView tips = activity.findViewById(R.id.home_tips);
        assertEquals(View.VISIBLE, tips.getVisibility());
        Spanned text = (Spanned) tips.getText();
        // Clicking the link span inside the tips text acknowledges it and hides the line.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(tips);
        assertEquals(View.GONE, tips.getVisibility());

        controller.pause().stop().destroy();
        activity = history();
        // The hidden state survives destroying and restarting the activity, so it is kept outside
        // the activity.
        assertEquals(View.GONE, activity.findViewById(R.id.home_tips).getVisibility());
    }
}
