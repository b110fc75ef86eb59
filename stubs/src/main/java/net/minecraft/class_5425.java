// Stand-in for Minecraft's ServerLevelAccessor (class_5425).
package net.minecraft;

public interface class_5425 {
}
