/*
 * Hosts a tabbed discover screen. The view model loads three things (a tab menu, a filter
 * dictionary and a list of speed-match heads), and the observers in observeData turn each result
 * into UI. The menu builds child pages through addTabFragment and links a MagicIndicator navigator
 * to a ViewPager2, so scrolling either one moves the other. A filter button opens
 * FsDiscoverFilterDialog; a chosen filter is merged into filterList by item type and posted on
 * RxBus together with currentIndex. A circular head image is swapped every five seconds through
 * the shared main handler until onDestroy removes the pending task.
 */
package com.weltalia.one.fsbiz.discover;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.base.BaseFragment;
import com.dravano.platform.entity.ErrorItem;
import com.weltalia.one.R;
import com.weltalia.one.app.FsAppViewModelFactory;
import com.weltalia.one.databinding.FsDiscoverFragmentBinding;
import com.weltalia.one.fsbiz.match.FsMatchIndexActivity;
import com.weltalia.one.model.common.MenuInfo;
import com.weltalia.one.model.discover.DiscoverMenuInfo;
import com.weltalia.one.model.discover.FilterDicInfo;
import com.weltalia.one.model.discover.FilterEvent;
import com.weltalia.one.model.discover.FilterInfo;
import com.weltalia.one.model.match.SpeedHeadInfo;

import aspect.ClickInterval;

import bus.RxBus;

import discover.FsDiscoverFilterDialog;

import com.bumptech.glide.request.RequestOptions;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import ui.common.ImageLoader;
import ui.common.ScreenSize;

import app.util.Logger2;
import app.util.ObjectUtils;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

public class FsDiscoverFragment extends BaseFragment<FsDiscoverFragmentBinding, FsDiscoverViewModel> implements View.OnClickListener {

    /**
     * Menu code read back from the arguments in readArguments and passed to loadDiscoverMenu in
     * initView.
     */
    public String code;
    public CommonNavigator navigator;

    public FsDiscoverFilterDialog filterDialog;
    /**
     * Child pages in tab order, rebuilt by setupTabs; the pager adapter reads this list by
     * position, so it must stay aligned with the navigator's titles.
     */
    public List<BaseFragment> fragments = new ArrayList<>();

    /**
     * Position of the selected page, set in onPageSelected and sent with every FilterEvent.
     */
    public int currentIndex = 0;
    /**
     * Item type of the last chosen filter, 0 until one is picked; it picks the "up" icon when the
     * dialog opens and the "down" icon when it closes.
     */
    public int filterItemType = 0;

    /**
     * Created on the first selection; holds at most one entry per item type because
     * updateFilterList replaces entries of the same type.
     */
    public List<FilterDicInfo> filterList;
    public Handler handler;

    /**
     * Built once so removeCallbacks matches the same instance that postDelayed queued; a fresh
     * lambda on each call would never be removed.
     */
    public Runnable headRotateTask = this::rotateSpeedHead;

