/*
 * Handles taps on the chat header's album list and drops a tap that repeats the same call within
 * the ClickInterval time. onItemClick packs the adapter, view and position into a join point,
 * fetches the shared AspectState and looks up the ClickInterval annotation once.
 * onItemClickThrottled compares the call key and time against the state's last recorded click.
 * Only a new or late-enough call reaches onItemClickBody, which opens the tapped album item
 * through the header view. The static part is built once when the class loads, before any click.
 */
package com.weltalia.one.fsbiz.chat.view;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import android.view.View;

import androidx.annotation.NonNull;

import aspect.AspectState;
import aspect.ClickInterval;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;

import app.util.Logger2;
import app.util.ObjectUtils;

import java.lang.annotation.Annotation;

import org.aspectj.runtime.reflect.Factory;

/**
 * Album item click listener with the repeated-click guard woven in.
 */
public class AlbumItemClickListener implements OnItemClickListener {

    /**
     * Made once in the static initializer and reused for every join point this listener creates.
     */
    public static JoinPoint.StaticPart joinPointStaticPart;

    /**
     * Filled by reflection on the first click; later clicks reuse it and skip the lookup.
     */
    public static Annotation clickIntervalAnnotation;

    public final FsChatHeaderView chatHeaderView;

    static {
        initStaticPart();
    }

    public AlbumItemClickListener(FsChatHeaderView chatHeaderView ){

        this.chatHeaderView = chatHeaderView ;
    }

    public static void initStaticPart() {
        Factory factory;
        joinPointStaticPart = (factory = new Factory("FsChatHeaderView.java", AlbumItemClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick", "com.weltalia.one.fsbiz.chat.view.FsChatHeaderView$2",
                "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "",
                "void"), 92);
    }

    public static final void onItemClickBody(AlbumItemClickListener listener, BaseQuickAdapter adapter, View view,
            int position, JoinPoint joinPoint) {
        // Empty album data means nothing to open; position indexes the same list the adapter
        // shows.
        if (ObjectUtils.isNotEmpty(listener.chatHeaderView.albumAdapter.getData())){
            FsChatHeaderView headerView = listener.chatHeaderView;
            headerView.onAlbumClick(headerView.albumAdapter.getData().get(position),position);
        }
    }

    // Skips the click when the same call repeats within the annotated interval
    public static final void onItemClickThrottled(AlbumItemClickListener listener, BaseQuickAdapter adapter, View view,
            int position, JoinPoint joinPoint, AspectState aspect, ProceedingJoinPoint proceedingJoinPoint, ClickInterval clickInterval) {
        Signature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        // The key has the form class.method(args), for example
        // "com.weltalia.one.fsbiz.chat.view.FsChatHeaderView$2.onItemClick(<adapter>, <view>, 3)".
        StringBuilder builder = new StringBuilder(className + "." + methodName);
        builder.append("(");
        Object[] args = proceedingJoinPoint.getArgs();
        for (int index = 0; index < args.length; index++) {
            Object arg = args[index];
            if (index == 0) {
                builder.append(arg);
            } else {
                builder.append(", ");
                builder.append(arg);
            }
        }
        String callKey = builder.append(")").toString();
        // For example, with an interval of 500 and the same key recorded 300 ms ago, 300 < 500, so
        // the click is dropped. At 600 ms, or with another position and so another key, it
        // proceeds.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - AspectState.getLastClickTime(aspect) < clickInterval.value()
                && callKey.equals(AspectState.getLastCallKey(aspect))) {
            Logger2.log(AspectState.getTag(), "SingleClick");
            Logger2.log(AspectState.getTag(), String.format("%s quick click\uff1a%s", Long.valueOf(clickInterval.value()), callKey));
            return;
        }
        // Recorded only for calls that pass the check, so dropped repeats never extend the window.
        AspectState.setLastClickTime(aspect, currentTimeMillis);
        AspectState.setLastCallKey(aspect, callKey);
        onItemClickBody(listener, adapter, view, position, proceedingJoinPoint);
    }

    @Override
    @ClickInterval
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        try {
            // Position is boxed so it lands in the argument array and therefore in the call key.
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
            AspectState aspect = AspectState.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = clickIntervalAnnotation;
            if (annotation == null) {
                annotation = AlbumItemClickListener.class.getDeclaredMethod("onItemClick", BaseQuickAdapter.class, View.class, int.class)
                        .getAnnotation(ClickInterval.class);
                clickIntervalAnnotation = annotation;
            }
            onItemClickThrottled(this, adapter, view, position, joinPoint, aspect, proceedingJoinPoint, (ClickInterval) annotation);
        } catch (Throwable thrown) {
            // Any throwable, checked or not, including reflection failures, leaves this method
            // unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
