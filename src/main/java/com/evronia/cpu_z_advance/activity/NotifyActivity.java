package com.evronia.cpu_z_advance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evronia.cpu_z_advance.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;

import app.adapters.NoticeAdapter;

/**
 * The notices list, newest first: each notice has a text ("notice", a leading '#' marks a
 * highlighted one), a date and, when it is about a question, that question's id ("key"), which
 * a tap opens.
 */
public class NotifyActivity extends AppCompatActivity implements NoticeAdapter.NoticeListener {
    private final ArrayList<HashMap<String, String>> notices = new ArrayList<>();
    private NoticeAdapter adapter;
    private Query query;
    private TextView emptyView;

    private final ValueEventListener listener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot snapshot) {
            notices.clear();
            for (DataSnapshot child : snapshot.getChildren()) {
                HashMap<String, String> notice = new HashMap<>();
                for (DataSnapshot field : child.getChildren()) {
                    notice.put(field.getKey(), String.valueOf(field.getValue()));
                }
                if (notice.containsKey("notice")) notices.add(0, notice);
            }
            emptyView.setVisibility(notices.isEmpty() ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onCancelled(DatabaseError error) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        emptyView = findViewById(R.id.emptyText);
        RecyclerView list = findViewById(R.id.noticeList);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NoticeAdapter(this, notices, this);
        list.setAdapter(adapter);
        query = FirebaseDatabase.getInstance().getReference().child(getString(R.string.notices_node))
                .orderByChild("timemilli").limitToLast(50);
        query.addValueEventListener(listener);
    }

    @Override
    public void onNoticeClick(int position) {
        String key = notices.get(position).get("key");
        if (key == null) return;
        Intent intent = new Intent(this, AnswersActivity.class);
        intent.putExtra(getString(R.string.intent_qkey), key);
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
        query.removeEventListener(listener);
    }
}
