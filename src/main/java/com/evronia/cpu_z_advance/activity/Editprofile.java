/*
 * Binds four text inputs prefilled from intent extras, then on save checks for a real signed-in
 * user, trims each input and writes all four as one merge into that user's profile node in the
 * Realtime Database.
 */
package com.evronia.cpu_z_advance.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.evronia.cpu_z_advance.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.HashMap;
import java.util.Map;

import com.google.firebase.database.FirebaseDatabase;

/**
 * Edits the signed-in user's profile (name, bio, location, contact), prefilled from the profile
 * screen, and saves it under the user's profile node; the profile reloads when shown again.
 */
public class Editprofile extends AppCompatActivity {
    private EditText nameInput;
    private EditText bioInput;
    private EditText locationInput;
    private EditText contactInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        nameInput = findViewById(R.id.editName);
        bioInput = findViewById(R.id.editBio);
        locationInput = findViewById(R.id.editLocation);
        contactInput = findViewById(R.id.editContact);
        // The extras are read under the same string resources that save uses as database keys, so
        // each field round-trips under one name; a missing extra leaves the field empty.
        nameInput.setText(getIntent().getStringExtra(getString(R.string.profile_name)));
        bioInput.setText(getIntent().getStringExtra(getString(R.string.profile_bio)));
        locationInput.setText(getIntent().getStringExtra(getString(R.string.profile_location)));
        contactInput.setText(getIntent().getStringExtra("contact"));
        findViewById(R.id.saveProfile).setOnClickListener(this::save);
    }

    private void save(View view) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // Anonymous accounts are refused as well as signed-out ones: the snackbar explains and
        // nothing is written.
        if (user == null || user.isAnonymous()) {
            Snackbar.make(view, R.string.sign_in_required, Snackbar.LENGTH_LONG).show();
            return;
        }
        Map<String, Object> fields = new HashMap<>();
        fields.put(getString(R.string.profile_name), nameInput.getText().toString().trim());
        fields.put(getString(R.string.profile_bio), bioInput.getText().toString().trim());
        fields.put(getString(R.string.profile_location), locationInput.getText().toString().trim());
        // Unlike the other three keys this one is a literal, so it has to stay in step with the
        // "contact" extra read in onCreate.
        fields.put("contact", contactInput.getText().toString().trim());
        // updateChildren merges, so only these four children are overwritten and any other profile
        // children stay; the screen closes only once the write succeeds, and on failure it stays
        // open with the entered text kept.
        FirebaseDatabase.getInstance().getReference().child(getString(R.string.users)).child(user.getUid())
                .child(getString(R.string.profile)).updateChildren(fields)
                .addOnSuccessListener(v -> finish())
                .addOnFailureListener(e -> Snackbar.make(view, R.string.profile_save_failed, Snackbar.LENGTH_LONG).show());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen without saving.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
