/*
 * Shows two lists side by side, row by row: row i pairs leftItems[i] with rightItems[i]. bindRow
 * turns the row into a blue section header when the left entry's P text contains '#', hiding both
 * value columns and the divider. Otherwise it shows the left label with both T values. The row
 * count comes from leftItems only, so rightItems needs at least as many entries.
 */
package app.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evronia.cpu_z_advance.Objects.TextPhotoPair;
import com.evronia.cpu_z_advance.R;

import java.util.List;

public class ComparisonAdapter extends RecyclerView.Adapter {

    /**
     * Raw lists; bindRow casts each element to TextPhotoPair.
     */
    private List leftItems;
    private List rightItems;

    public ComparisonAdapter(List leftItems, List rightItems) {
        this.leftItems = leftItems;
        this.rightItems = rightItems;
    }

    public static class ComparisonViewHolder extends RecyclerView.ViewHolder {
        TextView title, leftText, rightText;
        View divider;

        public ComparisonViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            leftText = itemView.findViewById(R.id.leftText);
            rightText = itemView.findViewById(R.id.rightText);
            divider = itemView.findViewById(R.id.divider);

        }
    }

    public void bindRow(ComparisonViewHolder holder, int position) {
        TextPhotoPair left = (TextPhotoPair) leftItems.get(position);
        TextPhotoPair right = (TextPhotoPair) rightItems.get(position);
        // The check matches '#' anywhere, but substring(1) drops only the first character, so
        // headers are written with a leading '#', for example "#Display" shown as "Display". The
        // right entry is ignored for header rows.
        if (left.getP().contains("#")) {
            holder.title.setTextColor(Color.parseColor("#2196f3"));
            holder.title.setTextSize(16);
            // setPadding takes pixels, while setTextSize without a unit takes sp.
            holder.title.setPadding(8,48,24,16);
            holder.title.setText(left.getP().substring(1));
            holder.leftText.setVisibility(View.GONE);
            holder.rightText.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
        } else {
            // Every property the header branch changes is set back here, because a recycled holder
            // may last have shown a header.
            holder.leftText.setVisibility(View.VISIBLE);
            holder.rightText.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
            holder.title.setPadding(8,8,8,16);
            // Copying leftText's color undoes the header blue. leftText keeps its current color,
            // so this is its layout color unless something else changed it.
            holder.title.setTextColor(holder.leftText.getCurrentTextColor());
            holder.title.setText(left.getP());
            holder.title.setTextSize(14);
            holder.leftText.setTextSize(14);
            holder.leftText.setTextColor(holder.leftText.getCurrentTextColor());
            holder.leftText.setText(left.getT());
            holder.rightText.setTextSize(14);
            // The right column takes the left column's color so both values match.
            holder.rightText.setTextColor(holder.leftText.getCurrentTextColor());
            holder.rightText.setText(right.getT());
        }
    }

    @NonNull
    @Override
    public ComparisonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.comparison_row, parent, false);
        return new ComparisonViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // rightItems is indexed with the same positions, so a shorter right list makes bindRow
        // throw IndexOutOfBoundsException.
        return leftItems.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes when it moves.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindRow((ComparisonViewHolder) holder, position);
    }
}
