/*
 * Shows the messages of one topic in a ListView through MessageAdapter, read from the Realtime
 * Database node named by the field_allposts and field_topics resources and the topic id, sorted by
 * timemilli. onCreate makes sure there is a Firebase user, signing in anonymously if needed,
 * before showMessages builds the adapter and attaches a live listener. From then on, each change
 * in the database rebuilds the shared list. onDestroy detaches that listener. Posting needs a
 * non-anonymous user and hands the topic to PostMessage.
 */
package com.evronia.cpu_z_advance.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evronia.cpu_z_advance.Objects.FriendlyMessage;
import com.evronia.cpu_z_advance.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

import app.adapters.MessageAdapter;

/**
 * The messages of one discussion topic (the topic id under the key of R.string.key, its title
 * under R.string.data), oldest first, with votes, flags and replies through MessageAdapter. A
 * signed-in user posts a new message through PostMessage.
 */
public class Discussion extends AppCompatActivity {
    /**
     * The same list object is given to MessageAdapter; the listener clears and refills it in
     * place.
     */
    private final ArrayList<FriendlyMessage> messages = new ArrayList<>();
    private MessageAdapter adapter;
    private Query query;
    private String topic;
    private ListView list;
    private TextView emptyView;

    /**
     * Each snapshot holds the whole topic, so the list is rebuilt from scratch rather than
     * patched.
     */
    private final ValueEventListener listener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot snapshot) {
            messages.clear();
            for (DataSnapshot child : snapshot.getChildren()) {
                FriendlyMessage message = child.getValue(FriendlyMessage.class);
                // Entries that do not map to a message, or have no text, are left out.
                if (message == null || message.getText() == null) continue;
                message.setId(child.getKey());
                // Messages stored without a topic get this screen's topic.
                if (message.getTopic() == null) message.setTopic(topic);
                messages.add(message);
            }
            // The empty text shows whenever no usable message remains, including for a topic that
            // does not exist.
            emptyView.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
            if (adapter != null) adapter.notifyDataSetChanged();
        }

        @Override
        public void onCancelled(DatabaseError error) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discussion);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // With no topic extra, showMessages returns at once and nothing is loaded.
        topic = getIntent().getStringExtra(getString(R.string.key));
        String title = getIntent().getStringExtra(getString(R.string.data));
        ((TextView) findViewById(R.id.discussionTitle)).setText(title != null ? title : getString(R.string.discussion_title));
        list = findViewById(R.id.messageList);
        emptyView = findViewById(R.id.emptyText);
        findViewById(R.id.postButton).setOnClickListener(this::onPostClick);
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // MessageAdapter reads the user's uid on every row, so a visitor gets a guest (anonymous)
        // user first, as the app's start does.
        if (auth.getCurrentUser() == null) {
            // The completion callback runs on success and failure alike; after a failed sign-in
            // the current user is null, so showMessages does nothing.
            auth.signInAnonymously().addOnCompleteListener(this, task -> showMessages(auth.getCurrentUser()));
        } else {
            showMessages(auth.getCurrentUser());
        }
    }

    private void showMessages(FirebaseUser user) {
        // Both a topic and a user are needed, because the adapter is built around the user.
        if (topic == null || user == null) return;
        DatabaseReference root = FirebaseDatabase.getInstance().getReference();
        SharedPreferences prefs = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        adapter = new MessageAdapter(messages, this, root, user, prefs, list);
        list.setAdapter(adapter);
        query = root.child(getString(R.string.field_allposts)).child(getString(R.string.field_topics)).child(topic)
                .orderByChild("timemilli");
        // The listener fires once with the current data, then again on every change until it is
        // removed.
        query.addValueEventListener(listener);
    }

    private void onPostClick(View view) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // Guests signed in anonymously can read but not post; they are offered the sign-in screen
        // instead.
        if (user == null || user.isAnonymous()) {
            Snackbar.make(list, R.string.msg_login_confirm, Snackbar.LENGTH_LONG)
                    .setAction(R.string.confirm_yes, v -> startActivity(new Intent(this, SignInActivity.class)))
                    .show();
            return;
        }
        Intent intent = new Intent(this, PostMessage.class);
        // The topic goes under the topic_key extra so the new message lands in the same topic.
        intent.putExtra(getString(R.string.topic_key), topic);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // query stays null when showMessages never attached anything; removing the listener stops
        // updates reaching a destroyed activity.
        if (query != null) query.removeEventListener(listener);
    }
}
