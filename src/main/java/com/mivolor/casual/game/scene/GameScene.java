/*
 * Runs one level of an auto-scrolling platformer, from the tap-to-start screen to a game-over or
 * win screen. createScene builds the background, HUD and physics world, then reads a level text
 * file into static platform bodies and sprites. Coins, hazards, enemies and the flag each test for
 * collisions with the player in their own per-frame update. All of these updates and the touch
 * handler share the flags firstTouch, gameOverDisplayed and winDisplayed, along with the score and
 * one overlay rectangle. Once either end flag is set, collision checks stop and the next tap saves
 * the coins and loads the next game scene.
 */
package com.mivolor.casual.game.scene;

import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.mivolor.casual.game.base.BaseScene;
import com.mivolor.casual.game.extras.LevelCompleteWindow;
import com.mivolor.casual.game.extras.LevelCompleteWindow.StarsCount;
import com.mivolor.casual.game.extras.ParallaxLayer;
import com.mivolor.casual.game.extras.ParallaxLayer.ParallaxEntity;
import com.mivolor.casual.game.manager.SceneManager;
import com.mivolor.casual.game.manager.SceneManager.SceneType;
import com.mivolor.casual.game.object.Player;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;
import org.andengine.util.modifier.IModifier;

/**
 * Extends the game's base scene, from which the camera, engine, vbom and resourcesManager members
 * used throughout are inherited. It acts as its own touch listener, but that listener is attached
 * only one second after the scene is built.
 */
public class GameScene extends BaseScene implements IOnSceneTouchListener {
	/**
	 * Built by createPlayer from a "player" line in the level file; every coin, hazard, enemy and
	 * flag update dereferences it, so a level needs that line.
	 */
	private Player player;
	/**
	 * Background layers; their scroll rate is 0 before the first tap, 1 while running, and back to
	 * 0 at game over, win, or when the flag comes near.
	 */
	ParallaxLayer parallaxLayer;
	private PhysicsWorld physicsWorld;
	private HUD gameHUD;
	/**
	 * scoreText lives on the HUD, while the start and game-over texts are attached to the scene at
	 * the camera centre when shown.
	 */
	private Text scoreText,startText,startText2,gameOverText;
	private Sprite gameOverSprite;
	/**
	 * Starts from the saved coin total rather than zero and is written back through
	 * resourcesManager.setCoins once the round has ended.
	 */
	private int score;
	/**
	 * One dark overlay reused by the start, game-over and win screens; each screen detaches it
	 * before attaching, because an entity can have only one parent.
	 */
	private Rectangle rectangle;
	/**
	 * Extra hit test for hazards after collidesWith: the sprite centres must also lie within 60
	 * horizontally and 70 vertically, which trims hits at the sprite edges.
	 */
	private static final int COLLISION_DISTANCE_Y = 70;
	private static final int COLLISION_DISTANCE_X = 60;
	/**
	 * Tighter centre-distance limits used only by the two walking enemies.
	 */
	private static final int COLLISION_DISTANCE_ENEMY_Y = 60;
	private static final int COLLISION_DISTANCE_ENEMY_X = 45;
	/**
	 * Set the first time the flag is within 800 units to the right of the player, so that stop is
	 * applied once.
	 */
	private boolean camera_stop_flag = false;
	/**
	 * Either end flag stops collision tests in every object update and switches taps from playing
	 * to loading the next scene.
	 */
	private boolean gameOverDisplayed = false;
	private boolean startDisplayed = false;
	private boolean winDisplayed = false;
	/**
	 * Becomes true on the first tap; before that the player does not run, the camera does not
	 * scroll and enemies do not start walking.
	 */
	private boolean firstTouch = false;
	private final int SPEED = 8;
	/**
	 * coins_catched counts coins taken this round and coins_currentLevel counts coin lines in the
	 * level file; their ratio picks the star rating.
	 */
	private int coins_catched = 0,coins_currentLevel;
	private LevelCompleteWindow levelCompleteWindow;
	
	private static final String TAG_ENTITY = "entity";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE = "type";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_PLAYER = "player";
	/**
	 * These tags are compared with physics body user data in the contact listener; every ground
	 * and platform body built here is tagged platform1.
	 */
	private static final Object TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_PLATFORM1 = "platform1";
	private static final Object TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_PLATFORM2 = "platform2";
	private static final Object TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_PLATFORM3 = "platform3";
	private static final Object TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_LEVEL_COMPLETE = "levelComplete";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_PLATFORMLARGE = "platform_large";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_PLATFORMMEDIUM = "platform_medium";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_PLATFORMSMALL = "platform_small";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_COIN = "coin";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_SPIKES = "spikes";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_SPIKEBALL = "spikeball";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_ROCK = "rock";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_PIRANHA = "piranha";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_ENEMYBLUE = "enemyblue";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_ENEMYRED = "enemyred";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_FLAG = "flag";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_GROUND = "ground";

	private static final String TAG_ENTITY_ATTRIBUTE_X = "x";
	private static final String TAG_ENTITY_ATTRIBUTE_Y = "y";
	
	
	/**
	 * Shared by every static ground and platform body; it stays null until createPhysics runs, so
	 * physics must be created before the level loads.
	 */
	FixtureDef FIXTURE_DEF;
	
