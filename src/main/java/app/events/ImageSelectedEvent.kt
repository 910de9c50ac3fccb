/*
 * Holds one Drawable in a read-only property, set only at construction.
 */
package app.events

import android.graphics.drawable.Drawable

class ImageSelectedEvent(val drawable: Drawable)
