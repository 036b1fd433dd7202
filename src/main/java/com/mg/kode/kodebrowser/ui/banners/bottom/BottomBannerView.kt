/*
 * A FrameLayout that stacks a placeholder image and an AdView and switches between them according
 * to the activity-scoped `BottomBannerViewModel`. Each constructor builds both children, finds the
 * hosting FragmentActivity, subscribes to the view model's LiveData and calls `initAds` with the
 * AdView. `bannerType` decides which child is visible. Whether the whole view shows depends on
 * `bannerVisible` from the view model together with `bannerEnabled`, which the owner sets. The
 * owner must call `onDestroy` to release the AdView.
 */
package com.mg.kode.kodebrowser.ui.banners.bottom

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.ads.AdView
import com.mg.kode.kodebrowser.R
import com.mg.kode.kodebrowser.ui.store.SubscriptionsActivity

class BottomBannerView : FrameLayout {

    /**
     * Stays null when no FragmentActivity is found in the context chain; the view then never
     * subscribes or loads ads.
     */
    private var viewModel: BottomBannerViewModel? = null

    private val bannerAdView: AdView
    private val placeholderBanner: ImageView

    /**
     * Setting this calls `show` with the same value, so true makes the view VISIBLE whatever the
     * view model last reported, and false hides it. Because it starts false, view-model updates
     * keep the view GONE until the owner enables it.
     */
    var bannerEnabled = false
        set(value) {
            field = value
            show(value)
        }

    constructor(context: Context): super(context) {
        bannerAdView = AdView(context)
        placeholderBanner = ImageView(context)

        // One params object is shared by both children: full width, wrapped height, centred.
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.CENTER

        placeholderBanner.setImageResource(R.drawable.bottom_banner)
        placeholderBanner.layoutParams = params

        bannerAdView.layoutParams = params

        // The AdView is added last, so it draws above the placeholder when both are visible.
        addView(placeholderBanner)
        addView(bannerAdView)

        // Tapping the placeholder opens the subscriptions screen.
        placeholderBanner.setOnClickListener {
            context.startActivity(Intent(context, SubscriptionsActivity::class.java))
        }

        // Property initializers run before any secondary constructor body, so the observers
        // declared at the bottom of the class already exist here. Scoping to the activity gives
        // every banner in that activity the same view model, and the observers stop when the
        // activity's lifecycle is destroyed.
        getActivity()?.let {
            viewModel = ViewModelProvider(it).get(BottomBannerViewModel::class.java)
            viewModel?.run {
                bannerType.observe(it, bannerObserver)
                bannerVisible.observe(it, visibilityObserver)
                initAds(bannerAdView)
            }
        }
    }

    /**
     * Repeats the first constructor's setup; only the super call differs.
     */
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        bannerAdView = AdView(context)
        placeholderBanner = ImageView(context)

        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.CENTER

        placeholderBanner.setImageResource(R.drawable.bottom_banner)
        placeholderBanner.layoutParams = params

        bannerAdView.layoutParams = params

        addView(placeholderBanner)
        addView(bannerAdView)

        placeholderBanner.setOnClickListener {
            context.startActivity(Intent(context, SubscriptionsActivity::class.java))
        }

        getActivity()?.let {
            viewModel = ViewModelProvider(it).get(BottomBannerViewModel::class.java)
            viewModel?.run {
                bannerType.observe(it, bannerObserver)
                bannerVisible.observe(it, visibilityObserver)
                initAds(bannerAdView)
            }
        }
    }

    /**
     * Repeats the same setup again, also passing the default style attribute to the super
     * constructor.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int):
            super(context, attrs, defStyleAttr) {
        bannerAdView = AdView(context)
        placeholderBanner = ImageView(context)

        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.CENTER

        placeholderBanner.setImageResource(R.drawable.bottom_banner)
        placeholderBanner.layoutParams = params

        bannerAdView.layoutParams = params

        addView(placeholderBanner)
        addView(bannerAdView)

        placeholderBanner.setOnClickListener {
            context.startActivity(Intent(context, SubscriptionsActivity::class.java))
        }

        getActivity()?.let {
            viewModel = ViewModelProvider(it).get(BottomBannerViewModel::class.java)
            viewModel?.run {
                bannerType.observe(it, bannerObserver)
                bannerVisible.observe(it, visibilityObserver)
                initAds(bannerAdView)
            }
        }
    }

    /**
     * Walks the chain of wrapped base contexts until it finds a FragmentActivity; it returns null
     * if the chain ends first.
     */
    private fun getActivity(): FragmentActivity? {
        var context = context

        while (context is ContextWrapper) {
            if (context is FragmentActivity) {
                return context
            }

            context = context.baseContext
        }

        return null
    }

    /**
     * The view shows only when both the given flag and `bannerEnabled` are true; otherwise it is
     * GONE and takes no layout space.
     */
    private fun show(bannerVisible: Boolean) {
        visibility = if (bannerVisible && bannerEnabled) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Must be called by the owner, because nothing in this view destroys the AdView on its own.
     */
    fun onDestroy() {
        bannerAdView.destroy()
    }

    private val visibilityObserver = Observer<Boolean> {
        show(it)
    }

    /**
     * A null value is ignored; each type shows one child and hides the other.
     */
    private val bannerObserver = Observer<BottomBannerViewModel.AdType> {
        it?.run {
            when(it) {
                BottomBannerViewModel.AdType.ADMOB_AD -> {
                    placeholderBanner.visibility = View.GONE
                    bannerAdView.visibility = View.VISIBLE
                }

                BottomBannerViewModel.AdType.PLACEHOLDER -> {
                    placeholderBanner.visibility = View.VISIBLE
                    bannerAdView.visibility = View.GONE
                }
            }
        }
    }
}
