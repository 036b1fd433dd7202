package com.mg.kode.kodebrowser.ui.mediaviewer;

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

/**
 * The cast framework's full-screen controls for the media playing on the receiver; named by
 * CastOptionsProvider and opened by MediaViewerActivity once a load reports its status.
 */
public class ExpandedControlsActivity extends ExpandedControllerActivity {
}
