package com.dorrevo.vpnclient

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui.MainContentLambda

/** The activity's content: the themed main screen (MainContentLambda kind 1). */
@Composable
fun MainScreen(activity: MainActivity) {
    // remember keyed on the activity builds the content once per activity, not on every
    // recomposition.
    remember(activity) { MainContentLambda(activity, 1) }()
}
