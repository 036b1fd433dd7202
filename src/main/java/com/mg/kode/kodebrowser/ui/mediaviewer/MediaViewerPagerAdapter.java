/*
 * Feeds a ViewPager of media pages, choosing for each MediaItem a video player, an image viewer or
 * an error page from its MIME type and file state. The adapter registers itself as the pager's
 * page change listener. Page selection then tells every live page fragment whether it is now the
 * shown one, which starts or stops video, and swipes are logged to analytics. Page fragments are
 * held through weak references in a list indexed by page position, filled in instantiateItem. The
 * primary page, set by setPrimaryItem, answers the host's pause, play-state and overlay queries.
 */
package com.mg.kode.kodebrowser.ui.mediaviewer;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.common.base.Strings;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.application.KodeApplication;
import com.mg.kode.kodebrowser.data.model.KodeFile;
import com.mg.kode.kodebrowser.data.model.MediaItem;
import com.mg.kode.kodebrowser.managers.AnalyticsManager;
import com.mg.kode.kodebrowser.utils.FileUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaViewerPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {
    private Context mContext;
    /**
     * Items in page order; an index here equals a page position, and remove keeps the fragments
     * list aligned with it.
     */
    private ArrayList<MediaItem> mediaItems = new ArrayList<>();
    /**
     * Last page reported by onPageSelected; it stays 0 until the first selection.
     */
    private int currentPosition;
    /**
     * Set from setPrimaryItem and held weakly so a page the pager destroyed is not kept alive;
     * getCurrentFragment then returns null.
     */
    private WeakReference<MediaViewerFragment> currentFragment;
    /**
     * Slot i holds page i's fragment, or null where no page has been instantiated at that index
     * yet.
     */
    private List<WeakReference<MediaViewerFragment>> fragments = new ArrayList<>();
    private AnalyticsManager analyticsManager;

    MediaViewerPagerAdapter(FragmentManager fm, Context context,
                            ViewPager viewPager,
                            MediaItem mediaItem) {
        super(fm);
        mContext = context;
        // Wraps the single item in a one-page list, so every position-based method treats it the
        // same as the list form.
        mediaItems.addAll(Arrays.asList(mediaItem));
        // Registering here is what makes onPageSelected and onPageScrollStateChanged fire for this
        // pager.
        viewPager.addOnPageChangeListener(this);
        // The cast requires the application context to be a KodeApplication; the same holds in the
        // other constructor and in onPageScrollStateChanged.
        analyticsManager = ((KodeApplication) mContext.getApplicationContext())
                .getApplicationComponent()
                .getAnalyticsManager();
    }

    MediaViewerPagerAdapter(FragmentManager fm, Context context,
                            ViewPager viewPager,
                            List<MediaItem> mediaItems) {
        super(fm);
        mContext = context;
        this.mediaItems.addAll(mediaItems);
        viewPager.addOnPageChangeListener(this);
        analyticsManager = ((KodeApplication) mContext.getApplicationContext())
                .getApplicationComponent()
                .getAnalyticsManager();
    }

    /**
     * Returns null both before any primary page was set and after its fragment has been collected.
     */
    private MediaViewerFragment getCurrentFragment() {
        if (currentFragment != null && currentFragment.get() != null) {
            return currentFragment.get();
        }
        return null;
    }

    private boolean isValidMimeTypeToPlay(String mimeType) {
        // Any type containing video, such as video/mp4, plays, plus the four HLS playlist
        // spellings; mimeType must be non-null, which getItem ensures before calling.
        return mimeType.contains("video") ||
                mimeType.equals("audio/mpegurl") ||
                mimeType.equals("audio/x-mpegurl") ||
                mimeType.equals("application/x-mpegurl") ||
                mimeType.equals("application/mpegurl");
    }

    int getCurrentPosition() {
        return currentPosition;
    }

    long getCurrentPlayPosition() {
        if (getCurrentFragment() == null) {
            return 0;
        }

        // Only local video pages report a position; an image page, an error page or no page gives
        // 0.
        if (getCurrentFragment() instanceof LocalVideoPlayerFragment) {
            return ((VideoPlayerFragment) getCurrentFragment()).getPlayPosition();
        }
        return 0;
    }

    KodeFile getKodeFileAt(int position) {
        return mediaItems.get(position).getKodeFile();
    }

    MediaItem getMediaItem(int position) {
        return mediaItems.get(position);
    }

    boolean isCurrentPlaying() {
        // Pages that are not local video players report true.
        if (getCurrentFragment() instanceof LocalVideoPlayerFragment) {
            return ((LocalVideoPlayerFragment)getCurrentFragment()).isPlaying();
        }
        return true;
    }

    void pauseCurrent() {
        if (getCurrentFragment() == null) {
            return;
        }

        if (getCurrentFragment() instanceof LocalVideoPlayerFragment) {
            ((LocalVideoPlayerFragment) getCurrentFragment()).pause();
        }
    }

    void setCurrentOverlayVisibility(boolean visibility) {
        if (getCurrentFragment() == null) {
            return;
        }
        ((VideoPlayerFragment) getCurrentFragment()).setHackyOverlayVisibility(visibility);
    }

    @Override
    public int getCount() {
        return mediaItems.size();
    }

    @Override
    public Fragment getItem(int position) {
        final MediaItem mediaItem = mediaItems.get(position);
        String mimeType;

        if (!Strings.isNullOrEmpty(mediaItem.getContentType())) {
            mimeType = mediaItem.getContentType();
        } else {
            // Without a content type, the MIME type is derived from the item's src URI.
            mimeType = FileUtils.getMimeType(mContext, Uri.parse(mediaItem.getSrc()));
        }

        // The title counts from 1: the third of five pages formats with 3 and 5.
        String title = String.format(mContext.getText(R.string.media_view_title_format).toString(),
                position + 1,
                mediaItems.size());

        // A local item whose file no longer exists on disk gets an error page before its type is
        // checked; remote items skip this check.
        if (!mediaItem.isRemote() && !new File(mediaItem.getKodeFile().getFilePath()).exists()) {
            return FileIsCorruptedViewerFragment.newInstance(Uri.parse(mediaItem.getSrc()),
                    "Please insert your SD card to be able to play your file",
                    title);
        }

        if (mimeType == null) {
            // An m3u8 extension maps to the internal playlist marker, which is routed to the video
            // player below.
            if (MimeTypeMap.getFileExtensionFromUrl(mediaItem.getSrc()).equals("m3u8")) {
                mimeType = "playlist";
            }

            if (mimeType == null) {
                mimeType = FileUtils.getMimeType(mContext, Uri.parse(mediaItem.getSrc()));
            }
        }

        // For example, video/mp4 or the playlist marker gives the video player; image/jpeg, or any
        // other non-video type such as audio/mpeg, gives the image viewer; no type at all gives an
        // error page labelled with the item's name.
        if (mimeType != null) {
            if (!isValidMimeTypeToPlay(mimeType) && !mimeType.equals("playlist")) {
                return ImageViewerFragment.newInstance(mediaItem, title);
            }

            return LocalVideoPlayerFragment.newInstance(mediaItem, title);
        } else {
            final String name;
            if (mediaItems.size() - 1 >= position) {
                name = mediaItems.get(position).getName();
            } else {
                name = mContext.getString(R.string.not_defined);
            }
            return FileIsCorruptedViewerFragment.newInstance(Uri.parse(mediaItem.getSrc()),
                    name,
                    title);
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        ((MediaViewerFragment) object).getMediaUri();
        // Always recreate pages so removals and renames are reflected
        return POSITION_NONE;
    }

    void renameItem(long id, String name) {
        // Changes the stored KodeFile name for every item with that id; open fragments keep their
        // old title until updateFragmentFileTitle is called.
        for (MediaItem item : mediaItems) {
            if (item.getKodeFile().getId() == id) {
                item.getKodeFile().setName(name);
            }
        }
    }

    void updateFragmentFileTitle(int position, String filename) {
        // Throws IndexOutOfBoundsException if the position was never instantiated, since the
        // fragments list only grows in instantiateItem.
        final WeakReference<MediaViewerFragment> fragmentWeakReference = fragments.get(position);
        if (fragmentWeakReference.get() == null) {
            return;
        }

        if (fragmentWeakReference.get() instanceof LocalVideoPlayerFragment) {
            ((LocalVideoPlayerFragment) fragmentWeakReference.get()).updateFileTitle(filename);
        } else if (fragmentWeakReference.get() instanceof ImageViewerFragment) {
            ((ImageViewerFragment) fragmentWeakReference.get()).updateFileTitle(filename);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 2 is ViewPager.SCROLL_STATE_SETTLING, reached when a drag is released toward a
        // page, so each such swipe is logged to Firebase and to the analytics manager.
        if (state == 2) {
            Bundle bundle = new Bundle();
            bundle.putString("swipe", "");
            ((KodeApplication) mContext.getApplicationContext()).getFirebaseAnalytics().logEvent("kode_videoPlayer_swipe", bundle);
            analyticsManager.onVideoSwiped();
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Each live, attached page learns whether it is the selected one; VideoPlayerFragment uses
        // this to start the new page's video and stop the others.
        for (int i = 0; i < fragments.size(); i++) {
            final WeakReference<MediaViewerFragment> weakReference = fragments.get(i);
            if (weakReference == null) {
                continue;
            }
            if (weakReference.get() == null) {
                continue;
            }
            if (weakReference.get().isAdded()) {
                weakReference.get().onToolbarVisibilityChanged(i == position);
            }
        }
        currentPosition = position;
    }

    public void remove(int position) {
        // Both lists drop the same index to keep page positions aligned; because getItemPosition
        // returns POSITION_NONE, notifyDataSetChanged then rebuilds every page.
        mediaItems.remove(position);
        fragments.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The pager calls this with the page it treats as primary; it is the only source for
        // getCurrentFragment.
        currentFragment = new WeakReference<>(((MediaViewerFragment) object));
    }

    @NonNull
    @Override
    public MediaViewerFragment instantiateItem(@NonNull ViewGroup container, int position) {
        MediaViewerFragment fragment = (MediaViewerFragment) super.instantiateItem(container, position);
        // Pads with nulls so set can succeed: instantiating page 3 while the list has one slot
        // adds slots 1 to 3 first.
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        fragments.set(position, new WeakReference<>(fragment));
        return fragment;
    }
}
