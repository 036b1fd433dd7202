/*
 * Implements the row binding by turning each value change into a bit in mDirtyFlags and applying
 * changed values to the views in a single executeBindings pass. Each setter stores its field, sets
 * its bit, notifies listeners of the property id and requests a rebind. executeBindings takes and
 * clears the mask under the lock, then updates only the views whose mask matches, with 0x4000
 * meaning everything. Four listener objects route clicks back with source ids 1 to 4, and the
 * handlers read mFile, mPosition and mClickEventsCallbacks at click time before forwarding the
 * file id to FilesEventsCallbacks.
 */
package com.mg.kode.kodebrowser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.mg.kode.kodebrowser.R;

/**
 * The two Listener interfaces let the listener objects created in the constructor call back into
 * _internalCallbackOnClick and _internalCallbackOnLongClick with their source id.
 */
public class AdapterFileInProgressBindingImpl extends AdapterFileInProgressBinding implements com.mg.kode.kodebrowser.generated.callback.OnClickListener.Listener, com.mg.kode.kodebrowser.generated.callback.OnLongClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both are null: mapBindings gets no included layouts and no extra views located by id.
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Views 12, 13 and 9 have no id, so they are kept privately; selection mode toggles all three,
     * and 13 also shows the selection icon.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView12;
    @NonNull
    private final android.widget.ImageView mboundView13;
    @NonNull
    private final android.widget.FrameLayout mboundView9;
    /**
     * Source ids: mCallback4 is 1 (row click), mCallback5 is 2 (long click), mCallback6 is 3
     * (pause/resume), mCallback7 is 4 (cancel).
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnLongClickListener mCallback5;

    public AdapterFileInProgressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the number of views mapBindings collects into the array, indexed 0 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * Array index to view: 0 rootView, 1 thumbnail, 2 name, 3 progress, 4 error, 5 pending, 6
     * processing, 7 completedSize, 8 percentageDone, 9 and 12 frames, 10 pauseResume, 11 cancel,
     * 13 selection image. The casts follow the base constructor's parameter order, and 0 means no
     * observable fields are watched.
     */
    private AdapterFileInProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            );
        // The layout marks each bound view with a tag so that mapBindings can find it; once a view
        // is mapped, its tag is cleared.
        this.cancel.setTag(null);
        this.completedSize.setTag(null);
        this.error.setTag(null);
        this.mboundView12 = (android.widget.FrameLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.ImageView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView9 = (android.widget.FrameLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.name.setTag(null);
        this.pauseResume.setTag(null);
        this.pending.setTag(null);
        this.percentageDone.setTag(null);
        this.processing.setTag(null);
        this.progress.setTag(null);
        this.rootView.setTag(null);
        this.thumbnail.setTag(null);
        // Ties the root view to this binding so a later bind on the same view can find it.
        setRootTag(root);
        // listeners
        mCallback7 = new com.mg.kode.kodebrowser.generated.callback.OnClickListener(this, 4);
        mCallback4 = new com.mg.kode.kodebrowser.generated.callback.OnClickListener(this, 1);
        mCallback6 = new com.mg.kode.kodebrowser.generated.callback.OnClickListener(this, 3);
        mCallback5 = new com.mg.kode.kodebrowser.generated.callback.OnLongClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4000 is the "everything" bit: every mask tested in executeBindings includes
                // it, so all views refresh, and the listeners, which test 0x4000 alone, are
                // attached only on such a pass. Plain assignment is enough because 0x4000 already
                // covers the other bits.
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or invalidateAll until executeBindings clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // variable ids are the generated binding resource ids
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches a binding variable id to its setter and returns false for an id this layout
        // does not declare; for example setVariable(18, 5) calls setPosition(5). The casts unbox,
        // so a null or wrongly typed value for an int or boolean variable throws.
        boolean variableSet = true;
        if (18 == variableId) {
            setPosition((int) variable);
        }
        else if (26 == variableId) {
            setSizeReady((java.lang.String) variable);
        }
        else if (11 == variableId) {
            setInProgress((boolean) variable);
        }
        else if (16 == variableId) {
            setPercentage((java.lang.String) variable);
        }
        else if (1 == variableId) {
            setClickEventsCallbacks((com.mg.kode.kodebrowser.ui.files.FilesEventsCallbacks) variable);
        }
        else if (8 == variableId) {
            setIconResourceId((int) variable);
        }
        else if (20 == variableId) {
            setSelectionIconResourceId((int) variable);
        }
        else if (21 == variableId) {
            setShowError((boolean) variable);
        }
        else if (14 == variableId) {
            setIsInSelectionMode((boolean) variable);
        }
        else if (4 == variableId) {
            setFile((com.mg.kode.kodebrowser.data.model.KodeFile) variable);
        }
        else if (2 == variableId) {
            setEnableBigBottomPadding((boolean) variable);
        }
        else if (23 == variableId) {
            setShowPending((boolean) variable);
        }
        else if (19 == variableId) {
            setProgressDone((int) variable);
        }
        else if (25 == variableId) {
            setShowProcessing((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPosition(int Position) {
        // Bits: 0x1 position, 0x2 sizeReady, 0x8 percentage, 0x10 callbacks, 0x20 icon, 0x40
        // selection icon, 0x80 error, 0x100 selection mode, 0x200 file, 0x400 padding, 0x800
        // pending, 0x1000 progress, 0x2000 processing. No view update tests 0x1; position is read
        // only when the row is clicked.
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setSizeReady(@Nullable java.lang.String SizeReady) {
        this.mSizeReady = SizeReady;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setInProgress(boolean InProgress) {
        this.mInProgress = InProgress;
    }
    @Override
    public void setPercentage(@Nullable java.lang.String Percentage) {
        this.mPercentage = Percentage;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setClickEventsCallbacks(@Nullable com.mg.kode.kodebrowser.ui.files.FilesEventsCallbacks ClickEventsCallbacks) {
        // No view update tests 0x10 either; the handlers read this field at click time, so a new
        // callbacks object takes effect without reattaching the listeners.
        this.mClickEventsCallbacks = ClickEventsCallbacks;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setIconResourceId(int IconResourceId) {
        this.mIconResourceId = IconResourceId;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setSelectionIconResourceId(int SelectionIconResourceId) {
        this.mSelectionIconResourceId = SelectionIconResourceId;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setShowError(boolean ShowError) {
        this.mShowError = ShowError;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setIsInSelectionMode(boolean IsInSelectionMode) {
        this.mIsInSelectionMode = IsInSelectionMode;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setFile(@Nullable com.mg.kode.kodebrowser.data.model.KodeFile File) {
        // Bit 0x200 refreshes name and the pause/resume icon from this object. Its name and
        // progress state are read only during executeBindings and onFieldChange observes nothing,
        // so a change inside the same KodeFile shows only after setFile or invalidateAll is called
        // again.
        this.mFile = File;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setEnableBigBottomPadding(boolean EnableBigBottomPadding) {
        this.mEnableBigBottomPadding = EnableBigBottomPadding;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setShowPending(boolean ShowPending) {
        this.mShowPending = ShowPending;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setProgressDone(int ProgressDone) {
        this.mProgressDone = ProgressDone;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setShowProcessing(boolean ShowProcessing) {
        this.mShowProcessing = ShowProcessing;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since the binding was built with zero local observable fields and so
        // receives no field changes.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is taken and cleared in one locked step, so a setter that runs during this pass
        // sets a bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String sizeReady = mSizeReady;
        java.lang.String percentage = mPercentage;
        int iconResourceId = mIconResourceId;
        int selectionIconResourceId = mSelectionIconResourceId;
        boolean showError = mShowError;
        boolean isInSelectionMode = mIsInSelectionMode;
        com.mg.kode.kodebrowser.data.model.KodeFile file = mFile;
        boolean enableBigBottomPadding = mEnableBigBottomPadding;
        boolean showPending = mShowPending;
        int progressDone = mProgressDone;
        boolean showProcessing = mShowProcessing;
        boolean showProcessingNot = false;
        java.lang.String fileName = null;
        boolean isInSelectionModeNot = false;
        android.graphics.drawable.Drawable pauseResumeAndroidDrawableIcResumeDlBtnPauseResumeAndroidDrawableIcRoundPauseButton = null;
        boolean fileIsInProgress = false;
        float rootViewBigBottomPadding = 0;

        // The negation is needed only when the selection-mode bit or the "everything" bit is set;
        // otherwise the local stays false and is never used.
        if ((dirtyFlags & 0x4100L) != 0) {
            // read !isInSelectionMode
            isInSelectionModeNot = !isInSelectionMode;
        }
        if ((dirtyFlags & 0x4200L) != 0) {


                // A null file leaves fileName null and fileIsInProgress false, so name is cleared
                // and the resume icon is shown. A file in progress gets ic_round_pause_button and
                // any other file gets ic_resume_dl_btn, loaded through AppCompatResources with
                // pauseResume's context.
                if (file != null) {
                    // read file.getName()
                    fileName = file.getName();
                    // read file.isInProgress()
                    fileIsInProgress = file.isInProgress();
                }
            if((dirtyFlags & 0x4200L) != 0) {
                if(fileIsInProgress) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }


                // read fileIsInProgress ? AppCompatResources.getDrawable(pauseResume.getContext(), R.drawable.ic_round_pause_button) : AppCompatResources.getDrawable(pauseResume.getContext(), R.drawable.ic_resume_dl_btn)
                pauseResumeAndroidDrawableIcResumeDlBtnPauseResumeAndroidDrawableIcRoundPauseButton = fileIsInProgress ? AppCompatResources.getDrawable(pauseResume.getContext(), R.drawable.ic_round_pause_button) : AppCompatResources.getDrawable(pauseResume.getContext(), R.drawable.ic_resume_dl_btn);
        }
        // getDimension returns pixels, so with padding enabled the row gets
        // list_item_big_bottom_padding in pixels; with it disabled the padding is 0f, which
        // removes any bottom padding set before.
        if ((dirtyFlags & 0x4400L) != 0) {


                if((dirtyFlags & 0x4400L) != 0) {
                    if(enableBigBottomPadding) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
            // read enableBigBottomPadding ? @dimen/list_item_big_bottom_padding : 0
            rootViewBigBottomPadding = enableBigBottomPadding ? rootView.getResources().getDimension(R.dimen.list_item_big_bottom_padding) : 0f;
        }
        // percentageDone uses this negation, so exactly one of percentageDone and processing is
        // visible.
        if ((dirtyFlags & 0x6000L) != 0) {
                // read !showProcessing
                showProcessingNot = !showProcessing;
        }
        // Attached only on the first pass or after invalidateAll; because the handlers read the
        // fields when clicked, later value changes need no new listeners.
        if ((dirtyFlags & 0x4000L) != 0) {
            this.cancel.setOnClickListener(mCallback7);
            this.pauseResume.setOnClickListener(mCallback6);
            this.rootView.setOnClickListener(mCallback4);
            this.rootView.setOnLongClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x4002L) != 0) {
            // The mask pairs sizeReady's bit 0x2 with the "everything" bit 0x4000; the masks that
            // follow pair the other bits in the same way.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.completedSize, sizeReady);
        }
        if ((dirtyFlags & 0x4080L) != 0) {
            com.mg.kode.kodebrowser.ui.BindingAdapters.showHide(this.error, showError);
        }
        if ((dirtyFlags & 0x4100L) != 0) {
            // Selection mode shows frames 12 and image 13 and hides frame 9; leaving selection
            // mode reverses all three.
            com.mg.kode.kodebrowser.ui.BindingAdapters.showHide(this.mboundView12, isInSelectionMode);
            com.mg.kode.kodebrowser.ui.BindingAdapters.showHide(this.mboundView13, isInSelectionMode);
            com.mg.kode.kodebrowser.ui.BindingAdapters.showHide(this.mboundView9, isInSelectionModeNot);
        }
        if ((dirtyFlags & 0x4040L) != 0) {
            com.mg.kode.kodebrowser.ui.files.BindingAdapters.loadSelectionIcon(this.mboundView13, selectionIconResourceId);
        }
        if ((dirtyFlags & 0x4200L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, fileName);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.pauseResume, pauseResumeAndroidDrawableIcResumeDlBtnPauseResumeAndroidDrawableIcRoundPauseButton);
        }
        if ((dirtyFlags & 0x4800L) != 0) {
            com.mg.kode.kodebrowser.ui.BindingAdapters.showHide(this.pending, showPending);
        }
        // percentageDone takes its text from the percentage bit 0x8 but its visibility from the
        // processing bit 0x2000, so the two are updated independently.
        if ((dirtyFlags & 0x4008L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.percentageDone, percentage);
        }
        if ((dirtyFlags & 0x6000L) != 0) {
            com.mg.kode.kodebrowser.ui.BindingAdapters.showHide(this.percentageDone, showProcessingNot);
            com.mg.kode.kodebrowser.ui.BindingAdapters.showHide(this.processing, showProcessing);
        }
        if ((dirtyFlags & 0x5000L) != 0) {
            // ProgressBar clamps the value to its own range, so a value outside that range shows
            // as empty or full.
            this.progress.setProgress(progressDone);
        }
        if ((dirtyFlags & 0x4400L) != 0) {
            // Applied to the outer LinearLayout, so the extra space sits below all of the row's
            // content.
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.rootView, rootViewBigBottomPadding);
        }
        if ((dirtyFlags & 0x4020L) != 0) {
            com.mg.kode.kodebrowser.ui.files.BindingAdapters.loadInProgressIcon(this.thumbnail, iconResourceId);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source 1 (row) sends the file id and position to onFileItemClick, 3 sends the file id to
        // onPauseResumeClick and 4 sends it to onCancelClick; id 2 is the long click and never
        // reaches this switch. The fields are read when the click happens, not when the row was
        // bound.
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
                // A click is ignored when either the file or the callbacks are null, so a row
                // bound without them does nothing.
                if (clickEventsCallbacksJavaLangObjectNull && fileJavaLangObjectNull) {
                    clickEventsCallbacks.onFileItemClick(file.getId(), position);
                }
                break;
            }
            case 3: {
                // file != null
                boolean fileJavaLangObjectNull = false;
                // file
                com.mg.kode.kodebrowser.data.model.KodeFile file = mFile;
                // clickEventsCallbacks
                com.mg.kode.kodebrowser.ui.files.FilesEventsCallbacks clickEventsCallbacks = mClickEventsCallbacks;
                // clickEventsCallbacks != null
                boolean clickEventsCallbacksJavaLangObjectNull = false;


                fileJavaLangObjectNull = (file) != (null);
                clickEventsCallbacksJavaLangObjectNull = (clickEventsCallbacks) != (null);
                if (clickEventsCallbacksJavaLangObjectNull && fileJavaLangObjectNull) {
                    clickEventsCallbacks.onPauseResumeClick(file.getId());
                }
                break;
            }
            case 4: {
                // file != null
                boolean fileJavaLangObjectNull = false;
                // file
                com.mg.kode.kodebrowser.data.model.KodeFile file = mFile;
                // clickEventsCallbacks
                com.mg.kode.kodebrowser.ui.files.FilesEventsCallbacks clickEventsCallbacks = mClickEventsCallbacks;
                // clickEventsCallbacks != null
                boolean clickEventsCallbacksJavaLangObjectNull = false;


                fileJavaLangObjectNull = (file) != (null);
                clickEventsCallbacksJavaLangObjectNull = (clickEventsCallbacks) != (null);
                if (clickEventsCallbacksJavaLangObjectNull && fileJavaLangObjectNull) {
                    clickEventsCallbacks.onCancelClick(file.getId());
                }
                break;
            }
        }
    }
    /**
     * Only one long-click source exists, so sourceId is not checked.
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
        if (clickEventsCallbacksJavaLangObjectNull && fileJavaLangObjectNull) {
            isInSelectionMode = clickEventsCallbacks.onFileItemLongClick(file.getId());
        }
        // The callback's result is returned to Android as "long click consumed"; false is returned
        // when the file or the callbacks are null.
        return isInSelectionMode;
    }
    /**
     * Every access takes the lock on this. The all-ones start value is overwritten with 0x4000 by
     * the constructor's invalidateAll before any binding pass can read it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
