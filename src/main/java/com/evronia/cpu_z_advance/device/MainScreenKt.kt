/*
 * Builds the app's main screen: a top app bar with profile, settings and overflow actions, a
 * scrollable tab row, and a horizontal pager whose pages show device information from the shared
 * DeviceInfoViewModel. The pager state is the single source of the selected page. Tabs, the
 * dashboard grid and the view model's go-home event all change it by scrolling the pager, and a
 * snapshot flow reports each page change back to the view model. User info from the view model
 * decides whether the profile button opens sign-in or the profile screen, and whether an avatar
 * image replaces the default icon.
 */
package com.evronia.cpu_z_advance.device

import android.content.Intent
import android.util.Log
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.evronia.cpu_z_advance.R
import com.evronia.cpu_z_advance.activity.HelpActivity
import com.evronia.cpu_z_advance.activity.ProfileActivity
import com.evronia.cpu_z_advance.activity.SettingsActivity2
import com.evronia.cpu_z_advance.activity.SignInActivity
import com.evronia.cpu_z_advance.helper.AppRatePrompt
import mainscreen.DeviceTab
import mainscreen.MainScreenIcons
import app.dashboard.dashboardGrid
import app.device.soc.socContent
import device.system.ui.showDeviceInfo
import battery.BatteryScreenContent
import app.network2.networkInfoContent
import sensor.SensorScreenContent
import camerainfo.CameraScreen
import app.lordetor.TestScreen
import kotlinx.coroutines.launch

