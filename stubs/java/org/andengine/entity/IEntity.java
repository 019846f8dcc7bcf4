/* Plain stand-in for AndEngine GLES2 (the game engine, not served): not the engine itself. */
package org.andengine.entity;

import android.graphics.Canvas;

import org.andengine.engine.handler.IUpdateHandler;

public interface IEntity extends IUpdateHandler {
    float getX();
    float getY();
    boolean isVisible();
    void setPosition(float pX, float pY);
    void setScale(float pScaleX, float pScaleY);
    void setAlpha(float pAlpha);
    IEntity getParent();
    void setParent(IEntity pParent);
    boolean hasParent();
    int getChildCount();
    IEntity getChildByIndex(int pIndex);
    boolean detachChild(IEntity pEntity);
    boolean detachSelf();
    /** Stand-in: draws this entity and its children on a Canvas (in place of the GL draw). */
    void onDraw(Canvas pCanvas);
}
