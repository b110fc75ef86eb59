/*
 * Client-side screen that lists each class_1299 accepted by BlockedEntitiesConfig.isBlacklistable,
 * grouped under one header per mod id, and lets the user mark types as Blocked or Allowed with row
 * clicks, per-mod buttons and a global Select All. Edits go into workingSet and are compared
 * against originalSet to decide whether Save is enabled and whether closing asks first. When
 * class_310.method_1551().method_1562() is non-null, saving sends a ConfigSavePayload through
 * PlatformHooks and waits for applyServerState to confirm; otherwise it writes
 * BlockedEntitiesConfig and SpawnerSpawnConfig directly. The two spawner sets are not edited here:
 * they are passed along with every save and to a MobsAreGoneConfigScreen parent. Layout fields set
 * in method_25426 are shared by drawing, hit-testing and scrollbar math, which all walk
 * visibleEntries with the same row heights.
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

/**
 * When either showSavedScreen or showUnsavedDialog is true, the list ignores clicks and only that
 * overlay's buttons are visible.
 */
@Environment(EnvType.CLIENT)
public class MobsAreGoneBlacklistScreen extends class_437 {
    /**
     * Sizes in pixels, shared by getContentHeight, the hit-testing in method_25402 and the drawing
     * loop.
     */
    private static final int ROW_HEIGHT = 28;
    private static final int HEADER_HEIGHT = 20;
    private static final int CONTENT_TOP_GAP = 6;
    private static final int TOGGLE_WIDTH = 96;
    private static final int HORIZONTAL_MARGIN = 18;
    private static final int BUTTON_WIDTH = 110;
    private static final int BUTTON_GAP = 10;
    private static final int MOD_BUTTON_WIDTH = 124;
    private static final int MOD_BUTTON_MARGIN = 10;

    /**
     * Screen that closeWithoutPrompt returns to; when it is a MobsAreGoneConfigScreen it also
     * receives each locally saved or server-confirmed state.
     */
    private final class_437 parent;
    /**
     * Types currently marked Blocked; each toggle edits this set in place, and it is the blocked
     * list that gets saved.
     */
    private final Set<class_1299<?>> workingSet = new HashSet<>();
    /**
     * Every type that isBlacklistable accepts, sorted by mod id, name, then id; the global and
     * per-mod toggles use it regardless of the search filter.
     */
    private final List<class_1299<?>> allEntities = new ArrayList<>();
    /**
     * Filtered rows in draw order, with a header entry before each run of types sharing a mod id;
     * rebuilt by refreshVisibleEntries.
     */
    private final List<ListEntry> visibleEntries = new ArrayList<>();

    private class_342 searchBox;
    private class_4185 saveButton;
    private class_4185 doneButton;
    private class_4185 selectAllButton;
    private class_4185 savedDoneButton;
    private class_4185 dialogSaveButton;
    private class_4185 dialogDiscardButton;
    private class_4185 dialogCancelButton;
    /**
     * Baseline for hasUnsavedChanges: set on construction, after a local save and in
     * applyServerState, and copied back into workingSet by Don't Save.
     */
    private final Set<class_1299<?>> originalSet = new HashSet<>();
    /**
     * Set while a networked save is in flight; keeps Save disabled until applyServerState clears
     * it, and decides whether that reply shows the saved overlay.
     */
    private boolean awaitingSaveConfirmation;
    private boolean showSavedScreen;
    private boolean showUnsavedDialog;
    /**
     * Only replaced by applyServerState; otherwise carried as-is into every save.
     */
    private final Set<class_1299<?>> allowedMobSpawnerEntities = new HashSet<>();
    private final Set<class_1299<?>> allowedTrialSpawnerEntities = new HashSet<>();

    /**
     * How far the first entry is shifted above getContentTop(); the wheel, scrollbar and
     * refreshVisibleEntries keep it within 0 to getMaxScroll().
     */
    private double scrollPixels;
    /**
     * Set in method_25426; drawing, hit-testing and scroll limits all read these instead of
     * recomputing layout.
     */
    private int listLeft;
    private int listRight;
    private int listTop;
    private int listBottom;
    private boolean draggingScrollbar;
    /**
     * Distance from the thumb's top to the grab point, so a drag moves the thumb without it
     * jumping to the cursor.
     */
    private int scrollbarDragOffset;
    /**
     * Passing null makes the other constructor load the blocked list from BlockedEntitiesConfig;
     * both spawner sets start empty.
     */
    public MobsAreGoneBlacklistScreen(class_437 parent) {
        this(parent, null, Set.of(), Set.of());
    }

