// Stand-in for Google Sign-In's GoogleSignIn (play-services-auth; the served account/options classes are used): no Google screen, the sign-in result carries the identity its caller hands in.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashSet;

public final class GoogleSignIn {
    static final String EXTRA_ACCOUNT = "googleSignInAccount";
    static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    /** A result without an account is a cancelled sign-in (status 12501), as when the user backs out. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = data == null ? null : data.getParcelableExtra(EXTRA_ACCOUNT);
        if (account == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        return Tasks.forResult(account);
    }

    /** For the caller that plays the user (a test, the start): the sign-in screen's result for this identity. */
    public static Intent signInResult(String id, String email, String displayName, String idToken) {
        GoogleSignInAccount account = GoogleSignInAccount.zaa(id, idToken, email, displayName, null, null, null,
                Long.MAX_VALUE / 1000, id, new HashSet<>());
        return new Intent().putExtra(EXTRA_ACCOUNT, account);
    }
}
