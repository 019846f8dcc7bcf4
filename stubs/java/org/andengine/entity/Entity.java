/* Plain stand-in for AndEngine GLES2 (the game engine, not served): not the engine itself. */
package org.andengine.entity;

import android.graphics.Canvas;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An entity keeps its state; position is the top-left corner in the parent's coordinates, rotation
 * (degrees, clockwise) and scale act around their centres. Lists are copy-on-write so entities may be
 * changed from a background thread while the main looper updates and draws them.
 */
public class Entity implements IEntity {
    protected float mX, mY, mRotation, mRotationCenterX, mRotationCenterY;
    protected float mScaleX = 1, mScaleY = 1, mScaleCenterX, mScaleCenterY;
    protected boolean mVisible = true, mClippingEnabled;
    protected final Color mColor = new Color(1, 1, 1, 1);
    protected IEntity mParent;
    protected Object mUserData;
    protected final List<IEntity> mChildren = new CopyOnWriteArrayList<IEntity>();
    private final List<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();
    private final List<IEntityModifier> mEntityModifiers = new CopyOnWriteArrayList<IEntityModifier>();

    public Entity() { }

    public Entity(float pX, float pY) { mX = pX; mY = pY; }

    public float getX() { return mX; }
    public float getY() { return mY; }
    public void setX(float pX) { mX = pX; }
    public void setY(float pY) { mY = pY; }
    public void setPosition(float pX, float pY) { mX = pX; mY = pY; }
    public float getRotation() { return mRotation; }
    public void setRotation(float pRotation) { mRotation = pRotation; }
    public void setRotationCenter(float pX, float pY) { mRotationCenterX = pX; mRotationCenterY = pY; }
    public float getScaleX() { return mScaleX; }
    public void setScale(float pScale) { mScaleX = mScaleY = pScale; }
    public void setScale(float pScaleX, float pScaleY) { mScaleX = pScaleX; mScaleY = pScaleY; }
    public void setScaleX(float pScaleX) { mScaleX = pScaleX; }
    public void setScaleY(float pScaleY) { mScaleY = pScaleY; }
    public void setScaleCenter(float pX, float pY) { mScaleCenterX = pX; mScaleCenterY = pY; }
    public boolean isVisible() { return mVisible; }
    public void setVisible(boolean pVisible) { mVisible = pVisible; }
    /** Clips the drawing of this entity's children to its own bounds (as ClipEntity does). */
    public void setClippingEnabled(boolean pEnabled) { mClippingEnabled = pEnabled; }
    public Color getColor() { return mColor; }
    public void setColor(Color pColor) { mColor.set(pColor); }
    public void setColor(float r, float g, float b) { mColor.set(r, g, b); }
    public void setColor(float r, float g, float b, float a) { mColor.set(r, g, b, a); }
    public float getAlpha() { return mColor.getAlpha(); }
    public void setAlpha(float pAlpha) { mColor.setAlpha(pAlpha); }
    public IEntity getParent() { return mParent; }
    public void setParent(IEntity pParent) { mParent = pParent; }
    public boolean hasParent() { return mParent != null; }
    public Object getUserData() { return mUserData; }
    public void setUserData(Object pUserData) { mUserData = pUserData; }
    public int getChildCount() { return mChildren.size(); }
    public IEntity getChildByIndex(int pIndex) { return mChildren.get(pIndex); }

    public void attachChild(IEntity pEntity) {
        if (pEntity.hasParent()) throw new IllegalStateException("pEntity already has a parent!");
        mChildren.add(pEntity);
        pEntity.setParent(this);
    }

    public boolean detachChild(IEntity pEntity) {
        if (!mChildren.remove(pEntity)) return false;
        pEntity.setParent(null);
        return true;
    }

    public boolean detachSelf() {
        IEntity parent = mParent;
        return parent != null && parent.detachChild(this);
    }

    public void registerUpdateHandler(IUpdateHandler pHandler) { mUpdateHandlers.add(pHandler); }
    public boolean unregisterUpdateHandler(IUpdateHandler pHandler) { return mUpdateHandlers.remove(pHandler); }
    public void registerEntityModifier(IEntityModifier pModifier) { mEntityModifiers.add(pModifier); }

    /** One update step: modifiers (dropped when finished), update handlers, then children. */
    @Override
    public void onUpdate(float pSecondsElapsed) {
        for (IEntityModifier m : mEntityModifiers) {
            m.onUpdate(pSecondsElapsed, this);
            if (m.isFinished()) mEntityModifiers.remove(m);
        }
        for (IUpdateHandler h : mUpdateHandlers) h.onUpdate(pSecondsElapsed);
        for (IEntity child : mChildren) child.onUpdate(pSecondsElapsed);
    }

    /** Maps a point of this entity to its parent: scale around the scale centre, rotate, translate. */
    private void toParent(float[] p) {
        float x = (p[0] - mScaleCenterX) * mScaleX + mScaleCenterX;
        float y = (p[1] - mScaleCenterY) * mScaleY + mScaleCenterY;
        double r = Math.toRadians(mRotation);
        float c = (float) Math.cos(r), s = (float) Math.sin(r), dx = x - mRotationCenterX, dy = y - mRotationCenterY;
        p[0] = dx * c - dy * s + mRotationCenterX + mX;
        p[1] = dx * s + dy * c + mRotationCenterY + mY;
    }

    private void fromParent(float[] p) {
        float dx = p[0] - mX - mRotationCenterX, dy = p[1] - mY - mRotationCenterY;
        double r = Math.toRadians(mRotation);
        float c = (float) Math.cos(r), s = (float) Math.sin(r);
        float x = dx * c + dy * s + mRotationCenterX, y = -dx * s + dy * c + mRotationCenterY;
        p[0] = mScaleX == 0 ? 0 : (x - mScaleCenterX) / mScaleX + mScaleCenterX;
        p[1] = mScaleY == 0 ? 0 : (y - mScaleCenterY) / mScaleY + mScaleCenterY;
    }

    /**
     * Both conversions return a new array on each call here; AndEngine's return a shared array
     * that the next conversion overwrites.
     */
    public float[] convertLocalCoordinatesToSceneCoordinates(float pX, float pY) {
        float[] p = {pX, pY};
        for (IEntity e = this; e != null; e = e.getParent()) {
            if (e instanceof Entity) ((Entity) e).toParent(p);
        }
        return p;
    }

    public float[] convertSceneCoordinatesToLocalCoordinates(float pX, float pY) {
        List<IEntity> chain = new ArrayList<IEntity>();
        for (IEntity e = this; e != null; e = e.getParent()) chain.add(0, e);
        float[] p = {pX, pY};
        for (IEntity e : chain) {
            if (e instanceof Entity) ((Entity) e).fromParent(p);
        }
        return p;
    }

    @Override
    public void onDraw(Canvas pCanvas) {
        if (!mVisible) return;
        int save = pCanvas.save();
        pCanvas.translate(mX, mY);
        if (mRotation != 0) pCanvas.rotate(mRotation, mRotationCenterX, mRotationCenterY);
        if (mScaleX != 1 || mScaleY != 1) pCanvas.scale(mScaleX, mScaleY, mScaleCenterX, mScaleCenterY);
        draw(pCanvas);
        if (mClippingEnabled) clip(pCanvas);
        for (IEntity child : mChildren) child.onDraw(pCanvas);
        pCanvas.restoreToCount(save);
    }

    /** Draws this entity itself in its local coordinates; an Entity has nothing to draw. */
    protected void draw(Canvas pCanvas) { }

    protected void clip(Canvas pCanvas) { }
}
