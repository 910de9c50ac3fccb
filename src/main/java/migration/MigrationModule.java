/*
 * Provider that returns a fresh MigrationConfig on every get; the nested holder keeps a single
 * shared module instance.
 */
package migration;

import javax.inject.Provider;

public final class MigrationModule implements Provider<MigrationConfig> {
    @Override
    public MigrationConfig get() {
        return new MigrationConfig();
    }

    public static final class MigrationModuleHolder {
        public static final MigrationModule INSTANCE = new MigrationModule();
    }
}
