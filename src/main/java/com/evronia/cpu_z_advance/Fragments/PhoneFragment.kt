/*
 * Shows a three-tab pager above a searchable list of device names loaded from Firebase Realtime
 * Database, and opens a detail screen for the tapped name. Names and their database keys are kept
 * in two parallel lists, taken from an activity-scoped view model when the view is built and
 * refilled by database listeners. onCreate builds the pager adapter and database root,
 * onCreateView wires the views and attaches listeners, and onDestroyView detaches them. A remote
 * update counter triggers a one-time reload of the whole list when it rises.
 */
package com.evronia.cpu_z_advance.Fragments

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.adapters.FilterableAdapter
import app.news.BrandsFragment
import app.news.FirstTabFragment
import app.news.ModelCompareFragment
import app.ui.binding.TabbedSearchBinding
import com.evronia.cpu_z_advance.MyApplication
import com.evronia.cpu_z_advance.R
import com.evronia.cpu_z_advance.activity.DeviceDetailActivity
import com.evronia.cpu_z_advance.device.DeviceInfoViewModel
import com.evronia.cpu_z_advance.Objects.Chipset
import com.evronia.cpu_z_advance.Objects.NamedTimestamp
import com.applovin.mediation.nativeAds.adPlacer.Mo.jvQHygrIu
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseException
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.Query
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

class PhoneFragment : Fragment(), FilterableAdapter.OnFilterItemClickListener {



    /**
     * Database keys in the same order as deviceNames, so index i of one belongs to index i of the
     * other; both are filled newest first.
     */
    private var deviceKeys = ArrayList<String>()
     lateinit var pagerAdapter: PagerAdapter
    private var deviceNames = ArrayList<String>()
    /**
     * Scoped to the host activity, so the loaded lists and the first-load flag outlive this
     * fragment's view.
     */
    private val viewModel: DeviceInfoViewModel by activityViewModels()
    private lateinit var mAdapter: FilterableAdapter

    private var _binding: TabbedSearchBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    private lateinit var mFirebaseDatabaseReference: DatabaseReference
    private var activeSearchListQuery: Query? = null
    /**
     * Counter value from the previous searchUpdateListener callback; null until the first callback
     * arrives.
     */
    private var lastSearchUpdate: Long? = null

    private var tabTitles: Array<String> = arrayOf("New Launch", "Brands", "Compare")

    override fun onItemSelected(position: Int) {

        launchingDetail = true
        val intent = Intent(context, DeviceDetailActivity::class.java)

        intent.putExtra("name", mAdapter.getItem(position))


        // A duplicate name resolves to the entry with the same rank among its namesakes.
        val name = mAdapter.getItem(position)
        val nth = (0 until position).count { mAdapter.getItem(it) == name }
        // For example, if the adapter shows [A, B, A] and position 2 is tapped, nth is 1; with
        // deviceNames [A, C, A, B] the matches are [0, 2], so idx is 2 and that entry's key is
        // sent.
        val idx = deviceNames.indices.filter { deviceNames[it] == name }[nth]


        intent.putExtra("ref", deviceKeys[idx])



        startActivity(intent)


    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("PhoneFragment", " onCreate")

        // Replaces the default titles with localized strings; the context is available here
        // because the fragment is already attached.
        tabTitles = arrayOf(
            requireContext().getString(R.string.devices_new_launch),
            requireContext().getString(R.string.brands),
            requireContext().getString(R.string.model_compare)
        )

        // Created once per fragment instance, so a recreated view reuses the same adapter.
        pagerAdapter = PagerAdapter(this)

        mFirebaseDatabaseReference =
            FirebaseDatabase.getInstance().reference
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.d("PhoneFragment", " onCreateView")
        _binding = TabbedSearchBinding.inflate(layoutInflater)

        binding.pager.adapter = pagerAdapter
        // Labels each tab through configureTab and keeps tab selection and pager page in step.
        TabLayoutMediator(binding.tabs, binding.pager) { tab, position ->
            configureTab(tab, position)
        }.attach()
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        // Both flows must already hold a value, or the non-null assertion throws.
        deviceNames = viewModel.getSearchNamesFlow().value!!
        deviceKeys = viewModel.getSearchKeysFlow().value!!

        mAdapter = FilterableAdapter(deviceNames, this)
        binding.list.adapter = mAdapter
        // The search list is queried only when the view model reports no first load; otherwise the
        // lists from the view model are shown as they are.
        if(viewModel.getFirstLoadFlow().value == false){
            val searchListQuery = mFirebaseDatabaseReference
                .child(requireContext().getString(R.string.region)).child(
                    MyApplication.countryCode
                )
                .child(requireContext().getString(R.string.searchList)).orderByChild("timemilli")
            // Cleared before the listener attaches, so its first delivery fills empty lists.
            viewModel.clearDeviceLists()
            searchListQuery.addValueEventListener(searchListListener)
            // Kept so onDestroyView can remove the listener from this same query.
            activeSearchListQuery = searchListQuery
        }
        // Attached on every view creation and removed in onDestroyView, so only one copy is active
        // at a time.
        mFirebaseDatabaseReference.child("counters").child("search_update").addValueEventListener(searchUpdateListener)



        return binding.root
    }

