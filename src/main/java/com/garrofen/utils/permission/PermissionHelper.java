package com.garrofen.utils.permission;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions: those already held are answered at once, the others through the
 * system prompt, whose answer a small headless fragment receives. When the activity is recreated
 * while the prompt shows, the fragment restored with it takes the caller's new callback.
 */
public class PermissionHelper {

    private static final int REQUEST_CODE = 7201;

    public static void request(FragmentActivity activity, PermissionRequest request, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : request.permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onResult(request.permissions.toArray(new String[0]), new String[0]);
            return;
        }
        Fragment restored = activity.getSupportFragmentManager().findFragmentByTag("permission_request");
        if (restored instanceof RequestFragment) {
            // restored with a recreated activity while its prompt still shows: it takes the answer
            ((RequestFragment) restored).callback = callback;
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        Bundle args = new Bundle();
        args.putStringArray("permissions", request.permissions.toArray(new String[0]));
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "permission_request").commitAllowingStateLoss();
    }

    public static class RequestFragment extends Fragment {
        PermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // a fragment restored with its activity has asked already, and has no callback yet
            if (callback != null) {
                requestPermissions(getArguments().getStringArray("permissions"), REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
            }
            if (callback != null) {
                callback.onResult(granted.toArray(new String[0]), denied.toArray(new String[0]));
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
