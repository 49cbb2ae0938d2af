/*
 * Models one combatant on the battle field: its position, aim angle, facing, health, sprite frame
 * and a small numeric state, plus the messages it sends when it walks or fires. update runs each
 * tick: it animates the dead, victory and stun states, walks a controlled unit back toward homeX
 * and drops the unit onto solid terrain. handleInput turns held keys into aiming, walking and a
 * charged shot, which releaseShot maps through weapon to an ammo code that sendAttack posts via
 * MessageSender. shoot applies an incoming fire order and hands its paths to
 * BattleScreen.battleState. loadImages must run after resourceData is set and before any Tank is
 * built, because the constructor reads spriteImages and minAngles.
 */
package selnoVo;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import unnamed.Fonts;
import unnamed.MessageSender;
import unnamed.ResourceArchive;
import unnamed.SoundPlayer;
import unnamed.Splash;
import unnamed.Sprite;

public class Tank {
   
    /**
     * True when ownerId is even; it picks the team font in drawName and is compared with the local
     * player's flag in paint.
     */
    public boolean teamFlag;
    private boolean splashed;
   
	/**
	 * Drawn at the aim offset above the local unit during its own turn.
	 */
	private static Image indicatorImage;
    /**
     * Static, so it is shared by every Tank: set when a shot is released or applied, and cleared
     * in update once a unit drops below the screen.
     */
    public static boolean bulletFlying;
    public boolean shotPending;
    boolean firing, turnActive;
    public static boolean shootActive=false;
   
    public boolean visible=true;
     public boolean paused=false;
   
    public boolean specialShot=false;
    
    /**
     * Held only while loadImages runs, then set back to null.
     */
    private static ResourceArchive resourceArchive;
	public static byte[] resourceData;
	public int unitId;
    Sprite sprite;
    public boolean moving;    //do di chuyen,tam ngung cac hdong cua tank khac
    int turnCount=0;
    int ticks=0;
    public int x;//toa do
    public int y;
    boolean falling;
     /**
      * Sized to Assets.slotCount; useWeapon writes -1 into a slot whose item was used in
      * non-attack mode.
      */
     public int[] itemSlots;
    /**
     * Item type in use, or -1 for none; releaseShot resets it to -1 for every item except 21.
     */
    public int weapon=-1;
    /**
     * Set by non-attack item use; it switches clampWeaponAngle to per-item ranges and skips the
     * minimum-angle clamp at the end of update.
     */
    public boolean disabled;
    private boolean attacking;
    public int savedCharge=0;
    public  int savedSpin=0;
    /**
     * Step budget for units that are not controlled: move stops after more than 40 counted steps,
     * and a blocked step gives its count back.
     */
    public int stepCount=0;
    private byte ownerId; //chu so huu
    byte type=0;
    public boolean landed;
    public boolean airborne;
    /**
     * Deferred fall start, applied in update only once BattleScreen.turnLocked is false.
     */
    boolean pendingLanding;
    public boolean active;
    /**
     * In a two-stage shot, marks that the first charge is done, so releaseTicks starts counting
     * the second stage.
     */
    private boolean secondPhase=false;
    /**
     * True when the chosen ammo uses a second charge stage; it selects the two-stage branch in
     * handleInput.
     */
    public boolean readyToFire=false;
    byte chargeTicks=0;
    byte releaseTicks=0;
    /**
     * Ticks of holding fire before the shot is released automatically.
     */
    private int chargeLimit=30;
    /**
     * Pixel distance from the unit to the aim indicator; update turns it into offsetX and offsetY.
     */
    private int radius=30;
    /**
     * Aim in degrees. A right-facing unit normally aims between minAngles[type] and 89, a
     * left-facing one between 91 and 180 - minAngles[type]; items 18, 20 and 21 use other values.
     */
    int angle=0;
    /**
     * Aim step per held tick: it starts at 1 and rises by 2 while below 15, so the steps run 1, 3,
     * 5 … 13, 15, and it drops back to 1 when neither aim key is held.
     */
    private int angleSpeed=0;
    private int offsetX;
    private int offsetY;
    /**
     * Row in the sprite strip; updateFrame, move and the state animations in update set it.
     */
    int frame=5;
    private int animTick;
    /**
     * 0 means facing left and 2 means facing right, since move(0) lowers x and move(2) raises it.
     */
    int facing=2;
    /**
     * Direction drawn while stunned (state 8), taken from the stun argument.
     */
    private int savedFacing=facing;
    /**
     * 0 idle, 1 walking, 2 aiming, 3 charging, 4 shot applied, 5 dead, 7 victory, 8 stunned, as
     * set by the methods below.
     */
    public byte state=0;
   
   
    
    /**
     * handleInput accepts keys only while this is true and the unit is not controlled, or while
     * the minimap is shown; it is cleared when a shot goes out.
     */
    boolean pendingShot=false;
    /**
     * Makes sure the position is sent only once after the unit falls off the screen.
     */
    private boolean goalReported=false;
    
    public int health;
    public int maxHealth;
    
    /**
     * Damage numbers joined with "-" while the text is still showing, then cleared when it fades.
     */
    private String damageText="";
    
