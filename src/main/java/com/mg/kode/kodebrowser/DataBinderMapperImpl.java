/*
 * Turns inflated root views into this module's generated binding classes. A layout resource id is
 * first mapped through INTERNAL_LAYOUT_ID_LOOKUP to a small local id. The switch on that id checks
 * the view's tag before it constructs the matching Impl. Ids that miss the table return null, so a
 * merging mapper can ask its other mappers. The two nested holders give the reverse lookups, tag
 * to layout id and variable id to name, and collectDependencies adds the base-adapters mapper so
 * that it is consulted too.
 */
package com.mg.kode.kodebrowser;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.mg.kode.kodebrowser.databinding.ActivityFilesBindingImpl;
import com.mg.kode.kodebrowser.databinding.AdapterFileFolderBindingImpl;
import com.mg.kode.kodebrowser.databinding.AdapterFileFolderTileBindingImpl;
import com.mg.kode.kodebrowser.databinding.AdapterFileInProgressBindingImpl;
import com.mg.kode.kodebrowser.databinding.AdapterFileInProgressTileBindingImpl;
import com.mg.kode.kodebrowser.databinding.AdapterFileReadyBindingImpl;
import com.mg.kode.kodebrowser.databinding.AdapterFileReadyTileBindingImpl;
import com.mg.kode.kodebrowser.databinding.FragmentFileListBindingImpl;
import java.lang.IllegalArgumentException;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get answers 0 for an absent key, so 0 can only
   * mean the layout is not this module's; a constant of 0 would be mistaken for a miss.
   */
  private static final int LAYOUT_ACTIVITYFILES = 1;

  private static final int LAYOUT_ADAPTERFILEFOLDER = 2;

  private static final int LAYOUT_ADAPTERFILEFOLDERTILE = 3;

  private static final int LAYOUT_ADAPTERFILEINPROGRESS = 4;

  private static final int LAYOUT_ADAPTERFILEINPROGRESSTILE = 5;

  private static final int LAYOUT_ADAPTERFILEREADY = 6;

  private static final int LAYOUT_ADAPTERFILEREADYTILE = 7;

  private static final int LAYOUT_FRAGMENTFILELIST = 8;

  /**
   * Filled once in the static block with all eight layouts; the initial capacity of 8 matches the
   * entry count.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mg.kode.kodebrowser.R.layout.activity_files, LAYOUT_ACTIVITYFILES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mg.kode.kodebrowser.R.layout.adapter_file_folder, LAYOUT_ADAPTERFILEFOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mg.kode.kodebrowser.R.layout.adapter_file_folder_tile, LAYOUT_ADAPTERFILEFOLDERTILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mg.kode.kodebrowser.R.layout.adapter_file_in_progress, LAYOUT_ADAPTERFILEINPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mg.kode.kodebrowser.R.layout.adapter_file_in_progress_tile, LAYOUT_ADAPTERFILEINPROGRESSTILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mg.kode.kodebrowser.R.layout.adapter_file_ready, LAYOUT_ADAPTERFILEREADY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mg.kode.kodebrowser.R.layout.adapter_file_ready_tile, LAYOUT_ADAPTERFILEREADYTILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mg.kode.kodebrowser.R.layout.fragment_file_list, LAYOUT_FRAGMENTFILELIST);
  }

  /**
   * Traced for R.layout.adapter_file_ready: the lookup gives 6, the tag must equal
   * "layout/adapter_file_ready_0", and an AdapterFileReadyBindingImpl is built from the component
   * and the view. A known layout with a null tag throws RuntimeException, a known layout with any
   * other tag throws IllegalArgumentException naming the layout, and an unknown layout id returns
   * null without reading the tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The tag is read only after this check, so views of other modules' layouts are never required
    // to carry one here.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFILES: {
          // Only the "_0" tag is accepted for each layout, so these constant strings must stay
          // identical to the keys in InnerLayoutIdLookup.
          if ("layout/activity_files_0".equals(tag)) {
            return new ActivityFilesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_files is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERFILEFOLDER: {
          if ("layout/adapter_file_folder_0".equals(tag)) {
            return new AdapterFileFolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_file_folder is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERFILEFOLDERTILE: {
          if ("layout/adapter_file_folder_tile_0".equals(tag)) {
            return new AdapterFileFolderTileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_file_folder_tile is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERFILEINPROGRESS: {
          if ("layout/adapter_file_in_progress_0".equals(tag)) {
            return new AdapterFileInProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_file_in_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERFILEINPROGRESSTILE: {
          if ("layout/adapter_file_in_progress_tile_0".equals(tag)) {
            return new AdapterFileInProgressTileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_file_in_progress_tile is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERFILEREADY: {
          if ("layout/adapter_file_ready_0".equals(tag)) {
            return new AdapterFileReadyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_file_ready is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERFILEREADYTILE: {
          if ("layout/adapter_file_ready_tile_0".equals(tag)) {
            return new AdapterFileReadyTileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_file_ready_tile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFILELIST: {
          if ("layout/fragment_file_list_0".equals(tag)) {
            return new FragmentFileListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_file_list is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * For layouts whose root is several views. A null or empty array returns null before any lookup,
   * and the tag comes from the first view only; the switch has no cases, so a known layout with a
   * tagged first view still returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of getDataBinder's tag check: maps a tag such as "layout/fragment_file_list_0" to
   * R.layout.fragment_file_list. Null and unknown tags both give 0, which no resource id takes, so
   * callers can test for 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Answers null for ids with no entry, such as 3 or any id above 27.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new one-element list on each call; the base-adapters mapper it adds is then asked
   * for layouts this class does not know.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested holder, its table is built only on first access, when convertBrIdToString first
   * runs. It holds 27 entries for keys 0 to 27 with 3 absent, each name matching the BR constant
   * of the same value.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(27);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "clickEventsCallbacks");
      sKeys.put(2, "enableBigBottomPadding");
      sKeys.put(4, "file");
      sKeys.put(5, "folder");
      sKeys.put(6, "folderBackgroundRes");
      sKeys.put(7, "iconLoadedCallback");
      sKeys.put(8, "iconResourceId");
      sKeys.put(9, "imagePicasso");
      sKeys.put(10, "importHandlers");
      sKeys.put(11, "inProgress");
      sKeys.put(12, "isEditMode");
      sKeys.put(13, "isGridMode");
      sKeys.put(14, "isInSelectionMode");
      sKeys.put(15, "isPremium");
      sKeys.put(16, "percentage");
      sKeys.put(17, "persentageDone");
      sKeys.put(18, "position");
      sKeys.put(19, "progressDone");
      sKeys.put(20, "selectionIconResourceId");
      sKeys.put(21, "showError");
      sKeys.put(22, "showFileList");
      sKeys.put(23, "showPending");
      sKeys.put(24, "showPlayIcon");
      sKeys.put(25, "showProcessing");
      sKeys.put(26, "sizeReady");
      sKeys.put(27, "videoPicasso");
    }
  }

  /**
   * Also built lazily, on the first getLayoutId call. Its eight keys must match the tags
   * getDataBinder accepts and its values the layouts in INTERNAL_LAYOUT_ID_LOOKUP, or a tag would
   * resolve to a layout whose binding cannot be made.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/activity_files_0", com.mg.kode.kodebrowser.R.layout.activity_files);
      sKeys.put("layout/adapter_file_folder_0", com.mg.kode.kodebrowser.R.layout.adapter_file_folder);
      sKeys.put("layout/adapter_file_folder_tile_0", com.mg.kode.kodebrowser.R.layout.adapter_file_folder_tile);
      sKeys.put("layout/adapter_file_in_progress_0", com.mg.kode.kodebrowser.R.layout.adapter_file_in_progress);
      sKeys.put("layout/adapter_file_in_progress_tile_0", com.mg.kode.kodebrowser.R.layout.adapter_file_in_progress_tile);
      sKeys.put("layout/adapter_file_ready_0", com.mg.kode.kodebrowser.R.layout.adapter_file_ready);
      sKeys.put("layout/adapter_file_ready_tile_0", com.mg.kode.kodebrowser.R.layout.adapter_file_ready_tile);
      sKeys.put("layout/fragment_file_list_0", com.mg.kode.kodebrowser.R.layout.fragment_file_list);
    }
  }
}
