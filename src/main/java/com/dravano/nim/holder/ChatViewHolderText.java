/*
 * Renders a text chat message together with two extras kept in the message's extensions. A
 * translation line comes from the "localExpInfo" JSON in the local extension, and a list of reply
 * options comes from the remote extension. bindContentView styles the bubble by direction, renders
 * emoticons into the body, fills the translation line and then the reply list, and finally enables
 * link taps. Received messages show both extras; sent messages hide them and use a white-on-blue
 * bubble. Tapping the translate label reaches the adapter's listener only while no stored
 * translation was parsed.
 */
package com.dravano.nim.holder;

import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravano.nim.adapter.BaseMultiItemFetchLoadAdapter;
import com.dravano.nim.adapter.StrategyLetterAdapter;
import com.dravano.nim.entity.LocalExpInfo;
import com.dravano.nim.entity.MsgExpInfo;
import com.dravano.nim.entity.MsgReplyInfo;
import com.dravano.nim.utils.MoonUtil;
import com.dravano.platform.base.BaseApplication;
import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.util.JsonUtils;
import app.util.ObjectUtils;
import app.util.StringUtils;

import ui.common.ScreenSize;

public class ChatViewHolderText extends ChatViewHolderBase {
    public TextView bodyTextView;
    /**
     * Cleared and re-parsed on each bind; null means no usable stored translation, which is the
     * state onItemClick checks before asking for one.
     */
    public LocalExpInfo localExpInfo;
    public TextView translationTextView;
    public TextView translationView;
    public RecyclerView recyclerViewMsgMarket;
    public StrategyLetterAdapter msgAdapter;
    /**
     * A local "reply" value equal to this marks the reply list as already answered, and the list
     * is then hidden.
     */
    private static final String REPLY_YES = "1";
    private String reply = "";
    public MsgExpInfo msgExpInfo;

