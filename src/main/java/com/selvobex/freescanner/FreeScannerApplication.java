/*
 * On start it stores itself as a static instance, so other classes reach its context and helpers
 * through getInstance or getContext; both give null before onCreate has run. onCreate records the
 * screen size, sets up two libraries, builds the database helper and begins tracking created
 * activities, which exit later finishes. History records and page images live in two tables of one
 * SQLite file: insertData writes either kind, the query methods read records back through
 * queryHis, and the delete methods remove rows by id. Files go to other apps as FileProvider uris
 * from HandleData.
 */
package com.selvobex.freescanner;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.selvobex.freescanner.Enity.BitmapEnity;
import com.selvobex.freescanner.Enity.HisData;
import com.selvobex.freescanner.Handle.HandleData;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * The application: its context and screen size for every page, the clipboard, string settings, the history
 * records and page images in SQLite, app files and the system share sheet.
 */
public class FreeScannerApplication extends Application {
    private static final String HIS_TABLE = "his_data";
    private static final String BITMAP_TABLE = "bitmap_enity";
    /**
     * queryHis reads the cursor by position in this order, index 0 being id and 7 being type, so
     * this array and those reads change together.
     */
    private static final String[] HIS_COLUMNS = {"id", "title", "data01", "data02", "path", "time", "mode", "type"};
    private static FreeScannerApplication instance;
    /**
     * Filled from the display metrics once in onCreate; nothing here updates them later, for
     * example on rotation.
     */
    public static int mWidth;
    public static int mHeight;
    /**
     * Grows on each activity creation and shrinks on each destruction, so it holds the activities
     * not yet destroyed.
     */
    private final List<Activity> activities = new ArrayList<>();
    /**
     * The database file is opened only on the first getWritableDatabase or getReadableDatabase
     * call, not here.
     */
    private SQLiteOpenHelper dbHelper;

