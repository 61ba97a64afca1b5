/*
 * Lists reply entries, putting each entry's content into the tv_reply view.
 */
package com.weltalia.one.fsbiz.chat.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravano.nim.entity.MsgReplyInfo;
import com.weltalia.one.R;

public class FsMarketMsgAdapter extends BaseQuickAdapter<MsgReplyInfo, BaseViewHolder> {


    @Override
    public void convert(BaseViewHolder helper, MsgReplyInfo item) {
        helper.setText(R.id.tv_reply,item.getContent());
    }

    @Override
    public int getItemPosition(@Nullable MsgReplyInfo item) {
        return super.getItemPosition(item);
    }

    /**
     * Layout id 0 is passed, so no row layout is fixed here, and being protected only subclasses
     * or same-package code can create it.
     */
    protected FsMarketMsgAdapter() {
        super(0);
    }
}
