/*
 * Drives the home screen: tool cards start their activities, other cards pick a device pager page
 * through an activity-scoped view model, and the toolbar avatar follows Firebase sign-in. While
 * preferences exist and accessory_uploaded is unset, each view creation reads /proc/cpuinfo on a
 * new thread, then on the UI thread queries Realtime Database nodes keyed by chip identifiers and
 * by a normalized device key. The two listeners copy returned children into the shared preferences
 * and set flags. hostActivity, caught in onCreate and refreshed in onResume, serves most helpers.
 */
package com.evronia.cpu_z_advance.device;


import text.constants.StringConstants;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.evronia.cpu_z_advance.MyApplication;
import com.evronia.cpu_z_advance.R;
import com.evronia.cpu_z_advance.activity.ColorscreenActivity;
import com.evronia.cpu_z_advance.activity.CompassActivity;
import com.evronia.cpu_z_advance.activity.HelpActivity;
import com.evronia.cpu_z_advance.activity.LevelActivity;
import com.evronia.cpu_z_advance.activity.ProfileActivity;
import com.evronia.cpu_z_advance.activity.RulerActivity;
import com.evronia.cpu_z_advance.activity.SettingsActivity2;
import com.evronia.cpu_z_advance.activity.SignInActivity;
import com.evronia.cpu_z_advance.helper.AppRatePrompt;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import de.hdodenhof.circleimageview.CircleImageView;

import mainscreen.DeviceTab;

import org.jetbrains.annotations.NotNull;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Objects;

public class MainFragment extends Fragment {
    /**
     * Assigned in onCreateView before setupToolbar registers authListener on it; onDestroyView
     * relies on it being set.
     */
    private FirebaseAuth firebaseAuth;
    /**
     * Refreshed by onAuthChanged and read by openProfile; null means no one is signed in.
     */
    private FirebaseUser currentUser;
    private CircleImageView avatarView;
    private MaterialCardView profileCard;
    /**
     * Captured in onCreate and refreshed in onResume; the listeners and most resource-string
     * lookups go through it.
     */
    private FragmentActivity hostActivity;

