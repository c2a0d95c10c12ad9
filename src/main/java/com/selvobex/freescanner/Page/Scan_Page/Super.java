/*
 * Handles what the scanner's super mode does with each decoded code. Codes arrive either over
 * EventBus from the camera view or from a picture picked in the gallery, and handledata sorts each
 * one. Most links open in a browser, but links under one fixed prefix are first confirmed,
 * rendered to a saved QR image, and then the messaging app's scanner is launched. Text with P: and
 * T: markers only shows a toast, and anything else opens Result01. A countdown field and a Timer
 * form a gate of about three seconds, so repeated camera results are ignored. The fragment also
 * wires the flash and gallery buttons from the host activity's layout, using the RemoteView passed
 * to the constructor.
 */
package com.selvobex.freescanner.Page.Scan_Page;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.chu.mylibrary.R;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.selvobex.freescanner.AD.ADSDK;
import com.selvobex.freescanner.Enity.HisData;
import com.selvobex.freescanner.FreeScannerApplication;
import com.selvobex.freescanner.Handle.HandleUtils;
import com.selvobex.freescanner.Utils.IdGenerate;
import com.selvobex.freescanner.Utils.TimeUtils;
import com.youyi.imgsdklibrary.PhotoSDK.YYImgSDK;
import com.youyi.imgsdklibrary.data.ImageBean;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Super extends Fragment {
    private ImageView mSuperFlushBtn;
    private ImageView mSuperImgBtn;
    private FrameLayout mSuperRim;
    private static final int RESULT_OK = 0xFFFFFFFF;
    private static int ko;

    public static final int REQUEST_CODE_PHOTO = 0x1113;
    /**
     * Camera preview supplied by the host; the flash button reads and toggles its light, so it
     * must be non-null by the time that button is clicked.
     */
    private RemoteView remoteView;
    /**
     * Index 0 is the icon shown after the light turns on, and index 1 after it turns off.
     */
    private int [] img = new int[]{R.drawable.flashlight_on,R.drawable.flashlight_off};
    private Timer time;
    /**
     * Countdown gate for camera results: 3 means open, setcalback drops it to 2, and the timer
     * ticks it down until it passes below zero, which restores 3.
     */
    private volatile int time2 = 3;

    public Super() {
    }

    public Super(RemoteView remoteView) {
        this.remoteView = remoteView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.selvobex.freescanner.R.layout.scan_super,null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init looks its buttons up through getActivity(), so it has to run once the activity's
        // views exist.
        init();
        // The guard matters because EventBus throws when the same subscriber is registered twice,
        // which could happen when the view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Each new view starts with an open gate and a fresh Timer, since a cancelled Timer cannot
        // accept new tasks.
        time2 = 3;
        time = new Timer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration and the Timer above so that no scan events or ticks reach
        // the fragment once its view is gone.
        EventBus.getDefault().unregister(this);
        time.cancel();
    }

    private void init(){
        // The flash button must be found here, before setFlashOperation attaches its listener to
        // it.
        mSuperFlushBtn = getActivity().findViewById(com.selvobex.freescanner.R.id.super_flush_btn);
        setPictureScanOperation();  // 初始化图库扫描
        setFlashOperation();        // 初始化闪光灯设置

    }

    /**
     * 接收扫描结果，键为 1 时处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onGetMessage(Map<Integer, HmsScan> value) {
        Log.d("测试","测试在此1122" + value.keySet().toString());
        Log.d("测试","测试在此1122");
        // The printed key set is checked as text, so a map keyed by 1 prints as "[1]" and passes;
        // the value under key 1 is then handled.
        if (value.keySet().toString().contains("1")) {
            setcalback(value.get(1));
        }
    }

    private void setcalback(HmsScan value){
        // Only the first result that arrives while the gate is open gets handled; any later one is
        // dropped until the countdown resets.
        if (time2 == 3){
            time2 = 2;
            handledata(value);
            // Ticks start after one second and repeat every second: 2→1 at 1 s, 1→0 at 2 s, and
            // 0→−1 at 3 s, which cancels this Timer, creates a new Timer for the next result and
            // then reopens the gate.
            time.schedule(new TimerTask() {
                @Override
                public void run() {
                    time2 -= 1;
                    Log.d("测试","测试3在此" + time2);
                    if (time2 < 0){
                        time.cancel();
                        time = new Timer();
                        time2 = 3;
                    }
                }
            },1000,1000);
        }
    }

    private void handledata(HmsScan value) {
        String data = value.originalValue;

        // Requires http or https and "://", then a first character that is not whitespace, slash,
        // dollar, dot, question mark or hash, then any one character and a run of non-whitespace;
        // matches() tests the whole string.
        String pattern = "^(http|https):\\/\\/[^\\s/$.?#].[^\\s]*$";
        // 编译正则表达式
        Pattern r = Pattern.compile(pattern);
        // 创建 matcher 对象
        Matcher m = r.matcher(data);
        if (m.matches()) {
            ToastUtil.info("是网址");
            // 个人微信二维码：确认后生成二维码保存，再打开微信扫一扫
            if (data.startsWith("https://u.wechat.com/")){
                YYSDK.getInstance().showSure(
                        getContext(),
                        "扫描信息",
                        "是个人微信二维码，需要跳转么？",
                        "取消",
                        "确定",
                        true,
                        true,
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // The scanner is launched only after the image is saved and the
                                // history row is written; a failed render reports false and
                                // nothing is launched.
                                generateCodeBtnClick(data, new onCallResultListner() {
                                    @Override
                                    public void isResult(boolean isResult) {
                                        if (isResult){
                                            ToastUtil.info("已经保存扫描二维码了");
                                            toWeChatScan(getContext());
                                        }else {
                                            ToastUtil.err("系统出错请重新识别");
                                        }
                                    }
                                });
                            }
                        },
                        new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                ToastUtil.info("好吧，请重新扫描");
                            }
                        }
                );
            }else {
                // A web link has no image, so its history row takes no path.
                filePath = null;
                save_his(data,"跳转浏览器",com.selvobex.freescanner.R.drawable.web_icon);
                ToastUtil.info("打开浏览器跳转");
                openUrlInBrowser(data);
            }
        } else {
            // 判断是否是wifi
            boolean isWIFI = data.contains("P:") && data.contains("T:");
            // Text carrying both markers only gets a toast; it is neither saved nor passed on.
            if (isWIFI){
                ToastUtil.info("wifi");
            }else {
                // Everything else, such as plain text, goes to Result01 with the raw text and the
                // mode label.
                Intent intent = new Intent(getActivity(), Result01.class);
                intent.putExtra("scanresult", data);
                intent.putExtra("mode","超级模式");
                startActivity(intent);
                Log.d("测试","测试在此" + data);
            }
        }
        Log.d("测试","0测试在此" + value.originalValue);
    }

    /**
     * Builds one history row; the resource id is stored as text, and the title gets a generated ID
     * appended so that repeated scans produce distinct titles.
     */
    private void save_his(String data,String title,int resid){
        HisData hisDatas = new HisData();
        hisDatas.setData01(data);
        hisDatas.setData02(resid+"");
        hisDatas.setPath(filePath);
        hisDatas.setTime(TimeUtils.getCurrentTimeByDate(new Date()));
        hisDatas.setTitle(title + IdGenerate.generateUniqueID());
        hisDatas.setMode("超级模式");
        FreeScannerApplication.getInstance().insertData(hisDatas);
    }

    private void openUrlInBrowser(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // When no app can handle the URI, the intent is skipped without any message instead of
        // throwing ActivityNotFoundException.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * 微信一键扫描
     */
    public static void toWeChatScan(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // Targets one explicit launcher component; NEW_TASK is added because the given context
            // may not be an Activity, and the catch covers the case where that app is absent.
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.warning("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    /**
     * generateCodeBtnClick sets this field to the saved image, a web link clears it, and save_his
     * reads it.
     */
    private String filePath = null;          // 图片保存地址
    private interface onCallResultListner{
        void isResult(boolean isResult);
    }
    /**
     * 生成二维码
     */
    public void generateCodeBtnClick(String value,onCallResultListner onResultListener) {
        // Empty input warns and returns without calling the listener, so the caller never gets a
        // result.
        if (0 >= value.length()) {
            ToastUtil.warning("没有数据");
            return;
        }
        try {
            // 使用 ScanUtil.buildBitmap 生成二维码
            HmsBuildBitmapOption options = new HmsBuildBitmapOption.Creator()
                    // 设置条码外边距
                    .setBitmapMargin(1)
                    // 设置条码前景色
                    .setBitmapColor(Color.BLACK)
                    // 设置条码背景色
                    .setBitmapBackgroundColor(Color.WHITE)
                    .create();
            // Renders a 700 × 700 pixel QR code with a margin of 1, black on white.
            Bitmap qrBitmap = ScanUtil.buildBitmap(value, HmsScan.QRCODE_SCAN_TYPE, 700, 700, options);
            // The path is assigned before save_his runs, so the new history row refers to the
            // image just saved.
            filePath = FreeScannerApplication.getInstance().saveBitmpToAPPFile(qrBitmap, IdGenerate.generateUniqueID());
            HandleUtils.noticSystem(filePath);
            save_his(value,"跳转微信",com.selvobex.freescanner.R.drawable.wechat_icon);
            onResultListener.isResult(true);
        } catch (WriterException e) {
            ToastUtil.err("生成不了");
            onResultListener.isResult(false);
        }
    }

    /**
     * 图库扫描操作
     */
    private void setPictureScanOperation() {
        mSuperImgBtn = getActivity().findViewById(com.selvobex.freescanner.R.id.super_img_btn);
        mSuperImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                opengralley();
            }
        });
    }

    private void opengralley(){
        // 处理权限判断
        if (ADSDK.nowCheckVersion.startsWith("HW")){
            // 华为渠道单独检查存储读取权限
            if (YYPerUtils.hasCamera() && YYPerUtils.checkHasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)){
                photo();
            }else {
                dialog();
            }
        }else {
            // 权限部分
            if (YYPerUtils.hasCamera() && YYPerUtils.hasSD() ){
                photo();
            }else {
                dialog();
            }
        }
    }

    private void photo(){
        // The listener acts only on success; a failed or cancelled pick does nothing.
        YYImgSDK.getInstance(getContext()).chosePic("", false,1, new YYImgSDK.OnPicListener() {
            @Override
            public void result(boolean s, String msg, List<ImageBean> list) {
                if (s){
                    // Only the first chosen picture is decoded into a bitmap.
                    Bitmap bitmap=BitmapFactory.decodeFile(list.get(0).getImagePath());
                    HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(getActivity(), bitmap,
                            new HmsScanAnalyzerOptions.Creator().setPhotoMode(true).create());
                    // A result must exist and carry non-empty text before it enters handledata,
                    // the same path camera results take, but gallery results skip the three-second
                    // gate.
                    if (hmsScans != null && hmsScans.length > 0 && hmsScans[0] != null && !TextUtils.isEmpty(hmsScans[0].getOriginalValue())) {
                        handledata(hmsScans[0]);
                    }else {
                        ToastUtil.err("图片识别不了！");
                    }
                }
            }
        });
    }

    /*
     * 处理权限
     */
    private void dialog(){
        // Confirming opens the picker directly, and cancelling does nothing at all.
        YYSDK.getInstance().showSure(
                getActivity(),
                "是否打开存储访问权限？",
                "为了正常使用图库扫描功能，我们需要获取存储访问权限",
                "取消",
                "确定",
                true, true,
                new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        photo();
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 打开或关闭闪光灯
     */
    private void setFlashOperation() {
        mSuperFlushBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("测试","测试在此有点即？");
                // The status is read before switching: if the light is on, switching turns it off
                // and img[1] is shown; if it is off, switching turns it on and img[0] is shown.
                if (remoteView.getLightStatus()){
                    remoteView.switchLight();
                    mSuperFlushBtn.setImageResource(img[1]);
                }else {
                    remoteView.switchLight();
                    mSuperFlushBtn.setImageResource(img[0]);
                }
            }
        });
    }

}
