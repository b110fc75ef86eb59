/*
 * Shows a scrollable, searchable list of blacklistable entity types grouped under per-mod headers,
 * where each row has two toggles that edit working copies of the mob-spawner and trial-spawner
 * allow sets. Those working sets are compared with original copies to decide whether Save is
 * enabled and whether closing must first show an unsaved-changes dialog. Saving either sends a
 * ConfigSavePayload and waits for applyServerState, or writes SpawnerSpawnConfig locally and
 * pushes the sets to a MobsAreGoneConfigScreen parent. Flags for the saved overlay, the dialog and
 * a pending save feed updateButtonVisibility. Layout bounds set in method_25426 are shared by
 * drawing, click hit-testing and scrolling.
 */
package com.torrebex.mobsaregone.client;

import com.torrebex.mobsaregone.PlatformHooks;
import com.torrebex.mobsaregone.config.BlockedEntitiesConfig;
import com.torrebex.mobsaregone.config.SpawnerSpawnConfig;
import com.torrebex.mobsaregone.network.ConfigSavePayload;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1299;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7923;

@Environment(EnvType.CLIENT)
public final class MobsAreGoneSpawnerConfigScreen extends class_437 {
    /**
     * Entity rows take 28 pixels and mod headers 20; getContentHeight sums these, so changing
     * either one changes the scroll range and the click hit-testing together, and wheel scrolling
     * moves by two rows.
     */
    private static final int ROW_HEIGHT = 28;
    private static final int HEADER_HEIGHT = 20;
    /**
     * Content starts below the fixed column-title strip, at listTop + 20 + 6 = listTop + 26.
     */
    private static final int CONTENT_TOP_GAP = 6;
    private static final int HORIZONTAL_MARGIN = 18;
    /**
     * The two toggle columns take 96 * 2 + 8 = 200 pixels and sit 18 pixels in from the right
     * edge, so they start at listRight - 218.
     */
    private static final int TOGGLE_WIDTH = 96;
    private static final int TOGGLE_GAP = 8;
    /**
     * The per-mod Select All button spans from listRight - 134 to listRight - 10.
     */
    private static final int MOD_BUTTON_WIDTH = 124;
    private static final int MOD_BUTTON_MARGIN = 10;

    /**
     * Reopened when closing with nothing pending; when it is a MobsAreGoneConfigScreen it is also
     * handed the sets after each save.
     */
    private final class_437 parent;
    /**
     * This screen only reads this set, to shade rows and sends it back unchanged in the save
     * payload. Only applyServerState replaces it.
     */
    private final Set<class_1299<?>> blockedEntities = new HashSet<>();
    private final Set<class_1299<?>> workingMobSpawnerEntities = new HashSet<>();
    private final Set<class_1299<?>> workingTrialSpawnerEntities = new HashSet<>();
    /**
     * Baseline for hasUnsavedChanges. Don't Save copies it back into the working sets, and it only
     * advances after a local save or applyServerState.
     */
    private final Set<class_1299<?>> originalMobSpawnerEntities = new HashSet<>();
    private final Set<class_1299<?>> originalTrialSpawnerEntities = new HashSet<>();
    /**
     * allEntities is the full sorted list, rebuilt on each method_25426 call. visibleEntries is
     * the search-filtered list, flattened, with a header inserted before each mod's group.
     */
    private final List<class_1299<?>> allEntities = new ArrayList<>();
    private final List<ListEntry> visibleEntries = new ArrayList<>();

    private class_342 searchBox;
    private class_4185 saveButton;
    private class_4185 doneButton;
    private class_4185 savedDoneButton;
    private class_4185 dialogSaveButton;
    private class_4185 dialogDiscardButton;
    private class_4185 dialogCancelButton;

    /**
     * True from sending the payload until applyServerState runs; while set, the normal controls
     * are hidden.
     */
    private boolean awaitingSaveConfirmation;
    private boolean showSavedScreen;
    private boolean showUnsavedDialog;
    /**
     * Pixel offset into the list content, kept between 0 and getMaxScroll().
     */
    private double scrollPixels;

    /**
     * Computed in method_25426; listTop..listBottom includes the column-title strip, while the
     * scrolling content starts at getContentTop().
     */
    private int listLeft;
    private int listRight;
    private int listTop;
    private int listBottom;
    /**
     * scrollbarDragOffset is the distance from the thumb top to the cursor at press time, so
     * dragging keeps the thumb under the same point instead of jumping.
     */
    private boolean draggingScrollbar;
    private int scrollbarDragOffset;

    @Environment(EnvType.CLIENT)
    private record ListEntry(boolean header, String modId, String modName, class_1299<?> entityType) {
        static ListEntry header(String modId, String modName) {
            return new ListEntry(true, modId, modName, null);
        }

        static ListEntry entity(class_1299<?> entityType) {
            return new ListEntry(false, null, null, entityType);
        }
    }

