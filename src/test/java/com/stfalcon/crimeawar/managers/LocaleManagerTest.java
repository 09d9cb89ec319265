/*
 * Gathers the keys from the two text blocks plus names built from the weapon and enemy enums,
 * fixed counts and ProgressManager's season sizes. English texts are read first as the reference;
 * ru and uk must then differ from English for each key, which exposes a fallback, and in each
 * language the format keys must place their argument and the credits skill array must hold more
 * than one entry.
 */
package com.stfalcon.crimeawar.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.HeadlessGdx;
import com.stfalcon.crimeawar.utils.StuffType;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every key the game reads resolves in en, ru and uk, each language from its own file, and the
 * texts that get an argument keep their {0}.
 */
public class LocaleManagerTest {

    /** Keys the code names whole, or builds from fixed names (coin packs, shop tabs, share items). */
    private static final String PLAIN_KEYS = """
            ammo btn_download btn_rate buy buy_coins_title buy_potion buy_potion_hide_ads buy_potion_label
            clip_size combo coming_soon critical energy_full_label energy_recovered energy_refill_now
            energy_start_level energy_title episode equip fb_login_reward_body fb_login_reward_title
            fb_post_description finish_body finish_cont finish_help_btn finish_title game loading
            lockedEpisodeText login logout notify_energy_full notify_one_day notify_two_day notify_week_day
            pause play quick_game quick_game_tip quick_mission_unlocked rate_feedback_body
            rate_feedback_email rate_feedback_not_now rate_feedback_title rate_mail_body rate_mail_box
            rate_mail_head rate_title restore_purchase reward_bubble reward_title settings share
            share_popup_share_text share_post_subject share_post_text share_post_title share_unlock_gun_text
            shop shop_btn_unlock_now shop_small shop_tip slot_machine_tip tap_to_start ufo_tip unlocked
            update_title upgrade use_potion use_potion_continue video_ads_fail video_reward_text win_double
            win_earned win_level win_lose win_total win_won
            coins_fistful coins_bag coins_barrel coins_truck coins_bank
            shop_tab_weapons shop_tab_granades shop_tab_defence shop_tab_other
            shop_special_label_coins shop_special_label_pack
            shop_special_desc_bottle shop_special_desc_coins shop_special_desc_pack
            share_ak share_ppsh share_dynamite share_molotov share_stun share_anti_aircraft share_wire
            share_wood enemy_tut_title_helicopter enemy_tut_desc_helicopter enemy_tut_title_rocket
            enemy_tut_desc_rocket""";

    /** Keys read through format with one argument. */
    private static final String FORMAT_KEYS = """
            energy_to_revive energy_wait buy_potion_count use_potion_count reward_days win_mission_label
            pause_mission_label shop_unlock shop_special_label_bottle share_popup_title share_unlock_gun""";

    @BeforeClass
    public static void startApp() {
        // Clearing the stored settings keeps an earlier language choice out of this run.
        HeadlessGdx.clearPreferences("settings");
    }

    private static List<String> keysTheCodeReads() {
        // trim keeps split from producing an empty first element when the block starts with
        // whitespace, and splitting on any run of whitespace treats line breaks and spaces alike.
        List<String> keys = new ArrayList<>(Arrays.asList(PLAIN_KEYS.trim().split("\\s+")));
        keys.addAll(Arrays.asList(FORMAT_KEYS.trim().split("\\s+")));
        List<StuffType> stuff = new ArrayList<>(Arrays.asList(StuffType.getMainWeapons()));
        stuff.addAll(Arrays.asList(StuffType.getSpecialWeapons()));
        stuff.addAll(Arrays.asList(StuffType.getDefenceStuff()));
        for (StuffType type : stuff) {
            // Enum names are lowercased as they stand, so a type named NAPALM would give
            // gun_tut_title_napalm.
            keys.add("gun_tut_title_" + type.name().toLowerCase());
            keys.add("gun_tut_desc_" + type.name().toLowerCase());
        }
        for (BalanceManager.ENEMIES_TYPE enemy : BalanceManager.ENEMIES_TYPE.values()) {
            keys.add("enemy_tut_title_" + enemy.name().toLowerCase());
            keys.add("enemy_tut_desc_" + enemy.name().toLowerCase());
        }
        // Loading tips 0 to 13 and, for credit members 0 to 2, a name and the first skill.
        for (int i = 0; i < 14; i++) keys.add("loading_tip_" + i);
        for (int i = 0; i < 3; i++) {
            keys.add("credits_member_" + i + "_name");
            keys.add("credits_member_" + i + "_skill_0");
        }
        for (int season = 0; season < ProgressManager.levelsSeasons.length; season++) {
            for (int level = 1; level <= ProgressManager.levelsSeasons[season]; level++) {
                // Season numbers are one-based and levels run from 1 to that season's count; an
                // 18-level first season gives 1/level1 to 1/level18.
                keys.add((season + 1) + "/level" + level);
            }
        }
        return keys;
    }

    @Test
    public void everyKeyTheCodeReadsIsInEachLanguage() {
        // switchLang records the language in the static settingsManager, as checked below, so it
        // has to exist before the first switch.
        CrimeaWarGame.settingsManager = new SettingsManager();
        LocaleManager localeManager = new LocaleManager();
        localeManager.create();

        localeManager.switchLang("en");
        Map<String, String> english = new HashMap<>();
        // English texts are kept once as the reference for the other languages.
        for (String key : keysTheCodeReads()) english.put(key, LocaleManager.getString(key));

        for (String lang : new String[]{"ru", "uk"}) {
            localeManager.switchLang(lang);
            assertEquals(lang, CrimeaWarGame.settingsManager.getCurrentLanguage());
            for (String key : keysTheCodeReads()) {
                // A key missing from the language's file falls back to English.
                if (!key.equals("rate_mail_box"))
                    assertNotEquals(lang + ": " + key, english.get(key), LocaleManager.getString(key));
            }
        }

        for (String lang : LocaleManager.LANGUAGES) {
            localeManager.switchLang(lang);
            for (String key : FORMAT_KEYS.trim().split("\\s+"))
                assertTrue(lang + ": " + key, LocaleManager.getLocaleBundle().format(key, 7).contains("7"));
            // The array read under this prefix needs more than one entry in every language.
            assertTrue(lang, LocaleManager.getStringArray("credits_member_0_skill_").size() > 1);
        }
    }
}
