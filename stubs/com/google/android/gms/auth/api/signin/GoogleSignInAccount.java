// Stand-in for Google Sign-In: a signed-in account, which only a test creates.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;

import java.io.Serializable;

public class GoogleSignInAccount implements Serializable {
    static final String EXTRA = "googleSignInAccount";
    private final String id;
    private final String displayName;
    private final String email;
    private final String photoUrl;

    public GoogleSignInAccount(String id, String displayName, String email, String photoUrl) {
        this.id = id;
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
    }

    /** The result intent of a sign-in that picked this account (a test hands it back). */
    public Intent toIntent() {
        return new Intent().putExtra(EXTRA, this);
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }
}
