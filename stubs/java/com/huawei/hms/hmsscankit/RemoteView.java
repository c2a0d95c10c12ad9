/*
 * Stand-in for Huawei's HMS Scan Kit, which no registry here serves. The camera is a device, so RemoteView is a
 * plain view in place of the camera preview: it keeps the callback where the camera's codes arrive and the
 * state of the torch; its lifecycle calls have no camera to drive.
 */
package com.huawei.hms.hmsscankit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.huawei.hms.ml.scan.HmsScan;

public class RemoteView extends FrameLayout {
    private OnResultCallback onResultCallback;
    private boolean light;

    private RemoteView(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
    }

    public void setOnResultCallback(OnResultCallback onResultCallback) {
        this.onResultCallback = onResultCallback;
    }

    /**
     * Where the camera hands over the codes it has read.
     */
    public void onCodesSeen(HmsScan[] codes) {
        onResultCallback.onResult(codes);
    }

    public boolean getLightStatus() {
        return light;
    }

    public void switchLight() {
        light = !light;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public static class Builder {
        private Context context;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setBoundingBox(Rect boundingBox) {
            return this;
        }

        public Builder setFormat(int format) {
            return this;
        }

        public RemoteView build() {
            return new RemoteView(context);
        }
    }
}
