/* Plain stand-in for AndEngine GLES2 (the game engine, not served): not the engine itself. */
package org.andengine.entity;

import android.graphics.Canvas;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

public interface IEntity extends IUpdateHandler {
    float getX();
    float getY();
    void setX(float pX);
    void setY(float pY);
    void setPosition(float pX, float pY);
    float getRotation();
    void setRotation(float pRotation);
    void setRotationCenter(float pX, float pY);
    float getScaleX();
    float getScaleY();
    void setScale(float pScale);
    void setScale(float pScaleX, float pScaleY);
    void setScaleCenter(float pX, float pY);
    boolean isVisible();
    void setVisible(boolean pVisible);
    Color getColor();
    void setColor(Color pColor);
    void setColor(float pRed, float pGreen, float pBlue);
    void setColor(float pRed, float pGreen, float pBlue, float pAlpha);
    float getAlpha();
    void setAlpha(float pAlpha);
    int getZIndex();
    void setZIndex(int pZIndex);
    IEntity getParent();
    void setParent(IEntity pParent);
    boolean hasParent();
    int getChildCount();
    IEntity getChildByIndex(int pIndex);
    void attachChild(IEntity pEntity);
    boolean detachChild(IEntity pEntity);
    void detachChildren();
    boolean detachSelf();
    void sortChildren();
    void onAttached();
    void onDetached();
    Object getUserData();
    void setUserData(Object pUserData);
    int getTag();
    void setTag(int pTag);
    void registerUpdateHandler(IUpdateHandler pHandler);
    boolean unregisterUpdateHandler(IUpdateHandler pHandler);
    void clearUpdateHandlers();
    void registerEntityModifier(IEntityModifier pModifier);
    boolean unregisterEntityModifier(IEntityModifier pModifier);
    void clearEntityModifiers();
    float[] convertLocalCoordinatesToSceneCoordinates(float pX, float pY);
    float[] convertSceneCoordinatesToLocalCoordinates(float pX, float pY);
    /** Stand-in: draws this entity and its children on a Canvas (in place of the GL draw). */
    void onDraw(Canvas pCanvas);
}
