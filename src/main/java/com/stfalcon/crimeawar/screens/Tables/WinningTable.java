/*
 * Builds the end-of-level popup for a win or a loss: it works out the coin reward, credits it to
 * player progress, updates level statuses and sends analytics when create() is called. Reward
 * strips then play one after another, each strip's finish callback starting the next, while the
 * total strip eases its figure toward the shared running sum in tempCoins. After the last strip
 * the total slides up and, on a win, a video button can credit the shown total again. Map, restart
 * and shop buttons stop the game, then hand control to the loading screen, sometimes via a
 * campaign-finished popup first.
 */
package com.stfalcon.crimeawar.screens.Tables;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.World;
import com.stfalcon.crimeawar.level.GiftUnlock;
import com.stfalcon.crimeawar.level.Level;
import com.stfalcon.crimeawar.level.LevelManager;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.AudioManager;
import com.stfalcon.crimeawar.managers.BalanceManager;
import com.stfalcon.crimeawar.managers.EnergyManager;
import com.stfalcon.crimeawar.managers.LocaleManager;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.managers.ScreenManager;
import com.stfalcon.crimeawar.progress.LevelProgress;
import com.stfalcon.crimeawar.progress.PlayerProgress;
import com.stfalcon.crimeawar.screens.GameScreen;
import com.stfalcon.crimeawar.screens.LoadingScreen;
import com.stfalcon.crimeawar.screens.Screens;
import com.stfalcon.crimeawar.utils.ClickListener;
import com.stfalcon.crimeawar.utils.ImageWithActors;
import com.stfalcon.crimeawar.utils.ResultCallback;
import com.stfalcon.crimeawar.utils.StuffType;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class WinningTable extends ModalTable implements BasicTable {
  private Array<Strip> strips = new Array<Strip>();
  /**
   * Running sum of the strip counts shown so far; the total strip reads it every frame, and the
   * video reward doubles it.
   */
  private float tempCoins = 0;
  private ImageWithActors table;
  private Image substrate;
  private Strip totalStrip;
  private Sound coinsCounting;
  private GameScreen gameScreen;
  private boolean isWin;
  /**
   * Unlock passed on to the map or shop loading screen; null when nothing should be shown there.
   */
  private StuffType finalUnlockType;
  /**
   * Read by the campaign-finished popup's callback to choose between restarting and opening the
   * shop.
   */
  public boolean isRestart;


  public WinningTable() {
    // A 1x1 black image that appear() later stretches over the whole stage as a dimming layer.
    substrate = getSubstrate(1, 1);
    addActor(substrate);
    coinsCounting = Assets.getInstance().sounds.get("coin_counting");
    table = new ImageWithActors(Assets.getInstance().get("textures/general.txt", TextureAtlas.class).findRegion("bg"));
    add(table);
  }

  /**
   * Must run before appear() or disappear(), since both use the table and the game screen stored
   * here. Coins are credited at once, so calling it twice for one level credits twice.
   */
  public void create(GameScreen gameScreen, boolean isWin, final Level level) {
    AudioManager.playOST(false);
    this.isWin = isWin;
    if (!this.isWin) {
      table.setRegion(Assets.getInstance().get("textures/game-table.txt", TextureAtlas.class).findRegion("pop_up_loose"));
    }
    this.gameScreen = gameScreen;
    setFillParent(true);
    center();
    final Color color = new Color(0x545b25ff);

    final int basicReward;
    int summ = 0;
    // Levels with index 0 or above get the earned money scaled by the balance multiplier for the
    // current level status; quick games (index -1) keep it as is. Example: 100 earned with a
    // multiplier of 1.5 gives a basic reward of 150.
    if(level.progress.index >= 0) {
      basicReward = (int) (World.earnedMoney * BalanceManager.getLevelReward(World.levelManager.levelStatus).creditsMultiplierForFinishedLevel);

    } else {
      basicReward = World.earnedMoney;
    }
    int levelReward;
    // The bonus is computed for losses too but only added on a win. Example: reward 200 with a
    // multiplier of 0.5 gives 100, so a win with basic 150 credits 250.
    float levelBonus = level.getReward() * BalanceManager.getLevelReward(World.levelManager.levelStatus).levelFinishedRewardMultiplier;

    if (isWin) {
      levelReward = (int) (basicReward + levelBonus);
      summ += levelReward;
      if(level.progress.index >= 0) {
        // Level indices are one-based while the progress list is zero-based, so index - 1 is this
        // level's entry and index is the next level's.
        ProgressManager.getInstance().playerProgress.levels.get(level.progress.index - 1).status = 0;
        try {
          LevelProgress nextLevel = ProgressManager.getInstance().playerProgress.levels.get(level.progress.index);
          // Only a next level in status 2 moves to status 1, so replaying an already completed
          // level sends no second achievement event.
          if (nextLevel.status == 2) {
            CrimeaWarGame.getInstance().analytics.levelAchieved(nextLevel.index);
            nextLevel.status = 1;
            CrimeaWarGame.getInstance().levelsCompletedInThisSession++;
          }
        } catch (IndexOutOfBoundsException ignored) {
        }
      }
    } else {
      levelReward = basicReward;
      summ += levelReward;
    }

    // Doubling applies to the credited sum after the win/loss split, so 250 becomes 500.
    if(ProgressManager.getInstance().playerProgress.isHaveDoubleCoins) {
      levelReward *=2;
      summ*=2;
    }
    ProgressManager.getInstance().playerProgress.coins += summ;

    if (isWin) {
      final String text;
      if(level.progress.index >= 0) {
        text = LocaleManager.getLocaleBundle().format("win_mission_label", level.progress.index);
      } else {
        text = level.progress.name;
      }
      final Label nameCampaignLevel = new Label(text, new Label.LabelStyle(Assets.getInstance().font32NoBorder, color));
      nameCampaignLevel.setFontScale(0.9f);
      nameCampaignLevel.getGlyphLayout().setText(Assets.getInstance().font32NoBorder, text);
      // Centres the label 30 units right of the table's middle, using the glyph width times the
      // font scale.
      nameCampaignLevel.setPosition(table.getWidth()/ 2f + 30f - nameCampaignLevel.getGlyphLayout().width * nameCampaignLevel.getFontScaleX() / 2f, 463);
      table.addActor(nameCampaignLevel);
    }

    final Label label = new Label(LocaleManager.getString(isWin ? "win_won" : "win_lose"), new Label.LabelStyle(Assets.getInstance().font62NoBorder, color));

    // The glyph layout is filled first so its width can be used for centring below.
    label.getGlyphLayout().setText(Assets.getInstance().font62NoBorder, label.getText());
    if (isWin) {
      label.setFontScale(1.15f);
      label.setPosition(table.getWidth()/ 2f + 30f - label.getGlyphLayout().width * label.getFontScaleX() / 2f, 506);
    } else {
      label.setFontScale(1f);
      label.setPosition(table.getWidth()/ 2f + 30f - label.getGlyphLayout().width * label.getFontScaleX() / 2f, 490);
    }
    table.addActor(label);

    // On a win one is subtracted from the max open index, so a level that just opened the next one
    // still counts as the last one played.
    final int realLastLevel = isWin ? ProgressManager.getInstance().getMaxOpenLevelIndex()  - 1 : ProgressManager.getInstance().getMaxOpenLevelIndex();

    if (realLastLevel == level.progress.index) {
      CrimeaWarGame.getInstance().analytics.sendLastLevelEnd(level.progress.index, isWin, ProgressManager.getInstance().playerProgress.coins, summ);
    } else {
      CrimeaWarGame.getInstance().analytics.sendNotLastLevelEnd(level.progress.index, isWin, realLastLevel,
          ProgressManager.getInstance().playerProgress.coins, summ);
    }

    final Group stripGroup = new Group();
    table.addActor(stripGroup);



    totalStrip = new Strip(LocaleManager.getString("win_total"), 0) {
      @Override
      public void act(float delta) {
        super.act(delta);
        setCount(tempCoins);
      }
    };
    totalStrip.setPosition(table.getWidth() / 2 + 40 - totalStrip.getWidth()/2  , 190);

    stripGroup.addActor(totalStrip);

    final Strip earnedStrip = new Strip(LocaleManager.getString("win_earned"), basicReward);
    // Every reward strip shares this spot; each fades out and moves down before the next appears
    // there.
    final float x = table.getWidth() / 2 + 40 - earnedStrip.getWidth()/2;
    final int y = 290;
    earnedStrip.setPosition(x , y);
    strips.add(earnedStrip);

    // The level bonus strip is shown only on a win at a non-zero level status, even though the
    // bonus is credited on any win.
    if(isWin&&World.levelManager.levelStatus!=0){
      Strip strip = new Strip(LocaleManager.getString("win_level"), (int) levelBonus);
      strip.setPosition(table.getWidth() / 2 + 40 - strip.getWidth()/2  , y);
      strips.add(strip);
    }

    if(ProgressManager.getInstance().playerProgress.isHaveDoubleCoins){
      // The doubling strip shows the pre-double amount, so adding it to tempCoins doubles the
      // total shown.
      Strip strip = new Strip(LocaleManager.getString("win_double"), (int) (isWin ? basicReward + levelBonus : basicReward));
      strip.setPosition(table.getWidth() / 2 + 40 - strip.getWidth()/2  , y);
      strips.add(strip);
    }

      for(int i = 0 ; i<strips.size; i++){
        // Captured copy of the loop index for the listener below.
        final int finalI = i;
        if (i < strips.size - 1) {
          strips.get(i).setListener(new StripListener() {
            @Override
            public void showed() {
              // When strip i finishes, strip i + 1 is added, started and its count added to the
              // running total.
              stripGroup.addActor(strips.get(finalI + 1));
              strips.get(finalI + 1).appear();
              tempCoins += strips.get(finalI + 1).count;
            }
          });
        }else {
          strips.get(i).setListener(new StripListener() {
            @Override
            public void showed() {
              // The last reward strip lifts the total strip instead of starting another.
              totalStrip.up();
            }
          });
        }
      }
    // The first strip has no listener to start it, so it is added, started and counted here.
    stripGroup.addActor(strips.get(0));
    strips.get(0).appear();
    tempCoins += strips.get(0).count;

    if(isWin) {
      final Image coins = new Image(Assets.getInstance().get("textures/game-table.txt", TextureAtlas.class).findRegion("coins"));
      coins.setPosition(476, 287);
      table.addActor(coins);
    } else {
      final Image coins = new Image(Assets.getInstance().get("textures/game-table.txt", TextureAtlas.class).findRegion("coin"));
      coins.setPosition(555, 325);
      table.addActor(coins);
    }
    createButtonGroup(gameScreen, level, isWin);
    int levelIndex = level.progress.index;
    int index = ProgressManager.getInstance().playerProgress.levels.size();
    AudioManager.playSound(Assets.getInstance().sounds.get(isWin ? "victory" : "defeat"));
  }

  /**
   * Callers set isRestart before calling this, since the popup's callback reads it to choose
   * between restart() and the shop.
   */
  private void showFinishCapmpaignTable() {
    this.setVisible(false);
    FinishCampaignTable table = new FinishCampaignTable();
    gameScreen.stage.addActor(table);
    table.setCallback(new ResultCallback() {
      @Override
      public void onResult(boolean success) {
        if (isRestart) {
          restart();
        } else
          goToShop(gameScreen, finalUnlockType);
      }
    });
    table.create();
  }

  public void createButtonGroup(final GameScreen gameScreen, final Level level, boolean isWin) {
    final Group buttonGroup = new Group();
    table.addActor(buttonGroup);
      GiftUnlock unlock;
      // An unlock is kept only on a win when the level's unlock event says it is shown this round;
      // dynamite is then dropped to null.
      StuffType stuffType = (isWin && level.getUnlockEvent() != null && (unlock = level.getUnlockEvent()).wouldBeShownInThisRound ) ? unlock.stuff : null ;
      finalUnlockType = stuffType != StuffType.DYNAMITE ?stuffType : null;

    final Image btnMap = new Image(Assets.getInstance().get("textures/game-table.txt", TextureAtlas.class).findRegion("btn-map"));
    btnMap.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        CrimeaWarGame.getInstance().tryToShowAd();
        // The game is stopped before the loading screen is shown; tweens are resumed afterwards
        // because stopGame kills them all.
        stopGame(gameScreen);
        final LoadingScreen loadingScreen = (LoadingScreen) ScreenManager.getInstance().show(Screens.LOADING_SCREEN_GAME);
        loadingScreen.setLoadingMap(finalUnlockType);
        CrimeaWarGame.tweenManager.resume();
      }
    });
    btnMap.setPosition(0, 0);
    buttonGroup.addActor(btnMap);

    final Image btnRestart = new Image(Assets.getInstance().get("textures/game-table.txt", TextureAtlas.class).findRegion("btn-restart"));
    btnRestart.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        stopGame(gameScreen);
        // Restarting needs energy above 9, at least 10; otherwise a battery charging popup opens
        // on this table.
        if (EnergyManager.getInstance().getEnergy() > 9) {
          // Campaign levels have index above 0; other levels go to the quick-game branch, which
          // builds a new level.
          if (gameScreen.level.progress.index > 0) {
            final PlayerProgress progress = ProgressManager.getInstance().playerProgress;
            // Winning the level whose index equals the list size, the last campaign level, shows
            // the campaign-finished popup before restarting.
            if (level.progress.index == progress.levels.size() && isWin) {
              isRestart = true;
              showFinishCapmpaignTable();
            } else {
              Gdx.app.log("ads" , "4e za nah");
              CrimeaWarGame.getInstance().tryToShowAd();
              restart();
            }
          } else {
            CrimeaWarGame.getInstance().tryToShowAd();
            final LoadingScreen loadingScreen = (LoadingScreen) ScreenManager.getInstance().show(Screens.LOADING_SCREEN_GAME);
            // A fresh quick game is generated from the completed level count and given progress
            // with index -1, so create() treats it as a quick game next time.
            final Level quickGamelevel = LevelManager.generateQuickGame(ProgressManager.getInstance().getLevelCompletedCount());
            quickGamelevel.progress = new LevelProgress(LocaleManager.getString("quick_game"), 3,  - 1, -1);
            loadingScreen.setLoadingGame(true, quickGamelevel);
          }
          CrimeaWarGame.tweenManager.resume();
        } else {
          final ChargeBatteryTable chargeBatteryTable = new ChargeBatteryTable(gameScreen);
          addActor(chargeBatteryTable);
          chargeBatteryTable.appear();
        }
      }
    });
    btnRestart.setPosition(btnMap.getWidth() + 30, 0);
    buttonGroup.addActor(btnRestart);

    final Image btnShop = new Image(Assets.getInstance().get("textures/game-table.txt", TextureAtlas.class).findRegion("btn-shop"));
    btnShop.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // Same last-level check as restart, but isRestart is cleared so the popup's callback opens
        // the shop.
        if (level.progress.index == ProgressManager.getInstance().playerProgress.levels.size() && isWin) {
          isRestart = false;
          showFinishCapmpaignTable();
        } else {
          CrimeaWarGame.getInstance().tryToShowAd();
          goToShop(gameScreen, finalUnlockType);
        }
      }
    });
    btnShop.setPosition(btnRestart.getX() + btnRestart.getWidth() + 30, 0);
    buttonGroup.addActor(btnShop);

    // The width assumes three buttons as wide as the map button with two 30-unit gaps between
    // them.
    buttonGroup.setWidth(btnMap.getWidth() * 3 + 60);
    buttonGroup.setPosition(table.getWidth() / 2f + 30f - buttonGroup.getWidth() / 2f, 75);
  }

  /**
   * Stops the game, then opens the shop loading screen with the given unlock, which may be null.
   */
  private void goToShop(GameScreen gameScreen, StuffType shopUnlockType) {
    stopGame(gameScreen);
    final LoadingScreen loadingScreen = (LoadingScreen) ScreenManager.getInstance().show(Screens.LOADING_SCREEN_GAME);
    loadingScreen.setLoadingShop(shopUnlockType);
    CrimeaWarGame.tweenManager.resume();
  }

  /**
   * The progress entry is fetched before the level is reparsed, then reattached so the new level
   * keeps the same progress record.
   */
  private void restart() {
    final LoadingScreen loadingScreen = (LoadingScreen) ScreenManager.getInstance().show(Screens.LOADING_SCREEN_GAME);
    Gdx.app.log(getClass().getName(), "game screen level index = " + gameScreen.level.progress.index);
    final LevelProgress tempLevelProgress = ProgressManager.getInstance().playerProgress.levels.get(gameScreen.level.progress.index - 1);
    gameScreen.level = gameScreen.level.parseLevelAgain();
    gameScreen.level.progress = tempLevelProgress;
    // Passes false here where the quick-game branch passes true to the same loading call.
    loadingScreen.setLoadingGame(false, gameScreen.level);
  }

  public interface StripListener {
    void showed();
  }

  /**
   * Kills every tween, stops the engine's sounds, disposes the game screen and clears the engine
   * pools; the callers shown resume tweens after this.
   */
  public void stopGame(GameScreen gameScreen) {
    CrimeaWarGame.tweenManager.killAll();
    AudioManager.getInstance().stopAllSounds(gameScreen.world.engine);
    ScreenManager.getInstance().dispose(Screens.GAME_SCREEN);
    gameScreen.world.engine.clearPools();
  }


  @Override
  public void appear() {
    super.appear();
    substrate.getColor().a = 0;
    // Needs the table to be on a stage already; the 1x1 substrate is stretched to the stage size,
    // then faded to 0.6 alpha over 0.3 seconds.
    substrate.setSize(getStage().getWidth(), getStage().getHeight());
    substrate.addAction(alpha(0.6f, 0.3f));
    // The popup swings in from -90 degrees to upright over 0.3 seconds.
    table.setRotation(-90);
    table.addAction(rotateTo(0, 0.3f));
  }

  @Override
  public void disappear() {
    super.disappear();
    // Clears pending substrate actions so the fade-in cannot fight the fade-out added next.
    substrate.clear();
    substrate.addAction(alpha(0, 0.3f));
    coinsCounting.stop();
    table.addAction(sequence(rotateTo(-90, 0.3f), run(new Runnable() {
      @Override
      public void run() {
        // Only after the 0.3-second swing-out does the popup leave the game screen and the world
        // systems resume.
        gameScreen.removeTable(WinningTable.this);
        gameScreen.world.resumeSystems();
      }
    })));
  }

  /**
   * Called once the total strip has slid up on a win; places a x2 button left of the total strip.
   */
  private void showVideoRewardButton() {
    final Image x2Button = new Image(Assets.getInstance().get("textures/game-table.txt", TextureAtlas.class).findRegion("button-x2"));
    x2Button.setPosition(totalStrip.getX() - 65 - x2Button.getWidth(),
            totalStrip.getY() - 10);
    x2Button.addAction(scaleTo(0.75f, 0.75f, 1, Interpolation.bounceOut));
    // Origin is set to the centre and scale to 0, so the queued action grows the button from its
    // centre to 0.75 over one second.
    x2Button.setOrigin(x2Button.getWidth()/2f, x2Button.getHeight()/2f);
    x2Button.setScale(0, 0);
    x2Button.addListener(new ClickListener(){
      @Override
      public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        CrimeaWarGame.getInstance().tryToShowVideoAds(new ResultCallback() {
          @Override
          public void onResult(boolean success) {
            if (success) {
              // After a video is watched, the shown total is credited once more, on top of what
              // create() already credited, and the display doubles.
              ProgressManager.getInstance().playerProgress.coins += tempCoins;
              tempCoins *= 2;
              x2Button.setVisible(false);
              AudioManager.playSound(coinsCounting);
              // The button is hidden but still receives act calls, so this delayed action stops
              // the counting sound after one second.
              x2Button.addAction(Actions.sequence(Actions.delay(1f), Actions.run(new Runnable() {
                @Override
                public void run() {
                  coinsCounting.stop();
                }
              })));
              ProgressManager.getInstance().saveGameProgress();
            } else {
              // On failure the button is hidden too, so the offer is made only once, and an info
              // popup reports it.
              x2Button.setVisible(false);
              InfoTable table = new InfoTable();
              addActor(table);
              table.create(LocaleManager.getString("video_ads_fail"));
            }
          }
        });
      }
    });
    table.addActor(x2Button);
  }

  /**
   * Returns an opaque black image of the given pixel size; its transparency is set later through
   * the actor colour.
   */
  private Image getSubstrate(float width, float height) {
    final Pixmap background = new Pixmap((int) width, (int) height, Pixmap.Format.RGBA4444);
    background.setColor(0, 0, 0, 1);
    background.fill();
    return new Image(new Texture(background));
  }

  /**
   * One reward row: a green panel with a left-aligned caption and a right-aligned amount.
   */
  private class Strip extends Group {
    /**
     * Fixed reward this strip represents; it is added to tempCoins when the strip starts.
     */
    int count;
    private Label.LabelStyle labelStyle;
    private Image table;
    private Label label;
    private Label countLabel;
    StripListener listener;
    /**
     * Amount currently shown by setCount, easing toward the target.
     */
    private float coins;

    public Strip(String text, int count) {
      this.count = count;
      table = new Image(Assets.getInstance().get("textures/game-table.txt", TextureAtlas.class).findRegion("panel_green"));
      addActor(table);

      labelStyle = new Label.LabelStyle(Assets.getInstance().font32NoBorder, Color.WHITE);
      this.label = new Label(text, labelStyle);
      // Alignment 8 is the library's left alignment; 16, below, is right alignment.
      label.setAlignment(8);
      label.setFontScale(1);
      label.setHeight(table.getHeight());
      label.setPosition(20, 0);
      label.setTouchable(Touchable.disabled);
      addActor(label);

      this.countLabel = new Label(String.valueOf(count), labelStyle);
      countLabel.setFontScale(1);
      countLabel.setAlignment(16);
      countLabel.setWidth(table.getWidth());
      countLabel.setHeight(table.getHeight());
      countLabel.setTouchable(Touchable.disabled);
      // The amount label spans the panel width, shifted 110 units left, so its right edge sits
      // inside the panel.
      countLabel.setPosition(-110, 0);
      addActor(countLabel);

      setWidth(table.getWidth());
    }

    public void  setListener(StripListener listener) {
      this.listener = listener;
    }

    public int getCount() {
      return count;
    }

    public void setCount(float count) {
      // Moves 5% of the remaining gap per call, and calls come once per frame. Example: from 0
      // toward 150 it shows 8, then 15, and so on, getting closer each frame without a fixed end
      // time.
      coins = MathUtils.lerp(coins, count, 0.05f);
      this.countLabel.setText(String.valueOf(Math.round(coins)));
    }

    /**
     * Fades in while turning from 30 degrees to 0 over half a second, holds one second, then fades
     * out while moving down 60 units; the whole run takes two seconds.
     */
    public void appear() {
      AudioManager.playSound(coinsCounting);
      getColor().a = 0;
      setRotation(30);
      addAction(sequence(parallel(alpha(1, 0.5f), rotateTo(0, 0.5f)),
              Actions.delay(1f),
              parallel(alpha(0, 0.5f),
              Actions.moveBy(0, -60, 0.5f)), Actions.run(new Runnable() {
        @Override
        public void run() {
          // The counting sound is stopped only when a listener is set, right before the next step
          // starts.
          if (listener != null) {
            coinsCounting.stop();
            listener.showed();
          }
        }
      })));
    }

    /**
     * Used for the total strip: slides it up 80 units, offers the video reward on a win, then
     * notifies any listener.
     */
    public void up() {
      addAction(sequence(Actions.moveBy(0, 80, 0.5f, Interpolation.sineOut),
              Actions.run(new Runnable() {
        @Override
        public void run() {
          if (isWin) {
            showVideoRewardButton();
          }
          if (listener != null) {
            coinsCounting.stop();
            listener.showed();
          }
        }
      })));
    }
  }
}
