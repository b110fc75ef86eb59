/*
 * Holds the server-side rules for which entity types are blocked, and which blocked types may
 * still appear when the spawn type marks a mob spawner or a trial spawner; it also builds the
 * /mobsaregone command tree and the config-screen save handler that change those rules. The three
 * rule sets live in static fields that are replaced with fresh copies on each change rather than
 * edited in place, so a reader such as shouldBlock sees either the whole old set or the whole new
 * one. loadConfig fills them from the two config classes. Later edits persist the change and then
 * run applyCurrentRulesToEntities, so entities present in the levels are checked against the new
 * rules.
 */
package com.torrebex.mobsaregone;

import com.torrebex.mobsaregone.config.BlockedEntitiesConfig;
import com.torrebex.mobsaregone.config.SpawnerSpawnConfig;
import com.torrebex.mobsaregone.network.ConfigSavePayload;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MobsAreGone {

    public static final String MOD_ID = "mobsaregone";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * All three sets start empty, so isBlocked and isSpawnerExceptionAllowed return false until
     * loadConfig or a setter runs. Writers always assign a new HashSet here, and never add to the
     * current one.
     */
    private static Set<class_1299<?>> blockedEntities = Collections.emptySet();
    private static Set<class_1299<?>> allowedMobSpawnerEntities = Collections.emptySet();
    private static Set<class_1299<?>> allowedTrialSpawnerEntities = Collections.emptySet();

    private MobsAreGone() {
    }

    public static boolean isBlocked(class_1299<?> type) {
        return blockedEntities.contains(type);
    }

    public static void setBlockedEntities(Set<class_1299<?>> entities) {
        blockedEntities = new HashSet<>(entities);
    }

    /**
     * The view wraps whichever set the field holds at call time. A view taken before a later
     * setter or apply call keeps showing the old contents.
     */
    public static Set<class_1299<?>> getBlockedEntities() {
        return Collections.unmodifiableSet(blockedEntities);
    }

    public static int getBlockedCount() {
        return blockedEntities.size();
    }

    public static Set<class_1299<?>> getAllowedMobSpawnerEntities() {
        return Collections.unmodifiableSet(allowedMobSpawnerEntities);
    }

    public static Set<class_1299<?>> getAllowedTrialSpawnerEntities() {
        return Collections.unmodifiableSet(allowedTrialSpawnerEntities);
    }

    /**
     * The blacklist is loaded first because SpawnerSpawnConfig.loadSettings receives it as input.
     * Both spawner sets are copied into new HashSets, so later edits here do not touch the objects
     * the config returned.
     */
    public static void loadConfig() {
        blockedEntities = new HashSet<>(BlockedEntitiesConfig.load());
        SpawnerSpawnConfig.Settings spawnerSettings = SpawnerSpawnConfig.loadSettings(blockedEntities);
        allowedMobSpawnerEntities = new HashSet<>(spawnerSettings.mobSpawnerEntities());
        allowedTrialSpawnerEntities = new HashSet<>(spawnerSettings.trialSpawnerEntities());
        LOGGER.info("MobsAreGone >> Blocking {} entity type(s).", blockedEntities.size());
        LOGGER.info("MobsAreGone >> Mob-spawner exceptions: {}.", allowedMobSpawnerEntities.size());
        LOGGER.info("MobsAreGone >> Trial-spawner exceptions: {}.", allowedTrialSpawnerEntities.size());
    }

    /**
     * Replaces both exception sets in memory and then saves them. Unlike a blacklist change, this
     * starts no entity sweep, because an exception only matters when an entity is checked at
     * spawn.
     */
    public static void setSpawnerSpawnSettings(Set<class_1299<?>> mobSpawnerEntities, Set<class_1299<?>> trialSpawnerEntities) {
        allowedMobSpawnerEntities = new HashSet<>(mobSpawnerEntities);
        allowedTrialSpawnerEntities = new HashSet<>(trialSpawnerEntities);
        SpawnerSpawnConfig.save(allowedMobSpawnerEntities, allowedTrialSpawnerEntities);
    }

    /**
     * The spawner exception applies only to the two spawn-type constants compared here. Any other
     * spawn type, including one the marker never set, falls through to false, so the entity stays
     * blocked.
     */
    public static boolean isSpawnerExceptionAllowed(class_1299<?> entityType, class_3730 spawnType) {
        if (spawnType == class_3730.field_16469) {
            return allowedMobSpawnerEntities.contains(entityType);
        }

        if (spawnType == class_3730.field_47245) {
            return allowedTrialSpawnerEntities.contains(entityType);
        }

        return false;
    }

    /**
     * An exception is consulted only for a type that is already blacklisted, so an allowed but
     * unblacklisted type is never blocked anyway. Entities that do not implement
     * SpawnerSpawnMarker get no exception check: if their type is blocked, they are always
     * blocked.
     */
    public static boolean shouldBlock(class_1297 entity) {
        if (!isBlocked(entity.method_5864())) {
            return false;
        }

        if (entity instanceof SpawnerSpawnMarker marker
                && isSpawnerExceptionAllowed(entity.method_5864(), marker.mobsAreGone$getSpawnerSpawnType())) {
            return false;
        }

        return true;
    }

    /**
     * The requires predicate is attached to the root literal, so it gates every subcommand below
     * it: config, blacklist, unblacklist, mobspawner and trialspawner.
     */
    public static void registerCommand(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247(MOD_ID)
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9247("config")
                        .executes(context -> {
                            // The config screen can be sent only to a player entity. A console or
                            // command-block source gets a failure message and result 0 instead.
                            class_1297 sourceEntity = context.getSource().method_9228();

                            if (sourceEntity instanceof class_3222 player) {
                                PlatformHooks.get().sendConfigOpen(
                                        player,
                                        BlockedEntitiesConfig.toIds(getBlockedEntities()),
                                        BlockedEntitiesConfig.toIds(getAllowedMobSpawnerEntities()),
                                        BlockedEntitiesConfig.toIds(getAllowedTrialSpawnerEntities())
                                );
                                return 1;
                            }

                            context.getSource().method_9213(class_2561.method_43470("Only a player can open the Mobs Are Gone config screen."));
                            return 0;
                        }))
                .then(class_2170.method_9247("blacklist")
                        .then(class_2170.method_9244("entity", StringArgumentType.word())
                                .suggests(MobsAreGone::suggestEntityIds)
                                .executes(context -> blacklistEntity(
                                        context.getSource(),
                                        StringArgumentType.getString(context, "entity")
                                ))))
                .then(class_2170.method_9247("unblacklist")
                        .then(class_2170.method_9244("entity", StringArgumentType.word())
                                .suggests(MobsAreGone::suggestEntityIds)
                                .executes(context -> unblacklistEntity(
                                        context.getSource(),
                                        StringArgumentType.getString(context, "entity")
                                ))))
                .then(spawnerCommand("mobspawner", false))
                .then(spawnerCommand("trialspawner", true)));
    }

    /**
     * Builds the same "<name> <entity> allow|block" subtree for both spawner kinds. The trial flag
     * picks which exception set the suggestions read and which set setSpawnerException edits.
     */
    private static LiteralArgumentBuilder<class_2168> spawnerCommand(String name, boolean trial) {
        return class_2170.method_9247(name)
                .then(class_2170.method_9244("entity", StringArgumentType.word())
                        .suggests((context, builder) -> {
                            // Suggestions are the union of the blacklist and this spawner's
                            // current exceptions. An exception whose type has since been
                            // unblacklisted can therefore still be offered for "block".
                            Set<class_1299<?>> types = new HashSet<>(blockedEntities);
                            types.addAll(trial ? allowedTrialSpawnerEntities : allowedMobSpawnerEntities);
                            return suggestTypes(builder, types);
                        })
                        .then(class_2170.method_9247("allow")
                                .executes(context -> setSpawnerException(
                                        context.getSource(),
                                        StringArgumentType.getString(context, "entity"),
                                        trial,
                                        true
                                )))
                        .then(class_2170.method_9247("block")
                                .executes(context -> setSpawnerException(
                                        context.getSource(),
                                        StringArgumentType.getString(context, "entity"),
                                        trial,
                                        false
                                ))));
    }

    /**
     * Works on copies of both sets, edits only the one picked by trial, then hands both to
     * setSpawnerSpawnSettings, which copies again and saves. An id that parseLivingEntityType
     * rejects returns 0 and changes nothing.
     */
    private static int setSpawnerException(class_2168 source, String id, boolean trial, boolean allow) {
        Optional<class_1299<?>> parsed = BlockedEntitiesConfig.parseLivingEntityType(id);

        if (parsed.isEmpty()) {
            source.method_9213(class_2561.method_43470("Unknown or unsupported entity: " + id));
            return 0;
        }

        class_1299<?> type = parsed.get();
        String spawnerName = trial ? "trial spawners" : "mob spawners";
        Set<class_1299<?>> mobSpawner = new HashSet<>(allowedMobSpawnerEntities);
        Set<class_1299<?>> trialSpawner = new HashSet<>(allowedTrialSpawnerEntities);
        Set<class_1299<?>> target = trial ? trialSpawner : mobSpawner;

        // Equality covers both no-op cases. With allow=true and the type already present, or
        // allow=false and the type absent, the method reports and returns 1 without saving. The
        // no-op message passes false where the change message passes true.
        if (allow == target.contains(type)) {
            source.method_9226(
                    () -> class_2561.method_43470("[Mobs Are Gone]: " + id + " is already "
                            + (allow ? "allowed from " : "blocked from ") + spawnerName + "."),
                    false);
            return 1;
        }

        if (allow) {
            target.add(type);
        } else {
            target.remove(type);
        }

        setSpawnerSpawnSettings(mobSpawner, trialSpawner);
        source.method_9226(
                () -> class_2561.method_43470("[Mobs Are Gone]: " + id
                        + (allow ? " now allowed from " : " now blocked from ") + spawnerName
                        + (allow && !blockedEntities.contains(type) ? " (not blacklisted, so this has no effect yet)." : ".")),
                true);
        return 1;
    }

    /**
     * Matching is case-insensitive on the typed prefix. A type in the "minecraft" namespace is
     * offered both as its full id and as its bare path, so "zom" matches "zombie" and
     * "minecraft:z" matches "minecraft:zombie".
     */
    private static CompletableFuture<Suggestions> suggestTypes(SuggestionsBuilder builder, Set<class_1299<?>> types) {
        String prefix = builder.getRemainingLowerCase();

        for (class_1299<?> type : types) {
            class_2960 key = class_7923.field_41177.method_10221(type);
            String id = key.toString();
            String path = key.method_12832();

            if (id.toLowerCase(Locale.ROOT).startsWith(prefix)) {
                builder.suggest(id);
            }

            if ("minecraft".equals(key.method_12836()) && path.toLowerCase(Locale.ROOT).startsWith(prefix)) {
                builder.suggest(path);
            }
        }

        return builder.buildFuture();
    }

    /**
     * The new set is saved to config before it is applied in memory. When the source has no
     * server, only the save happens and the sweep is skipped. An already blacklisted type returns
     * 1 with nothing saved.
     */
    private static int blacklistEntity(class_2168 source, String id) {
        Optional<class_1299<?>> parsed = BlockedEntitiesConfig.parseLivingEntityType(id);

        if (parsed.isEmpty()) {
            source.method_9213(class_2561.method_43470("Unknown or unsupported entity: " + id));
            return 0;
        }

        class_1299<?> type = parsed.get();

        if (blockedEntities.contains(type)) {
            source.method_9226(
                    () -> class_2561.method_43470("[Mobs Are Gone]: " + id + " is already blacklisted."),
                    false);
            return 1;
        }

        Set<class_1299<?>> updated = new HashSet<>(blockedEntities);
        updated.add(type);
        BlockedEntitiesConfig.save(updated);

        MinecraftServer server = source.method_9211();
        if (server != null) {
            applyBlockedEntities(server, updated);
        }

        source.method_9226(() -> class_2561.method_43470("[Mobs Are Gone]: " + id + " blacklisted."), true);
        return 1;
    }

    /**
     * Mirrors blacklistEntity with the test reversed. A type that is not blacklisted is reported
     * and returns 1 without a save. Removing a type sweeps the levels too, but a sweep only ever
     * acts on blocked entities, so nothing changes for the freed type.
     */
    private static int unblacklistEntity(class_2168 source, String id) {
        Optional<class_1299<?>> parsed = BlockedEntitiesConfig.parseLivingEntityType(id);

        if (parsed.isEmpty()) {
            source.method_9213(class_2561.method_43470("Unknown or unsupported entity: " + id));
            return 0;
        }

        class_1299<?> type = parsed.get();

        if (!blockedEntities.contains(type)) {
            source.method_9226(() -> class_2561.method_43470("[Mobs Are Gone]: " + id + " is not blacklisted."), false);
            return 1;
        }

        Set<class_1299<?>> updated = new HashSet<>(blockedEntities);
        updated.remove(type);
        BlockedEntitiesConfig.save(updated);

        MinecraftServer server = source.method_9211();
        if (server != null) {
            applyBlockedEntities(server, updated);
        }

        source.method_9226(() -> class_2561.method_43470("[Mobs Are Gone]: " + id + " unblacklisted."), true);
        return 1;
    }

    /**
     * Walks the whole entity-type registry instead of a rule set, and skips any type that
     * BlockedEntitiesConfig.isBlacklistable rejects. The suggestions then match the types that
     * blacklist and unblacklist can parse.
     */
    private static CompletableFuture<Suggestions> suggestEntityIds(
            CommandContext<class_2168> context,
            SuggestionsBuilder builder
    ) {
        String prefix = builder.getRemainingLowerCase();
        for (Map.Entry<class_5321<class_1299<?>>, class_1299<?>> entry : class_7923.field_41177.method_29722()) {
            class_1299<?> type = entry.getValue();
            if (!BlockedEntitiesConfig.isBlacklistable(type)) {
                continue;
            }

            class_2960 key = entry.getKey().method_29177();
            String id = key.toString();
            String path = key.method_12832();

            if (id.toLowerCase(Locale.ROOT).startsWith(prefix)) {
                builder.suggest(id);
            }

            if ("minecraft".equals(key.method_12836())
                    && path.toLowerCase(Locale.ROOT).startsWith(prefix)
                    && !path.equals(id)) {
                builder.suggest(path);
            }
        }

        return builder.buildFuture();
    }

    /**
     * Swaps in a copy of the given set before sweeping, so the sweep's shouldBlock calls already
     * see the new blacklist.
     */
    public static void applyBlockedEntities(MinecraftServer server, Set<class_1299<?>> entities) {
        blockedEntities = new HashSet<>(entities);
        applyCurrentRulesToEntities(server);
    }

    /**
     * Does nothing without a server. Otherwise every level is queried for entities inside its full
     * bounds that shouldBlock accepts, and method_31472 is called on each one.
     */
    public static void applyCurrentRulesToEntities(MinecraftServer server) {
        if (server == null) {
            return;
        }

        for (class_3218 level : server.method_3738()) {
            // Spans the world border horizontally and the full build height vertically.
            class_238 worldBounds = new class_238(
                    level.method_8621().method_11976(),
                    level.method_31607(),
                    level.method_8621().method_11958(),
                    level.method_8621().method_11963(),
                    level.method_31600(),
                    level.method_8621().method_11977()
            );

            // The predicate runs inside the query, so only entities that the current rules block
            // are returned. An entity from a spawner with an exception, or of an unblocked type,
            // is skipped.
            for (class_1297 entity : level.method_8333(null, worldBounds, MobsAreGone::shouldBlock)) {
                entity.method_31472();
            }
        }
    }

    /**
     * On refusal, the player is sent the current server state so that their screen reverts to the
     * rules actually in force. On acceptance, ids that do not parse are silently dropped from each
     * of the three lists.
     */
    public static void handleSave(class_3222 player, ConfigSavePayload payload) {
        // The save is refused only on a dedicated server, to a player below permission level 2.
        boolean allowed = !player.method_5682().method_3816() || player.method_5687(2);

        if (!allowed) {
            player.method_43496(class_2561.method_43470("[MobsAreGone] You must be an operator to change Mobs Are Gone settings."));
            PlatformHooks.get().sendConfigOpen(
                    player,
                    BlockedEntitiesConfig.toIds(getBlockedEntities()),
                    BlockedEntitiesConfig.toIds(getAllowedMobSpawnerEntities()),
                    BlockedEntitiesConfig.toIds(getAllowedTrialSpawnerEntities())
            );
            return;
        }

        // Each list is rebuilt into a fresh set. Duplicate ids in the payload collapse to one
        // entry, and an empty list clears that rule set.
        Set<class_1299<?>> entities = new HashSet<>();
        for (String id : payload.blockedIds()) {
            BlockedEntitiesConfig.parseLivingEntityType(id).ifPresent(entities::add);
        }

        Set<class_1299<?>> mobSpawnerEntities = new HashSet<>();
        for (String id : payload.mobSpawnerAllowedIds()) {
            BlockedEntitiesConfig.parseLivingEntityType(id).ifPresent(mobSpawnerEntities::add);
        }

        Set<class_1299<?>> trialSpawnerEntities = new HashSet<>();
        for (String id : payload.trialSpawnerAllowedIds()) {
            BlockedEntitiesConfig.parseLivingEntityType(id).ifPresent(trialSpawnerEntities::add);
        }

        // The blacklist is saved and the spawner fields are assigned and saved before
        // applyBlockedEntities runs. The sweep then checks exceptions against the new spawner
        // sets.
        BlockedEntitiesConfig.save(entities);
        allowedMobSpawnerEntities = mobSpawnerEntities;
        allowedTrialSpawnerEntities = trialSpawnerEntities;
        SpawnerSpawnConfig.save(allowedMobSpawnerEntities, allowedTrialSpawnerEntities);
        applyBlockedEntities(player.method_5682(), entities);

        // The screen is reopened with the parsed sets, not the raw payload. The player therefore
        // sees which submitted ids survived parsing.
        PlatformHooks.get().sendConfigOpen(
                player,
                BlockedEntitiesConfig.toIds(entities),
                BlockedEntitiesConfig.toIds(allowedMobSpawnerEntities),
                BlockedEntitiesConfig.toIds(allowedTrialSpawnerEntities)
        );
    }
}
