package com.hb.api;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;

import com.hb.adsdk.core.HbAdEntryMgr;
import com.prirarel.ad.BaseHbAdEntry;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's entry to the ad SDK: start it once, and ask for the permissions that its platforms need.
 */
public class HbAdEntry {
    /** Hears that all the permissions asked for are granted. */
    public interface PermissionListener {
        void onGranted();
    }

    /**
     * Sets the SDK going: creates the entry of each platform that platformParams names
     * ({"mi": {its init parameters}}) and runs its init, which the listener hears.
     */
    public static void start(Context context, JSONObject platformParams, BaseHbAdEntry.InitListener listener) {
        HbAdEntryMgr.start(context, platformParams, listener);
    }

    /**
     * Asks for the started platforms' permissions that are not granted yet; the listener hears once
     * all are granted.
     */
    public static void requestPermission(Activity activity, PermissionListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : HbAdEntryMgr.getPermissions()) {
            // This process's pid and uid ask whether the app itself holds the permission.
            if (activity.checkPermission(permission, Process.myPid(), Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // With nothing missing the listener hears at once, on the calling thread, and no fragment
        // is added.
        if (missing.isEmpty()) {
            listener.onGranted();
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = missing.toArray(new String[0]);
        fragment.listener = listener;
        // A headless fragment with no tag carries the request so the answer reaches
        // onRequestPermissionsResult; commitAllowingStateLoss adds it even after the activity
        // saved its state.
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    /** Asks for the permissions as it is added, and takes the answer that the host's activity gets. */
    public static class PermissionFragment extends Fragment {
        /**
         * Set by requestPermission before the fragment is added; a fragment the system recreates
         * has both null, and onCreate then asks for nothing.
         */
        String[] permissions;
        PermissionListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (listener != null) {
                // Request code 1 is the only one used; the result is not checked against it.
                requestPermissions(permissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // The fragment removes itself whatever the answer.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            boolean granted = grantResults.length > 0;   // none when the request was cancelled
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            // Heard only when every permission was granted; a denial or a cancel reaches no one.
            if (granted && listener != null) {
                listener.onGranted();
            }
        }
    }
}