    /**
     * initialEntities may be null and is then treated as empty; the two spawner sets are passed
     * straight to addAll and so must be non-null. Working and original copies start equal, so a
     * fresh screen has no unsaved changes.
     */
    public MobsAreGoneSpawnerConfigScreen(class_437 parent, Set<class_1299<?>> initialEntities,
                                          Set<class_1299<?>> initialMobSpawnerEntities,
                                          Set<class_1299<?>> initialTrialSpawnerEntities) {
        super(class_2561.method_43470("Spawner Mob Rules"));
        this.parent = parent;
        if (initialEntities != null) {
            this.blockedEntities.addAll(initialEntities);
        }
        this.workingMobSpawnerEntities.addAll(initialMobSpawnerEntities);
        this.workingTrialSpawnerEntities.addAll(initialTrialSpawnerEntities);
        this.originalMobSpawnerEntities.addAll(initialMobSpawnerEntities);
        this.originalTrialSpawnerEntities.addAll(initialTrialSpawnerEntities);
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // The panel width is the window width minus 24, clamped to 320..860 and centred. For a
        // width of 1000 that gives 860 and a left edge of 70.
        int panelWidth = Math.min(860, Math.max(320, this.field_22789 - 24));
        int panelLeft = (this.field_22789 - panelWidth) / 2;
        // Each bottom button is a fifth of (width - 50), clamped to 90..110. A width of 400 gives
        // 70, which is raised to 90.
        int buttonWidth = Math.min(110, Math.max(90, (this.field_22789 - 50) / 5));
        int bottomButtonsWidth = buttonWidth * 2 + 10;
        int bottomButtonsLeft = (this.field_22789 - bottomButtonsWidth) / 2;
        int buttonY = Math.max(24, this.field_22790 - 28);

        this.listLeft = panelLeft;
        this.listRight = panelLeft + panelWidth;
        this.listTop = 84;
        // The list keeps at least 50 pixels of height (listBottom at least 134) even when the
        // buttons would sit higher.
        this.listBottom = Math.max(this.listTop + 50, buttonY - 12);

        this.searchBox = new class_342(this.field_22793, panelLeft, 56, panelWidth, 20, class_2561.method_43470("Search entities"));
        this.searchBox.method_1880(128);
        this.searchBox.method_47404(class_2561.method_43470("Search by mob name or ID..."));
        // Any text change jumps back to the top before refiltering, so the old offset is not
        // applied to a shorter list.
        this.searchBox.method_1863(value -> {
            this.scrollPixels = 0.0;
            this.refreshVisibleEntries();
        });
        this.method_37063(this.searchBox);

        this.saveButton = class_4185.method_46430(class_2561.method_43470("Save"), button -> this.saveAndShowResult())
                .method_46434(bottomButtonsLeft, buttonY, buttonWidth, 20)
                .method_46431();
        this.doneButton = class_4185.method_46430(class_2561.method_43470("Done"), button -> this.method_25419())
                .method_46434(bottomButtonsLeft + buttonWidth + 10, buttonY, buttonWidth, 20)
                .method_46431();
        // Closes only the "Changes saved!" overlay; the user stays on this screen.
        this.savedDoneButton = class_4185.method_46430(class_2561.method_43470("Done"), button -> {
            this.showSavedScreen = false;
            this.updateButtonVisibility();
        }).method_46434((this.field_22789 - buttonWidth) / 2, buttonY, buttonWidth, 20).method_46431();

        // Must match the dialog box width computed when drawing, or the buttons would not sit
        // inside the box.
        int dialogWidth = Math.min(360, Math.max(280, this.field_22789 - 40));
        // Example: a dialog width of 360 gives (360 - 32) / 3 = 109, capped to 100. The three
        // buttons plus two 8-pixel gaps then take 316 pixels, centred on the window.
        int dialogButtonWidth = Math.min(100, (dialogWidth - 32) / 3);
        int dialogGap = 8;
        int dialogButtonsLeft = (this.field_22789 - (dialogButtonWidth * 3 + dialogGap * 2)) / 2;
        // The drawn box is 86 pixels tall and centred, so the buttons sit 43 pixels below its top
        // edge.
        int dialogY = this.field_22790 / 2;
        this.dialogSaveButton = class_4185.method_46430(class_2561.method_43470("Save"), button -> {
            this.showUnsavedDialog = false;
            this.saveAndShowResult();
        }).method_46434(dialogButtonsLeft, dialogY, dialogButtonWidth, 20).method_46431();
        // Restores the working sets from the originals but does not leave the screen. After this,
        // hasUnsavedChanges is false, so the next method_25419 call returns to the parent.
        this.dialogDiscardButton = class_4185.method_46430(class_2561.method_43470("Don't Save"), button -> {
            this.workingMobSpawnerEntities.clear();
            this.workingMobSpawnerEntities.addAll(this.originalMobSpawnerEntities);
            this.workingTrialSpawnerEntities.clear();
            this.workingTrialSpawnerEntities.addAll(this.originalTrialSpawnerEntities);
            this.showUnsavedDialog = false;
            this.updateButtonVisibility();
        }).method_46434(dialogButtonsLeft + dialogButtonWidth + dialogGap, dialogY, dialogButtonWidth, 20).method_46431();
        // Hides the dialog and keeps every edit.
        this.dialogCancelButton = class_4185.method_46430(class_2561.method_43470("Cancel"), button -> {
            this.showUnsavedDialog = false;
            this.updateButtonVisibility();
        }).method_46434(dialogButtonsLeft + (dialogButtonWidth + dialogGap) * 2, dialogY, dialogButtonWidth, 20).method_46431();

        this.method_37063(this.saveButton);
        this.method_37063(this.doneButton);
        this.method_37063(this.savedDoneButton);
        this.method_37063(this.dialogSaveButton);
        this.method_37063(this.dialogDiscardButton);
        this.method_37063(this.dialogCancelButton);

        // All widgets exist by this point, so updateButtonVisibility can set each one. The list is
        // built before it is filtered, and the layout fields are set before refreshVisibleEntries
        // clamps the scroll.
        this.buildEntityList();
        this.refreshVisibleEntries();
        this.updateButtonVisibility();
    }

