/*
 * Binds each chat message to the fs_item_message row, always putting the message content in the
 * content text. A translation line and divider appear only when the remote extension parses into
 * info whose status for the message's direction is "1". Incoming messages check
 * getToTranslationStatus and outgoing ones getFromTranslationStatus, and both show the same
 * translated text. When a translation is shown, the divider is sized to the wider of the two
 * texts.
 */
package com.weltalia.one.fsbiz.chat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravano.nim.entity.MsgExpInfo;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.weltalia.one.R;

import app.util.JsonUtils;

import ui.common.ScreenSize;

public class FsCallMsgAdapter extends BaseQuickAdapter<IMMessage, BaseViewHolder> {

    /**
     * Used only to convert dp to pixels when sizing the divider.
     */
    public Context context ;

    public FsCallMsgAdapter(Context context){
        super(R.layout.fs_item_message);
        this.context = context ;
    }

    @Override
    public void convert(BaseViewHolder helper, IMMessage item) {
        TextView tvContent = helper.getView(R.id.tv_chat_content);
        View lineV = helper.getView(R.id.v_line);
        TextView tvTranslation = helper.getView(R.id.tv_chat_translation);
        tvContent.setText(item.getContent());

        // Without a remote extension there is no translation info to read, so the content text is
        // set and the translation views are hidden.
        if (item.getRemoteExtension()==null){
            hideTranslation(tvTranslation,lineV);
            return;
        }

        // The JSON extension is parsed again each time the row binds.
        MsgExpInfo msgExpInfo = JsonUtils.fromJson(item.getRemoteExtension(), MsgExpInfo.class);

        if (item.getDirect()== MsgDirectionEnum.In){
            if ("1".equals(msgExpInfo.getToTranslationStatus())){
                showTranslation(tvTranslation,lineV,msgExpInfo.getTranslationMsg());
                setBubbleWidth(tvTranslation,lineV,tvContent);
            }else {
                hideTranslation(tvTranslation,lineV);
            }
        }else if (item.getDirect()== MsgDirectionEnum.Out){
            if ("1".equals(msgExpInfo.getFromTranslationStatus())){
                showTranslation(tvTranslation,lineV,msgExpInfo.getTranslationMsg());
                setBubbleWidth(tvTranslation,lineV,tvContent);
            }else {
                hideTranslation(tvTranslation,lineV);
            }
        }


    }

    /**
     * Measures both texts with UNSPECIFIED specs, so wrapping and parent width are ignored, and
     * gives the divider the larger natural width, 1dp high with 15dp above and below. For example,
     * a 180px translation and 240px content give a 240px divider.
     */
    public void setBubbleWidth(TextView tvTranslation, View lineV, TextView tvContent) {
        int spec1 = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        tvTranslation.measure(spec1,spec1);
        int width = tvTranslation.getMeasuredWidth();

        int spec2 = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        tvContent.measure(spec2,spec2);

        width = Math.max(width,tvContent.getMeasuredWidth());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ScreenSize.dpToPx(context,1))  ;
        layoutParams.setMargins(0, ScreenSize.dpToPx(context,15),0,ScreenSize.dpToPx(context,15));
        lineV.setLayoutParams(layoutParams);
    }

    public void hideTranslation(TextView tvTranslation ,View lineV){
        tvTranslation.setVisibility(View.GONE);
        lineV.setVisibility(View.GONE);
    }

    /**
     * Only reveals the views and sets the text; callers size the divider afterwards.
     */
    public void showTranslation(TextView tvTranslation ,View lineV,String translation){
        tvTranslation.setVisibility(View.VISIBLE);
        lineV.setVisibility(View.VISIBLE);
        tvTranslation.setText(translation);
    }
}
