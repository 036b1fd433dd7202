/*
 * Keeps a folder row view in step with its variables. Each setter stores its value, ORs a bit into
 * mDirtyFlags under a lock and requests a rebind. executeBindings then takes and clears the flags
 * and updates only the views whose inputs changed. Clicks on the row, long clicks on the row and
 * clicks on the actions button reach three callback objects numbered 1 to 3. These route to
 * _internalCallbackOnClick or _internalCallbackOnLongClick, which pass the folder id to
 * FilesEventsCallbacks only when both the folder and the callbacks are set.
 */
package com.mg.kode.kodebrowser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mg.kode.kodebrowser.R;

/**
 * Dirty bits: 0x1 folder, 0x2 callbacks, 0x4 selection icon, 0x8 position, 0x10 selection mode,
 * 0x20 padding, 0x40 full refresh.
 */
public class AdapterFileFolderBindingImpl extends AdapterFileFolderBinding implements com.mg.kode.kodebrowser.generated.callback.OnClickListener.Listener, com.mg.kode.kodebrowser.generated.callback.OnLongClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The thumbnail has an id but no binding expression, so it is found by id and placed at
        // index 4 of the bindings array.
        sViewsWithIds.put(R.id.thumbnail, 4);
    }
    @NonNull
    private final android.widget.ImageView mboundView3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnLongClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public AdapterFileFolderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 5-slot array from the layout: 0 root LinearLayout, 1 name, 2 actions
        // button, 3 selection icon, 4 thumbnail.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AdapterFileFolderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed fields. No observable fields are watched here, which is
        // why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[4]
            );
        // Clearing the tags removes the markers mapBindings used to locate these views.
        this.actions.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.name.setTag(null);
        this.rootView.setTag(null);
        // Ties this binding to the root view so that DataBindingUtil can look it up from the view
        // later.
        setRootTag(root);
        // listeners
        mCallback1 = new com.mg.kode.kodebrowser.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.mg.kode.kodebrowser.generated.callback.OnLongClickListener(this, 2);
        mCallback3 = new com.mg.kode.kodebrowser.generated.callback.OnClickListener(this, 3);
        // Starts with a full refresh so the first executeBindings sets every view and attaches the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, because 0x40 appears in every mask that
                // executeBindings tests and therefore covers all other bits.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is pending. There are no included bindings to ask as well.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each known id maps to one setter and any other id returns false. For example,
     * setVariable(18, 3) calls setPosition(3) and sets bit 0x8.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setFolder((com.mg.kode.kodebrowser.data.model.KodeFolder) variable);
        }
        else if (1 == variableId) {
            setClickEventsCallbacks((com.mg.kode.kodebrowser.ui.files.FilesEventsCallbacks) variable);
        }
        else if (20 == variableId) {
            // The cast unboxes, so passing null for this int variable throws NullPointerException.
            setSelectionIconResourceId((int) variable);
        }
        else if (18 == variableId) {
            setPosition((int) variable);
        }
        else if (14 == variableId) {
            setIsInSelectionMode((boolean) variable);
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
    public void setFolder(@Nullable com.mg.kode.kodebrowser.data.model.KodeFolder Folder) {
        this.mFolder = Folder;
        synchronized(this) {
            // ORing keeps other pending bits. The same lock guards the read-and-clear in
            // executeBindings, so no bit is lost between a setter and a bind pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setClickEventsCallbacks(@Nullable com.mg.kode.kodebrowser.ui.files.FilesEventsCallbacks ClickEventsCallbacks) {
        this.mClickEventsCallbacks = ClickEventsCallbacks;
        synchronized(this) {
            // No mask in executeBindings tests 0x2. The callbacks are only read when a click
            // arrives.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setSelectionIconResourceId(int SelectionIconResourceId) {
        this.mSelectionIconResourceId = SelectionIconResourceId;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setPosition(int Position) {
        this.mPosition = Position;
        synchronized(this) {
            // Like the callbacks bit, 0x8 changes no view. The position is read only at click time
            // and handed to onFolderItemClick.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setIsInSelectionMode(boolean IsInSelectionMode) {
        this.mIsInSelectionMode = IsInSelectionMode;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setEnableBigBottomPadding(boolean EnableBigBottomPadding) {
        this.mEnableBigBottomPadding = EnableBigBottomPadding;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change ever arrives here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock. A setter that runs during this pass sets fresh
            // bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies the fields into locals so the whole pass works from one consistent set of values.
        com.mg.kode.kodebrowser.data.model.KodeFolder folder = mFolder;
        int selectionIconResourceId = mSelectionIconResourceId;
        boolean isInSelectionMode = mIsInSelectionMode;
        boolean enableBigBottomPadding = mEnableBigBottomPadding;
        java.lang.String folderName = null;
        float bigBottomPadding = 0;

        // 0x41 means folder changed or full refresh. A null folder leaves folderName null, which
        // clears the name text.
        if ((dirtyFlags & 0x41L) != 0) {
                if (folder != null) {
                    // read folder.getName()
                    folderName = folder.getName();
                }
        }
        // 0x60 means padding flag changed or full refresh. A false flag gives 0f bottom padding.
        if ((dirtyFlags & 0x60L) != 0) {
            // read enableBigBottomPadding ? @dimen/list_item_big_bottom_padding : 0
            bigBottomPadding = enableBigBottomPadding ? rootView.getResources().getDimension(R.dimen.list_item_big_bottom_padding) : 0f;
        }
        // Listeners are attached only on a full refresh. The callback objects are final and read
        // the current fields when clicked, so they never need replacing.
        if ((dirtyFlags & 0x40L) != 0) {
            this.actions.setOnClickListener(mCallback3);
            this.rootView.setOnClickListener(mCallback1);
            this.rootView.setOnLongClickListener(mCallback2);
        }
        // 0x50 means selection mode changed or full refresh, and it shows or hides the selection
        // icon.
        if ((dirtyFlags & 0x50L) != 0) {
            com.mg.kode.kodebrowser.ui.BindingAdapters.showHide(this.mboundView3, isInSelectionMode);
        }
        // 0x44 means the icon resource changed or full refresh.
        if ((dirtyFlags & 0x44L) != 0) {
            com.mg.kode.kodebrowser.ui.files.BindingAdapters.loadSelectionIcon(this.mboundView3, selectionIconResourceId);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, folderName);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.rootView, bigBottomPadding);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source 1 is the row click and source 3 is the actions button click, matching mCallback1
        // and mCallback3.
        switch(sourceId) {
            case 1: {
                // folder
                com.mg.kode.kodebrowser.data.model.KodeFolder folder = mFolder;
                // position
                int position = mPosition;
                // folder != null
                boolean folderJavaLangObjectNull = false;
                // clickEventsCallbacks
                com.mg.kode.kodebrowser.ui.files.FilesEventsCallbacks clickEventsCallbacks = mClickEventsCallbacks;
                // clickEventsCallbacks != null
                boolean clickEventsCallbacksJavaLangObjectNull = false;


                folderJavaLangObjectNull = (folder) != (null);
                clickEventsCallbacksJavaLangObjectNull = (clickEventsCallbacks) != (null);
                if (clickEventsCallbacksJavaLangObjectNull && folderJavaLangObjectNull) {
                    // The position passed is whatever setPosition last stored, whether or not a
                    // bind pass has run since.
                    clickEventsCallbacks.onFolderItemClick(folder.getId(), position);
                }
                break;
            }
            case 3: {
                // folder
                com.mg.kode.kodebrowser.data.model.KodeFolder folder = mFolder;
                // folder != null
                boolean folderJavaLangObjectNull = false;
                // clickEventsCallbacks
                com.mg.kode.kodebrowser.ui.files.FilesEventsCallbacks clickEventsCallbacks = mClickEventsCallbacks;
                // clickEventsCallbacks != null
                boolean clickEventsCallbacksJavaLangObjectNull = false;


                folderJavaLangObjectNull = (folder) != (null);
                clickEventsCallbacksJavaLangObjectNull = (clickEventsCallbacks) != (null);
                if (clickEventsCallbacksJavaLangObjectNull && folderJavaLangObjectNull) {
                    clickEventsCallbacks.onFolderItemMenuClick(folder.getId());
                }
                break;
            }
        }
    }
    /**
     * Returns false when the folder or the callbacks are missing, so the long click is not
     * consumed. Otherwise the callback's answer decides whether it is consumed.
     */
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // folder
        com.mg.kode.kodebrowser.data.model.KodeFolder folder = mFolder;
        boolean isInSelectionMode = false;
        // folder != null
        boolean folderJavaLangObjectNull = false;
        // clickEventsCallbacks
        com.mg.kode.kodebrowser.ui.files.FilesEventsCallbacks clickEventsCallbacks = mClickEventsCallbacks;
        // clickEventsCallbacks != null
        boolean clickEventsCallbacksJavaLangObjectNull = false;


        folderJavaLangObjectNull = (folder) != (null);
        clickEventsCallbacksJavaLangObjectNull = (clickEventsCallbacks) != (null);
        if (clickEventsCallbacksJavaLangObjectNull && folderJavaLangObjectNull) {
            isInSelectionMode = clickEventsCallbacks.onFolderItemLongClick(folder.getId());
        }
        return isInSelectionMode;
    }
    /**
     * All bits start set, and invalidateAll in the constructor then replaces them with 0x40.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
