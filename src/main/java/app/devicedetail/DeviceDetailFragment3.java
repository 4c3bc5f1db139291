/*
 * Shows one device's specifications as a scrolling list of TextPhotoPair rows and keeps them in
 * sync with the Firebase Realtime Database. onCreate reads the "ref", "name" and "date" arguments,
 * grabs the host activity's collapsing toolbar and preloads its header image. onCreateView wires
 * the RecyclerView to the shared rows list and attaches deviceListener to the device's specs node
 * and specListener to a per-country lookup node. deviceListener converts each snapshot into a
 * Deviceinfo that buildRows flattens into section headers, value rows and a leading summary, while
 * specListener refreshes the toolbar title and image. Pull-to-refresh re-attaches deviceListener,
 * onDestroyView detaches both listeners, and the compare menu action pairs devices through two
 * static fields.
 */
package app.devicedetail;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import M6.yrNI.apisJiq;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.compose.foundation.text.modifiers.BGt.jHZtYo;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.webkit.XRY.jqJDvKoiGQWo;

import app.adapters.SectionListAdapter;

import com.evronia.cpu_z_advance.MyApplication;
import com.evronia.cpu_z_advance.R;
import com.evronia.cpu_z_advance.Objects.Deviceinfo;
import com.evronia.cpu_z_advance.Objects.TextPhotoPair;
import com.evronia.cpu_z_advance.activity.CompareActivityKT;
import com.evronia.cpu_z_advance.helper.AppRatePrompt;
import com.evronia.cpu_z_advance.helper.DividerItemDecoration;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.datatransport.YQGz.CBZmEywoUNHEge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import p6.vL.jmsHrCXM;

import app.constants3.gXMruvN;

/**
 * Acts as its own pull-to-refresh listener through onRefresh and passes itself to
 * SectionListAdapter as the item-remove callback. Several fields (context, database,
 * toolbarLayout) are set in onCreate and read in onCreateView and the listeners, so onCreate has
 * to run first, and context and database are only assigned when the arguments contain "ref".
 */
public class DeviceDetailFragment3 extends Fragment implements SwipeRefreshLayout.OnRefreshListener, SectionListAdapter.OnItemRemoveListener {
    public int viewMode = 1;

    private RecyclerView recyclerView;
    private String pendingName = "";
    private String pendingImage = "";
    /**
     * Backing list for the adapter, holding TextPhotoPair rows. The code only changes it in place
     * with clear, add and add(0, ...) and follows with adapter.notifyDataSetChanged; it is not
     * reassigned after the adapter is built in onCreateView.
     */
    private ArrayList rows = new ArrayList();
    private SectionListAdapter adapter;
    private String deviceName;
    /**
     * Node key of the device, first taken from the "ref" argument. specListener assigns
     * snapshot.getKey(), which is the last segment of the lookup path built from this same value,
     * so it stays the same.
     */
    private String deviceRef;
    /**
     * Header image URL, taken from the argument named by R.string.mpic and later replaced by the
     * lookup node's child of the same name when that child exists.
     */
    private String imageUrl;
    /**
     * Release date from the "date" argument or the lookup node's "date" child; buildRows reads it
     * to add a release row just after the summary.
     */
    private String releaseDate;
    private Context context;
    private NativeAd nativeAd;
    /**
     * Static, so the first pick outlives this fragment and is seen by the next
     * DeviceDetailFragment3 that opens. onOptionsItemSelected sets it on the first compare tap,
     * and onCreateOptionsMenu checks it to choose the menu title.
     */
    public static String firstCompareModel;
    /**
     * Filled on the second compare tap and sent with the first pick to the comparison activity as
     * extras "m1" and "m2".
     */
    public static String secondCompareModel;
    private SwipeRefreshLayout swipeRefresh;
    private CardView cardView;
    private CollapsingToolbarLayout toolbarLayout;
    /**
     * Root reference of the default Firebase database, assigned in onCreate and extended with
     * child paths in onCreateView and onRefresh.
     */
    private DatabaseReference database;
    /**
     * Kept so onDestroyView can remove deviceListener from the same location it was added to; it
     * stays null when no deviceRef was given.
     */
    private Query specsQuery;
    private Query lookupQuery;

