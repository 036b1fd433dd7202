/*
 * Binds one tile for a file still in progress. It fills the name and the pause-or-resume button,
 * the completed size, the percentage text and the progress bar. It also sets the error and pending
 * markers, the file icon, the selection overlay and an optional bottom padding. Every setter
 * except setInProgress stores its value, sets its dirty bit under the object lock and requests a
 * rebind. executeBindings takes and clears the bits and updates only the views whose bits are set;
 * 0x1000 updates all of them. Row clicks, row long clicks and the pause-resume button reach this
 * binding through three callback objects, which read the current file, position and callbacks when
 * the event arrives.
 */
package com.mg.kode.kodebrowser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mg.kode.kodebrowser.R;

/**
 * Dirty bits: 0x1 callbacks, 0x2 padding, 0x4 file, 0x8 icon, 0x10 selection mode, 0x20 percentage,
 * 0x40 position, 0x80 progressDone, 0x100 selection icon, 0x200 showError, 0x400 pending,
 * 0x800 sizeReady, 0x1000 full refresh. inProgress is stored but bound to no view.
 */
public class AdapterFileInProgressTileBindingImpl extends AdapterFileInProgressTileBinding implements com.mg.kode.kodebrowser.generated.callback.OnClickListener.Listener, com.mg.kode.kodebrowser.generated.callback.OnLongClickListener.Listener {