    byte ammoType=0;
    /**
     * 1 for a normal shot and 2 for item 2.
     */
    private byte shotPower;
    /**
     * Set by item 4; while it is set, paint hides the unit from the other team, and die clears it.
     */
    public boolean splitShot;
    /**
     * Set by item 3; move then steps 2 pixels instead of 1.
     */
    public boolean doubleShot;
    /**
     * A controlled unit is walked back toward homeX in update and has no step budget in move.
     */
    boolean controlled;     //bi dieu khien
    /**
     * Last x sent to peers; when walking ends, a new position is sent only if x differs from it.
     */
    short lastSyncX;
    /**
     * Respawn point, updated only for the local player's unit (see setSpawn).
     */
    private int spawnX;
    
    private int spawnY;
    String label;
    /**
     * Grows by fallSpeed each falling tick, so the fall speeds up.
     */
    private int fallDelta=0;   //do roi bao nhieu
    private int fallSpeed=1;
    /**
     * Target x that update walks a controlled unit toward; groundY is its resting y.
     */
    int homeX;
    int groundY;
   
  
    /**
     * Per-type lower aim bound; releaseShot restores it from defaultAngles after each shot.
     */
    public static short[] minAngles=null;
    public static short []defaultAngles=null;
    private static Image gunImage;
    public static Image bodyImage;
    public static Image legImage;
    
    /**
     * Countdown between smoke puffs for a dead unit.
     */
    private int smokeTicks=100;
    private int idleTicks=0;
    
    public int hitX;
    public int hitY;
    /**
     * Health-bar fill in pixels, supplied by takeDamage and capped at 25 when drawn.
     */
    int barWidth=25;
    private boolean showingText=false;
    private int damageShown=0;
    /**
     * Height of the damage text above the unit; it rises from 25 to 50.
     */
    private int textOffset;
    public byte statusIcon;
	/**
	 * Indexed by type; slot 11 shares gunImage, and type 13 has no image and draws no sprite.
	 */
	private static Image[] spriteImages;
	/**
	 * Both are static, so every type-11 draw shares one bob cycle.
	 */
	private static int bobOffset;
	private static int animCounter;
    
  
   static {
       
        // 13 slots cover types 0 to 12.
        spriteImages = new Image[13];
	
    }
   
   /*Load asset*/
   
   public static void loadImages() {
      
        resourceArchive = new ResourceArchive(resourceData);
       
        indicatorImage = BattleScreen.hongTamIcon;
        spriteImages[0] = resourceArchive.loadImage("yellowP.png");
        spriteImages[1] = resourceArchive.loadImage("cuteGirl.png");
        spriteImages[2] = resourceArchive.loadImage("greenP.png");
        spriteImages[3] = resourceArchive.loadImage("conKhiP.png");
        spriteImages[4] = resourceArchive.loadImage("rocketer.png");
        spriteImages[5] = resourceArchive.loadImage("robot.png");
        spriteImages[6] = resourceArchive.loadImage("ga.png");
        spriteImages[7] = resourceArchive.loadImage("tazz.png");
        spriteImages[8] = resourceArchive.loadImage("apache.png");
        spriteImages[9] = resourceArchive.loadImage("bosssmall.png");
        spriteImages[10] = resourceArchive.loadImage("bossbig.png");
        gunImage=resourceArchive.loadImage("bug_gun.png");
        bodyImage = resourceArchive.loadImage("bug_body.png");
        legImage = resourceArchive.loadImage("bug_leg.png");
        spriteImages[12] = resourceArchive.loadImage("bossrobot.png");
      
       
        // Type 11 takes its frames from the gun image.
        spriteImages[11] = gunImage;
        
       
        resourceArchive = null;
    }
   
    /*Constructor*/
    
    public Tank(int id,byte own,int x,int y, boolean controlled,int face,byte type){
       // Ownership, facing and type are set first because the starting angle and sprite cell size
       // depend on them.
       ownerId=own;
       this.controlled=controlled;
       
       facing=face;
       this.type=type;
        
       if(type!=9&&type!=10&&type!=13){
    	   // A right-facing unit starts at minAngles[type], raised to 0 if negative; a left-facing
    	   // one starts at the mirror 180 - min. Example: min 20 gives 20 or 160, and min -10
    	   // gives 0 or 190. Types 9, 10 and 13 start at 0.
    	   this.angle=( facing==2 ? (minAngles[this.type]<0 ? 0 : minAngles[this.type]) : (180-minAngles[this.type]));
       }
       else{
    	   this.angle=0;
       }
       
       // Even owner ids form one team and odd ids the other.
       teamFlag=ownerId % 2==0;

        if(this.type==3){
        	// Cell sizes per type; their heights match the strip heights that drawSprite uses for
        	// types 3, 7, 10 and 12.
        	this.sprite=new Sprite(spriteImages[this.type],30,32);
		}
        else if(this.type==6){
        	/*ga*/
        	this.sprite=new Sprite(spriteImages[this.type],29,24);
        }
        else if(this.type==7){
        	/*tazz*/
        	this.sprite=new Sprite(spriteImages[this.type],32,32);
        }	
        else if(this.type==9){
        	/*boss small*/
        	this.sprite=new Sprite(spriteImages[this.type],18,19);
        }
        else if(this.type==10){
        	/*boss big*/
        	this.sprite=new Sprite(spriteImages[this.type],30,28);
        }
        else if(this.type==12){
        	/*robot boss*/
        	this.sprite=new Sprite(spriteImages[this.type],24,30);
        }
	    else if(this.type==11){
	    	this.sprite=new Sprite(spriteImages[this.type],15,15);
	    }
        else if(this.type==13){
	    	/*no sprite*/
	    	this.sprite=null;
	    }
	    else
           this.sprite=new Sprite(spriteImages[this.type],24,24);
       // Starts out falling, so the first updates settle the unit onto the terrain.
       falling=true;
       pendingLanding=false;
       active=true;
       this.x=x;
       this.y=y;
       spawnX=x;
       spawnY=y;
       homeX=x;
       groundY=y;
       // Set to the spawn x, so the unit's position is not re-sent until it has walked away from
       // it.
       lastSyncX=(short)x;
       weapon=-1; 
       itemSlots=new int[Assets.slotCount];
       	
       
       health=maxHealth;
       
      
    }
 
