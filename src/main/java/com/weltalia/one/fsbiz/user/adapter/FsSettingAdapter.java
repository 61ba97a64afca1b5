package com.weltalia.one.fsbiz.user.adapter;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravano.nim.drop.DropFake;
import com.dravano.platform.base.BaseApplication;
import com.weltalia.one.R;
import com.weltalia.one.model.user.SettingNewInfo;
import com.weltalia.one.model.user.UserCenterInfo;

import app.config.AppInfo;

import app.util.AppUtils;

import ui.common.ImageLoader;

/**
 * Settings list with three row kinds: 0 normal, 1 blank and 2 separator. Blank and separator rows
 * bind nothing.
 */
public class FsSettingAdapter extends BaseMultiItemQuickAdapter<SettingNewInfo,
        BaseViewHolder> {

    public int count = 0;
    public int matchCard;



    public FsSettingAdapter() {
        super();
        addItemType(0, R.layout.fs_user_item_settings);
        addItemType(1, R.layout.fs_user_item_settings_blank);
        addItemType(2, R.layout.fs_user_item_settings_seperator);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, SettingNewInfo item) {
        switch (item.getItemType()) {
            case 0:
                bindNormalItem(helper, item);
                break;
            case 1:
                bindBlankItem(helper, item);
                break;
            case 2:
                bindSpacerItem(helper, item);
                break;
            default:
                break;
        }
    }

    public void bindNormalItem(BaseViewHolder helper, SettingNewInfo item) {
        ImageLoader.loadImage(helper.getView(R.id.iv_icon), item.getIcon());
        helper.setText(R.id.tv_title, item.getTitle());
        // The subtitle is hidden on every bind, so a recycled row never keeps another row's
        // subtitle. Only the codes below show it.
        helper.setGone(R.id.tv_subtitle, true);
        // A switch on a String throws NullPointerException when the code is null, so the code must
        // be non-null.
        switch (item.getCode()) {
            case "214183":
                helper.setGone(R.id.tv_subtitle, false);
                helper.setText(R.id.tv_subtitle, "x" + matchCard);
                helper.setTextColor(R.id.tv_subtitle, getContext().getResources().getColor(R.color.fs_main_color));
                break;
            case "214181":
                helper.setGone(R.id.tv_subtitle, false);
                helper.setText(R.id.tv_subtitle, AppInfo.appLanguage);
                break;
            case "2141814":
                helper.setGone(R.id.tv_subtitle, false);
                helper.setText(R.id.tv_subtitle, AppUtils.getVersionName(BaseApplication.getInstance()));
                break;
            case "214185":
                // The badge ends up visible only when count is positive. The following setGone
                // decides.
                helper.setGone(R.id.rp_count, !"214185".equals(item.getCode()));
                helper.setGone(R.id.rp_count, count <= 0);
                ((DropFake) helper.getView(R.id.rp_count)).setText("" + count);
                break;
            default:
                break;
        }

    }

    /**
     * Redraws every row so the badge shows the new count.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setCount(int count) {
        this.count = count;
        notifyDataSetChanged();
    }

    public void bindBlankItem(BaseViewHolder helper, SettingNewInfo item) {
    }

    /**
     * userCenterInfo must be non-null. All rows are redrawn so the "214183" row shows the new
     * count.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void updateMatchCard(UserCenterInfo userCenterInfo) {
        this.matchCard = userCenterInfo.getMatchCard();
        notifyDataSetChanged();
    }

    public final void bindSpacerItem(BaseViewHolder helper, SettingNewInfo item) {
    }
}
