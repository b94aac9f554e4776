/*
 * Renders one of several Compose pieces chosen by the integer variant, reading the untyped slots
 * first and second and the boolean flag differently in each branch, and offers companion helpers
 * that start and stop the VPN service. Variant 0 builds the main screen: it registers
 * activity-result launchers, wires callbacks that share pendingProfile, pendingDialog, the
 * snackbar host and a coroutine scope, turns incoming intents into a confirmation dialog, and
 * seeds the intro state before handing everything to MainScreen. The other branches draw small
 * widgets: an action button, a plan row, a label chip and a selection summary. Each branch casts
 * first and second to the types it expects, so a mismatched value throws during composition.
 */
package app.ui

import android.content.Context
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.ui3.MainUiState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import app.contracts.RequestContract
import app.home.AfterStopTask
import app.home.HomeColors
import app.home.HomeComposables
import app.home.ImportSummary
import app.home.SelectionIndicator
import app.intro.IntroState
import app.intro.LocalIntroState
import app.model.Plan
import app.profiles.PayloadContent
import app.profiles.ProfileParser
import app.profiles.ProfileSummary
import app.status.ActiveStatus
import app.status.Status
import app.theme.Palette
import app.util.decodePayload
import app.vpn.MessageState
import app.vpn.XrayVpnEngine
import com.dorrevo.vpnclient.MainActivity
import com.dorrevo.vpnclient.R
import com.dorrevo.vpnclient.vpn.AppVpnService
import kotlinx.coroutines.launch

/**
 * What first and second must hold depends on variant: 0 expects a MainActivity and a MutableState
 * of MainUiState, 1 a Status and a no-argument lambda, 2 HomeColors and a Plan, 3 a nullable
 * Painter and a String, and any other value a String when flag is true or a List when it is false.
 */
class VpnContent(val variant: Int, val first: Any?, val second: Any?, val flag: Boolean) {

   /**
    * Shorthand for variant 0; the State passed here is later cast to MutableState<MainUiState>, so
    * it must really be one.
    */
   constructor(activity: MainActivity, uiState: State<*>, flag: Boolean) : this(0, activity, uiState, flag)