    /**
     * There are no included layouts and no id-only views, so mapBindings receives null for both.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Root row, which carries the click and long-click listeners and the bottom padding.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Image view that receives the file icon through loadInProgressIcon.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    /**
     * Row click listener; its source id 1 is the first case in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    /**
     * Row long-click listener, source id 2. The long-click handler ignores the id because this is
     * the only long-click source.
     */
    @Nullable
    private final android.view.View.OnLongClickListener mCallback12;
    /**
     * Pause-resume button listener; its source id 3 is the second case in
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback13;

    public AdapterFileInProgressTileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the ten tagged views into an array indexed 0 to 9. Indexes 0 and 1
        // are kept in this class, and the rest go to the base constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AdapterFileInProgressTileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which matches onFieldChange returning
        // false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.ImageView) bindings[3]
            );
        // setTag(null) removes the layout marker tag that mapBindings used to find each view.
        this.completedSize.setTag(null);
        this.error.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.name.setTag(null);
        this.pauseResume.setTag(null);
        this.pending.setTag(null);
        this.percentageDone.setTag(null);
        this.progress.setTag(null);
        this.selectorLayer.setTag(null);
        // Stores this binding on the root view so a later lookup by view can find it.
        setRootTag(root);
        // listeners
        mCallback11 = new com.mg.kode.kodebrowser.generated.callback.OnClickListener(this, 1);
        mCallback12 = new com.mg.kode.kodebrowser.generated.callback.OnLongClickListener(this, 2);
        mCallback13 = new com.mg.kode.kodebrowser.generated.callback.OnClickListener(this, 3);
        // This runs after the listeners are built, because the first full-refresh pass attaches
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are replaced with 0x1000 alone, which passes every mask in
                // executeBindings, so the next pass redraws every bound view.
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including 0x1 and 0x40, which no view reads.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Maps numeric variable ids to setters and returns false for unknown ids. The int and
        // boolean casts unbox, so a null or wrongly typed value throws. Ids 1, 2, 14, 18 and 20
        // name the same variables as in the folder tile.
        boolean variableSet = true;
        if (1 == variableId) {
            setClickEventsCallbacks((com.mg.kode.kodebrowser.ui.files.FilesEventsCallbacks) variable);
        }
        else if (2 == variableId) {
            setEnableBigBottomPadding((boolean) variable);
        }
        else if (4 == variableId) {
            setFile((com.mg.kode.kodebrowser.data.model.KodeFile) variable);
        }
        else if (8 == variableId) {
            setIconResourceId((int) variable);
        }
        else if (11 == variableId) {
            setInProgress((boolean) variable);
        }
        else if (14 == variableId) {
            setIsInSelectionMode((boolean) variable);
        }
        else if (17 == variableId) {
            setPersentageDone((java.lang.String) variable);
        }
        else if (18 == variableId) {
            setPosition((int) variable);
        }
        else if (19 == variableId) {
            setProgressDone((int) variable);
        }
        else if (20 == variableId) {
            setSelectionIconResourceId((int) variable);
        }
        else if (21 == variableId) {
            setShowError((boolean) variable);
        }
        else if (23 == variableId) {
            setShowPending((boolean) variable);
        }
        else if (26 == variableId) {
            setSizeReady((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickEventsCallbacks(@Nullable com.mg.kode.kodebrowser.ui.files.FilesEventsCallbacks ClickEventsCallbacks) {
        // No mask reads 0x1. New callbacks still take effect because the click handlers read
        // mClickEventsCallbacks when a click arrives.
        this.mClickEventsCallbacks = ClickEventsCallbacks;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setEnableBigBottomPadding(boolean EnableBigBottomPadding) {
        this.mEnableBigBottomPadding = EnableBigBottomPadding;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setFile(@Nullable com.mg.kode.kodebrowser.data.model.KodeFile File) {
        // A new file refreshes both the name and the pause-resume drawable, since both are derived
        // from the file under bit 0x4.
        this.mFile = File;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setIconResourceId(int IconResourceId) {
        this.mIconResourceId = IconResourceId;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setInProgress(boolean InProgress) {
        // Unlike every other setter here, this sets no dirty bit, notifies no change and requests
        // no rebind. The pause-resume drawable comes from file.isInProgress(), not from this
        // field.
        this.mInProgress = InProgress;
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
    public void setPersentageDone(@Nullable java.lang.String PersentageDone) {
        // The text is shown exactly as given; no formatting is applied here.
        this.mPersentageDone = PersentageDone;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setPosition(int Position) {
        // 0x40 drives no view; the position is read only when a row click is handled.
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setProgressDone(int ProgressDone) {
        // executeBindings passes this value straight to ProgressBar.setProgress.
        this.mProgressDone = ProgressDone;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(19);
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
    public void setShowError(boolean ShowError) {
        this.mShowError = ShowError;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setShowPending(boolean ShowPending) {
        this.mShowPending = ShowPending;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setSizeReady(@Nullable java.lang.String SizeReady) {
        this.mSizeReady = SizeReady;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags in one locked step means a setter that runs during
            // this pass sets bits for the next rebind instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is copied once into a local, so all views in this pass see one consistent set
        // of values.
        boolean enableBigBottomPadding = mEnableBigBottomPadding;
        com.mg.kode.kodebrowser.data.model.KodeFile file = mFile;
        int iconResourceId = mIconResourceId;
        boolean isInSelectionMode = mIsInSelectionMode;
        java.lang.String persentageDone = mPersentageDone;
        int progressDone = mProgressDone;
        int selectionIconResourceId = mSelectionIconResourceId;
        boolean showError = mShowError;
        boolean showPending = mShowPending;
        java.lang.String sizeReady = mSizeReady;
        java.lang.String fileName = null;
        boolean fileIsInProgress = false;
        boolean isInSelectionModeNot = false;
        android.graphics.drawable.Drawable pauseResumeDrawable = null;
        float bigBottomPadding = 0;

        // 0x1010 means a full refresh or a change of selection mode. The negated value drives
        // pauseResume, so pauseResume and selectorLayer are never shown together. Example:
        // isInSelectionMode true gives isInSelectionModeNot false, which hides pauseResume and
        // shows selectorLayer.
        if ((dirtyFlags & 0x1010L) != 0) {
            // read !isInSelectionMode
            isInSelectionModeNot = !isInSelectionMode;
        }
        // The name and the drawable share bit 0x4. A null file leaves fileName null and
        // fileIsInProgress false, so the resume drawable is chosen; a file in progress gets the
        // pause drawable. AppCompatResources loads the drawable using the button's own context.
        if ((dirtyFlags & 0x1004L) != 0) {
                if (file != null) {
                    // read file.getName()
                    fileName = file.getName();
                    // read file.isInProgress()
                    fileIsInProgress = file.isInProgress();
                }
                // read fileIsInProgress ? @drawable/ic_round_pause_button : @drawable/ic_resume_dl_btn
                pauseResumeDrawable = fileIsInProgress ? androidx.appcompat.content.res.AppCompatResources.getDrawable(pauseResume.getContext(), R.drawable.ic_round_pause_button) : androidx.appcompat.content.res.AppCompatResources.getDrawable(pauseResume.getContext(), R.drawable.ic_resume_dl_btn);
        }
        // When the big padding is disabled this yields 0f, so the bottom padding is reset rather
        // than kept.
        if ((dirtyFlags & 0x1002L) != 0) {
            // read enableBigBottomPadding ? @dimen/list_item_big_bottom_padding : 0
            bigBottomPadding = enableBigBottomPadding ? mboundView0.getResources().getDimension(R.dimen.list_item_big_bottom_padding) : 0f;
        }
        // The listeners never change after construction, so they are attached only on a full
        // refresh.
        if ((dirtyFlags & 0x1000L) != 0) {
            this.mboundView0.setOnClickListener(mCallback11);
            this.mboundView0.setOnLongClickListener(mCallback12);
            this.pauseResume.setOnClickListener(mCallback13);
        }
        // Example: after only setSizeReady, dirtyFlags is 0x800. 0x800 & 0x1800 is nonzero, so
        // completedSize is updated, and every other mask in this pass yields 0.
        if ((dirtyFlags & 0x1800L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.completedSize, sizeReady);
        }
        if ((dirtyFlags & 0x1200L) != 0) {
            com.mg.kode.kodebrowser.ui.BindingAdapters.showHide(this.error, showError);
        }
        if ((dirtyFlags & 0x1002L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.mboundView0, bigBottomPadding);
        }
        // The file icon goes to mboundView1 and the selection icon goes to selectorLayer, so the
        // two images are loaded independently under bits 0x8 and 0x100.
        if ((dirtyFlags & 0x1008L) != 0) {
            com.mg.kode.kodebrowser.ui.files.BindingAdapters.loadInProgressIcon(this.mboundView1, iconResourceId);
        }
        if ((dirtyFlags & 0x1004L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, fileName);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.pauseResume, pauseResumeDrawable);
        }
        if ((dirtyFlags & 0x1010L) != 0) {
            com.mg.kode.kodebrowser.ui.BindingAdapters.showHide(this.pauseResume, isInSelectionModeNot);
            com.mg.kode.kodebrowser.ui.BindingAdapters.showHide(this.selectorLayer, isInSelectionMode);
        }
        if ((dirtyFlags & 0x1400L) != 0) {
            com.mg.kode.kodebrowser.ui.BindingAdapters.showHide(this.pending, showPending);
        }
        if ((dirtyFlags & 0x1020L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.percentageDone, persentageDone);
        }
        if ((dirtyFlags & 0x1080L) != 0) {
            this.progress.setProgress(progressDone);
        }
        if ((dirtyFlags & 0x1100L) != 0) {
            com.mg.kode.kodebrowser.ui.files.BindingAdapters.loadSelectionIcon(this.selectorLayer, selectionIconResourceId);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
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
                // A click is dropped unless both the file and the callbacks are set. Otherwise the
                // file id and the position stored at click time are passed on.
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
                // The pause-resume button passes only the file id; the callback decides whether to
                // pause or resume.
                if (clickEventsCallbacksJavaLangObjectNull && fileJavaLangObjectNull) {
                    clickEventsCallbacks.onPauseResumeClick(file.getId());
                }
                break;
            }
        }
    }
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
        // The callback's boolean is returned, so the view treats the long click as consumed only
        // when the callback reports it. With no file or no callbacks it returns false.
        if (clickEventsCallbacksJavaLangObjectNull && fileJavaLangObjectNull) {
            isInSelectionMode = clickEventsCallbacks.onFileItemLongClick(file.getId());
        }
        return isInSelectionMode;
    }
    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces this with 0x1000
     * before any pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