    /*update fall*/
    
     
     public void update()
     {
         // The per-state animations run before the movement and falling code.
         switch(state)
         {
             case 5: /*died*/
            	 
               // A dead unit counts 100 down to 0 over 100 updates and emits a smoke effect on the
               // 101st, then restarts.
               if (this.smokeTicks<=0)
               {
                   BattleScreen.effectList.addEffect(this.x ,this.y - 8, (byte) 5);
                   smokeTicks = 100;
                   break;
               }
               else smokeTicks--;
             break;
             case 7:
            	 // Victory cycles frames 8 and 9; animTick resets after reaching 5, so each frame
            	 // shows for 5 updates.
            	 this.animTick++;
            		if (this.animTick > 4) {
                		this.frame++;
                		if (this.frame == 10) {
                   		 this.frame = 8;
                	}
                	this.animTick = 0;
            }
     		break;
             case 8: /*stun*/
            	 // The stun ends after 26 updates: the unit dies if its health has reached 0,
            	 // otherwise it returns to idle with a frame matching its angle.
            	 this.animTick++;
            	 if (this.animTick > 25)
   		      {
            		if(this.health <=0)
            		{
            			this.die();
            		}
            		else
            		{
    		         this.state = 0;
    		         this.updateFrame();
    		         this.animTick=0;
            		}
    		         
    		      }
             break;
         }
         // Indicator offset from the angle: radius times the Camera value, divided by 1024 through
         // the shift; paint subtracts offsetY because screen y grows downward.
         this.offsetX = radius*Camera.cos(this.angle) >> 10;
         this.offsetY = radius*Camera.sin(this.angle) >> 10;
           // A controlled unit that is not moving steps toward homeX through move while grounded;
           // once at homeX and idle it snaps to groundY.
           if(controlled&&!moving)
             {
                 if(homeX<x&&!falling)
                   this.move(0);
                 else if(homeX>x&&!falling)
                   this.move(2);
                 if(homeX==x&&groundY!=y && state==0&&!falling){
                	 y=groundY;
                 }
             }
          // A landing deferred during a locked turn becomes a real fall here.
          if(pendingLanding&&!BattleScreen.turnLocked)
          {
              this.falling=true;
              this.pendingLanding=false;
              this.airborne=true;
          }
        if(falling) {
          // Falling is simulated only until y passes 200 pixels below the display height; past
          // that, the else branch treats the unit as gone.
          if(y <= Display2.height+200 ) {
        	// Each tick tests fallDelta + 1 positions one pixel at a time, so a fast fall cannot
        	// pass through thin ground. Example: on the third tick fallDelta is 3, positions y to
        	// y+3 are tested, and the unit moves at most 4 pixels.
        	fallDelta+=fallSpeed;
        	int newY=y+fallDelta;
        	int abs=Math.abs(newY-y);
        	for(int i=0; i<= abs; i++)
           {
              if (BattleScreen.terrain.isSolid(x, y )) {
             
                this.fallDelta=0;
                this.falling = false;
                if(this.airborne)
                {
                   this.landed=true;
                   this.airborne=false;
            }
               this.groundY=y;
               // While walking, the spawn is left unchanged.
               if(this.state != 1){
            	   this.setSpawn(x, y);
               }
             
              // The local unit holding item 21 reports where it landed, but only outside a locked
              // turn.
              if(this.ownerId==BattleScreen.localIndex && this.state !=1 ){
                  if(!BattleScreen.turnLocked&&this.active&&this.weapon==21){
                      PlayerManager.setPlayerPosition(this.ownerId,(short)x,(short)y);
                      
                  }
              }
                 // landed: leave the loop; the sea check below follows
                 break;
              }
              y++;
                }
              
          }
          else {
        	// Off-screen: the flight is over, and the local unit's final position is sent once
        	// unless it is dead.
        	bulletFlying=false;
        	if(this.airborne)
        	{
        		this.landed=true;
        		this.airborne=false;
        		
        		if(state!=5 && BattleScreen.localIndex==this.ownerId && !goalReported)
            	{
            		MessageSender.getInstance().sendPosition((short)x, (short)y);
            		goalReported = true;
            	}
        		
	            falling = false;
        	}
        		
        	this.groundY=y;
        	if(this.state != 1){
          	   this.setSpawn(x, y);
             }
          }
        
          // At most one sea splash per unit, when Display2 is enabled.
          if (Display2.enabled && !this.splashed )
          {
              if (Display2.splashIfInSea(this.x, this.y,(byte) 2))
              	this.splashed =true;
          }
        }
        
        
          // After moving, the lower aim bound is enforced for the current facing. Example: facing
          // left with min 20, an angle above 160 is pulled back to 160. Type 13 has no aim and is
          // skipped.
          if(!disabled&&this.type!=13)
          {
              if(facing==0 && angle > 180-minAngles[this.type])
               angle= 180-minAngles[this.type];

              if(facing==2 && angle < minAngles[this.type])
               angle= minAngles[this.type];
          }
          
          
      }
     /**
      * Normal range: facing left [91, 180 - min], facing right [min, 89]. Example: facing right
      * with min 20, an angle of 95 becomes 89.
      */
     private void clampAngle()
     {
         if(facing==0){
           if(angle>(180-minAngles[this.type]))
             angle=(180-minAngles[this.type]);


           if(angle<91)
             angle=91;
         }

         if(facing==2){
         
           if(angle < minAngles[this.type])
              angle= minAngles[this.type];

           if(angle>89)
              angle= 89;

         }
    }
     /**
      * Per-item ranges apply only while an item is active (disabled); otherwise, and for other
      * items, the normal clampAngle range applies.
      */
     private void clampWeaponAngle()
     {
         if(disabled)
       {
         if(facing==0)
           {
             // Item 18 aims between 180 and 225 when facing left, the mirror of -45 to 0 when
             // facing right.
             if(weapon==18)
             {
               if(angle>225)
               angle=225;


             if(angle<180)
                angle=180;
             }
             else if(weapon==20)
             {
                 // Item 20 pins the aim near vertical and shows frame 3.
                 if(angle!=91)
                 {
                 angle=91;
                 frame=3;
                 }

             }
             else if(weapon==21)
            	{
            	    // Item 21 fixes the angle regardless of key input.
            	    angle=-269;
            	}
             else{
                 clampAngle();
             }
           }
         if(facing==2)
         {
             if(weapon==18)
             {
             if(angle>0)
               angle=0;
                if(angle<-45)
                  angle=-45;
             }

             else if(weapon==20)
             {
                 if(angle!=89)
                 { angle=89;
                   frame=3;
                 }

             }
            	else if(weapon==21)
            	{
                    
            	    angle=-89;
            	}
              else{
               clampAngle();
             }
         }
       }
       else{
         clampAngle();
       }
         
    }
    
     

