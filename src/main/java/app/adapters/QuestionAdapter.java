/*
 * Shows questions as RecyclerView rows with a live text filter, each row showing user name, text,
 * post count, date, a star and an optional original-language section. The Filter builds a subset
 * of allQuestions, and publishResults swaps that subset into questions, which every bind, item
 * lookup and count reads. For a question whose user id matches currentUserId and that was posted
 * within the last day, bindQuestion also shows a delete icon. Taps on star, delete, row and user
 * name reach the QuestionListener by position in the current filtered list. Each QuestionHolder
 * expands or collapses its own original-text view on its own.
 */
package app.adapters;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evronia.cpu_z_advance.Objects.Question;
import com.evronia.cpu_z_advance.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class QuestionAdapter extends RecyclerView.Adapter implements Filterable {

    private QuestionListener listener;

    private SparseBooleanArray expandedItems;

    private SparseBooleanArray selectedItems;

    private String currentUserId;

    /**
     * allQuestions stays the unfiltered source, while questions is what rows show. Both start as
     * the same list object, so edits to it appear in both until a filter result replaces
     * questions.
     */
    private List allQuestions;
    private List questions;

    private boolean filtering = false;

    public QuestionAdapter(List questions,QuestionListener listener,String currentUserId){
        this.questions=questions;
        this.allQuestions=questions;
        this.listener=listener;
        this.currentUserId=currentUserId;
        expandedItems=new SparseBooleanArray();
        selectedItems=new SparseBooleanArray();
    }

    @Override
    public Filter getFilter() {

        // Android runs performFiltering on a worker thread and publishResults on the main thread,
        // so the list swap and the notify call happen on the UI thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                String charString=charSequence.toString();

                List result;
                // An empty query restores the full list itself, not a copy.
                if(charString.isEmpty()){

                    result=allQuestions;

                } else {

                    ArrayList filteredList;

                    filteredList=new ArrayList<Question>();

                    for (Question question : (List<Question>) allQuestions){

                        // Matching is a case-insensitive substring test on the text or the user
                        // name, so the query "AN" matches a user named "Dan". A null text or user
                        // throws.
                        if(question.getText().toLowerCase().contains(charString.toLowerCase())||question.getUser().toLowerCase().contains(charString.toLowerCase())){

                            filteredList.add(question);

                        }
                    }

                    result=filteredList;
                }

                FilterResults filterResults=new FilterResults();
                filterResults.values=result;

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

                questions=(ArrayList<Question>)filterResults.values;

                // The whole visible list may change, so every row is rebound.
                notifyDataSetChanged();
            }
        };
    }

    public interface QuestionListener {

        void onUserClick(int position);

        void onStar(int position);

        void onDelete(int position);

        void onTextClick(int position, View view);

    }

    @NonNull
    @Override
    public QuestionHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.question_item,parent,false);
        return new QuestionHolder(view);
    }

    public int getExpandedCount() {
        return expandedItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        QuestionAdapter.QuestionHolder newsHolder=(QuestionHolder) holder;

        bindQuestion(newsHolder,position);
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    @Override
    public long getItemId(int position) {
        // The question's total post count is reported as the row id.
        return ((Question)questions.get(position)).getTotalposts();
    }

    /**
     * Resolves a position against the current filtered list, the same list the rows were bound
     * from.
     */
    public Question getItem(int position){
        return (Question) questions.get(position);
    }

    public void bindQuestion(QuestionHolder holder, int position){

        Question question=(Question)questions.get(position);

        holder.userName.setText(question.getUser());
        holder.text.setText(question.getText());
        holder.totalPosts.setText(String.valueOf(question.getTotalposts()));

        // A null timestamp clears the date text.
        if(!(question.getTimestamp()==null)){
            holder.timestamp.setText(formatTimestamp(question.getTimestamp()));
        }else{
            holder.timestamp.setText("");
        }

        if(question.getStarred()){
            holder.starIcon.setImageResource(R.drawable.ic_baseline_star_yellow_24);
        }else{
            holder.starIcon.setImageResource(R.drawable.ic_baseline_star_border_24);
        }

        // Own questions can only be deleted within a day of posting
        if(question.getUserid()!=null && question.getUserid().equals(currentUserId)){

            // isRecent expects "yyyy-MM-dd HH:mm", so the ISO 'T' becomes a space. parse reads
            // only the leading part, so seconds and the trailing "Z" are ignored. The result is
            // read in UTC.
            if(question.getTimestamp()!=null && isRecent(question.getTimestamp().replace("T"," "))){
                // For an own question older than a day, or one with no timestamp, the icon stays
                // hidden.
                holder.deleteIcon.setVisibility(View.VISIBLE);
            }else{
                holder.deleteIcon.setVisibility(View.GONE);
            }

        }else{
            holder.deleteIcon.setVisibility(View.GONE);
        }

        // When an English translation exists and is non-empty, it becomes the main text, and
        // otherwise the original is used. When the shown text differs from the original, the
        // container appears and holds the original in translatedText. That view's visibility is
        // left to the holder's expand toggle.
        if(question.getTranslated()!=null){

            String text=question.getTranslated().get("en");
            if (text == null || text.isEmpty()) text = question.getText();

            holder.text.setText(text.trim());

            // The untrimmed texts are compared, so a translation that differs only by surrounding
            // whitespace still shows the container.
            if(!text.equals(question.getText())){

                holder.container.setVisibility(View.VISIBLE);
                holder.translatedText.setText(question.getText().trim());

            }else{
                holder.translatedText.setText("");
                holder.translatedText.setVisibility(View.GONE);
                holder.container.setVisibility(View.GONE);
            }
        }else{
            holder.translatedText.setText("");
            holder.translatedText.setVisibility(View.GONE);
            holder.container.setVisibility(View.GONE);
        }

        bindClickListeners(holder,position);
    }


    /**
     * All four listeners are replaced on each bind, with positions captured as of this bind.
     */
    private void bindClickListeners(QuestionHolder holder, int position) {

        holder.starIcon.setOnClickListener(view -> {
            onStarClicked(position,view);
        });


        holder.deleteIcon.setOnClickListener(view -> {
            onDeleteClicked(position,view);
        });

        holder.root.setOnClickListener(view -> {
            onTextClicked(position,holder,view);
        });

        holder.userName.setOnClickListener(view -> {
            onUserClicked(position,view);
        });
    }

    //Private methods
    private boolean isRecent(String timestamp){

        // Parses only up to minutes and reads them as UTC.
        DateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {

            Date date=simpleDateFormat.parse(timestamp);

            long recentTime = System.currentTimeMillis() - date.getTime();

            long day=24*60*60*1000L;

            // elapsed is now minus the posting time, and day is 86,400,000 ms. A question posted 3
            // hours ago gives 10,800,000 and returns true, and a future timestamp gives a negative
            // value and also returns true. A parse failure returns false, which hides the delete
            // icon.
            return day >= recentTime;

        } catch (ParseException e) {
            return false;
        }
    }

    private String formatTimestamp(String timestamp) {

        // Prints day, short English month and two-digit year in the device zone, from input read
        // as UTC.
        DateFormat outputFormat=new SimpleDateFormat("d MMM yy", Locale.ENGLISH);
        outputFormat.setTimeZone(TimeZone.getDefault());

        DateFormat inputFormat=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",Locale.ENGLISH);
        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date date;

        try{

            date=inputFormat.parse(timestamp);

        }catch (ParseException e){

            // For ISO-shaped input the fallback yields "MM-dd HH:mm". Input shorter than 16
            // characters throws from substring.
            return timestamp.substring(5,16).replace("T"," ");

        }

        return outputFormat.format(date);
    }


    private void onStarClicked(int position,View view){
        listener.onStar(position);
    }

    private void onDeleteClicked(int position, View view) {
        listener.onDelete(position);
    }

    private void onTextClicked(int position,QuestionHolder holder, View view) {
        listener.onTextClick(position,holder.text);
    }

    private void onUserClicked(int position, View view) {
        listener.onUserClick(position);
    }

    public static class QuestionHolder extends RecyclerView.ViewHolder {

        /**
         * The flag belongs to the holder, not to a position, so it moves with the view when the
         * view is recycled for another question.
         */
        boolean expanded=false;
        ConstraintLayout container;

        View root;
        TextView userName;
        TextView text;
        TextView timestamp;
        TextView totalPosts;

        ImageView starIcon;
        ImageView deleteIcon;
        TextView translatedText;
        ImageView expandIcon;

        public QuestionHolder(View itemView) {
            super(itemView);

            root=itemView;

            userName=itemView.findViewById(R.id.name);
            text=itemView.findViewById(R.id.text);
            totalPosts=itemView.findViewById(R.id.totalPosts);
            timestamp=itemView.findViewById(R.id.timestamp);
            deleteIcon=itemView.findViewById(R.id.delete);
            starIcon=itemView.findViewById(R.id.starIcon);
            translatedText=itemView.findViewById(R.id.translatedText);
            expandIcon=itemView.findViewById(R.id.expandIcon);
            container=itemView.findViewById(R.id.constraintLayout);

            // Tapping the original-text container toggles only this holder's expanded state. It is
            // attached once, at creation, not per bind.
            container.setOnClickListener(view -> {
                toggleExpanded(view);
            });
        }

        private void toggleExpanded(View view){
            if(expanded){
                translatedText.setVisibility(View.GONE);
                expandIcon.setImageResource(R.drawable.ic_expand_down);
                expanded=false;
            }else{
                translatedText.setVisibility(View.VISIBLE);
                expandIcon.setImageResource(R.drawable.ic_expand_up);
                expanded=true;
            }
        }
    }

}
