/*
 * Acts as a function that receives a LazyListScope and feeds it, in this order: a header built
 * from headerItems, selection, toggle and add callbacks; a section bound to sectionState; an
 * actions block; and then either a fixed empty-profiles placeholder or per-profile content sized
 * by profiles. The constructor holds every list, flag and callback. invoke only copies them into
 * locals and passes them to helper classes, so those classes decide how each callback is used.
 * colors, onSelect, onToggle, onAction, actionItems and sectionState are each handed to more than
 * one block.
 */
package app.ui3

class ProfileEditorListBuilder(
    val profiles: List<Any?>,
    val headerItems: List<Any?>,
    val onSelect: (Any?) -> Any?,
    val selectedTags: List<Any?>,
    val expanded: Boolean,
    val colors: ProfileColors,
    val onToggle: (Any?) -> Any?,
    val onAdd: () -> Any?,
    val options: List<Any?>,
    val sectionState: androidx.compose.runtime.MutableState<Any?>,
    val onAction: (Any?, Any?) -> Any?,
    val actionItems: ArrayList<Any?>,
    val actionsEnabled: Boolean,
    val activeIds: List<Any?>,
    val currentId: String,
    val defaultId: String,
    val onItemChange: (Any?, Any?) -> Any?,
    val onOpen: (Any?) -> Any?,
    val onEdit: (Any?) -> Any?,
    val onRename: (Any?) -> Any?,
    val onDuplicate: (Any?) -> Any?,
    val onShare: (Any?) -> Any?,
    val onExport: (Any?) -> Any?,
    val onDelete: (Any?) -> Any?,
    val itemStates: Map<Any?, Any?>,
    val selectedIds: Set<Any?>,
) : (Any?) -> Any? {

    /**
     * o must be a LazyListScope; any other value makes the cast throw ClassCastException before
     * anything is added.
     */
    override fun invoke(o: Any?): Any? {
        val scope = o as androidx.compose.foundation.lazy.LazyListScope
        val colors = this.colors
        val onAdd = this.onAdd
        val options = this.options
        val headerItems = this.headerItems
        val onSelect = this.onSelect
        val selectedTags = this.selectedTags
        val expanded = this.expanded
        val onToggle = this.onToggle
        val header = ProfileListHeader(headerItems, onSelect, selectedTags, expanded, colors, onToggle, onAdd, options)
        x.f.a(scope, null, X.b_2(-1208996679, header, true), 3)
        val sectionState = this.sectionState
        val section = ProfileListSection(sectionState, 3)
        x.f.a(scope, null, X.b_2(-638771550, section, true), 3)
        val actionItems = this.actionItems
        val actionsEnabled = this.actionsEnabled
        val onAction = this.onAction
        val actions = ProfileListActions(onAction, actionItems, actionsEnabled, colors)
        x.f.a(scope, null, X.b_2(1724238465, actions, true), 3)
        val profiles = this.profiles
        // With no profiles only the placeholder follows the actions block, and itemStates,
        // selectedIds, the id fields and the per-item callbacks are never passed on.
        if (profiles.isEmpty()) {
            x.f.a(scope, null, ProfileEditorComposables.emptyProfiles, 3)
        } else {
            val keyFactory = H3.b_2(3)
            // size, itemKey and contentType all come from the same profiles list, so the count and
            // the per-index helpers agree within one call.
            val size = profiles.size
            val itemKey = ProfileItemKey(keyFactory, 0, profiles)
            val contentType = ProfileItemContentType(2, profiles)
            val itemStates = this.itemStates
            val selectedIds = this.selectedIds
            val activeIds = this.activeIds
            val currentId = this.currentId
            val defaultId = this.defaultId
            val onItemChange = this.onItemChange
            val onOpen = this.onOpen
            val onEdit = this.onEdit
            val onRename = this.onRename
            val onDuplicate = this.onDuplicate
            val onShare = this.onShare
            val onExport = this.onExport
            val onDelete = this.onDelete
            // profiles appears twice here, and the item also receives onAction, actionItems,
            // onSelect, onToggle and sectionState, the same objects given to the header, actions
            // and section blocks above.
            val item = ProfileListItem(profiles, activeIds, currentId, defaultId, onAction, actionItems, profiles, onItemChange, onSelect, onToggle, onOpen, onEdit, onRename, onDuplicate, onShare, onExport, onDelete, sectionState, itemStates, selectedIds)
            scope.b(size, itemKey, contentType, X.b_2(-1091073711, item, true))
        }
        // Unit is returned on both branches.
        return Unit
    }
}
