/*
 * Loads and hands out the game's assets through one shared libGDX AssetManager, grouped by an XML
 * manifest that is read once when the single instance is built. Callers queue a group with
 * loadGroup, drive loading with update or finishLoading while reading getProgress, and only then
 * call the load* methods. Those methods fetch already-loaded atlases, sounds and music from the
 * manager and store them under string keys in the public maps animations, sounds, enemySounds and
 * music. Atlas frames are found by numbered region names and wrapped into Animation objects with
 * fixed frame times. Fonts come partly from the manager and partly from a FreeType generator, and
 * dispose releases the manager and drops the singleton.
 */
package com.stfalcon.crimeawar.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Logger;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;
import com.stfalcon.crimeawar.CrimeaWarGame;

import java.util.ArrayList;

/**
 * Ассет менеджер
 * загружает ассеты сгруппированно
 * группы описваются в отдельном файле с помощью xml
 * также есть поддержка анимаций
 */
public class Assets implements Disposable, AssetErrorListener {

    /**
     * Created lazily by getInstance. dispose sets it back to null, so the next getInstance builds
     * a fresh object with a new manager and a freshly read manifest.
     */
    private static Assets instance;
    /**
     * Holds keys such as cossack-1-run, shotgun-idle or supply-fall, filled by the load*Animations
     * methods. Putting an existing key replaces the earlier animation, so when two methods
     * register the same key, the last call decides which one is kept.
     */
    public ObjectMap<String, Animation<TextureRegion>> animations = new ObjectMap<String, Animation<TextureRegion>>();
    /**
     * Holds single sounds under short keys such as button-click, shotgun-01 or grenade_explosion.
     * The objects are owned by the manager, and this map only keeps references to them.
     */
    public ObjectMap<String, Sound> sounds = new ObjectMap<String, Sound>();
    /**
     * Each key maps to a list of interchangeable variants, and getEnemySound picks one at random.
     * For example, a key holding three files gives each file a one-in-three chance per call.
     */
    public ObjectMap<String, ArrayList<Sound>> enemySounds = new ObjectMap<String, ArrayList<Sound>>();
    /**
     * Filled by loadGameOST under ost0, ost1, ost2 and menu.
     */
    public ObjectMap<String, Music> music = new ObjectMap<String, Music>();
    private static final String TAG = "Assets";
    private Logger logger = new Logger(TAG, Logger.INFO);
    /**
     * Maps a group name to the assets listed for it in assets.xml. It is built once by loadGroups
     * in the constructor and is only read afterwards, by loadGroup and unloadGroup.
     */
    private ObjectMap<String, Array<Asset>> groups;
    /**
     * Owns every asset loaded from files. The typed getters and all load* methods read from it,
     * and disposing it releases those assets.
     */
    private AssetManager manager;
    /**
     * loadingFont and the sized fonts below stay null until loadFonts runs. They are generated
     * there from a TrueType file, while fontOld is fetched from the manager instead.
     */
    public BitmapFont loadingFont;
    public BitmapFont font62;
    public BitmapFont font32;
    public BitmapFont font22;
    public BitmapFont fontOld;

    /**
     * Uses the same typeface as font32 and font62, but is generated without a border or shadow.
     * See loadFonts for the exact sizes.
     */
    public BitmapFont font32NoBorder;
    public BitmapFont font62NoBorder;



    private Assets() {
        // Only the manager created here is used for loading; the getters, the load* methods and
        // dispose all go through it.
        manager = new AssetManager();
        // The listener is registered before anything is queued, so every later load failure goes
        // to error instead of surfacing as an exception out of update or finishLoading.
        manager.setErrorListener(this);
        // Reads the manifest from the internal files. If the file is missing or malformed, the
        // group map stays empty, and later loadGroup calls only log that the group was not found.
        loadGroups("assets.xml");
    }

    public static Assets getInstance() {
        // The first call builds the manager and parses assets.xml, so it is the expensive one.
        // Later calls return the same object until dispose clears it.
        if (instance == null) instance = new Assets();
        return instance;
    }

    /**
     * загрузка группы
     *
     * @param group имя группы
     */
    public void loadGroup(String group) {
        // Only queues the files. Nothing is actually loaded until update is polled or
        // finishLoading blocks, and calling get for these paths before that throws from the
        // manager.
        Array<Asset> assets = groups.get(group, null);
        if (assets != null) {
            for (Asset asset : assets) {
                // The manager counts references per path. A file listed in two loaded groups is
                // therefore read once and shared, and it needs an unload from each group before it
                // is released.
                manager.load(asset.path, asset.type);
            }
        } else {
            // An unknown group name is only logged, and nothing is queued.
            logger.error("error loading group " + group + ", not found");
        }
    }

    /**
     * выгрузка группы
     *
     * @param group имя группы
     */
    public void unloadGroup(String group) {
        // Looks up the same group list that loadGroup used, so a group is undone entry by entry.
        Array<Asset> assets = groups.get(group, null);
        if (assets != null) {
            for (Asset asset : assets) {
                // Entries that are not fully loaded, including ones still waiting in the queue,
                // are skipped, so unloading a group during loading leaves its pending files to
                // finish. Each unload drops one reference, and a file shared with another loaded
                // group stays in memory.
                if (manager.isLoaded(asset.path, asset.type)) manager.unload(asset.path);
            }
        } else {
            // As with loading, an unknown name is only logged.
            logger.error("error unloading group " + group + ", not found");
        }
    }

    /**
     * возвращает загруженный ассет
     *
     * @param path путь
     * @param tClass тип
     */
    public synchronized <T> T get(String path, Class<T> tClass) {
        // Throws from the manager if the path was never loaded or is still pending. This overload
        // and the untyped one are both synchronized on this instance.
        return manager.get(path, tClass);
    }

    /**
     * возвращает загруженный ассет без указания типа
     *
     * @param path путь
     */
    public synchronized <T> T get(String path) {
        // The cast is unchecked, so the type is taken from the assignment at the call site and a
        // mismatch shows up there as a ClassCastException. The load* methods rely on this to
        // assign a TextureAtlas without passing a class.
        return (T) manager.get(path);
    }



    public boolean update() {
        // Loads a slice of the queue per call and returns true once everything queued has
        // finished. It is meant to be polled every frame while a loading screen shows getProgress.
        return manager.update();
    }

    /**
     * дожидается окончания загрузки
     */
    public void finishLoading() {
        // Blocks the calling thread until the whole queue is loaded. After that, every queued path
        // can be read with get.
        manager.finishLoading();
    }


    public float getProgress() {
        // Returns the fraction, from 0 to 1, of queued assets that have finished.
        return manager.getProgress();
    }


    @Override
    public void dispose() {
        logger.info("shutting down");
        // Disposing the manager unloads every asset it holds. The Sound, Music and atlas
        // references kept in the maps must not be used after this.
        manager.dispose();
        animations.clear();
        // With the singleton cleared, the next getInstance builds a new object with its own empty
        // maps instead of reusing this one.
        instance = null;
    }

