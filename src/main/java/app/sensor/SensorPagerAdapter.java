/*
 * Supplies the pages of a ViewPager2 by creating a new fragment for each position from 0 to 13.
 * getItemCount fixes the number of pages and createFragment maps each index to one sensor screen.
 * The title strings are loaded from resources, but the adapter itself does not use them to pick
 * fragments.
 */
package app.sensor;

import com.evronia.cpu_z_advance.R;

import androidx.fragment.app.Fragment;

import java.util.Arrays;
import java.util.List;

public class SensorPagerAdapter extends androidx.viewpager2.adapter.FragmentStateAdapter {

    private String[] titles = {
            "ACCELERATION", "ORIENTATION", "MAGNETIC", "PROXIMITY", "LIGHT",
            "ROTATION", "GYROSCOPE", "GRAVITY", "TEMPERATURE",
            "PRESSURE", "HUMIDITY", "GAME ROTATION", "STEP DETECTOR", "STEP COUNTER",
            "ADVERTISEMENT"};

    private List titleList = Arrays.asList(titles);

    public SensorPagerAdapter(androidx.fragment.app.FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        // Replaces the inline default titles with the R.array.sensor_list resource, and titleList
        // is rebuilt so it wraps the new array.
        titles = fragmentActivity.getResources().getStringArray(R.array.sensor_list);
        titleList = Arrays.asList(titles);
    }

    @Override
    public int getItemCount() {
        // Fixed count: only positions 0 to 13 are requested, so the switch covers every reachable
        // index.
        return 14;
    }

    @Override
    public Fragment createFragment(int i) {
        // Created before the switch and returned only for an index outside 0 to 13.
        Fragment defaultFragment = new AccelerometerFragment();
        switch (i) {
            case 0:
                return new AccelerometerFragment();
            case 1:
                return new OrientationFragment();
            case 2:
                return new MagneticFieldFragment();
            case 3:
                return new ProximitySensorFragment();
            case 4:
                return new LightSensorFragment();
            case 5:
                // Position 5 opens the device information list rather than a sensor-backed page.
                return new DeviceInfoFragment();
            case 6:
                return new GyroscopeFragment();
            case 7:
                return new GravityFragment();
            case 8:
                return new TemperatureFragment();
            case 9:
                return new PressureSensorFragment();
            case 10:
                return new HumiditySensorFragment();
            case 11:
                return new GameRotationFragment();
            case 12:
                return new StepDetectorFragment();
            case 13:
                return new StepCounterFragment();
            default:
                return defaultFragment;
        }
    }
}
