/*
 * Shows a list of Model items as device rows in a RecyclerView, each with a date, a name, a specs
 * line and a photo loaded by Glide. Items arrive through ListAdapter.submitList, and
 * DeviceDiffCallback compares them first by id and then by Model.Equals to decide which rows
 * change. A row click goes to the DeviceClickListener with the row's current position and the
 * photo view.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DeviceItemBinding
import com.evronia.cpu_z_advance.Objects.Model
import com.evronia.cpu_z_advance.R
import com.bumptech.glide.Glide

class DeviceAdapter(
    private val listener: DeviceClickListener,
    val fragment:Fragment
) : ListAdapter<Model, DeviceAdapter.DeviceViewHolder>(DeviceDiffCallback) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val binding = DeviceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DeviceViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class DeviceViewHolder(private val binding: DeviceItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // The listener is set once, when the holder is made, so it reads
            // bindingAdapterPosition at click time and follows the row after moves. That value is
            // RecyclerView.NO_POSITION (-1) once the holder has no position.
            binding.root.setOnClickListener {
                listener.onItemClick(bindingAdapterPosition, binding.devicePhoto)
            }
        }


        fun bind(model: Model) {
            binding.deviceDate.text= model.date
            binding.deviceName.text= model.name
            // For display 6.1 and battery 4000 this reads "6.1 Inch  4000 mAh", with two spaces
            // before the battery.
            binding.deviceSpecs.text= model.display + " Inch  " + model.battery + " mAh"
            // Glide ties the load to the fragment's lifecycle, and a new load into devicePhoto replaces the
            // one left by a recycled row.
            Glide.
            with(fragment).
                    load(model.photourl)
                    .placeholder(R.drawable.bkg)
                    .into(binding.devicePhoto)

        }
    }
    object DeviceDiffCallback : DiffUtil.ItemCallback<Model>() {
        /**
         * The same id means the same row, so DiffUtil can move or rebind it instead of removing it
         * and inserting a new one.
         */
        override fun areItemsTheSame(oldItem: Model, newItem: Model): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Model, newItem: Model): Boolean {
            return oldItem.Equals(newItem)
        }
    }

    interface DeviceClickListener {

        fun onItemClick(position: Int, imageView: View)
    }
}
