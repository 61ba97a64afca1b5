/*
 * Routes each data binding request for one of this module's thirty layouts to the matching binding
 * class. Layout resource ids are first translated to small local ids through a static table.
 * getDataBinder then checks the root view's tag against the exact tag expected for that layout
 * before building the binding. getLayoutId goes the other way, from tag text to resource id, and
 * convertBrIdToString turns binding variable ids into their names. All lookup tables are static,
 * filled once when the classes load, and only read afterwards.
 */
package com.weltalia.one;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weltalia.one.databinding.FsChatActivityBindingImpl;
import com.weltalia.one.databinding.FsChatCallActivityBindingImpl;
import com.weltalia.one.databinding.FsChatHeaderViewBindingImpl;
import com.weltalia.one.databinding.FsChatMarketActivityBindingImpl;
import com.weltalia.one.databinding.FsChatVideoActivityBindingImpl;
import com.weltalia.one.databinding.FsChatVideoDialogIncomingBindingImpl;
import com.weltalia.one.databinding.FsChatVideoDialogSettingBindingImpl;
import com.weltalia.one.databinding.FsCommonToolbarBindingImpl;
import com.weltalia.one.databinding.FsDiscoverFragmentBindingImpl;
import com.weltalia.one.databinding.FsDiscoverLikeFragmentBindingImpl;
import com.weltalia.one.databinding.FsDiscoverListFragmentBindingImpl;
import com.weltalia.one.databinding.FsDiscoverPopularFragmentBindingImpl;
import com.weltalia.one.databinding.FsLaunchActivityBindingImpl;
import com.weltalia.one.databinding.FsLoginActivityBindingImpl;
import com.weltalia.one.databinding.FsLoginLanguageActivityBindingImpl;
import com.weltalia.one.databinding.FsMainActivityBindingImpl;
import com.weltalia.one.databinding.FsMatchIndexActivityBindingImpl;
import com.weltalia.one.databinding.FsMatchRandomActivityBindingImpl;
import com.weltalia.one.databinding.FsMessageFragmentBindingImpl;
import com.weltalia.one.databinding.FsMessageVideoFragmentBindingImpl;
import com.weltalia.one.databinding.FsUserBindLoginFragmentBindingImpl;
import com.weltalia.one.databinding.FsUserCenterActivityBindingImpl;
import com.weltalia.one.databinding.FsUserFansFragmentBindingImpl;
import com.weltalia.one.databinding.FsUserFollowFragmentBindingImpl;
import com.weltalia.one.databinding.FsUserMineFragmentBindingImpl;
import com.weltalia.one.databinding.FsUserPersonActivityBindingImpl;
import com.weltalia.one.databinding.FsUserSettingFragmentBindingImpl;
import com.weltalia.one.databinding.FsUserSettingLanguageItemBindingImpl;
import com.weltalia.one.databinding.FsUserSettingLaugugeFragmentBindingImpl;
import com.weltalia.one.databinding.FsVideoHomeFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mapper for this module's layouts. Layouts that are not in its tables get null or 0 back, and
 * collectDependencies lists the library mappers that can be tried for those.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids run from 1 to 30 in the same order as the lookup entries and switch cases. None is
   * 0, because 0 is what the lookup returns for an unknown layout. A new layout needs a fresh
   * constant, an entry in INTERNAL_LAYOUT_ID_LOOKUP, a switch case in getDataBinder and a tag
   * entry in InnerLayoutIdLookup, or it will never be bound.
   */
  private static final int LAYOUT_FSCHATACTIVITY = 1;

  private static final int LAYOUT_FSCHATCALLACTIVITY = 2;

  private static final int LAYOUT_FSCHATHEADERVIEW = 3;

  private static final int LAYOUT_FSCHATMARKETACTIVITY = 4;

  private static final int LAYOUT_FSCHATVIDEOACTIVITY = 5;

  private static final int LAYOUT_FSCHATVIDEODIALOGINCOMING = 6;

  private static final int LAYOUT_FSCHATVIDEODIALOGSETTING = 7;

  private static final int LAYOUT_FSCOMMONTOOLBAR = 8;

  private static final int LAYOUT_FSDISCOVERFRAGMENT = 9;

  private static final int LAYOUT_FSDISCOVERLIKEFRAGMENT = 10;

  private static final int LAYOUT_FSDISCOVERLISTFRAGMENT = 11;

  private static final int LAYOUT_FSDISCOVERPOPULARFRAGMENT = 12;

  private static final int LAYOUT_FSLAUNCHACTIVITY = 13;

  private static final int LAYOUT_FSLOGINACTIVITY = 14;

  private static final int LAYOUT_FSLOGINLANGUAGEACTIVITY = 15;

  private static final int LAYOUT_FSMAINACTIVITY = 16;

  private static final int LAYOUT_FSMATCHINDEXACTIVITY = 17;

  private static final int LAYOUT_FSMATCHRANDOMACTIVITY = 18;

  private static final int LAYOUT_FSMESSAGEFRAGMENT = 19;

  private static final int LAYOUT_FSMESSAGEVIDEOFRAGMENT = 20;

  private static final int LAYOUT_FSUSERBINDLOGINFRAGMENT = 21;

  private static final int LAYOUT_FSUSERCENTERACTIVITY = 22;

  private static final int LAYOUT_FSUSERFANSFRAGMENT = 23;

  private static final int LAYOUT_FSUSERFOLLOWFRAGMENT = 24;

  private static final int LAYOUT_FSUSERMINEFRAGMENT = 25;

  private static final int LAYOUT_FSUSERPERSONACTIVITY = 26;

  private static final int LAYOUT_FSUSERSETTINGFRAGMENT = 27;

  private static final int LAYOUT_FSUSERSETTINGLANGUAGEITEM = 28;

  private static final int LAYOUT_FSUSERSETTINGLAUGUGEFRAGMENT = 29;

  private static final int LAYOUT_FSVIDEOHOMEFRAGMENT = 30;

  /**
   * Maps resource ids, which are large and not contiguous, to the dense local ids 1 to 30 so
   * getDataBinder can switch on them. SparseIntArray gives 0 for a missing key, which the callers
   * read as "not one of ours". The initial capacity of 30 matches the thirty entries below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(30);

  static {
    // Filled once when the class loads, before any lookup runs. Each resource id must appear only
    // once, because a second put for the same key would replace the earlier local id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weltalia.one.R.layout.fs_chat_activity, LAYOUT_FSCHATACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weltalia.one.R.layout.fs_chat_call_activity, LAYOUT_FSCHATCALLACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weltalia.one.R.layout.fs_chat_header_view, LAYOUT_FSCHATHEADERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weltalia.one.R.layout.fs_chat_market_activity, LAYOUT_FSCHATMARKETACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weltalia.one.R.layout.fs_chat_video_activity, LAYOUT_FSCHATVIDEOACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weltalia.one.R.layout.fs_chat_video_dialog_incoming, LAYOUT_FSCHATVIDEODIALOGINCOMING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weltalia.one.R.layout.fs_chat_video_dialog_setting, LAYOUT_FSCHATVIDEODIALOGSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weltalia.one.R.layout.fs_common_toolbar, LAYOUT_FSCOMMONTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weltalia.one.R.layout.fs_discover_fragment, LAYOUT_FSDISCOVERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weltalia.one.R.layout.fs_discover_like_fragment, LAYOUT_FSDISCOVERLIKEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weltalia.one.R.layout.fs_discover_list_fragment, LAYOUT_FSDISCOVERLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weltalia.one.R.layout.fs_discover_popular_fragment, LAYOUT_FSDISCOVERPOPULARFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weltalia.one.R.layout.fs_launch_activity, LAYOUT_FSLAUNCHACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weltalia.one.R.layout.fs_login_activity, LAYOUT_FSLOGINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weltalia.one.R.layout.fs_login_language_activity, LAYOUT_FSLOGINLANGUAGEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weltalia.one.R.layout.fs_main_activity, LAYOUT_FSMAINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weltalia.one.R.layout.fs_match_index_activity, LAYOUT_FSMATCHINDEXACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weltalia.one.R.layout.fs_match_random_activity, LAYOUT_FSMATCHRANDOMACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weltalia.one.R.layout.fs_message_fragment, LAYOUT_FSMESSAGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weltalia.one.R.layout.fs_message_video_fragment, LAYOUT_FSMESSAGEVIDEOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weltalia.one.R.layout.fs_user_bind_login_fragment, LAYOUT_FSUSERBINDLOGINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weltalia.one.R.layout.fs_user_center_activity, LAYOUT_FSUSERCENTERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weltalia.one.R.layout.fs_user_fans_fragment, LAYOUT_FSUSERFANSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weltalia.one.R.layout.fs_user_follow_fragment, LAYOUT_FSUSERFOLLOWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weltalia.one.R.layout.fs_user_mine_fragment, LAYOUT_FSUSERMINEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weltalia.one.R.layout.fs_user_person_activity, LAYOUT_FSUSERPERSONACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weltalia.one.R.layout.fs_user_setting_fragment, LAYOUT_FSUSERSETTINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weltalia.one.R.layout.fs_user_setting_language_item, LAYOUT_FSUSERSETTINGLANGUAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weltalia.one.R.layout.fs_user_setting_lauguge_fragment, LAYOUT_FSUSERSETTINGLAUGUGEFRAGMENT);
    // Last of the thirty entries. The count must stay equal to the number of switch cases and of
    // InnerLayoutIdLookup entries for every layout to resolve.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weltalia.one.R.layout.fs_video_home_fragment, LAYOUT_FSVIDEOHOMEFRAGMENT);
  }

  /**
   * Returns new instances of the mappers for the libraries this module's bindings depend on. Data
   * binding asks them about layouts and variables that this mapper does not know.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized to 6 for the six mappers added below. A new list is built on each call, so callers
    // never share it.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    // The base-adapters mapper from androidx data binding comes first, followed by the library
    // mappers in a fixed order.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.dravano.platform.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.viewpager2.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single root view. It returns null when the layout is not one of this
   * module's. It throws when the layout is known but the view has no tag or the wrong tag. The
   * component is passed through unchanged to the binding's constructor.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: passing R.layout.fs_main_activity yields 16 (LAYOUT_FSMAINACTIVITY). A resource id
    // from another module yields 0, and then the method goes straight to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Every valid local id is at least 1, so this test alone separates known layouts from unknown
    // ones.
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view for a known layout with no tag at all is rejected here. This happens before any tag
      // is compared to expected text.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag, "layout/<layout name>_0". Any other tag, such as one
      // left from a different layout, throws an exception instead of falling through to null.
      switch(localizedLayoutId) {
        case  LAYOUT_FSCHATACTIVITY: {
          // The string is the receiver of equals, so a non-String tag simply fails the comparison
          // and reaches the throw below rather than causing a cast error.
          if ("layout/fs_chat_activity_0".equals(tag)) {
            return new FsChatActivityBindingImpl(component, view);
          }
          // The message contains the tag that was received, which helps tell a wrong layout apart
          // from a tag the view's code changed later.
          throw new IllegalArgumentException("The tag for fs_chat_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FSCHATCALLACTIVITY: {
          if ("layout/fs_chat_call_activity_0".equals(tag)) {
            return new FsChatCallActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fs_chat_call_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FSCHATHEADERVIEW: {
          if ("layout/fs_chat_header_view_0".equals(tag)) {
            return new FsChatHeaderViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fs_chat_header_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FSCHATMARKETACTIVITY: {
          if ("layout/fs_chat_market_activity_0".equals(tag)) {
            return new FsChatMarketActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fs_chat_market_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FSCHATVIDEOACTIVITY: {
          if ("layout/fs_chat_video_activity_0".equals(tag)) {
            return new FsChatVideoActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fs_chat_video_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FSCHATVIDEODIALOGINCOMING: {
          if ("layout/fs_chat_video_dialog_incoming_0".equals(tag)) {
            return new FsChatVideoDialogIncomingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fs_chat_video_dialog_incoming is invalid. Received: " + tag);
        }
        case  LAYOUT_FSCHATVIDEODIALOGSETTING: {
          if ("layout/fs_chat_video_dialog_setting_0".equals(tag)) {
            return new FsChatVideoDialogSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fs_chat_video_dialog_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FSCOMMONTOOLBAR: {
          if ("layout/fs_common_toolbar_0".equals(tag)) {
            return new FsCommonToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fs_common_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_FSDISCOVERFRAGMENT: {
          if ("layout/fs_discover_fragment_0".equals(tag)) {
            return new FsDiscoverFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fs_discover_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FSDISCOVERLIKEFRAGMENT: {
          if ("layout/fs_discover_like_fragment_0".equals(tag)) {
            return new FsDiscoverLikeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fs_discover_like_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FSDISCOVERLISTFRAGMENT: {
          if ("layout/fs_discover_list_fragment_0".equals(tag)) {
            return new FsDiscoverListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fs_discover_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FSDISCOVERPOPULARFRAGMENT: {
          if ("layout/fs_discover_popular_fragment_0".equals(tag)) {
            return new FsDiscoverPopularFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fs_discover_popular_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FSLAUNCHACTIVITY: {
          if ("layout/fs_launch_activity_0".equals(tag)) {
            return new FsLaunchActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fs_launch_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FSLOGINACTIVITY: {
          if ("layout/fs_login_activity_0".equals(tag)) {
            return new FsLoginActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fs_login_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FSLOGINLANGUAGEACTIVITY: {
          if ("layout/fs_login_language_activity_0".equals(tag)) {
            return new FsLoginLanguageActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fs_login_language_activity is invalid. Received: " + tag);
        }
        // Same pattern as every other case: a match builds the binding class of the same name, and
        // a mismatch throws.
        case  LAYOUT_FSMAINACTIVITY: {
          if ("layout/fs_main_activity_0".equals(tag)) {
            return new FsMainActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fs_main_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FSMATCHINDEXACTIVITY: {
          if ("layout/fs_match_index_activity_0".equals(tag)) {
            return new FsMatchIndexActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fs_match_index_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FSMATCHRANDOMACTIVITY: {
          if ("layout/fs_match_random_activity_0".equals(tag)) {
            return new FsMatchRandomActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fs_match_random_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FSMESSAGEFRAGMENT: {
          if ("layout/fs_message_fragment_0".equals(tag)) {
            return new FsMessageFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fs_message_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FSMESSAGEVIDEOFRAGMENT: {
          if ("layout/fs_message_video_fragment_0".equals(tag)) {
            return new FsMessageVideoFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fs_message_video_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FSUSERBINDLOGINFRAGMENT: {
          if ("layout/fs_user_bind_login_fragment_0".equals(tag)) {
            return new FsUserBindLoginFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fs_user_bind_login_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FSUSERCENTERACTIVITY: {
          if ("layout/fs_user_center_activity_0".equals(tag)) {
            return new FsUserCenterActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fs_user_center_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FSUSERFANSFRAGMENT: {
          if ("layout/fs_user_fans_fragment_0".equals(tag)) {
            return new FsUserFansFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fs_user_fans_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FSUSERFOLLOWFRAGMENT: {
          if ("layout/fs_user_follow_fragment_0".equals(tag)) {
            return new FsUserFollowFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fs_user_follow_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FSUSERMINEFRAGMENT: {
          if ("layout/fs_user_mine_fragment_0".equals(tag)) {
            return new FsUserMineFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fs_user_mine_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FSUSERPERSONACTIVITY: {
          if ("layout/fs_user_person_activity_0".equals(tag)) {
            return new FsUserPersonActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fs_user_person_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FSUSERSETTINGFRAGMENT: {
          if ("layout/fs_user_setting_fragment_0".equals(tag)) {
            return new FsUserSettingFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fs_user_setting_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FSUSERSETTINGLANGUAGEITEM: {
          if ("layout/fs_user_setting_language_item_0".equals(tag)) {
            return new FsUserSettingLanguageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fs_user_setting_language_item is invalid. Received: " + tag);
        }
        // The tag must match InnerLayoutIdLookup's key letter for letter, so renaming the layout
        // means changing the constant, this string and that key together.
        case  LAYOUT_FSUSERSETTINGLAUGUGEFRAGMENT: {
          if ("layout/fs_user_setting_lauguge_fragment_0".equals(tag)) {
            return new FsUserSettingLaugugeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fs_user_setting_lauguge_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FSVIDEOHOMEFRAGMENT: {
          if ("layout/fs_video_home_fragment_0".equals(tag)) {
            return new FsVideoHomeFragmentBindingImpl(component, view);
          }
          // The last case. The switch has no default, but that branch cannot be reached because
          // every non-zero local id has its own case.
          throw new IllegalArgumentException("The tag for fs_video_home_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0. A null result tells the caller this mapper cannot
    // handle the layout, so an exception is not used here.
    return null;
  }

  /**
   * Overload for layouts whose root holds several views. For the thirty layouts in this module,
   * the tag of the first view is checked, but no binding is ever built, so every path ends in null
   * or an exception.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, which keeps the tag check below
    // from failing with an index error.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // Only the first view's tag is read. For a known layout a missing tag still throws, just as
      // in the single-view overload.
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned both for unknown layouts and for known layouts whose first view does have a tag.
    return null;
  }

  /**
   * Turns a tag string into a layout resource id. Example: "layout/fs_main_activity_0" gives
   * R.layout.fs_main_activity. An unknown or null tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Checked here because the caller may pass null. Returning 0 keeps the "not found" result the
    // same as for unknown tags.
    if (tag == null) {
      return 0;
    }
    // A plain HashMap lookup on the exact string. Case, prefix and the "_0" suffix must all match
    // an entry.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, so a miss returns 0 and does not throw a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable id into its name. Example: 17 gives "mainViewModel". An id outside 0
   * to 27 gives null, because SparseArray.get returns null for missing keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // There is no bounds check, and negative or unlisted ids fall through to the null that
    // SparseArray returns.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Table of binding variable names, keyed by their integer ids. These ids must stay in step with
   * the ids that the binding classes use for the same variables, or convertBrIdToString will
   * report the wrong name.
   */
  public static class InnerBrLookup {
    /**
     * Capacity 28 matches the entries with ids 0 through 27.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(28);

    static {
      // Id 0 is "_all", the name reserved for "every variable" rather than any single view model.
      sKeys.put(0, "_all");
      sKeys.put(1, "baseViewModel");
      sKeys.put(2, "bindLoginViewModel");
      sKeys.put(3, "chatCallViewModel");
      sKeys.put(4, "chatMarketViewModel");
      sKeys.put(5, "chatVideoViewModel");
      sKeys.put(6, "chatViewModel");
      sKeys.put(7, "discoverLikeViewModel");
      sKeys.put(8, "discoverListViewModel");
      sKeys.put(9, "discoverPopularViewModel");
      sKeys.put(10, "discoverViewModel");
      sKeys.put(11, "fansViewModel");
      sKeys.put(12, "followViewModel");
      sKeys.put(13, "h5ViewModel");
      sKeys.put(14, "languageViewModel");
      sKeys.put(15, "launchViewModel");
      sKeys.put(16, "loginViewModel");
      sKeys.put(17, "mainViewModel");
      sKeys.put(18, "matchViewModel");
      sKeys.put(19, "messageViewModel");
      sKeys.put(20, "mineViewModel");
      sKeys.put(21, "personViewModel");
      sKeys.put(22, "randomViewModel");
      sKeys.put(23, "settingLanguageViewModel");
      sKeys.put(24, "settingViewModel");
      sKeys.put(25, "userCenterViewModel");
      sKeys.put(26, "videoHomeViewModel");
      // Highest id in use. A new variable would take 28 here and change the capacity hint above.
      sKeys.put(27, "videoRecordViewModel");
    }
  }

  /**
   * Reverse table from tag text to layout resource id, used by getLayoutId. Its keys must be the
   * same strings that getDataBinder compares against, so the two directions agree.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Capacity 30 is a sizing hint for the thirty tag entries.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(30);

    static {
      // Each key is "layout/" plus the layout name plus "_0", mapped to the resource id of that
      // same layout.
      sKeys.put("layout/fs_chat_activity_0", com.weltalia.one.R.layout.fs_chat_activity);
      sKeys.put("layout/fs_chat_call_activity_0", com.weltalia.one.R.layout.fs_chat_call_activity);
      sKeys.put("layout/fs_chat_header_view_0", com.weltalia.one.R.layout.fs_chat_header_view);
      sKeys.put("layout/fs_chat_market_activity_0", com.weltalia.one.R.layout.fs_chat_market_activity);
      sKeys.put("layout/fs_chat_video_activity_0", com.weltalia.one.R.layout.fs_chat_video_activity);
      sKeys.put("layout/fs_chat_video_dialog_incoming_0", com.weltalia.one.R.layout.fs_chat_video_dialog_incoming);
      sKeys.put("layout/fs_chat_video_dialog_setting_0", com.weltalia.one.R.layout.fs_chat_video_dialog_setting);
      sKeys.put("layout/fs_common_toolbar_0", com.weltalia.one.R.layout.fs_common_toolbar);
      sKeys.put("layout/fs_discover_fragment_0", com.weltalia.one.R.layout.fs_discover_fragment);
      sKeys.put("layout/fs_discover_like_fragment_0", com.weltalia.one.R.layout.fs_discover_like_fragment);
      sKeys.put("layout/fs_discover_list_fragment_0", com.weltalia.one.R.layout.fs_discover_list_fragment);
      sKeys.put("layout/fs_discover_popular_fragment_0", com.weltalia.one.R.layout.fs_discover_popular_fragment);
      sKeys.put("layout/fs_launch_activity_0", com.weltalia.one.R.layout.fs_launch_activity);
      sKeys.put("layout/fs_login_activity_0", com.weltalia.one.R.layout.fs_login_activity);
      sKeys.put("layout/fs_login_language_activity_0", com.weltalia.one.R.layout.fs_login_language_activity);
      sKeys.put("layout/fs_main_activity_0", com.weltalia.one.R.layout.fs_main_activity);
      sKeys.put("layout/fs_match_index_activity_0", com.weltalia.one.R.layout.fs_match_index_activity);
      sKeys.put("layout/fs_match_random_activity_0", com.weltalia.one.R.layout.fs_match_random_activity);
      sKeys.put("layout/fs_message_fragment_0", com.weltalia.one.R.layout.fs_message_fragment);
      sKeys.put("layout/fs_message_video_fragment_0", com.weltalia.one.R.layout.fs_message_video_fragment);
      sKeys.put("layout/fs_user_bind_login_fragment_0", com.weltalia.one.R.layout.fs_user_bind_login_fragment);
      sKeys.put("layout/fs_user_center_activity_0", com.weltalia.one.R.layout.fs_user_center_activity);
      sKeys.put("layout/fs_user_fans_fragment_0", com.weltalia.one.R.layout.fs_user_fans_fragment);
      sKeys.put("layout/fs_user_follow_fragment_0", com.weltalia.one.R.layout.fs_user_follow_fragment);
      sKeys.put("layout/fs_user_mine_fragment_0", com.weltalia.one.R.layout.fs_user_mine_fragment);
      sKeys.put("layout/fs_user_person_activity_0", com.weltalia.one.R.layout.fs_user_person_activity);
      sKeys.put("layout/fs_user_setting_fragment_0", com.weltalia.one.R.layout.fs_user_setting_fragment);
      sKeys.put("layout/fs_user_setting_language_item_0", com.weltalia.one.R.layout.fs_user_setting_language_item);
      sKeys.put("layout/fs_user_setting_lauguge_fragment_0", com.weltalia.one.R.layout.fs_user_setting_lauguge_fragment);
      // Last of the thirty tags, one for each layout in INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/fs_video_home_fragment_0", com.weltalia.one.R.layout.fs_video_home_fragment);
    }
  }
}