    public MobsAreGoneBlacklistScreen(class_437 parent,
                                      Set<class_1299<?>> initialEntities,
                                      Set<class_1299<?>> initialMobSpawnerEntities,
                                      Set<class_1299<?>> initialTrialSpawnerEntities) {
        super(class_2561.method_43470("Mob Spawn Rules"));
        this.parent = parent;
        // Null means no list was supplied, so the stored config is used instead.
        if (initialEntities == null) {
            this.workingSet.addAll(BlockedEntitiesConfig.load());
        } else {
            this.workingSet.addAll(initialEntities);
        }
        // Filled after workingSet so the screen opens with no unsaved changes.
        this.originalSet.addAll(this.workingSet);
        // Neither spawner set may be null, since addAll is called on them directly.
        this.allowedMobSpawnerEntities.addAll(initialMobSpawnerEntities);
        this.allowedTrialSpawnerEntities.addAll(initialTrialSpawnerEntities);
    }

    /**
     * Recomputes the layout from field_22789 and field_22790 and recreates every widget on each
     * call; allEntities is rebuilt each time too.
     */
    @Override
    protected void method_25426() {
        super.method_25426();

        // On an 854 by 480 window: panelWidth = min(760, max(280, 830)) = 760, panelLeft = 47,
        // selectWidth = min(120, max(92, 152)) = 120 and searchWidth = 630.
        int panelWidth = Math.min(760, Math.max(280, this.field_22789 - 24));
        int panelLeft = (this.field_22789 - panelWidth) / 2;
        int selectWidth = Math.min(120, Math.max(92, panelWidth / 5));
        int searchWidth = panelWidth - selectWidth - 10;
        // Same window: buttonWidth = min(110, max(80, 162)) = 110, the Save and Done pair spans
        // 230 pixels from x 312, and buttonY = 452.
        int buttonWidth = Math.min(BUTTON_WIDTH, Math.max(80, (this.field_22789 - 40) / 5));
        int bottomButtonsWidth = buttonWidth * 2 + BUTTON_GAP;
        int bottomButtonsLeft = (this.field_22789 - bottomButtonsWidth) / 2;
        int buttonY = Math.max(24, this.field_22790 - 28);
        this.listLeft = panelLeft;
        this.listRight = panelLeft + panelWidth;
        // listTop sits below the search row at y 56; listBottom stays at least 36 below listTop
        // even when buttonY - 12 would be higher. With buttonY 452 it is 440.
        this.listTop = 84;
        this.listBottom = Math.max(this.listTop + 36, buttonY - 12);

        this.searchBox = new class_342(this.field_22793, panelLeft, 56, searchWidth, 20, class_2561.method_43470("Search entities"));
        this.searchBox.method_1880(128);
        this.searchBox.method_47404(class_2561.method_43470("Search by name or ID..."));
        // Any text change resets scrolling to the top before refiltering, so a shorter result list
        // never opens scrolled past its end.
        this.searchBox.method_1863(value -> {
            this.scrollPixels = 0;
            this.refreshVisibleEntries();
        });
        this.method_37063(this.searchBox);

        this.selectAllButton = class_4185.method_46430(class_2561.method_43470("Select All"), button -> this.toggleAllEntities())
            .method_46434(panelLeft + panelWidth - selectWidth, 56, selectWidth, 20)
            .method_46431();
        this.method_37063(this.selectAllButton);

        this.saveButton = class_4185.method_46430(class_2561.method_43470("Save"), button -> this.saveAndShowResult())
            .method_46434(bottomButtonsLeft, buttonY, buttonWidth, 20)
            .method_46431();

        // Done goes through method_25419, so with edits pending it opens the unsaved-changes
        // dialog instead of leaving.
        this.doneButton = class_4185.method_46430(class_2561.method_43470("Done"), button -> this.method_25419())
            .method_46434(bottomButtonsLeft + buttonWidth + BUTTON_GAP, buttonY, buttonWidth, 20)
            .method_46431();

        // Hides the saved overlay but stays on this screen.
        this.savedDoneButton = class_4185.method_46430(class_2561.method_43470("Done"), button -> {
            this.showSavedScreen = false;
            this.updateButtonVisibility();
        }).method_46434((this.field_22789 - buttonWidth) / 2, buttonY, buttonWidth, 20).method_46431();

        // For width 854: dialogWidth 360, dialogButtonWidth = min(100, 328 / 3 = 109) = 100, and
        // three buttons with two gaps of 8 span 316 pixels from x 269 at the vertical middle.
        // method_25394 repeats the dialogWidth formula for the box behind them.
        int dialogWidth = Math.min(360, Math.max(280, this.field_22789 - 40));
        int dialogLeft = (this.field_22789 - dialogWidth) / 2;
        int dialogButtonWidth = Math.min(100, (dialogWidth - 32) / 3);
        int dialogGap = 8;
        int dialogButtonsLeft = (this.field_22789 - (dialogButtonWidth * 3 + dialogGap * 2)) / 2;
        int dialogY = this.field_22790 / 2;

        this.dialogSaveButton = class_4185.method_46430(class_2561.method_43470("Save"), button -> {
            this.showUnsavedDialog = false;
            this.saveAndShowResult();
        }).method_46434(dialogButtonsLeft, dialogY, dialogButtonWidth, 20).method_46431();

        // Restores the baseline into workingSet and returns to the list without closing or writing
        // anything.
        this.dialogDiscardButton = class_4185.method_46430(class_2561.method_43470("Don't Save"), button -> {
            this.workingSet.clear();
            this.workingSet.addAll(this.originalSet);
            this.showUnsavedDialog = false;
            this.updateButtonVisibility();
            this.refreshVisibleEntries();
        }).method_46434(dialogButtonsLeft + dialogButtonWidth + dialogGap, dialogY, dialogButtonWidth, 20).method_46431();

        // Keeps the edits; a later method_25419 call opens the dialog again.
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

        // Every button field must be assigned before this call, because updateButtonVisibility
        // dereferences the save, done and dialog buttons without null checks. The list is built
        // first, because the Select All label is set from it.
        this.buildEntityList();
        this.updateButtonVisibility();
        this.refreshVisibleEntries();
    }

