package app.ui3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

/**
 * Composable lambda that renders ComposeWidgets.ScreenContent with the captured state and callbacks.
 */
public final class ScreenComposable implements Function2 {
    /**
     * Both branches of invoke currently do the same thing; variant only selects between identical
     * calls.
     */
    public final int variant;
    public final MainUiState state;
    public final kotlinx.coroutines.flow.StateFlow scope;
    public final kotlinx.coroutines.flow.SharedFlow layoutConfig;
    public final androidx.compose.material3.SnackbarHostState theme;
    public final S3.c_2 onNavigate;
    public final S3.a_2 onSubmit;
    public final S3.a_2 onCancel;
    public final Function2 onRetry;
    public final S3.c_2 onRefresh;
    public final S3.a_2 onSelect;
    public final S3.a_2 onDismiss;
    public final S3.c_2 header;
    public final S3.c_2 footer;
    public final S3.c_2 banner;
    public final S3.c_2 leadingIcon;
    public final S3.c_2 trailingIcon;
    public final S3.c_2 actionBar;
    public final Function4 onLoad;
    public final S3.c_2 titleText;
    public final S3.c_2 subtitleText;
    public final S3.c_2 bodyText;
    public final S3.c_2 placeholder;
    public final S3.c_2 emptyState;
    public final S3.c_2 errorState;
    public final S3.c_2 loadingState;
    public final S3.c_2 divider;
    public final S3.c_2 section;
    public final S3.c_2 chip;
    public final S3.c_2 badge;
    public final S3.c_2 tabBar;
    public final S3.c_2 toolbar;
    public final S3.c_2 menu;
    public final S3.c_2 dialog;
    public final S3.c_2 sheet;
    public final S3.a_2 onBack;
    public final S3.c_2 onShare;
    public final Function2 onFilter;
    public final S3.c_2 onSort;
    public final S3.c_2 spacer;
    public final S3.c_2 gap;
    public final S3.c_2 snackbar;
    public final S3.c_2 progress;
    public final S3.a_2 onToggle;
    public final Function2 onInput;
    public final S3.a_2 onPick;
    public final S3.a_2 onClose;
    public final S3.a_2 onOpen;
    public final Function2 onExpand;
    public final S3.c_2 extra;
    public final S3.a_2 onAction;
    public final S3.c_2 onTap;
    /**
     * These are the change bitmasks passed in by the caller, one int per group of parameters, and
     * are forwarded after being re-encoded.
     */
    public final int mask0;
    public final int mask1;
    public final int mask2;
    public final int mask3;
    public final int mask4;
    public final int mask5;

    public ScreenComposable(MainUiState state, kotlinx.coroutines.flow.StateFlow scope, kotlinx.coroutines.flow.SharedFlow layoutConfig, androidx.compose.material3.SnackbarHostState theme, S3.c_2 onNavigate,
            S3.a_2 onSubmit, S3.a_2 onCancel, Function2 onRetry, S3.c_2 onRefresh, S3.a_2 onSelect,
            S3.a_2 onDismiss, S3.c_2 header, S3.c_2 footer, S3.c_2 banner, S3.c_2 leadingIcon,
            S3.c_2 trailingIcon, S3.c_2 actionBar, Function4 onLoad, S3.c_2 titleText, S3.c_2 subtitleText,
            S3.c_2 bodyText, S3.c_2 placeholder, S3.c_2 emptyState, S3.c_2 errorState, S3.c_2 loadingState,
            S3.c_2 divider, S3.c_2 section, S3.c_2 chip, S3.c_2 badge, S3.c_2 tabBar, S3.c_2 toolbar,
            S3.c_2 menu, S3.c_2 dialog, S3.c_2 sheet, S3.a_2 onBack, S3.c_2 onShare, Function2 onFilter,
            S3.c_2 onSort, S3.c_2 spacer, S3.c_2 gap, S3.c_2 snackbar, S3.c_2 progress, S3.a_2 onToggle,
            Function2 onInput, S3.a_2 onPick, S3.a_2 onClose, S3.a_2 onOpen, Function2 onExpand, S3.c_2 extra,
            S3.a_2 onAction, S3.c_2 onTap, int mask0, int mask1, int mask2, int mask3, int mask4, int mask5,
            int variant) {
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
        this.mask0 = mask0;
        this.mask1 = mask1;
        this.mask2 = mask2;
        this.mask3 = mask3;
        this.mask4 = mask4;
        this.mask5 = mask5;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        // The second argument is only type-checked; the recomposition flags come from the stored
        // masks, not from the caller.
        switch (variant) {
            case 0: {
                ((Integer) obj2).getClass();
                // Setting bit 0 of the first mask forces the nested call to treat its inputs as
                // needing an update, as a restarted group requires; the other masks pass through
                // unchanged.
                int changed0 = P.d_2.W(mask0 | 1);
                int changed1 = P.d_2.W(mask1);
                int changed2 = P.d_2.W(mask2);
                int changed3 = P.d_2.W(mask3);
                int changed4 = P.d_2.W(mask4);
                int changed5 = P.d_2.W(mask5);
                // The argument order must match ScreenContent's parameter list exactly, since many
                // neighbours share the types S3.c_2 and S3.a_2 and a swap would still compile.
                ComposeWidgets.ScreenContent(
                        state, scope, layoutConfig, theme, onNavigate, onSubmit, onCancel, onRetry,
                        onRefresh, onSelect, onDismiss, header, footer, banner, leadingIcon, trailingIcon, actionBar, onLoad,
                        titleText, subtitleText, bodyText, placeholder, emptyState, errorState, loadingState, divider, section, chip, badge, tabBar, toolbar, menu, dialog, sheet, onBack, onShare, onFilter, onSort, spacer, gap, snackbar, progress, onToggle, onInput, onPick, onClose, onOpen, onExpand, extra, onAction, onTap, composer, changed0, changed1, changed2, changed3, changed4, changed5
                );
                return Unit.INSTANCE;
            }
            default: {
                ((Integer) obj2).getClass();
                int changed0 = P.d_2.W(mask0 | 1);
                int changed1 = P.d_2.W(mask1);
                int changed2 = P.d_2.W(mask2);
                int changed3 = P.d_2.W(mask3);
                int changed4 = P.d_2.W(mask4);
                int changed5 = P.d_2.W(mask5);
                ComposeWidgets.ScreenContent(
                        state, scope, layoutConfig, theme, onNavigate, onSubmit, onCancel, onRetry, onRefresh, onSelect, onDismiss,
                        header, footer, banner, leadingIcon, trailingIcon, actionBar, onLoad, titleText, subtitleText, bodyText, placeholder, emptyState, errorState, loadingState, divider, section, chip, badge, tabBar, toolbar, menu, dialog, sheet, onBack, onShare, onFilter, onSort, spacer, gap, snackbar, progress, onToggle, onInput, onPick, onClose, onOpen, onExpand, extra, onAction, onTap, composer, changed0, changed1, changed2, changed3, changed4, changed5
                );
                return Unit.INSTANCE;
            }
        }
    }
}
