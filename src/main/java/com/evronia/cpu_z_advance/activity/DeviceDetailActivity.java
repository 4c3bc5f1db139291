package com.evronia.cpu_z_advance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.devicedetail.ChipDetailFragment;
import app.devicedetail.DeviceDetailFragment3;

import com.evronia.cpu_z_advance.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/**
 * A phone's detail page (extras "ref", "name", and optionally "date" and the picture under
 * R.string.mpic), or, when the extras carry "brand", a chip's detail page ("ref" is then the chip's
 * key under that brand). A phone's page offers its chip's details once the chip is found among the
 * chips by the phone's soc_model.
 */
public class DeviceDetailActivity extends AppCompatActivity {

    private ExtendedFloatingActionButton chipButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_detail);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        chipButton = findViewById(R.id.chip_button);

        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        boolean chipPage = extras.containsKey("brand");
        if (savedInstanceState == null) {
            // The pages find the collapsing header in this layout, so they are added after it.
            Fragment page = chipPage ? new ChipDetailFragment() : new DeviceDetailFragment3();
            page.setArguments(new Bundle(extras));
            getSupportFragmentManager().beginTransaction().replace(R.id.detail_container, page).commit();
        }
        String ref = extras.getString("ref");
        if (!chipPage && ref != null) {
            findChip(ref);
        }
    }

    /** Looks the phone's chipset up among the chips (by model name) and offers its page. */
    private void findChip(String ref) {
        DatabaseReference root = FirebaseDatabase.getInstance().getReference();
        root.child(getString(R.string.specs_root)).child(ref).child("soc_model").get().addOnSuccessListener(socSnapshot -> {
            Object socModel = socSnapshot.getValue();
            if (!(socModel instanceof String)) return;
            root.child(getString(R.string.database_chips)).get().addOnSuccessListener(chips -> {
                for (DataSnapshot brand : chips.getChildren()) {
                    for (DataSnapshot chip : brand.getChildren()) {
                        Object model = chip.child("model").getValue();
                        if (model instanceof String && ((String) model).equalsIgnoreCase((String) socModel)) {
                            showChipButton(brand.getKey(), chip.getKey(), (String) model);
                            return;
                        }
                    }
                }
            });
        });
    }

    private void showChipButton(String brand, String chipRef, String chipName) {
        chipButton.setVisibility(View.VISIBLE);
        chipButton.setOnClickListener(v -> {
            Intent intent = new Intent(this, DeviceDetailActivity.class);
            intent.putExtra("ref", chipRef);
            intent.putExtra("name", chipName);
            intent.putExtra("brand", brand);
            startActivity(intent);
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
