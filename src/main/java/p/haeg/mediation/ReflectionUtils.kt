/*
 * Searches an ad network's object graph by reflection, breadth first, one level of fields at a
 * time. findObject tries the path cached for its key before searching, and stores the path of
 * whatever it finds. findObjectByName, findFieldsOfType and findStrings search the same way but
 * keep no path. children builds the next level from container elements or field values, and each
 * search keeps an identity-keyed visited set so that cycles end. pathCache is the only state, and
 * every caller shares it.
 */
package p.haeg.mediation

import android.app.Activity
import java.lang.reflect.Field
import java.util.IdentityHashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * The search for an ad's objects (its WebView, player, markup holder...) through the fields of the network's ad
 * object: breadth first, at most `md` fields deep (the depths come from the SDK config). The field path that found an
 * object is kept under its [AdObjectType] key and tried first next time; [AdObjectType.UNCACHEABLE] keeps none.
 */
object ReflectionUtils {
    /**
     * Holds one path per key, replaced by each new find; each step is either a field name or an
     * element index such as "[2]". Because it is a ConcurrentHashMap, threads can read and write
     * it without a lock.
     */
    private val pathCache = ConcurrentHashMap<AdObjectType, List<String>>()

    private class Node(val value: Any, val path: List<String>)

    /**
     * The first object of [cls] found in [root] (root itself included) within [md] levels of fields, or null. A deep
     * search also goes through the framework objects (contexts, activities) it meets below the root.
     */
    @JvmStatic
    @JvmOverloads
    fun <T> findObject(key: AdObjectType, cls: Class<T>, root: Any?, md: Int?, deepSearch: Boolean = false): T? {
        // With md 0 only root itself is checked; a null root or md, or a negative md, returns null
        // at once.
        if (root == null || md == null || md < 0) return null
        // A cached path wins only if it still ends at an object of cls; otherwise the full search
        // runs and may replace the path.
        followCachedPath(key, cls, root)?.let { return it }
        // Keyed by identity, not equals, so two distinct but equal objects are both searched, and
        // a cycle is cut at its second visit.
        val visited = IdentityHashMap<Any, Boolean>()
        var level = listOf(Node(root, emptyList()))
        // Depth runs from 0 to md inclusive: with md 2 it checks root, the values of its fields
        // and theirs, and children are taken only while depth < md.
        for (depth in 0..md) {
            val next = mutableListOf<Node>()
            for (node in level) {
                if (visited.put(node.value, true) != null) continue
                if (cls.isInstance(node.value)) {
                    // The root's path is empty, so a match at the root caches an empty path, which
                    // followCachedPath resolves to root itself.
                    if (key != AdObjectType.UNCACHEABLE) pathCache[key] = node.path
                    return cls.cast(node.value)
                }
                // Framework fields are read for the root always, and below it only when deepSearch
                // is set.
                if (depth < md) children(node, depth == 0 || deepSearch).forEach { next.add(it) }
            }
            level = next
        }
        return null
    }

    /** The value of the first field named [fieldName] found in [root] within [md] levels of fields, or null; no path is kept. */
    @JvmStatic
    fun findObjectByName(key: AdObjectType, root: Any?, fieldName: String, md: Int?): Any? {
        if (root == null || md == null || md < 0) return null
        val visited = IdentityHashMap<Any, Boolean>()
        var level = listOf(Node(root, emptyList()))
        // Here md counts levels of fields read: md 0 reads nothing, md 1 reads only root's own
        // field, and md 2 also reads that field in root's children.
        for (depth in 0 until md) {
            val next = mutableListOf<Node>()
            for (node in level) {
                if (visited.put(node.value, true) != null) continue
                // A field found with a null value does not end the search; the remaining objects
                // are still tried.
                ActivityProvider.findDeclaredField(node.value.javaClass, fieldName)?.let { field ->
                    ActivityProvider.readField(node.value, field)?.let { return it }
                }
                next.addAll(children(node, depth == 0))
            }
            level = next
        }
        return null
    }

