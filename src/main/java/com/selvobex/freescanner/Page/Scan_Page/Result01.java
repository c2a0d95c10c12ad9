/*
 * Shows one scanned text result and records it. If the intent carries a "scanresult" text and a
 * "mode", init builds a new HisData with that text, an icon id, the mode, a fixed type label and a
 * generated title, and stamps it with the current time. Otherwise it loads a saved record by the
 * "hisdata_item" id and shows that record's text and stored time. init then wires the copy, share
 * and image buttons and passes hisData to insertData. Sharing offers either the text or a code
 * image rendered from it, and the t1 button shows that same image on screen.
 */
package com.selvobex.freescanner.Page.Scan_Page;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chu.mylibrary.tools.Pop_tools;
import com.selvobex.freescanner.Enity.HisData;
import com.selvobex.freescanner.FreeScannerApplication;
import com.selvobex.freescanner.Handle.HandleUtils;
import com.selvobex.freescanner.R;
import com.selvobex.freescanner.Utils.BaseActivity;
import com.selvobex.freescanner.Utils.IdGenerate;
import com.selvobex.freescanner.Utils.TimeUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Result01 extends BaseActivity implements TitleBarView.onItemClickListener, View.OnClickListener {


    private TitleBarView mResult01TitleBar;
    private Button mResult01T1;
    private ImageView mResult01Img1;
    private TextView mResult01T2;
    private TextView mResult01T3;
    private Button mResult01Share;
    /**
     * Record behind this screen, either built from the extras or loaded from storage; init passes
     * it to insertData.
     */
    private HisData hisData;
    private TextView mResult01Copy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_result01);
        init();
    }




    public void init() {
        mResult01TitleBar = findViewById(R.id.result01_title_bar);

        mResult01T1 = findViewById(R.id.result01_t1);
        mResult01T2 = findViewById(R.id.result01_t2);
        mResult01T3 = findViewById(R.id.result01_t3);
        mResult01Share = findViewById(R.id.result01_share);
        mResult01Copy = findViewById(R.id.result01_copy);
        mResult01Img1 = findViewById(R.id.result01_img1);

        String scanresult = getIntent().getStringExtra("scanresult");
        String s = getIntent().getStringExtra("mode");
        try {
            // A null extra makes this call throw, and the empty catch skips the rest of the block.
            // An empty text skips building the record.
            if (!scanresult.isEmpty()) {

                hisData = new HisData();
                mResult01T2.setText(scanresult);
                hisData.setData01(scanresult);
                // The icon is stored as the resource id number written as a string.
                hisData.setData02(String.valueOf(R.drawable.result_icon));
            }

            if (!s.isEmpty()) {
                hisData.setMode(s);
                hisData.setType("文字");
                // The generated id is appended to a fixed prefix, so two scans of the same text
                // still get different titles.
                String title = "扫描结果" + IdGenerate.generateUniqueID();

                hisData.setTitle(title);

            }

        } catch (Exception ignored) {

        }


        // hisData is still null only if no fresh result was built above, so the screen falls back
        // to a saved record.
        if (hisData == null) {
            //1.初始化,hisData
            Long hisdata_item = getIntent().getLongExtra("hisdata_item", 0);
            // The default of 0 means no id was passed; in that case nothing is loaded and the
            // views keep their layout text.
            if (hisdata_item != 0) {
                hisData = FreeScannerApplication.getInstance().queryone(hisdata_item);
                mResult01T2.setText(hisData.getData01());
                mResult01T3.setText(hisData.getTime());


            }
            Log.d("测试", "测试在此ssss");
        } else {
            // A fresh record gets the current time, both on screen and in the record.
            mResult01T3.setText(TimeUtils.getCurrentTimeByDate(new Date()));
            hisData.setTime(TimeUtils.getCurrentTimeByDate(new Date()));
            Log.d("测试", "测试在此sssq");


        }

        mResult01Copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies whatever the text view currently shows, which is either the scanned text
                // or the loaded text.
                FreeScannerApplication.getInstance().CopyToClipboard(mResult01T2.getText().toString());
                ToastUtil.success("复制成功");
            }
        });


        mResult01TitleBar.setOnItemClickListener(this);
        mResult01Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose_mode();
            }
        });


        // Runs on every init, after the listeners are set, with hisData exactly as built or loaded
        // above.
        FreeScannerApplication.getInstance().insertData(hisData);
        mResult01T1.setOnClickListener(this);
    }

    private void choose_mode() {

        List<String> strings = new ArrayList<>();
        strings.add("分享扫描内容");
        strings.add("分享二维码");


        // Shows a two-entry popup anchored to the share button.
        Pop_tools.showPopupMenu(Result01.this, mResult01Share, strings, new Pop_tools.Onpoptener() {
            @Override
            public void result(boolean x, MenuItem item) {
                if (x) {

                    // Only the first entry's title matches here; any other item shares the
                    // rendered image.
                    if (item.getTitle().equals("分享扫描内容")) {
                        FreeScannerApplication.getInstance().Share_txt(Result01.this, mResult01T2.getText().toString());
                    } else {
                        // Uses the same 150 argument as the t1 button, so both paths render the
                        // image the same way.
                        HandleUtils.generateCodeBtnClick02_(Result01.this, mResult01T2.getText().toString(), 150, new HandleUtils.onCallResultListner02_() {
                            @Override
                            public void isResult(boolean result, Bitmap bitmap) {
                                if (result) {

                                    // The bitmap is written to an app file named "new", and the
                                    // returned path is what Share_img sends.
                                    String imagePath = FreeScannerApplication.getInstance().saveBitmpToAPPFile(bitmap, "new");
                                    FreeScannerApplication.getInstance().Share_img(Result01.this, imagePath);
                                } else {
                                    ToastUtil.warning("生成失败，再点击一次");
                                }
                            }
                        });
                    }

                } else {
                    ToastUtil.err("可能没构建成功，再试一遍！");
                }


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

    }


    @Override
    public void onClick(View view) {
        // t1 is the only id handled here; other views set their own listeners.
        switch (view.getId()) {
            case R.id.result01_t1:
                HandleUtils.generateCodeBtnClick02_(Result01.this, mResult01T2.getText().toString(), 150, new HandleUtils.onCallResultListner02_() {
                    @Override
                    public void isResult(boolean result, Bitmap bitmap) {
                        if (result) {

                            // On success the image takes the button's place, so it cannot be
                            // pressed again. On failure the button stays visible so the user can
                            // retry.
                            mResult01Img1.setImageBitmap(bitmap);
                            mResult01Img1.setVisibility(View.VISIBLE);
                            mResult01T1.setVisibility(View.GONE);
                        } else {
                            ToastUtil.warning("生成失败，再点击一次");
                        }
                    }
                });
                break;


        }
    }
}
