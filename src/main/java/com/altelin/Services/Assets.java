/*
 * Maps each game image to its file name as public static Strings, plus two float sizes and one
 * identifier string. The fields are not final, so any class can reassign them and later readers
 * see the new value. Button passes a name straight to CCSprite.sprite, so each name must match an
 * image file the sprite loader can find.
 */
package com.altelin.Services;

public class Assets{
	
	public static String ABOUT_LOGO = "about_logo.png";
	
	public static String NAVE = "nave.png";
	public static String ENEMIE = "ovni.png";
	public static String MISSIL = "missil_01.png";
	public static String SHOOT = "tiro.png";
	/**
	 * SHOOTBUTTON is the image of the GameButtons fire button, and Button treats its bounds as the
	 * area that starts shooting.
	 */
	public static String SHOOTBUTTON = "mira.png";
	public static String MIRA_YES = "mira_yes.png";
	public static String MIRA_NO = "mira_no.png";
	
	public static String ENEMY_SHOOT = "tiro_inimigo.png";
	public static String GAMEOVER = "gameover.png";
	
	/**
	 * These two plain float sizes are the only numeric entries here.
	 */
	public static float WINSIZE = 380;
	public static float WINHEIGHT = 480;
	
	public static String LOGO = "logo.png";
	public static String PLAY = "play.png";
	public static String CONFIG = "config.png";
	public static String HOME = "home.png";
	public static String SOUND = "sound.png";
	public static String NOSOUND = "nosound.png";	
	public static String RETURN = "return.png";
	
	public static String BOSS = "boss_01.png";
	
    /**
     * These are the direction pad images; GameButtons builds one Button from each of these eight.
     */
    public static String PAUSE = "pause.png";
    public static String UPBUTTON = "arrows_up.png";
    public static String DOWNBUTTON = "arrows_down.png";
    public static String LEFTCONTROL = "arrows_left.png";
    public static String RIGHTBUTTON = "arrows_right.png";
    public static String DIAG_D1 = "arrows_d1.png";
    public static String DIAG_D2 = "arrows_d2.png";
    public static String DIAG_D3 = "arrows_d3.png";
    public static String DIAG_D4 = "arrows_d4.png";
    public static String HEART = "heart.png";
    
    /**
     * SELECT is shared: GameButtons makes two marker sprites from this same image, one for the
     * laser and one for the machine gun.
     */
    public static String SELECT = "select.png";
    public static String BUTTON_MACHINE_GUN = "botao_machine_gun.png";
    public static String TIRO_MACHINE_GUN = "tiro_machine_gun.png";
    /**
     * These item images are separate from the machine-gun button and shot images above.
     */
    public static String ITEM_MACHINE_GUN = "machine_gun.png";
    public static String ITEM_HEART = "item_heart.png";
    public static String ITEM_SHIELD = "item_shield.png";
    public static String ITEM = "item_00.png";
    public static String SHIELD = "shield.png";
	/**
	 * BOT_MISSIL backs the missile button, which GameButtons attaches only through
	 * addSpecialButton.
	 */
	public static String BOT_MISSIL = "botao-missil.png";
	
	public static String FAV = "fav.png";
	public static String INFO = "info.png";
	public static String UNDO = "undo.png";
	public static String LIST = "list.png";
	
	public static String LEVEL_UP = "level_up.png";
	
	public static String MODE = "mode.png";
	public static String STORY_MODE = "story_mode.png";
	public static String STORY_MODE_BANNER = "story_mode_banner.png";
	public static String INFINITY_MODE = "infinity_mode.png";
	public static String SCORE = "score.png";
	
	public static String ENDING_TEXT = "ending_text.png";
	public static String STORY_STRING = "story_text.png";
	public static String STORY_STRING_ES = "story_text_es.png";
	public static String STORY_STRING_EN = "story_text_en.png";
	public static String START_GAME = "start_game.png";
	
	public static String FUNDO03 = "fundobg1.png";
	public static String TROPHY = "trophy.png";
	public static String MY_SCORES = "my_scores.png";
	public static String MINI_MY_SCORES = "mini_my_scores.png";
	public static String CONTROLJOYSTICK = "joy_controll.png";
	public static String CONTROLACELLOMETER = "joy_acell.png";
	public static String CONTROLTOUCHSCREEN = "joy_touch.png";
	
	public static String BANNER_CONFIG = "configs.png";
	public static String	MINI_ABOUT = "mini_about.png";
	public static String	MORE_GAMES = "more_games.png";
	
	
	public static String SHARE = "share.png";
	public static String BACKGROUND2 = "fundo-estrelas.png";
	public static String RIGHT = "right.png";	
	
	public static String AD_ID = "ca-app-pub-0000000000000000/0000000000";
}