    /**
     * Returns all of /proc/cpuinfo with each line ended by a newline, or an empty string if the
     * file is missing; on an IOException the trace is printed and whatever was read before it is
     * returned.
     */
    private String readCpuInfo() {
        final StringBuilder cpuLines = new StringBuilder();
        if (new File("/proc/cpuinfo").exists()) {
            try (BufferedReader br = new BufferedReader(new FileReader(new File("/proc/cpuinfo")))) {
                String readLine;
                while ((readLine = br.readLine()) != null) {
                    cpuLines.append(readLine);
                    cpuLines.append("\n");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return cpuLines.toString();
    }

    /**
     * The first of the proc_hw, proc_proc, proc_machine and proc_mod labels found, tried in that
     * order, wins; the value is the text after the first colon that follows it, skipping one more
     * character, up to the newline. For a line "L : abc" where L is the matched label, the result
     * is "abc"; with no label it returns an empty string.
     */
    private String parseCpuField(String cpuInfo) {
        String hw = "";
        if (cpuInfo.contains(hostActivity.getString(R.string.proc_hw))) {
            hw = cpuInfo.substring(cpuInfo.indexOf(hostActivity.getString(R.string.proc_hw)));
            // readCpuInfo ends every line with a newline, so for its output this branch is the one
            // taken.
            if (hw.indexOf("\n") > 0) {
                hw = hw.substring(hw.indexOf(":") + 2, hw.indexOf("\n"));
            } else {
                hw = hw.substring(hw.indexOf(":"));
            }
        } else if (cpuInfo.contains(hostActivity.getString(R.string.proc_proc))) {
            hw = cpuInfo.substring(cpuInfo.indexOf(hostActivity.getString(R.string.proc_proc)));
            if (hw.indexOf("\n") > 0) {
                hw = hw.substring(hw.indexOf(":") + 2, hw.indexOf("\n"));
            } else {
                hw = hw.substring(hw.indexOf(":"));
            }
        } else if (cpuInfo.contains(hostActivity.getString(R.string.proc_machine))) {
            hw = cpuInfo.substring(cpuInfo.indexOf(hostActivity.getString(R.string.proc_machine)));
            if (hw.indexOf("\n") > 0) {
                hw = hw.substring(hw.indexOf(":") + 2, hw.indexOf("\n"));
            } else {
                hw = hw.substring(hw.indexOf(":") + 2);
            }
        } else if (cpuInfo.contains(hostActivity.getString(R.string.proc_mod))) {
            hw = cpuInfo.substring(cpuInfo.indexOf(hostActivity.getString(R.string.proc_mod)));
            if (hw.indexOf("\n") > 0) {
                hw = hw.substring(hw.indexOf(":") + 2, hw.indexOf("\n"));
            } else {
                hw = hw.substring(hw.indexOf(":") + 2);
            }
        }

        return hw;
    }

    /**
     * Chooses at most one SoC lookup from Build.HARDWARE, an exact case-insensitive qualcomm match
     * first, then substring checks for exynos, mt and kirin in that order, and always issues the
     * accessory lookup by device key afterwards. Each query is a single-value read answered
     * through brandListener or deviceListener.
     */
    private void sendHardwareInfo(String cpuInfo, DatabaseReference ref) {
        String hardware = Build.HARDWARE;

        if (hardware.equalsIgnoreCase(hostActivity.getString(R.string.qualcomm))) {
            // Here cpuInfo is the one field parseCpuField returned, so the search runs inside that
            // value and keeps its tail from the first marker found; with no marker the key becomes
            // empty.
            String hw = cpuInfo;
            if (hw.contains(hostActivity.getString(R.string.samsung))) {
                hw = hw.substring(hw.indexOf(hostActivity.getString(R.string.samsung)));
            } else if (hw.contains(hostActivity.getString(R.string.samsung_res))) {
                hw = hw.substring(hw.indexOf(hostActivity.getString(R.string.samsung_res)));
            } else if (hw.contains(hostActivity.getString(R.string.samsung_galaxy))) {
                hw = hw.substring(hw.indexOf(hostActivity.getString(R.string.samsung_galaxy)));
            } else if (hw.contains("SM")) {
                // For a field value "abc SM-123" this keeps "SM-123", which the next step turns
                // into "SM123".
                hw = hw.substring(hw.indexOf("SM"));
            } else {
                hw = "";
            }
            // Drops every character that is not an ASCII letter or digit, so the key holds none of
            // the characters Realtime Database forbids in paths, such as . # $ [ ].
            hw = hw.replaceAll("\\P{Alnum}", "");
            ref.child(hostActivity.getString(R.string.soc_node)).child(hostActivity.getString(R.string.manufacturer)).child(hw).addListenerForSingleValueEvent(brandListener);
        } else if (hardware.contains(hostActivity.getString(R.string.exynos))) {
            String hw = hardware;
            hw = hw.replaceAll("\\P{Alnum}", "");
            ref.child(hostActivity.getString(R.string.soc_node)).child(hostActivity.getString(R.string.chipset)).child(hw).addListenerForSingleValueEvent(brandListener);
        } else if (hardware.contains(hostActivity.getString(R.string.mt))) {
            // Repeats on the UI thread the same file read and parse that produced cpuInfo on the
            // worker thread, instead of using the argument.
            String hw = parseCpuField(readCpuInfo());
            hw = hw.replaceAll("\\P{Alnum}", "");
            ref.child(hostActivity.getString(R.string.soc_node)).child(hostActivity.getString(R.string.model)).child(hw).addListenerForSingleValueEvent(brandListener);
        } else if (hardware.contains(hostActivity.getString(R.string.kirin))) {
            String hw = hardware;
            hw = hw.replaceAll("\\P{Alnum}", "");
            ref.child(hostActivity.getString(R.string.soc_node)).child(hostActivity.getString(R.string.brand)).child(hw).addListenerForSingleValueEvent(brandListener);
        }
        // Example: manufacturer "Mk", brand "mk", model "X 1.0", board "b-2", hardware "h" give
        // "Mk_mk_X 1.0_b-2_h", which the next line turns into "mk_mk_x_10_b_2_h".
        String deviceKey = (Build.MANUFACTURER + "_" + Build.BRAND + "_" + Build.MODEL + "_" + Build.BOARD + "_" + hardware);
        // Spaces become underscores, other whitespace and the characters # $ * . [ ] are removed,
        // hyphens become underscores and the result is lower-cased.
        deviceKey = deviceKey.replace(" ", "_").replaceAll("\\s", "").replaceAll("[#$*.]", "").replaceAll("\\[|\\]", "").replace("-", "_").toLowerCase();
        ref.child(hostActivity.getString(R.string.accessory)).child(deviceKey).addListenerForSingleValueEvent(deviceListener);
    }


    /**
     * Runs on the worker thread, so the file read and parse stay off the UI thread; only the
     * database queries are posted back to it.
     */
    private void sendInfoOnUiThread(DatabaseReference ref) {
        final String cpuField = parseCpuField(readCpuInfo());
        hostActivity.runOnUiThread(() -> sendHardwareInfo(cpuField, ref));
    }

    private void startUploadThread(DatabaseReference ref) {
        // Each call starts a separate thread, and onCreateView calls this on every view creation
        // while the uploaded flag is unset.
        new Thread(() -> sendInfoOnUiThread(ref)).start();
    }

    private void uploadInfo(DatabaseReference ref) {
        startUploadThread(ref);
    }

    /**
     * A signed-out state leaves the current avatar image as it is; a photo URL is loaded as a
     * circular crop, with the default icon as placeholder, only while the fragment is attached; a
     * user without a photo gets the default icon.
     */
    private void onAuthChanged(@NotNull FirebaseAuth firebaseAuth) {
        currentUser = firebaseAuth.getCurrentUser();
        if (currentUser == null) {
            return;
        }
        if (currentUser.getPhotoUrl() != null) {
            if (!isAdded()) {
                return;
            }
            Glide.with(hostActivity).load(currentUser.getPhotoUrl()).circleCrop().placeholder(R.drawable.ic_account_circle).into(avatarView);
        } else {
            avatarView.setImageResource(R.drawable.ic_account_circle);
        }
    }

    private void openCompass(View v) {
        hostActivity.startActivity(new Intent(hostActivity, CompassActivity.class));
    }

    private void openLevel(View view) {
        hostActivity.startActivity(new Intent(hostActivity, LevelActivity.class));
    }

    private void openColorScreen(View view) {
        hostActivity.startActivity(new Intent(hostActivity, ColorscreenActivity.class));
    }

    private void openRuler(View view) {
        hostActivity.startActivity(new Intent(hostActivity, RulerActivity.class));
    }

    private void openProfile(View v) {
        // No user, or an anonymous user, both lead to sign-in instead of the profile.
        if (currentUser == null) {
            startActivity(new Intent(hostActivity, SignInActivity.class));
            return;
        }
        if (currentUser.isAnonymous()) {
            startActivity(new Intent(hostActivity, SignInActivity.class));
        } else {
            Intent i = new Intent(hostActivity, ProfileActivity.class);
            // ProfileActivity receives the uid under the photo_uri key and the display name under
            // user_name.
            i.putExtra(getString(R.string.photo_uri), currentUser.getUid());
            i.putExtra(getString(R.string.user_name), currentUser.getDisplayName());
            startActivity(i);

        }
    }

    /**
     * Needs firebaseAuth already set and a profile_menu item whose action view contains an avatar
     * view. Each call registers authListener again, and onDestroyView removes it once, so calls
     * pair with view lifecycles.
     */
    public void setupToolbar(Menu menu, MaterialToolbar toolbar) {

        @NotNull View view = menu.findItem(R.id.profile_menu).getActionView();
        avatarView = view.findViewById(R.id.avatar);
        avatarView.setOnClickListener(v -> openProfile(v));
        toolbar.setOnMenuItemClickListener(item -> onMenuItemSelected(item));
        firebaseAuth.addAuthStateListener(authListener);
    }

    /**
     * Returns true for the four handled ids so the toolbar treats the click as consumed, and false
     * for any other item.
     */
    private boolean onMenuItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.rate_us) {
            AppRatePrompt.showRatingPrompt(hostActivity);
            return true;
        } else if (id == R.id.profile_menu) {
            openProfile(avatarView);
            return true;
        } else if (id == R.id.settings) {
            startActivity(new Intent(hostActivity, SettingsActivity2.class));
            return true;
        }  else if (id == R.id.help) {
            startActivity(new Intent(hostActivity, HelpActivity.class));
            return true;
        }
        return false;
    }

    /**
     * Routes by the string tag set on each card: device and os both open System, soc and cpu both
     * open Soc. A tag matching nothing does nothing, and a card without a tag throws a
     * NullPointerException at the first equals.
     */
    public void buttonClicklistener(View view) {
        String dest = (String) view.getTag();

        // Each card selects its page of the device pager (DeviceFragment scrolls to the page the
        // shared view model names); there is no page for apps or app usage.
        if (dest.equals(getString(R.string.benchmarks))) {
            showPage(DeviceTab.Tests);
            return;
        }
        if (dest.equals(getString(R.string.battery))) {
            showPage(DeviceTab.Battery);
            return;
        }
        if (dest.equals(getString(R.string.cameras))) {
            showPage(DeviceTab.Camera);
            return;
        }
        if (dest.equals(getString(R.string.device))) {
            showPage(DeviceTab.System);
            return;
        }

        if (dest.equals(getString(R.string.os))) {
            showPage(DeviceTab.System);
            return;
        }

        if (dest.equals(getString(R.string.soc))) {
            showPage(DeviceTab.Soc);
            return;
        }
        if (dest.equals(getString(R.string.sensor))) {
            showPage(DeviceTab.Sensor);
            return;
        }
        if (dest.equals(getString(R.string.cpu))) {
            showPage(DeviceTab.Soc);
            return;
        }
        if (dest.equals(getString(R.string.apps))) {
            return;
        }
        if (dest.equals(getString(R.string.app_usage))) {
            return;
        }
    }

    /**
     * The view model is scoped to the host activity, so its other fragments see the value; the
     * page travels as the enum ordinal, so reordering DeviceTab constants changes which page each
     * card selects.
     */
    private void showPage(DeviceTab tab) {
        new ViewModelProvider(requireActivity()).get(DeviceInfoViewModel.class).setDevicePage(tab.ordinal());
    }

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
        // Captured here because onCreateView reads resource strings through it.
        hostActivity = getActivity();
    }

