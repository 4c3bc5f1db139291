/*
 * Shows one user's profile from the Firebase Realtime Database under the users node, using the
 * user key and display name passed in the launching Intent. onResume calls loadProfile, which
 * first detaches earlier listeners and then attaches value listeners to separate child nodes of
 * the profile and to the badges list. watch records a remover for each listener, and onPause runs
 * them all, so the listeners stay attached only between onResume and onPause. profileListener
 * fills the text fields and the avatar, countListener fills the counters, badgeListener refills
 * the badge list shared with the grid adapter, and errorListener reports a missing node. A badge
 * tap opens an answer screen or shows the badge's localized name, and the options menu offers
 * refresh, delete, logout and back.
 */
package com.evronia.cpu_z_advance.activity;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.BadgeAdapter;

import com.evronia.cpu_z_advance.MyApplication;
import com.evronia.cpu_z_advance.Objects.Message;
import com.evronia.cpu_z_advance.R;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

import java.util.ArrayList;

public class ProfileActivity extends AppCompatActivity implements BadgeAdapter.OnBadgeClickListener {
    private FirebaseAuth firebaseAuth;
    private DatabaseReference database;
    private Context context;
    private ProgressBar progressBar;
    private TextView contactView;
    private TextView reputationText;
    private TextView viewCountText;
    private TextView answerCountText;
    private TextView emptyText;
    private TextView nameView;
    private TextView scoreText;
    private TextView locationView;
    private TextView bioText;
    private ImageView avatarView;
    /**
     * Key of the shown user, read from the "KEY" extra. When the Intent has no extras it stays
     * null, and both onResume and the refresh item then skip loadProfile.
     */
    private String userKey;
    private String userName;
    private RecyclerView badgeList;
    private BadgeAdapter adapter;
    /**
     * This activity owns the list and hands it to BadgeAdapter. badgeListener clears and refills
     * it in place, so the adapter sees new contents only through notifyDataSetChanged.
     */
    private final ArrayList<Message> badges = new ArrayList<>();
    private LinearLayout rootLayout;
    private ImageView editButton;
    /**
     * Holds one remover for each listener attached through watch. detachListeners runs the
     * removers and then empties the list.
     */
    private final ArrayList<Runnable> detachers = new ArrayList<>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        final MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = this;
        rootLayout = findViewById(R.id.content_frame);
        // Without extras, both userKey and userName stay null.
        if (getIntent().getExtras() != null) {
            userKey = getIntent().getStringExtra("KEY");
            userName = getIntent().getStringExtra("NAME");
        }

        database = FirebaseDatabase.getInstance().getReference();
        firebaseAuth = FirebaseAuth.getInstance();

        bioText = findViewById(R.id.BioText);
        reputationText = findViewById(R.id.rep);
        viewCountText = findViewById(R.id.viewCount);
        emptyText = findViewById(R.id.badgeEmpty);
        answerCountText = findViewById(R.id.answercount);
        scoreText = findViewById(R.id.score);
        locationView = findViewById(R.id.TxtLocation);
        nameView = findViewById(R.id.txtName);
        contactView = findViewById(R.id.TxtEmail);
        avatarView = findViewById(R.id.avatar);
        progressBar = findViewById(R.id.progressBar);
        // The passed name fills nameView until the name field arrives and profileListener overwrites
        // it.
        nameView.setText(userName);
        badgeList = findViewById(R.id.badgeList);
        // Badges are laid out in a grid three columns wide.
        badgeList.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new BadgeAdapter(this, badges);
        adapter.setListener(this);
        badgeList.setAdapter(adapter);

