/*
 * Posts a new forum question as a document in the Firestore "questions" collection, or changes the
 * text of an existing one when an id arrives in the intent. onCreate wires the views, fills in any
 * text passed along and warns a visitor who is not signed in. onSubmitClick checks the user again
 * and checks the length. It then either updates the known document, or builds a Question, writes
 * it to a fresh document and records that document's id under the user's node in the Realtime
 * Database. A too-short text, a save and a failed save all end in showAlert, whose dialog closes
 * the activity.
 */
package com.evronia.cpu_z_advance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.evronia.cpu_z_advance.Objects.Question;
import com.evronia.cpu_z_advance.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.devicedetail.ConfirmDialogFragment;

/**
 * Asks a new question, or edits one when the question's text and id come with the intent (the
 * lists' delete/edit action). Like QuestionEdit, a text shorter than 5 characters is refused with
 * an alert, and a user who is not signed in (or anonymous) is asked to sign in.
 */
public class AskQuestion extends AppCompatActivity {
    private FirebaseFirestore firestore;
    private FirebaseAuth auth;
    private EditText questionText;
    private ProgressBar progressBar;
    /**
     * Id of the question being edited, or null when a new question is being posted.
     */
    private String questionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_edit);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.ask_question);
        firestore = FirebaseFirestore.getInstance();
        auth = FirebaseAuth.getInstance();
        questionText = findViewById(R.id.textviewQuestion);
        progressBar = findViewById(R.id.progressBarQuestion);
        Button submit = findViewById(R.id.button);
        // The id is read under the intent_userid key; when it is present, submitting updates that
        // document instead of creating one.
        questionId = getIntent().getStringExtra(getString(R.string.intent_userid));
        String text = getIntent().getStringExtra(getString(R.string.question));
        if (text != null) questionText.setText(text);
        // The warning stays until dismissed, but the button still gets its listener, so each click
        // checks the sign-in again.
        if (signedInUser() == null) promptSignIn(submit);
        submit.setOnClickListener(this::onSubmitClick);
    }

    /**
     * Anonymous accounts count as signed out: both a missing and an anonymous user give null,
     * which callers treat as "must sign in".
     */
    private FirebaseUser signedInUser() {
        FirebaseUser user = auth.getCurrentUser();
        return user == null || user.isAnonymous() ? null : user;
    }

    private void promptSignIn(View anchor) {
        Snackbar.make(anchor, R.string.sign_in_required, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.sign_in, v -> startActivity(new Intent(this, SignInActivity.class)))
                .show();
    }

    private void onSubmitClick(View view) {
        FirebaseUser user = signedInUser();
        if (user == null) {
            promptSignIn(questionText);
            return;
        }
        String text = questionText.getText().toString().trim();
        // The length is checked after trimming, so "  abc  " (3 characters) is refused, while
        // "abcde" passes.
        if (text.length() < 5) {
            showAlert(getString(R.string.question_too_short));
            return;
        }
        text = text.trim();
        // Only the success path hides the bar again, through saved.
        progressBar.setVisibility(View.VISIBLE);
        Map<String, String> translated = new HashMap<>();
        translated.put("en", text);
        if (questionId != null) {
            // update touches only "text" and "translated.en"; the author, timestamps and tags
            // already stored stay as they are.
            firestore.collection("questions").document(questionId)
                    .update("text", text, "translated.en", text)
                    .addOnSuccessListener(v -> saved(R.string.question_saved))
                    .addOnFailureListener(e -> showAlert(getString(R.string.question_save_failed)));
            // Returning here keeps the edit path from also creating a new document.
            return;
        }
        Question question = new Question();
        question.setText(text);
        question.setTranslated(translated);
        question.setUser(user.getDisplayName());
        question.setUserid(user.getUid());
        // A user without a photo gets a null photourl.
        question.setPhotourl(user.getPhotoUrl() == null ? null : user.getPhotoUrl().toString());
        question.setTimestamp(AnswersActivity.isoNow());
        question.setTimemilli(System.currentTimeMillis());
        question.setAnswer("");
        // Tags are the lower-cased text split on single spaces: "Best Phone cpu" gives [best,
        // phone, cpu], and a double space gives an empty tag between the words.
        question.setTags(new ArrayList<>(Arrays.asList(text.toLowerCase(Locale.getDefault()).split(" "))));
        // document() with no argument makes a new auto id before anything is written, so the
        // success handler can record it under the user.
        DocumentReference ref = firestore.collection("questions").document();
        ref.set(question).addOnSuccessListener(v -> {
            // The "Your" tab lists the ids kept under the user's forum node.
            FirebaseDatabase.getInstance().getReference().child(getString(R.string.database_users))
                    .child(user.getUid()).child("forum").child("questions").child(ref.getId()).setValue(true);
            // The forum index write is only started, not awaited, before the confirmation is
            // shown.
            saved(R.string.question_posted);
        }).addOnFailureListener(e -> showAlert(getString(R.string.question_save_failed)));
    }

    /**
     * Hides the progress bar, then shows a message whose dialog closes the screen.
     */
    private void saved(int message) {
        progressBar.setVisibility(View.GONE);
        showAlert(getString(message));
    }

    /** Either button ends the screen, as in QuestionEdit. */
    private void showAlert(String message) {
        ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance("", message);
        dialog.show(getSupportFragmentManager(), "yesNoAlert");
        dialog.setListener(new ConfirmDialogFragment.ConfirmListener() {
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
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