    private void buildEntityList() {
        this.allEntities.clear();
        // Only types that BlockedEntitiesConfig.isBlacklistable accepts are listed.
        for (class_1299<?> type : class_7923.field_41177) {
            if (BlockedEntitiesConfig.isBlacklistable(type)) {
                this.allEntities.add(type);
            }
        }
        // Sorting by namespace first keeps each mod's entities contiguous, which
        // refreshVisibleEntries relies on to emit one header per mod. Ties fall back to the
        // display name, then to the full id string.
        this.allEntities.sort(Comparator
                .comparing(this::getModId, String.CASE_INSENSITIVE_ORDER)
                .thenComparing(type -> type.method_5897().getString(), String.CASE_INSENSITIVE_ORDER)
                .thenComparing(type -> class_7923.field_41177.method_10221(type).toString()));
    }

    private String getModId(class_1299<?> type) {
        class_2960 id = class_7923.field_41177.method_10221(type);
        // Uses the registry id's namespace, or "unknown" when the type has no id.
        return id == null ? "unknown" : id.method_12836();
    }

    private String getModName(class_1299<?> type) {
        // Display name from PlatformHooks, looked up for every entity on every refresh.
        return PlatformHooks.get().modDisplayName(getModId(type));
    }

    private int getModButtonLeft() {
        return this.listRight - MOD_BUTTON_WIDTH - MOD_BUTTON_MARGIN;
    }

    private boolean isMouseOverModButton(double mouseX, double mouseY, int headerY) {
        // The x range includes both edges, and the hit box is inset 2 pixels from the header's top
        // and bottom.
        return mouseX >= this.getModButtonLeft() && mouseX <= this.listRight - MOD_BUTTON_MARGIN
                && mouseY >= headerY + 2 && mouseY < headerY + HEADER_HEIGHT - 2;
    }

    /**
     * Scans allEntities rather than visibleEntries, so Select All also affects a mod's entities
     * that the current search hides.
     */
    private List<class_1299<?>> getEntitiesForMod(String modId) {
        List<class_1299<?>> result = new ArrayList<>();
        for (class_1299<?> type : this.allEntities) {
            if (this.getModId(type).equals(modId)) {
                result.add(type);
            }
        }
        return result;
    }

    private boolean isModFullySelected(String modId) {
        List<class_1299<?>> modEntities = this.getEntitiesForMod(modId);
        // A mod counts as fully selected only when every one of its entities is in both sets. A
        // mod with no entities never qualifies.
        return !modEntities.isEmpty()
                && this.workingMobSpawnerEntities.containsAll(modEntities)
                && this.workingTrialSpawnerEntities.containsAll(modEntities);
    }

    private void toggleModEntities(String modId) {
        List<class_1299<?>> modEntities = this.getEntitiesForMod(modId);
        if (modEntities.isEmpty()) {
            return;
        }
        // Any partial selection turns into full selection. Example: with 3 entities and only 1 in
        // the mob set, all 3 are added to both sets; only a mod that is already full gets cleared.
        if (this.isModFullySelected(modId)) {
            this.workingMobSpawnerEntities.removeAll(modEntities);
            this.workingTrialSpawnerEntities.removeAll(modEntities);
        } else {
            this.workingMobSpawnerEntities.addAll(modEntities);
            this.workingTrialSpawnerEntities.addAll(modEntities);
        }
        this.updateButtonVisibility();
    }