   @Composable
   operator fun invoke() {
      when (variant) {
         0 -> {
            val context: Context = LocalContext.current
            val activity: MainActivity = first as MainActivity
            // Collecting the activity's intent flow makes this block recompose when a new intent
            // arrives, which re-keys the intent effect further down.
            val intentState = activity.intents.collectAsState()
            val snackbarHostState = remember { SnackbarHostState() }
            val scope = rememberCoroutineScope()
            // Saveable, so a profile waiting for VPN permission survives activity recreation;
            // pendingDialog is only remembered, so an open confirmation is lost on recreation.
            val pendingProfile = rememberSaveable { mutableStateOf<String?>(null) }
            val pendingDialog = remember { mutableStateOf<PendingDialog?>(null) }
            // Keyed on Unit, so the startup effect runs once each time this enters composition,
            // not on every recomposition.
            LaunchedEffect(Unit, remember(activity) { StartupEffect(activity, null) })

            // Each launcher callback is remembered with its captured values as keys, so a new
            // callback object is built only when one of those values changes.
            val scanLauncher = rememberLauncherForActivityResult(
               RequestContract(0),
               remember(scope, context) { ResultCallback(scope, pendingDialog, snackbarHostState, context, 0) }
            )
            // This launcher captures scanLauncher, so it has to be registered after it; the VPN
            // launchers below follow the same order.
            val scanPermissionLauncher = rememberLauncherForActivityResult(
               RequestContract(2),
               remember(scanLauncher, activity, scope, context) {
                  PermissionCallback(scanLauncher, activity, scope, snackbarHostState, context, 0)
               }
            )
            val pickFileLauncher = rememberLauncherForActivityResult(
               RequestContract(1),
               remember(scope, context, activity) { ResultCallback(scope, snackbarHostState, activity, context) }
            )
            val vpnLauncher = rememberLauncherForActivityResult(
               RequestContract(3),
               remember(pendingProfile, activity, context) { LaunchCallback(activity, pendingProfile, context, 0) }
            )
            // The permission callback is handed vpnLauncher and pendingProfile, so the profile
            // stored before asking permission is available when the VPN launcher is used
            // afterwards.
            val vpnPermissionLauncher = rememberLauncherForActivityResult(
               RequestContract(2),
               remember(pendingProfile, activity, vpnLauncher, context) {
                  ResultCallback(pendingProfile, activity, vpnLauncher, context)
               }
            )
            // onConnect receives both VPN launchers and pendingProfile, and is itself passed on to
            // onSelect, onImport and MainScreen.
            val onConnect = remember(activity, pendingProfile, vpnPermissionLauncher, vpnLauncher, context) {
               PermissionCallback(activity, vpnPermissionLauncher, vpnLauncher, pendingProfile, context)
            }
            // Unchecked cast: the value from the secondary constructor is only typed State<*>.
            val uiState = second as MutableState<MainUiState>
            val onSelect = remember(activity, uiState, onConnect) { LaunchCallback(activity, onConnect, uiState) }
            val onImport = remember(uiState, scope, activity, onConnect, context) {
               ImportCallback(scope, onConnect, activity, uiState, snackbarHostState, context, 0)
            }

            val intent: Intent? = intentState.value
            // Keyed on the current intent, so the effect restarts each time a different intent
            // value arrives; it is handed pendingDialog, the state that opens the dialog below.
            LaunchedEffect(intent, remember(intentState, activity) {
               IntentEffect(activity, snackbarHostState, intentState, pendingDialog, null)
            })

            // A non-null pendingDialog shows the dialog; the message is remembered per request, so
            // an import payload is parsed once per dialog rather than on every recomposition.
            val request = pendingDialog.value
            if (request != null) {
               val message: String = remember(request) {
                  when (request) {
                     NoticeDialog -> context.getString(R.string.deeplink_confirm_connect)
                     WarningDialog -> context.getString(R.string.deeplink_confirm_disconnect)
                     InfoDialog -> context.getString(R.string.deeplink_confirm_toggle)
                     is ImportDialog -> {
                        // One parser instance is reused for every line of this payload.
                        val parser = ProfileParser()
                        // Summarize at most the first 100 lines of the payload
                        val summary: ImportSummary = when (val content = decodePayload(request.payload)) {
                           PayloadContent.Empty -> ImportSummary.Empty
                           is PayloadContent.Invalid -> ImportSummary.Invalid(content.reason)
                           is PayloadContent.Lines -> {
                              val lines = content.lines
                              val profiles = ArrayList<ProfileSummary>()
                              for (line in lines.take(100)) {
                                 // Lines that throw or parse to null are skipped, so a payload
                                 // with some bad lines still counts its valid ones.
                                 val profile = runCatching {
                                    parser.parse(line)?.let {
                                       ProfileSummary(it.name, it.protocol, it.host, it.port, it.params)
                                    }
                                 }.getOrNull()
                                 if (profile != null) {
                                    profiles.add(profile)
                                 }
                              }
                              // Example: 150 lines with 3 parseable among the first 100 give
                              // Profiles(3, first name, host:port, truncated = true), because 150
                              // exceeds 100; if no line parses, the summary is Empty, the same as
                              // a blank payload.
                              val firstProfile = profiles.firstOrNull()
                              if (firstProfile != null) {
                                 ImportSummary.Profiles(
                                    profiles.size,
                                    firstProfile.name,
                                    firstProfile.host + ":" + firstProfile.port,
                                    lines.size > 100
                                 )
                              } else {
                                 ImportSummary.Empty
                              }
                           }
                        }
                        when (summary) {
                           is ImportSummary.Invalid -> context.getString(R.string.deeplink_import_invalid, summary.reason)
                           is ImportSummary.Profiles -> {
                              // The single-profile text is used only when nothing was cut off;
                              // with truncation even a count of 1 is shown as 1+ through the
                              // many-profiles text.
                              if (summary.count == 1 && !summary.truncated) {
                                 context.getString(R.string.deeplink_import_one, summary.name, summary.endpoint)
                              } else {
                                 context.getString(
                                    R.string.deeplink_import_many,
                                    if (summary.truncated) "${summary.count}+" else summary.count.toString(),
                                    summary.name,
                                    summary.endpoint
                                 )
                              }
                           }
                           ImportSummary.Empty -> context.getString(R.string.deeplink_import_empty)
                        }
                     }
                     is ErrorDialog -> context.getString(R.string.deeplink_confirm_routing_add)
                     StatusDialog -> context.getString(R.string.deeplink_confirm_routing_off)
                     HintDialog -> context.getString(R.string.deeplink_confirm_other)
                  }
               }
               // Dismissing, confirming and cancelling all receive pendingDialog; only the confirm
               // button also gets onImport and the request.
               AlertDialog(
                  onDismissRequest = remember { DismissAction(pendingDialog, 0) },
                  confirmButton = { DialogConfirmButton(onImport, request, pendingDialog, activity)() },
                  dismissButton = { DialogDismissButton(pendingDialog, 0, activity)() },
                  title = { DialogTitle(activity, 0)() },
                  text = { DialogText(message, 0)() },
               )
            }

            // Saveable, so the intro state survives recreation; the intro effect is keyed on its
            // value and restarts whenever it changes.
            val introShowing = rememberSaveable { mutableStateOf(true) }
            LaunchedEffect(introShowing.value, remember(activity, introShowing) { IntroEffect(activity, introShowing, null) })
            // Seeded once from introShowing; later changes to introShowing do not update this state
            // through this block.
            val introState = remember {
               // At creation, finished mirrors introShowing and running is its opposite.
               IntroState().also {
                  it.finished.value = introShowing.value
                  it.running.value = !introShowing.value
               }
            }
            // The content reveal starts at 0 while the intro is to show (the overlay animates it to 1),
            // else at 1.
            val progress = remember { Animatable(if (introShowing.value) 0.0F else 1.0F) }
            // introState reaches descendants through LocalIntroState and is also passed directly
            // to MainScreen.
            CompositionLocalProvider(LocalIntroState provides introState) {
               MainScreen(
                  progress, flag, introState, introShowing, activity, snackbarHostState, onConnect, context,
                  scanLauncher, scanPermissionLauncher, pickFileLauncher, onSelect, scope, uiState
               )()
            }
         }
         1 -> {
            // The button shows only when flag is false and the status is not an ActiveStatus; the
            // cast to Status throws if first holds anything else.
            if (!flag && (first as Status) !is ActiveStatus) {
               @Suppress("UNCHECKED_CAST")
               TextButton(onClick = second as () -> Unit, content = HomeComposables.actionLabel)
            }
         }
         2 -> {
            val colors = first as HomeColors
            val plan = second as Plan
            Row(
               modifier = Modifier.padding(14.dp),
               horizontalArrangement = Arrangement.spacedBy(13.dp),
               verticalAlignment = Alignment.CenterVertically
            ) {
               // The ring's border uses the accent colour when flag marks the plan as selected and
               // the secondary text colour otherwise; the inner indicator receives the same flag.
               Surface(
                  modifier = Modifier.size(22.dp),
                  shape = CircleShape,
                  color = Color.Transparent,
                  border = BorderStroke(2.dp, if (flag) colors.accent else colors.textSecondary)
               ) {
                  SelectionIndicator(0, colors, flag)()
               }
               // weight(1f) gives this column all width left after the ring and the price column,
               // so long titles wrap instead of pushing the price out.
               Column(
                  modifier = Modifier.weight(1f),
                  verticalArrangement = Arrangement.spacedBy(4.dp),
                  horizontalAlignment = Alignment.Start
               ) {
                  Text(
                     plan.title,
                     color = colors.textPrimary,
                     fontWeight = FontWeight.SemiBold,
                     style = MaterialTheme.typography.titleMedium.copy(fontSize = 15.sp, lineHeight = 18.sp)
                  )
                  Text(
                     plan.description,
                     color = colors.textSecondary,
                     style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp, lineHeight = 16.sp)
                  )
               }
               Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.End) {
                  Text(
                     plan.price.toString() + " \u20bd",
                     color = colors.accent,
                     fontWeight = FontWeight.SemiBold,
                     style = MaterialTheme.typography.titleMedium.copy(fontSize = 16.sp, lineHeight = 18.sp)
                  )
                  val discount = plan.discountPercent
                  // The discount badge appears only for a positive percentage; zero or negative
                  // values show nothing. Example: 15 renders as -15%.
                  if (discount > 0) {
                     Text(
                        "-" + discount + "%",
                        color = colors.highlight,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.labelSmall.copy(fontSize = 9.5.sp, lineHeight = 12.sp)
                     )
                  }
               }
            }
         }
         3 -> {
            Row(
               modifier = Modifier.padding(horizontal = 9.dp, vertical = 5.dp),
               horizontalArrangement = Arrangement.spacedBy(5.dp),
               verticalAlignment = Alignment.CenterVertically
            ) {
               // flag adds a small dot before the icon and label.
               if (flag) {
                  Box(Modifier.size(6.dp).background(Palette.indicator, CircleShape))
               }
               // The icon is optional; a null painter draws nothing, and the icon has no content
               // description.
               val icon = first as Painter?
               if (icon != null) {
                  Icon(icon, null, Modifier.size(12.dp), tint = Color.White.copy(alpha = 0.85F))
               }
               // maxLines = 1 keeps the chip a single line tall.
               Text(
                  second as String,
                  color = Color.White,
                  fontWeight = FontWeight.Medium,
                  maxLines = 1,
                  style = MaterialTheme.typography.labelMedium.copy(fontSize = 11.sp)
               )
            }
         }
         else -> {
            // With flag, the String in first fills the single-selection text; otherwise only the
            // size of the List in second is shown, so a list of 4 items formats the count string
            // with 4.
            val text = if (flag) {
               stringResource(R.string.selection_single, first as String)
            } else {
               stringResource(R.string.selection_count, (second as List<*>).size)
            }
            Text(text)
         }
      }
   }

   companion object {
      @JvmStatic
      fun connect(activity: MainActivity, context: Context, profile: String) {
         // The view model is prepared with the profile before the service is started with that
         // same profile.
         activity.viewModel.prepareConnection(profile)
         AppVpnService.start(context, profile)
      }

      @JvmStatic
      fun stop(activity: MainActivity, context: Context) {
         val viewModel = activity.viewModel
         // The stop time is recorded and the engine is marked as stopping before the service is
         // asked to stop; the follow-up task runs in viewModelScope, so its lifetime is tied to
         // the view model.
         viewModel.stopRequestedAt = System.currentTimeMillis()
         (viewModel.container.vpnEngine as XrayVpnEngine).setState(MessageState.STOP)
         viewModel.viewModelScope.launch(block = AfterStopTask(viewModel, null))
         AppVpnService.stop(context)
      }
   }
}
