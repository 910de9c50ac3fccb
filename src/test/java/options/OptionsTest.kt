/*
 * Checks Options lookups: a stored value, even null, replaces the option's default, different
 * stored values give different SHA-256 digests, and an empty key is refused.
 */
package options

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import java.security.MessageDigest

class OptionsTest {
    /**
     * size defaults to 1, and its updater feeds the key and then the value as one byte, so 2 and 3
     * feed different bytes.
     */
    private val size = Option("size", 1, Option.Updater<Int> { key, value, md -> md.update(key); md.update(value.toByte()) })

    private fun digest(vararg pairs: Pair<Option<*>, Any?>): String {
        val options = Options()
        pairs.forEach { options.values.put(it.first, it.second) }
        return MessageDigest.getInstance("SHA-256").also(options::updateDigest).digest().contentToString()
    }

    @Test
    fun storedValuesWinOverDefaultsAndFeedTheDigest() {
        val options = Options()
        val name = Option.of<String?>("default", "name")
        assertEquals("default", options.get(name))
        assertEquals(1, options.get(size))
        options.values.put(name, null)
        assertNull(options.get(name))
        assertFalse(digest(size to 2) == digest(size to 3))
    }

    @Test(expected = IllegalArgumentException::class)
    fun optionRefusesEmptyKey() {
        Option.of(1, "")
    }
}
