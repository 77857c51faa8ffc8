// Stand-in for the ftblibrary mod: the holder of the active stage provider.
package dev.ftb.mods.ftblibrary.integration.stages;

public record StageHelper(StageProvider getProvider) {
    private static final StageHelper INSTANCE = new StageHelper(new StageProvider());

    public static StageHelper getInstance() {
        return INSTANCE;
    }
}
