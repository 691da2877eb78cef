/*
 * Builds the main slot-machine screen and holds the state its listeners and handlers share. The
 * constructor measures the display and picks one uniform scale that fits a fixed design resolution
 * into it. It places every board view on an absolute-positioned game layer, at design coordinates
 * multiplied by that scale. Each click listener and message handler is created first and given
 * this screen, so they can reach bankMoney, betMoney, the sound and vibration flags and reelPanel.
 * Bet, bank money and option flags load from private preferences and an option file. The menu,
 * help and settings panels are prebuilt popups, and showChanceScreen and hideChanceScreen slide
 * the chance panel in and out.
 */
package com.weltedor.slotmachinexd2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.weltedor.ui.NumberDisplay;
import com.weltedor.ui.SelectableButton;
import com.weltedor.ui.SimpleButton;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Random;

/**
 * Root view of the game, centered by gravity, whose one direct child is gameLayer; every other
 * board view is added to gameLayer or to a layer inside it.
 */
public final class GameScreen extends LinearLayout {
    /**
     * Portrait screen height plus the navigation bar height; together with designWidthPx it is the
     * area the design resolution is fitted into.
     */
    int designHeightPx;
    /**
     * Smaller side of the physical display, used as the width to fit the design into.
     */
    int designWidthPx;
    public LinearLayout adContainer;
    public SelectableButton autoButton;
    public SelectableButton bet1Button;
    public SelectableButton bet2Button;
    public SelectableButton bet3Button;
    public SelectableButton bet5Button;
    public ImageView bonusBell1;
    public ImageView bonusBell2;
    public ImageView bonusBell3;
    public ImageView bonusBell4;
    public ImageView bonusBell5;
    public ImageView bonusBell6;
    public ImageView bonusBell7;
    public ImageView bonusBell8;
    public ImageView bonusBell9;
    public AbsoluteLayout bonusBellLayer;
    public ImageView bonusBellIcon;
    public SimpleButton bonusBarButton;
    public SimpleButton bonusCloseButton;
    public SimpleButton bonusFruitButton;
    public ImageView bonusKey1;
    public ImageView bonusKey2;
    public ImageView bonusKey3;
    public ImageView bonusKey4;
    public ImageView bonusKey5;
    public ImageView bonusKey6;
    public ImageView bonusKey7;
    public ImageView bonusKey8;
    public ImageView bonusKey9;
    public AbsoluteLayout bonusKeyLayer;
    public ImageView bonusKeyIcon;
    public ImageView bonusSeven1;
    public ImageView bonusSeven2;
    public ImageView bonusSeven3;
    public ImageView bonusSeven4;
    public ImageView bonusSeven5;
    public ImageView bonusSeven6;
    public ImageView bonusSeven7;
    public ImageView bonusSeven8;
    public ImageView bonusSeven9;
    public AbsoluteLayout bonusSevenLayer;
    public ImageView bonusSevenIcon;
    public ImageView chanceFace;
    public AbsoluteLayout chanceLayer;
    public ImageView chanceText;
    public SimpleButton coinOutButton;
    public AbsoluteLayout helpLayer;
    public PopupWindow helpPopup;
    public ImageView helpImage;
    public AbsoluteLayout menuLayer;
    public PopupWindow menuPopup;
    public AbsoluteLayout settingsLayer;
    public PopupWindow settingsPopup;
    public SelectableButton holdCenterButton;
    public SelectableButton holdLeftButton;
    public SelectableButton holdRightButton;
    ImageView koreanBanner;
    public ImageView backgroundView;
    public SimpleButton spinButton;
    SelectableButton soundToggleButton;
    SelectableButton vibrationToggleButton;

    /**
     * Factor applied to every design coordinate and size in this class; the constructor replaces
     * the default of 1.0 before any view is built.
     */
    double scale = 1.0;
    /**
     * Static, so each new GameScreen replaces the player and vibrator that any other code reads
     * through these fields.
     */
    public static SoundManager soundPlayer = null;
    public static Vibrator vibrator = null;
    /**
     * Choice codes for the chance round; the fruit button is wired to choiceHighListener and the
     * bar button to choiceLowListener.
     */
    public static int CHOICE_HIGH = 1;
    public static int CHOICE_LOW = 2;
    /**
     * Selects which loadAds branch runs; the constructor sets it to false when width limits the
     * scale.
     */
    boolean useSmartBanner = false;
    AdListener adListener;

    /**
     * True when the width sets the scale; the game layer is then stretched to the full
     * designWidthPx.
     */
    boolean wideScreen = false;
    boolean adLoaded = false;
    public ZSlotMachine activity = null;
    public SlotView reelPanel = null;
    public AdView adView = null;
    public BackgroundClearHandler bannerHandler;
    public View.OnClickListener koreanButtonListener;
    public View.OnClickListener settingsCloseListener;

    public boolean menuOpen = false;
    public boolean soundEnabled = true;
    public boolean vibrationEnabled = false;
    /**
     * Reset to 1 by loadBankmoney on every construction.
     */
    public int betLevel = 1;
    /**
     * Selected bet step; the button sync at the end of the constructor accepts only 1, 2, 3 or 5
     * and resets any other value to 1.
     */
    public int betMoney = 1;
    /**
     * The initial 10000 is always replaced by loadBankmoney, which uses the preference default of
     * 100000 or the option file value.
     */
    public int bankMoney = 10000;

    public View.OnClickListener exitListener;
    public View.OnClickListener soundToggleListener;
    public View.OnClickListener vibrationToggleListener;
    public View.OnClickListener menuOpenListener;
    public View.OnClickListener menuCloseListener;
    public View.OnClickListener helpListener;
    public View.OnClickListener helpCloseListener;
    public View.OnClickListener bet1Listener;
    public View.OnClickListener bet2Listener;
    public View.OnClickListener bet3Listener;
    public View.OnClickListener bet5Listener;
    public View.OnClickListener bet10Listener;
    public View.OnClickListener spinListener;
    public View.OnClickListener coinOutListener;

    public boolean autoPlay = false;
    public int countdown = 2;
    public boolean holdSuppressed = false;

    public CountdownHandler countdownHandler;
    public View.OnClickListener chanceOpenListener;
    public View.OnClickListener chanceCloseListener;
    public View.OnClickListener choiceHighListener;
    public View.OnClickListener choiceLowListener;
    Random random;
    public ChanceRoundHandler chanceHandler;

    public int chanceCount = 0;
    public int chanceRoll = 0;
    public RevealHandler revealHandler;
    public ResultHandler resultHandler;

    int chanceChoice = 0;
    public DoubleUpHandler doubleUpHandler;
    int delayCount = 0;
    public ResetFaceHandler loseHandler;
    public HideChanceHandler hideChanceHandler;

    public View.OnClickListener autoPlayListener;
    public View.OnClickListener holdLeftListener;
    public View.OnClickListener holdCenterListener;
    public View.OnClickListener holdRightListener;
    public View.OnClickListener moreAppsListener;

