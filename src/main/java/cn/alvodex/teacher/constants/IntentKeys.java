package cn.alvodex.teacher.constants;

/**
 * Keys of the extras passed between screens.
 */
public class IntentKeys {

    /**
     * The URL of the avatar to show full screen.
     */
    public static final String AVATAR_URL = "avatar_url";
}
