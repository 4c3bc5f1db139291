/*
 * Shows a list of strings that can be narrowed by a case-insensitive substring query.
 * originalItems keeps the full list; items is what is shown, and what positions and getItem refer
 * to. The Filter from getFilter builds matches in performFiltering, which android.widget.Filter
 * runs off the main thread. publishResults then swaps items on the main thread and refreshes the
 * list. Click positions are positions in the filtered list, so getItem maps them back to the
 * string.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evronia.cpu_z_advance.R;

import java.util.ArrayList;
import java.util.List;

public class FilterableAdapter extends RecyclerView.Adapter implements Filterable {

    public static class FilterItemViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        public FilterItemViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.text);
        }
    }

    public interface OnFilterItemClickListener {
        void onItemSelected(int position);
    }

    private List<String> originalItems;
    private List<String> items;
    private OnFilterItemClickListener listener;

    public FilterableAdapter(List<String> items, OnFilterItemClickListener listener) {
        this.items = items;
        // Both fields point at the same list at first; neither is copied.
        this.originalItems = items;
        this.listener = listener;
    }


    private void bindClickListener(FilterItemViewHolder holder, int position) {
        // The handler goes on the text view, not the whole row, so taps outside the text are not
        // reported.
        holder.text.setOnClickListener(view -> onItemClicked(position, view));
    }

    private void onItemClicked(int position, View view) {
        // No null check, so the constructor expects a non-null listener.
        listener.onItemSelected(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reads from the current filtered list, matching the positions passed to onItemSelected.
     */
    public String getItem(int position) {
        return items.get(position);
    }

    public void bindItem(FilterItemViewHolder holder, int position) {
        String text = items.get(position);

        holder.text.setText(text);
        bindClickListener(holder, position);
    }

    @NonNull
    @Override
    public FilterableAdapter.FilterItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.filter_list_item, parent, false);

        return new FilterItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((FilterItemViewHolder) holder, position);
    }

    @Override
    public Filter getFilter() {
        // Each call returns a new Filter; all of them share this adapter's two lists.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String charString = constraint.toString();
                FilterResults filterResults = new FilterResults();
                if (charString.isEmpty()) {
                    // An empty query hands back the full list as values, so publishResults
                    // points items back at it on the main thread.
                    filterResults.values = originalItems;
                } else {
                    List<String> filteredList = new ArrayList<>();
                    for (String name : originalItems) {
                        // Both sides are lowercased with the default locale, so the query "sam"
                        // matches "Samsung". An empty query never reaches this point.
                        if (name.toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(name);
                        }
                    }
                    // A new list is built for each query; originalItems itself is never changed.
                    filterResults.values = filteredList;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results.values != null) {
                    // values always holds a List<String> from performFiltering, so the cast
                    // holds.
                    items = (List<String>) results.values;
                    // The whole list may differ after a query, so every row is refreshed rather
                    // than single items.
                    notifyDataSetChanged();
                }
            }
        };
    }
}
