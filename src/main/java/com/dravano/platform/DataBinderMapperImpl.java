/*
 * Maps this module's data-binding layouts to their generated binding classes. A static table turns
 * each R.layout id into a small local constant, and getDataBinder switches on that constant and
 * checks the root view's tag before building the binding. InnerLayoutIdLookup gives the reverse
 * mapping from tag to layout id, and InnerBrLookup names the binding variable ids.
 * collectDependencies hands over the library mappers, which data binding consults for layouts not
 * listed here.
 */
package com.dravano.platform;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravano.platform.databinding.BrowseActivityBindingImpl;
import com.dravano.platform.databinding.FsBrowseActivityBindingImpl;
import com.dravano.platform.databinding.FsToolbarBindingImpl;
import com.dravano.platform.databinding.ToolbarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_BROWSEACTIVITY = 1;

  private static final int LAYOUT_FSBROWSEACTIVITY = 2;

  private static final int LAYOUT_FSTOOLBAR = 3;

  private static final int LAYOUT_TOOLBAR = 4;

  /**
   * Keyed by R.layout id; the values start at 1 so that SparseIntArray's default of 0 for a
   * missing key means the layout is not in this table.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(4);

  static  {
    layoutIds.put(R.layout.browse_activity, LAYOUT_BROWSEACTIVITY);
    layoutIds.put(R.layout.fs_browse_activity, LAYOUT_FSBROWSEACTIVITY);
    layoutIds.put(R.layout.fs_toolbar, LAYOUT_FSTOOLBAR);
    layoutIds.put(R.layout.toolbar, LAYOUT_TOOLBAR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An unknown layout id yields 0, skips the block and returns null, leaving the layout to
    // another mapper.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag must equal the exact string registered for that layout; a null tag throws
      // RuntimeException and any other mismatched value throws IllegalArgumentException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BROWSEACTIVITY: {
          if("layout/browse_activity_0".equals(tag)) {
            return new BrowseActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for browse_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FSBROWSEACTIVITY: {
          if("layout/fs_browse_activity_0".equals(tag)) {
            return new FsBrowseActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fs_browse_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FSTOOLBAR: {
          if("layout/fs_toolbar_0".equals(tag)) {
            return new FsToolbarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fs_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBAR: {
          if("layout/toolbar_0".equals(tag)) {
            return new ToolbarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // No layout in this table is bound from several root views, so this overload only validates
    // the first view's tag and then returns null; a null or empty array returns null at once.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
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
    if (tag == null) {
      return 0;
    }
    // Reverse lookup: a tag such as "layout/toolbar_0" gives R.layout.toolbar, and a null or
    // unknown tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns the variable name for a BR id, e.g. 1 gives "h5ViewModel", or null when the id is
    // not registered.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 5 matches the five library mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.viewpager2.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "h5ViewModel");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/browse_activity_0", R.layout.browse_activity);
      sKeys.put("layout/fs_browse_activity_0", R.layout.fs_browse_activity);
      sKeys.put("layout/fs_toolbar_0", R.layout.fs_toolbar);
      sKeys.put("layout/toolbar_0", R.layout.toolbar);
    }
  }
}