    public ChatViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        bodyTextView = (TextView) findViewById(R.id.nim_message_item_text_body);
        translationTextView = (TextView) findViewById(R.id.nim_message_item_translation_body);
        translationView = (TextView) findViewById(R.id.nim_message_item_translation);
        recyclerViewMsgMarket = (RecyclerView) findViewById(R.id.rv_msg_market);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_text;
    }

    @Override
    public int leftBackground() {
        return R.drawable.bg_message_left_white;
    }

    @Override
    public int rightBackground() {
        return R.drawable.bg_message_right_blue;
    }

    public String getDisplayText() {
        return message.getContent();
    }

    @Override
    public void bindContentView() {
        layoutDirection();
        // Set again on every bind because getTranslationExpandMsg removes it once a translation
        // exists, and a recycled holder would otherwise stay without it.
        translationView.setOnClickListener(view -> onItemClick());
        MoonUtil.identifyFaceExpression(BaseApplication.getInstance(), bodyTextView, getDisplayText(), ImageSpan.ALIGN_BOTTOM);
        getTranslationExpandMsg();
        getMarketExpandMsg();
        // LinkMovementMethod makes clickable spans in the body respond to taps.
        bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Override
    public void onItemClick() {
        super.onItemClick();
        // A translation request is only sent while nothing is stored. After one is stored, the
        // label's listener is also cleared.
        if (ObjectUtils.isEmpty(localExpInfo)) {
            getChatAdapter().getEventListener().onClickListener(translationView, this);
        }
    }

    private void layoutDirection() {
        if (isReceivedMessage()) {
            showTranslationView();
            showStrategyLetterView();
            bodyTextView.setTextColor(Color.parseColor("#333333"));
            bodyTextView.setBackgroundResource(R.drawable.bg_message_left_white);
        } else {
            hideTranslationView();
            hideStrategyLetterView();
            bodyTextView.setTextColor(Color.WHITE);
            bodyTextView.setBackgroundResource(R.drawable.bg_message_right_blue);
            // Sent bubbles get 4dp horizontal and 2dp vertical padding on top of the blue
            // background.
            bodyTextView.setPadding(ScreenSize.dpToPx(4), ScreenSize.dpToPx(2), ScreenSize.dpToPx(4), ScreenSize.dpToPx(2));
        }

    }

    public void showTranslationView() {
        translationTextView.setVisibility(View.VISIBLE);
        translationView.setVisibility(View.VISIBLE);
    }

    public void hideTranslationView() {
        translationTextView.setVisibility(View.GONE);
        translationView.setVisibility(View.GONE);
    }

    public void hideStrategyLetterView() {
        recyclerViewMsgMarket.setVisibility(View.GONE);
    }

    public void showStrategyLetterView() {
        recyclerViewMsgMarket.setVisibility(View.VISIBLE);
    }

    public void getTranslationExpandMsg() {
        // Reset first so that a recycled holder cannot keep the previous message's translation.
        localExpInfo = null;
        if (message == null || message.getLocalExtension() == null) {
            showDefaultTranslationText();
            return;
        }
        String localExpJson = (String) message.getLocalExtension().get("localExpInfo");
        if (!ObjectUtils.isEmpty(message.getLocalExtension()) && !StringUtils.isEmpty(localExpJson)) {
            localExpInfo = JsonUtils.fromJson(localExpJson, LocalExpInfo.class);
            if (localExpInfo == null) {
                showDefaultTranslationText();
                return;
            }
            // The stored translation is applied only to incoming messages. For outgoing ones the
            // label is left as it is, since layoutDirection hides it.
            if (message.getDirect() == MsgDirectionEnum.In) {
                if (StringUtils.isEmpty(localExpInfo.getTranslationMsg())) {
                    showDefaultTranslationText();
                } else {
                    // Removing the listener stops later taps from requesting a translation that is
                    // already shown.
                    translationView.setOnClickListener(null);
                    showTranslationText(localExpInfo.getTranslationMsg());
                }
            }
        } else {
            showDefaultTranslationText();
        }

    }

    public void getMarketExpandMsg() {
        msgExpInfo = getRemoteExtension(message);
        reply = message.getLocalExtension() != null ? (String) message.getLocalExtension().get("reply") : "";
        // The list is hidden when there are no extensions, the reply list is missing or empty, or
        // the local "reply" marker is set.
        if (message == null || msgExpInfo == null || msgExpInfo.getReplyList() == null || msgExpInfo.getReplyList().size() == 0 || REPLY_YES.equals(reply)) {
            hideStrategyLetterView();
            return;
        }
        if (msgExpInfo != null && msgExpInfo.getReplyList().size() > 0) {
            showStrategyLetterView();
            // The adapter is created once per holder and reused across binds; setList replaces its
            // data with this message's options.
            if (msgAdapter == null) {
                initView();
            }
            msgAdapter.setList(msgExpInfo.getReplyList());
        } else {
            hideStrategyLetterView();
        }
    }

    /**
     * Converts the remote extension map into MsgExpInfo and returns null when the message has no
     * remote extension.
     */
    private MsgExpInfo getRemoteExtension(IMMessage m) {
        if (m.getRemoteExtension() == null) {
            return null;
        }
        return JsonUtils.fromMap(m.getRemoteExtension(), MsgExpInfo.class);
    }

    public void showDefaultTranslationText() {
        translationTextView.setText(R.string.translate_into_app_language);
    }

    public void showTranslationText(String text) {
        translationTextView.setText(text);
    }

    public void initView() {
        recyclerViewMsgMarket.setLayoutManager(new LinearLayoutManager(context));
        msgAdapter = new StrategyLetterAdapter(context);
        recyclerViewMsgMarket.setFocusable(false);
        recyclerViewMsgMarket.setAdapter(msgAdapter);
        // The handler reads the msgExpInfo field at click time, so it uses the most recently bound
        // message. It copies that message's recordDetailId onto the tapped reply before forwarding
        // it to the event listener.
        msgAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (ObjectUtils.isNotEmpty(adapter.getData().get(position))) {
                MsgReplyInfo msgReplyInfo = (MsgReplyInfo) adapter.getData().get(position);
                if (StringUtils.isNotEmpty(msgExpInfo.getRecordDetailId())) {
                    msgReplyInfo.setRecordDetailId(msgExpInfo.getRecordDetailId());
                }
                getChatAdapter().getEventListener().onStrategyLetterListener(msgReplyInfo, this);
            }
        });
    }
}
