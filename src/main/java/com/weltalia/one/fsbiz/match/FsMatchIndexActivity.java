/*
 * Runs a matching lobby screen that shows the user's remaining match cards and a live queue count,
 * fades avatar images in and out on four independent timers, and starts a match once camera and
 * microphone permissions are granted. The view model pushes results through LiveData events that
 * are observed in initData, and each event is routed to one handler method. A single Handler
 * drives a queue-refresh loop and four avatar loops. All five runnables are built in onResume and
 * cancelled and nulled in onPause, so the loops only run while the screen is in the foreground.
 * Clicks pass through a debounce check keyed on the method and its argument before reaching
 * handleClick.
 */
package com.weltalia.one.fsbiz.match;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.dravano.platform.base.BaseActivity;
import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.entity.ErrorItem;
import com.dravano.platform.entity.StateChangeInfo;
import com.netease.nim.uikit.R;
import com.weltalia.one.app.FsAppViewModelFactory;
import com.weltalia.one.databinding.FsMatchIndexActivityBinding;
import com.weltalia.one.fsbiz.match.view.FsRandomAvatarView;
import com.weltalia.one.model.match.MatchInfo;
import com.weltalia.one.model.match.MatchQueueInfo;
import com.weltalia.one.model.match.MatchStateInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.util.LogUtils;
import app.util.ObjectUtils;
import app.util.StringUtils;
import app.util.UrlBuilder;

import ui.common.FsNetworkUtils;

import manager.AccountManager;
import manager.AppManager;

import bus.RxBus;

import browser.BrowserLauncher;

import aspect.AspectState;
import aspect.ClickInterval;

import permission.PermissionRequest;

import dialog.MessageDialog;

import router.CallPageLauncher;

import text.StringHelper;

import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Random;

public class FsMatchIndexActivity extends BaseActivity<FsMatchIndexActivityBinding, FsMatchViewModel> implements View.OnClickListener {

    /**
     * Last match info from matchInfoEvent; handleClick treats null as "not loaded yet" and lets
     * the user go straight to the permission request.
     */
    public MatchInfo matchInfo;
    /**
     * Main-thread handler created in initView; initTasks and cancelPendingTasks use it, so it must
     * exist before the first onResume.
     */
    public Handler handler;
    /**
     * Self-reposting loops; each field is null between onPause and the next onResume.
     */
    public Runnable refreshTask;
    public Runnable firstAvatarTask;
    public Runnable secondAvatarTask;
    public Runnable thirdAvatarTask;
    public Runnable fourthAvatarTask;
    /**
     * One animator per avatar slot, kept so the next avatar in the same slot can cancel the one
     * still running.
     */
    public ObjectAnimator firstAvatarAnimator;
    public ObjectAnimator secondAvatarAnimator;
    public ObjectAnimator thirdAvatarAnimator;
    public ObjectAnimator fourthAvatarAnimator;


    /**
     * Continues the match flow after the permission request completes: it shows the loading state
     * and asks for the match state, whose result arrives in onMatchFound.
     */
    private void handlePermissionResult(final Boolean granted) {

        if (!granted) {
            showToastRes(R.string.fs_permission_please_enable);
            return;
        }

        showLoading();
        viewModel.loadMatchState();
    }

    /**
     * Staggers the four avatar loops so they don't appear together: with nextInt(2000) giving
     * 0–1999, the second slot starts after 2000–3999 ms, the third after 3000–4999 ms and the
     * fourth after 4000–5999 ms.
     */
    private void startAvatarLoop(final List speedHeads) {

        if (ObjectUtils.isEmpty(speedHeads)) {
            return;
        }

        handler.post(firstAvatarTask);
        handler.postDelayed(secondAvatarTask, new Random().nextInt(2000) + 2000);
        handler.postDelayed(thirdAvatarTask, new Random().nextInt(2000) + 3000);
        handler.postDelayed(fourthAvatarTask, new Random().nextInt(2000) + 4000);
    }

    /**
     * Closes the loading shown by handlePermissionResult, stores the match id on the account, then
     * opens the random-match screen with that id and type.
     */
    private void onMatchFound(final MatchStateInfo matchStateInfo) {

        dismissDialog();

        if (ObjectUtils.isEmpty(matchStateInfo)) {
            return;
        }

        AccountManager.getInstance().setMatchId(matchStateInfo.getId());
        FsMatchRandomActivity.launch(this, matchStateInfo.getId(), matchStateInfo.getType());
    }

