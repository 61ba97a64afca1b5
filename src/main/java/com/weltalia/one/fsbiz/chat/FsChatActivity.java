/*
 * Runs the one-to-one chat screen for the contact whose id arrives in the "contactId" intent
 * extra. initView binds the views and asks the view model to load the contact's profiles and open
 * the message list panel, and initData connects each view model LiveData to a handler that updates
 * the screen. When the contact id equals the configured system notification id, the screen drops
 * the header, VIP and input extras and shows an empty view instead. Gifts go through a panel that
 * is built once and then refreshed with the balance. Sent gifts yield SVGA URLs that play one at a
 * time through svgaUrlList, loadSvgaPending and svgaCallback.
 */
package com.weltalia.one.fsbiz.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.RequiresApi;
import androidx.lifecycle.ViewModelProviders;

import analytics.Analytics;

import browser.BrowserLauncher;

import bus.RxBus;

import app.dialog.BusyDialog;

import aspect.SingleClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.dravano.nim.api.ChatItemClickListener;
import com.dravano.nim.entity.MsgReplyInfo;
import com.dravano.nim.holder.ChatViewHolderBase;
import com.dravano.nim.listener.MarketMessageListener;
import com.dravano.platform.base.BaseActivity;
import com.dravano.platform.entity.ErrorItem;
import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.weltalia.one.app.FsAppViewModelFactory;
import com.weltalia.one.databinding.FsChatActivityBinding;
import com.weltalia.one.fsbiz.chat.view.FsChatHeaderView;
import com.weltalia.one.fsbiz.user.FsPersonActivity;
import com.weltalia.one.fsbiz.user.FsUserCenterActivity;
import com.weltalia.one.model.chat.ChargeVipStatusInfo;
import com.weltalia.one.model.chat.ReqCallInfo;
import com.weltalia.one.model.chat.SystemUnreadCountEventInfo;
import com.weltalia.one.model.gift.GiftInfo;
import com.weltalia.one.model.im.ImUserInfo;
import com.weltalia.one.model.im.NimUserInfo;
import com.weltalia.one.model.user.ProviderChatInfo;

import ui.common.CommonUtils;
import ui.common.GlideImageEngine;

import gift.GiftPanel;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;

import manager.AccountManager;
import manager.AppManager;

import ui.dialog.MoreActionDialog;

import router.CallPageLauncher;

import app.util.DeviceUtils;
import app.util.JsonUtils;
import util.KeyboardUtils;
import app.util.Logger2;
import app.util.ObjectUtils;
import app.util.StringUtils;
import app.util.UrlBuilder;

public class FsChatActivity extends BaseActivity<FsChatActivityBinding, FsChatViewModel> implements View.OnClickListener, MarketMessageListener, ChatItemClickListener {
    public static final String TAG = FsChatActivity.class.getSimpleName();
    /**
     * Replaced in initBeforeCreate before initView reads it. Compared with the system notification
     * id in several places to choose the notification-only layout and to skip profile loading.
     */
    public String contactId = "";
    /**
     * FIFO queue of gift animations. The head URL stays in the list while it is parsed and played,
     * svgaCallback.onFinished removes it, and a parse error clears the whole list.
     */
    public List<URL> svgaUrlList = new ArrayList<>();
    /**
     * True from the start of an SVGA parse until either parse callback runs, so that a second
     * parse cannot start while one is still running.
     */
    private boolean isSvgaParsing = false;
    /**
     * Null until the first gift list arrives. togglePictureOrGift uses this to choose between
     * loading the gift list and only loading the balance.
     */
    public GiftPanel giftPanel;
    public FsChatHeaderView headerView;
    /**
     * Set by onVipRequired when the login page is opened and cleared on a top-up click. onResume
     * resumes the message panel only while it is true.
     */
    public boolean isReqCallPage = false;

    @Override
    public void initBeforeCreate() {
        super.initBeforeCreate();
        // Read here so that contactId is set before initView and the lifecycle callbacks use it.
        contactId = getIntent().getStringExtra("contactId");
    }

