// Stands in for the RxPermissions library: asks Android for runtime permissions through a headless support
// Fragment of the activity and emits the answer as an Observable. Permissions already granted answer at once.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final FragmentActivity mActivity;
    private boolean mLogging;

    public RxPermissions(FragmentActivity activity) {
        mActivity = activity;
    }

    public void setLogging(boolean logging) {
        mLogging = logging;
    }

    /** Emits true once every permission is granted, false otherwise. */
    public Observable<Boolean> request(String... permissions) {
        return requestEachCombined(permissions).map(new Function<Permission, Boolean>() {
            @Override
            public Boolean apply(Permission permission) {
                return permission.granted;
            }
        });
    }

    /** Asks for the permissions not granted yet and emits one Permission that sums up all the answers. */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(final ObservableEmitter<Permission> emitter) {
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (!isGranted(permission)) {
                        missing.add(permission);
                    }
                }
                if (missing.isEmpty()) {
                    emitter.onNext(combine(permissions, new HashMap<String, Boolean>()));
                    emitter.onComplete();
                    return;
                }
                log("request " + missing);
                getFragment().request(missing.toArray(new String[0]), new ResultCallback() {
                    @Override
                    public void onResult(String[] asked, int[] grantResults) {
                        Map<String, Boolean> answers = new HashMap<>();
                        for (int i = 0; i < asked.length && i < grantResults.length; i++) {
                            answers.put(asked[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
                        }
                        log("answers " + answers);
                        emitter.onNext(combine(permissions, answers));
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    /** Emits whether any of the permissions that are not granted may still be asked for. */
    public Observable<Boolean> shouldShowRequestPermissionRationale(Activity activity, String... permissions) {
        // The answer is true when any permission that is not granted may still be asked for. The
        // RxPermissions library answers true only when every such permission may still be asked
        // for, and also answers true when all of them are already granted.
        for (String permission : permissions) {
            if (!isGranted(permission) && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return Observable.just(true);
            }
        }
        return Observable.just(false);
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Permissions missing from answers keep the state Android reports now. */
    private Permission combine(String[] permissions, Map<String, Boolean> answers) {
        boolean granted = true;
        boolean rationale = false;
        for (String permission : permissions) {
            Boolean answer = answers.get(permission);
            if (answer != null ? !answer : !isGranted(permission)) {
                granted = false;
                rationale |= ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission);
            }
        }
        return new Permission(TextUtils.join(", ", permissions), granted, rationale);
    }

    private PermissionsFragment getFragment() {
        FragmentManager manager = mActivity.getSupportFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    private void log(String message) {
        if (mLogging) {
            Log.d(TAG, message);
        }
    }

    interface ResultCallback {
        void onResult(String[] permissions, int[] grantResults);
    }

    /** Headless fragment that makes the requests and receives Android's answers. */
    public static class PermissionsFragment extends Fragment {
        private final SparseArray<ResultCallback> mPending = new SparseArray<>();
        private int mLastRequestCode;

        void request(String[] permissions, ResultCallback callback) {
            // Fragment request codes must fit in the lower 16 bits.
            mLastRequestCode = mLastRequestCode % 0xffff + 1;
            mPending.put(mLastRequestCode, callback);
            requestPermissions(permissions, mLastRequestCode);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            ResultCallback callback = mPending.get(requestCode);
            if (callback != null) {
                mPending.remove(requestCode);
                callback.onResult(permissions, grantResults);
            }
        }
    }
}
