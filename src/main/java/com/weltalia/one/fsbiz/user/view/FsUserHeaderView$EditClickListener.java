/*
 * Handles clicks on the header's edit area: it drops repeated clicks and passes the rest to the
 * owning view's callback as onRootClick. onClick builds an AspectJ join point and reads its
 * ClickInterval annotation. handleClick then compares the click with the time and key of the last
 * accepted click, which are kept in the AspectState instance. Only an accepted click reaches
 * invokeClick.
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

public class FsUserHeaderView$EditClickListener implements View.OnClickListener {

    /**
     * Set once by the static initializer and reused by every onClick to describe the onClick
     * execution.
     */
    public static JoinPoint.StaticPart clickPointcut;
    /**
     * Filled on the first onClick from this class's own onClick annotation, then reused.
     */
    public static Annotation clickAnnotation;

    public final FsUserHeaderView owner;

    static {
        initPointcut();
    }

    public FsUserHeaderView$EditClickListener(FsUserHeaderView owner) {
        this.owner = owner;
    }

    public static void initPointcut() {
        Factory factory = new Factory("FsUserHeaderView.java", FsUserHeaderView$EditClickListener.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.weltalia.one.fsbiz.user.view.FsUserHeaderView$1", "android.view.View", "v", "", "void"), 88);
    }

    public static final void invokeClick(FsUserHeaderView$EditClickListener owner, View v, JoinPoint joinPoint) {
        // The callback is read at click time, so one set after construction is still used; with
        // none set, the click does nothing.
        FsUserHeaderView.ApiCallback apiCallback = owner.owner.clickListener;
        if (null != apiCallback) {
            apiCallback.onRootClick();
        }
    }

    // Drops a repeated click on the same method within the annotated interval
    public static final void handleClick(FsUserHeaderView$EditClickListener owner, View v, JoinPoint joinPoint, AspectState state, ProceedingJoinPoint invocation, ClickInterval clickInterval) {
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
        // The key holds the declaring type, the method name and each argument's string form, so a
        // click on another view gives another key and is never dropped here.
        key = sb.toString();

        // With an interval of 500, a click accepted at 1000 ms blocks the same key until 1500 ms.
        // A dropped click does not update the stored time, so one at 1300 is dropped and one at
        // 1600 passes.
        final long currentTimeMillis = System.currentTimeMillis();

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
            // This instance is both the this and the target, and v is the only argument, which
            // handleClick later turns into part of the key.
            JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, v);
            AspectState aspectState = AspectState.aspectOf();
            ProceedingJoinPoint invocation = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = clickAnnotation;
            if (annotation == null) {
                annotation = FsUserHeaderView$EditClickListener.class.getDeclaredMethod("onClick", View.class).getAnnotation(ClickInterval.class);
                clickAnnotation = annotation;
            }
            handleClick(this, v, joinPoint, aspectState, invocation, (ClickInterval) annotation);
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable th) throws T {
        // The cast to T is erased, so the original throwable leaves unchanged, checked or not; the
        // return type only lets callers write throw.
        throw (T) th;
    }
}
