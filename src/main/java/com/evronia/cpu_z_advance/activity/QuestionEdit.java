/*
 * Lets a signed-in, non-anonymous user change the English text of an existing question stored in
 * Cloud Firestore. The question id and current text come in as Intent extras. onSubmitClick checks
 * the user, trims and length-checks the text, then updates the document. Both the success and the
 * failure callbacks open a confirm dialog, and either of its buttons finishes the activity. An
 * auth state listener, added in onCreate and removed in onDestroy, keeps currentUser up to date.
 */
package com.evronia.cpu_z_advance.activity;

import app.devicedetail.ConfirmDialogFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.evronia.cpu_z_advance.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;


public class QuestionEdit extends AppCompatActivity {
    private FirebaseFirestore firestore;
    private FirebaseAuth firebaseAuth;
    private FirebaseUser currentUser;
    private Context context;
    private EditText questionText;
    private Button submitButton;
    private ProgressBar progressBar;
    private String questionId;
    /**
     * Set to true only when the launching Intent has extras, and only then does a submit write
     * anything.
     */
    private boolean editing = false;
    /**
     * Refreshes currentUser whenever auth state changes, so a user who signs in through
     * SignInActivity and returns can submit without restarting this screen.
     */
    private FirebaseAuth.AuthStateListener authListener = new FirebaseAuth.AuthStateListener() {
        @Override
        public void onAuthStateChanged(final FirebaseAuth auth) {
            currentUser = auth.getCurrentUser();
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_edit);
        final MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(this.getString(R.string.edit_question));
        }
        context = this;
        firestore = FirebaseFirestore.getInstance();
        firebaseAuth = FirebaseAuth.getInstance();
        firebaseAuth.addAuthStateListener(authListener);
        currentUser = firebaseAuth.getCurrentUser();
        submitButton = findViewById(R.id.button);
        // The sign-in prompt stays on screen until dismissed, and its action opens SignInActivity.
        if (currentUser == null || currentUser.isAnonymous()) {
            Snackbar.make(submitButton, context.getString(R.string.sign_in_prompt), Snackbar.LENGTH_INDEFINITE)
                    .setAction(context.getString(R.string.sign_in), view -> onSignInClick(view))
                    .show();
        }
        questionText = findViewById(R.id.textviewQuestion);
        progressBar = findViewById(R.id.progressBarQuestion);
        if (getIntent().getExtras() != null) {
            editing = true;
            // The id comes from the intent_qkey extra, and the current text is placed in the field
            // as editable content.
            questionId = getIntent().getStringExtra(getString(R.string.intent_qkey));
            questionText.setText(getIntent().getStringExtra(getString(R.string.intent_question_text)), TextView.BufferType.EDITABLE);
        }
        submitButton.setEnabled(true);
        submitButton.setOnClickListener(view -> onSubmitClick(view));
    }

    @Override
    protected void onDestroy() {
        firebaseAuth.removeAuthStateListener(authListener);
        super.onDestroy();
    }

    private void onSignInClick(final View view) {
        startActivity(new Intent(context, SignInActivity.class));
    }

    private void onLoginRequestClick(final View view) {
        startActivity(new Intent(context, SignInActivity.class));
    }

    private void onSubmitClick(final View view) {
        // Null and anonymous users are stopped here.
        if (currentUser == null || currentUser.isAnonymous()) {
            Snackbar.make(questionText, R.string.sign_in_prompt, Snackbar.LENGTH_LONG)
                    .setAction(R.string.sign_in, (v) -> onLoginRequestClick(v))
                    .show();
        } else {
            // Length is checked after trimming, so surrounding spaces do not count.
            if (questionText.getText().toString().trim().length() >= 5) {
                progressBar.setVisibility(View.VISIBLE);
                    if (editing) {
                        // update sets only the "en" entry of the "translated" field, so other
                        // entries are kept.
                        firestore.collection("questions").document(questionId).update("translated.en", questionText.getText().toString().trim())
                                .addOnSuccessListener(result -> onSaveSuccess(result))
                                .addOnFailureListener(error -> onSaveFailure(error));
                }
            } else {
                showAlert("", getString(R.string.question_too_short));
            }
        }
    }

    /**
     * Hides the spinner and shows the saved message; closing that dialog finishes the activity.
     */
    private void onSaveSuccess(final Void aVoid) {
        progressBar.setVisibility(View.GONE);
        showAlert("", context.getString(R.string.question_saved));
    }

    /**
     * Shows the failure message through the same dialog, so this path also ends by finishing the
     * activity.
     */
    private void onSaveFailure(final Exception error) {
        showAlert("", context.getString(R.string.question_save_failed));
    }

    /**
     * Both the positive and the negative button call finish(). Every path through showAlert,
     * including the too-short message, therefore closes the screen. The listener is attached after
     * show is called.
     */
    private void showAlert(final String title, final String message) {
        final ConfirmDialogFragment confirmDialog = ConfirmDialogFragment.newInstance(title, message);
        confirmDialog.show(getSupportFragmentManager(), "yesNoAlert");
        confirmDialog.setListener(new ConfirmDialogFragment.ConfirmListener() {
            @Override
            public void onPositive() {
                finish();
            }

            @Override
            public void onNegative() {
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // Only the home button is handled; the method returns true for every item.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

}
