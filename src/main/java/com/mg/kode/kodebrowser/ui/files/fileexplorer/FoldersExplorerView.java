/*
 * Shows a collapsible folder tree in a panel with a title and an icon. updateFolders clears the
 * list and rebuilds it recursively. Each FolderNode becomes a clickable TextView, followed in the
 * same parent by a vertical LinearLayout that holds that folder's children, so the tree's shape is
 * kept as nested containers. A click clears every other highlight, highlights the tapped row,
 * opens or closes the container after it and reports the folder id. Expanded and selected state
 * live only in the views, so each updateFolders call resets them.
 */
package com.mg.kode.kodebrowser.ui.files.fileexplorer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.widget.TextViewCompat;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.ui.files.FilesViewModel;

public class FoldersExplorerView extends FrameLayout implements View.OnClickListener {

  @BindView(R.id.folders_list) LinearLayout foldersList;
  @BindView(R.id.file_name) TextView title;
  @BindView(R.id.icon) ImageView icon;
  @BindDimen(R.dimen.folders_explorer_item_paddingStart)
  int foldersItemPaddingStart;

  public FolderItemCallbacks folderItemCallbacks;

  public FoldersExplorerView(Context context) {
    super(context);
    initUi();
  }

  public FoldersExplorerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initUi();
  }

  public FoldersExplorerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initUi();
  }

  private void initUi() {
    // The layout is inflated before binding because ButterKnife looks up folders_list, file_name
    // and icon among the children just added to this view.
    inflate(getContext(), R.layout.layout_folders_explorer, this);
    ButterKnife.bind(this, this);
  }

  /**
   * level is the depth of folderNode, with 0 for the root; folders is the container that gets this
   * row and then this folder's child container.
   */
  private void addFolders(FilesViewModel.FolderNode folderNode, LinearLayout folders, int level) {

    TextView folderItem = new TextView(getContext());
    if (0 == level) {
      // This renames the root folder object itself, not only its row, to the default folder name.
      folderNode.getFolder().setName(getResources().getString(R.string.default_folder_name));
      // The root gets a down arrow because its child container is never hidden; deeper rows start
      // with a right arrow.
      folderItem.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_folder, 0, R.drawable.ic_keyboard_arrow_down_black_24dp, 0);
    } else {
      folderItem.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_folder, 0, R.drawable.ic_keyboard_arrow_right_black_24dp, 0);
    }

    // folders is the parent's child container, so containers holding rows at depth 2 or more start
    // hidden. For a tree root > A > B, root and A are shown and B stays collapsed until A is
    // tapped.
    if (1 < level) {
      folders.setVisibility(GONE);
    }

    folderItem.setClickable(true);
    folderItem.setHeight(getResources().getDimensionPixelOffset(R.dimen.folders_explorer_itemHeight));
    folderItem.setText(folderNode.getFolder().getName());
    folderItem.setGravity(Gravity.CENTER_VERTICAL);
    folderItem.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.folders_explorer_drawablePadding));
    TextViewCompat.setTextAppearance(folderItem, R.style.FoldersExplorer_TextView);
    // Indentation grows by one step per level: with a 16 px step, the root gets 16, its children
    // 32 and their children 48.
    folderItem.setPaddingRelative(foldersItemPaddingStart * (level + 1), 0, 0, 0);
    // onClick reads this tag back with an unboxing cast to long, so the stored id must be a Long.
    folderItem.setTag(R.integer.folder_id, folderNode.getFolder().getId());

    if (null != folderNode.getFolder().getParentId()) {
      folderItem.setTag(R.integer.parent_folder_id, folderNode.getFolder().getParentId());
    }

    folderItem.setOnClickListener(this);
    folders.addView(folderItem);

    // Leaf folders get an empty container too. This keeps every row directly followed by its own
    // container.
    LinearLayout subfolders = new LinearLayout(getContext());
    subfolders.setOrientation(LinearLayout.VERTICAL);
    folders.addView(subfolders);

    if (folderNode.getChildren().size() > 0) {
      for (FilesViewModel.FolderNode nodes : folderNode.getChildren()) {
        addFolders(nodes, subfolders, level + 1);
      }
    }
  }

  public void show(String title, @DrawableRes int iconResId) {
    setTitle(title);
    setIcon(iconResId);
    setVisibility(VISIBLE);
  }

  public void hide() {
    setVisibility(GONE);
  }

  public void setTitle(String title) {
    this.title.setText(title);
  }

  public void setIcon(@DrawableRes int iconResId) {
    icon.setImageResource(iconResId);
  }

  /**
   * This works only if the tree holds TextView rows and LinearLayout containers; any other child
   * type fails the cast.
   */
  private void clearSelection(LinearLayout list) {
    for (int i = 0; i < list.getChildCount(); i++) {
      View v = list.getChildAt(i);
      if (v instanceof TextView) {
        v.setBackground(null);
      } else {
        clearSelection((LinearLayout) v);
      }
    }
  }

  @Override
  public void onClick(View v) {
    clearSelection(foldersList);
    v.setBackgroundColor(getResources().getColor(R.color.gray_mono_2));

    ViewParent parent = v.getParent();
    if (parent instanceof LinearLayout) {
      LinearLayout parentContainer = (LinearLayout) parent;
      // A parent with one child has no container after the row, so there is nothing to open or
      // close.
      if (1 < parentContainer.getChildCount()) {

        boolean hide = false;
        for (int i = 0; i < parentContainer.getChildCount(); i++) {
          View view = parentContainer.getChildAt(i);
          // After the clicked row is found, the first LinearLayout after it is that row's own
          // child container. Its visibility and the row's arrow flip together, and then the loop
          // stops.
          if (view == v) {
            hide = true;
          } else if (hide && view instanceof LinearLayout) {
            if (view.getVisibility() == GONE) {
              view.setVisibility(VISIBLE);
              ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_folder, 0,
                                                                     R.drawable.ic_keyboard_arrow_down_black_24dp, 0);
            } else {
              view.setVisibility(GONE);
              ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_folder, 0,
                                                                     R.drawable.ic_keyboard_arrow_right_black_24dp, 0);
            }

            break;
          }
        }
      }
      parentContainer.invalidate();
    }

    // When no callback is set, clicks still highlight rows and open or close them, but no id is
    // reported.
    if (null != folderItemCallbacks) {
      folderItemCallbacks.onFolderItemClick((long) v.getTag(R.integer.folder_id));
    }
  }

  public void updateFolders(FilesViewModel.FolderNode rootFolder) {
    foldersList.removeAllViews();
    addFolders(rootFolder, foldersList, 0);
  }

  public void setFolderItemCallbacks(FolderItemCallbacks folderItemCallbacks) {
    this.folderItemCallbacks = folderItemCallbacks;
  }

  public interface FolderItemCallbacks {

    void onFolderItemClick(long id);
  }
}