    /**
     * парсит xml и создает группы
     *
     * @param assetFile
     */
    private void loadGroups(String assetFile) {
        // Assigned before parsing starts, so groups is never null even when the file cannot be
        // read.
        groups = new ObjectMap<String, Array<Asset>>();
        try {
            XmlReader reader = new XmlReader();
            // Parses the whole document at once. A read or syntax error jumps straight to the
            // catch before any group is added.
            XmlReader.Element root = reader.parse(Gdx.files.internal(assetFile));
            for (XmlReader.Element group : root.getChildrenByName("group")) {
                // A group element without a name attribute is stored as group base.
                String name = group.getAttribute("name", "base");
                // The first definition of a name wins. Any later group with the same name is
                // logged and ignored as a whole, including its assets.
                if (groups.containsKey(name)) {
                    logger.error("group " + name + " already exists, skipping");
                } else {
                    Array<Asset> assets = new Array<Asset>();
                    for (XmlReader.Element asset : group.getChildrenByName("asset")) {
                        // The type attribute must be a fully qualified class name that
                        // Class.forName can resolve, for example
                        // com.badlogic.gdx.graphics.g2d.TextureAtlas. The path is passed to the
                        // manager unchanged.
                        assets.add(new Asset(asset.getAttribute("type", ""), asset.getAttribute("path", "")));
                    }
                    // Stores the list even when it has no asset children, so loading such a group
                    // succeeds and queues nothing.
                    groups.put(name, assets);
                }
            }
        } catch (Exception e) {
            // Any failure while reading or parsing is only logged. groups keeps whatever was put
            // into it before the failure.
            logger.error("error loading file " + assetFile + " " + e.getMessage());
        }
    }


    @Override
    public void error(AssetDescriptor asset, Throwable throwable) {
        // Only logs the failure. The manager moves on to the rest of the queue, and a later get
        // for the failed path throws because it was never loaded.
        logger.error("error loading " + asset.fileName + " " + asset.type + " " + throwable.getMessage());

    }

    /**
     * Builds names from path, a dash, the index and the extension, counting from 1 to count. For
     * example, walk with mp3 and 3 gives walk-1.mp3, walk-2.mp3 and walk-3.mp3. Every file must
     * already be loaded, and a count of 0 returns an empty list.
     */
    public ArrayList<Sound> getSoundOrMusic(String path, String extension, int count) {
        //возвращает Sound по имени файла
        //ВНИМАНИЕ! работает только с Sound
        ArrayList<Sound> list = new ArrayList<Sound>();
        for (int i = 1; i <= count; i++) {
            // Numbering starts at 1 without zero padding, unlike atlas regions, which use two
            // digits.
            list.add(get(path + "-" + i + "." + extension, Sound.class));
        }
        return list;
    }
    public ArrayList<Sound> getSoundOrMusic(String path, int count) {
        //возвращает Sound по имени файла
        return getSoundOrMusic(path, "ogg",  count);
    }
    /**
     * Wraps one exact file in a single-element list, so fixed sounds such as move.wav fit the same
     * list-of-variants map as numbered ones.
     */
    public ArrayList<Sound> getSoundOrMusic(String path) {
        ArrayList<Sound> list = new ArrayList<Sound>();
        list.add(get(path, Sound.class));
        return list;
    }

    /**
     * Stores three crack variants under numbered keys. Like every load* method here, it needs its
     * files loaded beforehand, because get throws otherwise.
     */
    public void loadBottlesSound() {
        sounds.put("bottle-crack1", get("audio/sounds/bottle1.mp3", Sound.class));
        sounds.put("bottle-crack2", get("audio/sounds/bottle2.mp3", Sound.class));
        sounds.put("bottle-crack3", get("audio/sounds/bottle3.mp3", Sound.class));
    }

    /**
     * Fills the menu and end-of-level sounds. Calling it again overwrites the same keys with the
     * same manager-owned objects.
     */
    public void loadDefaultMenuSounds() {
        sounds.put("button-click", get("audio/sounds/button-default-click.ogg", Sound.class));
        sounds.put("buy", get("audio/sounds/buy.mp3", Sound.class));
        sounds.put("interfaceClick", get("audio/sounds/interfaceClick.mp3", Sound.class));
        sounds.put("pause", get("audio/sounds/pause.mp3", Sound.class));
        sounds.put("selectLevel", get("audio/sounds/selectLevel.mp3", Sound.class));
        sounds.put("slotMachine", get("audio/sounds/slotMachine.mp3", Sound.class));
        sounds.put("tableClose", get("audio/sounds/tableClose.mp3", Sound.class));
        sounds.put("tableOpen", get("audio/sounds/tableOpen.mp3", Sound.class));
        sounds.put("tabs", get("audio/sounds/tabs.mp3", Sound.class));
        sounds.put("dailyBonus", get("audio/sounds/dailyBonus.mp3", Sound.class));
        sounds.put("dailyBonusPremium", get("audio/sounds/dailyBonusPremium.mp3", Sound.class));
        sounds.put("coin_counting", get("audio/sounds/coin_counting.mp3", Sound.class));

        // victory and defeat sit with the menu sounds, so they are ready wherever this method has
        // run.
        sounds.put("victory", get("audio/sounds/victory.mp3", Sound.class));
        sounds.put("defeat", get("audio/sounds/defeat.mp3", Sound.class));
    }

    /**
     * Fills the in-game effect sounds for grenades, abilities, pickups and gophers under fixed
     * keys.
     */
    public void loadDefaultSounds() {
        //гранаты
        sounds.put("grenade_explosion", get("audio/sounds/grenades/grenade_explosion.mp3", Sound.class));
        sounds.put("molotov_explosion", get("audio/sounds/grenades/molotov_explosion.mp3", Sound.class));
        sounds.put("stun_explosion", get("audio/sounds/grenades/stun_explosion.mp3", Sound.class));
        // explosion and grenade_explosion point at the same file, so both keys return the single
        // Sound instance the manager holds for that path.
        sounds.put("explosion", get("audio/sounds/grenades/grenade_explosion.mp3", Sound.class));

        // The transformer and stop ability sounds live in subfolders of the grenade sounds, but
        // their keys are flat.
        sounds.put("transformer-fall", get("audio/sounds/grenades/transformer/fall.mp3", Sound.class));
        sounds.put("transformer-attack", get("audio/sounds/grenades/transformer/attack.mp3", Sound.class));
        sounds.put("napalm", get("audio/sounds/grenades/napalm.mp3", Sound.class));

        // Доп способности - Стоп
        sounds.put("stop-fall", get("audio/sounds/grenades/stop/fall.mp3", Sound.class));
        sounds.put("stop-destroy", get("audio/sounds/grenades/stop/destroy.mp3", Sound.class));
        // Бонусы
        sounds.put("supply-caught", get("audio/sounds/bonus.mp3", Sound.class));
        sounds.put("coin-caught", get("audio/sounds/coin.mp3", Sound.class));
        // dynamite-caught and supply-caught share bonus.mp3 and so share one Sound object.
        sounds.put("dynamite-caught", get("audio/sounds/bonus.mp3", Sound.class));
        // Бонусы - аптечка
        sounds.put("medkit-caught", get("audio/sounds/medkit.mp3", Sound.class));
        // Сурки
        sounds.put("gopher-appear", get("audio/sounds/gopher.mp3", Sound.class));
        // Appearing and hiding use different files: gopher.mp3 and gopher_click.mp3.
        sounds.put("gopher-hide", get("audio/sounds/gopher_click.mp3", Sound.class));
    }

    public Sound getEnemySound(String type) {
        try {
            // An unknown type makes get return null, so size throws, and the catch prints the
            // trace and returns null. An empty list makes nextInt(0) throw and ends the same way,
            // so callers can receive null.
            ArrayList<Sound> sounds = enemySounds.get(type);
            // nextInt(size) gives 0 up to size minus 1. For example, a list of 3 yields index 0, 1
            // or 2 with equal chance.
            int randomIndex = CrimeaWarGame.random.nextInt(sounds.size());
            return sounds.get(randomIndex);
        } catch (Exception e){
            e.printStackTrace();
            return null;

        }
    }

    public void loadGameOST() {
        // Each Music object is owned by the manager, so it is disposed together with it in
        // dispose.
        music.put("ost0", get("audio/ost/0.mp3", Music.class));
        music.put("ost1", get("audio/ost/1.mp3", Music.class));
        music.put("ost2", get("audio/ost/2.mp3", Music.class));
        music.put("menu", get("audio/ost/menu.mp3", Music.class));
    }


