/*
 * Opens the document named by the "other_mode" and "other_path" extras. A pdf goes to the
 * YYPDFView; txt and word files are read as text on a background thread into a text view; any
 * other mode only shows a toast. The field s is the working copy of the text and is shared by the
 * loaders, the search marking, the edit buttons and the save. Each edit button reads the view back
 * into s, transforms it and writes it to the view again. On a shown text, pressing back offers to
 * write s to the same path before closing.
 */
package com.selvobex.freescanner.Page.Scan_Page;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chu.mylibrary.ToolsView.Chu_Loading;
import com.selvobex.freescanner.FreeScannerApplication;
import com.selvobex.freescanner.R;
import com.selvobex.freescanner.Utils.BaseActivity;
import com.selvobex.freescanner.Utils.ReadWriteFile;
import com.youyi.yypdflibrary.View.YYPDFView;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.searchview.YYTitleSearchView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Result02 extends BaseActivity implements TitleBarView.onItemClickListener, View.OnClickListener {


    private TitleBarView mResult02TitleBar;
    private YYPDFView mPdfView;

    /**
     * Time of the last back press that opened the save dialog. It starts at 0, so the first press
     * always passes the timeout test.
     */
    private long backPressedTime;
    private static final int EXIT_TIMEOUT = 2000;
    /**
     * Working text. It is written from a background thread by the loaders and read back from the
     * view by every edit.
     */
    private String s;
    private YYTitleSearchView mResult02SearchView;
    private TextView mResult02Input;
    private Button mResult02B1;
    /**
     * Source file; the share button and the save both use it.
     */
    private String path;
    private Button mResult02B2;
    private Button mResult02B3;
    /**
     * E1 holds the text to find and E2 its replacement; both b1 and the replace icon use them.
     */
    private EditText mResult01E1;
    private EditText mResult01E2;
    /**
     * Lin1 is made visible only for text modes, and onBackPressed checks it to decide whether
     * saving applies. Lin2 is the find and replace row that b1 toggles.
     */
    private LinearLayout mResult02Lin1;
    private LinearLayout mResult02Lin2;
    private Button mResult02B4;
    private ImageView mResult02Share;
    private ImageView mResult02Replace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_result02);
        init();
    }




    public void init() {
        mPdfView = findViewById(R.id.pdfView);
        mResult02Input = findViewById(R.id.result02_input);
        mResult02B1 = findViewById(R.id.result02_b1);
        mResult02B2 = findViewById(R.id.result02_b2);
        mResult02B3 = findViewById(R.id.result02_b3);
        mResult02TitleBar = findViewById(R.id.result02_title_bar);
        mResult02SearchView = findViewById(R.id.result02_search_view);
        mResult01E1 = findViewById(R.id.result01_e1);
        mResult01E2 = findViewById(R.id.result01_e2);
        mResult02Lin1 = findViewById(R.id.result02_lin1);
        mResult02Lin2 = findViewById(R.id.result02_lin2);
        mResult02B4 = findViewById(R.id.result02_b4);
        mResult02Share = findViewById(R.id.result02_share);
        mResult02Replace = findViewById(R.id.result02_replace);


        try {
            //1.初始化,路径
            String other_mode = getIntent().getStringExtra("other_mode");
            path = getIntent().getStringExtra("other_path");
            // If the mode extra is missing, equals throws; the catch prints the stack trace and no
            // content is loaded.
            if (other_mode.equals("pdf")) {
                show_pdf(path);
            } else if (other_mode.equals("txt")) {
                show_txt(path);
            } else if (other_mode.equals("word")) {
                show_word(path);
            } else {
                // Any mode other than the three named above falls through to here.
                show_excle(path);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


        mResult02TitleBar.setOnItemClickListener(this);
        mResult02SearchView.setOnQueryTextListener(new YYTitleSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                // Submitting does nothing extra, because marking already happens as the query
                // changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The marks are colour spans over the text itself, so s, read back from the view,
                // is always the plain text, line breaks, spaces, "<" and "&" included, and
                // clearing the search shows it unmarked.
                if (TextUtils.isEmpty(newText)) {
                    s = mResult02Input.getText().toString();
                    // Setting the plain string drops any colour spans left from an earlier query.
                    mResult02Input.setText(s);
                } else {
                    s = mResult02Input.getText().toString();
                    // Every literal occurrence is marked in red. For example, searching "ab" in
                    // "xaby" shows "x", then a red "ab", then "y".
                    SpannableString marked = new SpannableString(s);
                    // Each search resumes after the end of the previous match, so matches never
                    // overlap. For example, "aa" in "aaaa" marks positions 0 and 2.
                    for (int at = s.indexOf(newText); at >= 0; at = s.indexOf(newText, at + newText.length())) {
                        marked.setSpan(new ForegroundColorSpan(Color.RED), at, at + newText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    mResult02Input.setText(marked);
                }
                return false;
            }

            @Override
            public boolean onQueryTextCleared() {

                // Restores s, the plain text last read back by onQueryTextChange or by an edit
                // button.
                mResult02Input.setText(s);
                return false;
            }
        });

        mResult02B1.setOnClickListener(this);
        mResult02B2.setOnClickListener(this);
        mResult02B3.setOnClickListener(this);
        mResult02B4.setOnClickListener(this);
        mResult02Replace.setOnClickListener(this);
        mResult02Share.setOnClickListener(this);

    }

    /**
     * Reads the file with the same readTxt as show_txt and shows it in the text area instead of
     * the PDF view.
     */
    private void show_word(String path) {
        // The loading indicator stays up until the text has been set on the UI thread.
        Chu_Loading.getInstance(this).show();
        mResult02Lin1.setVisibility(View.VISIBLE);
        mPdfView.setVisibility(View.GONE);
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Reading happens off the UI thread; the view update is posted back with
                // runOnUiThread because views must be touched on the main thread.
                s = ReadWriteFile.readTxt(Result02.this, path);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("测试", "测试在此wsakwk");
                        mResult02Input.setText(s);
                        Chu_Loading.getInstance(Result02.this).dismiss();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.result02_b1:

                // The first press only reveals the row; the next press applies the replacement and
                // hides the row again.
                if (mResult02Lin2.getVisibility() == View.VISIBLE) {
                    mResult02Lin2.setVisibility(View.GONE);
                    s = mResult02Input.getText().toString();
                    // String.replace is literal and replaces every occurrence, so "a" to "b" turns
                    // "aXa" into "bXb". An empty find text inserts the replacement between every
                    // character: "ab" with "-" becomes "-a-b-".
                    s = s.replace(mResult01E1.getText().toString(), mResult01E2.getText().toString());
                    mResult02Input.setText(s);
                    // Both fields are cleared so the row opens empty next time.
                    mResult01E1.setText("");
                    mResult01E2.setText("");


                } else {
                    mResult02Lin2.setVisibility(View.VISIBLE);
                }

                break;

            case R.id.result02_b2:
                s = mResult02Input.getText().toString();
                // Every digit goes, so "a1b22" becomes "ab".
                s = s.replaceAll("\\d", "");
                mResult02Input.setText(s);
                break;

            case R.id.result02_b3:
                s = mResult02Input.getText().toString();


                // Removes runs of characters from the CJK Unified Ideographs block; other scripts,
                // digits and punctuation stay.
                s = s.replaceAll("[\\p{InCJKUnifiedIdeographs}&&\\P{InCJKCompatibilityIdeographs}]+", "");


                mResult02Input.setText(s);
                break;

            case R.id.result02_b4:
                s = mResult02Input.getText().toString();
                // Only ASCII letters are removed, so "Café 9" becomes "é 9".
                s = s.replaceAll("[a-zA-Z]+", "");
                mResult02Input.setText(s);
                break;

            // Uses the same E1 and E2 fields as b1, but it neither toggles the row nor clears the
            // fields.
            case R.id.result02_replace:
                ToastUtil.info("替换");
                s = mResult02Input.getText().toString();
                // user input is matched and inserted literally
                s = s.replaceAll(Pattern.quote(mResult01E1.getText().toString()),
                        Matcher.quoteReplacement(mResult01E2.getText().toString()));
                mResult02Input.setText(s);
                break;
            case R.id.result02_share:
                // Sharing is skipped when no path came with the intent.
                if (path!=null){
                    FreeScannerApplication.getInstance().shareFile(this, path);
                }
                break;


        }
    }


    /**
     * Only shows the path in a toast. The text area is never made visible here, so back does not
     * offer a save.
     */
    private void show_excle(String path) {
        ToastUtil.info("pdf：" + path);
    }

    private void show_txt(String path) {
        Chu_Loading.getInstance(this).show();
        mResult02Lin1.setVisibility(View.VISIBLE);
        mPdfView.setVisibility(View.GONE);
        BackgroundExecutor.execute(() -> {
            s = ReadWriteFile.readTxt(Result02.this, path);
            runOnUiThread(() -> {
                mResult02Input.setText(s);

                Chu_Loading.getInstance(Result02.this).dismiss();
            });
        });
    }

    private void show_pdf(String path) {


        // The listener only logs the load result and page changes; nothing else depends on them.
        mPdfView.intiPdf(path, true, new YYPDFView.OnPdfListenreer() {
            @Override
            public void result(boolean isResult, String message, int count) {
                Log.d("YYPDFKTest00", isResult + ":" + message + ":" + count);
            }

            @Override
            public void onPageChagne(int count, int page) {
                Log.d("YYPDFKTest00", count + ":" + page);
            }

        });


    }


    @Override
    public void onTitleClick(View v) {

    }

    @Override
    public void onBackClick(View v) {
        this.finish();
    }

    @Override
    public void onMenuClick(View v) {
        // The title bar's menu icon opens the search view that drives the red marking.
        mResult02SearchView.showSearch();
    }

    @Override
    public void onBackPressed() {
        // On a shown text, a press more than 2000 ms after the last one records the time and offers
        // to save. A second press within 2000 ms skips the dialog and exits; for example, presses at
        // t=0 and t=1500 exit. A PDF or spreadsheet has no text to save, so back just exits.
        if (mResult02Lin1.getVisibility() == View.VISIBLE && System.currentTimeMillis() - backPressedTime > EXIT_TIMEOUT) {
            backPressedTime = System.currentTimeMillis();
            // The final listener closes the screen without saving when the dialog is cancelled.
            YYSDK.getInstance().showSure(this, "保存", "是否保存？", "取消", "确定",
                    true, true, new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Saves exactly what the view shows, including every edit made with
                            // the buttons.
                            s = mResult02Input.getText().toString();
                            // 在需要显示 Loading 的地方调用
                            LoadingDialog.show(Result02.this, LoadingDialog.DialogType.CENTER, false, "处理中……");
                            // The loading dialog is hidden once the write ends, and the screen is
                            // closed only when the write reports success.
                            ReadWriteFile.write(path, s, flag -> {
                                LoadingDialog.hidden();
                                if (flag) {
                                    Result02.this.finish();
                                }
                            });

                        }
                    }, () -> Result02.this.finish()

            );
        } else {
            // The default back handling runs first, and finish is then called explicitly.
            super.onBackPressed();
            this.finish();
        }
    }

}
