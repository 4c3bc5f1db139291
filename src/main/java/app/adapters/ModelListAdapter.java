/*
 * Fills a RecyclerView with Model rows and forwards row taps to the listener given at
 * construction. Each row shows a date, a name, a display-and-battery line and a photo that Glide
 * loads with a placeholder. onCreateViewHolder inflates a row and caches its views in
 * ModelViewHolder. onBindViewHolder hands the row to bindModel, which also stores the Model on the
 * holder and attaches the click handler.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evronia.cpu_z_advance.Objects.Model;
import com.evronia.cpu_z_advance.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class ModelListAdapter extends RecyclerView.Adapter {

    public interface OnModelClickListener {
        void onModelClick(int position, View photoView);
    }

    private final List models;
    private Context context;
    private OnModelClickListener clickListener;

    public ModelListAdapter(List models, Context context, OnModelClickListener listener) {
        this.models = models;
        this.context = context;
        this.clickListener = listener;
    }

    /**
     * The lambda captures the position at bind time, so a moved item reports its new position only
     * after it is rebound.
     */
    private void bindClickListener(ModelViewHolder holder, int position) {
        holder.root.setOnClickListener(view -> onItemClick(position, holder, view));
    }

    /**
     * Hands the listener the tapped row's photo view along with its position.
     */
    private void onItemClick(int position, ModelViewHolder holder, View view) {
        clickListener.onModelClick(position, holder.photoView);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public void bindModel(ModelViewHolder holder, int position) {
        holder.model = (Model) models.get(position);

        holder.dateText.setText( ((Model)models.get(position)).getDate());
        holder.nameText.setText( ((Model)models.get(position)).getName());
        // Example: display 6.1 and battery 4000 give "6.1 Inch  4000 mAh", with two spaces before
        // the battery.
        holder.displayText.setText( ((Model)models.get(position)).getDisplay() + " Inch "+" "  + ((Model)models.get(position)).getBattery()+" mAh");

        Glide.with(context).load( ((Model)models.get(position)).getPhotourl()).placeholder(R.drawable.iimage).into(holder.photoView);
        bindClickListener(holder, position);
    }

    @Override
    public ModelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.modellist_custom_row, parent, false);
        return new ModelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindModel((ModelViewHolder) holder, position);
    }

    /**
     * view holder for a model row
     */
    public static class ModelViewHolder extends RecyclerView.ViewHolder {
        public final View root;
        public final TextView displayText;
        public final TextView dateText;
        public final TextView nameText;
        public ImageView photoView;

        public Model model;

        public ModelViewHolder(View v) {
            super(v);
            root = v;
            displayText =  v.findViewById(R.id.model_display);
            dateText =  v.findViewById(R.id.model_date);
            nameText =  v.findViewById(R.id.model_name);
            photoView = v.findViewById(R.id.model_photo);
        }

        /**
         * Appends the name text in single quotes to the default holder description.
         */
        @Override
        public String toString() {
            return super.toString() + " '" + nameText.getText() + "'";
        }
    }
}
