/*
 * Connects a SearchBar to the views in its layout. The constructor looks up each required child by
 * id and stores it in the matching SearchBar field. It then attaches listeners that forward
 * clicks, long clicks, editor actions, focus changes and text edits to the SearchBar's handler
 * methods. Views that carry listeners are also kept in this object's own fields, so unbind can
 * later detach exactly those listeners. unbind may be called once; a second call throws.
 */
package com.mg.kode.kodebrowser.ui.custom.searchbar;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.kode.kodebrowser.R;

public class SearchBar_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private SearchBar target;

  private View vpnButtonView;

  private View undoButtonView;

  private View searchEngineButtonView;

  private View searchInputView;

  /**
   * Kept because removeTextChangedListener needs the same watcher instance that was added.
   */
  private TextWatcher searchInputTextWatcher;

  private View titleLabelView;

  private View clearButtonView;

  private View reloadButtonView;

  private View cancelButtonView;

  @UiThread
  public SearchBar_ViewBinding(SearchBar target) {
    // Uses the SearchBar itself as the root to search, so its own layout must already contain
    // every id looked up below.
    this(target, target);
  }

  @UiThread
  public SearchBar_ViewBinding(final SearchBar target, View source) {
    this.target = target;

    // The three containers and mHttpsImage are only assigned and get no listeners, so they have no
    // matching View field here. Each lookup throws with a message naming the field if the id is
    // absent or the view has another type.
    target.mStartContainer = Utils.findRequiredViewAsType(source, R.id.container_start, "field 'mStartContainer'", ViewGroup.class);
    target.mMiddleContainer = Utils.findRequiredViewAsType(source, R.id.container_middle, "field 'mMiddleContainer'", ViewGroup.class);
    target.mEndContainer = Utils.findRequiredViewAsType(source, R.id.container_end, "field 'mEndContainer'", ViewGroup.class);
    View view;
    // findRequiredView returns a plain View, and castView checks the type separately. The listener
    // setters below only need View, so the uncast reference is reused for them.
    view = Utils.findRequiredView(source, R.id.button_vpn, "field 'mVpnButton', method 'onVpnClick', and method 'onVpnLongClick'");
    target.mVpnButton = Utils.castView(view, R.id.button_vpn, "field 'mVpnButton'", ImageButton.class);
    vpnButtonView = view;
    // A debouncing listener collapses taps in quick succession into one onVpnClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVpnClick();
        }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // The handler's result tells Android whether the long press was consumed. False lets the
        // click listener also fire when the finger lifts.
        return target.onVpnLongClick();
        }
    });
    view = Utils.findRequiredView(source, R.id.button_undo, "field 'mUndoButton' and method 'onUndoClick'");
    target.mUndoButton = Utils.castView(view, R.id.button_undo, "field 'mUndoButton'", ImageButton.class);
    undoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUndoClick();
        }
    });
    view = Utils.findRequiredView(source, R.id.button_search_engine, "field 'mSearchEngineButton' and method 'OnSearchEngineClick'");
    target.mSearchEngineButton = Utils.castView(view, R.id.button_search_engine, "field 'mSearchEngineButton'", ImageButton.class);
    searchEngineButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSearchEngineClick();
        }
    });
    target.mHttpsImage = Utils.findRequiredViewAsType(source, R.id.image_https, "field 'mHttpsImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.input_search, "field 'mSearchInput', method 'onUrlClick', method 'onSearchInputEditorAction', method 'onSearchInputFocusChange', method 'onSearchInputAfterTextChanged', and method 'onSearchInputTextChanged'");
    // The field gets the AppCompatAutoCompleteTextView type, but below the view is handled as a
    // TextView, which is all the listener setters need.
    target.mSearchInput = Utils.castView(view, R.id.input_search, "field 'mSearchInput'", AppCompatAutoCompleteTextView.class);
    searchInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUrlClick();
        }
    });
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Only the action id reaches the handler. Its boolean return marks the action as handled,
        // so the default editor behaviour is skipped.
        return target.onSearchInputEditorAction(p1);
        }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        // Passes just the new focus state, which is true when the input gained focus.
        target.onSearchInputFocusChange(p1);
        }
    });
    searchInputTextWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable p0) {
        target.onSearchInputAfterTextChanged(p0);
      }

      // Left empty because the SearchBar has no handler for the before-change stage.
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // castParam turns the CharSequence into an Editable and throws if it is not one. The
        // start, before and count values are dropped.
        target.onSearchInputTextChanged(Utils.castParam(p0, "onTextChanged", 0, "onSearchInputTextChanged", 0, Editable.class));
      }
    };
    ((TextView) view).addTextChangedListener(searchInputTextWatcher);
    view = Utils.findRequiredView(source, R.id.label_title, "field 'mTitleLabel', method 'onTitleLabelClick', and method 'onLongClick'");
    target.mTitleLabel = Utils.castView(view, R.id.label_title, "field 'mTitleLabel'", TextView.class);
    titleLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleLabelClick();
        }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // The title label's long press goes to the general onLongClick handler. Its result again
        // decides whether the press is consumed.
        return target.onLongClick();
        }
    });
    view = Utils.findRequiredView(source, R.id.button_clear, "field 'mClearButton' and method 'onClearClick'");
    target.mClearButton = Utils.castView(view, R.id.button_clear, "field 'mClearButton'", ImageButton.class);
    clearButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearClick();
        }
    });
    view = Utils.findRequiredView(source, R.id.button_reload, "field 'mReloadButton' and method 'onReloadClick'");
    target.mReloadButton = Utils.castView(view, R.id.button_reload, "field 'mReloadButton'", ImageButton.class);
    reloadButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReloadClick();
        }
    });
    view = Utils.findRequiredView(source, R.id.button_cancel, "field 'mCancelButton' and method 'onCancelClick'");
    target.mCancelButton = Utils.castView(view, R.id.button_cancel, "field 'mCancelButton'", ImageButton.class);
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
        }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target and clears the field first, so a second call reaches the exception instead
    // of clearing views twice.
    SearchBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view reference in the SearchBar, so it keeps no references into the bound
    // layout.
    target.mStartContainer = null;
    target.mMiddleContainer = null;
    target.mEndContainer = null;
    target.mVpnButton = null;
    target.mUndoButton = null;
    target.mSearchEngineButton = null;
    target.mHttpsImage = null;
    target.mSearchInput = null;
    target.mTitleLabel = null;
    target.mClearButton = null;
    target.mReloadButton = null;
    target.mCancelButton = null;

    // Detaches each listener, because the anonymous listeners hold the SearchBar and would
    // otherwise keep it reachable from the views.
    vpnButtonView.setOnClickListener(null);
    vpnButtonView.setOnLongClickListener(null);
    vpnButtonView = null;
    undoButtonView.setOnClickListener(null);
    undoButtonView = null;
    searchEngineButtonView.setOnClickListener(null);
    searchEngineButtonView = null;
    searchInputView.setOnClickListener(null);
    ((TextView) searchInputView).setOnEditorActionListener(null);
    searchInputView.setOnFocusChangeListener(null);
    ((TextView) searchInputView).removeTextChangedListener(searchInputTextWatcher);
    searchInputTextWatcher = null;
    searchInputView = null;
    titleLabelView.setOnClickListener(null);
    titleLabelView.setOnLongClickListener(null);
    titleLabelView = null;
    clearButtonView.setOnClickListener(null);
    clearButtonView = null;
    reloadButtonView.setOnClickListener(null);
    reloadButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
