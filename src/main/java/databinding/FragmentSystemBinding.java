package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import com.evronia.cpu_z_advance.R;

/** View binding of res/layout/fragment_system.xml, written by hand. */
public final class FragmentSystemBinding {
    private final ScrollView rootView;
    public final TextView manufacturerValue;
    public final TextView brandValue;
    public final TextView modelValue;
    public final TextView boardValue;
    public final TextView hardwareValue;
    public final TextView cpuLabel;
    public final View cpuDivider;
    public final TextView cpuValue;
    public final TextView gpuLabel;
    public final View gpuDivider;
    public final TextView gpuValue;
    public final TextView screenSizeLabel;
    public final View screenSizeDivider;
    public final TextView screenSizeValue;
    public final TextView resolutionValue;
    public final TextView ppiValue;
    public final TextView refreshRateValue;
    public final TextView refreshRatesValue;
    public final TextView hdrValue;
    public final TextView androidVersionValue;
    public final TextView androidVersionNameValue;
    public final TextView apiLevelValue;
    public final TextView buildIdValue;
    public final TextView buildDateValue;
    public final TextView fingerprintValue;
    public final TextView uptimeValue;
    public final TextView totalRamValue;
    public final TextView availRamValue;
    public final TextView totalStorageValue;
    public final TextView freeStorageValue;
    public final TextView socMemoryLabel;
    public final View socMemoryDivider;
    public final TextView socMemoryValue;
    public final TextView memoryTypeLabel;
    public final View memoryTypeDivider;
    public final TextView memoryTypeValue;
    public final CardView adCard;
    public final LinearLayout adContainer;

    private FragmentSystemBinding(ScrollView rootView) {
        this.rootView = rootView;
        manufacturerValue = rootView.findViewById(R.id.manufacturer_value);
        brandValue = rootView.findViewById(R.id.brand_value);
        modelValue = rootView.findViewById(R.id.model_value);
        boardValue = rootView.findViewById(R.id.board_value);
        hardwareValue = rootView.findViewById(R.id.hardware_value);
        cpuLabel = rootView.findViewById(R.id.cpu_label);
        cpuDivider = rootView.findViewById(R.id.cpu_divider);
        cpuValue = rootView.findViewById(R.id.cpu_value);
        gpuLabel = rootView.findViewById(R.id.gpu_label);
        gpuDivider = rootView.findViewById(R.id.gpu_divider);
        gpuValue = rootView.findViewById(R.id.gpu_value);
        screenSizeLabel = rootView.findViewById(R.id.screen_size_label);
        screenSizeDivider = rootView.findViewById(R.id.screen_size_divider);
        screenSizeValue = rootView.findViewById(R.id.screen_size_value);
        resolutionValue = rootView.findViewById(R.id.resolution_value);
        ppiValue = rootView.findViewById(R.id.ppi_value);
        refreshRateValue = rootView.findViewById(R.id.refresh_rate_value);
        refreshRatesValue = rootView.findViewById(R.id.refresh_rates_value);
        hdrValue = rootView.findViewById(R.id.hdr_value);
        androidVersionValue = rootView.findViewById(R.id.android_version_value);
        androidVersionNameValue = rootView.findViewById(R.id.android_version_name_value);
        apiLevelValue = rootView.findViewById(R.id.api_level_value);
        buildIdValue = rootView.findViewById(R.id.build_id_value);
        buildDateValue = rootView.findViewById(R.id.build_date_value);
        fingerprintValue = rootView.findViewById(R.id.fingerprint_value);
        uptimeValue = rootView.findViewById(R.id.uptime_value);
        totalRamValue = rootView.findViewById(R.id.total_ram_value);
        availRamValue = rootView.findViewById(R.id.avail_ram_value);
        totalStorageValue = rootView.findViewById(R.id.total_storage_value);
        freeStorageValue = rootView.findViewById(R.id.free_storage_value);
        socMemoryLabel = rootView.findViewById(R.id.soc_memory_label);
        socMemoryDivider = rootView.findViewById(R.id.soc_memory_divider);
        socMemoryValue = rootView.findViewById(R.id.soc_memory_value);
        memoryTypeLabel = rootView.findViewById(R.id.memory_type_label);
        memoryTypeDivider = rootView.findViewById(R.id.memory_type_divider);
        memoryTypeValue = rootView.findViewById(R.id.memory_type_value);
        adCard = rootView.findViewById(R.id.ad_card);
        adContainer = rootView.findViewById(R.id.ad_container);
    }

    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentSystemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSystemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_system, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentSystemBinding bind(View rootView) {
        return new FragmentSystemBinding((ScrollView) rootView);
    }
}
