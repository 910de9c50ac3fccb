/*
 * Wraps one ARGB colour int for the colour list.
 */
package app.model

class ColorItem(@JvmField val color: Int)
