package app.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.device.soc.SocFragment
import app.lordetor.DeviceTestFragment
import app.network2.NetworkFragment
import battery.BatteryFragment
import camerainfo.CameraFragment
import com.evronia.cpu_z_advance.device.DeviceInfoFragment
import device.system.ui.SensorFragment

class HomePagerAdapter(fm: Fragment) : FragmentStateAdapter(fm) {

    /**
     * Order fixes page positions. Two different SensorFragment classes appear: the fully qualified
     * one at 2, the imported device.system.ui one at 5.
     */
    private val fragments = listOf(
        DeviceInfoFragment(),
        SocFragment(),
        app.device.ui.fragments.SensorFragment(),
        BatteryFragment(),
        NetworkFragment(),
        SensorFragment(),
        CameraFragment(),
        DeviceTestFragment()

        )

    override fun getItemCount(): Int = fragments.size
    override fun createFragment(position: Int): Fragment = fragments[position]
}
