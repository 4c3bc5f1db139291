/*
 * Supplies the eight pages of a ViewPager2 that is hosted by a fragment, one fragment per tab.
 */
package app.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.device.soc.SocFragment
import app.lordetor.DeviceTestFragment
import app.network2.NetworkFragment
import battery.BatteryFragment
import camerainfo.CameraFragment
import com.evronia.cpu_z_advance.device.Fragment_System
import com.evronia.cpu_z_advance.device.MainFragment
import sensor.SensorFragment

class HomePagerAdapter(fm: Fragment) : FragmentStateAdapter(fm) {

    /**
     * Order fixes page positions, the same as DeviceFragment's titles and mainscreen.DeviceTab:
     * dashboard, SoC, system, battery, network, sensors, camera, tests.
     */
    private val fragments = listOf(
        MainFragment(),
        SocFragment(),
        Fragment_System(),
        BatteryFragment(),
        NetworkFragment(),
        SensorFragment(),
        CameraFragment(),
        DeviceTestFragment()

        )

    override fun getItemCount(): Int = fragments.size
    /**
     * Each call builds a fresh instance of the listed fragment's class through its no-argument
     * constructor, so the listed instances only set the count and the class for each position. A
     * fragment class without a public no-argument constructor makes this call throw.
     */
    override fun createFragment(position: Int): Fragment =
        fragments[position].javaClass.getDeclaredConstructor().newInstance()
}
