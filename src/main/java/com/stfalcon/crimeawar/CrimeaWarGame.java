/*
 * Bootstraps and owns the global state of a libGDX game. The platform constructor stores the
 * platform service objects and publishes itself as the singleton. create() then runs once in a
 * fixed order: settings and locale, enemy balance tables, the A/B case, the sprite batch, screens
 * and saved progress, billing, the splash screen, tweens and reminders. render() clears the frame
 * each tick and then drives the current screen, the tween manager and the energy manager. The
 * static helpers attach daily-reward, rate and update popups to a caller's scene2d Group, and
 * other helpers route ads, Facebook state and analytics through the platform objects.
 */
package com.stfalcon.crimeawar;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.ObjectMap;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.BalanceEnemyValues;
import com.stfalcon.crimeawar.managers.BalanceManager;
import com.stfalcon.crimeawar.managers.EnergyManager;
import com.stfalcon.crimeawar.managers.LocaleManager;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.managers.ScreenManager;
import com.stfalcon.crimeawar.managers.SettingsManager;
import com.stfalcon.crimeawar.screens.Screens;
import com.stfalcon.crimeawar.screens.Tables.DailyRewardTable;
import com.stfalcon.crimeawar.screens.Tables.RateTable;
import com.stfalcon.crimeawar.screens.Tables.UpdateVersionTable;
import com.stfalcon.crimeawar.tween.TweenComponentAccessor;
import com.stfalcon.crimeawar.utils.LevelParser;
import com.stfalcon.crimeawar.utils.ResultCallback;
import com.stfalcon.crimeawar.utils.platform_depending.PlatformAdvertisement;
import com.stfalcon.crimeawar.utils.platform_depending.PlatformAnalytics;
import com.stfalcon.crimeawar.utils.platform_depending.PlatformBilling;
import com.stfalcon.crimeawar.utils.platform_depending.PlatformInterface;
import com.stfalcon.crimeawar.utils.platform_depending.PlatformSocials;

public class CrimeaWarGame extends Game {

    /**
     * Reminder ids passed to the platform's setReminder and cancelReminder; create() cancels id 0
     * by its literal value, which equals ENERGY_FULL_REMINDER.
     */
    public static final int ENERGY_FULL_REMINDER = 0;
    public static final int ONE_DAY_REMINDER = 1;
    public static final int TWO_DAY_REMINDER = 2;
    public static final int WEEK_REMINDER = 3;

    /**
     * Fixed logical viewport size in world units, 1184 by 768; static and mutable, so any code can
     * read it without holding the game instance.
     */
    public static float viewportWidth = 1184;
    public static float viewportHeight = 768;
    public static float screenHeight;
    public static float screenWidth;
    public static LocaleManager resourceManager;
    public SpriteBatch batcher;
    public static TweenManager tweenManager;

    /**
     * Shared generator seeded from the wall clock when the class loads, so each launch gets a
     * different sequence; getAbTestCase draws from it.
     */
    public static RandomXS128 random = new RandomXS128(System.currentTimeMillis());
    public PlatformInterface platformInterface;
    public PlatformAnalytics analytics;
    public PlatformSocials socials;
    public PlatformBilling billing;
    public PlatformAdvertisement ads;
    /**
     * Stays empty until the platform constructor copies in the version string that the platform
     * reports.
     */
    public static String version = "";
    public int levelsCompletedInThisSession = 0;
    /**
     * Set by the platform constructor; if getInstance runs first, it creates a no-arg instance
     * whose platform, analytics, socials, billing and ads fields are all null.
     */
    private static CrimeaWarGame instance;
    public static boolean isLogginedFacebook = false;
    public static int abCase;
    public static boolean isGooglePlay = true;
    public static SettingsManager settingsManager;
    public static GlyphLayout glyphLayout = new GlyphLayout();

    public CrimeaWarGame() {
    }

    /**
     * The platform objects must be non-null here: the version is read from platformInterface right
     * away, and create() later calls billing and platformInterface.
     */
    public CrimeaWarGame(PlatformAnalytics analytics, PlatformInterface platformInterface,
                         PlatformBilling billing, PlatformAdvertisement ads, PlatformSocials platformSocials) {
        this.platformInterface = platformInterface;
        this.analytics = analytics;
        this.socials = platformSocials;
        this.billing = billing;
        this.ads = ads;
        instance = this;
        version = this.platformInterface.getVersion();
    }


