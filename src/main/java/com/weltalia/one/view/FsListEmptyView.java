/*
 * FrameLayout whose only content is the fs_item_empty layout; each of the three constructors, from
 * code or XML, inflates it into the view itself.
 */
package com.weltalia.one.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weltalia.one.R;

public class FsListEmptyView extends FrameLayout {
    public FsListEmptyView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public FsListEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FsListEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化页面
     */
    public final void initView(Context context) {
        // Inflating with this as root adds the layout's views as children; being final, the method
        // cannot be overridden while the constructors call it.
        LayoutInflater.from(context).inflate(R.layout.fs_item_empty, this);
    }

}
