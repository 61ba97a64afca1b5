// Stand-in for the data-binding mapper that the build generates for binding-collection-adapter-viewpager2; it holds no layouts the app binds.
package me.tatarka.bindingcollectionadapter2.viewpager2;

/** Empty like com.chad.library's: the same mapper under the class name the app's mapper lists. */
public class DataBinderMapperImpl extends com.chad.library.DataBinderMapperImpl {
}
