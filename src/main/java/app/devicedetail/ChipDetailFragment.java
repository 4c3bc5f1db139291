/*
 * Shows one chip's specification as a list of labelled text rows, read from the Realtime Database
 * path chips node, lower-cased brand, chip reference. onCreate reads ref, name and brand from the
 * arguments and sets the host toolbar's title and brand backdrop. onCreateView builds the list and
 * attaches chipListener, and onDestroyView detaches it. Each delivered value clears items, and
 * buildItems refills them from a Chipinfo and notifies the InfoAdapter. The compare menu action
 * uses two static fields shared by every instance: the first press stores this chip's reference,
 * and a later press on any chip screen opens the comparison screen with both references.
 */
package app.devicedetail;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.InfoAdapter;

import com.evronia.cpu_z_advance.R;
import com.evronia.cpu_z_advance.Objects.Chipinfo;
import com.evronia.cpu_z_advance.Objects.TextPhotoPair;
import com.evronia.cpu_z_advance.activity.CompareActivityKT;
import com.evronia.cpu_z_advance.helper.AppRatePrompt;
import com.evronia.cpu_z_advance.helper.DividerItemDecoration;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;

/**
 * A fragment representing a single Chip detail screen.
 */
public class ChipDetailFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, InfoAdapter.OnInfoClickListener {

    private NativeAd nativeAd;

    private CardView adCard;

    private String chipRef;
    private String chipName;

    private String brand;

    private CollapsingToolbarLayout toolbar;
    private InfoAdapter adapter;


    /**
     * The adapter holds this same list. The screen changes only by clearing or refilling it and
     * then calling notifyDataSetChanged.
     */
    private ArrayList items = new ArrayList<>();
    private SwipeRefreshLayout swipeRefresh;

    private Context context;

    private RecyclerView recyclerView;

    private String filter = "";


    /**
     * Static, so a model picked on one chip screen is still set when another chip screen opens.
     * While firstCompareModel is null, both the menu title and the compare action change.
     */
    public static String firstCompareModel;
    public static String secondCompareModel;

    private DatabaseReference database;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ChipDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // Requires non-null arguments. Without a "ref" key, chipRef stays null, so the database
        // listener is neither attached in onCreateView nor removed in onDestroyView.
        if (getArguments().containsKey("ref")) {
            chipRef = getArguments().getString("ref");
            chipName = getArguments().getString("name");
            brand= getArguments().getString("brand");


            Activity activity = this.getActivity();
            context = getContext();

            database = FirebaseDatabase.getInstance().getReference();

            // The collapsing toolbar belongs to the host activity's layout, not this fragment's,
            // so it is looked up there. When it is absent, title and backdrop are skipped.
            toolbar = activity.findViewById(R.id.toolbar_layout);
            if (toolbar != null) {
                toolbar.setTitle(chipName);

                ImageView imageBackdrop = toolbar.findViewById(R.id.backdrop);

                // Matching ignores case, so a brand of "Samsung" still selects the exynos300
                // drawable. A brand outside these five leaves the backdrop set by the layout. The
                // brand argument must not be null here.
                if(brand.equalsIgnoreCase("qualcomm")){
                    imageBackdrop.setImageResource(R.drawable.qc700);
                }else if(brand.equalsIgnoreCase("samsung")){
                imageBackdrop.setImageResource(R.drawable.exynos300);
                }else if(brand.equalsIgnoreCase("mediatek")){
                    imageBackdrop.setImageResource(R.drawable.mediatek400);
                }else if(brand.equalsIgnoreCase("apple")){
                    imageBackdrop.setImageResource(R.drawable.apple200);
                }else if(brand.equalsIgnoreCase("huawei")){
                    imageBackdrop.setImageResource(R.drawable.huawei_honor_400);
                }

            }


        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.detail_menu, menu);

        super.onCreateOptionsMenu(menu, inflater);

        MenuItem item=menu.findItem(R.id.menu_compare);

        // The alternate title is shown only until a first model is chosen. After that the menu
        // keeps its inflated title.
        if(firstCompareModel==null){
            item.setTitle(R.string.texttolongintent);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_brand_detail, container, false);


        recyclerView=rootView.findViewById(R.id.brand_devices_list);

        /*
        * Native ads
        * */

