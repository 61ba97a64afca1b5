/*
 * Opens a tapped banner's link in the browser using the fragment's context. The banner item is
 * cast to AdsInfo.AdsDTO, so each item given to this listener must be of that type.
 */
package com.weltalia.one.fsbiz.message;

import com.weltalia.one.model.common.AdsInfo;
import com.youth.banner.listener.OnBannerListener;

import aspect.ClickInterval;
import browser.BrowserLauncher;

class BannerClickListener implements OnBannerListener {

    private final FsMessageFragment fragment;

    BannerClickListener(FsMessageFragment fragment) {
        this.fragment = fragment;
    }

    @ClickInterval
    @Override
    public void OnBannerClick(Object data, int position) {
        BrowserLauncher.open(fragment.getContext(), ((AdsInfo.AdsDTO) data).getLink(), null);
    }

}
