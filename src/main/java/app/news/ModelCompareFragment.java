/*
 * Lets the user pick two device models and opens a side-by-side comparison of them. Tapping either
 * slot's image or name launches SelectModelActivity with request code 111 for slot 1 or 222 for
 * slot 2. onActivityResult stores the returned name and attaches a Firebase value listener for
 * that model. Each listener fills its slot's image and brand and sets its loaded flag, and once
 * both flags are set the compare button is enabled. onCreateView must run first, since it sets the
 * context, views and database reference that every later step uses.
 */
package app.news;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import app.devicedetail.DeviceDetailFragment3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.evronia.cpu_z_advance.MyApplication;
import com.evronia.cpu_z_advance.R;
import com.evronia.cpu_z_advance.activity.CompareActivityKT;
import com.evronia.cpu_z_advance.activity.SelectModelActivity;
import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.evronia.cpu_z_advance.helper.PlaceholderHelper;

public class ModelCompareFragment extends Fragment {

    /**
     * Root reference of the Firebase database, set in onCreateView and extended by loadModel1 and
     * loadModel2.
     */
    private DatabaseReference database;
    /**
     * Node each slot currently listens to, kept so its listener can be detached when the slot
     * changes or the fragment is destroyed.
     */
    private DatabaseReference model1Ref, model2Ref;
    ImageView image1, image2;
    TextView name1, name2;
    MaterialButton compareButton;
    /**
     * Captured in onCreateView; the listeners and pickers read it, so none of them work before the
     * view is created.
     */
    private Context context;
    private Boolean firstSelected = true;
    /**
     * snapshotKey and currentImageUrl are written by both listeners, so they hold whichever model
     * answered last; imageUrl1/2 and model1/2 keep per-slot values for the comparison intent.
     */
    private String snapshotKey, currentImageUrl, imageUrl1, imageUrl2, model1, model2;

    // booleans used to check if fields have been fetched
    private Boolean loaded1 = false, loaded2 = false;

    /* retrieve details for model 1 when chosen out of 2 */
    private ValueEventListener model1Listener = new ValueEventListener() {
        // Runs on the first read and again on each later change of the node, so the slot refreshes
        // for as long as the listener stays attached.
        @Override
        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

            // get snapshot key
            snapshotKey = dataSnapshot.getKey();

            //get name of the model of device
            String fullName = (String) dataSnapshot.child(context.getString(R.string.model_label)).getValue();

            //get name of the brand of device
            String brand = (String) dataSnapshot.child(context.getString(R.string.brand)).getValue();

            // checks for model image
            if (dataSnapshot.hasChild(context.getString(R.string.model_url_small))) {

                // get model image
                currentImageUrl = (String) dataSnapshot.child(context.getString(R.string.model_url_small)).getValue();

                // Saved per slot because currentImageUrl is overwritten by the other listener.
                imageUrl1 = currentImageUrl;

                // load the image using Glide
                Glide.with(context.getApplicationContext()).load(currentImageUrl)
                        .placeholder(PlaceholderHelper.getDrawable(context, R.drawable.something_is_definitely_wrong)).into(image1);

                // The slot label shows the brand, not the model field read above.
                name1.setText(brand);

                // The flag is set only when the node has a small image URL, so a model without one
                // never enables the compare button.
                loaded1 = true;
                if (loaded2 && loaded1) {
                    compareButton.setEnabled(true);
                }


            }
        }

