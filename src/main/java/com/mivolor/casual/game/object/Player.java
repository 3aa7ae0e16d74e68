/*
 * A player sprite driven by a Box2D body. Every physics step, the PhysicsConnector copies the
 * body's position to the sprite, checks the view edges and, while running, resets the horizontal
 * speed. Subclasses supply onDie. Jumps are gated by a foot contact count that callers raise and
 * lower. setRunning and stopRunning switch both the speed and the animation.
 */
package com.mivolor.casual.game.object;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.mivolor.casual.game.manager.ResourcesManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * El jugador: un sprite animado sobre un cuerpo dinamico de Box2D. Corre a la derecha a la velocidad
 * de la camara, salta mientras sus pies tocan algo y llama a {@link #onDie()} cuando sale de la vista.
 */
public abstract class Player extends AnimatedSprite {

    // 8 m/s is 256 px/s at 32 px a metre, the camera chase's speed.
    private static final float RUN_SPEED = 8;
    private static final float JUMP_SPEED = 15;
    private static final float MINI_JUMP_SPEED = 8;
    /**
     * Three 100 ms frames for tiles 0 to 2 of the player region.
     */
    private static final long[] PLAYER_ANIMATE = {100, 100, 100};

    private final Body body;
    private boolean running = false;
    /**
     * A count rather than a flag: standing across two bodies gives 2, and leaving one still leaves
     * 1, so a jump is still allowed.
     */
    private int footContacts = 0;

    public Player(float pX, float pY, VertexBufferObjectManager vbo, final Camera camera, PhysicsWorld physicsWorld) {
        super(pX, pY, ResourcesManager.getInstance().player_region, vbo);

        // Density, elasticity and friction are all 0, so the ground does not slow the run; the
        // running speed is set directly anyway.
        body = PhysicsFactory.createBoxBody(physicsWorld, this, BodyType.DynamicBody, PhysicsFactory.createFixtureDef(0, 0, 0));
        // GameScene's contact listener looks for this tag.
        body.setUserData("player");
        // Keeps the box upright when it strikes edges.
        body.setFixedRotation(true);

        physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body) {
            @Override
            public void onUpdate(float pSecondsElapsed) {
                // The super call moves the sprite to the body first, so the checks below use this
                // step's position.
                super.onUpdate(pSecondsElapsed);

                // Fallen below the view or left behind its left edge.
                if (getY() + getHeight() / 2 < camera.getYMin() || getX() + getWidth() / 2 < camera.getXMin()) {
                    // Positions are centres and y grows upward, so the test compares the top edge
                    // with the view's bottom and the right edge with its left. onDie is called on
                    // each step while the player stays out of view.
                    onDie();
                }
                if (running) {
                    // Only x is overwritten, so gravity and jumps keep acting on y; JUMP_SPEED 15
                    // is 480 px/s up at 32 px a metre.
                    body.setLinearVelocity(RUN_SPEED, body.getLinearVelocity().y);
                }
            }
        });
    }

    public abstract void onDie();

    public void setRunning() {
        running = true;
        // Loops frames 0 to 2.
        animate(PLAYER_ANIMATE, 0, 2, true);
    }

    public void stopRunning() {
        running = false;
        // Stops only horizontal motion, so a fall or jump in progress goes on; tile 0 is then
        // shown.
        body.setLinearVelocity(0, body.getLinearVelocity().y);
        stopAnimation(0);
    }

    public void jump() {
        // Fewer than one contact means no foot touches anything, so a tap in the air does nothing.
        if (footContacts < 1) {
            return;
        }
        body.setLinearVelocity(body.getLinearVelocity().x, JUMP_SPEED);
    }

    /**
     * El pequeño rebote despues de aplastar a un enemigo.
     */
    public void miniJump() {
        // There is no contact check, so the bounce works in mid-air after a stomp.
        body.setLinearVelocity(body.getLinearVelocity().x, MINI_JUMP_SPEED);
    }

    public void increaseFootContacts() {
        footContacts++;
    }

    public void decreaseFootContacts() {
        footContacts--;
    }
}