    /**
     * Card count is capped for display, so 150 cards shows "99+" while 5 shows 5. With zero or
     * fewer cards the layout is hidden and the method returns before the match number text is
     * updated.
     */
    private void updateMatchInfo(final MatchInfo matchInfo) {

        if (ObjectUtils.isEmpty(matchInfo)) {
            return;
        }

        this.matchInfo = matchInfo;

        if (matchInfo.getCards() <= 0) {
            binding.cardLayout.setVisibility(View.GONE);
            return;
        } else {
            binding.cardLayout.setVisibility(View.VISIBLE);
            if (matchInfo.getCards() > 99) {
                binding.cardCountText.setText(StringHelper.format(getString(R.string.fs_match_card), "99+"));
            } else {
                binding.cardCountText.setText(StringHelper.format(getString(R.string.fs_match_card), matchInfo.getCards()));
            }
        }

        // The formatted text is split on a newline so that only the part before it is enlarged.
        setLargeFirstPart(binding.matchNumberText, StringHelper.format(getString(R.string.fs_match_girl_people), matchInfo.getMatchNumber()), "\\n");
    }

    private void updateQueueInfo(final MatchQueueInfo matchQueueInfo) {

        if (ObjectUtils.isEmpty(matchQueueInfo)) {
            return;
        }

        setLargeFirstPart(binding.matchNumberText, StringHelper.format(getString(R.string.fs_match_girl_people), matchQueueInfo.getCount()), "\\n");
    }

    /**
     * Status 0 shows the matching view at once, and -1 shows it after 1.5 seconds; any other value
     * changes nothing.
     */
    private void handleStatusCode(final Integer code) {

        if (code == 0) {
            showMatchingView();
        } else if (code == -1) {
            new Handler().postDelayed(() -> showMatchingView(), 1500L);
        }
    }

    /**
     * Always clears the loading state first, then picks the reaction by error code. 4001 opens a
     * web page from the init config, 4002 opens the insufficient-balance page, 4004 shows a
     * dialog, and any other code shows the message as a toast.
     */
    private void handleError(final ErrorItem errorItem) {

        dismissDialog();

        int code = errorItem.getErrorCode();

        if (code == 4001) {
            BrowserLauncher.open(this, UrlBuilder.build(AppManager.getInstance().getAppConfig().getInitConfig().getInsufficientMatchingCards()), null);
        } else if (code == 4002) {
            CallPageLauncher.showInsufficientBalance(this, AppManager.getInstance().getAppConfig().getInitConfig().getInsufficientBalance());
        } else if (code == 4004) {
            showErrorDialog(errorItem.getErrorMessage());
        } else {
            showToast(errorItem.getErrorMessage());
        }
    }

    /**
     * Each spawn method reads its own index (0–3) from the latest speed-heads list and shows that
     * entry's value as an avatar URL, with a random direction from 0 to 3. If the list is too
     * short for that index, the slot stays idle.
     */
    private void spawnFirstAvatar() {

        if (ObjectUtils.isEmpty(viewModel.speedHeadsEvent)) {
            return;
        }

        if (ObjectUtils.isEmpty(viewModel.speedHeadsEvent.getValue().get(0))) {
            return;
        }

        showFirstAvatar(viewModel.speedHeadsEvent.getValue().get(0).getDictValue(), new Random().nextInt(4));
    }

    private void spawnSecondAvatar() {

        if (ObjectUtils.isEmpty(viewModel.speedHeadsEvent)) {
            return;
        }

        if (viewModel.speedHeadsEvent.getValue().size() < 2 || ObjectUtils.isEmpty(viewModel.speedHeadsEvent.getValue().get(1))) {
            return;
        }

        showSecondAvatar(viewModel.speedHeadsEvent.getValue().get(1).getDictValue(), new Random().nextInt(4));
    }

    private void spawnThirdAvatar() {

        if (ObjectUtils.isEmpty(viewModel.speedHeadsEvent)) {
            return;
        }

        if (viewModel.speedHeadsEvent.getValue().size() < 3 || ObjectUtils.isEmpty(viewModel.speedHeadsEvent.getValue().get(2))) {
            return;
        }

        showThirdAvatar(viewModel.speedHeadsEvent.getValue().get(2).getDictValue(), new Random().nextInt(4));
    }

    private void spawnFourthAvatar() {

        if (ObjectUtils.isEmpty(viewModel.speedHeadsEvent)) {
            return;
        }

        if (viewModel.speedHeadsEvent.getValue().size() < 4 || ObjectUtils.isEmpty(viewModel.speedHeadsEvent.getValue().get(3))) {
            return;
        }

        showFourthAvatar(viewModel.speedHeadsEvent.getValue().get(3).getDictValue(), new Random().nextInt(4));
    }