    /**Keyboard**/
    
    public void handleInput()
    {
        // No input while an overlay is shown.
        if(GameCanvas.overlay!=null)
            return;
        // Read as ((controlled or no pending shot) and minimap hidden) or dead: any of these drops
        // the input.
        if((controlled || !pendingShot )&& BattleScreen.showMinimap == false || state == 5)
        {
        	return;
        }
        
       // On the NX platform the up and down aim keys are not read; only the aim speed is reset.
       if (!BaseScreen.isPlatformNX)
        {
          
        	 // Key 2 raises the aim for either facing: the angle increases toward 89 when facing
        	 // right and decreases toward 91 when facing left. Key 8 does the opposite.
        	 if(GameCanvas.keyHeld[2] && !falling)
        {
           if(this.facing==2)
                this.increaseAngle();
            else 
                this.decreaseAngle();
            
            
        }
        else if(!GameCanvas.keyHeld[8])
          this.angleSpeed=1;
        } else
        {
        	 if(!GameCanvas.keyHeld[8])
                 this.angleSpeed=1;
        }
        
       if (!BaseScreen.isPlatformNX)
        {
        if(GameCanvas.keyHeld[8] && !falling)
        {
            if(this.facing==0)
                this.increaseAngle();
            else 
                this.decreaseAngle();

           }
        else if(!GameCanvas.keyHeld[2])
          this.angleSpeed=1;
        } else 
        {
        	if(!GameCanvas.keyHeld[2])
                this.angleSpeed=1;
        }
        
       if (!BaseScreen.isPlatformNX)
        {
        // A walk key counts only when it is the sole one held among 4, 6 and 5.
        if(GameCanvas.keyHeld[4] && !falling&&!GameCanvas.keyHeld[6]&& !GameCanvas.keyHeld[5])
        {
            this.move(0);

        }
       }
        
      if (!BaseScreen.isPlatformNX)
        {
          if(GameCanvas.keyHeld[6] && !falling && !GameCanvas.keyHeld[4] && !GameCanvas.keyHeld[5])
          {  
              this.move(2);
          }
        }
        // Fire key 5, again only when neither walk key is held.
        if(GameCanvas.keyHeld[5] && !falling && !GameCanvas.keyHeld[4]&& !GameCanvas.keyHeld[6])
        {  GameCanvas.keyDown[12]=false;
         GameCanvas.keyDown[13]=false;
         // Holding fire counts chargeTicks 0, 1, 2; on the next tick chargeTicks > 1, so the unit
         // enters state 3 and decides whether the shot has two stages.
         if(state != 3  && this.chargeTicks>1){
            
         this.state=3;
         // The shot has two stages when its ammo has a second force and no item is active; with an
         // active item, only attack items keep the second force.
         ammoType=AmmoInfo.defaultAmmo(type);
         if(Actor.hasSecondForce(ammoType)&&!disabled)
             readyToFire=true;
         else if(attacking)
          readyToFire=Actor.hasSecondForce(ammoType);
        else
            readyToFire=false;
         
         
         // The turn timer stops while charging.
         BattleScreen.turnTimer.enabled=false;
          System.out.println("READY SHOOT");
          
         }
         else  if(!readyToFire){
         // Single-stage shot: reaching chargeLimit (30) fires at once.
         this.chargeTicks++;
         if(this.chargeTicks>=this.chargeLimit)
	   {
            
            this.releaseShot();
            
            if(Actor.hasSecondForce(ammoType)){
             readyToFire=true;
            }
            BaseScreen.resetKeys();
   	   }
          }
         else if(!secondPhase){
           // Two-stage shot: the first hold fills chargeTicks to 30 and opens the second stage,
           // where releaseTicks counts to 30 before firing.
           this.chargeTicks++;
         if(this.chargeTicks>=this.chargeLimit){ 
           secondPhase=true;
         }
         }
         
          else {
             releaseTicks++;
             if(releaseTicks >= chargeLimit){
                   releaseShot();
                 secondPhase=false;
                 BaseScreen.resetKeys();
             }
          }
        }
        else{
          // Releasing a single-stage charge fires with the current chargeTicks; a brief tap only
          // resets the count.
          if( !readyToFire){
            if(this.chargeTicks>1&& state == 3){
                 this.state=2;
                this.releaseShot();
                 BaseScreen.resetKeys();
            }
            else this.chargeTicks=0;
           }
          else if(state==3){
                  // Releasing during a two-stage shot first opens the second stage; a later
                  // release fires once releaseTicks has passed 1.
                  if(!secondPhase)
                 secondPhase=true;
             else if(releaseTicks>1){
                  this.state=2;
                this.releaseShot();
                  secondPhase=false;
                BaseScreen.resetKeys();
             }
           } else {
               this.chargeTicks=0;
               this.releaseTicks=0;
          }
        }
          // Walking ends when neither or both walk keys are held; the new position is sent only if
          // x changed since the last report.
          if(state==1&&((!GameCanvas.keyHeld[4]&&!GameCanvas.keyHeld[6])||(GameCanvas.keyHeld[4]&&GameCanvas.keyHeld[6])))
        {
           this.state=0;
           this.updateFrame();
           if(lastSyncX!=x){
               MessageSender.getInstance().sendShortPair((short)x,(short)y);
         }
           lastSyncX=(short)x;
          
        }
    }

