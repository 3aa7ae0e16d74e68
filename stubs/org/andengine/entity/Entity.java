// Stand-in for AndEngine: draws nothing.
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.adt.color.Color;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A node of the scene tree. x,y place the entity's anchor (its centre unless changed); y points up.
 * onManagedUpdate runs the update handlers and modifiers, then the children's updates.
 */
public class Entity implements IEntity {
    private float x, y, width, height, rotation, alpha = 1, scaleX = 1, scaleY = 1, anchorX = 0.5f, anchorY = 0.5f;
    private boolean visible = true, ignoreUpdate;
    private int zIndex;
    private Object userData;
    private Color color;
    private Entity parent;
    private final List<Entity> children = new ArrayList<>();
    private final List<IUpdateHandler> updateHandlers = new ArrayList<>();
    private final List<IEntityModifier> entityModifiers = new ArrayList<>();

    public Entity() {
    }

    public Entity(float pX, float pY) {
        x = pX;
        y = pY;
    }

    public Entity(float pX, float pY, float pWidth, float pHeight) {
        this(pX, pY);
        setSize(pWidth, pHeight);
    }

    @Override public float getX() { return x; }

    @Override public float getY() { return y; }

    @Override public void setX(float pX) { x = pX; }

    @Override
    public void setPosition(float pX, float pY) {
        x = pX;
        y = pY;
    }

    @Override public float getWidth() { return width; }

    @Override public float getHeight() { return height; }

    public void setSize(float pWidth, float pHeight) {
        width = pWidth;
        height = pHeight;
    }

    public float getWidthScaled() { return width * scaleX; }

    public float getHeightScaled() { return height * scaleY; }

    @Override
    public void setScale(float pScale) {
        scaleX = pScale;
        scaleY = pScale;
    }

    @Override public void setRotation(float pRotation) { rotation = pRotation; }

    @Override public void setAlpha(float pAlpha) { alpha = pAlpha; }

    public void setColor(Color pColor) { color = pColor; }

    public boolean isVisible() { return visible; }

    @Override public void setVisible(boolean pVisible) { visible = pVisible; }

    @Override public void setIgnoreUpdate(boolean pIgnoreUpdate) { ignoreUpdate = pIgnoreUpdate; }

    public Object getUserData() { return userData; }

    public void setUserData(Object pUserData) { userData = pUserData; }

    public int getZIndex() { return zIndex; }

    public void setZIndex(int pZIndex) { zIndex = pZIndex; }

    public void setAnchorCenter(float pAnchorCenterX, float pAnchorCenterY) {
        anchorX = pAnchorCenterX;
        anchorY = pAnchorCenterY;
    }

    /** Culling only spares drawing, and nothing is drawn here. */
    public void setCullingEnabled(boolean pCullingEnabled) {
    }

    private float centerX() { return x + (0.5f - anchorX) * width; }

    private float centerY() { return y + (0.5f - anchorY) * height; }

    /** True when the two boxes (size times scale, about their centres) overlap. */
    public boolean collidesWith(Entity pOther) {
        // Compares axis-aligned boxes in the entities' own coordinates, ignoring rotation and
        // parents. AndEngine's shapes test their transformed corners in scene space.
        return Math.abs(centerX() - pOther.centerX()) * 2 < getWidthScaled() + pOther.getWidthScaled()
                && Math.abs(centerY() - pOther.centerY()) * 2 < getHeightScaled() + pOther.getHeightScaled();
    }

    public boolean contains(float pX, float pY) {
        // Also ignores rotation and parents. AndEngine's shapes test the point against their
        // transformed corners in scene space.
        return Math.abs(pX - centerX()) * 2 < getWidthScaled() && Math.abs(pY - centerY()) * 2 < getHeightScaled();
    }

    public int getChildCount() { return children.size(); }

    public Entity getChildByIndex(int pIndex) { return children.get(pIndex); }

    public void attachChild(Entity pEntity) {
        if (pEntity.parent != null)
            throw new IllegalStateException("pEntity '" + pEntity.getClass().getName() + "' already has a parent");
        pEntity.parent = this;
        children.add(pEntity);
    }

    public boolean detachSelf() {
        if (parent == null) return false;
        parent.children.remove(this);
        parent = null;
        return true;
    }

    /** Orders the children by z-index, keeping the attach order among equals. */
    public void sortChildren() {
        children.sort(Comparator.comparingInt(Entity::getZIndex));
    }

    public void registerUpdateHandler(IUpdateHandler pUpdateHandler) { updateHandlers.add(pUpdateHandler); }

    public void unregisterUpdateHandler(IUpdateHandler pUpdateHandler) { updateHandlers.remove(pUpdateHandler); }

    public void registerEntityModifier(IEntityModifier pEntityModifier) { entityModifiers.add(pEntityModifier); }

    public void clearEntityModifiers() { entityModifiers.clear(); }

    public final void onUpdate(float pSecondsElapsed) {
        if (!ignoreUpdate) onManagedUpdate(pSecondsElapsed);
    }

    protected void onManagedUpdate(float pSecondsElapsed) {
        for (IUpdateHandler updateHandler : new ArrayList<>(updateHandlers)) updateHandler.onUpdate(pSecondsElapsed);
        for (IEntityModifier modifier : new ArrayList<>(entityModifiers)) {
            modifier.onUpdate(pSecondsElapsed, this);
            if (modifier.isFinished()) entityModifiers.remove(modifier);
        }
        for (Entity child : new ArrayList<>(children)) child.onUpdate(pSecondsElapsed);
    }
}
