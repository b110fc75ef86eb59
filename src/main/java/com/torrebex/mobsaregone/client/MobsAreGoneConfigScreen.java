/*
 * Builds the top-level mob spawn menu: two buttons open the blacklist and spawner-rule screens,
 * and two summary lines count the blacklisted types and the exceptions for each spawner kind. The
 * screen keeps its own three entity-type sets, filled either from the local config files or from a
 * server snapshot passed in, and applyServerState overwrites them when a later snapshot arrives.
 * Sub-screens get copies of these sets with this screen as parent, and closing returns to whatever
 * screen opened this one.
 */
package com.torrebex.mobsaregone.client;

import com.torrebex.mobsaregone.PlatformHooks;
import com.torrebex.mobsaregone.config.BlockedEntitiesConfig;
import com.torrebex.mobsaregone.config.SpawnerSpawnConfig;

import java.util.HashSet;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1299;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public final class MobsAreGoneConfigScreen extends class_437 {
    private static final int BUTTON_WIDTH = 260;
    private static final int BUTTON_HEIGHT = 24;
    private static final int BUTTON_GAP = 12;

    private final class_437 parent;
    private final Set<class_1299<?>> blockedEntities = new HashSet<>();
    private final Set<class_1299<?>> allowedMobSpawnerEntities = new HashSet<>();
    private final Set<class_1299<?>> allowedTrialSpawnerEntities = new HashSet<>();
    /**
     * True once server values are in hand or have been asked for, which limits the request in
     * method_25426 to one per screen instance.
     */
    private boolean requestedServerState;

    /**
     * Passing null makes the constructor read the local files, and the first method_25426 call
     * then asks the server.
     */
    public MobsAreGoneConfigScreen(class_437 parent) {
        this(parent, null, Set.of(), Set.of());
    }

    public MobsAreGoneConfigScreen(class_437 parent,
                                    Set<class_1299<?>> initialEntities,
                                    Set<class_1299<?>> initialMobSpawnerEntities,
                                    Set<class_1299<?>> initialTrialSpawnerEntities) {
        super(class_2561.method_43470("Mob Spawn Control"));
        this.parent = parent;
        // A non-null initialEntities means the values already came from the server, so no request
        // is needed; the other two sets are read only in that branch and must then be non-null.
        this.requestedServerState = initialEntities != null;

        if (initialEntities == null) {
            // Blocked types are loaded first because loadSettings uses them to expand the oldest
            // boolean spawner flags.
            this.blockedEntities.addAll(BlockedEntitiesConfig.load());
            SpawnerSpawnConfig.Settings settings = SpawnerSpawnConfig.loadSettings(this.blockedEntities);
            this.allowedMobSpawnerEntities.addAll(settings.mobSpawnerEntities());
            this.allowedTrialSpawnerEntities.addAll(settings.trialSpawnerEntities());
        } else {
            this.blockedEntities.addAll(initialEntities);
            this.allowedMobSpawnerEntities.addAll(initialMobSpawnerEntities);
            this.allowedTrialSpawnerEntities.addAll(initialTrialSpawnerEntities);
        }
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        int centerX = this.field_22789 / 2;
        // The button column starts 44 pixels above the vertical centre but never above y=100, so
        // the summary lines drawn from top - 42 stay under the subtitle. For example, height 300
        // gives 106, and height 240 gives 100.
        int top = Math.max(100, this.field_22790 / 2 - 44);

        class_4185 rulesButton = class_4185.method_46430(
                        class_2561.method_43470("Mob Spawn Rules"),
                        button -> openBlacklistScreen())
                .method_46434(centerX - BUTTON_WIDTH / 2, top, BUTTON_WIDTH, BUTTON_HEIGHT)
                .method_46431();
        this.method_37063(rulesButton);

        class_4185 spawnersButton = class_4185.method_46430(
                        class_2561.method_43470("Spawner Mob Rules"),
                        button -> openSpawnerScreen())
                .method_46434(centerX - BUTTON_WIDTH / 2, top + BUTTON_HEIGHT + BUTTON_GAP, BUTTON_WIDTH, BUTTON_HEIGHT)
                .method_46431();
        this.method_37063(spawnersButton);

        // Done sits at top + 90 (three button heights plus 18), below the spawner button, which
        // ends at top + 60; with top 100 it spans y 190 to 210.
        class_4185 doneButton = class_4185.method_46430(class_2561.method_43470("Done"), button -> this.method_25419())
                .method_46434(centerX - 80, top + BUTTON_HEIGHT * 3 + 18, 160, 20)
                .method_46431();
        this.method_37063(doneButton);

        // Asks the server only when method_1562 on the client returns non-null; otherwise the
        // locally loaded values stay shown. The flag is set before sending so later calls do not
        // resend.
        if (!requestedServerState && class_310.method_1551().method_1562() != null) {
            requestedServerState = true;
            PlatformHooks.get().sendConfigRequest();
        }
    }

    private void openBlacklistScreen() {
        // Copies are passed so that edits made in the sub-screen do not change the counts this
        // screen shows.
        this.field_22787.method_1507(new MobsAreGoneBlacklistScreen(
                this,
                new HashSet<>(this.blockedEntities),
                new HashSet<>(this.allowedMobSpawnerEntities),
                new HashSet<>(this.allowedTrialSpawnerEntities)));
    }

    private void openSpawnerScreen() {
        this.field_22787.method_1507(new MobsAreGoneSpawnerConfigScreen(
                this,
                new HashSet<>(this.blockedEntities),
                new HashSet<>(this.allowedMobSpawnerEntities),
                new HashSet<>(this.allowedTrialSpawnerEntities)));
    }

    /**
     * Refills the final sets in place rather than reassigning them; the next render shows the new
     * counts.
     */
    public void applyServerState(Set<class_1299<?>> entities,
                                  Set<class_1299<?>> mobSpawnerEntities,
                                  Set<class_1299<?>> trialSpawnerEntities) {
        this.blockedEntities.clear();
        this.blockedEntities.addAll(entities);
        this.allowedMobSpawnerEntities.clear();
        this.allowedMobSpawnerEntities.addAll(mobSpawnerEntities);
        this.allowedTrialSpawnerEntities.clear();
        this.allowedTrialSpawnerEntities.addAll(trialSpawnerEntities);
    }

    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Intentionally blank; the backdrop is filled in method_25394.
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        graphics.method_25294(0, 0, this.field_22789, this.field_22790, 0xB0101318);

        graphics.method_25300(this.field_22793, "Mob Spawn Control", this.field_22789 / 2, 28, 0xFFFFFFFF);
        graphics.method_25300(this.field_22793, "Configure mob spawning and spawner rules.", this.field_22789 / 2, 43, 0xFFAAAAAA);

        // Repeats the top formula from method_25426 so the summary lines stay above the buttons:
        // height 300 gives top 106 and lines at y 64 and 77.
        int top = Math.max(100, this.field_22790 / 2 - 44);
        int descriptionY = top - 42;
        graphics.method_25300(this.field_22793, blockedEntities.size() + " mob types currently blacklisted", this.field_22789 / 2, descriptionY, 0xFFCCCCCC);
        graphics.method_25300(this.field_22793,
            "Spawner exceptions: " + allowedMobSpawnerEntities.size() + " mob-spawner / "
                + allowedTrialSpawnerEntities.size() + " trial-spawner",
            this.field_22789 / 2,
            descriptionY + 13,
            0xFF999999);

        // Calling super last draws the buttons over the fill and the custom text.
        super.method_25394(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void method_25419() {
        // Returns to the screen that opened this one; when the screen was opened from the client
        // tick, parent is null.
        this.field_22787.method_1507(parent);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
