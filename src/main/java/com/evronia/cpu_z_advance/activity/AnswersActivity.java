/*
 * Shows one question and a live list of its answers, and lets a signed-in user post, vote on,
 * reply to, flag and delete answers. onCreate resolves the question id and text, builds the
 * adapter, loads the question once, and registers a snapshot listener that rebuilds the whole
 * answer list on every change; onDestroy removes that listener. Likes and dislikes are kept only
 * in this activity's two sets, which the listener copies into each answer. Every write action
 * first calls signedInUser, which shows a sign-in prompt and returns null for an absent or
 * anonymous user.
 */
package com.evronia.cpu_z_advance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evronia.cpu_z_advance.MyApplication;
import com.evronia.cpu_z_advance.Objects.FriendlyMessage;
import com.evronia.cpu_z_advance.Objects.Question;
import com.evronia.cpu_z_advance.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import app.adapters.MessageAdapter2;

/**
 * One question with its answers (the "answers" collection, topic = the question id), oldest
 * first, the best answer marked. A signed-in user answers, likes and dislikes; anyone else is
 * asked to sign in. The question id comes under the key of R.string.intent_userid (the question
 * lists), R.string.key (best answers, notifications) or R.string.intent_qkey (the start, badges).
 */
public class AnswersActivity extends AppCompatActivity implements MessageAdapter2.MessageClickListener {
    /** Answer screens opened in this process; the question list's rate prompt reads it. */
    public static int openCount = 0;
    public static boolean ratePromptShown = false;

