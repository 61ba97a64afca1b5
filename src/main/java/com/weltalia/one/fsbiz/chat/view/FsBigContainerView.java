/*
 * Inflates fs_container_big into itself and keeps its photo, spinner and label views. The photo is
 * loaded from a URL, and startSpin and stopSpin start and cancel one shared endless rotation made
 * at construction.
 */
package com.weltalia.one.fsbiz.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltalia.one.R;

import ui.common.ImageLoader;

public class FsBigContainerView extends LinearLayout {

    public ImageView photo;

    public ImageView spinner;

    public TextView label;

    public RotateAnimation rotateAnimation;

    public FsBigContainerView(Context context) {
        this(context,null);
    }

    public FsBigContainerView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }



    public FsBigContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void hideLabel(){
        // INVISIBLE keeps the label's space in the layout, unlike GONE.
        label.setVisibility(INVISIBLE);
    }

    public void initAnimation(){
        // Turns a full circle around the view's centre (type 1 is Animation.RELATIVE_TO_SELF with
        // pivots at 0.5 of width and height). It takes 3 s per turn at constant speed and repeats
        // without end, since -1 is Animation.INFINITE.
        rotateAnimation = new RotateAnimation(0f, 360f, 1
                , 0.5f, 1, 0.5f);
        rotateAnimation.setDuration(3000);
        rotateAnimation.setFillAfter(true);//停留在结束位置
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(-1);
    }

    public void initViews(Context context){
        LayoutInflater.from(context).inflate(R.layout.fs_container_big,this);
        spinner = findViewById(R.id.iv_spinner);
        photo = findViewById(R.id.iv_photo);
        label = findViewById(R.id.tv_label);
        // Created after the views are found, so startSpin works straight after construction.
        initAnimation();
    }

    public void loadImage(String imageUrl){
        ImageLoader.loadImage(photo,imageUrl);
    }


    public void startSpin(){
        if (rotateAnimation!=null && spinner!=null){
            spinner.startAnimation(rotateAnimation);
        }
    }

    public void stopSpin(){
        if (rotateAnimation!=null ){
            rotateAnimation.cancel();
        }
    }


}
