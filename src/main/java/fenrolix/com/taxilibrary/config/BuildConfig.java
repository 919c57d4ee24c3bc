package fenrolix.com.taxilibrary.config;

/**
 * 库的编译配置
 */
public final class BuildConfig {
    /** 地图车辆移动动画每帧间隔（毫秒） */
    public static final int ANIMATION_FRAME_MAPCAR = 20;
}
