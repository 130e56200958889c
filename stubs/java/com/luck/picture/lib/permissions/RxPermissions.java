// Stand-in for PictureSelector 2.x's RxPermissions (com.luck.picture.lib.permissions): runtime
// permission requests as an Observable.
package com.luck.picture.lib.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * request(perms...) emits one Boolean: true when every permission is granted. Missing ones are
 * asked for through a headless fragment added to the activity.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissionsStandIn";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * Asks ContextCompat on every API level, so below API 23 a permission missing from the
     * manifest reads as denied here, while RxPermissions reports every permission as granted below
     * API 23.
     */
    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> request(final String... permissions) {
        final List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (!isGranted(p)) {
                missing.add(p);
            }
        }
        // Below API 23 this emits false when any permission is not granted, whereas RxPermissions
        // emits true there.
        if (missing.isEmpty() || Build.VERSION.SDK_INT < 23) {
            return Observable.just(missing.isEmpty());
        }
        final PermissionsFragment fragment = fragment();
        final PublishSubject<Boolean> subject = PublishSubject.create();
        return subject.doOnSubscribe(d -> fragment.ask(missing.toArray(new String[0]), subject));
    }

    private PermissionsFragment fragment() {
        FragmentManager fm = activity.getFragmentManager();
        PermissionsFragment f = (PermissionsFragment) fm.findFragmentByTag(TAG);
        if (f == null) {
            f = new PermissionsFragment();
            fm.beginTransaction().add(f, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return f;
    }

    /** Headless fragment that receives the permission result. */
    public static class PermissionsFragment extends Fragment {
        private static final int REQUEST = 42;
        private PublishSubject<Boolean> pending;

        /**
         * A second ask before the answer arrives replaces pending, so the earlier request's
         * Observable never emits; RxPermissions keeps one subject per permission instead.
         */
        void ask(String[] permissions, PublishSubject<Boolean> subject) {
            pending = subject;
            requestPermissions(permissions, REQUEST);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST || pending == null) {
                return;
            }
            boolean all = grantResults.length > 0;
            for (int r : grantResults) {
                all &= r == PackageManager.PERMISSION_GRANTED;
            }
            PublishSubject<Boolean> s = pending;
            pending = null;
            s.onNext(all);
            s.onComplete();
        }
    }
}
