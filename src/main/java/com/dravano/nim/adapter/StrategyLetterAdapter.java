package com.dravano.nim.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weltalia.one.R;
import com.weltalia.one.fsbiz.chat.adapter.FsMarketMsgAdapter;

/**
 * The reply options of a strategy message, shown under the message text: the market reply list,
 * with its item layout.
 */
public class StrategyLetterAdapter extends FsMarketMsgAdapter {
    public StrategyLetterAdapter(Context context) {
        super();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, R.layout.fs_item_market_reply);
    }
}
