// Stand-in for Google Sign-In's GoogleSignInClient (play-services-auth): hands out the sign-in intent and signs out.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Unlike Play services, signOut clears nothing, succeeding at once; sign-in targets this app.
 */
public class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage(context.getPackageName())
                .putExtra("config", options);
    }

    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
