/* Plain stand-in for AndEngine GLES2 (the game engine, not served): not the engine itself. */
package org.andengine.entity.scene;

import android.graphics.Canvas;
import android.util.SparseArray;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The root entity: a background colour, then touch areas (tried in registration order, or last
 * registered first when set front to back; with binding on action down, the area that took a down
 * gets that pointer's moves and up), then the scene touch listener.
 */
public class Scene extends Entity {
    private final List<ITouchArea> mTouchAreas = new CopyOnWriteArrayList<ITouchArea>();
    private final SparseArray<ITouchArea> mBoundAreas = new SparseArray<ITouchArea>();
    private boolean mBindingOnActionDown, mFrontToBack;
    private IOnSceneTouchListener mOnSceneTouchListener;
    private Background mBackground = new Background(0, 0, 0);

    public void registerTouchArea(ITouchArea pTouchArea) { mTouchAreas.add(pTouchArea); }

    public boolean unregisterTouchArea(ITouchArea pTouchArea) { return mTouchAreas.remove(pTouchArea); }

    public List<ITouchArea> getTouchAreas() { return mTouchAreas; }

    public void setTouchAreaBindingOnActionDownEnabled(boolean pEnabled) {
        mBindingOnActionDown = pEnabled;
        if (!pEnabled) mBoundAreas.clear();
    }

    public void setOnAreaTouchTraversalFrontToBack() { mFrontToBack = true; }
    public void setOnSceneTouchListener(IOnSceneTouchListener pListener) { mOnSceneTouchListener = pListener; }
    public void setBackground(Background pBackground) { mBackground = pBackground; }

    /** Delivers a touch in scene coordinates; true when an area or the scene listener took it. */
    public boolean onSceneTouchEvent(TouchEvent pEvent) {
        int id = pEvent.getPointerID();
        ITouchArea bound = mBindingOnActionDown ? mBoundAreas.get(id) : null;
        if (bound != null && !pEvent.isActionDown()) {
            if (pEvent.isActionUp() || pEvent.isActionCancel()) mBoundAreas.remove(id);
            if (touchArea(pEvent, bound)) return true;
        } else {
            List<ITouchArea> areas = new ArrayList<ITouchArea>(mTouchAreas);
            if (mFrontToBack) Collections.reverse(areas);
            for (ITouchArea area : areas) {
                if (area.contains(pEvent.getX(), pEvent.getY()) && touchArea(pEvent, area)) {
                    if (mBindingOnActionDown && pEvent.isActionDown()) mBoundAreas.put(id, area);
                    return true;
                }
            }
        }
        return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pEvent);
    }

    private boolean touchArea(TouchEvent pEvent, ITouchArea pArea) {
        float[] local = pArea.convertSceneCoordinatesToLocalCoordinates(pEvent.getX(), pEvent.getY());
        return pArea.onAreaTouched(pEvent, local[0], local[1]);
    }

    @Override
    protected void draw(Canvas pCanvas) {
        if (mBackground != null) mBackground.onDraw(pCanvas);
    }
}
