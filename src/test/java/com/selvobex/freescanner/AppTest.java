/*
 * Base class for the app's Robolectric tests. It holds the FreeScannerApplication and, once
 * start() is called, a controller for MainActivity. The helpers act as a user would (tap, press a
 * dialog button, pick a list entry) and then idle the paused main looper so posted work runs.
 * Tests read results back through started(), dialog() and toast(). Other helpers create fixture
 * data: files in external storage, small generated PDFs, and history rows. Tests assign static
 * fields on ADSDK directly, and teardown destroys the activity and puts those fields back to their
 * baseline values.
 */
package com.selvobex.freescanner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.freescanner.AD.ADSDK;
import com.selvobex.freescanner.Enity.HisData;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as its launcher does and drives what a user sees: dialogs, toasts, lists and started screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * The application Robolectric created for this test. Tests use it for database rows, file
     * saving and the queue of started activities.
     */
    protected FreeScannerApplication app;
    /**
     * Set only by start(). It stays null in tests that open other screens directly, which is why
     * teardown checks it.
     */
    protected ActivityController<MainActivity> controller;

    @Before
    public void setUpApp() {
        app = (FreeScannerApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDownApp() {
        // Running pause, stop and destroy in order walks the main activity through its normal
        // shutdown.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Tests assign nowCheckVersion and mIsGDT directly. Restoring them here keeps one test's
        // channel or ad setting out of the next test.
        ADSDK.nowCheckVersion = "BG";
        ADSDK.mIsGDT = false;
    }

    /** FileProvider keeps its roots for the process; each test here has data folders of its own. */
    @Before
    public void forgetFileProviderRoots() throws ReflectiveOperationException {
        // The private static cache is reached by its field name, so a rename in the library makes
        // this throw NoSuchFieldException before any test runs.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Starts the launcher activity and drops what it started itself (the splash ad). */
    protected MainActivity start() {
        // setup() drives the activity through create, start and resume. The idle that follows runs
        // what it posted.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // started() removes one intent each time it is called, so this loop drains every launch
        // the startup caused, idling between pops in case more are posted. Tests then see only the
        // activities they cause themselves.
        while (started() != null) {
            idle();
        }
        return controller.get();
    }

    protected void page(int index) {
        ((com.google.android.material.tabs.TabLayout) controller.get().findViewById(R.id.main_tabs)).getTabAt(index).select();
        idle();
    }

    protected static void idle() {
        // Robolectric's paused main looper runs posted messages only when idled. Every helper that
        // acts idles afterwards so the effects are visible at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for work the app runs in the background to come back to the screen. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // Tries up to 500 times with a 10 ms sleep, so at least about 5 seconds in total. The
        // final assert fails the test if the condition never became true.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    protected Intent started() {
        // getNextStartedActivity removes the intent it returns, so a second call for the same
        // launch returns null or the following intent.
        return shadowOf(app).getNextStartedActivity();
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected static AlertDialog dialog() {
        // Returns the most recent AlertDialog, even one already dismissed, or null if none was
        // shown.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    /** Taps the entry of that name in the list dialog shown last (the file and image pickers). */
    protected static void pick(String name) {
        // The list entries are matched exactly. A missing name fails with that name as the
        // assertion message instead of clicking index -1.
        int index = Arrays.asList(shadowOf(dialog()).getItems()).indexOf(name);
        assertTrue(name, index >= 0);
        shadowOf(dialog()).clickOnItem(index);
        idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void tap(View view) {
        view.performClick();
        idle();
    }

    /** The item views of a list, laid out. */
    protected static View item(RecyclerView list, int position) {
        // A fixed 1080x1920 measure and layout makes the RecyclerView create and bind holders.
        // Without it findViewHolderForAdapterPosition returns null. A position outside that area
        // still returns null, and then itemView throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Each index descends one level. For example child(add, 0, 2) is the third child of add's
     * first child. Every view on the path except the last must be a ViewGroup, or the cast throws.
     */
    protected static View child(View group, int... path) {
        for (int index : path) {
            group = ((ViewGroup) group).getChildAt(index);
        }
        return group;
    }

    /** A file on the device's storage, where the pickers look. */
    protected static File storageFile(String name, byte[] content) throws IOException {
        // Writes at the root of external storage and overwrites any file of that name.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return file;
    }

    protected static File storageFile(String name, String text) throws IOException {
        return storageFile(name, text.getBytes(StandardCharsets.UTF_8));
    }

    /** A PDF of square pages, each a black square on white. */
    protected File pdf(String name, int pages) throws IOException {
        // PDFBox on Android needs this resource init before a document is built.
        PDFBoxResourceLoader.init(app);
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (PDDocument document = new PDDocument()) {
            for (int i = 0; i < pages; i++) {
                // Each page is 100x100 points, and the rectangle spans 10 to 90 on both axes. That
                // makes the centre black and a corner point such as (2,2) white, which HistoryTest
                // checks on the rendered pages.
                PDPage page = new PDPage(new PDRectangle(100, 100));
                document.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    content.addRect(10, 10, 80, 80);
                    content.fill();
                }
            }
            document.save(file);
        }
        return file;
    }

    /**
     * Stores a history row and returns the same object. Callers read its id after insertData, so
     * that call is expected to fill it in. Data01 repeats the title and data02 holds the icon
     * resource id as text.
     */
    protected HisData record(String title, String mode, int icon, String path) {
        HisData hisData = new HisData();
        hisData.setTitle(title);
        hisData.setMode(mode);
        hisData.setData01(title);
        hisData.setData02(String.valueOf(icon));
        hisData.setPath(path);
        // A fixed time string keeps the rows independent of the clock.
        hisData.setTime("2026-12-18 10:00:00");
        app.insertData(hisData);
        return hisData;
    }
}