    @Override
    public void createScene() {
    	// Order matters: loadLevel needs the physics world and fixture from createPhysics, and
    	// displayStartText attaches the overlay that createGameOverText creates.
    	createBackground();
    	createHUD();
    	createPhysics();
    	loadLevel(1);
    	createStartText();
    	createGameOverText();
    	levelCompleteWindow = new LevelCompleteWindow(vbom);
    	displayStartText();
    	// This timer is never reset, so it fires once; taps in the first second are ignored.
    	registerUpdateHandler(new TimerHandler(1.0f ,new ITimerCallback()
        {
            public void onTimePassed(final TimerHandler pTimerHandler)
            {
                setOnSceneTouchListener(GameScene.this);
            }
         
       }));
    	
    	resourcesManager.activity.hideBannerAd();
    	resourcesManager.num_plays++;
    }
    
    @Override
    public void onBackKeyPressed() {
        // Coins are kept only when the round has ended; coins picked up in an unfinished run are
        // not saved.
        SceneManager.getInstance().loadMenuScene(engine);
        if(gameOverDisplayed || winDisplayed)
        {
	    	resourcesManager.setCoins(score);
        }
        // The start, game-over and win screens all pause the music, so it is resumed for the menu.
        resourcesManager.music.resume();
    }
    
    @Override
    public SceneType getSceneType() {
        return SceneType.SCENE_GAME;
    }
    

    private void setCameraChase()
    {
    	// The camera chases an invisible entity that starts at the screen centre and moves right
    	// at 256 units per second, so the view scrolls at a steady pace instead of following the
    	// player. The bounds set from the flag line stop the view at the level end.
    	Entity e = new Entity();
    	e.setPosition(400,240);
    	camera.setChaseEntity(e);
    	PhysicsHandler phyhandler = new PhysicsHandler(e);
    	e.registerUpdateHandler(phyhandler);
    	phyhandler.setVelocityX(256);
    	attachChild(e);
    	
    	parallaxLayer.setParallaxChangePerSecond(1.0f);
    }
    
    /**
     * Reads level/levelN.txt, where N comes from resourcesManager.getLevel(); level 3, for
     * example, reads level/level3.txt. Each line is "x y type" separated by single spaces, with x
     * and y marking the object's left and top edge, and a type not listed here creates nothing.
     */
    private void loadLevel(int levelNum) 
    {  
    	// Reset here because createCoin adds one for each coin line.
    	coins_currentLevel=0;
    	
        try {
        	InputStream fraw = resourcesManager.activity.getAssets().open("level/"+"level"+resourcesManager.getLevel()+".txt");
            BufferedReader brin =
               new BufferedReader(new InputStreamReader(fraw));

            String linea="";
            while (true) 
            {
      		   linea=brin.readLine();
               if (linea == null)
            	   break;
               // A line with fewer than three tokens, or with a non-numeric coordinate, throws.
               // The catch then ends loading at that line, so later objects are missing and score
               // keeps the value set in createHUD.
               String params[] = linea.split(" ");
                 
               if(params[2].equals(TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_PLATFORMLARGE))
            	   createPlatformLarge(Float.valueOf(params[0]),Float.valueOf(params[1]));
               else if(params[2].equals(TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_COIN))
            	   createCoin(Float.valueOf(params[0]),Float.valueOf(params[1]));
               else if(params[2].equals(TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_PLAYER))
            	   createPlayer(Float.valueOf(params[0]),Float.valueOf(params[1]));
               else if(params[2].equals(TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_PLATFORMMEDIUM))
            	   createPlatformMedium(Float.valueOf(params[0]),Float.valueOf(params[1]));
               else if(params[2].equals(TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_PLATFORMSMALL))
            	   createPlatformSmall(Float.valueOf(params[0]),Float.valueOf(params[1]));
               else if(params[2].equals(TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_SPIKES))
            	   createSpikes(Float.valueOf(params[0]),Float.valueOf(params[1]));
               else if(params[2].equals(TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_GROUND))
            	   createGround(Float.valueOf(params[0]),Float.valueOf(params[1]));
               else if(params[2].equals(TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_FLAG))
            	   createFlag(Float.valueOf(params[0]),Float.valueOf(params[1]));
               else if(params[2].equals(TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_PIRANHA))
            	   createPiranha(Float.valueOf(params[0]),Float.valueOf(params[1]));
               else if(params[2].equals(TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_ROCK))
            	   createRock(Float.valueOf(params[0]),Float.valueOf(params[1]));
               else if(params[2].equals(TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_SPIKEBALL))
            	   createSpikeball(Float.valueOf(params[0]),Float.valueOf(params[1]));
               else if(params[2].equals(TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_ENEMYBLUE))
            	   createEnemyBlue(Float.valueOf(params[0]),Float.valueOf(params[1]));
               else if(params[2].equals(TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_ENEMYRED))
            	   createEnemyRed(Float.valueOf(params[0]),Float.valueOf(params[1]));
               
               // The bounds end 90 units past the flag's x; a flag at 6000 caps the view's right
               // edge at 6090, and the chasing camera stops there.
               if(params[2].equals(TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_FLAG)) // SET END OF LEVEL
               {
            	   camera.setBounds(0, 0, Float.valueOf(params[0])+90, 480);
            	   camera.setBoundsEnabled(true);
               }
            }
 
            fraw.close();
            // Applies the z-index values set by the create methods, so platforms at -100 draw
            // behind objects left at the default.
            sortChildren();
            
            
            
            score = resourcesManager.getCoins();
        } catch (Exception e) {
            Log.e("Ficheros", "Error al leer fichero desde recurso raw");
        }


       
    }     
    
    
    /**
     * Each coin adds one to coins_currentLevel. The centre is offset by half the region size; with
     * a 40x40 region, "100 200 coin" is centred at (120, 180), since y grows upward.
     */
    private void createCoin(Float pX,Float pY)
    {
    	coins_currentLevel++;
    	float spriteX = pX + (resourcesManager.coin_region.getWidth()/2);
    	float spriteY = pY - (resourcesManager.coin_region.getHeight()/2);
    	final AnimatedSprite levelObject = new AnimatedSprite(spriteX,spriteY, resourcesManager.coin_region, vbom)
        {
      	  @Override
            protected void onManagedUpdate(final float pSecondsElapsed) 
      	  {
      	     super.onManagedUpdate(pSecondsElapsed);
      	     
      	     if(!gameOverDisplayed && !winDisplayed)
      	     {
	     	     if(player.collidesWith(this))
	     	     {
	     	    	  // A caught coin keeps updating until its fly-away ends, so the "catched"
	     	    	  // mark stops it from being counted twice.
	     	    	  if(getUserData().toString().equals("catched"))
	     	    		  return;
	     	    	  
	     	    	 resourcesManager.coin_sound.setVolume(0.7f);
	     	    	 resourcesManager.coin_sound.play();
	     	    	  
	     	    	addToScore(1);
	     	    	 setUserData("catched");
	     	    	coins_catched++;
  			    		    			
		    		 // When the fly-away finishes, the coin is hidden and leaves the update loop,
		    		 // which ends its collision checks.
		    		 IEntityModifierListener modifierListener = new IEntityModifierListener()
		    		  {
		  				@Override
		  				  public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
		  				@Override
		  				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		  				pItem.setVisible(false);
		  			    pItem.setIgnoreUpdate(true);
		  			    
		  				}
		  			};
		  			
		  			// Flies the coin toward the HUD icon, 110 right of the camera's left edge and
		  			// at height 470, while it shrinks to 40% over the same half second.
		  			registerEntityModifier(new MoveModifier(0.5F,getX(),getY(),((GameScene.this.camera.getCenterX()-(GameScene.this.camera.getWidth()/2))+110f),(480 -10f),modifierListener));
	   	    		registerEntityModifier(new ScaleModifier(0.5F, 1.0F, 0.4F));

	     	    	
	     	     }
	     	    
      	     }
      	  }
        };
        