    /**
     * Position runs from 0 to 2, matching the three titles and the pager's item count.
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {

        tab.setText(tabTitles[position])
    }


    override fun onDestroyView() {
        super.onDestroyView()
        Log.d("PhoneFragment", jvQHygrIu.dzvsfYb)
        // Both listeners are detached before the binding is dropped, so neither callback runs
        // against a destroyed view.
        activeSearchListQuery?.removeEventListener(searchListListener)
        activeSearchListQuery = null
        mFirebaseDatabaseReference.child("counters").child("search_update").removeEventListener(searchUpdateListener)
        _binding = null
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.searchView.getEditText().addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    // Trim leading and trailing whitespace to decide whether to filter
                    var startIndex = 0
                    // Scans inward from both ends, treating any character at or below space as
                    // blank. For "  ab " the loop ends with startIndex 2 and endIndex 3, giving
                    // "ab". For an all-blank string, startIndex passes endIndex and the result is
                    // empty.
                    var endIndex = s.length - 1
                    var startFound = false
                    while (startIndex <= endIndex) {
                        val index = if (!startFound) startIndex else endIndex
                        val isBlank: Boolean = s[index] <= ' '
                        if (!startFound) {
                            if (!isBlank) {
                                startFound = true
                            } else {
                                startIndex++
                            }
                        } else {
                            if (!isBlank) {
                                break
                            }
                            endIndex--
                        }
                    }
                    val trimmed = s.subSequence(startIndex, endIndex + 1).toString()
                    if (trimmed.isNotEmpty()) {
                        // The filter receives the untrimmed text; the trimmed copy only decides
                        // whether filtering runs, so blank input leaves the current results in
                        // place.
                        mAdapter.getFilter().filter(s)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

    }

    private val chipsetSyncListener: ValueEventListener = object : ValueEventListener {

        override fun onCancelled(databaseError: DatabaseError) {}

        override fun onDataChange(dataSnapshot: DataSnapshot) {
            val fStore = FirebaseFirestore.getInstance()
            if (dataSnapshot.exists()) {
                Log.d("chips count", dataSnapshot.childrenCount.toString())
                for (chipSnapshot in dataSnapshot.children) {
                    var chip: Chipset? = null
                    try {
                        chip = chipSnapshot.getValue(Chipset::class.java)
                    } catch (e: DatabaseException) {

                    }
                    if (chip != null) {
                        chip.id = chipSnapshot.key
                        fStore.collection("chiplist").document(chipSnapshot.key!!).set(chip)
                        Log.d("chip", chipSnapshot.key!!)
                    }
                }

            }


        }
    }
    /**
     * Watches the shared counter node. Each change records its value, then reads the node again
     * before deciding whether to reload.
     */
    private val searchUpdateListener: ValueEventListener = object : ValueEventListener {
        override fun onDataChange(dataSnapshot: DataSnapshot) {

            if (dataSnapshot.exists()) {
                // The node must hold a whole number read back as Long; any other type makes the
                // cast throw.
                val value = dataSnapshot.value as Long
                // Captured before the field is overwritten, so the comparison below uses the
                // earlier value. On the first callback this is null, so that callback never
                // reloads.
                val previous = lastSearchUpdate
                lastSearchUpdate = value

                mFirebaseDatabaseReference.child("counters").child("search_update").get()
                    .addOnSuccessListener {


                        val dbValue =
                            it.value as Long
                        // The list is reloaded only when the freshly read counter is above the
                        // value this listener last received before this one.
                        if (previous != null && dbValue > previous) {
                            // For example, a previous value of 5 and a fresh read of 6 trigger one
                            // reload.
                            reloadSearchList()
                        }
                    }.addOnFailureListener {
                    }
            }
        }

        override fun onCancelled(databaseError: DatabaseError) {}
    }