    /**
     * Walks class_7923.field_41177 and keeps the types isBlacklistable accepts. Sorting by mod id
     * first lets refreshVisibleEntries emit one header per mod in a single pass, and the full id
     * breaks ties between equal names.
     */
    private void buildEntityList() {
        this.allEntities.clear();
        for (class_1299<?> type : class_7923.field_41177) {
            if (BlockedEntitiesConfig.isBlacklistable(type)) {
                this.allEntities.add(type);
            }
        }
        this.allEntities.sort(Comparator
            .comparing(this::getModId, String.CASE_INSENSITIVE_ORDER)
            .thenComparing(type -> type.method_5897().getString(), String.CASE_INSENSITIVE_ORDER)
            .thenComparing(type -> class_7923.field_41177.method_10221(type).toString()));
    }

    /**
     * Namespace part of the type's id, or "unknown" when none is returned; grouping, headers and
     * per-mod toggles all key on this string.
     */
    private String getModId(class_1299<?> type) {
        class_2960 id = class_7923.field_41177.method_10221(type);
        return id == null ? "unknown" : id.method_12836();
    }

    private String getModName(class_1299<?> type) {
        return PlatformHooks.get().modDisplayName(this.getModId(type));
    }

    /**
     * Keeps a type when the trimmed, lower-cased query is a substring of its display name, full
     * id, mod display name or mod id; an empty query keeps every type. A mod whose types are all
     * filtered out gets no header.
     */
    private void refreshVisibleEntries() {
        // searchBox is null only before method_25426 has run.
        String query = this.searchBox == null ? "" : this.searchBox.method_1882().trim().toLowerCase();
        this.visibleEntries.clear();

        String currentModId = null;
        for (class_1299<?> type : this.allEntities) {
            class_2960 id = class_7923.field_41177.method_10221(type);
            String name = type.method_5897().getString();
            String idString = id == null ? "" : id.toString();
            String modId = id == null ? "unknown" : id.method_12836();
            String modName = this.getModName(type);
            if (!query.isEmpty()
                && !name.toLowerCase().contains(query)
                && !idString.toLowerCase().contains(query)
                && !modName.toLowerCase().contains(query)
                && !modId.toLowerCase().contains(query)) {
                continue;
            }
            // allEntities is sorted by mod id, so a change here marks the start of a new group.
            if (!modId.equals(currentModId)) {
                this.visibleEntries.add(ListEntry.header(modId, modName));
                currentModId = modId;
            }
            this.visibleEntries.add(ListEntry.entity(type));
        }
        // Only lowers the offset: a filter that shrinks the list pulls scrolling back to the new
        // end.
        this.scrollPixels = Math.min(this.scrollPixels, this.getMaxScroll());
    }