    @NotNull
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homepage, container, false);
        MaterialToolbar toolbar = view.findViewById(R.id.toolbar_home);

        // Set here, before setupToolbar at the end of this method registers authListener on it.
        firebaseAuth = FirebaseAuth.getInstance();
        currentUser = firebaseAuth.getCurrentUser();
        // With no preferences available, no upload is attempted.
        SharedPreferences sp = MyApplication.primaryPreferences;
        if (sp != null) {
            // Only deviceListener sets this flag, and only when both battery and soc come back, so
            // until then every view creation starts another upload.
            final boolean uploaded = sp.getBoolean(hostActivity.getString(R.string.accessory_uploaded), false);
            if (!uploaded) {
                DatabaseReference ref = FirebaseDatabase.getInstance().getReference();
                uploadInfo(ref);
            }
        }

        @NotNull MaterialCardView comp = view.findViewById(R.id.compass_card_view);
        @NotNull MaterialCardView level = view.findViewById(R.id.spirit_level_card_view);
        @NotNull MaterialCardView ruler = view.findViewById(R.id.ruler_card_view);
        @NotNull MaterialCardView color_screen = view.findViewById(R.id.color_screen_card_view);

        // Tool cards start their activities directly, without the pager.
        comp.setOnClickListener(v -> openCompass(v));
        level.setOnClickListener(v -> openLevel(v));
        color_screen.setOnClickListener(v -> openColorScreen(v));
        ruler.setOnClickListener(v -> openRuler(v));

        @NotNull MaterialCardView main_frag = view.findViewById(R.id.main_frag_card_view);

        @NotNull MaterialCardView os_frag = view.findViewById(R.id.os_frag_card_view);
        @NotNull MaterialCardView benchmark_frag = view.findViewById(R.id.benchmark_frag_card_view);
        @NotNull MaterialCardView device_frag = view.findViewById(R.id.device_frag_card_view);
        @NotNull MaterialCardView soc_frag = view.findViewById(R.id.soc_frag_card_view);
        @NotNull MaterialCardView battery_frag = view.findViewById(R.id.battery_frag_card_view);
        @NotNull MaterialCardView camera_frag = view.findViewById(R.id.camera_frag_card_view);
        profileCard = view.findViewById(R.id.profile_card_view);
        @NotNull MaterialCardView sensor_frag = view.findViewById(R.id.sensor_frag_card_view);

        // These cards, including the main and profile cards, route by their view tags through
        // buttonClicklistener.
        main_frag.setOnClickListener(this::buttonClicklistener);
        os_frag.setOnClickListener(this::buttonClicklistener);
        benchmark_frag.setOnClickListener(this::buttonClicklistener);
        device_frag.setOnClickListener(this::buttonClicklistener);
        soc_frag.setOnClickListener(this::buttonClicklistener);
        battery_frag.setOnClickListener(this::buttonClicklistener);
        camera_frag.setOnClickListener(this::buttonClicklistener);
        sensor_frag.setOnClickListener(this::buttonClicklistener);
        profileCard.setOnClickListener(this::buttonClicklistener);


        Menu topMenu = toolbar.getMenu();
        setupToolbar(topMenu, toolbar);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Removes the listener added in setupToolbar, so auth changes stop reaching this view's
        // avatar once it is gone.
        firebaseAuth.removeAuthStateListener(authListener);
        super.onDestroyView();
    }

    /**
     * Held in one field so the instance added in setupToolbar is the same one removed in
     * onDestroyView; separate lambdas would not match on removal.
     */
    private final FirebaseAuth.AuthStateListener authListener = firebaseAuth -> onAuthChanged(firebaseAuth);

    /**
     * Handles the SoC lookup: on a non-empty result it copies each child with a non-null value
     * into the shared preferences as a string under the child's key, then sets device_uploaded, a
     * different key from the accessory_uploaded flag onCreateView checks. Missing data, missing
     * preferences and cancelled reads change nothing.
     */
    final ValueEventListener brandListener = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull DataSnapshot snapshot) {
            if (!snapshot.exists()) {
                return;
            }
            final SharedPreferences sp = MyApplication.primaryPreferences;
            if (sp == null) {
                return;
            }
            final SharedPreferences.Editor editor = sp.edit();
            for (DataSnapshot s : snapshot.getChildren()) {
                if (s.getValue() != null) {
                    editor.putString(s.getKey(), s.getValue().toString());
                }
            }
            // set the property to show that this device has been uploaded to data base
            editor.putBoolean(hostActivity.getString(R.string.device_uploaded), true).apply();
        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {
        }
    };
    /**
     * Handles the device-key lookup: every child except the one keyed by
     * StringConstants.SKIPPED_KEY is saved as a string, and accessory_uploaded is set only when
     * keys battery and soc both appear, ignoring case, which stops further uploads. With only
     * battery present its string is saved, but the next view creation queries again.
     */
    private final ValueEventListener deviceListener = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull DataSnapshot snapshot) {
            boolean battery = false;
            boolean soc = false;
            if (!snapshot.exists()) {
                return;
            }
            final SharedPreferences sp = MyApplication.primaryPreferences;
            if (sp == null) {
                return;
            }
            final SharedPreferences.Editor editor = sp.edit();
            for (DataSnapshot s : snapshot.getChildren()) {
                // A child with a null value or key throws here and aborts the loop before apply,
                // so none of this snapshot's strings are saved.
                final String value = Objects.requireNonNull(s.getValue()).toString();
                if (Objects.requireNonNull(s.getKey()).equalsIgnoreCase("battery")) {
                    battery = true;
                }
                if (s.getKey().equalsIgnoreCase("soc")) {
                    soc = true;
                }

                if (!s.getKey().equalsIgnoreCase(StringConstants.SKIPPED_KEY)) {

                    editor.putString(s.getKey(), value);
                }
            }
            if (soc && battery) {
                editor.putBoolean(hostActivity.getString(R.string.accessory_uploaded), true);
            }
            // apply runs even without the flag, so partial results are still kept.
            editor.apply();

        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed so hostActivity follows the activity the fragment is currently attached to.
        hostActivity = getActivity();
    }
}