    /**
     * Sets the collapsing toolbar title right away and loads the image at imageUrl through Glide
     * with a cross-fade, putting the result into the view with id header. Glide is given the
     * application context, so the request is not bound to this fragment's lifecycle. Does nothing
     * when the host activity has no toolbar_layout.
     */
    private void updateHeader(String name, String ref, String imageUrl) {
        if (toolbarLayout != null) {
            toolbarLayout.setTitle(name);

            Glide.with(context.getApplicationContext())
                    .load(imageUrl)
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition transition) {
                            // onResourceReady runs later, once the download finishes, so the
                            // toolbar is checked again before the drawable is set.
                            if (toolbarLayout != null) {
                                ((ImageView) toolbarLayout.findViewById(R.id.header)).setImageDrawable(resource);
                            }
                        }
                    });
        }
    }

    /**
     * Appends rows for one device in a fixed section order: release, design, display, general,
     * memory, rear and front camera, then video, audio, connectivity, battery, sensors, features
     * and box contents. A section header is a pair whose first text is "#title#" and whose second
     * is "#" plus the section name, while a value row holds the value first and the label second.
     * Nothing is cleared here, so callers must empty rows first. The summary is built alongside
     * and inserted at index 0 at the end, followed by a single notifyDataSetChanged.
     */
    private void buildRows(Deviceinfo dev) {
// make summary
        StringBuilder summaryBuilder = new StringBuilder();
        // The summary opens with the screen size and display type; for example a size of 6.5 and
        // type AMOLED give "6.5", a space, the localized inch unit, then ", AMOLED". Chipset,
        // first rear camera and battery are added later, each after ",\n".
        if (dev.getScreensize() > 0) {
            summaryBuilder.append(dev.getScreensize() + " " + context.getString(R.string.inch));
        }
        if (dev.getDisplay_type() != null) {
            summaryBuilder.append(", " + dev.getDisplay_type());
        }

        // Added before the design header, so once the summary goes to index 0 the release date is
        // the second row.
        if (releaseDate != null) {
            rows.add(new TextPhotoPair(releaseDate, context.getString(R.string.release)));
        }
        // DESIGN
        rows.add(new TextPhotoPair("#title#", "#" + context.getString(R.string.design)));

        // Length, width and thickness rows always appear, with "-" when the value is not positive;
        // a length of 158.2 becomes "158.2" plus a space and the localized millimetre unit. Weight
        // is added only when positive and has no placeholder.
        if (dev.getLength() > 0) rows.add(new TextPhotoPair(dev.getLength() + " " + context.getString(R.string.mm), context.getString(R.string.length)));
        else rows.add(new TextPhotoPair("-", context.getString(R.string.length)));

        if (dev.getWidth() > 0) rows.add(new TextPhotoPair(dev.getWidth() + " " + context.getString(R.string.mm), context.getString(R.string.width)));
        else rows.add(new TextPhotoPair("-", context.getString(R.string.width)));

        if (dev.getThickness() > 0) rows.add(new TextPhotoPair(dev.getThickness() + " " + context.getString(R.string.mm), context.getString(R.string.thickness)));
        else rows.add(new TextPhotoPair("-", context.getString(R.string.thickness)));

        if (dev.getWeight() > 0) rows.add(new TextPhotoPair(dev.getWeight() + " " + context.getString(R.string.g), context.getString(R.string.weight)));

        if (dev.getProtection() != null) rows.add(new TextPhotoPair(dev.getProtection(), "Protection"));

        //DISPLAY
        rows.add(new TextPhotoPair("#title#", "#" + context.getString(R.string.display)));
        if (dev.getDisplay_type() != null)
            rows.add(new TextPhotoPair(dev.getDisplay_type(), context.getString(R.string.type)));
        if (dev.getScreensize() > 0) rows.add(new TextPhotoPair(dev.getScreensize() + " " + context.getString(R.string.inch), context.getString(R.string.dsize)));
        else rows.add(new TextPhotoPair("-", context.getString(R.string.dsize)));
        if (dev.getScreenresolution() != null) rows.add(new TextPhotoPair(dev.getScreenresolution(), context.getString(R.string.resolution)));
        else rows.add(new TextPhotoPair("-", context.getString(R.string.resolution)));
        if (dev.getDensity() != null) rows.add(new TextPhotoPair(dev.getDensity() + " ppi", context.getString(R.string.density)));
        if (dev.getGlass() != null) rows.add(new TextPhotoPair(dev.getGlass(), context.getString(R.string.glass)));
        if (dev.getDisplay_features() != null)
            rows.add(new TextPhotoPair(dev.getDisplay_features(), context.getString(R.string.features)));

        // BASIC
        rows.add(new TextPhotoPair("#title#", "#" + context.getString(R.string.general)));
        // Brand and model are joined with a space; a model without a brand adds no row.
        if (dev.getBrand() != null) {
            String textBrand = dev.getBrand();
            if (dev.getModel() != null) {
                textBrand += " " + dev.getModel();
            }
            rows.add(new TextPhotoPair(textBrand, context.getString(R.string.model)));
        }
        // The chipset row shows soc and soc_model on two lines unless both are equal ignoring
        // case, as with "X1" and "x1", which show only "X1". equalsIgnoreCase returns false for a
        // null soc_model, so then soc alone is kept from textChipSet. soc alone is what goes into
        // the summary.
        if (dev.getSoc() != null) {
            String textChipSet = dev.getSoc();
            if (dev.getSoc_model() != null) {
                textChipSet += "\n" + dev.getSoc_model();
            }
            TextPhotoPair socRow = new TextPhotoPair(textChipSet, context.getString(R.string.chipset));
            if (dev.getSoc().equalsIgnoreCase(dev.getSoc_model())) {
                socRow = new TextPhotoPair(dev.getSoc(), context.getString(R.string.chipset));
            }
            rows.add(socRow);
            summaryBuilder.append(",\n" + dev.getSoc());
        }
        if (dev.getSoc_fab() != null)
            rows.add(new TextPhotoPair(dev.getSoc_fab(), context.getString(R.string.fab)));
        // With a non-empty soc_cpu1 the row joins up to three cluster strings, each later one
        // after " + " and a line break, skipping empty or null ones. An empty soc_cpu1 falls back
        // to the free-text cpu field, and if that is also null the row stays with an empty value.
        if (dev.getSoc_cpu1() != null) {
            TextPhotoPair cpuRow = new TextPhotoPair("", context.getString(R.string.cpu));
            if (!dev.getSoc_cpu1().equals("")) {
                String cpu = dev.getSoc_cpu1();
                if (dev.getSoc_cpu2() != null && !dev.getSoc_cpu2().equals("")) {
                    cpu += " + \n" + dev.getSoc_cpu2();
                }
                if (dev.getSoc_cpu3() != null && !dev.getSoc_cpu3().equals("")) {
                    cpu += " + \n" + dev.getSoc_cpu3();
                }
                cpuRow = new TextPhotoPair(cpu, context.getString(R.string.cpu));
            } else if (dev.getCpu() != null) {
                String cpu = dev.getCpu();
                // Cuts the CPU text at the first occurrence of the localized android string; if
                // that string were "Android", "Octa-core 2.0 GHz Android 12" would become
                // "Octa-core 2.0 GHz " with its trailing space kept.
                if (dev.getCpu().contains(context.getString(R.string.android))) {
                    cpu = cpu.substring(0, cpu.indexOf(context.getString(R.string.android)));
                }
                cpuRow = new TextPhotoPair(cpu, context.getString(R.string.cpu));
            }
            rows.add(cpuRow);
        } else {
            // Without soc_cpu1 the row uses the trimmed cpu text the same way, or "-" when cpu is
            // null, so a CPU row is always present.
            TextPhotoPair cpuRow = new TextPhotoPair("-", context.getString(R.string.cpu));
            if (dev.getCpu() != null) {
                String cpu = dev.getCpu();
                if (dev.getCpu().contains(context.getString(R.string.android))) {
                    cpu = cpu.substring(0, cpu.indexOf(context.getString(R.string.android)));
                }
                cpuRow = new TextPhotoPair(cpu, context.getString(R.string.cpu));
            }
            rows.add(cpuRow);
        }
        if (dev.getSoc_isa() != null)
            rows.add(new TextPhotoPair(dev.getSoc_isa(), context.getString(R.string.isa)));
        // soc_gpu is preferred, with soc_gpufrq appended after a space; otherwise the plain gpu
        // field is used, and "-" when both are null.
        if (dev.getSoc_gpu() != null) {
            String gpu = dev.getSoc_gpu();
            if (dev.getSoc_gpufrq() != null) gpu += " " + dev.getSoc_gpufrq();
            rows.add(new TextPhotoPair(gpu, context.getString(R.string.gpu)));
        } else {
            TextPhotoPair gpuRow = new TextPhotoPair("-", context.getString(R.string.gpu));
            if (dev.getGpu() != null) {
                gpuRow = new TextPhotoPair(dev.getGpu(), context.getString(R.string.gpu));
            }
            rows.add(gpuRow);

        }
        if (dev.getApi() != null) rows.add(new TextPhotoPair(dev.getApi(), context.getString(R.string.api)));
        // The OS value is the constant jmsHrCXM.miCydH followed by osversion, except when
        // osversion contains "ios" in any letter case, in which case it is shown unchanged.
        if (dev.getOsversion() != null) {
            String osVersion = jmsHrCXM.miCydH + dev.getOsversion();
            if (dev.getOsversion().toLowerCase().contains("ios")) {
                osVersion = dev.getOsversion();
            }
            if (dev.getApi() == null) {
            }
            rows.add(new TextPhotoPair(osVersion, context.getString(R.string.os)));
        }
        if (dev.getBenchmark() != null) rows.add(new TextPhotoPair(dev.getBenchmark(), "Performance"));

        // Memory
        rows.add(new TextPhotoPair("#title#", "#" + context.getString(R.string.memory)));
        // The memory field lists variants separated by spaces, each written as RAM/storage. The
        // first row rewrites it for display, so "4GB/64GB 6GB/128GB" becomes "4GB+64GB,
        // 6GB+128GB".
        if (dev.getMemory() != null) {
            rows.add(new TextPhotoPair(dev.getMemory().replace(" ", ", ").replace("/", "+"), context.getString(R.string.memory)));
            // convert to ram and rom

            StringBuilder ramBuilder = new StringBuilder();
            StringBuilder romBuilder = new StringBuilder();
            // Splits each variant at "/" and collects RAM and storage values separately, skipping
            // a value already present in its builder as a substring. For "8GB/128GB 8GB/256GB" RAM
            // comes out as "8GB" and storage as "128GB, 256GB". The ", " separator is added for
            // any variant after the first, because i counts variants rather than appended values.
            String[] memorys = dev.getMemory().split(" ");
            int i = 0;
            for (String m : memorys) {
                List<String> values = Arrays.asList(m.split("/"));
                if (values.size() >= 1) {
                    if (!ramBuilder.toString().contains(values.get(0))) {
                        if (i > 0) {
                            ramBuilder.append(", ");
                        }

                        ramBuilder.append(values.get(0));
                    }
                }
                if (values.size() > 1) {
                    if (!romBuilder.toString().contains(values.get(1))) {
                        if (i > 0) {
                            romBuilder.append(", ");
                        }

                        romBuilder.append(values.get(1));
                    }
                }
                i++;
            }
            // Both rows are added whenever memory is non-null, even if a builder stayed empty, for
            // example when no variant contains "/".
            rows.add(new TextPhotoPair(ramBuilder.toString(), context.getString(R.string.ram)));
            rows.add(new TextPhotoPair(romBuilder.toString(), context.getString(R.string.rom)));
        }

        if (dev.getMemory_type() != null)
            rows.add(new TextPhotoPair(dev.getMemory_type(), context.getString(R.string.ram_type)));
        if (dev.getSoc_memory() != null)
            rows.add(new TextPhotoPair(dev.getSoc_memory(), context.getString(R.string.memory_type)));
        if (dev.getMemory_card() != null)
            rows.add(new TextPhotoPair(dev.getMemory_card(), context.getString(R.string.memory_card)));


        // Camera R
        String cameraR = context.getString(R.string.camera) + " " + context.getString(R.string.rear);
        rows.add(new TextPhotoPair("#title#", "#" + cameraR));
        // A ready-made camera1 string becomes a single row and is also added to the summary.
        // Otherwise the main rear value and eight detail rows are assembled from individual
        // fields, each detail row showing "-" when its field is null.
        if (dev.getCamera1() != null) {
            rows.add(new TextPhotoPair(dev.getCamera1(), context.getString(R.string.camera) + " 1"));
            summaryBuilder.append(",\n" + dev.getCamera1());
        } else {
            // The main value takes camr1_mp first, then rcame, then camrear. rcame is only reached
            // when camr1_mp is null, and the outer test then requires camrear to be non-null, so
            // rcame is used only alongside a camrear value. dualcamr is appended as a second
            // sensor: camr1_mp "48" and dualcamr "5" give "48 MP + 5 MP".
            if (dev.getCamrear() != null || dev.getCamr1_mp() != null) {
                String camr1 = "";
                if (dev.getCamr1_mp() != null) {
                    camr1 = dev.getCamr1_mp() + " MP ";
                } else if (dev.getRcame() != null) {
                    camr1 = dev.getRcame() + " MP ";
                } else if (dev.getCamrear() != null) {
                    camr1 = dev.getCamrear();
                }
                if (dev.getDualcamr() != null) {
                    camr1 += "+ " + dev.getDualcamr() + " MP";
                }
                rows.add(new TextPhotoPair(camr1, context.getString(R.string.rear)));
            } else {
                rows.add(new TextPhotoPair("-", context.getString(R.string.rear)));
            }
            if (dev.getCamr1_resolution() != null) rows.add(new TextPhotoPair(dev.getCamr1_resolution(), context.getString(R.string.resolution)));
            else rows.add(new TextPhotoPair("-", context.getString(R.string.resolution)));
            if (dev.getCamr1_sensorsize() != null) rows.add(new TextPhotoPair(dev.getCamr1_sensorsize(), context.getString(R.string.sensor_size)));
            else rows.add(new TextPhotoPair("-", context.getString(R.string.sensor_size)));

            if (dev.getCamr1_focalleangth() != null) rows.add(new TextPhotoPair(dev.getCamr1_focalleangth(), context.getString(R.string.focal_length)));
            else rows.add(new TextPhotoPair("-", context.getString(R.string.focal_length)));

            if (dev.getCamr1_aperature() != null) rows.add(new TextPhotoPair(dev.getCamr1_aperature(), context.getString(R.string.aperature)));
            else rows.add(new TextPhotoPair("-", context.getString(R.string.aperature)));

            if (dev.getCamr1_exposertime() != null) rows.add(new TextPhotoPair(dev.getCamr1_exposertime(), context.getString(R.string.exposure)));
            else rows.add(new TextPhotoPair("-", context.getString(R.string.exposure)));
            if (dev.getCamr1_sensitivityrange() != null) rows.add(new TextPhotoPair(dev.getCamr1_sensitivityrange(), context.getString(R.string.sensitivity_range)));
            else rows.add(new TextPhotoPair("-", context.getString(R.string.sensitivity_range)));
            if (dev.getCamr1_facedetection() != null) rows.add(new TextPhotoPair(dev.getCamr1_facedetection(), context.getString(R.string.face_detection)));
            else rows.add(new TextPhotoPair("-", context.getString(R.string.face_detection)));
            if (dev.getCamr1_flash() != null) rows.add(new TextPhotoPair(dev.getCamr1_flash(), context.getString(R.string.flash)));
            else rows.add(new TextPhotoPair("-", context.getString(R.string.flash)));
        }
        // Extra rear cameras and the features row are added whichever way the first camera was
        // built.
        if (dev.getCamera2() != null)
            rows.add(new TextPhotoPair(dev.getCamera2(), context.getString(R.string.camera) + " 2"));
        if (dev.getCamera3() != null)
            rows.add(new TextPhotoPair(dev.getCamera3(), context.getString(R.string.camera) + apisJiq.JNGNZDZir));
        if (dev.getCamera4() != null)
            rows.add(new TextPhotoPair(dev.getCamera4(), context.getString(R.string.camera) + " 4"));
        if (dev.getCamera5() != null)
            rows.add(new TextPhotoPair(dev.getCamera5(), context.getString(R.string.camera) + jHZtYo.nrgawmHyTeZ));
        if (dev.getCam_r_features() != null)
            rows.add(new TextPhotoPair(dev.getCam_r_features(), context.getString(R.string.features)));

        // front camera
        String cameraF = context.getString(R.string.camera) + " " + context.getString(R.string.front);
        rows.add(new TextPhotoPair("#title#", "#" + cameraF));
        // Mirrors the rear camera logic with the front fields (fcame, camfront and dualcamf),
        // except that the fcamera1 value is not added to the summary.
        if (dev.getFcamera1() != null) {
            rows.add(new TextPhotoPair(dev.getFcamera1(), context.getString(R.string.camera) + " 1"));
        } else {
            if (dev.getCamfront() != null || dev.getCamf1_mp() != null) {
                String camf1 = "";
                if (dev.getCamf1_mp() != null) {
                    camf1 = dev.getCamf1_mp() + " MP ";
                } else if (dev.getFcame() != null) {
                    camf1 = dev.getFcame() + " MP ";
                } else if (dev.getCamfront() != null) {
                    camf1 = dev.getCamfront();
                }
                if (dev.getDualcamf() != null) {
                    camf1 += "+ " + dev.getDualcamf() + " MP";
                }
                rows.add(new TextPhotoPair(camf1, context.getString(R.string.front)));
            } else {
                rows.add(new TextPhotoPair("-", context.getString(R.string.front)));
            }
            if (dev.getCamf1_resolution() != null) rows.add(new TextPhotoPair(dev.getCamf1_resolution(), context.getString(R.string.resolution)));
            else rows.add(new TextPhotoPair("-", context.getString(R.string.resolution)));
            if (dev.getCamf1_sensorsize() != null) rows.add(new TextPhotoPair(dev.getCamf1_sensorsize(), context.getString(R.string.sensor_size)));
            else rows.add(new TextPhotoPair("-", context.getString(R.string.sensor_size)));

            if (dev.getCamf1_focalleangth() != null) rows.add(new TextPhotoPair(dev.getCamf1_focalleangth(), context.getString(R.string.focal_length)));
            else rows.add(new TextPhotoPair("-", context.getString(R.string.focal_length)));

            if (dev.getCamf1_aperature() != null) rows.add(new TextPhotoPair(dev.getCamf1_aperature(), context.getString(R.string.aperature)));
            else rows.add(new TextPhotoPair("-", context.getString(R.string.aperature)));

            if (dev.getCamf1_exposertime() != null) rows.add(new TextPhotoPair(dev.getCamf1_exposertime(), context.getString(R.string.exposure)));
            else rows.add(new TextPhotoPair("-", context.getString(R.string.exposure)));
            if (dev.getCamf1_sensitivityrange() != null) rows.add(new TextPhotoPair(dev.getCamf1_sensitivityrange(), context.getString(R.string.sensitivity_range)));
            else rows.add(new TextPhotoPair("-", context.getString(R.string.sensitivity_range)));
            if (dev.getCamf1_facedetection() != null) rows.add(new TextPhotoPair(dev.getCamf1_facedetection(), context.getString(R.string.face_detection)));
            else rows.add(new TextPhotoPair("-", context.getString(R.string.face_detection)));
            if (dev.getCamf1_flash() != null) rows.add(new TextPhotoPair(dev.getCamf1_flash(), context.getString(R.string.flash)));
            else rows.add(new TextPhotoPair("-", context.getString(R.string.flash)));
        }
        if (dev.getFcamera2() != null)
            rows.add(new TextPhotoPair(dev.getFcamera2(), context.getString(R.string.camera) + " 2"));
        if (dev.getFcamera3() != null)
            rows.add(new TextPhotoPair(dev.getFcamera3(), context.getString(R.string.camera) + " 3"));
        if (dev.getFcamera4() != null)
            rows.add(new TextPhotoPair(dev.getFcamera4(), context.getString(R.string.camera) + " 4"));
        if (dev.getCam_f_features() != null)
            rows.add(new TextPhotoPair(dev.getCam_f_features(), context.getString(R.string.features)));

        // Video
        if (dev.getVideo_r() != null || dev.getVideo_f() != null) {
            rows.add(new TextPhotoPair("#title#", "#" + context.getString(R.string.video)));
        }
        if (dev.getVideo_r() != null)
            rows.add(new TextPhotoPair(dev.getVideo_r(), context.getString(R.string.rear)));
        if (dev.getVideo_r_features() != null)
            rows.add(new TextPhotoPair(dev.getVideo_r_features(), context.getString(R.string.features)));
        if (dev.getVideo_f() != null)
            rows.add(new TextPhotoPair(dev.getVideo_f(), context.getString(R.string.front)));
        if (dev.getVideo_f_features() != null)
            rows.add(new TextPhotoPair(dev.getVideo_f_features(), context.getString(R.string.features)));

        //AUIDO
        if (dev.getAudio() != null) {
            rows.add(new TextPhotoPair("#title#", "#" +context.getString(R.string.audio)));
            rows.add(new TextPhotoPair(dev.getAudio(), context.getString(R.string.audio)));
        }

        // The connectivity header depends on wifi, bluetooth, navigation or network; bands, other
        // network details and SAR level are checked independently of that header.
        if (dev.getWifi() != null || dev.getBluetooth() != null || dev.getNavigation() != null || dev.getNetwork() != null) {
            rows.add(new TextPhotoPair("#title#", "#" + context.getString(R.string.connectivity)));
        }
        if (dev.getNetwork() != null)
            rows.add(new TextPhotoPair(dev.getNetwork(), context.getString(R.string.sim)));
        if (dev.getNetwork_bands() != null)
            rows.add(new TextPhotoPair(dev.getNetwork_bands(), context.getString(R.string.bands)));
        if (dev.getWifi() != null)
            rows.add(new TextPhotoPair(dev.getWifi(), context.getString(R.string.wlan)));
        if (dev.getBluetooth() != null)
            rows.add(new TextPhotoPair(dev.getBluetooth(), context.getString(R.string.bluetooth)));
        if (dev.getNavigation() != null)
            rows.add(new TextPhotoPair(dev.getNavigation(), context.getString(R.string.navigation)));
        if (dev.getNet_other() != null)
            rows.add(new TextPhotoPair(dev.getNet_other(), context.getString(R.string.net_other)));
        if (dev.getSar_level() != null) {
            rows.add(new TextPhotoPair(dev.getSar_level(), context.getString(R.string.sar_level)));
        }

        // BATTERY
        rows.add(new TextPhotoPair("#title#", "#" + context.getString(R.string.battery)));
        // Capacity comes from battery, falling back to battery_system; only the battery field is
        // added to the summary, with an " mAh" suffix.
        if (dev.getBattery() != null) {
            rows.add(new TextPhotoPair(dev.getBattery() + " mAh", context.getString(R.string.capacity)));
            summaryBuilder.append(",\n" +dev.getBattery() + " mAh");
        } else if (dev.getBattery_system() != null) {
            rows.add(new TextPhotoPair(dev.getBattery_system() + " mAh", context.getString(R.string.capacity)));
        }
        if (dev.getBattery_qc() != null)
            rows.add(new TextPhotoPair(dev.getBattery_qc(), context.getString(R.string.qc)));
        if (dev.getUsb() != null) rows.add(new TextPhotoPair(dev.getUsb(), context.getString(R.string.usb)));
        if (dev.getAdapter() != null)
            rows.add(new TextPhotoPair(dev.getAdapter(), context.getString(R.string.adapter)));
        if (dev.getBattery_other() != null)
            rows.add(new TextPhotoPair(dev.getBattery_other(), context.getString(R.string.other_payment)));

        //SENSORS
        rows.add(new TextPhotoPair("#title#", "#" + context.getString(R.string.sensors)));
        // Collects one line per sensor. The featurelist keywords are matched as substrings, so
        // "fingerprint" also matches a longer feature name that contains it. Every name except the
        // step detector ends with a newline, and other_sensors is appended trimmed. One sensors
        // row is always added, even when the text is empty.
        StringBuilder sensorBuilder=new StringBuilder();
        if (dev.getFeaturelist() != null) {
            String list = dev.getFeaturelist();
            if (list.contains("fingerprint")) {
                sensorBuilder.append(context.getString(R.string.fingerprint));
                sensorBuilder.append("\n");
            }
            if (list.contains("iris")) {
                sensorBuilder.append(context.getString(R.string.iris));
                sensorBuilder.append("\n");
            }
            if (list.contains("spo2")) {
                sensorBuilder.append(context.getString(R.string.spO2));
                sensorBuilder.append("\n");
            }
            if (list.contains("heartrate")) {
                sensorBuilder.append(context.getString(R.string.heartRate));
                sensorBuilder.append("\n");
            }

        }
        if (dev.getSensor_acceleration() != null) {
            sensorBuilder.append(context.getString(R.string.acceleration));
            sensorBuilder.append("\n");
        }
        if (dev.getSensor_orientation() != null) {
            sensorBuilder.append(context.getString(R.string.orientation));
            sensorBuilder.append("\n");
        }
        if (dev.getSensor_magnetic() != null) {
            sensorBuilder.append(context.getString(R.string.magnetic));
            sensorBuilder.append("\n");
        }
        if (dev.getSensor_proximity() != null) {
            sensorBuilder.append(context.getString(R.string.proximity));
            sensorBuilder.append("\n");
        }
        if (dev.getSensor_rotation() != null) {
            sensorBuilder.append(context.getString(R.string.rotation));
            sensorBuilder.append("\n");
        }
        if (dev.getSensor_gyroscope() != null) {
            sensorBuilder.append(context.getString(R.string.gyroscope));
            sensorBuilder.append("\n");
        }
        if (dev.getSensor_light() != null) {
            sensorBuilder.append(context.getString(R.string.light));
            sensorBuilder.append("\n");
        }
        if (dev.getSensor_gravity() != null) {
            sensorBuilder.append(context.getString(R.string.gravity));
            sensorBuilder.append("\n");
        }
        if (dev.getSensor_temperature() != null) {
            sensorBuilder.append(context.getString(R.string.temperature));
            sensorBuilder.append("\n");
        }
        if (dev.getSensor_pressure() != null) {
            sensorBuilder.append(context.getString(R.string.pressure));
            sensorBuilder.append("\n");
        }
        if (dev.getSensor_humidity() != null) {
            sensorBuilder.append(context.getString(R.string.humidity));
            sensorBuilder.append("\n");
        }
        if (dev.getSensor_stepdetector() != null) {
            sensorBuilder.append(context.getString(R.string.step));
        }
        if (dev.getOther_sensors() != null) {

            sensorBuilder.append(dev.getOther_sensors().trim());
        }
        rows.add(new TextPhotoPair(sensorBuilder.toString(), context.getString(R.string.sensors)));

        // Builds a comma-separated list of readable feature names from the featurelist text,
        // adding a features header, the list row and an optional special-features row only when
        // featurelist is non-null.
        if (dev.getFeaturelist() != null) {
            rows.add(new TextPhotoPair("#title#", "#" + context.getString(R.string.features)));
            StringBuilder builder = new StringBuilder();

            String list = dev.getFeaturelist();
            // The first entry is appended without a separator while each later entry is prefixed
            // with ", ". All checks are substring matches, so for example a list containing only
            // "android.software.sip.voip" also adds the SIP entry.
            if (list.contains(gXMruvN.FWvvkksHRgNEk))
                builder.append(context.getString(R.string.wlan));

            if (list.contains("android.hardware.wifi.direct"))
                builder.append(", " + context.getString(R.string.wifi_direct));

            if (list.contains("android.hardware.bluetooth"))
                builder.append(", " +context.getString(R.string.bluetooth));

            if (list.contains(jqJDvKoiGQWo.eXjJeQLGwa))
                builder.append(", " +context.getString(R.string.ble));

            if (list.contains("android.hardware.location.gps"))
                builder.append(", " +context.getString(R.string.gps));


            if (list.contains("android.hardware.nfc"))
                builder.append(", " +context.getString(R.string.nfc));

            if (list.contains("android.hardware.microphone"))
                builder.append(", " +context.getString(R.string.microphone));

            if (list.contains("android.hardware.camera.flash"))
                builder.append(", " +context.getString(R.string.flash));

            if (list.contains("android.hardware.usb.host"))
                builder.append(", " +context.getString(R.string.usb_host));

            if (list.contains(CBZmEywoUNHEge.XzDWLJUUn))
                builder.append(", " +context.getString(R.string.usb_accesory));

            if (list.contains("android.hardware.touchscreen.multitouch"))
                builder.append(", " +context.getString(R.string.multitouch));
            if (list.contains("android.software.print"))
                builder.append(", " +context.getString(R.string.print));

            list.contains("android.hardware.fingerprint");

            if (list.contains("android.software.activities_on_secondary_displays"))
                builder.append(", " +context.getString(R.string.activities_on_secondary_displays));

            if (list.contains("android.hardware.audio.low_latency"))
                builder.append(", " +context.getString(R.string.audio_low));

            if (list.contains("android.hardware.audio.pro"))
                builder.append(", " +context.getString(R.string.audio_pro));

            if (list.contains("android.hardware.type.automotive"))
                builder.append(", " +context.getString(R.string.auto_motive));
            list.contains("android.hardware.camera.autofocus");
            list.contains("android.hardware.camera");
            if (list.contains("android.hardware.camera.external"))
                builder.append(", " +context.getString(R.string.camera_ext));
            if (list.contains("android.hardware.camera.front"))
                builder.append(", " +context.getString(R.string.front_camera));
            if (list.contains("android.hardware.consumerir"))
                builder.append(", " +context.getString(R.string.consumr_ir));
            if (list.contains("android.hardware.ethernet"))
                builder.append(", " +context.getString(R.string.ethernet));
            if (list.contains("android.software.managed_users"))
                builder.append(", " +context.getString(R.string.managed_users));

            if (list.contains("android.hardware.telephony"))
                builder.append(", " +context.getString(R.string.telephony));
            if (list.contains("android.software.sip"))
                builder.append(", " +context.getString(R.string.sip));
            if (list.contains("android.software.sip.voip"))
                builder.append(", " +context.getString(R.string.voip));
            String featuresText = builder.toString();
            // Drops the leading separator left when the first entry did not match; ", NFC,
            // Telephony" becomes "NFC, Telephony".
            if (featuresText.startsWith(", ")) featuresText = featuresText.substring(2);
            rows.add(new TextPhotoPair(featuresText, context.getString(R.string.features)));
            if (dev.getSpecial_features() != null)
                rows.add(new TextPhotoPair(dev.getSpecial_features(), "Special features"));
        }

        if (dev.getBox_contents() != null) {
            rows.add(new TextPhotoPair("#title#", "#" + context.getString(R.string.box_contents)));
            rows.add(new TextPhotoPair(dev.getBox_contents(), context.getString(R.string.box_contents)));
        }
        // Inserted last so its text has every part appended during the build, and placed at index
        // 0 so it heads the list above the release row.
        rows.add(0, new TextPhotoPair(summaryBuilder.toString(), "Summary"));

        adapter.notifyDataSetChanged();
    }

    /**
     * Listens to the device's specs node. Firebase calls onDataChange once when the listener is
     * attached and again after each change while it stays attached, so every call has to replace
     * the whole list rather than add to it. Every callback, including cancellation, stops the
     * refresh spinner.
     */
    private final ValueEventListener deviceListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot snapshot) {
            swipeRefresh.setRefreshing(false);
            // When snapshot.exists() is false, a long snackbar with a dismiss action is built and the
            // list is left as it is.
            if (!snapshot.exists()) {
                final Snackbar snackbar = Snackbar.make(recyclerView, context.getString(R.string.server_not_responded), Snackbar.LENGTH_LONG);
                snackbar.setAction(context.getString(R.string.dismiss), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        snackbar.dismiss();
                    }
                });
                snackbar.show();

                return;
            }
            // getValue maps the snapshot's children onto Deviceinfo; a DatabaseException, for
            // example from a type mismatch, leaves device null so the rows already on screen stay
            // as they are.
            Deviceinfo device = null;
            try {
                device = snapshot.getValue(Deviceinfo.class);
            } catch (DatabaseException e) {

            }
            if (device != null) {
                // Cleared here because buildRows only appends; without this each data change would
                // stack a second copy of every section.
                rows.clear();
                buildRows(device);
            }
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            swipeRefresh.setRefreshing(false);
        }
    };
    /**
     * Listens to the lookup entry for this device under the current country and uses it only for
     * the toolbar: title, image and the release date that the next buildRows call reads.
     */
    private final ValueEventListener specListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot snapshot) {
            if (snapshot.exists()) {
                deviceRef = snapshot.getKey();
                String modelKey = null;
                String modelName = null;
                try {
                    // All reads share one try block. A failure on one field leaves that field and
                    // every later one unchanged: modelKey and modelName stay null, and releaseDate
                    // and imageUrl keep their earlier values.
                    modelKey = (String) snapshot.child(context.getString(R.string.model_key)).getValue();
                    modelName = (String) snapshot.child(context.getString(R.string.model_name)).getValue();
                    releaseDate = (String) snapshot.child("date").getValue();
                    if (snapshot.hasChild(context.getString(R.string.mpic)))
                        imageUrl = (String) snapshot.child(context.getString(R.string.mpic)).getValue();
                } catch (DatabaseException e) {

                }
                // prefer the short name when the full model name is long
                String title = modelName;
                // A model name longer than 15 characters is replaced by the model key when one
                // exists; a 20-character name with key "m1" shows "m1", while a 12-character name
                // is kept.
                if (modelName != null && modelKey != null && modelName.length() > 15) {
                    title = modelKey;
                }
                if (title != null && deviceRef != null) {
                    // Upper-cases only the first character, so "model x" becomes "Model x". The
                    // title must be non-empty for substring(0, 1) to succeed.
                    title = title.substring(0, 1).toUpperCase() + title.substring(1);
                    updateHeader(title, deviceRef, imageUrl);
                }
            }
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
    };


    /**
     * Requires arguments to be set, since getArguments() is dereferenced directly. Everything
     * after the "ref" check, including context and the database reference, is skipped when "ref"
     * is absent.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // tell fragment/activity that it have menu items
        setHasOptionsMenu(true);

        if (getArguments().containsKey("ref")) {
            deviceRef = getArguments().getString("ref");
            deviceName = getArguments().getString("name");
            releaseDate = getArguments().getString("date");
            Activity activity = this.getActivity();
            context = getContext();
            database = FirebaseDatabase.getInstance().getReference();
            // The toolbar belongs to the host activity's layout rather than this fragment's view,
            // so it can be looked up here before onCreateView; it is null when the activity has no
            // such view, and all header updates are then skipped.
            toolbarLayout = (CollapsingToolbarLayout) activity.findViewById(R.id.toolbar_layout);
            if (toolbarLayout != null) {
                // The expanded title is made transparent, and the name is written into the
                // separate titleText view, so the text drawn by the collapsing layout is not
                // visible while expanded.
                toolbarLayout.setExpandedTitleColor(ContextCompat.getColor(activity, android.R.color.transparent));

                TextView textView = (TextView) toolbarLayout.findViewById(R.id.titleText);
                MaterialToolbar toolbar = (MaterialToolbar) toolbarLayout.findViewById(R.id.toolbar);

                textView.setText(getArguments().getString("name"));
                if (getArguments().containsKey(context.getString(R.string.mpic))) {
                    imageUrl = getArguments().getString(context.getString(R.string.mpic));
                    if (imageUrl != null) {


                        // Preloads the header image from the argument URL so a picture shows
                        // before the lookup listener reports; specListener may later replace it
                        // through updateHeader.
                        Glide.with(context.getApplicationContext())
                                .load(getArguments().getString(context.getString(R.string.mpic)))
                                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable resource, Transition transition) {
                                        ((ImageView) toolbarLayout.findViewById(R.id.header)).setImageDrawable(resource);
                                    }
                                });

                    }
                }
            }
        }
    }


    /**
     * Builds the list UI and starts loading. The spinner is switched on at once and stays on until
     * deviceListener is called back. The adapter gets the same rows list that buildRows fills and
     * this fragment as its remove listener.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dev_listing, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.deviceList);
        cardView = (CardView) view.findViewById(R.id.support_card);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.teal_500, R.color.chart_price_high, R.color.chart_price_stock, R.color.chart_price_low);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setRefreshing(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), 1));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new SectionListAdapter(rows, this);
        recyclerView.setAdapter(adapter);
        // With a device key both listeners are attached: one to specs_root/deviceRef, one to
        // device_country/countryCode/lookup/deviceRef, with the segments read from string
        // resources and MyApplication.countryCode. keepSynced(true) makes the Firebase client keep
        // those locations in its local cache.
        if (deviceRef != null) {
            Query specsRef = this.database.child(context.getString(R.string.specs_root)).child(deviceRef);
            specsRef.keepSynced(true);
            specsRef.addValueEventListener(deviceListener);
            specsQuery = specsRef;

            Query lookupRef = this.database.child(context.getString(R.string.device_country)).child(MyApplication.countryCode).child(context.getString(R.string.lookup)).child(deviceRef);
            lookupRef.keepSynced(true);
            lookupRef.addValueEventListener(specListener);
            lookupQuery = lookupRef;
        } else {
            // Without a device key no data is requested and only the header is set from the name
            // and image arguments.
            updateHeader(deviceName, deviceRef, imageUrl);
        }

        return view;
    }

    /**
     * Detaches both database listeners before the view goes away, so later data changes no longer
     * reach the destroyed RecyclerView or toolbar. Also records a launch through AppRatePrompt
     * whenever a context was set.
     */
    @Override
    public void onDestroyView() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (specsQuery != null) {
            specsQuery.removeEventListener(deviceListener);
        }
        if (lookupQuery != null) {
            lookupQuery.removeEventListener(specListener);
        }
        if (context != null) {
            AppRatePrompt.recordLaunch(context);
        }
        super.onDestroyView();
    }

    /**
     * Inflates activity_detail into the toolbar menu. The compare item's title is set to the
     * compare string only while no first model is chosen; otherwise the title given in the menu
     * resource is kept.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflate your menu.
        inflater.inflate(R.menu.activity_detail, menu);
        MenuItem compareItem = menu.findItem(R.id.action_compare_action);
        if (firstCompareModel == null) {
            compareItem.setTitle(R.string.compare);
        }
    }

    /**
     * Compare works in two taps spread over two screens. On device A the first tap stores A and
     * shows a hint snackbar; on device B the next tap stores B and opens CompareActivityKT with m1
     * = A and m2 = B. This method does not clear firstCompareModel, so each later tap compares the
     * current device against A again.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_compare_action) {
            if (firstCompareModel == null) {
                firstCompareModel = deviceRef;
                Snackbar.make(swipeRefresh, R.string.compare_msg1, Snackbar.LENGTH_SHORT).show();
            } else {
                secondCompareModel = deviceRef;
                Intent intent = new Intent(context, CompareActivityKT.class);
                intent.putExtra("m1", firstCompareModel);
                intent.putExtra("m2", secondCompareModel);
                startActivity(intent);

            }

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemRemove(int position) {

    }

    /**
     * Empties the list so the user sees the reload, then removes and re-adds deviceListener on a
     * fresh reference to the same specs path. Adding it again makes Firebase deliver the current
     * value, which rebuilds the rows and stops the spinner, and removing it first keeps a single
     * registration so each change builds the list only once. The lookup listener is left attached
     * as it was.
     */
    @Override
    public void onRefresh() {
        rows.clear();
        adapter.notifyDataSetChanged();
        Query specsRef = this.database.child(context.getString(R.string.specs_root)).child(deviceRef);
        specsRef.removeEventListener(deviceListener);
        specsRef.addValueEventListener(deviceListener);
    }
}
