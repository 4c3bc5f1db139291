package app.news

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapters.BrandAdapter
import app.forum.BrandListViewModel
import com.evronia.cpu_z_advance.MyApplication
import com.evronia.cpu_z_advance.Objects.Brand
import com.evronia.cpu_z_advance.R
import com.evronia.cpu_z_advance.activity.BrandActivity
import com.evronia.cpu_z_advance.helper.DeviceInfoUtils
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseException
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import j1.ZgG.wpeSEf
import okhttp3.internal.proxy.Ak.IPstFEO

class BrandsFragment : Fragment(), BrandAdapter.OnBrandClickListener,
    SwipeRefreshLayout.OnRefreshListener {
    private var initialMode = 0

    // to display the brands
    private var recyclerView: RecyclerView? = null
    private var adapter: BrandAdapter? = null
    private var brands: MutableList<Brand>? = ArrayList()
    private var brandKeys: MutableList<String>? = ArrayList()
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    // Get a reference to the database
    private lateinit var mFirebaseDatabaseReference: DatabaseReference
    private var mode = 0
    private var lastBrandsVersion: Long? = null

    // Reloads the brands when the fetched update counter is greater than the one reported
    private val updateListener: ValueEventListener = object : ValueEventListener {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            if (dataSnapshot.exists()) {
                // The exists() check keeps this non-null cast from running on an empty counter
                // node.
                val reportedVersion = dataSnapshot.value as Long
                val localVersion = lastBrandsVersion ?: reportedVersion
                lastBrandsVersion = reportedVersion
                val brandsUpdateRef = mFirebaseDatabaseReference.child("counters")
                    .child("brands_update")
                // The stored counter is read once more and compared with the value this listener
                // received before; the brands reload only when the read value is strictly greater.
                brandsUpdateRef.get().addOnSuccessListener { counterSnapshot ->
                    val serverVersion = counterSnapshot.value as Long
                    // Compare the remote version with the local version
                    if (serverVersion > localVersion) {
                        loadBrands()
                    }
                }
                    .addOnFailureListener { }
            }
        }

        override fun onCancelled(databaseError: DatabaseError) {
        }
    }
    private val viewModel: BrandListViewModel by activityViewModels()

    private fun loadBrands() {
        Log.d("BrandsContent", IPstFEO.EadXBYAFqNsmcq)

        // Clear the recycler view and brand list before loading new brands
        brands!!.clear()
        brandKeys!!.clear()
        adapter?.notifyDataSetChanged()

        // Create a query to get the first 60 brands
        val query = mFirebaseDatabaseReference.child(requireContext().getString(R.string.firebase_brands_ref))
            .child(MyApplication.countryCode)
            .child(requireContext().getString(R.string.firebase_locales))
            .orderByChild(requireContext().getString(R.string.firebase_name))
            .limitToFirst(60)
        // Ordering by name with limitToFirst(60) returns the 60 brands that sort first by name,
        // not the first 60 stored.
        query.get().addOnSuccessListener { dataSnapshot ->
            for (brandSnapshot in dataSnapshot.children) {
                var brand: Brand? = null
                try {
                    // Entries that cannot be mapped to Brand are skipped, so the list can hold
                    // fewer than 60 items.
                    brand = brandSnapshot.getValue(
                        Brand::class.java
                    )
                } catch (ignored: DatabaseException) {
                }
                if (brand != null) {
                    // Add the brand to the mutable live data
                    viewModel.addBrand(brand)

                    // Add the brand key to the list of brand keys
                    val brandKey = brandSnapshot.key
                    if (brandKey != null) {
                        brandKeys!!.add(brandKey)
                    }
                    // Notify the adapter of the new brand
                    adapter?.notifyItemInserted(brands!!.size - 1)
                }
            }
        }
            .addOnFailureListener { e ->
                if (view != null) {
                    Snackbar.make(swipeRefreshLayout, e.message ?: e.toString(), Snackbar.LENGTH_LONG).show()
                }
            }
    }

    private val brandsListener: ValueEventListener = object : ValueEventListener {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            // Remove the refreshing layout
            swipeRefreshLayout.isRefreshing = false

            if (!dataSnapshot.exists()) {
                val snackbar =
                    Snackbar.make(
                        swipeRefreshLayout,
                        context!!.getString(R.string.data_not_found),
                        Snackbar.LENGTH_LONG
                    )
                snackbar.setAction(
                    context!!.getString(R.string.close)
                ) { snackbar.dismiss() }
                snackbar.show()
                // With no data the list stays empty and only the snackbar is shown.
                return
            }
            brands!!.clear()
            brandKeys!!.clear()
            adapter?.notifyDataSetChanged()
            for (brandSnapshot in dataSnapshot.children) {
                var brand: Brand? = null
                try {
                    brand = brandSnapshot.getValue(
                        Brand::class.java
                    )
                } catch (ignored: DatabaseException) {
                }
                if (brand != null) {
                    // Add the brand to the mutable live data
                    viewModel.addBrand(brand)
                    val brandKey = brandSnapshot.key
                    if (brandKey != null) {
                        brandKeys!!.add(brandKey)
                    }
                    adapter?.notifyItemInserted(brands!!.size - 1)
                }
            }
        }

        override fun onCancelled(databaseError: DatabaseError) {
            swipeRefreshLayout.isRefreshing = false
            if (view != null) {
                Snackbar.make(swipeRefreshLayout, databaseError.message, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    override fun onRefresh() {
        // Create a query to get the first 60 brands
        val query = mFirebaseDatabaseReference.child(requireContext().getString(R.string.firebase_brands_ref))
            .child(MyApplication.countryCode)
            .child(requireContext().getString(R.string.firebase_locales))
            .orderByChild(requireContext().getString(R.string.firebase_name))
            .limitToFirst(60)

        // keepSynced keeps this query's data cached locally between refreshes.
        query.keepSynced(true)
        // Clear the recycler view and brand list
        brands?.clear()
        brandKeys?.clear()
        adapter?.notifyDataSetChanged()
        query.removeEventListener(brandsListener)
        query.addValueEventListener(brandsListener)
    }

    fun setMode(mode: Int) {
        this.mode = mode
        // Only mode 0 loads anything. It is reached by default, because getInt returns 0 when
        // "column-count" is missing.
        when (mode) {
            0 -> {

                // Clear the recycler view and brand list
                brands!!.clear()
                brandKeys!!.clear()
                adapter!!.notifyDataSetChanged()

                val query = mFirebaseDatabaseReference.child(requireContext().getString(R.string.firebase_brands_ref))
                    .child(MyApplication.countryCode)
                    .child(requireContext().getString(R.string.firebase_locales))
                    .orderByChild(requireContext().getString(R.string.firebase_name))
                    .limitToFirst(60)

                query.addValueEventListener(brandsListener)
            }
        }
    }

    override fun onBrandSelected(position: Int) {
        // Check if the brand list is not null
        if (brands != null) {
            // position indexes brands directly, so it must match the adapter's list order.
            val brand = brands!![position]
            // Start the brand activity
            val intent = Intent(context, BrandActivity::class.java)
            // The brand's ref is sent as the brand id extra for BrandActivity.
            intent.putExtra(requireContext().getString(R.string.inext_brand_id), brand.ref)
            intent.putExtra(requireContext().getString(R.string.inext_brand_name), brand.name)
            intent.putExtra(requireContext().getString(R.string.inext_brand_logo_img), brand.logo)
            startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("BrandsContent", "onCreate")
        if (arguments != null) {
            // This value is later passed to setMode, so it selects the load mode rather than the
            // grid width.
            initialMode = requireArguments().getInt("column-count")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_brand_list, container, false)
        Log.d("BrandsContent", wpeSEf.QrMt)
        recyclerView = view.findViewById<RecyclerView>(R.id.brandsRecyclerView)
        swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)

        // Set the color scheme for the refresh layout
        swipeRefreshLayout.setColorSchemeResources(
            R.color.colorPrimary,
            R.color.standardBlue,
            R.color.standardGreen,
            R.color.colorAccent
        )
        swipeRefreshLayout.setOnRefreshListener(this)
        // The spinner stays on until brandsListener delivers data, or until the view model already
        // holds brands.
        swipeRefreshLayout.isRefreshing = true // show the refreshing layout on start

        val smallColumnWidth = 100f

        // Calculate the number of columns based on the small column width
        DeviceInfoUtils.ColumnCalculator.calculateColumns(
            context,
            smallColumnWidth
        )

        // The layout must set a String tag on the RecyclerView; any other tag type makes this cast
        // throw.
        val deviceType = recyclerView!!.tag as String
        if (deviceType.equals("tablet", ignoreCase = true)) {
            // Calculate the number of columns based on the large column width
            DeviceInfoUtils.ColumnCalculator.calculateColumns(
                context,
                200f
            )
        }
        // Set the LayoutManager On The RecyclerView
        if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Code for portrait mode
            recyclerView!!.layoutManager = GridLayoutManager(
                context,
                3
            )
        } else {
            // Code for landscape mode
            recyclerView!!.layoutManager = GridLayoutManager(
                context,
                4
            )
        }

        recyclerView!!.itemAnimator = DefaultItemAnimator()
        // The index passed to notifyItemInserted below assumes viewModel.addBrand appends to this
        // same list, so brands must hold the view model's list before any load starts.
        brands = viewModel.getBrands().value!!

        adapter = BrandAdapter(
            brands!!,
            requireContext(), this
        )
        // Attach the BrandAdapter class instance to the BrandsRecyclerView Object (recycler view)
        // instance
        recyclerView!!.adapter = adapter

        // Get a reference to the database
        mFirebaseDatabaseReference = FirebaseDatabase.getInstance().reference
        // The view model is activity-scoped, so brands kept across view recreation are shown
        // without a new query.
        if (viewModel.getBrands().value!!.isEmpty())
            setMode(initialMode)
        else {
            //state the refreshing is complete
            swipeRefreshLayout.isRefreshing = false
        }

        // Listen for changes of the brands update counter
        mFirebaseDatabaseReference.child("counters").child("brands_update")
            .addValueEventListener(updateListener)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d("BrandsContent", "onDestroyView")
        mFirebaseDatabaseReference.child("counters").child("brands_update")
            .removeEventListener(updateListener)
        mFirebaseDatabaseReference.child(getString(R.string.firebase_brands_ref)).child(MyApplication.countryCode)
            .child(getString(R.string.firebase_locales)).orderByChild(getString(R.string.firebase_name)).limitToFirst(60)
            .removeEventListener(brandsListener)
    }

    companion object
}