    public void loadEnemiesAnimations(String name) {
        // Builds the animations for one enemy kind from its atlas under keys like
        // kind-variant-action. Animations given PlayMode.LOOP repeat; the rest keep NORMAL, play
        // once and hold their last frame. Frame times are seconds per frame, so for example 8
        // frames at 0.07 make a 0.56 second cycle.
        if (name.equals("cossack1")) {
            // The untyped get takes TextureAtlas from the variable type; the path must be loaded
            // through a group first.
            TextureAtlas cossack = get("textures/enemies/cossack-1.txt");
            // The region Array is turned into a plain array for the varargs constructor, which
            // takes no play mode, so looping is set on the next line.
            Animation run = new Animation(0.07f, getRegionsFromAtlas(cossack, "cossack-run").toArray());
            run.setPlayMode(Animation.PlayMode.LOOP);
            animations.put("cossack-1-run", run);
            Animation attack = new Animation(0.1f, getRegionsFromAtlas(cossack, "cossack-attack"), Animation.PlayMode.LOOP);
            attack.setPlayMode(Animation.PlayMode.LOOP);
            animations.put("cossack-1-attack", new Animation(0.1f, getRegionsFromAtlas(cossack, "cossack-attack"), Animation.PlayMode.LOOP));
            animations.put("cossack-1-death", new Animation(0.1f, getRegionsFromAtlas(cossack, "cossack-death")));
            // Only the first cossack variant gets a spec animation.
            animations.put("cossack-1-spec", new Animation(0.07f, getRegionsFromAtlas(cossack, "cossack-spec")));
        } else if (name.equals("cossack2")) {
            TextureAtlas cossack = get("textures/enemies/cossack-2.txt");
            animations.put("cossack-2-run", new Animation(0.07f, getRegionsFromAtlas(cossack, "cossack-2-run"), Animation.PlayMode.LOOP));
            animations.put("cossack-2-attack", new Animation(0.1f, getRegionsFromAtlas(cossack, "cossack-2-attack"), Animation.PlayMode.LOOP));
            animations.put("cossack-2-death", new Animation(0.1f, getRegionsFromAtlas(cossack, "cossack-2-death")));

        } else if (name.equals("omon1") || name.equals("omon_no_shield")) {
            TextureAtlas omon = get("textures/enemies/omon-1.txt");
            animations.put("omon-1-run", new Animation(0.05f, getRegionsFromAtlas(omon, "omon-1-run"), Animation.PlayMode.LOOP));
            animations.put("omon-1-attack", new Animation(0.05f, getRegionsFromAtlas(omon, "omon-1-attack"), Animation.PlayMode.LOOP));
            animations.put("omon-1-run-shield", new Animation(0.05f, getRegionsFromAtlas(omon, "omon-1-run-shield"), Animation.PlayMode.LOOP));
            animations.put("omon-1-attack-shield", new Animation(0.05f, getRegionsFromAtlas(omon, "omon-1-attack-shield"), Animation.PlayMode.LOOP));
            animations.put("omon-1-death", new Animation(0.05f, getRegionsFromAtlas(omon, "omon-1-death")));
            // The break animation runs at 0.1 seconds per frame, twice as long as the other omon
            // frames, and plays once.
            animations.put("omon-1-break", new Animation(0.1f, getRegionsFromAtlas(omon, "omon-1-break")));
        } else if (name.equals("omon2")) {
            TextureAtlas omon = get("textures/enemies/omon-2.txt");
            animations.put("omon-2-run", new Animation(0.05f, getRegionsFromAtlas(omon, "omon-2-run"), Animation.PlayMode.LOOP));
            animations.put("omon-2-attack", new Animation(0.05f, getRegionsFromAtlas(omon, "omon-2-attack"), Animation.PlayMode.LOOP));
            animations.put("omon-2-run-shield", new Animation(0.05f, getRegionsFromAtlas(omon, "omon-2-run-shield"), Animation.PlayMode.LOOP));
            animations.put("omon-2-attack-shield", new Animation(0.05f, getRegionsFromAtlas(omon, "omon-2-attack-shield"), Animation.PlayMode.LOOP));
            animations.put("omon-2-death", new Animation(0.05f, getRegionsFromAtlas(omon, "omon-2-death")));
            animations.put("omon-2-break", new Animation(0.1f, getRegionsFromAtlas(omon, "omon-2-break")));
        } else if (name.equals("kamikaze1")) {
            TextureAtlas kamikaze = get("textures/enemies/kamikaze-1.txt");
            animations.put("kamikaze-1-run", new Animation(0.07f, getRegionsFromAtlas(kamikaze, "kamikaze-run"), Animation.PlayMode.LOOP));
            animations.put("kamikaze-1-attack", new Animation(0.1f, getRegionsFromAtlas(kamikaze, "kamikaze-1-attack")));
            animations.put("kamikaze-1-death", new Animation(0.1f, getRegionsFromAtlas(kamikaze, "kamikaze-1-death")));
        } else if (name.equals("kamikaze2")) {
            TextureAtlas kamikaze = get("textures/enemies/kamikaze-2.txt");
            animations.put("kamikaze-2-run", new Animation(0.07f, getRegionsFromAtlas(kamikaze, "kamikaze-2-run"), Animation.PlayMode.LOOP));
            animations.put("kamikaze-2-attack", new Animation(0.1f, getRegionsFromAtlas(kamikaze, "kamikaze-2-attack")));
            animations.put("kamikaze-2-death", new Animation(0.1f, getRegionsFromAtlas(kamikaze, "kamikaze-2-death")));
        }else if (name.equals("helicopter_boss")) {
            // The boss uses a separate atlas for each action, each holding one region prefix. Its
            // idle frames are stored under the run key so that movement code can look up
            // helicopter_boss-run.
            TextureAtlas helicopter = get("textures/enemies/helicopter-idle.txt");
            animations.put("helicopter_boss-run",new Animation(0.04f, getRegionsFromAtlas(helicopter, "helicopter-boss-idle"), Animation.PlayMode.LOOP));
            TextureAtlas attack = get("textures/enemies/helicopter-attack.txt");
            animations.put("helicopter_boss-attack", new Animation(0.04f, getRegionsFromAtlas(attack,"helicopter-boss-attack")));
            TextureAtlas destroy_helicopter = get("textures/enemies/helicopter-destroy-idle.txt");
            animations.put("helicopter_boss-destroy-run", new Animation(0.04f, getRegionsFromAtlas(destroy_helicopter, "helicopter-boss-idle-destroy"), Animation.PlayMode.LOOP));
            TextureAtlas destroy_helicopter_attack = get("textures/enemies/helicopter-destroy-attack.txt");
            animations.put("helicopter_boss-destroy-attack", new Animation(0.04f, getRegionsFromAtlas(destroy_helicopter_attack,"helicopter-boss-destroy-attack")));
            TextureAtlas open = get("textures/enemies/helicopter-open.txt");
            animations.put("helicopter_boss-open", new Animation(0.04f, getRegionsFromAtlas(open, "helicopter-boss-open")));
            TextureAtlas death_helicopter = get("textures/enemies/helicopter-death.txt");
            // Death runs at 0.07 seconds per frame, slower than the 0.04 of the boss's other
            // actions.
            animations.put("helicopter_boss-death",new Animation(0.07f, getRegionsFromAtlas(death_helicopter, "helicopter-boss-death")));
            // Also builds drone-run and drone-attack with the same frames and timings as the drone
            // branch, so the boss's drones are ready without a separate call.
            TextureAtlas drone = get("textures/enemies/drone.txt");
            animations.put("drone-run", new Animation(0.07f, getRegionsFromAtlas(drone, "drone-idle"), Animation.PlayMode.LOOP));
            animations.put("drone-attack", new Animation(0.1f, getRegionsFromAtlas(drone, "drone-attack")));
        }else if (name.equals("drone")) {
            TextureAtlas drone = get("textures/enemies/drone.txt");
            animations.put("drone-run", new Animation(0.07f, getRegionsFromAtlas(drone, "drone-idle"), Animation.PlayMode.LOOP));
            animations.put("drone-attack", new Animation(0.1f, getRegionsFromAtlas(drone, "drone-attack")));
        } else if (name.equals("catcher1")) {
            TextureAtlas catcher = get("textures/enemies/catcher.txt");
            animations.put("catcher-1-idle", new Animation(0.07f, getRegionsFromAtlas(catcher, "catcher-idle"), Animation.PlayMode.LOOP));
            animations.put("catcher-1-catch", new Animation(0.1f, getRegionsFromAtlas(catcher, "catcher-catch")));
        } else if (name.equals("catcher2")) {
            TextureAtlas catcher = get("textures/enemies/catcher2.txt");
            animations.put("catcher-2-idle", new Animation(0.07f, getRegionsFromAtlas(catcher, "catcher2-idle"), Animation.PlayMode.LOOP));
            animations.put("catcher-2-catch", new Animation(0.1f, getRegionsFromAtlas(catcher, "catcher2-catch")));
        } else if (name.equals("apc")) {
            // An APC wave also needs omon animations, so this branch registers both sets.
            TextureAtlas apc = get("textures/enemies/apc.txt");
            animations.put("apc-drive", new Animation(0.07f, getRegionsFromAtlas(apc, "apc-drive"), Animation.PlayMode.LOOP));
            animations.put("apc-shot", new Animation(0.07f, getRegionsFromAtlas(apc, "apc-shot")));
            // apc-death is just the first frame of the shot, apc-shot-01, shown for 0.01 seconds.
            animations.put("apc-death", new Animation(0.01f, getRegionsFromAtlas(apc, "apc-shot", 1)));
            // omon
            TextureAtlas omon = get("textures/enemies/omon-1.txt");
            animations.put("omon-1-run", new Animation(0.05f, getRegionsFromAtlas(omon, "omon-1-run"), Animation.PlayMode.LOOP));
            animations.put("omon-1-attack", new Animation(0.05f, getRegionsFromAtlas(omon, "omon-1-attack"), Animation.PlayMode.LOOP));
            animations.put("omon-1-run-shield", new Animation(0.05f, getRegionsFromAtlas(omon, "omon-1-run-shield"), Animation.PlayMode.LOOP));
            animations.put("omon-1-attack-shield", new Animation(0.025f, getRegionsFromAtlas(omon, "omon-1-attack-shield"), Animation.PlayMode.LOOP));
            animations.put("omon-1-death", new Animation(0.05f, getRegionsFromAtlas(omon, "omon-1-death")));
            animations.put("omon-1-break", new Animation(0.1f, getRegionsFromAtlas(omon, "omon-1-break")));
        } else if (name.equals("ram")) {
            TextureAtlas ram = get("textures/enemies/battering-ram.txt");
            // All ram actions run at 0.08 seconds per frame; run and attack loop, and death plays
            // once.
            animations.put("ram-run", new Animation<TextureRegion>(0.08f, getRegionsFromAtlas(ram, "battering-ram-run"), Animation.PlayMode.LOOP));
            animations.put("ram-attack", new Animation<TextureRegion>(0.08f, getRegionsFromAtlas(ram, "battering-ram-attack"), Animation.PlayMode.LOOP));
            animations.put("ram-death", new Animation<TextureRegion>(0.08f, getRegionsFromAtlas(ram, "battering-ram-death")));
        } else if (name.equals("helicopter")) {
            TextureAtlas helicopter = get("textures/enemies/helicopter.txt");
            // The plain helicopter has only an idle loop, with no attack or death animation.
            animations.put("helicopter-idle", new Animation<TextureRegion>(0.07f, getRegionsFromAtlas(helicopter, "helicopter-idle"), Animation.PlayMode.LOOP));
        } else if (name.equals("soldier")) {
            TextureAtlas soldier = get("textures/enemies/soldier.txt");
            animations.put("soldier-run", new Animation<TextureRegion>(0.07f, getRegionsFromAtlas(soldier, "soldier-run"), Animation.PlayMode.LOOP));
            animations.put("soldier-attack", new Animation<TextureRegion>(0.1f, getRegionsFromAtlas(soldier, "soldier-attack")));
            // soldier-back loops the reversed run frames, which come from their own region prefix.
            animations.put("soldier-back", new Animation<TextureRegion>(0.1f, getRegionsFromAtlas(soldier, "soldier-run-reverse"), Animation.PlayMode.LOOP));
            animations.put("soldier-death", new Animation<TextureRegion>(0.1f, getRegionsFromAtlas(soldier, "soldier-death")));
        } else if (name.equals("lumberer")) {
            TextureAtlas lumberer = get("textures/enemies/lumberer.txt");
            animations.put("lumberer-run", new Animation<TextureRegion>(0.07f, getRegionsFromAtlas(lumberer, "lumberer-run"), Animation.PlayMode.LOOP));
            animations.put("lumberer-attack", new Animation<TextureRegion>(0.1f, getRegionsFromAtlas(lumberer, "lumberer-attack"), Animation.PlayMode.LOOP));
            animations.put("lumberer-death", new Animation<TextureRegion>(0.1f, getRegionsFromAtlas(lumberer, "lumberer-death")));
        } else if (name.equals("quadrocopter")) {
            TextureAtlas quadrocopter = get("textures/enemies/quadrocopter.txt");
            animations.put("quadrocopter-run", new Animation<TextureRegion>(0.07f, getRegionsFromAtlas(quadrocopter, "quadrocopter-idle"), Animation.PlayMode.LOOP));
            animations.put("quadrocopter-attack", new Animation<TextureRegion>(0.1f, getRegionsFromAtlas(quadrocopter, "quadrocopter-attack")));
        } else if (name.equals("kamikaze3")) {
            TextureAtlas kamikaze3 = get("textures/enemies/kamikaze-3.txt");
            animations.put("kamikaze-3-run", new Animation<TextureRegion>(0.07f, getRegionsFromAtlas(kamikaze3, "kamikaze-3-run"), Animation.PlayMode.LOOP));
            animations.put("kamikaze-3-attack", new Animation<TextureRegion>(0.1f, getRegionsFromAtlas(kamikaze3, "kamikaze-3-attack")));
            animations.put("kamikaze-3-death", new Animation<TextureRegion>(0.07f, getRegionsFromAtlas(kamikaze3, "kamikaze-3-death")));
        } else if (name.equals("soldier2")) {
            TextureAtlas soldier = get("textures/enemies/soldier-2.txt");
            // Region prefixes here are written soldier2 without a dash, while the keys use
            // soldier-2.
            animations.put("soldier-2-run", new Animation<TextureRegion>(0.07f, getRegionsFromAtlas(soldier, "soldier2-run"), Animation.PlayMode.LOOP));
            animations.put("soldier-2-attack", new Animation<TextureRegion>(0.1f, getRegionsFromAtlas(soldier, "soldier2-attack")));
            animations.put("soldier-2-back", new Animation<TextureRegion>(0.1f, getRegionsFromAtlas(soldier, "soldier2-run-reverse"), Animation.PlayMode.LOOP));
            animations.put("soldier-2-death", new Animation<TextureRegion>(0.1f, getRegionsFromAtlas(soldier, "soldier2-death")));
        } else if (name.equals("surprise")) {
            TextureAtlas soldier = get("textures/enemies/surprise.txt");
            animations.put("surprise-run", new Animation<TextureRegion>(0.07f, getRegionsFromAtlas(soldier, "surprise-run"), Animation.PlayMode.LOOP));
            // The surprise enemy has no attack animation, only run and death.
            animations.put("surprise-death", new Animation<TextureRegion>(0.05f, getRegionsFromAtlas(soldier, "surprise-death")));
        } else if (name.equals("stealth")){
            TextureAtlas stealth = get("textures/enemies/stealth.txt");
            // stealth-run plays once and holds its last frame, while stealth-preview loops the
            // same frames, so one atlas serves both uses.
            animations.put("stealth-run", new Animation<TextureRegion>(0.07f, getRegionsFromAtlas(stealth, "stealth-run")));
            animations.put("stealth-preview", new Animation<TextureRegion>(0.07f, getRegionsFromAtlas(stealth, "stealth-run"), Animation.PlayMode.LOOP));
            animations.put("stealth-attack", new Animation<TextureRegion>(0.07f, getRegionsFromAtlas(stealth, "stealth-attack")));
            animations.put("stealth-death", new Animation<TextureRegion>(0.1f, getRegionsFromAtlas(stealth, "stealth-death")));
        }  else if (name.equals("launcher")){
            // Each launcher action comes from its own atlas file.
            TextureAtlas launcher = get("textures/enemies/launcher-move.txt");
            animations.put("launcher-move", new Animation<TextureRegion>(0.07f, getRegionsFromAtlas(launcher, "launcher-move"), Animation.PlayMode.LOOP));
            TextureAtlas launcherAttack = get("textures/enemies/launcher-attack.txt");
            animations.put("launcher-attack", new Animation<TextureRegion>(0.1f, getRegionsFromAtlas(launcherAttack, "launcher-attack")));
            TextureAtlas launcherDeath = get("textures/enemies/launcher-death.txt");
            animations.put("launcher-death", new Animation<TextureRegion>(0.1f, getRegionsFromAtlas(launcherDeath, "launcher-death")));
            TextureAtlas launcherReady = get("textures/enemies/launcher-ready.txt");
            animations.put("launcher-ready", new Animation<TextureRegion>(0.1f, getRegionsFromAtlas(launcherReady, "launcher-ready")));
        } else {
            // An unrecognised name throws here. Callers must pass one of the exact names tested
            // above.
            throw new NullPointerException("there is no " + name + " enemy");
        }
    }

