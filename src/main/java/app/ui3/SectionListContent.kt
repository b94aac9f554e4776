/*
 * Builds the per-index item lambda for a lazy list of profile sections. For the section at the
 * given index, it works out the hidden flag, the profile latencies and the expanded profile IDs,
 * binds callbacks to the section key, and passes everything to SectionCard. The sections list is
 * indexed directly, so the index must be in range, while move bounds are measured against
 * allSections.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.billing.VpnProfile

/**
 * The remember calls are keyed on a freshly built map and set, and keys are compared by equality,
 * so the earlier instance is reused while the contents match. handleToggleExpanded adds the
 * section key to hiddenSections or removes it, then reports the new list through
 * onHiddenSectionsChange. The card receives -sectionIndex and allSections.lastIndex -
 * sectionIndex, which for index 2 of five sections are -2 and 2.
 */
internal fun sectionListContent(
    sections: List<ProfileSection>,
    hiddenSections: List<String>,
    pingingProfileId: String,
    selectedProfileId: String,
    onHiddenSectionsChange: (List<String>) -> Unit,
    allSections: List<ProfileSection>,
    onMoveSection: (String, Int) -> Unit,
    onSelect: (VpnProfile) -> Unit,
    onConnect: (VpnProfile) -> Unit,
    onToggleExpanded: (String) -> Unit,
    onToggleHidden: (String) -> Unit,
    onOpenSettings: (String) -> Unit,
    onHideSections: (List<String>) -> Unit,
    onShowSections: (List<String>) -> Unit,
    onEditSection: (String) -> Unit,
    onDeleteSection: (String) -> Unit,
    latencyResults: Map<String, Long>,
    expandedGroups: Set<String>,
): @Composable LazyItemScope.(Int) -> Unit = { sectionIndex ->
    val section = sections[sectionIndex]
    val sectionTitle = sectionKey(section)
    val isSectionHidden = hiddenSections.contains(sectionTitle)

    val mappedLatencies = section.profiles.associate { it.id to latencyResults[it.id] }
    val sectionLatencies = remember(mappedLatencies) { mappedLatencies }

    val expandedIds = section.profiles.asSequence()
        .map { it.id }
        .filter { it in expandedGroups }
        .toSet()
    val expandedGroupGlobally = remember(expandedIds) { expandedIds }
    val isAnyExpanded = expandedGroupGlobally.isNotEmpty()

    val handleToggleExpanded = {
        onHiddenSectionsChange(
            if (sectionTitle in hiddenSections) hiddenSections - sectionTitle else hiddenSections + sectionTitle
        )
    }

    // Moving is only offered for visible sections when there is more than one
    val handleSingleSelect: ((Int) -> Unit)? = if (!isSectionHidden && allSections.size > 1) {
        { offset: Int -> onMoveSection(sectionTitle, offset) }
    } else {
        null
    }

    SectionCard(
        section,
        isSectionHidden,
        pingingProfileId,
        sectionLatencies,
        expandedGroupGlobally,
        isAnyExpanded,
        selectedProfileId,
        handleToggleExpanded,
        handleSingleSelect,
        -sectionIndex,
        allSections.lastIndex - sectionIndex,
        onSelect,
        onConnect,
        onToggleExpanded,
        onToggleHidden,
        onOpenSettings,
        onHideSections,
        onShowSections,
        onEditSection,
        onDeleteSection,
        false,
    )
}
