/*
 * Shows notices as RecyclerView rows, where each notice is a map read through its "notice" and
 * "date" keys. bindNotice writes the text and date, and styles a notice whose text starts with '#'
 * in bold with the theme accent color. Colors come from theme attributes resolved through the
 * Context, so rows follow the current theme. A tap on a row reports its position to the
 * NoticeListener.
 */
package app.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evronia.cpu_z_advance.R;

import java.util.ArrayList;
import java.util.HashMap;

public class NoticeAdapter extends RecyclerView.Adapter {

    private NoticeListener listener;

    /**
     * Each map must hold a "notice" value. "date" is shown as given.
     */
    private ArrayList<HashMap<String, String>> notices;

    private Context context;

    public NoticeAdapter(Context context, ArrayList<HashMap<String, String>> notices, NoticeListener listener) {
        this.context = context;
        this.notices = notices;
        this.listener = listener;
    }

    @NonNull
    @Override
    public NoticeHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.notice_item,parent,false);
        return new NoticeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        NoticeHolder newsHolder=(NoticeHolder) holder;

        bindNotice(newsHolder,position);
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    public void bindNotice(NoticeHolder holder, int position){

        // For a position outside the list, the row keeps whatever a recycled holder last showed,
        // but the click listener is still attached.
        if(!notices.isEmpty() && notices.size()>position){

            HashMap<String, String> notice=notices.get(position);
            // A leading '#' marks a highlighted notice
            if(notice.get("notice").startsWith("#")){
                // substring(1) drops only the first '#'. Color and typeface are set in both
                // branches so a recycled row does not keep the highlight. A missing "notice" key
                // makes startsWith throw.
                holder.noticeText.setText(notice.get("notice").substring(1));
                holder.noticeText.setTextColor(getAccentColor());
                holder.noticeText.setTypeface(null, Typeface.BOLD);
            }else{
                holder.noticeText.setText(notice.get("notice"));
                holder.noticeText.setTextColor(getPrimaryTextColor());
                holder.noticeText.setTypeface(null, Typeface.NORMAL);
            }

            holder.dateText.setText(notice.get("date"));
        }

        bindClickListener(holder,position);
    }

    private void bindClickListener(NoticeHolder holder, int position){

        // The lambda keeps the position from this bind.
        holder.root.setOnClickListener(view -> {
            onNoticeClicked(position,view);
        });
    }

    /**
     * Resolves colorAccent through the context's styled attributes and reads index 0, giving 0
     * (transparent) when the attribute does not resolve. recycle returns the array to a shared
     * pool, so it must come after the read.
     */
    private int getAccentColor(){
        TypedValue typedValue = new TypedValue();
        TypedArray a = context.obtainStyledAttributes(typedValue.data, new int[] { R.attr.colorAccent });
        int color = a.getColor(0, 0);
        a.recycle();
        return color;
    }

    /**
     * Same lookup as getAccentColor, for textColorPrimary, also falling back to 0.
     */
    private int getPrimaryTextColor(){
        TypedValue typedValue = new TypedValue();
        TypedArray a = context.obtainStyledAttributes(typedValue.data, new int[] { android.R.attr.textColorPrimary });
        int color = a.getColor(0, 0);
        a.recycle();
        return color;
    }

    private void onNoticeClicked(int position,View view) {
        listener.onNoticeClick(position);
    }

    public interface NoticeListener {
        void onNoticeClick(int position);
    }

    /**
     * Caches the date and notice views once per row.
     */
    public static class NoticeHolder extends RecyclerView.ViewHolder {

        public final View root;

        TextView dateText;
        TextView noticeText;

        public NoticeHolder(View itemView) {

            super(itemView);

            root=itemView;

            dateText=root.findViewById(R.id.dateView);
            noticeText=root.findViewById(R.id.notice);
        }
    }
}
