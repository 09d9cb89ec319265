/*
 * Credits page that fills the stage with the settings background, a vertically scrolling column of
 * three team members and a back button to the settings screen. create must be called once the
 * table is on a stage, since sizes come from getStage(), and it fills guys before building the
 * groups that read it. Each member group shows a portrait, a name on a strip stretched to fit the
 * name, and the member's skills listed below; getCreditsGroup stacks these so member 0 ends at the
 * top.
 */
package com.stfalcon.crimeawar.screens.Tables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.LocaleManager;
import com.stfalcon.crimeawar.managers.ScreenManager;
import com.stfalcon.crimeawar.screens.Screens;
import com.stfalcon.crimeawar.screens.SettingsScreen;
import com.stfalcon.crimeawar.utils.ActionsUtils;
import com.stfalcon.crimeawar.utils.ClickListener;
import com.stfalcon.crimeawar.utils.ImageWithActors;
import com.stfalcon.crimeawar.utils.VerticalScrollablePane;

import java.util.ArrayList;

public class CreditsTable extends Table {
    /**
     * Filled in create from localized strings; getPersonGroup indexes it by member number, so it
     * must be filled first.
     */
    private Person[] guys = new Person[3];

    public void create(){
        Image settingsBg =  new Image(Assets.getInstance().get("textures/settings/bg.jpg", Texture.class));
        settingsBg.setSize(getStage().getWidth(), getStage().getHeight());
        addActor(settingsBg);

        // Keys are built from the index, e.g. credits_member_1_name for i = 1.
        for (int i = 0; i < 3; i++) {
            guys[i] = new Person(
                    LocaleManager.getString("credits_member_" + i + "_name"),
                    LocaleManager.getStringArray("credits_member_" + i + "_skill_")  // тут не ошибка, массив расположен под ключом credits_member_x_skill_
            );
        }

        VerticalScrollablePane scrollPane = new VerticalScrollablePane();
        // Horizontal scrolling off, vertical on; the single page is the whole credits column.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setPageSpacing(0);

        Group creditsGroup = getCreditsGroup();

        // 800 wide and 50 shorter than the stage, placed 300 from the left at the bottom.
        scrollPane.setSize(800, getStage().getHeight() - 50);
        scrollPane.addPage(creditsGroup);

        scrollPane.setPosition(300, 0);

        addActor(scrollPane);

        Image backButton = new Image(Assets.getInstance().get("textures/settings/settings.txt", TextureAtlas.class).findRegion("button-back"));
        // Pinned to the top-left corner, 20 in from the left edge.
        backButton.setPosition(20, getStage().getHeight() - backButton.getHeight());
        // The screen returned by show is cast to SettingsScreen and re-initialized after
        // switching.
        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                ((SettingsScreen) ScreenManager.getInstance().show(Screens.SETTINGS_SCREEN)).init();
            }
        });
        backButton.addAction(ActionsUtils.getIdleAction());
        // Center origin so the idle action's transforms pivot on the button's middle.
        backButton.setOrigin(Align.center);
        addActor(backButton);
    }

    public Group getCreditsGroup(){
        Group creditsGroup = new Group();

        float creditsGroupWidth = 0;
        // Built from the last member upward, each placed at the running height: for heights 340,
        // 300 and 320 (members 2, 1, 0) the y values are 0, 340 and 640, total 960.
        for (int i = 2; i >= 0; i--){
            Group person = getPersonGroup(i);
            person.setPosition(0, creditsGroup.getHeight());
            creditsGroup.addActor(person);
            creditsGroup.setHeight(creditsGroup.getHeight() + person.getHeight());
            if (person.getWidth() > creditsGroupWidth){
                creditsGroupWidth = person.getWidth();
            }
        }

        // Width of the widest member, so the scroll page covers every row.
        creditsGroup.setWidth(creditsGroupWidth);
        return creditsGroup;
    }

    public Group getPersonGroup(int num){
        Group person = new Group();

        // Region names are one-based: member 0 uses guy-1.
        Image guyImage = new Image(Assets.getInstance().get("textures/settings/credits.txt", TextureAtlas.class).findRegion("guy-" + (num+1)));
        // Portrait starts 50 up inside the member group.
        float guyY = 50;
        guyImage.setY(guyY);
        person.addActor(guyImage);

        person.setHeight(guyImage.getY()+guyImage.getHeight());

        ImageWithActors strip = new ImageWithActors(Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("strip"));
        // Strip sits 150 right of the portrait, its bottom 1.5 strip heights below the portrait's
        // top.
        strip.setPosition(guyImage.getWidth() + 150, guyY + guyImage.getHeight()-strip.getHeight()*1.5f);
        person.addActor(strip);

        Label name = new Label(guys[num].name, new Label.LabelStyle(Assets.getInstance().font62, Color.WHITE));
        name.setFontScale(0.6f);
        name.setAlignment(Align.bottomLeft);
        // layout computes the glyph layout now, so its width and height can be measured before the
        // label is on a stage.
        name.layout();

        // Left origin makes scaling stretch the strip rightward only; scale is the name width plus
        // 30 over the strip width, e.g. 170 over 100 gives 2.0.
        strip.setOriginX(0);
        strip.setScaleX((name.getGlyphLayout().width + 30) / strip.getWidth());

        // Centers the name on the scaled strip using its glyph size.
        name.setPosition(strip.getX()+strip.getWidth()*strip.getScaleX()/2 - name.getGlyphLayout().width/2,
                strip.getY()+strip.getHeight()/2 - name.getGlyphLayout().height/2);
        person.addActor(name);

        float skillsY = strip.getY() - 20;
        float skillsX = strip.getX();

        // Starts at the scaled strip width and widens to fit any skill line plus its 15-unit
        // indent, measured from the strip's x.
        float personWidthWithSkills = strip.getWidth()*strip.getScaleX();
        for (String skill : guys[num].skills) {
            Label skillLabel = new Label(skill, new Label.LabelStyle(Assets.getInstance().font62, Color.RED));
            skillLabel.setAlignment(Align.bottomLeft);
            skillLabel.setFontScale(0.5f);
            skillLabel.layout();
            // Each skill goes 15 below the previous line's bottom, the first one 15 below a point
            // 20 under the strip, indented 15.
            skillLabel.setPosition(skillsX + 15, skillsY - 15 - skillLabel.getGlyphLayout().height);
            person.addActor(skillLabel);
            // Tracks the lowest label's y so the next one goes beneath it.
            skillsY = skillLabel.getY();
            if (skillLabel.getGlyphLayout().width + 15 > personWidthWithSkills){
                personWidthWithSkills = skillLabel.getGlyphLayout().width + 15;
            }
        }

        // Clamped to at most 0 so only overflow below the group's origin counts.
        if (skillsY > 0){
            skillsY = 0;
        }

        // Lifts the content by the overflow so the lowest skill sits at y 0 in the outer group;
        // skills reaching -40 move person up 40.
        if (skillsY < 0){
            person.setY(-skillsY);
        }

        // Wrapper sized to cover the lifted content, so getCreditsGroup can stack members by
        // height and width.
        Group out = new Group();

        // The height adds the lift: person height plus person.getY(). For example, 300 + 40 = 340
        // when the skills reach y = -40.
        out.setSize(skillsX + personWidthWithSkills, person.getHeight() + person.getY());
        out.addActor(person);

        return out;
    }

    /**
     * Holder for one member's localized name and skill lines.
     */
    private static class Person{
        Person(String name, ArrayList<String> skills){
            this.name = name;
            this.skills = skills;
        }
        String name;
        ArrayList<String> skills;
    }
}