    /**
     * Linear scan of allEntities, so a header's button also affects that mod's types that the
     * search has hidden.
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

    /**
     * A mod with no types counts as not selected, so its button reads Select All.
     */
    private boolean isModFullySelected(String modId) {
        List<class_1299<?>> modEntities = this.getEntitiesForMod(modId);
        return !modEntities.isEmpty() && this.workingSet.containsAll(modEntities);
    }

    /**
     * A partly blocked mod becomes fully blocked; only a fully blocked mod is cleared.
     * visibleEntries needs no rebuild because rows read workingSet when drawn.
     */
    private void toggleModEntities(String modId) {
        List<class_1299<?>> modEntities = this.getEntitiesForMod(modId);
        if (modEntities.isEmpty()) {
            return;
        }
        if (this.workingSet.containsAll(modEntities)) {
            this.workingSet.removeAll(modEntities);
        } else {
            this.workingSet.addAll(modEntities);
        }
        this.updateButtonVisibility();
    }

    /**
     * With listRight = 880, the button starts at 746.
     */
    private int getModButtonLeft() {
        return this.listRight - MOD_BUTTON_WIDTH - MOD_BUTTON_MARGIN;
    }

    /**
     * Left edge of the toggle drawn on each row; a click anywhere on the row flips it, so this is
     * used only for drawing.
     */
    private int getToggleLeft() {
        return this.listRight - TOGGLE_WIDTH - HORIZONTAL_MARGIN;
    }

    /**
     * With listTop = 84 this is 110.
     */
    private int getContentTop() {
        return this.listTop + HEADER_HEIGHT + CONTENT_TOP_GAP;
    }

    /**
     * headerY is the header's top on screen; the button is inset 2 pixels top and bottom and
     * includes its right edge. Drawing and clicking call this with the same y, so hover and hit
     * agree.
     */
    private boolean isMouseOverModButton(double mouseX, double mouseY, int headerY) {
        return mouseX >= this.getModButtonLeft()
            && mouseX <= this.listRight - MOD_BUTTON_MARGIN
            && mouseY >= headerY + 2
            && mouseY < headerY + HEADER_HEIGHT - 2;
    }

    /**
     * Adds 20 for each header and 28 for each type row, the same steps the draw and click loops
     * take.
     */
    private int getContentHeight() {
        int total = 0;
        for (ListEntry entry : this.visibleEntries) {
            total += entry.header() ? HEADER_HEIGHT : ROW_HEIGHT;
        }
        return total;
    }

    /**
     * Content height minus the area from getContentTop() to listBottom, floored at zero. Example:
     * one header and ten rows give 300; with content top 110 and listBottom 300 the area is 190,
     * so the maximum is 110.
     */
    private double getMaxScroll() {
        return Math.max(0, this.getContentHeight() - (this.listBottom - this.getContentTop()));
    }


    /**
     * Replaces all three sets and resets the baseline to the server's blocked list, so nothing
     * counts as unsaved afterwards. The reply to a save this screen was awaiting shows the saved
     * overlay; clearing awaitingSaveConfirmation lets the save button enable again.
     */
    public void applyServerState(Set<class_1299<?>> entities,
                                 Set<class_1299<?>> mobSpawnerEntities,
                                 Set<class_1299<?>> trialSpawnerEntities) {
        this.workingSet.clear();
        this.workingSet.addAll(entities);
        this.allowedMobSpawnerEntities.clear();
        this.allowedMobSpawnerEntities.addAll(mobSpawnerEntities);
        this.allowedTrialSpawnerEntities.clear();
        this.allowedTrialSpawnerEntities.addAll(trialSpawnerEntities);
        this.originalSet.clear();
        this.originalSet.addAll(entities);
        this.showSavedScreen = this.awaitingSaveConfirmation;
        this.awaitingSaveConfirmation = false;
        this.showUnsavedDialog = false;
        if (this.searchBox != null) {
            this.searchBox.method_1852(this.searchBox.method_1882());
        }
        this.refreshVisibleEntries();
        this.updateButtonVisibility();
        this.syncParentState();
    }

