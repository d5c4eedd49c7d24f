/*
 * Resolves this module's ten data binding layouts in both directions. getDataBinder maps a layout
 * id to a local index through LAYOUT_IDS, checks the root view's tag for that layout and
 * constructs the matching binding class. getLayoutId goes the other way, from tag string to layout
 * id, through InnerLayoutIdLookup, and convertBrIdToString names variable ids through
 * InnerBrLookup. The tables must stay in step: a new layout needs a LAYOUT_IDS entry, a switch
 * case and a tag key. collectDependencies adds the base adapters mapper so that it is consulted as
 * well.
 */
package com.evdevia.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evdevia.android.binding.BoardingActivityBindingImpl;
import com.evdevia.android.binding.CategoryItemBindingImpl;
import com.evdevia.android.binding.FragmentContainerBindingImpl;
import com.evdevia.android.binding.ImageOnlyBindingImpl;
import com.evdevia.android.binding.ImportActivityBindingImpl;
import com.evdevia.android.binding.ItemPlayerListBinding;
import com.evdevia.android.binding.ListItemsBindingImpl;
import com.evdevia.android.binding.LoginActivityBindingImpl;
import com.evdevia.android.binding.OpmlItemBindingImpl;
import com.evdevia.android.binding.ThreeItemsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps each R.layout id to an index from 1 to 10 used by the switch. SparseIntArray.get returns
   * 0 for a missing key, so 0 is never assigned and the > 0 test below means a known layout.
   */
  private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(10);

  static {
    LAYOUT_IDS.put(com.evdevia.android.R.layout.activity_boarding, 1);
    LAYOUT_IDS.put(com.evdevia.android.R.layout.activity_import, 2);
    LAYOUT_IDS.put(com.evdevia.android.R.layout.activity_import_type_select, 3);
    LAYOUT_IDS.put(com.evdevia.android.R.layout.activity_login, 4);
    LAYOUT_IDS.put(com.evdevia.android.R.layout.activity_splash, 5);
    LAYOUT_IDS.put(com.evdevia.android.R.layout.board_row_item, 6);
    LAYOUT_IDS.put(com.evdevia.android.R.layout.fragment_import_castbox, 7);
    LAYOUT_IDS.put(com.evdevia.android.R.layout.fragment_import_itune, 8);
    LAYOUT_IDS.put(com.evdevia.android.R.layout.fragment_import_other, 9);
    LAYOUT_IDS.put(com.evdevia.android.R.layout.fragment_import_podcast, 10);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For R.layout.activity_login the lookup yields 4 and case 4 runs. A layout id from elsewhere
    // yields 0, and the method falls to return null.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Every case compares against a tag string, so a missing tag fails here with a
      // RuntimeException instead of reaching a per-layout IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Only this exact tag, with its _0 suffix, is accepted. Any other tag on a recognised
          // layout throws an IllegalArgumentException that names the layout and the tag received.
          if ("layout/activity_boarding_0".equals(tag)) {
            return new BoardingActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_boarding is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_import_0".equals(tag)) {
            return new ImportActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_import is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_import_type_select_0".equals(tag)) {
            // The binding class built is fixed per case and its name need not match the layout's,
            // as here, where activity_import_type_select gives FragmentContainerBindingImpl.
            return new FragmentContainerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_import_type_select is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_login_0".equals(tag)) {
            return new LoginActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ImageOnlyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/board_row_item_0".equals(tag)) {
            return new CategoryItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for board_row_item is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/fragment_import_castbox_0".equals(tag)) {
            return new OpmlItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_import_castbox is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/fragment_import_itune_0".equals(tag)) {
            return new ListItemsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_import_itune is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/fragment_import_other_0".equals(tag)) {
            return new ThreeItemsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_import_other is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/fragment_import_podcast_0".equals(tag)) {
            return new ItemPlayerListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_import_podcast is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts missing from LAYOUT_IDS, since each index from 1 to 10 has a case
    // that returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // On this multi-view path, after the tag check on the first view, null is returned for every
    // layout id, including known ones.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Both a null tag and an unknown tag give 0, the same "not found" value LAYOUT_IDS uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for an id without an entry, for example 8, while 7 gives
    // "viewModel".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    /**
     * Keys are the local ids that convertBrIdToString receives; id 0 is "_all".
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "activity");
      sKeys.put(2, "boardCategory");
      sKeys.put(3, "entity");
      sKeys.put(4, "group");
      sKeys.put(5, "item");
      sKeys.put(6, "listener");
      sKeys.put(7, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The keys are the same tag strings getDataBinder compares against, so renaming one means
     * changing both places.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/activity_boarding_0", com.evdevia.android.R.layout.activity_boarding);
      sKeys.put("layout/activity_import_0", com.evdevia.android.R.layout.activity_import);
      sKeys.put("layout/activity_import_type_select_0", com.evdevia.android.R.layout.activity_import_type_select);
      sKeys.put("layout/activity_login_0", com.evdevia.android.R.layout.activity_login);
      sKeys.put("layout/activity_splash_0", com.evdevia.android.R.layout.activity_splash);
      sKeys.put("layout/board_row_item_0", com.evdevia.android.R.layout.board_row_item);
      sKeys.put("layout/fragment_import_castbox_0", com.evdevia.android.R.layout.fragment_import_castbox);
      sKeys.put("layout/fragment_import_itune_0", com.evdevia.android.R.layout.fragment_import_itune);
      sKeys.put("layout/fragment_import_other_0", com.evdevia.android.R.layout.fragment_import_other);
      sKeys.put("layout/fragment_import_podcast_0", com.evdevia.android.R.layout.fragment_import_podcast);
    }
  }
}
