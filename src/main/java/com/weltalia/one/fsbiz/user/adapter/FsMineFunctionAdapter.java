/*
 * Builds a menu list with two row layouts: type-1 items render as a VIP card and type-2 items as
 * function rows. Function rows can show the user's balance or match-card count, which sit in
 * fields that updateUserInfo sets and each bind reads, so new values appear only after that call
 * rebinds every row. Row background depends on list position to draw top, middle and bottom
 * separators.
 */
package com.weltalia.one.fsbiz.user.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.netease.nim.uikit.R;
import com.weltalia.one.model.common.MenuInfo;
import com.weltalia.one.model.user.UserCenterInfo;

import ui.common.ImageLoader;

public class FsMineFunctionAdapter extends BaseMultiItemQuickAdapter<MenuInfo, BaseViewHolder> {

    public String balance;
    public int matchCard;


    public FsMineFunctionAdapter() {
        super();
        addItemType(1, R.layout.fs_user_item_vip);
        addItemType(2, R.layout.fs_user_item_function);
    }

    @Override
    public void convert(BaseViewHolder helper, MenuInfo item) {
        switch (item.getItemType()) {
            case 1:
                bindVipItem(helper, item);
                break;
            case 2:
                bindFunction(helper, item);
                break;
            default:
                break;
        }
    }

    public final void bindFunction(BaseViewHolder helper, MenuInfo item) {
        ImageLoader.loadImage(helper.getView(R.id.iv_icon), item.getIcon());
        ImageView ivMoreIcon = helper.getView(R.id.iv_more_icon);
        // Only the 21411 row shows the coin text and the add icon; every other row clears both so
        // a recycled view does not keep them.
        if ("21411".equals(item.getCode())) {
            helper.setText(R.id.tv_coins, balance);
            ivMoreIcon.setVisibility(View.VISIBLE);
            ImageLoader.loadResource(ivMoreIcon, R.mipmap
                    .fs_user_ic_mine_add);
        } else {
            helper.setText(R.id.tv_coins, "");
            ivMoreIcon.setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_function_name, item.getTitle());
        // Runs after the clear above, so the 214183 row displays, for example, x3 when matchCard
        // is 3.
        if (item.getCode().equals("214183")) {
            helper.setText(R.id.tv_coins, "x" + matchCard);
        }
        // Position 2 is tested first and takes the top style; the last position, e.g. 5 with 6
        // items (5 - 6 == -1), takes the bottom style and hides its divider.
        if (helper.getLayoutPosition() == 2) {
            helper.setBackgroundResource(R.id.cl_content, R.drawable.fs_user_selector_line_top);
            helper.setGone(R.id.line_view, false);
        } else if (helper.getLayoutPosition() - getItemCount() == -1) {
            helper.setBackgroundResource(R.id.cl_content, R.drawable.fs_user_selector_line_bottom);
            helper.setGone(R.id.line_view, true);
        } else {
            helper.setBackgroundResource(R.id.cl_content, R.drawable.fs_user_selector_line_middle);
            helper.setGone(R.id.line_view, false);
        }
    }

    public void updateUserInfo(UserCenterInfo userCenterInfo) {
        this.balance = userCenterInfo.getUserBalance();
        this.matchCard = userCenterInfo.getMatchCard();
        notifyDataSetChanged();
    }

    public final void bindVipItem(BaseViewHolder helper, MenuInfo item) {
        helper.setText(R.id.tv_vip_name, "" + item.getTitle());
        // The expiry text is always set but hidden when vipStatus is 0.
        helper.setGone(R.id.tv_date, item.getVipStatus() == 0);
        helper.setText(R.id.tv_date, getContext().getString(R.string.fs_vip_expire_time) + item.getExpireTime());
    }
}
