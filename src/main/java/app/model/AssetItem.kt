/*
 * Holds one asset path, such as folder/name; it is empty until set.
 */
package app.model

class AssetItem {
    var path: String = ""
}