    /**
     * Kept so a repeated setupTabs can unregister the previous callback instead of stacking a
     * second one on the pager.
     */
    private ViewPager2.OnPageChangeCallback pageChangeCallback;


    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fs_discover_fragment;
    }

    @Override
    public int getBindingVariable() {
        return 10;
    }

    /**
     * The code travels in the arguments Bundle so readArguments can read it back after the
     * fragment is recreated.
     */
    public static FsDiscoverFragment newInstance(String code) {
        FsDiscoverFragment fragment = new FsDiscoverFragment();
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onDestroy() {
        // The handler is application-wide and outlives this fragment, so the queued rotation must
        // be removed here or it keeps calling back into a destroyed view.
        handler.removeCallbacks(headRotateTask);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        trackPause("P00007");
        // The pager's fragment manager pauses and resumes the current page with this screen.
    }

    @Override
    public void onResume() {
        super.onResume();
        trackResume("P00007");
    }

    @Override
    public void initView() {
        handler = BaseApplication.getMainHandler();
        // Keeps one page on each side of the current one alive.
        binding.viewPager.setOffscreenPageLimit(1);
        binding.containerLayout.setOnClickListener(this);
        binding.contentFrame.setOnClickListener(this);
        // These three loads run independently; their results arrive only through the observers
        // registered in observeData.
        viewModel.loadDiscoverMenu(code);
        viewModel.loadFilter();
        viewModel.loadSpeedHeaders();
    }

    @Override
    public void readArguments() {
        this.code = getArguments().getString("code");
    }


    @Override
    public FsDiscoverViewModel createViewModel() {
        FsDiscoverViewModel viewModel = ViewModelProviders.of(this,
                FsAppViewModelFactory.getInstance(BaseApplication.getInstance())).get(FsDiscoverViewModel.class);
        return viewModel;
    }

    @Override
    public void observeData() {
        viewModel.errorEvent.observe(this, this::onErrorReceived);
        viewModel.menuEvent.observe(this, this::onMenuLoaded);
        viewModel.filterEvent.observe(this, this::onFilterLoaded);
        viewModel.speedHeadEvent.observe(this, this::onSpeedHeadLoaded);
    }

    private void onErrorReceived(ErrorItem errorItem) {
        showTitleDialog(errorItem.getErrorMessage());
    }

    private void onMenuLoaded(DiscoverMenuInfo menuInfo) {
        setupTabs(menuInfo.getTabs());
    }

    /**
     * The FilterInfo argument is not read; the dialog is built from viewModel.filterDicList and
     * only shown later, when the filter button is tapped.
     */
    private void onFilterLoaded(FilterInfo filterInfo) {
        dismissDialog();
        showFilterDialog();
    }

    private void onSpeedHeadLoaded(List<SpeedHeadInfo> headerList) {
        // A null or empty list leaves the image unchanged and starts no rotation.
        if (ObjectUtils.isEmpty(headerList)) {
            return;
        }

        showSpeedHeadBanner(headerList);
    }

    /**
     * Codes other than the three known ones add no page. pageType is the menu position, not the
     * page position: menu [21212, unknown, 21211] gives two pages with pageType 0 and 2.
     */
    public final void addTabFragment(String code, int pageType) {
        switch (code) {
            case "21211":
                fragments.add(FsDiscoverLikeFragment.newInstance(pageType));
                break;
            case "21212":
                fragments.add(FsDiscoverListFragment.newInstance(pageType));
                break;
            case "21213":
                fragments.add(FsDiscoverPopularFragment.newInstance(pageType));
                break;
            default:
                break;
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void showFilterDialog() {
        // Each call builds a new dialog and replaces the old reference along with its listeners.
        filterDialog = new FsDiscoverFilterDialog(getContext(), viewModel.filterDicList);
        filterDialog.setListener(this::onFilterSelected);
        filterDialog.setOnDismissListener(this::onFilterDismissed);
    }

    private void onFilterSelected(FilterDicInfo filter) {
        // filterList is created lazily because updateFilterList needs a list to iterate.
        filterDialog.dismiss();
        if (filterList == null) {
            filterList = new ArrayList<>();
        }
        updateFilterList(filter);
        filterItemType = filter.getItemType();
        updateFilterButton(filter);
        // Type 0 posts an empty list instead of filterList, while filterList itself still keeps
        // the type-0 entry added just above.
        if (filter.getItemType() == 0) {
            List<FilterDicInfo> list = new ArrayList<>();
            RxBus.getDefault().post(new FilterEvent(currentIndex, list));
        } else {
            RxBus.getDefault().post(new FilterEvent(currentIndex, filterList));
        }
    }

    private void onFilterDismissed(DialogInterface dialogInterface) {
        // On close the icon returns to the "down" form of the active type.
        resetFilterIcon(filterItemType);
    }

    public void setupTabs(List<MenuInfo> menuList) {
        // An empty menu returns before fragments is cleared, so existing pages and the navigator
        // stay as they were.
        if (ObjectUtils.isEmpty(menuList)) {
            return;
        }
        fragments.clear();
        List<MenuInfo> tabMenus = new ArrayList<>();

        for (int i = 0; i < menuList.size(); i++) {
            MenuInfo menuInfo = menuList.get(i);
            Logger2.log("FsDiscoverFragment", "-->tabCode: " + menuInfo.getCode() + "，" +
                    " title：" + menuInfo.getTitle());

            // Comparing the size before and after shows whether the code produced a page; only
            // then is its title kept. For example, menu [known A, unknown B, known C] gives two
            // pages and titles [A, C].
            int pageCount = fragments.size();
            addTabFragment(menuInfo.getCode(), i);
            if (fragments.size() > pageCount) {
                tabMenus.add(menuInfo);
            }
        }

        binding.magicIndicator.setBackgroundResource(R.drawable.fs_discover_indicator_bg);
        navigator = new CommonNavigator(getContext());
        navigator.setAdjustMode(false);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Titles are kept only for codes that added a page, so the count matches the pager's.
                return tabMenus.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return viewModel.createIndicator(context);
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                ClipPagerTitleView clipPagerTitleView = viewModel.createMenuTitle(context, tabMenus.get(index).getTitle());
                // A tap moves the pager and updates the filter button position for that index.
                clipPagerTitleView.setOnClickListener(v -> selectTab(index, v));
                badgePagerTitleView.setInnerPagerTitleView(clipPagerTitleView);
                return badgePagerTitleView;
            }
        });
        binding.magicIndicator.setNavigator(navigator);

        // A new adapter on each setupTabs call; createFragment hands out the instances already
        // stored in fragments rather than creating new ones.
        binding.viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });

        if (pageChangeCallback != null) {
            binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        // Forwards the pager's scroll events to the indicator so the tab highlight follows swipes.
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                Logger2.log("FsDiscoverFragment", "-->onPageScrollStateChanged state：" + state);
                binding.magicIndicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                binding.magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Logger2.log("FsDiscoverFragment", "-->onPageSelected index：" + position);
                binding.magicIndicator.onPageSelected(position);

                // Recorded so the next FilterEvent names the page now shown.
                currentIndex = position;
                updateFilterButtonMargin(position);
            }
        };
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback);
    }

    private void selectTab(int index, View view) {
        // If the page actually changes, onPageSelected runs the margin update again, which only
        // sets the same layout params.
        binding.viewPager.setCurrentItem(index);
        updateFilterButtonMargin(index);
    }

    @SuppressLint("WrongConstant")
    public final boolean isRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public void showSpeedHeadBanner(List<SpeedHeadInfo> headerList) {
        // Returns early once the activity is gone; nothing is reposted, which also ends the
        // rotation.
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        int totalSize = headerList.size();
        // Picks one entry by the index that StringUtils.randomInt(0, totalSize) returns.
        int randomInt = StringUtils.randomInt(0, totalSize);
        ImageLoader.loadCircleImage(binding.speedHeadImage, headerList.get(randomInt).getDictValue());

        // Removing before posting keeps a single pending rotation even when a new list arrives
        // while one is already queued.
        handler.removeCallbacks(headRotateTask);
        handler.postDelayed(headRotateTask, 5 * 1000);
    }

    private void rotateSpeedHead() {
        // Rereads the latest LiveData value, so each rotation uses the most recently loaded head
        // list.
        showSpeedHeadBanner(viewModel.speedHeadEvent.getValue());
    }


    @ClickInterval
    @Override
    public void onClick(View view) {
        // The filter button shows the dialog if it has been built. Otherwise it asks for the
        // filter again; onFilterLoaded then builds the dialog, and a later tap shows it.
        if (view == binding.containerLayout) {
            onEvent("E00040");
            if (filterDialog != null) {
                Logger2.log("FsDiscoverFragment", "-->filter Dialog show");
                filterDialog.show();
                // Switches to the "up" icon while the dialog is open; onFilterDismissed switches
                // it back.
                setFilterIconForType(filterItemType);
            } else {
                Logger2.log("FsDiscoverFragment", "-->filter Dialog request");
                initViewModel();
                viewModel.loadFilter();
            }
        } else if (view == binding.contentFrame) {
            onEvent("E00307");

            // The other clickable view opens FsMatchIndexActivity.
            FsMatchIndexActivity.launch(getContext());
        }
    }


    /**
     * Requires filterList to be non-null, which onFilterSelected ensures. Choosing the same
     * instance again changes nothing; otherwise the first entry of the same type is removed and
     * the new one is appended. Example: [language A, region B] plus language C gives [region B,
     * language C].
     */
    public void updateFilterList(FilterDicInfo newInfo) {
        //遍历列表，如果有相同则替换


        Iterator<FilterDicInfo> iterator = filterList.iterator();
        FilterDicInfo existingFilter = null;

        while (iterator.hasNext()) {
            FilterDicInfo current = iterator.next();

            if (current == newInfo) {
                return;
            }

            if (current.getItemType() == newInfo.getItemType()) {
                existingFilter = current;
                break;
            }
        }

        // Remove the existing item if found
        if (ObjectUtils.isNotEmpty(existingFilter)) {
            filterList.remove(existingFilter);
        }

        // Add the new item
        filterList.add(newInfo);
    }


    /**
     * Types 2 and 3 get their "up" icons while the dialog is open; any other type shows the plain
     * filter icon.
     */
    public final void setFilterIconForType(int itemType) {
        switch (itemType) {
            case 2:
                binding.filterIcon.setImageResource(R.mipmap.fs_filter_ic_language_up);
                break;
            case 3:
                binding.filterIcon.setImageResource(R.mipmap.fs_filter_ic_region_up);
                break;
            default:
                binding.filterIcon.setImageResource(R.mipmap.fs_discover_ic_filter);
                break;
        }
    }

    /**
     * Type 2 shows the dict key upper-cased as text, and an empty key keeps the previous text.
     * Type 3 shows the dict value as a circle-cropped image with a placeholder and an error image.
     * Any other type hides both views and clears the highlighted background.
     */
    public final void updateFilterButton(FilterDicInfo info) {
        switch (info.getItemType()) {
            case 2:
                binding.titleText.setVisibility(View.VISIBLE);
                binding.filterImage.setVisibility(View.GONE);

                if (StringUtils.isNotEmpty(info.getDictKey())) {
                    binding.titleText.setText(info.getDictKey().toUpperCase());
                }
                binding.filterIcon.setImageResource(R.mipmap.fs_filter_ic_language_down);
                binding.containerLayout.setBackgroundResource(R.drawable.fs_discover_filter_selected_bg);
                break;
            case 3:
                RequestOptions requestOptions = new RequestOptions().circleCrop().placeholder(R.mipmap.fs_ic_default_region_holder).error(R.mipmap.fs_ic_default_region_holder);
                binding.titleText.setVisibility(View.GONE);
                binding.filterImage.setVisibility(View.VISIBLE);
                if (StringUtils.isNotEmpty(info.getDictValue())) {
                    ImageLoader.loadImageWithOptions(binding.filterImage, info.getDictValue(), requestOptions);
                } else {
                    ImageLoader.loadImageWithOptions(binding.filterImage, "", requestOptions);
                }
                binding.filterIcon.setImageResource(R.mipmap.fs_filter_ic_region_down);
                binding.containerLayout.setBackgroundResource(R.drawable.fs_discover_filter_selected_bg);

                break;
            default:
                binding.titleText.setVisibility(View.GONE);
                binding.filterImage.setVisibility(View.GONE);
                binding.filterIcon.setImageResource(R.mipmap.fs_discover_ic_filter);
                binding.containerLayout.setBackground(null);
                break;
        }
    }


    /**
     * Same mapping as setFilterIconForType but with the "down" icons used after the dialog closes.
     */
    public final void resetFilterIcon(int itemType) {
        switch (itemType) {
            case 2:
                binding.filterIcon.setImageResource(R.mipmap.fs_filter_ic_language_down);
                break;
            case 3:
                binding.filterIcon.setImageResource(R.mipmap.fs_filter_ic_region_down);
                break;
            default:
                binding.filterIcon.setImageResource(R.mipmap.fs_discover_ic_filter);
        }
    }


    /**
     * Places contentFrame at the bottom end with a 32dp side margin, 100dp above the bottom on
     * page 0 and 186dp on page 1. Any other index gets no margins at all.
     */
    public final void updateFilterButtonMargin(int index) {
        int margin32 = ScreenSize.dpToPx(getContext(), 32f);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (index) {
            case 0:
                int margin100dp = ScreenSize.dpToPx(getContext(), 100f);
                // setMargins takes left, top, right, bottom, so in right-to-left layouts the 32dp
                // goes on the left, which is the end side there.
                if (isRtl(binding.rootLayout)) {
                    params.setMargins(margin32, 0, 0, margin100dp);
                } else {
                    params.setMargins(0, 0, margin32, margin100dp);
                }
                break;
            case 1:
                int margin186dp = ScreenSize.dpToPx(getContext(), 186f);
                if (isRtl(binding.rootLayout)) {
                    params.setMargins(margin32, 0, 0, margin186dp);
                } else {
                    params.setMargins(0, 0, margin32, margin186dp);
                }
                break;
            default:
                break;
        }
        // END resolves with the layout direction, matching the side chosen for the margin above.
        params.gravity = Gravity.BOTTOM | Gravity.END;
        binding.contentFrame.setLayoutParams(params);
    }
}