     private void releaseShot()   //send weapon info
    {
        // Every branch marks the shot as launched first, so other code sees bulletFlying and
        // shotPending before the message goes out.
        this.pendingShot=false;
        bulletFlying=true;
        this.shotPending=true;
        this.shotPower=1;
        shootActive=true;
        ammoType=AmmoInfo.defaultAmmo(type);
        if(this.weapon==2)
        {
          // Item 2 doubles the power from 1 to 2 and keeps the default ammo.
          shotPower=(byte)(shotPower<<1);
          weapon=-1;
          this.sendAttack(ammoType,shotPower);
        }
        else if(this.weapon==1)
        {
          weapon=-1;
          this.sendAttack((byte)5,(byte)1);
        }
        else if(this.weapon==8)
         {
           weapon=-1;
            this.sendAttack((byte)4,(byte)1);
         }
        else if(this.weapon==11)
        {
           weapon=-1;
           this.sendAttack((byte)16,(byte)1);
        }
        else if(this.weapon==6)
		   {
			      weapon=-1;
			      this.sendAttack((byte)6,(byte)1);
		   }
        else if(this.weapon==7)
		   {
			      weapon=-1;
			      this.sendAttack((byte)7,(byte)1);
		   }
        else if(this.weapon==8)
        {
			      weapon=-1;
			      this.sendAttack((byte)4,(byte)1);
        }
        else if(this.weapon==9)
		   {
			      weapon=-1;
			      this.sendAttack((byte)8,(byte)1);
		   }
        else if(this.weapon==14)
        {
          weapon=-1;
          this.sendAttack((byte)14,(byte)1);
        }
        else if(this.weapon==15)
        {
          weapon=-1;

          this.sendAttack((byte)13,(byte)1);
        }
        else  if(this.weapon==16)
        {
          weapon=-1;
          this.sendAttack((byte)22,(byte)1);
        }
        else if(this.weapon==17)
        {
          weapon=-1;
          this.sendAttack((byte)26,(byte)1);
        }
        else if(this.weapon==18)
        {
          weapon=-1;
          this.sendAttack((byte)25,(byte)1);
        }
        else if(this.weapon==19)
        {
         weapon=-1;
         this.sendAttack((byte)23,(byte)1);
        }
        else  if(this.weapon==20)
        {
          weapon=-1;
          this.sendAttack((byte)28,(byte)1);
        }
        else if(this.weapon==21)
        {
          // Item 21 is the only branch that keeps weapon set after firing.
          this.sendAttack((byte)30,(byte)1);
        }
        
        else {
          this.sendAttack(ammoType,shotPower);
        }
       // Any aim bound an item changed for this type is restored after the shot.
       Tank.minAngles[type]=Tank.defaultAngles[type];
    }
    
  
    
  
  
    /**
     * Applies a fire order: the unit moves to newX/newY, takes the shot angle and type, faces the
     * first path point, and passes the paths to battleState before entering state 4.
     */
    public final void shoot(byte shooter, short newX, short newY, byte shotType, short[][] pathX, short[][] pathY, byte shots, byte force2, short shotAngle)   
    {
           
        this.shotPending=true;
        Tank.bulletFlying=true;
        // pendingShot is cleared only for the local player's unit during the local turn.
        if(PlayerManager.isLocalTurn())
         if(ownerId==BattleScreen.localIndex)
           pendingShot=false;
         
        
        // Position, home and ground are all set together so update does not walk or drop the unit
        // afterward.
        lastSyncX=newX;
        homeX=newX;
         x=newX;
         groundY=newY;
         y=newY;
         this.setSpawn(x, y);
        if(shotType!=36)
        {
          // Faces right when the first path x lies to the right of newX, and left otherwise,
          // including when they are equal.
          if(pathX[0][0]>newX)
            facing=2;
          else facing=0;

        }
        ammoType=shotType;
        angle=shotAngle;
        this.updateFrame();
        // battleState.init must receive the paths before state 4 is set.
        BattleScreen.battleState.init(shooter,shotType,pathX,pathY,shots,force2);
        state = 4;
      
        if(shotType==35)
          specialShot=true;
             
    }
  
