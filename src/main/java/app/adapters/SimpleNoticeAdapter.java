/*
 * Shows notice maps as plain RecyclerView rows. Each row's text comes from the map's "notice" key
 * and is made bold when it starts with '#', and a tap reports the row's position to the
 * SimpleNoticeListener. The list is the caller's own, so changes need a notify call.
 */
package app.adapters;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evronia.cpu_z_advance.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SimpleNoticeAdapter extends RecyclerView.Adapter {

    private SimpleNoticeAdapter.SimpleNoticeListener listener;

    /**
     * Each map must contain a "notice" entry. bindNotice reads no other key.
     */
    private ArrayList<HashMap<String, String>> notices;

    public SimpleNoticeAdapter(ArrayList<HashMap<String, String>> notices, SimpleNoticeAdapter.SimpleNoticeListener listener) {
        this.notices = notices;
        this.listener = listener;
    }

    @NonNull
    @Override
    public SimpleNoticeHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_notice_item,parent,false);
        return new SimpleNoticeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        SimpleNoticeHolder newsHolder=(SimpleNoticeHolder) holder;

        bindNotice(newsHolder,position);
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    public void bindNotice(SimpleNoticeAdapter.SimpleNoticeHolder holder, int position){

        // The position must be inside the list, or get throws.
        HashMap<String, String> notice=notices.get(position);

        // A leading '#' marks a highlighted notice
        if(notice.get("notice").startsWith("#")){
            // The leading '#' is removed with substring(1). Only the typeface changes, with no
            // color, and it is set in both branches so recycled rows reset. A missing "notice" key
            // makes startsWith throw.
            holder.noticeText.setText(notice.get("notice").substring(1));
            holder.noticeText.setTypeface(null, Typeface.BOLD);
        }else{
            holder.noticeText.setText(notice.get("notice"));
            holder.noticeText.setTypeface(null, Typeface.NORMAL);
        }

        bindClickListener(holder,position);
    }

    private void bindClickListener(SimpleNoticeHolder holder, int position){

        // The position is captured at bind time, and the handler is replaced on every bind.
        holder.root.setOnClickListener(view -> {
            onNoticeClicked(position,view);
        });
    }

    private void onNoticeClicked(int position,View view) {
        listener.onNoticeClick(position);
    }

    public interface SimpleNoticeListener {
        void onNoticeClick(int position);
    }

    /**
     * Caches the notice views once per row. dateText is taken from the time id.
     */
    public static class SimpleNoticeHolder extends RecyclerView.ViewHolder {

        public final View root;

        TextView dateText;
        TextView noticeText;

        public SimpleNoticeHolder(View itemView) {
            super(itemView);
            root=itemView;
            dateText=root.findViewById(R.id.time);
            noticeText=root.findViewById(R.id.notice);
        }
    }
}
