/*
 * Wraps one Context so that callers can read strings, colors, dimensions, drawables, fonts,
 * plurals, arrays and animations through overridable methods. Every lookup is delegated directly
 * to the context, its Resources or the AndroidX compat helpers, so results follow that context's
 * configuration and theme. The class keeps no state besides the context.
 */
package com.mg.kode.kodebrowser.managers

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.annotation.AnimRes
import androidx.annotation.ArrayRes
import androidx.annotation.BoolRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.IntegerRes
import androidx.annotation.NonNull
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import org.jetbrains.annotations.NotNull
import org.jetbrains.annotations.Nullable

/**
 * Helper methods to access resources.
 */
open class ResourceProvider(@NonNull val context: Context) {

    open fun getBoolean(@BoolRes resId: Int): Boolean =
        context.resources.getBoolean(resId)

    /**
     * ContextCompat resolves the color against the context's theme where the platform supports it,
     * so theme-dependent colors follow this context.
     */
    @ColorInt
    open fun getColor(@ColorRes resId: Int): Int =
        ContextCompat.getColor(context, resId)

    @Nullable
    open fun getColorStateList(@ColorRes resId: Int): ColorStateList? =
        ContextCompat.getColorStateList(context, resId)

    /**
     * Returns the value converted to pixels as a float, without rounding.
     */
    open fun getDimension(@DimenRes resId: Int): Float =
        context.resources.getDimension(resId)

    /**
     * Truncates the pixel value: 1.7px gives 1, 0.3px gives 0.
     */
    open fun getDimensionPixelOffset(@DimenRes resId: Int): Int =
        context.resources.getDimensionPixelOffset(resId)

    /**
     * Rounds instead, and never returns 0 for a non-zero size: 1.7px gives 2, 0.3px gives 1.
     */
    open fun getDimensionPixelSize(@DimenRes resId: Int): Int =
        context.resources.getDimensionPixelSize(resId)

    @Nullable
    open fun getDrawable(@DrawableRes resId: Int): Drawable? =
        ContextCompat.getDrawable(context, resId)

    @NonNull
    open fun getIntArray(@ArrayRes resId: Int): IntArray = context.resources.getIntArray(resId)

    @androidx.annotation.Nullable
    @Nullable
    @Throws(Resources.NotFoundException::class)
    open fun getFont(@FontRes id: Int): Typeface? =
        ResourcesCompat.getFont(context, id)

    open fun getInteger(@IntegerRes resId: Int): Int = context.resources.getInteger(resId)

    /**
     * The plural form is chosen by quantity under the current locale's rules, but without format
     * arguments any placeholder such as the count stays unfilled.
     */
    @NonNull
    open fun getQuantityString(@PluralsRes resId: Int, quantity: Int): String =
        context.resources.getQuantityString(resId, quantity)

    /**
     * The spread operator passes formatArgs on as separate arguments; quantity only selects the
     * form, so it must also be in formatArgs to be printed.
     */
    @NonNull
    open fun getQuantityString(
        @PluralsRes resId: Int,
        quantity: Int,
        @NotNull vararg formatArgs: Any
    ): String =
        context.resources.getQuantityString(resId, quantity, *formatArgs)

    @NonNull
    open fun getQuantityText(@PluralsRes resId: Int, quantity: Int): CharSequence =
        context.resources.getQuantityText(resId, quantity)

    @NonNull
    open fun getString(@StringRes resId: Int): String = context.getString(resId)

    @NonNull
    open fun getString(@StringRes resId: Int, @NotNull vararg formatArgs: Any): String =
        context.getString(resId, *formatArgs)

    @NonNull
    fun getStringArray(@ArrayRes resId: Int): Array<String> =
        context.resources.getStringArray(resId)

    @NonNull
    open fun getText(@StringRes resId: Int): CharSequence = context.getText(resId)

    @NonNull
    open fun getTextArray(@ArrayRes resId: Int): Array<CharSequence> = context.resources.getTextArray(
        resId
    )
    /**
     * Inflates a new Animation instance from XML on each call, so callers can start it without
     * affecting others.
     */
    @NotNull
    open fun loadAnimation(@AnimRes id: Int): Animation = AnimationUtils.loadAnimation(context, id)
}
