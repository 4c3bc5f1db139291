package com.evronia.cpu_z_advance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evronia.cpu_z_advance.Objects.FriendlyMessage;
import com.evronia.cpu_z_advance.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

/**
 * Replies to one message: shows it (name, time, text and votes from the intent) and posts the
 * reply into the same topic with replayname and replaytext naming the message replied to. With
 * R.string.reply_to_answers set, the reply is an answer of the question (the "answers"
 * collection); otherwise a message of the discussion topic.
 */
public class ReplayActivity extends AppCompatActivity {
    private EditText input;
    private String topic;
    private String name;
    private String text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replay);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        topic = intent.getStringExtra(getString(R.string.topic_key));
        name = intent.getStringExtra(getString(R.string.save_post_name));
        text = intent.getStringExtra(getString(R.string.save_post_main));
        ((TextView) findViewById(R.id.replyName)).setText(name);
        ((TextView) findViewById(R.id.replyText)).setText(text);
        ((TextView) findViewById(R.id.replyTime)).setText(intent.getStringExtra(getString(R.string.msg_time)));
        ((TextView) findViewById(R.id.replyVotes)).setText(getString(R.string.reply_votes,
                intent.getIntExtra(getString(R.string.field_up_votes), 0),
                intent.getIntExtra(getString(R.string.field_down_votes), 0)));
        input = findViewById(R.id.messageInput);
        findViewById(R.id.sendButton).setOnClickListener(this::onSend);
    }

    private void onSend(View view) {
        FirebaseUser user = PostMessage.signedIn(this, input);
        if (user == null || topic == null) return;
        String reply = input.getText().toString().trim();
        if (reply.isEmpty()) {
            Snackbar.make(input, R.string.message_empty, Snackbar.LENGTH_LONG).show();
            return;
        }
        FriendlyMessage message = PostMessage.newMessage(user, topic, reply);
        message.setReplayname(name == null ? "null" : name);
        message.setReplaytext(text == null ? "null" : text);
        if (getIntent().getBooleanExtra(getString(R.string.reply_to_answers), false)) {
            DocumentReference ref = FirebaseFirestore.getInstance().collection("answers").document();
            message.setId(ref.getId());
            message.setTopictext(getIntent().getStringExtra(getString(R.string.intent_question_text)));
            ref.set(message);
        } else {
            DatabaseReference ref = FirebaseDatabase.getInstance().getReference()
                    .child(getString(R.string.field_allposts)).child(getString(R.string.field_topics)).child(topic).push();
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
