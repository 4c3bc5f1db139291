/*
 * Lists one brand's phones, read once from the Realtime Database node named by brand_models and
 * the brand id, in a RecyclerView through ModelListAdapter. onCreate reads the brand extras, puts
 * the name and logo in the collapsing header, inflates the list into the detail container and
 * calls onRefresh for the first load. Each swipe calls onRefresh again. showModels refills the one
 * list the adapter was given, and onModelClick maps a tapped position back to that list to open
 * DeviceDetailActivity.
 */
package com.evronia.cpu_z_advance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.ModelListAdapter;

import com.bumptech.glide.Glide;
import com.evronia.cpu_z_advance.Objects.Model;
import com.evronia.cpu_z_advance.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * One brand's phones, newest first (brand_models/&lt;brand id&gt;). Tapping a phone opens its
 * detail page. Opened by BrandsFragment with the brand's id, name and logo.
 */
public class BrandActivity extends AppCompatActivity implements ModelListAdapter.OnModelClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Handed to the adapter in onCreate and only cleared and refilled in place, never reassigned.
     */
    private final List<Model> models = new ArrayList<>();
    private ModelListAdapter adapter;
    private SwipeRefreshLayout swipeRefresh;
    private String brandId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_detail);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        brandId = getIntent().getStringExtra(getString(R.string.inext_brand_id));
        String name = getIntent().getStringExtra(getString(R.string.inext_brand_name));
        String logo = getIntent().getStringExtra(getString(R.string.inext_brand_logo_img));
        CollapsingToolbarLayout toolbarLayout = findViewById(R.id.toolbar_layout);
        toolbarLayout.setTitle(name);
        ImageView header = findViewById(R.id.header);
        // The placeholder shows while the logo loads, or when none is given.
        Glide.with(this).load(logo).placeholder(R.drawable.logo_icon_dark).into(header);

        ViewGroup container = findViewById(R.id.detail_container);
        // With attachToRoot true, inflate returns the container itself; the lookups below still
        // find the inflated children inside it.
        View content = getLayoutInflater().inflate(R.layout.fragment_brand_detail, container, true);
        RecyclerView list = content.findViewById(R.id.brand_devices_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ModelListAdapter(models, this, this);
        list.setAdapter(adapter);
        swipeRefresh = content.findViewById(R.id.swiperefresh_infold);
        swipeRefresh.setOnRefreshListener(this);
        // The first load runs at once, without waiting for a swipe.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Without a brand id there is nothing to query, so the spinner is simply stopped.
        if (brandId == null) {
            swipeRefresh.setRefreshing(false);
            return;
        }
        swipeRefresh.setRefreshing(true);
        // A one-time read sorted by ascending timemilli, not a live listener, so new phones appear
        // only on the next refresh.
        FirebaseDatabase.getInstance().getReference().child(getString(R.string.brand_models)).child(brandId)
                .orderByChild("timemilli").get().addOnSuccessListener(this::showModels)
                .addOnFailureListener(e -> swipeRefresh.setRefreshing(false));
    }

    private void showModels(DataSnapshot snapshot) {
        swipeRefresh.setRefreshing(false);
        models.clear();
        for (DataSnapshot child : snapshot.getChildren()) {
            Model model = null;
            // A child that cannot be mapped to Model is skipped instead of ending the loop.
            try {
                model = child.getValue(Model.class);
            } catch (DatabaseException ignored) {
            }
            if (model != null) {
                // The key becomes the id, later passed as "ref" to the detail page.
                model.setId(child.getKey());
                // Inserting at 0 reverses the ascending order: timemilli 100, 200, 300 end up
                // listed 300, 200, 100.
                models.add(0, model);
            }
        }
        adapter.notifyDataSetChanged();
        // The notice also appears when the brand node is missing altogether, since its snapshot
        // has no children.
        if (models.isEmpty()) {
            Snackbar.make(swipeRefresh, R.string.no_models, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onModelClick(int position, View photoView) {
        // Position indexes models in display order, newest first.
        Model model = models.get(position);
        Intent intent = new Intent(this, DeviceDetailActivity.class);
        // No "brand" extra is put, so DeviceDetailActivity opens its phone page rather than a chip
        // page.
        intent.putExtra("ref", model.getId());
        intent.putExtra("name", model.getName());
        intent.putExtra("date", model.getDate());
        intent.putExtra(getString(R.string.mpic), model.getPhotourl());
        startActivity(intent);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