   private void sendAttack(byte type,byte power)
    {
        // With the minimap shown sendFire is used, otherwise sendFireWait; both carry the charge
        // and release ticks, which are kept afterward in savedCharge and savedSpin.
        if(BattleScreen.showMinimap)
         {
                MessageSender.getInstance().sendFire(type, (short)x, (short)y, (short)this.angle, chargeTicks, releaseTicks, power);
        }
        else
        {
                 MessageSender.getInstance().sendFireWait(type, (short)x, (short)y, (short)this.angle, chargeTicks, releaseTicks, power);
        }
        savedCharge=chargeTicks;
        savedSpin=releaseTicks;
    }
  
   
    /**
     * In non-attack mode the item disables the unit once: it sends the use message and clears slot
     * id, and a second call while disabled does nothing. In attack mode it sets the aim flags and
     * angle for the item, shows splash effects, arms weapon, consumes one from local stock and
     * clears the charge counters.
     */
    public final void useWeapon(int type,boolean attack,int id)
    {
        if(!attack)    //vo hieu hoa
        {
        if(disabled) 
            return;
         MessageSender.getInstance().sendUseItem((byte)type);
        itemSlots[id]=-1;
        disabled=true;
        return;
            
        }
        switch(type)
        {
            case 0:
            case 2:
                this.attacking=true;
                new Splash(x, y - 12,(byte) 5, ownerId, (byte)type);
                break;
            case 1:
            case 6:
            case 7:
            case 8:
            case 9:
            case 11:
            case 14:
            case 15:
            case 16:
            case 17:
            case 19:
               this.attacking=false;

               new Splash(x, y - 12,(byte) 5,ownerId,(byte) type);   
               break;
            case 3:
            	this.attacking=true;
            	this.doubleShot=true;
            	new Splash(x, y - 12,(byte) 5, ownerId, (byte)type);
            	// The extra splash for item 3 is skipped when the unit is already split.
            	if(!this.splitShot){
             	 new Splash(x, y,(byte) 4, ownerId, (byte)type);
            	}
             	 break;
        case 4:
        	this.attacking=true;
        	this.splitShot=true;
        	new Splash(x, y - 12,(byte) 5, ownerId,(byte) type);
          	 new Splash(x, y,(byte) 4, ownerId, (byte)type);
                break;
        case 5:
        
             this.attacking=true;
    
             new Splash(x, y - 12, (byte)5, ownerId, (byte)type);
             break;
            case 10:
            this.attacking=true;
       		 new Splash(x, y - 12, (byte)5, ownerId, (byte)type);
       		 break;      
            case 18:
            	  // Item 18 starts level, at 0 facing right or 180 facing left, the edges of its
            	  // clampWeaponAngle range.
            	  if(this.facing==2){
                     this.angle=0;
                   }
                   if(this.facing==0){
                       this.angle=180;

                     }
                  this.attacking=false;

                  new Splash(x, y - 12,(byte) 5, ownerId,(byte) type);
                    break;
           case 20:
           
           // Item 20 starts at 89, the value clampWeaponAngle holds it to when facing right.
           this.angle=89;
           this.attacking=false;

           new Splash(x, y - 12, (byte)5,ownerId, (byte)type);
           
           break;
        case 21:
        
        // Item 21 starts at -89, the value clampWeaponAngle fixes for facing right.
        this.angle=-89;
        this.attacking=false;

        new Splash(x, y - 12, (byte)5,ownerId,(byte) type);
        
        break;
            

			
        }
        this.weapon=type;
        this.state=0;
       
        // The type-3 splash is skipped for a split unit.
        if(!this.splitShot){
         new Splash(x, y - 12,(byte) 3, ownerId, (byte)type);
        }
        
        // weapon now holds the item type, so the local stock of that item drops by one.
        if(ownerId==BattleScreen.localIndex)
          TradeScreen.itemAt(weapon).count--;
        
         SoundPlayer.play(2);

        // Counters are reset so the next shot charges from zero.
        this.chargeTicks=0;
        this.releaseTicks=0;
        secondPhase=false;
    }

    
    /**Draw**/
    
    public void paint(Graphics g)
    {
    	// An invisible unit draws nothing, not even damage text.
    	if(!visible)
        {
    	
              return;
        
       }
       // Body, bar and name are drawn when the banner is showing, when the unit is not split, when
       // it is local, or when it is on the local team; a split enemy stays hidden otherwise.
       if(!BattleScreen.banner.equals("")||(!splitShot||ownerId==BattleScreen.localIndex||teamFlag==PlayerManager.players[BattleScreen.localIndex].teamFlag )){
           
    	  drawBody(g);

      	this.drawHealthBar(g);   
          this.drawName(g);
           
        }
  
            drawDamageText(g);
          
            // The aim indicator is drawn for the local unit on its own turn, except while stunned
            // or for a BossUnit.
            if((PlayerManager.isLocalTurn()&&BattleScreen.localIndex==this.ownerId)&&this.state!=8){
               if(!(this instanceof BossUnit))   
                g.drawImage(indicatorImage,x+offsetX,y-offsetY-11, Graphics.HCENTER|Graphics.VCENTER);
          }
           
          
       
    }

  