    /**
     * Any other kind of parent is left untouched.
     */
    private void syncParentState() {
        if (this.parent instanceof MobsAreGoneConfigScreen root) {
            root.applyServerState(this.workingSet, this.allowedMobSpawnerEntities, this.allowedTrialSpawnerEntities);
        }
    }

    /**
     * Passes copies of the spawner sets, because applyServerState clears each field before adding
     * the argument's contents; passing the fields themselves would leave them empty.
     */
    public void applyServerEntities(Set<class_1299<?>> entities) {
        this.applyServerState(entities, new HashSet<>(this.allowedMobSpawnerEntities), new HashSet<>(this.allowedTrialSpawnerEntities));
    }

    /**
     * Compares only the blocked set; the spawner sets never enable Save or trigger the dialog.
     */
    private boolean hasUnsavedChanges() {
        return !this.workingSet.equals(this.originalSet);
    }

    /**
     * On the networked path originalSet stays as it was until applyServerState arrives. On the
     * local path both configs are written, the parent synced, the baseline reset and the saved
     * overlay shown at once.
     */
    private void saveAndShowResult() {
        if (class_310.method_1551().method_1562() != null) {
            this.awaitingSaveConfirmation = true;
            // Disabled at once so repeat clicks send no more payloads; updateButtonVisibility
            // keeps it off while awaitingSaveConfirmation holds.
            this.saveButton.field_22763 = false;
            List<String> ids = BlockedEntitiesConfig.toIds(this.workingSet);
            PlatformHooks.get().sendConfigSave(new ConfigSavePayload(ids, BlockedEntitiesConfig.toIds(this.allowedMobSpawnerEntities), BlockedEntitiesConfig.toIds(this.allowedTrialSpawnerEntities)));
            this.updateButtonVisibility();
        } else {
            BlockedEntitiesConfig.save(this.workingSet);
            SpawnerSpawnConfig.save(this.allowedMobSpawnerEntities, this.allowedTrialSpawnerEntities);
            this.syncParentState();
            this.originalSet.clear();
            this.originalSet.addAll(this.workingSet);
            this.showSavedScreen = true;
            this.updateButtonVisibility();
        }
    }

    private void saveAndClose() {
        this.saveAndShowResult();
    }

    /**
     * normal is true when no overlay shows and decides whether list widgets or overlay buttons are
     * visible. Call it after any change to workingSet, since Save's enabled state and the Select
     * All label read that set.
     */
    private void updateButtonVisibility() {
        boolean normal = !this.showSavedScreen && !this.showUnsavedDialog;
        this.saveButton.field_22764 = normal;
        this.saveButton.field_22763 = normal && !this.awaitingSaveConfirmation && this.hasUnsavedChanges();
        this.doneButton.field_22764 = normal;
        this.savedDoneButton.field_22764 = this.showSavedScreen;
        this.dialogSaveButton.field_22764 = this.showUnsavedDialog;
        this.dialogDiscardButton.field_22764 = this.showUnsavedDialog;
        this.dialogCancelButton.field_22764 = this.showUnsavedDialog;
        // searchBox and selectAllButton are null-checked but the other buttons are not, so this
        // must not run before method_25426 assigns them.
        if (this.searchBox != null) {
            this.searchBox.field_22764 = normal;
        }
        if (this.selectAllButton != null) {
            this.selectAllButton.field_22764 = normal;
            boolean allSelected = !this.allEntities.isEmpty() && this.workingSet.containsAll(this.allEntities);
            this.selectAllButton.method_25355(class_2561.method_43470(allSelected ? "Deselect All" : "Select All"));
        }
    }

    /**
     * Acts on all types, including those hidden by the search filter.
     */
    private void toggleAllEntities() {
        if (this.allEntities.isEmpty()) {
            return;
        }
        boolean allSelected = this.workingSet.containsAll(this.allEntities);
        if (allSelected) {
            this.workingSet.removeAll(this.allEntities);
        } else {
            this.workingSet.addAll(this.allEntities);
        }
        this.refreshVisibleEntries();
        this.updateButtonVisibility();
    }

    private int getScrollbarX() {
        return this.listRight - 8;
    }

    private int getScrollbarTrackHeight() {
        return this.listBottom - this.listTop;
    }