    private FirebaseFirestore firestore;
    private FirebaseAuth auth;
    private String questionId;
    private Question question;
    private MessageAdapter2 adapter;
    private ListenerRegistration registration;
    /**
     * These hold the ids of answers voted on in this activity instance, and they start empty again
     * whenever the activity is recreated.
     */
    private final Set<String> liked = new HashSet<>();
    private final Set<String> disliked = new HashSet<>();
    private TextView questionView;
    private TextView postsView;
    private TextView votesView;
    private EditText answerInput;
    private RecyclerView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answers);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Every creation of this activity adds one, including recreation after a configuration
        // change.
        openCount++;
        firestore = FirebaseFirestore.getInstance();
        auth = FirebaseAuth.getInstance();
        questionView = findViewById(R.id.questionText);
        postsView = findViewById(R.id.questionPosts);
        votesView = findViewById(R.id.questionVotes);
        answerInput = findViewById(R.id.answerInput);
        list = findViewById(R.id.answersList);
        list.setLayoutManager(new LinearLayoutManager(this));

        Intent intent = getIntent();
        // The three extras are tried in order. If none is set, questionId stays null, neither the
        // question load nor the listener starts, and postAnswer returns early.
        questionId = intent.getStringExtra(getString(R.string.intent_userid));
        if (questionId == null) questionId = intent.getStringExtra(getString(R.string.key));
        if (questionId == null) questionId = intent.getStringExtra(getString(R.string.intent_qkey));
        // The intent text is shown at once; showQuestion later replaces it with the stored text or
        // its English translation.
        String text = intent.getStringExtra(getString(R.string.question));
        if (text == null) text = intent.getStringExtra(getString(R.string.intent_question_text));
        if (text == null) text = intent.getStringExtra(getString(R.string.topic));
        if (text != null) questionView.setText(text);
        String best = intent.getStringExtra(getString(R.string.answer));
        // An empty string, not null, stands for no best answer, the same value Question.answer
        // holds when none is chosen.
        setAdapter(best == null ? "" : best);

        Button send = findViewById(R.id.sendAnswer);
        send.setOnClickListener(this::postAnswer);
        if (questionId != null) {
            firestore.collection("questions").document(questionId).get()
                    .addOnSuccessListener(this::showQuestion);
            registration = firestore.collection("answers").whereEqualTo("topic", questionId)
                    .orderBy("timemilli", Query.Direction.ASCENDING)
                    .addSnapshotListener((value, error) -> {
                        // A failed listen delivers a null snapshot together with an error, and the
                        // list then keeps its last contents.
                        if (value == null) return;
                        // Each snapshot carries the full ordered result, so the list is rebuilt
                        // whole and handed to submitList.
                        List<FriendlyMessage> answers = new ArrayList<>();
                        for (QueryDocumentSnapshot doc : value) {
                            FriendlyMessage m = doc.toObject(FriendlyMessage.class);
                            // toObject does not fill in the document key, so it is copied in here;
                            // voting, replying and deleting use it as the document path.
                            m.setId(doc.getId());
                            m.setLiked(liked.contains(m.getId()));
                            m.setDisliked(disliked.contains(m.getId()));
                            answers.add(m);
                        }
                        adapter.submitList(answers);
                    });
        }
    }

    private void setAdapter(String bestAnswerId) {
        // The best answer id is fixed when the adapter is built, so changing it needs a new
        // adapter. The current list is carried over so the rows stay shown until the next
        // snapshot.
        List<FriendlyMessage> current = adapter == null ? null : adapter.getCurrentList();
        adapter = new MessageAdapter2(this, bestAnswerId, auth.getCurrentUser());
        list.setAdapter(adapter);
        if (current != null) adapter.submitList(current);
    }

    private void showQuestion(DocumentSnapshot doc) {
        // get() can succeed for a document that does not exist, and then the intent text simply
        // stays shown.
        if (doc == null || !doc.exists()) return;
        question = doc.toObject(Question.class);
        question.setId(doc.getId());
        // For example, translated {"en": "How hot?"} shows "How hot?", while an empty "en" entry
        // or a missing map falls back to text.
        String en = question.getTranslated() == null ? null : question.getTranslated().get("en");
        questionView.setText(en != null && !en.isEmpty() ? en : question.getText());
        postsView.setText(getString(R.string.answers_count, question.getTotalposts()));
        votesView.setText(getString(R.string.votes_count, question.getTotalvotes()));
        // The adapter is rebuilt only when the stored best answer differs from its own; for
        // instance, the intent gave "" but the document holds an answer id.
        if (question.getAnswer() != null && !question.getAnswer().equals(adapter.getAnswerKey())) {
            setAdapter(question.getAnswer());
        }
    }

    /** The signed-in, non-anonymous user, or null after a sign-in prompt. */
    private FirebaseUser signedInUser() {
        FirebaseUser user = auth.getCurrentUser();
        // An anonymous account counts as not signed in, so it gets the same prompt as no account.
        if (user == null || user.isAnonymous()) {
            Snackbar.make(list, R.string.sign_in_required, Snackbar.LENGTH_LONG)
                    .setAction(R.string.sign_in, v -> startActivity(new Intent(this, SignInActivity.class)))
                    .show();
            return null;
        }
        return user;
    }

    private void postAnswer(View view) {
        FirebaseUser user = signedInUser();
        // signedInUser runs first, so a signed-out user sees the prompt even when questionId is
        // null.
        if (user == null || questionId == null) return;
        String text = answerInput.getText().toString().trim();
        if (text.isEmpty()) {
            Snackbar.make(list, R.string.answer_empty, Snackbar.LENGTH_LONG).show();
            return;
        }
        FriendlyMessage answer = new FriendlyMessage();
        // document() generates the new id locally, so it can be stored inside the answer before
        // anything is written.
        DocumentReference ref = firestore.collection("answers").document();
        answer.setId(ref.getId());
        answer.setText(text);
        answer.setName(user.getDisplayName());
        answer.setUser(user.getUid());
        answer.setPhotourl(user.getPhotoUrl() == null ? null : user.getPhotoUrl().toString());
        answer.setTopic(questionId);
        // This stores whatever the header currently shows, which may be the intent text or the
        // English translation.
        answer.setTopictext(questionView.getText().toString());
        answer.setTime(isoNow());
        answer.setTimemilli(System.currentTimeMillis());
        // The input is cleared and the count raised only after the write succeeds. The new row
        // itself arrives through the snapshot listener, not from here.
        ref.set(answer).addOnSuccessListener(v -> {
            answerInput.setText("");
            // question is null until showQuestion has loaded it, and in that case neither the
            // local count nor the stored count changes.
            if (question != null) {
                question.setTotalposts(question.getTotalposts() + 1);
                // FieldValue.increment adds on the server, so answers posted at the same time from
                // other devices are each counted.
                firestore.collection("questions").document(questionId)
                        .update("totalposts", FieldValue.increment(1));
                postsView.setText(getString(R.string.answers_count, question.getTotalposts()));
            }
        });
    }

    /**
     * Gives UTC with a literal Z. Locale.ENGLISH keeps the digits ASCII, and a new formatter is
     * made per call because SimpleDateFormat is not thread-safe.
     */
    static String isoNow() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private FriendlyMessage answerAt(int position) {
        // A position can be stale, for example a click after the row has left the list.
        // Out-of-range positions give null, and every caller then returns.
        return position < 0 || position >= adapter.getItemCount() ? null : adapter.getCurrentList().get(position);
    }

    /** One like or dislike per answer on this screen; it adds one to the stored count. */
    private void vote(int position, boolean up) {
        FriendlyMessage answer = answerAt(position);
        if (answer == null || signedInUser() == null) return;
        // Once either vote is recorded for an answer, any further like or dislike on it is refused
        // with a notice.
        if (liked.contains(answer.getId()) || disliked.contains(answer.getId())) {
            Snackbar.make(list, R.string.msg_vote_confirm2, Snackbar.LENGTH_LONG).show();
            return;
        }
        (up ? liked : disliked).add(answer.getId());
        firestore.collection("answers").document(answer.getId())
                .update(up ? "votes" : "dvotes", FieldValue.increment(1));
    }

    @Override
    public void onLikeClick(int position) {
        vote(position, true);
    }

    @Override
    public void onDislikeClick(int position) {
        vote(position, false);
    }

    @Override
    public void onReplyClick(int position) {
        FriendlyMessage answer = answerAt(position);
        if (answer == null || signedInUser() == null) return;
        // The reply screen receives the answer's id, text, author, time and vote counts, the
        // question id and text, and reply_to_answers set to true.
        Intent intent = new Intent(this, ReplayActivity.class);
        intent.putExtra(getString(R.string.message_key), answer.getId());
        intent.putExtra(getString(R.string.save_post_main), answer.getText());
        intent.putExtra(getString(R.string.save_post_name), answer.getName());
        intent.putExtra(getString(R.string.msg_time), answer.getTime());
        intent.putExtra(getString(R.string.topic_key), questionId);
        intent.putExtra(getString(R.string.field_up_votes), answer.getVotes());
        intent.putExtra(getString(R.string.field_down_votes), answer.getDvotes());
        intent.putExtra(getString(R.string.intent_question_text), questionView.getText().toString());
        intent.putExtra(getString(R.string.reply_to_answers), true);
        startActivity(intent);
    }

    @Override
    public void onUserClick(int position) {
        FriendlyMessage answer = answerAt(position);
        if (answer == null) return;
        Intent intent = new Intent(this, ProfileActivity.class);
        intent.putExtra(getString(R.string.intent_uuid), answer.getUser());
        intent.putExtra(getString(R.string.intent_name), answer.getName());
        startActivity(intent);
    }

    @Override
    public void onFlagClick(int position) {
        FriendlyMessage answer = answerAt(position);
        if (answer == null || signedInUser() == null) return;
        // The flag is stored only on this device, under "flagedanswers" plus the answer id, and
        // notifyItemChanged rebinds that row.
        MyApplication.secondaryPreferences.edit().putBoolean("flagedanswers" + answer.getId(), true).apply();
        adapter.notifyItemChanged(position);
        Snackbar.make(list, R.string.msg_report_confirm, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onDeleteClick(int position) {
        FriendlyMessage answer = answerAt(position);
        FirebaseUser user = signedInUser();
        // Only the author's uid may delete; a tap by anyone else does nothing. After the delete,
        // the snapshot listener drops the row.
        if (answer == null || user == null || !user.getUid().equals(answer.getUser())) return;
        firestore.collection("answers").document(answer.getId()).delete();
    }

    @Override
    public void onLikeLongClick(int position) {
        // A long press on like or dislike acts the same as a tap.
        onLikeClick(position);
    }

    @Override
    public void onShareClick(int position) {
        FriendlyMessage answer = answerAt(position);
        if (answer == null) return;
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, questionView.getText() + "\n\n" + answer.getText());
        // A null chooser title leaves the system's default title.
        startActivity(Intent.createChooser(send, null));
    }

    @Override
    public void onDislikeLongClick(int position) {
        onDislikeClick(position);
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
        // Removing the registration stops snapshots from reaching the views of a destroyed
        // activity.
        if (registration != null) registration.remove();
    }
}
