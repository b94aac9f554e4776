package app.ui3

/**
 * SetterLambda's name for the selected main tab (variant 17): the form states DefaultStateProvider
 * seeds with MainTab.HOME (kinds 0 and 1) are the only enum states without another setter variant.
 */
typealias SelectedOption = MainTab
