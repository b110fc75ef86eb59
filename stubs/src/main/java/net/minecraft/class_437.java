// Stand-in for Minecraft's Screen (class_437): a titled GUI page with widgets that take clicks and text.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
	private final class_2561 title;
	private final List<class_339> widgets = new ArrayList<>();
	private class_339 focused;
	/** width. */
	public int field_22789;
	/** height. */
	public int field_22790;
	/** font. */
	public class_327 field_22793;
	/** minecraft. */
	public class_310 field_22787;

	public class_437(class_2561 title) {
		this.title = title;
	}

	public class_2561 getTitle() {
		return title;
	}

	public List<class_339> getWidgets() {
		return widgets;
	}

	/** Lays the screen out anew for the size: the widgets are dropped and method_25426 adds them again. */
	public final void init(class_310 minecraft, int width, int height) {
		field_22787 = minecraft;
		field_22793 = minecraft.font;
		field_22789 = width;
		field_22790 = height;
		widgets.clear();
		focused = null;
		method_25426();
	}

	/** init. */
	protected void method_25426() {
	}

	/** addRenderableWidget. */
	protected <T extends class_339> T method_37063(T widget) {
		widgets.add(widget);
		return widget;
	}

	/** render: the background, then each visible widget. */
	public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
		method_25420(graphics, mouseX, mouseY, partialTick);
		for (class_339 widget : widgets) {
			if (widget.field_22764) {
				widget.render(graphics, field_22793, mouseX, mouseY);
			}
		}
	}

	/** renderBackground. */
	public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
		graphics.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
	}

	/** mouseClicked: the visible, active widget under the pointer takes the click and the focus. */
	public boolean method_25402(double mouseX, double mouseY, int button) {
		for (class_339 widget : List.copyOf(widgets)) {
			if (widget.field_22764 && widget.field_22763 && widget.isMouseOver(mouseX, mouseY)) {
				focused = widget;
				widget.onClick();
				return true;
			}
		}
		return false;
	}

	/** mouseDragged. */
	public boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) {
		return false;
	}

	/** mouseReleased. */
	public boolean method_25406(double mouseX, double mouseY, int button) {
		return false;
	}

	/** mouseScrolled. */
	public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
		return false;
	}

	/** Text typed while a text box has the focus goes into it; "\b" deletes the last character. */
	public void typeText(String text) {
		if (focused instanceof class_342 box && box.field_22764) {
			for (char c : text.toCharArray()) {
				if (c == '\b') {
					box.backspace();
				} else {
					box.charTyped(c);
				}
			}
		}
	}

	/** onClose. */
	public void method_25419() {
		field_22787.method_1507(null);
	}

	/** isPauseScreen. */
	public boolean method_25421() {
		return true;
	}
}
