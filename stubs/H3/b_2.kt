// Stand-in for H3.b_2, a lambda group of lazy-list key selectors; class id 3 is the home list's section key
// (ProfileEditorListBuilder), the only case built.
@file:Suppress("ClassName")

package H3

class b_2(private val classId: Int) : (Any?) -> Any {
    override fun invoke(item: Any?): Any = app.ui3.sectionKey(item as app.ui3.SubscriptionSection)
}
