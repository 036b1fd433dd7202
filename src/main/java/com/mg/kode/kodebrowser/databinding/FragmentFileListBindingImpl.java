/*
 * Concrete binding for the file-list layout that records pending work as bits in mDirtyFlags: 0x1
 * after setShowFileList, 0x2 after invalidateAll. When the framework runs executeBindings it
 * copies and clears those bits, then pushes the flag to the two views through
 * BindingAdapters.showHide. The list receives showFileList and the text view its negation, so the
 * two always get opposite values. The constructor ends with invalidateAll, so the first pass
 * applies the initial value even if no setter has been called.
 */
package com.mg.kode.kodebrowser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mg.kode.kodebrowser.R;

/**
 * Dirty bits: 0x1 showFileList, 0x2 full refresh.
 */
public class FragmentFileListBindingImpl extends FragmentFileListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both null, so mapBindings gets no include table and no id map and finds the views by
        // their binding tags alone.
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    /**
     * With a count of 3, mapBindings returns the root FrameLayout, the RecyclerView and the
     * TextView at indices 0, 1 and 2, which the private constructor casts in that order.
     */
    public FragmentFileListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentFileListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // Tags are cleared once the views have been found; setRootTag then marks the root as
        // belonging to this binding.
        this.filesList.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x2 already makes executeBindings refresh everything,
                // so a pending 0x1 bit adds nothing.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 22 is the same id that setShowFileList passes to notifyPropertyChanged; any other id is
        // reported back as not set. The cast unboxes, so a null or non-Boolean variable throws.
        if (22 == variableId) {
            setShowFileList((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowFileList(boolean ShowFileList) {
        // The field is written before the bit is set, so any rebind this call triggers reads the
        // new value.
        this.mShowFileList = ShowFileList;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 22 are told first; then the rebind is scheduled.
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and resetting under the lock means a setter call made while the views update
        // sets a fresh bit and gets its own rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean showFileList = mShowFileList;
        boolean showFileListNot = false;

        // Mask 0x3 covers both bits. For example, after setShowFileList(false) dirtyFlags is 0x1,
        // showFileListNot becomes true, the list gets false and the text view gets true.
        if ((dirtyFlags & 0x3L) != 0) {
                // read !showFileList
                showFileListNot = !showFileList;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.mg.kode.kodebrowser.ui.BindingAdapters.showHide(this.filesList, showFileList);
            com.mg.kode.kodebrowser.ui.BindingAdapters.showHide(this.mboundView2, showFileListNot);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x2 before any
     * binding runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