    /**
     * Lazy singleton with no synchronization, so the first call should come from the libGDX thread
     * after the platform constructor has run.
     */
    public static CrimeaWarGame getInstance() {
        if (instance == null) {
            instance = new CrimeaWarGame();
        }
        return instance;
    }

    /**
     * Gives each install a sticky A/B group of 0 or 1. The random default applies only when
     * "abcase" is absent from the "analytic" preferences. The value is written back and flushed so
     * later launches read the same group. nextInt(2) runs on every call, even when a stored value
     * wins.
     */
    public static void getAbTestCase() {
        Preferences prefs = Gdx.app.getPreferences("analytic");
        abCase = prefs.getInteger("abcase", random.nextInt(2));
        prefs.putInteger("abcase", abCase).flush();
    }

    /**
     * 86400000 ms is one day. Example: a last reward 30 hours ago is more than one day and less
     * than two, so the streak grows by one. At 50 hours the streak resets to 1. Within 24 hours
     * nothing happens and no popup is shown. The timestamp is updated before the table is built.
     */
    public static void showDailyReward(Group parent) {
        if (System.currentTimeMillis() - ProgressManager.getInstance().playerProgress.lastDailyReward >
                86400000) {
            getInstance().platformInterface.setReminder(ONE_DAY_REMINDER);
            if (System.currentTimeMillis() - ProgressManager.getInstance().playerProgress.lastDailyReward <
                    86400000 * 2) {
                ProgressManager.getInstance().playerProgress.dailyRewardTogether++;
            } else {
                ProgressManager.getInstance().playerProgress.dailyRewardTogether = 1;
            }
            ProgressManager.getInstance().playerProgress.lastDailyReward = System.currentTimeMillis();
            DailyRewardTable dailyRewardTable = new DailyRewardTable();
            // The table is added to the parent before create() runs, so its setup can already rely
            // on having a parent.
            parent.addActor(dailyRewardTable);
            dailyRewardTable.create();
        }
    }

    /**
     * The rate popup appears once playedGames goes above 5, that is from 6 onward. The counter is
     * then reset to 0, so the popup waits until the count passes 5 again.
     */
    public static void tryToShowRateTable(Group parent) {
        if (ProgressManager.getInstance().playerProgress.playedGames > 5) {
            ProgressManager.getInstance().playerProgress.playedGames = 0;

            RateTable rateTable = new RateTable();
            parent.addActor(rateTable);
            rateTable.create();
        }
    }

    /**
     * The version check is asynchronous. The update table is added to the captured parent only if
     * the callback reports that an update is needed; otherwise nothing is shown.
     */
    public static void showUpdateScreen(final Group parent) {
        getInstance().platformInterface.checkVersion(new ResultCallback() {
            @Override
            public void onResult(boolean isNeedUpdate) {
                if (isNeedUpdate) {
                    UpdateVersionTable table = new UpdateVersionTable();
                    parent.addActor(table);
                    table.appear();
                }
            }
        });
    }

    @Override
    public void create() {
        settingsManager = new SettingsManager();
        resourceManager = new LocaleManager();
        resourceManager.create();
        // Balance values are parsed into BalanceManager before any screen exists, so every later
        // entity setup can read them.
        getBalance();
        getAbTestCase();
        batcher = new SpriteBatch();
        // Catching the back key stops the platform from closing the app on Back, so screens can
        // handle the key themselves.
        Gdx.input.setCatchBackKey(true);


        //go to splash screen
        ScreenManager.getInstance().initialize(this);
        ProgressManager.getInstance().loadGameProgress();
        billing.init();
        ScreenManager.getInstance().show(Screens.SPLASH_SCREEN);

        tweenManager = new TweenManager();
        // Registering the accessor for Entity lets tweens animate ECS entities; tween calls on
        // entities need this registration first.
        Tween.registerAccessor(Entity.class, new TweenComponentAccessor());
        // Reminder 0 is cleared at each launch and the one-day, two-day and week reminders are set
        // again.
        platformInterface.cancelReminder(0);
        platformInterface.setReminder(CrimeaWarGame.ONE_DAY_REMINDER);
        platformInterface.setReminder(CrimeaWarGame.TWO_DAY_REMINDER);
        platformInterface.setReminder(CrimeaWarGame.WEEK_REMINDER);
        platformInterface.windowCreated();

    }

