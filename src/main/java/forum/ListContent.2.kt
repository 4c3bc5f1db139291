package forum

import android.util.Log
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.forum.QuestionViewModel
import com.evronia.cpu_z_advance.Objects.Question

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ListContentMy(
    viewModel: QuestionViewModel,
    modifier: Modifier = Modifier,
    onStarClick: Callback,
    onRefresh: () -> Unit,
) {

    // Until the LiveData emits, an empty list is rendered instead of null.
    val questions = viewModel.sortedQuestionsLiveData.observeAsState(listOf()).value

    val loading by viewModel.loadingMessagesLiveData.observeAsState(false)

    QuestionListMy1(viewModel, questions, modifier, onStarClick, onRefresh, loading)
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun QuestionListMy1(
    viewModel: QuestionViewModel,
    questionList: List<Question>,
    modifier: Modifier = Modifier,
    onStarClick: Callback,
    onRefresh: () -> Unit,
    isLoading: Boolean
) {

    // state of the lazy column
    val listState: LazyListState = rememberLazyListState()

    // while set, a spacer item is shown at the end of the list
    val isRefreshing: MutableState<Boolean> = remember { mutableStateOf(false) }

    // when a new question shows up among the visible items, remember it and scroll back to the top
    var selectedItem: Question? by remember { mutableStateOf(null) }
    LaunchedEffect(Unit) {
        snapshotFlow { listState.layoutInfo.visibleItemsInfo }
            .collect {
                it.let { if (it is Question && it != selectedItem) {
                    selectedItem = it
                    listState.scrollToItem(0, 0)
                } }
            }
    }

    // range of the indices of the visible items, null when nothing is visible
    val visibleRange: IntRange? by remember {
        // Derived state means readers recompose only when the index range changes, not on every
        // scrolled pixel.
        derivedStateOf {
            val visibleItems = listState.layoutInfo.visibleItemsInfo
            if (visibleItems.isEmpty()) null
            else visibleItems.first().index..visibleItems.last().index
        }
    }
    // True when the last visible index reaches the last question, e.g. 20 questions with index 19
    // visible. An empty list gives -1, so any visible item counts as the end, while nothing
    // visible gives false.
    val isCompletelyAtTheEnd: Boolean = visibleRange != null && visibleRange!!.last >= questionList.size-1
    // This logs on every recomposition, not only when the value changes.
    Log.d("reachedBottom", isCompletelyAtTheEnd.toString())

    // The gesture state follows loadingTopQuestionsLiveData and treats no value yet as false,
    // while the indicator below is drawn from isLoading.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = viewModel.loadingTopQuestionsLiveData.observeAsState().value ?: false,
        onRefresh = onRefresh
    )

    Box(modifier = modifier.pullRefresh(pullRefreshState)) {

        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            state = listState,
            contentPadding = PaddingValues(top = 4.dp, bottom = 64.dp),
        ) {

            // Keys let item state follow a question when the sorted list reorders, and ids must be
            // unique because LazyColumn rejects duplicate keys.
            items(
                questionList,
                key = { question: Question -> question.id }
            ) { question ->

                QuestionListItem(question, false, modifier, onStarClick)
            }

            // The spacer comes after every question, so its index is questionList.size.
            if (isRefreshing.value)
                item { MySpacer() }
        }

        PullRefreshIndicator(
            isLoading, pullRefreshState, Modifier.align(Alignment.TopCenter)
        )

    }

    // run this block of code every time
    // the given parameter is changed
    LaunchedEffect(isCompletelyAtTheEnd) {

        // once the end of the list is reached, briefly toggle the refreshing flag
        if (isCompletelyAtTheEnd && !isRefreshing.value) {

            isRefreshing.value = true
            isRefreshing.value = false
        }
    }
}