    public void loadPlayerAnimations(String gun) {
        // Builds the idle, shot, reload and throw animations for one weapon under gun-idle,
        // gun-shot, gun-reload and gun-throw. Idle loops; the other three play once.
        if (gun.equals("shotgun")) {
            // The atlas path and region prefixes come from the name. For example, svd reads
            // textures/player-svd.txt and regions starting at svd-idle-01.
            TextureAtlas player = get("textures/player-" + gun + ".txt");
            animations.put("" + gun + "-idle", new Animation<TextureRegion>(0.05f, getRegionsFromAtlas(player, gun + "-idle"), Animation.PlayMode.LOOP));
            // The shot key is fed from regions named attack.
            animations.put("" + gun + "-shot", new Animation<TextureRegion>(0.05f, getRegionsFromAtlas(player, gun + "-attack")));
            animations.put("" + gun + "-reload", new Animation<TextureRegion>(0.025f, getRegionsFromAtlas(player, gun + "-reload")));
            animations.put("" + gun + "-throw", new Animation<TextureRegion>(0.025f, getRegionsFromAtlas(player, gun + "-throw")));
        } else if (gun.equals("ak")) {
            // ak is the exception: it reads atlas player-ak74.txt with regions prefixed ak74,
            // while the keys still use ak. For example, region ak74-reload-01 feeds key ak-reload.
            TextureAtlas player = get("textures/player-ak74.txt");
            animations.put("" + gun + "-idle", new Animation<TextureRegion>(0.05f, getRegionsFromAtlas(player, gun + "74-idle"), Animation.PlayMode.LOOP));
            animations.put("" + gun + "-shot", new Animation<TextureRegion>(0.025f, getRegionsFromAtlas(player, gun + "74-attack")));
            animations.put("" + gun + "-reload", new Animation<TextureRegion>(0.025f, getRegionsFromAtlas(player, gun + "74-reload")));
            animations.put("" + gun + "-throw", new Animation<TextureRegion>(0.025f, getRegionsFromAtlas(player, gun + "74-throw")));
        } else if (gun.equals("ppsh")) {
            TextureAtlas player = get("textures/player-" + gun + ".txt");
            animations.put("" + gun + "-idle", new Animation<TextureRegion>(0.05f, getRegionsFromAtlas(player, gun + "-idle"), Animation.PlayMode.LOOP));
            // ppsh has the shortest shot frame time, 0.015 seconds.
            animations.put("" + gun + "-shot", new Animation<TextureRegion>(0.015f, getRegionsFromAtlas(player, gun + "-attack")));
            animations.put("" + gun + "-reload", new Animation<TextureRegion>(0.025f, getRegionsFromAtlas(player, gun + "-reload")));
            animations.put("" + gun + "-throw", new Animation<TextureRegion>(0.025f, getRegionsFromAtlas(player, gun + "-throw")));
        } else if (gun.equals("flamer")) {
            TextureAtlas player = get("textures/player-" + gun + ".txt");
            animations.put("" + gun + "-idle", new Animation<TextureRegion>(0.05f, getRegionsFromAtlas(player, gun + "-idle"), Animation.PlayMode.LOOP));
            animations.put("" + gun + "-shot", new Animation<TextureRegion>(0.05f, getRegionsFromAtlas(player, gun + "-attack")));
            animations.put("" + gun + "-reload", new Animation<TextureRegion>(0.025f, getRegionsFromAtlas(player, gun + "-reload")));
            animations.put("" + gun + "-throw", new Animation<TextureRegion>(0.025f, getRegionsFromAtlas(player, gun + "-throw")));
        } else if (gun.equals("svd")) {
            TextureAtlas player = get("textures/player-" + gun + ".txt");
            // svd idles slightly slower, at 0.07 seconds per frame.
            animations.put("" + gun + "-idle", new Animation<TextureRegion>(0.07f, getRegionsFromAtlas(player, gun + "-idle"), Animation.PlayMode.LOOP));
            animations.put("" + gun + "-shot", new Animation<TextureRegion>(0.05f, getRegionsFromAtlas(player, gun + "-attack")));
            animations.put("" + gun + "-reload", new Animation<TextureRegion>(0.025f, getRegionsFromAtlas(player, gun + "-reload")));
            animations.put("" + gun + "-throw", new Animation<TextureRegion>(0.025f, getRegionsFromAtlas(player, gun + "-throw")));
        } else {
            // An unknown weapon throws, unlike loadPlayerGunsSoundAnimation, which ignores it.
            throw new NullPointerException("there is no " + gun + " gun");
        }
    }

