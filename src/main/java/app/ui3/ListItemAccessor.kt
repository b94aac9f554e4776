package app.ui3

/**
 * The contentType lambda of a lazy list built with items(list): it reads the row's entry and gives
 * the default content type, null. Kind 0 is the profile list's (ProfileListContent), kind 4 the one of
 * StoreActionFunction kind 7; both do the same.
 */
class ListItemAccessor(
    private val kind: Int,
    private val items: List<*>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
