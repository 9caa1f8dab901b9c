/*
 * Mutable holder for the details of a rendered view that are passed to RenderEvents on success:
 * type, position, visibility, text, and transform values such as scale, pivot, rotation,
 * translation and size. Each field keeps its Java default (0, false or null) until a setter
 * assigns it.
 */
package com.dalnenor.sdk.component.adexpress.render;

import android.view.View;

public class RenderInfo {
    private int type;

    private View view;

    private int position;

    private boolean visible;

    private boolean clicked;

    /**
     * Scale and pivot are floats, the same type as the scale and pivot parameters of Android View.
     */
    private float scaleX;
    private float scaleY;
    private float pivotX;
    private float pivotY;

    /**
     * Accessors for the double-valued fields declared further down.
     */
    public double getRotationX() {
        return rotationX;
    }

    public void setRotationX(double rotationX) {
        this.rotationX = rotationX;
    }

    public double getRotationY() {
        return rotationY;
    }

    public void setRotationY(double rotationY) {
        this.rotationY = rotationY;
    }

    public double getTranslateX() {
        return translateX;
    }

    public void setTranslateX(double translateX) {
        this.translateX = translateX;
    }

    public double getTranslateY() {
        return translateY;
    }

    public void setTranslateY(double translateY) {
        this.translateY = translateY;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    /**
     * Rotation, translation and size are held as doubles, unlike the float scale and pivot values.
     */
    private double rotationX;
    private double rotationY;
    private double translateX;
    private double translateY;
    private double width;
    private double height;

    private String text;

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public float getPivotX() {
        return pivotX;
    }

    public void setPivotX(float pivotX) {
        this.pivotX = pivotX;
    }

    public float getPivotY() {
        return pivotY;
    }

    public void setPivotY(float pivotY) {
        this.pivotY = pivotY;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    // once set to true, the clicked flag is never reset
    public void setClicked(boolean clicked) {
        // For example, setClicked(true) followed by setClicked(false) leaves the flag true, while
        // setClicked(false) on a new object leaves it false.
        if(this.clicked) return;
        this.clicked = clicked;
    }
}