    public static FreeScannerApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so getContext already works for the rest of onCreate.
        instance = this;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        mWidth = metrics.widthPixels;
        mHeight = metrics.heightPixels;
        ToastUtil.init(this);
        YYPerUtils.init(this);
        // onCreate below runs only when the file is new; with version 1 and an empty onUpgrade, an
        // existing file keeps its tables as they are.
        dbHelper = new SQLiteOpenHelper(this, "freescanner.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + HIS_TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, data01 TEXT,"
                        + " data02 TEXT, path TEXT, time TEXT, mode TEXT, type TEXT)");
                // hisid holds a his_data id by value only; the table declares no link to his_data.
                db.execSQL("CREATE TABLE " + BITMAP_TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, hisid INTEGER, data01 TEXT, time TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * Finishes every open activity.
     */
    public void exit() {
        // Loops over a copy, so a removal by onActivityDestroyed during the loop cannot disturb
        // the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    public void CopyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public void setStringData(String key, String value) {
        // apply writes to disk in the background, but a getStringData right after already sees the
        // new value.
        getSharedPreferences("FreeScanner", MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * An absent key gives the literal "".
     */
    public String getStringData(String key) {
        return getSharedPreferences("FreeScanner", MODE_PRIVATE).getString(key, "");
    }

    /**
     * Stores a HisData or a BitmapEnity and sets its new id on it; an object that has an id already replaces its
     * row. Anything else stores nothing and gives null.
     */
    public Long insertData(Object data) {
        ContentValues values = new ContentValues();
        if (data instanceof HisData) {
            HisData hisData = (HisData) data;
            // A null id puts NULL into the INTEGER PRIMARY KEY column, so SQLite assigns the next
            // id; the first record stored in an empty table gets 1.
            values.put("id", hisData.getId());
            values.put("title", hisData.getTitle());
            values.put("data01", hisData.getData01());
            values.put("data02", hisData.getData02());
            values.put("path", hisData.getPath());
            values.put("time", hisData.getTime());
            values.put("mode", hisData.getMode());
            values.put("type", hisData.getType());
            // insertWithOnConflict gives -1 when the row could not be written, and that -1 then
            // becomes the object's id.
            hisData.setId(insert(HIS_TABLE, values));
            return hisData.getId();
        }
        if (data instanceof BitmapEnity) {
            BitmapEnity bitmapEnity = (BitmapEnity) data;
            values.put("id", bitmapEnity.getId());
            values.put("hisid", bitmapEnity.getHisid());
            values.put("data01", bitmapEnity.getData01());
            values.put("time", bitmapEnity.getTime());
            bitmapEnity.setId(insert(BITMAP_TABLE, values));
            return bitmapEnity.getId();
        }
        return null;
    }

    private long insert(String table, ContentValues values) {
        // With CONFLICT_REPLACE, a row that has the same id is deleted and the new row inserted
        // under that id.
        return dbHelper.getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Every BitmapEnity when asked for that class, every HisData otherwise, in the order they were stored.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> queryAll(Class<T> type) {
        if (type == BitmapEnity.class) {
            List<BitmapEnity> list = new ArrayList<>();
            // Ordered by id: new rows get rising ids, so this is the order of first storing, and a
            // replaced row keeps its place.
            try (Cursor cursor = dbHelper.getReadableDatabase().query(BITMAP_TABLE,
                    new String[]{"id", "hisid", "data01", "time"}, null, null, null, null, "id")) {
                while (cursor.moveToNext()) {
                    BitmapEnity bitmapEnity = new BitmapEnity();
                    bitmapEnity.setId(cursor.getLong(0));
                    bitmapEnity.setHisid(cursor.getLong(1));
                    bitmapEnity.setData01(cursor.getString(2));
                    bitmapEnity.setTime(cursor.getString(3));
                    list.add(bitmapEnity);
                }
            }
            return (List<T>) list;
        }
        return (List<T>) queryHis(null, null);
    }

    public List<HisData> Query_Mode(String mode) {
        return queryHis("mode = ?", new String[]{mode});
    }

    /**
     * A null id becomes the text "null", which matches no row, so the result is null.
     */
    public HisData queryone(Long id) {
        List<HisData> list = queryHis("id = ?", new String[]{String.valueOf(id)});
        // id is the primary key, so the list holds at most one record.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Whether a record of that file is stored.
     */
    public boolean querytxt(String path) {
        // Compares path strings exactly, so the same file reached by a different path string is
        // not found.
        return !queryHis("path = ?", new String[]{path}).isEmpty();
    }

    private List<HisData> queryHis(String selection, String[] args) {
        List<HisData> list = new ArrayList<>();
        // try-with-resources closes the cursor even when a read throws.
        try (Cursor cursor = dbHelper.getReadableDatabase().query(HIS_TABLE, HIS_COLUMNS, selection, args, null, null, "id")) {
            while (cursor.moveToNext()) {
                HisData hisData = new HisData();
                hisData.setId(cursor.getLong(0));
                hisData.setTitle(cursor.getString(1));
                hisData.setData01(cursor.getString(2));
                hisData.setData02(cursor.getString(3));
                hisData.setPath(cursor.getString(4));
                hisData.setTime(cursor.getString(5));
                hisData.setMode(cursor.getString(6));
                hisData.setType(cursor.getString(7));
                list.add(hisData);
            }
        }
        return list;
    }

    public void deleteById(Set<Long> ids) {
        // Removes rows only, from his_data alone; page images and files stay.
        delete(HIS_TABLE, ids);
    }

    public void deleteById02(Set<Long> ids) {
        delete(BITMAP_TABLE, ids);
    }

    public void deleteData(HisData hisData) {
        delete(HIS_TABLE, Collections.singleton(hisData.getId()));
    }

    /**
     * One DELETE per id with no transaction: an id with no row removes nothing, an empty set does
     * nothing, and a failure partway keeps the earlier deletions.
     */
    private void delete(String table, Set<Long> ids) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        for (Long id : ids) {
            db.delete(table, "id = ?", new String[]{String.valueOf(id)});
        }
    }

    /**
     * Writes the bitmap as name.png into the app's files and gives its path.
     */
    public String saveBitmpToAPPFile(Bitmap bitmap, String name) {
        // An existing file of the same name is overwritten.
        File file = new File(getFilesDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // The path is still returned after a failure, though the file may be missing or
            // partial.
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    public void Share_txt(Context context, String text) {
        share(context, new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text));
    }

    public void Share_img(Context context, String path) {
        shareStream(context, path, "image/*");
    }

    public void shareFile(Context context, String path) {
        shareStream(context, path, HandleData.mimeOf(path));
    }

    private void shareStream(Context context, String path, String type) {
        // The read-grant flag lets the receiving app open the FileProvider uri.
        share(context, new Intent(Intent.ACTION_SEND).setType(type)
                .putExtra(Intent.EXTRA_STREAM, HandleData.uriOf(context, path))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    private void share(Context context, Intent intent) {
        // Starts from the caller's context; Android refuses this from a context that is not an
        // Activity unless FLAG_ACTIVITY_NEW_TASK is set, and that flag is not added here.
        context.startActivity(Intent.createChooser(intent, "分享"));
    }
}