    /**
     * Reloads the queue count and reposts itself, so the count refreshes every 10 seconds until
     * cancelPendingTasks removes the task.
     */
    private void scheduleRefresh() {
        viewModel.loadMatchQueue();
        handler.postDelayed(refreshTask, 10000L);
    }

    /**
     * Broadcasts a StateChangeInfo with value 0 on the RxBus; showErrorDialog calls this when its
     * dialog is clicked.
     */
    public static void postStateReset() {
        RxBus.getDefault().post(new StateChangeInfo(0));
    }

    @Override
    public int getVariableId() {
        return 18;
    }

    @Override
    public int getLayoutId(final Bundle savedInstanceState) {
        return R.layout.fs_match_index_activity;
    }

    @Override
    public void initBeforeCreate() {
    }

    @Override
    public void initView() {

        // Created before the click listeners and lifecycle callbacks can use it.
        handler = new Handler();

        binding.backView.setOnClickListener(this);
        binding.matchButton.setOnClickListener(this);

        showMatchingView();

        // The list arrives through speedHeadsEvent, which initData routes to startAvatarLoop.
        viewModel.loadSpeedHeads();
    }

    @Override
    public void initData() {

        // Each event stream maps to one handler; these observers are tied to this activity's
        // lifecycle.
        viewModel.speedHeadsEvent.observe(this, this::startAvatarLoop);
        viewModel.matchStateEvent.observe(this, this::onMatchFound);
        viewModel.matchInfoEvent.observe(this, this::updateMatchInfo);
        viewModel.matchQueueEvent.observe(this, this::updateQueueInfo);
        viewModel.integerEvent.observe(this, this::handleStatusCode);
        viewModel.errorEvent.observe(this, this::handleError);
    }

    @Override
    public FsMatchViewModel createViewModel() {

        // Obtained through the application-wide factory, so the same view model instance outlives
        // configuration changes.
        return ViewModelProviders.of(this, FsAppViewModelFactory.getInstance(BaseApplication.getInstance())).get(FsMatchViewModel.class);
    }

