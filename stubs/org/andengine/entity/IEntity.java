// Stand-in for AndEngine: draws nothing.
package org.andengine.entity;

public interface IEntity {
    float getX();

    float getY();

    float getWidth();

    float getHeight();

    void setX(float pX);

    void setPosition(float pX, float pY);

    void setScale(float pScale);

    void setRotation(float pRotation);

    void setAlpha(float pAlpha);

    void setVisible(boolean pVisible);

    void setIgnoreUpdate(boolean pIgnoreUpdate);
}