    private val deviceListUpdateListener: ValueEventListener = object: ValueEventListener{
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            if (dataSnapshot.exists()) {
                val value =  dataSnapshot.value as Long
                mFirebaseDatabaseReference.child("counters").child("devicelist_update").get().addOnSuccessListener {
                    Log.d("firebase", "Got value " + it.value)
                    val dbValue =
                        it.value as Long
                    if (dbValue > value) {
                        viewModel.setDeviceListOutdated(true)


                    } else {
                        viewModel.setDeviceListOutdated(false)
                    }
                }.addOnFailureListener { }
            }
        }
        override fun onCancelled(databaseError: DatabaseError) {}
    }
    /**
     * Empties both the view model and the local lists and refreshes the adapter so the list shows
     * blank, then fetches the list once instead of listening.
     */
    private fun reloadSearchList(){
        viewModel.clearDeviceLists()
        deviceKeys.clear()
        deviceNames.clear()
        mAdapter.notifyDataSetChanged()
        // Uses literal child names here, while the listener query in onCreateView builds its path
        // from string resources.
        mFirebaseDatabaseReference.child("region").child(
            MyApplication.countryCode
        )
            .child("searchlist").orderByChild("timemilli")
            .get()
            .addOnSuccessListener { applySearchList(it) }
            .addOnFailureListener {  }


    }
    /**
     * Each readable child is inserted at index 0. Children arrive in ascending timemilli order, so
     * the newest entry ends up first; for example, children A (1) and B (2) produce [B, A].
     */
    private fun applySearchList(snapshot: DataSnapshot){

        for (searchSnapshot in snapshot.children) {

            var searchItem: NamedTimestamp? = null
            // Entries that cannot be mapped to NamedTimestamp are skipped without logging.
            try {
                searchItem =
                    searchSnapshot.getValue(NamedTimestamp::class.java)
            } catch (e: DatabaseException) {

            }
            if (searchItem != null) {

                searchSnapshot.key?.let { deviceKeys.add(0, it) }
                deviceNames.add(0, searchItem.n);
                searchSnapshot.key?.let { viewModel.addSearchKey(it) }
                viewModel.addSearchName(searchItem.n)

            }

        }
        mAdapter.notifyDataSetChanged()
        // Marks the list as loaded only after every child has been processed.
        viewModel.setSearchListLoaded(true);
    }

    /**
     * Stays attached while the view exists and rebuilds the lists on each delivery.
     */
    private val searchListListener: ValueEventListener = object : ValueEventListener {

        override fun onCancelled(databaseError: DatabaseError) {}
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            // Clearing first stops repeated deliveries from stacking duplicates. It uses the same
            // newest-first insertion as applySearchList.
            viewModel.clearDeviceLists()
            deviceKeys.clear()
            deviceNames.clear()
            for (searchSnapshot in dataSnapshot.children) {

                var searchItem: NamedTimestamp? = null
                try {
                    searchItem = searchSnapshot.getValue(NamedTimestamp::class.java)
                } catch (e: DatabaseException) {

                }
                if (searchItem != null) {

                    searchSnapshot.key?.let { deviceKeys.add(0, it) }
                    deviceNames.add(0, searchItem.n)
                    searchSnapshot.key?.let { viewModel.addSearchKey(it) }
                    viewModel.addSearchName(searchItem.n)

                }

            }
            mAdapter.notifyDataSetChanged()
            viewModel.setSearchListLoaded(true)
        }


        }
        /**
         * A nested class, not inner, so it holds no reference to PhoneFragment's fields.
         */
        class PagerAdapter(fa: Fragment) : FragmentStateAdapter(fa) {
            override fun getItemCount(): Int {
                return 3
            }

            override fun createFragment(position: Int): Fragment {
                // Position 0 and any unexpected position both give FirstTabFragment.
                return when(position){
                    1 -> BrandsFragment()
                    2 -> ModelCompareFragment()
                    else -> FirstTabFragment()
                }
            }

        }

    companion object {
        private var launchingDetail = false
    }
    }