    @SuppressLint("CheckResult")
    public void requestCameraPermission() {
        // Both permissions are requested together, and the subscriber receives one Boolean for the
        // combined result.
        new PermissionRequest(this).request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).subscribe(granted -> handlePermissionResult(granted));
    }

    /**
     * Static join-point data for onClick; the annotation is looked up by reflection on the first
     * click and then cached here.
     */
    public static JoinPoint.StaticPart onClickStaticPart;
    public static Annotation onClickAnnotation;

    static {
        // Runs when the class loads, so onClickStaticPart is set before any click can arrive.
        initTracePoints();
    }

    public static void initTracePoints() {
        Factory factory = new Factory("FsMatchIndexActivity.java", FsMatchIndexActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.weltalia.one.fsbiz.match.FsMatchIndexActivity", "android.view.View", "v", "", "void"), 235);
    }

    @Override
    @ClickInterval
    public void onClick(final View v) {
        try {
            // Builds the join point for this call, then hands it with the aspect state and the
            // ClickInterval annotation to the debounce check.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            AspectState aspect = AspectState.aspectOf();
            ProceedingJoinPoint invocation = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = onClickAnnotation;
            if (annotation == null) {
                annotation = FsMatchIndexActivity.class.getDeclaredMethod("onClick", View.class).getAnnotation(ClickInterval.class);
                onClickAnnotation = annotation;
            }
            handleDebouncedClick(this, v, joinPoint, aspect, invocation, (ClickInterval) annotation);
        } catch (Throwable throwable) {
            // Passes any throwable through unchanged, so checked exceptions are not wrapped.
            throw rethrow(throwable);
        }
    }

    /**
     * Match-button flow: with no match info yet, VIP status, or a positive card count, the user
     * goes to the permission request; otherwise the login page opens. The back view finishes the
     * activity.
     */
    public static final void handleClick(FsMatchIndexActivity activity, final View v, JoinPoint joinPoint) {

        if (v == activity.binding.matchButton) {

            activity.onEvent("E00017");

            if (ObjectUtils.isEmpty(activity.matchInfo)) {
                activity.requestCameraPermission();
                return;
            }

            if (AccountManager.getInstance().isVip()) {
                activity.requestCameraPermission();

            } else if (ObjectUtils.isNotEmpty(activity.matchInfo.getCards()) && activity.matchInfo.getCards() > 0) {
                activity.requestCameraPermission();

            } else {
                CallPageLauncher.launchLoginPage(activity, "P00004", true);
            }

        } else if (v == activity.binding.backView) {
            activity.finish();
        }
    }

    /**
     * Builds a key from the declaring type's full name, the method name and the arguments. One
     * example is "com.weltalia.one.fsbiz.match.FsMatchIndexActivity.onClick(<view>)". The click is
     * dropped only when this key matches the last one and less than the annotation's interval has
     * passed. A click on a different view has a different key and passes.
     */
    public static final void handleDebouncedClick(FsMatchIndexActivity activity, final View v, JoinPoint joinPoint, AspectState aspect, ProceedingJoinPoint invocation, ClickInterval clickInterval) {
        MethodSignature signature = (MethodSignature) invocation.getSignature();
        String simpleClassName = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        StringBuilder builder = new StringBuilder(simpleClassName + '.' + methodName + '(');
        Object[] args = invocation.getArgs();
        for (int i = 0, length = args.length; i < length; i++) {
            Object arg = args[i];
            if (i == 0) {
                builder.append(arg);
            } else {
                builder.append(", ").append(arg);
            }
        }
        String methodCustomName = builder.append(')').toString();
        long currentTimeMillis = System.currentTimeMillis();
        long time = currentTimeMillis - AspectState.getLastClickTime(aspect);
        if (time < clickInterval.value() && methodCustomName.equals(AspectState.getLastMethodName(aspect))) {
            LogUtils.debug(AspectState.getTag(), "SingleClick");
            LogUtils.debug(AspectState.getTag(), String.format("%s quick click：%s", clickInterval.value(), methodCustomName));
            return;
        }
        // Time and key are stored only for clicks that pass, so a run of rapid taps is measured
        // from the last accepted click.
        AspectState.setLastClickTime(aspect, currentTimeMillis);
        AspectState.setLastMethodName(aspect, methodCustomName);
        handleClick(activity, v, joinPoint);
    }

    @Override
    public void onPause() {
        super.onPause();
        trackForward("P00004");
        // Stops the refresh and avatar loops so nothing is posted while the screen is in the
        // background.
        cancelPendingTasks();
    }

    @Override
    public void onResume() {
        super.onResume();
        trackLoad("P00004");
        // Match info is reloaded on every resume so that the card count is current after the user
        // comes back from another screen.
        viewModel.loadMatchInfo();
        initTasks();
    }

    /**
     * Runnables are rebuilt on every resume because cancelPendingTasks nulls them on pause. The
     * avatar tasks start when speedHeadsEvent delivers a list, and are started again here from the
     * list already held.
     */
    public void initTasks() {
        refreshTask = () -> scheduleRefresh();
        handler.post(refreshTask);

        firstAvatarTask = () -> spawnFirstAvatar();
        secondAvatarTask = () -> spawnSecondAvatar();
        thirdAvatarTask = () -> spawnThirdAvatar();
        fourthAvatarTask = () -> spawnFourthAvatar();
        startAvatarLoop(viewModel.speedHeadsEvent.getValue());
    }

    @Override
    public void initImmersiveBar() {

        super.initImmersiveBar();
        FsNetworkUtils.setStatusBar(this, null);
    }

    /**
     * Removes every pending run of the five tasks and then nulls them; initTasks must rebuild them
     * before they are posted again.
     */
    public void cancelPendingTasks() {
        handler.removeCallbacks(refreshTask);
        handler.removeCallbacks(firstAvatarTask);
        handler.removeCallbacks(secondAvatarTask);
        handler.removeCallbacks(thirdAvatarTask);
        handler.removeCallbacks(fourthAvatarTask);

        refreshTask = null;
        firstAvatarTask = null;
        secondAvatarTask = null;
        thirdAvatarTask = null;
        fourthAvatarTask = null;
    }

    public void showErrorDialog(final String content) {

        MessageDialog dialog = new MessageDialog(this);
        dialog.setContent(content);
        // A click on the dialog broadcasts the state reset.
        dialog.setOnClickListener(() -> postStateReset());
        dialog.show();
    }

    public void showMatchingView() {
        binding.matchingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Doubles the size of the text before the first match of splitStr, which is a regex. For
     * example, "12\npeople" enlarges only "12". Text with no match is enlarged in full, and empty
     * text is left unset.
     */
    public void setLargeFirstPart(final TextView textView, String readyMessage, final String splitStr) {
        if (StringUtils.isNotEmpty(readyMessage)) {
            String[] messages = readyMessage.split(splitStr);
            SpannableString spannableString = new SpannableString(readyMessage);
            spannableString.setSpan(new RelativeSizeSpan(2.0f), 0, messages[0].length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        }
    }

    /**
     * Each show method adds a new avatar view and fades it from 0 to 1 and back to 0. When the
     * fade ends, the view is removed and the slot's task is posted again after 1000–2999 ms. The
     * first slot fades over 2000 ms and the other three over 1500 ms.
     */
    public void showFirstAvatar(final String url, final int direction) {

        // Guards against adding views after the activity has started to close, since a delayed
        // task can still fire.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        if (StringUtils.isEmpty(url)) {
            return;
        }

        final View avatarView = new FsRandomAvatarView(this, url, direction);
        binding.avatarContainer.addView(avatarView);
        if (firstAvatarAnimator != null) {
            // Cancelling also fires onAnimationEnd on the old listener, which removes the previous
            // view and schedules the next run.
            firstAvatarAnimator.cancel();
        }
        firstAvatarAnimator = ObjectAnimator.ofFloat(avatarView, View.ALPHA, 0.0f, 1.0f, 0.0f);
        firstAvatarAnimator.setDuration(2000L);
        firstAvatarAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {

                super.onAnimationEnd(animation);
                binding.avatarContainer.removeView(avatarView);
                handler.postDelayed(firstAvatarTask, new Random().nextInt(2000) + 1000);
            }
        });
        firstAvatarAnimator.start();
    }

    public void showSecondAvatar(final String url, final int direction) {

        if (isFinishing() || isDestroyed()) {
            return;
        }

        if (StringUtils.isEmpty(url)) {
            return;
        }

        final View avatarView = new FsRandomAvatarView(this, url, direction);
        binding.avatarContainer.addView(avatarView);
        if (secondAvatarAnimator != null) {
            secondAvatarAnimator.cancel();
        }
        secondAvatarAnimator = ObjectAnimator.ofFloat(avatarView, View.ALPHA, 0.0f, 1.0f, 0.0f);
        secondAvatarAnimator.setDuration(1500L);
        secondAvatarAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {

                super.onAnimationEnd(animation);
                binding.avatarContainer.removeView(avatarView);
                handler.postDelayed(secondAvatarTask, new Random().nextInt(2000) + 1000);
            }
        });
        secondAvatarAnimator.start();
    }

    public void showThirdAvatar(final String url, final int direction) {

        if (isFinishing() || isDestroyed()) {
            return;
        }

        if (StringUtils.isEmpty(url)) {
            return;
        }

        final View avatarView = new FsRandomAvatarView(this, url, direction);
        binding.avatarContainer.addView(avatarView);
        if (thirdAvatarAnimator != null) {
            thirdAvatarAnimator.cancel();
        }
        thirdAvatarAnimator = ObjectAnimator.ofFloat(avatarView, View.ALPHA, 0.0f, 1.0f, 0.0f);
        thirdAvatarAnimator.setDuration(1500L);
        thirdAvatarAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {

                super.onAnimationEnd(animation);
                binding.avatarContainer.removeView(avatarView);
                handler.postDelayed(thirdAvatarTask, new Random().nextInt(2000) + 1000);
            }
        });

        thirdAvatarAnimator.start();
    }

    public void showFourthAvatar(final String url, final int direction) {

        if (isFinishing() || isDestroyed()) {
            return;
        }

        if (StringUtils.isEmpty(url)) {
            return;
        }

        final View avatarView = new FsRandomAvatarView(this, url, direction);
        binding.avatarContainer.addView(avatarView);
        if (fourthAvatarAnimator != null) {
            fourthAvatarAnimator.cancel();
        }
        fourthAvatarAnimator = ObjectAnimator.ofFloat(avatarView, View.ALPHA, 0.0f, 1.0f, 0.0f);
        fourthAvatarAnimator.setDuration(1500L);
        fourthAvatarAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {

                super.onAnimationEnd(animation);
                binding.avatarContainer.removeView(avatarView);
                handler.postDelayed(fourthAvatarTask, new Random().nextInt(2000) + 1000);
            }
        });

        fourthAvatarAnimator.start();
    }

    /**
     * Starts this screen from any context with no extras.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, FsMatchIndexActivity.class));
    }

    // Rethrows any throwable unchanged, without wrapping checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable leave a method that does not declare it.
        throw (T) thrown;
    }
}
