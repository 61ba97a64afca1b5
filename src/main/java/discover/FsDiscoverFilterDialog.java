/*
 * A dialog pinned to the top of the screen at full width that shows FilterDicInfo options as chips
 * in a wrapping flex grid. It reports a chosen option, or a reset, to an OnFilterSelectListener.
 * The constructor runs initViews, which sizes the window, routes the close, cancel and reset views
 * to onClick, and builds the list whose two tappable child views route to onItemChildClick. Each
 * click handler first runs a debounce step that compares a text mark of the call with the last
 * accepted one stored on the AspectState instance, then runs a body method. The body methods
 * change check flags on filterItems and refresh the adapter.
 */
package discover;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.weltalia.one.R;
import com.weltalia.one.fsbiz.discover.adapter.FsDiscoverFilterAdapter;
import com.weltalia.one.model.discover.FilterDicInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;

import app.util.Logger2;

import org.aspectj.lang.reflect.MethodSignature;

import org.aspectj.runtime.internal.Conversions;

import aspect.AspectState;
import aspect.ClickInterval;

import org.aspectj.runtime.reflect.Factory;

import ui.common.CommonUtils;
import ui.common.ScreenSize;

import analytics.Analytics;

import java.lang.annotation.Annotation;
import java.util.Iterator;
import java.util.List;

public class FsDiscoverFilterDialog extends Dialog implements View.OnClickListener ,OnItemChildClickListener {

    /**
     * Join point descriptions for the two click handlers, filled once by initStaticParts from the
     * static initializer; the matching annotation fields start null and are filled by reflection
     * on the first click.
     */
    public static JoinPoint.StaticPart onClickStaticPart = null;
    public static Annotation onClickAnnotation;
    public static JoinPoint.StaticPart itemChildClickStaticPart = null;
    public static Annotation itemChildClickAnnotation;

    public Context context;

    /**
     * The options shown and edited by the dialog; select, toggle and reset walk this list, so it
     * must hold the same objects the adapter hands out.
     */
    public List<FilterDicInfo> filterItems;
    public View cancelButton;
    public View closeButton;
    public RecyclerView recyclerView;
    public FsDiscoverFilterAdapter adapter;
    public TextView resetButton;
    // 回调接口供调用者使用
    public OnFilterSelectListener listener;

    static {
        // Runs when the class loads, so both static parts exist before any click builds a join
        // point from them.
        initStaticParts();
    }

