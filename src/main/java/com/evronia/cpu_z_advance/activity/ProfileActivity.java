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

/**
 * Shows one user's profile from the realtime database under the key passed as "KEY". Each field
 * has its own listener, and a shared callback routes the result by the snapshot's key.
 */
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
    private String userKey;
    private String userName;
    private RecyclerView badgeList;
    private BadgeAdapter adapter;
    private final ArrayList<Message> badges = new ArrayList<>();
    private LinearLayout rootLayout;
    private ImageView editButton;
    private final ArrayList<Runnable> detachers = new ArrayList<>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558463);
        final MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = this;
        rootLayout = findViewById(R.id.content_frame);
        // Both extras are read only when extras exist. Without them userKey stays null, so
        // onResume and refresh never call loadProfile.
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
        badgeList.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new BadgeAdapter(this, badges);
        adapter.setListener(this);
        badgeList.setAdapter(adapter);

        editButton = findViewById(R.id.editbtn);
        // The edit button appears only when the signed-in uid equals the profile key. The click
        // handler is attached for any signed-in user, but openEditProfile checks the uid again.
        if (firebaseAuth.getCurrentUser() != null) {
            if (firebaseAuth.getCurrentUser().getUid().equals(userKey)) {
                editButton.setVisibility(View.VISIBLE);
            }
            editButton.setOnClickListener(this::openEditProfile);
        }
    }

    private void openEditProfile(View v) {
        if (firebaseAuth.getCurrentUser() != null) {
            if (firebaseAuth.getCurrentUser().getUid().equals(userKey)) {
                final Intent intent = new Intent(this, Editprofile.class);
                // The editor is prefilled with whatever the views show now. A field that never
                // loaded passes the view's current text.
                intent.putExtra(getString(2132018504), bioText.getText().toString());
                intent.putExtra(getString(2132018545), locationView.getText().toString());
                intent.putExtra(getString(2132017738), nameView.getText().toString());
                intent.putExtra("contact", contactView.getText().toString());
                startActivity(intent);
            }
        }
    }

    private void deleteProfile(final DialogInterface dialogInterface, final int i) {
        // Runs only as the positive action of the delete dialog. Both dialog arguments are
        // ignored.
        database.child(context.getString(2132018071)).push().setValue(userKey);
    }

    /**
     * Maps a stored badge name to its display string. An unknown or differently cased name yields
     * "", which the snackbar shows as empty text.
     */
    public String localizeBadge(final String badge) {
        switch (badge) {
            case "Legend":
                return context.getString(2132017648);
            case "Mentor":
                return context.getString(2132017649);
            case "Explainer":
                return context.getString(2132017639);
            case "Self-learner":
                return context.getString(2132017658);
            case "Curious":
                return context.getString(2132017637);
            case "Top Contributor":
                return context.getString(2132017663);
            case "Scholar":
                return context.getString(2132017657);
            case "Nice Answer":
                return context.getString(2132017651);
            case "Civic Duty":
                return context.getString(2132017636);
            case "Moderator":
                return context.getString(2132017650);
            case "Guru":
                return context.getString(2132017646);
            case "Teacher":
                return context.getString(2132017662);
            case "Talkative":
                return context.getString(2132017661);
            case "Famous Question":
                return context.getString(2132017640);
            case "Good Answer":
                return context.getString(2132017642);
            case "Troubleshooter":
                return context.getString(2132017664);
            case "Socratic":
                return context.getString(2132017659);
            case "Supporter":
                return context.getString(2132017660);
            case "Expert":
                return context.getString(2132017638);
            case "Genius":
                return context.getString(2132017641);
            default:
                return "";
        }
    }

    public void loadProfile() {
        progressBar.setVisibility(View.VISIBLE);
        detachListeners();

        // addValueEventListener stays attached and fires on every later change to that path, not
        // just once.
        watch(database.child(getString(2132017452)).child(userKey).child(getString(2132018616)).child(getString(2132018806)), countListener);
        watch(database.child(getString(2132017452)).child(userKey).child(getString(2132018616)).child(getString(2132018586)), countListener);
        watch(database.child(getString(2132017452)).child(userKey).child(getString(2132018616)).child(getString(2132018582)), profileListener);
        watch(database.child(getString(2132017452)).child(userKey).child(getString(2132018616)).child(getString(2132018804)), countListener);
        watch(database.child(getString(2132017452)).child(userKey).child(getString(2132018616)).child(getString(2132018807)), countListener);
        watch(database.child(getString(2132017452)).child(userKey).child(getString(2132018616)).child(getString(2132017667)), profileListener);
        // Children arrive in the order set by orderByChild, so the badge grid keeps that order.
        watch(database.child(getString(2132017452)).child(userKey).child(getString(2132017668)).orderByChild(getString(2132018770)), badgeListener);
        watch(database.child(getString(2132017452)).child(userKey).child(getString(2132018616)).child(getString(2132017738)), profileListener);
        watch(database.child(getString(2132017452)).child(userKey).child(getString(2132018616)).child(getString(2132018504)), profileListener);
        // The bio path also feeds errorListener, which reacts only when the bio is absent.
        watch(database.child(getString(2132017452)).child(userKey).child(getString(2132018616)).child(getString(2132018504)), errorListener);
        watch(database.child(getString(2132017452)).child(userKey).child(getString(2132018616)).child(getString(2132018545)), profileListener);
        watch(database.child(getString(2132017452)).child(userKey).child(getString(2132018616)).child("contact"), profileListener);
    }

    private void watch(final Query query, final ValueEventListener listener) {
        query.addValueEventListener(listener);
        detachers.add(() -> query.removeEventListener(listener));
    }

    private void detachListeners() {
        for (final Runnable detacher : detachers) {
            detacher.run();
        }
        detachers.clear();
    }

    @Override
    public void onPause() {
        detachListeners();
        super.onPause();
    }

    /**
     * Fires only when the watched field is missing. It hides the spinner and leaves a snackbar up
     * until dismissed.
     */
    private final ValueEventListener errorListener = new ValueEventListener() {
        @Override
        public void onDataChange(final DataSnapshot dataSnapshot) {
            if (!dataSnapshot.exists()) {
                progressBar.setVisibility(View.GONE);
                Snackbar.make(progressBar, context.getString(2132017341), Snackbar.LENGTH_INDEFINITE)
                        .setAction(context.getString(2132017346), null).show();
            }
        }

        @Override
        public void onCancelled(final DatabaseError databaseError) {
        }
    };
    /**
     * Every watched value except the avatar is cast to String, so a non-string value at those
     * paths throws ClassCastException. The first existing field to arrive hides the spinner.
     */
    private final ValueEventListener profileListener = new ValueEventListener() {
        @Override
        public void onDataChange(final DataSnapshot dataSnapshot) {
            if (dataSnapshot.exists()) {
                // The avatar value is treated as an image URL and loaded with Glide into
                // avatarView.
                if (dataSnapshot.getKey().contentEquals(context.getString(2132018582))) {
                    final String url = (String) dataSnapshot.getValue();
                    Glide.with(getApplicationContext())
                            .load(url)
                            .sizeMultiplier(1.0f)
                            .placeholder(2131232194)
                            .into(avatarView);
                } else {
                    final String value = (String) dataSnapshot.getValue();
                    if (dataSnapshot.getKey().contentEquals(context.getString(2132017738))) {
                        nameView.setText(value);
                        nameView.setVisibility(View.VISIBLE);
                    } else if (dataSnapshot.getKey().contentEquals(context.getString(2132018545))) {
                        locationView.setText(value);
                        locationView.setVisibility(View.VISIBLE);
                    } else if (dataSnapshot.getKey().contentEquals("contact")) {
                        contactView.setText(value);
                        contactView.setVisibility(View.VISIBLE);
                    } else if (dataSnapshot.getKey().contentEquals(context.getString(2132018504))) {
                        bioText.setText(value);
                        bioText.setVisibility(View.VISIBLE);
                    } else if (dataSnapshot.getKey().contentEquals(context.getString(2132017667))) {
                        // The prefix and value are joined with no separator, unlike the count
                        // fields, which insert a space.
                        reputationText.setText(context.getString(2132017666) + value);
                        reputationText.setVisibility(View.VISIBLE);
                    }
                }
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onCancelled(final DatabaseError databaseError) {
            progressBar.setVisibility(View.GONE);
        }
    };
    /**
     * Counts are cast to long. The database returns whole numbers as Long, so a stored decimal or
     * string would throw here.
     */
    private final ValueEventListener countListener = new ValueEventListener() {
        @Override
        public void onDataChange(final DataSnapshot dataSnapshot) {
            if (dataSnapshot.exists()) {
                final long value = (long) dataSnapshot.getValue();
                // One key is skipped outright. Keys matching none of the branches are ignored.
                if (!dataSnapshot.getKey().contentEquals(getString(2132017665))) {
                    if (dataSnapshot.getKey().contentEquals(context.getString(2132018807))) {
                        viewCountText.setText(context.getString(2132018627) + " " + value);
                    } else if (dataSnapshot.getKey().contentEquals(context.getString(2132018804))) {
                        answerCountText.setText(context.getString(2132017606) + " " + value);
                    } else if (dataSnapshot.getKey().contentEquals(context.getString(2132018586))) {
                        // Only the score is made visible here. The view and answer counts rely on
                        // the visibility set in the layout.
                        scoreText.setText(context.getString(2132018663) + " " + value);
                        scoreText.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        @Override
        public void onCancelled(final DatabaseError databaseError) {
            
        }
    };
    /**
     * Rebuilds the badge list on each change. Each child becomes a Message whose id is set to the
     * child's key. When the node is missing, the list is left as it was and only the empty text is
     * set.
     */
    private final ValueEventListener badgeListener = new ValueEventListener() {
        @Override
        public void onDataChange(final DataSnapshot dataSnapshot) {
            if (dataSnapshot.exists()) {
                badges.clear();
                    // ds.getValue returns null for a child with no value, and setId would then
                    // throw.
                    for (final DataSnapshot ds : dataSnapshot.getChildren()) {
                        final Message msg = ds.getValue(Message.class);
                        msg.setId(ds.getKey());
                        badges.add(msg);
                    }
                    adapter.notifyDataSetChanged();
            } else {
                emptyText.setText(context.getString(2132018535));
            }
        }

        @Override
        public void onCancelled(final DatabaseError databaseError) {
        }
    };

    /**
     * An item with a type opens the answers screen only when the type matches. Other typed items
     * do nothing. An untyped item with a badge name shows the localized name.
     */
    @Override
    public void onBadgeClicked(final View view, final int position) {
        if (badges.get(position).getType() != null) {
            if (badges.get(position).getType().equalsIgnoreCase(getString(2132017602))) {
                final Intent intent = new Intent(context, AnswersActivity.class);
                // 335544320 is 0x14000000, which is FLAG_ACTIVITY_NEW_TASK (0x10000000) |
                // FLAG_ACTIVITY_CLEAR_TOP (0x04000000).
                intent.setFlags(335544320);
                intent.putExtra(getString(2132017299), badges.get(position).getTopicid());
                intent.putExtra(getString(2132018810), 0);
                intent.putExtra(getString(2132018761), "");
                intent.putExtra(getString(2132017291), badges.get(position).getPostid());
                startActivity(intent);
            }
        } else if (badges.get(position).getBadgename() != null) {
            Snackbar.make(progressBar, localizeBadge(badges.get(position).getBadgename()), Snackbar.LENGTH_LONG)
                    .setAction(context.getString(2132017346), null).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        // The menu depends on a preference key built from a prefix plus the uid. When signed out,
        // getUid() is null and string concatenation appends "null". The first menu is used only
        // when preferences exist and contain the key.
        if (MyApplication.secondaryPreferences != null) {
            if (MyApplication.secondaryPreferences.contains(getString(2132018435) + firebaseAuth.getUid())) {
                inflater.inflate(2131689496, menu);
            } else {
                inflater.inflate(2131689495, menu);
            }
        } else {
            inflater.inflate(2131689495, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_refresh) {
            if (userKey != null) {
                loadProfile();
            }
        } else if (menuItem.getItemId() == R.id.menu_delete) {
            // Deletion happens only from the positive button. Cancelling the dialog leaves the
            // data untouched.
            new MaterialAlertDialogBuilder(this).setTitle(2132017351).setMessage(2132018824)
                    .setPositiveButton(context.getString(2132017244), (dialogInterface, i) -> deleteProfile(dialogInterface, i)).show();
        } else if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (menuItem.getItemId() == R.id.menu_logout) {
            // Signs out and then leaves the screen either way.
            if (firebaseAuth != null) {
                firebaseAuth.signOut();
            }
            onBackPressed();
        }
        return true;
    }


    /**
     * Reloads on every return, for example after Editprofile, so edited fields show up. The edit
     * button is only ever made visible here, never hidden again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (userKey != null) {
            loadProfile();
        }
        firebaseAuth = FirebaseAuth.getInstance();
        if (firebaseAuth.getCurrentUser() != null) {
            if (firebaseAuth.getCurrentUser().getUid().equals(userKey)) {
                editButton.setVisibility(View.VISIBLE);
            }
        }
    }

}
