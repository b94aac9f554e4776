/*
 * Checks that ListCursor's set and remove act on the element last returned, whether it came from
 * next or from previous.
 */
package R

import org.junit.Assert.assertEquals
import org.junit.Test

class ListCursorTest {
    @Test
    fun setAndRemoveActOnTheElementLastReturned() {
        val list = mutableListOf("a", "b", "c")
        val cursor = ListCursor(0, list)
        assertEquals("a", cursor.next())
        cursor.set("A")
        assertEquals(listOf("A", "b", "c"), list)
        cursor.next()
        assertEquals("b", cursor.previous())
        cursor.remove()
        assertEquals(listOf("A", "c"), list)
        assertEquals("c", cursor.next())
    }
}
