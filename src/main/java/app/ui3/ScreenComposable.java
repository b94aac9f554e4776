/*
 * Captures everything ComposeWidgets.ScreenContent needs and replays it into that call whenever
 * Compose invokes this object with a Composer and an Integer. That includes a MainUiState, a
 * StateFlow, a SharedFlow, a SnackbarHostState, 47 function values and six changed masks. The
 * constructor only stores its arguments. invoke converts the masks with updateChangedFlags and
 * passes every field in declaration order, followed by the composer and the converted masks. Both
 * branches of invoke make the identical call, so the value of variant does not change what is
 * drawn.
 */
package app.ui3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

/**
 * Composable lambda that renders ComposeWidgets.ScreenContent with the captured state and callbacks.
 */
public final class ScreenComposable implements Function2 {
    /**
     * Read only by the switch in invoke; since both branches match, any value, 0 or otherwise,
     * gives the same result.
     */
    public final int variant;
    /**
     * Passed first to ScreenContent on every invoke. Because the field is final, showing a new
     * state needs a new ScreenComposable.
     */
    public final MainUiState state;
    /**
     * Handed through to ScreenContent unchanged; this class never collects from either flow.
     */
    public final kotlinx.coroutines.flow.StateFlow scope;
    public final kotlinx.coroutines.flow.SharedFlow layoutConfig;
    /**
     * Despite its name this holds the SnackbarHostState, passed in the fourth position.
     */
    public final androidx.compose.material3.SnackbarHostState theme;
    /**
     * Each of the 47 function fields from here to onTap is stored once and forwarded untouched;
     * none is called by this class.
     */
    public final kotlin.jvm.functions.Function1 onNavigate;
    public final kotlin.jvm.functions.Function0 onSubmit;
    public final kotlin.jvm.functions.Function0 onCancel;
    /**
     * onRetry is one of four Function2 values, along with onFilter, onInput and onExpand. Together
     * with onLoad, these are the only callbacks that are not Function0 or Function1.
     */
    public final Function2 onRetry;
    public final kotlin.jvm.functions.Function1 onRefresh;
    public final kotlin.jvm.functions.Function0 onSelect;
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final kotlin.jvm.functions.Function1 header;
    public final kotlin.jvm.functions.Function1 footer;
    public final kotlin.jvm.functions.Function1 banner;
    public final kotlin.jvm.functions.Function1 leadingIcon;
    public final kotlin.jvm.functions.Function1 trailingIcon;
    public final kotlin.jvm.functions.Function1 actionBar;
    /**
     * onLoad is the only Function4 captured; like the rest it is forwarded, not called.
     */
    public final Function4 onLoad;
    public final kotlin.jvm.functions.Function1 titleText;
    public final kotlin.jvm.functions.Function1 subtitleText;
    public final kotlin.jvm.functions.Function1 bodyText;
    public final kotlin.jvm.functions.Function1 placeholder;
    public final kotlin.jvm.functions.Function1 emptyState;
    public final kotlin.jvm.functions.Function1 errorState;
    public final kotlin.jvm.functions.Function1 loadingState;
    public final kotlin.jvm.functions.Function1 divider;
    public final kotlin.jvm.functions.Function1 section;
    public final kotlin.jvm.functions.Function1 chip;
    public final kotlin.jvm.functions.Function1 badge;
    public final kotlin.jvm.functions.Function1 tabBar;
    public final kotlin.jvm.functions.Function1 toolbar;
    public final kotlin.jvm.functions.Function1 menu;
    public final kotlin.jvm.functions.Function1 dialog;
    public final kotlin.jvm.functions.Function1 sheet;
    public final kotlin.jvm.functions.Function0 onBack;
    public final kotlin.jvm.functions.Function1 onShare;
    public final Function2 onFilter;
    public final kotlin.jvm.functions.Function1 onSort;
    public final kotlin.jvm.functions.Function1 spacer;
    public final kotlin.jvm.functions.Function1 gap;
    public final kotlin.jvm.functions.Function1 snackbar;
    public final kotlin.jvm.functions.Function1 progress;
    public final kotlin.jvm.functions.Function0 onToggle;
    public final Function2 onInput;
    public final kotlin.jvm.functions.Function0 onPick;
    public final kotlin.jvm.functions.Function0 onClose;
    public final kotlin.jvm.functions.Function0 onOpen;
    public final Function2 onExpand;
    public final kotlin.jvm.functions.Function1 extra;
    public final kotlin.jvm.functions.Function0 onAction;
    public final kotlin.jvm.functions.Function1 onTap;
    /**
     * The six masks are raw changed flags from construction time. invoke turns each into a fresh
     * mask with updateChangedFlags on every call, and only mask0 gets its lowest bit set first.
     */
    public final int mask0;
    public final int mask1;
    public final int mask2;
    public final int mask3;
    public final int mask4;
    public final int mask5;