/**
 * Composes the whole screen for one view model; every page below receives the same sharedViewModel
 * instance.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainScreen(sharedViewModel: DeviceInfoViewModel) {
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior(rememberTopAppBarState())
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // Page count follows DeviceTab.entries, so the titles list and the page branches below need
    // one entry per DeviceTab in the same order; titles[idx] would throw if there were more than
    // eight tabs.
    val pagerState = rememberPagerState { DeviceTab.entries.size }
    // selectedTab tracks pagerState.currentPage, so swiping the pager also moves the tab highlight
    // without any separate tab state.
    val selectedTab by remember { derivedStateOf { pagerState.currentPage } }
    // userInfo can be null before the flow delivers a value, which is why every read below uses a
    // safe call.
    val userInfo by sharedViewModel.userInfoFlow().collectAsStateWithLifecycle()
    val showMenu = remember { mutableStateOf(false) }
    // Starts as false until the LiveData emits, so the screen does not jump to the dashboard on
    // first composition.
    val isGoHome by sharedViewModel.goHomeEvent().observeAsState(false)

    // Keyed on isGoHome, so the effect reruns only when the value changes; a second true with no
    // false in between does not scroll again.
    LaunchedEffect(isGoHome) {
        if (isGoHome) {
            // The scroll runs in the composition's coroutine scope rather than the effect's own
            // scope, so a quick change of isGoHome does not cancel a scroll already in progress.
            coroutineScope.launch {
                pagerState.scrollToPage(DeviceTab.Dashboard.ordinal)
                Log.d("MainScreen", "goHome: $isGoHome")
            }
        }
    }

    // Keyed on pagerState, so this collector lives as long as the pager state does. snapshotFlow
    // emits the current page once at start and again on each change, which means the view model
    // learns the initial page (0) right away.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }
            .collect { page ->
                sharedViewModel.setCurrentPage(page)
                Log.d("Page change", "Page changed to $page")
            }
    }

    // Resolved on every composition through stringResource, so a locale change updates the tab
    // labels. Position in this list is the tab index.
    val titles = listOf(
        stringResource(R.string.dashboard),
        stringResource(R.string.soc),
        stringResource(R.string.system),
        stringResource(R.string.battery),
        stringResource(R.string.network),
        stringResource(R.string.sensor),
        stringResource(R.string.camera),
        stringResource(R.string.tests)
    )

    // Status and navigation bar insets are applied to the Scaffold itself, so the app bar and
    // pager never draw under the system bars.
    Scaffold(
        modifier = Modifier
            .windowInsetsPadding(WindowInsets.statusBars)
            .windowInsetsPadding(WindowInsets.navigationBars),
        topBar = {
            TopAppBar(
                title = MainScreenIcons.appBarTitle(),
                actions = {
                    // Profile
                    IconButton(
                        onClick = {
                            if (userInfo?.isGuest == true) {
                                // Only an explicit guest goes to sign-in. When userInfo is null,
                                // null == true is false, so the else branch opens ProfileActivity
                                // with both KEY and NAME extras set to null.
                                context.startActivity(Intent(context, SignInActivity::class.java))
                            } else {
                                // The profile screen receives the user's key and name as string
                                // extras under "KEY" and "NAME".
                                context.startActivity(Intent(context, ProfileActivity::class.java).apply {
                                    putExtra("KEY", userInfo?.userKey)
                                    putExtra("NAME", userInfo?.userName)
                                })
                            }
                        }
                    ) {
                        // The avatar loads only for a non-guest with a non-empty avatar value. A
                        // null userInfo makes avatar null, isNullOrEmpty returns true, and the
                        // default icon is drawn instead.
                        if (!userInfo?.avatar.isNullOrEmpty() && userInfo?.isGuest != true) {
                            AsyncImage(
                                model = userInfo?.avatar,
                                contentDescription = "User Avatar",
                                modifier = Modifier.size(24.dp).clip(CircleShape)
                            )
                        } else {
                            Icon(Icons.Filled.AccountCircle, "Profile")
                        }
                    }
                    // Settings
                    IconButton(
                        onClick = { context.startActivity(Intent(context, SettingsActivity2::class.java)) },
                        content = MainScreenIcons.settingsIcon()
                    )
                    // Overflow menu
                    IconButton(onClick = { showMenu.value = !showMenu.value }) {
                        Icon(Icons.Filled.MoreVert, "Menu")
                        // Placed inside the button's content so the menu anchors to the overflow
                        // button. Each item closes the menu before starting its action, so the
                        // menu is not left open when the user returns.
                        DropdownMenu(
                            expanded = showMenu.value,
                            onDismissRequest = { showMenu.value = false }
                        ) {
                            DropdownMenuItem(
                                text = MainScreenIcons.helpItemText(),
                                onClick = {
                                    showMenu.value = false
                                    context.startActivity(Intent(context, HelpActivity::class.java))
                                }
                            )
                            DropdownMenuItem(
                                text = MainScreenIcons.rateItemText(),
                                onClick = {
                                    showMenu.value = false
                                    AppRatePrompt.showRatingPrompt(context)
                                }
                            )
                        }
                    }
                },
                scrollBehavior = scrollBehavior
            )
        }
    ) { padding ->
        Column(modifier = Modifier
            .fillMaxSize()
            .padding(padding)) {
            // Tabs
            ScrollableTabRow(
                selectedTabIndex = selectedTab,
                modifier = Modifier.fillMaxWidth(),
                edgePadding = 16.dp
            ) {
                // entries are in ordinal order, so tab.ordinal equals idx here. A tap animates the
                // pager, and the highlight then follows through selectedTab.
                DeviceTab.entries.forEachIndexed { idx, tab ->
                    Tab(
                        selected = selectedTab == idx,
                        onClick = { coroutineScope.launch { pagerState.animateScrollToPage(tab.ordinal) } },
                        text = { Text(titles[idx]) },
                        selectedContentColor = MaterialTheme.colorScheme.primary,
                        unselectedContentColor = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
            // Pager content
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxWidth().weight(1f)
            ) { page: Int ->
                Box(modifier = Modifier.fillMaxSize()) {
                    // Pages are picked by a literal index from 0 to 7 that must match DeviceTab
                    // order. Any index without a branch renders an empty column.
                    Column {
                        // Pages follow the tab order
                        when (page) {
                            // The grid reports a tile index that is mapped to a tab, not used
                            // directly as a page number. For example, idx 5 maps to
                            // DeviceTab.Camera and scrolls to Camera.ordinal, not to page 5.
                            0 -> dashboardGrid(sharedViewModel) { idx ->
                                println(idx.toString())

                                coroutineScope.launch {
                                    // No grid index maps to DeviceTab.Sensor: 4 goes to Network
                                    // and 5 goes to Camera. Any index outside 0 to 6 yields null,
                                    // and the pager stays where it is.
                                    val targetPage = when (idx) {
                                        0 -> DeviceTab.Dashboard
                                        1 -> DeviceTab.Soc
                                        2 -> DeviceTab.System
                                        3 -> DeviceTab.Battery
                                        4 -> DeviceTab.Network
                                        5 -> DeviceTab.Camera
                                        6 -> DeviceTab.Tests
                                        else -> null
                                    }
                                    // The scroll is skipped when targetPage is null. Otherwise it
                                    // animates to the tab's ordinal, which also moves the tab
                                    // highlight.
                                    targetPage?.let { pagerState.animateScrollToPage(it.ordinal) }
                                }
                            }
                            // Pages 1 to 7 each hand the shared view model to that section's
                            // content composable. Their order mirrors the titles list: soc,
                            // system, battery, network, sensor, camera, tests.
                            1 -> socContent(sharedViewModel)
                            2 -> showDeviceInfo(sharedViewModel)
                            3 -> BatteryScreenContent(sharedViewModel)
                            4 -> networkInfoContent(sharedViewModel)
                            5 -> SensorScreenContent(sharedViewModel)
                            6 -> CameraScreen(sharedViewModel)
                            7 -> TestScreen(sharedViewModel)
                        }
                    }
                }
            }


        }
    }
}