    public void loadPlayerGunsSoundAnimation(String gun) {
        // Adds each weapon's firing and recharge sounds under gun-01 and gun-recharge. An unknown
        // gun adds nothing and raises nothing.
        if (gun.equals("shotgun")) {
            sounds.put("shotgun-01", get("audio/sounds/guns/shotgun/01.mp3", Sound.class));
            sounds.put("shotgun-recharge", get("audio/sounds/guns/shotgun/recharge.mp3", Sound.class));
        } else if (gun.equals("ppsh")) {
            sounds.put("ppsh-01", get("audio/sounds/guns/ppsh/01.mp3", Sound.class));
            sounds.put("ppsh-recharge", get("audio/sounds/guns/ppsh/recharge.mp3", Sound.class));
        } else if (gun.equals("ak")) {
            sounds.put("ak-01", get("audio/sounds/guns/ak/01.mp3", Sound.class));
            sounds.put("ak-recharge", get("audio/sounds/guns/ak/recharge.mp3", Sound.class));
        } else if (gun.equals("flamer")) {
            // flamer alone has three firing sounds, flamer-01 to flamer-03.
            sounds.put("flamer-01", get("audio/sounds/guns/flamer/01.mp3", Sound.class));
            sounds.put("flamer-02", get("audio/sounds/guns/flamer/02.mp3", Sound.class));
            sounds.put("flamer-03", get("audio/sounds/guns/flamer/03.mp3", Sound.class));
            sounds.put("flamer-recharge", get("audio/sounds/guns/flamer/recharge.mp3", Sound.class));
        } else if (gun.equals("svd")) {
            sounds.put("svd-01", get("audio/sounds/guns/svd/01.mp3", Sound.class));
            sounds.put("svd-recharge", get("audio/sounds/guns/svd/recharge.mp3", Sound.class));
        }
    }


