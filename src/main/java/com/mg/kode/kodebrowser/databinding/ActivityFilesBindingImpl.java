/*
 * Concrete binding for the files screen. Setters record which variable changed as a bit in
 * mDirtyFlags and request a rebind, and executeBindings later reads those bits to push only the
 * affected values into the views. Bit 0x1 is edit mode, 0x2 grid mode, 0x4 premium, 0x8 import
 * handlers and 0x10 a full invalidation, so each view update is guarded by a mask of the bits it
 * depends on plus 0x10. The edit flag shows or hides the add button, grid and premium choose its
 * bottom margin, grid mode picks the toggle button's icon, and the handlers feed two reusable
 * click listener classes.
 */
package com.mg.kode.kodebrowser.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

import com.mg.kode.kodebrowser.R;

public class ActivityFilesBindingImpl extends ActivityFilesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slots 0 to 2 (root, toggle button, add
        // button) are not listed here and are taken by the constructor's casts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_controls_menu, 3);
        sViewsWithIds.put(R.id.filter_button, 4);
        sViewsWithIds.put(R.id.sort_button, 5);
        sViewsWithIds.put(R.id.files_list_container, 6);
        sViewsWithIds.put(R.id.bottom_banner, 7);
        sViewsWithIds.put(R.id.folders_explorer, 8);
    }

    /**
     * Toggle button; it is not in sViewsWithIds, so it is taken from slot 1 of the bindings array.
     */
    @NonNull
    private final android.widget.ImageButton mboundView1;
    /**
     * Listener instances are kept across passes and only re-pointed at the current handlers
     * through setValue.
     */
    private com.mg.kode.kodebrowser.databinding.ActivityFilesBindingImpl.OnClickListenerImpl mImportHandlersOnAddButtonClickAndroidViewViewOnClickListener;
    private com.mg.kode.kodebrowser.databinding.ActivityFilesBindingImpl.OnClickListenerImpl1 mImportHandlersOnToggleListModeClickAndroidViewViewOnClickListener;
    /**
     * Starts with every bit set so an early check sees pending work; the constructor's
     * invalidateAll then narrows it to 0x10.
     */
    private long mDirtyFlags = -1L;

    public ActivityFilesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 9-slot array from the view tree, using the id table to place views
        // that have ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityFilesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[2]
            , (com.mg.kode.kodebrowser.ui.banners.bottom.BottomBannerView) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (com.mg.kode.kodebrowser.ui.files.fileexplorer.FoldersExplorerView) bindings[8]
            , (android.widget.TextView) bindings[5]
            );
        this.addStuffButton.setTag(null);
        this.filesRootView.setTag(null);
        this.mboundView1 = (android.widget.ImageButton) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings applies all four variables,
        // including their default values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x10 alone is enough, because every guard mask in
                // executeBindings includes it.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x10 full-invalidation bit, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An id that matches none of these returns false, telling the caller this binding has no
        // such variable.
        if (12 == variableId) {
            setIsEditMode((Boolean) variable);
        }
        else if (13 == variableId) {
            setIsGridMode((Boolean) variable);
        }
        else if (15 == variableId) {
            setIsPremium((Boolean) variable);
        }
        else if (10 == variableId) {
            setImportHandlers((com.mg.kode.kodebrowser.ui.files.FilesImportHandlers) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsEditMode(boolean IsEditMode) {
        // Each setter follows the same order: store the value, set its dirty bit under the lock,
        // notify observers, then schedule the rebind. The views change only when executeBindings
        // runs.
        this.mIsEditMode = IsEditMode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setIsGridMode(boolean IsGridMode) {
        this.mIsGridMode = IsGridMode;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setIsPremium(boolean IsPremium) {
        this.mIsPremium = IsPremium;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setImportHandlers(@Nullable com.mg.kode.kodebrowser.ui.files.FilesImportHandlers ImportHandlers) {
        this.mImportHandlers = ImportHandlers;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags atomically, so a setter called while binding runs leaves its
        // bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isEditMode = mIsEditMode;
        boolean isGridMode = mIsGridMode;
        boolean isPremium = mIsPremium;
        com.mg.kode.kodebrowser.ui.files.FilesImportHandlers importHandlers = mImportHandlers;
        // These locals keep their defaults unless a guard below recomputes them, so later blocks
        // must not rely on a value whose guard did not match.
        boolean isPremiumAndGridMode = false;
        boolean isNotGridMode = false;
        android.graphics.drawable.Drawable toggleListModeBtnDrawable = null;
        float addStuffButtonAndroidDimenIsGridModeLongTrueAddStuffButtonAndroidDimenFloatingActionButtonBottomMargin = 0;
        com.mg.kode.kodebrowser.databinding.ActivityFilesBindingImpl.OnClickListenerImpl importHandlersOnAddButtonClickAndroidViewViewOnClickListener = null;
        com.mg.kode.kodebrowser.databinding.ActivityFilesBindingImpl.OnClickListenerImpl1 importHandlersOnToggleListModeClickAndroidViewViewOnClickListener = null;

        // Mask 0x12 covers a grid-mode change or a full invalidation. List mode shows the grid
        // icon and grid mode shows the list icon.
        if ((dirtyFlags & 0x12L) != 0) {
            // read !isGridMode
            isNotGridMode = !isGridMode;
            if((dirtyFlags & 0x12L) != 0) {
                if(isNotGridMode) {
                        // Bits from 0x20 upward are set only in the local copy to record which
                        // branch was taken; they are never stored back into mDirtyFlags.
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


            // read !isGridMode ? @drawable/ic_grid_view : @drawable/ic_list_black_24dp
            toggleListModeBtnDrawable = ((isNotGridMode) ? (AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.ic_grid_view)) : (AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.ic_list_black_24dp)));
        }
        if ((dirtyFlags & 0x16L) != 0) {
            if((dirtyFlags & 0x16L) != 0) {
                if(isPremium) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {

                // With null handlers both listener locals stay null, so the later
                // setOnClickListener calls remove any previous listeners.
                if (importHandlers != null) {
                    // read importHandlers::onAddButtonClick
                    importHandlersOnAddButtonClickAndroidViewViewOnClickListener = (((mImportHandlersOnAddButtonClickAndroidViewViewOnClickListener == null) ? (mImportHandlersOnAddButtonClickAndroidViewViewOnClickListener = new com.mg.kode.kodebrowser.databinding.ActivityFilesBindingImpl.OnClickListenerImpl()) : mImportHandlersOnAddButtonClickAndroidViewViewOnClickListener).setValue(importHandlers));
                    // read importHandlers::onToggleListModeClick
                    importHandlersOnToggleListModeClickAndroidViewViewOnClickListener = (((mImportHandlersOnToggleListModeClickAndroidViewViewOnClickListener == null) ? (mImportHandlersOnToggleListModeClickAndroidViewViewOnClickListener = new com.mg.kode.kodebrowser.databinding.ActivityFilesBindingImpl.OnClickListenerImpl1()) : mImportHandlersOnToggleListModeClickAndroidViewViewOnClickListener).setValue(importHandlers));
                }
        }
        // isPremiumAndGridMode is true only when both flags hold; for example, premium true and
        // grid false gives false and sets 0x800.
        if ((dirtyFlags & 0x16L) != 0) {
                // read isPremium ? isGridMode : false
                if (isPremium) {
                    isPremiumAndGridMode = isGridMode;
                }
                if((dirtyFlags & 0x16L) != 0) {
                    if(isPremiumAndGridMode) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

        }
        boolean isListModeJavaLangBooleanAutoBoxisGridMode = true;
        // 0x800 means isPremiumAndGridMode is false, so isNotGridMode is needed below. This
        // recomputes it when only the premium bit is dirty and the 0x12 block did not run.
        // Example: setIsPremium(false) with grid off sets only 0x4, so without this step
        // isNotGridMode would stay at its default false.
        if ((dirtyFlags & 0x800L) != 0) {
                // read !isGridMode
                isNotGridMode = !isGridMode;
                if((dirtyFlags & 0x12L) != 0) {
                    if(isNotGridMode) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
        }
        // The margin condition is (premium and grid) or not grid. Only grid mode without premium
        // picks list_item_big_bottom_padding: premium false and grid true gives false. Every other
        // combination picks folders_explorer_item_paddingStart.
        if ((dirtyFlags & 0x16L) != 0) {
            // read (isPremium && isGridMode) || (!isGridMode)
            if (!isPremiumAndGridMode) {
                isListModeJavaLangBooleanAutoBoxisGridMode = isNotGridMode;
            }
            if((dirtyFlags & 0x16L) != 0) {
                if(isListModeJavaLangBooleanAutoBoxisGridMode) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            // read (isPremium && isGridMode) || (!isGridMode) ? @dimen/folders_explorer_item_paddingStart : @dimen/list_item_big_bottom_padding
            addStuffButtonAndroidDimenIsGridModeLongTrueAddStuffButtonAndroidDimenFloatingActionButtonBottomMargin = addStuffButton.getResources().getDimension((isListModeJavaLangBooleanAutoBoxisGridMode) ? R.dimen.folders_explorer_item_paddingStart : R.dimen.list_item_big_bottom_padding);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // Runs on an edit-mode change (0x1) or a full invalidation; showHide receives the raw
            // edit flag.
            com.mg.kode.kodebrowser.ui.BindingAdapters.showHide(this.addStuffButton, isEditMode);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            // Reapplied whenever grid or premium changes, since the margin depends on both.
            com.mg.kode.kodebrowser.utils.binding.CommonAdapters.setLayoutMarginBottom(this.addStuffButton, addStuffButtonAndroidDimenIsGridModeLongTrueAddStuffButtonAndroidDimenFloatingActionButtonBottomMargin);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Both buttons are rebound together because both listeners wrap the same handlers
            // object.
            this.addStuffButton.setOnClickListener(importHandlersOnAddButtonClickAndroidViewViewOnClickListener);
            this.mboundView1.setOnClickListener(importHandlersOnToggleListModeClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // Only grid mode drives the icon, so a premium change leaves it untouched.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, toggleListModeBtnDrawable);
        }
    }
    /**
     * Forwards add-button clicks to the stored handlers. setValue returns null for null handlers,
     * so a null handlers object yields no listener at all.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.mg.kode.kodebrowser.ui.files.FilesImportHandlers value;
        public OnClickListenerImpl setValue(com.mg.kode.kodebrowser.ui.files.FilesImportHandlers value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onAddButtonClick(arg0);
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, forwarding toggle-button clicks to
     * onToggleListModeClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.mg.kode.kodebrowser.ui.files.FilesImportHandlers value;
        public OnClickListenerImpl1 setValue(com.mg.kode.kodebrowser.ui.files.FilesImportHandlers value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onToggleListModeClick(arg0);
        }
    }
}
