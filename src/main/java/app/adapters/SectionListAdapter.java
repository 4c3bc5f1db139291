/*
 * Shows a list of TextPhotoPair items as title and body rows, styling any title that contains # as
 * a section header. bindItem restyles every row on each bind. It also attaches a click handler
 * that reports the row's position to the OnItemRemoveListener; the adapter itself removes nothing.
 * Item ids are the positions.
 */
package app.adapters;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evronia.cpu_z_advance.Objects.TextPhotoPair;
import com.evronia.cpu_z_advance.R;

import constants.colors.ColorConstants;

import java.util.List;

/**
 * list adapter showing sections of title/body rows
 */
public class SectionListAdapter extends RecyclerView.Adapter {
    private List items;
    private OnItemRemoveListener removeCallback;

    public SectionListAdapter(List section, OnItemRemoveListener removeCallback) {
        this.items = section;
        this.removeCallback = removeCallback;
    }

    /**
     * The position is captured when the row is bound, so it stays current only until items shift
     * without a rebind.
     */
    private void bindClickListener(TextItemViewHolder holder, int position) {
        holder.itemView.setOnClickListener(view -> onItemClick(position, view));
    }

    private void onItemClick(int position, View view) {
        removeCallback.onItemRemove(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Ids equal positions, so they do not follow an item that moves.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public void bindItem(TextItemViewHolder holder, int position) {
        TextPhotoPair pair = (TextPhotoPair) items.get(position);

        // titles containing '#' are shown as section headers
        if (pair.getP().contains("#")) {
            holder.titleView.setTextColor(Color.parseColor(ColorConstants.HEADER_COLOR));
            holder.titleView.setTextSize(16);
            holder.titleView.setPadding(0, 36, 4, 18);
            holder.titleView.setText(pair.getP().substring(1));
            holder.bodyView.setText("");
        } else {
            holder.titleView.setPadding(8, 8, 8, 8);
            holder.titleView.setTextColor(holder.bodyView.getCurrentTextColor());
            holder.titleView.setText(pair.getP());
            holder.titleView.setTextSize(14);
            holder.bodyView.setTextSize(14);
            holder.bodyView.setText(pair.getT().trim());

            // Logs each normal row with its title as the tag and its body as the message.
            Log.d( pair.getP(),  pair.getT() );
        }
        bindClickListener(holder, position);
    }

    @Override
    public TextItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sublayout, parent, false);
        return new TextItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((TextItemViewHolder) holder, position);
    }

    /**
     * receives the position of a clicked row
     */
    public interface OnItemRemoveListener {
        void onItemRemove(int position);
    }

    /**
     * view holder for a section row
     */
    public static class TextItemViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView bodyView;

        public TextItemViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.field_heading);
            bodyView = (TextView) v.findViewById(R.id.filed_body);
        }
    }
}
