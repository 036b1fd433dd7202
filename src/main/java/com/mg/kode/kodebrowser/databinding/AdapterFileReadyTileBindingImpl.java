/*
 * Keeps one grid tile for a file in step with ten bindable values using a bit per value in
 * mDirtyFlags. Setters store a value, set its bit and request a rebind. executeBindings then
 * clears the bits and touches only the views those bits select. The root layout and the play and
 * selection icons are held privately, while the actions, name and thumbnail views come from the
 * base class. Tile clicks, tile long clicks and actions clicks arrive through three wrappers with
 * ids 1 to 3 and are forwarded with the file id to the events callbacks.
 */
package com.mg.kode.kodebrowser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mg.kode.kodebrowser.R;

/**
 * Dirty bits: 0x1 file, 0x2 position, 0x4 video Picasso, 0x8 image Picasso, 0x10 callbacks,
 * 0x20 selection mode, 0x40 play icon, 0x80 icon callback, 0x100 selection icon, 0x200 padding,
 * 0x400 full refresh.
 */
public class AdapterFileReadyTileBindingImpl extends AdapterFileReadyTileBinding implements com.mg.kode.kodebrowser.generated.callback.OnClickListener.Listener, com.mg.kode.kodebrowser.generated.callback.OnLongClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Root layout from slot 0. It receives the click listeners and the bottom padding, and it
     * supplies the Resources for the padding dimension.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Play-icon image from slot 2, toggled by showPlayIcon.
     */
    @NonNull
    private final android.widget.ImageView mboundView2;
    /**
     * Selection-icon image from slot 3; isInSelectionMode shows it and selectionIconResourceId
     * picks its drawable.
     */
    @NonNull
    private final android.widget.ImageView mboundView3;
    /**
     * Tile click wrapper, source id 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    /**
     * Tile long-click wrapper, source id 2.
     */
    @Nullable
    private final android.view.View.OnLongClickListener mCallback18;
    /**
     * Actions-button click wrapper, source id 3.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback19;

    public AdapterFileReadyTileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots are filled. The indices differ from the list row: 1 thumbnail, 4 name, 5
        // actions button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AdapterFileReadyTileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            );
        // Tags are cleared once the views have been found and cast.
        this.actions.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.name.setTag(null);
        this.thumbnail.setTag(null);
        // Stores this binding on the root so it can be retrieved from that view.
        setRootTag(root);
        // listeners
        mCallback17 = new com.mg.kode.kodebrowser.generated.callback.OnClickListener(this, 1);
        mCallback18 = new com.mg.kode.kodebrowser.generated.callback.OnLongClickListener(this, 2);
        mCallback19 = new com.mg.kode.kodebrowser.generated.callback.OnClickListener(this, 3);
        // Sets the full-refresh bit 0x400, which every mask below includes, so the first pass
        // binds all views and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough: 0x400 alone selects every block in executeBindings.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit waits for a pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches by numeric id to the matching setter, the same id that setter later notifies.
        // Unknown ids return false. Null for an int or boolean id fails on unboxing with
        // NullPointerException.
        boolean variableSet = true;
        if (4 == variableId) {
            setFile((com.mg.kode.kodebrowser.data.model.KodeFile) variable);
        }
        else if (18 == variableId) {
            setPosition((int) variable);
        }
        else if (27 == variableId) {
            setVideoPicasso((com.squareup.picasso.Picasso) variable);
        }
        else if (9 == variableId) {
            setImagePicasso((com.squareup.picasso.Picasso) variable);
        }
        else if (1 == variableId) {
            setClickEventsCallbacks((com.mg.kode.kodebrowser.ui.files.FilesEventsCallbacks) variable);
        }
        else if (14 == variableId) {
            setIsInSelectionMode((boolean) variable);
        }
        else if (24 == variableId) {
            setShowPlayIcon((boolean) variable);
        }
        else if (7 == variableId) {
            setIconLoadedCallback((com.mg.kode.kodebrowser.ui.files.IconLoadedCallback) variable);
        }
        else if (20 == variableId) {
            setSelectionIconResourceId((int) variable);
        }
        else if (2 == variableId) {
            setEnableBigBottomPadding((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFile(@Nullable com.mg.kode.kodebrowser.data.model.KodeFile File) {
        // The value is written before the bit is set under the lock. For example, setImagePicasso
        // followed by setShowPlayIcon before a pass leaves 0x48, and one pass handles both.
        this.mFile = File;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setPosition(int Position) {
        // Bit 0x2 drives no view. mPosition is read only in the tile click handler.
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setVideoPicasso(@Nullable com.squareup.picasso.Picasso VideoPicasso) {
        this.mVideoPicasso = VideoPicasso;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setImagePicasso(@Nullable com.squareup.picasso.Picasso ImagePicasso) {
        this.mImagePicasso = ImagePicasso;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setClickEventsCallbacks(@Nullable com.mg.kode.kodebrowser.ui.files.FilesEventsCallbacks ClickEventsCallbacks) {
        // Bit 0x10 drives no view either; the callbacks are read when a click arrives.
        this.mClickEventsCallbacks = ClickEventsCallbacks;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setIsInSelectionMode(boolean IsInSelectionMode) {
        this.mIsInSelectionMode = IsInSelectionMode;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setShowPlayIcon(boolean ShowPlayIcon) {
        this.mShowPlayIcon = ShowPlayIcon;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setIconLoadedCallback(@Nullable com.mg.kode.kodebrowser.ui.files.IconLoadedCallback IconLoadedCallback) {
        this.mIconLoadedCallback = IconLoadedCallback;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setSelectionIconResourceId(int SelectionIconResourceId) {
        this.mSelectionIconResourceId = SelectionIconResourceId;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setEnableBigBottomPadding(boolean EnableBigBottomPadding) {
        this.mEnableBigBottomPadding = EnableBigBottomPadding;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 there are no observed fields, so nothing triggers a rebind
        // from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and zeroed together under the lock, so a concurrent setter's bit
            // survives for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.mg.kode.kodebrowser.data.model.KodeFile file = mFile;
        com.squareup.picasso.Picasso videoPicasso = mVideoPicasso;
        com.squareup.picasso.Picasso imagePicasso = mImagePicasso;
        boolean isInSelectionMode = mIsInSelectionMode;
        boolean showPlayIcon = mShowPlayIcon;
        com.mg.kode.kodebrowser.ui.files.IconLoadedCallback iconLoadedCallback = mIconLoadedCallback;
        int selectionIconResourceId = mSelectionIconResourceId;
        boolean enableBigBottomPadding = mEnableBigBottomPadding;
        java.lang.String fileName = null;
        float bigBottomPadding = 0;

        // A null file leaves fileName null, which is then passed to setText for the name.
        if ((dirtyFlags & 0x401L) != 0) {
                if (file != null) {
                    // read file.getName()
                    fileName = file.getName();
                }
        }
        // The padding is the dimension resource when enabled, else 0f, so disabling it clears the
        // bottom padding.
        if ((dirtyFlags & 0x600L) != 0) {
            // read enableBigBottomPadding ? @dimen/list_item_big_bottom_padding : 0
            bigBottomPadding = enableBigBottomPadding ? mboundView0.getResources().getDimension(R.dimen.list_item_big_bottom_padding) : 0f;
        }
        // The listeners are fixed objects and are attached only on a full refresh.
        if ((dirtyFlags & 0x400L) != 0) {
            this.actions.setOnClickListener(mCallback19);
            this.mboundView0.setOnClickListener(mCallback17);
            this.mboundView0.setOnLongClickListener(mCallback18);
        }
        if ((dirtyFlags & 0x440L) != 0) {
            com.mg.kode.kodebrowser.ui.BindingAdapters.showHide(this.mboundView2, showPlayIcon);
        }
        if ((dirtyFlags & 0x420L) != 0) {
            com.mg.kode.kodebrowser.ui.BindingAdapters.showHide(this.mboundView3, isInSelectionMode);
        }
        // Example: if setSelectionIconResourceId alone ran, the bits are 0x100, so only this block
        // runs and the icon's visibility is left as it was.
        if ((dirtyFlags & 0x500L) != 0) {
            com.mg.kode.kodebrowser.ui.files.BindingAdapters.loadSelectionIcon(this.mboundView3, selectionIconResourceId);
        }
        if ((dirtyFlags & 0x401L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, fileName);
        }
        if ((dirtyFlags & 0x600L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.mboundView0, bigBottomPadding);
        }
        // 0x48d combines the full-refresh, icon-callback, image-Picasso, video-Picasso and file
        // bits; a change to any of them reloads the thumbnail.
        if ((dirtyFlags & 0x48dL) != 0) {
            com.mg.kode.kodebrowser.utils.binding.CommonAdapters.loadThumbnail(this.thumbnail, file, imagePicasso, videoPicasso, iconLoadedCallback);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Id 1 is a tile click and id 3 is the actions button. The values are read at click time.
        switch(sourceId) {
            case 1: {
                // file
                com.mg.kode.kodebrowser.data.model.KodeFile file = mFile;
                // position
                int position = mPosition;
                // file != null
                boolean fileJavaLangObjectNull = false;
                // clickEventsCallbacks
                com.mg.kode.kodebrowser.ui.files.FilesEventsCallbacks clickEventsCallbacks = mClickEventsCallbacks;
                // clickEventsCallbacks != null
                boolean clickEventsCallbacksJavaLangObjectNull = false;


                fileJavaLangObjectNull = (file) != (null);
                clickEventsCallbacksJavaLangObjectNull = (clickEventsCallbacks) != (null);
                // If either the file or the callbacks is null, the click is ignored.
                if (clickEventsCallbacksJavaLangObjectNull && fileJavaLangObjectNull) {
                    clickEventsCallbacks.onFileItemClick(file.getId(), position);
                }
                break;
            }
            case 3: {
                // file
                com.mg.kode.kodebrowser.data.model.KodeFile file = mFile;
                // file != null
                boolean fileJavaLangObjectNull = false;
                // clickEventsCallbacks
                com.mg.kode.kodebrowser.ui.files.FilesEventsCallbacks clickEventsCallbacks = mClickEventsCallbacks;
                // clickEventsCallbacks != null
                boolean clickEventsCallbacksJavaLangObjectNull = false;


                fileJavaLangObjectNull = (file) != (null);
                clickEventsCallbacksJavaLangObjectNull = (clickEventsCallbacks) != (null);
                if (clickEventsCallbacksJavaLangObjectNull && fileJavaLangObjectNull) {
                    clickEventsCallbacks.onFileItemMenuClick(file.getId());
                }
                break;
            }
        }
    }
    /**
     * Only wrapper id 2 routes here, so sourceId is unused. The callback's answer becomes the
     * consumed flag for the long click.
     */
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // file
        com.mg.kode.kodebrowser.data.model.KodeFile file = mFile;
        boolean isInSelectionMode = false;
        // file != null
        boolean fileJavaLangObjectNull = false;
        // clickEventsCallbacks
        com.mg.kode.kodebrowser.ui.files.FilesEventsCallbacks clickEventsCallbacks = mClickEventsCallbacks;
        // clickEventsCallbacks != null
        boolean clickEventsCallbacksJavaLangObjectNull = false;


        fileJavaLangObjectNull = (file) != (null);
        clickEventsCallbacksJavaLangObjectNull = (clickEventsCallbacks) != (null);
        // If the file or the callbacks are missing, false is returned and the long click is not
        // consumed.
        if (clickEventsCallbacksJavaLangObjectNull && fileJavaLangObjectNull) {
            isInSelectionMode = clickEventsCallbacks.onFileItemLongClick(file.getId());
        }
        return isInSelectionMode;
    }
    /**
     * Starts as all ones and is reset to 0x400 by the constructor's invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
