/*
 * Lists brands by name and logo and reports taps, by position, to the listener given at
 * construction. onBindViewHolder casts the holder and calls bindBrand. bindBrand sets the name,
 * starts a Glide load of the logo with a placeholder shown until it arrives, and attaches a new
 * click handler to the row's root view.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evronia.cpu_z_advance.Objects.Brand;
import com.evronia.cpu_z_advance.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class BrandAdapter extends RecyclerView.Adapter {

    /**
     * onItemClicked calls this without a null check, so the constructor expects a non-null
     * listener.
     */
    private OnBrandClickListener listener;
    private final List items;

    private Context context;


    public interface OnBrandClickListener {
        void onBrandSelected(int position);
    }

public BrandAdapter(List items, Context context,OnBrandClickListener listener) {

        this.items = items;
        this.context = context;
        this.listener = listener;
        }

public static class BrandViewHolder extends RecyclerView.ViewHolder {
    public View root;
    public final TextView title;
    public ImageView icon;


public BrandViewHolder(View v) {
        super(v);
        this.root = v;
        title = v.findViewById(R.id.brand_name);
        icon = v.findViewById(R.id.brand_logo);

        }

/**
 * Adds the title text currently shown, so logged holders show which brand they hold.
 */
@Override
public String toString() {
        return super.toString() + " '" + title.getText() + "'";
        }
}

private void bindClickListener(BrandViewHolder holder, int position) {
    // The lambda captures the position as it was when bound. Each bind of a recycled row replaces
    // the previous handler.
    holder.root.setOnClickListener(view -> onItemClicked(position, view));
}

private void onItemClicked(int position, View view) {
        listener.onBrandSelected(position);
        }

@Override
public int getItemCount() {
        return items.size();
        }

public void bindBrand(BrandViewHolder holder, int position) {
    Brand brand = (Brand)(items.get(position));
    // Update the view
    holder.title.setText(brand.getName());
    // Glide ties the load to the given context's lifecycle. Loading into the same ImageView again
    // replaces any earlier request for it, so recycled rows don't receive a stale logo.
    Glide.with(context).load(brand.getLogo()).placeholder(R.drawable.logo_icon_dark).into(holder.icon);
    bindClickListener(holder, position);
}

@Override
public BrandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.brand_list_item, parent, false);

    return new BrandViewHolder(view);
}

@Override
public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    BrandViewHolder vh = (BrandViewHolder) holder;
    bindBrand(vh,position);
}

}
