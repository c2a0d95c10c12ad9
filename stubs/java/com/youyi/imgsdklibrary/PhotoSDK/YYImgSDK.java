/*
 * Stand-in for the youyi image picker, which no registry here serves: lets the user pick images from the
 * device's storage, through the file picker stand-in.
 */
package com.youyi.imgsdklibrary.PhotoSDK;

import android.content.Context;

import com.youyi.imgsdklibrary.data.ImageBean;
import com.youyi.yyfilepickerlibrary.SDK.YYPickSDK;

import java.util.ArrayList;
import java.util.List;

public class YYImgSDK {
    private final Context context;

    public interface OnPicListener {
        void result(boolean flag, String msg, List<ImageBean> list);
    }

    private YYImgSDK(Context context) {
        this.context = context;
    }

    public static YYImgSDK getInstance(Context context) {
        return new YYImgSDK(context);
    }

    /**
     * title and camera are the app's and not read here.
     */
    public void chosePic(String title, boolean camera, int max, OnPicListener listener) {
        YYPickSDK.getInstance(context).choseFileList(max, false, (flag, folderName, paths) -> {
            List<ImageBean> images = new ArrayList<>();
            for (String path : paths) {
                images.add(new ImageBean(path));
            }
            listener.result(flag, flag ? folderName : "取消", images);
        }, "png", "jpg", "jpeg", "bmp", "webp");
    }
}