    /**
     * The whole layout is built here, before show; the listener stays null until setListener, so
     * clicks before that still change check flags but notify no one.
     */
    public FsDiscoverFilterDialog(@NonNull Context context, List<FilterDicInfo>items) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.filterItems =items;
        initViews();
    }

    // 预先创建点击方法的连接点描述，供单击拦截使用
    public static void initStaticParts() {
        Factory factory = new Factory("FsDiscoverFilterDialog.java", FsDiscoverFilterDialog.class);
        // The declaring type and method name given here become the "Class.method" prefix of the
        // debounce mark; parameter types and names are colon-separated in the order of the
        // handler's arguments.
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.weltalia.one.fsbiz.discover.view.FsDiscoverFilterDialog", "android.view.View",
                "v", "", "void"), 107);
        itemChildClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemChildClick", "com.weltalia.one.fsbiz.discover.view.FsDiscoverFilterDialog",
                "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "",
                "void"), 128);
    }

    /**
     * Must run after recyclerView has been found; initViews calls it last. Row direction with wrap
     * makes the chips flow left to right and break onto new lines.
     */
    public void initRecyclerView() {
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);//创建对象
        layoutManager.setFlexDirection(FlexDirection.ROW);//设置主轴排列方向
        layoutManager.setFlexWrap(FlexWrap.WRAP);//设置是否换行
        layoutManager.setAlignItems(AlignItems.STRETCH);//设置副轴的对其方式
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);//设置主轴的对齐方式

        adapter = new FsDiscoverFilterAdapter();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Only taps on these two child ids reach onItemChildClick; taps elsewhere in an item are
        // not routed here.
        adapter.addChildClickViewIds(R.id.ll_type,R.id.tv_recommend);
        adapter.setOnItemChildClickListener(this);
        // The list is handed over after the listener is registered, so the first rendered items
        // are already clickable.
        adapter.setList(filterItems);
    }

    public void initViews() {
        // Window features must be requested before setContentView, because Android rejects a
        // feature request once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fs_discover_reccommend_filter_pop);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        initWindow();

        // These lookups assume the layout defines every id; a missing id would leave a null view
        // and fail when its listener is set.
        closeButton = findViewById(R.id.close_button);
        cancelButton = findViewById(R.id.cancel_button);
        closeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        resetButton = findViewById(R.id.reset_text);
        resetButton.setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerview);
        initRecyclerView();
    }

    /**
     * Anchors the window at the top with zero offsets and sets its width from ScreenSize.width;
     * the height is left as the layout gives it. When there is no window, nothing changes.
     */
    public void initWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.TOP);
            WindowManager.LayoutParams params = window.getAttributes();
            params.x = 0;
            params.y = 0;
            params.width = ScreenSize.width;
            window.setAttributes(params);
        }
    }

    /**
     * Replaces any earlier listener; null is allowed, since every notify site checks for it.
     */
    public void setListener(OnFilterSelectListener listener) {
        this.listener = listener;
    }


    /**
     * Builds a join point from the adapter, view and boxed position, then hands it to the debounce
     * step. The ClickInterval annotation is looked up by reflection once and cached in a static
     * field. Any Throwable, including the checked NoSuchMethodException from getDeclaredMethod, is
     * rethrown unwrapped through rethrow$.
     */
    @ClickInterval
    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
        try {
            JoinPoint joinPoint = Factory.makeJP(itemChildClickStaticPart, this, this, new Object[]{baseQuickAdapter, view, Conversions.intObject(i)});
            AspectState aspect = AspectState.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = FsDiscoverFilterDialog.itemChildClickAnnotation;
            if (annotation == null) {
                annotation = FsDiscoverFilterDialog.class.getDeclaredMethod("onItemChildClick", BaseQuickAdapter.class, View.class, int.class)
                        .getAnnotation(ClickInterval.class);
                FsDiscoverFilterDialog.itemChildClickAnnotation = annotation;
            }
            onItemChildClickAround(this, baseQuickAdapter, view, i, joinPoint, aspect, proceedingJoinPoint, (ClickInterval) annotation);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // 防重复点击：同一方法同一参数在间隔内的重复点击直接忽略
    public static final void onItemChildClickAround(FsDiscoverFilterDialog dialog, BaseQuickAdapter baseQuickAdapter, View view, int i,
            JoinPoint joinPoint, AspectState aspect, ProceedingJoinPoint proceedingJoinPoint, ClickInterval clickInterval) {
        // The mark reads as "Class.method(a, b, c)", with each argument rendered by its toString,
        // so two taps match only when every argument renders the same.
        Signature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        StringBuilder builder = new StringBuilder(className + "." + methodName);
        builder.append("(");
        Object[] objects = proceedingJoinPoint.getArgs();
        for (int index = 0; index < objects.length; index++) {
            Object object = objects[index];
            if(index==0){
                builder.append(object);
            }else{
                builder.append(", ");
                builder.append(object);
            }
        }
        String clickMark = builder.append(")").toString();
        long time = System.currentTimeMillis();
        // Example: with value() at 500 and the last accepted mark stored at t=1000, the same mark
        // at t=1400 is dropped (400 < 500), while at t=1500 it passes. A different mark always
        // passes and replaces the stored one.
        if(time - AspectState.getLastTime(aspect) < clickInterval.value()&&clickMark.equals(AspectState.getLastClickMark(aspect))) {
            Logger2.debug(AspectState.getTag(),"SingleClick");
            Logger2.debug(AspectState.getTag(),String.format("%s quick click：%s", Long.valueOf(clickInterval.value()), clickMark));
            return;
        }
        // Only accepted clicks refresh the stored time, so a burst of repeats is measured from its
        // first accepted click, not from the latest tap.
        AspectState.setLastTime(aspect, time);
        AspectState.setLastClickMark(aspect, clickMark);
        onItemChildClickBody(dialog, baseQuickAdapter, view, i, proceedingJoinPoint);
    }

    public static final void onItemChildClickBody(FsDiscoverFilterDialog dialog, BaseQuickAdapter baseQuickAdapter, View view, int i,
            JoinPoint joinPoint) {
        // The item comes from the adapter at the tapped position. Each branch logs an analytics
        // event carrying the item's dict key before changing the selection; any other view id does
        // nothing.
        FilterDicInfo item = dialog.adapter.getItem(i);
        if(view.getId()== R.id.ll_type){
            Analytics.getInstance().onEvent("E00041", "click",item.getDictKey());
            dialog.selectItem(item);
        }
        else if(view.getId()== R.id.tv_recommend){
            Analytics.getInstance().onEvent("E00042", "click",item.getDictKey());
            dialog.toggleItem(item);
        }
    }

    /**
     * Checks the given item, matched by reference, unchecks every other option, redraws, and tells
     * the listener. The reset button then takes its unselected style. If the item is not in
     * filterItems, every option ends up unchecked, but the listener still receives it.
     */
    public void selectItem(FilterDicInfo item) {
        Iterator<FilterDicInfo> it = filterItems.iterator();
        while(it.hasNext()) {
            FilterDicInfo option = (FilterDicInfo)it.next();
            if (option == item) {
                item.setCheck(true);
            } else {
                option.setCheck(false);
            }
        }

        adapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onFilterSelected(item);
        }
        updateResetButton(false);
    }

    /**
     * Runs the same steps as selectItem: the tapped item is always checked, so tapping a checked
     * item again leaves it checked and re-notifies the listener.
     */
    public void toggleItem(FilterDicInfo item) {
        Iterator<FilterDicInfo> it = filterItems.iterator();
        while(it.hasNext()) {
            FilterDicInfo option = (FilterDicInfo)it.next();
            if (option == item) {
                item.setCheck(true);
            } else {
                option.setCheck(false);
            }
        }

        adapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onFilterSelected(item);
        }
        updateResetButton(false);
    }

    @ClickInterval
    @Override
    public void onClick(View view) {
        try {
            // A single argument is passed, so the mark differs between views only as far as their
            // toString output differs.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            AspectState aspect = AspectState.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = FsDiscoverFilterDialog.onClickAnnotation;
            if (annotation == null) {
                annotation = FsDiscoverFilterDialog.class.getDeclaredMethod("onClick", View.class).getAnnotation(ClickInterval.class);
                FsDiscoverFilterDialog.onClickAnnotation = annotation;
            }
            onClickAround(this, view, joinPoint, aspect, proceedingJoinPoint, (ClickInterval) annotation);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // 防重复点击：同一方法同一参数在间隔内的重复点击直接忽略
    public static final void onClickAround(FsDiscoverFilterDialog dialog, View view, JoinPoint joinPoint, AspectState aspect,
            ProceedingJoinPoint proceedingJoinPoint, ClickInterval clickInterval) {
        // Uses the same mark and interval rule as onItemChildClickAround and shares the same
        // stored time and mark, so a tap on a list item and a tap on a button compare against one
        // record.
        Signature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        StringBuilder builder = new StringBuilder(className + "." + methodName);
        builder.append("(");
        Object[] objects = proceedingJoinPoint.getArgs();
        for (int i = 0; i < objects.length; i++) {
            Object object = objects[i];
            if(i==0){
                builder.append(object);
            }else{
                builder.append(", ");
                builder.append(object);
            }
        }
        String clickMark = builder.append(")").toString();
        long time = System.currentTimeMillis();
        if(time - AspectState.getLastTime(aspect) < clickInterval.value()&&clickMark.equals(AspectState.getLastClickMark(aspect))) {
            Logger2.debug(AspectState.getTag(),"SingleClick");
            Logger2.debug(AspectState.getTag(),String.format("%s quick click：%s", Long.valueOf(clickInterval.value()), clickMark));
            return;
        }
        AspectState.setLastTime(aspect, time);
        AspectState.setLastClickMark(aspect, clickMark);
        onClickBody(dialog, view, proceedingJoinPoint);
    }

    /**
     * Reset unchecks every option, redraws, and sends the listener a new FilterDicInfo with item
     * type 0 rather than null. It then gives the reset button its selected style. Close and cancel
     * both dismiss; any other id is ignored.
     */
    public static final void onClickBody(FsDiscoverFilterDialog dialog, View view, JoinPoint joinPoint) {
        if (view.getId()== R.id.reset_text){
            for (FilterDicInfo item : dialog.filterItems) {
                item.setCheck(false );
            }
            dialog.adapter.notifyDataSetChanged();
            if (dialog.listener != null) {
                FilterDicInfo filterDicInfo = new FilterDicInfo();
                filterDicInfo.setItemType(0);
                dialog.listener.onFilterSelected(filterDicInfo);
            }
            dialog.updateResetButton(true);
        }
        else if(view.getId()==R.id.close_button){
            dialog.dismiss();
        }
        else if(view.getId()==R.id.cancel_button){
            dialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Dismisses on key down rather than waiting for key up, and still forwards the event
            // to Dialog.
            dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }
    // 内部接口定义
    public interface OnFilterSelectListener {
        /**
         * Receives the tapped option after a select or toggle, or a fresh item of type 0 after a
         * reset.
         */
        void onFilterSelected(FilterDicInfo item);
    }
    /**
     * 更新重置按钮样式
     */
    public void updateResetButton(boolean isSelect){
        // Passed true after a reset and false after any select or toggle; each branch sets a
        // matching pair of background drawable and text color.
        if(isSelect){
            resetButton.setBackground(getContext().getDrawable(R.drawable.fs_bg_ffeeee_r20_de414b));
            resetButton.setTextColor(CommonUtils.getResources2().getColor(R.color.color_DE414B));
        }else{
            resetButton.setBackground(getContext().getDrawable(R.drawable.fs_bg_ffffff_r20_dbdbdb));
            resetButton.setTextColor(CommonUtils.getResources2().getColor(R.color.color_B2B2B2));
        }
    }

    /**
     * The unchecked cast to T is erased at runtime, so any Throwable, checked or not, is thrown as
     * is without wrapping. The RuntimeException return type lets callers write "throw
     * rethrow$(...)", so the compiler treats the catch branch as ending.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
