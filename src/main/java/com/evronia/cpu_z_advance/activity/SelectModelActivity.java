package com.evronia.cpu_z_advance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.FilterableAdapter;

import com.evronia.cpu_z_advance.MyApplication;
import com.evronia.cpu_z_advance.Objects.NamedTimestamp;
import com.evronia.cpu_z_advance.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick a phone from the country's search list (newest first, filtered by the search
 * box). The result carries the phone's key under R.string.n_model_name_key and R.string.modelId,
 * and its name under "name".
 */
public class SelectModelActivity extends AppCompatActivity implements FilterableAdapter.OnFilterItemClickListener {

    private final List<String> names = new ArrayList<>();
    private final List<String> keys = new ArrayList<>();
    private FilterableAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_model);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.select_model);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RecyclerView list = findViewById(R.id.select_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FilterableAdapter(names, this);
        list.setAdapter(adapter);
        EditText search = findViewById(R.id.select_search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        FirebaseDatabase.getInstance().getReference().child(getString(R.string.region)).child(MyApplication.countryCode)
                .child(getString(R.string.searchList)).orderByChild("timemilli").get()
                .addOnSuccessListener(this::showPhones);
    }

    private void showPhones(DataSnapshot snapshot) {
        for (DataSnapshot child : snapshot.getChildren()) {
            NamedTimestamp item = null;
            try {
                item = child.getValue(NamedTimestamp.class);
            } catch (DatabaseException ignored) {
            }
            if (item != null && item.getN() != null) {
                names.add(0, item.getN());
                keys.add(0, child.getKey());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemSelected(int position) {
        String name = adapter.getItem(position);
        String key = keys.get(indexOfOccurrence(name, position));
        Intent data = new Intent();
        data.putExtra(getString(R.string.n_model_name_key), key);
        data.putExtra(getString(R.string.modelId), key);
        data.putExtra("name", name);
        setResult(RESULT_OK, data);
        finish();
    }

    private int indexOfOccurrence(String name, int position) {
        int skip = 0;
        for (int i = 0; i < position; i++) {
            if (name.equals(adapter.getItem(i))) skip++;
        }
        for (int i = 0; i < names.size(); i++) {
            if (name.equals(names.get(i)) && skip-- == 0) return i;
        }
        return names.indexOf(name);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
