/*
 * Fills the screen in two passes. The first uses the extras the caller passed, and the second uses
 * the Firestore document once it loads. show() applies both passes, so the second only replaces
 * fields that are present. The article text comes only from the document. When no key is found,
 * the read fails or no document exists, a missing-article message takes its place. Tag chips link
 * on to the tag search screen.
 */
package com.evronia.cpu_z_advance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.evronia.cpu_z_advance.Objects.News;
import com.evronia.cpu_z_advance.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.List;

/**
 * Shows one news item or article. The lists pass its document key under "key" and what they
 * already show (title, image, category, timestamp, user, tags), so those appear at once; the text
 * is read from the item's document in the "news" collection. A notification from the start passes
 * the key under "qkey" instead, a news push under "data". Tapping a tag opens NewsSearchActivity for that tag.
 */
public class ViewArticle extends AppCompatActivity {

    private TextView titleView;
    private TextView metaView;
    private TextView textView;
    private ImageView imageView;
    private ChipGroup tagGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_article);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        titleView = findViewById(R.id.article_title);
        metaView = findViewById(R.id.article_meta);
        textView = findViewById(R.id.article_text);
        imageView = findViewById(R.id.article_image);
        tagGroup = findViewById(R.id.article_tags);

        Intent intent = getIntent();
        // Extras the caller did not pass read as null here, and show() skips null fields.
        News shown = new News();
        shown.setTitle(intent.getStringExtra(getString(R.string.title)));
        shown.setImage(intent.getStringExtra(getString(R.string.image)));
        shown.setCategory(intent.getStringExtra(getString(R.string.category)));
        shown.setTimestamp(intent.getStringExtra(getString(R.string.timestamp)));
        shown.setUser(intent.getStringExtra(getString(R.string.user)));
        // Tags are read under a literal key, unlike the other extras, which use string resources.
        shown.setTags(intent.getStringArrayListExtra("tags"));
        show(shown);

        // Key lookup order is the list's key, then the notification's qkey, then the push's data;
        // the first non-null value wins.
        String id = intent.getStringExtra(getString(R.string.key));
        if (id == null) id = intent.getStringExtra(getString(R.string.firebase_rtdb_key_qkey));
        if (id == null) id = intent.getStringExtra(getString(R.string.data));
        if (id == null) {
            textView.setText(R.string.article_missing);
            return;
        }
        // Both listeners are bound to this activity, so they are dropped when it stops and do not
        // touch its views after that.
        FirebaseFirestore.getInstance().collection("news").document(id).get()
                .addOnSuccessListener(this, this::onArticleLoaded)
                .addOnFailureListener(this, e -> textView.setText(R.string.article_missing));
    }

    private void onArticleLoaded(DocumentSnapshot snapshot) {
        // A missing document and one that fails to map both end in the missing-article text, and
        // the values from the extras stay on screen.
        News news = snapshot.exists() ? snapshot.toObject(News.class) : null;
        if (news == null) {
            textView.setText(R.string.article_missing);
            return;
        }
        // This is the second pass: document values replace the values from the extras where
        // present; for example, a document title overwrites the title the list passed.
        show(news);
        textView.setText(news.getText());
    }

    /** Shows the fields that news has; the ones it lacks keep what is shown. */
    private void show(News news) {
        if (news.getTitle() != null) {
            titleView.setText(news.getTitle());
            setTitle(news.getTitle());
        }
        StringBuilder meta = new StringBuilder();
        // Joins the non-empty parts in the order category, user, timestamp with " · "; for
        // example, category "Phones", no user and timestamp "12:00" give "Phones · 12:00".
        for (String part : new String[]{news.getCategory(), news.getUser(), news.getTimestamp()}) {
            if (part == null || part.isEmpty()) continue;
            if (meta.length() > 0) meta.append(" · ");
            meta.append(part);
        }
        // When all three parts are null or empty, the earlier meta text stays.
        if (meta.length() > 0) metaView.setText(meta);
        if (news.getImage() != null) {
            Glide.with(this).load(news.getImage()).into(imageView);
        }
        List<String> tags = news.getTags();
        // Chips are rebuilt only when a list is present, and old chips are removed first so the
        // second pass does not duplicate them; an empty list clears them.
        if (tags != null) {
            tagGroup.removeAllViews();
            for (String tag : tags) {
                Chip chip = new Chip(this);
                chip.setText(tag);
                // Each chip's listener captures its own tag.
                chip.setOnClickListener(v -> openTag(tag));
                tagGroup.addView(chip);
            }
        }
    }

    /**
     * NewsSearchActivity receives the tag under the literal key "tag".
     */
    private void openTag(String tag) {
        Intent intent = new Intent(this, NewsSearchActivity.class);
        intent.putExtra("tag", tag);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the article and returns to whatever opened it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
