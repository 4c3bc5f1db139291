package com.evronia.cpu_z_advance.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.devicedetail.DeviceDetailFragment
import com.evronia.cpu_z_advance.R
import com.google.android.material.appbar.MaterialToolbar

/**
 * Two phones side by side. The extras "m1" and "m2" are the phones' keys and "u1" and "u2" their
 * picture URLs; DeviceDetailFragment reads them and fills the photos and names of this layout.
 */
class CompareActivityKT : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_compare)
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        supportActionBar?.setTitle(R.string.compare_phones)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (savedInstanceState == null) {
            // The fragment finds the photo and name views in this layout, so it is added after it.
            val page = DeviceDetailFragment()
            page.arguments = Bundle(intent.extras ?: Bundle())
            supportFragmentManager.beginTransaction().replace(R.id.compare_container, page).commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