        editButton = findViewById(R.id.editbtn);
        // The edit button becomes visible only when the signed-in user is the shown user. The
        // click handler is attached for any signed-in user, but openEditProfile repeats the
        // ownership check before it does anything.
        if (firebaseAuth.getCurrentUser() != null) {
            if (firebaseAuth.getCurrentUser().getUid().equals(userKey)) {
                editButton.setVisibility(View.VISIBLE);
            }
            editButton.setOnClickListener(this::openEditProfile);
        }
    }

    /**
     * Passes the texts currently shown on screen as extras, so the edit screen starts from the
     * displayed values and needs no second database read. The extra keys come from string
     * resources, except for "contact".
     */
    private void openEditProfile(View v) {
        if (firebaseAuth.getCurrentUser() != null) {
            if (firebaseAuth.getCurrentUser().getUid().equals(userKey)) {
                final Intent intent = new Intent(this, Editprofile.class);
                intent.putExtra(getString(R.string.profile_bio), bioText.getText().toString());
                intent.putExtra(getString(R.string.profile_location), locationView.getText().toString());
                intent.putExtra(getString(R.string.profile_name), nameView.getText().toString());
                intent.putExtra("contact", contactView.getText().toString());
                startActivity(intent);
            }
        }
    }

    /**
     * Does not remove the profile. push() adds a child with a generated key under the
     * deleted_users node, and userKey is stored as that child's value.
     */
    private void deleteProfile(final DialogInterface dialog, final int which) {
        database.child(context.getString(R.string.deleted_users)).push().setValue(userKey);
    }

    /**
     * Maps a stored badge name to its localized string. The match is exact and case-sensitive, so
     * "Guru" gives badge_guru, while "guru" or any unknown name gives an empty string.
     */
    public String localizeBadge(final String badge) {
        switch (badge) {
            case "Legend":
                return context.getString(R.string.badge_legend);
            case "Mentor":
                return context.getString(R.string.badge_mentor);
            case "Explainer":
                return context.getString(R.string.badge_explainer);
            case "Self-learner":
                return context.getString(R.string.badge_self_learner);
            case "Curious":
                return context.getString(R.string.badge_curious);
            case "Top Contributor":
                return context.getString(R.string.badge_top_contributor);
            case "Scholar":
                return context.getString(R.string.badge_scholar);
            case "Nice Answer":
                return context.getString(R.string.badge_nice_answer);
            case "Civic Duty":
                return context.getString(R.string.badge_civic_duty);
            case "Moderator":
                return context.getString(R.string.badge_moderator);
            case "Guru":
                return context.getString(R.string.badge_guru);
            case "Teacher":
                return context.getString(R.string.badge_teacher);
            case "Talkative":
                return context.getString(R.string.badge_talkative);
            case "Famous Question":
                return context.getString(R.string.badge_famous_question);
            case "Good Answer":
                return context.getString(R.string.badge_good_answer);
            case "Troubleshooter":
                return context.getString(R.string.badge_troubleshooter);
            case "Socratic":
                return context.getString(R.string.badge_socratic);
            case "Supporter":
                return context.getString(R.string.badge_supporter);
            case "Expert":
                return context.getString(R.string.badge_expert);
            case "Genius":
                return context.getString(R.string.badge_genius);
            default:
                return "";
        }
    }

    /**
     * Detaching comes first, so repeated calls from onResume or refresh do not stack duplicate
     * listeners on the same nodes. Each field gets its own query, which makes a snapshot's key
     * name the field it carries; profileListener and countListener rely on that key to pick a
     * view.
     */
    public void loadProfile() {
        progressBar.setVisibility(View.VISIBLE);
        detachListeners();

        watch(database.child(getString(R.string.users)).child(userKey).child(getString(R.string.profile)).child(getString(R.string.profile_questions)), countListener);
        watch(database.child(getString(R.string.users)).child(userKey).child(getString(R.string.profile)).child(getString(R.string.profile_score)), countListener);
        watch(database.child(getString(R.string.users)).child(userKey).child(getString(R.string.profile)).child(getString(R.string.profile_photourl)), profileListener);
        watch(database.child(getString(R.string.users)).child(userKey).child(getString(R.string.profile)).child(getString(R.string.profile_answers)), countListener);
        watch(database.child(getString(R.string.users)).child(userKey).child(getString(R.string.profile)).child(getString(R.string.profile_views)), countListener);
        watch(database.child(getString(R.string.users)).child(userKey).child(getString(R.string.profile)).child(getString(R.string.profile_reputation)), profileListener);
        // Ordering by the timestamp child makes badgeListener receive the children in ascending
        // timestamp order, and the grid shows them in that order.
        watch(database.child(getString(R.string.users)).child(userKey).child(getString(R.string.badges)).orderByChild(getString(R.string.timestamp)), badgeListener);
        watch(database.child(getString(R.string.users)).child(userKey).child(getString(R.string.profile)).child(getString(R.string.profile_name)), profileListener);
        watch(database.child(getString(R.string.users)).child(userKey).child(getString(R.string.profile)).child(getString(R.string.profile_bio)), profileListener);
        // The bio node also feeds errorListener, which shows the not-found message whenever that
        // node has no data.
        watch(database.child(getString(R.string.users)).child(userKey).child(getString(R.string.profile)).child(getString(R.string.profile_bio)), errorListener);
        watch(database.child(getString(R.string.users)).child(userKey).child(getString(R.string.profile)).child(getString(R.string.profile_location)), profileListener);
        watch(database.child(getString(R.string.users)).child(userKey).child(getString(R.string.profile)).child("contact"), profileListener);
    }

    /**
     * The remover captures the same query and listener instances, because removeEventListener
     * needs the exact listener that was added.
     */
    private void watch(final Query query, final ValueEventListener listener) {
        query.addValueEventListener(listener);
        detachers.add(() -> query.removeEventListener(listener));
    }

    /**
     * Clearing after the run keeps a later call from removing listeners that are already gone.
     */
    private void detachListeners() {
        for (final Runnable detacher : detachers) {
            detacher.run();
        }
        detachers.clear();
    }

    @Override
    public void onPause() {
        // Stops database updates while the screen is not in the foreground. onResume attaches them
        // again through loadProfile.
        detachListeners();
        super.onPause();
    }

    private final ValueEventListener errorListener = new ValueEventListener() {
        @Override
        public void onDataChange(final DataSnapshot dataSnapshot) {
            if (!dataSnapshot.exists()) {
                progressBar.setVisibility(View.GONE);
                // The snackbar stays until dismissed. Its action has a null listener, so tapping
                // it only closes the snackbar.
                Snackbar.make(progressBar, context.getString(R.string.profile_not_found), Snackbar.LENGTH_INDEFINITE)
                        .setAction(context.getString(R.string.dismiss), null).show();
            }
        }

        @Override
        public void onCancelled(final DatabaseError databaseError) {
        }
    };
    private final ValueEventListener profileListener = new ValueEventListener() {
        @Override
        public void onDataChange(final DataSnapshot dataSnapshot) {
            if (dataSnapshot.exists()) {
                // The field is found by comparing the snapshot key with resource strings. The
                // photo URL goes to Glide, which shows the placeholder avatar until the image
                // loads.
                if (dataSnapshot.getKey().contentEquals(context.getString(R.string.profile_photourl))) {
                    final String url = (String) dataSnapshot.getValue();
                    Glide.with(getApplicationContext())
                            .load(url)
                            .sizeMultiplier(1.0f)
                            .placeholder(R.drawable.ic_avatar)
                            .into(avatarView);
                } else {
                    // The cast requires each of these nodes to hold a string value.
                    final String value = (String) dataSnapshot.getValue();
                    if (dataSnapshot.getKey().contentEquals(context.getString(R.string.profile_name))) {
                        nameView.setText(value);
                        nameView.setVisibility(View.VISIBLE);
                    } else if (dataSnapshot.getKey().contentEquals(context.getString(R.string.profile_location))) {
                        locationView.setText(value);
                        locationView.setVisibility(View.VISIBLE);
                    } else if (dataSnapshot.getKey().contentEquals("contact")) {
                        contactView.setText(value);
                        contactView.setVisibility(View.VISIBLE);
                    } else if (dataSnapshot.getKey().contentEquals(context.getString(R.string.profile_bio))) {
                        bioText.setText(value);
                        bioText.setVisibility(View.VISIBLE);
                    } else if (dataSnapshot.getKey().contentEquals(context.getString(R.string.profile_reputation))) {
                        // The label and value are joined with no separator, so the label text must
                        // carry any spacing it needs.
                        reputationText.setText(context.getString(R.string.reputation_label) + value);
                        reputationText.setVisibility(View.VISIBLE);
                    }
                }
                // The spinner is hidden by whichever existing field arrives first, not after all
                // fields have loaded.
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onCancelled(final DatabaseError databaseError) {
            progressBar.setVisibility(View.GONE);
        }
    };
    private final ValueEventListener countListener = new ValueEventListener() {
        @Override
        public void onDataChange(final DataSnapshot dataSnapshot) {
            if (dataSnapshot.exists()) {
                // The database returns whole numbers as Long, which is why this cast is used. For
                // example, a views node holding 42 shows the views label, a space, then 42.
                final long value = (long) dataSnapshot.getValue();
                if (!dataSnapshot.getKey().contentEquals(getString(R.string.profile_flags))) {
                    if (dataSnapshot.getKey().contentEquals(context.getString(R.string.profile_views))) {
                        viewCountText.setText(context.getString(R.string.views_label) + " " + value);
                    } else if (dataSnapshot.getKey().contentEquals(context.getString(R.string.profile_answers))) {
                        answerCountText.setText(context.getString(R.string.answers_label) + " " + value);
                    } else if (dataSnapshot.getKey().contentEquals(context.getString(R.string.profile_score))) {
                        scoreText.setText(context.getString(R.string.score_label) + " " + value);
                        // Only the score view is made visible here; the other counters keep the
                        // visibility set in the layout.
                        scoreText.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        @Override
        public void onCancelled(final DatabaseError databaseError) {
            
        }
    };
    private final ValueEventListener badgeListener = new ValueEventListener() {
        @Override
        public void onDataChange(final DataSnapshot dataSnapshot) {
            if (dataSnapshot.exists()) {
                // Clearing before the refill makes the list mirror the latest snapshot instead of
                // growing with every update.
                badges.clear();
                    // getValue returns null for a child with no value, and setId would then
                    // throw.
                    for (final DataSnapshot badgeSnapshot : dataSnapshot.getChildren()) {
                        final Message badge = badgeSnapshot.getValue(Message.class);
                        // The child key is not part of the stored value, so it is copied onto the
                        // badge as its id.
                        badge.setId(badgeSnapshot.getKey());
                        badges.add(badge);
                    }
                    adapter.notifyDataSetChanged();
            } else {
                // When the badges node is missing, only the empty text is set; the list and the
                // adapter are left as they are.
                emptyText.setText(context.getString(R.string.no_badges));
            }
        }

        @Override
        public void onCancelled(final DatabaseError databaseError) {
        }
    };

    @Override
    public void onBadgeClicked(final View view, final int position) {
        // The type is checked first. A type matching badge_type_answer, ignoring case, opens the
        // answer screen, and any other non-null type does nothing. Only a badge with no type falls
        // through to showing its localized name.
        if (badges.get(position).getType() != null) {
            if (badges.get(position).getType().equalsIgnoreCase(getString(R.string.badge_type_answer))) {
                final Intent intent = new Intent(context, AnswersActivity.class);
                // The intent is started with both NEW_TASK and CLEAR_TOP set.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra(getString(R.string.intent_qkey), badges.get(position).getTopicid());
                // The answer screen receives adapter position 0 and an empty question text; only
                // the topic and post ids come from the badge.
                intent.putExtra(getString(R.string.intent_adapterpos), 0);
                intent.putExtra(getString(R.string.intent_question_text), "");
                intent.putExtra(getString(R.string.intent_postid), badges.get(position).getPostid());
                startActivity(intent);
            }
        } else if (badges.get(position).getBadgename() != null) {
            Snackbar.make(progressBar, localizeBadge(badges.get(position).getBadgename()), Snackbar.LENGTH_LONG)
                    .setAction(context.getString(R.string.dismiss), null).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        if (MyApplication.secondaryPreferences != null) {
            // The moderator menu is used when the secondary preferences contain a key made of
            // moderator_prefix followed by the signed-in uid. If the preferences are null, the
            // plain menu is used.
            if (MyApplication.secondaryPreferences.contains(getString(R.string.moderator_prefix) + firebaseAuth.getUid())) {
                inflater.inflate(R.menu.menu_profile_moderator, menu);
            } else {
                inflater.inflate(R.menu.menu_profile, menu);
            }
        } else {
            inflater.inflate(R.menu.menu_profile, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // Refresh reloads all listeners, but only when a user key was passed in.
        if (menuItem.getItemId() == R.id.menu_refresh) {
            if (userKey != null) {
                loadProfile();
            }
        } else if (menuItem.getItemId() == R.id.menu_delete) {
            // The dialog has only a positive button, and that button calls deleteProfile.
            new MaterialAlertDialogBuilder(this).setTitle(R.string.delete_profile).setMessage(R.string.delete_profile_message)
                    .setPositiveButton(context.getString(R.string.delete), (dialog, which) -> deleteProfile(dialog, which)).show();
        } else if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (menuItem.getItemId() == R.id.menu_logout) {
            // Signs out first, then leaves the screen.
            if (firebaseAuth != null) {
                firebaseAuth.signOut();
            }
            onBackPressed();
        }
        // Returns true for every item, including ones not handled above.
        return true;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, which pairs with the detach in onPause.
        if (userKey != null) {
            loadProfile();
        }
        // The auth instance is fetched again and ownership checked again, so the edit button
        // appears when the user signed in as this profile's owner while away. This step only shows
        // the button and never hides it.
        firebaseAuth = FirebaseAuth.getInstance();
        if (firebaseAuth.getCurrentUser() != null) {
            if (firebaseAuth.getCurrentUser().getUid().equals(userKey)) {
                editButton.setVisibility(View.VISIBLE);
            }
        }
    }

}