    public void loadEnemiesSounds(String name) {
        // Fills enemySounds for one enemy kind under move, hit and die keys, which are read
        // through getEnemySound. Keys are used as spelled: for example, the cossack kind stores
        // cosack-move.
        if (name.equals("cossack")) {
            //warrior cossack
            enemySounds.put("cosack-move", getSoundOrMusic("audio/sounds/enemies/cosack/walk", "mp3", 3));
            enemySounds.put("cosack-hit", getSoundOrMusic("audio/sounds/enemies/cosack/attack","mp3", 3));
            enemySounds.put("cosack-die", getSoundOrMusic("audio/sounds/enemies/cosack/death","mp3", 3));
        } else if (name.equals("drone")) {
            //drone
            enemySounds.put("drone-move", getSoundOrMusic("audio/sounds/enemies/drone/move.wav"));
            enemySounds.put("drone-hit", getSoundOrMusic("audio/sounds/enemies/drone/attack", "mp3", 1));
            enemySounds.put("drone-die", getSoundOrMusic("audio/sounds/enemies/drone/death","mp3", 1));
        } else if (name.equals("helicopter")) {
            //helicopter
            enemySounds.put("helicopter-move", getSoundOrMusic("audio/sounds/enemies/helicopter/move.wav"));
            enemySounds.put("helicopter-hit", getSoundOrMusic("audio/sounds/enemies/helicopter/attack", "mp3", 1));
            enemySounds.put("helicopter-die", getSoundOrMusic("audio/sounds/enemies/helicopter/death","mp3", 1));
        } else if (name.equals("catcher")) {
            //catcher
            enemySounds.put("catcher-move", getSoundOrMusic("audio/sounds/enemies/catcher/move.mp3"));
            enemySounds.put("catcher-hit", getSoundOrMusic("audio/sounds/enemies/catcher/attack", "mp3", 1));
            enemySounds.put("catcher-die", getSoundOrMusic("audio/sounds/enemies/catcher/death","mp3", 1));
        } else if (name.equals("kamikaze")) {
            //kamikaze
            enemySounds.put("kamikaze-hit", getSoundOrMusic("audio/sounds/enemies/kamikaze/attack", "mp3", 1));
            enemySounds.put("kamikaze-move", getSoundOrMusic("audio/sounds/enemies/kamikaze/walk", "mp3", 3));
            enemySounds.put("kamikaze-die", getSoundOrMusic("audio/sounds/enemies/kamikaze/death", "mp3", 3));
        } else if (name.equals("lumberer")) {
            //lumberer
            enemySounds.put("lumberer-hit", getSoundOrMusic("audio/sounds/enemies/lumberer/attack","mp3", 1));
            enemySounds.put("lumberer-move", getSoundOrMusic("audio/sounds/enemies/lumberer/walk", "mp3", 3));
            enemySounds.put("lumberer-die", getSoundOrMusic("audio/sounds/enemies/lumberer/death", "mp3", 3));
        } else if (name.equals("omon")) {
            // omon stores separate hit and move lists for variants 1 and 2 under omon1 and omon2,
            // with two attack files for variant 2. Both variants share the single omon-die list.
            enemySounds.put("omon1-hit", getSoundOrMusic("audio/sounds/enemies/omon/1/attack", "mp3", 3));
            enemySounds.put("omon1-move", getSoundOrMusic("audio/sounds/enemies/omon/1/walk","mp3", 3));
            enemySounds.put("omon2-hit", getSoundOrMusic("audio/sounds/enemies/omon/2/attack","mp3", 2));
            enemySounds.put("omon2-move",getSoundOrMusic("audio/sounds/enemies/omon/2/walk", "mp3", 3));
            enemySounds.put("omon-die", getSoundOrMusic("audio/sounds/enemies/omon/death", "mp3", 3));
        } else if (name.equals("ram")) {
            //ram
            enemySounds.put("ram-hit", getSoundOrMusic("audio/sounds/enemies/ram/attack", "mp3", 3));
            enemySounds.put("ram-move", getSoundOrMusic("audio/sounds/enemies/ram/walk", "mp3", 3));
            enemySounds.put("ram-die", getSoundOrMusic("audio/sounds/enemies/ram/death", "mp3", 3));
        } else if (name.equals("soldier")) {
            //soldier
            enemySounds.put("soldier-hit", getSoundOrMusic("audio/sounds/enemies/soldier/attack", "mp3", 1));
            enemySounds.put("soldier-move", getSoundOrMusic("audio/sounds/enemies/soldier/walk", "mp3", 3));
            enemySounds.put("soldier-die", getSoundOrMusic("audio/sounds/enemies/soldier/death", "mp3", 3));
        } else if (name.equals("apc")) {
            //apc
            enemySounds.put("apc-move", getSoundOrMusic("audio/sounds/enemies/apc/move.wav"));
            enemySounds.put("apc-hit", getSoundOrMusic("audio/sounds/enemies/apc/attack", "mp3", 1));
            enemySounds.put("apc-die", getSoundOrMusic("audio/sounds/enemies/apc/death", "mp3", 1));
        } else if (name.equals("quadrocopter")) {
            //quadrocopter
            enemySounds.put("quadrocopter-move", getSoundOrMusic("audio/sounds/enemies/quad/move.mp3"));
            enemySounds.put("quadrocopter-hit", getSoundOrMusic("audio/sounds/enemies/quad/attack", "mp3", 1));
            enemySounds.put("quadrocopter-die", getSoundOrMusic("audio/sounds/enemies/quad/death", "mp3", 1));
        } else if (name.equals("stealth")){
            // Stealth has four walk variants and an extra stealth-fade sound.
            enemySounds.put("stealth-move", getSoundOrMusic("audio/sounds/enemies/stealth/walk", "mp3", 4));
            enemySounds.put("stealth-hit", getSoundOrMusic("audio/sounds/enemies/stealth/attack", "mp3", 1));
            enemySounds.put("stealth-die", getSoundOrMusic("audio/sounds/enemies/stealth/death", "mp3", 1));
            enemySounds.put("stealth-fade", getSoundOrMusic("audio/sounds/enemies/stealth/fade.mp3"));
        } else if (name.equals("kamikaze3")){
            enemySounds.put("kamikaze3-move", getSoundOrMusic("audio/sounds/enemies/kamikaze3/walk", "mp3", 1));
            enemySounds.put("kamikaze3-hit", getSoundOrMusic("audio/sounds/enemies/kamikaze3/attack", "mp3", 1));
            enemySounds.put("kamikaze3-die", getSoundOrMusic("audio/sounds/enemies/kamikaze3/death", "mp3", 1));
        } else if (name.equals("helicopter_boss")){
            enemySounds.put("helicopter_boss-move", getSoundOrMusic("audio/sounds/enemies/helbos/move.mp3"));
            enemySounds.put("helicopter_boss-hit", getSoundOrMusic("audio/sounds/enemies/helbos/attack", "mp3", 1));
            enemySounds.put("helicopter_boss-die", getSoundOrMusic("audio/sounds/enemies/helbos/death", "mp3", 1));
            // The boss adds a spawn sound alongside the usual three lists.
            enemySounds.put("helicopter_boss-spawn", getSoundOrMusic("audio/sounds/enemies/helbos/spawn.mp3"));
        } else if (name.equals("launcher")){
            enemySounds.put("launcher-move", getSoundOrMusic("audio/sounds/enemies/launcher/move", "mp3", 1));
            enemySounds.put("launcher-hit", getSoundOrMusic("audio/sounds/enemies/launcher/attack", "mp3", 1));
            enemySounds.put("launcher-die", getSoundOrMusic("audio/sounds/enemies/launcher/death", "mp3", 1));
        } else if (name.equals("surprise")){
            // Seven walk variants, and no hit list for this kind.
            enemySounds.put("surprise-move", getSoundOrMusic("audio/sounds/enemies/surprise/walk","mp3", 7));
            enemySounds.put("surprise-die", getSoundOrMusic("audio/sounds/enemies/surprise/death", "mp3", 1));
        } else if (name.equals("alive_all")){
            // alive_all adds only a death list, stored as alive-die.
            enemySounds.put("alive-die", getSoundOrMusic("audio/sounds/enemies/alive/death", "mp3", 1));
        } else {
            // Names without a branch store nothing. The exception raised here is caught
            // immediately, so the caller sees no error.
            try {
                throw new NullPointerException("There is no " + name + " sound");
            } catch (NullPointerException e) {

            }


        }
    }

