/*
 * Shows the view model's sensor list as a scrolling column of tappable cards, followed by a spacer
 * and possibly a native ad. SensorScreen collects the sensor list and ad state as lifecycle-aware
 * State objects and passes them, with the LazyColumn scope, to buildSensorList. buildSensorList
 * emits one SensorItem per entry. Each card turns its value text back into an Int when tapped: 100
 * opens the fingerprint test screen, and any other number opens the sensor screen with that number
 * attached.
 */
package sensor

import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evronia.cpu_z_advance.device.DeviceInfoViewModel
import com.evronia.cpu_z_advance.sensors.SensorActivity
import com.evronia.cpu_z_advance.test.FingerprintTestActivity
import device.system.ui.showNativeAd
import ads.AdState

@Composable
fun SensorItem(sensorName: String, sensorValue: String) {
    // The context is read during composition so that the click lambda can start activities with it
    // later.
    val context = LocalContext.current

    ElevatedCard(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 8.dp, vertical = 4.dp),
        shape = RoundedCornerShape(12.dp),
        elevation = CardDefaults.elevatedCardElevation(defaultElevation = 2.dp)
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp)
                .clickable {
                    // The text comes from an Int via toString in buildSensorList, so "100" parses
                    // back to 100 here. It is parsed on every tap, not when the card is composed.
                    // toInt throws for text that is not a base-10 Int.
                    if (sensorValue.toInt() == 100) {
                        context.startActivity(
                            Intent(context, FingerprintTestActivity::class.java)
                        )
                    } else {
                        context.startActivity(Intent(context, SensorActivity::class.java).apply {
                            // The number goes under the extra key "m1". For example, a value of 5
                            // opens SensorActivity with m1 = 5.
                            putExtra("m1", sensorValue.toInt())
                        })
                    }
                }
        ) {

            Text(
                text = sensorName,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 16.dp, top = 8.dp, bottom = 8.dp),
                color = MaterialTheme.colorScheme.onSurface
            )
            Icon(
                imageVector = Icons.Filled.ArrowForward,
                contentDescription = "Indicates more information",
                modifier = Modifier
                    .padding(end = 16.dp)
                    .align(Alignment.CenterVertically),
                tint = MaterialTheme.colorScheme.onSurface
            )
        }
    }
}

@Composable
fun SensorScreen(sharedViewModel: DeviceInfoViewModel) {
    // The list state is remembered, so the scroll position survives recompositions.
    val listState = rememberLazyListState()
    val adState = sharedViewModel.adStateFlow
        .collectAsStateWithLifecycle()
    // Both flows stop being collected while the lifecycle is below STARTED and resume afterwards.
    val sensorList = sharedViewModel.sensorListFlow.collectAsStateWithLifecycle()
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth(),
        state = listState,
        contentPadding = PaddingValues(
            top = 4.dp,
            bottom = 2.dp
        )
    ) {
        // The LazyColumn's receiver is passed explicitly because buildSensorList is a plain
        // function rather than a scope extension.
        buildSensorList(
            sharedViewModel,
            adState,
            sensorList,
            this
        )
    }
}

private fun buildSensorList(
    viewModel: DeviceInfoViewModel,
    adState: State<AdState>,
    sensorList: State<List<DeviceInfoViewModel.SensorInfo>>,
    scope: LazyListScope
) {
    // The list is read once per content build, and each item lambda indexes into that same
    // snapshot. A new emission rebuilds every item with the new size.
    val list = sensorList.value
    scope.items(list.size) { index ->
        SensorItem(list[index].name, list[index].value.toString())
    }
    // The spacer is added even for an empty list, which then shows only this 56 dp gap.
    scope.item {
        Spacer(modifier = Modifier.height(56.dp))
    }
    when {
        // The ad row is added only when adFreeFlow holds false and there is at least one sensor.
        // It then sits after the spacer.
        viewModel.adFreeFlow.value == false -> if (list.isNotEmpty()) {
            scope.item {
                // When nativeAd is null, the item is still emitted but draws nothing.
                adState.value.nativeAd?.let { showNativeAd(it) }
            }
        }
    }

}
