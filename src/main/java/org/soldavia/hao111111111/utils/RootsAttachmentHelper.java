package org.soldavia.hao111111111.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 辅助类：管理 Roots 附着点数据
 */
public class RootsAttachmentHelper {
    /**
     * 存储每个实体的 Roots 缠绕点
     * 使用实体 UUID 作为 key
     * 存储为扁平化的 float 数组 [p1X, p1Y, p1Z, p2X, p2Y, p2Z]
     */
    private static final Map<UUID, float[]> ROOTS_ATTACHMENT_POINTS = new HashMap<>();

    /**
     * 确保实体有分配的附着点
     *
     * @param entityId 实体的 UUID
     * @param width    实体宽度
     * @param height   实体高度
     */
    public static void ensureAttachmentPoints(UUID entityId, float width, float height) {
        // Points are computed once per UUID, and later calls with another width or height keep the
        // first values. Width 0.6 and height 1.8 give (-0.12, -0.72, 0) and (0.12, 0.72, 0).
        if (!ROOTS_ATTACHMENT_POINTS.containsKey(entityId)) {
            float[] points = new float[6];
            // 在实体身上取 2 个按尺寸计算的固定附着点
            float p1X = -width * 0.2f;
            float p1Y = height * -0.4f;
            float p1Z = 0f;

            float p2X = width * 0.2f;
            float p2Y = height * 0.4f;
            float p2Z = 0f;
            points[0] = p1X;
            points[1] = p1Y;
            points[2] = p1Z;
            points[3] = p2X;
            points[4] = p2Y;
            points[5] = p2Z;
            ROOTS_ATTACHMENT_POINTS.put(entityId, points);
        }
    }

    /**
     * 获取实体的附着点数据
     *
     * @param entityId 实体的 UUID
     * @return 附着点数组 [p1X, p1Y, p1Z, p2X, p2Y, p2Z]，如果不存在则返回 null
     */
    public static float[] getAttachmentPoints(UUID entityId) {
        return ROOTS_ATTACHMENT_POINTS.get(entityId);
    }

    /**
     * 移除附着点数据
     *
     * @param entityId 实体的 UUID
     */
    public static void removeAttachmentPoints(UUID entityId) {
        // Entries stay in the map until removed here; removing an unknown UUID does nothing.
        ROOTS_ATTACHMENT_POINTS.remove(entityId);
    }
}