    /**
     * Puts the id under the same "contactId" key that initBeforeCreate reads.
     */
    public static void start(Context context, String contactId) {
        Intent intent = new Intent(context, FsChatActivity.class);
        intent.putExtra("contactId", contactId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        // layout of FsChatActivityBinding
        return R.layout.fs_chat_activity;
    }

    @Override
    public int getVariableId() {
        return 6;
    }

    /**
     * Order matters here: the chat panel is opened for the contact before the following lines
     * configure viewModel.messageListPanel, and headerView is created before it is added to that
     * list.
     */
    @Override
    public void initView() {
        bindClickListeners();
        viewModel.loadNimUserInfo(contactId);
        // The system notification account has no provider profile, so that request is skipped for
        // it.
        if(!contactId.equals(AppManager.getInstance().getConfig().getSystemNotifyId())) viewModel.loadProviderChatInfo(contactId);
        viewModel.openChatPanel(this, binding.messageList, contactId);
        viewModel.messageListPanel.setChatTitleTv(binding.unreadText);
        viewModel.messageListPanel.setChatItemClickListener(this);
        // Created before any provider info can arrive; showProviderInfo still null-checks it
        // before use.
        headerView = new FsChatHeaderView(this, contactId);
        binding.textLayout.inputEditText.setOnFocusChangeListener((v, hasFocus) -> onInputFocusChanged(v, hasFocus));

        // 监听软键盘
        KeyboardUtils.register(this, new KeyboardUtils.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                // When the keyboard takes up screen height, this keeps the newest message visible.
                viewModel.messageListPanel.doScrollToBottom();
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
            }
        });
        // 监听按键
        binding.textLayout.inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Re-evaluates the send button after every edit, so the button follows the trimmed
                // content.
                updateSendButtonState(binding.textLayout.inputEditText);
            }
        });
        viewModel.messageListPanel.setMarketMsgListener(this);
        updateVipViews();
        if(!contactId.equals(AppManager.getInstance().getConfig().getSystemNotifyId())) {
            viewModel.loadImUserInfo(contactId, false);
        }
        binding.nameText.setText(AppManager.getInstance().getConfig().getInitConfig().getImRechargeGuide());
        binding.countText.setText(AppManager.getInstance().getConfig().getInitConfig().getImRiskWarning());
        // System-notification conversation: it shows an empty-list view, hides the header, VIP and
        // blacklist entry, and swaps the title background. It also posts an unread count of 0 on
        // the bus and hides the bottom bar through hideExtraViews.
        if(contactId.equals(AppManager.getInstance().getConfig().getSystemNotifyId())) {
            viewModel.setListEmptyView(binding.emptyView);
            binding.headerLayout.setVisibility(View.GONE);
            binding.textLayout.vipLayout.setVisibility(View.GONE);
            binding.titleText.setBackgroundResource(R.drawable.fs_common_top_back);
            binding.timeText.setVisibility(View.INVISIBLE);
            RxBus.getInstance().post(new SystemUnreadCountEventInfo(0));
            hideExtraViews();
        }else{
            // Only regular contacts get the profile header at the top of the message list.
            viewModel.messageListPanel.addHeaderView(headerView);
        }
    }

    public void hideExtraViews() {
        binding.textLayout.vipLayout.setVisibility(View.GONE);
        binding.bottomBar.setVisibility(View.GONE);
    }

    public final void updateSendButtonState(EditText editText) {
        String text = editText.getText().toString();
        // Enabled only when the text is non-empty after trimming and the field has focus. For
        // example, "   " leaves the button disabled, and so does any text while the field is
        // unfocused.
        binding.textLayout.sendButton.setEnabled(!TextUtils.isEmpty(StringUtils.trim(text)) && editText.hasFocus());
    }

    @Override
    public void initData() {
        super.initData();
        // Each observer forwards one view model result to a private handler below. Many of them
        // dismiss the busy dialog first, so load results and errors both end the waiting state.
        viewModel.nimUserInfoLiveData.observe(this, userInfo -> {
            showUserName(userInfo);
        });
        viewModel.providerChatLiveData.observe(this, userInfo -> {
            onProviderInfoLoaded(userInfo);
        });
        viewModel.errorLiveData.observe(this, error -> {
            onErrorReceived(error);
        });
        viewModel.imUserInfoLiveData.observe(this, userInfo -> {
            onUserInfoLoaded(userInfo);
        });
        viewModel.sendSuccessLiveData.observe(this, isSuccess -> {
            onInputClearRequested(isSuccess);
        });
        viewModel.collapsePanelLiveData.observe(this, isCollapse -> {
            onKeyboardStateChanged(isCollapse);
        });
        viewModel.giftListLiveData.observe(this, isCollapse -> {
            showGiftPanel(isCollapse);
        });
        viewModel.balanceLiveData.observe(this, isCollapse -> {
            updateGiftProgress(isCollapse);
        });
        viewModel.svgaUrlLiveData.observe(this, isCollapse -> {
            enqueueSvgaAnimation(isCollapse);
        });
        viewModel.giftSentLiveData.observe(this, isCollapse -> {
            onGiftPanelToggle(isCollapse);
        });
        viewModel.blackStatusLiveData.observe(this, isCollapse -> {
            showBlockResult(isCollapse);
        });
        viewModel.vipStatusLiveData.observe(this, isCollapse -> {
            onVipStatusChanged(isCollapse);
        });
    }

    @Override
    public FsChatViewModel createViewModel() {
        return ViewModelProviders.of(this, FsAppViewModelFactory.getInstance(getApplication())).get(FsChatViewModel.class);
    }

    @Override
    public void onBackPressed() {
        // The panel handles back first, and then the activity finishes.
        viewModel.messageListPanel.onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        viewModel.messageListPanel.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        trackForward("P00014");
        CommonUtils.hideKeyboard(FsChatActivity.this);
        binding.textLayout.inputEditText.clearFocus();
        // Tells the NIM SDK that no conversation is in the foreground while the screen is paused.
        // onResume sets this P2P contact as the chatting account again.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    public void onResume() {
        super.onResume();
        trackLoad("P00014");
        binding.textLayout.inputEditText.setHint(R.string.fs_enter_something);
        // Only after coming back from the login page that onVipRequired opened.
        if (isReqCallPage) {
            viewModel.messageListPanel.onResume();
        }
        NIMClient.getService(MsgService.class).setChattingAccount(contactId, SessionTypeEnum.P2P);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Incoming messages are observed only between onStart and onStop. onStop unregisters with
        // false.
        viewModel.observeReceivedMessages(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        viewModel.observeReceivedMessages(false);
    }

    public final void bindClickListeners() {
        binding.titleText.setOnClickListener(this);
        binding.timeText.setOnClickListener(this);
        binding.textLayout.toggleButton.setOnClickListener(this);
        binding.textLayout.pictureButton.setOnClickListener(this);
        binding.textLayout.sendTextButton.setOnClickListener(this);
        binding.textLayout.videoCallButton.setOnClickListener(this);
        binding.effectView.setOnClickListener(this);
        binding.nameText.setOnClickListener(this);
        // The animation view's callback advances the SVGA queue when each animation finishes.
        binding.giftAnimView.setCallback(svgaCallback);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == binding.titleText) {
            onEvent("E00061");
            finish();
        } else if (view == binding.timeText) {
            // blacklist
            onEvent("E00062");
            viewModel.loadChatUser(contactId);
        } else if (view == binding.textLayout.sendTextButton) {
            // send message
            trackClick("E00064", contactId);
            // Sends the trimmed text. The input field is cleared only when sendSuccessLiveData
            // reports true, through onInputClearRequested.
            viewModel.sendTextMessage(binding.textLayout.inputEditText.getText().toString().trim());
        } else if (view == binding.textLayout.pictureButton) {
            // send image
            onEvent("E00065");
            // Opens the gallery for one image with no crop engine. The chosen file reaches the
            // view model through ImageResultListener.
            PictureSelector.create(this)
                    .openGallery(SelectMimeType.ofImage())
                    .setCropEngine((com.luck.picture.lib.engine.CropFileEngine) null)
                    .setImageEngine(GlideImageEngine.getInstance())
                    .setMaxSelectNum(1)
                    .forResult(new ImageResultListener(this));
        }else if (view == binding.textLayout.toggleButton) {
            // send gift
            onEvent("E00066");
            CommonUtils.hideKeyboard(this);
            // Hides the keyboard before the gift panel appears, then loads either the gift list or
            // the balance.
            togglePictureOrGift();
        }else if (view == binding.textLayout.videoCallButton || view == binding.effectView) {
            trackClick("E00220", contactId);
            startVideoCall();
        }else if (view == binding.nameText) {
            trackClick("E00219", contactId);
            // Logged-in users go to the paid-chat call page. Everyone else goes to the login page,
            // which flags isReqCallPage.
            if(AccountManager.getInstance().isLogin()) {
                startPaidChat();
            }else{
                onVipRequired();
            }
        }
    }

    /**
     * 点击事件 私信midi信
     */
    @Override
    public void onMarketMsgItemListener(MsgReplyInfo replyInfo, ChatViewHolderBase chatViewHolderBase) {
        viewModel.replyMessage(replyInfo.getRecordDetailId(), replyInfo.getId(), replyInfo.getContent(), chatViewHolderBase);
    }

    @Override
    public void onMarketMsgListener(int event, IMMessage imMessage, List<MsgReplyInfo> midiInfos) {

    }

    @Override
    public void onMarketMsgReply(IMMessage imMessage) {
        // The reply is delayed by ran seconds, with ran taken from StringUtils.randomInt(2, 5).
        // For example, ran = 3 posts the insert after 3000 ms on the panel's uiHandler.
        int ran = StringUtils.randomInt(2, 5); //这块配置取随机值
        viewModel.messageListPanel.uiHandler.postDelayed(() -> {
            sendMarketMessage(imMessage);
        }, ran * 1000L);
    }
    /**
     * onClickListener dispatches clicks on message items by view id: translation, either portrait,
     * paid chat, or top-up.
     */
    @SingleClick
    @Override
    public void onClickListener(View v, ChatViewHolderBase chatViewHolderBase) {
        if (v.getId() == R.id.nim_message_item_translation) {
            viewModel.translateMessage(chatViewHolderBase);
        } else if (v.getId() == R.id.message_item_portrait_left) {
            // The contact's profile can open only after nimUserInfo and its ext info have loaded.
            // Until then, a loading toast is shown.
            if(ObjectUtils.isEmpty(viewModel.nimUserInfo) || ObjectUtils.isEmpty(viewModel.nimUserInfo.getUserExtInfo())){
                showToastRes(R.string.fs_base_loading);
                return;
            }
            if(contactId.equals(AppManager.getInstance().getConfig().getSystemNotifyId())) return;
            FsPersonActivity.open(this, viewModel.nimUserInfo.getUserExtInfo().getUserId());
        }else if (v.getId() == R.id.message_item_portrait_right) {
            Bundle bundle = new Bundle();
            // The right-hand portrait belongs to the current user, so that user's id is passed to
            // the user center.
            bundle.putString("userId", AccountManager.getInstance().getUserInfo().getUserId());
            openActivityWithExtras(FsUserCenterActivity.class, bundle);
        }else if (v.getId() == R.id.message_item_paid_chat) {
            if(AccountManager.getInstance().isLogin()) {
                startPaidChat();
            }else{
                onVipRequired();
            }
        }else if(v.getId() == R.id.message_item_top_up) {
            // Cleared here so that onResume does not resume the panel on return, unless
            // onVipRequired sets the flag again.
            isReqCallPage = false;
            if(ObjectUtils.isEmpty(viewModel.nimUserInfo) || ObjectUtils.isEmpty(viewModel.nimUserInfo.getUserExtInfo())) {
                onEvent("E00103");
            }else {
                // Tracked with the contact's user id when it is known, and as a plain event
                // otherwise.
                trackClick("E00103", viewModel.nimUserInfo.getUserExtInfo().getUserId());
            }
            if(AccountManager.getInstance().isLogin()) {
                startVideoCall();
            }else{
                onVipRequired();
            }
        }
    }

    public void startPaidChat() {
        viewModel.triggerMsgEvent(contactId, 4);
        // Opens the call page with "P00014" as both the page id and the source, and with the final
        // flag false.
        CallPageLauncher.openCallPage(this, "P00014", contactId, "P00014", false);
    }

    /**
     * Before building the call request, it checks three things in order: network, loaded
     * nimUserInfo with ext info, and login. It returns silently if the profile has not loaded.
     */
    public void startVideoCall() {
        if (!DeviceUtils.isNetworkConnected()) {
            CommonUtils.showToastThrottled(CommonUtils.getString(R.string.fs_base_net_error));
            return;
        }
        if (ObjectUtils.isEmpty(viewModel.nimUserInfo) || ObjectUtils.isEmpty(viewModel.nimUserInfo.getUserExtInfo())) return;
        if(AccountManager.getInstance().isLogin()) {
            ReqCallInfo reqCallInfo = new ReqCallInfo(viewModel.nimUserInfo.getUserExtInfo().getUserId(),
                    contactId, viewModel.nimUserInfo.getUserExtInfo().getRegSource());
            // Prefers the IM profile's nickname, face and tags. If that profile is empty, it falls
            // back to the NIM user's name and avatar.
            if (ObjectUtils.isNotEmpty(viewModel.imUserInfo)) {
                reqCallInfo.setCallInfo(viewModel.imUserInfo.getNickName(), viewModel.imUserInfo.getFace(), viewModel.imUserInfo.getTags());
            } else {
                reqCallInfo.setToUserName(viewModel.nimUserInfo.getName());
                reqCallInfo.setToUserFace(viewModel.nimUserInfo.getAvatar());
            }
            reqCallInfo.setPageSource("P00014");
            FsChatVideoActivity.startForReqCall(this, reqCallInfo, "imConversation");
        }else{
            CallPageLauncher.launchLoginPage(FsChatActivity.this, "P00014", false);
        }
    }

    /**
     * Marks the screen so that onResume resumes the message panel after login returns.
     */
    public final void onVipRequired() {
        isReqCallPage = true;
        CallPageLauncher.launchLoginPage(FsChatActivity.this, "P00014", false);
    }

    public final void loadSvgaPending() {
        // Returns while giftAnimView.isAnimating() is true, a parse is in progress or the queue is empty. Otherwise it parses the
        // head URL, which stays queued.
        if (binding.giftAnimView.isAnimating() || isSvgaParsing || svgaUrlList.size() == 0) {
            return;
        }
        // The flag is set before the asynchronous parse starts, and both callbacks clear it.
        isSvgaParsing = true;
        SVGAParser parser = new SVGAParser(this);
        parser.parse(svgaUrlList.get(0), new SVGAParser.ParseCompletion() {
            @RequiresApi(api = Build.VERSION_CODES.P)
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                // Once startAnimation runs, isAnimating keeps later enqueues waiting. The next URL
                // is parsed only from svgaCallback.onFinished.
                isSvgaParsing = false;
                SVGADrawable drawable = new SVGADrawable(videoItem);
                binding.giftAnimView.setImageDrawable(drawable);
                binding.giftAnimView.startAnimation();
            }

            @Override
            public void onError() {
                isSvgaParsing = false;
                // A failed parse drops every queued URL, including those not yet tried. For
                // example, [a, b] with a failing on a becomes [].
                svgaUrlList.clear();
                Logger2.log(TAG, "---->SVGAParser onError");
            }
        });
    }

    @SuppressLint("SetTextI18n")
    public final void showProviderInfo(ProviderChatInfo userInfo) {
        binding.headerLayout.setVisibility(View.VISIBLE);
        // The nickname is passed through StringUtils.truncate with a limit of 16 and shown as
        // "name,age". For example, "Mia" and 24 give "Mia,24".
        String userName = StringUtils.truncate(userInfo.getNickName(), 16);
        binding.unreadText.setText(userName + "," + userInfo.getAge());
        binding.backImage.setVisibility(View.VISIBLE);
        if(headerView != null) headerView.setProviderChatInfo(userInfo);

        // The avatar is used as a blurred background: BlurTransformation with radius 25 and
        // sampling 3, then a semi-transparent colour filter over it.
        MultiTransformation<Bitmap> multi = new MultiTransformation<>(
                new BlurTransformation(25, 3),
                new ColorFilterTransformation(Color.parseColor("#4D241050"))
        );
        Glide.with(this).load(userInfo.getFace()).apply(RequestOptions.bitmapTransform(multi)).into(binding.backImage);
    }

    public void updateVipViews() {
        // VIP status 0 shows the bottom bar, and 1 shows the VIP layout. Any other value hides
        // both.
        binding.bottomBar.setVisibility(AccountManager.getInstance().getUserInfo().getVipStatus() == 0? View.VISIBLE : View.GONE);
        binding.textLayout.vipLayout.setVisibility(AccountManager.getInstance().getUserInfo().getVipStatus() == 1? View.VISIBLE : View.GONE);

    }

    private void showUserName(NimUserInfo userInfo) {
        binding.unreadText.setText(userInfo.getName());
    }

    public void showBlacklistDialog(ImUserInfo imUserInfo) {
        // The dialog starts from the contact's current black status. Report opens the configured
        // URL with a userId query parameter, and the action passes the chosen status to the view
        // model.
        new MoreActionDialog(this, imUserInfo.getBlackStatus(), new MoreActionDialog.ActionCallback() {
            @Override
            public void onReport() {
                onEvent("E00070");
                String url = AppManager.getInstance().getConfig().getInitConfig().getReport();
                Map<String, String> params = new HashMap<>();
                params.put("userId", imUserInfo.getUserId());
                url = UrlBuilder.build(url, params);
                BrowserLauncher.open(FsChatActivity.this, url, null);
            }

            @Override
            public void onAction(int blackStatus) {
                onEvent("E00069");
                viewModel.updateBlackStatus(blackStatus);
            }
        }).show();
    }

    public void showReportDialog() {
        BusyDialog reportDialog = new BusyDialog(this);
        // Reads the name and avatar from the already loaded nimUserInfo.
        reportDialog.showBusy(viewModel.nimUserInfo.getName(), viewModel.nimUserInfo.getAvatar());
        reportDialog.show();
    }

    private void onInputFocusChanged(View v, boolean hasFocus) {
        // The hint is cleared on every focus change, and onResume sets it again.
        binding.textLayout.inputEditText.setHint("");
        updateSendButtonState(binding.textLayout.inputEditText);
        if(hasFocus) {
            onEvent("E00067");
            // Focusing the input while logged out goes straight to the login page.
            if(!AccountManager.getInstance().isLogin()) CallPageLauncher.launchLoginPage(this, "P00014", false);
        }
    }

    private void onProviderInfoLoaded(ProviderChatInfo userInfo) {
        dismissDialog();
        // An empty provider result only dismisses the dialog and leaves the header hidden.
        if(ObjectUtils.isEmpty(userInfo)) return;
        showProviderInfo(userInfo);
    }

    private void onErrorReceived(ErrorItem error) {
        dismissDialog();
        // Error code 4002 routes to the paid-chat call page, and 4003 opens the busy dialog with
        // the contact's name and avatar. Any other code shows its message as a toast.
        if(error.getErrorCode() == 4002) {
            startPaidChat();
        }else if(error.getErrorCode() == 4003) {
            showReportDialog();
        }
        else{
            showToast(error.getErrorMessage());
        }
    }

    private void showBlockResult(Integer blackStatus) {
        // 0 shows the unblock message, and any other status shows the block message.
        if (blackStatus == 0) {
            showToast(getString(R.string.unblock_success));
        } else {
            showToast(getString(R.string.block_success));
        }
    }

    private void onVipStatusChanged(ChargeVipStatusInfo vipStatusInfo) {
        updateVipViews();
        // The panel gets 1 only for the string "1". Any other value, including null, gives 0.
        viewModel.messageListPanel.setUserFirstChargeStatus("1".equals(vipStatusInfo.getVipStatus()) ? 1 : 0);
    }

    private void onUserInfoLoaded(ImUserInfo imUserInfo) {
        dismissDialog();
        if (ObjectUtils.isNotEmpty(imUserInfo)) {
            // The blacklist dialog opens only when the loaded profile carries a black status.
            if(ObjectUtils.isNotEmpty(imUserInfo.getBlackStatus())) showBlacklistDialog(imUserInfo);
        }
    }

    private void onInputClearRequested(Boolean isSuccess) {
        // The input is kept on failure so that the text can be resent.
        if (isSuccess) {
            binding.textLayout.inputEditText.setText("");
        }
    }

    private void onKeyboardStateChanged(Boolean isSuccess) {
        // A false value hides the keyboard, and true leaves it as it is.
        if (!isSuccess) {
            CommonUtils.hideKeyboard(this);
        }
    }

    public void togglePictureOrGift() {
        if (!(DeviceUtils.isNetworkConnected())) {
            CommonUtils.showToastThrottled(CommonUtils.getString(R.string.fs_base_net_error));
            return;
        }
        // The first toggle loads the gift list, and showGiftPanel builds the panel from it. Later
        // toggles load only the balance, and updateGiftProgress shows the existing panel with that
        // balance.
        if(giftPanel == null) viewModel.loadGiftList();
        else viewModel.loadUserBalance();
    }

    private void showGiftPanel(List<GiftInfo> giftInfos) {
        // A new panel replaces any earlier one each time a gift list arrives.
        giftPanel = new GiftPanel(this, contactId, giftInfos, new GiftPanel.GiftPanelCallback() {
            @Override
            public void onRecharge() {
                viewModel.loadUserBalance();
            }

            @Override
            public void onGiftSelected(GiftInfo giftInfo) {
                // A missing selection shows a prompt toast, and nothing is tracked or sent.
                if(giftInfo == null) {
                    showToast(getString(R.string.fs_gift_choose_gift));
                    return;
                }
                Map<String, Object> extMap = new HashMap<>();
                extMap.put("toUserId", contactId);
                extMap.put("itemId", giftInfo.getId());
                // Tracks the click with a JSON map of toUserId and itemId before sending the gift.
                String trackExt = JsonUtils.toJson(extMap);
                Analytics.getInstance().track("E00072", "click", trackExt);
                viewModel.sendGift(giftInfo);

            }

            @Override
            public void onMoreGift() {
                Analytics.getInstance().track("E00071", "click", null);
            }
        });
        giftPanel.show();
    }

    private void updateGiftProgress(Double balance) {
        // A balance that arrives before any panel exists is ignored.
        if(giftPanel != null) {
            giftPanel.setProgress(balance);
            giftPanel.show();
        }
    }

    private void enqueueSvgaAnimation(URL url) {
        // Appended at the tail. If an animation or parse is in progress, loadSvgaPending returns
        // and the URL waits its turn.
        svgaUrlList.add(url);
        loadSvgaPending();
    }

    private void onGiftPanelToggle(Boolean isSuccess) {
        // Dismisses the panel whatever Boolean is delivered.
        giftPanel.dismiss();
    }

    private void sendMarketMessage(IMMessage msg) {
        viewModel.insertLoadingMessage(msg);
    }

    // lets the image picker result hand the picked file to the view model
    FsChatViewModel getChatViewModel() {
        return viewModel;
    }

    public SVGACallback svgaCallback = new SVGACallback() {
        @Override
        public void onRepeat() {
        }

        @Override
        public void onFinished() {
            // Removes the finished head, then starts the next one if any remain. For example, [a,
            // b] becomes [b], and b is then parsed.
            if (svgaUrlList.size() > 0) svgaUrlList.remove(0);
            if(svgaUrlList.size() > 0) loadSvgaPending();
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onStep(int i, double v) {
        }
    };
}