    private void drawBody(Graphics g)
    {
        // A stunned unit is drawn facing the direction passed to stun.
        int face=facing;
         if(state==8)
               face=savedFacing;
         if(this.type!=13)
         sprite.draw(frame, x, y, face,33, g);
    }
    
    /**
     * A 25x4 bar 32 pixels above y: white background, then a fill that is green above 16 pixels,
     * orange from 9 to 16 and red at 8 or less, then a black outline. It is skipped while the
     * banner shows, for type 13, and for dead units.
     */
    private void drawHealthBar(Graphics g)
    {
        if(!BattleScreen.banner.equals("")){
            return;
        }
       
         if(this.type==13)
        	 return;
         if(state != 5&&this.health>0)
         {
             g.setColor(16777215);
             g.fillRect(this.x -15, this.y + 5-37, 25, 4);
             
             if(barWidth>16)
               g.setColor(65280);
             else if(barWidth>8)
               g.setColor(16744512);
             else g.setColor(16711680);
             
             // Capped so the fill never runs past the 25-pixel outline.
             if(barWidth>25)
            	 barWidth=25;
             
             g.fillRect(this.x -15, this.y + 5-37, barWidth, 4);
             g.setColor(0);
             g.drawRect(this.x -15, this.y + 5-37, 25, 4);
         }
        
         
    }
    
    private void drawName(Graphics g)
    {
        if(!BattleScreen.banner.equals("")){
            return;
        }
         if(this instanceof BossUnit)
        	return;
        if(PlayerManager.currentPlayer==this.ownerId)  //current blinking
        {
            // The current player's name blinks: it shows when frameCount % 10 is 6 to 9, that is 4
            // frames in every 10.
            if(GameCanvas.frameCount%10>5)
               (this.teamFlag?Fonts.evenTeam:Fonts.oddTeam) .drawString(g,label, this.x, this.y - 41, 2);
        }
        else
           (teamFlag?Fonts.evenTeam:Fonts.oddTeam). drawString(g,this.label, this.x, this.y - 41, 2); 
        
        // The status icon is drawn every time, including blink frames that hide the name.
        Assets.drawIcon(this.statusIcon,x, y - 24, 3, g);
        
    }
    
    /**
     * newHealth is absolute, and the shown amount is the size of the change, so healing shows a
     * number too. Example: 100 to 70 shows "30", and a further hit to 50 before the text fades
     * shows "30-20".
     */
    public final void takeDamage(int newHealth,byte width)   //hit
{
        showingText=true;
        barWidth=width;
        if(newHealth<health)
           damageShown=health-newHealth;
        else
            damageShown=newHealth-health;
        
        if(damageText=="")
            damageText=""+damageShown;
        else
            damageText+="-"+damageShown;
        // Each hit restarts the text at its lowest height.
        textOffset=25;
        health = newHealth;
        
       // Health at or below 0 kills at once, even when the value is negative.
       if(newHealth<=0)
       {
            this.die();
        }
}
   /**
    * Death clears the split and double effects, so a dead unit is drawn to every player again.
    */
   private void die()
{
        
        state = 5;
        health = 0;
        frame = 7;
        if(splitShot)
            splitShot=false;
        if(doubleShot)
            doubleShot=false;
    }

   /**
    * The text rises one pixel per paint from y-25 and is removed once past 50, after 26 paints.
    */
   final void drawDamageText(Graphics g)
{
        if(showingText)
        {
            g.setColor(0xff0000);
            Fonts.damage.drawString(g, damageText, this.x, this.y - textOffset, 3);
            // Advancing here ties the fade to paint calls, not to updates.
            textOffset++;
            if(textOffset>50)
            { 
                
                showingText=false;
                damageText="";
            }
            
            
        }
}
   
    
    /** Movement */
    
    public final void move(int b)
    {
        // Walking may start from idle, aiming or stun; charging (3) only turns the unit.
        if(state==0||state==2||state==8)
        {
            state=1;
            frame=4;
        }
        // Turning mirrors the aim so it points the same way relative to the new facing: 30 becomes
        // 150.
        if(state!=3){
          if(b==0)
          {
            if(facing!=0)
               angle=(180-angle);
            
          facing=0;
          }
          else if(b==2)
          {
            if(facing!=2)
               angle=(180-angle);
            
          facing=2;
        }
        }
        // Only state 1 moves; in other states the call just turns the unit.
        if(state!=1)
            return;
        if(!airborne)
            airborne=true;
        // A sea splash for the step, but only while BattleScreen.sprites is empty.
        if(Display2.enabled&&BattleScreen.sprites.size()==0)
             Display2.splashIfInSea(this.x, this.y,(byte) 0);
            
        // Step size: 1 pixel, or 2 under item 3.
        int k =1;
         if(this.doubleShot==true){
          k=2;
         }
         // A unit that is not controlled may take at most 41 net steps.
         if(this.controlled==false){
       	  if(stepCount>40)
       	  {
       		  return;
       	  }
       	  else
       		  stepCount++;
         }
        // The walk alternates frames 4 and 5, changing every 3 steps.
        this.animTick++;
        if(this.animTick > 2)
        {
            this.frame++;
           if(this.frame == 6)
               this.frame = 4;
            this.animTick = 0;
        }
        
        if(b==0)   //cap nhat vi tri
           this.x -=k;
        
        else if(b==2)
          this.x +=k;
        
        this.falling=true;
        // With no ground 5 pixels above the new spot, the unit may climb: the loop finds the
        // highest solid pixel 4 to 0 above y and raises y onto it. Example: solid at y-2 but not
        // at y-3 or y-4 gives y -= 2. If nothing is solid, falling stays true and update drops the
        // unit.
        if(!BattleScreen.terrain.isSolid(x, y-5))
        {
             for(int i=4;i>=0;i--)
             {
                if(BattleScreen.terrain.isSolid(x, y-i))
                {
                    y -=i;
                    groundY=y;
                    this.falling=false;
                    if(this.controlled){
                       if(x==homeX&&y!=groundY)
                       {
                          y=groundY;
                       return;
                    }
                        
                    }
                 return;
                }
             }
             return;
        }
        // A wall 5 or more pixels high blocks the step: x is undone and the budget refunded.
        if(!this.controlled)
            stepCount--;
        if(b==0)
           this.x +=k;      //bi chan o do cao 5 pixel, tra lai vi tri cu
        else if(b==2)
           this.x -=k;

        this.falling=false;
        if(this.controlled){
            if(x==homeX&&y!=groundY)
               y=groundY;
        }
    
    }
    
