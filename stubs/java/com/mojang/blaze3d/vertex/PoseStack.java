// Stand-in for Minecraft 1.21.1 (client): the GUI transform stack, as 2D affine transforms.
package com.mojang.blaze3d.vertex;

import java.awt.geom.AffineTransform;
import java.util.ArrayDeque;
import java.util.List;

public class PoseStack {
    private final ArrayDeque<AffineTransform> poses = new ArrayDeque<>(List.of(new AffineTransform()));

    public void pushPose() {
        poses.push(new AffineTransform(poses.peek()));
    }

    public void popPose() {
        poses.pop();
    }

    public void translate(float x, float y, float z) {
        // z is ignored here and in `scale`, unlike Minecraft's `PoseStack`, which transforms in
        // 3D.
        poses.peek().translate(x, y);
    }

    public void scale(float x, float y, float z) {
        poses.peek().scale(x, y);
    }

    // Stand-in for last().pose().
    public AffineTransform transform() {
        return poses.peek();
    }
}