    /**
     * Proportional thumb with a 24-pixel minimum: a 200-pixel track over 800 pixels of content
     * gives 200 * 200 / 800 = 50. The long cast keeps the product from overflowing int; when
     * content fits, the thumb fills the track.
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

    /**
     * Maps scrollPixels linearly onto the travel: with travel 150, maxScroll 300 and scrollPixels
     * 150, the thumb sits 75 below listTop.
     */
    private int getScrollbarThumbTop() {
        int travel = this.getScrollbarTravel();
        if (travel <= 0 || this.getMaxScroll() <= 0) {
            return this.listTop;
        }
        return this.listTop + (int) Math.round(this.scrollPixels / this.getMaxScroll() * travel);
    }

    /**
     * Inverse of getScrollbarThumbTop: clamps the thumb top to the track, then scales. With travel
     * 150 and maxScroll 300, a thumb top 75 below listTop gives 150; dragging past either end
     * stops at 0 or maxScroll.
     */
    private void setScrollFromScrollbarTop(int thumbTop) {
        int travel = this.getScrollbarTravel();
        if (travel <= 0 || this.getMaxScroll() <= 0) {
            this.scrollPixels = 0;
            return;
        }
        int clamped = Math.max(this.listTop, Math.min(this.listTop + travel, thumbTop));
        this.scrollPixels = (double)(clamped - this.listTop) / travel * this.getMaxScroll();
    }

    /**
     * Bypasses the unsaved check in method_25419 and switches straight to parent.
     */
    private void closeWithoutPrompt() {
        this.field_22787.method_1507(this.parent);
    }

    /**
     * Left empty; method_25394 paints its own full-screen translucent layer first.
     */
    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        graphics.method_25294(0, 0, this.field_22789, this.field_22790, 0xB0101318);
        graphics.method_25300(this.field_22793, "Mob Spawn Rules", this.field_22789 / 2, 14, 0xFFFFFFFF);
        graphics.method_25300(this.field_22793, "Choose which mobs should be blocked from spawning.", this.field_22789 / 2, 27, 0xFFAAAAAA);

        graphics.method_25294(this.listLeft, this.listTop, this.listRight, this.listBottom, 0xFF16191E);
        graphics.method_25294(this.listLeft, this.listTop, this.listRight, this.listTop + 1, 0xFFFFFFFF);
        graphics.method_25294(this.listLeft, this.listTop + HEADER_HEIGHT, this.listRight, this.getContentTop(), 0xFF0B0D10);
        graphics.method_25294(this.listLeft, this.listBottom - 1, this.listRight, this.listBottom, 0xFFFFFFFF);

        graphics.method_44379(this.listLeft, this.getContentTop(), this.listRight, this.listBottom);
        // Same starting y and entry heights as method_25402, so each drawn row lines up with its
        // click area.
        int y = this.getContentTop() - (int) Math.round(this.scrollPixels);
        for (ListEntry entry : this.visibleEntries) {
            int entryHeight = entry.header() ? HEADER_HEIGHT : ROW_HEIGHT;
            // Entries fully above the content top, or starting at or below listBottom, are not
            // drawn but still advance y.
            if (y + entryHeight < this.getContentTop() || y >= this.listBottom) {
                y += entryHeight;
                continue;
            }

            if (entry.header()) {
                graphics.method_25294(this.listLeft + 2, y, this.listRight - 2, y + HEADER_HEIGHT, 0xFF20252B);
                int buttonLeft = this.getModButtonLeft();
                graphics.method_25294(this.listLeft + 12, y + HEADER_HEIGHT - 2, buttonLeft - 10, y + HEADER_HEIGHT - 1, 0xFF7A3030);
                graphics.method_51433(this.field_22793, entry.modName(), this.listLeft + 10, y + 5, 0xFFFF5555, false);
                // Reads Deselect All only when every type of the mod, filtered or not, is in
                // workingSet.
                boolean modSelected = this.isModFullySelected(entry.modId());
                boolean hovered = this.isMouseOverModButton(mouseX, mouseY, y);
                int buttonBackground = hovered ? 0xFF4A4A4A : 0xFF30343A;
                graphics.method_25294(buttonLeft, y + 1, this.listRight - MOD_BUTTON_MARGIN, y + HEADER_HEIGHT - 1, buttonBackground);
                graphics.method_25300(this.field_22793, modSelected ? "Deselect All" : "Select All", (buttonLeft + this.listRight - MOD_BUTTON_MARGIN) / 2, y + 6, 0xFFFFFFFF);
                y += HEADER_HEIGHT;
                continue;
            }

            class_1299<?> type = entry.entityType();
            boolean blocked = this.workingSet.contains(type);
            // Hover spans the full row width, matching the area where a click flips the row.
            boolean hovered = mouseX >= this.listLeft && mouseX <= this.listRight && mouseY >= y && mouseY < y + ROW_HEIGHT;
            int background = blocked ? 0xFF252525 : 0xFF1F2226;
            if (hovered) {
                background = blocked ? 0xFF353535 : 0xFF2A2E34;
            }
            graphics.method_25294(this.listLeft + 2, y + 1, this.listRight - 2, y + ROW_HEIGHT - 1, background);
            String name = type.method_5897().getString();
            class_2960 id = class_7923.field_41177.method_10221(type);
            String idString = id == null ? "" : id.toString();
            graphics.method_51433(this.field_22793, name, this.listLeft + 10, y + 4, 0xFFFFFFFF, false);
            graphics.method_51433(this.field_22793, idString, this.listLeft + 10, y + 15, 0xFFAAAAAA, false);
            this.drawToggle(graphics, this.getToggleLeft(), y + 3, blocked, mouseX, mouseY);
            y += ROW_HEIGHT;
            if (y > this.listBottom && this.scrollPixels > 0) {
                break;
            }
        }
        graphics.method_44380();

