/*
 * Pairs a numeric id with a file path.
 */
package app.model

class MediaEntry(val id: Int, val path: String)
