/*
 * Shows the latest devices in a RecyclerView backed by the activity-scoped DeviceListViewModel.
 * onCreateView wires the adapter, feeds it from the view model's LiveData, and starts
 * listenDevices only when no list is held yet. onItemClick reads the tapped device from the
 * adapter's current list and opens DeviceDetailActivity with its fields as extras.
 */
package app.news

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.DeviceAdapter
import app.forum.DeviceListViewModel
import com.evronia.cpu_z_advance.R
import com.evronia.cpu_z_advance.activity.DeviceDetailActivity

/**
 * The phones tab's "new launch" page: the latest devices, newest first. Tapping one opens its
 * detail page.
 */
class FirstTabFragment : Fragment(), DeviceAdapter.DeviceClickListener {

    /**
     * activityViewModels gives every fragment of the hosting activity the same DeviceListViewModel
     * instance.
     */
    private val viewModel: DeviceListViewModel by activityViewModels()
    /**
     * This is set in onCreateView, before any item can be tapped.
     */
    private lateinit var adapter: DeviceAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout's root must be a RecyclerView, or this cast throws ClassCastException.
        val list = inflater.inflate(R.layout.fragment_first_tab, container, false) as RecyclerView
        list.layoutManager = LinearLayoutManager(requireContext())
        adapter = DeviceAdapter(this, this)
        list.adapter = adapter
        // The observer follows the view lifecycle, so it stops when the view is destroyed. Null
        // entries are dropped before the list reaches the adapter.
        viewModel.getDevices().observe(viewLifecycleOwner) { adapter.submitList(it.filterNotNull()) }
        // The list is activity-scoped, so a recreated page shows it without a new read.
        if (viewModel.getDevices().value.isNullOrEmpty()) viewModel.listenDevices()
        return list
    }

    override fun onItemClick(position: Int, imageView: View) {
        // A tap on an item that is no longer bound reports NO_POSITION and is ignored.
        if (position == RecyclerView.NO_POSITION) return
        // The position indexes the adapter's current list, the same list the tapped row was drawn
        // from.
        val model = adapter.currentList[position]
        val intent = Intent(context, DeviceDetailActivity::class.java)
        intent.putExtra("ref", model.id)
        intent.putExtra("name", model.name)
        intent.putExtra("date", model.date)
        // The photo URL's extra key is read from a string resource, unlike the literal keys above.
        intent.putExtra(getString(R.string.mpic), model.photourl)
        startActivity(intent)
    }
}
