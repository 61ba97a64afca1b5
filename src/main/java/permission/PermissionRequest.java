/*
 * Each permission is first checked with ContextCompat. If any is missing, the ask goes through a
 * RequestFragment, added to the activity once under TAG and reused after that. The caller gets
 * back a PublishSubject, which the fragment's onRequestPermissionsResult answers with one boolean
 * and then completes. The Consumer form of request subscribes with the permissions set through
 * permissions().
 */
package permission;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

/**
 * Asks for runtime permissions and emits once: true when all of them are granted. Permissions
 * already held answer at once; the others are asked through a headless fragment of the activity.
 */
public class PermissionRequest {
    private static final String TAG = "PermissionRequest";
    private final FragmentActivity activity;
    /**
     * Empty by default, so request(onResult, onError) without a prior permissions() call emits
     * true at once.
     */
    private String[] permissions = new String[0];

    public PermissionRequest(FragmentActivity activity) {
        this.activity = activity;
    }

    public PermissionRequest permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public Disposable request(Consumer<Boolean> onResult, Consumer<Throwable> onError) {
        return request(permissions).subscribe(onResult, onError);
    }

    public Observable<Boolean> request(String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            // The loop checks every permission, and any single one not granted makes the result
            // false.
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            return Observable.just(true);
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            // commitNow attaches the fragment at once, so requestPermissions can be called on it
            // just below.
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        // A PublishSubject passes its value only to subscribers present when the fragment emits.
        PublishSubject<Boolean> result = PublishSubject.create();
        fragment.ask(permissions, result);
        return result;
    }

    public static class RequestFragment extends Fragment {
        private PublishSubject<Boolean> pending;

        void ask(String[] permissions, PublishSubject<Boolean> result) {
            // Only one pending subject is kept, so a second ask before the answer replaces the
            // first, and the first then never emits.
            pending = result;
            requestPermissions(permissions, 42);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // An empty grantResults counts as denied; otherwise every entry must be granted.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (pending != null) {
                PublishSubject<Boolean> result = pending;
                // Cleared before emitting, so a later callback finds no pending subject and
                // doesn't emit on a completed one.
                pending = null;
                result.onNext(granted);
                result.onComplete();
            }
        }
    }
}