        int contentHeight = this.getContentHeight() + HEADER_HEIGHT + CONTENT_TOP_GAP;
        if (contentHeight > this.getScrollbarTrackHeight()) {
            int scrollbarX = this.getScrollbarX();
            graphics.method_25294(scrollbarX, this.listTop, this.listRight, this.listBottom, 0xFF2A2E34);
            int thumbTop = this.getScrollbarThumbTop();
            int thumbBottom = thumbTop + this.getScrollbarThumbHeight();
            graphics.method_25294(scrollbarX, thumbTop, this.listRight, thumbBottom, this.draggingScrollbar ? 0xFFE0E0E0 : 0xFF888888);
        }

        // An empty visibleEntries means the search matched nothing, since headers are only added
        // before a kept type.
        if (this.visibleEntries.isEmpty()) {
            graphics.method_25300(this.field_22793, "No mobs found.", this.field_22789 / 2, this.listTop + 40, 0xFFAAAAAA);
        }

        // Overlays are drawn after the list so they cover it; only one is drawn, and the saved
        // overlay wins.
        if (this.showSavedScreen) {
            graphics.method_25294(0, 0, this.field_22789, this.field_22790, 0xCC101216);
            graphics.method_25300(this.field_22793, "Changes saved!", this.field_22789 / 2, this.field_22790 / 2 - 20, 0xFFFFFFFF);
        } else if (this.showUnsavedDialog) {
            int dialogWidth = Math.min(360, Math.max(280, this.field_22789 - 40));
            int dialogHeight = 86;
            int left = (this.field_22789 - dialogWidth) / 2;
            int top = (this.field_22790 - dialogHeight) / 2;
            graphics.method_25294(0, 0, this.field_22789, this.field_22790, 0x99000000);
            graphics.method_25294(left, top, left + dialogWidth, top + dialogHeight, 0xFF20242A);
            graphics.method_25300(this.field_22793, "You have unsaved changes.", this.field_22789 / 2, top + 16, 0xFFFFFFFF);
        }
        // The superclass call comes last, so whatever it paints lands over the overlays.
        super.method_25394(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * The box is TOGGLE_WIDTH by 20 pixels; hover only changes the shade, and the label follows
     * blocked.
     */
    private void drawToggle(class_332 graphics, int left, int top, boolean blocked, int mouseX, int mouseY) {
        boolean hovered = mouseX >= left && mouseX < left + TOGGLE_WIDTH && mouseY >= top && mouseY < top + 20;
        int background;
        if (blocked) {
            background = hovered ? 0xFF5A3030 : 0xFF3E2424;
        } else {
            background = hovered ? 0xFF4A762D : 0xFF355B24;
        }

        graphics.method_25294(left, top, left + TOGGLE_WIDTH, top + 20, background);
        graphics.method_25300(this.field_22793, blocked ? "Blocked" : "Allowed", left + TOGGLE_WIDTH / 2, top + 6, 0xFFFFFFFF);
    }

    /**
     * While an overlay is up, every click goes to super untouched. Otherwise the scrollbar strip,
     * the rightmost 8 pixels of the list, is tested before the rows, so it wins over a row beneath
     * it.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (this.showSavedScreen || this.showUnsavedDialog) {
            return super.method_25402(mouseX, mouseY, button);
        }

        if (button == 0 && mouseX >= this.getScrollbarX() && mouseX <= this.listRight
            && mouseY >= this.listTop && mouseY < this.listBottom && this.getMaxScroll() > 0) {
            // Pressing on the thumb starts a drag; pressing elsewhere on the track centers the
            // thumb on the cursor.
            int thumbTop = this.getScrollbarThumbTop();
            int thumbBottom = thumbTop + this.getScrollbarThumbHeight();
            if (mouseY >= thumbTop && mouseY < thumbBottom) {
                this.draggingScrollbar = true;
                this.scrollbarDragOffset = (int) mouseY - thumbTop;
            } else {
                this.setScrollFromScrollbarTop((int)mouseY - this.getScrollbarThumbHeight() / 2);
            }
            return true;
        }

        if (button == 0 && mouseX >= this.listLeft && mouseX <= this.listRight
            && mouseY >= this.getContentTop() && mouseY < this.listBottom) {
            // Walks entries with the draw loop's arithmetic; a header reacts only when the press
            // is on its button, and any other press on a header moves on to the next entry.
            int y = this.getContentTop() - (int) Math.round(this.scrollPixels);
            for (ListEntry entry : this.visibleEntries) {
                int entryHeight = entry.header() ? HEADER_HEIGHT : ROW_HEIGHT;
                if (entry.header() && mouseY >= y && mouseY < y + HEADER_HEIGHT && this.isMouseOverModButton(mouseX, mouseY, y)) {
                    this.toggleModEntities(entry.modId());
                    return true;
                }
                if (!entry.header() && mouseY >= y && mouseY < y + ROW_HEIGHT) {
                    class_1299<?> type = entry.entityType();
                    // remove returns false when the type was not blocked, and then it is added, so
                    // one click flips the state.
                    if (!this.workingSet.remove(type)) {
                        this.workingSet.add(type);
                    }
                    this.updateButtonVisibility();
                    return true;
                }
                y += entryHeight;
                if (y > this.listBottom && this.scrollPixels <= 0) {
                    break;
                }
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * Subtracts scrollbarDragOffset before converting back to scrollPixels, so the grab point
     * stays under the cursor.
     */
    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (this.draggingScrollbar && button == 0) {
            this.setScrollFromScrollbarTop((int)mouseY - this.scrollbarDragOffset);
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, dragX, dragY);
    }

