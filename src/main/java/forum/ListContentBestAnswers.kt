package forum

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.forum.QuestionViewModel
import com.evronia.cpu_z_advance.Objects.FriendlyMessage
import com.evronia.cpu_z_advance.Objects.Question

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BestAnswerList(
    viewModel: QuestionViewModel,
    answers: List<FriendlyMessage>,
    question: Question? = null,
    modifier: Modifier = Modifier,
    onStarClick: (FriendlyMessage) -> Unit,
    refreshing: Boolean
) {
    val context = LocalContext.current


    // Estado de la lista
    val listState = rememberLazyListState()
    val shouldScrollToTop = remember { mutableStateOf(false) }
    val pendingScrollToPrevious = remember { mutableStateOf(false) }


// Detecting deletions triggered by snapshot
// remember the first item of the previous list
    val previousFirstItem = remember { mutableStateOf<FriendlyMessage?>(null) }
    // derivedStateOf limits reads to index changes, not every scroll offset.
    val currentFirstIndex by remember {
        derivedStateOf { listState.firstVisibleItemIndex }
    }
    if (answers.isNotEmpty()) {
        val first = answers.first()
        // The null check skips the first non-empty list, so the initial load never forces a
        // scroll.
        if (first != previousFirstItem.value && previousFirstItem.value != null) {
            // The first item changed: go back to the top only if the list was already there
            shouldScrollToTop.value = currentFirstIndex == 0
        }
        previousFirstItem.value = answers.first()
    }
    val visibleRange by remember {
        derivedStateOf {
            val layout = listState.layoutInfo
            val visibleItems = layout.visibleItemsInfo
            if (visibleItems.isEmpty()) null
            else {
                val first = visibleItems.first().index
                val last = visibleItems.last().index
                // For example, visible indices 3..7 give (3, 8).
                Pair(first, last + 1) // añadimos 1 para hacerlo exclusivo
            }
        }
    }
    // True once the last data item is on screen, because the range end is exclusive. With 10
    // answers, a last visible index of 9 gives 10 >= 10. The progress row sits at index size, so
    // it also counts.
    val isNearEnd = visibleRange?.let { it.second >= answers.size } ?: false
    val isRefreshing = false
    // Pull-down para forzar el refresh
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing,
        onRefresh = { viewModel.listenAnswers() }
    )

    // IMPORTANTE: Aplicar el modifier del padre primero, luego agregar el pull refresh
    Box(modifier = modifier.pullRefresh(pullRefreshState)) {
        LazyColumn(
            modifier = modifier, // Usar el mismo modifier aquí
            state = listState,
            contentPadding = PaddingValues(top = 4.dp, bottom = 64.dp)
        ) {
            buildList(answers, refreshing, modifier, onStarClick)
        }
        PullRefreshIndicator(
            refreshing = refreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }

    // Ejecutar scrollToItem después de la recomposición si shouldScrollToTop es true
    LaunchedEffect(shouldScrollToTop.value) {
        // The effect reruns only when the flag changes value, and it scrolls only when the flag is
        // true.
        if (shouldScrollToTop.value) {
            listState.scrollToItem(0)
            shouldScrollToTop.value = false
        }
    }

    // Load the next page once the end of the list is visible
    LaunchedEffect(isNearEnd) {
        // This effect restarts only when isNearEnd changes, so reaching the end asks for one page
        // until the flag drops and rises again.
        if (isNearEnd) {
            pendingScrollToPrevious.value = true
            // Solo si ya hay datos previos
            if (answers.isNotEmpty()) {
                viewModel.setLoadingAnswers(true)
                // The last loaded answer is the cursor for the next page of 10.
                viewModel.loadOlderAnswer(
                    answers.last(),
                    10
                )
            }
        }
    }
}

@Composable
fun ListContentBest(
    viewModel: QuestionViewModel,
    modifier: Modifier = Modifier,
    onStarClick: (FriendlyMessage) -> Unit
) {
    // Estado de la lista
    val answers by viewModel.answersLiveData.observeAsState(emptyList())
    val isLoading by viewModel.loadingAnswersLiveData.observeAsState(false)
    BestAnswerList (viewModel, answers,
        modifier = modifier,
        onStarClick = onStarClick,
        refreshing = isLoading
    )
}

private fun androidx.compose.foundation.lazy.LazyListScope.buildList(
    answers: List<FriendlyMessage>,
    refreshing: Boolean,
    modifier: Modifier,
    onStarClick: (FriendlyMessage) -> Unit
) {
    // Keying by id keeps item state attached across inserts and deletions. Ids must be unique,
    // since LazyColumn rejects duplicate keys.
    items(answers, key = ::messageKey) { answer ->
        BestAnswerListItem(answer, isSelected = false, modifier, onStarClick)
    }
    // This row comes after all answers, so its index equals answers.size.
    if (refreshing) {
        // Loading indicator at the end of the list
        item {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        }
    }
}

// Stable key of a list item
private fun messageKey(message: FriendlyMessage): String = message.id