        // Set before the first update, because the update calls toString on the user data.
        levelObject.setUserData("");
        animateCoin(levelObject);
        levelObject.setCullingEnabled(true);
        this.attachChild(levelObject);
    }
    
    /**
     * Touching the flag wins unless the player has already died. The flag then hides and stops
     * updating, so the win sequence runs once.
     */
    private void createFlag(Float pX, Float pY) {
    
    	
    	float spriteX = pX + (resourcesManager.flag_region.getWidth()/2);
    	float spriteY = pY - (resourcesManager.flag_region.getHeight()/2);
    		final Sprite levelObject = new Sprite(spriteX,spriteY, resourcesManager.flag_region, vbom)
        {
      	  @Override
            protected void onManagedUpdate(final float pSecondsElapsed) 
      	  {
      	     super.onManagedUpdate(pSecondsElapsed);
      	     
      	     if(player.collidesWith(this))
     	    	 if(!gameOverDisplayed)
      	     {
      	    	resourcesManager.music.pause(); 
      	    	// Rewinds the paused track so it restarts from the beginning when resumed.
      	    	resourcesManager.music.seekTo(1);
      	    	
      	    	resourcesManager.success_sound.play();
      	        parallaxLayer.setParallaxChangePerSecond(0.0f);
      	        // The star count comes from the share of coins caught, as computed in
      	        // calculateStars.
      	        levelCompleteWindow.display(calculateStars(),GameScene.this,camera);
      			setVisible(false);
  			    setIgnoreUpdate(true);
  			    winDisplayed = true;
  			    player.stopRunning();
      			
      			
      	        // Dims the current view behind the level-complete window; the overlay is moved to
      	        // the camera centre because the view has scrolled.
      	        rectangle.setPosition(camera.getCenterX(), camera.getCenterY());
      			rectangle.detachSelf();
      			attachChild(rectangle);
   			    sortChildren();
   			    
   			    resourcesManager.activity.showBannerAd();
   			    resourcesManager.activity.maybeShowInterstitial();
      			// Advances the saved level, so the tap that loads the next scene gets the
      			// following level.
      			resourcesManager.setLevel(resourcesManager.getLevel()+1); // SELECT NEXT LEVEL
      	     }
      	     
      	     // With the flag at 6000 and the player at 5250 the gap is 750, under 800, so the
      	     // background stops once and camera_stop_flag blocks repeats.
      	     if(!camera_stop_flag)
      	     if ((getX() - player.getX())<800)
      	     {
      	    	camera_stop_flag = true;
      	    	parallaxLayer.setParallaxChangePerSecond(0.0f);
      	     }   
   	  }   	   
        };
        
        
        levelObject.setCullingEnabled(true);
     
        
        this.attachChild(levelObject);
     
    	
		
    }

    
    private void createGround(Float pX,Float pY)
    {
  	  	  
    	final Sprite levelObject = new Sprite(pX+(resourcesManager.ground_region.getWidth()/2),pY-(resourcesManager.ground_region.getHeight()/2), resourcesManager.ground_region, vbom);
        
        // A static box sized from the sprite, so the player can stand on it but it never moves.
        final Body body = PhysicsFactory.createBoxBody(physicsWorld, levelObject, BodyType.StaticBody, FIXTURE_DEF);
        body.setUserData(TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_PLATFORM1);
        
        levelObject.setCullingEnabled(true);
        // Draws behind coins, hazards and the player, which keep the default z index, and in front
        // of the background at -300.
        levelObject.setZIndex(-100);
        this.attachChild(levelObject);
    }
    
    private void createPlatformLarge(Float pX,Float pY)
    {
  	  	  
    	final Sprite levelObject = new Sprite(pX+(resourcesManager.platform3_region.getWidth()/2),pY-(resourcesManager.platform3_region.getHeight()/2), resourcesManager.platform3_region, vbom);
        
        final Body body = PhysicsFactory.createBoxBody(physicsWorld, levelObject, BodyType.StaticBody, FIXTURE_DEF);
        body.setUserData(TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_PLATFORM1);
        
        levelObject.setCullingEnabled(true);
        levelObject.setZIndex(-100);
        this.attachChild(levelObject);
    }
    
    private void createPlatformMedium(Float pX,Float pY)
    {
  	  	  
    	final Sprite levelObject = new Sprite(pX+(resourcesManager.platform2_region.getWidth()/2),pY-(resourcesManager.platform2_region.getHeight()/2), resourcesManager.platform2_region, vbom);
        
        
        final Body body = PhysicsFactory.createBoxBody(physicsWorld, levelObject, BodyType.StaticBody, FIXTURE_DEF);
        body.setUserData(TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_PLATFORM1);
        
       
        levelObject.setCullingEnabled(true);
        levelObject.setZIndex(-100);
        this.attachChild(levelObject);
    }
    
    private void createPlatformSmall(Float pX,Float pY)
    {
  	  	  
    	final Sprite levelObject = new Sprite(pX+(resourcesManager.platform1_region.getWidth()/2),pY-(resourcesManager.platform1_region.getHeight()/2), resourcesManager.platform1_region, vbom);
        
        final Body body = PhysicsFactory.createBoxBody(physicsWorld, levelObject, BodyType.StaticBody, FIXTURE_DEF);
        body.setUserData(TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_PLATFORM1);
        levelObject.setCullingEnabled(true);
        levelObject.setZIndex(-100);
        this.attachChild(levelObject);
    }
    
    
    /**
     * A fixed hazard: a hit ends the round. The piranha, rock and spikeball use the same test.
     */
    private void createSpikes(Float pX, Float pY) {
    	
    	
    	float spriteX = pX + (resourcesManager.spikes_region.getWidth()/2);
    	float spriteY = pY - (resourcesManager.spikes_region.getHeight()/2);
    		Sprite levelObject = new Sprite(spriteX,spriteY, resourcesManager.spikes_region, vbom)
        {
      	  @Override
            protected void onManagedUpdate(final float pSecondsElapsed) 
      	  {
      	     super.onManagedUpdate(pSecondsElapsed);
      	     
      	     if(!gameOverDisplayed && !winDisplayed)
      	     if(player.collidesWith(this))
      	     if(Math.abs(player.getX()- getX())<COLLISION_DISTANCE_X)
     	     if(Math.abs(player.getY()- getY())<COLLISION_DISTANCE_Y)
     	     {
	 			    // Setting gameOverDisplayed inside this call stops this and every other
	 			    // collision test from firing again.
	 			    displayGameOverText();
      	    	 // The death animation replaces the now hidden player and is drawn 40 units to its
      	    	 // right.
      	    	 final AnimatedSprite player_die = new AnimatedSprite(player.getX()+40,player.getY(), resourcesManager.playerDie_region, vbom);
		 	     player.setVisible(false);
		 	     attachChild(player_die);
		 	     animateDie(player_die);
      	     }
      	     
      	  }
        };
        
        
        levelObject.setCullingEnabled(true);
        this.attachChild(levelObject);
     
    	
		
    }
    
  private void createPiranha(Float pX, Float pY) {
    	
    	
    	float spriteX = pX + (resourcesManager.piranha_region.getWidth()/2);
    	float spriteY = pY - (resourcesManager.piranha_region.getHeight()/2);
    		final AnimatedSprite levelObject = new AnimatedSprite(spriteX,spriteY, resourcesManager.piranha_region, vbom)
        {
      	  @Override
            protected void onManagedUpdate(final float pSecondsElapsed) 
      	  {
      	     super.onManagedUpdate(pSecondsElapsed);
      	     
      	     if(!gameOverDisplayed && !winDisplayed)
      	     if(player.collidesWith(this))
      	     if(Math.abs(player.getX()- getX())<COLLISION_DISTANCE_X)
     	     if(Math.abs(player.getY()- getY())<COLLISION_DISTANCE_Y)
     	     {
	 			    displayGameOverText();
     	    	 final AnimatedSprite player_die = new AnimatedSprite(player.getX()+40,player.getY(), resourcesManager.playerDie_region, vbom);
	 			    player.setVisible(false);
	 			    attachChild(player_die);
	 			    animateDie(player_die);
     	     }
      	     
      	  }
        };
        
        
        
   	 // Two-frame loop at 150 ms per frame.
   	 animatePiranha(levelObject);
        
        levelObject.setCullingEnabled(true);
        this.attachChild(levelObject);
     
    	
		
    }
  
  private void createEnemyBlue(Float pX, Float pY) {
  	
  	
  	float spriteX = pX + (resourcesManager.enemyBlue_region.getWidth()/2);
  	float spriteY = pY - (resourcesManager.enemyBlue_region.getHeight()/2);
  		final AnimatedSprite levelObject = new AnimatedSprite(spriteX,spriteY, resourcesManager.enemyBlue_region, vbom)
      {
    	 
    	  @Override
          protected void onManagedUpdate(final float pSecondsElapsed) 
    	  {
    		  // The user data acts as a state: null on the first update becomes "stop", then
    		  // "moving" once walking, then "dead" after a stomp.
    		  if ( getUserData()==null)
    			  setUserData("stop");
    		  
      	     super.onManagedUpdate(pSecondsElapsed);
      	  
      	     if(!getUserData().equals("dead"))
      	     if(!gameOverDisplayed && !winDisplayed)
      	     if(player.collidesWith(this))
      	     if(Math.abs(player.getX()- getX())<COLLISION_DISTANCE_ENEMY_X)
     	     if(Math.abs(player.getY()- getY())<COLLISION_DISTANCE_ENEMY_Y)
     	     {
     	    	final float player_feet_y = (player.getY()-(player.getHeight()/2) ); //Posicion en el eje de coord. del pie del player (normalmente donde pisa sobre las plataformas)
     	    	final float enemy_top_y = (getY()+(getHeight()/2) ); //Posicion en el eje de coord. del enemy (normalmente donde corre el enemigo sobre el terreno)
     	    	     	    	
     	    	// Stomp test: the player's feet may be up to 40 below the enemy's top. Feet at 130
     	    	// over a top at 150 give -20 and kill the enemy, while feet at 100 give -50 and
     	    	// kill the player.
     	    	if(player_feet_y-enemy_top_y > -40f) // -40 es un factor de tolerancia para aumentar la facilidad del salto sobre los enemigos
     	    	{
	 			   setUserData("dead");
	 			   
	 			   // The enemy freezes on frame 2. Clearing its modifiers stops the walk, and the
	 			   // "dead" state skips later collision checks.
	 			   stopAnimation(2);
	 			   resourcesManager.hit_sound.setVolume(0.5f);
	 			   resourcesManager.hit_sound.play();
					
		 	    		clearEntityModifiers();
		 	    		player.miniJump();
				   
     	    	}
     	    		else
     	    		{
     	 			   displayGameOverText();
     		 	     final AnimatedSprite player_die = new AnimatedSprite(player.getX()+40,player.getY(), resourcesManager.playerDie_region, vbom);
     			 	     player.setVisible(false);
     			 	     attachChild(player_die);
     			 	     animateDie(player_die);
     		 	     
     		 	     
     	    		}
     	     	
      	     }//END IF COLLISION
      	     
      	     
      	  // After the first tap, a waiting enemy within 450 units of the camera centre walks 200
      	  // units left over five seconds; switching to "moving" makes sure it starts only once.
      	  if (firstTouch)
      	  {
	      	     if (Math.abs(camera.getCenterX()-getX())<450 && getUserData().equals("stop"))
	      	     {
	      	    	setUserData("moving"); 
		      	  	registerEntityModifier(new MoveXModifier(5.0F, getX(), getX()-200));
	      	     }
      	  }
      	  }
      };
     
          
 	 animateEnemy(levelObject);
     
     levelObject.setCullingEnabled(true);
     this.attachChild(levelObject);
  
 	
		
 }
    
    
  /**
   * Moves like the blue enemy, but any qualifying collision kills the player; it has no stomp and
   * no "dead" state.
   */
  private void createEnemyRed(Float pX, Float pY) {
  	
  	
  	float spriteX = pX + (resourcesManager.enemyRed_region.getWidth()/2);
  	float spriteY = pY - (resourcesManager.enemyRed_region.getHeight()/2);
  		final AnimatedSprite levelObject = new AnimatedSprite(spriteX,spriteY, resourcesManager.enemyRed_region, vbom)
      {
    	  @Override
          protected void onManagedUpdate(final float pSecondsElapsed) 
    	  {
    		  if ( getUserData()==null)
    			  setUserData("stop");
      	     super.onManagedUpdate(pSecondsElapsed);
      	  
      	     if(!gameOverDisplayed && !winDisplayed)
      	     if(player.collidesWith(this))
      	     if(Math.abs(player.getX()- getX())<COLLISION_DISTANCE_ENEMY_X)
     	     if(Math.abs(player.getY()- getY())<COLLISION_DISTANCE_ENEMY_Y)
     	     {
	 			    displayGameOverText();
     		     final AnimatedSprite player_die = new AnimatedSprite(player.getX()+40,player.getY(), resourcesManager.playerDie_region, vbom);
 			 	     player.setVisible(false);
 			 	     attachChild(player_die);
 			 	     animateDie(player_die);
     	     }
     	     
     	  if (firstTouch)
     	  {
	      	 if (Math.abs(camera.getCenterX()-getX())<450 && getUserData().equals("stop"))
	      	     {
	      	    	Log.d("ARLO","3");
	      	    	setUserData("moving"); 
		      	  	registerEntityModifier(new MoveXModifier(5.0F, getX(), getX()-200));
	      	     }
     	  }
      	  }
      };
     
          
 	 animateEnemy(levelObject);
     
     levelObject.setCullingEnabled(true);
     this.attachChild(levelObject);
  
 	
		
 }
  
  
    
    
    private void createRock(Float pX,Float pY) {
    	
    	float spriteX = pX + (resourcesManager.rock_region.getWidth()/2);
    	float spriteY = pY - (resourcesManager.rock_region.getHeight()/2);
    		final Sprite levelObject = new Sprite(spriteX,spriteY, resourcesManager.rock_region, vbom)
        {
      	  @Override
            protected void onManagedUpdate(final float pSecondsElapsed) 
      	  {
      	     super.onManagedUpdate(pSecondsElapsed);
      	     
      	     if(!gameOverDisplayed && !winDisplayed)
      	     if(player.collidesWith(this))
      	     if(Math.abs(player.getX()- getX())<COLLISION_DISTANCE_X)
     	     if(Math.abs(player.getY()- getY())<COLLISION_DISTANCE_Y)
     	     {
     			    displayGameOverText();
	 			     final AnimatedSprite player_die = new AnimatedSprite(player.getX()+40,player.getY(), resourcesManager.playerDie_region, vbom);
	 			 	     player.setVisible(false);
	 			 	     attachChild(player_die);
	 			 	     animateDie(player_die);
     	     }
      	     
      	  }
        };
        levelObject.setCullingEnabled(true);
        this.attachChild(levelObject);
     
    	
		
    }
    
    private void createSpikeball(Float pX,Float pY)
    {
    	float spriteX = pX + (resourcesManager.spikeball_region.getWidth()/2);
    	float spriteY = pY - (resourcesManager.spikeball_region.getHeight()/2);
    		final Sprite levelObject = new Sprite(spriteX,spriteY, resourcesManager.spikeball_region, vbom)
        {
      	  @Override
            protected void onManagedUpdate(final float pSecondsElapsed) 
      	  {
      	     super.onManagedUpdate(pSecondsElapsed);
      	     
      	     if(!gameOverDisplayed && !winDisplayed)
      	     if(player.collidesWith(this))
      	     if(Math.abs(player.getX()- getX())<COLLISION_DISTANCE_X)
     	     if(Math.abs(player.getY()- getY())<COLLISION_DISTANCE_Y)
     	     {
     			   displayGameOverText();
	 			     final AnimatedSprite player_die = new AnimatedSprite(player.getX()+40,player.getY(), resourcesManager.playerDie_region, vbom);
	 			 	     player.setVisible(false);
	 			 	     attachChild(player_die);
	 			 	     animateDie(player_die);
     	     }
      	     
      	  }
        };
        
        // Random start angle from 0 to 359 degrees.
        levelObject.setRotation((int)(Math.random() * 360));
        
		// Bobs 30 units up and back down, taking 1.5 seconds per cycle, and repeats forever.
		SequenceEntityModifier modifier = new SequenceEntityModifier(new MoveByModifier(0.75f, 0, 30), new MoveByModifier(0.75f, 0, -30));
	    levelObject.registerEntityModifier(new LoopEntityModifier(modifier));
    	 
        levelObject.setCullingEnabled(true);
        this.attachChild(levelObject);
     
    	
		
    }
    
    private void createPlayer(Float pX,Float pY)
    {
    	float spriteX = pX + (resourcesManager.player_region.getWidth()/2);
    	float spriteY = pY - (resourcesManager.player_region.getHeight()/2);
    	// The player gets the camera and physics world; onDie shows the game-over screen unless it
    	// is already showing.
    	player = new Player(spriteX,spriteY,vbom,camera,physicsWorld)
    	{
    	    @Override
    	    public void onDie()
    	    {
    	        if(!gameOverDisplayed)
    	        {
    	            displayGameOverText();
    	        }
    	    }
    	};
    	this.attachChild(player);
    }
    
    private void createGameOverText()
    {
    	gameOverSprite = new Sprite(400,240,resourcesManager.gameover_region,resourcesManager.vbom);
    	// In AndEngine the initial string sets the text's character capacity, so this text can
    	// hold up to five characters.
    	gameOverText = new Text(400,150, resourcesManager.font, "00000", vbom);
    	
    	// Covers the whole 800x480 view when centred on the camera.
    	rectangle = new Rectangle(400,240, 800, 480, vbom);
        rectangle.setColor(Color.BLACK);
        rectangle.setAlpha(0.6f);
    }
    
    private void createStartText()
    {
    	startText = new Text(0,0, resourcesManager.font, "Tap to Start", vbom);
       // Bonus levels show "BONUS" in place of the level number.
       if(resourcesManager.isBonusLevel(resourcesManager.getLevel()))
    	   startText2 = new Text(0,0, resourcesManager.font, "BONUS", vbom);
       else
    	   startText2 = new Text(0,0, resourcesManager.font, "LEVEL "+resourcesManager.getLevel(), vbom);
    	
    }
    
    private void displayGameOverText()
    {
    	// Once the level is won, a later death is ignored so the win screen stays.
    	if(!winDisplayed)
    	{
    		resourcesManager.music.pause(); 
	    	resourcesManager.music.seekTo(1);
	    	
	    	resourcesManager.fail_sound.play();
	    	
	    	
	    	
	    	// Stops the scrolling so the overlay and texts stay in view.
	    	camera.setChaseEntity(null);
	    	
	    	gameOverText.setPosition(camera.getCenterX()+40,camera.getCenterY()-50);
        
	    	gameOverText.setText(String.valueOf(score));
	    	gameOverText.setScale(1.5f);
	    	// Shifts the text after scaling; a width of 100 scaled to 150 moves x by -(100-150)/2,
	    	// which is +25.
	    	gameOverText.setX((gameOverText.getX()-((gameOverText.getWidth()-gameOverText.getWidthScaled())/2)));
    	
	    	gameOverSprite.setPosition(camera.getCenterX(),camera.getCenterY());
    	
	    	rectangle.setPosition(camera.getCenterX(), camera.getCenterY());
	    	rectangle.detachSelf();
	    	
	    	gameOverText.detachSelf();
	    	attachChild(gameOverText);
    	
	    	gameOverDisplayed = true;
	    	attachChild(rectangle);
	    	attachChild(gameOverSprite);
    	
	    	// From back to front: overlay, picture, then score. sortChildren applies the order.
	    	rectangle.setZIndex(300);
	    	gameOverSprite.setZIndex(500);
	    	gameOverText.setZIndex(600);
    	
	    	sortChildren();
	    	
	    	
	    	parallaxLayer.setParallaxChangePerSecond(0.0f);
	    	
	    	resourcesManager.activity.showBannerAd();
	    	resourcesManager.activity.maybeShowInterstitial();
    	}
    }
    
    private void displayStartText()
    {
    	
    	resourcesManager.music.pause(); 
    	resourcesManager.music.seekTo(1);
    	
    	// The camera stays still until the first tap calls setCameraChase.
    	camera.setChaseEntity(null);
    	
    	startText.setPosition(camera.getCenterX(),camera.getCenterY());
    	// Placed 100 units above the other text, since y grows upward.
    	startText2.setPosition(camera.getCenterX(),camera.getCenterY()+100);
    	
    	rectangle.setPosition(camera.getCenterX(), camera.getCenterY());
    	rectangle.detachSelf();
    	startText.detachSelf();
    	startText2.detachSelf();
       	startText2.setScale(2.0f);
    	attachChild(startText);
    	attachChild(startText2);
    	
    	startDisplayed = true;
    	attachChild(rectangle);
    	rectangle.setZIndex(300);
    	startText.setZIndex(600);
    	startText2.setZIndex(600);
    	sortChildren();
    }
    
    /**
     * Only removes the texts; the touch handler resumes the music and starts the scroll.
     */
    private void hideStartText()
    {
    	startText.detachSelf();
    	startText2.detachSelf();
    	rectangle.detachSelf();
    }
    
    private void createHUD()
    {
        gameHUD = new HUD();
        
        // The initial string sets a capacity of 12 characters, and the bottom-left anchor makes
        // the text grow to the right.
        scoreText = new Text(63, 410, resourcesManager.font, "x 0123456789", new TextOptions(HorizontalAlign.LEFT), vbom);
        scoreText.setAnchorCenter(0, 0);
        score = resourcesManager.getCoins();
        scoreText.setText("x" + score);
        
        AnimatedSprite sp = new AnimatedSprite(32,454, resourcesManager.coin_region, vbom);
        // Fixes the HUD coin icon on its first frame.
        sp.stopAnimation(0);
        
       
    	gameHUD.attachChild(sp);
        gameHUD.attachChild(scoreText);   
        
        
        // HUD children stay fixed on screen while the camera scrolls.
        camera.setHUD(gameHUD);
    }
    
    private void createBackground()
    {
    	parallaxLayer = new ParallaxLayer(camera, true, 8000);
    	// The layer stays still until the first tap sets the rate to 1.
    	parallaxLayer.setParallaxChangePerSecond(0.0f);
    	parallaxLayer.setParallaxScrollFactor(1.0f);
    	parallaxLayer.attachParallaxEntity(new ParallaxEntity(-5.0f, new Sprite(400, 240, resourcesManager.bgBack_region, resourcesManager.vbom),false,1));
    	
    	// Bonus levels only use the back layer
    	if(!resourcesManager.isBonusLevel(resourcesManager.getLevel()))
    	parallaxLayer.attachParallaxEntity(new ParallaxEntity(-20.0f, new Sprite(400, 240, resourcesManager.bgFront_region, resourcesManager.vbom),false,1));
    	attachChild(parallaxLayer);
    	// Draws behind the platforms at -100.
    	parallaxLayer.setZIndex(-300);
    }
    
    
    
    private void addToScore(int i)
    {
    	// Has no effect after the round ends, so a coin touched behind an end screen changes
    	// nothing.
    	if(!gameOverDisplayed && !winDisplayed)
    	{
	        score += i;
	        scoreText.setText("x" + score);
    	}
    }
    
   @Override
   public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) 
   {
	   // Only touch-down events act. The first tap starts the run, later taps jump, and a tap
	   // after the round ends saves the coins and moves on.
	   if (pSceneTouchEvent.isActionDown()) 
	   {
		   if(!gameOverDisplayed && !winDisplayed)
		   {
			    if(!firstTouch)
			    {
			    	resourcesManager.music.resume();
			    	player.setRunning();
			    	firstTouch = true;
			    	
			    	hideStartText();
			    	setCameraChase();
			    }
			    else
				   player.jump();
		   }
		   else
	   {
		   if (gameOverDisplayed) 
		   {
			    // Both end states do the same thing; after a game over the saved level is
			    // unchanged, while a win has already advanced it at the flag.
			    resourcesManager.setCoins(score);
				SceneManager.getInstance().loadNextGameScene(engine);
	    
		   }
		   else
			   if(winDisplayed)
			   {
				    resourcesManager.setCoins(score);
	  				SceneManager.getInstance().loadNextGameScene(engine);
			   }
	   }
			   
	   }
		// Returns false, so the event is never reported as handled.
		return false;
	}

   private void createPhysics()
   {
	   // Steps 60 times per second with gravity of -30 on y, which points down since y grows
	   // upward; bodies are not allowed to sleep.
	   physicsWorld = new FixedStepPhysicsWorld(60, new Vector2(0, -30), false);
	   physicsWorld.setContactListener(contactListener());
	   registerUpdateHandler(physicsWorld);
	   	 
	   // Density 0, elasticity 0.01, friction 0.5.
	   FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0.01f, 0.5f);
   }
   
   private void animateCoin(final AnimatedSprite sprite)
   {
   	// Eight frames of 70 ms, looped for a 560 ms cycle.
   	long COIN_ANIMATE[] = {70,70,70,70,70,70,70,70};
   	sprite.animate(COIN_ANIMATE, 0, 7, true);
   }
   
   private void animatePiranha(final AnimatedSprite sprite)
   {
   	long PIRANHA_ANIMATE[] = {150,150};
   	sprite.animate(PIRANHA_ANIMATE, 0, 1, true);
   }
   
   private void animateEnemy(final AnimatedSprite sprite)
   {
	   long ENEMY_ANIMATE[] = {150,150};
	   sprite.animate(ENEMY_ANIMATE, 0, 1, true);
   }
   
   private void animateDie(final AnimatedSprite sprite)
   {
	   // Seven frames of 70 ms played once, 490 ms in all, ending on the last frame.
	   long DIE_ANIMATE[] = {70,70,70,70,70,70,70};
	   sprite.animate(DIE_ANIMATE, 0, 6, false);
   }
   
   private ContactListener contactListener()
   {
       return new ContactListener() {
           public void beginContact(Contact contact) {
               final Fixture fixtureA = contact.getFixtureA();
               final Fixture fixtureB = contact.getFixtureB();
                
               
               
               Log.d("RUN",fixtureA.getBody().getUserData().toString()+"              "+fixtureB.getBody().getUserData().toString());
               
               // Contacts where either body has no user data are skipped.
               if (fixtureA.getBody().getUserData() != null && fixtureB.getBody().getUserData() != null){
                    
            	   Log.d("ARLO","CONTACT: "+(fixtureB.getBody().getPosition().y/32)+"   "+(fixtureA.getBody().getPosition().y/32));
            	   
            	   
            	   if (fixtureB.getBody().getUserData().equals(TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_PLAYER)) {  
            		        		   
            		   // Counts as a foot contact only when the player is fixture B and its body
            		   // centre is more than 2.2 physics units above the other body, which
            		   // excludes side hits; for example, 5.0 over 2.5 gives 2.5.
            		   if(fixtureB.getBody().getPosition().y-fixtureA.getBody().getPosition().y > 2.2)
            		   {
                           player.increaseFootContacts();
                           
                           // Landing resumes the run animation once the run has started, unless
                           // the level is won.
                           if(firstTouch && !winDisplayed)
                           player.setRunning();
                           
                           Log.d("RUN","IN ==> player");
            		   }
                   }
                   if (fixtureA.getBody().getUserData().equals(TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_PLATFORM2)) {  
                	   if (fixtureB.getBody().getUserData().equals(TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_PLAYER)) {
		                	  	// A platform2 body becomes dynamic 0.2 seconds after the player
		                	  	// touches it and then falls under gravity; the timer unregisters
		                	  	// itself, so it fires once.
		                	  	engine.registerUpdateHandler(new TimerHandler(0.2f ,new ITimerCallback()
		                	  	{
		                      	    public void onTimePassed(final TimerHandler pTimerHandler)
									{
		                      	        pTimerHandler.reset();
		                      	        engine.unregisterUpdateHandler(pTimerHandler);
		                                fixtureA.getBody().setType(BodyType.DynamicBody);	 
		                              }
                       		}));
		                }
                   }
                   
                     if (fixtureA.getBody().getUserData().equals(TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_PLATFORM3)) 
                	   if (fixtureB.getBody().getUserData().equals(TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_PLAYER)) {
	                    	// A platform3 body becomes dynamic at once.
	                    	fixtureA.getBody().setType(BodyType.DynamicBody); 
	                   }         
               }
           }

           public void endContact(Contact contact) {
               final Fixture fixtureA = contact.getFixtureA();
               final Fixture fixtureB = contact.getFixtureB();
                
               if (fixtureA.getBody().getUserData() != null && fixtureB.getBody().getUserData() != null){
            	   if (fixtureB.getBody().getUserData().equals(TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_PLAYER)) {	
            		   // Uses the same height test as beginContact, so only contacts that were
            		   // counted are subtracted.
            		   if(fixtureB.getBody().getPosition().y-fixtureA.getBody().getPosition().y > 2.2)
                          player.decreaseFootContacts();
                   }
               }
           }

           public void preSolve(Contact contact, Manifold oldManifold) { 

           }

           public void postSolve(Contact contact, ContactImpulse impulse) {
           }
       };
   }
   
   
   private StarsCount calculateStars()
   {
	   // Uses float division: 9 of 10 coins gives 0.9 and three stars, 5 of 10 gives two, and 4 of
	   // 10 gives one. With no coins in the level, 0/0 is NaN, both tests fail and the result is
	   // ONE.
	   float percent = (float)coins_catched/coins_currentLevel;
 
	   Log.d("ARLO","catcjed: "+coins_catched+" level: "+coins_currentLevel+" percent: "+percent);
	   
     	  
	   
	   if(percent>=0.90f)
		   return StarsCount.THREE;	   
	   else
		   if(percent>=0.50f)
			   return StarsCount.TWO;		   
		   else
			   return StarsCount.ONE;
   }
   
	@Override
	public void disposeScene() {
		// Drops the HUD and chase target and recentres the camera at 400,240, so the next scene
		// starts from the default view.
		camera.setHUD(null);
		camera.setChaseEntity(null);
		camera.setCenter(400, 240);
	}

}
