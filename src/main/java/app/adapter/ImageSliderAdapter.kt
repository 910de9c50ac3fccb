package app.adapter

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.lordalix.women.hairstyle.photo.editor.R
import g4.l_2
import java.util.UUID
import t3.k_2
import t3.q_2
import z3.n_2

class ImageSliderAdapter(private val imageIds: List<Int>?) :
    r7.c_2<ImageSliderAdapter.SliderViewHolder>() {

    override fun o(holder: SliderViewHolder, position: Int) {
        var view: View = holder.a
        val context = view.context
            ?: throw NullPointerException("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).")
        val retriever = Glide.get(context).h
        // Pick the request manager of the fragment or activity hosting the view
        val requestManager: RequestManager
        if (!l_2.h()) {
            if (view.context == null) {
                throw NullPointerException("Unable to obtain a request manager for a view without a Context")
            }
            val activity = n_2.a(view.context)
            if (activity != null) {
                val waiter = retriever.m
                if (activity is FragmentActivity) {
                    val viewToSupportFragment = retriever.j
                    // The shared map is cleared before filling and again after the search, so no
                    // views from another lookup remain in it.
                    viewToSupportFragment.clear()
                    n_2.c(activity.n().c.f(), viewToSupportFragment)
                    val content = activity.findViewById<View>(android.R.id.content)
                    var fragment: Fragment? = null
                    // Walk up from the item view toward the activity's content view, looking for a
                    // view registered for a fragment.
                    while (view != content) {
                        fragment = viewToSupportFragment.getOrDefault(view, null)
                        // Stop at the first matching fragment, or when the parent is not a View,
                        // for example at the view root.
                        if (fragment != null || view.parent !is View) {
                            break
                        }
                        view = view.parent as View
                    }
                    viewToSupportFragment.clear()
                    if (fragment != null) {
                        // A fragment found this way but already detached has no context, so the
                        // load is refused.
                        if (fragment.context == null) {
                            throw NullPointerException("You cannot start a load on a fragment before it is attached or after it is destroyed")
                        }
                        if (l_2.h()) {
                            requestManager = retriever.f(fragment.context!!.applicationContext)
                        } else {
                            if (fragment.activity != null) {
                                fragment.activity
                                waiter.c()
                            }
                            val childFragmentManager = fragment.childFragmentManager
                            val fragmentContext = fragment.context
                            if (retriever.i.a.containsKey(com.bumptech.glide.f_2::class.java)) {
                                val glide = Glide.get(fragmentContext!!.applicationContext)
                                requestManager = retriever.n.a(
                                    fragmentContext,
                                    glide,
                                    fragment.lifecycle,
                                    childFragmentManager,
                                    fragment.isVisible
                                )
                            } else {
                                requestManager = retriever.j(
                                    fragmentContext,
                                    childFragmentManager,
                                    fragment,
                                    fragment.isVisible
                                )
                            }
                        }
                    } else {
                        // No fragment owns the view, so the lookup falls back to the activity.
                        requestManager = retriever.g(activity)
                    }
                } else {
                    val viewToFragment = retriever.k
                    viewToFragment.clear()
                    retriever.b(activity.fragmentManager, viewToFragment)
                    val content = activity.findViewById<View>(android.R.id.content)
                    var fragment: android.app.Fragment? = null
                    // Same upward search as above, but against the framework fragment map.
                    while (view != content) {
                        fragment = viewToFragment.getOrDefault(view, null)
                        if (fragment != null || view.parent !is View) {
                            break
                        }
                        view = view.parent as View
                    }
                    viewToFragment.clear()
                    if (fragment == null) {
                        requestManager = retriever.e(activity)
                    } else {
                        if (fragment.activity == null) {
                            throw IllegalArgumentException("You cannot start a load on a fragment before it is attached")
                        }
                        if (!l_2.h()) {
                            if (fragment.activity != null) {
                                fragment.activity
                                waiter.c()
                            }
                            val childFragmentManager = fragment.childFragmentManager
                            requestManager = retriever.d(
                                fragment.activity,
                                childFragmentManager,
                                fragment,
                                fragment.isVisible
                            )
                        } else {
                            requestManager = retriever.f(fragment.activity.applicationContext)
                        }
                    }
                }
            } else {
                // When no activity is found for the context, the application context is used.
                requestManager = retriever.f(view.context.applicationContext)
            }
        } else {
            requestManager = retriever.f(view.context.applicationContext)
        }

        // imageIds must be non-null and position must be within its range.
        val imageId = imageIds!![position]
        val requestBuilder = RequestBuilder<Drawable>(
            requestManager.d,
            requestManager,
            Drawable::class.java,
            requestManager.e
        )
        val loadedBuilder = requestBuilder.load(imageId)

        // Signature built from the app version and the current night mode
        val builderContext = requestBuilder.D
        val packageName = builderContext.packageName
        val keys = f4.b_2.a
        // The version key is cached per package name, so package info is read only once per
        // package.
        var key = keys[packageName] as k3.f_2?
        if (key == null) {
            var info: PackageInfo? = null
            try {
                info = builderContext.packageManager.getPackageInfo(builderContext.packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                Log.e("AppVersionSignature", "Cannot resolve info for" + builderContext.packageName, e)
            }
            // Without package info a random UUID is used, so the key will not match entries cached
            // under any earlier key.
            val version = if (info != null) info.versionCode.toString() else UUID.randomUUID().toString()
            val objectKey = f4.d_2(version)
            // putIfAbsent returns the key stored by a concurrent caller if there was one; that
            // stored key wins over the new one.
            key = keys.putIfAbsent(packageName, objectKey) as k3.f_2?
            if (key == null) {
                key = objectKey
            }
        }
        // 0x30 is the night-mode mask of uiMode, for example 0x21 gives 0x20 (night yes), so day
        // and night images are cached apart.
        val nightMode = builderContext.resources.configuration.uiMode and 0x30
        val signature = f4.a_2(nightMode, key)
        val options = loadedBuilder.t(c4.g().m(signature) as c4.g)
        (options.j(k_2.a, q_2(), true) as RequestBuilder<*>)
            .into(holder.imageView)
    }

    override fun p(parent: ViewGroup?): SliderViewHolder {
        // Inflated with no parent, so the root layout params from the XML are not applied.
        val itemView = LayoutInflater.from(parent!!.context).inflate(R.layout.item_image_slider, null)
        return SliderViewHolder(itemView)
    }


    override fun c(): Int {
        return imageIds!!.size
    }

    class SliderViewHolder(itemView: View) : r7.c_2.a_2(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.imageViewSlider)
    }
}