    /**
     * Builds the shared effect, pickup, gopher and decoration animations that belong to no single
     * enemy or weapon. Every atlas it reads must already be loaded.
     */
    public void loadDefaultAnimations() {
        TextureAtlas shotgunEffect = get("textures/shotgun-effect.txt");
        animations.put("shotgun-explosion", new Animation(0.05f, getRegionsFromAtlas(shotgunEffect, "shotgun-effect")));
        TextureAtlas effects = get("textures/bullet-effect.txt");
        // The bullet effect plays once at 0.05 seconds per frame.
        Animation explosion = new Animation(0.05f, getRegionsFromAtlas(effects, "bullet-effect"));
        animations.put("bullet-explosion", explosion);
        TextureAtlas coin = get("textures/coin.txt");
        animations.put("coin", new Animation<TextureRegion>(0.05f, getRegionsFromAtlas(coin, "coin"), Animation.PlayMode.LOOP));
        TextureAtlas rocket = get("textures/rocket.txt");
        animations.put("rocket", new Animation<TextureRegion>(0.05f, getRegionsFromAtlas(rocket, "rocket"), Animation.PlayMode.LOOP));
        TextureAtlas box = get("textures/box.txt");
        // supply-fall loops only the first box frame, box-01, while supply-ground plays every box
        // frame once and stays on the last. supply-picked is a single-frame animation of box-12.
        animations.put("supply-fall", new Animation<TextureRegion>(0.05f, getRegionsFromAtlas(box, "box", 1), Animation.PlayMode.LOOP));
        animations.put("supply-ground", new Animation(0.05f, getRegionsFromAtlas(box, "box"), Animation.PlayMode.NORMAL));
        animations.put("supply-picked", new Animation<TextureRegion>(0.05f, new TextureRegion[]{box.findRegion("box-12")}));
        TextureAtlas medkit = get("textures/medkit.txt");
        // medkit loops only medkit-01, so it shows as one still frame.
        animations.put("medkit", new Animation<TextureRegion>(0.05f, getRegionsFromAtlas(medkit, "medkit", 1), Animation.PlayMode.LOOP));
        TextureAtlas gopher = get("textures/gopher.txt");
        animations.put("gopher-get-out", new Animation<TextureRegion>(0.05f, getRegionsFromAtlas(gopher, "gopher-get-out")));
        animations.put("gopher-idle", new Animation<TextureRegion>(0.05f, getRegionsFromAtlas(gopher, "gopher-idle"), Animation.PlayMode.LOOP));
        animations.put("gopher-get-in", new Animation<TextureRegion>(0.05f, getRegionsFromAtlas(gopher, "gopher-get-in")));
        // The second gopher atlas uses the same region prefixes as the first, so the gopher23 keys
        // differ only in their source atlas.
        TextureAtlas gopher2 = get("textures/gopher-23.txt");
        animations.put("gopher23-get-out", new Animation<TextureRegion>(0.05f, getRegionsFromAtlas(gopher2, "gopher-get-out")));
        animations.put("gopher23-idle", new Animation<TextureRegion>(0.05f, getRegionsFromAtlas(gopher2, "gopher-idle"), Animation.PlayMode.LOOP));
        animations.put("gopher23-get-in", new Animation<TextureRegion>(0.05f, getRegionsFromAtlas(gopher2, "gopher-get-in")));
        TextureAtlas explosionAtlas = get("textures/explosion.txt");
        animations.put("explosion", new Animation<TextureRegion>(0.05f, getRegionsFromAtlas(explosionAtlas, "explosion")));
        TextureAtlas explosionAir = get("textures/explosion-air.txt");
        animations.put("explosion-air", new Animation<TextureRegion>(0.05f, getRegionsFromAtlas(explosionAir, "explosion-air")));
        TextureAtlas magnet = get("textures/magnet-effect.txt");
        animations.put("magnet", new Animation<TextureRegion>(0.05f, getRegionsFromAtlas(magnet, "magnet-effect"), Animation.PlayMode.LOOP));
        TextureAtlas fire = get("textures/fire.txt");
        animations.put("fire", new Animation<TextureRegion>(0.05f, getRegionsFromAtlas(fire, "fire"), Animation.PlayMode.LOOP));
        TextureAtlas stun = get("textures/stun.txt");
        animations.put("stun", new Animation<TextureRegion>(0.05f, getRegionsFromAtlas(stun, "stun"), Animation.PlayMode.LOOP));
        TextureAtlas flashAtlas1 = get("textures/flash-1.txt");
        // The flash animations run at 0.025 seconds per frame and play once.
        animations.put("flash-1", new Animation<TextureRegion>(0.025f, getRegionsFromAtlas(flashAtlas1, "flash-1")));
        TextureAtlas flashAtlas2 = get("textures/flash-2.txt");
        animations.put("flash-2", new Animation<TextureRegion>(0.025f, getRegionsFromAtlas(flashAtlas2, "flash-2")));

        TextureAtlas electricAtlas = get("textures/electric.txt");
        // electric also uses 0.025 seconds per frame, but loops.
        animations.put("electric", new Animation<TextureRegion>(0.025f, getRegionsFromAtlas(electricAtlas, "electric"), Animation.PlayMode.LOOP));
        TextureAtlas transformerAtlas = get("textures/transformer.txt");

        animations.put("transformer", new Animation<TextureRegion>(0.05f, getRegionsFromAtlas(transformerAtlas, "transformer"), Animation.PlayMode.LOOP));

        // The decoration comes from the level-2 decoration folder and loops its bg-vitr frames.
        TextureAtlas fragmentVitr = get("textures/decorations/2/bg-foreground.txt");
        animations.put("foreground-vitr", new Animation<TextureRegion>(0.05f, getRegionsFromAtlas(fragmentVitr, "bg-vitr"), Animation.PlayMode.LOOP));
    }

