package app.forum

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evronia.cpu_z_advance.Objects.Brand

class BrandListViewModel : ViewModel() {

    private val brands = MutableLiveData<ArrayList<Brand>>()
    private val brandsLive: LiveData<ArrayList<Brand>> = brands



    init {
        brands.value = arrayListOf()

    }
    fun addBrand(model: Brand) {
        // When brands.value is null the brand is dropped. Otherwise the held list changes in
        // place and is passed to brands again so observers see it.
        brands.value?.let {
            it.add(model)
            brands.postValue(it)
        }
    }
    fun getBrands(): LiveData<ArrayList<Brand>> = brandsLive

    fun clearBrands() {
        // Passes a fresh list instead of emptying the old one, so references to the old list keep
        // their brands.
        brands.value = arrayListOf()
    }
}