    private void refreshVisibleEntries() {
        // Before method_25426 creates the box, the filter is empty; otherwise the text is trimmed
        // and lowercased.
        String query = this.searchBox == null ? "" : this.searchBox.method_1882().trim().toLowerCase();
        this.visibleEntries.clear();
        String currentModId = null;

        for (class_1299<?> type : this.allEntities) {
            class_2960 id = class_7923.field_41177.method_10221(type);
            String name = type.method_5897().getString();
            String idString = id == null ? "" : id.toString();
            String modId = id == null ? "unknown" : id.method_12836();
            String modName = this.getModName(type);

            // A type is kept when the query appears in its display name, full id, mod name or
            // namespace, ignoring case. For example, querying "minecraft" keeps every type in that
            // namespace.
            if (!query.isEmpty()
                    && !name.toLowerCase().contains(query)
                    && !idString.toLowerCase().contains(query)
                    && !modName.toLowerCase().contains(query)
                    && !modId.toLowerCase().contains(query)) {
                continue;
            }
            // A header is added whenever the namespace changes from the last kept entity. A mod
            // whose entities are all filtered out therefore gets no header.
            if (!modId.equals(currentModId)) {
                this.visibleEntries.add(ListEntry.header(modId, modName));
                currentModId = modId;
            }
            this.visibleEntries.add(ListEntry.entity(type));
        }

        // Only the upper bound needs clamping here, because scrolling never sets a negative offset
        // and the maximum is never below 0.
        this.scrollPixels = Math.min(this.scrollPixels, this.getMaxScroll());
    }

    private boolean hasUnsavedChanges() {
        // Set equality means that switching a toggle on and then off again counts as no change.
        return !this.workingMobSpawnerEntities.equals(this.originalMobSpawnerEntities)
                || !this.workingTrialSpawnerEntities.equals(this.originalTrialSpawnerEntities);
    }

    private boolean isMobSpawnerAllowed(class_1299<?> type) {
        return this.workingMobSpawnerEntities.contains(type);
    }

    private boolean isTrialSpawnerAllowed(class_1299<?> type) {
        return this.workingTrialSpawnerEntities.contains(type);
    }

    private void toggleMobSpawner(class_1299<?> type) {
        // add returns false when the type is already present, and only then is it removed, so each
        // call flips membership.
        if (!this.workingMobSpawnerEntities.add(type)) {
            this.workingMobSpawnerEntities.remove(type);
        }
        this.updateButtonVisibility();
    }

    private void toggleTrialSpawner(class_1299<?> type) {
        if (!this.workingTrialSpawnerEntities.add(type)) {
            this.workingTrialSpawnerEntities.remove(type);
        }
        this.updateButtonVisibility();
    }

    /**
     * With no changes this behaves like Done. When method_1562 returns non-null, the payload is
     * sent and the originals stay as they were until applyServerState arrives. Until then
     * awaitingSaveConfirmation keeps the normal state off. Otherwise the sets are saved locally,
     * the root screen gets them, and the originals move up at once.
     */
    private void saveAndShowResult() {
        if (!this.hasUnsavedChanges()) {
            this.method_25419();
            return;
        }

        // The blocked set is sent exactly as received; only the two spawner sets reflect edits
        // made here.
        ConfigSavePayload payload = new ConfigSavePayload(
                BlockedEntitiesConfig.toIds(this.blockedEntities),
                BlockedEntitiesConfig.toIds(this.workingMobSpawnerEntities),
                BlockedEntitiesConfig.toIds(this.workingTrialSpawnerEntities));
        if (class_310.method_1551().method_1562() != null) {
            this.awaitingSaveConfirmation = true;
            this.saveButton.field_22763 = false;
            PlatformHooks.get().sendConfigSave(payload);
            this.updateButtonVisibility();
        } else {
            // The order matters: write the config, push the working sets to the parent, then
            // advance the originals. After that, hasUnsavedChanges is false and Save is disabled
            // again.
            SpawnerSpawnConfig.save(this.workingMobSpawnerEntities, this.workingTrialSpawnerEntities);
            this.syncParentState();
            this.originalMobSpawnerEntities.clear();
            this.originalMobSpawnerEntities.addAll(this.workingMobSpawnerEntities);
            this.originalTrialSpawnerEntities.clear();
            this.originalTrialSpawnerEntities.addAll(this.workingTrialSpawnerEntities);
            this.showSavedScreen = true;
            this.updateButtonVisibility();
        }
    }

