/*
 * Gives each binding variable a fixed int id, numbered upward from 0 in alphabetical order of the
 * names. setVariable implementations compare the id they receive against these values.
 */
package com.weltalia.one;

/** Binding variable ids, as the app mapper's InnerBrLookup names them. */
public class BR {
  /**
   * The data binding library uses id 0 to mean all variables at once.
   */
  public static final int _all = 0;
  public static final int baseViewModel = 1;
  public static final int bindLoginViewModel = 2;
  public static final int chatCallViewModel = 3;
  public static final int chatMarketViewModel = 4;
  public static final int chatVideoViewModel = 5;
  public static final int chatViewModel = 6;
  /**
   * The binding classes in this document accept only these three ids: 7 in
   * FsDiscoverLikeFragmentBindingImpl, 8 in FsDiscoverListFragmentBindingImpl and 9 in
   * FsDiscoverPopularFragmentBindingImpl. Those classes write the numbers as literals, so
   * renumbering here would not update them.
   */
  public static final int discoverLikeViewModel = 7;
  public static final int discoverListViewModel = 8;
  public static final int discoverPopularViewModel = 9;
  public static final int discoverViewModel = 10;
  public static final int fansViewModel = 11;
  public static final int followViewModel = 12;
  public static final int h5ViewModel = 13;
  public static final int languageViewModel = 14;
  public static final int launchViewModel = 15;
  public static final int loginViewModel = 16;
  public static final int mainViewModel = 17;
  public static final int matchViewModel = 18;
  public static final int messageViewModel = 19;
  public static final int mineViewModel = 20;
  public static final int personViewModel = 21;
  public static final int randomViewModel = 22;
  public static final int settingLanguageViewModel = 23;
  public static final int settingViewModel = 24;
  public static final int userCenterViewModel = 25;
  public static final int videoHomeViewModel = 26;
  public static final int videoRecordViewModel = 27;
}