    /**
     * Arguments arrive in field order with variant last. Nothing is checked, so a null callback
     * reaches ScreenContent as null.
     */
    public ScreenComposable(MainUiState state, kotlinx.coroutines.flow.StateFlow scope, kotlinx.coroutines.flow.SharedFlow layoutConfig, androidx.compose.material3.SnackbarHostState theme, kotlin.jvm.functions.Function1 onNavigate,
            kotlin.jvm.functions.Function0 onSubmit, kotlin.jvm.functions.Function0 onCancel, Function2 onRetry, kotlin.jvm.functions.Function1 onRefresh, kotlin.jvm.functions.Function0 onSelect,
            kotlin.jvm.functions.Function0 onDismiss, kotlin.jvm.functions.Function1 header, kotlin.jvm.functions.Function1 footer, kotlin.jvm.functions.Function1 banner, kotlin.jvm.functions.Function1 leadingIcon,
            kotlin.jvm.functions.Function1 trailingIcon, kotlin.jvm.functions.Function1 actionBar, Function4 onLoad, kotlin.jvm.functions.Function1 titleText, kotlin.jvm.functions.Function1 subtitleText,
            kotlin.jvm.functions.Function1 bodyText, kotlin.jvm.functions.Function1 placeholder, kotlin.jvm.functions.Function1 emptyState, kotlin.jvm.functions.Function1 errorState, kotlin.jvm.functions.Function1 loadingState,
            kotlin.jvm.functions.Function1 divider, kotlin.jvm.functions.Function1 section, kotlin.jvm.functions.Function1 chip, kotlin.jvm.functions.Function1 badge, kotlin.jvm.functions.Function1 tabBar, kotlin.jvm.functions.Function1 toolbar,
            kotlin.jvm.functions.Function1 menu, kotlin.jvm.functions.Function1 dialog, kotlin.jvm.functions.Function1 sheet, kotlin.jvm.functions.Function0 onBack, kotlin.jvm.functions.Function1 onShare, Function2 onFilter,
            kotlin.jvm.functions.Function1 onSort, kotlin.jvm.functions.Function1 spacer, kotlin.jvm.functions.Function1 gap, kotlin.jvm.functions.Function1 snackbar, kotlin.jvm.functions.Function1 progress, kotlin.jvm.functions.Function0 onToggle,
            Function2 onInput, kotlin.jvm.functions.Function0 onPick, kotlin.jvm.functions.Function0 onClose, kotlin.jvm.functions.Function0 onOpen, Function2 onExpand, kotlin.jvm.functions.Function1 extra,
            kotlin.jvm.functions.Function0 onAction, kotlin.jvm.functions.Function1 onTap, int mask0, int mask1, int mask2, int mask3, int mask4, int mask5,
            int variant) {
        // Every field is final, so each must be assigned here exactly once, which Java enforces.
        this.variant = variant;
        this.state = state;
        this.scope = scope;
        this.layoutConfig = layoutConfig;
        this.theme = theme;
        this.onNavigate = onNavigate;
        this.onSubmit = onSubmit;
        this.onCancel = onCancel;
        this.onRetry = onRetry;
        this.onRefresh = onRefresh;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.header = header;
        this.footer = footer;
        this.banner = banner;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.actionBar = actionBar;
        this.onLoad = onLoad;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
        this.placeholder = placeholder;
        this.emptyState = emptyState;
        this.errorState = errorState;
        this.loadingState = loadingState;
        this.divider = divider;
        this.section = section;
        this.chip = chip;
        this.badge = badge;
        this.tabBar = tabBar;
        this.toolbar = toolbar;
        this.menu = menu;
        this.dialog = dialog;
        this.sheet = sheet;
        this.onBack = onBack;
        this.onShare = onShare;
        this.onFilter = onFilter;
        this.onSort = onSort;
        this.spacer = spacer;
        this.gap = gap;
        this.snackbar = snackbar;
        this.progress = progress;
        this.onToggle = onToggle;
        this.onInput = onInput;
        this.onPick = onPick;
        this.onClose = onClose;
        this.onOpen = onOpen;
        this.onExpand = onExpand;
        this.extra = extra;
        this.onAction = onAction;
        this.onTap = onTap;
        // The masks are stored untouched; their conversion waits until invoke.
        this.mask0 = mask0;
        this.mask1 = mask1;
        this.mask2 = mask2;
        this.mask3 = mask3;
        this.mask4 = mask4;
        this.mask5 = mask5;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The Composer cast happens before the switch because both branches need it; a
        // non-Composer obj fails here with ClassCastException.
        int variant = this.variant;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        switch (variant) {
            case 0: {
                ((Integer) obj2).getClass();
                // The Integer argument is only type-checked and otherwise unused. Or-ing 1 into
                // mask0 sets the lowest bit, which Compose reads as forcing ScreenContent to run
                // instead of skipping.
                int changed0 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(mask0 | 1);
                // Masks 1 to 5 carry no forced bit and pass through updateChangedFlags as
                // captured.
                int changed1 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(mask1);
                int changed2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(mask2);
                int changed3 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(mask3);
                int changed4 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(mask4);
                int changed5 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(mask5);
                // The argument order must match ScreenContent's parameter list exactly, since many
                // neighbours share the types kotlin.jvm.functions.Function1 and kotlin.jvm.functions.Function0 and a swap would still compile.
                ComposeWidgets.ScreenContent(
                        state, scope, layoutConfig, theme, onNavigate, onSubmit, onCancel, onRetry,
                        onRefresh, onSelect, onDismiss, header, footer, banner, leadingIcon, trailingIcon, actionBar, onLoad,
                        titleText, subtitleText, bodyText, placeholder, emptyState, errorState, loadingState, divider, section, chip, badge, tabBar, toolbar, menu, dialog, sheet, onBack, onShare, onFilter, onSort, spacer, gap, snackbar, progress, onToggle, onInput, onPick, onClose, onOpen, onExpand, extra, onAction, onTap, composer, changed0, changed1, changed2, changed3, changed4, changed5
                );
                // Function2 must return an Object, so Unit.INSTANCE is returned as the empty
                // result.
                return Unit.INSTANCE;
            }
            default: {
                ((Integer) obj2).getClass();
                // This branch repeats case 0 step for step, so any change to the masks or the
                // argument list must be made in both branches to keep variant without effect.
                int changed0 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(mask0 | 1);
                int changed1 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(mask1);
                int changed2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(mask2);
                int changed3 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(mask3);
                int changed4 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(mask4);
                int changed5 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(mask5);
                // Same argument order as case 0: the state and the two flows first, then the
                // SnackbarHostState, the callbacks, the composer and the six masks.
                ComposeWidgets.ScreenContent(
                        state, scope, layoutConfig, theme, onNavigate, onSubmit, onCancel, onRetry, onRefresh, onSelect, onDismiss,
                        header, footer, banner, leadingIcon, trailingIcon, actionBar, onLoad, titleText, subtitleText, bodyText, placeholder, emptyState, errorState, loadingState, divider, section, chip, badge, tabBar, toolbar, menu, dialog, sheet, onBack, onShare, onFilter, onSort, spacer, gap, snackbar, progress, onToggle, onInput, onPick, onClose, onOpen, onExpand, extra, onAction, onTap, composer, changed0, changed1, changed2, changed3, changed4, changed5
                );
                return Unit.INSTANCE;
            }
        }
    }
}