        adCard = rootView.findViewById(R.id.card_ad);

        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh_infold);

        swipeRefresh.setColorSchemeResources(
                R.color.teal500,
                R.color.lightGreen500,
                R.color.orange500,
                R.color.red500);

        swipeRefresh.setOnRefreshListener(this);
        // The spinner shows from the start until chipListener receives its first data or error,
        // and both callbacks turn it off.
        swipeRefresh.setRefreshing(true);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), LinearLayoutManager.VERTICAL));

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new InfoAdapter(items,this);


        recyclerView.setAdapter(adapter);


        if(chipRef!=null){
            // addValueEventListener delivers the current value once and then again on every
            // change, so onDataChange runs at least once for an existing listener path.
            database.child(context.getString(R.string.database_chips)).child(brand.toLowerCase()).child(chipRef).addValueEventListener(chipListener);
        }


        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (chipRef != null) {
            // Removal must use the same path and the same chipListener instance. That is why the
            // listener is a single final field rather than a new object each time.
            database.child(context.getString(R.string.database_chips)).child(brand.toLowerCase()).child(chipRef).removeEventListener(chipListener);
        }

        if (nativeAd != null) {
            nativeAd.destroy();
        }

        // Counted once each time this fragment's view is destroyed.
        if (context != null) {
            AppRatePrompt.recordLaunch(context);
        }


        super.onDestroyView();
    }


    private final ValueEventListener chipListener=new ValueEventListener() {

        @Override
        public void onDataChange(DataSnapshot infoNode) {
            //process nodes
            swipeRefresh.setRefreshing(false);

            // A missing node shows a dismissible snackbar and returns, leaving any rows already
            // shown untouched.
            if(!infoNode.exists()){
                final Snackbar snackbar= Snackbar.make(recyclerView, context.getString(R.string.no_device),Snackbar.LENGTH_LONG);
                snackbar.setAction(context.getString(R.string.dismiss), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snackbar.dismiss();
                    }
                });
                snackbar.show();
                return;
            }


            // A value that cannot map to Chipinfo throws DatabaseException. That exception is
            // swallowed, chip stays null, and the list is left as it was.
            Chipinfo chip= null;
            try {
                chip = infoNode.getValue(Chipinfo.class);
            } catch (DatabaseException e) {

            }

            if(chip!=null) {
                // Cleared first so that repeated deliveries replace the rows instead of appending
                // duplicates.
                items.clear();
                buildItems(chip);
            }


        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            swipeRefresh.setRefreshing(false);
            Snackbar.make(recyclerView, databaseError.getMessage(), Snackbar.LENGTH_LONG).show();
        }

    };



    /**
     * Appends rows in a fixed order, with each row's value first and its label second. Fields that
     * are null are skipped, except in the GPU slot, which always yields one row. A single
     * notifyDataSetChanged at the end redraws the whole list.
     */
    private void buildItems(Chipinfo chip){

        if(chip.getModel()!=null){
            TextPhotoPair model=new TextPhotoPair(chip.getModel(), context.getString(R.string.model));
            items.add(model);
        }

        // A single cpu field wins. Otherwise cpu1 is joined with any non-empty cpu2 and cpu3 using
        // " + " and a newline; for example, cpu1 "A", cpu2 "B" and cpu3 "" give "A + \nB".
        if(chip.getCpu()!=null){
            TextPhotoPair model=new TextPhotoPair(chip.getCpu(), context.getString(R.string.cpu));
            items.add(model);
        }else if(chip.getCpu1()!=null){
            String prefix=chip.getCpu1();
            if(chip.getCpu2()!=null&&!chip.getCpu2().equals("")){
                prefix+=" + \n"+ chip.getCpu2();
            }
            if(chip.getCpu3()!=null&&!chip.getCpu3().equals("")){
                prefix+=" + \n"+ chip.getCpu3();
            }
            TextPhotoPair model=new TextPhotoPair(prefix, context.getString(R.string.cpu));
            items.add(model);
        }

        if(chip.getCpucache()!=null){
            TextPhotoPair model=new TextPhotoPair(chip.getCpucache(), "Cache");
            items.add(model);
        }

        if(chip.getFab()!=null){
            TextPhotoPair model=new TextPhotoPair(chip.getFab(), context.getString(R.string.fab));
            items.add(model);
        }

        if(chip.getIsa()!=null){
            TextPhotoPair model=new TextPhotoPair(chip.getIsa(), context.getString(R.string.chipset));
            items.add(model);
        }

        if(chip.getAi()!=null){
            TextPhotoPair model=new TextPhotoPair(chip.getAi(), "AI");
            items.add(model);
        }


        if(chip.getBrand()!=null){
            String text=chip.getBrand();
            TextPhotoPair model=new TextPhotoPair(text, context.getString(R.string.brand));
            items.add(model);
        }


        // When gpu is null, a row labelled with the cpu string is still added. Its value is "-" if
        // cpu is also null. Otherwise it is the cpu text up to, but not including, the first
        // occurrence of the cpu_onboard string, or the whole cpu text when that string does not
        // occur.
        if(chip.getGpu()!=null){
            TextPhotoPair model=new TextPhotoPair(chip.getGpu(), context.getString(R.string.gpu));
            items.add(model);
        }else{

            TextPhotoPair model=new TextPhotoPair("-", context.getString(R.string.cpu));

            String text="";

            if(chip.getCpu()!=null){
                text=chip.getCpu();
                if(chip.getCpu().contains(context.getString(R.string.cpu_onboard))){
                    text=text.substring(0,text.indexOf(context.getString(R.string.cpu_onboard)));
                }
                model=new TextPhotoPair(text, context.getString(R.string.cpu));
            }

            items.add(model);
        }

        if(chip.getMemory()!=null){
            TextPhotoPair model=new TextPhotoPair(chip.getMemory(), context.getString(R.string.memory));
            items.add(model);
        }


        if(chip.getCamera()!=null){
            TextPhotoPair model=new TextPhotoPair(chip.getCamera(), context.getString(R.string.camera));
            items.add(model);
        }


        if(chip.getDisplay()!=null) {
            TextPhotoPair model=new TextPhotoPair(chip.getDisplay(), context.getString(R.string.dsply));
            items.add(model);
        }

        if(chip.getAudio()!=null) {
            TextPhotoPair audio=new TextPhotoPair(chip.getAudio(), "Audio");
            items.add(audio);
        }

        if(chip.getVideo()!=null) {
            TextPhotoPair model=new TextPhotoPair(chip.getVideo(), context.getString(R.string.video));
            items.add(model);
        }

        if(chip.getModem()!=null) {
            TextPhotoPair phone=new TextPhotoPair(chip.getModem(), "Network");
            items.add(phone);
        }



        if(chip.getConnectivity()!=null) {
            TextPhotoPair phone=new TextPhotoPair(chip.getConnectivity(), "Connectivity");
            items.add(phone);
        }


        if(chip.getSecurity()!=null) {
            TextPhotoPair phone=new TextPhotoPair(chip.getSecurity(), "Security");
            items.add(phone);
        }


        adapter.notifyDataSetChanged();

    }




    /**
     * Empties the list at once, then detaches and reattaches chipListener on the same path.
     * Reattaching makes the database deliver the current value again, so onDataChange refills the
     * rows and stops the spinner. This assumes chipRef and brand are set.
     */
    @Override
    public void onRefresh() {
        items.clear();
        adapter.notifyDataSetChanged();
        database.child(context.getString(R.string.database_chips)).child(brand.toLowerCase()).child(chipRef).removeEventListener(chipListener);
        database.child(context.getString(R.string.database_chips)).child(brand.toLowerCase()).child(chipRef).addValueEventListener(chipListener);

    }



    /**
     * Rows have no tap action.
     */
    @Override
    public void onRowSelected(int position) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.menu_compare) {

            // The first press only records this chip. Any later press on any instance launches the
            // comparison with extras "m1" and "m2". firstCompareModel is not cleared here, so
            // every press after the first goes straight to the comparison.
            if(firstCompareModel==null){
                firstCompareModel =chipRef;
                Snackbar.make(recyclerView,R.string.texttocompare,Snackbar.LENGTH_SHORT).show();
            }else{
                secondCompareModel=chipRef;
                Intent intent = new Intent(context, CompareActivityKT.class);
                intent.putExtra("m1", firstCompareModel);
                intent.putExtra("m2", secondCompareModel);
                startActivity(intent);
            }

        }

        return super.onOptionsItemSelected(item);
    }
}
