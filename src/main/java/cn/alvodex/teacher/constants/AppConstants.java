package cn.alvodex.teacher.constants;

/**
 * Keys of the third-party SDKs.
 */
public class AppConstants {

    /**
     * The Umeng analytics app key; each build puts its own here.
     */
    public static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
}