    private fun <T> followCachedPath(key: AdObjectType, cls: Class<T>, root: Any): T? {
        var current: Any? = root
        // Replays the cached steps: "[3]" takes element 3 of the elements list, and any other step
        // reads the declared field of that name. A missing field, a null value or an index out of
        // range ends the walk with null.
        for (step in pathCache[key] ?: return null) {
            val target = current ?: return null
            current = when {
                step.startsWith("[") -> elements(target).getOrNull(step.trim('[', ']').toInt())
                else -> ActivityProvider.findDeclaredField(target.javaClass, step)
                    ?.let { ActivityProvider.readField(target, it) }
            }
        }
        // The final type check turns a path that now leads to something else into a miss, so the
        // caller falls back to a search.
        return if (cls.isInstance(current)) cls.cast(current) else null
    }

    /** The objects one level below a node: its fields' values, and the elements of an array, collection or map. */
    private fun children(node: Node, withFramework: Boolean): List<Node> {
        val value = node.value
        // A non-empty array, collection or map yields only its non-null elements; an empty one
        // falls through to field reading.
        elements(value).takeIf { it.isNotEmpty() }?.let { items ->
            return items.mapIndexedNotNull { i, item -> item?.let { Node(it, node.path + "[$i]") } }
        }
        // The JDK's own classes (collections, strings...) hold no ad objects but their elements.
        if (value.javaClass.name.startsWith("java.")) return emptyList()
        // The third flag is the opposite of withFramework. Fields that read as null are dropped,
        // so no node ever holds null.
        val fields: Array<Field> = ActivityProvider.collectFields(value, value is Activity, !withFramework)
        return fields.mapNotNull { field ->
            ActivityProvider.readField(value, field)?.let { Node(it, node.path + field.name) }
        }
    }

    /**
     * Maps yield their values only, in iteration order, so a cached "[i]" into a map holds only
     * while that order does.
     */
    private fun elements(value: Any): List<Any?> = when (value) {
        is Array<*> -> value.toList()
        is Collection<*> -> value.toList()
        is Map<*, *> -> value.values.toList()
        else -> emptyList()
    }

    /** Every object of [cls] in [root] (root itself included) within [md] levels of fields; no path is kept. */
    @JvmStatic
    fun <T> findFieldsOfType(cls: Class<T>, root: Any?, md: Int?): Set<T> {
        // Keeps discovery order and drops duplicates. Unlike findObject, it goes on past a match
        // and into the matched object's own fields.
        val found = LinkedHashSet<T>()
        if (root == null || md == null || md < 0) return found
        val visited = IdentityHashMap<Any, Boolean>()
        var level = listOf(Node(root, emptyList()))
        for (depth in 0..md) {
            val next = mutableListOf<Node>()
            for (node in level) {
                if (visited.put(node.value, true) != null) continue
                if (cls.isInstance(node.value)) found.add(cls.cast(node.value))
                if (depth < md) next.addAll(children(node, depth == 0))
            }
            level = next
        }
        return found
    }

    /**
     * The strings found in [root] (root itself included) within [md] levels of fields that contain [keyword], in the
     * order the search meets them; no path is kept.
     */
    @JvmStatic
    fun findStrings(key: AdObjectType, root: Any?, keyword: String?, md: Int?): List<String> {
        // A null or empty keyword returns an empty list before any search.
        if (root == null || keyword.isNullOrEmpty() || md == null || md < 0) return emptyList()
        val found = mutableListOf<String>()
        val visited = IdentityHashMap<Any, Boolean>()
        var level = listOf(Node(root, emptyList()))
        for (depth in 0..md) {
            val next = mutableListOf<Node>()
            for (node in level) {
                val value = node.value
                // Strings are checked before the visited test, so one string instance reached
                // twice is listed twice; strings are never expanded.
                if (value is String) {
                    if (value.contains(keyword)) found.add(value)
                    continue
                }
                if (visited.put(value, true) != null) continue
                // An object's own string fields join the next level. With md 1, root's own strings
                // are checked, but strings inside root's field objects need md 2.
                if (depth < md) next.addAll(children(node, depth == 0) + stringFields(value))
            }
            level = next
        }
        return found
    }

    /** The texts an object holds in its own fields, which [children] leaves out (an object search skips strings). */
    private fun stringFields(value: Any): List<Node> = generateSequence(value.javaClass) { it.superclass }
        .takeWhile { !it.name.startsWith("java.") && !it.name.startsWith("android.") }
        .flatMap { it.declaredFields.asSequence() }
        .filter { it.type == String::class.java && !java.lang.reflect.Modifier.isStatic(it.modifiers) }
        .mapNotNull { field -> ActivityProvider.readField(value, field)?.let { Node(it, emptyList()) } }.toList()
}
