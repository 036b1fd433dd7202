/*
 * Base for pages shown inside MediaViewerActivity, letting a page drive the host's toolbar, paging
 * and cast button. Each helper first checks that the fragment is attached to an activity that is
 * not finishing; if not, it does nothing or reports the toolbar as hidden. The host is cast to
 * MediaViewerActivity, so any other host activity causes a ClassCastException.
 */
package com.mg.kode.kodebrowser.ui.mediaviewer;

import android.net.Uri;

import androidx.mediarouter.app.MediaRouteButton;

import com.mg.kode.kodebrowser.ui.base.BaseFragment;

public abstract class MediaViewerFragment extends BaseFragment {

  /**
   * Each page supplies the URI of the media it displays.
   */
  protected abstract Uri getMediaUri();

  protected void onToolbarVisibilityChanged(boolean isVisible) {

  }

  protected void hideToolbar2() {
    if (getActivity() == null || getActivity().isFinishing()) {
      return;
    }
    ((MediaViewerActivity)getActivity()).hideToolbar();
  }

  protected void setMediaRouteButton(MediaRouteButton button) {
    if (getActivity() == null || getActivity().isFinishing()) {
      return;
    }
    ((MediaViewerActivity)getActivity()).setMediaRouteButton(button);
  }

  protected boolean isToolbarVisible2() {
    if (getActivity() == null || getActivity().isFinishing()) {
      return false;
    }
    return ((MediaViewerActivity)getActivity()).isToolbarVisible();
  }

  protected void nextPage2() {
    if (getActivity() == null || getActivity().isFinishing()) {
      return;
    }
    ((MediaViewerActivity)getActivity()).nextPage();
  }

  protected void showToolbar2() {
    if (getActivity() == null || getActivity().isFinishing()) {
      return;
    }
    ((MediaViewerActivity)getActivity()).showToolbar();
  }

}
