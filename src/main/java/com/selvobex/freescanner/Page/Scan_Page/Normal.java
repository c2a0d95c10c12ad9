/*
 * First scanner page. It uses the parent's RemoteView, wires the flashlight and gallery buttons,
 * and listens on EventBus for scan maps posted by the parent, handling only the entry keyed 0. A
 * handled result opens Result01 with the raw text and the mode label. Gallery picks decode the
 * chosen image with ScanUtil and go straight to the same result screen. A countdown field driven
 * by a Timer spaces out how often live results are forwarded.
 */
package com.selvobex.freescanner.Page.Scan_Page;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.chu.mylibrary.R;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.selvobex.freescanner.AD.ADSDK;
import com.youyi.imgsdklibrary.PhotoSDK.YYImgSDK;
import com.youyi.imgsdklibrary.data.ImageBean;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Normal extends Fragment {

    public static final int RESULT_OK = -1;
    private RemoteView remoteView;
    private ImageView flushBtn;
    private ImageView imgBtn;
    /**
     * Gate for live results, where 3 means ready; the timer counts it down after each forwarded
     * result.
     */
    private volatile int time2;
    private Timer time;
    //灯的图片
    private int[] img = new int[]{R.drawable.flashlight_on, R.drawable.flashlight_off};
    private FrameLayout frameLayout;
    public static final int REQUEST_CODE_PHOTO = 0X1113;

    public Normal() {
    }

    /**
     * Receives the scanner shared with the parent and the other page.
     */
    public Normal(RemoteView remoteView) {
        this.remoteView = remoteView;
    }

    //fragment重写onCreateView
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.selvobex.freescanner.R.layout.scan_normal, null);
        return view;
    }

    //重写onActivityCreated
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers only once, so a repeated onActivityCreated does not cause a double
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        init();
        // The gate and the timer are set up here, so setcalback must not run before this method.
        this.time2 = 3;
        time = new Timer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with onActivityCreated: no scan events or ticks reach the fragment once its view
        // is gone.
        EventBus.getDefault().unregister(this);
        time.cancel();
    }

    private void init() {
        flushBtn = getActivity().findViewById(com.selvobex.freescanner.R.id.flush_btn);
        setPictureScanOperation();
        setFlashOperation();
    }


    /**
     * MAIN_ORDERED delivers on the main thread through its queue, so handling runs after the
     * parent's post call has returned.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onGetMessage(Map<Integer, HmsScan> map) {
        // Checks the string form of the key set; for example, a map posted while the first tab is
        // active prints as "[0]" and passes, while "[1]" is ignored.
        if (map.keySet().toString().contains("0")) {
            HmsScan result = map.get(0);
            setcalback(result);
        }
    }

    // 处理数据
    private void handledata(HmsScan result) {

        String str = result.originalValue;
        // Result01 receives the decoded text as "scanresult" and the page's label as "mode".
        Intent intent = new Intent(getActivity(), Result01.class);
        intent.putExtra("scanresult", str);
        intent.putExtra("mode","普通模式");
        startActivity(intent);
    }

    //相册解析事件操作
    private void setPictureScanOperation() {
        imgBtn = getActivity().findViewById(com.selvobex.freescanner.R.id.img_btn);
        imgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                opengralley();
            }
        });
    }

    private void opengralley() {
        // When nowCheckVersion starts with "HW" or "HO", storage is checked with
        // READ_EXTERNAL_STORAGE, and otherwise with hasSD; camera access is needed in both cases.
        if (ADSDK.nowCheckVersion.startsWith("HW") || ADSDK.nowCheckVersion.startsWith("HO")) {
            if (YYPerUtils.hasCamera() && YYPerUtils.checkHasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                photo();
            } else {
                dialog();
            }
        } else {
            if (YYPerUtils.hasCamera() && YYPerUtils.hasSD()) {
                photo();
            } else {
                dialog();
            }
        }

    }

    private void photo() {
        YYImgSDK.getInstance(getContext()).chosePic("", false, 1, new YYImgSDK.OnPicListener() {
            @Override
            public void result(boolean b, String s, List<ImageBean> list) {
                if (b) {
                    // Only the first picked image is decoded, at full size.
                    Bitmap imagebitmap = BitmapFactory.decodeFile(list.get(0).getImagePath());
                    HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(getActivity(), imagebitmap, new HmsScanAnalyzerOptions.Creator().setPhotoMode(true).create());
                    // Applies the same non-blank check as the live scan callback before opening
                    // the result screen.
                    if (hmsScans != null && hmsScans.length > 0 && hmsScans[0] != null && !TextUtils.isEmpty(hmsScans[0].getOriginalValue())) {
                        //处理识别结果
                        handledata(hmsScans[0]);
                    } else {
                        ToastUtil.err("图片识别不了！");
                    }
                }
            }
        });
    }

    private void dialog() {
        YYSDK.getInstance().showSure(
                getActivity(),
                "是否打开存储访问权限？",
                "为了正常使用图库扫描功能，我们需要获取存储访问权限",
                "取消",
                "确定",
                true,
                true,
                new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming goes straight to the picker, and cancelling does nothing.
                        photo();
                    }
                },
                new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                }
        );
    }

    //闪光灯操作
    private void setFlashOperation() {
        flushBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("测试", "测试在此有点即？");
                // If the light is on, it is switched off and the off icon shown; otherwise it is
                // switched on and the on icon shown.
                if (remoteView.getLightStatus()) {
                    remoteView.switchLight();
                    flushBtn.setImageResource(img[1]);
                } else {
                    remoteView.switchLight();
                    flushBtn.setImageResource(img[0]);
                }

            }
        });
    }

    private void setcalback(HmsScan result) {
        // Only a ready gate (3) lets a result through, and anything arriving during the countdown
        // is dropped.
        if (time2 == 3) {
            time2 = 2;

            handledata(result);

            // Ticks every second, starting one second in. Example: for a result at 0 s, the ticks
            // at 1, 2 and 3 s give 1, 0 and -1, and at 3 s the gate resets, so the next result is
            // accepted about three seconds later.
            time.schedule(new TimerTask() {
                @Override
                public void run() {
                    time2--;
                    Log.d("测试", "测试2在此" + time2);
                    if (time2 < 0) {
                        time.cancel();
                        // A new Timer is needed because a cancelled Timer cannot schedule again
                        // and throws IllegalStateException; it is in place before the gate opens.
                        time = new Timer();
                        time2 = 3;
                    }
                }
            }, 1000, 1000);
        }
    }

}
