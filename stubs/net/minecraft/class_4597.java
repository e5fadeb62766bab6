// Stand-in for Minecraft's MultiBufferSource: it records each draw as a line.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_4597 {
    public final List<String> draws = new ArrayList<>();
}
