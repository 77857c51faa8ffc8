// Stand-in for the ftblibrary mod: the holder of the active stage provider.
package dev.ftb.mods.ftblibrary.integration.stages;

public final class StageHelper {
    private static final StageHelper INSTANCE = new StageHelper();
    private final StageProvider provider = new StageProvider();

    public static StageHelper getInstance() {
        return INSTANCE;
    }

    public StageProvider getProvider() {
        return provider;
    }
}