    /**
     * Ends a drag started in method_25402 and consumes the release so super does not see it.
     */
    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (button == 0 && this.draggingScrollbar) {
            this.draggingScrollbar = false;
            return true;
        }
        return super.method_25406(mouseX, mouseY, button);
    }

    /**
     * Anywhere over the list, header strip included, each wheel step moves 56 pixels (two rows),
     * clamped to 0 to getMaxScroll(); a positive verticalAmount scrolls toward the top.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        if (mouseX >= this.listLeft && mouseX <= this.listRight && mouseY >= this.listTop && mouseY < this.listBottom) {
            this.scrollPixels = Math.max(0, Math.min(this.getMaxScroll(), this.scrollPixels - verticalAmount * ROW_HEIGHT * 2.0));
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    /**
     * With the saved overlay up, this only hides it. With unsaved changes, the first call opens
     * the dialog and a second call while it is open leaves without saving. With no changes it
     * leaves at once.
     */
    @Override
    public void method_25419() {
        if (this.showSavedScreen) {
            this.showSavedScreen = false;
            this.updateButtonVisibility();
            return;
        }
        if (this.hasUnsavedChanges() && !this.showUnsavedDialog) {
            this.showUnsavedDialog = true;
            this.updateButtonVisibility();
            return;
        }
        this.closeWithoutPrompt();
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    /**
     * Header entries carry modId and modName with a null entityType, and type entries carry only
     * entityType, so callers check header() before reading the other fields.
     */
    @Environment(EnvType.CLIENT)
    private record ListEntry(boolean header, String modId, String modName, class_1299<?> entityType) {
        static ListEntry header(String modId, String modName) {
            return new ListEntry(true, modId, modName, null);
        }

        static ListEntry entity(class_1299<?> type) {
            return new ListEntry(false, null, null, type);
        }
    }
}