    /**
     * Replaces both working and original sets, so any unsaved local edits are dropped. The reply to
     * a pending save shows the saved overlay; the other flags, and the pending save, are cleared.
     * All three sets must be non-null.
     */
    public void applyServerState(Set<class_1299<?>> entities, Set<class_1299<?>> mobSpawnerEntities,
                                 Set<class_1299<?>> trialSpawnerEntities) {
        this.blockedEntities.clear();
        this.blockedEntities.addAll(entities);
        this.workingMobSpawnerEntities.clear();
        this.workingMobSpawnerEntities.addAll(mobSpawnerEntities);
        this.workingTrialSpawnerEntities.clear();
        this.workingTrialSpawnerEntities.addAll(trialSpawnerEntities);
        this.originalMobSpawnerEntities.clear();
        this.originalMobSpawnerEntities.addAll(mobSpawnerEntities);
        this.originalTrialSpawnerEntities.clear();
        this.originalTrialSpawnerEntities.addAll(trialSpawnerEntities);
        this.showSavedScreen = this.awaitingSaveConfirmation;
        this.showUnsavedDialog = false;
        this.awaitingSaveConfirmation = false;
        this.updateButtonVisibility();
        this.refreshVisibleEntries();
        // Runs after every set is replaced, so the parent receives the server's sets rather than
        // earlier local edits.
        this.syncParentState();
    }

    private void syncParentState() {
        if (this.parent instanceof MobsAreGoneConfigScreen root) {
            root.applyServerState(this.blockedEntities, this.workingMobSpawnerEntities, this.workingTrialSpawnerEntities);
        }
    }

    private void updateButtonVisibility() {
        // Normal mode means no overlay, no dialog and no pending save. Save is also enabled only
        // while the working sets differ from the originals.
        boolean normal = !this.showSavedScreen && !this.showUnsavedDialog && !this.awaitingSaveConfirmation;
        // Each widget is null-checked because applyServerState can run before method_25426 has
        // created any of them.
        if (this.saveButton != null) {
            this.saveButton.field_22764 = normal;
            this.saveButton.field_22763 = normal && this.hasUnsavedChanges();
        }
        if (this.doneButton != null) {
            this.doneButton.field_22764 = normal;
        }
        if (this.savedDoneButton != null) {
            this.savedDoneButton.field_22764 = this.showSavedScreen;
        }
        if (this.dialogSaveButton != null) {
            this.dialogSaveButton.field_22764 = this.showUnsavedDialog;
        }
        if (this.dialogDiscardButton != null) {
            this.dialogDiscardButton.field_22764 = this.showUnsavedDialog;
        }
        if (this.dialogCancelButton != null) {
            this.dialogCancelButton.field_22764 = this.showUnsavedDialog;
        }
        if (this.searchBox != null) {
            this.searchBox.field_22764 = normal;
        }
    }

    /**
     * Example: one header plus three entity rows gives 20 + 3 * 28 = 104 pixels.
     */
    private int getContentHeight() {
        int height = 0;
        for (ListEntry entry : this.visibleEntries) {
            height += entry.header() ? HEADER_HEIGHT : ROW_HEIGHT;
        }
        return height;
    }

    /**
     * The viewport runs from the content top to listBottom. Example: with listTop 84 and
     * listBottom 200, the content top is 110 and the viewport 90, so 104 pixels of content allow a
     * scroll of 14.
     */
    private int getMaxScroll() {
        int viewportHeight = this.listBottom - this.getContentTop();
        return Math.max(0, this.getContentHeight() - viewportHeight);
    }

    private int getContentTop() {
        return this.listTop + HEADER_HEIGHT + CONTENT_TOP_GAP;
    }

    private int getScrollbarX() {
        return this.listRight - 8;
    }

    /**
     * The track covers the column-title strip too, so it is 26 pixels taller than the viewport
     * used by getMaxScroll.
     */
    private int getScrollbarTrackHeight() {
        return this.listBottom - this.listTop;
    }

    /**
     * The thumb height is track squared divided by content, with a minimum of 24. For a track of
     * 116 and content of 400, that is 13456 / 400 = 33; the long cast keeps the product from
     * overflowing an int.
     */
    private int getScrollbarThumbHeight() {
        int contentHeight = this.getContentHeight();
        int viewportHeight = this.getScrollbarTrackHeight();
        if (contentHeight <= viewportHeight) {
            return viewportHeight;
        }
        return Math.max(24, (int) ((long) viewportHeight * viewportHeight / Math.max(1, contentHeight)));
    }

    private int getScrollbarTravel() {
        return Math.max(0, this.getScrollbarTrackHeight() - this.getScrollbarThumbHeight());
    }

    private int getScrollbarThumbTop() {
        int travel = this.getScrollbarTravel();
        if (travel <= 0 || this.getMaxScroll() <= 0) {
            return this.listTop;
        }
        // Maps the scroll offset proportionally onto the thumb's travel. With a track of 116 and a
        // thumb of 33, the travel is 83, so half of a maximum scroll of 290 puts the thumb 42
        // pixels (41.5 rounded) below listTop.
        return this.listTop + (int) Math.round(this.scrollPixels / this.getMaxScroll() * travel);
    }

