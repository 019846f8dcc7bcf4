/* Plain stand-in for AndEngine GLES2 (the game engine, not served): not the engine itself. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public interface IEntityModifier {
    boolean isFinished();

    float getDuration();

    /** Advances by pSecondsElapsed on pItem; returns the seconds used. */
    float onUpdate(float pSecondsElapsed, IEntity pItem);
}