    public void loadFonts() {
        //если шрифт не загружен. только один раз загружай
        if (fontOld == null){
            // Goes through getInstance rather than this; the two are the same object while the
            // singleton is live.
            fontOld = getInstance().get("fonts/frypro-69.fnt");
        }
        if (loadingFont == null || font62 == null) {

            // One generator serves all five fonts. Each generateFont call rasterises only the
            // characters listed, so text using any other character cannot be drawn with these
            // fonts.
            FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/DAYSONE-REGULAR.TTF"));
            FreeTypeFontParameter parameter = new FreeTypeFontParameter();
            parameter.size = 32;
            // Covers Russian and Ukrainian Cyrillic letters in both cases, Latin letters, digits
            // and common punctuation.
            parameter.characters = "абвгдежзийіїєклмнопрстуфхцчшщъыьэюяabcdefghijklmnopqrstuvwxyzАБВГДЕЖЗИЙІЇЄКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789][_!$%#@|/?-+=()*&.;:,{}´`'<>";
            // loadingFont has no border, only a black shadow offset by 3 pixels on each axis.
            parameter.shadowColor = Color.BLACK;
            parameter.shadowOffsetX = 3;
            parameter.shadowOffsetY = 3;
            // Linear filtering keeps glyph edges smooth when the text is scaled.
            parameter.minFilter = Texture.TextureFilter.Linear;
            parameter.magFilter = Texture.TextureFilter.Linear;
            loadingFont = generator.generateFont(parameter);
            FreeTypeFontParameter parameter2 = new FreeTypeFontParameter();
            parameter2.size = 62;
            parameter2.characters = "абвгдежзийіїєклмнопрстуфхцчшщъыьэюяabcdefghijklmnopqrstuvwxyzАБВГДЕЖЗИЙІЇЄКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789][_!$%#@|/?-+=()*&.;:,{}´`'<>";
            parameter2.borderWidth = 3;
            // A straight border gives sharp rather than rounded corners around each glyph.
            parameter2.borderStraight = true;
            parameter2.borderColor = Color.BLACK;
            parameter2.minFilter = Texture.TextureFilter.Linear;
            parameter2.magFilter = Texture.TextureFilter.Linear;
            font62 = generator.generateFont(parameter2);



            FreeTypeFontParameter parameter3 = new FreeTypeFontParameter();
            // font32 is actually generated at size 31, with a 2-pixel border.
            parameter3.size = 31;
            parameter3.characters = "абвгдежзийіїєклмнопрстуфхцчшщъыьэюяabcdefghijklmnopqrstuvwxyzАБВГДЕЖЗИЙІЇЄКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789][_!$%#@|/?-+=()*&.;:,{}´`'<>";
            parameter3.borderWidth = 2;
            parameter3.borderStraight = true;
            parameter3.borderColor = Color.BLACK;
            parameter3.minFilter = Texture.TextureFilter.Linear;
            parameter3.magFilter = Texture.TextureFilter.Linear;
            font32 = generator.generateFont(parameter3);


            FreeTypeFontParameter parameter4 = new FreeTypeFontParameter();
            parameter4.size = 22;
            parameter4.characters = "абвгдежзийіїєклмнопрстуфхцчшщъыьэюяabcdefghijklmnopqrstuvwxyzАБВГДЕЖЗИЙІЇЄКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789][_!$%#@|/?-+=()*&.;:,{}´`'<>";
            // Border width shrinks with the size: 3, 2 and 1 pixels for sizes 62, 31 and 22.
            parameter4.borderWidth = 1;
            parameter4.borderStraight = true;
            parameter4.borderColor = Color.BLACK;
            parameter4.minFilter = Texture.TextureFilter.Linear;
            parameter4.magFilter = Texture.TextureFilter.Linear;
            font22 = generator.generateFont(parameter4);


            FreeTypeFontParameter parameter5 = new FreeTypeFontParameter();
            // Size 32, with neither a border nor a shadow.
            parameter5.size = 32;
            parameter5.characters = "абвгдежзийіїєклмнопрстуфхцчшщъыьэюяabcdefghijklmnopqrstuvwxyzАБВГДЕЖЗИЙІЇЄКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789][_!$%#@|/?-+=()*&.;:,{}´`'<>";
            parameter5.minFilter = Texture.TextureFilter.Linear;
            parameter5.magFilter = Texture.TextureFilter.Linear;
            font32NoBorder = generator.generateFont(parameter5);

            FreeTypeFontParameter parameter6 = new FreeTypeFontParameter();
            parameter6.size = 62;
            parameter6.characters = "абвгдежзийіїєклмнопрстуфхцчшщъыьэюяabcdefghijklmnopqrstuvwxyzАБВГДЕЖЗИЙІЇЄКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789][_!$%#@|/?-+=()*&.;:,{}´`'<>";
            parameter6.minFilter = Texture.TextureFilter.Linear;
            parameter6.magFilter = Texture.TextureFilter.Linear;
            font62NoBorder = generator.generateFont(parameter6);

            // The generated fonts keep their own textures, so disposing the generator after the
            // last generateFont does not affect them.
            generator.dispose(); // don't forget to dispose to avoid memory leaks!
        }
    }


    /**
     * собирает регионы атласа вида
     * prefix + "-" + двузначный номер, начиная с 01, пока они находятся
     *
     * @param textureAtlas atlas
     * @param prefix       prefix
     * @return array регионов
     */
    public Array<TextureAtlas.AtlasRegion> getRegionsFromAtlas(TextureAtlas textureAtlas, String prefix) {
        // Probes names until the first missing one. For example, with run-01 to run-12 in the
        // atlas, 1 to 9 get a leading zero, 10 to 12 are used as they are, run-13 is not found and
        // the loop ends with 12 regions. A gap stops the scan: with run-05 missing only four come
        // back, and with run-01 missing the array is empty.
        Array<TextureAtlas.AtlasRegion> regions = new Array<TextureAtlas.AtlasRegion>();
        int lastRegion = 1;
        TextureAtlas.AtlasRegion region;
        do {
            // Only values below 10 are padded, so 10 becomes 10 and 100 becomes 100.
            String index = lastRegion < 10 ? "0" + String.valueOf(lastRegion) : String.valueOf(lastRegion);
            region = textureAtlas.findRegion(prefix + "-" + index);
            lastRegion++;
            // The null that ends the loop is never added, so the array holds only real regions.
            if (region != null) regions.add(region);
        } while(region != null);
        return regions;
    }

    public Array<TextureAtlas.AtlasRegion> getRegionsFromAtlas(TextureAtlas textureAtlas, String prefix, int count) {
        // Takes exactly count frames without probing. Each name is the prefix, then -0, then the
        // number, so count 1 gives prefix-01 and count 3 gives prefix-01 to prefix-03. A name not
        // in the atlas adds a null entry rather than ending the list.
        Array<TextureAtlas.AtlasRegion> regions = new Array<TextureAtlas.AtlasRegion>();
        for (int i = 1; i <= count; i++) {
            regions.add(textureAtlas.findRegion(prefix + "-0" + String.valueOf(i)));
        }
        return regions;
    }

    public Array<TextureAtlas.AtlasRegion> getRegionsFromAtlassWith(TextureAtlas textureAtlas, String prefix, int count) {
        // Fixed-count variant with the same padding as the probing overload. For example, count 12
        // gives prefix-01 to prefix-09 and then prefix-10 to prefix-12. Missing names add null
        // entries, and a count of 0 returns an empty array.
        Array<TextureAtlas.AtlasRegion> regions = new Array<TextureAtlas.AtlasRegion>();
        for (int i = 1; i <= count; i++) {
            String index = i < 10 ? "0" + String.valueOf(i) : String.valueOf(i);
            regions.add(textureAtlas.findRegion(prefix + "-" + index));
        }
        return regions;
    }





    /**
     * класс который описывает данные ассета
     */
    private class Asset {
        /**
         * The resolved class is passed to the manager, which chooses its loader by this type.
         */
        public Class<?> type;
        /**
         * The path is handed to the manager as written in the manifest.
         */
        public String path;

        public Asset(String type, String path) {
            try {
                // If the class cannot be resolved, the exception is thrown before path is set, so
                // both fields stay null for that entry and only a log line records it.
                this.type = Class.forName(type);
                this.path = path;
            } catch (ClassNotFoundException e) {
                logger.error("asset type " + type + " not found");
            }
        }
    }
}