    /**
     * This is the inverse of getScrollbarThumbTop. The requested top is first clamped to
     * listTop..listTop + travel.
     */
    private void setScrollFromScrollbarTop(int thumbTop) {
        int travel = this.getScrollbarTravel();
        if (travel <= 0 || this.getMaxScroll() <= 0) {
            this.scrollPixels = 0.0;
            return;
        }
        int clamped = Math.max(this.listTop, Math.min(this.listTop + travel, thumbTop));
        this.scrollPixels = (clamped - this.listTop) / (double) travel * this.getMaxScroll();
    }

    /**
     * Left empty; method_25394 fills the whole area with its own translucent colour instead.
     */
    @Override
    public void method_25420(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.method_25294(0, 0, this.field_22789, this.field_22790, 0xB0101318);
        guiGraphics.method_25300(this.field_22793, "Spawner Mob Rules", this.field_22789 / 2, 14, 0xFFFFFFFF);
        guiGraphics.method_25300(this.field_22793,
                "Choose which mobs may spawn from Mob Spawners or Trial Spawners, even when blocked from normal spawning.",
                this.field_22789 / 2,
                30,
                0xFFAAAAAA);

        guiGraphics.method_25294(this.listLeft, this.listTop, this.listRight, this.listBottom, 0xFF16191E);
        guiGraphics.method_25294(this.listLeft, this.listTop, this.listRight, this.listTop + HEADER_HEIGHT, 0xFF20252B);
        guiGraphics.method_25294(this.listLeft, this.listTop + HEADER_HEIGHT, this.listRight, this.getContentTop(), 0xFF0B0D10);
        // The click handler computes the same value; both must stay equal.
        int columnsLeft = this.listRight - HORIZONTAL_MARGIN - TOGGLE_WIDTH * 2 - TOGGLE_GAP;
        guiGraphics.method_25300(this.field_22793, "Mob Spawner", columnsLeft + TOGGLE_WIDTH / 2, this.listTop + 6, 0xFFFFFFFF);
        guiGraphics.method_25300(this.field_22793, "Trial Spawner",
                columnsLeft + TOGGLE_WIDTH + TOGGLE_GAP + TOGGLE_WIDTH / 2,
                this.listTop + 6,
                0xFFFFFFFF);

        guiGraphics.method_25294(this.listLeft, this.listTop, this.listRight, this.listTop + 1, 0xFFFFFFFF);
        guiGraphics.method_25294(this.listLeft, this.listBottom - 1, this.listRight, this.listBottom, 0xFFFFFFFF);
        // The content rectangle below the column strip is passed here and stays in force until the
        // matching method_44380 call after the row loop.
        guiGraphics.method_44379(this.listLeft, this.getContentTop(), this.listRight, this.listBottom);

        // The first entry starts at the content top shifted up by the rounded scroll offset, the
        // same origin the click handler uses.
        int y = this.getContentTop() - (int) Math.round(this.scrollPixels);
        for (ListEntry entry : this.visibleEntries) {
            int entryHeight = entry.header() ? HEADER_HEIGHT : ROW_HEIGHT;
            // Entries partly inside the content area are drawn, while those wholly above or below
            // are skipped.
            if (y + entryHeight >= this.getContentTop() && y < this.listBottom) {
                if (entry.header()) {
                    guiGraphics.method_25294(this.listLeft + 2, y, this.listRight - 2, y + HEADER_HEIGHT, 0xFF20252B);
                    int buttonLeft = this.getModButtonLeft();
                    guiGraphics.method_25294(this.listLeft + 12, y + HEADER_HEIGHT - 2, buttonLeft - 10, y + HEADER_HEIGHT - 1, 0xFF7A3030);
                    guiGraphics.method_51433(this.field_22793, entry.modName(), this.listLeft + 10, y + 5, 0xFFFF5555, false);
                    // Recomputed for each visible header on every frame, scanning allEntities each
                    // time.
                    boolean modSelected = this.isModFullySelected(entry.modId());
                    boolean hovered = this.isMouseOverModButton(mouseX, mouseY, y);
                    int buttonBackground = hovered ? 0xFF4A4A4A : 0xFF30343A;
                    guiGraphics.method_25294(buttonLeft, y + 1, this.listRight - MOD_BUTTON_MARGIN, y + HEADER_HEIGHT - 1, buttonBackground);
                    guiGraphics.method_25300(this.field_22793,
                            modSelected ? "Deselect All" : "Select All",
                            (buttonLeft + this.listRight - MOD_BUTTON_MARGIN) / 2,
                            y + 6,
                            0xFFFFFFFF);
                } else {
                    class_1299<?> type = entry.entityType();
                    boolean blacklisted = this.blockedEntities.contains(type);
                    boolean mobSpawnerAllowed = this.isMobSpawnerAllowed(type);
                    boolean trialSpawnerAllowed = this.isTrialSpawnerAllowed(type);
                    boolean hovered = mouseX >= this.listLeft && mouseX <= this.listRight && mouseY >= y && mouseY < y + ROW_HEIGHT;
                    int background = blacklisted ? 0xFF252525 : 0xFF1F2226;
                    if (hovered) {
                        background = blacklisted ? 0xFF353535 : 0xFF2A2E34;
                    }

                    guiGraphics.method_25294(this.listLeft + 2, y + 1, this.listRight - 2, y + ROW_HEIGHT - 1, background);

                    String name = type.method_5897().getString();
                    class_2960 id = class_7923.field_41177.method_10221(type);
                    String idString = id == null ? "" : id.toString();
                    // Blacklisted rows get white text, while the rest are greyed and labelled
                    // "(not blacklisted)".
                    int textColor = blacklisted ? 0xFFFFFFFF : 0xFF8E949A;
                    guiGraphics.method_51433(this.field_22793, name, this.listLeft + 10, y + 4, textColor, false);
                    guiGraphics.method_51433(this.field_22793, idString + (blacklisted ? "" : "  (not blacklisted)"), this.listLeft + 10, y + 15, 0xFFAAAAAA, false);

                    // columnsLeft must match the click handler's, or clicks will miss the drawn
                    // toggles.
                    this.drawToggle(guiGraphics, columnsLeft, y + 3, TOGGLE_WIDTH, 20, mobSpawnerAllowed, mouseX, mouseY, "Allowed", "Blocked");
                    this.drawToggle(guiGraphics,
                            columnsLeft + TOGGLE_WIDTH + TOGGLE_GAP,
                            y + 3,
                            TOGGLE_WIDTH,
                            20,
                            trialSpawnerAllowed,
                            mouseX,
                            mouseY,
                            "Allowed",
                            "Blocked");
                }
            }
            y += entryHeight;
            // Stops once past the bottom, but only when scrolled; at offset 0 the loop walks every
            // entry and simply skips drawing them.
            if (y > this.listBottom && this.scrollPixels > 0) {
                break;
            }
        }

        guiGraphics.method_44380();

        // Adding the header strip and gap back makes this the same test as getMaxScroll() > 0,
        // since content + 26 > listBottom - listTop exactly when content exceeds the viewport.
        int contentHeight = this.getContentHeight() + HEADER_HEIGHT + CONTENT_TOP_GAP;
        if (contentHeight > this.getScrollbarTrackHeight()) {
            int scrollbarX = this.getScrollbarX();
            guiGraphics.method_25294(scrollbarX, this.listTop, this.listRight, this.listBottom, 0xFF2A2E34);
            int thumbTop = this.getScrollbarThumbTop();
            int thumbBottom = thumbTop + this.getScrollbarThumbHeight();
            guiGraphics.method_25294(scrollbarX, thumbTop, this.listRight, thumbBottom, this.draggingScrollbar ? 0xFFE0E0E0 : 0xFF888888);
        }

        // Shown when the search matches nothing, so not even a header exists.
        if (this.visibleEntries.isEmpty()) {
            guiGraphics.method_25300(this.field_22793, "No mobs found.", this.field_22789 / 2, this.listTop + 48, 0xFFAAAAAA);
        }

        // The saved overlay takes priority over the dialog, and both are painted after the list so
        // they cover it.
        if (this.showSavedScreen) {
            guiGraphics.method_25294(0, 0, this.field_22789, this.field_22790, 0xCC101216);
            guiGraphics.method_25300(this.field_22793, "Changes saved!", this.field_22789 / 2, this.field_22790 / 2 - 20, 0xFFFFFFFF);
        } else if (this.showUnsavedDialog) {
            // Must stay equal to the dialog width in method_25426 so the three buttons land inside
            // this box.
            int dialogWidth = Math.min(360, Math.max(280, this.field_22789 - 40));
            int dialogHeight = 86;
            int left = (this.field_22789 - dialogWidth) / 2;
            int top = (this.field_22790 - dialogHeight) / 2;
            guiGraphics.method_25294(0, 0, this.field_22789, this.field_22790, 0x99000000);
            guiGraphics.method_25294(left, top, left + dialogWidth, top + dialogHeight, 0xFF20242A);
            guiGraphics.method_25300(this.field_22793, "You have unsaved changes.", this.field_22789 / 2, top + 16, 0xFFFFFFFF);
        }

        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
    }

