package migration;

import provider.Provider2;

public final class MigrationModule implements Provider2<MigrationConfig> {
    @Override
    public MigrationConfig get() {
        return new MigrationConfig();
    }

    public static final class MigrationModuleHolder {
        public static final MigrationModule INSTANCE = new MigrationModule();
    }
}
