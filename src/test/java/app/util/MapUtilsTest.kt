package app.util

import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Checks toMap on a list of pairs: an empty list gives an empty map, and a repeated key keeps its
 * first position but takes its last value, so 1→a, 2→b, 1→c gives 1→c, 2→b.
 */
class MapUtilsTest {
    @Test
    fun toMapKeepsFirstPositionAndLastValue() {
        assertEquals(emptyMap<Any, Any>(), toMap(arrayListOf()))
        assertEquals(mapOf(1 to "a"), toMap(arrayListOf(1 to "a")))
        val map = toMap(arrayListOf(1 to "a", 2 to "b", 1 to "c"))
        assertEquals(listOf(1 to "c", 2 to "b"), map.entries.map { it.key to it.value })
    }
}
