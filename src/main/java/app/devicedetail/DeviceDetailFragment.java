package app.devicedetail;

import com.google.firebase.database.DatabaseError;

import com.google.firebase.database.ValueEventListener;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.ComparisonAdapter;
import app.constants.ConstantStrings;
import app.strings.AppStrings;

import com.evronia.cpu_z_advance.MyApplication;
import com.evronia.cpu_z_advance.Objects.Deviceinfo;
import com.evronia.cpu_z_advance.Objects.Model;
import com.evronia.cpu_z_advance.Objects.TextPhotoPair;
import com.evronia.cpu_z_advance.R;
import com.evronia.cpu_z_advance.activity.SelectModelActivity;
import com.evronia.cpu_z_advance.helper.DividerItemDecoration;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.datatransport.YQGz.CBZmEywoUNHEge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shows two device models side by side. The first model's rows go into specItems and the second
 * model's into compareItems, and both lists are handed to ComparisonAdapter together. Each row is
 * a TextPhotoPair with the value first and the label second. A row whose value is "#title#" marks
 * a section heading and carries the heading text in the label slot.
 */
public class DeviceDetailFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Keeps spinning from onCreateView until one of the two features listeners receives a
     * snapshot.
     */
    private SwipeRefreshLayout swipeRefresh;

    /**
     * Ids of the two models. They start from the "m1" and "m2" arguments and are replaced when the
     * user picks another model. A null id means onCreateView never looks that side up.
     */
    private String modelOne, modelTwo;

    /**
     * Raw lists of TextPhotoPair rows. Each build replaces them with new list objects rather than
     * filling them in place, so an adapter holding the earlier lists keeps the earlier rows.
     */
    private ArrayList specItems = new ArrayList();
    private ArrayList compareItems = new ArrayList();

    /**
     * Set once in onCreate and used for every string lookup and for the picker intents. The
     * listeners below rely on it being non-null.
     */
    private Context context;
    /**
     * Used only to start the image loads.
     */
    private Context appContext;
    private ComparisonAdapter adapter;

    /**
     * The has* flags record which optional rows the first device produced. buildSpecItems sets
     * them, and buildCompareItems adds the matching row for the second device only when the flag
     * is set, writing "-" if the second device has no value, so the optional rows appear in both
     * lists together and in the same order.
     */
    private boolean hasDisplayType = false;
    private boolean hasDisplayFeatures = false;

    private boolean hasSoc = false;
    private boolean hasSocFab = false;
    private boolean hasSocIsa = false;


    private boolean hasMemoryType = false;
    private boolean hasMemoryCard = false;
    private boolean hasSocMemory = false;

    private boolean hasVideo = false;

    private boolean hasNetwork = false;

    private boolean hasBoxContents = false;

    /**
     * Rear cameras 3 to 5 and front cameras 2 to 4 follow the same rule: the compare list shows
     * such a camera row only when the first device has it.
     */
    private boolean hasCamera3 = false;
    private boolean hasCamera4 = false;
    private boolean hasCamera5 = false;

    private boolean hasFrontCamera2 = false;
    private boolean hasFrontCamera3 = false;
    private boolean hasFrontCamera4 = false;

    private DatabaseReference databaseRef;

    private DatabaseReference modelOneRef, modelTwoRef, specRef, compareRef;

    private RecyclerView recyclerView;

    public DeviceDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Handles the first model's entry. It works out the title shown over the first photo, loads
     * the photo when the entry has one, and passes the model id on to the features lookup that
     * ends in buildSpecItems.
     */
    private ValueEventListener modelOneListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            if (dataSnapshot.exists()) {
                String id = dataSnapshot.getKey();
                String model_text = (String) dataSnapshot.child(context.getString(R.string.name)).getValue();
                String model_name = (String) dataSnapshot.child(context.getString(R.string.model)).getValue();
                // the model is shown unless it is longer than 15 characters, then the name is kept
                if (model_name != null && model_name.length() <= 15) {
                    model_text = model_name;
                }

                // modelName is final so the image callback below can use it. When the model is
                // absent, the name is kept. Example: a model of "SM-G991B" (8 characters) is shown,
                // while a 20-character model leaves the name in place.
                final String modelName = model_text;
                // The title text is set only inside the image callback, so an entry without a
                // photo leaves the title as it was.
                if (dataSnapshot.hasChild(context.getString(R.string.photo))) {
                    String url = (String) dataSnapshot.child(context.getString(R.string.photo)).getValue();
                    com.bumptech.glide.Glide.with(appContext).load(url)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(new SimpleTarget() {
                                @Override
                                public void onResourceReady(Object resource, Transition transition) {
                                    showImage((Drawable) resource, transition);
                                }

                                public void showImage(Drawable resource, Transition transition) {
                                    // The image can arrive after the fragment has left its
                                    // activity, when getActivity() returns null. The views belong
                                    // to the activity's layout, not to this fragment's view, so
                                    // they are looked up there.
                                    if (getActivity() != null) {
                                        ImageView img_photo1 = (ImageView) getActivity().findViewById(R.id.img_photo1);
                                        img_photo1.setImageDrawable(resource);

                                        TextView tvname1 = (TextView) getActivity().findViewById(R.id.tv_name1);
                                        tvname1.setText(modelName);
                                    }
                                }
                            });
                }

                Model model = dataSnapshot.getValue(Model.class);

                // The features lookup needs both the display title and the entry key. Without
                // either, buildSpecItems is not reached from this entry.
                if (modelName != null && id != null) {
                    List<String> ids = Arrays.asList(id.split("/"));

                    // The first model's features go to deviceInfoListener, which builds specItems
                    // and then passes the second model on for the compare rows.
                    specRef = listen(specRef, databaseRef.child(context.getString(R.string.features_node)).child(id), deviceInfoListener);

                }

            }
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
    };

    /**
     * Same as modelOneListener, but for the second photo and title. Its features go to
     * modelInfoListener, which builds compareItems.
     */
    private ValueEventListener modelTwoListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            if (dataSnapshot.exists()) {
                String id = dataSnapshot.getKey();
                String model_text = (String) dataSnapshot.child(context.getString(R.string.name)).getValue();
                String model_name = (String) dataSnapshot.child(context.getString(R.string.model)).getValue();
                // the model is shown unless it is longer than 15 characters, then the name is kept
                if (model_name != null && model_name.length() <= 15) {
                    model_text = model_name;
                }

                final String modelName = model_text;
                if (dataSnapshot.hasChild(context.getString(R.string.photo))) {
                    String url = (String) dataSnapshot.child(context.getString(R.string.photo)).getValue();
                    com.bumptech.glide.Glide.with(appContext).load(url)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(new SimpleTarget() {
                                @Override
                                public void onResourceReady(Object resource, Transition transition) {
                                    showImage((Drawable) resource, transition);
                                }

                                public void showImage(Drawable resource, Transition transition) {
                                    if (getActivity() != null) {
                                        ImageView img_photo2 = (ImageView) getActivity().findViewById(R.id.img_photo2);
                                        img_photo2.setImageDrawable(resource);

                                        TextView tvname2 = (TextView) getActivity().findViewById(R.id.tv_name2);
                                        tvname2.setText(modelName);
                                    }
                                }
                            });
                }

                    Model model = dataSnapshot.getValue(Model.class);

                    if (modelName != null && id != null) {
                        List<String> ids = Arrays.asList(id.split("/"));

                        // This can run before buildSpecItems has finished. buildCompareItems then
                        // uses the flags as they stand, and it runs again once buildSpecItems
                        // hands over the second model's features.
                        compareRef = listen(compareRef, databaseRef.child(context.getString(R.string.features_node)).child(id), modelInfoListener);

                    }

            }
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
    };

    /**
     * Builds the first device's rows. The spinner is stopped first, so it stops whether or not the
     * snapshot has data.
     */
    private final ValueEventListener deviceInfoListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            swipeRefresh.setRefreshing(false);
            // This branch returns after the data_not_exist message. specItems and the has* flags
            // stay as they were, and the second-model lookup that buildSpecItems ends with is not
            // reached.
            if (!dataSnapshot.exists()) {
                final Snackbar snackbar = Snackbar.make(recyclerView, context.getString(R.string.data_not_exist), Snackbar.LENGTH_LONG);
                snackbar.setAction(context.getString(R.string.ok), view -> snackbar.dismiss());
                snackbar.show();
                return;
            }

            // With a null info nothing is rebuilt.
            Deviceinfo info = dataSnapshot.getValue(Deviceinfo.class);
            if (info != null) {
                buildSpecItems(info);
            }

        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            swipeRefresh.setRefreshing(false);
        }
    };


    /**
     * Builds the second device's rows and installs the adapter over both lists. The spinner is
     * stopped first, and an empty snapshot is handled the same way as in deviceInfoListener.
     */
    private final ValueEventListener modelInfoListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            swipeRefresh.setRefreshing(false);
            if (!dataSnapshot.exists()) {
                final Snackbar snackbar = Snackbar.make(recyclerView, context.getString(R.string.data_not_exist), Snackbar.LENGTH_LONG);
                snackbar.setAction(context.getString(R.string.ok), view -> snackbar.dismiss());
                snackbar.show();
                return;
            }

            Deviceinfo info = dataSnapshot.getValue(Deviceinfo.class);
            if (info != null) {
                buildCompareItems(info);
            }

        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            swipeRefresh.setRefreshing(false);
        }
    };


    /**
     * Builds the first device's rows into a new list, records which optional rows it added, and
     * then starts the second device's features lookup. Rows that every device gets show "-" when
     * the value is missing. Optional rows are added only when present.
     */
    private void buildSpecItems(Deviceinfo info) {

        // All flags start false, so rows from a previously shown first device don't carry into
        // this build.
        hasDisplayType = false;
        hasDisplayFeatures = false;

        hasSoc = false;
        hasSocFab = false;
        hasSocIsa = false;

        hasMemoryType = false;
        hasMemoryCard = false;
        hasSocMemory = false;

        hasVideo = false;

        hasNetwork = false;

        hasBoxContents = false;

        hasCamera3 = false;
        hasCamera4 = false;
        hasCamera5 = false;

        hasFrontCamera2 = false;
        hasFrontCamera3 = false;
        hasFrontCamera4 = false;

        ArrayList items = new ArrayList();

        String titlePrefix = AppStrings.INSTANCE.getHashSeparator();
        // Each section opens with a "#title#" row. Here the heading text starts with
        // AppStrings.hashSeparator, while buildCompareItems starts it with "#".
        items.add(new TextPhotoPair("#title#", titlePrefix+context.getString(R.string.general)));
        // A length of zero or below counts as unknown and shows "-". Example: a length of 146.7 is
        // shown as "146.7 " followed by the R.string.mm text.
        if(info.getLength()>0) {
            items.add(new TextPhotoPair(info.getLength() + " "+context.getString(R.string.mm), context.getString(R.string.length)));
        }else{
            items.add(new TextPhotoPair("-", context.getString(R.string.length)));
        }
        if(info.getWidth()>0) {
            items.add(new TextPhotoPair(info.getWidth() + " "+context.getString(R.string.mm), context.getString(R.string.width)));
        }else{
            items.add(new TextPhotoPair("-", context.getString(R.string.width)));
        }
        if(info.getThickness()>0) {
            items.add(new TextPhotoPair(info.getThickness() + " "+context.getString(R.string.mm), context.getString(R.string.thickness)));
        }else{
            items.add(new TextPhotoPair("-", context.getString(R.string.thickness)));
        }
        if(info.getWeight() > 0) {
            items.add(new TextPhotoPair(info.getWeight() + " "+ context.getString(R.string.gramm), context.getString(R.string.weight)));
        }else{
            items.add(new TextPhotoPair("-", context.getString(R.string.weight)));
        }



        items.add(new TextPhotoPair("#title#", titlePrefix+context.getString(R.string.display)));
        // Display type is optional, so it gets no "-" row. hasDisplayType tells buildCompareItems
        // whether to add the row.
        if(info.getDisplay_type() != null) {
            items.add(new TextPhotoPair(info.getDisplay_type(), context.getString(R.string.display_type)));
            hasDisplayType = true;
        }
        if(info.getScreensize() > 0) {
            items.add(new TextPhotoPair(info.getScreensize() + " "+ context.getString(R.string.size_inch), context.getString(R.string.screensize)));
        }else{
            items.add(new TextPhotoPair("-", context.getString(R.string.screensize)));
        }
        if(info.getScreenresolution() != null) {
            items.add(new TextPhotoPair(info.getScreenresolution(), context.getString(R.string.screenresolution)));
        }else{
            items.add(new TextPhotoPair("-", context.getString(R.string.screenresolution)));
        }
        // Example: a density of 401 is shown as "401 ppi".
        if(info.getDensity()!= null) {
            items.add(new TextPhotoPair(info.getDensity() + " ppi", context.getString(R.string.density)));
        }else{
            items.add(new TextPhotoPair("-", context.getString(R.string.density)));
        }
        if(info.getGlass() != null) {
            items.add(new TextPhotoPair(info.getGlass(), context.getString(R.string.glass)));
        }else{
            items.add(new TextPhotoPair("-", context.getString(R.string.glass)));
        }
        if(info.getDisplay_features() != null) {
            items.add(new TextPhotoPair(info.getDisplay_features(), context.getString(R.string.features)));
            hasDisplayFeatures = true;
        }




        items.add(new TextPhotoPair("#title#", titlePrefix+context.getString(R.string.platform)));
        // Brand and model are joined with a space. A model without a brand shows "-".
        if(info.getBrand() != null) {
            String boardModel = info.getBrand();
            if(info.getModel()!= null) boardModel = boardModel+ " " + info.getModel();
            items.add(new TextPhotoPair(boardModel, context.getString(R.string.device_model)));
        }else{
            items.add(new TextPhotoPair("-", context.getString(R.string.device_model)));
        }
        // The SoC and SoC model are stacked on two lines, and only the SoC is shown when the two
        // are equal ignoring case. equalsIgnoreCase returns false for a null model, so the line
        // break is skipped then too because the model is not appended.
        if(info.getSoc() != null) {
            String soc = info.getSoc();
            if(info.getSoc_model() != null) soc = soc + "\n" + info.getSoc_model();
            TextPhotoPair item = new TextPhotoPair(soc, context.getString(R.string.soc));
            if(info.getSoc().equalsIgnoreCase(info.getSoc_model())) item = new TextPhotoPair(info.getSoc(), context.getString(R.string.soc));
            items.add(item);
            hasSoc = true;
        }
        // The CPU row prefers the per-cluster fields. A non-null but empty soc_cpu1 falls back to
        // the cpu text, and if that is null too the row keeps an empty value rather than "-".
        // Clusters 2 and 3 are appended only when non-empty, each after " + " and a line break.
        if(info.getSoc_cpu1() != null) {
            TextPhotoPair item = new TextPhotoPair("", context.getString(R.string.cpu));
            if(!info.getSoc_cpu1().equals("")) {
                String cpu = info.getSoc_cpu1();
                if(info.getSoc_cpu2() != null) {
                    if(!info.getSoc_cpu2().equals("")) {
                        cpu = cpu +" + \n"+ info.getSoc_cpu2();
                    }
                }
                if(info.getSoc_cpu3() != null) {
                    if(!info.getSoc_cpu3().equals("")) {
                        cpu = cpu +" + \n"+ info.getSoc_cpu3();
                    }
                }
                item = new TextPhotoPair(cpu, context.getString(R.string.cpu));
            }else if(info.getCpu() != null) {
                String cpu = info.getCpu();
                // The cpu text is cut at the first occurrence of the R.string.ghz text. The index
                // > 0 check keeps the whole text when it starts with that text, so the value never
                // becomes empty.
                if(info.getCpu().contains(context.getString(R.string.ghz))){
                     int index = cpu.indexOf(context.getString(R.string.ghz));
                     if(index>0){
                         cpu = cpu.substring(0, index);
                     }
                }
                item = new TextPhotoPair(cpu, context.getString(R.string.cpu));
            }
            items.add(item);
        }else {
                TextPhotoPair item = new TextPhotoPair("-", context.getString(R.string.cpu));
                if(info.getCpu() != null) {
                    String cpu = info.getCpu();
                    if(info.getCpu().contains(context.getString(R.string.ghz))){
                        int index = cpu.indexOf(context.getString(R.string.ghz));
                        if(index>0){
                            cpu = cpu.substring(0, index);
                        }
                    }
                    item = new TextPhotoPair(cpu, context.getString(R.string.cpu));
                }
                items.add(item);
            }


        if(info.getSoc_fab() != null) {
            items.add(new TextPhotoPair(info.getSoc_fab(), context.getString(R.string.soc_fabrication)));
            hasSocFab = true;
        }
        if(info.getSoc_isa() != null) {
            items.add(new TextPhotoPair(info.getSoc_isa(), context.getString(R.string.instructionset)));
            hasSocIsa = true;
        }

        // soc_gpu, followed by soc_gpufrq after a space when present, takes precedence over gpu.
        if(info.getSoc_gpu() != null) {
            String gpu = info.getSoc_gpu();
            if(info.getSoc_gpufrq() != null) gpu = gpu + " " + info.getSoc_gpufrq();
            items.add(new TextPhotoPair(gpu, context.getString(R.string.gpu)));
        }else {

            TextPhotoPair item = new TextPhotoPair("-", context.getString(R.string.gpu));
            if(info.getGpu() != null) {
                item = new TextPhotoPair(info.getGpu(), context.getString(R.string.gpu));
            }
            items.add(item);
        }
        if(info.getApi() != null)
            items.add(new TextPhotoPair(info.getApi(), context.getString(R.string.api)));
        else
            items.add(new TextPhotoPair("-", context.getString(R.string.api)));
        if(info.getOsversion() != null) {
            // The OS row is "Android " followed by osversion, e.g. "Android 13".
            String osversion = "Android " + info.getOsversion();
            info.getApi();
            items.add(new TextPhotoPair(osversion, context.getString(R.string.os)));
        }else{
            items.add(new TextPhotoPair("-", context.getString(R.string.os)));
        }





        items.add(new TextPhotoPair("#title#", titlePrefix+context.getString(R.string.ram_memory_all)));
        // memory holds space-separated entries of the form size/speed. The first row shows them
        // with ", " between entries and "+" inside each. Example: "4GB/1866MHz 6GB/1866MHz" gives
        // "4GB+1866MHz, 6GB+1866MHz", capacity "4GB, 6GB" and speed "1866MHz".
        if(info.getMemory() != null) {
            items.add(new TextPhotoPair(info.getMemory().replace(" ", ", ").replace("/","+"), context.getString(R.string.ram_memory_all)));
            StringBuilder size = new StringBuilder();
            StringBuilder speed = new StringBuilder();
            String[] test = info.getMemory().split(" ");
            int i=0;
            // Each entry needs a "/" so that mem has a second element. A size or speed already
            // present in the built text, even as part of a longer value, is not added again. From
            // the second entry on, the value is preceded by ", ".
            for(String t : test){

                List<String> mem = Arrays.asList(t.split("/"));
                if(size.toString().contains(mem.get(0)) == false){
                    if(i>0) size.append(", ");
                    size.append(mem.get(0));
                }

                if(speed.toString().contains(mem.get(1)) == false){
                    if(i>0) speed.append(", ");
                    speed.append(mem.get(1));
                }
                i++;
            }
            items.add(new TextPhotoPair(size.toString(), context.getString(R.string.ram_capacity_2)));
            items.add(new TextPhotoPair(speed.toString(), context.getString(R.string.ram_speed)));
        }else {
            items.add(new TextPhotoPair("-", context.getString(R.string.ram_capacity_2)));
            items.add(new TextPhotoPair("-", context.getString(R.string.ram_speed)));
        }

        // Memory type, RAM type and memory card are optional and set the flags that
        // buildCompareItems checks.
        if(info.getMemory_type() != null) {
            items.add(new TextPhotoPair(info.getMemory_type(), context.getString(R.string.memory_type)));
            hasMemoryType = true;
        }
        if(info.getSoc_memory() != null) {
            items.add(new TextPhotoPair(info.getSoc_memory(), context.getString(R.string.type_of_ram)));
            hasSocMemory = true;
        }
        if(info.getMemory_card() != null) {
            items.add(new TextPhotoPair(info.getMemory_card(), context.getString(R.string.memory_card)));
            hasMemoryCard = true;
        }




        items.add(new TextPhotoPair("#title#", titlePrefix+context.getString(R.string.camera)+" "+context.getString(R.string.single_or_main)));

        // The first non-null source wins: camera1 as given, then camr1_mp, rcame and camrear.
        // Those last three get " MP " appended.
        if(info.getCamera1() != null) {
            items.add(new TextPhotoPair(info.getCamera1(), context.getString(R.string.camera) + " 1"));
        }else
        if(info.getCamr1_mp() != null) {
            items.add(new TextPhotoPair(info.getCamr1_mp() + " MP ", context.getString(R.string.camera) + " 1"));
        }else
        if(info.getRcame() != null) {
            items.add(new TextPhotoPair(info.getRcame() + " MP ", context.getString(R.string.camera) + " 1"));
        }else
        if(info.getCamrear() != null) {
            items.add(new TextPhotoPair(info.getCamrear()+" MP ", context.getString(R.string.camera)+" 1"));
        }
        else {
            items.add(new TextPhotoPair("-", context.getString(R.string.camera) + " 1"));
        }

        if(info.getCamr1_resolution() != null){
            items.add(new TextPhotoPair(info.getCamr1_resolution(), context.getString(R.string.screenresolution)));
        }else{
            items.add(new TextPhotoPair("-", context.getString(R.string.screenresolution)));
        }

        if(info.getCamr1_sensorsize() != null){
            items.add(new TextPhotoPair(info.getCamr1_sensorsize(), context.getString(R.string.sensorsize)));
        }else{
            items.add(new TextPhotoPair("-", context.getString(R.string.sensorsize)));
        }
        if(info.getCamr1_focalleangth() != null){
            items.add(new TextPhotoPair(info.getCamr1_focalleangth(), context.getString(R.string.focallength)));
        }else {
            items.add(new TextPhotoPair("-", context.getString(R.string.focallength)));
        }



        if(info.getCamr1_aperature() != null){
            items.add(new TextPhotoPair(info.getCamr1_aperature(), context.getString(R.string.aperature)));
        }
        else {
            items.add(new TextPhotoPair("-", context.getString(R.string.aperature)));
        }
        if(info.getCamr1_exposertime()!=null){
            items.add(new TextPhotoPair(info.getCamr1_exposertime(), context.getString(R.string.exposuretime)));
        }
        else {
            items.add(new TextPhotoPair("-", context.getString(R.string.exposuretime)));
        }

        if(info.getCamr1_sensitivityrange() != null)
            items.add(new TextPhotoPair(info.getCamr1_sensitivityrange(), context.getString(R.string.sensitivityrange)));
        else
            items.add(new TextPhotoPair("-", context.getString(R.string.sensitivityrange)));


        if(info.getCamr1_facedetection() != null)
            items.add(new TextPhotoPair(info.getCamr1_facedetection(), context.getString(R.string.facedetection)));
        else
            items.add(new TextPhotoPair("-", context.getString(R.string.facedetection)));

        if(info.getCamr1_flash() != null)
            items.add(new TextPhotoPair(info.getCamr1_flash(), context.getString(R.string.flash)));
        else
            items.add(new TextPhotoPair("-", context.getString(R.string.flash)));


       // Camera 2 always has a row: camera2, then dualcamr with " MP", otherwise "-".
       if(info.getCamera2() != null) {
            items.add(new TextPhotoPair(info.getCamera2(), context.getString(R.string.camera) + " 2"));
        }else
       if(info.getDualcamr() != null) {
        items.add(new TextPhotoPair(info.getDualcamr() + " MP", context.getString(R.string.camera) + " 2"));
       }else {
           items.add(new TextPhotoPair("-", context.getString(R.string.camera) + " 2"));
       }
        // Cameras 3 to 5 are optional and set the flags that buildCompareItems checks.
        if(info.getCamera3() != null) {
            items.add(new TextPhotoPair(info.getCamera3(), context.getString(R.string.camera) + " 3"));
            hasCamera3 = true;
        }
        if(info.getCamera4() != null) {
            items.add(new TextPhotoPair(info.getCamera4(), context.getString(R.string.camera) + " 4"));
            hasCamera4 = true;
        }
        if(info.getCamera5() != null) {
            items.add(new TextPhotoPair(info.getCamera5(), context.getString(R.string.camera) + " 5"));
            hasCamera5 = true;
        }
        if(info.getCam_r_features() != null)
            items.add(new TextPhotoPair(info.getCam_r_features(), context.getString(R.string.features)));
        else
            items.add(new TextPhotoPair("-", context.getString(R.string.features)));


        items.add(new TextPhotoPair("#title#", titlePrefix+context.getString(R.string.camera)+" "+context.getString(R.string.front_camera_2)));

        // Same fallback order as the rear camera: fcamera1 as given, then camf1_mp, fcame and
        // camfront with " MP " appended.
        if(info.getFcamera1() != null) {
            items.add(new TextPhotoPair(info.getFcamera1(), context.getString(R.string.camera) + " 1"));
        }else
        if(info.getCamf1_mp() != null) {
            items.add(new TextPhotoPair(info.getCamf1_mp() + " MP ", context.getString(R.string.camera) + " 1"));
        }else
        if(info.getFcame() != null) {
            items.add(new TextPhotoPair(info.getFcame() + " MP ", context.getString(R.string.camera) + " 1"));
        }else
        if(info.getCamfront() != null) {
            items.add(new TextPhotoPair(info.getCamfront()+" MP ", context.getString(R.string.camera)+" 1"));
        }
        else {
            items.add(new TextPhotoPair("-", context.getString(R.string.camera) + " 1"));
        }

        if(info.getCamf1_resolution() != null){
            items.add(new TextPhotoPair(info.getCamf1_resolution(), context.getString(R.string.screenresolution)));
        }else{
            items.add(new TextPhotoPair("-", context.getString(R.string.screenresolution)));
        }

        if(info.getCamf1_sensorsize() != null){
            items.add(new TextPhotoPair(info.getCamf1_sensorsize(), context.getString(R.string.sensorsize)));
        }else{
            items.add(new TextPhotoPair("-", context.getString(R.string.sensorsize)));
        }
        if(info.getCamf1_focalleangth() != null){
            items.add(new TextPhotoPair(info.getCamf1_focalleangth(), context.getString(R.string.focallength)));
        }else {
            items.add(new TextPhotoPair("-", context.getString(R.string.focallength)));
        }



        if(info.getCamf1_aperature() != null){
            items.add(new TextPhotoPair(info.getCamf1_aperature(), context.getString(R.string.aperature)));
        }
        else {
            items.add(new TextPhotoPair("-", context.getString(R.string.aperature)));
        }
        if(info.getCamf1_exposertime()!=null){
            items.add(new TextPhotoPair(info.getCamf1_exposertime(), context.getString(R.string.exposuretime)));
        }
        else {
            items.add(new TextPhotoPair("-", context.getString(R.string.exposuretime)));
        }

        if(info.getCamf1_sensitivityrange() != null)
            items.add(new TextPhotoPair(info.getCamf1_sensitivityrange(), context.getString(R.string.sensitivityrange)));
        else
            items.add(new TextPhotoPair("-", context.getString(R.string.sensitivityrange)));


        if(info.getCamf1_facedetection() != null)
            items.add(new TextPhotoPair(info.getCamf1_facedetection(), context.getString(R.string.facedetection)));
        else
            items.add(new TextPhotoPair("-", context.getString(R.string.facedetection)));

        if(info.getCamf1_flash() != null)
            items.add(new TextPhotoPair(info.getCamf1_flash(), context.getString(R.string.flash)));
        else
            items.add(new TextPhotoPair("-", context.getString(R.string.flash)));

        // Unlike rear camera 2, front camera 2 is optional. Either fcamera2 or dualcamf sets
        // hasFrontCamera2, and buildCompareItems applies the same fallback.
        if(info.getFcamera2() != null) {
            items.add(new TextPhotoPair(info.getFcamera2(), context.getString(R.string.camera) + " 2"));
            hasFrontCamera2 = true;
        }else {
          if(info.getDualcamf() != null) {
            items.add(new TextPhotoPair(info.getDualcamf() +" MP", context.getString(R.string.camera) + " 2"));
            hasFrontCamera2 = true;
          }
       }
        if(info.getFcamera3() != null) {
            items.add(new TextPhotoPair(info.getFcamera3(), context.getString(R.string.camera) + " 3"));
            hasFrontCamera3 = true;
        }
        if(info.getFcamera4() != null) {
            items.add(new TextPhotoPair(info.getFcamera4(), context.getString(R.string.camera) + " 4"));
            hasFrontCamera4 = true;
        }
        if(info.getCam_f_features() != null)
            items.add(new TextPhotoPair(info.getCam_f_features(), context.getString(R.string.features)));
        else
            items.add(new TextPhotoPair("-", context.getString(R.string.features)));




        // The video section, heading included, appears only when there is rear or front video.
        // Once it does, all four rows are added, with "-" for missing values. hasVideo carries the
        // decision to the compare list.
        if(info.getVideo_r() != null || info.getVideo_f() != null) {
            items.add(new TextPhotoPair("#title#", titlePrefix+context.getString(R.string.video)));
            if (info.getVideo_r() != null)
                items.add(new TextPhotoPair(info.getVideo_r(), context.getString(R.string.single_or_main)));
            else
                items.add(new TextPhotoPair("-", context.getString(R.string.single_or_main)));

            if (info.getVideo_r_features() != null)
                items.add(new TextPhotoPair(info.getVideo_r_features(), context.getString(R.string.features)));
            else
                items.add(new TextPhotoPair("-", context.getString(R.string.features)));

            if (info.getVideo_f() != null)
                items.add(new TextPhotoPair(info.getVideo_f(), context.getString(R.string.front_camera_2)));
            else
                items.add(new TextPhotoPair("-", context.getString(R.string.front_camera_2)));

            if (info.getVideo_f_features() != null)
                items.add(new TextPhotoPair(info.getVideo_f_features(), context.getString(R.string.features)));
            else
                items.add(new TextPhotoPair("-", context.getString(R.string.features)));

            hasVideo = true;
        }





        // The section opens when any of wifi, bluetooth, navigation or network is present. The
        // bands, other and SAR rows then follow as well, although they cannot open the section on
        // their own.
        if(info.getWifi() != null || info.getBluetooth() != null || info.getNavigation() != null || info.getNetwork() != null) {
            items.add(new TextPhotoPair("#title#", titlePrefix+context.getString(R.string.network_navigation)));

            if(info.getNetwork() != null)
                items.add(new TextPhotoPair(info.getNetwork(), context.getString(R.string.network)));
            else
                items.add(new TextPhotoPair("-", context.getString(R.string.network)));

            if(info.getNetwork_bands() != null)
                items.add(new TextPhotoPair(info.getNetwork_bands(), context.getString(R.string.bands)));
            else
                items.add(new TextPhotoPair("-", context.getString(R.string.bands)));

            if(info.getWifi() != null)
                items.add(new TextPhotoPair(info.getWifi(), context.getString(R.string.wifi)));
            else
                items.add(new TextPhotoPair("-", context.getString(R.string.wifi)));

            if(info.getBluetooth() != null)
                items.add(new TextPhotoPair(info.getBluetooth(), context.getString(R.string.bluetooth)));
            else
                items.add(new TextPhotoPair("-", context.getString(R.string.bluetooth)));

            if(info.getNavigation() != null)
                items.add(new TextPhotoPair(info.getNavigation(), context.getString(R.string.navigation)));
            else
                items.add(new TextPhotoPair("-", context.getString(R.string.navigation)));

            if(info.getNet_other() != null)
                items.add(new TextPhotoPair(info.getNet_other(), context.getString(R.string.featurelist)));
            else
                items.add(new TextPhotoPair("-", context.getString(R.string.featurelist)));

            if(info.getSar_level() != null)
                items.add(new TextPhotoPair(info.getSar_level(), context.getString(R.string.radiation)));
            else
                items.add(new TextPhotoPair("-", context.getString(R.string.radiation)));

            hasNetwork = true;
        }





        // Example: a battery of 4500 is shown as "4500 mAh".
        items.add(new TextPhotoPair("#title#", titlePrefix+context.getString(R.string.battery_title)));
        if(info.getBattery()!= null) {
            items.add(new TextPhotoPair(info.getBattery() + " mAh", context.getString(R.string.battery)));
        }else{
            items.add(new TextPhotoPair("-", context.getString(R.string.battery)));
        }
        if(info.getBattery_qc()!= null) {
            items.add(new TextPhotoPair(info.getBattery_qc(), context.getString(R.string.charging_feat)));
        }else{
            items.add(new TextPhotoPair("-", context.getString(R.string.charging_feat)));
        }

        if(info.getUsb()!= null) {
            items.add(new TextPhotoPair(info.getUsb(), context.getString(R.string.usb)));
        }else{
            items.add(new TextPhotoPair("-", context.getString(R.string.usb)));
        }
        if(info.getAdapter()!= null) {
            items.add(new TextPhotoPair(info.getAdapter(), context.getString(R.string.adapter)));
        }else{
            items.add(new TextPhotoPair("-", context.getString(R.string.adapter)));
        }
        if(info.getBattery_other()!= null) {
            items.add(new TextPhotoPair(info.getBattery_other(), context.getString(R.string.other_features)));
        }else{
            items.add(new TextPhotoPair("-", context.getString(R.string.other_features)));
        }




        items.add(new TextPhotoPair("#title#", titlePrefix+context.getString(R.string.sensors)));
        // Sensors are collected into one row, one name per line. Every name except the step
        // detector is followed by a line break. When nothing is found, the row's value is an empty
        // string, not "-".
        StringBuilder sensorsList = new StringBuilder();

        // These four names come from substring matches in featurelist and are listed before the
        // sensor fields.
        if(info.getFeaturelist() != null){
            String features = info.getFeaturelist();
            if(features.contains("fingerprint")) {
                sensorsList.append(context.getString(R.string.fingerprint));
                sensorsList.append("\n");
            }
            if(features.contains("iris")) {
                sensorsList.append(context.getString(R.string.iris_scanner));
                sensorsList.append("\n");
            }
            if(features.contains("spo2")) {
                sensorsList.append(context.getString(R.string.spo2));
                sensorsList.append("\n");
            }
            if(features.contains("heartrate")) {
                sensorsList.append(context.getString(R.string.heartrate));
                sensorsList.append("\n");
            }
        }

        if(info.getSensor_acceleration() != null) {
            sensorsList.append(context.getString(R.string.accelerometer));
            sensorsList.append("\n");
        }
        if(info.getSensor_orientation() != null) {
            sensorsList.append(context.getString(R.string.orientation));
            sensorsList.append("\n");
        }
        if(info.getSensor_magnetic() != null) {
            sensorsList.append(context.getString(R.string.magnetometer));
            sensorsList.append("\n");
        }
        if(info.getSensor_proximity() != null) {
            sensorsList.append(context.getString(R.string.proximity));
            sensorsList.append("\n");
        }
        if(info.getSensor_rotation() != null) {
            sensorsList.append(context.getString(R.string.rotation_vector));
            sensorsList.append("\n");
        }
        if(info.getSensor_gyroscope() != null) {
            sensorsList.append(context.getString(R.string.gyroscope));
            sensorsList.append("\n");
        }
        if(info.getSensor_light() != null) {
            sensorsList.append(context.getString(R.string.light));
            sensorsList.append("\n");
        }
        if(info.getSensor_gravity() != null) {
            sensorsList.append(context.getString(R.string.gravity));
            sensorsList.append("\n");
        }
        if(info.getSensor_temperature() != null) {
            sensorsList.append(context.getString(R.string.temperature));
            sensorsList.append("\n");
        }
        if(info.getSensor_pressure() != null) {
            sensorsList.append(context.getString(R.string.pressure));
            sensorsList.append("\n");
        }
        if(info.getSensor_humidity() != null) {
            sensorsList.append(context.getString(R.string.humidity));
            sensorsList.append("\n");
        }
        if(info.getSensor_stepdetector() != null) {
            sensorsList.append(context.getString(R.string.step_detector));
        }

        items.add(new TextPhotoPair(sensorsList.toString() ,context.getString(R.string.sensors)));

        // Known feature names found in featurelist are turned into a comma-separated list.
        // Matching is by substring, so a name also matches when it is only the start of a longer
        // entry, e.g. "android.software.sip" inside "android.software.sip.voip".
        items.add(new TextPhotoPair("#title#", titlePrefix+ context.getString(R.string.features)));
        if (info.getFeaturelist() != null) {

            String text = "";
            String features = info.getFeaturelist();

            // Only the wifi entry is added without a leading ", ", and every later entry starts
            // with one.
            if(features.contains("android.hardware.wifi")) text = text + context.getString(R.string.wifi);
            if(features.contains("android.hardware.wifi.direct")) text = text +", "+context.getString(R.string.wifi_direct);
            if(features.contains("android.hardware.bluetooth")) text = text +", "+context.getString(R.string.bluetooth);
            if(features.contains("android.hardware.bluetooth_le")) text = text +", "+context.getString(R.string.bluetooth_le);
            if(features.contains("android.hardware.location.gps")) text = text +", "+context.getString(R.string.gps);
            if(features.contains("android.hardware.nfc")) text = text +", "+context.getString(R.string.nfc);
            if(features.contains("android.hardware.microphone")) text = text +", "+context.getString(R.string.microphone);
            if(features.contains("android.hardware.camera.flash")) text = text +", "+context.getString(R.string.flash);
            if(features.contains("android.hardware.usb.host")) text = text +", "+context.getString(R.string.usb_host);
            if(features.contains("android.hardware.usb.accessory")) text = text +", "+context.getString(R.string.usb_accessory);
            if(features.contains("android.hardware.touchscreen.multitouch")) text = text +", "+context.getString(R.string.multitouch);
            if(features.contains("android.software.print")) text = text +", "+context.getString(R.string.printing);
            features.contains("android.hardware.fingerprint");
            if(features.contains("android.software.activities_on_secondary_displays")) text = text +", "+context.getString(R.string.external_full_display_cap);
            if(features.contains("android.hardware.audio.low_latency")) text = text +", "+context.getString(R.string.low_latency_audio);
            if(features.contains("android.hardware.audio.pro")) text = text +", "+context.getString(R.string.pro_audio);
            if(features.contains("android.hardware.type.automotive")) text = text +", "+context.getString(R.string.automotive);
            features.contains("android.hardware.camera.autofocus");
            features.contains("android.hardware.camera");
            if(features.contains("android.hardware.camera.external")) text = text +", "+context.getString(R.string.extern_camera);
            if(features.contains("android.hardware.camera.front")) text = text +", "+context.getString(R.string.front_camera);
            if(features.contains("android.hardware.consumerir")) text = text +", "+context.getString(R.string.infrared);
            if(features.contains("android.hardware.ethernet")) text = text +", "+context.getString(R.string.ethernet);
            if(features.contains("android.software.managed_users")) text = text +", "+context.getString(R.string.managed_users);

            if(features.contains("android.hardware.telephony")) text = text +", "+context.getString(R.string.telephony);
            if(features.contains("android.software.sip")) text = text +", "+context.getString(R.string.sip_api);
            if(features.contains("android.software.sip.voip")) text = text +", "+context.getString(R.string.voip_calls);
            if (text.startsWith(", ")) text = text.substring(2);

            items.add(new TextPhotoPair(text, context.getString(R.string.features)));
        } else {
            items.add(new TextPhotoPair("-", context.getString(R.string.features)));
        }




        // Box contents, heading included, appear only when present. hasBoxContents carries this to
        // the compare list.
        if(info.getBox_contents() != null) {
            items.add(new TextPhotoPair("#title#", titlePrefix + context.getString(R.string.box_content)));
            items.add(new TextPhotoPair(info.getBox_contents(), context.getString(R.string.box_content)));

            hasBoxContents = true;
        }


        // specItems is replaced, not filled. Only at this point are the has* flags final for this
        // device.
        specItems = items;


        // Handing the second model's features to modelInfoListener last means buildCompareItems
        // runs only after this list and every has* flag are final. A new first-model pick also
        // rebuilds the compare list through this step.
        if (modelTwo != null)
            compareRef = listen(compareRef, databaseRef.child(context.getString(R.string.features_node)).child(modelTwo), modelInfoListener);

    }
    /**
     * Builds the second device's rows section by section, in the same order as buildSpecItems.
     * Rows that buildSpecItems adds only when present are added here only when the matching has*
     * flag is set, with "-" when this device lacks the value. It ends by replacing the adapter
     * with one over both lists.
     */
    private void buildCompareItems(Deviceinfo info) {

        ArrayList items = new ArrayList();

        // Compare headings start with "#" rather than AppStrings.hashSeparator.
        items.add(new TextPhotoPair("#title#", "#" + context.getString(R.string.general)));
        if(info.getLength()>0) {
            items.add(new TextPhotoPair(info.getLength() + " "+context.getString(R.string.mm), context.getString(R.string.length)));
        }else{
            items.add(new TextPhotoPair("-", context.getString(R.string.length)));
        }
        if(info.getWidth()>0) {
            items.add(new TextPhotoPair(info.getWidth() + " "+context.getString(R.string.mm), context.getString(R.string.width)));
        }else{
            items.add(new TextPhotoPair("-", context.getString(R.string.width)));
        }
        if(info.getThickness()>0) {
            items.add(new TextPhotoPair(info.getThickness() + " "+context.getString(R.string.mm), context.getString(R.string.thickness)));
        }else{
            items.add(new TextPhotoPair("-", context.getString(R.string.thickness)));
        }
        if(info.getWeight() > 0) {
            items.add(new TextPhotoPair(info.getWeight() + " "+ context.getString(R.string.gramm), context.getString(R.string.weight)));
        }else{
            items.add(new TextPhotoPair("-", context.getString(R.string.weight)));
        }

        items.add(new TextPhotoPair("#title#", "#"+context.getString(R.string.display)));
        // Gated by the first device, not by this one: a value this device has is still left out
        // when the first device has no display type.
        if(hasDisplayType) {
            if (info.getDisplay_type() != null) {
                items.add(new TextPhotoPair(info.getDisplay_type(), context.getString(R.string.display_type)));
            } else {
                items.add(new TextPhotoPair("-", context.getString(R.string.display_type)));
            }
        }
        if(info.getScreensize() > 0) {
            items.add(new TextPhotoPair(info.getScreensize() + " "+ context.getString(R.string.size_inch), context.getString(R.string.screensize)));
        }else{
            items.add(new TextPhotoPair("-", context.getString(R.string.screensize)));
        }
        if(info.getScreenresolution() != null) {
            items.add(new TextPhotoPair(info.getScreenresolution(), context.getString(R.string.screenresolution)));
        }else{
            items.add(new TextPhotoPair("-", context.getString(R.string.screenresolution)));
        }
        if(info.getDensity()!= null) {
            items.add(new TextPhotoPair(info.getDensity() + " ppi", context.getString(R.string.density)));
        }else{
            items.add(new TextPhotoPair("-", context.getString(R.string.density)));
        }
        if(info.getGlass() != null) {
            items.add(new TextPhotoPair(info.getGlass(), context.getString(R.string.glass)));
        }else{
            items.add(new TextPhotoPair("-", context.getString(R.string.glass)));
        }
        if(hasDisplayFeatures) {
            if (info.getDisplay_features() != null) {
                items.add(new TextPhotoPair(info.getDisplay_features(), context.getString(R.string.features)));
            } else {
                items.add(new TextPhotoPair("-", context.getString(R.string.features)));
            }
        }

        items.add(new TextPhotoPair("#title#", "#"+context.getString(R.string.platform)));
        if(info.getBrand() != null) {
            String boardModel = info.getBrand();
            if(info.getModel()!= null) boardModel = boardModel+ " " + info.getModel();
            items.add(new TextPhotoPair(boardModel, context.getString(R.string.device_model)));
        }else{
            items.add(new TextPhotoPair("-", context.getString(R.string.device_model)));
        }
        // Unlike buildSpecItems, a missing SoC shows "-" here once the first device has one.
        if(hasSoc){
        if(info.getSoc() != null) {
            String soc = info.getSoc();
            if(info.getSoc_model() != null) soc = soc + "\n" + info.getSoc_model();
            TextPhotoPair item = new TextPhotoPair(soc, context.getString(R.string.soc));
            if(info.getSoc().equalsIgnoreCase(info.getSoc_model())) item = new TextPhotoPair(info.getSoc(), context.getString(R.string.soc));
            items.add(item);
        }else{
            items.add(new TextPhotoPair("-", context.getString(R.string.soc)));
        }
        }
        // The CPU, GPU, API and OS rows are present in both lists for every device, so they are
        // not gated.
        if(info.getSoc_cpu1() != null) {
            TextPhotoPair item = new TextPhotoPair("", context.getString(R.string.cpu));
            if(!info.getSoc_cpu1().equals("")) {
                String cpu = info.getSoc_cpu1();
                if(info.getSoc_cpu2() != null) {
                    if(!info.getSoc_cpu2().equals("")) {
                        cpu = cpu +" + \n"+ info.getSoc_cpu2();
                    }
                }
                if(info.getSoc_cpu3() != null) {
                    if(!info.getSoc_cpu3().equals("")) {
                        cpu = cpu +" + \n"+ info.getSoc_cpu3();
                    }
                }
                item = new TextPhotoPair(cpu, context.getString(R.string.cpu));
            }else if(info.getCpu() != null) {
                String cpu = info.getCpu();
                if(info.getCpu().contains(context.getString(R.string.ghz))){
                    int index = cpu.indexOf(context.getString(R.string.ghz));
                    if(index>0){
                        cpu = cpu.substring(0, index);
                    }
                }
                item = new TextPhotoPair(cpu, context.getString(R.string.cpu));
            }
            items.add(item);
        }else {

            TextPhotoPair item = new TextPhotoPair("-", context.getString(R.string.cpu));
            if(info.getCpu() != null) {
                String cpu = info.getCpu();
                if(info.getCpu().contains(context.getString(R.string.ghz))){
                    int index = cpu.indexOf(context.getString(R.string.ghz));
                    if(index>0){
                        cpu = cpu.substring(0, index);
                    }
                }
                item = new TextPhotoPair(cpu, context.getString(R.string.cpu));
            }
            items.add(item);
        }


        if(hasSocFab) {
            TextPhotoPair item = new TextPhotoPair("-", context.getString(R.string.soc_fabrication));
            if(info.getSoc_fab() != null) item = new TextPhotoPair(info.getSoc_fab(), context.getString(R.string.soc_fabrication));
            items.add(item);
        }
        if(hasSocIsa){
        if(info.getSoc_isa() != null) {
            items.add(new TextPhotoPair(info.getSoc_isa(), context.getString(R.string.instructionset)));
        }else{
            items.add(new TextPhotoPair("-", context.getString(R.string.instructionset)));
        }
        }
        if(info.getSoc_gpu() != null) {
            String gpu = info.getSoc_gpu();
            if(info.getSoc_gpufrq() != null) gpu = gpu + " " + info.getSoc_gpufrq();
            items.add(new TextPhotoPair(gpu, context.getString(R.string.gpu)));
        }else {

            TextPhotoPair item = new TextPhotoPair("-", context.getString(R.string.gpu));
            if(info.getGpu() != null) {
                item = new TextPhotoPair(info.getGpu(), context.getString(R.string.gpu));
            }
            items.add(item);
        }
        if(info.getApi() != null)
            items.add(new TextPhotoPair(info.getApi(), context.getString(R.string.api)));
        else
        items.add(new TextPhotoPair("-", context.getString(R.string.api)));


        if(info.getOsversion() != null) {
            String osversion = "Android " + info.getOsversion();
            info.getApi();
            items.add(new TextPhotoPair(osversion, context.getString(R.string.os)));
        }else{
            items.add(new TextPhotoPair("-", context.getString(R.string.os)));
        }



        items.add(new TextPhotoPair("#title#", "#"+context.getString(R.string.ram_memory_all)));
        if(info.getMemory() != null) {
            items.add(new TextPhotoPair(info.getMemory().replace(" ", ", ").replace("/","+"), context.getString(R.string.ram_memory_all)));
            StringBuilder size = new StringBuilder();
            StringBuilder speed = new StringBuilder();
            String[] test = info.getMemory().split(" ");
            int i=0;
            for(String t : test){

                List<String> mem = Arrays.asList(t.split("/"));
                if(size.toString().contains(mem.get(0)) == false){
                    if(i>0) size.append(", ");
                    size.append(mem.get(0));
                }

                if(speed.toString().contains(mem.get(1)) == false){
                    if(i>0) speed.append(", ");
                    speed.append(mem.get(1));
                }
                i++;
            }
            items.add(new TextPhotoPair(size.toString(), context.getString(R.string.ram_capacity_2)));
            items.add(new TextPhotoPair(speed.toString(), context.getString(R.string.ram_speed)));
        }else {
            items.add(new TextPhotoPair("-", context.getString(R.string.ram_capacity_2)));
            items.add(new TextPhotoPair("-", context.getString(R.string.ram_speed)));
        }
        if(hasMemoryType) {
            if (info.getMemory_type() != null) {
                items.add(new TextPhotoPair(info.getMemory_type(), context.getString(R.string.memory_type)));
            } else {
                items.add(new TextPhotoPair("-", context.getString(R.string.memory_type)));
            }
        }
        if(hasSocMemory) {
            if (info.getSoc_memory() != null) {
                items.add(new TextPhotoPair(info.getSoc_memory(), context.getString(R.string.type_of_ram)));
            } else {
                items.add(new TextPhotoPair("-", context.getString(R.string.type_of_ram)));
            }
        }
        if(hasMemoryCard) {
            if (info.getMemory_card() != null) {
                items.add(new TextPhotoPair(info.getMemory_card(), context.getString(R.string.memory_card)));
            } else {
                items.add(new TextPhotoPair("-", context.getString(R.string.memory_card)));
            }
        }

        items.add(new TextPhotoPair("#title#", "#"+context.getString(R.string.camera)+" "+context.getString(R.string.single_or_main)));

        if(info.getCamera1() != null) {
            items.add(new TextPhotoPair(info.getCamera1(), context.getString(R.string.camera) + " 1"));
        }else
        if(info.getCamr1_mp() != null) {
            items.add(new TextPhotoPair(info.getCamr1_mp() + " MP ", context.getString(R.string.camera) + " 1"));
        }else
        if(info.getRcame() != null) {
            items.add(new TextPhotoPair(info.getRcame() + " MP ", context.getString(R.string.camera) + " 1"));
        }else
        if(info.getCamrear() != null) {
            items.add(new TextPhotoPair(info.getCamrear()+" MP ", context.getString(R.string.camera)+" 1"));
        }
        else {
            items.add(new TextPhotoPair("-", context.getString(R.string.camera) + " 1"));
        }

        if(info.getCamr1_resolution() != null){
            items.add(new TextPhotoPair(info.getCamr1_resolution(), context.getString(R.string.screenresolution)));
        }else{
            items.add(new TextPhotoPair("-", context.getString(R.string.screenresolution)));
        }

        if(info.getCamr1_sensorsize() != null){
            items.add(new TextPhotoPair(info.getCamr1_sensorsize(), context.getString(R.string.sensorsize)));
        }else{
            items.add(new TextPhotoPair("-", context.getString(R.string.sensorsize)));
        }
        if(info.getCamr1_focalleangth() != null){
            items.add(new TextPhotoPair(info.getCamr1_focalleangth(), context.getString(R.string.focallength)));
        }else {
            items.add(new TextPhotoPair("-", context.getString(R.string.focallength)));
        }
        if(info.getCamr1_aperature() != null){
            items.add(new TextPhotoPair(info.getCamr1_aperature(), context.getString(R.string.aperature)));
        }
        else {
            items.add(new TextPhotoPair("-", context.getString(R.string.aperature)));
        }
        if(info.getCamr1_exposertime()!=null){
            items.add(new TextPhotoPair(info.getCamr1_exposertime(), context.getString(R.string.exposuretime)));
        }
        else {
            items.add(new TextPhotoPair("-", context.getString(R.string.exposuretime)));
        }

        if(info.getCamr1_sensitivityrange() != null)
            items.add(new TextPhotoPair(info.getCamr1_sensitivityrange(), context.getString(R.string.sensitivityrange)));
        else
            items.add(new TextPhotoPair("-", context.getString(R.string.sensitivityrange)));


        if(info.getCamr1_facedetection() != null)
            items.add(new TextPhotoPair(info.getCamr1_facedetection(), context.getString(R.string.facedetection)));
        else
            items.add(new TextPhotoPair("-", context.getString(R.string.facedetection)));

        if(info.getCamr1_flash() != null)
            items.add(new TextPhotoPair(info.getCamr1_flash(), context.getString(R.string.flash)));
        else
            items.add(new TextPhotoPair("-", context.getString(R.string.flash)));


            if(info.getCamera2() != null) {
                items.add(new TextPhotoPair(info.getCamera2(), context.getString(R.string.camera) + " 2"));
            }else
            if(info.getDualcamr() != null) {
                items.add(new TextPhotoPair(info.getDualcamr() + " MP", context.getString(R.string.camera) + " 2"));
            }else {
            items.add(new TextPhotoPair("-", context.getString(R.string.camera) + " 2"));
                }

        // Cameras 3 to 5 appear only when the first device had them, with "-" when this device
        // lacks them.
        if(hasCamera3) {
            if (info.getCamera3() != null) {
                items.add(new TextPhotoPair(info.getCamera3(), context.getString(R.string.camera) + " 3"));
            } else {
                items.add(new TextPhotoPair("-", context.getString(R.string.camera) + " 3"));
            }
        }
        if(hasCamera4) {
            if (info.getCamera4() != null) {
                items.add(new TextPhotoPair(info.getCamera4(), context.getString(R.string.camera) + " 4"));
            } else {
                items.add(new TextPhotoPair("-", context.getString(R.string.camera) + " 4"));
            }
        }
        if(hasCamera5) {
            if (info.getCamera5() != null) {
                items.add(new TextPhotoPair(info.getCamera5(), context.getString(R.string.camera) + " 5"));
            } else {
                items.add(new TextPhotoPair("-", context.getString(R.string.camera) + " 5"));
            }
        }

            if(info.getCam_r_features() != null)
                items.add(new TextPhotoPair(info.getCam_r_features(), context.getString(R.string.features)));
            else
                items.add(new TextPhotoPair("-", context.getString(R.string.features)));


        items.add(new TextPhotoPair("#title#", "#"+context.getString(R.string.camera)+" "+context.getString(R.string.front_camera_2)));

        if(info.getFcamera1() != null) {
            items.add(new TextPhotoPair(info.getFcamera1(), context.getString(R.string.camera) + " 1"));
        }else
        if(info.getCamf1_mp() != null) {
            items.add(new TextPhotoPair(info.getCamf1_mp() + " MP ", context.getString(R.string.camera) + " 1"));
        }else
        if(info.getFcame() != null) {
            items.add(new TextPhotoPair(info.getFcame() + " MP ", context.getString(R.string.camera) + " 1"));
        }else
        if(info.getCamfront() != null) {
            items.add(new TextPhotoPair(info.getCamfront() + " MP ", context.getString(R.string.camera) + " 1"));
        }
        else {
            items.add(new TextPhotoPair("-", context.getString(R.string.camera) + " 1"));
        }

        if(info.getCamf1_resolution() != null){
            items.add(new TextPhotoPair(info.getCamf1_resolution(), context.getString(R.string.screenresolution)));
        }else{
            items.add(new TextPhotoPair("-", context.getString(R.string.screenresolution)));
        }

        if(info.getCamf1_sensorsize() != null){
            items.add(new TextPhotoPair(info.getCamf1_sensorsize(), context.getString(R.string.sensorsize)));
        }else{
            items.add(new TextPhotoPair("-", context.getString(R.string.sensorsize)));
        }
        if(info.getCamf1_focalleangth() != null){
            items.add(new TextPhotoPair(info.getCamf1_focalleangth(), context.getString(R.string.focallength)));
        }else {
            items.add(new TextPhotoPair("-", context.getString(R.string.focallength)));
        }
        if(info.getCamf1_aperature() != null){
            items.add(new TextPhotoPair(info.getCamf1_aperature(), context.getString(R.string.aperature)));
        }
        else {
            items.add(new TextPhotoPair("-", context.getString(R.string.aperature)));
        }
        if(info.getCamf1_exposertime()!=null){
            items.add(new TextPhotoPair(info.getCamf1_exposertime(), context.getString(R.string.exposuretime)));
        }
        else {
            items.add(new TextPhotoPair("-", context.getString(R.string.exposuretime)));
        }
        if(info.getCamf1_sensitivityrange() != null)
            items.add(new TextPhotoPair(info.getCamf1_sensitivityrange(), context.getString(R.string.sensitivityrange)));
        else
            items.add(new TextPhotoPair("-", context.getString(R.string.sensitivityrange)));


        if(info.getCamf1_facedetection() != null)
            items.add(new TextPhotoPair(info.getCamf1_facedetection(), context.getString(R.string.facedetection)));
        else
            items.add(new TextPhotoPair("-", context.getString(R.string.facedetection)));

        if(info.getCamf1_flash() != null)
            items.add(new TextPhotoPair(info.getCamf1_flash(), context.getString(R.string.flash)));
        else
            items.add(new TextPhotoPair("-", context.getString(R.string.flash)));


        // Same fallback as buildSpecItems: fcamera2, then dualcamf with " MP", then "-".
        if(hasFrontCamera2) {
            if (info.getFcamera2() != null) {
                items.add(new TextPhotoPair(info.getFcamera2(), context.getString(R.string.camera) + " 2"));
            }else {
                if (info.getDualcamf() != null) {
                items.add(new TextPhotoPair(info.getDualcamf()+" MP", context.getString(R.string.camera) + " 2"));
                }else{
                     items.add(new TextPhotoPair("-", context.getString(R.string.camera) + " 2"));
                }
            }
        }

            if(hasFrontCamera3) {
                if (info.getFcamera3() != null) {
                items.add(new TextPhotoPair(info.getFcamera3(), context.getString(R.string.camera) + ConstantStrings.INSTANCE.getSUFFIX_THREE()));
                }else{
                            items.add(new TextPhotoPair("-", context.getString(R.string.camera) + " 3"));
                }
            }
        if(hasFrontCamera4) {
            if (info.getFcamera4() != null) {
                items.add(new TextPhotoPair(info.getFcamera4(), context.getString(R.string.camera) + " 4"));
            } else {
                items.add(new TextPhotoPair("-", context.getString(R.string.camera) + " 4"));
            }
        }

            if(info.getCam_f_features() != null)
                items.add(new TextPhotoPair(info.getCam_f_features(), context.getString(R.string.features)));
            else
                items.add(new TextPhotoPair("-", context.getString(R.string.features)));



       // The video section follows the first device, even when this device has video data and the
       // first does not.
       if(hasVideo) {

           items.add(new TextPhotoPair("#title#", "#" + context.getString(R.string.video)));
           if (info.getVideo_r() != null)
               items.add(new TextPhotoPair(info.getVideo_r(), context.getString(R.string.single_or_main)));
           else
               items.add(new TextPhotoPair("-", context.getString(R.string.single_or_main)));

           if (info.getVideo_r_features() != null)
               items.add(new TextPhotoPair(info.getVideo_r_features(), context.getString(R.string.features)));
           else
               items.add(new TextPhotoPair("-", context.getString(R.string.features)));

           if (info.getVideo_f() != null)
               items.add(new TextPhotoPair(info.getVideo_f(), context.getString(R.string.front_camera_2)));
           else
               items.add(new TextPhotoPair("-", context.getString(R.string.front_camera_2)));

           if (info.getVideo_f_features() != null)
               items.add(new TextPhotoPair(info.getVideo_f_features(), context.getString(R.string.features)));
           else
               items.add(new TextPhotoPair("-", context.getString(R.string.features)));
       }



        // The network section follows the first device in the same way as the video section.
        if(hasNetwork) {
            items.add(new TextPhotoPair("#title#", "#" + context.getString(R.string.network_navigation)));

            if (info.getNetwork() != null)
                items.add(new TextPhotoPair(info.getNetwork(), context.getString(R.string.network)));
            else
                items.add(new TextPhotoPair("-", context.getString(R.string.network)));

            if (info.getNetwork_bands() != null)
                items.add(new TextPhotoPair(info.getNetwork_bands(), context.getString(R.string.bands)));
            else
                items.add(new TextPhotoPair("-", context.getString(R.string.bands)));

            if (info.getWifi() != null)
                items.add(new TextPhotoPair(info.getWifi(), context.getString(R.string.wifi)));
            else
                items.add(new TextPhotoPair("-", context.getString(R.string.wifi)));

            if (info.getBluetooth() != null)
                items.add(new TextPhotoPair(info.getBluetooth(), context.getString(R.string.bluetooth)));
            else
                items.add(new TextPhotoPair("-", context.getString(R.string.bluetooth)));

            if (info.getNavigation() != null)
                items.add(new TextPhotoPair(info.getNavigation(), context.getString(R.string.navigation)));
            else
                items.add(new TextPhotoPair("-", context.getString(R.string.navigation)));

            if (info.getNet_other() != null)
                items.add(new TextPhotoPair(info.getNet_other(), context.getString(R.string.featurelist)));
            else
                items.add(new TextPhotoPair("-", context.getString(R.string.featurelist)));

            if(info.getSar_level() != null)
                items.add(new TextPhotoPair(info.getSar_level(), context.getString(R.string.radiation)));
            else
                items.add(new TextPhotoPair("-", context.getString(R.string.radiation)));
        }

        items.add(new TextPhotoPair("#title#", "#"+context.getString(R.string.battery_title)));
        if(info.getBattery()!= null) {
            items.add(new TextPhotoPair(info.getBattery() + " mAh", context.getString(R.string.battery)));
        }else{
            items.add(new TextPhotoPair("-", context.getString(R.string.battery)));
        }
        if(info.getBattery_qc()!= null) {
            items.add(new TextPhotoPair(info.getBattery_qc(), context.getString(R.string.charging_feat)));
        }else{
            items.add(new TextPhotoPair("-", context.getString(R.string.charging_feat)));
        }

        if(info.getUsb()!= null) {
            items.add(new TextPhotoPair(info.getUsb(), context.getString(R.string.usb)));
        }else{
            items.add(new TextPhotoPair("-", context.getString(R.string.usb)));
        }
        if(info.getAdapter()!= null) {
            items.add(new TextPhotoPair(info.getAdapter(), context.getString(R.string.adapter)));
        }else{
            items.add(new TextPhotoPair("-", context.getString(R.string.adapter)));
        }
        if(info.getBattery_other()!= null) {
            items.add(new TextPhotoPair(info.getBattery_other(), context.getString(R.string.other_features)));
        }else{
            items.add(new TextPhotoPair("-", context.getString(R.string.other_features)));
        }




        items.add(new TextPhotoPair("#title#", "#"+context.getString(R.string.sensors)));
        StringBuilder sensorsList = new StringBuilder();

        if(info.getFeaturelist() != null){
            String features = info.getFeaturelist();
            if(features.contains("fingerprint")) {
                sensorsList.append(context.getString(R.string.fingerprint));
                sensorsList.append("\n");
            }
            if(features.contains("iris")) {
                sensorsList.append(context.getString(R.string.iris_scanner));
                sensorsList.append("\n");
            }
            if(features.contains("spo2")) {
                sensorsList.append(context.getString(R.string.spo2));
                sensorsList.append("\n");
            }
            if(features.contains("heartrate")) {
                sensorsList.append(context.getString(R.string.heartrate));
                sensorsList.append("\n");
            }
        }




        if(info.getSensor_acceleration() != null) {
            sensorsList.append(context.getString(R.string.accelerometer));
            sensorsList.append("\n");
        }
        if(info.getSensor_orientation() != null) {
            sensorsList.append(context.getString(R.string.orientation));
            sensorsList.append("\n");
        }
        if(info.getSensor_magnetic() != null) {
            sensorsList.append(context.getString(R.string.magnetometer));
            sensorsList.append("\n");
        }
        if(info.getSensor_proximity() != null) {
            sensorsList.append(context.getString(R.string.proximity));
            sensorsList.append("\n");
        }
        if(info.getSensor_rotation() != null) {
            sensorsList.append(context.getString(R.string.rotation_vector));
            sensorsList.append("\n");
        }
        if(info.getSensor_gyroscope() != null) {
            sensorsList.append(context.getString(R.string.gyroscope));
            sensorsList.append("\n");
        }
        if(info.getSensor_light() != null) {
            sensorsList.append(context.getString(R.string.light));
            sensorsList.append("\n");
        }
        if(info.getSensor_gravity() != null) {
            sensorsList.append(context.getString(R.string.gravity));
            sensorsList.append("\n");
        }
        if(info.getSensor_temperature() != null) {
            sensorsList.append(context.getString(R.string.temperature));
            sensorsList.append("\n");
        }
        if(info.getSensor_pressure() != null) {
            sensorsList.append(context.getString(R.string.pressure));
            sensorsList.append("\n");
        }
        if(info.getSensor_humidity() != null) {
            sensorsList.append(context.getString(R.string.humidity));
            sensorsList.append("\n");
        }
        if(info.getSensor_stepdetector() != null) {
            sensorsList.append(context.getString(R.string.step_detector));
        }

        items.add(new TextPhotoPair(sensorsList.toString() ,context.getString(R.string.sensors)));


        items.add(new TextPhotoPair("#title#", "#"+context.getString(R.string.features)));
        if (info.getFeaturelist() != null) {

            String text = "";
            String features = info.getFeaturelist();

            if(features.contains("android.hardware.wifi")) text = text + context.getString(R.string.wifi);
            if(features.contains("android.hardware.wifi.direct")) text = text +", "+context.getString(R.string.wifi_direct);
            if(features.contains("android.hardware.bluetooth")) text = text +", "+context.getString(R.string.bluetooth);
            if(features.contains("android.hardware.bluetooth_le")) text = text +", "+context.getString(R.string.bluetooth_le);
            if(features.contains("android.hardware.location.gps")) text = text +", "+context.getString(R.string.gps);
            if(features.contains("android.hardware.nfc")) text = text +", "+context.getString(R.string.nfc);
            if(features.contains("android.hardware.microphone")) text = text +", "+context.getString(R.string.microphone);
            if(features.contains("android.hardware.camera.flash")) text = text +", "+context.getString(R.string.flash);
            if(features.contains(CBZmEywoUNHEge.NiUxULtwmh)) text = text +", "+context.getString(R.string.usb_host);
            if(features.contains("android.hardware.usb.accessory")) text = text +", "+context.getString(R.string.usb_accessory);
            if(features.contains("android.hardware.touchscreen.multitouch")) text = text +", "+context.getString(R.string.multitouch);
            if(features.contains("android.software.print")) text = text +", "+context.getString(R.string.printing);
            features.contains("android.hardware.fingerprint");
            if(features.contains("android.software.activities_on_secondary_displays")) text = text +", "+context.getString(R.string.external_full_display_cap);
            if(features.contains("android.hardware.audio.low_latency")) text = text +", "+context.getString(R.string.low_latency_audio);
            if(features.contains("android.hardware.audio.pro")) text = text +", "+context.getString(R.string.pro_audio);
            if(features.contains("android.hardware.type.automotive")) text = text +", "+context.getString(R.string.automotive);
            features.contains("android.hardware.camera.autofocus");
            features.contains("android.hardware.camera");
            if(features.contains("android.hardware.camera.external")) text = text +", "+context.getString(R.string.extern_camera);
            if(features.contains("android.hardware.camera.front")) text = text +", "+context.getString(R.string.front_camera);
            if(features.contains("android.hardware.consumerir")) text = text +", "+context.getString(R.string.infrared);
            if(features.contains("android.hardware.ethernet")) text = text +", "+context.getString(R.string.ethernet);
            if(features.contains("android.software.managed_users")) text = text +", "+context.getString(R.string.managed_users);
            if(features.contains("android.hardware.telephony")) text = text +", "+context.getString(R.string.telephony);
            if(features.contains("android.software.sip")) text = text +", "+context.getString(R.string.sip_api);
            if(features.contains("android.software.sip.voip")) text = text +", "+context.getString(R.string.voip_calls);
            if (text.startsWith(", ")) text = text.substring(2);
            items.add(new TextPhotoPair(text, context.getString(R.string.features)));
        } else {
            items.add(new TextPhotoPair("-", context.getString(R.string.features)));
        }


        // The box contents section follows the first device.
        if(hasBoxContents) {
            items.add(new TextPhotoPair("#title#", "#" + context.getString(R.string.box_content)));
            if (info.getBox_contents() != null)
                items.add(new TextPhotoPair(info.getBox_contents(), context.getString(R.string.box_content)));
            else
                items.add(new TextPhotoPair("-", context.getString(R.string.box_content)));


        }


        compareItems = items;

        // A new adapter is needed because specItems and compareItems now refer to new lists, not
        // the ones given to the adapter in onCreateView. This runs on every second-device build,
        // so the view shows the latest pair.
        adapter = new ComparisonAdapter(specItems, compareItems);
        recyclerView.setAdapter(adapter);

        adapter.notifyDataSetChanged();


    }


    /**
     * Request code 111 marks a pick for the first slot, and onActivityResult branches on it.
     */
    private void openFirstModelPicker(View v) {
        Intent intent = new Intent(context, SelectModelActivity.class);
        startActivityForResult(intent, 111);

    }


    /**
     * Request code 222 marks a pick for the second slot.
     */
    private void openSecondModelPicker(View v) {
        Intent intent = new Intent(context, SelectModelActivity.class);
        startActivityForResult(intent, 222);

    }

    /**
     * A pull only stops the spinner; nothing is looked up again here.
     */
    @Override
    public void onRefresh() {
        swipeRefresh.setRefreshing(false);
    }


    /**
     * Only RESULT_OK results are used, so a cancelled pick leaves both models as they were. The
     * result must carry an Intent with the chosen id under the modelId string resource.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 111) {
                String modelID = data.getStringExtra(context.getString(R.string.modelId));
                DeviceDetailFragment3.firstCompareModel = modelID;
                modelOne = modelID;

                // These flags are cleared before the new first device loads. buildSpecItems sets
                // every flag again once its rows are built.
                hasDisplayType = false;
                hasDisplayFeatures = false;

                hasSoc = false;
                hasSocFab = false;
                hasSocIsa = false;

                hasMemoryType = false;
                hasMemoryCard = false;
                hasSocMemory = false;

                hasVideo = false;

                hasNetwork = false;

                hasBoxContents = false;

                // The picked id is looked up under the same path onCreateView uses for the first
                // model. modelOneListener carries on to the features and to both list builds.
                modelOneRef = listen(modelOneRef, databaseRef.child(context.getString(R.string.user_models)).child(MyApplication.signedInUid).child(context.getString(R.string.created_models)).child(modelID), modelOneListener);

            }

            if (requestCode == 222) {

                String modelID = data.getStringExtra(context.getString(R.string.modelId));
                modelTwo = modelID;
                DeviceDetailFragment3.secondCompareModel = modelID;
                // The second model's entry and its features are both handed over, so
                // buildCompareItems can run against the current specItems and flags without
                // rebuilding the first list.
                modelTwoRef = listen(modelTwoRef, databaseRef.child(context.getString(R.string.user_models)).child(MyApplication.signedInUid).child(context.getString(R.string.created_models)).child(modelID), modelTwoListener);

                compareRef = listen(compareRef, databaseRef.child(context.getString(R.string.features_node)).child(modelTwo), modelInfoListener);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must be set. "m1" and "m2" are model ids and "u1" and "u2" are photo
        // URLs, and any of them may be absent.
        this.modelOne = getArguments().getString("m1");
        this.modelTwo = getArguments().getString("m2");
        this.context = this.getContext();
        if(this.context != null) this.appContext = this.context.getApplicationContext();
        databaseRef = FirebaseDatabase.getInstance().getReference();

        // onCreate runs before onCreateView, so the photo views are looked up in the activity's
        // layout. When the activity has none, no photo is loaded and no picker is attached.
        if (getActivity() != null) {

            ImageView imgPhoto1 = (ImageView) getActivity().findViewById(R.id.img_photo1);
            ImageView imgPhoto2 = (ImageView) getActivity().findViewById(R.id.img_photo2);

            if (imgPhoto1 != null) {

                String url = getArguments().getString("u1");
                if (url != null) {
                    com.bumptech.glide.Glide.with(appContext).load(url)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(new SimpleTarget() {
                                @Override
                                public void onResourceReady(Object resource, Transition transition) {
                                    showImage((Drawable) resource, transition);
                                }

                                public void showImage(Drawable resource, Transition transition) {
                                    imgPhoto1.setImageDrawable(resource);
                                }
                            });
                }

                // Tapping the first photo opens the picker for the first slot, and tapping the
                // second photo opens it for the second.
                imgPhoto1.setOnClickListener(v -> openFirstModelPicker(v));
            }

            if (imgPhoto2 != null) {

                String url = getArguments().getString("u2");
                if (url != null) {
                    com.bumptech.glide.Glide.with(appContext).load(url)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(new SimpleTarget() {
                                @Override
                                public void onResourceReady(Object resource, Transition transition) {
                                    showImage((Drawable) resource, transition);
                                }

                                public void showImage(Drawable resource, Transition transition) {
                                    imgPhoto2.setImageDrawable(resource);
                                }
                            });
                }

                imgPhoto2.setOnClickListener(v -> openSecondModelPicker(v));
            }

        }



    }

    /**
     * Builds the list and starts both model lookups. The lookups run on every view creation, and
     * the spinner stays on until a features listener stops it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_device_detail2, container, false);

        // RecyclerView
        recyclerView = view.findViewById(R.id.recycler_view);

        // SwipeRefreshLayout
        swipeRefresh = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setColorSchemeResources(R.color.blue, R.color.green, R.color.orange, R.color.red);

        // showing refresh animation before the data is loaded
        swipeRefresh.setRefreshing(true);

        swipeRefresh.setOnRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        //recycler view item divider
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), 1));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Starts with the lists as they stand, which are empty on first creation.
        // buildCompareItems later installs its own adapter.
        adapter = new ComparisonAdapter(specItems, compareItems);
        recyclerView.setAdapter(adapter);

        // A null id skips that side's entry and the rows built from it.
        if (modelOne != null)
            modelOneRef = listen(modelOneRef, databaseRef.child(context.getString(R.string.user_models)).child(MyApplication.signedInUid).child(context.getString(R.string.created_models)).child(modelOne), modelOneListener);
        if (modelTwo != null)
            modelTwoRef = listen(modelTwoRef, databaseRef.child(context.getString(R.string.user_models)).child(MyApplication.signedInUid).child(context.getString(R.string.created_models)).child(modelTwo), modelTwoListener);




        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (modelOneRef != null) modelOneRef.removeEventListener(modelOneListener);
        if (modelTwoRef != null) modelTwoRef.removeEventListener(modelTwoListener);
        if (specRef != null) specRef.removeEventListener(deviceInfoListener);
        if (compareRef != null) compareRef.removeEventListener(modelInfoListener);
        modelOneRef = modelTwoRef = specRef = compareRef = null;
    }

    private DatabaseReference listen(DatabaseReference old, DatabaseReference ref, ValueEventListener listener) {
        if (old != null) old.removeEventListener(listener);
        ref.addValueEventListener(listener);
        return ref;
    }
}
