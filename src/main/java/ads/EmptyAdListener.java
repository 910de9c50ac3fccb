/*
 * Keeps every AdListener default, for builders that require a listener.
 */
package ads;

import com.google.android.gms.ads.AdListener;

public final class EmptyAdListener extends AdListener {
}
