/*
 * Asks the user to confirm clearing either the whole history or a single entry. createInstance
 * with a position and an item stores both in the arguments. When they are present, the yes button
 * reports that one deletion to the host's ActionListener; otherwise it reports a full clear. The
 * listener is held only between onAttach and onDetach, and only when the host implements the
 * interface.
 */
package com.mg.kode.kodebrowser.ui.history;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.ui.model.HistoryViewModel;

public class ClearHistoryDialog extends DialogFragment {

  public static final String TAG = "CLEAR_HISTORY_DIALOG";
  private static final String ITEM_DATA = "ITEM_DATA";
  private static final String ITEM_POSITION = "ITEM_POSITION";
  private ActionListener listener;
  private Context context;

  public static ClearHistoryDialog createInstance() {
    return new ClearHistoryDialog();
  }

  public static ClearHistoryDialog createInstance(int itemPosition, HistoryViewModel item) {
    ClearHistoryDialog result = new ClearHistoryDialog();
    Bundle arguments = new Bundle();
    arguments.putInt(ITEM_POSITION, itemPosition);
    arguments.putParcelable(ITEM_DATA, item);
    result.setArguments(arguments);
    return result;
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);

    // If the host does not implement ActionListener, listener stays null and pressing yes does
    // nothing.
    if (context instanceof ActionListener) {
      listener = (ActionListener) context;
      this.context = context;
    }
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

    return new AlertDialog.Builder(getContext(), R.style.ClearHistoryDialog)
      .setTitle(R.string.clear_history_confirmation_dialog_title)
      .setMessage(R.string.clear_history_confirmation_dialog_message)
      .setNegativeButton(R.string.cancel, (dialog, which) -> {
        //no-op
      })
      .setPositiveButton(R.string.yes, (dialog, which) -> {
        if (null != listener) {
          // The presence of ITEM_DATA, not ITEM_POSITION, selects single-item deletion. A dialog
          // made by the no-argument createInstance has no arguments, so it falls through to the
          // full clear.
          if (null != getArguments() && getArguments().containsKey(ITEM_DATA)) {
            listener.onDeleteHistoryItemConfirmed(getArguments().getInt(ITEM_POSITION), getArguments().getParcelable(ITEM_DATA));
          } else {
            listener.onClearHistoryConfirmed();
          }
        }
      })
      .create();
  }

  @Override
  public void onDetach() {
    super.onDetach();

    // Clearing the listener here stops a dialog that outlives its host from calling into a
    // detached host.
    listener = null;
    context = null;
  }


  public interface ActionListener {

    void onClearHistoryConfirmed();

    void onDeleteHistoryItemConfirmed(int itemPosition, HistoryViewModel item);
  }
}
