/*
 * Handles clicks anywhere on the header view: it drops repeated clicks and hands the rest to the
 * owning view's callback as onFirstClick. onClick creates an AspectJ join point and fetches the
 * ClickInterval annotation. handleClick decides from the time and key of the last accepted click,
 * both held by the AspectState instance, whether the click passes to invokeClick.
 */
package com.weltalia.one.fsbiz.user.view;

import android.view.View;

import aspect.AspectState;
import aspect.ClickInterval;

import app.util.Logger2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;

import java.lang.annotation.Annotation;

import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class FsUserHeaderView$RootClickListener implements View.OnClickListener {

    /**
     * Prepared once by the static initializer and shared by all instances for building join
     * points.
     */
    public static JoinPoint.StaticPart clickPointcut;

    /**
     * Cached from this class's onClick annotation when the first click arrives.
     */
    public static Annotation clickAnnotation;
    public final FsUserHeaderView owner;

    static {
        initPointcut();
    }

    public FsUserHeaderView$RootClickListener(FsUserHeaderView owner) {
        this.owner = owner;
    }

    public static void initPointcut() {
        Factory factory = new Factory("FsUserHeaderView.java", FsUserHeaderView$RootClickListener.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.weltalia.one.fsbiz.user.view.FsUserHeaderView$3", "android.view.View", "v", "", "void"), 108);
    }

    public static final void invokeClick(FsUserHeaderView$RootClickListener owner, View v, JoinPoint joinPoint) {
        // Read when the click happens, so a callback set after construction applies; without one,
        // nothing runs.
        FsUserHeaderView.ApiCallback apiCallback = owner.owner.clickListener;
        if (null != apiCallback) {
            apiCallback.onFirstClick();
        }
    }

    // Drops a repeated click on the same method within the annotated interval
    public static final void handleClick(FsUserHeaderView$RootClickListener owner, View v, JoinPoint joinPoint, AspectState state, ProceedingJoinPoint invocation, ClickInterval clickInterval) {
        Signature ms = (MethodSignature) invocation.getSignature();
        String key = ms.getDeclaringType().getName() + "." + ms.getName();
        StringBuilder sb = new StringBuilder(key);
        sb.append("(");
        Object[] args = invocation.getArgs();
        for (int i = 0; i < args.length; i++) {
            Object obj = args[i];
            if (i == 0) {
                sb.append(obj);
            } else {
                sb.append(", ");
                sb.append(obj);
            }
        }
        sb.append(")");
        // The key joins the declaring type and method name with the arguments' string forms, so
        // clicks on different views never block each other.
        key = sb.toString();

        final long currentTimeMillis = System.currentTimeMillis();

        // For an interval of 500, a click accepted at 3000 ms blocks the same key until 3500 ms;
        // one at 3400 is dropped without resetting the time, and one at 3500 passes.
        if (currentTimeMillis - AspectState.getLastClickTime(state) < clickInterval.value() && key
                .equals(AspectState.getLastKey(state))) {
            Logger2.log(AspectState.getTag(), "SingleClick");
            Logger2.log(AspectState.getTag(), String.format("%s quick click：%s", clickInterval.value(), key));
            return;
        }
        AspectState.setLastClickTime(state, currentTimeMillis);
        AspectState.setLastKey(state, key);
        invokeClick(owner, v, invocation);
    }

    @ClickInterval
    @Override
    public void onClick(final View v) {
        try {
            // This instance is given as both this and target, and v is the lone argument later
            // used in the key.
            JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, v);
            AspectState aspectState = AspectState.aspectOf();
            ProceedingJoinPoint invocation = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = clickAnnotation;
            if (annotation == null) {
                annotation = FsUserHeaderView$RootClickListener.class.getDeclaredMethod("onClick", View.class).getAnnotation(ClickInterval.class);
                clickAnnotation = annotation;
            }
            handleClick(this, v, joinPoint, aspectState, invocation, (ClickInterval) annotation);
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable th) throws T {
        // The erased cast lets the caught throwable propagate unchanged, even a checked one; the
        // return type only permits writing throw at the call site.
        throw (T) th;
    }
}