        // Read errors are ignored, so the slot simply stays unloaded.
        @Override
        public void onCancelled(@NonNull DatabaseError databaseError) {

        }
    };

    /* retrieve details for model 2 when chosen out of 2 */
    private ValueEventListener model2Listener = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

            // get snapshot key
            snapshotKey = dataSnapshot.getKey();

            //get name of the model of device
            String fullName = (String) dataSnapshot.child(context.getString(R.string.model_label)).getValue();

            //get name of the brand of device
            String brand = (String) dataSnapshot.child(context.getString(R.string.brand)).getValue();

            // checks for model image
            if (dataSnapshot.hasChild(context.getString(R.string.model_url_small))) {

                // get model image
                currentImageUrl = (String) dataSnapshot.child(context.getString(R.string.model_url_small)).getValue();

                imageUrl2 = currentImageUrl;

                // load the image using Glide
                Glide.with(context.getApplicationContext()).load(currentImageUrl)
                        .placeholder(PlaceholderHelper.getDrawable(context, R.drawable.something_is_definitely_wrong)).into(image2);

                name2.setText(brand);

                loaded2 = true;
                if (loaded1 && loaded2) {
                    compareButton.setEnabled(true);
                }

            }
        }

        @Override
        public void onCancelled(@NonNull DatabaseError databaseError) {

        }
    };

    //on click listener for within the image - model 1
    private void pickModel1(View view) {
        // Request code 111 routes the picked model to slot 1 in onActivityResult; the name click
        // below uses the same code.
        startActivityForResult(new Intent(context, SelectModelActivity.class), 111);
    }

    // image click for model 2
    private void pickModel2(View view) {
        // Request code 222 routes the picked model to slot 2.
        startActivityForResult(new Intent(context, SelectModelActivity.class), 222);
    }

    // name click model 1
    private void pickModel1ByName(View view) {
        startActivityForResult(new Intent(context, SelectModelActivity.class), 111);
    }

    // name click model 2
    private void pickModel2ByName(View view) {
        startActivityForResult(new Intent(context, SelectModelActivity.class), 222);
    }

    // compare button
    private void openComparison(View view) {
        // Rechecked so a click never sends extras for a slot that has not loaded.
        if (loaded1 && loaded2) {
            Intent intent = new Intent(context, CompareActivityKT.class);
            // Extras m1/u1 and m2/u2 carry each slot's model name and small image URL; names come
            // from onActivityResult, URLs from the listeners.
            intent.putExtra("m1", model1);
            intent.putExtra("u1", imageUrl1);
            intent.putExtra("u2", imageUrl2);
            intent.putExtra("m2", model2);
            startActivity(intent);
        }
    }

    //gets data for model 1
    private void loadModel1(String modelName) {
        // Detaching the previous listener first keeps at most one listener on slot 1, so updates
        // for an older pick cannot overwrite the new one.
        if (model1Ref != null) {
            model1Ref.removeEventListener(model1Listener);
        }
        // Path is models_table / MyApplication.countryCode / firebase_auth_key / modelName, with
        // every segment but the last read from string resources.
        model1Ref = database.child(context.getString(R.string.models_table))
                .child(MyApplication.countryCode)
                .child(context.getString(R.string.firebase_auth_key))
                .child(modelName);
        model1Ref.addValueEventListener(model1Listener);

    }

    //gets data for model 2
    private void loadModel2(String modelName) {
        // Same replace-then-attach order as loadModel1.
        if (model2Ref != null) {
            model2Ref.removeEventListener(model2Listener);
        }
        model2Ref = database.child(context.getString(R.string.models_table))
                .child(MyApplication.countryCode)
                .child(context.getString(R.string.firebase_auth_key))
                .child(modelName);
        model2Ref.addValueEventListener(model2Listener);
    }

    //handles the model picked in SelectModelActivity
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves both slots unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // For example, a pick returned for code 111 sets model1, reloads slot 1 and records
            // the name in DeviceDetailFragment3.firstCompareModel, leaving slot 2 untouched.
            if (requestCode == 111) {
                String modelName = data.getStringExtra(context.getString(R.string.n_model_name_key));
                firstSelected = true;
                model1 = modelName;
                loadModel1(modelName);
                DeviceDetailFragment3.firstCompareModel = modelName;

            }
            if (requestCode == 222) {
                firstSelected = false;
                String modelName = data.getStringExtra(context.getString(R.string.n_model_name_key));
                model2 = modelName;
                loadModel2(modelName);
                DeviceDetailFragment3.secondCompareModel = modelName;


            }
        }
    }

    @Override
    public void onDestroy() {
        // Detaching here stops Firebase callbacks from writing into views of a destroyed fragment;
        // nulling the refs lets a later load skip the removal.
        if (model1Ref != null) {
            model1Ref.removeEventListener(model1Listener);
            model1Ref = null;
        }
        if (model2Ref != null) {
            model2Ref.removeEventListener(model2Listener);
            model2Ref = null;
        }
        super.onDestroy();
    }

    // on create view
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_news_compare, container, false);

        context = getContext();

        //instantination
        image1 = (ImageView) view.findViewById(R.id.image1);
        image2 = (ImageView) view.findViewById(R.id.image2);
        name1 = (TextView) view.findViewById(R.id.phone_name1);
        name2 = (TextView) view.findViewById(R.id.phone_name2);
        compareButton = (MaterialButton) view.findViewById(R.id.compare_button);

        // Get the database reference
        database = FirebaseDatabase.getInstance().getReference();

        //attach onClickListeners to image views, text views, ans 'compare' button
        image1.setOnClickListener(this::pickModel1);
        image2.setOnClickListener(this::pickModel2);
        name1.setOnClickListener(this::pickModel1ByName);
        name2.setOnClickListener(this::pickModel2ByName);
        compareButton.setOnClickListener(this::openComparison);

        return view;
    }
}