    private void drawToggle(class_332 guiGraphics, int left, int top, int width, int height, boolean allowed,
                            int mouseX, int mouseY, String enabledText, String disabledText) {
        // The right and bottom edges are exclusive, matching the toggle hit tests in the click
        // handler.
        boolean hovered = mouseX >= left && mouseX < left + width && mouseY >= top && mouseY < top + height;
        int background;
        if (allowed) {
            background = hovered ? 0xFF4A762D : 0xFF355B24;
        } else {
            background = hovered ? 0xFF5A3030 : 0xFF3E2424;
        }
        guiGraphics.method_25294(left, top, left + width, top + height, background);
        guiGraphics.method_25300(this.field_22793, allowed ? enabledText : disabledText, left + width / 2, top + 6, 0xFFFFFFFF);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // While the overlay or dialog is up, the list ignores clicks, and only the parent class's
        // handling runs.
        if (this.showSavedScreen || this.showUnsavedDialog) {
            return super.method_25402(mouseX, mouseY, button);
        }

        // The 8-pixel scrollbar strip overlaps the rows, so it is tested first. It only responds
        // below the column strip and only when the list can scroll.
        if (button == 0
                && mouseX >= this.getScrollbarX() && mouseX <= this.listRight
                && mouseY >= this.getContentTop() && mouseY < this.listBottom
                && this.getMaxScroll() > 0) {
            int thumbTop = this.getScrollbarThumbTop();
            int thumbBottom = thumbTop + this.getScrollbarThumbHeight();
            if (mouseY >= thumbTop && mouseY <= thumbBottom) {
                this.draggingScrollbar = true;
                this.scrollbarDragOffset = (int) mouseY - thumbTop;
            } else {
                // Clicking the track outside the thumb centres the thumb on the cursor. With a
                // thumb of 33, the new top is mouseY - 16.
                this.setScrollFromScrollbarTop((int) mouseY - this.getScrollbarThumbHeight() / 2);
            }
            return true;
        }

        if (button == 0 && mouseX >= this.listLeft && mouseX < this.listRight && mouseY >= this.getContentTop() && mouseY < this.listBottom) {
            // Rows are walked with the same origin and heights as in drawing, so the hit rows
            // match the drawn rows.
            int rowY = this.getContentTop() - (int) Math.round(this.scrollPixels);
            int columnsLeft = this.listRight - HORIZONTAL_MARGIN - TOGGLE_WIDTH * 2 - TOGGLE_GAP;
            for (ListEntry entry : this.visibleEntries) {
                int entryHeight = entry.header() ? HEADER_HEIGHT : ROW_HEIGHT;
                // A header click only acts when it lands on the mod button; anywhere else, the
                // scan continues and the rows below cannot match this y.
                if (entry.header() && mouseY >= rowY && mouseY < rowY + HEADER_HEIGHT) {
                    if (this.isMouseOverModButton(mouseX, mouseY, rowY)) {
                        this.toggleModEntities(entry.modId());
                        return true;
                    }
                } else if (!entry.header() && mouseY >= rowY && mouseY < rowY + entryHeight) {
                    class_1299<?> type = entry.entityType();
                    if (mouseX >= columnsLeft && mouseX < columnsLeft + TOGGLE_WIDTH) {
                        this.toggleMobSpawner(type);
                        return true;
                    }
                    if (mouseX >= columnsLeft + TOGGLE_WIDTH + TOGGLE_GAP
                            && mouseX < columnsLeft + TOGGLE_WIDTH + TOGGLE_GAP + TOGGLE_WIDTH) {
                        this.toggleTrialSpawner(type);
                        return true;
                    }
                    // A click on an entity row outside both toggles ends the scan and falls
                    // through to the parent class.
                    break;
                }
                rowY += entryHeight;
                // Stops scanning once the accumulated y passes the bottom of the list.
                if (rowY > this.listBottom) {
                    break;
                }
            }
        }

        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (this.draggingScrollbar && button == 0) {
            // The thumb follows the cursor minus the offset captured at press time, and
            // setScrollFromScrollbarTop clamps the result.
            this.setScrollFromScrollbarTop((int) mouseY - this.scrollbarDragOffset);
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (button == 0) {
            // Cleared on any left-button release, even one outside the scrollbar, so a drag cannot
            // stay stuck on.
            this.draggingScrollbar = false;
        }
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (mouseX >= this.listLeft && mouseX <= this.listRight && mouseY >= this.listTop && mouseY <= this.listBottom) {
            // Each wheel unit moves 56 pixels (two rows). Positive scrollY scrolls up, and the
            // result is clamped to 0..getMaxScroll().
            this.scrollPixels = Math.max(0.0, Math.min(this.getMaxScroll(), this.scrollPixels - scrollY * ROW_HEIGHT * 2.0));
            return true;
        }
        return super.method_25401(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public void method_25419() {
        // The first call dismisses the saved overlay. With unsaved changes, the first call shows
        // the dialog. A further call while the dialog is showing returns to the parent without
        // writing the working sets.
        if (this.showSavedScreen) {
            this.showSavedScreen = false;
            this.updateButtonVisibility();
        } else if (this.hasUnsavedChanges() && !this.showUnsavedDialog) {
            this.showUnsavedDialog = true;
            this.updateButtonVisibility();
        } else {
            this.field_22787.method_1507(this.parent);
        }
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
