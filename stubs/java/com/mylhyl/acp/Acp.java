/*
 * Stand-in for the Acp permission library, which no registry here serves: asks the system for the permissions
 * that the app does not hold yet, through a fragment without a view in the asking activity, and reports
 * onGranted, or onDenied with the permissions that were refused.
 */
package com.mylhyl.acp;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class Acp {
    private final Context context;

    private Acp(Context context) {
        this.context = context;
    }

    public static Acp getInstance(Context context) {
        return new Acp(context);
    }

    /**
     * This stub only asks the system, while the Acp library also shows the rationale and denied
     * dialogs that its AcpOptions set.
     */
    public void request(AcpOptions options, AcpListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : options.permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = missing.toArray(new String[0]);
        fragment.listener = listener;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(fragment, "acp").commitNow();
    }

    public static class RequestFragment extends Fragment {
        private String[] permissions;
        private AcpListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            getParentFragmentManager().beginTransaction().remove(this).commit();
            if (denied.isEmpty()) {
                listener.onGranted();
            } else {
                listener.onDenied(denied);
            }
        }
    }
}