    Context context;
    int screenWidth;
    int screenHeight;
    /**
     * Margin that centers the scaled design horizontally; it is the x position of gameLayer.
     */
    int offsetX;
    /**
     * Margin that centers the scaled design vertically; it is the y position of gameLayer.
     */
    int offsetY;
    AbsoluteLayout gameLayer;

    public NumberDisplay creditDisplay;
    public NumberDisplay winDisplay;
    public NumberDisplay betDisplay;
    SimpleButton menuButton;
   
    /**
     * Linked to reelPanel right after the reels are created, so it can reach the game from its
     * first use.
     */
    public WinFlags winFlags;

    /**
     * Requires context to be a ZSlotMachine, since the cast below throws ClassCastException
     * otherwise. The whole board, the popups and the ad banner are built here, in the order the
     * comments below explain.
     */
    public GameScreen(Context context) {
        super(context);

        // Listeners and handlers are created before any view, because the views below copy these
        // fields into setOnClickListener; creating them later would leave those buttons wired to
        // null.
        bannerHandler  = new BackgroundClearHandler(this);
        koreanButtonListener = new ShowPopupListener(this);
        settingsCloseListener  = new PopupDismissListener(this);
        bet10Listener = new Bet10Listener(this);
        exitListener  = new ExitDialogListener(this);
        soundToggleListener  = new SoundToggleListener(this);
        vibrationToggleListener  = new VibrationToggleListener(this);
        menuOpenListener  = new MenuOpenListener(this);
        menuCloseListener  = new ClosePopupListener(this);
        helpListener  = new HelpOpenListener(this);
        helpCloseListener  = new HelpCloseListener(this);
        bet1Listener  = new Bet1Listener(this);
        bet2Listener  = new Bet2Listener(this);
        bet3Listener  = new Bet3Listener(this);
        bet5Listener  = new Bet5Listener(this);
        spinListener  = new SpinListener(this);
        coinOutListener  = new CollectListener(this);
        countdownHandler  = new CountdownHandler(this);
        chanceOpenListener  = new ChanceOpenListener(this);
        chanceCloseListener  = new ChanceCloseListener(this);
        choiceHighListener  = new ChoiceHighListener(this);
        choiceLowListener  = new ChoiceLowListener(this);
        // Seeded with the current time, so each screen instance gets a different sequence.
        random  = new Random(System.currentTimeMillis());
        chanceHandler  = new ChanceRoundHandler(this);
        revealHandler  = new RevealHandler(this);
        resultHandler  = new ResultHandler(this);
        doubleUpHandler  = new DoubleUpHandler(this);
        loseHandler  = new ResetFaceHandler(this);
        hideChanceHandler  = new HideChanceHandler(this);
        autoPlayListener  = new AutoPlayToggleListener(this);
        holdLeftListener  = new HoldLeftListener(this);
        holdCenterListener  = new HoldCenterListener(this);
        holdRightListener  = new HoldRightListener(this);
        moreAppsListener  = new MoreAppsListener(this);
        adListener  = new BannerAdListener(this);
        // Stored before anything else reads it: loadBankmoney, the preference reads and
        // initSettingsMenu all go through activity.
        activity = ((ZSlotMachine)context);
        this.context = context;
        setGravity(Gravity.CENTER);

        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager)getContext().getSystemService( Context.WINDOW_SERVICE )).getDefaultDisplay().getMetrics(metrics);

        // Always treat the screen as portrait
        if (metrics.widthPixels < metrics.heightPixels)
        {
            // When the display reports 1920 by 1080 in landscape, the else branch swaps the sides
            // so screenWidth is 1080 and screenHeight 1920.
            screenWidth  = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        }
        else
        {
            screenWidth  = metrics.heightPixels;
            screenHeight = metrics.widthPixels;
        }

        designWidthPx = screenWidth;
        designHeightPx = screenHeight;
        
        Resources resources = this.getResources();
        // getIdentifier returns 0 when the platform defines no such dimension, so bottomBar then
        // stays 0 and the height is unchanged.
        int navResourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int bottomBar = 0;
        if (navResourceId > 0)
        {
        	bottomBar = resources.getDimensionPixelSize(navResourceId);
        }
        
        // The bar height is added so the vertical fit is worked out against the taller height, not
        // only against the reported one.
        designHeightPx = designHeightPx + bottomBar;
        
        // Fit the design resolution into the screen, keeping the aspect ratio
        double scaleX = designWidthPx * 1.0 / GameConfig.SCREEN_WIDTH;
        // For example, with a design of 1440 by 2560 and a 1080 by 2000 area, scaleX is 0.75 and
        // scaleY is about 0.78.
        double scaleY = designHeightPx * 1.0 / GameConfig.SCREEN_HEIGHT;
        // The smaller factor is taken so the whole design fits both ways; in the example scaleX of
        // 0.75 wins, and equal factors also take this branch.
        if (scaleX <= scaleY)
        {
        	scale = scaleX;
        	wideScreen = true;
        	useSmartBanner = false;
        }
        else
        {
        	// Height limits here, so the design is scaled by scaleY and useSmartBanner keeps the
        	// value it already had.
        	wideScreen = false;
        	scale = scaleY;
        }
        
        // The int casts truncate, so the scaled size can be up to one pixel short of the exact
        // product.
        int screenGameWidth = (int)(GameConfig.SCREEN_WIDTH * scale);
        int screenGameHeight = (int)(GameConfig.SCREEN_HEIGHT * scale);
        
        // In the example the game is 1080 by 1920, so offsetX is 0 and offsetY is (2000 - 1920) /
        // 2 = 40.
        offsetX = (designWidthPx - screenGameWidth) / 2;
        offsetY = (designHeightPx - screenGameHeight) / 2;   
        
        int gameLayerWidth = screenGameWidth;
        // When width sets the scale, the layer takes the full width so pixels lost to truncation
        // leave no gap at the right edge.
        if (wideScreen)
        	gameLayerWidth = designWidthPx ;
        
        gameLayer = new AbsoluteLayout(context);
        
        
        // The layer is as tall as the scaled design and sits at the centering offsets; every child
        // below is positioned relative to it.
        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(gameLayerWidth, (int)(GameConfig.SCREEN_HEIGHT * scale), offsetX, offsetY);
        this.addView(gameLayer, params);
        
        // Must run before reelPanel copies betMoney and bankMoney below, or the reels would start
        // from the field defaults.
        loadBankmoney();
        
        SharedPreferences settings = activity.getSharedPreferences(GameConfig.OPTION_PREFS, Context.MODE_PRIVATE);

        // Sound defaults to on; vibration also defaults to on here, overriding the field's false
        // when the key is absent.
        soundEnabled = settings.getBoolean("SOUND", true);
        vibrationEnabled = settings.getBoolean("VIBRATION", true);
                
        // Replaces the static player, so sounds started through the old one belong to the previous
        // instance.
        soundPlayer = new SoundManager(getContext());
        
        vibrator = (Vibrator)activity.getSystemService(android.content.Context.VIBRATOR_SERVICE);
        
        this.setBackgroundColor(Color.BLACK);
        gameLayer.setBackgroundResource(com.weltedor.slotmachinexd2.R.drawable.sm_back_main1);
                
        // The reels start 225 design pixels down, below the top band the ad banner uses. At 1296
        // high they end at 1521, just above the 1524 row holding the hold buttons and bonus
        // panels.
        reelPanel = new SlotView(this.getContext(), scale);
        reelPanel.activity = this;
        this.gameLayer.addView(reelPanel, new AbsoluteLayout.LayoutParams((int)(GameConfig.SCREEN_WIDTH * reelPanel.scale), (int)(1296 * reelPanel.scale), 0, (int)(225 * reelPanel.scale)));
        // The reels get the raw stored bet step, and the bet is eight times it: a step of 3 gives
        // a bet of 24.
        reelPanel.betLevel = betMoney;
        reelPanel.bet = reelPanel.betLevel * 8;
        reelPanel.credits = bankMoney;
        // Registers the reels with the activity so it can reach them without going through this
        // screen.
        activity.slotView = reelPanel;
        

        // Fills the 15 to 225 strip of the top band; the ad container added later by loadAds draws
        // above it.
        backgroundView = new ImageView(this.getContext());
        backgroundView.setBackgroundResource(com.weltedor.slotmachinexd2.R.drawable.sm_addwigo);
        this.gameLayer.addView(backgroundView, new AbsoluteLayout.LayoutParams((int)(1440 * scale), (int)(210 * scale), (int)(0 * scale), (int)(15 * scale)));

        // Label plates for cash, win and bet share the 1578 row and are 282 high; the number
        // displays below sit inside them.
        ImageView cashImageView = new ImageView(this.getContext());
        cashImageView.setBackgroundResource(com.weltedor.slotmachinexd2.R.drawable.sm_image_cash);
        this.gameLayer.addView(cashImageView, new AbsoluteLayout.LayoutParams((int)(462 * scale), (int)(282 * scale), (int)(114 * scale), (int)(1578 * scale)));

        ImageView winImageView = new ImageView(this.getContext());
        winImageView.setBackgroundResource(com.weltedor.slotmachinexd2.R.drawable.sm_image_win);
        this.gameLayer.addView(winImageView, new AbsoluteLayout.LayoutParams((int)(462 * scale), (int)(282 * scale), (int)(588 * scale), (int)(1578 * scale)));

        ImageView betImageView = new ImageView(this.getContext());
        betImageView.setBackgroundResource(com.weltedor.slotmachinexd2.R.drawable.sm_image_bet);
        this.gameLayer.addView(betImageView, new AbsoluteLayout.LayoutParams((int)(288 * scale), (int)(282 * scale), (int)(1035 * scale), (int)(1578 * scale)));
        // Each NumberDisplay gets 60 design pixels per digit: 7 digits in 420, 6 in 360 and 3 in
        // 180.
        creditDisplay = new NumberDisplay(this.getContext(), scale);
        creditDisplay.digitCount = 7;
        // Inset into the cash plate: x 135 against the plate's 114, and y 1710 within the plate's
        // 1578 to 1860 span.
        this.gameLayer.addView(creditDisplay, new AbsoluteLayout.LayoutParams((int)(420 * scale), (int)(90 * scale), (int)(135 * scale), (int)(1710 * scale)));

        winDisplay = new NumberDisplay(this.getContext(), scale);
        winDisplay.digitCount = 6;
        // Inset 51 pixels into the win plate, which starts at x 588.
        this.gameLayer.addView(winDisplay, new AbsoluteLayout.LayoutParams((int)(360 * scale), (int)(90 * scale), (int)(639 * scale), (int)(1710 * scale)));

        betDisplay = new NumberDisplay(this.getContext(), scale);
        betDisplay.digitCount = 3;
        this.gameLayer.addView(betDisplay, new AbsoluteLayout.LayoutParams((int)(180 * scale), (int)(90 * scale), (int)(1089 * scale), (int)(1710 * scale)));
        
        this.menuButton = new SimpleButton(this.getContext());
        this.menuButton.setStateImages(com.weltedor.slotmachinexd2.R.drawable.sm_but_menu2
        		, com.weltedor.slotmachinexd2.R.drawable.sm_but_menu2c
        		, com.weltedor.slotmachinexd2.R.drawable.sm_but_menu2);
        // The menu button is 240 square at y 2106; the 258-square row to its right starts 18
        // pixels higher, so both end at 2346.
        this.gameLayer.addView(this.menuButton, new AbsoluteLayout.LayoutParams((int)(240 * scale), (int)(240 * scale), (int)(69 * scale), (int)(2106 * scale)));            
        this.menuButton.setOnClickListener(this.menuOpenListener);

        autoButton = new SelectableButton(this.getContext());
        autoButton.setStateImages(com.weltedor.slotmachinexd2.R.drawable.sm_but_auto
        		, com.weltedor.slotmachinexd2.R.drawable.sm_but_auto
        		, com.weltedor.slotmachinexd2.R.drawable.sm_but_autos);

        // Auto, coin-out and spin share the 2088 row, 300 design pixels apart at x 480, 780 and
        // 1080.
        autoButton.setOnClickListener(this.autoPlayListener);
        this.gameLayer.addView(autoButton, new AbsoluteLayout.LayoutParams((int)(258 * scale), (int)(258 * scale), (int)(480 * scale), (int)(2088 * scale)));

        coinOutButton = new SimpleButton(this.getContext());
        coinOutButton.setStateImages(com.weltedor.slotmachinexd2.R.drawable.sm_but_coinout,
        		com.weltedor.slotmachinexd2.R.drawable.sm_but_coinoutc,
        		com.weltedor.slotmachinexd2.R.drawable.sm_but_coinout);
        coinOutButton.setOnClickListener(this.coinOutListener);
        this.gameLayer.addView(coinOutButton, new AbsoluteLayout.LayoutParams((int)(258 * scale), (int)(258 * scale), (int)(780 * scale), (int)(2088 * scale)));

        spinButton = new SimpleButton(this.getContext());
        spinButton.setStateImages(com.weltedor.slotmachinexd2.R.drawable.sm_but_spin
        		, com.weltedor.slotmachinexd2.R.drawable.sm_but_spinc
        		,com.weltedor.slotmachinexd2.R.drawable.sm_but_spin);
        spinButton.setOnClickListener(this.spinListener);
        this.gameLayer.addView(spinButton, new AbsoluteLayout.LayoutParams((int)(258 * scale), (int)(258 * scale), (int)(1080 * scale), (int)(2088 * scale)));

        // Bet buttons sit on the 1896 row, 255 apart but 312 wide, so neighbours overlap by 57
        // pixels and a later button draws over the earlier one there.
        bet1Button = new SelectableButton(this.getContext());
        bet1Button.setStateImages(com.weltedor.slotmachinexd2.R.drawable.sm_bet1
        		, com.weltedor.slotmachinexd2.R.drawable.sm_bet1s
        		, com.weltedor.slotmachinexd2.R.drawable.sm_bet1s);
        bet1Button.setOnClickListener(this.bet1Listener);
        this.gameLayer.addView(bet1Button, new AbsoluteLayout.LayoutParams((int)(312 * scale), (int)(162 * scale), (int)(285 * scale), (int)(1896 * scale)));

        bet2Button = new SelectableButton(this.getContext());
        bet2Button.setStateImages(com.weltedor.slotmachinexd2.R.drawable.sm_bet2
        		, com.weltedor.slotmachinexd2.R.drawable.sm_bet2s
        		, com.weltedor.slotmachinexd2.R.drawable.sm_bet2s );
        bet2Button.setOnClickListener(this.bet2Listener);
        this.gameLayer.addView(bet2Button, new AbsoluteLayout.LayoutParams((int)(312 * scale), (int)(162 * scale), (int)(540 * scale), (int)(1896 * scale)));

        bet3Button = new SelectableButton(this.getContext());
        bet3Button.setStateImages(com.weltedor.slotmachinexd2.R.drawable.sm_bet3
        		, com.weltedor.slotmachinexd2.R.drawable.sm_bet3s
        		, com.weltedor.slotmachinexd2.R.drawable.sm_bet3s);
        bet3Button.setOnClickListener(this.bet3Listener);
        this.gameLayer.addView(bet3Button, new AbsoluteLayout.LayoutParams((int)(312 * scale), (int)(162 * scale), (int)(795 * scale), (int)(1896 * scale)));

        bet5Button = new SelectableButton(this.getContext());
        bet5Button.setStateImages(com.weltedor.slotmachinexd2.R.drawable.sm_bet5
        		, com.weltedor.slotmachinexd2.R.drawable.sm_bet5s
        		, com.weltedor.slotmachinexd2.R.drawable.sm_bet5s);
        bet5Button.setOnClickListener(this.bet5Listener);
        this.gameLayer.addView(bet5Button, new AbsoluteLayout.LayoutParams((int)(312 * scale), (int)(162 * scale), (int)(1050 * scale), (int)(1896 * scale)));

        holdLeftButton = new SelectableButton(this.getContext());
        holdLeftButton.setStateImages(com.weltedor.slotmachinexd2.R.drawable.sm_buthold
        		, com.weltedor.slotmachinexd2.R.drawable.sm_buthold
        		, com.weltedor.slotmachinexd2.R.drawable.sm_butholds);
        holdLeftButton.setOnClickListener(this.holdLeftListener);
        this.gameLayer.addView(holdLeftButton, new AbsoluteLayout.LayoutParams((int)(360 * scale), (int)(144 * scale), (int)(147 * scale), (int)(1524 * scale)));
        // Hold buttons start hidden and are shown only by code outside this constructor; while
        // invisible they take no taps.
        holdLeftButton.setVisibility(View.INVISIBLE);

        holdCenterButton = new SelectableButton(this.getContext());
        holdCenterButton.setStateImages(com.weltedor.slotmachinexd2.R.drawable.sm_buthold
        		, com.weltedor.slotmachinexd2.R.drawable.sm_buthold
        		, com.weltedor.slotmachinexd2.R.drawable.sm_butholds);
        holdCenterButton.setOnClickListener(this.holdCenterListener);
        this.gameLayer.addView(holdCenterButton, new AbsoluteLayout.LayoutParams((int)(360 * scale), (int)(144 * scale), (int)(540 * scale), (int)(1524 * scale)));
        holdCenterButton.setVisibility(View.INVISIBLE);

        holdRightButton = new SelectableButton(this.getContext());
        holdRightButton.setStateImages(com.weltedor.slotmachinexd2.R.drawable.sm_buthold
        		, com.weltedor.slotmachinexd2.R.drawable.sm_buthold
        		, com.weltedor.slotmachinexd2.R.drawable.sm_butholds);
        holdRightButton.setOnClickListener(this.holdRightListener);
        this.gameLayer.addView(holdRightButton, new AbsoluteLayout.LayoutParams((int)(360 * scale), (int)(144 * scale), (int)(936 * scale), (int)(1524 * scale)));
        // The three hold buttons sit at x 147, 540 and 936, one under each reel column.
        holdRightButton.setVisibility(View.INVISIBLE);

        winFlags = new WinFlags();
        winFlags.game = reelPanel;
        
        // Three bonus panels share the hold row at y 1524, at x 171, 567 and 963. They are added
        // after the hold buttons, so they draw over them. Each is 312 by 150, with an icon slot
        // and a 3 by 3 grid of cells.
        bonusSevenLayer = new AbsoluteLayout(this.getContext());
        this.gameLayer.addView(bonusSevenLayer, new AbsoluteLayout.LayoutParams((int)(312 * scale), (int)(150 * scale), (int)(171 * scale), (int)(1524 * scale)));

        ImageView sevenBack = new ImageView(this.getContext());
        sevenBack.setBackgroundResource(com.weltedor.slotmachinexd2.R.drawable.sm_bonus_seven);
        bonusSevenLayer.addView(sevenBack, new AbsoluteLayout.LayoutParams((int)(312 * scale), (int)(150 * scale), 0, 0));     

        bonusSevenIcon = new ImageView(this.getContext());
        // Icon slot of 120 square at the panel's left, 15 pixels down; it starts with no image.
        bonusSevenLayer.addView(bonusSevenIcon, new AbsoluteLayout.LayoutParams((int)(120 * scale), (int)(120 * scale), (int)(21 * scale), (int)(15 * scale)));

        bonusSeven1 = new ImageView(this.getContext());
        // Cells are 30 square on a 45-pixel pitch: columns at 174, 219 and 264, rows at 15, 60 and
        // 105. Cells 1 to 3 form the top row, 4 to 6 the middle and 7 to 9 the bottom.
        bonusSevenLayer.addView(bonusSeven1, new AbsoluteLayout.LayoutParams((int)(30 * scale), (int)(30 * scale), (int)(174 * scale), (int)(15 * scale))); 

        bonusSeven2 = new ImageView(this.getContext());
        bonusSevenLayer.addView(bonusSeven2, new AbsoluteLayout.LayoutParams((int)(30 * scale), (int)(30 * scale), (int)(219 * scale), (int)(15 * scale))); 

        bonusSeven3 = new ImageView(this.getContext());
        bonusSevenLayer.addView(bonusSeven3, new AbsoluteLayout.LayoutParams((int)(30 * scale), (int)(30 * scale), (int)(264 * scale), (int)(15 * scale))); 

        bonusSeven4 = new ImageView(this.getContext());
        bonusSevenLayer.addView(bonusSeven4, new AbsoluteLayout.LayoutParams((int)(30 * scale), (int)(30 * scale), (int)(174 * scale), (int)(60 * scale))); 

        bonusSeven5 = new ImageView(this.getContext());
        bonusSevenLayer.addView(bonusSeven5, new AbsoluteLayout.LayoutParams((int)(30 * scale), (int)(30 * scale), (int)(219 * scale), (int)(60 * scale))); 

        bonusSeven6 = new ImageView(this.getContext());
        bonusSevenLayer.addView(bonusSeven6, new AbsoluteLayout.LayoutParams((int)(30 * scale), (int)(30 * scale), (int)(264 * scale), (int)(60 * scale))); 

        bonusSeven7 = new ImageView(this.getContext());
        bonusSevenLayer.addView(bonusSeven7, new AbsoluteLayout.LayoutParams((int)(30 * scale), (int)(30 * scale), (int)(174 * scale), (int)(105 * scale))); 

        bonusSeven8 = new ImageView(this.getContext());
        bonusSevenLayer.addView(bonusSeven8, new AbsoluteLayout.LayoutParams((int)(30 * scale), (int)(30 * scale), (int)(219 * scale), (int)(105 * scale))); 

        bonusSeven9 = new ImageView(this.getContext());
        bonusSevenLayer.addView(bonusSeven9, new AbsoluteLayout.LayoutParams((int)(30 * scale), (int)(30 * scale), (int)(264 * scale), (int)(105 * scale))); 

        bonusKeyLayer = new AbsoluteLayout(this.getContext());
        // Same layout as the seven panel, moved 396 pixels right.
        this.gameLayer.addView(bonusKeyLayer, new AbsoluteLayout.LayoutParams((int)(312 * scale), (int)(150 * scale), (int)(567 * scale), (int)(1524 * scale)));

        ImageView keyBack = new ImageView(this.getContext());
        keyBack.setBackgroundResource(com.weltedor.slotmachinexd2.R.drawable.sm_bonus_key);
        bonusKeyLayer.addView(keyBack, new AbsoluteLayout.LayoutParams((int)(312 * scale), (int)(150 * scale), 0, 0));     

        bonusKeyIcon = new ImageView(this.getContext());
        bonusKeyLayer.addView(bonusKeyIcon, new AbsoluteLayout.LayoutParams((int)(120 * scale), (int)(120 * scale), (int)(21 * scale), (int)(15 * scale)));

        bonusKey1 = new ImageView(this.getContext());
        bonusKeyLayer.addView(bonusKey1, new AbsoluteLayout.LayoutParams((int)(30 * scale), (int)(30 * scale), (int)(174 * scale), (int)(15 * scale))); 

        bonusKey2 = new ImageView(this.getContext());
        bonusKeyLayer.addView(bonusKey2, new AbsoluteLayout.LayoutParams((int)(30 * scale), (int)(30 * scale), (int)(219 * scale), (int)(15 * scale))); 

        bonusKey3 = new ImageView(this.getContext());
        bonusKeyLayer.addView(bonusKey3, new AbsoluteLayout.LayoutParams((int)(30 * scale), (int)(30 * scale), (int)(264 * scale), (int)(15 * scale))); 

        bonusKey4 = new ImageView(this.getContext());
        bonusKeyLayer.addView(bonusKey4, new AbsoluteLayout.LayoutParams((int)(30 * scale), (int)(30 * scale), (int)(174 * scale), (int)(60 * scale))); 

        bonusKey5 = new ImageView(this.getContext());
        bonusKeyLayer.addView(bonusKey5, new AbsoluteLayout.LayoutParams((int)(30 * scale), (int)(30 * scale), (int)(219 * scale), (int)(60 * scale))); 

        bonusKey6 = new ImageView(this.getContext());
        bonusKeyLayer.addView(bonusKey6, new AbsoluteLayout.LayoutParams((int)(30 * scale), (int)(30 * scale), (int)(264 * scale), (int)(60 * scale))); 

        bonusKey7 = new ImageView(this.getContext());
        bonusKeyLayer.addView(bonusKey7, new AbsoluteLayout.LayoutParams((int)(30 * scale), (int)(30 * scale), (int)(174 * scale), (int)(105 * scale))); 

        bonusKey8 = new ImageView(this.getContext());
        bonusKeyLayer.addView(bonusKey8, new AbsoluteLayout.LayoutParams((int)(30 * scale), (int)(30 * scale), (int)(219 * scale), (int)(105 * scale))); 

        bonusKey9 = new ImageView(this.getContext());
        bonusKeyLayer.addView(bonusKey9, new AbsoluteLayout.LayoutParams((int)(30 * scale), (int)(30 * scale), (int)(264 * scale), (int)(105 * scale))); 

        bonusBellLayer = new AbsoluteLayout(this.getContext());
        // Same layout again, another 396 pixels right.
        this.gameLayer.addView(bonusBellLayer, new AbsoluteLayout.LayoutParams((int)(312 * scale), (int)(150 * scale), (int)(963 * scale), (int)(1524 * scale)));

        ImageView bellBack = new ImageView(this.getContext());
        bellBack.setBackgroundResource(com.weltedor.slotmachinexd2.R.drawable.sm_bonus_bell);
        bonusBellLayer.addView(bellBack, new AbsoluteLayout.LayoutParams((int)(312 * scale), (int)(150 * scale), 0, 0));     

        bonusBellIcon = new ImageView(this.getContext());
        bonusBellLayer.addView(bonusBellIcon, new AbsoluteLayout.LayoutParams((int)(120 * scale), (int)(120 * scale), (int)(21 * scale), (int)(15 * scale)));

        bonusBell1 = new ImageView(this.getContext());
        bonusBellLayer.addView(bonusBell1, new AbsoluteLayout.LayoutParams((int)(30 * scale), (int)(30 * scale), (int)(174 * scale), (int)(15 * scale))); 

        bonusBell2 = new ImageView(this.getContext());
        bonusBellLayer.addView(bonusBell2, new AbsoluteLayout.LayoutParams((int)(30 * scale), (int)(30 * scale), (int)(219 * scale), (int)(15 * scale))); 

        bonusBell3 = new ImageView(this.getContext());
        bonusBellLayer.addView(bonusBell3, new AbsoluteLayout.LayoutParams((int)(30 * scale), (int)(30 * scale), (int)(264 * scale), (int)(15 * scale))); 

        bonusBell4 = new ImageView(this.getContext());
        bonusBellLayer.addView(bonusBell4, new AbsoluteLayout.LayoutParams((int)(30 * scale), (int)(30 * scale), (int)(174 * scale), (int)(60 * scale))); 

        bonusBell5 = new ImageView(this.getContext());
        bonusBellLayer.addView(bonusBell5, new AbsoluteLayout.LayoutParams((int)(30 * scale), (int)(30 * scale), (int)(219 * scale), (int)(60 * scale))); 

        bonusBell6 = new ImageView(this.getContext());
        bonusBellLayer.addView(bonusBell6, new AbsoluteLayout.LayoutParams((int)(30 * scale), (int)(30 * scale), (int)(264 * scale), (int)(60 * scale))); 

        bonusBell7 = new ImageView(this.getContext());
        bonusBellLayer.addView(bonusBell7, new AbsoluteLayout.LayoutParams((int)(30 * scale), (int)(30 * scale), (int)(174 * scale), (int)(105 * scale))); 

        bonusBell8 = new ImageView(this.getContext());
        bonusBellLayer.addView(bonusBell8, new AbsoluteLayout.LayoutParams((int)(30 * scale), (int)(30 * scale), (int)(219 * scale), (int)(105 * scale))); 

        bonusBell9 = new ImageView(this.getContext());
        bonusBellLayer.addView(bonusBell9, new AbsoluteLayout.LayoutParams((int)(30 * scale), (int)(30 * scale), (int)(264 * scale), (int)(105 * scale))); 

        // Called only after every board view exists, so it runs against a complete layout.
        reelPanel.loadResources();
        
        // Built here but not attached; showChanceScreen adds it to gameLayer each time the chance
        // round opens.
        chanceLayer = new AbsoluteLayout(this.getContext());
        chanceLayer.setBackgroundResource(com.weltedor.slotmachinexd2.R.drawable.sm_back_chance);
        
        chanceFace = new ImageView(this.getContext());
        chanceFace.setBackgroundResource(com.weltedor.slotmachinexd2.R.drawable.sm_face0);
        // The text slot overlaps the lower part of the face, 555 to 885 wide, and the face starts
        // 57 pixels higher.
        chanceLayer.addView(chanceFace, new AbsoluteLayout.LayoutParams((int)(330 * scale), (int)(330 * scale), (int)(555 * scale), (int)(693 * scale)));        
        
        chanceText = new ImageView(this.getContext());
        chanceLayer.addView(chanceText, new AbsoluteLayout.LayoutParams((int)(330 * scale), (int)(219 * scale), (int)(555 * scale), (int)(750 * scale)));
        
        bonusCloseButton = new SimpleButton(this.getContext());
        bonusCloseButton.setImages(com.weltedor.slotmachinexd2.R.drawable.but_close
        		, com.weltedor.slotmachinexd2.R.drawable.but_closec);        
        bonusCloseButton.setOnClickListener(this.chanceCloseListener);
        // The close button sits at the lower right of the chance panel and calls
        // chanceCloseListener.
        chanceLayer.addView(bonusCloseButton, new AbsoluteLayout.LayoutParams((int)(280 * scale), (int)(280 * scale), (int)(1100 * scale), (int)(2000 * scale))); 
        
        bonusFruitButton = new SimpleButton(this.getContext());
        bonusFruitButton.setStateImages(com.weltedor.slotmachinexd2.R.drawable.sm_but_fruit
        		, com.weltedor.slotmachinexd2.R.drawable.sm_but_fruit
        		, com.weltedor.slotmachinexd2.R.drawable.sm_but_fruitd);
        // The fruit button makes the high choice and the bar button, at the same height 507 pixels
        // to the right, the low one.
        bonusFruitButton.setOnClickListener(this.choiceHighListener);
        chanceLayer.addView(bonusFruitButton, new AbsoluteLayout.LayoutParams((int)(420 * scale), (int)(240 * scale), (int)(258 * scale), (int)(1170 * scale))); 

        bonusBarButton = new SimpleButton(this.getContext());
        bonusBarButton.setStateImages(com.weltedor.slotmachinexd2.R.drawable.sm_but_bar
        		, com.weltedor.slotmachinexd2.R.drawable.sm_but_bar
        		, com.weltedor.slotmachinexd2.R.drawable.sm_but_bard);
        bonusBarButton.setOnClickListener(this.choiceLowListener);
        chanceLayer.addView(bonusBarButton, new AbsoluteLayout.LayoutParams((int)(420 * scale), (int)(240 * scale), (int)(765 * scale), (int)(1170 * scale))); 
        
        // Menu panel: close button at the top right, then buttons on rows 240 apart starting at y
        // 630.
        menuLayer = new AbsoluteLayout(this.getContext());
        menuLayer.setBackgroundResource(com.weltedor.slotmachinexd2.R.drawable.sm_back_menu);
        
        SimpleButton menuCloseButton = new SimpleButton(this.getContext());
        menuCloseButton.setImages(com.weltedor.slotmachinexd2.R.drawable.sm_menu_close
        		, com.weltedor.slotmachinexd2.R.drawable.sm_menu_closec);
        menuLayer.addView(menuCloseButton, new AbsoluteLayout.LayoutParams((int)(270 * scale), (int)(270 * scale), (int)(1068 * scale), (int)(390 * scale)));        
        menuCloseButton.setOnClickListener(this.menuCloseListener);
        
        soundToggleButton = new SelectableButton(this.getContext());
        soundToggleButton.setStateImages(com.weltedor.slotmachinexd2.R.drawable.sm_menu_sound
        		, com.weltedor.slotmachinexd2.R.drawable.sm_menu_sound    
        		, com.weltedor.slotmachinexd2.R.drawable.sm_menu_sounds);    
        soundToggleButton.setOnClickListener(this.soundToggleListener);
        // The toggle starts unselected; the constructor sets it from soundEnabled once the popups
        // are built.
        menuLayer.addView(soundToggleButton, new AbsoluteLayout.LayoutParams((int)(855 * scale), (int)(204 * scale), (int)(285 * scale), (int)(630 * scale))); 

        vibrationToggleButton = new SelectableButton(this.getContext());
        vibrationToggleButton.setStateImages(com.weltedor.slotmachinexd2.R.drawable.sm_menu_vib
        		, com.weltedor.slotmachinexd2.R.drawable.sm_menu_vib
        		, com.weltedor.slotmachinexd2.R.drawable.sm_menu_vibs);
        vibrationToggleButton.setOnClickListener(this.vibrationToggleListener);
        menuLayer.addView(vibrationToggleButton, new AbsoluteLayout.LayoutParams((int)(855 * scale), (int)(204 * scale), (int)(285 * scale), (int)(870 * scale))); 
        
        SimpleButton moreAppsButton = new SimpleButton(this.getContext());
        moreAppsButton.setImages(com.weltedor.slotmachinexd2.R.drawable.sm_moreapps, com.weltedor.slotmachinexd2.R.drawable.sm_moreapps);
        moreAppsButton.setOnClickListener(this.moreAppsListener);
        menuLayer.addView(moreAppsButton, new AbsoluteLayout.LayoutParams((int)(855 * scale), (int)(204 * scale), (int)(285 * scale), (int)(1110 * scale))); 

        SimpleButton helpButton = new SimpleButton(this.getContext());
        helpButton.setImages(com.weltedor.slotmachinexd2.R.drawable.sm_menu_help, com.weltedor.slotmachinexd2.R.drawable.sm_menu_help);        
        helpButton.setOnClickListener(this.helpListener);
        menuLayer.addView(helpButton, new AbsoluteLayout.LayoutParams((int)(855 * scale), (int)(204 * scale), (int)(285 * scale), (int)(1350 * scale))); 

        // Only for a device locale whose country is KR. This button is added after the help
        // button, so it draws over the right end of the help row (x 810 to 1110).
        if (this.getResources().getConfiguration().locale.getCountry().equals("KR"))
        {
            SimpleButton koreanButton = new SimpleButton(context);
            koreanButton.setImages(com.weltedor.slotmachinexd2.R.drawable.sm_kgrb, com.weltedor.slotmachinexd2.R.drawable.sm_kgrb);            
        	
            koreanButton.setOnClickListener(this.koreanButtonListener);
        	menuLayer.addView(koreanButton, new AbsoluteLayout.LayoutParams((int)(300 * scale), (int)(210 * scale), (int)(810 * scale), (int)(1350 * scale)));
        }
        
        SimpleButton exitButton = new SimpleButton(this.getContext());
        exitButton.setImages(com.weltedor.slotmachinexd2.R.drawable.sm_menu_exit, com.weltedor.slotmachinexd2.R.drawable.sm_menu_exit);        
        exitButton.setOnClickListener(this.exitListener);
        // The exit row starts 15 pixels further right than the rows above it.
        menuLayer.addView(exitButton, new AbsoluteLayout.LayoutParams((int)(855 * scale), (int)(204 * scale), (int)(300 * scale), (int)(1590 * scale))); 

        // The popup is non-focusable, at the size of the scaled design, and is not shown here;
        // menuOpenListener and menuCloseListener control it.
        menuPopup = new PopupWindow(menuLayer, (int)(GameConfig.SCREEN_WIDTH * scale), (int)(GameConfig.SCREEN_HEIGHT * scale), false);
        menuPopup.setAnimationStyle(android.R.style.Animation_Translucent);

        // Both builders use scale and activity, so they must run after those are set;
        // initSettingsMenu reads activity.packMode.
        initHelpMenu();
        initSettingsMenu();
        
        if (this.getResources().getConfiguration().locale.getCountry().equals("KR"))
        {
        	koreanBanner = new ImageView(context);
        	koreanBanner.setBackgroundResource(com.weltedor.slotmachinexd2.R.drawable.sm_grb);
        	// Covers the top 585 design pixels, over the top band and the upper part of the reels;
        	// the ad container added by loadAds still draws above it.
        	gameLayer.addView(koreanBanner, new AbsoluteLayout.LayoutParams((int)(1440 * scale), (int)(585 * scale), (int)(0 * scale), (int)(0 * scale)) );
        	
        	// Sends message 0 to bannerHandler after 1500 ms, while the banner is covering the top
        	// of the board.
        	bannerHandler.sendEmptyMessageDelayed(0, 1500);
        }

        // Brings both toggles in line with the preference values, since they were built
        // unselected.
        soundToggleButton.setSelectedState(soundEnabled);
        vibrationToggleButton.setSelectedState(vibrationEnabled);
        
        // Exactly one bet button ends up selected. A stored step of 4, for example, falls through
        // to the last branch, which sets betMoney to 1 and selects the first button.
        if (betMoney == 1)
        {
          	bet1Button.setSelectedState(true);
           	bet2Button.setSelectedState(false);
        	bet3Button.setSelectedState(false);
           	bet5Button.setSelectedState(false);
        }
        else if (betMoney == 2)
        {
        	bet1Button.setSelectedState(false);
           	bet2Button.setSelectedState(true);
        	bet3Button.setSelectedState(false);
           	bet5Button.setSelectedState(false);
        }
        else if (betMoney == 3)
        {
        	bet1Button.setSelectedState(false);
           	bet2Button.setSelectedState(false);
        	bet3Button.setSelectedState(true);
           	bet5Button.setSelectedState(false);
        }
        else if (betMoney == 5)
        {
        	bet1Button.setSelectedState(false);
           	bet2Button.setSelectedState(false);
        	bet3Button.setSelectedState(false);
           	bet5Button.setSelectedState(true);
        }        
        else
        {
        	betMoney = 1;
           	bet1Button.setSelectedState(true);
           	bet2Button.setSelectedState(false);
        	bet3Button.setSelectedState(false);
           	bet5Button.setSelectedState(false);
        }

        // Runs last, so the ad container is gameLayer's final child and draws above every other
        // board view.
        loadAds();
    }
    
    /**
     * Creates the banner, starts its request with adListener attached, and places it in a
     * container at the top-left of gameLayer. Called once, from the constructor.
     */
    private void loadAds()
    {
      // A fixed-size banner in a container of full design width by 225 pixels, the band above the
      // reels; otherwise a smart banner spanning the layer width.
      if (useSmartBanner == false)
      { 
        adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER); 
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdListener(adListener);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        adContainer = new LinearLayout(this.getContext());
        adContainer.setGravity(Gravity.CENTER);
        // The container centers the banner in the 225-pixel band, whatever size the banner draws
        // at.
        adContainer.addView(adView, new LinearLayout.LayoutParams((int)(GameConfig.SCREEN_WIDTH * scale), (int)(225 * scale)));        

        // The container wraps its content at the layer origin, so it measures to the 225-high band
        // set above.
        AbsoluteLayout.LayoutParams adLayout = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0, 0);        
        gameLayer.addView(adContainer, adLayout);
      }
      else
      { 
        adView = new AdView(activity);
        adView.setAdSize(AdSize.SMART_BANNER); 
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdListener(adListener);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        adContainer = new LinearLayout(this.getContext());
        adContainer.setGravity(Gravity.CENTER);
        // The banner fills the container's width and takes its own height.
        adContainer.addView(adView, new LinearLayout.LayoutParams(AbsoluteLayout.LayoutParams.FILL_PARENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT));        

        // Fills the layer width at the origin, so the smart banner spans the whole game width.
        AbsoluteLayout.LayoutParams adLayout = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.FILL_PARENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0, 0);        
        gameLayer.addView(adContainer, adLayout);
      }
    }

    /**
     * Builds the help popup: a panel like the menu's with a close button and a scrollable help
     * image. Called once from the constructor, after scale is set.
     */
    private void initHelpMenu()
    {
        helpLayer = new AbsoluteLayout(this.getContext());
        helpLayer.setBackgroundResource(com.weltedor.slotmachinexd2.R.drawable.sm_back_menu);
        
        SimpleButton menuCloseButton2 = new SimpleButton(this.getContext());
        menuCloseButton2.setImages(com.weltedor.slotmachinexd2.R.drawable.sm_menu_close, com.weltedor.slotmachinexd2.R.drawable.sm_menu_closec);
        // Same size and place as the menu's close button, so closing looks the same from either
        // panel.
        helpLayer.addView(menuCloseButton2, new AbsoluteLayout.LayoutParams((int)(270 * scale), (int)(270 * scale), (int)(1068 * scale), (int)(390 * scale))); 
        menuCloseButton2.setOnClickListener(this.helpCloseListener);
        
        ScrollView scrollView = new ScrollView(this.getContext());
        // The scroll area is 810 by 1230 at (300, 585); the help image scrolls inside it when it
        // is taller.
        helpLayer.addView(scrollView, new AbsoluteLayout.LayoutParams((int)(810 * scale), (int)(1230 * scale), (int)(300 * scale), (int)(585 * scale))); 

        helpImage = new ImageView(this.getContext());
        // The bitmap is loaded pre-scaled by scale, so it matches the rest of the board.
        helpImage.setImageBitmap(com.weltedor.util.BitmapUtil.loadBitmap(getResources(), com.weltedor.slotmachinexd2.R.drawable.sm_help, scale));
        scrollView.addView(helpImage); 

        // Non-focusable and at full scaled design size, like the menu popup; it is not shown here.
        helpPopup = new PopupWindow(helpLayer, (int)(GameConfig.SCREEN_WIDTH * scale), (int)(GameConfig.SCREEN_HEIGHT * scale), false);                
        helpPopup.setAnimationStyle(android.R.style.Animation_Translucent);
    }
    
    /**
     * Builds the settings popup: a close button wired to settingsCloseListener and a logo image.
     * activity must be set first, since packMode picks the logo.
     */
    private void initSettingsMenu()
    {
        settingsLayer = new AbsoluteLayout(context);
        settingsLayer.setBackgroundResource(com.weltedor.slotmachinexd2.R.drawable.sm_back_menu);
        
        SimpleButton menuCloseButton2 = new SimpleButton(context);
        menuCloseButton2.setImages(com.weltedor.slotmachinexd2.R.drawable.sm_menu_close, com.weltedor.slotmachinexd2.R.drawable.sm_menu_closec);
        settingsLayer.addView(menuCloseButton2, new AbsoluteLayout.LayoutParams((int)(270 * scale), (int)(270 * scale), (int)(1068 * scale), (int)(390 * scale))); 
        menuCloseButton2.setOnClickListener(this.settingsCloseListener);

        ImageView logoImage = new ImageView(context);
        // packMode selects which logo the panel shows.
        if (activity.packMode)
        	logoImage.setBackgroundResource(com.weltedor.slotmachinexd2.R.drawable.sm_casino);
        else
        	logoImage.setBackgroundResource(com.weltedor.slotmachinexd2.R.drawable.sm_slotmachine);
        settingsLayer.addView(logoImage, new AbsoluteLayout.LayoutParams((int)(840 * scale), (int)(441 * scale), (int)(300 * scale), (int)(960 * scale))); 

        // Same size and flags as the other popups; it is shown elsewhere.
        settingsPopup = new PopupWindow(settingsLayer, (int)(GameConfig.SCREEN_WIDTH * scale), (int)(GameConfig.SCREEN_HEIGHT * scale), false);                
        settingsPopup.setAnimationStyle(android.R.style.Animation_Translucent);
    }
    
    /**
     * Persists reelPanel.betLevel, not this instance's betMoney.
     * commit writes synchronously on the calling thread.
     */
    public final void saveBetMoney()
    {
       SharedPreferences settings = activity.getSharedPreferences(GameConfig.OPTION_PREFS, Context.MODE_PRIVATE);
       SharedPreferences.Editor editor = settings.edit();
       // Uses the key loadBankmoney reads into betMoney, so the saved step comes back on the next
       // construction, where the bet-button chain checks it.
       editor.putInt("BET_MONEY", reelPanel.betLevel);
       editor.commit();  
    }
      
      /**
       * chanceLayer must have no parent when this runs, because addView throws
       * IllegalStateException for a child that already has one.
       */
      public final void showChanceScreen()
      { 
        // Added as gameLayer's last child, covering the full scaled design and drawing over the
        // board.
        gameLayer.addView(this.chanceLayer, new AbsoluteLayout.LayoutParams((int)(GameConfig.SCREEN_WIDTH * scale), (int)(GameConfig.SCREEN_HEIGHT * scale), 0, 0));
        
        Animation slideIn = AnimationUtils.loadAnimation(context, com.weltedor.slotmachinexd2.R.anim.score_slidein_bottom2top);      
        // Keeps the layer at the animation's end position after it finishes, not at its start.
        slideIn.setFillAfter(true);
        slideIn.setAnimationListener(new ChanceSlideInListener(this));
   
        // Reels and controls are hidden before the slide starts; invisible views take no taps, so
        // nothing underneath can be pressed during the chance round.
        reelPanel.setVisibility(View.INVISIBLE);
        menuButton.setVisibility(View.INVISIBLE);
        autoButton.setVisibility(View.INVISIBLE);
        coinOutButton.setVisibility(View.INVISIBLE);
        spinButton.setVisibility(View.INVISIBLE);
        bet1Button.setVisibility(View.INVISIBLE);
        bet2Button.setVisibility(View.INVISIBLE);
        bet3Button.setVisibility(View.INVISIBLE);
        bet5Button.setVisibility(View.INVISIBLE);
        holdLeftButton.setVisibility(View.INVISIBLE);
        holdRightButton.setVisibility(View.INVISIBLE);
        holdCenterButton.setVisibility(View.INVISIBLE);
        // The slide-in starts last, after the layer is attached and the board is hidden.
        chanceLayer.startAnimation(slideIn);          
      }
      
      /**
       * Only plays the touch sound, if enabled, and starts the slide-out. Within this method the
       * layer stays attached and the board controls stay hidden; AnimationEndShowListener is
       * notified when the animation ends.
       */
      public final void hideChanceScreen()
      { 
        if (soundEnabled)
          SoundManager.play(SoundManager.touch);
        
        Animation slideOut = AnimationUtils.loadAnimation(context, com.weltedor.slotmachinexd2.R.anim.score_slideout_top2bottom);      
        // Fill-after keeps the panel at its slid-out position when the animation ends.
        slideOut.setFillAfter(true);
        slideOut.setAnimationListener(new AnimationEndShowListener(this));       
        chanceLayer.startAnimation(slideOut);          
      }
      

      /**
       * Fills betLevel, betMoney and bankMoney. The preferences are read first, then the option
       * file, whose first line replaces bankMoney when it parses as an int.
       */
      private void loadBankmoney()
      {
         SharedPreferences pref = activity.getSharedPreferences(GameConfig.OPTION_PREFS, Context.MODE_PRIVATE);
         this.betLevel = 1;
         // Defaults to 1 when no bet has been saved; values other than 1, 2, 3 or 5 are reset
         // later by the constructor.
         this.betMoney = pref.getInt("BET_MONEY", 1); 
         // Defaults to 100000 when no bank money is stored.
         this.bankMoney = pref.getInt("BANK_MONEY", 100000); 
         
         // The option file, when readable, overrides the stored bank money
         String savedContent = "";
         try
       	 {
    	   // The path is the absolute files-directory path with "option.txt" appended.
    	   String filePath = activity.getFilesDir().getAbsolutePath() + "option.txt"; 
    	   
           BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), "UTF8"));

           // Only the first line is read; readLine returns null for an empty file and the parse
           // below then fails.
           savedContent = reader.readLine(); 
         
           reader.close();
  		}     
        catch (Exception e)
        {

        }
         
        // Any read or parse exception is swallowed, leaving the preference value. A first line of
        // "2500" sets bankMoney to 2500, while " 2500" with a leading space fails the parse and
        // keeps the preference value.
        try
        {
           this.bankMoney = Integer.parseInt(savedContent);
        }
        catch (Exception e)
        {
        }
        
      }
      
      
}
