/*
 * Builds a map from pairs, choosing an empty, single-entry or insertion-ordered map by list size.
 */
package app.util

import java.util.Collections
import java.util.LinkedHashMap

fun toMap(arrayList: ArrayList<Pair<*, *>>): Map<*, *> {
    return when (arrayList.size) {
        0 -> emptyMap<Any?, Any?>()
        1 -> {
            val pair = arrayList[0]
            Collections.singletonMap(pair.first, pair.second)
        }

        else -> {
            // A capacity of size/0.75+1 avoids a resize at the default load factor; 3 pairs give
            // 5.
            val linkedHashMap = LinkedHashMap<Any?, Any?>((arrayList.size / 0.75f + 1).toInt())
            putAllPairs(arrayList, linkedHashMap)
            linkedHashMap
        }
    }
}

fun putAllPairs(
    arrayList: ArrayList<Pair<*, *>>,
    linkedHashMap: LinkedHashMap<Any?, Any?>
) {
    arrayList.forEach {
        // A repeated key keeps its last value.
        linkedHashMap[it.first] = it.second
    }
}