   /**
    * Aiming starts from idle or walking; while charging or after a shot the angle does not change.
    */
   private void increaseAngle() 
{
        if(state==0||state==1)
        {
            state=2;
        }
        if(state==2)
        {
            angle += angleSpeed;
            if(angleSpeed<15)
               angleSpeed+=2;
            this.clampWeaponAngle();
            this.updateFrame();
        }
        
    }
    
   private  void decreaseAngle() 
{
        if(state==0||state==1)
        {
            state=2;
        }
       
       if(state==2)     
        {
              angle -= angleSpeed;
              if(angleSpeed<15)
                 angleSpeed+=2;
              this.clampWeaponAngle();
              this.updateFrame();
            
        }
}
   /**
    * Facing and frame follow from the angle. Angles from 91 to 254 face left (150 gives frame 2,
    * 200 gives frame 0); all others face right (70 gives 3, 30 gives 2, 0 gives 1, -30 gives 0).
    */
   public final void updateFrame()    //set tank goc frame
{
        if(angle<255&&angle>90)    //update frame when angle change
        {
            facing=0;
          if(angle<=195){
              if(angle>165)
                frame=1;
              else if(angle>115)
                frame=2;
              else frame=3;
          }
          else
                frame=0;

        }
        else
        {
           facing=2;
         if(angle>65)
             frame=3;
         else if(angle>15)
             frame=2;
         else if(angle>-15)
             frame=1;
         else
                frame=0;
        }
        
    }
   /**
    * A second stun while already stunned is ignored, so the 26-update timer is not restarted.
    */
   public final void stun(int dir)
	{
		if(this.state == 8)
			return;
		this.state=8;
		this.animTick = 0;
		this.frame = 6;
		this.savedFacing = dir;
	}
   /**
    * Frame 8 starts the victory cycle that update runs in state 7.
    */
   public final void setVictory()
   {
	   this.frame = 8;
		this.state = 7;
   }
   

	/**
	 * Static drawing of one frame of a unit type, with no Tank needed.
	 */
	public static void drawSprite(int kind, int frame, int x, int y, int flip,
			Graphics g) {
		// Strip height per kind: 24 by default, 32 for kinds 3 and 7, 28 for 10, and 30 for 12,
		// which always shows frame 0.
		int frameHeight = kind == 3 ? 32 : 24;
		if (kind == 7) {
			frameHeight = 32;
		}

		if (kind == 10) {
			frameHeight = 28;
		}

		if (kind == 12) {
			frameHeight = 30;
			frame = 0;
		}

		if (kind == 11) {
			// animCounter wraps 0 to 9; bobOffset becomes 1 at 5 and 0 at 0, so the figure bobs
			// one pixel every 5 calls.
			++animCounter;
			if (animCounter == 10) {
				animCounter = 0;
			}

			if (animCounter == 5) {
				bobOffset = 1;
			}

			if (animCounter == 0) {
				bobOffset = 0;
			}
			int bodyX = x + 4;
			int bodyY = y - 10 + bobOffset;

			int gunX = x - 15;
			int gunY = y - 15 + bobOffset;
			// Anchor 33 is Graphics.BOTTOM | HCENTER, and transform 2 mirrors the body and legs;
			// the gun is drawn unmirrored from the lower half of its image.
			g.drawRegion(bodyImage, 0, 0, 42, 30, 2, bodyX, bodyY, 33);
			g.drawRegion(legImage, 0, 0, 44, 25, 2, x, y, 33);
			g.drawRegion(gunImage, 0, 15, 15, 15, 0, gunX, gunY, 33);
			return;
		}

		// The frame row begins at frame * frameHeight and spans the full image width.
		g.drawRegion(spriteImages[kind], 0, frame * frameHeight,
				spriteImages[kind].getWidth(), frameHeight, flip, x, y, 33);
	}
   
   /**
    * Only the local player's unit records a spawn point.
    */
   public final void setSpawn(int x,int y)
   {
	   if(ownerId==BattleScreen.localIndex){
       this.spawnX=x;
       this.spawnY=y;
	   }
   }
   /**
    * Moves the unit back to the last recorded spawn point.
    */
   public final void resetToSpawn()
   {
	   if (x != spawnX)	   /*Neu sai vi tri x*/
		   x = spawnX;
	   if (y != spawnY)
		  y = spawnY;
   }
   
}
