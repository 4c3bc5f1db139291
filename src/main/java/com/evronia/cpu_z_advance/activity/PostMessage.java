package com.evronia.cpu_z_advance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.evronia.cpu_z_advance.Objects.FriendlyMessage;
import com.evronia.cpu_z_advance.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Writes a new message into a discussion topic (R.string.topic_key), or, with R.string.flag_edit_key
 * set, replaces the text of the message R.string.message_key. Needs a signed-in user.
 */
public class PostMessage extends AppCompatActivity {
    private EditText input;
    private String topic;
    private String messageId;
    private boolean editing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_message);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        input = findViewById(R.id.messageInput);
        Intent intent = getIntent();
        topic = intent.getStringExtra(getString(R.string.topic_key));
        editing = intent.getBooleanExtra(getString(R.string.flag_edit_key), false);
        messageId = intent.getStringExtra(getString(R.string.message_key));
        if (editing) input.setText(intent.getStringExtra(getString(R.string.save_post_main)));
        findViewById(R.id.sendButton).setOnClickListener(this::onSend);
    }

    /** The signed-in, non-anonymous user, or null after a sign-in prompt. */
    static FirebaseUser signedIn(AppCompatActivity activity, View anchor) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null || user.isAnonymous()) {
            Snackbar.make(anchor, R.string.msg_login_confirm, Snackbar.LENGTH_LONG)
                    .setAction(R.string.confirm_yes, v -> activity.startActivity(new Intent(activity, SignInActivity.class)))
                    .show();
            return null;
        }
        return user;
    }

    /** A new message of the user, stamped now; replayname and replaytext stay "null". */
    static FriendlyMessage newMessage(FirebaseUser user, String topic, String text) {
        FriendlyMessage message = new FriendlyMessage();
        message.setText(text);
        message.setName(user.getDisplayName());
        message.setUser(user.getUid());
        message.setPhotourl(user.getPhotoUrl() == null ? null : user.getPhotoUrl().toString());
        message.setTopic(topic);
        message.setTime(AnswersActivity.isoNow());
        message.setTimemilli(System.currentTimeMillis());
        return message;
    }

    private void onSend(View view) {
        FirebaseUser user = signedIn(this, input);
        if (user == null || topic == null) return;
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            Snackbar.make(input, R.string.message_empty, Snackbar.LENGTH_LONG).show();
            return;
        }
        DatabaseReference posts = FirebaseDatabase.getInstance().getReference()
                .child(getString(R.string.field_allposts)).child(getString(R.string.field_topics)).child(topic);
        if (editing && messageId != null) {
            posts.child(messageId).child("text").setValue(text);
        } else {
            DatabaseReference ref = posts.push();
            FriendlyMessage message = newMessage(user, topic, text);
            message.setId(ref.getKey());
            ref.setValue(message);
        }
        finish();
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
