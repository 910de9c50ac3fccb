package app.util

import java.util.Collections
import java.util.LinkedHashMap

fun toMap(arrayList: ArrayList<l8.c_2<*, *>>): Map<*, *> {
    return when (arrayList.size) {
        0 -> m8.j_2.d
        1 -> {
            val pair = arrayList[0]
            // One pair gives an immutable single-entry map.
            Collections.singletonMap(pair.d, pair.e)
        }

        else -> {
            val linkedHashMap = LinkedHashMap<Any?, Any?>(a5.a_2.D(arrayList.size))
            putAllPairs(arrayList, linkedHashMap)
            linkedHashMap
        }
    }
}

fun putAllPairs(
    arrayList: ArrayList<l8.c_2<*, *>>,
    linkedHashMap: LinkedHashMap<Any?, Any?>
) {
    // Insertion order is kept; a repeated key keeps its first position but takes the last value.
    arrayList.forEach {
        linkedHashMap[it.d] = it.e
    }
}
