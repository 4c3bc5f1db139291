/*
 * Shows label and value rows from TextPhotoPair entries, with P as the label and T as the value. A
 * label containing '#' becomes a blue section header with its first character dropped and an empty
 * value. onBindViewHolder delegates to bindItem, which also attaches a tap handler that reports
 * the bound position to the listener.
 */
package app.adapters;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evronia.cpu_z_advance.Objects.TextPhotoPair;
import com.evronia.cpu_z_advance.R;

import java.util.List;

public class InfoAdapter extends RecyclerView.Adapter {

    public static class InfoViewHolder extends RecyclerView.ViewHolder {
        TextView title,subtitle;

        public InfoViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            subtitle = (TextView) itemView.findViewById(R.id.subtitle);
        }
    }
    public interface OnInfoClickListener {
        void onRowSelected(int position);
    }

    /**
     * Raw field holding the typed list from the constructor, so bindItem casts each element back
     * to TextPhotoPair.
     */
    private List items;
    private OnInfoClickListener listener;

    public InfoAdapter(List<TextPhotoPair> items, OnInfoClickListener listener) {
        this.items = items;
        this.listener = listener;
    }


    private void bindClickListener(InfoViewHolder holder, int position) {
        holder.itemView.setOnClickListener(view -> onRowClicked(position, view));
    }

    private void onRowClicked(int position, View view) {
        // No null check, so the constructor expects a non-null listener.
        listener.onRowSelected(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes when it moves.
        return position;
    }


    public void bindItem(InfoViewHolder holder, int position) {
        TextPhotoPair tpp = (TextPhotoPair)(items.get(position));
        // Update the view
        if (tpp.getP().contains("#"))
        {
            holder.title.setTextColor(Color.parseColor("#2196f3"));
            holder.title.setTextSize(16);
            // Padding in pixels: the extra top space separates sections.
            holder.title.setPadding(0,36,4,18);
            holder.title.setText(tpp.getP().substring(1));
            // The value is cleared so a recycled row doesn't show the previous entry's value under
            // the header.
            holder.subtitle.setText("");
        }
        else {
            // The data branch resets padding, color and size, because the holder may last have
            // been a header.
            holder.title.setPadding(8,8,8,8);
            holder.title.setTextColor(holder.subtitle.getCurrentTextColor());
            holder.title.setText(tpp.getP());
            holder.title.setTextSize(14);
            holder.subtitle.setTextSize(14);
            holder.subtitle.setText(tpp.getT().trim());
            // Logs each data row at debug level, with the label as tag and the value as message.
            Log.d(tpp.getP(),tpp.getT());
        }

        // Bound on every row, header or not, so headers report taps too.
        bindClickListener(holder, position);
    }

    @NonNull
    @Override
    public InfoAdapter.InfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.info_list_item, parent, false);

        return new InfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((InfoViewHolder)holder,position);
    }
}