    @Override
    public void render() {
        // The colour buffer is cleared every frame, even when no screen is set.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Time only moves once a screen is set. The screen draws first, then tweens and the energy
        // manager advance by the same delta.
        if (getScreen() != null) {
            float delta = Gdx.graphics.getDeltaTime();
            getScreen().render(delta);
            tweenManager.update(delta);
            EnergyManager.getInstance().update(delta);
        }
    }

    @Override
    public void pause() {
        super.pause();
        Gdx.app.log("CRIMEA", "PAUSE");
    }

    @Override
    public void resume() {
        Assets.getInstance().update();
        super.resume();
    }

    /**
     * Copies each named entry of the parsed balance map into its BalanceManager field.
     * ObjectMap.get returns null for an absent key, so a missing entry leaves that field null.
     * Keys don't always match the field names, for example "omon-no-shield" and "kamikaze3".
     */
    public void getBalance() {
        ObjectMap<String, BalanceEnemyValues> balances = LevelParser.parseEnemyBalance();
        BalanceManager.cossack1 = balances.get("cossack1");
        BalanceManager.cossack2 = balances.get("cossack2");
        BalanceManager.omon1 = balances.get("omon1");
        BalanceManager.omon2 = balances.get("omon2");
        BalanceManager.kamikaze1 = balances.get("kamikaze1");
        BalanceManager.kamikaze2 = balances.get("kamikaze2");
        BalanceManager.ram = balances.get("ram");
        BalanceManager.drone = balances.get("drone");
        BalanceManager.soldier = balances.get("soldier");
        BalanceManager.lumberer = balances.get("lumberer");
        BalanceManager.apc = balances.get("apc");
        BalanceManager.omon_no_shield = balances.get("omon-no-shield");
        BalanceManager.quadrocopter = balances.get("quadrocopter");
        BalanceManager.kamikaze3vdv = balances.get("kamikaze3");
        BalanceManager.soldier2 = balances.get("soldier2");
        BalanceManager.helicopter_boss = balances.get("helicopter_boss");
        BalanceManager.catcher1 = balances.get("catcher1");
        BalanceManager.catcher2 = balances.get("catcher2");
        BalanceManager.surprise = balances.get("surprise");
        BalanceManager.stealth = balances.get("stealth");
        BalanceManager.launcher = balances.get("launcher");
    }

    @Override
    public void dispose() {
        // Game.dispose hides the current screen first; the shared assets are disposed afterwards.
        super.dispose();
        Assets.getInstance().dispose();
    }

    public void onFacebookStateChanged(boolean isLogined) {
        // Progress may not be loaded yet when the platform reports a Facebook state change, so the
        // event is dropped in that case.
        if (ProgressManager.getInstance().playerProgress == null) {
            return;
        }
        if (!ProgressManager.getInstance().playerProgress.isFacebookLogged
                && isLogined) {
            onFirstLogin();
        }
    }

    /**
     * Gives 300 coins and sets isFacebookLogged, so later login events skip this bonus.
     */
    public void onFirstLogin() {
        ProgressManager.getInstance().playerProgress.coins += 300;
        ProgressManager.getInstance().playerProgress.isFacebookLogged = true;
    }

    public void tryToShowVideoAds(ResultCallback callback) {
        ads.showV4VC(callback);
    }

    public void tryToShowAd() {
        // Players who have made a purchase never see interstitial ads.
        if (!ProgressManager.getInstance().playerProgress.isHavePurchase) {
            getInstance().ads.showAd();
        }
    }

    public void openFacebookPage() {
        // Opens the group page and records the same action in analytics.
        socials.openFacebookGameGroup();
        analytics.openFacebookGameGroup();
    }

}
