/*
 * Runs a two-step sign-in. The button launches the Google account picker. onActivityResult turns
 * the returned account into a call to firebaseAuthWithGoogle, which signs in to Firebase, fills
 * missing profile fields and hands off to ProfileActivity. The status text and the progress bar
 * are the only feedback. A failure in the picker or in the Firebase sign-in leaves the activity
 * open and shows the failure message.
 */
package com.evronia.cpu_z_advance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evronia.cpu_z_advance.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Signs in with Google: the Google account's ID token becomes a Firebase credential. On success
 * the profile node gets the account's name and picture when it has none yet, and the user's
 * profile opens.
 */
public class SignInActivity extends AppCompatActivity {
    /**
     * Tags the picker launch so onActivityResult can tell its result apart from others; signIn and
     * onActivityResult must use the same value.
     */
    static final int RC_SIGN_IN = 9001;
    private FirebaseAuth auth;
    private GoogleSignInClient client;
    private TextView status;
    private ProgressBar progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The Up arrow enabled here is handled in onOptionsItemSelected, which only finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        auth = FirebaseAuth.getInstance();
        status = findViewById(R.id.signInStatus);
        progress = findViewById(R.id.signInProgress);
        // Requesting an ID token with the web client ID is what lets GoogleAuthProvider build a
        // Firebase credential later; without requestIdToken, account.getIdToken() would be null.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        client = GoogleSignIn.getClient(this, options);
        findViewById(R.id.googleSignIn).setOnClickListener(this::signIn);
        // An existing non-anonymous session is only reported, so the user can still sign in again;
        // anonymous users see no status.
        FirebaseUser user = auth.getCurrentUser();
        if (user != null && !user.isAnonymous()) status.setText(getString(R.string.signed_in_as, user.getDisplayName()));
    }

    private void signIn(View view) {
        startActivityForResult(client.getSignInIntent(), RC_SIGN_IN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored once the superclass has seen them.
        if (requestCode != RC_SIGN_IN) return;
        try {
            // getResult throws ApiException when the picker failed or was cancelled, and any
            // RuntimeException is caught too, so every failure here only sets the failure text.
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
            firebaseAuthWithGoogle(account);
        } catch (ApiException | RuntimeException e) {
            status.setText(R.string.sign_in_failed);
        }
    }

    private void firebaseAuthWithGoogle(GoogleSignInAccount account) {
        // The bar stays visible until the Firebase callback hides it, whether sign-in succeeded or
        // not.
        progress.setVisibility(View.VISIBLE);
        AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
        // Binding the listener to this activity removes it if the activity stops before sign-in
        // completes.
        auth.signInWithCredential(credential).addOnCompleteListener(this, task -> {
            progress.setVisibility(View.GONE);
            FirebaseUser user = auth.getCurrentUser();
            if (!task.isSuccessful() || user == null) {
                status.setText(R.string.sign_in_failed);
                return;
            }
            // The Firebase name wins, and the Google account's name is the fallback; both can be
            // null, so name can be null.
            String name = user.getDisplayName() != null ? user.getDisplayName() : account.getDisplayName();
            // The path is users/<uid>/profile, with each segment taken from string resources.
            DatabaseReference profile = FirebaseDatabase.getInstance().getReference()
                    .child(getString(R.string.users)).child(user.getUid()).child(getString(R.string.profile));
            // Reads the profile once so that existing values are kept; for example, a profile with
            // a name but no photo gets only the photo URL written.
            profile.get().addOnSuccessListener(snapshot -> {
                if (!snapshot.hasChild(getString(R.string.profile_name)) && name != null) {
                    profile.child(getString(R.string.profile_name)).setValue(name);
                }
                if (!snapshot.hasChild(getString(R.string.profile_photourl)) && account.getPhotoUrl() != null) {
                    profile.child(getString(R.string.profile_photourl)).setValue(account.getPhotoUrl().toString());
                }
                // The profile opens even if neither field was written, and finish() takes sign-in
                // off the back stack.
                Intent intent = new Intent(this, ProfileActivity.class);
                intent.putExtra(getString(R.string.intent_uuid), user.getUid());
                intent.putExtra(getString(R.string.intent_name), name);
                startActivity(intent);
                finish();
            });
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
